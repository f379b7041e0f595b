/*
 * Builds the Room database and seeds it once, when it is first created: places come from a CSV
 * line by line, then a day-by-day calendar, fortune lots and a dream dictionary come from JSON
 * assets. Asset reads go through App.instance, so App.onCreate must have run first. Repositories
 * reach DAOs through dao(), which finds the abstract accessor by its return type and calls it on
 * the app's shared database.
 */
package com.jallenia.weather.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jallenia.base.base.BaseDao;
import com.jallenia.base.data.model.JiemengClass;
import com.jallenia.base.data.model.JiemengGroup;
import com.jallenia.base.data.model.JiemengKeyword;
import com.jallenia.base.data.model.LunarDate;
import com.jallenia.base.data.model.Place;
import com.jallenia.base.data.model.Sign;
import com.jallenia.weather.App;
import com.jallenia.weather.ui.calendar.repository.CalendarDao;
import com.jallenia.weather.util.LunarDataUtil;
import com.nlf.calendar.Solar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.CalendarDate;

/**
 * The app's database. The place table is filled from assets/place.csv (id, name, level, parent
 * id, lon, lat) when the database is created; so are the calendar's tables (see loadCalendar).
 */
@Database(entities = {Place.class, LunarDate.class, Sign.class, JiemengGroup.class, JiemengClass.class,
        JiemengKeyword.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract PlaceDao placeDao();

    public abstract CalendarDao calendarDao();

    public abstract BaseDao baseDao();

    /** Opens the database; the app keeps the one it opened (App.database). */
    public static AppDatabase create(Context context) {
        // Callback.onCreate runs only when weather.db is first made, so the seed data is loaded
        // once; an existing file is opened as it is.
        return Room.databaseBuilder(context, AppDatabase.class, "weather.db")
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        loadPlaces(db);
                        loadCalendar(db);
                    }
                }).build();
    }

    /** The DAO of the given type, for the repositories. */
    public static <T> T dao(Class<T> type) {
        // Of the methods here only the DAO accessors take no parameters. Matching is by exact
        // class, so a supertype or an unlisted type falls through to the exception below.
        for (Method method : AppDatabase.class.getDeclaredMethods()) {
            if (method.getReturnType() == type && method.getParameterCount() == 0) {
                try {
                    // Calls the accessor on the app's single database, which App opens lazily.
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
            // A line's comma-separated fields bind in order to id, name, level, parentId, lon and
            // lat, all as strings; for example 1,A,1,0,116.4,39.9 becomes one row. PlaceDao's
            // position query casts lon and lat back to numbers.
            while ((line = reader.readLine()) != null) {
                db.execSQL("INSERT INTO place (id, name, level, parentId, lon, lat) VALUES (?, ?, ?, ?, ?, ?)",
                        line.split(","));
            }
        } catch (IOException e) {
            throw new IllegalStateException("place.csv is unreadable", e);
        }
    }

    /**
     * A calendar row a day from 2020 to 2030, reckoned by the lunar package; the fortune lots of
     * assets/sign.json and the dream dictionary of assets/jiemeng.json.
     */
    private static void loadCalendar(SupportSQLiteDatabase db) {
        // Steps one solar day at a time from 2020-01-01 until the year passes 2030, so the last
        // row is 2030-12-31. Eleven years, three of them leap, give 4018 rows.
        for (Solar day = Solar.fromYmd(2020, 1, 1); day.getYear() <= 2030; day = day.next(1)) {
            LunarDate row = LunarDataUtil.INSTANCE.lunarToLunarDate(new CalendarDate(day));
            db.execSQL("INSERT INTO lunar_date (id, year, month, day, week, lunarYear, lunarMonth, lunarDay, festival)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{row.id, row.year, row.month, row.day,
                    row.week, row.lunarYear, row.lunarMonth, row.lunarDay, row.festival});
        }
        // sign.json must hold a top-level JSON array, or getAsJsonArray throws.
        insertRows(db, "sign", JsonParser.parseString(asset("sign.json")).getAsJsonArray());
        // jiemeng.json is one object whose groups, classes and keywords arrays each fill their own
        // table.
        var dreams = JsonParser.parseString(asset("jiemeng.json")).getAsJsonObject();
        insertRows(db, "jiemeng_group", dreams.getAsJsonArray("groups"));
        insertRows(db, "jiemeng_class", dreams.getAsJsonArray("classes"));
        insertRows(db, "jiemeng_keyword", dreams.getAsJsonArray("keywords"));
    }

    /** Inserts each JSON object of rows into table, its keys naming the columns. */
    private static void insertRows(SupportSQLiteDatabase db, String table, JsonArray rows) {
        // Columns come from each row's own keys, so rows may differ in fields. For example,
        // {"id":"3","title":"x"} becomes INSERT INTO sign (id, title) VALUES (?, ?) with the
        // arguments 3 and x.
        for (JsonElement row : rows) {
            List<String> columns = new ArrayList<>();
            List<String> values = new ArrayList<>();
            for (Map.Entry<String, JsonElement> field : row.getAsJsonObject().entrySet()) {
                columns.add(field.getKey());
                // Each value is read with getAsString, so it must be a JSON primitive; numbers are
                // bound as their text.
                values.add(field.getValue().getAsString());
            }
            db.execSQL("INSERT INTO " + table + " (" + String.join(", ", columns) + ") VALUES ("
                    + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")", values.toArray());
        }
    }

    private static String asset(String name) {
        // Reads the whole asset as UTF-8 text. An I/O failure becomes an IllegalStateException
        // that propagates out of the creation callback.
        try (var in = App.Companion.getInstance().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(name + " is unreadable", e);
        }
    }
}
