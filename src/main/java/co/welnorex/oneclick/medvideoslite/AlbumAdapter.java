/*
 * Shows a list of Album items as cards in a RecyclerView. Each card shows the album name and its
 * thumbnail resource, and tapping the thumbnail opens ListActivity with the album name passed
 * under the "Key" extra. The list is held by reference, so changes to it show only after the
 * caller notifies the adapter.
 */
package co.welnorex.oneclick.medvideoslite;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Implementation of AlbumAdapter for recycler view.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {


    private Context context;
    private List<Album> albums;

    /**
     * Looks up the card's child views once per inflated card, so binding avoids repeated lookups.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView thumbnailView, overflowButton;

        public AlbumViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
            overflowButton = (ImageView) view.findViewById(R.id.overflow);

        }
    }

    public AlbumAdapter(Context actContext, List<Album> albumList) {
        this.context = actContext;
        this.albums = albumList;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parentViewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        View album_card_view = LayoutInflater.from(parentViewGroup.getContext())
                .inflate(R.layout.album_card, parentViewGroup, false);
        return new AlbumViewHolder(album_card_view);
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder viewHolder, final int i) {
        final Album album = albums.get(i);
        viewHolder.titleView.setText(album.getName());

        // Load the album's thumbnail resource into the image view.
        Glide.with(this.context).load(album.getThumbnail()).into(viewHolder.thumbnailView);

        // A new listener is set on every bind, so a recycled card always opens the album currently
        // bound to it.
        viewHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent listIntent = new Intent(v.getContext(),ListActivity.class);
                listIntent.putExtra("Key", album.getName());
                v.getContext().startActivity(listIntent);
            }

        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return albums.size();
    }
}
