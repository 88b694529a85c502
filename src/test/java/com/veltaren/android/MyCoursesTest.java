/*
 * Tests the main screen's course list against the local ApiServer. A user with no courses sees the
 * no_courses text in the list's empty view. A user owning 108 courses, split between active and
 * archived, gets all of them listed and saved. A course id listed in the offline_ready preference
 * is fetched into the course model, and that preference is then removed.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;

public class MyCoursesTest extends RunningApp {

    @Test
    public void userWithoutCoursesSeesTheZeroState() throws Exception {
        saveSession("ben@example.com", "ben-secret");
        MainActivity main = (MainActivity) startApp(null);
        TextView empty = main.findViewById(android.R.id.empty);
        await(() -> empty.getText().length() > 0);
        assertEquals(main.getString(R.string.no_courses), empty.getText().toString());
    }

    @Test
    public void everyPageIsSavedAndListed() throws Exception {
        File data = File.createTempFile("api-data", ".json");
        data.deleteOnExit();
        // Writes a data file for one user who owns ids 1 to 55 as active and 56 to 108 as
        // archived, with a course for each id. A List<Integer> prints as [1, 2, ...], which is
        // already a valid JSON array.
        Files.writeString(data.toPath(), "{\"country\": \"DE\", \"users\": [{\"id\": 7, \"email\": \"cy@example.com\", \"password\": \"pw\", "
                + "\"active\": " + IntStream.rangeClosed(1, 55).boxed().collect(Collectors.toList())
                + ", \"archived\": " + IntStream.rangeClosed(56, 108).boxed().collect(Collectors.toList())
                + "}], \"courses\": ["
                + IntStream.rangeClosed(1, 108).mapToObj(id -> "{\"id\": " + id + ", \"title\": \"Course " + id + "\"}").collect(Collectors.joining(", "))
                + "]}");
        useData(data);
        saveSession("cy@example.com", "pw");
        MainActivity main = (MainActivity) startApp(null);
        // Polls until the adapter exists and holds every course. The asserts below then expect
        // active courses first, in id order.
        await(() -> main.getListAdapter() != null && main.getListAdapter().getCount() == 108);
        assertEquals("Course 1", main.getListAdapter().getItem(0).toString());
        assertEquals("Course 108", main.getListAdapter().getItem(107).toString());
        // Course 56 is the first archived id and is expected at sort order 55, right after the 55
        // active courses.
        assertEquals(55, main.courseModel.load(56).getSortOrder());
    }

    @Test
    public void offlineReadyCoursesAreFetched() throws Exception {
        // Marks course 104 as offline ready before startup. The test then waits for the app to
        // load that course and to drop the key.
        prefs().edit().putStringSet(KEY + "offline_ready", Collections.singleton("104")).commit();
        saveSession("ann@example.com", "ann-secret");
        MainActivity main = (MainActivity) startApp(null);
        await(() -> main.courseModel.load(104) != null);
        // The title comes from the default data file, which startServer loads before each test.
        assertEquals("Wireless networks", main.courseModel.load(104).toString());
        await(() -> !prefs().contains(KEY + "offline_ready"));
    }
}
