/*
 * Binds the webview_popup layout: a ConstraintLayout root with a nested ConstraintLayout, a
 * Toolbar header, a back ImageView, a title TextView, a WebView and an included loading view. bind
 * resolves six IDs in order, and for loading it first finds the view and then wraps it with
 * ProgressOverlayBinding.bind, so that field holds a nested binding rather than a view. inflate
 * leads to bind, and bind is the only caller of the private constructor.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class WebviewPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout back;

  @NonNull
  public final Toolbar dialogHeader;

  @NonNull
  public final ImageView imgBackBtn;

  /**
   * A binding object, not a view; the included views are reached through ProgressOverlayBinding.
   */
  @NonNull
  public final ProgressOverlayBinding loading;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webview;

  private WebviewPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout back,
      @NonNull Toolbar dialogHeader, @NonNull ImageView imgBackBtn,
      @NonNull ProgressOverlayBinding loading, @NonNull TextView title, @NonNull WebView webview) {
    this.rootView = rootView;
    this.back = back;
    this.dialogHeader = dialogHeader;
    this.imgBackBtn = imgBackBtn;
    this.loading = loading;
    this.title = title;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webview_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ConstraintLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // dialog_header is a Toolbar in this layout, though ViewPdfDialogBinding binds the same ID
      // as a LinearLayout; each binding's type applies only to its own layout.
      id = R.id.dialog_header;
      Toolbar dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.imgBackBtn;
      ImageView imgBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBackBtn == null) {
        break missingId;
      }

      id = R.id.loading;
      // Looked up as a plain View because it is only handed on; the null check comes first, so
      // ProgressOverlayBinding.bind never receives null from here.
      View loading_ = ViewBindings.findChildViewById(rootView, id);
      if (loading_ == null) {
        break missingId;
      }
      ProgressOverlayBinding loading = ProgressOverlayBinding.bind(loading_);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, matching getRoot; any other root type throws
      // ClassCastException.
      return new WebviewPopupBinding((ConstraintLayout) rootView, back, dialogHeader, imgBackBtn,
          loading, title, webview);
    }
    // Reached only through a break; id names the first missing view, for example webview when the
    // first five lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
