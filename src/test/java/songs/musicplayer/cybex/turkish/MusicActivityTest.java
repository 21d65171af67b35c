package songs.musicplayer.cybex.turkish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    private static final int LENGTH = 60000;
    private static final int LOADING = 100;
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<PlayerStreamingService> service;
    private ActivityController<MusicActivity> controller;
    private MusicActivity activity;
    private int startId;

    @Before
    public void registerTracksAndService() throws IllegalAccessException {
        // What a device knows of each raw track: a minute long, ready 100 ms after prepareAsync.
        for (Field track : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(source(track.getInt(null)), new MediaInfo(LENGTH, LOADING));
        }
        // Calls a player refuses in its state throw, as on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
        service = Robolectric.buildService(PlayerStreamingService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayerStreamingService.class), service.get().onBind(null));
    }

    private static DataSource source(int track) {
        return DataSource.toDataSource("android.resource://songs.musicplayer.cybex.turkish/" + track);
    }

    private void openAlbum(int album) throws InterruptedException {
        ActivityController<AlbumListActivity> albums = Robolectric.buildActivity(AlbumListActivity.class);
        AppThreads.runAndJoin(() -> albums.create());
        albums.start().resume().visible();
        idleFor(0);
        ((RecyclerView) albums.get().findViewById(R.id.recyclerview_id)).getChildAt(album).performClick();
        controller = Robolectric.buildActivity(MusicActivity.class, shadowOf(albums.get()).getNextStartedActivity());
        AppThreads.runAndJoin(() -> controller.create());
        activity = controller.start().resume().visible().get();
        idleFor(0);
    }

    private void tapRow(int row) {
        ListView list = activity.findViewById(R.id.list_item);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        deliverStartedService();
        idleFor(LOADING);
    }

    /** Hands the intent that the app started the service with to the service, as Android does. */
    private void deliverStartedService() {
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, ++startId);
        idleFor(0);
    }

    private void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idleFor(0);
    }

    /** The Previous and Next buttons sit either side of the play button. */
    private void clickBeside(int id, int offset) {
        ViewGroup controls = (ViewGroup) activity.findViewById(id).getParent();
        controls.getChildAt(controls.indexOfChild(activity.findViewById(id)) + offset).performClick();
        idleFor(0);
    }

    private DataSource playing() {
        return shadowOf(AlbumListActivity.MediaPlayerOfSound).getDataSource();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int image(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Notification notification() {
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    private void sendNotificationAction(int action) throws Exception {
        notification().actions[action].actionIntent.send();
        deliverStartedService();
    }

    @Test
    public void anAlbumShowsItsCoversAndSongRows() throws InterruptedException {
        String[] albums = {"Turkish Songs 2020", "Turkish Songs 2019", "Turkish Songs 20298"};
        String[][] songs = {DeclarationMusicPlayer.Songs1, DeclarationMusicPlayer.Songs2, DeclarationMusicPlayer.Songs3};
        int[] rows = {24, 20, 13};
        int[] covers = {R.drawable.one, R.drawable.two, R.drawable.three};
        for (int album = 0; album < 3; album++) {
            openAlbum(album);
            assertEquals("   Popular Songs", activity.getSupportActionBar().getTitle().toString());
            assertEquals(covers[album], image(R.id.profile_image));
            assertEquals(covers[album], image(R.id.songs_cover_one));
            assertNotNull(((ImageView) activity.findViewById(R.id.dogBlurImageView)).getDrawable());
            ListView list = activity.findViewById(R.id.list_item);
            assertEquals(rows[album], list.getAdapter().getCount());
            View row = list.getAdapter().getView(rows[album] - 1, null, list);
            assertEquals(" " + rows[album], ((TextView) row.findViewById(R.id.txt_number)).getText().toString());
            assertEquals(songs[album][rows[album] - 1], ((TextView) row.findViewById(R.id.txt_songname)).getText().toString());
            assertEquals(albums[album], ((TextView) row.findViewById(R.id.txt_singer)).getText().toString());
            assertEquals(covers[album], shadowOf(((ImageView) row.findViewById(R.id.img_id)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tappingARowPlaysItThroughTheService() throws InterruptedException {
        openAlbum(0);
        tapRow(3);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(DeclarationMusicPlayer.Songs1[3], text(R.id.songs_title));
        assertEquals(DeclarationMusicPlayer.Songs1[3], text(R.id.song_name));
        assertEquals("Turkish Songs 2020", text(R.id.songs_artist_name));
        assertEquals("Turkish Songs 2020", text(R.id.singer_name));
        assertEquals(source(R.raw.four), playing());
        assertTrue(AlbumListActivity.MediaPlayerOfSound.isPlaying());
        assertTrue(activity.findViewById(R.id.btn_PlayPause).isEnabled());
        assertTrue(activity.findViewById(R.id.positionBar).isEnabled());
        assertEquals(R.drawable.pause, image(R.id.btn_PlayPause));
        assertEquals(R.drawable.pause, image(R.id.play_button2));

        Notification notification = notification();
        assertEquals(DeclarationMusicPlayer.Songs1[3], notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Turkish Songs 2020", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Previous", notification.actions[0].title);
        assertEquals("Pause", notification.actions[1].title);
        assertEquals("NEXT", notification.actions[2].title);
    }
}
