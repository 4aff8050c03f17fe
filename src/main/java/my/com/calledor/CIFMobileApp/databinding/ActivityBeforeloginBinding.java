/*
 * Gives typed access to the views of the activity_beforelogin layout. inflate turns the layout
 * resource into a view tree, and bind looks up the five required children by id and hands them to
 * the private constructor. The result exposes those children as final fields next to getRoot. A
 * layout without one of these ids makes bind throw a NullPointerException naming the first missing
 * id, so the fields need no null checks afterwards.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class ActivityBeforeloginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnback;

  @NonNull
  public final ImageView btnclose;

  @NonNull
  public final LinearLayout footerlayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * Private, so bind is the only way to build an instance, and it has already rejected every null
   * lookup before calling here.
   */
  private ActivityBeforeloginBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnback,
      @NonNull ImageView btnclose, @NonNull LinearLayout footerlayout,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnback = btnback;
    this.btnclose = btnclose;
    this.footerlayout = footerlayout;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeforeloginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeforeloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the parent shape the layout params while the returned view
    // stays the layout root, which is the view bind must search.
    View root = inflater.inflate(R.layout.activity_beforelogin, parent, false);
    // Attaching needs a non-null parent; parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeforeloginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnback;
      LinearLayout btnback = ViewBindings.findChildViewById(rootView, id);
      if (btnback == null) {
        break missingId;
      }

      id = R.id.btnclose;
      ImageView btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.footerlayout;
      LinearLayout footerlayout = ViewBindings.findChildViewById(rootView, id);
      if (footerlayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBeforeloginBinding((RelativeLayout) rootView, btnback, btnclose,
          footerlayout, progressBar, webView);
    }
    // id still holds the lookup that failed: if btnback through progressBar are found but webView
    // is not, the message ends with the resource name of R.id.webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
