/*
 * Binds the activity_popup layout's close image, back row and WebView to typed fields. inflate
 * builds the view tree and passes its root to bind. bind requires all three ids and throws a
 * NullPointerException naming the first one it cannot find. getRoot returns the RelativeLayout top
 * element for the caller to display or attach.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class ActivityPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnclose;

  @NonNull
  public final LinearLayout btnpopupback;

  @NonNull
  public final WebView webView;

  private ActivityPopupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnclose,
      @NonNull LinearLayout btnpopupback, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.btnpopupback = btnpopupback;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; false keeps the returned view as the layout root
    // that bind searches.
    View root = inflater.inflate(R.layout.activity_popup, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnclose;
      ImageView btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.btnpopupback;
      LinearLayout btnpopupback = ViewBindings.findChildViewById(rootView, id);
      if (btnpopupback == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ActivityPopupBinding((RelativeLayout) rootView, btnclose, btnpopupback, webView);
    }
    // With btnclose found but btnpopupback missing, the break leaves id at R.id.btnpopupback, and
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
