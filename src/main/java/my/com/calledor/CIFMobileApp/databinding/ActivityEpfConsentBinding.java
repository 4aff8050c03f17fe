/*
 * Both inflate overloads end in bind, which takes an already inflated view. bind looks up each
 * included layout by id in a fixed order: epf_approve, footer_buttons, loading_overlay. It binds
 * each one with its own binding class as soon as it is found. The object is built only after the
 * last lookup succeeds. A missing view jumps out of the labelled block to code that turns the last
 * id set into a resource name for the exception.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * Binds activity_epf_consent; the three included layouts must all be present or bind() throws.
 */
public final class ActivityEpfConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardEpfApproveBinding epfApprove;

  @NonNull
  public final Footer2tabBinding footerButtons;

  @NonNull
  public final ProgressOverlayBinding loadingOverlay;

  private ActivityEpfConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardEpfApproveBinding epfApprove, @NonNull Footer2tabBinding footerButtons,
      @NonNull ProgressOverlayBinding loadingOverlay) {
    this.rootView = rootView;
    this.epfApprove = epfApprove;
    this.footerButtons = footerButtons;
    this.loadingOverlay = loadingOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpfConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view without a parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpfConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root. Passing true would return the
    // parent instead, and the cast in bind would then fail.
    View root = inflater.inflate(R.layout.activity_epf_consent, parent, false);
    // parent is nullable, but attachToParent true with a null parent throws NullPointerException
    // on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpfConsentBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so that on break it names the missing view.
    int id;
    missingId: {
      id = R.id.epf_approve;
      View epfApprove = ViewBindings.findChildViewById(rootView, id);
      if (epfApprove == null) {
        break missingId;
      }
      // A nested bind may throw for its own missing view before the later views here are checked.
      CardEpfApproveBinding binding_epfApprove = CardEpfApproveBinding.bind(epfApprove);

      id = R.id.footer_buttons;
      View footerButtons = ViewBindings.findChildViewById(rootView, id);
      if (footerButtons == null) {
        break missingId;
      }
      Footer2tabBinding binding_footerButtons = Footer2tabBinding.bind(footerButtons);

      id = R.id.loading_overlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      ProgressOverlayBinding binding_loadingOverlay = ProgressOverlayBinding.bind(loadingOverlay);

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new ActivityEpfConsentBinding((ConstraintLayout) rootView, binding_epfApprove,
          binding_footerButtons, binding_loadingOverlay);
    }
    // Reached only by a break. getResourceName gives the package:type/name form, such as a name
    // ending in id/footer_buttons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
