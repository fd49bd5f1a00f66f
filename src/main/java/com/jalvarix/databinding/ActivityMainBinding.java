/*
 * Holds typed references to the views of the activity_main layout, so callers use fields instead
 * of repeated id lookups. inflate builds the layout, optionally adds it to a parent, and hands the
 * root to bind. bind finds each required child by id and either returns a binding holding all of
 * them or throws, naming the first id it could not find. Every field is final and set once in the
 * private constructor, so a binding exists only when all views were present. The root is a
 * FrameLayout, which is also exposed as main.
 */
package com.jalvarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvarix.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as main, since bind uses the layout root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnEnglish;

  @NonNull
  public final Button btnGerman;

  @NonNull
  public final Button btnHindi;

  @NonNull
  public final Button btnPortuguese;

  @NonNull
  public final Button btnRussian;

  @NonNull
  public final Button btnSpanish;

  @NonNull
  public final LinearLayout languageSelectionLayout;

  @NonNull
  public final LinearLayout loadingScreen;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logo2;

  /**
   * Not looked up by id: bind fills it from the root view cast to FrameLayout, so it is the same
   * instance that getRoot returns.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView statusText2;

  @NonNull
  public final WebView webView;

  /**
   * Private so that instances come only from bind, which passes in views it has already checked
   * for null.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull Button btnEnglish,
      @NonNull Button btnGerman, @NonNull Button btnHindi, @NonNull Button btnPortuguese,
      @NonNull Button btnRussian, @NonNull Button btnSpanish,
      @NonNull LinearLayout languageSelectionLayout, @NonNull LinearLayout loadingScreen,
      @NonNull ImageView logo, @NonNull ImageView logo2, @NonNull FrameLayout main,
      @NonNull ProgressBar progressBar, @NonNull Button retryButton, @NonNull TextView statusText,
      @NonNull TextView statusText2, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnEnglish = btnEnglish;
    this.btnGerman = btnGerman;
    this.btnHindi = btnHindi;
    this.btnPortuguese = btnPortuguese;
    this.btnRussian = btnRussian;
    this.btnSpanish = btnSpanish;
    this.languageSelectionLayout = languageSelectionLayout;
    this.loadingScreen = loadingScreen;
    this.logo = logo;
    this.logo2 = logo2;
    this.main = main;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.statusText = statusText;
    this.statusText2 = statusText2;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the call returns the layout's own root
    // rather than the parent; a given parent still supplies layout params here, and the view is
    // added on the next lines.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The checks run in a fixed order, so when several views are missing only the first is
    // reported; for example, if btnGerman and webView are both absent, the message names
    // btnGerman.
    missingId: {
      id = R.id.btnEnglish;
      Button btnEnglish = ViewBindings.findChildViewById(rootView, id);
      if (btnEnglish == null) {
        break missingId;
      }

      id = R.id.btnGerman;
      Button btnGerman = ViewBindings.findChildViewById(rootView, id);
      if (btnGerman == null) {
        break missingId;
      }

      id = R.id.btnHindi;
      Button btnHindi = ViewBindings.findChildViewById(rootView, id);
      if (btnHindi == null) {
        break missingId;
      }

      id = R.id.btnPortuguese;
      Button btnPortuguese = ViewBindings.findChildViewById(rootView, id);
      if (btnPortuguese == null) {
        break missingId;
      }

      id = R.id.btnRussian;
      Button btnRussian = ViewBindings.findChildViewById(rootView, id);
      if (btnRussian == null) {
        break missingId;
      }

      id = R.id.btnSpanish;
      Button btnSpanish = ViewBindings.findChildViewById(rootView, id);
      if (btnSpanish == null) {
        break missingId;
      }

      id = R.id.languageSelectionLayout;
      LinearLayout languageSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectionLayout == null) {
        break missingId;
      }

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

      id = R.id.logo2;
      ImageView logo2 = ViewBindings.findChildViewById(rootView, id);
      if (logo2 == null) {
        break missingId;
      }

      // No lookup here: the root itself fills this role, and the cast throws ClassCastException if
      // the view passed to bind is not a FrameLayout.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.statusText2;
      TextView statusText2 = ViewBindings.findChildViewById(rootView, id);
      if (statusText2 == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all 15 lookups have succeeded, so every argument is non-null.
      return new ActivityMainBinding((FrameLayout) rootView, btnEnglish, btnGerman, btnHindi,
          btnPortuguese, btnRussian, btnSpanish, languageSelectionLayout, loadingScreen, logo,
          logo2, main, progressBar, retryButton, statusText, statusText2, webView);
    }
    // Produces the full resource name in the form package:type/entry, for example
    // "com.jalvarix:id/webView".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
