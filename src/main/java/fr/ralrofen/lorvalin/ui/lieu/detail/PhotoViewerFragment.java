/*
 * Shows a swipeable set of place photos opened at a chosen index. newInstance stores a copy of the
 * list and the index in the fragment arguments, and onCreateView reads them back before attaching
 * a PhotoPagerAdapter.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.P4NPhoto;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewerFragment extends BaseFragment {

    private ViewPager viewPager;
    /**
     * These fields are static, so they are shared by every instance and overwritten by whichever
     * view is created last.
     */
    private static List<P4NPhoto> photos;
    private static int position;

    public static PhotoViewerFragment newInstance(List<P4NPhoto> photos, int position) {
        PhotoViewerFragment p_fragment = new PhotoViewerFragment();
        Bundle bundle = new Bundle();
        // Copied into an ArrayList, which is Serializable, as putSerializable requires.
        bundle.putSerializable("photos", new ArrayList<>(photos));
        bundle.putInt("pos", position);
        p_fragment.setArguments(bundle);
        return p_fragment;
    }

    public PhotoViewerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.photo_view, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        initView(view);

        PhotoViewerFragment.photos = (List<P4NPhoto>) getArguments().getSerializable("photos");
        position = getArguments().getInt("pos");

        // Without a photo list, the view is returned with no adapter, so the pager stays empty.
        if (photos == null) {
            return view;
        }

        // An empty list gets one blank photo so the pager still shows a page.
        if (photos.isEmpty()) {
            P4NPhoto p_tempPhoto = new P4NPhoto();
            photos.add(p_tempPhoto);
        }
        PhotoPagerAdapter p_adapter = new PhotoPagerAdapter(photos);
        viewPager.setAdapter(p_adapter);
        viewPager.setCurrentItem(position);

        return view;
    }
}
