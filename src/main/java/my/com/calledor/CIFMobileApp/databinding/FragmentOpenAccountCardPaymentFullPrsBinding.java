/*
 * Holds typed references to the views of the fragment_open_account_card_payment_full_prs layout,
 * through the same inflate-then-bind path as the non-Prs card binding. inflate builds the tree,
 * bind looks up the 19 required child views by id and stops at the first absent one, and getRoot
 * returns the top ConstraintLayout. Compared with that binding, it adds the contribution,
 * contribution type, default option and lblFunHolderTitle views. It lacks the Auth, Dist and
 * J-prefixed views. Every field is final and set once by the private constructor.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * Created only via bind, either directly or through inflate. A tree missing any of its views
 * yields an exception, never a half-filled binding.
 */
public final class FragmentOpenAccountCardPaymentFullPrsBinding implements ViewBinding {
  /**
   * Top view of the tree, held privately and returned by getRoot as ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnHideFullPanel;

  @NonNull
  public final TextView fundName;

  @NonNull
  public final Guideline guidelinehalf;

  @NonNull
  public final CardView itemCard;

  @NonNull
  public final TextView lblConsultant;

  @NonNull
  public final TextView lblContribution;

  @NonNull
  public final TextView lblContributionType;

  @NonNull
  public final TextView lblDefaultOption;

  @NonNull
  public final TextView lblFHNewIC;

  @NonNull
  public final TextView lblFHOtherID;

  @NonNull
  public final TextView lblFunHolderTitle;

  @NonNull
  public final TextView lblFund;

  @NonNull
  public final TextView lblfundinfoTitle;

  @NonNull
  public final TextView txtConsultant;

  @NonNull
  public final TextView txtContributionType;

  @NonNull
  public final TextView txtDefaultOption;

  @NonNull
  public final TextView txtFHNewIC;

  @NonNull
  public final TextView txtFHOtherID;

  @NonNull
  public final TextView txtFund;

  /**
   * Takes the views bind has already found, in bind's order. A new view must be added here, to the
   * fields, and to bind's final constructor call together.
   */
  private FragmentOpenAccountCardPaymentFullPrsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnHideFullPanel, @NonNull TextView fundName,
      @NonNull Guideline guidelinehalf, @NonNull CardView itemCard,
      @NonNull TextView lblConsultant, @NonNull TextView lblContribution,
      @NonNull TextView lblContributionType, @NonNull TextView lblDefaultOption,
      @NonNull TextView lblFHNewIC, @NonNull TextView lblFHOtherID,
      @NonNull TextView lblFunHolderTitle, @NonNull TextView lblFund,
      @NonNull TextView lblfundinfoTitle, @NonNull TextView txtConsultant,
      @NonNull TextView txtContributionType, @NonNull TextView txtDefaultOption,
      @NonNull TextView txtFHNewIC, @NonNull TextView txtFHOtherID, @NonNull TextView txtFund) {
    this.rootView = rootView;
    this.btnHideFullPanel = btnHideFullPanel;
    this.fundName = fundName;
    this.guidelinehalf = guidelinehalf;
    this.itemCard = itemCard;
    this.lblConsultant = lblConsultant;
    this.lblContribution = lblContribution;
    this.lblContributionType = lblContributionType;
    this.lblDefaultOption = lblDefaultOption;
    this.lblFHNewIC = lblFHNewIC;
    this.lblFHOtherID = lblFHOtherID;
    this.lblFunHolderTitle = lblFunHolderTitle;
    this.lblFund = lblFund;
    this.lblfundinfoTitle = lblfundinfoTitle;
    this.txtConsultant = txtConsultant;
    this.txtContributionType = txtContributionType;
    this.txtDefaultOption = txtDefaultOption;
    this.txtFHNewIC = txtFHNewIC;
    this.txtFHOtherID = txtFHOtherID;
    this.txtFund = txtFund;
  }

  /**
   * Returns the ConstraintLayout that bind cast from its argument.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the XML root's layout parameters are not
   * resolved against a container.
   */
  @NonNull
  public static FragmentOpenAccountCardPaymentFullPrsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenAccountCardPaymentFullPrsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value on the layout root rather than on parent,
    // which bind needs. parent still lets the root's layout parameters be generated.
    View root = inflater.inflate(R.layout.fragment_open_account_card_payment_full_prs, parent, false);
    // A caller asking to attach must supply a non-null parent, since the root is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required view of an already-inflated tree before building a binding.
   */
  @NonNull
  public static FragmentOpenAccountCardPaymentFullPrsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A miss breaks out to the throw below, with id left at the failed lookup. Full success
    // returns from inside the block.
    missingId: {
      // Lookups stop at the first miss. With both lblContribution and txtFund absent, only
      // lblContribution, which is checked earlier, is reported.
      id = R.id.btnHideFullPanel;
      ImageView btnHideFullPanel = ViewBindings.findChildViewById(rootView, id);
      if (btnHideFullPanel == null) {
        break missingId;
      }

      id = R.id.fundName;
      TextView fundName = ViewBindings.findChildViewById(rootView, id);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.guidelinehalf;
      Guideline guidelinehalf = ViewBindings.findChildViewById(rootView, id);
      if (guidelinehalf == null) {
        break missingId;
      }

      // The layout id item_card backs the itemCard field, the one case here where the two
      // spellings differ.
      id = R.id.item_card;
      CardView itemCard = ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
        break missingId;
      }

      id = R.id.lblConsultant;
      TextView lblConsultant = ViewBindings.findChildViewById(rootView, id);
      if (lblConsultant == null) {
        break missingId;
      }

      id = R.id.lblContribution;
      TextView lblContribution = ViewBindings.findChildViewById(rootView, id);
      if (lblContribution == null) {
        break missingId;
      }

      id = R.id.lblContributionType;
      TextView lblContributionType = ViewBindings.findChildViewById(rootView, id);
      if (lblContributionType == null) {
        break missingId;
      }

      id = R.id.lblDefaultOption;
      TextView lblDefaultOption = ViewBindings.findChildViewById(rootView, id);
      if (lblDefaultOption == null) {
        break missingId;
      }

      id = R.id.lblFHNewIC;
      TextView lblFHNewIC = ViewBindings.findChildViewById(rootView, id);
      if (lblFHNewIC == null) {
        break missingId;
      }

      id = R.id.lblFHOtherID;
      TextView lblFHOtherID = ViewBindings.findChildViewById(rootView, id);
      if (lblFHOtherID == null) {
        break missingId;
      }

      id = R.id.lblFunHolderTitle;
      TextView lblFunHolderTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblFunHolderTitle == null) {
        break missingId;
      }

      id = R.id.lblFund;
      TextView lblFund = ViewBindings.findChildViewById(rootView, id);
      if (lblFund == null) {
        break missingId;
      }

      id = R.id.lblfundinfoTitle;
      TextView lblfundinfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblfundinfoTitle == null) {
        break missingId;
      }

      id = R.id.txtConsultant;
      TextView txtConsultant = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultant == null) {
        break missingId;
      }

      id = R.id.txtContributionType;
      TextView txtContributionType = ViewBindings.findChildViewById(rootView, id);
      if (txtContributionType == null) {
        break missingId;
      }

      id = R.id.txtDefaultOption;
      TextView txtDefaultOption = ViewBindings.findChildViewById(rootView, id);
      if (txtDefaultOption == null) {
        break missingId;
      }

      id = R.id.txtFHNewIC;
      TextView txtFHNewIC = ViewBindings.findChildViewById(rootView, id);
      if (txtFHNewIC == null) {
        break missingId;
      }

      id = R.id.txtFHOtherID;
      TextView txtFHOtherID = ViewBindings.findChildViewById(rootView, id);
      if (txtFHOtherID == null) {
        break missingId;
      }

      id = R.id.txtFund;
      TextView txtFund = ViewBindings.findChildViewById(rootView, id);
      if (txtFund == null) {
        break missingId;
      }

      // Requires the tree's root to be a ConstraintLayout. Any other root type raises a
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentOpenAccountCardPaymentFullPrsBinding((ConstraintLayout) rootView,
          btnHideFullPanel, fundName, guidelinehalf, itemCard, lblConsultant, lblContribution,
          lblContributionType, lblDefaultOption, lblFHNewIC, lblFHOtherID, lblFunHolderTitle,
          lblFund, lblfundinfoTitle, txtConsultant, txtContributionType, txtDefaultOption,
          txtFHNewIC, txtFHOtherID, txtFund);
    }
    // Converts the numeric id to its full resource name, such as one ending in id/txtFund, so the
    // message points at the XML entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is bound when this throws, because the binding is only built on the return inside
    // the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
