/*
 * Stores small data files in the app's internal files directory. writeFile wraps the given text as
 * a JSON object under the key list and overwrites the file. ReadFileData returns the whole file as
 * UTF-8 text, or an empty string when the file is missing or reading fails.
 */
package com.zalrevan.xinxun_customer.utils.currency;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用私有目录下的数据文件（红点、本地消息列表）。
 * writeFile 把内容存为 {"list":内容}，ReadFileData 读出整个 json，读取方从 "list" 取值；没有文件时为 ""。
 */
public class FileUtil {

    static FileUtil instence;
    private Context context;

    /**
     * The single instance is rebound to the application context on every call, so callers may pass
     * any Context without it being held.
     */
    public static FileUtil getInstence(Context context) {
        if (instence == null)
            instence = new FileUtil();
        instence.context = context.getApplicationContext();
        return instence;
    }

    public void writeFile(String fileName, String data) {
        try {
            OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName));
            try {
                // data is inserted verbatim, so it must already be valid JSON, for example an
                // array, for the result to parse. A write error is only logged.
                out.write(("{\"list\":" + data + "}").getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogTool.ex(e);
        }
    }

    public String ReadFileData(String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists())
            return "";
        try {
            InputStream in = new FileInputStream(file);
            try {
                // Reads in a loop because one read may return fewer bytes than asked. If the
                // stream ends early, only the bytes actually read are decoded.
                byte[] buf = new byte[(int) file.length()];
                int n = 0;
                while (n < buf.length) {
                    int r = in.read(buf, n, buf.length - n);
                    if (r < 0)
                        break;
                    n += r;
                }
                return new String(buf, 0, n, "UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogTool.ex(e);
            return "";
        }
    }
}
