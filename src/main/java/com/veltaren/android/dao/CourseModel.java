/*
 * Keeps courses in a SQLite table with one row per course id, each Course serialized whole by Gson
 * beside its sort order. saveCourses writes rows in one transaction and replaces any row with the
 * same id. All reads go through query, which returns courses sorted by sort_order. GetCourse and
 * MainActivity rely on that store and order.
 */
package com.veltaren.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.veltaren.android.dao.model.Course;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores courses in SQLite, each as JSON beside its id and sort order.
 */
public class CourseModel extends SQLiteOpenHelper {

    private final Gson gson = new Gson();

    public CourseModel(Context context) {
        // Version 1; onCreate builds the schema on first open.
        super(context, "courses.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE course (id INTEGER PRIMARY KEY, sort_order INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Course load(long id) {
        // id is the primary key, so at most one row matches; no row gives null.
        List<Course> courses = query("id = ?", new String[]{String.valueOf(id)});
        return courses.isEmpty() ? null : courses.get(0);
    }

    public List<Course> loadMyCourses() {
        return query(null, null);
    }

    public void saveMyCourse(Course course) {
        saveCourses(Collections.singletonList(course));
    }

    /**
     * synchronized keeps two saves on this helper from interleaving their transactions.
     */
    public synchronized void saveCourses(List<Course> courses) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Course course : courses) {
                ContentValues values = new ContentValues();
                values.put("id", course.getId());
                values.put("sort_order", course.getSortOrder());
                values.put("json", gson.toJson(course));
                // REPLACE turns a save of a known id into an overwrite.
                db.insertWithOnConflict("course", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Without this mark, endTransaction rolls back every row of the batch; an empty list
            // commits nothing.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<Course> query(String selection, String[] selectionArgs) {
        List<Course> courses = new ArrayList<Course>();
        Cursor cursor = getReadableDatabase().query("course", new String[]{"json"}, selection, selectionArgs, null, null, "sort_order");
        try {
            while (cursor.moveToNext()) {
                courses.add(gson.fromJson(cursor.getString(0), Course.class));
            }
        } finally {
            cursor.close();
        }
        return courses;
    }
}
