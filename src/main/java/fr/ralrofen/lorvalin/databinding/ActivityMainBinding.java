/*
 * Holds typed references to the views of the activity_main layout, whose root is a DrawerLayout.
 * Callers either inflate the layout through one of the two inflate methods or pass an already
 * inflated tree to bind. Both paths end in bind, which looks up each required child by id and
 * hands the views to the private constructor. If any lookup fails, bind throws rather than
 * returning a partly filled object, so every public field of a returned instance is non-null.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts it to DrawerLayout, and the same object is also exposed as
   * drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView btnPolylines;

  @NonNull
  public final TextView btnResetRequest;

  @NonNull
  public final View dividerFirst;

  @NonNull
  public final View dividerSecond;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView lastRequests;

  @NonNull
  public final NestedScrollView layoutDebug;

  @NonNull
  public final NestedScrollView layoutResponse;

  @NonNull
  public final TextView mapTitle;

  @NonNull
  public final ImageView quitDebug;

  @NonNull
  public final ImageView quitResponse;

  @NonNull
  public final TextView requestTitle;

  @NonNull
  public final LinearLayout requestsLayout;

  @NonNull
  public final TextView response;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleResponse;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull TextView btnPolylines,
      @NonNull TextView btnResetRequest, @NonNull View dividerFirst, @NonNull View dividerSecond,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView lastRequests,
      @NonNull NestedScrollView layoutDebug, @NonNull NestedScrollView layoutResponse,
      @NonNull TextView mapTitle, @NonNull ImageView quitDebug, @NonNull ImageView quitResponse,
      @NonNull TextView requestTitle, @NonNull LinearLayout requestsLayout,
      @NonNull TextView response, @NonNull TextView title, @NonNull TextView titleResponse) {
    this.rootView = rootView;
    this.btnPolylines = btnPolylines;
    this.btnResetRequest = btnResetRequest;
    this.dividerFirst = dividerFirst;
    this.dividerSecond = dividerSecond;
    this.drawerLayout = drawerLayout;
    this.lastRequests = lastRequests;
    this.layoutDebug = layoutDebug;
    this.layoutResponse = layoutResponse;
    this.mapTitle = mapTitle;
    this.quitDebug = quitDebug;
    this.quitResponse = quitResponse;
    this.requestTitle = requestTitle;
    this.requestsLayout = requestsLayout;
    this.response = response;
    this.title = title;
    this.titleResponse = titleResponse;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attaching is
    // never done by the inflater here, only by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    // Lookups run in field order and stop at the first null, so when both quit_debug and title are
    // absent only quit_debug is named.
    missingId: {
      id = R.id.btn_polylines;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches; its generic result is cast on assignment, so a view with this
      // id but another class throws ClassCastException instead of breaking out.
      TextView btnPolylines = ViewBindings.findChildViewById(rootView, id);
      if (btnPolylines == null) {
        break missingId;
      }

      id = R.id.btn_reset_request;
      TextView btnResetRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnResetRequest == null) {
        break missingId;
      }

      id = R.id.divider_first;
      View dividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirst == null) {
        break missingId;
      }

      id = R.id.divider_second;
      View dividerSecond = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecond == null) {
        break missingId;
      }

      // The drawer is the root itself, which a search of its children cannot return, so it is
      // taken by cast; a root of any other class throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.last_requests;
      TextView lastRequests = ViewBindings.findChildViewById(rootView, id);
      if (lastRequests == null) {
        break missingId;
      }

      id = R.id.layout_debug;
      NestedScrollView layoutDebug = ViewBindings.findChildViewById(rootView, id);
      if (layoutDebug == null) {
        break missingId;
      }

      id = R.id.layout_response;
      NestedScrollView layoutResponse = ViewBindings.findChildViewById(rootView, id);
      if (layoutResponse == null) {
        break missingId;
      }

      id = R.id.map_title;
      TextView mapTitle = ViewBindings.findChildViewById(rootView, id);
      if (mapTitle == null) {
        break missingId;
      }

      id = R.id.quit_debug;
      ImageView quitDebug = ViewBindings.findChildViewById(rootView, id);
      if (quitDebug == null) {
        break missingId;
      }

      id = R.id.quit_response;
      ImageView quitResponse = ViewBindings.findChildViewById(rootView, id);
      if (quitResponse == null) {
        break missingId;
      }

      id = R.id.request_title;
      TextView requestTitle = ViewBindings.findChildViewById(rootView, id);
      if (requestTitle == null) {
        break missingId;
      }

      id = R.id.requests_layout;
      LinearLayout requestsLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestsLayout == null) {
        break missingId;
      }

      id = R.id.response;
      TextView response = ViewBindings.findChildViewById(rootView, id);
      if (response == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_response;
      TextView titleResponse = ViewBindings.findChildViewById(rootView, id);
      if (titleResponse == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; rootView goes in twice, once as the root
      // and once as drawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, btnPolylines, btnResetRequest,
          dividerFirst, dividerSecond, drawerLayout, lastRequests, layoutDebug, layoutResponse,
          mapTitle, quitDebug, quitResponse, requestTitle, requestsLayout, response, title,
          titleResponse);
    }
    // Turns the numeric id into its full resource name in package:id/entry form, so a missing
    // btn_polylines gives a message ending in id/btn_polylines instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
