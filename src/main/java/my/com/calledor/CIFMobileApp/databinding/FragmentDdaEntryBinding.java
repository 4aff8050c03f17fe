/*
 * Holds direct references to the views of the fragment_dda_entry layout, found once so callers can
 * read and change them without repeated lookups. inflate builds the tree from
 * R.layout.fragment_dda_entry and passes its root to bind. bind looks up each required view by id
 * in a fixed order, wraps the included card and footer in CardFundTopupFullBinding and
 * Footer2tabBinding, and hands everything to the private constructor. A missing view stops bind
 * with an exception naming its id, so an instance never has a null field.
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
 * All fields are final and assigned once by the private constructor, so each instance describes
 * exactly one inflated view tree.
 */
public final class FragmentDdaEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnSchemeFilter;

  /**
   * A nested binding rather than a View, giving access to the views inside the included card
   * layout found under R.id.cardFullFundScheme.
   */
  @NonNull
  public final CardFundTopupFullBinding cardFullFundScheme;

  @NonNull
  public final CheckBox chkConfirm;

  @NonNull
  public final LinearLayout ddFundAcc;

  @NonNull
  public final TextView ddFundAccTitle;

  @NonNull
  public final ConstraintLayout ddaSearch;

  @NonNull
  public final LinearLayout ddaSearchLayout;

  @NonNull
  public final SearchView ddaSearchview;

  @NonNull
  public final ImageView endButton;

  /**
   * Nested binding for the included footer layout; this screen wraps it in Footer2tabBinding.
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
   * Declared as a plain TextView, unlike the TextInputEditText txtDDAAmt, and bind casts the found
   * view to that type.
   */
  @NonNull
  public final TextView txtFundAcc;

  /**
   * Reachable only from bind, after every view has been found. The argument order must match the
   * call in bind, because many parameters share a type and a swap would compile but bind the wrong
   * view.
   */
  private FragmentDdaEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnSchemeFilter, @NonNull CardFundTopupFullBinding cardFullFundScheme,
      @NonNull CheckBox chkConfirm, @NonNull LinearLayout ddFundAcc, @NonNull TextView ddFundAccTitle,
      @NonNull ConstraintLayout ddaSearch, @NonNull LinearLayout ddaSearchLayout,
      @NonNull SearchView ddaSearchview, @NonNull ImageView endButton,
      @NonNull Footer2tabBinding footer, @NonNull ImageView imgSchemeFilter,
      @NonNull LinearLayout layoutFullFundScheme, @NonNull LinearLayout layoutFundSchemeInfo,
      @NonNull LinearLayout layoutStep, @NonNull TextInputLayout lblDDAAmt,
      @NonNull TextView lblEnterAmt, @NonNull TextView lblLabelStep,
      @NonNull TextView lblMinAmtWarning, @NonNull TextView lblSelectAcc,
      @NonNull TextView lblswitchPRS, @NonNull TextView lblswitchUT,
      @NonNull SwitchCompat simpleSwitch, @NonNull LinearLayout topRoot,
      @NonNull TextInputEditText txtDDAAmt, @NonNull TextView txtFundAcc) {
    this.rootView = rootView;
    this.btnSchemeFilter = btnSchemeFilter;
    this.cardFullFundScheme = cardFullFundScheme;
    this.chkConfirm = chkConfirm;
    this.ddFundAcc = ddFundAcc;
    this.ddFundAccTitle = ddFundAccTitle;
    this.ddaSearch = ddaSearch;
    this.ddaSearchLayout = ddaSearchLayout;
    this.ddaSearchview = ddaSearchview;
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
    // Returns the view passed to bind, cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentDdaEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not applied as layout parameters until it is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDdaEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root itself; parent, if
    // given, only supplies layout parameters, and attaching happens through addView below.
    View root = inflater.inflate(R.layout.fragment_dda_entry, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDdaEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Any lookup that returns null breaks out of this block to the error path below; the only way
    // to finish normally is the return at its end.
    missingId: {
      id = R.id.btnSchemeFilter;
      FrameLayout btnSchemeFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnSchemeFilter == null) {
        break missingId;
      }

      id = R.id.cardFullFundScheme;
      View cardFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardFullFundScheme == null) {
        break missingId;
      }
      // The card is found as a plain View and wrapped by CardFundTopupFullBinding.bind, so only
      // the wrapper is kept as the field.
      CardFundTopupFullBinding binding_cardFullFundScheme = CardFundTopupFullBinding.bind(cardFullFundScheme);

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

      // The resource id is dda_search while the field is ddaSearch; lookups use the id, so
      // renaming the field changes nothing here, but renaming the id in the layout requires
      // changing this line.
      id = R.id.dda_search;
      ConstraintLayout ddaSearch = ViewBindings.findChildViewById(rootView, id);
      if (ddaSearch == null) {
        break missingId;
      }

      id = R.id.ddaSearchLayout;
      LinearLayout ddaSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (ddaSearchLayout == null) {
        break missingId;
      }

      id = R.id.ddaSearchview;
      SearchView ddaSearchview = ViewBindings.findChildViewById(rootView, id);
      if (ddaSearchview == null) {
        break missingId;
      }

      // As with dda_search, the id end_button differs from the field name endButton.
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
      // Footer2tabBinding wraps the included footer view, as with the card above.
      Footer2tabBinding binding_footer = Footer2tabBinding.bind(footer);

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
      // If the view under this id is not a SwitchCompat, the assignment throws a
      // ClassCastException rather than the missing-view message.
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

      // Cast assumes the layout root is a RelativeLayout; a different root class fails here only
      // after every lookup has succeeded.
      return new FragmentDdaEntryBinding((RelativeLayout) rootView, btnSchemeFilter,
          binding_cardFullFundScheme, chkConfirm, ddFundAcc, ddFundAccTitle, ddaSearch,
          ddaSearchLayout, ddaSearchview, endButton, binding_footer, imgSchemeFilter,
          layoutFullFundScheme, layoutFundSchemeInfo, layoutStep, lblDDAAmt, lblEnterAmt,
          lblLabelStep, lblMinAmtWarning, lblSelectAcc, lblswitchPRS, lblswitchUT, simpleSwitch,
          topRoot, txtDDAAmt, txtFundAcc);
    }
    // id names the first lookup that failed. For example, if chkConfirm is absent, btnSchemeFilter
    // and cardFullFundScheme are found first, id is set to R.id.chkConfirm, and the resource name
    // ends in id/chkConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    // Only that first missing id is reported, even if later views are also absent, and no partly
    // built binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
