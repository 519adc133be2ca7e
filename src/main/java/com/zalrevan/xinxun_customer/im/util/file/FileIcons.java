/*
 * Maps a file name's extension to a stock platform icon: gallery for images, play for audio and
 * video, save for everything else.
 */
package com.zalrevan.xinxun_customer.im.util.file;

import java.util.Locale;

/**
 * 按文件扩展名选文件图标
 */
public class FileIcons {

    public static int smallIcon(String fileName) {
        String ext = "";
        // The text after the last dot is compared in lower case, so Photo.JPG matches jpg; a name
        // without a dot, or a null name, gets the default icon.
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        }
        switch (ext) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
                return android.R.drawable.ic_menu_gallery;
            case "mp3":
            case "aac":
            case "amr":
            case "wav":
            case "mp4":
            case "3gp":
            case "avi":
                return android.R.drawable.ic_media_play;
            default:
                return android.R.drawable.ic_menu_save;
        }
    }
}
