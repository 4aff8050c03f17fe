/*
 * Holds typed references to the views of the EPF consent review layout, built either by inflating
 * that layout or by binding a view tree that is already inflated. Both inflate methods end in
 * bind, which looks up each required child id in a fixed order, wraps the two included sub-layouts
 * in their own binding classes, and throws as soon as one id cannot be found. All references are
 * final and set once in the private constructor, so a binding keeps pointing at the tree it was
 * bound to.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentEpfConsentReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chkEpfAck;

  @NonNull
  public final LinearLayout chkEpfAckLayout;

  @NonNull
  public final CheckBox chkEpfAgreement;

  @NonNull
  public final LinearLayout chkEpfAgreementLayout;

  /**
   * Wraps an included sub-layout, whose own views are reached through this nested binding rather
   * than through fields here.
   */
  @NonNull
  public final CardEpfApproveBinding epfApprove;

  /**
   * Found under the root's children like the other fields, so it is a different view from rootView
   * even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout epfReviewRoot;

  @NonNull
  public final Footer2tabBinding footerButtons;

  @NonNull
  public final ImageView imgEPFConsent;

  @NonNull
  public final TextView lblLabelStep;

  @NonNull
  public final TextView lblconfirm;

  @NonNull
  public final LinearLayout lnCheckbox;

  @NonNull
  public final LinearLayout lntitle;

  @NonNull
  public final TextView txtChkEpfAgreement;

  @NonNull
  public final TextView txtEpfAck;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so no field of a
   * constructed binding is null.
   */
  private FragmentEpfConsentReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox chkEpfAck, @NonNull LinearLayout chkEpfAckLayout,
      @NonNull CheckBox chkEpfAgreement, @NonNull LinearLayout chkEpfAgreementLayout,
      @NonNull CardEpfApproveBinding epfApprove, @NonNull ConstraintLayout epfReviewRoot,
      @NonNull Footer2tabBinding footerButtons, @NonNull ImageView imgEPFConsent,
      @NonNull TextView lblLabelStep, @NonNull TextView lblconfirm, @NonNull LinearLayout lnCheckbox,
      @NonNull LinearLayout lntitle, @NonNull TextView txtChkEpfAgreement,
      @NonNull TextView txtEpfAck) {
    this.rootView = rootView;
    this.chkEpfAck = chkEpfAck;
    this.chkEpfAckLayout = chkEpfAckLayout;
    this.chkEpfAgreement = chkEpfAgreement;
    this.chkEpfAgreementLayout = chkEpfAgreementLayout;
    this.epfApprove = epfApprove;
    this.epfReviewRoot = epfReviewRoot;
    this.footerButtons = footerButtons;
    this.imgEPFConsent = imgEPFConsent;
    this.lblLabelStep = lblLabelStep;
    this.lblconfirm = lblconfirm;
    this.lnCheckbox = lnCheckbox;
    this.lntitle = lntitle;
    this.txtChkEpfAgreement = txtChkEpfAgreement;
    this.txtEpfAck = txtEpfAck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpfConsentReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpfConsentReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout parameters can be made for the root, but attaching is left
    // false so inflate returns the layout root rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_epf_consent_review, parent, false);
    // Attaching is done by hand after inflation; asking to attach while parent is null fails here
    // with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpfConsentReviewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it still names the view that was
    // not found.
    int id;
    // Any lookup that returns null breaks out of this labeled block to the throw below, and only
    // when all succeed is the return reached; for example, if chkEpfAck and chkEpfAckLayout are
    // found but chkEpfAgreement is not, the break happens with id equal to R.id.chkEpfAgreement.
    missingId: {
      id = R.id.chkEpfAck;
      CheckBox chkEpfAck = ViewBindings.findChildViewById(rootView, id);
      if (chkEpfAck == null) {
        break missingId;
      }

      id = R.id.chkEpfAckLayout;
      LinearLayout chkEpfAckLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkEpfAckLayout == null) {
        break missingId;
      }

      id = R.id.chkEpfAgreement;
      CheckBox chkEpfAgreement = ViewBindings.findChildViewById(rootView, id);
      if (chkEpfAgreement == null) {
        break missingId;
      }

      id = R.id.chkEpfAgreementLayout;
      LinearLayout chkEpfAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkEpfAgreementLayout == null) {
        break missingId;
      }

      id = R.id.epf_approve;
      View epfApprove = ViewBindings.findChildViewById(rootView, id);
      if (epfApprove == null) {
        break missingId;
      }
      // The included layout is fetched as a plain View and handed to its own binding class, which
      // checks its own children and can throw before the remaining outer lookups run.
      CardEpfApproveBinding binding_epfApprove = CardEpfApproveBinding.bind(epfApprove);

      id = R.id.epf_review_root;
      ConstraintLayout epfReviewRoot = ViewBindings.findChildViewById(rootView, id);
      if (epfReviewRoot == null) {
        break missingId;
      }

      id = R.id.footer_buttons;
      View footerButtons = ViewBindings.findChildViewById(rootView, id);
      if (footerButtons == null) {
        break missingId;
      }
      Footer2tabBinding binding_footerButtons = Footer2tabBinding.bind(footerButtons);

      id = R.id.imgEPFConsent;
      ImageView imgEPFConsent = ViewBindings.findChildViewById(rootView, id);
      if (imgEPFConsent == null) {
        break missingId;
      }

      id = R.id.lblLabelStep;
      TextView lblLabelStep = ViewBindings.findChildViewById(rootView, id);
      if (lblLabelStep == null) {
        break missingId;
      }

      id = R.id.lblconfirm;
      TextView lblconfirm = ViewBindings.findChildViewById(rootView, id);
      if (lblconfirm == null) {
        break missingId;
      }

      id = R.id.ln_checkbox;
      LinearLayout lnCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (lnCheckbox == null) {
        break missingId;
      }

      id = R.id.lntitle;
      LinearLayout lntitle = ViewBindings.findChildViewById(rootView, id);
      if (lntitle == null) {
        break missingId;
      }

      id = R.id.txtChkEpfAgreement;
      TextView txtChkEpfAgreement = ViewBindings.findChildViewById(rootView, id);
      if (txtChkEpfAgreement == null) {
        break missingId;
      }

      id = R.id.txtEpfAck;
      TextView txtEpfAck = ViewBindings.findChildViewById(rootView, id);
      if (txtEpfAck == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child was found, so a root of
      // another type fails here with a ClassCastException.
      return new FragmentEpfConsentReviewBinding((ConstraintLayout) rootView, chkEpfAck,
          chkEpfAckLayout, chkEpfAgreement, chkEpfAgreementLayout, binding_epfApprove,
          epfReviewRoot, binding_footerButtons, imgEPFConsent, lblLabelStep, lblconfirm, lnCheckbox,
          lntitle, txtChkEpfAgreement, txtEpfAck);
    }
    // Turns the numeric id into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
