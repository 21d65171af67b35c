/*
 * Shows one of three albums as a song list and drives playback of its raw audio resources through
 * PlayerStreamingService, using a sliding-up player panel. The int extra "PositionAlbum" in the
 * launching intent picks the album index, which in turn chooses the list size, the cover images,
 * the title array and the resource-ID array. Tapping a row fills the title labels, then starts and
 * binds the service with the album's resource array and the row index. Once the service is bound,
 * the play/pause, next, previous, repeat and shuffle handlers call it directly, and the activity
 * keeps its own copy of the current index so the labels match. Local broadcasts from elsewhere
 * update the play/pause and repeat icons.
 */
package songs.musicplayer.cybex.turkish;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jgabrielfreitas.core.BlurImageView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Holds its player state in a mix of instance and static fields; the static ones (album, index,
 * labels, buttons, seek bar) are public so they can be reached without an instance.
 */
public class MusicActivity extends AppCompatActivity {
    private ImageButton arrowdown, arrowdown2;
    private MusicItems musicList;
    private BlurImageView blurImageView;
    /**
     * SizeOfSongs is the row count handed to the adapter and comes from DeclarationMusicPlayer by
     * album. Each UrlsOfAlbums array holds raw resource IDs, and a list row index doubles as the
     * index into that album's array.
     */
    private int SizeOfSongs, UrlsOfAlbums1[], UrlsOfAlbums2[], UrlsOfAlbums3[];
    private CircularImageView circularImageView2, circularImageView;
    private RelativeLayout lyricsLayout;
    private ImageButton ShuffleButton, RepeatButton;
    private Animation FadeIn;
    private PlayerStreamingService BoundServiceOfPlayerService;
    /**
     * The bound flag is true only between onServiceConnected and onServiceDisconnected or
     * onDestroy, and it guards the play/pause, next and previous handlers. arrowPointsDown is true
     * while the arrow shows the "down" image.
     */
    private boolean CheckingBoundServiceOfPlayerService = false, arrowPointsDown = true;
    /**
     * The repeat and shuffle flags track only which icon is shown; the service keeps its own
     * repeat and shuffle state.
     */
    private Boolean CheckingForInternetConnectionIsOffInTheFirstTime = false, CheckingRepeatButton = false, CheckingShuffleButton = false;
    /**
     * AlbumNumber is 0, 1 or 2. NumberOfChoosingSound is the current song index and stays 2 until
     * a row is tapped.
     */
    public static int AlbumNumber,NumberOfChoosingSound = 2;
    /**
     * Static so the static flipPlayPauseButton can reach them from the broadcast receiver.
     */
    public static ImageButton PlayPauseButton, PlayPauseButton2;
    final Handler imagehandler = new Handler();
    /**
     * Plain-string copies of the current title and singer, rewritten wherever the labels change.
     */
    public static String songname3, singername3;
    private static Context BaseContextOfMusicActivity;
    private ListView songList;
    /**
     * Public static views, reachable by any class that has none of this activity's instances.
     */
    public static SeekBar seekBar;
    public static TextView songname, songname2, singername, singername2, elapsedTimeLabel, remainingTimeLabel;
    private SlidingUpPanelLayout mLayout;
    private LinearLayout toolbar;

    /**
     * Container for the banner AdView, which is built in code rather than in the layout.
     */
    FrameLayout adContainerView;
    AdView adView;

    Runnable runnable;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call, including those made by UIThreading(1) just
        // below.
        setContentView(R.layout.activity_music);


        // ExampleRunnable with 1 sets mLayout, the song and singer labels, the arrows, FadeIn,
        // lyricsLayout and toolbar. The click handler, the back handling and the arrow handlers
        // all read these fields.
        UIThreading(1);

        blurImageView = findViewById(R.id.dogBlurImageView);
        circularImageView = findViewById(R.id.profile_image);
        circularImageView2 = findViewById(R.id.songs_cover_one);
        PlayPauseButton = findViewById(R.id.btn_PlayPause);
        PlayPauseButton2 = findViewById(R.id.play_button2);
        BaseContextOfMusicActivity = getApplicationContext();
        seekBar = findViewById(R.id.positionBar);
        elapsedTimeLabel = findViewById(R.id.elapsedTimeLabel);
        remainingTimeLabel = findViewById(R.id.remainingTimeLabel);
        RepeatButton = findViewById(R.id.btn_Repeat);
        ShuffleButton = findViewById(R.id.btn_Shuffle);
        // 24 entries. Row i of album 0 plays UrlsOfAlbums1[i] and shows
        // DeclarationMusicPlayer.Songs1[i].
        UrlsOfAlbums1 = new int[]{R.raw.one,R.raw.two,R.raw.three,R.raw.four,R.raw.five,R.raw.six,R.raw.seven,
                R.raw.eight,R.raw.nine,R.raw.ten,R.raw.eleven,R.raw.twelve,R.raw.thirteen,R.raw.fourteen,R.raw.fifteen,
                R.raw.sixteen,R.raw.seventeen,R.raw.eighteen,R.raw.ninteen,R.raw.twenty,R.raw.i2021,R.raw.i2022,R.raw.i2023,R.raw.i2024};
        // 21 entries, matched by position with DeclarationMusicPlayer.Songs2.
        UrlsOfAlbums2 = new int[]{R.raw.twentyone,R.raw.twentytwo,R.raw.twentythree,R.raw.i24,R.raw.i25,R.raw.i26,
                R.raw.i27,R.raw.i28,R.raw.i29,R.raw.i30,R.raw.i31,R.raw.i32,R.raw.i33,R.raw.i34,R.raw.i35,R.raw.i36
                ,R.raw.i37,R.raw.i38,R.raw.i39,R.raw.i40,R.raw.i41};
        // 14 entries, the last three being the same resource.
        UrlsOfAlbums3 = new int[]{R.raw.i42,R.raw.i43,R.raw.i44,R.raw.i45,R.raw.i46,R.raw.i47,R.raw.i48,
                R.raw.i49,R.raw.i50,R.raw.i51,R.raw.i52,R.raw.i53,R.raw.i53,R.raw.i53};

        // Starts the Mobile Ads SDK with a listener that does nothing, so the banner request below
        // does not wait for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.ad_view_container2);
        // Creating the AdView in code lets loadBanner give it a size worked out from the screen
        // width; the size has to be set before loadAd.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainerView.addView(adView);

        loadBanner();

        // The launching intent must carry extras, since getExtras is dereferenced directly. If the
        // "PositionAlbum" key is absent, Bundle.getInt returns 0 and album 0 is used.
        Bundle bundle = getIntent().getExtras();
        AlbumNumber = bundle.getInt("PositionAlbum");

        // Only 0, 1 and 2 are handled. Any other value leaves SizeOfSongs at 0 and the cover
        // images unset.
        if (AlbumNumber == 0){
            SizeOfSongs = DeclarationMusicPlayer.SizeItem1;
        }

        if (AlbumNumber == 0){
            circularImageView.setImageResource(R.drawable.one);
            circularImageView2.setImageResource(R.drawable.one);
            blurImageView.setImageResource(R.drawable.one);
            // Each album uses the same cover in both circular views and in the blurred background,
            // with blur level 4.
            blurImageView.setBlur(4);
        }

        if (AlbumNumber == 1){
            SizeOfSongs = DeclarationMusicPlayer.SizeItem2;
        }


        if (AlbumNumber == 1){
            circularImageView.setImageResource(R.drawable.two);
            circularImageView2.setImageResource(R.drawable.two);
            blurImageView.setImageResource(R.drawable.two);
            blurImageView.setBlur(4);
        }

        if (AlbumNumber == 2){
            SizeOfSongs = DeclarationMusicPlayer.SizeItem3;
        }

        if (AlbumNumber == 2){

            circularImageView.setImageResource(R.drawable.three);
            circularImageView2.setImageResource(R.drawable.three);
            blurImageView.setImageResource(R.drawable.three);
            blurImageView.setBlur(4);
        }

       // The adapter is built with the size and album chosen above, so this must run after
       // SizeOfSongs and AlbumNumber are set.
       runOnUiThread(new Runnable() {
           @Override
           public void run() {
               musicList = new MusicItems(MusicActivity.this, R.layout.musicplayeritems,
                       SizeOfSongs, AlbumNumber, 1);
               imagehandler.postDelayed(runnable, 2);
               songList.setAdapter(musicList);
           }
       });


        // Repeats the lookup done in ExampleRunnable. The adapter block above already used that
        // earlier value, because runOnUiThread called on the UI thread runs its action at once, in
        // order.
        songList = findViewById(R.id.list_item);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Opens the full player and hides the action bar. The panel is
                        // touch-disabled, so a row tap or an arrow handler is the only way in.
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                        getSupportActionBar().hide();

                        // Each album branch sets both label pairs and their string copies. The
                        // singer text is one fixed string per album, not per song, and the tapped
                        // row index is then sent to the service with that album's resource array.
                        if (AlbumNumber == 0){
                            songname.setText(DeclarationMusicPlayer.Songs1[i]);
                            singername.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                            songname2.setText(DeclarationMusicPlayer.Songs1[i]);
                            singername2.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                            songname3 = DeclarationMusicPlayer.Songs1[i];
                            singername3 = getApplicationContext().getString(R.string.turkish_song_2020);
                            NumberOfChoosingSound = i;
                            // The tapped row becomes the activity's current index, which the next
                            // and previous handlers later step from in step with the service.
                            StartStreaming(UrlsOfAlbums1,NumberOfChoosingSound);
                            PlayPauseButton.setEnabled(false);
                        }

                        if (AlbumNumber == 1){
                            songname.setText(DeclarationMusicPlayer.Songs2[i]);
                            singername.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                            songname2.setText(DeclarationMusicPlayer.Songs2[i]);
                            singername2.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                            songname3 = DeclarationMusicPlayer.Songs2[i];
                            singername3 = getApplicationContext().getString(R.string.turkish_song_2019);
                            NumberOfChoosingSound = i;
                            StartStreaming(UrlsOfAlbums2,NumberOfChoosingSound);
                            PlayPauseButton.setEnabled(false);
                        }

                        if (AlbumNumber == 2){
                            songname.setText(DeclarationMusicPlayer.Songs3[i]);
                            singername.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                            songname2.setText(DeclarationMusicPlayer.Songs3[i]);
                            singername2.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                            songname3 = DeclarationMusicPlayer.Songs3[i];
                            singername3 = getApplicationContext().getString(R.string.turkish_song_20298);
                            // Row 12 is sent as index 13. In UrlsOfAlbums3, indexes 11, 12 and 13
                            // all hold R.raw.i53, so the same resource plays either way.
                            // NumberOfChoosingSound then holds 13, past the last title, where
                            // Next and Previous match no branch.
                            if (i == 12){
                                NumberOfChoosingSound = i+1;
                            }
                            else {
                                NumberOfChoosingSound  = i;
                            }
                            StartStreaming(UrlsOfAlbums3,NumberOfChoosingSound);
                            PlayPauseButton.setEnabled(false);
                        }

                        // If the panel had been collapsed with the arrow left pointing up, this
                        // gives it the same expanded look that arrow_down_collapse restores.
                        if (!arrowPointsDown){
                            toolbar.setVisibility(View.GONE);
                            arrowdown2.setVisibility(View.VISIBLE);
                            arrowPointsDown = true;
                            arrowdown2.startAnimation(FadeIn);
                            arrowdown.setImageResource(R.drawable.down);
                            arrowdown.startAnimation(FadeIn);
                        }


                    }
                });
            }
        });

    }

    /**
     * Requests one banner with the adaptive size. The size must be set on the AdView before loadAd
     * is called.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Works out the anchored adaptive banner size for the full screen width in density-independent
     * pixels.
     */
    private AdSize getAdSize(){

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp, truncated by the cast. For example, 1080 px at
        // density 2.75 gives 392.7, so adWidth is 392.
        int adWidth = (int) (widthPixels/density);

        // The SDK picks a banner height suited to that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Hands the whole album array and the chosen index to the service, which chooses what to play
     * from them. Each call both starts and binds the service.
     */
    private void StartStreaming(int[] urls, int numberOfChoosingSound) {

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // isMusicActive reports any music playing on the device, not only this app's. Whenever it
        // is true, the player held by AlbumListActivity, once the service has made one, is stopped
        // before the stream starts.
        if (audioManager.isMusicActive() && AlbumListActivity.MediaPlayerOfSound != null){
            AlbumListActivity.MediaPlayerOfSound.stop();
        }

        // A null array skips both the start and the bind, so the service stays unbound and the
        // guarded handlers do nothing.
        if (urls != null){
            Intent intentForPlayerSystem = new Intent(this, PlayerStreamingService.class);
            intentForPlayerSystem.putExtra("UrlOfSound",urls);
            intentForPlayerSystem.putExtra("NumberOfChoosingCurrentSound",numberOfChoosingSound);
            intentForPlayerSystem.setAction(Constants.ACTION.STARTFOREGROUND_ACTION);
            // startService keeps the service running after unbinding, until the stopService in
            // onDestroy. bindService with BIND_AUTO_CREATE then gives direct method access through
            // the binder.
            startService(intentForPlayerSystem);
            bindService(intentForPlayerSystem,ServiceConnectionOfPlayerService,BIND_AUTO_CREATE);
        }
    }

    /**
     * The cast to PlayerStreamingService.MyBinder holds only for a service in the same process
     * that returns that binder type.
     */
    private ServiceConnection ServiceConnectionOfPlayerService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayerStreamingService.MyBinder myBinder = (PlayerStreamingService.MyBinder) service;
            BoundServiceOfPlayerService = myBinder.getService();
            CheckingBoundServiceOfPlayerService = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only when the connection is lost unexpectedly. The old service reference is
            // kept, but the cleared flag stops the guarded handlers from using it.
            CheckingBoundServiceOfPlayerService = false;
        }
    };

    /**
     * Asks the service to toggle playback. The icon is not changed here; it follows the
     * "ChangingOfPlayButton" broadcast.
     */
    public void PlayPause_FunctionClick(View view){
        if (CheckingBoundServiceOfPlayerService){
            BoundServiceOfPlayerService.ToggleOfSoundPlayer();
        }
        if (CheckingForInternetConnectionIsOffInTheFirstTime){
            PlayPauseButton.setEnabled(false);
            CheckingForInternetConnectionIsOffInTheFirstTime = false;
        }
    }

    /**
     * true shows the pause image on both play buttons, and false shows the play image.
     */
    private static void flipPlayPauseButton(boolean isChecked) {
        if (isChecked) {
            PlayPauseButton.setImageResource(R.drawable.pause);
            PlayPauseButton2.setImageResource(R.drawable.pause);
        }
        else{
            PlayPauseButton.setImageResource(R.drawable.play);
            PlayPauseButton2.setImageResource(R.drawable.play);
        }
    }

    /**
     * Whatever isChecked is, the icon becomes the plain repeat image; only the stored flag follows
     * the broadcast value.
     */
    private void flipRepeatButton(boolean isChecked) {
        RepeatButton.setImageResource(R.drawable.repeat);
        CheckingRepeatButton = isChecked;
    }

    /**
     * Calls the service without checking the bound flag, so a song must have been started first.
     * The icon is switched at once from the local flag, and the repeat receiver is registered on
     * this and every later click.
     */
    public void Repeat_FunctionClick(View view){
        BoundServiceOfPlayerService.RepeatSound();
        if (CheckingRepeatButton){
            RepeatButton.setImageResource(R.drawable.repeat);
            CheckingRepeatButton = false;
        }
        else {
            RepeatButton.setImageResource(R.drawable.repeat2);
            CheckingRepeatButton = true;
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(MessageReceiverForRepeating, new IntentFilter("ChangingOfRepeatButton"));
    }

    /**
     * Steps forward with wrap-around. With a list size of 24, index 23 becomes 0 and index 5
     * becomes 6. The labels are updated from the activity's own index, and NextSound moves the
     * service forward separately, so both must start on the same song, as set by a row tap.
     */
    public void Next_FunctionClick(View view){
        if (CheckingBoundServiceOfPlayerService) {

            // The upper-bound check means an index past the album's last title matches no branch,
            // and the click then does nothing.
            if ((AlbumNumber == 0) && (NumberOfChoosingSound <= DeclarationMusicPlayer.SizeItem1 -1)) {
                if (NumberOfChoosingSound == (DeclarationMusicPlayer.SizeItem1 -1)) {
                    NumberOfChoosingSound = 0;
                    songname.setText(DeclarationMusicPlayer.Songs1[NumberOfChoosingSound]);
                    singername.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                    songname2.setText(DeclarationMusicPlayer.Songs1[NumberOfChoosingSound]);
                    singername2.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                    songname3 = DeclarationMusicPlayer.Songs1[NumberOfChoosingSound];
                    singername3 = getApplicationContext().getString(R.string.turkish_song_2020);
                    // NextSound moves the service's own index forward. The startForeground call
                    // after it re-posts a notification object held statically by the service.
                    BoundServiceOfPlayerService.NextSound();

                    // From API 26 (O) the service's notification field is used; older versions use
                    // NotificationForPlayerSystem.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.notification);
                    }
                    else {
                        BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.NotificationForPlayerSystem);
                    }
                } else {
                    NumberOfChoosingSound++;
                    songname.setText(DeclarationMusicPlayer.Songs1[NumberOfChoosingSound]);
                    singername.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                    songname2.setText(DeclarationMusicPlayer.Songs1[NumberOfChoosingSound]);
                    singername2.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                    songname3 = DeclarationMusicPlayer.Songs1[NumberOfChoosingSound];
                    singername3 = getApplicationContext().getString(R.string.turkish_song_2020);
                    BoundServiceOfPlayerService.NextSound();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.notification);
                    }
                    else {
                        BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.NotificationForPlayerSystem);
                    }
                }
            }


            // Same forward step for album 1, using SizeItem2, Songs2 and its singer string.
            if ((AlbumNumber == 1) && (NumberOfChoosingSound <= DeclarationMusicPlayer.SizeItem2 -1)) {
                if (NumberOfChoosingSound == (DeclarationMusicPlayer.SizeItem2 -1)) {
                    NumberOfChoosingSound = 0;
                    songname.setText(DeclarationMusicPlayer.Songs2[NumberOfChoosingSound]);
                    singername.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                    songname2.setText(DeclarationMusicPlayer.Songs2[NumberOfChoosingSound]);
                    singername2.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                    songname3 = DeclarationMusicPlayer.Songs2[NumberOfChoosingSound];
                    singername3 = getApplicationContext().getString(R.string.turkish_song_2019);
                    BoundServiceOfPlayerService.NextSound();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.notification);
                    }
                    else {
                        BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.NotificationForPlayerSystem);
                    }
                } else {
                    NumberOfChoosingSound++;
                    songname.setText(DeclarationMusicPlayer.Songs2[NumberOfChoosingSound]);
                    singername.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                    songname2.setText(DeclarationMusicPlayer.Songs2[NumberOfChoosingSound]);
                    singername2.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                    songname3 = DeclarationMusicPlayer.Songs2[NumberOfChoosingSound];
                    singername3 = getApplicationContext().getString(R.string.turkish_song_2019);
                    BoundServiceOfPlayerService.NextSound();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.notification);
                    }
                    else {
                        BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.NotificationForPlayerSystem);
                    }
                }
            }

            // Same forward step for album 2, using SizeItem3, Songs3 and its singer string.
            if ((AlbumNumber == 2) && (NumberOfChoosingSound <= DeclarationMusicPlayer.SizeItem3 -1)) {
                if (NumberOfChoosingSound == (DeclarationMusicPlayer.SizeItem3 -1)) {
                    NumberOfChoosingSound = 0;
                    songname.setText(DeclarationMusicPlayer.Songs3[NumberOfChoosingSound]);
                    singername.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                    songname2.setText(DeclarationMusicPlayer.Songs3[NumberOfChoosingSound]);
                    singername2.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                    songname3 = DeclarationMusicPlayer.Songs3[NumberOfChoosingSound];
                    singername3 = getApplicationContext().getString(R.string.turkish_song_20298);
                    BoundServiceOfPlayerService.NextSound();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.notification);
                    }
                    else {
                        BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.NotificationForPlayerSystem);
                    }
                } else {
                    NumberOfChoosingSound++;
                    songname.setText(DeclarationMusicPlayer.Songs3[NumberOfChoosingSound]);
                    singername.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                    songname2.setText(DeclarationMusicPlayer.Songs3[NumberOfChoosingSound]);
                    singername2.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                    songname3 = DeclarationMusicPlayer.Songs3[NumberOfChoosingSound];
                    singername3 = getApplicationContext().getString(R.string.turkish_song_20298);
                    BoundServiceOfPlayerService.NextSound();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.notification);
                    }
                    else {
                        BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.NotificationForPlayerSystem);
                    }

                }
            }

        }
    }

    /**
     * Steps back with wrap-around, mirroring the next handler. Index 0 becomes size−1, for example
     * 23 for a list of 24, and any other index drops by one.
     */
    public void Previous_FunctionClick(View view){
        if (CheckingBoundServiceOfPlayerService) {
            if ((AlbumNumber == 0) && (NumberOfChoosingSound <= DeclarationMusicPlayer.SizeItem1 -1)) {
                // A negative index fails this check, so nothing changes.
                if (NumberOfChoosingSound >= 0) {
                    if (NumberOfChoosingSound == 0) {
                        NumberOfChoosingSound = (DeclarationMusicPlayer.SizeItem1 -1);
                        songname.setText(DeclarationMusicPlayer.Songs1[NumberOfChoosingSound]);
                        singername.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                        songname2.setText(DeclarationMusicPlayer.Songs1[NumberOfChoosingSound]);
                        singername2.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                        songname3 = DeclarationMusicPlayer.Songs1[NumberOfChoosingSound];
                        singername3 = getApplicationContext().getString(R.string.turkish_song_2020);
                        // PreviousSound steps the service back, and the foreground notification is
                        // then re-posted the same way as in the next handler.
                        BoundServiceOfPlayerService.PreviousSound();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.notification);
                        }
                        else {
                            BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.NotificationForPlayerSystem);
                        }
                    } else {
                        NumberOfChoosingSound--;
                        songname.setText(DeclarationMusicPlayer.Songs1[NumberOfChoosingSound]);
                        singername.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                        songname2.setText(DeclarationMusicPlayer.Songs1[NumberOfChoosingSound]);
                        singername2.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                        songname3 = DeclarationMusicPlayer.Songs1[NumberOfChoosingSound];
                        singername3 = getApplicationContext().getString(R.string.turkish_song_2020);
                        BoundServiceOfPlayerService.PreviousSound();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.notification);
                        }
                        else {
                            BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.NotificationForPlayerSystem);
                        }
                    }
                }
            }


            // Same backward step for album 1.
            if ((AlbumNumber == 1) && (NumberOfChoosingSound <= DeclarationMusicPlayer.SizeItem2 -1)) {
                if (NumberOfChoosingSound >= 0) {
                    if (NumberOfChoosingSound == 0) {
                        NumberOfChoosingSound = (DeclarationMusicPlayer.SizeItem2 -1);
                        songname.setText(DeclarationMusicPlayer.Songs2[NumberOfChoosingSound]);
                        singername.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                        songname2.setText(DeclarationMusicPlayer.Songs2[NumberOfChoosingSound]);
                        singername2.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                        songname3 = DeclarationMusicPlayer.Songs2[NumberOfChoosingSound];
                        singername3 = getApplicationContext().getString(R.string.turkish_song_2019);
                        BoundServiceOfPlayerService.PreviousSound();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.notification);
                        }
                        else {
                            BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.NotificationForPlayerSystem);
                        }
                    } else {
                        NumberOfChoosingSound--;
                        songname.setText(DeclarationMusicPlayer.Songs2[NumberOfChoosingSound]);
                        singername.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                        songname2.setText(DeclarationMusicPlayer.Songs2[NumberOfChoosingSound]);
                        singername2.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                        songname3 = DeclarationMusicPlayer.Songs2[NumberOfChoosingSound];
                        singername3 = getApplicationContext().getString(R.string.turkish_song_2019);
                        BoundServiceOfPlayerService.PreviousSound();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.notification);
                        }
                        else {
                            BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.NotificationForPlayerSystem);
                        }
                    }
                }
            }

            // Same backward step for album 2.
            if ((AlbumNumber == 2) && (NumberOfChoosingSound <= DeclarationMusicPlayer.SizeItem3 -1)) {
                if (NumberOfChoosingSound >= 0) {
                    if (NumberOfChoosingSound == 0) {
                        NumberOfChoosingSound = (DeclarationMusicPlayer.SizeItem3 -1);
                        songname.setText(DeclarationMusicPlayer.Songs3[NumberOfChoosingSound]);
                        singername.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                        songname2.setText(DeclarationMusicPlayer.Songs3[NumberOfChoosingSound]);
                        singername2.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                        songname3 = DeclarationMusicPlayer.Songs3[NumberOfChoosingSound];
                        singername3 = getApplicationContext().getString(R.string.turkish_song_20298);
                        BoundServiceOfPlayerService.PreviousSound();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.notification);
                        }
                        else {
                            BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.NotificationForPlayerSystem);
                        }
                    } else {
                        NumberOfChoosingSound--;
                        songname.setText(DeclarationMusicPlayer.Songs3[NumberOfChoosingSound]);
                        singername.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                        songname2.setText(DeclarationMusicPlayer.Songs3[NumberOfChoosingSound]);
                        singername2.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                        songname3 = DeclarationMusicPlayer.Songs3[NumberOfChoosingSound];
                        singername3 = getApplicationContext().getString(R.string.turkish_song_20298);
                        BoundServiceOfPlayerService.PreviousSound();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.notification);
                        }
                        else {
                            BoundServiceOfPlayerService.startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, PlayerStreamingService.NotificationForPlayerSystem);
                        }
                    }
                }
            }

        }
    }

    /**
     * Like the repeat handler, it calls the service without the bound check. Its icon depends only
     * on the local flag, since no broadcast updates it.
     */
    public void Shuffle_FunctionClick(View view){
        BoundServiceOfPlayerService.ShuffleSound();
        if (CheckingShuffleButton){
            ShuffleButton.setImageResource(R.drawable.shuffle1);
            CheckingShuffleButton = false;
        }
        else {
            ShuffleButton.setImageResource(R.drawable.shuffle2);
            CheckingShuffleButton = true;
        }
    }

    /**
     * Runs ExampleRunnable with the given number on the UI thread.
     */
    public void UIThreading(int methodNumber){
        // Makes a new ExampleRunnable for each call. Called on the UI thread, it runs before
        // runOnUiThread returns.
        ExampleRunnable runnable = new ExampleRunnable(methodNumber);
        runOnUiThread(runnable);
    }

    @Override
    public void onBackPressed() {

        // The first back press collapses an open panel and leaves the arrow pointing up, so a
        // later arrow tap re-expands it. Only a back press on a collapsed or hidden panel leaves
        // the activity.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                        || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            toolbar.setVisibility(View.VISIBLE);
            arrowdown2.setVisibility(View.GONE);
            arrowPointsDown = false;
            arrowdown.setImageResource(R.drawable.up);
            arrowdown.startAnimation(FadeIn);
        }
        else {

            // The default back handling finishes the activity, which leads to onDestroy stopping
            // the service.
            super.onBackPressed();
        }
    }




    /**
     * Sets the play/pause icons from the "isPlaying" extra. A missing extra counts as false and
     * shows the play image.
     */
    private BroadcastReceiver MessageReceiverForPlayButton = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isChecked = intent.getBooleanExtra("isPlaying", false);
            flipPlayPauseButton(isChecked);
        }
    };

    /**
     * Passes the "CheckingForRepeating" extra, false when missing, to flipRepeatButton.
     */
    private BroadcastReceiver MessageReceiverForRepeating = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean isChecked = intent.getBooleanExtra("CheckingForRepeating",false);
            flipRepeatButton(isChecked);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed only in onDestroy, so icon updates keep arriving
        // while the activity is paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(MessageReceiverForPlayButton, new IntentFilter("ChangingOfPlayButton"));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are removed before the service is unbound and stopped.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(MessageReceiverForRepeating);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(MessageReceiverForPlayButton);
        // Unbinds only while connected, then clears the flag so the handlers stop calling the
        // service.
        if (CheckingBoundServiceOfPlayerService) {
            unbindService(ServiceConnectionOfPlayerService);
            CheckingBoundServiceOfPlayerService = false;
        }
        Intent StopServiceOfStreamingSound = new Intent(this, PlayerStreamingService.class);
        // Stops the started service, so playback ends whenever this activity is destroyed.
        stopService(StopServiceOfStreamingSound);

    }

    /**
     * While arrowPointsDown, a tap only swaps the arrow to "up"; otherwise it expands the panel
     * and restores the expanded look.
     */
    public void arrow_down_collapse(View view){
        if (arrowPointsDown) {
            arrowPointsDown = false;
            arrowdown.setImageResource(R.drawable.up);
            arrowdown.startAnimation(FadeIn);
        }
            else {
            // Expanding restores the full-player look used after a row tap: the toolbar is hidden,
            // the second arrow is shown and the arrow points down again.
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            toolbar.setVisibility(View.GONE);
            arrowdown2.setVisibility(View.VISIBLE);
            arrowPointsDown = true;
            arrowdown2.startAnimation(FadeIn);
            arrowdown.setImageResource(R.drawable.down);
            arrowdown.startAnimation(FadeIn);
        }
    }

    /**
     * lyricsLayout is the R.id.lyrics view; these two handlers only hide and show it.
     */
    public void ClosingLyrics(View view){
        lyricsLayout.setVisibility(View.GONE);
    }

    public void OpeningLyrics(View view){
        lyricsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Collapses the panel only when it is expanded or anchored, but always leaves the arrow
     * pointing up with arrowPointsDown false.
     */
    public void arrow_down_collapse2(View view){
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                        || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            toolbar.setVisibility(View.VISIBLE);
            arrowdown2.setVisibility(View.GONE);
        }
        arrowPointsDown = false;
        arrowdown.setImageResource(R.drawable.up);
        arrowdown.startAnimation(FadeIn);
    }


    /**
     * Runs a UI setup step chosen by number. Only number 1 does anything; any other number is a
     * no-op.
     */
    class ExampleRunnable implements Runnable{

        int Method_Number;

        public ExampleRunnable(int method_Number) {
            this.Method_Number = method_Number;
        }

        @Override
        public void run() {
            if (Method_Number == 1){
                getSupportActionBar();
                // The three leading spaces pad the title away from the logo set below.
                getSupportActionBar().setTitle("   " + getApplicationContext().getString(R.string.Popular_Songs));
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setLogo(R.drawable.songel);
                getSupportActionBar().setDisplayUseLogoEnabled(true);
                // Every field set here is read later by onCreate, the click handler, the back
                // handling or the arrow handlers, so this step must run first.
                songList = findViewById(R.id.list_item);
                mLayout = findViewById(R.id.sliding_panel);
                songname = findViewById(R.id.songs_title);
                singername = findViewById(R.id.songs_artist_name);
                songname2 = findViewById(R.id.song_name);
                singername2 = findViewById(R.id.singer_name);
                FadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                arrowdown = findViewById(R.id.arrowdown);
                arrowdown2 = findViewById(R.id.arrowdown2);
                // The panel starts hidden with touch disabled, so only setPanelState calls in this
                // class ever move it.
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                mLayout.setTouchEnabled(false);
                mLayout.setDragView(8);
                lyricsLayout = findViewById(R.id.lyrics);
                toolbar = findViewById(R.id.toolbar_layout);
            }
        }
    }

}
