/*
 * Shows one photo as a gallery page. newInstance keeps the photo in a field and also copies its
 * large-image link into the arguments bundle. onCreateView inflates the item layout, sizes the
 * image view and hands the link to the shared image loader. Fields are not restored when the
 * system recreates a fragment, so the bundle copy is what survives then.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.P4NPhoto;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.BaseImageLoader;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

public class ViewPagerItemFragment extends P4NFragment {

    private P4NPhoto photo;

    public static ViewPagerItemFragment newInstance(P4NPhoto photo) {
        ViewPagerItemFragment fragment = new ViewPagerItemFragment();
        fragment.photo = photo;
        Bundle args = new Bundle();
        // The null check lets a missing photo through without throwing, leaving the saved link
        // null.
        args.putString("link_large", photo != null ? photo.link_large : null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.gallery_item, container, false);

        DownloadImageView imageView = (DownloadImageView) v.findViewById(R.id.photo_lieu_viewpager);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // FIT_XY stretches the bitmap to fill the view, while adjustViewBounds lets the view
        // resize to the image's aspect ratio within the fixed height.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);

        // Height is 300 density-independent units converted to pixels: with a density of 2.0 this
        // gives 600 px. The right margin of 4 below is raw pixels and is not scaled.
        layoutParams.height = (int)(300f * getMCActivity().getDensity());
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.rightMargin = 4;

        // Prefers the photo held in memory and falls back to the link saved in the arguments; when
        // both are missing the loader receives null.
        String link = photo != null ? photo.link_large : (getArguments() != null ? getArguments().getString("link_large") : null);
        BaseImageLoader.getInstance(getContext()).DisplayImage(link, imageView);

        return v;
    }
}
