/*
 * Displays one downloaded PDF, reading its file name from the "DOWNLOADED_PDF_NAME" extra and its
 * file from the app-private "NEW_E_LIBRARY" directory. onCreate sets up a non-cancellable progress
 * dialog and then opens the file in the PDFView. Back navigation normally behaves as usual. When
 * the "is_opening_pdf_of_video_course_from_link" preference is set, it clears that flag and passes
 * a clear-task intent to CommonMethods.getCoiData.
 */
package com.app.EdugorillaTest1.Views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.R;
import com.pdfview.PDFView;

import java.io.File;
import preferences.AppPreferences;

public class PdfViewerActivity extends AppCompatActivity {

    public PDFView vw_new_pdf_viewer;
    public String pdf_name_native;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        // The file name is joined to the library directory path in openPDFWithRenderer, so it must
        // match the name the file was saved under.
        pdf_name_native = getIntent().getStringExtra("DOWNLOADED_PDF_NAME");

        progressDialog = new ProgressDialog(PdfViewerActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loading_please_wait));
        progressDialog.setIndeterminate(true);
        // Not cancellable, so the user cannot dismiss it by tapping outside or pressing back.
        progressDialog.setCancelable(false);

        vw_new_pdf_viewer = findViewById(R.id.vw_new_pdf_viewer);
        openPDFWithRenderer(PdfViewerActivity.this);
    }

    private void openPDFWithRenderer(Context context){
        vw_new_pdf_viewer.setVisibility(View.VISIBLE);
        // getDir returns the app-private directory of that name and creates it if it does not
        // exist yet.
        File pdfPath = new File(context.getDir("NEW_E_LIBRARY", Context.MODE_PRIVATE) +"/"+ pdf_name_native);
        vw_new_pdf_viewer.setPanLimit(1);
        // Hand the downloaded file to the viewer and render it page by page
        vw_new_pdf_viewer.g3 = pdfPath;
        ej.a_2 imageSource = ej.a_2.a(vw_new_pdf_viewer.g3.getPath());
        vw_new_pdf_viewer.setRegionDecoderFactory(new cj.b_2(vw_new_pdf_viewer));
        vw_new_pdf_viewer.setImage(imageSource);
        // Dismissing runs right after the image source is set, even though the dialog was never
        // shown in this class.
        progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // The flag defaults to false, so an ordinary launch takes the plain back path.
        if (AppPreferences.getBoolean("is_opening_pdf_of_video_course_from_link", false)) {
            // The flag is cleared before leaving, so a later PDF opened without it gets the
            // ordinary back behaviour.
            AppPreferences.remove("is_opening_pdf_of_video_course_from_link");
            Intent intent = new Intent(this, MainDashboard.class);
            // CLEAR_TASK together with NEW_TASK removes the current back stack, so the dashboard
            // started from this intent becomes the only screen in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            CommonMethods.getCoiData(this, intent);
        } else {
            super.onBackPressed();
        }
    }
}
