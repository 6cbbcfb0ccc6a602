/*
 * Checks Manager's getters and setters against the raw SharedPreferences file they use.
 * Robolectric starts each test with empty preferences, so the first read in each test shows the
 * default. switches() maps each stored key to its getter, so one loop covers all seven switches.
 * Its LinkedHashMap keeps them in insertion order, which makes failures report in a stable order.
 */
package com.velvolor.alrasheed.alrasheedapp.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The file name and mode 0 must match what Manager uses, or the raw reads below would see an
     * empty file.
     */
    private final SharedPreferences raw = app.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", 0);

    private static Map<String, Predicate<Context>> switches() {
        Map<String, Predicate<Context>> all = new LinkedHashMap<>();
        all.put("notification", Manager::getNotification);
        all.put("Imsak", Manager::getImsak);
        all.put("Fager", Manager::getFager);
        all.put("Doher", Manager::getDoher);
        all.put("Asser", Manager::getAsser);
        all.put("Mogreb", Manager::getMogreb);
        all.put("Isha", Manager::getIsha);
        return all;
    }

    @Test
    public void switchesDefaultOnAndWriteItBackAnyOtherValueReadsOff() {
        switches().forEach((key, get) -> {
            assertTrue(key, get.test(app));
            // Reading a switch that was never set both returns true and writes "on" back to the
            // file.
            assertEquals(key, "on", raw.getString(key, null));
            // commit writes synchronously, so the next getter call sees "yes"; the test requires
            // even that value to read as off.
            raw.edit().putString(key, "yes").commit();
            assertFalse(key, get.test(app));
        });
    }

    @Test
    public void timesDefaultToMidnightLangIsOffOnlyForArabicAndLogoutClearsAll() {
        assertEquals("00:00", Manager.getFagerTime(app));
        assertEquals("00:00", Manager.getIshaTime(app));
        assertTrue(Manager.getLang(app));
        // getLang is false for "ar" and true for the default and for "en".
        Manager.setLang(app, "ar");
        assertFalse(Manager.getLang(app));
        Manager.setLang(app, "en");
        assertTrue(Manager.getLang(app));

        Manager.setFager(app, "off");
        Manager.setFagerTime(app, "5:59");
        // After logout, city and country read null while the switch and time fall back to their
        // defaults, so every key was cleared.
        Manager.logout(app);
        assertNull(Manager.getCity(app));
        assertNull(Manager.getCountry(app));
        assertTrue(Manager.getFager(app));
        assertEquals("00:00", Manager.getFagerTime(app));
        assertTrue(Manager.getLang(app));
    }
}
