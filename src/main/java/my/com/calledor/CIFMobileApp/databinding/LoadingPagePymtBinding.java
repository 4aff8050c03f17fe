/*
 * Binds the views of the loading_page_pymt layout to typed final fields so callers can reach them
 * without repeated lookups. An instance comes from inflate, which inflates the layout and may
 * attach it, or from bind on a root that is already inflated. Both paths end in bind, which
 * resolves each required child by ID and stops at the first one missing. The instance holds
 * nothing beyond these references, all under the root returned by getRoot.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class LoadingPagePymtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnAbort;

  @NonNull
  public final Guideline guideline60Perc;

  @NonNull
  public final Guideline guideline62Perc;

  @NonNull
  public final ImageView imgAbort;

  @NonNull
  public final ImageView imgPaymentProcessing;

  @NonNull
  public final WebView loadingAnimation;

  @NonNull
  public final TextView txtAbort;

  @NonNull
  public final TextView txtDoNotCloseWindow;

  @NonNull
  public final TextView txtRedirectMsg;

  private LoadingPagePymtBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnAbort,
      @NonNull Guideline guideline60Perc, @NonNull Guideline guideline62Perc,
      @NonNull ImageView imgAbort, @NonNull ImageView imgPaymentProcessing,
      @NonNull WebView loadingAnimation, @NonNull TextView txtAbort,
      @NonNull TextView txtDoNotCloseWindow, @NonNull TextView txtRedirectMsg) {
    this.rootView = rootView;
    this.btnAbort = btnAbort;
    this.guideline60Perc = guideline60Perc;
    this.guideline62Perc = guideline62Perc;
    this.imgAbort = imgAbort;
    this.imgPaymentProcessing = imgPaymentProcessing;
    this.loadingAnimation = loadingAnimation;
    this.txtAbort = txtAbort;
    this.txtDoNotCloseWindow = txtDoNotCloseWindow;
    this.txtRedirectMsg = txtRedirectMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingPagePymtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no parent-supplied layout parameters
    // and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingPagePymtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters from it, and attaching
    // happens on the next line. When attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.loading_page_pymt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingPagePymtBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the failed
    // lookup, which is used below to name it.
    int id;
    // Each lookup breaks out on its first null, so the return is reached only when all nine
    // children are found. Example: if btnAbort exists but guideline60Perc does not, id is
    // R.id.guideline60Perc at the break, the message names it, and the seven later lookups never
    // run.
    missingId: {
      id = R.id.btnAbort;
      LinearLayout btnAbort = ViewBindings.findChildViewById(rootView, id);
      if (btnAbort == null) {
        break missingId;
      }

      id = R.id.guideline60Perc;
      Guideline guideline60Perc = ViewBindings.findChildViewById(rootView, id);
      if (guideline60Perc == null) {
        break missingId;
      }

      id = R.id.guideline62Perc;
      Guideline guideline62Perc = ViewBindings.findChildViewById(rootView, id);
      if (guideline62Perc == null) {
        break missingId;
      }

      id = R.id.imgAbort;
      ImageView imgAbort = ViewBindings.findChildViewById(rootView, id);
      if (imgAbort == null) {
        break missingId;
      }

      id = R.id.imgPaymentProcessing;
      ImageView imgPaymentProcessing = ViewBindings.findChildViewById(rootView, id);
      if (imgPaymentProcessing == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      WebView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.txtAbort;
      TextView txtAbort = ViewBindings.findChildViewById(rootView, id);
      if (txtAbort == null) {
        break missingId;
      }

      id = R.id.txtDoNotCloseWindow;
      TextView txtDoNotCloseWindow = ViewBindings.findChildViewById(rootView, id);
      if (txtDoNotCloseWindow == null) {
        break missingId;
      }

      id = R.id.txtRedirectMsg;
      TextView txtRedirectMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtRedirectMsg == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new LoadingPagePymtBinding((ConstraintLayout) rootView, btnAbort, guideline60Perc,
          guideline62Perc, imgAbort, imgPaymentProcessing, loadingAnimation, txtAbort,
          txtDoNotCloseWindow, txtRedirectMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required view fails here at bind time, with the resource name of that ID,
    // instead of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
