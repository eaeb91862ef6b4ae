/*
 * Robolectric tests of the AboutUsActivity, AboutsUsNew and Academic screens against the school
 * web service that Stub starts. Each test builds the activity with setup(), then uses Stub.waitFor
 * to run the main looper until a view is filled, because replies arrive asynchronously. The tests
 * check the text or WebView HTML shown, which of imglogo and img_static is visible, and the toasts
 * for a parsing error and for no network.
 */
package com.pelsator.operaengschool.activitys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsator.operaengschool.R;
import com.pelsator.operaengschool.Stub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsScreensTest {

    @Before
    public void startStub() throws Exception {
        // Runs before every test but starts the service only when nothing answers on the
        // https.proxyPort port, so one instance serves the whole run.
        Stub.ensureRunning();
    }

    @Test
    public void aboutUsShowsTheFirstDetailAsHtml() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView text = (TextView) activity.findViewById(R.id.textView);
        Stub.waitFor(() -> text.getText().length() > 0);
        assertEquals("Founded in 1998, the school teaches classes from nursery to twelfth.", text.getText().toString().trim());
    }

    @Test
    public void aboutUsWithoutTheArrayToastsAParsingError() throws Exception {
        // withData runs the body against a separate service whose only method row lists
        // GetAboutus, then restores the proxy port; the assertion reads the last toast after the
        // body.
        Stub.withData(() -> {
            Robolectric.buildActivity(AboutUsActivity.class).setup();
            // Waits for any toast, since the expected outcome is a toast rather than filled text.
            Stub.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        }, "methods.tsv", "Method\tAction\tKey\tTable\nGetAboutus\tlist\tAbout\tAboutus\n");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error"));
    }

    @Test
    public void aboutsUsNewShowsTitleDetailAndLogo() {
        AboutsUsNew activity = Robolectric.buildActivity(AboutsUsNew.class).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        Stub.waitFor(() -> title.getText().length() > 0);
        assertEquals("About Our School", title.getText().toString());
        WebView details = (WebView) activity.findViewById(R.id.tv_details);
        // The shadow records the last loadDataWithBaseURL call, so the HTML passed to the WebView
        // can be checked without rendering it.
        assertTrue(shadowOf(details).getLastLoadDataWithBaseURL().data.contains("Founded in <b>1998</b>"));
        // With a logo in the reply, imglogo shows and the static banner is hidden; the Academic
        // test expects the reverse when the image is null.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imglogo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_static).getVisibility());
    }

    @Test
    public void academicWithNullImageShowsTheStaticBanner() {
        Academic activity = Robolectric.buildActivity(Academic.class).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        Stub.waitFor(() -> title.getText().length() > 0);
        assertEquals("Academics", title.getText().toString());
        WebView details = (WebView) activity.findViewById(R.id.tv_details);
        assertEquals("<p>The school follows the state board syllabus.</p>", shadowOf(details).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, activity.findViewById(R.id.imglogo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_static).getVisibility());
    }

    @Test
    public void aboutsUsNewOfflineShowsTheStaticImageAndAsksForInternet() {
        ActivityController<AboutsUsNew> controller = Robolectric.buildActivity(AboutsUsNew.class);
        // The network is cleared on the built but not yet created activity, so its onCreate
        // already sees no connection.
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AboutsUsNew activity = controller.setup().get();
        // Offline, the screen is expected to toast and show the static image without waiting for
        // any reply.
        assertEquals("Please Check Your internet connection...!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_static).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imglogo).getVisibility());
    }
}
