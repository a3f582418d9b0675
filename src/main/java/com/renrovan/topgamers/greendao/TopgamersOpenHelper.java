/*
 * Opens the app database and, on any schema version change, discards every table and builds fresh
 * ones.
 */
package com.renrovan.topgamers.greendao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * The app's database helper: creates the tables on first use; an upgrade drops and recreates
 * them, since the only table holds retryable upload tasks.
 */
public class TopgamersOpenHelper extends DaoMaster.OpenHelper {

    public TopgamersOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // ifExists is true so that a missing table does not fail the upgrade; stored rows are
        // lost.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
