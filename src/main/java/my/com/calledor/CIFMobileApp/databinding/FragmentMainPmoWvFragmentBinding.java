/*
 * Binds the fragment_main_pmo_wv_fragment layout to typed fields. The inflate overloads build the
 * view tree and pass its root to bind, which finds the pmo_webView child and wraps it with the
 * root FrameLayout, throwing if that child is absent.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentMainPmoWvFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView pmoWebView;

  private FragmentMainPmoWvFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull WebView pmoWebView) {
    this.rootView = rootView;
    this.pmoWebView = pmoWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainPmoWvFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPmoWvFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the root by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main_pmo_wv_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPmoWvFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the error path, with id
    // still set for the message.
    missingId: {
      id = R.id.pmo_webView;
      WebView pmoWebView = ViewBindings.findChildViewById(rootView, id);
      if (pmoWebView == null) {
        break missingId;
      }

      // Assumes the layout's root is a FrameLayout; any other root type makes this cast fail.
      return new FragmentMainPmoWvFragmentBinding((FrameLayout) rootView, pmoWebView);
    }
    // Resolves the full resource name of the missing ID so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
