package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import fr.ralrofen.lorvalin.datamodel.lieu.P4NPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * The older detail's photos full screen: DetailDownloadImageView starts it with the photos' addresses ("urls", a
 * list's text "[a, b]") and the one it shows ("index"); the photos are shown by FullscreenGallery.
 */
public class GalleryActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        List<P4NPhoto> photos = new ArrayList<>();
        String urls = getIntent().getStringExtra("urls");
        for (String url : urls.substring(1, urls.length() - 1).split(", ")) {
            if (!url.isEmpty()) photos.add(new P4NPhoto(null, url, url, null));
        }
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, FullscreenGallery.newInstance(photos, getIntent().getIntExtra("index", 0)))
                .commit();
    }
}
