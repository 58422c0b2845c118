// Stands in for PDFView (library not served): a scrolling view that shows the pages of a PDF file, rendered with
// android.graphics.pdf.PdfRenderer, one under the other. g3 is the file (its shrunk field name). Where PdfRenderer
// cannot run (Robolectric does not implement it), it says which file it was given: its name and size.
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
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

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

    /**
     * Shows every page of the PDF file named by the source. Where PdfRenderer cannot run (it draws no page of a PDF
     * file), it names the file and its size; a file that is missing or not a PDF shows a message instead.
     */
    public void setImage(a_2 source) {
        pages.removeAllViews();
        b_2 factory = decoderFactory != null ? decoderFactory : new b_2(this);
        int width = getResources().getDisplayMetrics().widthPixels;
        File file = new File(source.path);
        try {
            for (Bitmap bitmap : factory.renderPages(file, Math.max(1, width))) {
                ImageView page = new ImageView(getContext());
                page.setAdjustViewBounds(true);
                page.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.setImageBitmap(bitmap);
                pages.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        } catch (Exception | LinkageError e) {
            // no page drawn: said below
        }
        if (pages.getChildCount() == 0) {
            TextView message = new TextView(getContext());
            message.setGravity(Gravity.CENTER);
            message.setPadding(32, 32, 32, 32);
            message.setText(isPdf(file) ? file.getName() + " (" + file.length() + " bytes): PDF pages cannot be drawn here."
                    : "This PDF cannot be opened.");
            pages.addView(message);
        }
    }

    private static boolean isPdf(File file) {
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(file)) {
            return in.read(head) == 5 && new String(head, StandardCharsets.US_ASCII).equals("%PDF-");
        } catch (IOException e) {
            return false;
        }
    }
}
