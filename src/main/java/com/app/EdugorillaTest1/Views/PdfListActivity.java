/*
 * Lists the PDFs passed in by the launching intent. The list comes as the serializable "PDF_LIST"
 * inside the "PDF_BUNDLE" bundle extra, and the heading text comes from the "PDF_NAME" string
 * extra. The list, the recycler view, this activity and a loading dialog go to PdfListAdapter, and
 * the back arrow closes the screen.
 */
package com.app.EdugorillaTest1.Views;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.Adapter.PdfListAdapter;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;
import preferences.AppPreferences;

public class PdfListActivity extends EduGorillaBaseAppCompatActivity {

    public RecyclerView pdf_recycler_view;
    public PdfListAdapter pdfListAdapter;
    public ProgressDialog progress_dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_list);
        // The intent must carry "PDF_BUNDLE"; without it getBundleExtra returns null and reading
        // the list on the next line throws.
        Bundle bundle = getIntent().getBundleExtra("PDF_BUNDLE");
        ArrayList pdfArrayList = (ArrayList) bundle.getSerializable("PDF_LIST");
        ImageView close_pdf = findViewById(R.id.close_pdf);
        TextView course_content = findViewById(R.id.course_content);
        course_content.setText(getIntent().getStringExtra("PDF_NAME"));
        // The heading is recoloured only when a colour is stored under this key; otherwise the
        // layout's own colour stays.
        if (AppPreferences.contains("heading_text_color")) {
            DynamicColorHelper.applyTextColor("heading_text_color",course_content);
        }

        // Created but not shown here; the adapter receives it and decides when to show it.
        progress_dialog = new ProgressDialog(PdfListActivity.this);
        progress_dialog.setMessage(getString(R.string.loading_please_wait));

        pdf_recycler_view = findViewById(R.id.pdf_recycler_view);
        pdfListAdapter = new PdfListAdapter(pdf_recycler_view,pdfArrayList,PdfListActivity.this,progress_dialog);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PdfListActivity.this);
        pdf_recycler_view.setLayoutManager(linearLayoutManager);
        pdf_recycler_view.setAdapter(pdfListAdapter);

        close_pdf.setOnClickListener(view -> goBack(this, view));
        // Tints the back arrow with the app's dynamic colour.
        CommonMethods.setImageDynamicColor(close_pdf, getDrawable(R.drawable.ic_arrow_back_black_24dp));
    }

    /**
     * Routes the close arrow through the normal back handling.
     */
    static void goBack(PdfListActivity pdfListActivity, View view){
        pdfListActivity.onBackPressed();
    }

}
