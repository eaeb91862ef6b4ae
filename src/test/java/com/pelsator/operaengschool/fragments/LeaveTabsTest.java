/*
 * Robolectric tests of the two leave tabs from PagerAdapter: item 0 is the new-request form and
 * item 1 the earlier-requests list. Each is added to a bare FragmentActivity and driven through
 * its views. The school service keeps what is posted, so a request sent by send() shows up in a
 * later earlierRequests() call.
 */
package com.pelsator.operaengschool.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.pelsator.operaengschool.PagerAdapter;
import com.pelsator.operaengschool.R;
import com.pelsator.operaengschool.Stub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LeaveTabsTest {

    private FragmentActivity host;

    @Before
    public void startStub() throws Exception {
        Stub.ensureRunning();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private Fragment show(Fragment fragment) {
        // commitNow runs the transaction at once, so the fragment's view exists when show()
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private void send(String from, String to, String reason) {
        Fragment form = show(new PagerAdapter(host.getSupportFragmentManager(), 2).getItem(0));
        ((EditText) form.getView().findViewById(R.id.et_from_date)).setText(from);
        ((EditText) form.getView().findViewById(R.id.et_to_date)).setText(to);
        ((EditText) form.getView().findViewById(R.id.et_reason)).setText(reason);
        // The click only queues the POST, so callers wait for the success toast themselves.
        form.getView().findViewById(R.id.btn_submit).performClick();
    }

    private List<String> earlierRequests() {
        Fragment list = show(new PagerAdapter(host.getSupportFragmentManager(), 2).getItem(1));
        ListView leaves = (ListView) list.getView().findViewById(R.id.lv_leave);
        // The list gets its adapter only when the GET reply arrives, so the rows are read after
        // waiting.
        Stub.waitFor(() -> leaves.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < leaves.getAdapter().getCount(); i++) {
            rows.add(leaves.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    @Test
    public void pagerGivesTheFormThenTheList() {
        PagerAdapter adapter = new PagerAdapter(host.getSupportFragmentManager(), 2);
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof FragmentNewLeaveReq);
        assertTrue(adapter.getItem(1) instanceof FragmentOldLeaveReq);
        // Positions past the two tabs give null.
        assertNull(adapter.getItem(2));
    }

    @Test
    public void aSentRequestShowsAmongTheEarlierOnes() {
        send("10/12/2026", "11/12/2026", "Family wedding");
        Stub.waitFor(() -> "Leave request sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Leave request sent", ShadowToast.getTextOfLatestToast());
        // Each row holds "from - to", the reason and the status, one per line, and a new request
        // reads back as Pending.
        assertTrue(earlierRequests().contains("10/12/2026 - 11/12/2026\nFamily wedding\nPending"));
    }

    @Test
    public void anEmptyReasonIsRefusedAndNotSent() {
        int before = earlierRequests().size();
        // A reason of spaces is trimmed to empty, so the refusal toast appears at once, no request
        // is queued, and the row count stays as before.
        send("12/12/2026", "12/12/2026", "  ");
        assertEquals("Please enter the reason for leave", ShadowToast.getTextOfLatestToast());
        assertEquals(before, earlierRequests().size());
    }
}
