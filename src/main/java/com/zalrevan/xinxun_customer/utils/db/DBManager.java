/*
 * Copies the bundled city database out of assets on first open and opens it with SQLiteDatabase;
 * later opens reuse the copied file. The constructor must run before openDateBase because it sets
 * the shared DB_PATH. Call closeDatabase when done.
 */
package com.zalrevan.xinxun_customer.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalrevan.xinxun_customer.utils.currency.LogTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 城市数据库：第一次打开时把 assets/china_city_name.db 复制到 DB_PATH（应用的数据库目录）
 */
public class DBManager {
    public static final String DB_NAME = "china_city_name.db";
    public static String DB_PATH;

    private Context context;
    private SQLiteDatabase database;

    public DBManager(Context context) {
        this.context = context;
        // DB_PATH is static, so every new instance overwrites it with the databases directory
        // path.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent();
    }

    public void openDateBase() {
        File file = new File(DB_PATH, DB_NAME);
        try {
            // The copy happens only when the file is absent, so an updated asset does not replace
            // an existing copy. Failures are logged and leave database null.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                InputStream in = context.getAssets().open(DB_NAME);
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0)
                    out.write(buffer, 0, n);
                out.close();
                in.close();
            }
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
        } catch (Exception e) {
            LogTool.ex(e);
        }
    }

    /**
     * Works even when nothing is open; clearing the field makes a later close do nothing.
     */
    public void closeDatabase() {
        if (database != null)
            database.close();
        database = null;
    }
}
