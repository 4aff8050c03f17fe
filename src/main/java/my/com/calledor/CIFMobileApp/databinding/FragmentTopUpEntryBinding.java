/*
 * Binds the top-up entry screen's layout to typed fields so that callers can reach its widgets
 * without repeated id lookups. inflate builds the view tree from R.layout.fragment_top_up_entry
 * and passes its root to bind. bind finds each required child by id, wraps the two included
 * layouts in their own binding classes, and hands every result to the private constructor. Callers
 * either go through inflate, or call bind directly on a view they already inflated. If any of the
 * looked-up ids is absent, bind throws instead of returning a partly filled object, so every
 * public field of a built instance is non-null.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
 * Implementing ViewBinding lets generic code take any binding and ask only for its root. Every
 * field here is final and is set once in the constructor, so a binding always points at the same
 * views for its whole life.
 */
public final class FragmentTopUpEntryBinding implements ViewBinding {
  /**
   * Held privately and typed as RelativeLayout because bind casts the view it receives to that
   * type. Callers get it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnSchemeFilter;

  @NonNull
  public final CardFundTopupFullBinding cardFullFundScheme;

  @NonNull
  public final CheckBox chkConfirm;

  @NonNull
  public final LinearLayout ddBankAcc;

  @NonNull
  public final TextView ddBankAccTitle;

  @NonNull
  public final LinearLayout ddFundAcc;

  @NonNull
  public final TextView ddFundAccTitle;

  @NonNull
  public final LinearLayout ddPromoCode;

  /**
   * The field is named endButton, but bind looks it up under the resource id R.id.end_button, so
   * searching for the field name alone will not find the id.
   */
  @NonNull
  public final ImageView endButton;

  /**
   * This is also a nested binding, built in bind from the child with id R.id.footer. The footer's
   * widgets live on this object, not on this class.
   */
  @NonNull
  public final Footer2tabBinding footer;

  @NonNull
  public final ImageView imgBirthday;

  @NonNull
  public final ImageView imgSchemeFilter;

  @NonNull
  public final LinearLayout layoutFullFundScheme;

  @NonNull
  public final LinearLayout layoutFundSchemeInfo;

  @NonNull
  public final LinearLayout layoutStep;

  @NonNull
  public final TextView lblBankAcc;

  @NonNull
  public final TextView lblBankAccWarning;

  @NonNull
  public final TextView lblEnterAmt;

  @NonNull
  public final TextView lblError;

  @NonNull
  public final TextInputLayout lblInvestAmt;

  @NonNull
  public final TextView lblLabelStep;

  @NonNull
  public final TextView lblSelectAcc;

  @NonNull
  public final TextView lblswitchPRS;

  @NonNull
  public final TextView lblswitchUT;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout lnBirthdayPromo;

  @NonNull
  public final LinearLayout lnDDBirthdayPromo;

  @NonNull
  public final SwitchCompat simpleSwitch;

  @NonNull
  public final LinearLayout topRoot;

  @NonNull
  public final ConstraintLayout topUpSearch;

  @NonNull
  public final LinearLayout topUpSearchLayout;

  @NonNull
  public final SearchView topUpSearchview;

  @NonNull
  public final TextView txtBankAcc;

  @NonNull
  public final TextView txtBirthdayDesc;

  @NonNull
  public final TextView txtFundAcc;

  @NonNull
  public final TextInputEditText txtInvestAmt;

  @NonNull
  public final TextView txtPromoCode;

  /**
   * The constructor is private, so bind is the only way to create an instance, and every argument
   * has passed its null check first. The parameter order must match the call at the end of bind.
   * Many neighbouring parameters share a type (TextView, LinearLayout), so swapping two of them
   * would still compile but would wire the wrong view to a field.
   */
  private FragmentTopUpEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnSchemeFilter, @NonNull CardFundTopupFullBinding cardFullFundScheme,
      @NonNull CheckBox chkConfirm, @NonNull LinearLayout ddBankAcc,
      @NonNull TextView ddBankAccTitle, @NonNull LinearLayout ddFundAcc,
      @NonNull TextView ddFundAccTitle, @NonNull LinearLayout ddPromoCode,
      @NonNull ImageView endButton, @NonNull Footer2tabBinding footer,
      @NonNull ImageView imgBirthday, @NonNull ImageView imgSchemeFilter,
      @NonNull LinearLayout layoutFullFundScheme, @NonNull LinearLayout layoutFundSchemeInfo,
      @NonNull LinearLayout layoutStep, @NonNull TextView lblBankAcc,
      @NonNull TextView lblBankAccWarning, @NonNull TextView lblEnterAmt, @NonNull TextView lblError,
      @NonNull TextInputLayout lblInvestAmt, @NonNull TextView lblLabelStep,
      @NonNull TextView lblSelectAcc, @NonNull TextView lblswitchPRS, @NonNull TextView lblswitchUT,
      @NonNull ListView listview, @NonNull LinearLayout lnBirthdayPromo,
      @NonNull LinearLayout lnDDBirthdayPromo, @NonNull SwitchCompat simpleSwitch,
      @NonNull LinearLayout topRoot, @NonNull ConstraintLayout topUpSearch,
      @NonNull LinearLayout topUpSearchLayout, @NonNull SearchView topUpSearchview,
      @NonNull TextView txtBankAcc, @NonNull TextView txtBirthdayDesc,
      @NonNull TextView txtFundAcc, @NonNull TextInputEditText txtInvestAmt,
      @NonNull TextView txtPromoCode) {
    // The constructor only stores references: it performs no lookups and does no validation.
    this.rootView = rootView;
    this.btnSchemeFilter = btnSchemeFilter;
    this.cardFullFundScheme = cardFullFundScheme;
    this.chkConfirm = chkConfirm;
    this.ddBankAcc = ddBankAcc;
    this.ddBankAccTitle = ddBankAccTitle;
    this.ddFundAcc = ddFundAcc;
    this.ddFundAccTitle = ddFundAccTitle;
    this.ddPromoCode = ddPromoCode;
    this.endButton = endButton;
    this.footer = footer;
    this.imgBirthday = imgBirthday;
    this.imgSchemeFilter = imgSchemeFilter;
    this.layoutFullFundScheme = layoutFullFundScheme;
    this.layoutFundSchemeInfo = layoutFundSchemeInfo;
    this.layoutStep = layoutStep;
    this.lblBankAcc = lblBankAcc;
    this.lblBankAccWarning = lblBankAccWarning;
    this.lblEnterAmt = lblEnterAmt;
    this.lblError = lblError;
    this.lblInvestAmt = lblInvestAmt;
    this.lblLabelStep = lblLabelStep;
    this.lblSelectAcc = lblSelectAcc;
    this.lblswitchPRS = lblswitchPRS;
    this.lblswitchUT = lblswitchUT;
    this.listview = listview;
    this.lnBirthdayPromo = lnBirthdayPromo;
    this.lnDDBirthdayPromo = lnDDBirthdayPromo;
    this.simpleSwitch = simpleSwitch;
    this.topRoot = topRoot;
    this.topUpSearch = topUpSearch;
    this.topUpSearchLayout = topUpSearchLayout;
    this.topUpSearchview = topUpSearchview;
    this.txtBankAcc = txtBankAcc;
    this.txtBirthdayDesc = txtBirthdayDesc;
    this.txtFundAcc = txtFundAcc;
    this.txtInvestAmt = txtInvestAmt;
    this.txtPromoCode = txtPromoCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentTopUpEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the layout's root has no parent to resolve its XML layout
    // params against. The caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopUpEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to LayoutInflater, even when the caller asks to attach. With true,
    // LayoutInflater returns the parent rather than the layout's own root, and bind needs that
    // root. The parent is still passed so that the root gets layout params matching that
    // container.
    View root = inflater.inflate(R.layout.fragment_top_up_entry, parent, false);
    // Attaching is done by hand after inflating. attachToParent true with a null parent reaches
    // addView on null and throws NullPointerException, so a parent is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // All view lookups and the missing-view check happen in bind. inflate itself validates
    // nothing.
    return bind(root);
  }

  /**
   * rootView must be the root of fragment_top_up_entry, or of a layout that has every id below and
   * a RelativeLayout at the top. The RelativeLayout cast only runs after every lookup succeeds.
   */
  @NonNull
  public static FragmentTopUpEntryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is reported below.
    int id;
    // The labelled block turns each failed lookup into a jump to the code after the block, with id
    // still holding the id that failed. Lookups run in a fixed order, so only the first missing
    // view is reported. For example, if both chkConfirm and footer are absent, the message names
    // chkConfirm.
    missingId: {
      // id is assigned before every lookup so that it matches the view being searched for at the
      // moment a break fires.
      id = R.id.btnSchemeFilter;
      // The generic lookup is typed by this assignment. A view that exists under the id but has a
      // different widget class fails with ClassCastException here instead of taking the missing-id
      // path.
      FrameLayout btnSchemeFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnSchemeFilter == null) {
        break missingId;
      }

      id = R.id.cardFullFundScheme;
      // Looked up as a plain View because only the binding built from it is stored. The View
      // itself is never kept as a field.
      View cardFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardFullFundScheme == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is known, before the lookups that follow.
      // Its lookups run only against that included subtree.
      CardFundTopupFullBinding binding_cardFullFundScheme = CardFundTopupFullBinding.bind(cardFullFundScheme);

      id = R.id.chkConfirm;
      CheckBox chkConfirm = ViewBindings.findChildViewById(rootView, id);
      if (chkConfirm == null) {
        break missingId;
      }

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

      id = R.id.ddPromoCode;
      LinearLayout ddPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (ddPromoCode == null) {
        break missingId;
      }

      // The id spelling with an underscore differs from the field name endButton. This is the only
      // lookup here whose id and local variable name differ.
      id = R.id.end_button;
      ImageView endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.footer;
      // Like the card above, the footer is found as a plain View and only its binding is stored.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Footer2tabBinding.bind receives the footer's root view. Any views the footer's own fields
      // need are looked up under that view, not under this layout's root.
      Footer2tabBinding binding_footer = Footer2tabBinding.bind(footer);

      id = R.id.imgBirthday;
      ImageView imgBirthday = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthday == null) {
        break missingId;
      }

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

      id = R.id.lblEnterAmt;
      TextView lblEnterAmt = ViewBindings.findChildViewById(rootView, id);
      if (lblEnterAmt == null) {
        break missingId;
      }

      id = R.id.lblError;
      TextView lblError = ViewBindings.findChildViewById(rootView, id);
      if (lblError == null) {
        break missingId;
      }

      id = R.id.lblInvestAmt;
      // Stored as a TextInputLayout, and txtInvestAmt further down is a separate
      // TextInputEditText. The two are looked up independently under the same root.
      TextInputLayout lblInvestAmt = ViewBindings.findChildViewById(rootView, id);
      if (lblInvestAmt == null) {
        break missingId;
      }

      id = R.id.lblLabelStep;
      TextView lblLabelStep = ViewBindings.findChildViewById(rootView, id);
      if (lblLabelStep == null) {
        break missingId;
      }

      id = R.id.lblSelectAcc;
      TextView lblSelectAcc = ViewBindings.findChildViewById(rootView, id);
      if (lblSelectAcc == null) {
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

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.lnBirthdayPromo;
      LinearLayout lnBirthdayPromo = ViewBindings.findChildViewById(rootView, id);
      if (lnBirthdayPromo == null) {
        break missingId;
      }

      id = R.id.lnDDBirthdayPromo;
      LinearLayout lnDDBirthdayPromo = ViewBindings.findChildViewById(rootView, id);
      if (lnDDBirthdayPromo == null) {
        break missingId;
      }

      id = R.id.simpleSwitch;
      SwitchCompat simpleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (simpleSwitch == null) {
        break missingId;
      }

      id = R.id.topRoot;
      LinearLayout topRoot = ViewBindings.findChildViewById(rootView, id);
      if (topRoot == null) {
        break missingId;
      }

      id = R.id.topUpSearch;
      ConstraintLayout topUpSearch = ViewBindings.findChildViewById(rootView, id);
      if (topUpSearch == null) {
        break missingId;
      }

      id = R.id.topUpSearchLayout;
      LinearLayout topUpSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (topUpSearchLayout == null) {
        break missingId;
      }

      id = R.id.topUpSearchview;
      SearchView topUpSearchview = ViewBindings.findChildViewById(rootView, id);
      if (topUpSearchview == null) {
        break missingId;
      }

      id = R.id.txtBankAcc;
      TextView txtBankAcc = ViewBindings.findChildViewById(rootView, id);
      if (txtBankAcc == null) {
        break missingId;
      }

      id = R.id.txtBirthdayDesc;
      TextView txtBirthdayDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtBirthdayDesc == null) {
        break missingId;
      }

      id = R.id.txtFundAcc;
      TextView txtFundAcc = ViewBindings.findChildViewById(rootView, id);
      if (txtFundAcc == null) {
        break missingId;
      }

      id = R.id.txtInvestAmt;
      // Typed as TextInputEditText, so the lookup only succeeds against that Material class or a
      // subclass of it. A plain EditText under this id would fail the cast.
      TextInputEditText txtInvestAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtInvestAmt == null) {
        break missingId;
      }

      id = R.id.txtPromoCode;
      TextView txtPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoCode == null) {
        break missingId;
      }

      // This point is reached only when every lookup above returned non-null. The cast to
      // RelativeLayout is what allows getRoot to return that type without a further check.
      return new FragmentTopUpEntryBinding((RelativeLayout) rootView, btnSchemeFilter,
          binding_cardFullFundScheme, chkConfirm, ddBankAcc, ddBankAccTitle, ddFundAcc,
          ddFundAccTitle, ddPromoCode, endButton, binding_footer, imgBirthday, imgSchemeFilter,
          layoutFullFundScheme, layoutFundSchemeInfo, layoutStep, lblBankAcc, lblBankAccWarning,
          lblEnterAmt, lblError, lblInvestAmt, lblLabelStep, lblSelectAcc, lblswitchPRS,
          lblswitchUT, listview, lnBirthdayPromo, lnDDBirthdayPromo, simpleSwitch, topRoot,
          topUpSearch, topUpSearchLayout, topUpSearchview, txtBankAcc, txtBirthdayDesc, txtFundAcc,
          txtInvestAmt, txtPromoCode);
    }
    // getResourceName turns the numeric id left in id into its full resource name, which ends in
    // the type and entry, such as id/txtPromoCode. The error then names the view instead of a bare
    // integer. This lookup can itself throw if the id is unknown to the resources of the view
    // passed in.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so the failure surfaces at inflation time rather
    // than later, when code would touch a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
