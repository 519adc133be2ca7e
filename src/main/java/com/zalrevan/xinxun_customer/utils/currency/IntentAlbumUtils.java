/*
 * Drives a pick-from-gallery flow across two calls that share instance state. openChoiceGallery
 * records the request code and size limit and starts the picker. onActivityResult later matches
 * that code, decodes the chosen image downsampled by a power of two, saves it as a JPEG under the
 * app directory and passes its path to setPhote. setFile is not called here.
 */
package com.zalrevan.xinxun_customer.utils.currency;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.utils.camerautil.ClipPathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 从相册选一张图片：openChoiceGallery 打开相册，页面的 onActivityResult 交给这里，
 * 图片缩小到最长边不超过 maxSize 后存为应用目录下的 jpg，路径交给 PhoteSuccess.setPhote。
 */
public class IntentAlbumUtils {

    public interface PhoteSuccess {
        void setPhote(String path);

        void setFile(File file);
    }

    static IntentAlbumUtils instence;

    public static IntentAlbumUtils getInstence() {
        if (instence == null)
            instence = new IntentAlbumUtils();
        return instence;
    }

    /**
     * -1 means no pick is pending. It is reset after a matching result, so a repeated delivery of
     * the same result is ignored.
     */
    private int requestCode = -1;
    private int maxSize;

    public void openChoiceGallery(Activity activity, int requestCode, int maxSize) {
        this.requestCode = requestCode;
        this.maxSize = maxSize;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, PhoteSuccess photeSuccess) {
        // Results for other request codes, cancelled picks and empty data return without invoking
        // the callback.
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
            return;
        this.requestCode = -1;
        try {
            File file = save(data.getData());
            photeSuccess.setPhote(file.getAbsolutePath());
        } catch (Exception e) {
            LogTool.ex(e);
            ToastShow.showShort(MyApp.getApp(), "图片读取失败！");
        }
    }

    private File save(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image dimensions, so the sample size can be chosen before
        // any pixels are decoded.
        options.inJustDecodeBounds = true;
        InputStream in = MyApp.getApp().getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // inSampleSize doubles until the longer side fits. For a 4000x3000 image with maxSize 1000
        // it goes 1, 2, 4: 4000/2 = 2000 is still over 1000, while 4000/4 = 1000 is not.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize)
            options.inSampleSize *= 2;
        in = MyApp.getApp().getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        // A null bitmap means the content could not be decoded. Throwing sends this case to the
        // failure toast in onActivityResult.
        if (bitmap == null)
            throw new Exception("not an image: " + uri);
        File dir = new File(ClipPathUtil.getInstance().getAPPPath(), "image");
        dir.mkdirs();
        // Each save creates a new file named by the current millisecond timestamp; earlier images
        // are not removed here.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }
}
