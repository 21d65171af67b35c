/*
 * Robolectric tests of the player screen working together with PlayerStreamingService. Setup tells
 * ShadowMediaPlayer that every raw track lasts 60 s and is prepared 100 ms after prepareAsync,
 * makes players throw on calls their state refuses, creates one service and routes the app's
 * bindService to its binder. The helpers reach the player the way a user does. openAlbum clicks a
 * card on a real album list and opens MusicActivity with the intent that click started. tapRow
 * clicks a song row, delivers the resulting service start by hand and waits for the track to load.
 * The main looper moves only when a test idles it, so every step is followed by a fixed wait
 * before asserting, and the current track is read from the static player
 * AlbumListActivity.MediaPlayerOfSound.
 */
package songs.musicplayer.cybex.turkish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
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
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    /**
     * Each track's duration in ms, as registered in setup; idling this long plays a started track
     * to its end.
     */
    private static final int LENGTH = 60000;
    /**
     * Delay in ms between prepareAsync and the prepared callback, for every registered track.
     */
    private static final int LOADING = 100;
    /**
     * Wait in ms after each UI step, so work the step posted to the main looper gets to run.
     */
    private static final int FRAME = 20;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built once per test; its binder serves the activity's bindService, and deliverStartedService
     * feeds it start commands.
     */
    private ServiceController<PlayerStreamingService> service;
    private ActivityController<MusicActivity> controller;
    private MusicActivity activity;
    /**
     * Counts delivered starts so each onStartCommand gets a new id, 1 for the first, as Android
     * gives each start its own id.
     */
    private int startId;

    @Before
    public void registerTracksAndService() throws IllegalAccessException {
        // What a device knows of each raw track: a minute long, ready 100 ms after prepareAsync.
        for (Field track : R.raw.class.getFields()) {
            // getInt(null) reads the static field's value, the raw resource id, so every track in
            // R.raw is known to the shadow player, whichever one the app picks.
            ShadowMediaPlayer.addMediaInfo(source(track.getInt(null)), new MediaInfo(LENGTH, LOADING));
        }
        // Calls a player refuses in its state throw, as on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
        service = Robolectric.buildService(PlayerStreamingService.class).create();
        // The binder is taken once, by calling onBind with a null intent; every bindService the
        // app makes for this component then connects to this same service object.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayerStreamingService.class), service.get().onBind(null));
    }

    private static DataSource source(int track) {
        // playing() is compared with this string, so a match needs the app to set the same
        // android.resource URI built from package and id.
        return DataSource.toDataSource("android.resource://songs.musicplayer.cybex.turkish/" + track);
    }

    private void openAlbum(int album) {
        // The album list is real, so the card's click builds the intent with the extras the list
        // actually sets.
        ActivityController<AlbumListActivity> albums = Robolectric.buildActivity(AlbumListActivity.class).create();
        albums.start().resume().visible();
        // Gives the grid time to lay out its cards and run posted work before a card is clicked.
        idleFor(FRAME);
        ((RecyclerView) albums.get().findViewById(R.id.recyclerview_id)).getChildAt(album).performClick();
        // MusicActivity is built from the intent the click recorded; Robolectric does not launch
        // it by itself.
        controller = Robolectric.buildActivity(MusicActivity.class, shadowOf(albums.get()).getNextStartedActivity());
        activity = controller.create().start().resume().visible().get();
        // Each call replaces controller and activity; screens opened earlier are left alive.
        idleFor(FRAME);
    }

    private void tapRow(int row) {
        ListView list = activity.findViewById(R.id.list_item);
        // The row view comes from the adapter, and row serves as both position and id, as a real
        // tap on that row would pass them.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The click only records startService, so the start is delivered by hand before waiting
        // LOADING + FRAME for the track to be prepared and playing.
        deliverStartedService();
        load();
    }

    /**
     * Hands the intent that the app started the service with to the service, as Android does.
     * Robolectric lists a binding's intent among started services too; Android starts none for it.
     */
    private void deliverStartedService() {
        // Only the oldest recorded start is delivered; clearing afterwards drops any others, so a
        // later call sees only new starts.
        Intent started = shadowOf(app).getNextStartedService();
        shadowOf(app).clearStartedServices();
        service.withIntent(started).startCommand(0, ++startId);
        idleFor(FRAME);
    }

    /** Waits until a track that has just been asked for is ready and playing. */
    private void load() {
        // 100 ms for the registered preparation plus 20 ms for what the prepared callback posts,
        // 120 ms in all.
        idleFor(LOADING + FRAME);
    }

    /** Robolectric draws no frames of its own; the panel slides only as it is drawn. */
    private void slide() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // 30 frames of 20 ms give the panel 600 ms to settle; a slide that took longer would leave
        // the panel between states when the test asserts.
        for (int frame = 0; frame < 30; frame++) {
            idleFor(FRAME);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private void idleFor(int millis) {
        // Advances the main looper's clock and runs every task that falls due within the period,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idleFor(FRAME);
    }

    /** The Previous and Next buttons sit either side of the play button. */
    private void clickBeside(int id, int offset) {
        ViewGroup controls = (ViewGroup) activity.findViewById(id).getParent();
        // Offset 1 presses Next and -1 presses Previous; the buttons are reached by their
        // position, not by an id.
        controls.getChildAt(controls.indexOfChild(activity.findViewById(id)) + offset).performClick();
        idleFor(FRAME);
    }

    private DataSource playing() {
        // The data source of the shared static player tells which track the app last set, even
        // before that track is prepared.
        return shadowOf(AlbumListActivity.MediaPlayerOfSound).getDataSource();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int image(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The album-order index of the first album's track that plays. */
    private int trackOfFirstAlbum() {
        int[] tracks = {R.raw.one, R.raw.two, R.raw.three, R.raw.four, R.raw.five, R.raw.six, R.raw.seven,
                R.raw.eight, R.raw.nine, R.raw.ten, R.raw.eleven, R.raw.twelve, R.raw.thirteen, R.raw.fourteen,
                R.raw.fifteen, R.raw.sixteen, R.raw.seventeen, R.raw.eighteen, R.raw.ninteen, R.raw.twenty,
                R.raw.i2021, R.raw.i2022, R.raw.i2023, R.raw.i2024};
        // Walks the 24 tracks until one equals the playing source; with R.raw.three playing, the
        // result is 2. A track outside this album runs the index past 23 and throws
        // ArrayIndexOutOfBoundsException.
        int track = 0;
        while (!source(tracks[track]).equals(playing())) {
            track++;
        }
        return track;
    }

    private Notification notification() {
        // The notification the service most recently passed to startForeground.
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    private void sendNotificationAction(int action) throws Exception {
        // The actions are 0 Previous, 1 Pause and 2 NEXT; send() fires the action's PendingIntent,
        // and the next line delivers the service start it records.
        notification().actions[action].actionIntent.send();
        deliverStartedService();
    }

    @Test
    public void anAlbumShowsItsCoversAndSongRows() {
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
            // The last row is checked: for album 1, row 19 must be numbered " 20" with a leading
            // space, with name Songs2[19] and the album's title as singer.
            View row = list.getAdapter().getView(rows[album] - 1, null, list);
            assertEquals(" " + rows[album], ((TextView) row.findViewById(R.id.txt_number)).getText().toString());
            assertEquals(songs[album][rows[album] - 1], ((TextView) row.findViewById(R.id.txt_songname)).getText().toString());
            assertEquals(albums[album], ((TextView) row.findViewById(R.id.txt_singer)).getText().toString());
            assertEquals(covers[album], shadowOf(((ImageView) row.findViewById(R.id.img_id)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void onCreateSetsUpTheSongListAndPanelBeforeItReturns() {
        // PositionAlbum 1 is the second album, hence 20 rows.
        Intent open = new Intent(app, MusicActivity.class).putExtra("PositionAlbum", 1);
        // As for the album list, holding the resources' lock shows what the main thread set up.
        synchronized (app.getAssets()) {
            MusicActivity created = Robolectric.buildActivity(MusicActivity.class, open).create().get();
            assertEquals("   Popular Songs", created.getSupportActionBar().getTitle().toString());
            ListView list = created.findViewById(R.id.list_item);
            assertEquals(20, list.getAdapter().getCount());
            assertNotNull(list.getOnItemClickListener());
            // With no song chosen yet, the panel starts hidden.
            assertEquals(PanelState.HIDDEN, ((SlidingUpPanelLayout) created.findViewById(R.id.sliding_panel)).getPanelState());
        }
    }

    @Test
    public void tappingARowPlaysItThroughTheService() {
        openAlbum(0);
        tapRow(3);
        // Once a song plays, the action bar is hidden.
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(DeclarationMusicPlayer.Songs1[3], text(R.id.songs_title));
        assertEquals(DeclarationMusicPlayer.Songs1[3], text(R.id.song_name));
        assertEquals("Turkish Songs 2020", text(R.id.songs_artist_name));
        assertEquals("Turkish Songs 2020", text(R.id.singer_name));
        // Row 3 is the fourth song, so its track is R.raw.four.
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
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // A channel whose importance is NONE would hide the notification, so the channel must
        // allow it to show.
        assertNotEquals(NotificationManager.IMPORTANCE_NONE, manager.getNotificationChannel(notification.getChannelId()).getImportance());

        // Another row starts a new playlist; the player it replaces is released.
        MediaPlayer first = AlbumListActivity.MediaPlayerOfSound;
        tapRow(4);
        assertEquals(source(R.raw.five), playing());
        // END is the shadow's state after release(), so the old player was released rather than
        // left running.
        assertEquals(State.END, shadowOf(first).getState());
    }

    @Test
    public void aFirstTapWhileAnotherAppPlaysMusicStartsTheService() {
        openAlbum(0);
        // In a freshly started app no service has made a player yet.
        AlbumListActivity.MediaPlayerOfSound = null;
        shadowOf(app.getSystemService(AudioManager.class)).setIsMusicActive(true);
        ListView list = activity.findViewById(R.id.list_item);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        // No delivery or load follows: the click alone must have recorded a start intent that
        // carries the row, 2, and -1 would mean the extra is missing.
        assertEquals(2, shadowOf(app).getNextStartedService().getIntExtra("NumberOfChoosingCurrentSound", -1));
    }

    @Test
    public void playButtonPausesAndResumes() {
        openAlbum(1);
        tapRow(0);
        // Both btn_PlayPause and play_button2 toggle playback, and both icons follow whichever one
        // was pressed.
        click(R.id.btn_PlayPause);
        assertFalse(AlbumListActivity.MediaPlayerOfSound.isPlaying());
        assertEquals(R.drawable.play, image(R.id.btn_PlayPause));
        assertEquals(R.drawable.play, image(R.id.play_button2));
        click(R.id.play_button2);
        assertTrue(AlbumListActivity.MediaPlayerOfSound.isPlaying());
        assertEquals(R.drawable.pause, image(R.id.btn_PlayPause));
    }

    @Test
    public void nextAndPreviousStepLabelsTrackAndNotification() {
        openAlbum(0);
        tapRow(0);
        // Each step sets a new track, so load() waits for that track to prepare before the test
        // checks that it plays.
        clickBeside(R.id.btn_PlayPause, 1);
        load();
        assertEquals(DeclarationMusicPlayer.Songs1[1], text(R.id.songs_title));
        assertEquals(source(R.raw.two), playing());
        assertTrue(AlbumListActivity.MediaPlayerOfSound.isPlaying());
        assertEquals(DeclarationMusicPlayer.Songs1[1], notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        clickBeside(R.id.btn_PlayPause, -1);
        load();
        assertEquals(DeclarationMusicPlayer.Songs1[0], text(R.id.song_name));
        assertEquals(source(R.raw.one), playing());
    }

    @Test
    public void nextAndPreviousWrapAroundInEachAlbum() {
        String[][] songs = {DeclarationMusicPlayer.Songs1, DeclarationMusicPlayer.Songs2, DeclarationMusicPlayer.Songs3};
        int[] last = {23, 19, 12};
        for (int album = 0; album < 3; album++) {
            openAlbum(album);
            tapRow(0);
            // From row 0, Previous wraps to the last song, at index rows - 1 (23, 19 or 12), and
            // Next wraps back to index 0.
            clickBeside(R.id.btn_PlayPause, -1);
            load();
            assertEquals(songs[album][last[album]], text(R.id.songs_title));
            clickBeside(R.id.btn_PlayPause, 1);
            load();
            assertEquals(songs[album][0], text(R.id.songs_title));
        }
        // The first album has a track for each title, so the track wraps with the labels.
        openAlbum(0);
        tapRow(23);
        clickBeside(R.id.btn_PlayPause, 1);
        // No load() is needed here: the data source is set as soon as the step happens, before
        // preparation completes.
        assertEquals(source(R.raw.one), playing());
        clickBeside(R.id.btn_PlayPause, -1);
        assertEquals(source(R.raw.i2024), playing());
    }

    @Test
    public void repeatReplaysTheTrackOnceThenMovesOn() {
        openAlbum(0);
        tapRow(5);
        click(R.id.btn_Repeat);
        assertEquals(R.drawable.repeat2, image(R.id.btn_Repeat));
        // Idling one track length plays row 5, R.raw.six, to its end. The track must start again
        // with repeat's icon back to off, so repeat covers a single replay.
        idleFor(LENGTH);
        load();
        assertEquals(source(R.raw.six), playing());
        assertTrue(AlbumListActivity.MediaPlayerOfSound.isPlaying());
        assertEquals(R.drawable.repeat, image(R.id.btn_Repeat));
        // At the next end, with repeat off, playback moves on to R.raw.seven, index 6, and the
        // labels and notification follow.
        idleFor(LENGTH);
        load();
        assertEquals(source(R.raw.seven), playing());
        assertEquals(DeclarationMusicPlayer.Songs1[6], text(R.id.songs_title));
        assertEquals(DeclarationMusicPlayer.Songs1[6], notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void shuffleStepsThroughTheAlbumInARandomOrder() {
        openAlbum(0);
        tapRow(0);
        click(R.id.btn_Shuffle);
        assertEquals(R.drawable.shuffle2, image(R.id.btn_Shuffle));
        List<DataSource> order = new ArrayList<>();
        // 24 Next presses from track one, each checked against the title of the track actually
        // playing.
        for (int step = 0; step < 24; step++) {
            clickBeside(R.id.btn_PlayPause, 1);
            load();
            order.add(playing());
            assertEquals(DeclarationMusicPlayer.Songs1[trackOfFirstAlbum()], text(R.id.songs_title));
        }
        List<DataSource> inOrder = new ArrayList<>();
        for (int track : new int[]{R.raw.two, R.raw.three, R.raw.four}) {
            inOrder.add(source(track));
        }
        // 24 distinct sources in 24 steps means each of the album's tracks played once, the
        // starting track included.
        assertEquals(24, new HashSet<>(order).size());
        // The first three steps must not be the plain order two, three, four.
        assertNotEquals(inOrder, order.subList(0, 3));
        clickBeside(R.id.btn_PlayPause, -1);
        load();
        assertEquals(DeclarationMusicPlayer.Songs1[trackOfFirstAlbum()], text(R.id.song_name));
        assertEquals(DeclarationMusicPlayer.Songs1[trackOfFirstAlbum()], notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Repeat replays the shuffled track that is playing.
        DataSource current = playing();
        click(R.id.btn_Repeat);
        idleFor(LENGTH);
        load();
        assertEquals(current, playing());
        click(R.id.btn_Shuffle);
        assertEquals(R.drawable.shuffle1, image(R.id.btn_Shuffle));
    }

    @Test
    public void seekBarMovesPlaybackAndTheLabelsFollow() {
        openAlbum(2);
        tapRow(0);
        SeekBar seekBar = activity.findViewById(R.id.positionBar);
        assertEquals(LENGTH, seekBar.getMax());
        // Calls the listener as a user's drag to 30500 ms would, with fromUser true.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30500, true);
        idleFor(20);
        // The check is "at least" because the player keeps playing through the 20 ms idle.
        assertTrue(AlbumListActivity.MediaPlayerOfSound.getCurrentPosition() >= 30500);
        // 30500 ms elapsed shows 0:30, and the 60000 - 30500 = 29500 ms left shows -0:29; the 20
        // ms played since the seek changes neither label.
        assertEquals("0:30", text(R.id.elapsedTimeLabel));
        assertEquals("-0:29", text(R.id.remainingTimeLabel));
        // 125000 ms is 125 s, so 2:05; 9999 ms gives 0:09, so seconds are truncated, not rounded.
        assertEquals("2:05", service.get().createTimeLabel(125000));
        assertEquals("59:59", service.get().createTimeLabel(3599000));
        assertEquals("0:09", service.get().createTimeLabel(9999));
    }

    @Test
    public void notificationActionsReachTheService() throws Exception {
        openAlbum(0);
        tapRow(0);
        sendNotificationAction(2);
        assertEquals(DeclarationMusicPlayer.Songs1[1], text(R.id.songs_title));
        assertEquals(source(R.raw.two), playing());
        // Sent without load(): track two is still preparing, so Pause only shows the waiting
        // toast.
        sendNotificationAction(1);
        assertEquals("Waiting we are fetching your music", ShadowToast.getTextOfLatestToast());
        load();
        // After loading, the same action pauses playback, and the play button shows play again.
        sendNotificationAction(1);
        assertFalse(AlbumListActivity.MediaPlayerOfSound.isPlaying());
        assertEquals(R.drawable.play, image(R.id.btn_PlayPause));
        // Previous from track two returns to track one.
        sendNotificationAction(0);
        load();
        assertEquals(DeclarationMusicPlayer.Songs1[0], text(R.id.song_name));
        assertEquals(source(R.raw.one), playing());
    }

    @Test
    public void arrowsBackAndLyricsMoveThePanel() {
        openAlbum(0);
        tapRow(0);
        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_panel);
        slide();
        // Choosing a song slides the panel up to EXPANDED.
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        click(R.id.arrowdown2);
        slide();
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        // Collapsing shows the toolbar again, hides arrowdown2 and turns arrowdown into an up
        // arrow.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.arrowdown2).getVisibility());
        assertEquals(R.drawable.up, image(R.id.arrowdown));
        click(R.id.arrowdown);
        slide();
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.arrowdown2).getVisibility());

        ViewGroup lyrics = activity.findViewById(R.id.lyrics);
        ViewGroup player = (ViewGroup) activity.findViewById(R.id.arrowdown2).getParent();
        // The lyrics button is the last child of the view group that holds arrowdown2; the lyrics
        // view's first child closes it.
        player.getChildAt(player.getChildCount() - 1).performClick();
        assertEquals(View.VISIBLE, lyrics.getVisibility());
        lyrics.getChildAt(0).performClick();
        assertEquals(View.GONE, lyrics.getVisibility());

        // The first Back collapses an expanded panel and leaves the screen open; only a second
        // Back finishes it.
        activity.onBackPressed();
        slide();
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingThePlayerStopsTheServiceAndPlayback() {
        openAlbum(0);
        tapRow(0);
        // Runs the full teardown in lifecycle order, as leaving the screen does.
        controller.pause().stop().destroy();
        // One unbound connection and one recorded stop show that the activity both unbinds from
        // the service and stops it.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertEquals(PlayerStreamingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The stop is only recorded, so the test destroys the service itself; playback must end
        // with it.
        service.destroy();
        assertFalse(AlbumListActivity.MediaPlayerOfSound.isPlaying());
        // The next playlist's service replaces the player and releases the old one.
        MediaPlayer left = AlbumListActivity.MediaPlayerOfSound;
        Robolectric.buildService(PlayerStreamingService.class).create();
        assertEquals(State.END, shadowOf(left).getState());
    }
}
