/*
 * Binds the secure sign screen layout to fifteen typed view fields under a RelativeLayout root:
 * approve and reject text views, several image views, a list view, three linear layouts, labels
 * and a loading overlay. Callers get an instance from either inflate overload, or from bind with a
 * root they inflated themselves. bind resolves the fifteen ids one after another and stops at the
 * first one it cannot find. Only loading_overlay is wrapped in a nested binding; the other views
 * are stored as found. All fields are final, so a different view set needs a new bind.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class ActivitySecureSignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnApprove;

  @NonNull
  public final TextView btnReject;

  @NonNull
  public final TextView emptydata;

  @NonNull
  public final ImageView imgBackBtn;

  @NonNull
  public final ImageView imgCloseBtn;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final TextView labelFinalStep;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout lnApproval;

  @NonNull
  public final LinearLayout lnLabelFinalStep;

  @NonNull
  public final LinearLayout lnclose;

  /**
   * This field holds the binding of the included overlay layout, not a plain view, so the
   * overlay's inner views are reached through it.
   */
  @NonNull
  public final ProgressOverlayBinding loadingOverlay;

  @NonNull
  public final ImageView logopmo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which has already confirmed that all fifteen views
   * exist before this constructor runs.
   */
  private ActivitySecureSignBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnApprove, @NonNull TextView btnReject, @NonNull TextView emptydata,
      @NonNull ImageView imgBackBtn,
      @NonNull ImageView imgCloseBtn, @NonNull ImageView imgWarning,
      @NonNull TextView labelFinalStep, @NonNull ListView listview,
      @NonNull LinearLayout lnApproval, @NonNull LinearLayout lnLabelFinalStep,
      @NonNull LinearLayout lnclose, @NonNull ProgressOverlayBinding loadingOverlay,
      @NonNull ImageView logopmo, @NonNull TextView title, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.emptydata = emptydata;
    this.imgBackBtn = imgBackBtn;
    this.imgCloseBtn = imgCloseBtn;
    this.imgWarning = imgWarning;
    this.labelFinalStep = labelFinalStep;
    this.listview = listview;
    this.lnApproval = lnApproval;
    this.lnLabelFinalStep = lnLabelFinalStep;
    this.lnclose = lnclose;
    this.loadingOverlay = loadingOverlay;
    this.logopmo = logopmo;
    this.title = title;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecureSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with a null parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecureSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself, so the returned view is always the layout root.
    // With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_secure_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecureSignBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the id that failed.
    // For example, if lnclose is missing, id holds R.id.lnclose when the break runs, and the
    // message names lnclose even if logopmo and title are missing too.
    missingId: {
      id = R.id.btnApprove;
      TextView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnReject;
      TextView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.emptydata;
      TextView emptydata = ViewBindings.findChildViewById(rootView, id);
      if (emptydata == null) {
        break missingId;
      }

      id = R.id.imgBackBtn;
      ImageView imgBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBackBtn == null) {
        break missingId;
      }

      id = R.id.imgCloseBtn;
      ImageView imgCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseBtn == null) {
        break missingId;
      }

      // The layout id here is img_warning while the field is imgWarning, so a search for usages
      // must try both spellings. The same holds for label_final_step, ln_label_final_step,
      // loading_overlay and toolbar_title.
      id = R.id.img_warning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.label_final_step;
      TextView labelFinalStep = ViewBindings.findChildViewById(rootView, id);
      if (labelFinalStep == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.lnApproval;
      LinearLayout lnApproval = ViewBindings.findChildViewById(rootView, id);
      if (lnApproval == null) {
        break missingId;
      }

      id = R.id.ln_label_final_step;
      LinearLayout lnLabelFinalStep = ViewBindings.findChildViewById(rootView, id);
      if (lnLabelFinalStep == null) {
        break missingId;
      }

      id = R.id.lnclose;
      LinearLayout lnclose = ViewBindings.findChildViewById(rootView, id);
      if (lnclose == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      // The overlay's found view is passed to its own binding type's bind, and the result is
      // stored in place of the raw view.
      ProgressOverlayBinding binding_loadingOverlay = ProgressOverlayBinding.bind(loadingOverlay);

      id = R.id.logopmo;
      ImageView logopmo = ViewBindings.findChildViewById(rootView, id);
      if (logopmo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout;
      // it runs only after all fifteen lookups succeed.
      return new ActivitySecureSignBinding((RelativeLayout) rootView, btnApprove, btnReject,
          emptydata, imgBackBtn, imgCloseBtn, imgWarning, labelFinalStep, listview, lnApproval,
          lnLabelFinalStep, lnclose, binding_loadingOverlay, logopmo, title, toolbarTitle);
    }
    // getResourceName maps the failing numeric id to its package:type/name form, so the exception
    // message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
