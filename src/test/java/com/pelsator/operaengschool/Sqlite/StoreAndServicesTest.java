/*
 * Robolectric tests of the app's on-device pieces: the notification table's add, read, update and
 * delete cycle in DatabaseHandler, and preference reads and writes with defaults in Common. They
 * also cover the toast TestService shows for the saved language, and Glob's network and display
 * helpers. Robolectric gives each test a fresh application, so each test starts from the defaults
 * it asserts.
 */
package com.pelsator.operaengschool.Sqlite;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;

import com.pelsator.operaengschool.Glob;
import com.pelsator.operaengschool.LocaleManager.TestService;
import com.pelsator.operaengschool.activitys.Common;
import com.pelsator.operaengschool.models.NotificationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreAndServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a model with fixed type and date text; id and viewno are left unset, and the tests
     * expect DatabaseHandler to fill them.
     */
    private static NotificationModel notification(String message) {
        NotificationModel model = new NotificationModel();
        model.setMessage(message);
        model.setType("Notice");
        model.setDateTime("17/12/2026 09:00");
        return model;
    }

    @Test
    public void notificationsAreStoredUpdatedAndDeleted() {
        DatabaseHandler db = new DatabaseHandler(context);
        db.addContacts(notification("Holiday on Friday"));
        db.addContacts(notification("Exam timetable"));
        List<NotificationModel> all = db.getAllContacts();
        // Rows come back in insertion order, and a new row reads back with viewno "0".
        assertEquals(2, all.size());
        assertEquals("Holiday on Friday", all.get(0).getMessage());
        assertEquals("0", all.get(0).getviewno());

        // The id is passed as a string. The update is expected to set viewno to "1" on that row
        // only and leave the second row at "0".
        db.updateContact(String.valueOf(all.get(0).getId()), "Holiday on Monday", "Notice", "18/12/2026 10:00");
        all = db.getAllContacts();
        assertEquals("Holiday on Monday", all.get(0).getMessage());
        assertEquals("1", all.get(0).getviewno());
        assertEquals("Exam timetable", all.get(1).getMessage());
        assertEquals("0", all.get(1).getviewno());

        db.deleteContact(all.get(0).getId());
        all = db.getAllContacts();
        assertEquals(1, all.size());
        assertEquals("Exam timetable", all.get(0).getMessage());
        db.deleteAllContact();
        assertTrue(db.getAllContacts().isEmpty());
    }

    @Test
    public void preferencesReadBackWhatWasSetElseTheDefault() {
        // Before any write, both getters return the passed default, here "none" and true.
        assertEquals("none", Common.getPreferenceString(context, "name", "none"));
        assertTrue(Common.getPreferenceStringB(context, "remember", true));
        Common.setPreferenceString(context, "name", "Asha");
        Common.setPreferenceStringB(context, "remember", false);
        assertEquals("Asha", Common.getPreferenceString(context, "name", "none"));
        assertFalse(Common.getPreferenceStringB(context, "remember", true));
    }

    @Test
    public void localeServiceToastsTheSavedLanguageAndStops() {
        // create() runs the service's onCreate. With no saved language, the toast starts with the
        // default "en" followed by " @", and the service stops itself.
        TestService service = Robolectric.buildService(TestService.class).create().get();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("en @"));
        assertTrue(shadowOf(service).isStoppedBySelf());

        // "language" is the same key LocaleManager reads, so the next service created toasts "hi
        // @" instead.
        Common.setPreferenceString(context, "language", "hi");
        Robolectric.buildService(TestService.class).create();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("hi @"));
    }

    @Test
    public void globTellsTheNetworkAndDisplay() {
        // Robolectric starts with an active network, so isOnline is true until the shadow's active
        // network info is set to null.
        assertTrue(Glob.isOnline(context));
        Glob.netNotAvail(context);
        assertEquals("Netwot not available", ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Glob.isOnline(context));

        // setup() takes the activity through create, start and resume, so its resources carry the
        // display metrics the Glob helpers are checked against.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, Glob.getDisplayWidth(activity));
        assertEquals(metrics.heightPixels, Glob.getDisplayHeight(activity));
    }
}
