/*
 * Holds typed references to the views of the fragment_open_account_prs_entry layout so a fragment
 * can reach them without repeated lookups. Callers get an instance through inflate, which builds
 * the view tree from the layout and hands its root to bind, or they call bind directly on a tree
 * that already exists. bind resolves every required view by resource ID, wraps three nested
 * sections in their own binding classes, and then passes everything to the private constructor. If
 * any required view is absent, no instance is made and a NullPointerException names the ID that
 * could not be found.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import my.com.calledor.CIFMobileApp.R;

/**
 * Instances are immutable: every field is final and set once in the constructor, and only bind
 * calls that constructor, so code holding an instance can use each field without null checks.
 */
public final class FragmentOpenAccountPrsEntryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is the method the ViewBinding interface
   * requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDefaultOptionTooltip;

  /**
   * cardFullFundScheme, cardFundScheme and footer hold binding objects rather than views; bind
   * builds each one from the container view found under the same ID, and the section's inner views
   * are reached through that binding.
   */
  @NonNull
  public final FragmentOpenAccountCardFundFullBinding cardFullFundScheme;

  @NonNull
  public final FragmentOpenAccountCardFundBinding cardFundScheme;

  @NonNull
  public final LinearLayout ddBankAcc;

  @NonNull
  public final TextView ddBankAccTitle;

  @NonNull
  public final LinearLayout entryRoot;

  @NonNull
  public final Footer3tabBinding footer;

  /**
   * Resolved from R.id.keyboard_on_view, so the layout ID is spelled differently from this field
   * name; search the layout by that ID, not by the field name.
   */
  @NonNull
  public final View keyboardOnView;

  @NonNull
  public final TextView lblBankAcc;

  @NonNull
  public final TextView lblBankAccWarning;

  @NonNull
  public final TextInputLayout lblConsultant;

  @NonNull
  public final TextView lblContributionDetails;

  @NonNull
  public final TextInputLayout lblContributionType;

  @NonNull
  public final TextInputLayout lblDefaultOption;

  @NonNull
  public final TextView lblError;

  @NonNull
  public final TextView lblFirstholder;

  @NonNull
  public final TextView lblFooteDesc;

  @NonNull
  public final TextView lblFooteTitle;

  @NonNull
  public final TextInputLayout lblInvestAmt;

  @NonNull
  public final TextInputLayout lblNewNRIC;

  @NonNull
  public final TextInputLayout lblOtherID;

  @NonNull
  public final TextInputLayout lblfund;

  @NonNull
  public final TextView lblopenaccLabelStep;

  @NonNull
  public final TextInputLayout lblunitholderstaff;

  @NonNull
  public final LinearLayout lnConsultant;

  @NonNull
  public final LinearLayout lnFullFundScheme;

  @NonNull
  public final LinearLayout lnFundScheme;

  @NonNull
  public final LinearLayout lnUnitHolderStaff;

  /**
   * Typed as a plain TextView, unlike the other txt fields, so only TextView methods are available
   * on it without a cast.
   */
  @NonNull
  public final TextView txtBankAcc;

  @NonNull
  public final TextInputEditText txtConsultant;

  @NonNull
  public final TextInputEditText txtContributionType;

  @NonNull
  public final TextInputEditText txtDefaultOption;

  @NonNull
  public final TextInputEditText txtInvestAmt;

  @NonNull
  public final TextInputEditText txtNewNRIC;

  @NonNull
  public final TextInputEditText txtOtherID;

  @NonNull
  public final TextInputEditText txtUnitHolderStaff;

  @NonNull
  public final TextInputEditText txtfund;

  /**
   * Private so the only path to an instance runs through bind's checks. The argument order must
   * match the call in bind exactly, and because many arguments share a type, a swap would still
   * compile but put the wrong view in a field.
   */
  private FragmentOpenAccountPrsEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnDefaultOptionTooltip,
      @NonNull FragmentOpenAccountCardFundFullBinding cardFullFundScheme,
      @NonNull FragmentOpenAccountCardFundBinding cardFundScheme, @NonNull LinearLayout ddBankAcc,
      @NonNull TextView ddBankAccTitle, @NonNull LinearLayout entryRoot,
      @NonNull Footer3tabBinding footer, @NonNull View keyboardOnView, @NonNull TextView lblBankAcc,
      @NonNull TextView lblBankAccWarning, @NonNull TextInputLayout lblConsultant,
      @NonNull TextView lblContributionDetails, @NonNull TextInputLayout lblContributionType,
      @NonNull TextInputLayout lblDefaultOption, @NonNull TextView lblError,
      @NonNull TextView lblFirstholder, @NonNull TextView lblFooteDesc,
      @NonNull TextView lblFooteTitle, @NonNull TextInputLayout lblInvestAmt,
      @NonNull TextInputLayout lblNewNRIC, @NonNull TextInputLayout lblOtherID,
      @NonNull TextInputLayout lblfund, @NonNull TextView lblopenaccLabelStep,
      @NonNull TextInputLayout lblunitholderstaff, @NonNull LinearLayout lnConsultant,
      @NonNull LinearLayout lnFullFundScheme, @NonNull LinearLayout lnFundScheme,
      @NonNull LinearLayout lnUnitHolderStaff, @NonNull TextView txtBankAcc,
      @NonNull TextInputEditText txtConsultant, @NonNull TextInputEditText txtContributionType,
      @NonNull TextInputEditText txtDefaultOption, @NonNull TextInputEditText txtInvestAmt,
      @NonNull TextInputEditText txtNewNRIC, @NonNull TextInputEditText txtOtherID,
      @NonNull TextInputEditText txtUnitHolderStaff, @NonNull TextInputEditText txtfund) {
    // Stores references only; none of the views is changed here.
    this.rootView = rootView;
    this.btnDefaultOptionTooltip = btnDefaultOptionTooltip;
    this.cardFullFundScheme = cardFullFundScheme;
    this.cardFundScheme = cardFundScheme;
    this.ddBankAcc = ddBankAcc;
    this.ddBankAccTitle = ddBankAccTitle;
    this.entryRoot = entryRoot;
    this.footer = footer;
    this.keyboardOnView = keyboardOnView;
    this.lblBankAcc = lblBankAcc;
    this.lblBankAccWarning = lblBankAccWarning;
    this.lblConsultant = lblConsultant;
    this.lblContributionDetails = lblContributionDetails;
    this.lblContributionType = lblContributionType;
    this.lblDefaultOption = lblDefaultOption;
    this.lblError = lblError;
    this.lblFirstholder = lblFirstholder;
    this.lblFooteDesc = lblFooteDesc;
    this.lblFooteTitle = lblFooteTitle;
    this.lblInvestAmt = lblInvestAmt;
    this.lblNewNRIC = lblNewNRIC;
    this.lblOtherID = lblOtherID;
    this.lblfund = lblfund;
    this.lblopenaccLabelStep = lblopenaccLabelStep;
    this.lblunitholderstaff = lblunitholderstaff;
    this.lnConsultant = lnConsultant;
    this.lnFullFundScheme = lnFullFundScheme;
    this.lnFundScheme = lnFundScheme;
    this.lnUnitHolderStaff = lnUnitHolderStaff;
    this.txtBankAcc = txtBankAcc;
    this.txtConsultant = txtConsultant;
    this.txtContributionType = txtContributionType;
    this.txtDefaultOption = txtDefaultOption;
    this.txtInvestAmt = txtInvestAmt;
    this.txtNewNRIC = txtNewNRIC;
    this.txtOtherID = txtOtherID;
    this.txtUnitHolderStaff = txtUnitHolderStaff;
    this.txtfund = txtfund;
  }

  /**
   * Returns the RelativeLayout that bind received, which is the top of the bound tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attachment, so the root gets no
   * layout params from a parent and the caller must add it to a container if it is to be shown.
   */
  @NonNull
  public static FragmentOpenAccountPrsEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the method calls parent.addView
   * on it directly.
   */
  @NonNull
  public static FragmentOpenAccountPrsEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false: with true, LayoutInflater would return the parent instead
    // of the layout's own root, and bind needs the RelativeLayout at the top of this layout. The
    // parent is still passed so the root gets layout params that suit that parent.
    View root = inflater.inflate(R.layout.fragment_open_account_prs_entry, parent, false);
    // Attaching here, after inflation, gives the same end result as inflating with attachment,
    // while root keeps pointing at this layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path ends in bind, so inflated trees get the same missing-view checks as trees bound
    // directly.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout that holds all the required IDs; on
   * success it only gathers references. Lookups run in field order, so when several views are
   * missing, the exception reports the first one in that order.
   */
  @NonNull
  public static FragmentOpenAccountPrsEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is a single exit for every failed lookup: each check breaks out of it,
    // which skips the return, and control falls to the code after the block, where the error is
    // built from the id set last.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the ID that failed;
      // any new lookup must set id first, or the error would name the view checked before it.
      id = R.id.btnDefaultOptionTooltip;
      ImageView btnDefaultOptionTooltip = ViewBindings.findChildViewById(rootView, id);
      if (btnDefaultOptionTooltip == null) {
        break missingId;
      }

      id = R.id.cardFullFundScheme;
      // Fetched as a plain View because only its presence is checked here; the section's inner
      // views are resolved by FragmentOpenAccountCardFundFullBinding.bind on the next step.
      View cardFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardFullFundScheme == null) {
        break missingId;
      }
      FragmentOpenAccountCardFundFullBinding binding_cardFullFundScheme = FragmentOpenAccountCardFundFullBinding.bind(cardFullFundScheme);

      id = R.id.cardFundScheme;
      View cardFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardFundScheme == null) {
        break missingId;
      }
      FragmentOpenAccountCardFundBinding binding_cardFundScheme = FragmentOpenAccountCardFundBinding.bind(cardFundScheme);

      id = R.id.ddBankAcc;
      LinearLayout ddBankAcc = ViewBindings.findChildViewById(rootView, id);
      if (ddBankAcc == null) {
        break missingId;
      }

      id = R.id.ddBankAccTitle;
      TextView ddBankAccTitle = ViewBindings.findChildViewById(rootView, id);
      if (ddBankAccTitle == null) {
        break missingId;
      }

      id = R.id.entryRoot;
      LinearLayout entryRoot = ViewBindings.findChildViewById(rootView, id);
      if (entryRoot == null) {
        break missingId;
      }

      // Same pattern as the two card sections: presence is checked here, and
      // Footer3tabBinding.bind handles what is inside the footer.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      Footer3tabBinding binding_footer = Footer3tabBinding.bind(footer);

      // The resource name in use here is keyboard_on_view, and that is what the error message
      // would show if this view were missing.
      id = R.id.keyboard_on_view;
      View keyboardOnView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardOnView == null) {
        break missingId;
      }

      id = R.id.lblBankAcc;
      TextView lblBankAcc = ViewBindings.findChildViewById(rootView, id);
      if (lblBankAcc == null) {
        break missingId;
      }

      id = R.id.lblBankAccWarning;
      TextView lblBankAccWarning = ViewBindings.findChildViewById(rootView, id);
      if (lblBankAccWarning == null) {
        break missingId;
      }

      id = R.id.lblConsultant;
      TextInputLayout lblConsultant = ViewBindings.findChildViewById(rootView, id);
      if (lblConsultant == null) {
        break missingId;
      }

      id = R.id.lblContributionDetails;
      TextView lblContributionDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblContributionDetails == null) {
        break missingId;
      }

      id = R.id.lblContributionType;
      TextInputLayout lblContributionType = ViewBindings.findChildViewById(rootView, id);
      if (lblContributionType == null) {
        break missingId;
      }

      id = R.id.lblDefaultOption;
      TextInputLayout lblDefaultOption = ViewBindings.findChildViewById(rootView, id);
      if (lblDefaultOption == null) {
        break missingId;
      }

      // Example of the failure path: if the layout lacks lblError, every lookup before this one
      // succeeds, id becomes R.id.lblError, the null check breaks out, and the message ends with
      // lblError's resource name; no later lookup runs.
      id = R.id.lblError;
      TextView lblError = ViewBindings.findChildViewById(rootView, id);
      if (lblError == null) {
        break missingId;
      }

      id = R.id.lblFirstholder;
      TextView lblFirstholder = ViewBindings.findChildViewById(rootView, id);
      if (lblFirstholder == null) {
        break missingId;
      }

      id = R.id.lblFooteDesc;
      TextView lblFooteDesc = ViewBindings.findChildViewById(rootView, id);
      if (lblFooteDesc == null) {
        break missingId;
      }

      id = R.id.lblFooteTitle;
      TextView lblFooteTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblFooteTitle == null) {
        break missingId;
      }

      id = R.id.lblInvestAmt;
      TextInputLayout lblInvestAmt = ViewBindings.findChildViewById(rootView, id);
      if (lblInvestAmt == null) {
        break missingId;
      }

      id = R.id.lblNewNRIC;
      TextInputLayout lblNewNRIC = ViewBindings.findChildViewById(rootView, id);
      if (lblNewNRIC == null) {
        break missingId;
      }

      id = R.id.lblOtherID;
      TextInputLayout lblOtherID = ViewBindings.findChildViewById(rootView, id);
      if (lblOtherID == null) {
        break missingId;
      }

      id = R.id.lblfund;
      TextInputLayout lblfund = ViewBindings.findChildViewById(rootView, id);
      if (lblfund == null) {
        break missingId;
      }

      id = R.id.lblopenaccLabelStep;
      TextView lblopenaccLabelStep = ViewBindings.findChildViewById(rootView, id);
      if (lblopenaccLabelStep == null) {
        break missingId;
      }

      id = R.id.lblunitholderstaff;
      TextInputLayout lblunitholderstaff = ViewBindings.findChildViewById(rootView, id);
      if (lblunitholderstaff == null) {
        break missingId;
      }

      id = R.id.lnConsultant;
      LinearLayout lnConsultant = ViewBindings.findChildViewById(rootView, id);
      if (lnConsultant == null) {
        break missingId;
      }

      id = R.id.lnFullFundScheme;
      LinearLayout lnFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (lnFullFundScheme == null) {
        break missingId;
      }

      id = R.id.lnFundScheme;
      LinearLayout lnFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (lnFundScheme == null) {
        break missingId;
      }

      id = R.id.lnUnitHolderStaff;
      LinearLayout lnUnitHolderStaff = ViewBindings.findChildViewById(rootView, id);
      if (lnUnitHolderStaff == null) {
        break missingId;
      }

      id = R.id.txtBankAcc;
      TextView txtBankAcc = ViewBindings.findChildViewById(rootView, id);
      if (txtBankAcc == null) {
        break missingId;
      }

      id = R.id.txtConsultant;
      TextInputEditText txtConsultant = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultant == null) {
        break missingId;
      }

      id = R.id.txtContributionType;
      TextInputEditText txtContributionType = ViewBindings.findChildViewById(rootView, id);
      if (txtContributionType == null) {
        break missingId;
      }

      id = R.id.txtDefaultOption;
      TextInputEditText txtDefaultOption = ViewBindings.findChildViewById(rootView, id);
      if (txtDefaultOption == null) {
        break missingId;
      }

      id = R.id.txtInvestAmt;
      TextInputEditText txtInvestAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtInvestAmt == null) {
        break missingId;
      }

      id = R.id.txtNewNRIC;
      TextInputEditText txtNewNRIC = ViewBindings.findChildViewById(rootView, id);
      if (txtNewNRIC == null) {
        break missingId;
      }

      id = R.id.txtOtherID;
      TextInputEditText txtOtherID = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherID == null) {
        break missingId;
      }

      id = R.id.txtUnitHolderStaff;
      TextInputEditText txtUnitHolderStaff = ViewBindings.findChildViewById(rootView, id);
      if (txtUnitHolderStaff == null) {
        break missingId;
      }

      id = R.id.txtfund;
      TextInputEditText txtfund = ViewBindings.findChildViewById(rootView, id);
      if (txtfund == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast to RelativeLayout is not
      // checked beforehand, so a root of another type throws ClassCastException here instead of
      // the missing-view error.
      return new FragmentOpenAccountPrsEntryBinding((RelativeLayout) rootView, btnDefaultOptionTooltip,
          binding_cardFullFundScheme, binding_cardFundScheme, ddBankAcc, ddBankAccTitle, entryRoot,
          binding_footer, keyboardOnView, lblBankAcc, lblBankAccWarning, lblConsultant,
          lblContributionDetails, lblContributionType, lblDefaultOption, lblError, lblFirstholder,
          lblFooteDesc, lblFooteTitle, lblInvestAmt, lblNewNRIC, lblOtherID, lblfund,
          lblopenaccLabelStep, lblunitholderstaff, lnConsultant, lnFullFundScheme, lnFundScheme,
          lnUnitHolderStaff, txtBankAcc, txtConsultant, txtContributionType, txtDefaultOption,
          txtInvestAmt, txtNewNRIC, txtOtherID, txtUnitHolderStaff, txtfund);
    }
    // Reached only after a break, so id is the ID whose lookup returned null. getResourceName
    // turns it into the package:type/entry form, ending in id/lblError in the example above, which
    // is easier to trace than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is treated as a broken layout and reported as an unchecked
    // NullPointerException instead of a null result, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
