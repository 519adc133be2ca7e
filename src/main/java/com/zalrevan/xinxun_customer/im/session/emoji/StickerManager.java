/*
 * Builds an index of sticker images packed in the app's assets, grouped by catalog, and gives
 * image-loader URIs and display options for them. A shared instance holds the index: init fills it
 * by walking the asset tree, and getStickers hands out the live map. The URI builder mirrors the
 * same folder layout, so a catalog and name taken from the index turn back into the right file.
 */
package com.zalrevan.xinxun_customer.im.session.emoji;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 贴图：assets/sticker/分类/贴图名.png
 */
public class StickerManager {
    private static final String STICKER_PATH = "sticker";

    /**
     * Created on the first getInstance call and reused after that, so every caller sees one index.
     */
    static StickerManager instance;

    public static StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager();
        }
        return instance;
    }

    // <分类, 贴图名列表>
    private final Map<String, List<String>> stickers = new LinkedHashMap<>();

    /**
     * 从 assets 读出全部分类和贴图，可重复调用
     */
    public void init() {
        // Clearing first lets a repeated call rebuild the index without duplicate names.
        stickers.clear();
        try {
            collect(MyApp.getApp().getAssets(), STICKER_PATH);
        } catch (IOException e) {
            LogTool.ex(e);
        }
    }

    /**
     * 找出 path 下所有 .png，按“分类/贴图名.png”记下
     */
    private void collect(AssetManager assets, String path) throws IOException {
        for (String name : assets.list(path)) {
            String child = path + "/" + name;
            // Any entry not ending in .png is treated as a folder and walked into.
            if (!name.endsWith(".png")) {
                collect(assets, child);
                continue;
            }
            // Strips the leading sticker folder and slash: for sticker/cat/a.png the relative path
            // is cat/a.png, the last slash is at 3, the catalog is cat and the name is a.
            String relative = child.substring(STICKER_PATH.length() + 1);
            int slash = relative.lastIndexOf('/');
            // Pictures lying directly in the sticker folder have no slash and are skipped; deeper
            // nesting such as sticker/x/y/b.png gives catalog x/y.
            if (slash > 0) {
                String catalog = relative.substring(0, slash);
                if (!stickers.containsKey(catalog)) {
                    stickers.put(catalog, new ArrayList<String>());
                }
                // Length minus four drops the .png suffix; names keep listing order within a
                // catalog, and catalogs keep first-seen order in the LinkedHashMap.
                stickers.get(catalog).add(relative.substring(slash + 1, relative.length() - 4));
            }
        }
    }

    public Map<String, List<String>> getStickers() {
        return stickers;
    }

    public String getStickerBitmapUri(String catalog, String chartlet) {
        // Rebuilds the asset URI from the same folder layout the index was read from.
        return "assets://" + STICKER_PATH + "/" + catalog + "/" + chartlet + ".png";
    }

    /**
     * 贴图的显示参数：缓存在内存，边长大于 maxEdge 的图等比缩小
     */
    public DisplayImageOptions getStickerImageOptions(final int maxEdge) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .preProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        // Scales by the longer edge with integer math, multiplying before
                        // dividing: 300x150 with maxEdge 100 gives 100x50. A non-positive maxEdge
                        // or a small enough image keeps the bitmap as is.
                        int edge = Math.max(bitmap.getWidth(), bitmap.getHeight());
                        if (maxEdge <= 0 || edge <= maxEdge) {
                            return bitmap;
                        }
                        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxEdge / edge,
                                bitmap.getHeight() * maxEdge / edge, true);
                    }
                })
                .build();
    }
}
