/*
 * Runs m against real files in a JUnit temporary folder and checks the boolean results of its a, b
 * and c calls, plus the log entry expected when the folder does not exist.
 */
package com.crashlytics.android.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MarkerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void markerIsCreatedOnceAndDeletedOnce() {
        m marker = new m("crash_marker", new io.a.a.a.a.f.a(folder.getRoot()));
        // Expected sequence: b is false before anything, a is true and then false on repeat, c is
        // true and then false on repeat, and b is false after c.
        assertFalse(marker.b());
        assertTrue(marker.a());
        assertTrue(new File(folder.getRoot(), "crash_marker").exists());
        assertFalse(marker.a());
        assertTrue(marker.c());
        assertFalse(marker.b());
        assertFalse(marker.c());
    }

    @Test
    public void creationErrorIsLogged() {
        // The subfolder "missing" is never created, so the file cannot be made there; the test
        // expects false and a log entry under CrashlyticsCore that carries a throwable.
        m marker = new m("crash_marker", new io.a.a.a.a.f.a(new File(folder.getRoot(), "missing")));
        assertFalse(marker.a());
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("CrashlyticsCore").get(0);
        assertEquals("Error creating marker: crash_marker", item.msg);
        assertNotNull(item.throwable);
    }
}
