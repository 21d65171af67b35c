/*
 * List adapter for the track rows of one album. KnowingAlbum picks the album: 0, 1 and 2 read
 * Songs1, Songs2 and Songs3 from DeclarationMusicPlayer and pair each with that album's name
 * string and picture. Any other value leaves the row's texts as they were inflated or recycled.
 * getView reuses rows through a ViewHolder stored in the row's tag.
 */
package songs.musicplayer.cybex.turkish;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;

public class MusicItems extends BaseAdapter {
    private int layout;
    private Context mContext;
    /**
     * getCount returns this, so it sets how many rows the list asks for, at positions 0 through
     * size minus 1.
     */
    private int KnowingSizing;
    private int KnowingAlbum;
    private int count;

    /**
     * layoutId is the row layout. size must not exceed the chosen array's length, or getView
     * reads past the end of the array.
     */
    public MusicItems(Context context, int layoutId, int size, int album, int counting){
        mContext = context;
        layout = layoutId;
        KnowingSizing = size;
        KnowingAlbum = album;
        count = counting;
    }
    @Override
    public int getCount() {
        return KnowingSizing;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the four child views of one row so a recycled row skips findViewById.
     */
    public class ViewHolder{
        TextView txt_number;
        TextView txt_songname;
        TextView txt_singername;
        CircularImageView imageView;

    }


    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        final ViewHolder holder;

        // A null row means no view is available to recycle, so a new row is inflated, its children
        // are looked up once, and they are kept in the tag. Otherwise the tag from the earlier
        // inflation is reused.
        if(row == null){
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layout,parent,false);

            holder.txt_number = row.findViewById(R.id.txt_number);
            holder.txt_songname = row.findViewById(R.id.txt_songname);
            holder.txt_singername  = row.findViewById(R.id.txt_singer);
            holder.imageView = row.findViewById(R.id.img_id);
            row.setTag(holder);
        }
        else{
            holder = (ViewHolder)row.getTag();
        }

        // Example: album 1 at position 0 takes the second branch and shows number 1, Songs2[0],
        // the turkish_song_2019 string and drawable two. The three branches differ only in their
        // array, name string and image.
        if(KnowingAlbum == 0) {
            // Numbers are one-based with a leading space, so position 0 shows 1.
            holder.txt_number.setText(" " + (position + 1));
            Typeface font;
            // createFromAsset throws if the font file is missing from assets, and this runs for
            // every bound row.
            font = Typeface.createFromAsset(mContext.getAssets(), "Comfortaa-Bold.ttf");
            holder.txt_number.setTypeface(font);

            holder.txt_songname.setText(DeclarationMusicPlayer.Songs1[position]);
            holder.txt_songname.setTypeface(font);
            holder.txt_singername.setText(mContext.getString(R.string.turkish_song_2020));
            holder.txt_singername.setTypeface(font);
            holder.imageView.setImageResource(R.drawable.one);
        }

        if(KnowingAlbum == 1) {
            holder.txt_number.setText(" " + (position + 1));
            Typeface font;
            font = Typeface.createFromAsset(mContext.getAssets(), "Comfortaa-Bold.ttf");
            holder.txt_number.setTypeface(font);

            holder.txt_songname.setText(DeclarationMusicPlayer.Songs2[position]);
            holder.txt_songname.setTypeface(font);
            holder.txt_singername.setText(mContext.getString(R.string.turkish_song_2019));
            holder.txt_singername.setTypeface(font);
            holder.imageView.setImageResource(R.drawable.two);
        }
        if(KnowingAlbum == 2) {
            holder.txt_number.setText(" " + (position + 1));
            Typeface font;
            font = Typeface.createFromAsset(mContext.getAssets(), "Comfortaa-Bold.ttf");
            holder.txt_number.setTypeface(font);

            holder.txt_songname.setText(DeclarationMusicPlayer.Songs3[position]);
            holder.txt_songname.setTypeface(font);
            holder.txt_singername.setText(mContext.getString(R.string.turkish_song_20298));
            holder.txt_singername.setTypeface(font);
            holder.imageView.setImageResource(R.drawable.three);
        }
        return row;
    }
}
