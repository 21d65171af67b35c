/*
 * Shows the album grid with a banner ad and checks for app updates. onCreate sets the layout and
 * starts a flexible in-app update check whose progress comes back through onInAppUpdateStatus. It
 * then initializes mobile ads, places an AdView in its container sized to the screen width, and
 * runs two operations through UIThreading. Op 1 styles the action bar, and op 2 builds the three
 * AlbumList entries and binds them to a two-column RecyclerView. RecycleViewAdapter handles taps
 * on a card.
 */
package songs.musicplayer.cybex.turkish;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;

import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import eu.dkaratzas.android.inapp.update.InAppUpdateStatus;

import java.util.ArrayList;
import java.util.List;

public class AlbumListActivity extends AppCompatActivity  implements InAppUpdateManager.InAppUpdateHandler {
    public static MediaPlayer MediaPlayerOfSound;
    /**
     * Only op 2 builds this list, and it hands the list to RecycleViewAdapter, which reads it by
     * position, so the list order decides each card's position.
     */
    private List<AlbumList> ListAlbums;
    FrameLayout adContainerView;
    AdView adView;
    private InAppUpdateManager inAppUpdateManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);

        /* Create an instance of the InAppUpdateManager */
        inAppUpdateManager = InAppUpdateManager.Builder(this, 101)
                .resumeUpdates(true) // Resume the update, if the update was stalled
                .mode(eu.dkaratzas.android.inapp.update.Constants.UpdateMode.FLEXIBLE)
                .snackBarAction("An Update has just been downloaded")
                .snackBarAction("RESTART")
                .handler(this);
        // handler(this) above sends results to onInAppUpdateStatus and onInAppUpdateError on this
        // activity.
        inAppUpdateManager.checkForAppUpdate();

        MobileAds.initialize(AlbumListActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Create the banner AdView inside its container and load a request.
        adContainerView = findViewById(R.id.ad_view_container);
        // setAdSize may be called only once on an AdView, so loadBanner must not run again on the
        // same view.
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adContainerView.addView(adView);
        loadBanner();

        // Each call runs its op on the UI thread, so op 1 runs before op 2.
        UIThreading(1);
        // Both calls come from onCreate, which is already on the UI thread, so runOnUiThread runs
        // each runnable at once and the grid is bound before onCreate returns.
        UIThreading(2);
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    private AdSize getAdSize(){
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Example: a display 1080 pixels wide at density 2.625 gives 1080 / 2.625 = 411.4, which
        // the cast truncates to an ad width of 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    public void onInAppUpdateError(int code, Throwable error) {

    }

    @Override
    public void onInAppUpdateStatus(InAppUpdateStatus status) {
        // Only the downloaded state is handled and other statuses are ignored. The indefinite
        // snackbar stays until the user taps RESTART, which calls completeUpdate.
        if (status.isDownloaded()) {
            Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(R.id.content), "An Update Has Just Been Downloaded", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RESTART", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inAppUpdateManager.completeUpdate();
                }
            });
            snackbar.show();
        }

    }


    /**
     * Wraps op in an ExampleRunnable for runOnUiThread, which runs it immediately when called on
     * the UI thread and otherwise queues it.
     */
    public void UIThreading( final  int op) {
        ExampleRunnable runnable = new ExampleRunnable(op);
        runOnUiThread(runnable);
    }
    /**
     * As an inner class it reaches the activity's action bar, views and ListAlbums. Operation
     * values 1 and 2 select the two setup steps, and any other value does nothing.
     */
    class ExampleRunnable implements Runnable {
        int Operation;
        public ExampleRunnable(int op) {
            Operation = op;
        }
        @Override
        public void run() {
            if(Operation == 1) {
                getSupportActionBar();
                // The theme must provide an action bar, because getSupportActionBar returns null
                // otherwise and these calls throw. The three spaces put a gap between the logo and
                // the title.
                getSupportActionBar().setTitle("   " + getApplicationContext().getString(R.string.album_list));
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setLogo(R.drawable.album);
                getSupportActionBar().setDisplayUseLogoEnabled(true);
            }
            if(Operation == 2) {
                ListAlbums = new ArrayList<>();
                ListAlbums.add(new AlbumList(getApplicationContext().getString(R.string.turkish_song_2020), R.drawable.one));
                ListAlbums.add(new AlbumList(getApplicationContext().getString(R.string.turkish_song_2019), R.drawable.two));
                ListAlbums.add(new AlbumList(getApplicationContext().getString(R.string.turkish_song_20298), R.drawable.three));

                RecyclerView recyclerView = findViewById(R.id.recyclerview_id);
                RecycleViewAdapter recycleViewAdapter = new RecycleViewAdapter(AlbumListActivity.this, ListAlbums);
                // With two columns, the three albums fill one full row and one card of a second
                // row.
                recyclerView.setLayoutManager(new GridLayoutManager(AlbumListActivity.this, 2));
                recyclerView.setAdapter(recycleViewAdapter);

            }
        }
    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
