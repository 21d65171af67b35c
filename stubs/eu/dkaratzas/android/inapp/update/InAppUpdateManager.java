// Stand-in for the in-app update library eu.dkaratzas:android-inapp-update, which no registry here
// serves; the app store behind it is not rebuilt. Its check answers through the handler that no
// update has been downloaded.
package eu.dkaratzas.android.inapp.update;

import android.app.Activity;

public class InAppUpdateManager {
    private final Activity activity;
    private InAppUpdateHandler handler;

    private InAppUpdateManager(Activity activity) {
        this.activity = activity;
    }

    public static InAppUpdateManager Builder(Activity activity, int requestCode) {
        return new InAppUpdateManager(activity);
    }

    /**
     * The argument is ignored here, as are those of mode and snackBarAction.
     */
    public InAppUpdateManager resumeUpdates(boolean resumeUpdates) {
        return this;
    }

    public InAppUpdateManager mode(Constants.UpdateMode mode) {
        return this;
    }

    public InAppUpdateManager snackBarAction(String snackBarAction) {
        return this;
    }

    public InAppUpdateManager handler(InAppUpdateHandler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * Answers at once with a not-downloaded status, without querying Google Play as the library
     * does.
     */
    public void checkForAppUpdate() {
        handler.onInAppUpdateStatus(new InAppUpdateStatus());
    }

    /**
     * Completing a flexible update restarts the app; with no store to install from, the activity
     * is only restarted.
     */
    public void completeUpdate() {
        activity.recreate();
    }

    public interface InAppUpdateHandler {
        void onInAppUpdateError(int code, Throwable error);

        void onInAppUpdateStatus(InAppUpdateStatus status);
    }
}
