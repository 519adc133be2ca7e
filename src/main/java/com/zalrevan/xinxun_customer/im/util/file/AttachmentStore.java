/*
 * Checks for and writes attachment files on local storage, copying a stream into a file path.
 */
package com.zalrevan.xinxun_customer.im.util.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 附件文件的存取
 */
public class AttachmentStore {

    public static boolean isFileExist(String path) {
        return path != null && path.length() != 0 && new File(path).exists();
    }

    /**
     * 把输入流写到 path（会建好上级目录），写完关闭输入流；成功返回 true
     */
    public static boolean save(InputStream in, String path) {
        if (in == null) {
            return false;
        }
        File file = new File(path);
        // Parent folders are created first so the output stream can open the file.
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams are closed in finally, so the input is closed even when a read or
                // write fails.
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            // A failed copy deletes the partial file so isFileExist does not report a broken file.
            file.delete();
            return false;
        }
    }
}
