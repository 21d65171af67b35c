/*
 * Holds one album card's data, a display title and an int drawable resource ID, which
 * RecycleViewAdapter reads and the two setters can replace.
 */
package songs.musicplayer.cybex.turkish;

public class AlbumList {
    private String Title;
    private  int Thumbnail;

    public AlbumList(String title, int thumbnail) {
        Title = title;
        Thumbnail = thumbnail;
    }

    public String getTitle() {
        return Title;
    }

    public int getThumbnail() {
        return Thumbnail;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setThumbnail(int thumbnail) {
        Thumbnail = thumbnail;
    }
}
