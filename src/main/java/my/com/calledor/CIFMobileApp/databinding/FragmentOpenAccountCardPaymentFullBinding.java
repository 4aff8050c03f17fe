/*
 * Holds typed references to the views of the fragment_open_account_card_payment_full layout, so
 * callers can reach them without doing their own id lookups. Either inflate overload builds the
 * view tree and passes its root to bind. bind finds each of the 26 child views by id and
 * constructs the binding only if every one is present. getRoot then returns the top
 * ConstraintLayout, which a fragment or parent can display. All fields are final and set once in
 * the private constructor, so a binding always refers to the one tree it was built from.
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
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. A layout that lacks a required view never yields a binding.
 */
public final class FragmentOpenAccountCardPaymentFullBinding implements ViewBinding {
  /**
   * Top view of the bound tree. It is kept private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnHideFullPanel;

  @NonNull
  public final TextView fundName;

  /**
   * A Guideline is a ConstraintLayout positioning helper rather than visible content, yet bind
   * treats it as just as required as the other views.
   */
  @NonNull
  public final Guideline guidelinehalf;

  @NonNull
  public final CardView itemCard;

  @NonNull
  public final TextView lblAuth;

  @NonNull
  public final TextView lblConsultant;

  @NonNull
  public final TextView lblDist;

  @NonNull
  public final TextView lblFHNewIC;

  @NonNull
  public final TextView lblFHOtherID;

  @NonNull
  public final TextView lblFirstHolder;

  @NonNull
  public final TextView lblFund;

  @NonNull
  public final TextView lblInvestmentDetails;

  @NonNull
  public final TextView lblJNRICNew;

  @NonNull
  public final TextView lblJName;

  @NonNull
  public final TextView lblJOtherID;

  @NonNull
  public final TextView lblJointHolder;

  @NonNull
  public final TextView lblfundinfoTitle;

  @NonNull
  public final TextView txtAuth;

  @NonNull
  public final TextView txtConsultant;

  @NonNull
  public final TextView txtDist;

  @NonNull
  public final TextView txtFHNewIC;

  @NonNull
  public final TextView txtFHOtherID;

  @NonNull
  public final TextView txtFund;

  @NonNull
  public final TextView txtJNRICNew;

  @NonNull
  public final TextView txtJName;

  @NonNull
  public final TextView txtJOtherID;

  /**
   * Receives the views that bind has already checked for null, in the same order bind passes them.
   * Adding a view means extending this parameter list, the field list and the constructor call at
   * the end of bind together.
   */
  private FragmentOpenAccountCardPaymentFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnHideFullPanel, @NonNull TextView fundName,
      @NonNull Guideline guidelinehalf, @NonNull CardView itemCard, @NonNull TextView lblAuth,
      @NonNull TextView lblConsultant, @NonNull TextView lblDist, @NonNull TextView lblFHNewIC,
      @NonNull TextView lblFHOtherID, @NonNull TextView lblFirstHolder, @NonNull TextView lblFund,
      @NonNull TextView lblInvestmentDetails, @NonNull TextView lblJNRICNew,
      @NonNull TextView lblJName, @NonNull TextView lblJOtherID, @NonNull TextView lblJointHolder,
      @NonNull TextView lblfundinfoTitle, @NonNull TextView txtAuth,
      @NonNull TextView txtConsultant, @NonNull TextView txtDist, @NonNull TextView txtFHNewIC,
      @NonNull TextView txtFHOtherID, @NonNull TextView txtFund, @NonNull TextView txtJNRICNew,
      @NonNull TextView txtJName, @NonNull TextView txtJOtherID) {
    this.rootView = rootView;
    this.btnHideFullPanel = btnHideFullPanel;
    this.fundName = fundName;
    this.guidelinehalf = guidelinehalf;
    this.itemCard = itemCard;
    this.lblAuth = lblAuth;
    this.lblConsultant = lblConsultant;
    this.lblDist = lblDist;
    this.lblFHNewIC = lblFHNewIC;
    this.lblFHOtherID = lblFHOtherID;
    this.lblFirstHolder = lblFirstHolder;
    this.lblFund = lblFund;
    this.lblInvestmentDetails = lblInvestmentDetails;
    this.lblJNRICNew = lblJNRICNew;
    this.lblJName = lblJName;
    this.lblJOtherID = lblJOtherID;
    this.lblJointHolder = lblJointHolder;
    this.lblfundinfoTitle = lblfundinfoTitle;
    this.txtAuth = txtAuth;
    this.txtConsultant = txtConsultant;
    this.txtDist = txtDist;
    this.txtFHNewIC = txtFHNewIC;
    this.txtFHOtherID = txtFHOtherID;
    this.txtFund = txtFund;
    this.txtJNRICNew = txtJNRICNew;
    this.txtJName = txtJName;
    this.txtJOtherID = txtJOtherID;
  }

  /**
   * Returns the same ConstraintLayout that bind cast and stored, so the whole bound tree can be
   * reached from it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. Nothing is attached, and the XML root's layout parameters are not
   * resolved against any container, so the caller must add getRoot() wherever it is needed.
   */
  @NonNull
  public static FragmentOpenAccountCardPaymentFullBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenAccountCardPaymentFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of parent, which is
    // what bind needs. parent is still passed so the root's layout parameters are generated for
    // that container.
    View root = inflater.inflate(R.layout.fragment_open_account_card_payment_full, parent, false);
    // Attaching is done by hand after inflation, so a caller asking to attach must supply a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree, such as one a fragment received, and checks every required
   * view before building the binding.
   */
  @NonNull
  public static FragmentOpenAccountCardPaymentFullBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any missing view breaks out of this block, skipping the return and falling through to the
    // throw below with id still holding the failed lookup. When all lookups succeed, the return
    // inside the block leaves the method and the code after it never runs.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so each failure reports only one
      // view. For example, if both fundName and txtFund were absent, the message would name
      // fundName, which is checked second.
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

      // The layout id item_card backs the itemCard field, the one lookup here whose id and
      // variable are spelled differently. Renaming either must keep this line in step.
      id = R.id.item_card;
      CardView itemCard = ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
        break missingId;
      }

      id = R.id.lblAuth;
      TextView lblAuth = ViewBindings.findChildViewById(rootView, id);
      if (lblAuth == null) {
        break missingId;
      }

      id = R.id.lblConsultant;
      TextView lblConsultant = ViewBindings.findChildViewById(rootView, id);
      if (lblConsultant == null) {
        break missingId;
      }

      id = R.id.lblDist;
      TextView lblDist = ViewBindings.findChildViewById(rootView, id);
      if (lblDist == null) {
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

      id = R.id.lblFirstHolder;
      TextView lblFirstHolder = ViewBindings.findChildViewById(rootView, id);
      if (lblFirstHolder == null) {
        break missingId;
      }

      id = R.id.lblFund;
      TextView lblFund = ViewBindings.findChildViewById(rootView, id);
      if (lblFund == null) {
        break missingId;
      }

      id = R.id.lblInvestmentDetails;
      TextView lblInvestmentDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblInvestmentDetails == null) {
        break missingId;
      }

      id = R.id.lblJNRICNew;
      TextView lblJNRICNew = ViewBindings.findChildViewById(rootView, id);
      if (lblJNRICNew == null) {
        break missingId;
      }

      id = R.id.lblJName;
      TextView lblJName = ViewBindings.findChildViewById(rootView, id);
      if (lblJName == null) {
        break missingId;
      }

      id = R.id.lblJOtherID;
      TextView lblJOtherID = ViewBindings.findChildViewById(rootView, id);
      if (lblJOtherID == null) {
        break missingId;
      }

      id = R.id.lblJointHolder;
      TextView lblJointHolder = ViewBindings.findChildViewById(rootView, id);
      if (lblJointHolder == null) {
        break missingId;
      }

      id = R.id.lblfundinfoTitle;
      TextView lblfundinfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblfundinfoTitle == null) {
        break missingId;
      }

      id = R.id.txtAuth;
      TextView txtAuth = ViewBindings.findChildViewById(rootView, id);
      if (txtAuth == null) {
        break missingId;
      }

      id = R.id.txtConsultant;
      TextView txtConsultant = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultant == null) {
        break missingId;
      }

      id = R.id.txtDist;
      TextView txtDist = ViewBindings.findChildViewById(rootView, id);
      if (txtDist == null) {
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

      id = R.id.txtJNRICNew;
      TextView txtJNRICNew = ViewBindings.findChildViewById(rootView, id);
      if (txtJNRICNew == null) {
        break missingId;
      }

      id = R.id.txtJName;
      TextView txtJName = ViewBindings.findChildViewById(rootView, id);
      if (txtJName == null) {
        break missingId;
      }

      id = R.id.txtJOtherID;
      TextView txtJOtherID = ViewBindings.findChildViewById(rootView, id);
      if (txtJOtherID == null) {
        break missingId;
      }

      // The cast assumes the root of the passed tree is a ConstraintLayout. A root of any other
      // view type fails here with a ClassCastException even after every child view was found.
      return new FragmentOpenAccountCardPaymentFullBinding((ConstraintLayout) rootView,
          btnHideFullPanel, fundName, guidelinehalf, itemCard, lblAuth, lblConsultant, lblDist,
          lblFHNewIC, lblFHOtherID, lblFirstHolder, lblFund, lblInvestmentDetails, lblJNRICNew,
          lblJName, lblJOtherID, lblJointHolder, lblfundinfoTitle, txtAuth, txtConsultant, txtDist,
          txtFHNewIC, txtFHOtherID, txtFund, txtJNRICNew, txtJName, txtJOtherID);
    }
    // getResourceName turns the numeric id into its full resource name, so the message can be
    // matched to the layout XML. For example, when the last lookup fails, the name ends in
    // id/txtJOtherID.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is partly bound when this throws, because the binding object is only created on the
    // return inside the block above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
