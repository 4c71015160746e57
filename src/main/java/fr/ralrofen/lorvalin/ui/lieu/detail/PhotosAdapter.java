/*
 * Feeds a RecyclerView with a place's photos. The constructor copies the place's photos into its
 * own list, then either puts a synthetic video entry first or appends one empty entry that acts as
 * an "add photo" slot. Binding picks a look for each position: add slot, video thumbnail, or photo
 * with an optional trash button. Clicks do not change data here. They post GDNotificationService
 * events tagged "Lieu_" plus the place identifier, carrying a position, a photo, the place or a
 * fragment transition. The list is fixed when the adapter is built, while the permission checks
 * run again at bind time.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.P4NPhoto;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.WebViewFragment;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotosAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final Lieu mLieu;
    /**
     * Can differ from mLieu.p4NPhotos: it may hold an extra video entry at index 0 or an empty
     * entry at the end.
     */
    private final List<P4NPhoto> photos;
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        DownloadImageView imageView;
        ImageView img;
        ImageView video;
        TextView btn;
        LinearLayout parent;
        ImageView trash;

        public PhotoViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            img = view.findViewById(R.id.photo);
            video = view.findViewById(R.id.video);
            btn = view.findViewById(R.id.add);
            parent = view.findViewById(R.id.parent);
            trash = view.findViewById(R.id.trash);
        }
    }

    /**
     * The video entry and the add slot never both appear. Video needs top_liste, and adding needs
     * !top_liste. Example: a public, non-custom, non-top place with 3 photos gets 4 entries, the
     * last one empty. With 5 photos it gets none added.
     */
    public PhotosAdapter(Lieu lieu, Context context) {
        mLieu = lieu;
        this.context = context;
        photos = new ArrayList<>();
        photos.addAll(mLieu.p4NPhotos);
        if (isVideoAllowed()) {
            P4NPhoto video = new P4NPhoto();
            // link_large holds the thumbnail image used for display; link_thumb keeps the raw
            // video link.
            video.link_large = makeThumbnailRequest(mLieu.video);
            video.link_thumb = mLieu.video;
            photos.add(0, video);
        } else if (photos.size() < 5 && isAddingPhotoAllowed()) {
            photos.add(new P4NPhoto());
        }
    }
    
    public static void onVideoClick(PhotosAdapter adapter, View view) {
        adapter.onVideoClick(view);
    }

    private boolean isAddingPhotoAllowed() {
        // Adding requires a public place or one owned by the logged-in user, fewer than 5 existing
        // photos, and a place that is neither a custom type nor top_liste.
        return (mLieu.isPub() || isOwner()) && (mLieu.p4NPhotos.size() < 5 && !mLieu.isCustomType() && !mLieu.top_liste);
    }

    private boolean isOwner() {
        // getUser_id() must be non-null, because equals is called on it.
        return SessionManager.Companion.userIsLogged() && mLieu.getUser_id().equals(SessionManager.Companion.getConnectedUser().getId());
    }

    private boolean isUserPhoto(int position) {
        // Compares the user id string with the photo's p4n_user_id turned into a string, so an id
        // of "42" matches p4n_user_id 42.
        return SessionManager.Companion.userIsLogged() && SessionManager.Companion.getConnectedUser().getId().equals(String.valueOf(photos.get(position).p4n_user_id));
    }

    private boolean isVideoAllowed() {
        // Video needs a non-empty video link, a non-public place and top_liste.
        return mLieu.video != null && !mLieu.video.isEmpty() && !mLieu.isPub() && mLieu.top_liste;
    }

    private void onVideoClick(View view) {
        openVideo();
    }

    public static void onDeleteClick(PhotosAdapter adapter, int position, View view) {
        adapter.onDeleteClick(position, view);
    }

    public static void onFullscreenClick(PhotosAdapter adapter, int position, View view) {
        adapter.onFullscreenClick(position, view);
    }

    private void onFullscreenClick(int position, View view) {
        // The position is the adapter position. When a video entry sits at index 0, it is one
        // higher than the photo's index in mLieu.p4NPhotos.
        GDNotificationService.notify("fullscreen_gallery", position, "Lieu_" + mLieu.getIdentifier());
    }

    private void onDeleteClick (int position, View view) {
        // Sends the P4NPhoto object itself, not its index.
        GDNotificationService.notify("delete_photo", photos.get(position), "Lieu_" + mLieu.getIdentifier());
    }

    /**
     * Takes everything after the first "=" as the video id, so "watch?v=abc123" gives the prefix
     * plus "abc123/0.jpg". With no "=", indexOf returns -1 and the whole string is used.
     */
    private String makeThumbnailRequest (String videoRequest) {
        String location = "https://img.youtube.com/vi/";
        String videoId = videoRequest.substring(videoRequest.indexOf("=") + 1);
        return location + videoId + "/0.jpg";
    }

    private void openVideo () {
        // Asks the listener to show a WebViewFragment for the video link as a modal transition.
        GDNotificationService.notify("load_fragment", new FragmentTransition(FragmentTransition.MODALE, WebViewFragment.newInstance(mLieu.video)), "Lieu_" + mLieu.getIdentifier());
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only returns PhotoViewHolder, so this
        // cast matches.
        onBindViewHolder((PhotoViewHolder) holder, position);
    }

    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        // The normal path needs at least one entry and either photo URLs or a non-empty video.
        // Otherwise the placeholder branch below runs.
        if (photos.size() > 0 && (mLieu.getListURLs().size() > 0 || mLieu.video != null && !mLieu.video.equals(""))) {
            // The last position becomes the add slot when adding is allowed. It returns early, so
            // the clearing steps after the branches are skipped and the orange tint stays.
            if ((photos.size() - 1) == position && isAddingPhotoAllowed()) {
                ImageLoader.getInstance(context).DisplayImage(photos.get(position).link_large, holder.imageView);
                holder.imageView.setColorFilter(context.getResources().getColor(R.color.orange_primary));
                holder.btn.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.VISIBLE);
                holder.trash.setVisibility(View.GONE);
                holder.video.setVisibility(View.GONE);
                return;
            } else if (isVideoAllowed() && position == 0) {
                ImageLoader.getInstance(context).DisplayImage(photos.get(position).link_large, holder.imageView);
                holder.video.setVisibility(View.VISIBLE);
                holder.imageView.setOnClickListener(new PhotosAdapter.ButtonClickListener(this));
            } else {
                holder.video.setVisibility(View.GONE);
                holder.imageView.setOnClickListener(new PhotoClickListener(this, position, 0));
                ImageLoader.getInstance(context).DisplayImage(photos.get(position).link_large, holder.imageView);
            }

            // Holders are recycled, so the add-slot views and the tint from an earlier bind are
            // reset here.
            holder.btn.setVisibility(View.GONE);
            holder.img.setVisibility(View.GONE);
            holder.imageView.clearColorFilter();

            DrawableCompat.setTint(holder.trash.getDrawable(), context.getResources().getColor(R.color.dark_gray));
            // Trash is offered only for photos uploaded by the connected user.
            if (isUserPhoto(position)) {
                holder.trash.setOnClickListener(new PhotoClickListener(this, position, 1));
                holder.trash.setVisibility(View.VISIBLE);
            } else {
                holder.trash.setVisibility(View.GONE);
            }

        } else { // No photo or video to show: placeholder picture
            // Placeholder for a place with nothing to show. The add controls appear only if adding
            // is allowed.
            if (isAddingPhotoAllowed()) {
                holder.btn.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.btn.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            }
            // Requires the parent view to sit in a RelativeLayout, or this cast throws. The 20
            // margin is in raw pixels, not dp.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.parent.getLayoutParams();

            param.setMargins(0, 20, 0, 0);
            param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            holder.parent.setLayoutParams(param);
            ImageLoader.getInstance(context).DisplayImage(R.drawable.no_picture, holder.imageView);
            holder.imageView.setColorFilter(context.getResources().getColor(R.color.orange_primary));
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        // Uses the item_empty layout when the place has no photo URLs and no video. Both layouts
        // need an add view for the listener below.
        if (mLieu.getListURLs().size() == 0 && (mLieu.video == null || mLieu.video.isEmpty())) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
        }
        View view = itemView;
        // The add button posts the place itself. Whether it can be tapped depends only on the
        // visibility set during binding.
        view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GDNotificationService.notify("add_photo", mLieu, "Lieu_" + mLieu.getIdentifier());
            }
        });


        return new PhotoViewHolder(itemView);
    }

    /**
     * Despite the field name, this holds the adapter. Every click goes to onVideoClick, which
     * opens the video.
     */
    final static class ButtonClickListener implements View.OnClickListener {
        private final PhotosAdapter fragment;

        private ButtonClickListener(PhotosAdapter fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            PhotosAdapter.onVideoClick(this.fragment, view);
        }
    }
}
