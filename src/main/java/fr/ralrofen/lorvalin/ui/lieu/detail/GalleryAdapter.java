/*
 * Supplies one page view per photo for the horizontal gallery strip, loading each photo's large
 * link into an image view sized to the screen width. getView inflates the given layout, finds its
 * DownloadTouchImageView once and keeps it in a Holder on the view's tag, so recycled views skip
 * the search. The fragment is kept to read display metrics.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import fr.ralrofen.lorvalin.datamodel.lieu.P4NPhoto;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.BaseImageLoader;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadTouchImageView;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.ImageLoader;

import java.util.List;

public class GalleryAdapter extends ArrayAdapter<P4NPhoto> {

    private final Context context;
    private final P4NFragment p4NFragment;
    private final List<P4NPhoto> list;
    /**
     * Layout inflated for each page; getView expects a DownloadTouchImageView somewhere in its
     * tree.
     */
    int layoutId;
    private Holder holder;

    public GalleryAdapter(P4NFragment context, int mLayout, List<P4NPhoto> photos) {
        super(context.getContext(), android.R.layout.simple_list_item_1, photos);
        this.context = context.getContext();
        this.p4NFragment = context;
        this.list = photos;
        this.layoutId = mLayout;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    public GalleryAdapter getInstance() {
        return this;
    }

    @Override
    public P4NPhoto getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = (RelativeLayout) View.inflate(this.context, this.layoutId, null);

            this.holder = new Holder();
            this.holder.imageView = findImageView(view);
            view.setTag(this.holder);
        } else {
            view = (RelativeLayout) convertView;
            this.holder = (Holder) view.getTag();
        }

        P4NPhoto photo = getItem(position);

        ImageLoader loader = BaseImageLoader.getInstance(this.context);
        loader.DisplayImage(photo.link_large, this.holder.imageView);
        Display display = this.p4NFragment.getMCActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float width = metrics.widthPixels;

        // The width is set to the display's widthPixels on every bind, for example 1080 on a
        // 1080-pixel screen, so each page matches the one-screen steps of
        // CenterLockHorizontalScrollview.
        this.holder.imageView.getLayoutParams().width = (int) width;
        return view;

    }

    /**
     * Depth-first search that returns the view itself if it is a DownloadTouchImageView, else the
     * first match in child order, or null if there is none.
     */
    private DownloadTouchImageView findImageView(View view) {
        if (view instanceof DownloadTouchImageView) {
            return (DownloadTouchImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DownloadTouchImageView found = findImageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private class Holder {
        DownloadTouchImageView imageView;

        public Holder() {

        }
    }

}
