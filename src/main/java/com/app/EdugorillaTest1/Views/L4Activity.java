/*
 * Lists the L4 items passed in the intent, after dropping every item whose L5 list is empty. It
 * shows a "coming soon" label when no item is left. Otherwise it fills the recycler view with an
 * L4Adapter and scrolls to the requested position. The close icon acts like the back button.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.L4Adapter;
import com.app.EdugorillaTest1.Modals.L4;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

public class L4Activity extends EduGorillaBaseAppCompatActivity {
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_MULTIPLE = 1;
    private String title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    private int id;
    @BindView(R.id.page_title)
    public TextView page_title;
    @BindView(R.id.close)
    public ImageView close;
    @BindView(R.id.coming_soon)
    public TextView coming_soon;

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l4);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        ButterKnife.bind(this,getWindow().getDecorView());
        context=this;
        Log.d("Current In","L4");
        if (getIntent().getExtras() != null) {
            // The "list" extra is cast without a check, and it is read only when the intent has
            // extras.
            ArrayList<L4> list = (ArrayList<L4>) getIntent().getExtras().getSerializable("list");
            int postion=getIntent().getIntExtra("postion",0);
            title=getIntent().getStringExtra("title");
            id=getIntent().getIntExtra("id",0);
            // Removes items in place; stepping i back after each removal keeps items from being
            // skipped. For example, in [A(empty), B(empty), C], B moves into index 0 and is
            // checked next.
            for (int i=0;i<list.size();i++){
                if(list.get(i).getL5().isEmpty()){
                    list.remove(i);
                    // the next item has moved into this index
                    i--;
                }
            }
            if(list.isEmpty()){
                coming_soon.setVisibility(View.VISIBLE);
            }else {
                coming_soon.setVisibility(View.GONE);
                poplulateview(list,postion,id);
            }
        }
        page_title.setText(title);
        close.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Sets up the vertical list with a fall-down layout animation, then jumps to the given
     * position, which defaults to 0.
     */
    private void poplulateview(ArrayList<L4> list, int postion, int id) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down));
        recyclerView.setAdapter(new L4Adapter(list, context, id));
        recyclerView.scrollToPosition(postion);
    }
}
