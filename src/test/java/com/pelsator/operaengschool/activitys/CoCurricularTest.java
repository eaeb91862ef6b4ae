/*
 * Robolectric tests of the co-curricular flow. A click on the cocirricular view opens a list
 * dialog, and picking an entry starts CoCurricularDetails with extras for that kind. The details
 * screen then fills a slider and a card list from the school service. choose() builds a fresh
 * activity on each call, so every dialog entry is tried from an untouched screen.
 */
package com.pelsator.operaengschool.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.pelsator.operaengschool.R;
import com.pelsator.operaengschool.Stub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoCurricularTest {

    @Before
    public void startStub() throws Exception {
        Stub.ensureRunning();
    }

    private Intent choose(int item) {
        CoCurricularActivity activity = Robolectric.buildActivity(CoCurricularActivity.class).setup().get();
        activity.findViewById(R.id.cocirricular).performClick();
        // The click opens a support AlertDialog, and its ListView lets the test pick an entry as a
        // tap would.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((AlertDialog) dialog).getListView();
        // Passes the row view, its position and the same number as id, which is what a tap
        // delivers to the item listener.
        list.performItemClick(list.getChildAt(item), item, item);
        // The shadow records the started intent instead of launching the next activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachChoiceOpensTheDetailsOfItsKind() {
        // Dialog entries in order; entry 2, for example, must send objimgname "Month_Image" and
        // objname "New_Month".
        String[] kinds = {"Activity", "Day", "Month", "Festival"};
        for (int i = 0; i < kinds.length; i++) {
            Intent intent = choose(i);
            assertEquals(CoCurricularDetails.class.getName(), intent.getComponent().getClassName());
            assertEquals(kinds[i] + "_Image", intent.getStringExtra("objimgname"));
            assertEquals("New_" + kinds[i], intent.getStringExtra("objname"));
            // Exactly six extras are expected, so an added or dropped extra fails the test.
            assertEquals(6, intent.getExtras().size());
        }
    }

    @Test
    public void detailsShowTheSlidesAndCardsOfTheChoice() {
        Intent intent = choose(0);
        CoCurricularDetails activity = Robolectric.buildActivity(CoCurricularDetails.class, intent).setup().get();
        assertEquals("Activities", activity.getSupportActionBar().getTitle().toString());
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.recview);
        ViewPagerEx pager = (ViewPagerEx) activity.findViewById(R.id.slider).findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // getRealCount counts the two real slides, not the looped pages of the infinite adapter;
        // both the slides and the cards must be ready before the asserts.
        Stub.waitFor(() -> cards.getAdapter() != null && ((InfinitePagerAdapter) pager.getAdapter()).getRealCount() == 2);
        assertEquals(2, ((InfinitePagerAdapter) pager.getAdapter()).getRealCount());
        assertEquals(2, cards.getAdapter().getItemCount());
        // Measuring and laying out the RecyclerView makes it create its visible rows, so
        // getChildAt(0) returns the first card.
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 2000);
        TextView name = (TextView) cards.getChildAt(0).findViewById(R.id.name);
        TextView descc = (TextView) cards.getChildAt(0).findViewById(R.id.descc);
        assertEquals("Football", name.getText().toString());
        assertEquals("Inter-house football every Saturday.", descc.getText().toString());
    }

    @Test
    public void anUnknownKindGetsTheGeneralTitle() {
        // An objimgname outside the four kinds is expected to fall back to the general title.
        Intent intent = choose(3).putExtra("objimgname", "Other_Image");
        CoCurricularDetails activity = Robolectric.buildActivity(CoCurricularDetails.class, intent).setup().get();
        assertEquals("Co-Curricular Activities", activity.getSupportActionBar().getTitle().toString());
    }
}
