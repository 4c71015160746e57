/*
 * Full-screen photo pager that opens on a chosen photo. newInstance copies the photos into an
 * ArrayList and stores it with the start index in the arguments. onCreateView reads both back into
 * the static fields before it builds a PhotoPagerAdapter.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.P4NPhoto;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.ArrayList;
import java.util.List;

public class FullscreenGallery extends P4NFragment {

    private static List<P4NPhoto> photos;
    private static int position;
    private ViewPager viewPager;

    public static FullscreenGallery newInstance(List<P4NPhoto> pics, int pos) {
        FullscreenGallery frag = new FullscreenGallery();
        Bundle args = new Bundle();
        args.putSerializable("photos", new ArrayList(pics));
        args.putInt("pos", pos);

        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.gallery_fullscreen, container, false);

        this.viewPager = (ViewPager) v.findViewById(R.id.container_photo);
        initView(v);
        FullscreenGallery.photos = (List<P4NPhoto>) getArguments().getSerializable("photos");
        position = this.getArguments().getInt("pos");


        if (FullscreenGallery.photos != null) {
            // An empty list gets one blank P4NPhoto, so the pager shows a page instead of nothing.
            if (FullscreenGallery.photos.isEmpty()) {
                FullscreenGallery.photos.add(new P4NPhoto());
            }
            PhotoPagerAdapter mAdapter = new PhotoPagerAdapter(FullscreenGallery.photos);
            this.viewPager.setAdapter(mAdapter);
            // Opens on the index passed to newInstance. With a null list the pager gets no
            // adapter.
            this.viewPager.setCurrentItem(position);
        }

        return v;
    }

}
