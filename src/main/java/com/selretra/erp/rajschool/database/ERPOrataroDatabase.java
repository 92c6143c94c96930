/*
 * Single Room database holding the classwork cache table at schema version 1.
 */
package com.selretra.erp.rajschool.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {ClassWorkListModel.class}, version = 1, exportSchema = false)
public abstract class ERPOrataroDatabase extends RoomDatabase {

    private static ERPOrataroDatabase instance;

    public abstract ClassworkListDataDao classworkListDataDao();

    // Synchronized so concurrent first calls build one instance; the application context keeps it
    // from holding an activity, and allowMainThreadQueries lets the DAO run on the UI thread.
    public static synchronized ERPOrataroDatabase getERPOrataroDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), ERPOrataroDatabase.class, "erp_orataro").allowMainThreadQueries().build();
        }
        return instance;
    }
}
