// Stand-in for the in-app update library (see InAppUpdateManager).
package eu.dkaratzas.android.inapp.update;

public class Constants {
    public enum UpdateMode {
        /**
         * The library also offers IMMEDIATE.
         */
        FLEXIBLE
    }
}
