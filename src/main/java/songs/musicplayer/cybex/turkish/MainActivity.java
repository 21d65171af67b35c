/*
 * Shows a timed splash page while an interstitial ad loads, then opens AlbumListActivity. After
 * 4000 ms a handler shows the ad if it has loaded, or otherwise goes straight on. When a shown ad
 * is closed, its listener makes the same move. Both paths call finish, so Back from the album list
 * does not return to the splash.
 */
package songs.musicplayer.cybex.turkish;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import gr.net.maroulis.library.EasySplashScreen;

public class MainActivity extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Loading starts here, so the ad has the splash's 4000 ms to arrive, and if it has not
        // loaded by then it is never shown.
        interstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);


            // The splash view has no target activity of its own: only the handler below, after
            // 4000 ms, or the closed ad opens AlbumListActivity.
            EasySplashScreen config = new EasySplashScreen(MainActivity.this)
                .withFullScreen()
                .withSplashTimeOut(4000)
                .withBackgroundColor(Color.parseColor("#FFFFFF"))
                .withFooterText("© 2020-2021 Example Studio All Rights Reserved")
                .withLogo(R.drawable.splash_screen_logo);
        Typeface font;
        font = Typeface.createFromAsset(getAssets(), "Comfortaa-Bold.ttf");
        config.getFooterTextView().setTypeface(font);
        config.getFooterTextView().setTextColor(Color.parseColor("#212121"));
        View view = config.create();
        // Replaces the activity_main view set above with the splash view the library built.
        setContentView(view);

        // The listener is set before the 4000 ms handler can call show, so closing the ad always
        // leads on to the album list.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                startActivity(new Intent(getApplicationContext(), AlbumListActivity.class));
                finish();
            }
        });
        // A Handler made in onCreate posts to the main thread, so the ad check and the activity
        // start run on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), AlbumListActivity.class));
                    finish();
                }
            }
        }, 4000);

    }
}
