// Stands in for PDFView (library not served): a scrolling view that shows the pages of a PDF file, rendered with
// android.graphics.pdf.PdfRenderer, one under the other. g3 is the file (its shrunk field name).
package com.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import cj.b_2;
import ej.a_2;

public class PDFView extends ScrollView {
    /** The PDF file shown. */
    public File g3;
    private final LinearLayout pages;
    private b_2 decoderFactory;
    private int panLimit;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPanLimit(int panLimit) {
        this.panLimit = panLimit;
    }

    public void setRegionDecoderFactory(b_2 factory) {
        this.decoderFactory = factory;
    }

    /** Shows every page of the PDF file named by the source; a file that cannot be read shows a message instead. */
    public void setImage(a_2 source) {
        pages.removeAllViews();
        b_2 factory = decoderFactory != null ? decoderFactory : new b_2(this);
        int width = getResources().getDisplayMetrics().widthPixels;
        try {
            List<Bitmap> bitmaps = factory.renderPages(new File(source.path), Math.max(1, width));
            for (Bitmap bitmap : bitmaps) {
                ImageView page = new ImageView(getContext());
                page.setAdjustViewBounds(true);
                page.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.setImageBitmap(bitmap);
                pages.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        } catch (Exception | LinkageError e) {
            TextView message = new TextView(getContext());
            message.setGravity(Gravity.CENTER);
            message.setPadding(32, 32, 32, 32);
            message.setText("This PDF cannot be opened.");
            pages.addView(message);
        }
    }
}
