/*
 * Holds typed references to the views of the fragment_dda_prs_entry layout that bind looks up.
 * Both inflate overloads inflate that layout and pass its root to bind. bind finds each required
 * child by id in a fixed order and wraps the two included layouts, cardFullFundScheme and footer,
 * in CardFundTopupFullPrsBinding and Footer2tabBinding. If any lookup returns null, bind throws a
 * NullPointerException naming the first missing id; otherwise it passes all references to the
 * private constructor. Some fields differ in form from their ids, for example ddaSearch from
 * dda_search and endButton from end_button.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import my.com.calledor.CIFMobileApp.R;

/**
 * Final with a private constructor, so instances come only from bind; all fields are final and
 * never reassigned.
 */
public final class FragmentDdaPrsEntryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it to the view it was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnSchemeFilter;

  /**
   * A nested binding built from the included view, so the card's inner views are reached through
   * it rather than looked up again here.
   */
  @NonNull
  public final CardFundTopupFullPrsBinding cardFullFundScheme;

  @NonNull
  public final CheckBox chkConfirm;

  @NonNull
  public final LinearLayout ddFundAcc;

  @NonNull
  public final TextView ddFundAccTitle;

  @NonNull
  public final LinearLayout ddaPrsSearchLayout;

  @NonNull
  public final SearchView ddaPrsSearchview;

  /**
   * Looked up under R.id.dda_search, not an id spelled like this field; renaming either the field
   * or the id leaves the other unchanged.
   */
  @NonNull
  public final ConstraintLayout ddaSearch;

  /**
   * Looked up under R.id.end_button; the field name and the id differ in the same way as
   * ddaSearch.
   */
  @NonNull
  public final ImageView endButton;

  /**
   * Holds the Footer2tabBinding made from the view under id footer, not the view itself.
   */
  @NonNull
  public final Footer2tabBinding footer;

  @NonNull
  public final ImageView imgSchemeFilter;

  @NonNull
  public final LinearLayout layoutFullFundScheme;

  @NonNull
  public final LinearLayout layoutFundSchemeInfo;

  @NonNull
  public final LinearLayout layoutStep;

  @NonNull
  public final TextInputLayout lblDDAAmt;

  @NonNull
  public final TextView lblEnterAmt;

  @NonNull
  public final TextView lblLabelStep;

  @NonNull
  public final TextView lblMinAmtWarning;

  @NonNull
  public final TextView lblSelectAcc;

  @NonNull
  public final TextView lblmsgdefaultoption;

  @NonNull
  public final TextView lblswitchPRS;

  @NonNull
  public final TextView lblswitchUT;

  @NonNull
  public final SwitchCompat simpleSwitch;

  @NonNull
  public final LinearLayout topRoot;

  @NonNull
  public final TextInputEditText txtDDAAmt;

  /**
   * Typed as TextView, unlike txtDDAAmt, so any TextView or subclass placed under this id
   * satisfies the lookup in bind.
   */
  @NonNull
  public final TextView txtFundAcc;

  /**
   * Only stores what bind passes, in declaration order; the argument order at the return in bind
   * must match this parameter list.
   */
  private FragmentDdaPrsEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnSchemeFilter, @NonNull CardFundTopupFullPrsBinding cardFullFundScheme,
      @NonNull CheckBox chkConfirm, @NonNull LinearLayout ddFundAcc,
      @NonNull TextView ddFundAccTitle, @NonNull LinearLayout ddaPrsSearchLayout,
      @NonNull SearchView ddaPrsSearchview, @NonNull ConstraintLayout ddaSearch,
      @NonNull ImageView endButton, @NonNull Footer2tabBinding footer,
      @NonNull ImageView imgSchemeFilter, @NonNull LinearLayout layoutFullFundScheme,
      @NonNull LinearLayout layoutFundSchemeInfo, @NonNull LinearLayout layoutStep,
      @NonNull TextInputLayout lblDDAAmt, @NonNull TextView lblEnterAmt,
      @NonNull TextView lblLabelStep, @NonNull TextView lblMinAmtWarning,
      @NonNull TextView lblSelectAcc, @NonNull TextView lblmsgdefaultoption,
      @NonNull TextView lblswitchPRS, @NonNull TextView lblswitchUT,
      @NonNull SwitchCompat simpleSwitch, @NonNull LinearLayout topRoot,
      @NonNull TextInputEditText txtDDAAmt, @NonNull TextView txtFundAcc) {
    this.rootView = rootView;
    this.btnSchemeFilter = btnSchemeFilter;
    this.cardFullFundScheme = cardFullFundScheme;
    this.chkConfirm = chkConfirm;
    this.ddFundAcc = ddFundAcc;
    this.ddFundAccTitle = ddFundAccTitle;
    this.ddaPrsSearchLayout = ddaPrsSearchLayout;
    this.ddaPrsSearchview = ddaPrsSearchview;
    this.ddaSearch = ddaSearch;
    this.endButton = endButton;
    this.footer = footer;
    this.imgSchemeFilter = imgSchemeFilter;
    this.layoutFullFundScheme = layoutFullFundScheme;
    this.layoutFundSchemeInfo = layoutFundSchemeInfo;
    this.layoutStep = layoutStep;
    this.lblDDAAmt = lblDDAAmt;
    this.lblEnterAmt = lblEnterAmt;
    this.lblLabelStep = lblLabelStep;
    this.lblMinAmtWarning = lblMinAmtWarning;
    this.lblSelectAcc = lblSelectAcc;
    this.lblmsgdefaultoption = lblmsgdefaultoption;
    this.lblswitchPRS = lblswitchPRS;
    this.lblswitchUT = lblswitchUT;
    this.simpleSwitch = simpleSwitch;
    this.topRoot = topRoot;
    this.txtDDAAmt = txtDDAAmt;
    this.txtFundAcc = txtFundAcc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Gives the root with its concrete RelativeLayout type, as the ViewBinding contract allows a
    // narrower return type.
    return rootView;
  }

  @NonNull
  public static FragmentDdaPrsEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment leaves the root's XML layout parameters unresolved, so the
    // caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDdaPrsEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, because with true LayoutInflater
    // would return the parent and bind would inspect that instead of the layout root.
    View root = inflater.inflate(R.layout.fragment_dda_prs_entry, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires a non-null parent, because
      // addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDdaPrsEntryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id kept for the error below.
    int id;
    // Every null check breaks out of this labeled block, skipping the return so control falls
    // through to the exception with id intact.
    missingId: {
      // Each id is set before its lookup; the first lookup that returns null leaves that id for
      // the message, so with several missing views only the first in this order is named.
      id = R.id.btnSchemeFilter;
      FrameLayout btnSchemeFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnSchemeFilter == null) {
        break missingId;
      }

      id = R.id.cardFullFundScheme;
      // Taken as a plain View because only the nested binding on the next step needs it.
      View cardFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardFullFundScheme == null) {
        break missingId;
      }
      // Built only after the null check, so the nested binding is never handed a missing view.
      CardFundTopupFullPrsBinding cardFullFundSchemeBinding = CardFundTopupFullPrsBinding.bind(cardFullFundScheme);

      id = R.id.chkConfirm;
      CheckBox chkConfirm = ViewBindings.findChildViewById(rootView, id);
      if (chkConfirm == null) {
        break missingId;
      }

      id = R.id.ddFundAcc;
      LinearLayout ddFundAcc = ViewBindings.findChildViewById(rootView, id);
      if (ddFundAcc == null) {
        break missingId;
      }

      id = R.id.ddFundAccTitle;
      TextView ddFundAccTitle = ViewBindings.findChildViewById(rootView, id);
      if (ddFundAccTitle == null) {
        break missingId;
      }

      id = R.id.ddaPrsSearchLayout;
      LinearLayout ddaPrsSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (ddaPrsSearchLayout == null) {
        break missingId;
      }

      id = R.id.ddaPrsSearchview;
      SearchView ddaPrsSearchview = ViewBindings.findChildViewById(rootView, id);
      if (ddaPrsSearchview == null) {
        break missingId;
      }

      // The id uses underscores while the local variable and field use camel case; both names
      // refer to the same lookup.
      id = R.id.dda_search;
      ConstraintLayout ddaSearch = ViewBindings.findChildViewById(rootView, id);
      if (ddaSearch == null) {
        break missingId;
      }

      id = R.id.end_button;
      ImageView endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      Footer2tabBinding footerBinding = Footer2tabBinding.bind(footer);

      id = R.id.imgSchemeFilter;
      ImageView imgSchemeFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgSchemeFilter == null) {
        break missingId;
      }

      id = R.id.layoutFullFundScheme;
      LinearLayout layoutFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullFundScheme == null) {
        break missingId;
      }

      id = R.id.layoutFundSchemeInfo;
      LinearLayout layoutFundSchemeInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutFundSchemeInfo == null) {
        break missingId;
      }

      id = R.id.layoutStep;
      LinearLayout layoutStep = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep == null) {
        break missingId;
      }

      id = R.id.lblDDAAmt;
      TextInputLayout lblDDAAmt = ViewBindings.findChildViewById(rootView, id);
      if (lblDDAAmt == null) {
        break missingId;
      }

      id = R.id.lblEnterAmt;
      TextView lblEnterAmt = ViewBindings.findChildViewById(rootView, id);
      if (lblEnterAmt == null) {
        break missingId;
      }

      id = R.id.lblLabelStep;
      TextView lblLabelStep = ViewBindings.findChildViewById(rootView, id);
      if (lblLabelStep == null) {
        break missingId;
      }

      id = R.id.lblMinAmtWarning;
      TextView lblMinAmtWarning = ViewBindings.findChildViewById(rootView, id);
      if (lblMinAmtWarning == null) {
        break missingId;
      }

      id = R.id.lblSelectAcc;
      TextView lblSelectAcc = ViewBindings.findChildViewById(rootView, id);
      if (lblSelectAcc == null) {
        break missingId;
      }

      id = R.id.lblmsgdefaultoption;
      TextView lblmsgdefaultoption = ViewBindings.findChildViewById(rootView, id);
      if (lblmsgdefaultoption == null) {
        break missingId;
      }

      id = R.id.lblswitchPRS;
      TextView lblswitchPRS = ViewBindings.findChildViewById(rootView, id);
      if (lblswitchPRS == null) {
        break missingId;
      }

      id = R.id.lblswitchUT;
      TextView lblswitchUT = ViewBindings.findChildViewById(rootView, id);
      if (lblswitchUT == null) {
        break missingId;
      }

      id = R.id.simpleSwitch;
      // The generic lookup returns the type named here, so a view of another class under
      // simpleSwitch throws ClassCastException instead of taking the null path.
      SwitchCompat simpleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (simpleSwitch == null) {
        break missingId;
      }

      id = R.id.topRoot;
      LinearLayout topRoot = ViewBindings.findChildViewById(rootView, id);
      if (topRoot == null) {
        break missingId;
      }

      id = R.id.txtDDAAmt;
      TextInputEditText txtDDAAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtDDAAmt == null) {
        break missingId;
      }

      id = R.id.txtFundAcc;
      TextView txtFundAcc = ViewBindings.findChildViewById(rootView, id);
      if (txtFundAcc == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; a different root passes all lookups and
      // then fails with ClassCastException here.
      return new FragmentDdaPrsEntryBinding((RelativeLayout) rootView, btnSchemeFilter,
          cardFullFundSchemeBinding, chkConfirm, ddFundAcc, ddFundAccTitle, ddaPrsSearchLayout,
          ddaPrsSearchview, ddaSearch, endButton, footerBinding, imgSchemeFilter,
          layoutFullFundScheme, layoutFundSchemeInfo, layoutStep, lblDDAAmt, lblEnterAmt,
          lblLabelStep, lblMinAmtWarning, lblSelectAcc, lblmsgdefaultoption, lblswitchPRS,
          lblswitchUT, simpleSwitch, topRoot, txtDDAAmt, txtFundAcc);
    }
    // Converts the id left by the last break into its package:type/entry name. For example, if
    // topRoot were absent, id would equal R.id.topRoot and the message would name that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing required view makes bind throw immediately, so no instance ever holds a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
