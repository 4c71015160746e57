/*
 * Binds the download-offline layout, R.layout.fragment_download_offline, exposing its six named
 * child views and its RelativeLayout root as final, non-null fields. The inflate methods inflate
 * without attaching, optionally add the root to a parent, then hand over to bind. bind looks up
 * each id in order and throws an exception naming the first one it cannot find.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devzone.fillprogresslayout.FillProgressLayout;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

public final class FragmentDownloadOfflineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View type: any view class at R.id.divider is accepted, and bind only checks that it is
   * present.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FillProgressLayout fillL;

  @NonNull
  public final DownloadImageView mapBg;

  @NonNull
  public final CardView mapBgLayou;

  @NonNull
  public final TextView mapDownloadText;

  @NonNull
  public final TextView regionTitle;

  private FragmentDownloadOfflineBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull FillProgressLayout fillL, @NonNull DownloadImageView mapBg,
      @NonNull CardView mapBgLayou, @NonNull TextView mapDownloadText,
      @NonNull TextView regionTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.fillL = fillL;
    this.mapBg = mapBg;
    this.mapBgLayou = mapBgLayou;
    this.mapDownloadText = mapDownloadText;
    this.regionTitle = regionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; inflation never attaches, so bind always
   * receives the layout root, which is added to parent before binding is attempted.
   */
  @NonNull
  public static FragmentDownloadOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_download_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadOfflineBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was searched,
    // and that id drives the error message.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fillL;
      FillProgressLayout fillL = ViewBindings.findChildViewById(rootView, id);
      if (fillL == null) {
        break missingId;
      }

      id = R.id.map_bg;
      DownloadImageView mapBg = ViewBindings.findChildViewById(rootView, id);
      if (mapBg == null) {
        break missingId;
      }

      id = R.id.map_bg_layou;
      CardView mapBgLayou = ViewBindings.findChildViewById(rootView, id);
      if (mapBgLayou == null) {
        break missingId;
      }

      id = R.id.map_download_text;
      TextView mapDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (mapDownloadText == null) {
        break missingId;
      }

      id = R.id.region_title;
      TextView regionTitle = ViewBindings.findChildViewById(rootView, id);
      if (regionTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; otherwise ClassCastException is thrown
      // even when all children were found.
      return new FragmentDownloadOfflineBinding((RelativeLayout) rootView, divider, fillL, mapBg,
          mapBgLayou, mapDownloadText, regionTitle);
    }
    // Converts the failing id to its resource name; for example, a missing divider gives a message
    // ending in id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
