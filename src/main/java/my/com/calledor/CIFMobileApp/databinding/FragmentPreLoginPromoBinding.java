/*
 * Binds the views of the fragment_pre_login_promo layout to typed fields, including two button
 * views wrapped in their own PreLoginButtonBinding. inflate builds the tree and delegates to bind,
 * which looks up six children by id in a fixed order. For each button, it first finds that child
 * as a plain View and then passes it to PreLoginButtonBinding.bind, which resolves the views
 * beneath it. A missing child ends in an exception naming its id. Otherwise, the private
 * constructor stores the ConstraintLayout root and the six results.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentPreLoginPromoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionButtons;

  /**
   * Views inside this button are reached through this nested binding, not through fields of this
   * class.
   */
  @NonNull
  public final PreLoginButtonBinding btnExistingInvestor;

  @NonNull
  public final PreLoginButtonBinding btnNewInvestor;

  /**
   * PDFView from the barteksc pdfviewer library; this class only looks it up and keeps it next to
   * webContainer.
   */
  @NonNull
  public final PDFView contentContainer;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final WebView webContainer;

  private FragmentPreLoginPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionButtons,
      @NonNull PreLoginButtonBinding btnExistingInvestor,
      @NonNull PreLoginButtonBinding btnNewInvestor, @NonNull PDFView contentContainer,
      @NonNull TextView txtTitle, @NonNull WebView webContainer) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.btnExistingInvestor = btnExistingInvestor;
    this.btnNewInvestor = btnNewInvestor;
    this.contentContainer = contentContainer;
    this.txtTitle = txtTitle;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreLoginPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreLoginPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; attaching, when asked,
    // is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pre_login_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreLoginPromoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // A failed lookup breaks out with id set to the absent view's id and falls through to the
    // throw below.
    missingId: {
      id = R.id.actionButtons;
      LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.btnExistingInvestor;
      // Found as a plain View because the views beneath it are resolved by PreLoginButtonBinding,
      // not here.
      View btnExistingInvestor = ViewBindings.findChildViewById(rootView, id);
      if (btnExistingInvestor == null) {
        break missingId;
      }
      // Anything this nested call throws is not caught here, so it propagates past the missingId
      // path below.
      PreLoginButtonBinding binding_btnExistingInvestor = PreLoginButtonBinding.bind(btnExistingInvestor);

      id = R.id.btnNewInvestor;
      View btnNewInvestor = ViewBindings.findChildViewById(rootView, id);
      if (btnNewInvestor == null) {
        break missingId;
      }
      PreLoginButtonBinding binding_btnNewInvestor = PreLoginButtonBinding.bind(btnNewInvestor);

      id = R.id.contentContainer;
      PDFView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.webContainer;
      WebView webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; the button arguments are the
      // nested bindings, not the raw views found above.
      return new FragmentPreLoginPromoBinding((ConstraintLayout) rootView, actionButtons,
          binding_btnExistingInvestor, binding_btnNewInvestor, contentContainer, txtTitle,
          webContainer);
    }
    // Reached only through a break; the message gives the full resource name of the first missing
    // id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
