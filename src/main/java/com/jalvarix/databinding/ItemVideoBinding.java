/*
 * Binds one instance of the item_video layout: a ConstraintLayout root holding a PlayerView, four
 * ImageButtons, two LinearLayouts, a ScrollView, an ImageView and three TextViews. inflate creates
 * the root, optionally adds it to a parent, and calls bind, which looks up all twelve children by
 * id in a fixed order. The private constructor stores them in final fields, so a binding exists
 * only when every child was found; otherwise bind throws, naming the first missing id.
 */
package com.jalvarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvarix.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ItemVideoBinding implements ViewBinding {
  /**
   * The layout root; every lookup in bind searches the views below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnComentarios;

  @NonNull
  public final ImageButton btnCompartir;

  @NonNull
  public final ImageButton btnDescargar;

  @NonNull
  public final ImageButton btnLike;

  @NonNull
  public final LinearLayout comentariosContainer;

  @NonNull
  public final ScrollView comentariosScroll;

  @NonNull
  public final ImageView imgPerfil;

  @NonNull
  public final LinearLayout layoutAcciones;

  /**
   * PlayerView comes from the ExoPlayer UI library; if the view with this id is of another class,
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtLikes;

  @NonNull
  public final TextView txtUsuario;

  /**
   * Private: only bind calls it, after checking that each view is non-null.
   */
  private ItemVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnComentarios,
      @NonNull ImageButton btnCompartir, @NonNull ImageButton btnDescargar,
      @NonNull ImageButton btnLike, @NonNull LinearLayout comentariosContainer,
      @NonNull ScrollView comentariosScroll, @NonNull ImageView imgPerfil,
      @NonNull LinearLayout layoutAcciones, @NonNull PlayerView playerView,
      @NonNull TextView txtDescripcion, @NonNull TextView txtLikes, @NonNull TextView txtUsuario) {
    this.rootView = rootView;
    this.btnComentarios = btnComentarios;
    this.btnCompartir = btnCompartir;
    this.btnDescargar = btnDescargar;
    this.btnLike = btnLike;
    this.comentariosContainer = comentariosContainer;
    this.comentariosScroll = comentariosScroll;
    this.imgPerfil = imgPerfil;
    this.layoutAcciones = layoutAcciones;
    this.playerView = playerView;
    this.txtDescripcion = txtDescripcion;
    this.txtLikes = txtLikes;
    this.txtUsuario = txtUsuario;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout attributes are not turned into layout params and the
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the item root, not the parent, is returned; RecyclerView adds
    // item views itself, so views created for it must not already be attached.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Twelve lookups run in field order; if imgPerfil and txtLikes are both missing, only
    // imgPerfil is reported.
    missingId: {
      id = R.id.btnComentarios;
      ImageButton btnComentarios = ViewBindings.findChildViewById(rootView, id);
      if (btnComentarios == null) {
        break missingId;
      }

      id = R.id.btnCompartir;
      ImageButton btnCompartir = ViewBindings.findChildViewById(rootView, id);
      if (btnCompartir == null) {
        break missingId;
      }

      id = R.id.btnDescargar;
      ImageButton btnDescargar = ViewBindings.findChildViewById(rootView, id);
      if (btnDescargar == null) {
        break missingId;
      }

      id = R.id.btnLike;
      ImageButton btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.comentariosContainer;
      LinearLayout comentariosContainer = ViewBindings.findChildViewById(rootView, id);
      if (comentariosContainer == null) {
        break missingId;
      }

      id = R.id.comentariosScroll;
      ScrollView comentariosScroll = ViewBindings.findChildViewById(rootView, id);
      if (comentariosScroll == null) {
        break missingId;
      }

      id = R.id.imgPerfil;
      ImageView imgPerfil = ViewBindings.findChildViewById(rootView, id);
      if (imgPerfil == null) {
        break missingId;
      }

      id = R.id.layoutAcciones;
      LinearLayout layoutAcciones = ViewBindings.findChildViewById(rootView, id);
      if (layoutAcciones == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtLikes;
      TextView txtLikes = ViewBindings.findChildViewById(rootView, id);
      if (txtLikes == null) {
        break missingId;
      }

      id = R.id.txtUsuario;
      TextView txtUsuario = ViewBindings.findChildViewById(rootView, id);
      if (txtUsuario == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemVideoBinding((ConstraintLayout) rootView, btnComentarios, btnCompartir,
          btnDescargar, btnLike, comentariosContainer, comentariosScroll, imgPerfil, layoutAcciones,
          playerView, txtDescripcion, txtLikes, txtUsuario);
    }
    // The name has the form package:type/entry, such as "com.jalvarix:id/txtUsuario". The
    // exception is thrown even though the layout, not a null argument, is at fault.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
