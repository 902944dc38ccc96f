/*
 * Downloads a URL to a local path over HttpURLConnection, reusing an existing file when its size
 * already equals the server's reported Content-Length. download returns true when the file is in
 * place afterward. It returns false for empty arguments, a non-200 status or any exception.
 * Progress and outcome are logged to Analytics under one tag.
 */
package plugin.loader;

import android.text.TextUtils;

import app.device.Analytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    /**
     * 得到指定的URL资源放置到指定的磁盘路径上
     *
     * @param url URL地址
     * @param out 磁盘路径
     * @return 下载是否成功
     */
    public static boolean download(String url, String out) {
        // An empty or null argument ends the call before any connection is opened or any file is
        // touched.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(out)) {
            return false;
        }

        OutputStream os = null;
        HttpURLConnection connection = null;
        InputStream is = null;

        File file = new File(out);

        Analytics.log("UtilsDownload", "download url is " + url);
        Analytics.log("UtilsDownload", "download apk cache at " + file.getAbsolutePath());

        try {
            File fileParent = file.getParentFile();
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }
            URL address = new URL(url);
            connection = (HttpURLConnection) address.openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(200000);
            int code = connection.getResponseCode();
            Analytics.log("UtilsDownload", "download status code: " + code);
            // Any status other than 200, including 206 or 304, returns false and leaves the file
            // as it was.
            if (code != 200) {
                return false;
            }
            // The request is made even for an existing file, because this length decides whether
            // that file is complete. getContentLength gives -1 when the server sends no length,
            // which never equals a file's length, so such a file is fetched again.
            long size = connection.getContentLength();
            if (!file.exists()) {
                file.createNewFile();
                is = connection.getInputStream();
                os = new FileOutputStream(file, false);

                byte[] buffer = new byte[4096];
                int readLen = 0;
                // Copies in 4096-byte chunks until read reports the end of the stream.
                while ((readLen = is.read(buffer)) > 0) {
                    os.write(buffer, 0, readLen);
                }
                Analytics.info("UtilsDownload", "download success");
            } else {
                // For example, a 5000-byte file on disk with Content-Length 5000 is kept and
                // logged as complete. With Content-Length 6000 it is deleted and rewritten from
                // scratch.
                if (size != file.length()) {
                    file.delete();
                    file.createNewFile();
                    is = connection.getInputStream();
                    os = new FileOutputStream(file, false);

                    byte[] buffer = new byte[4096];
                    int readLen = 0;
                    while ((readLen = is.read(buffer)) > 0) {
                        os.write(buffer, 0, readLen);
                    }
                    Analytics.info("UtilsDownload", "download success");
                } else {
                    Analytics.info("UtilsDownload", "file exist and complete");
                }
            }

            return true;
        } catch (Exception e) {
            Analytics.info("UtilsDownload", "download fail:" + e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            // Cleanup runs on every return path, including the early false for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
