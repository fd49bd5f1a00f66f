/*
 * Binds the activity_video_feed layout. inflate creates the ConstraintLayout root, optionally adds
 * it to a parent, and passes it to bind, which looks up four children by id: the loading screen,
 * the logo, the RecyclerView and the status text. A binding is built only when all four are found;
 * otherwise bind throws with the resource name of the first missing id.
 */
package com.jalvarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvarix.R;

public final class ActivityVideoFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout loadingScreen;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView recyclerViewVideos;

  @NonNull
  public final TextView statusText;

  private ActivityVideoFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout loadingScreen, @NonNull ImageView logo,
      @NonNull RecyclerView recyclerViewVideos, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.loadingScreen = loadingScreen;
    this.logo = logo;
    this.recyclerViewVideos = recyclerViewVideos;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root is returned; a given parent only supplies layout
    // params until it is added below, and adding needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run loadingScreen, logo, recyclerViewVideos, statusText; if logo and statusText are
    // both missing, only logo is reported.
    missingId: {
      id = R.id.loadingScreen;
      LinearLayout loadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreen == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.recyclerViewVideos;
      RecyclerView recyclerViewVideos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVideos == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root given to bind is not a ConstraintLayout,
      // even if all four children were found.
      return new ActivityVideoFeedBinding((ConstraintLayout) rootView, loadingScreen, logo,
          recyclerViewVideos, statusText);
    }
    // id still holds the value assigned just before the check that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
