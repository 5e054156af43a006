/*
 * Gives access to a prebuilt word table shipped as an asset. copyDatabaseIfMissing copies the
 * asset to wordbook.db under the given base path when no file is there, and searchWords and
 * getAllWords open that file once and query it. The connection is opened straight from the path,
 * not through the helper's create and upgrade flow, whose callbacks are empty. Callers should run
 * the copy before the first query and close the cursors they get back.
 */
package com.eltefen.freeworlddictionary.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WordDatabase extends SQLiteOpenHelper {

    private String databasePath;
    private Context context;
    /**
     * Opened lazily by openDatabaseOnce and kept for the lifetime of the helper.
     */
    private SQLiteDatabase db;

    public WordDatabase(Context context, String basePath) {
        super(context, "wordbook.db", null, 1);
        this.context = context;
        this.databasePath = basePath+"/wordbook.db";
    }

    private boolean databaseExists() {
        boolean exists;
        try {
            File file = new File(databasePath);
            exists = file.exists();
        } catch (SQLiteException e) {
            exists = false;

        }
        return exists;
    }

    private void copyDatabaseFromAssets() throws IOException {
        OutputStream outputStream = new FileOutputStream(databasePath);
        InputStream inputStream = context.getAssets().open("wordbook.db");
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024 bytes is
        // written as soon as it is read.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    public Cursor searchWords(String word){
        openDatabaseOnce();
        // Prefix match: "card" binds "card%", which returns every row whose langFullWord starts
        // with card. SQLite's LIKE ignores case for ASCII letters by default.
        Cursor cursor = db.rawQuery("SELECT * FROM wordbook WHERE langFullWord Like ?", new String[]{word + "%"});
        return cursor;
    }

    public void copyDatabaseIfMissing() {
        if (databaseExists()) {
            Log.d("DatabaseHelper", "Database exists.");
        } else {
            Log.d("DatabaseHelper", "Database not exists.");
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                Log.e("DatabaseHelper",e.getMessage());
                // Deletes a partly written file so databaseExists reports false and the next call
                // retries the copy.
                new File(databasePath).delete();
            }
        }
    }

    public Cursor getAllWords() {
        openDatabaseOnce();
        Cursor cursor = db.rawQuery("select * from wordbook", null);
        return cursor;
    }

    // One connection serves every query
    private void openDatabaseOnce() {
        if (db == null) {
            db = SQLiteDatabase.
                    openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
