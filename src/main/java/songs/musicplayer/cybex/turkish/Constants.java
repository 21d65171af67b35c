/*
 * Shared identifiers: a notification ID for the foreground service, and intent action strings
 * prefixed with the app package so they don't clash with other apps' actions.
 */
package songs.musicplayer.cybex.turkish;

public class Constants {
    public interface NOTIFICATION_ID{
        int FOREGROUND_SERVICE = 101;
    }
    public interface ACTION{
        String STARTFOREGROUND_ACTION = "songs.musicplayer.cybex.turkish.action.startforeground";
        String PREV_ACTION = "songs.musicplayer.cybex.turkish.action.prev";
        String PLAY_ACTION = "songs.musicplayer.cybex.turkish.action.play";
        String NEXT_ACTION = "songs.musicplayer.cybex.turkish.action.next";

    }
}
