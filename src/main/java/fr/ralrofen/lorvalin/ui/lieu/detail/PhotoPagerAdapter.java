/*
 * Feeds a ViewPager one page per photo, each inflated from item_viewer and handed to ImageLoader
 * with the photo's large link.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.P4NPhoto;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadTouchImageView;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.ImageLoader;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    private final List<P4NPhoto> images;

    public PhotoPagerAdapter(List<P4NPhoto> p_images) {
        images = p_images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a page matches its key only
        // when they are the same view.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.item_viewer, container, false);
        DownloadTouchImageView image = (DownloadTouchImageView) view.findViewById(R.id.photoPlace);
        // Pages are built fresh each time the pager asks; nothing is kept here, and destroyItem
        // simply detaches the view.
        ImageLoader.getInstance(container.getContext()).DisplayImage(images.get(position).link_large, image);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState below ignores whatever it is given.
        return null;
    }

    @Override
    public void restoreState(Parcelable p_parcelable, ClassLoader p_classLoader) {
    }
}
