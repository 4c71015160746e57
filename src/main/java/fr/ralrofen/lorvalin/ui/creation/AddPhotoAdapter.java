/*
 * Lists photos as bitmaps in a RecyclerView, each row showing the image and a delete control. The
 * adapter reads the caller's list directly and never removes anything itself. A tap on delete only
 * reports that bitmap to the IPhotosAddRvCallback, so the caller must change the list and notify
 * the adapter.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.ralrofen.lorvalin.R;

import java.util.List;

public class AddPhotoAdapter extends RecyclerView.Adapter<AddPhotoAdapter.PhotoHolder> {
    /**
     * Held by reference, so the item count and bindings follow the caller's list as it stands.
     */
    private final List<Bitmap> photos;
    private final Context context;
    private final IPhotosAddRvCallback delegate;

    public AddPhotoAdapter(List<Bitmap> photos, Context context, IPhotosAddRvCallback delegate) {
        this.photos = photos;
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        holder.photo.setImageBitmap(photos.get(position));
        // A new listener replaces the old one each time the holder is bound, so a recycled row
        // reports the bitmap of the position it was last bound to.
        holder.delete.setOnClickListener(view -> {
            delegate.onPhotoDeleted(photos.get(position));
        });
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_add_photo_item, parent, false);
        PhotoHolder photoHolder = new PhotoHolder(v);
        return photoHolder;
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        TextView delete;
        ImageView photo;

        public PhotoHolder(View itemView) {
            super(itemView);
            delete = (TextView) itemView.findViewById(R.id.delete);
            photo = (ImageView) itemView.findViewById(R.id.photo);
        }
    }


}
