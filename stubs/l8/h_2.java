// Stands in for the Facebook SDK's FileDownloadTask under its shrunk name: downloads an address into a file in the
// background and hands the file to a_2.b when done.
package l8;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class h_2 extends AsyncTask<String, Void, Boolean> {
    private final String uriStr;
    private final File destFile;
    private final a_2 onSuccess;

    public h_2(String uriStr, File destFile, a_2 onSuccess) {
        this.uriStr = uriStr;
        this.destFile = destFile;
        this.onSuccess = onSuccess;
    }

    @Override
    protected Boolean doInBackground(String... args) {
        try (InputStream in = new URL(uriStr).openStream(); OutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (done) {
            onSuccess.b(destFile);
        }
    }

    public interface a_2 {
        void b(File file);
    }
}
