/*
 * Binds the AlbumList entries to card views in the album grid. Tapping a card opens MusicActivity
 * and passes the card's position as the PositionAlbum extra. The adapter keeps the list it was
 * given, so later changes to that list show only after the adapter is notified.
 */
package songs.musicplayer.cybex.turkish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecycleViewAdapter extends  RecyclerView.Adapter<RecycleViewAdapter.MyViewHolder> {

    private Context mContext;

    private List<AlbumList> mAlbum;

    public RecycleViewAdapter(Context mContext, List<AlbumList> mAlbum) {
        this.mContext = mContext;
        this.mAlbum = mAlbum;
    }

    @Override
    public  MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View view;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflates with the parent for layout params but with attachToRoot false, since
        // RecyclerView attaches the view itself.
        view = inflater.inflate(R.layout.album_list_items, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return  viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder,
                                 final int position) {
        holder.Album_title.setText(mAlbum.get(position).getTitle());
        Typeface font;
        font = Typeface.createFromAsset(mContext.getAssets(), "Comfortaa-Bold.ttf");
        holder.Album_title.setTypeface(font);

        holder.Album_thumbnail.setImageResource(mAlbum.get(position).getThumbnail());
        // position is captured when the row is bound. With the list order from AlbumListActivity,
        // tapping the first card sends 0, the second 1 and the third 2.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, MusicActivity.class);
                i.putExtra("PositionAlbum", position);
                mContext.startActivity(i);
            }
        });
    }
    @Override
    public int getItemCount() {
        // An empty list gives zero, and no cards are created.
        return mAlbum.size();
    }

    /**
     * Being static, it holds no adapter reference. Its constructor looks up the title, thumbnail
     * and card views once per inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView Album_title;
        ImageView Album_thumbnail;
        CardView cardView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            Album_title = itemView.findViewById(R.id.album_title_id);
            Album_thumbnail = itemView.findViewById(R.id.album_img_id);
            cardView = itemView.findViewById(R.id.cardview_id);

        }
    }

}
