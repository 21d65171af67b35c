/*
 * Robolectric tests of the album list screen. Before each test the screen goes through create,
 * start, resume and visible, and the main looper is idled, so the grid has laid out its cards and
 * any posted work has run. The tests check the action bar, a two-column grid of three album cards
 * and the banner container. They also check that tapping a card starts MusicActivity with the
 * card's position, and that a downloaded in-app update offers a restart. One test builds the
 * screen through create alone, to show onCreate finishes its setup before returning.
 */
package songs.musicplayer.cybex.turkish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import eu.dkaratzas.android.inapp.update.InAppUpdateStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AlbumListActivityTest {
    private ActivityController<AlbumListActivity> controller;
    private AlbumListActivity activity;

    @Before
    public void startAlbumList() {
        controller = Robolectric.buildActivity(AlbumListActivity.class).create();
        activity = controller.start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheThreeAlbumsInTwoColumnsUnderTheActionBar() {
        ActionBar actionBar = activity.getSupportActionBar();
        // The three leading spaces are part of the expected title, and the comparison is exact.
        assertEquals("   Album List", actionBar.getTitle().toString());
        // Only the logo bit is checked; other display options may be on or off.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_USE_LOGO) != 0);

        RecyclerView grid = activity.findViewById(R.id.recyclerview_id);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // A RecyclerView counts only laid-out cards as children, so 3 means all three fit on
        // screen at once.
        assertEquals(3, grid.getChildCount());
        String[] titles = {"Turkish Songs 2020", "Turkish Songs 2019", "Turkish Songs 20298"};
        int[] covers = {R.drawable.one, R.drawable.two, R.drawable.three};
        for (int i = 0; i < 3; i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.album_title_id);
            ImageView cover = grid.getChildAt(i).findViewById(R.id.album_img_id);
            assertEquals(titles[i], title.getText().toString());
            assertNotNull(title.getTypeface());
            // The shadow reports the resource a drawable was loaded from, so card i must show
            // covers[i].
            assertEquals(covers[i], shadowOf(cover.getDrawable()).getCreatedFromResId());
        }
        FrameLayout adContainer = activity.findViewById(R.id.ad_view_container);
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
    }

    @Test
    public void onCreateSetsUpTheActionBarAndGridBeforeItReturns() {
        // While the main thread, this one, holds the resources' lock, no other thread can read a
        // string, so what is seen here was set up on the main thread.
        synchronized (RuntimeEnvironment.getApplication().getAssets()) {
            // Only create runs and the looper is not idled, so the title and adapter must be set
            // inside onCreate itself.
            AlbumListActivity created = Robolectric.buildActivity(AlbumListActivity.class).create().get();
            assertEquals("   Album List", created.getSupportActionBar().getTitle().toString());
            assertNotNull(((RecyclerView) created.findViewById(R.id.recyclerview_id)).getAdapter());
        }
    }

    @Test
    public void tappingACardOpensItsAlbum() {
        RecyclerView grid = activity.findViewById(R.id.recyclerview_id);
        grid.getChildAt(2).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), opened.getComponent().getClassName());
        // A default of -1 tells a missing extra apart from album index 0.
        assertEquals(2, opened.getIntExtra("PositionAlbum", -1));
    }

    @Test
    public void aDownloadedUpdateOffersRestart() {
        InAppUpdateStatus status = new InAppUpdateStatus();
        status.setDownloaded(true);
        activity.onInAppUpdateStatus(status);
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        TextView message = decor.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("An Update Has Just Been Downloaded", message.getText().toString());
        TextView restart = decor.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("RESTART", restart.getText().toString());
        restart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stand-in's completeUpdate restarts the screen, as completing an update restarts the app.
        assertTrue(activity.isDestroyed());
    }
}
