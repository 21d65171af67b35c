// Stand-in for the in-app update library (see InAppUpdateManager): only a test's own call marks an
// update as downloaded.
package eu.dkaratzas.android.inapp.update;

public class InAppUpdateStatus {
    /**
     * This is a plain flag, not Play's install state.
     */
    private boolean downloaded;

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
