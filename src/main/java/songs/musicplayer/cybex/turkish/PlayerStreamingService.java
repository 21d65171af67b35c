/*
 * Plays the app's bundled raw-resource tracks in a started and bound foreground service, using the
 * MediaPlayer kept in a static field of AlbumListActivity and writing straight into
 * MusicActivity's static views. Start intents bring either a track list with a start index or a
 * previous, play or next action from the notification. Next and previous first step the activity's
 * title index, then NextSound or PreviousSound step the service's own track index, optionally
 * through a shuffled permutation. PlayStreamOfSound replaces and prepares the player, onPrepared
 * starts it after audio focus, and ChangeSeekBar ticks until playback stops.
 */
package songs.musicplayer.cybex.turkish;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import static songs.musicplayer.cybex.turkish.DeclarationMusicPlayer.SizeItem1;
import static songs.musicplayer.cybex.turkish.DeclarationMusicPlayer.SizeItem2;
import static songs.musicplayer.cybex.turkish.DeclarationMusicPlayer.SizeItem3;
import static songs.musicplayer.cybex.turkish.DeclarationMusicPlayer.Songs1;
import static songs.musicplayer.cybex.turkish.DeclarationMusicPlayer.Songs2;
import static songs.musicplayer.cybex.turkish.DeclarationMusicPlayer.Songs3;

public class PlayerStreamingService extends Service {
    /**
     * Passed to requestAudioFocus in getAudioFocusAndPlay; its body is empty, so losing or
     * regaining focus never pauses, ducks or resumes playback.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
        }
    };
    /**
     * Static so the last built notification stays reachable outside the instance; notification
     * holds the Android O and later build, NotificationForPlayerSystem the build for older
     * platforms, each set by ShowNotification.
     */
    public static Notification notification, NotificationForPlayerSystem;
    /**
     * Large notification image chosen by album in ShowNotification; for an album number other than
     * 0, 1 or 2 it keeps the previous bitmap, which is null before any was set.
     */
    Bitmap icon;
    /**
     * Returned from onBind so a bound client in the same process reaches this instance through
     * MyBinder.getService.
     */
    private final IBinder myBinder = new MyBinder();
    private AudioManager am;
    /**
     * Position in UrlsOfSounds, or in the PositionOfUrlSound permutation while shuffling;
     * NextSound and PreviousSound keep it within 0 to length minus 1 by wrapping.
     */
    private int NumberOfSound = 0;
    /**
     * Raw resource ids of the tracks, taken from the UrlOfSound extra; null until a start intent
     * carries one, and NextSound, PreviousSound and ShuffleSound read its length, so those need it
     * set first.
     */
    private int UrlsOfSounds[] = null;
    /**
     * Created when the service is constructed, so it posts to that thread's looper, the main
     * thread for a service, which lets ChangeSeekBar touch views from its ticks.
     */
    private Handler MainHandlerOfSeekBar = new Handler();
    /**
     * Holds the most recently posted seek bar tick, so onDestroy can cancel the one still pending.
     */
    private Runnable RunnableOfSeekBar = null;
    /**
     * Set true once playback has started. Nothing sets it back to false.
     */
    private Boolean CheckForSeekBarEntry = false;
    /**
     * Duration of the current track in milliseconds, set in PlayOfSoundPlayer and used for the
     * remaining time label.
     */
    private int totalTime = 0;
    /**
     * Toggled by RepeatSound and cleared by onCompletion after its single replay.
     */
    private Boolean CheckingRepeatSong = false;
    private Boolean CheckingShufflingSong = false;
    /**
     * Random permutation of indexes into UrlsOfSounds built by ShuffleSound; NumberOfSound walks
     * it in order, so each track plays once per round through the list.
     */
    private ArrayList<Integer> PositionOfUrlSound = null;

    /**
     * The MediaPlayer lives in a static field on AlbumListActivity, so the activities and this
     * service share one instance. That is why every method here goes through that field. A player
     * left there by an earlier instance of this service is released before it is replaced.
     */
    public PlayerStreamingService() {

        if (AlbumListActivity.MediaPlayerOfSound != null) {
            AlbumListActivity.MediaPlayerOfSound.release();
        }
        AlbumListActivity.MediaPlayerOfSound = new MediaPlayer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    /**
     * Stopping the service, as MusicActivity does when it is destroyed, ends playback. The seek bar
     * loop ends with it: its next tick would read the reset player, and the error that raises ends
     * in onCompletion, which would start the next track.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MainHandlerOfSeekBar.removeCallbacks(RunnableOfSeekBar);
        ResetAll();
    }

    /**
     * Local binder: getService hands back this instance itself, so a client in the same process
     * can call its public methods such as ToggleOfSoundPlayer, RepeatSound and ShuffleSound
     * directly.
     */
    public class MyBinder extends Binder {
        PlayerStreamingService getService() {
            return PlayerStreamingService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start intent carrying a track list replaces the list and the start index and begins
        // preparing that track at once; the action checks below still run on the same intent.
        // Example: ids [a, b, c] with index 1 prepare b.
        if (intent.getIntArrayExtra("UrlOfSound") != null) {
            UrlsOfSounds = intent.getIntArrayExtra("UrlOfSound");
            NumberOfSound = intent.getIntExtra("NumberOfChoosingCurrentSound", 0);
            PlayStreamOfSound(UrlsOfSounds[NumberOfSound], true);
        }
        // With this action nothing happens here beyond the track start above.
        if (intent.getAction().equals(Constants.ACTION.STARTFOREGROUND_ACTION)) {
        }
        if (intent.getAction().equals(Constants.ACTION.PLAY_ACTION)) {
            // PlayStreamOfSound disables the play button until the new track is prepared, so a
            // press from the notification in that window only shows a toast instead of toggling a
            // player that is not ready.
            if (MusicActivity.PlayPauseButton.isEnabled()) {
                // PlayOfSoundPlayer enables the bar again only if playback actually starts; after
                // a pause it stays disabled.
                MusicActivity.seekBar.setEnabled(false);
                ToggleOfSoundPlayer();
            } else {
                Toast.makeText(this, "Waiting we are fetching your music", Toast.LENGTH_SHORT).show();
            }
        }
        // Next keeps two indexes: MusicActivity.NumberOfChoosingSound picks the title for the
        // activity labels and the notification, while NextSound moves NumberOfSound in the track
        // list. Each album block wraps the title index, e.g. with SizeItem1 of 10, index 9 becomes
        // 0 and index 4 becomes 5; an index already past the album's size leaves the labels as
        // they were.
        if (intent.getAction().equals(Constants.ACTION.NEXT_ACTION)) {
            // Album 0 takes titles from Songs1 and the turkish_song_2020 string; songname3 and
            // singername3 are the plain copies that ShowNotification reads.
            if (MusicActivity.AlbumNumber == 0) {
                if (MusicActivity.NumberOfChoosingSound <= SizeItem1 - 1) {
                    if (MusicActivity.NumberOfChoosingSound == SizeItem1 - 1) {
                        MusicActivity.NumberOfChoosingSound = 0;
                        MusicActivity.songname.setText(Songs1[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                        MusicActivity.songname2.setText(Songs1[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername2.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                        MusicActivity.songname3 = Songs1[MusicActivity.NumberOfChoosingSound];
                        MusicActivity.singername3 = getApplicationContext().getString(R.string.turkish_song_2020);

                    } else {
                        MusicActivity.NumberOfChoosingSound++;

                        MusicActivity.songname.setText(Songs1[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                        MusicActivity.songname2.setText(Songs1[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername2.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                        MusicActivity.songname3 = Songs1[MusicActivity.NumberOfChoosingSound];
                        MusicActivity.singername3 = getApplicationContext().getString(R.string.turkish_song_2020);
                    }
                }
            }
            // Album 1 uses Songs2, SizeItem2 and the turkish_song_2019 string, otherwise as album
            // 0.
            if (MusicActivity.AlbumNumber == 1) {
                if (MusicActivity.NumberOfChoosingSound <= SizeItem2 - 1) {
                    if (MusicActivity.NumberOfChoosingSound == SizeItem2 - 1) {
                        MusicActivity.NumberOfChoosingSound = 0;
                        MusicActivity.songname.setText(Songs2[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                        MusicActivity.songname2.setText(Songs2[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername2.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                        MusicActivity.songname3 = Songs2[MusicActivity.NumberOfChoosingSound];
                        MusicActivity.singername3 = getApplicationContext().getString(R.string.turkish_song_2019);
                    } else {
                        MusicActivity.NumberOfChoosingSound++;

                        MusicActivity.songname.setText(Songs2[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                        MusicActivity.songname2.setText(Songs2[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername2.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                        MusicActivity.songname3 = Songs2[MusicActivity.NumberOfChoosingSound];
                        MusicActivity.singername3 = getApplicationContext().getString(R.string.turkish_song_2019);
                    }
                }
            }
            // Album 2 uses Songs3, SizeItem3 and the turkish_song_20298 string, otherwise as album
            // 0.
            if (MusicActivity.AlbumNumber == 2) {
                if (MusicActivity.NumberOfChoosingSound <= SizeItem3 - 1) {
                    if (MusicActivity.NumberOfChoosingSound == SizeItem3 - 1) {
                        MusicActivity.NumberOfChoosingSound = 0;
                        MusicActivity.songname.setText(Songs3[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                        MusicActivity.songname2.setText(Songs3[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername2.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                        MusicActivity.songname3 = Songs3[MusicActivity.NumberOfChoosingSound];
                        MusicActivity.singername3 = getApplicationContext().getString(R.string.turkish_song_20298);
                    } else {
                        MusicActivity.NumberOfChoosingSound++;

                        MusicActivity.songname.setText(Songs3[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                        MusicActivity.songname2.setText(Songs3[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername2.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                        MusicActivity.songname3 = Songs3[MusicActivity.NumberOfChoosingSound];
                        MusicActivity.singername3 = getApplicationContext().getString(R.string.turkish_song_20298);
                    }
                }
            }
            // NextSound runs after the labels so that, while shuffling, ShowShuffledTitle
            // overwrites the album-order title with the one that plays; ShowNotification then
            // rebuilds the notification with the final title and the new player's state.
            NextSound();
            ShowNotification();

        }
        // Previous mirrors next: the title index wraps from 0 to the album's last entry, e.g. with
        // SizeItem2 of 8, index 0 becomes 7 and index 3 becomes 2, and an index outside 0 to size
        // minus 1 leaves the labels unchanged; PreviousSound then steps the track index back.
        if (intent.getAction().equals(Constants.ACTION.PREV_ACTION)) {
            if (MusicActivity.AlbumNumber == 0) {
                if (MusicActivity.NumberOfChoosingSound <= SizeItem1 - 1 && MusicActivity.NumberOfChoosingSound >= 0) {
                    if (MusicActivity.NumberOfChoosingSound == 0) {
                        MusicActivity.NumberOfChoosingSound = SizeItem1 - 1;
                        MusicActivity.songname.setText(Songs1[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                        MusicActivity.songname2.setText(Songs1[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername2.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                        MusicActivity.songname3 = Songs1[MusicActivity.NumberOfChoosingSound];
                        MusicActivity.singername3 = getApplicationContext().getString(R.string.turkish_song_2020);
                    } else {
                        MusicActivity.NumberOfChoosingSound--;

                        MusicActivity.songname.setText(Songs1[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                        MusicActivity.songname2.setText(Songs1[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername2.setText(getApplicationContext().getString(R.string.turkish_song_2020));
                        MusicActivity.songname3 = Songs1[MusicActivity.NumberOfChoosingSound];
                        MusicActivity.singername3 = getApplicationContext().getString(R.string.turkish_song_2020);
                    }
                }
            }
            if (MusicActivity.AlbumNumber == 1) {
                if (MusicActivity.NumberOfChoosingSound <= SizeItem2 - 1 && MusicActivity.NumberOfChoosingSound >= 0) {
                    if (MusicActivity.NumberOfChoosingSound == 0) {
                        MusicActivity.NumberOfChoosingSound = SizeItem2 - 1;
                        MusicActivity.songname.setText(Songs2[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                        MusicActivity.songname2.setText(Songs2[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername2.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                        MusicActivity.songname3 = Songs2[MusicActivity.NumberOfChoosingSound];
                        MusicActivity.singername3 = getApplicationContext().getString(R.string.turkish_song_2019);

                    } else {
                        MusicActivity.NumberOfChoosingSound--;

                        MusicActivity.songname.setText(Songs2[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                        MusicActivity.songname2.setText(Songs2[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername2.setText(getApplicationContext().getString(R.string.turkish_song_2019));
                        MusicActivity.songname3 = Songs2[MusicActivity.NumberOfChoosingSound];
                        MusicActivity.singername3 = getApplicationContext().getString(R.string.turkish_song_2019);
                    }
                }
            }
            if (MusicActivity.AlbumNumber == 2) {
                if (MusicActivity.NumberOfChoosingSound <= SizeItem3 - 1 && MusicActivity.NumberOfChoosingSound >= 0) {
                    if (MusicActivity.NumberOfChoosingSound == 0) {
                        MusicActivity.NumberOfChoosingSound = SizeItem3 - 1;
                        MusicActivity.songname.setText(Songs3[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                        MusicActivity.songname2.setText(Songs3[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername2.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                        MusicActivity.songname3 = Songs3[MusicActivity.NumberOfChoosingSound];
                        MusicActivity.singername3 = getApplicationContext().getString(R.string.turkish_song_20298);
                    } else {
                        MusicActivity.NumberOfChoosingSound--;

                        MusicActivity.songname.setText(Songs3[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                        MusicActivity.songname2.setText(Songs3[MusicActivity.NumberOfChoosingSound]);
                        MusicActivity.singername2.setText(getApplicationContext().getString(R.string.turkish_song_20298));
                        MusicActivity.songname3 = Songs3[MusicActivity.NumberOfChoosingSound];
                        MusicActivity.singername3 = getApplicationContext().getString(R.string.turkish_song_20298);
                    }
                }
            }
            PreviousSound();
            ShowNotification();

        }

        // If the process is killed, the system does not recreate the service, so playback is not
        // resumed on its own.
        return START_NOT_STICKY;
    }

    /**
     * Rebuilds the whole media notification from the current state and posts it through
     * startForeground, which keeps the service in the foreground and replaces the earlier
     * notification with the same id; it runs on each state change so the title and the play or
     * pause button stay current.
     */
    private void ShowNotification() {
        Intent notificationIntent = new Intent(this, MusicActivity.class);
        notificationIntent.setAction(Constants.ACTION.STARTFOREGROUND_ACTION);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 and no flags; the three service intents below still give distinct
        // PendingIntents because their actions differ, and each press comes back to
        // onStartCommand.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        Intent previousIntent = new Intent(this, PlayerStreamingService.class);
        previousIntent.setAction(Constants.ACTION.PREV_ACTION);
        PendingIntent ppreviousIntent = PendingIntent.getService(this, 0,
                previousIntent, 0);

        Intent playIntent = new Intent(this, PlayerStreamingService.class);
        playIntent.setAction(Constants.ACTION.PLAY_ACTION);
        PendingIntent pplayIntent = PendingIntent.getService(this, 0,
                playIntent, 0);

        Intent nextIntent = new Intent(this, PlayerStreamingService.class);
        nextIntent.setAction(Constants.ACTION.NEXT_ACTION);
        PendingIntent pnextIntent = PendingIntent.getService(this, 0,
                nextIntent, 0);

        int TogglePlayIcon;
        String TogglePlayTitle;
        // The middle button reflects the player's state at build time, Pause while playing and
        // Play otherwise; both send PLAY_ACTION, which toggles.
        if (AlbumListActivity.MediaPlayerOfSound.isPlaying()) {
            TogglePlayIcon = R.drawable.pause;
            TogglePlayTitle = "Pause";
        } else {
            TogglePlayIcon = R.drawable.play;
            TogglePlayTitle = "Play";
        }
        if (MusicActivity.AlbumNumber == 0) {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.one);
        }
        if (MusicActivity.AlbumNumber == 1) {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.two);
        }
        if (MusicActivity.AlbumNumber == 2) {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.three);
        }
        // Android O and later need a channel before posting; calling createNotificationChannel
        // with an id that already exists does not add a second channel, so this can run on every
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel("songs.musicplayer.cybex.turkish", "My Background Service",
                    NotificationManager.IMPORTANCE_LOW);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
            // setOngoing keeps the user from swiping it away; the actions appear in the order
            // previous, play or pause, next.
            notification = new NotificationCompat.Builder(this, "songs.musicplayer.cybex.turkish")
                    .setOngoing(true)
                    .setContentTitle(MusicActivity.songname3)
                    .setTicker("playing music")
                    .setContentText(MusicActivity.singername3)
                    .setSmallIcon(R.drawable.ic_launcher_background)
                    .setContentIntent(pendingIntent)
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
                    .setGroup("My group")
                    .setLargeIcon(icon)
                    .addAction(R.drawable.back, "Previous",
                            ppreviousIntent)
                    .addAction(TogglePlayIcon, TogglePlayTitle, pplayIntent)
                    .addAction(R.drawable.next, "NEXT",
                            pnextIntent)
                    .build();
            startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, notification);
        } else {
            // Before Android O the compat builder ignores the channel id, so no channel is created
            // on this path.
            NotificationForPlayerSystem = new NotificationCompat.Builder(this, "ServiceChannelIdForNotification")
                    .setContentTitle(MusicActivity.songname3)
                    .setTicker("playing music")
                    .setContentText(MusicActivity.singername3)
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
                    .setGroup("My group")
                    .setSmallIcon(R.drawable.ic_launcher_background)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(icon)
                    .addAction(R.drawable.back, "Previous",
                            ppreviousIntent)
                    .addAction(TogglePlayIcon, TogglePlayTitle, pplayIntent)
                    .addAction(R.drawable.next, "NEXT",
                            pnextIntent)
                    .build();
            startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, NotificationForPlayerSystem);
        }
    }

    /**
     * Starts the track with the given raw resource id: locks the seek bar and play button, drops
     * the old player, then prepares a new one asynchronously. Playback begins only in onPrepared
     * through PlayOfSoundPlayer, so callers return before the track starts.
     */
    private void PlayStreamOfSound(int UrlSound, Boolean PlayingFirstSound) {

        MusicActivity.seekBar.setEnabled(false);
        MusicActivity.PlayPauseButton.setEnabled(false);
        // Built while the old player still exists, so its button shows that player's state until a
        // later rebuild.
        ShowNotification();
        // Either way the previous player is stopped, released and nulled, and the static field is
        // replaced by the player created below.
        if (AlbumListActivity.MediaPlayerOfSound != null && PlayingFirstSound) {
            AlbumListActivity.MediaPlayerOfSound.stop();
            AlbumListActivity.MediaPlayerOfSound.release();
            AlbumListActivity.MediaPlayerOfSound = null;
        } else if (AlbumListActivity.MediaPlayerOfSound != null && !PlayingFirstSound) {
            AlbumListActivity.MediaPlayerOfSound.stop();
            AlbumListActivity.MediaPlayerOfSound.release();
            AlbumListActivity.MediaPlayerOfSound = null;
        }
        // The int passed in is a raw resource id, not a URL. The new player gets it as its data
        // source unprepared, so that prepareAsync below prepares it once and onPrepared starts it.
        // Listeners are attached only after the old player has been stopped and dropped above.
        AlbumListActivity.MediaPlayerOfSound = new MediaPlayer();
        try {
            AlbumListActivity.MediaPlayerOfSound.setDataSource(getApplicationContext(),
                    Uri.parse("android.resource://" + getPackageName() + "/" + UrlSound));
            AlbumListActivity.MediaPlayerOfSound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Prepared: the play button works again; the seek bar waits for
                    // PlayOfSoundPlayer, which enables it only once playback has started.
                    MusicActivity.PlayPauseButton.setEnabled(true);

                    PlayOfSoundPlayer();
                }
            });
            AlbumListActivity.MediaPlayerOfSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion with repeat on, the same track plays once more. The repeat
                    // flag and its button are then cleared, so repeat applies to a single replay
                    // only. Otherwise playback, the labels and the notification advance as the
                    // next action does.
                    ShowNotification();
                    if (CheckingRepeatSong) {
                        flipPlayPauseButton(false);
                        // While shuffling, the replay reads the permutation at the same position,
                        // so it is the track that just ended.
                        PlayStreamOfSound(CheckingShufflingSong ? UrlsOfSounds[PositionOfUrlSound.get(NumberOfSound)]
                                : UrlsOfSounds[NumberOfSound], false);
                        flipRepeatButton(false);
                        CheckingRepeatSong = false;
                    } else {
                        // The Intent(String) constructor sets NEXT_ACTION as the action, so this
                        // takes the same path as the notification's next button, labels included.
                        onStartCommand(new Intent(Constants.ACTION.NEXT_ACTION), 0, 0);
                    }

                }
            });
            // Preparation runs in the background and onPrepared is called on the looper of the
            // thread that created the player; if an exception is thrown above, its stack trace is
            // only printed, the track never starts and the play button stays disabled.
            AlbumListActivity.MediaPlayerOfSound.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports the play state through a local broadcast with action ChangingOfPlayButton and a
     * boolean isPlaying extra; such broadcasts stay inside the app, and the service never changes
     * that button's image itself.
     */
    private void flipPlayPauseButton(Boolean CheckingForPlaying) {
        Intent ChangingOfPlayButton = new Intent("ChangingOfPlayButton");
        ChangingOfPlayButton.putExtra("isPlaying", CheckingForPlaying);
        LocalBroadcastManager.getInstance(this).
                sendBroadcast(ChangingOfPlayButton);
    }

    /**
     * Starts or resumes the prepared player and wires the seek bar to it; called from onPrepared
     * and from ToggleOfSoundPlayer, so each call sets a new seek bar listener in place of the
     * previous one.
     */
    private void PlayOfSoundPlayer() {
        if (AlbumListActivity.MediaPlayerOfSound != null) {
            // getDuration is in milliseconds, so the seek bar range and progress are milliseconds
            // too and progress maps straight to seekTo.
            totalTime = AlbumListActivity.MediaPlayerOfSound.getDuration();
            MusicActivity.seekBar.setMax(AlbumListActivity.MediaPlayerOfSound.getDuration());
            getAudioFocusAndPlay();
            ShowNotification();
            // isPlaying is false here when focus was refused, and then the seek bar stays
            // disabled.
            if (AlbumListActivity.MediaPlayerOfSound.isPlaying()) {
                CheckForSeekBarEntry = true;
                MusicActivity.seekBar.setEnabled(true);
            }

            MusicActivity.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only the user's drags seek; setProgress calls from ChangeSeekBar arrive with
                    // fromUser false, so the ticker never seeks the player to where it already is.
                    if (fromUser && CheckForSeekBarEntry) {
                        AlbumListActivity.MediaPlayerOfSound.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Starts the ticker; if the player is not playing it sets the progress once and stops.
            ChangeSeekBar();
            flipPlayPauseButton(true);
        }

    }

    /**
     * Pauses in place; ChangeSeekBar sees isPlaying false on its next tick and stops reposting
     * itself.
     */
    private void PauseOfSoundPlayer() {
        if (AlbumListActivity.MediaPlayerOfSound != null) {
            AlbumListActivity.MediaPlayerOfSound.pause();
            ShowNotification();
            flipPlayPauseButton(false);
        }
    }

    /**
     * Reached from the PLAY action; the branch follows the player's own state at the call, so no
     * separate flag tracks play versus pause.
     */
    public void ToggleOfSoundPlayer() {
        if (AlbumListActivity.MediaPlayerOfSound != null) {
            if (AlbumListActivity.MediaPlayerOfSound.isPlaying()) {
                PauseOfSoundPlayer();
            } else {
                PlayOfSoundPlayer();
            }
        }
    }

    /**
     * Seek bar ticker: sets the progress and the elapsed and remaining labels, and reposts itself
     * every 10 ms only while playing, so the loop ends by itself after a pause or completion.
     * Example: at 65000 ms of a 200000 ms track the labels read 1:05 and -2:15.
     */
    public void ChangeSeekBar() {
        MusicActivity.seekBar.setProgress(AlbumListActivity.MediaPlayerOfSound.getCurrentPosition());
        if (AlbumListActivity.MediaPlayerOfSound.isPlaying()) {
            int currentPosition = AlbumListActivity.MediaPlayerOfSound.getCurrentPosition();
            String elapsedTime = createTimeLabel(currentPosition);
            MusicActivity.elapsedTimeLabel.setText(elapsedTime);
            String remainingTime = createTimeLabel(totalTime - currentPosition);
            MusicActivity.remainingTimeLabel.setText("-" + remainingTime);
            // A new Runnable per tick is stored in the field so onDestroy can cancel whichever
            // tick is pending.
            RunnableOfSeekBar = new Runnable() {
                @Override
                public void run() {
                    ChangeSeekBar();
                }
            };
            MainHandlerOfSeekBar.postDelayed(RunnableOfSeekBar, 10);
        }

    }

    /**
     * Formats milliseconds as minutes, a colon and two-digit seconds, dropping any remainder below
     * a second: for 125400 ms min is 2 and sec is 5, giving 2:05. Minutes are not padded and have
     * no upper limit, so 3600000 gives 60:00.
     */
    public String createTimeLabel(int time) {
        String timeLabel;
        int min = time / 1000 / 60;
        int sec = time / 1000 % 60;
        timeLabel = min + ":";
        // Pads single-digit seconds, so 5 seconds show as 05 rather than 5.
        if (sec < 10) timeLabel += "0";
        timeLabel += sec;
        return timeLabel;
    }

    /**
     * Same local broadcast pattern as flipPlayPauseButton, with action ChangingOfRepeatButton and
     * a boolean CheckingForRepeating extra; onCompletion sends false after its single replay.
     */
    private void flipRepeatButton(Boolean CheckingForRepeating) {
        Intent ChangingOfRepeatButton = new Intent("ChangingOfRepeatButton");
        ChangingOfRepeatButton.putExtra("CheckingForRepeating", CheckingForRepeating);
        LocalBroadcastManager.getInstance(this).
                sendBroadcast(ChangingOfRepeatButton);
    }

    /**
     * Flips the repeat flag; onCompletion reads it when the current track ends.
     */
    public void RepeatSound() {
        if (CheckingRepeatSong) {
            CheckingRepeatSong = false;
        } else {
            CheckingRepeatSong = true;
        }
    }


    /**
     * Turning shuffle on builds a fresh random permutation of 0 to UrlsOfSounds.length minus 1,
     * e.g. [2, 0, 1] for three tracks, and leaves NumberOfSound as it is, so the next step plays
     * the track at the next position of the permutation. Turning it off keeps the list but stops
     * reading it. It needs UrlsOfSounds set by a start intent first.
     */
    public void ShuffleSound() {
        if (CheckingShufflingSong) {
            CheckingShufflingSong = false;
        } else {
            PositionOfUrlSound = null;
            PositionOfUrlSound = new ArrayList<>();
            for (int i = 0; i < UrlsOfSounds.length; i++) {
                PositionOfUrlSound.add(i);
            }
            Collections.shuffle(PositionOfUrlSound);
            CheckingShufflingSong = true;
        }

    }

    public void NextSound() {
        // Wraps at the end: with 5 tracks index 4 goes to 0, any lower index goes up by one.
        if (NumberOfSound + 1 < UrlsOfSounds.length) {
            NumberOfSound++;
        } else {
            NumberOfSound = 0;
        }
        // The button shows the paused state until PlayOfSoundPlayer, run from onPrepared,
        // broadcasts true.
        flipPlayPauseButton(false);
        if (CheckingShufflingSong) {
            // While shuffling the index picks a position in the permutation: with [2, 0, 1] and
            // NumberOfSound 1, track 0 plays.
            ShowShuffledTitle(PositionOfUrlSound.get(NumberOfSound));
            PlayStreamOfSound(UrlsOfSounds[PositionOfUrlSound.get(NumberOfSound)], false);
        } else {
            PlayStreamOfSound(UrlsOfSounds[NumberOfSound], false);

        }

    }

    public void PreviousSound() {
        // Wraps at the start: with 5 tracks index 0 goes to 4, any higher index goes down by one.
        if (NumberOfSound > 0) {
            NumberOfSound--;
        } else {
            NumberOfSound = UrlsOfSounds.length - 1;
        }
        flipPlayPauseButton(false);
        // As in NextSound, the shuffled path goes through the permutation, so the track that plays
        // is the previous position in the shuffled order.
        if (CheckingShufflingSong) {
            ShowShuffledTitle(PositionOfUrlSound.get(NumberOfSound));
            PlayStreamOfSound(UrlsOfSounds[PositionOfUrlSound.get(NumberOfSound)], false);
        } else {
            PlayStreamOfSound(UrlsOfSounds[NumberOfSound], false);
        }
    }

    /**
     * While shuffling, the titles name the track that plays rather than the one that the album
     * order reached, which the caller has already shown. The singer stays the album's. A track past
     * the album's titles gets the last one, as album 3's last row plays index 13.
     */
    private void ShowShuffledTitle(int NumberOfPlayingSound) {
        // Any album number other than 0 or 1 takes album 2's titles and size.
        String[] Titles = MusicActivity.AlbumNumber == 0 ? Songs1 : MusicActivity.AlbumNumber == 1 ? Songs2 : Songs3;
        int SizeItem = MusicActivity.AlbumNumber == 0 ? SizeItem1 : MusicActivity.AlbumNumber == 1 ? SizeItem2 : SizeItem3;
        MusicActivity.songname3 = Titles[Math.min(NumberOfPlayingSound, SizeItem - 1)];
        MusicActivity.songname.setText(MusicActivity.songname3);
        MusicActivity.songname2.setText(MusicActivity.songname3);
    }

    /**
     * Pauses, then resets the shared player to its idle state without releasing it; it needs a new
     * data source and preparation before it can play again.
     */
    public void ResetAll() {
        AlbumListActivity.MediaPlayerOfSound.pause();
        AlbumListActivity.MediaPlayerOfSound.reset();
    }

    /**
     * Starts playback only when focus is granted for the music stream; otherwise the player stays
     * as it was and the method returns without notice. The AudioManager is fetched again on each
     * call and kept in am.
     */
    public void getAudioFocusAndPlay() {
        am = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        int result = am.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            AlbumListActivity.MediaPlayerOfSound.start();
        }
    }
}
