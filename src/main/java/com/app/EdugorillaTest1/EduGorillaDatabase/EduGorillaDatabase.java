/*
 * Builds one Room database named EGDatabase over the video, ebook and cart tables, and gives the
 * same instance to every caller through getDBInstance.
 */
package com.app.EdugorillaTest1.EduGorillaDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.app.EdugorillaTest1.Modals.LocalDataModals.EbookCourseDetails;
import com.app.EdugorillaTest1.Modals.LocalDataModals.VideoCourseDetails;
import com.app.EdugorillaTest1.Modals.TestModals.CartItemModal;

/**
 * The app's local database ("EGDatabase"): downloads and the cart. The screens read it on the
 * main thread, so main-thread queries are allowed.
 */
@Database(entities = {VideoCourseDetails.class, EbookCourseDetails.class, CartItemModal.class}, version = 1, exportSchema = false)
public abstract class EduGorillaDatabase extends RoomDatabase {

    // volatile makes a fully built instance visible to other threads that skip the lock.
    private static volatile EduGorillaDatabase instance;

    public abstract EduGorillaDao dao();

    public static EduGorillaDatabase getDBInstance(Context context) {
        if (instance == null) {
            synchronized (EduGorillaDatabase.class) {
                if (instance == null) {
                    // The second null check inside the lock stops two threads from both building a
                    // database, and the application context keeps the singleton from holding the
                    // caller's activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), EduGorillaDatabase.class, "EGDatabase")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
