/*
 * Backs a list widget through BaseAdapter. getView reuses convertView when one is given, otherwise
 * inflates search_item, then writes the result's name and sets a fresh click handler. A tap turns
 * the result's url into an absolute address and asks the system for any app that can VIEW it.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.SearchItems;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

/**
 * Shows the search results by name. A tap opens the result's address.
 */
public class SearchAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<SearchItems> list;

    public SearchAdapter(Context context, ArrayList<SearchItems> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id matches the same result only while the list
        // order stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.search_item, parent, false);
        SearchItems item = list.get(position);
        TextView tv_search_name = view.findViewById(R.id.tv_search_name);
        tv_search_name.setText(item.getName());
        view.setOnClickListener(v -> {
            // An address starting with "http" is used unchanged; otherwise it is appended to the
            // base URL.
            String url = item.getUrl().startsWith("http") ? item.getUrl() : CommonMethods.getBaseUrl() + item.getUrl();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        return view;
    }
}
