// Replacement for the splash screen library gr.net.maroulis:EasySplashScreen, which no registry
// here serves, written from MainActivity's calls: a view with a background colour, a logo and a
// footer text. MainActivity names no target activity, so the timeout opens nothing.
package gr.net.maroulis.library;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class EasySplashScreen {
    private final AppCompatActivity activity;
    private final ImageView logo;
    private final TextView footerTextView;
    private int backgroundColor;

    public EasySplashScreen(AppCompatActivity activity) {
        this.activity = activity;
        logo = new ImageView(activity);
        footerTextView = new TextView(activity);
    }

    public EasySplashScreen withFullScreen() {
        activity.getSupportActionBar().hide();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return this;
    }

    /**
     * The value is dropped, and no timer is started.
     */
    public EasySplashScreen withSplashTimeOut(int splashTimeOut) {
        return this;
    }

    public EasySplashScreen withBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public EasySplashScreen withFooterText(String footerText) {
        footerTextView.setText(footerText);
        return this;
    }

    public EasySplashScreen withLogo(int logoResource) {
        logo.setImageResource(logoResource);
        return this;
    }

    public TextView getFooterTextView() {
        return footerTextView;
    }

    /**
     * The view is built in code with only a logo and footer, unlike the library's layout with
     * header and logo texts.
     */
    public View create() {
        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundColor(backgroundColor);
        view.addView(logo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        footerTextView.setPadding(0, 0, 0, 48);
        view.addView(footerTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        return view;
    }
}
