// Stands in for PDFView's page region decoder factory under its shrunk name: it renders the pages of a PDF file
// with android.graphics.pdf.PdfRenderer at a given width.
package cj;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.pdfview.PDFView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    private final PDFView view;

    public b_2(PDFView view) {
        this.view = view;
    }

    /** Renders every page of the file, each scaled to the given width. */
    public List<Bitmap> renderPages(File file, int width) throws IOException {
        List<Bitmap> pages = new ArrayList<>();
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pages.add(bitmap);
                }
            }
        }
        return pages;
    }
}
