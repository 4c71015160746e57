/*
 * Shows a rotating series of images from a list of URLs and opens a gallery when tapped. init
 * stores the activity, the URL list and an optional counter TextView, and then loads the first
 * image through DelayBaseImageLoader, passing it a Runnable. That Runnable moves to the next URL,
 * wrapping to the start, and updates the counter. The click listener passes the current position
 * to GalleryActivity.
 */
package fr.ralrofen.lorvalin.ui.tools.asynchroneImage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import fr.ralrofen.lorvalin.ui.lieu.detail.GalleryActivity;

import java.util.List;

public class DetailDownloadImageView extends DownloadImageView {
    private Activity                    activity;
    private TextView                    nb_photo;
    private List<String>                urls;

    /**
     * Position of the image currently shown, starting at 0; both the Runnable and the click
     * listener read it.
     */
    int index = 0;

    public DetailDownloadImageView(Context context) {
        super(context);
    }

    public DetailDownloadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailDownloadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(Activity activity, final List<String> urls, View view)
    {
        try {
            this.urls = urls;
            this.activity = activity;
            if (view instanceof TextView)
                this.nb_photo = (TextView) view;

            if (urls.size() > 0) {
                if (this.nb_photo != null) {
                    this.nb_photo.setVisibility(VISIBLE);
                    // With three URLs the counter first reads "1/3".
                    this.nb_photo.setText((index + 1) + "/" + urls.size());
                }
                Runnable myRunnable = new Runnable(){
                    @Override
                    public void run() {
                        // The index wraps: with three URLs, going from 2 to 3 resets it to 0, so
                        // the counter shows "1/3" again.
                        index++;

                        if (index >= urls.size()) {
                            index = 0;
                        }

                        if (nb_photo != null)
                            nb_photo.setText((index + 1) + "/" + urls.size());

                        DelayBaseImageLoader.getInstance(DetailDownloadImageView.this.activity).DisplayImageWithOutBG(DetailDownloadImageView.this.activity, urls.get(index), DetailDownloadImageView.this);
                    }
                };

                // Only the first load gets the Runnable; later loads call DisplayImageWithOutBG.
                DelayBaseImageLoader.getInstance(this.activity, myRunnable).DisplayImage(urls.get(0), this);
            }
        } catch (NullPointerException e) {
        }

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(DetailDownloadImageView.this.activity, GalleryActivity.class);
                // The whole list is sent as one string from List.toString, for example "[a, b]".
                myIntent.putExtra("urls", urls.toString());
                myIntent.putExtra("index", index);
                DetailDownloadImageView.this.activity.startActivity(myIntent);
            }
        });
    }
}
