package com.jallenia.weather.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jallenia.base.data.model.Place;
import com.jallenia.weather.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * The app's database. The place table is filled from assets/place.csv (id, name, level, parent
 * id, lon, lat) when the database is created.
 */
@Database(entities = {Place.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract PlaceDao placeDao();

    /** Opens the database; the app keeps the one it opened (App.database). */
    public static AppDatabase create(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, "weather.db")
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        loadPlaces(db);
                    }
                }).build();
    }

    /** The DAO of the given type, for the repositories. */
    public static <T> T dao(Class<T> type) {
        for (Method method : AppDatabase.class.getDeclaredMethods()) {
            if (method.getReturnType() == type && method.getParameterCount() == 0) {
                try {
                    return type.cast(method.invoke(App.Companion.getInstance().getDatabase()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("no DAO of type " + type);
    }

    private static void loadPlaces(SupportSQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                App.Companion.getInstance().getAssets().open("place.csv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                db.execSQL("INSERT INTO place (id, name, level, parentId, lon, lat) VALUES (?, ?, ?, ?, ?, ?)",
                        line.split(","));
            }
        } catch (IOException e) {
            throw new IllegalStateException("place.csv is unreadable", e);
        }
    }
}
