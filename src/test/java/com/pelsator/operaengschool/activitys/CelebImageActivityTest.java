/*
 * Robolectric tests of CelebImageActivity against the school service. They cover the section-wise
 * or album gallery, picked through Constants.Sectionwise_gallary_images, and the download answer
 * the activity writes to Constants.Cheeckdonload. Both Constants fields are static and live across
 * tests, so every test sets the mode before starting and startStub empties the download flag.
 */
package com.pelsator.operaengschool.activitys;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelsator.operaengschool.Stub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CelebImageActivityTest {

    private static final String GALLERY = "https://appserver.example/Schools/appserver.example/Galaryimages/";

    @Before
    public void startStub() throws Exception {
        Stub.ensureRunning();
        // Emptied so start() can wait for the activity to write a new value; a value left by an
        // earlier test would end that wait at once.
        Constants.Cheeckdonload = "";
    }

    /**
     * Extras come as key, value pairs; ("imgId", "4") puts one string extra.
     */
    private CelebImageActivity start(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CelebImageActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        CelebImageActivity activity = Robolectric.buildActivity(CelebImageActivity.class, intent).setup().get();
        // Waits for both replies: first the permission answer, then the grid's adapter.
        Stub.waitFor(() -> !Constants.Cheeckdonload.equals(""));
        Stub.waitFor(() -> activity.imgRecyclerView.getAdapter() != null);
        return activity;
    }

    @Test
    public void sectionwiseGalleryShowsTheSectionsImagesInThreeColumns() {
        Constants.Sectionwise_gallary_images = "1";
        CelebImageActivity activity = start("imgName", "Sports Week", "type", "Photo", "imgId", "7", "SectionId", "2");
        assertEquals("Sports Week", activity.getTitle().toString());
        RecyclerView grid = activity.imgRecyclerView;
        // The section-wise gallery lays its images out three to a row.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        // celebImgStringArrayList is static and is expected to hold full URLs: the gallery folder
        // plus each file name.
        assertEquals(Arrays.asList(GALLERY + "campus.png", GALLERY + "sports.png"), CelebImageActivity.celebImgStringArrayList);
        assertEquals("Yes", Constants.Cheeckdonload);
    }

    @Test
    public void albumGalleryShowsTheCelebrationsImages() {
        Constants.Sectionwise_gallary_images = "0";
        CelebImageActivity activity = start("imgName", "Annual Day", "imgId", "4");
        assertEquals(3, activity.imgRecyclerView.getAdapter().getItemCount());
        assertEquals(GALLERY + "campus.png", CelebImageActivity.celebImgStringArrayList.get(0));
    }

    @Test
    public void downloadIsRefusedForAnyAnswerButYes() throws Exception {
        Constants.Sectionwise_gallary_images = "0";
        // The permission table here holds lowercase "yes", and the test expects it to be treated
        // as a refusal. The GetFinalimage row lets the gallery still load, so start()'s adapter
        // wait ends.
        Stub.withData(() -> start("imgName", "Annual Day", "imgId", "4"),
                "methods.tsv", "Method\tAction\tKey\tTable\nImageDownloadPermission\tobject\t\tDownloadPermission\n"
                        + "GetFinalimage\tlist\tFinalImage\tFinalImage\n",
                "DownloadPermission.tsv", "AllowDownload\nyes\n");
        assertEquals("No", Constants.Cheeckdonload);
    }
}
