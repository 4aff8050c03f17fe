/*
 * Holds the inflated fragment_web_view view tree and exposes three children as non-null final
 * fields: a TextView, a PDFView from the barteksc pdfviewer library and a WebView. inflate builds
 * the tree and delegates to bind, which looks the children up by id and constructs the binding
 * only when all three are found.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTimeNoView;

  @NonNull
  public final PDFView webLinkPdfViewer;

  @NonNull
  public final WebView webView;

  private FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstTimeNoView, @NonNull PDFView webLinkPdfViewer,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.firstTimeNoView = firstTimeNoView;
    this.webLinkPdfViewer = webLinkPdfViewer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false and attaches afterwards, so the inflater returns the layout's own
   * root rather than the parent; bind therefore always receives the new tree.
   */
  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      // Lookups use R.id names such as first_time_no_view and web_view while the fields are camel
      // case; a missing view is reported by its resource name, not by the field name.
      id = R.id.first_time_no_view;
      TextView firstTimeNoView = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeNoView == null) {
        break missingId;
      }

      id = R.id.webLinkPdfViewer;
      PDFView webLinkPdfViewer = ViewBindings.findChildViewById(rootView, id);
      if (webLinkPdfViewer == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWebViewBinding((ConstraintLayout) rootView, firstTimeNoView,
          webLinkPdfViewer, webView);
    }
    // getResourceName gives the full package:type/entry name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
