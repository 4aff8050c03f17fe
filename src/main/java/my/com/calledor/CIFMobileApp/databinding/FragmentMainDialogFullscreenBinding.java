/*
 * Binds the fragment_main_dialog_fullscreen layout to typed references. Under a FrameLayout root
 * it finds an AppBarLayout, an appcompat Toolbar, two ImageButtons and a WebView. Both inflate
 * overloads inflate the layout and pass it to bind, which resolves the five children in order and
 * throws at the first missing one. The Toolbar type is the androidx.appcompat widget, so a
 * platform Toolbar under the same id would not match this field's type.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import my.com.calledor.CIFMobileApp.R;

/**
 * Immutable holder created only through bind. Its five view fields are final and non-null.
 */
public final class FragmentMainDialogFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout MainDialogAppBarLayout;

  @NonNull
  public final Toolbar MainDialogToolbar;

  @NonNull
  public final ImageButton MainDialogToolbarBack;

  @NonNull
  public final ImageButton MainDialogToolbarClose;

  /**
   * Looked up by R.id.MainDialog_webView, whose underscore differs from this field's name.
   */
  @NonNull
  public final WebView MainDialogWebView;

  private FragmentMainDialogFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout MainDialogAppBarLayout, @NonNull Toolbar MainDialogToolbar,
      @NonNull ImageButton MainDialogToolbarBack, @NonNull ImageButton MainDialogToolbarClose,
      @NonNull WebView MainDialogWebView) {
    this.rootView = rootView;
    this.MainDialogAppBarLayout = MainDialogAppBarLayout;
    this.MainDialogToolbar = MainDialogToolbar;
    this.MainDialogToolbarBack = MainDialogToolbarBack;
    this.MainDialogToolbarClose = MainDialogToolbarClose;
    this.MainDialogWebView = MainDialogWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainDialogFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainDialogFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps root as the FrameLayout itself. Attachment, if requested, follows as a
    // separate step.
    View root = inflater.inflate(R.layout.fragment_main_dialog_fullscreen, parent, false);
    // true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainDialogFullscreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Lookups go app bar, toolbar, back button, close button, then the WebView, and stop at the
    // first null. If the toolbar exists but the back button does not, the message names
    // R.id.MainDialogToolbarBack and the close button and WebView are not checked.
    missingId: {
      id = R.id.MainDialogAppBarLayout;
      AppBarLayout MainDialogAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (MainDialogAppBarLayout == null) {
        break missingId;
      }

      id = R.id.MainDialogToolbar;
      Toolbar MainDialogToolbar = ViewBindings.findChildViewById(rootView, id);
      if (MainDialogToolbar == null) {
        break missingId;
      }

      id = R.id.MainDialogToolbarBack;
      ImageButton MainDialogToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (MainDialogToolbarBack == null) {
        break missingId;
      }

      id = R.id.MainDialogToolbarClose;
      ImageButton MainDialogToolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (MainDialogToolbarClose == null) {
        break missingId;
      }

      // The id spelling differs from the local name. Changing one without the other breaks the
      // lookup or the constructor call.
      id = R.id.MainDialog_webView;
      WebView MainDialogWebView = ViewBindings.findChildViewById(rootView, id);
      if (MainDialogWebView == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout root is a FrameLayout. The argument
      // order follows the private constructor.
      return new FragmentMainDialogFullscreenBinding((FrameLayout) rootView, MainDialogAppBarLayout,
          MainDialogToolbar, MainDialogToolbarBack, MainDialogToolbarClose, MainDialogWebView);
    }
    // getResourceName gives the readable, package-qualified name of whichever id failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
