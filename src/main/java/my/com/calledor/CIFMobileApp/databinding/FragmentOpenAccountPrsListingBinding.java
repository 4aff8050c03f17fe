/*
 * Gives typed access to the views of one inflated layout. The inflate overloads load the layout
 * resource without attaching it, add it to a parent only on request, and then pass the root to
 * bind. bind looks up each required child by id in a fixed order and stops at the first one that
 * is absent. If all 19 are found, it builds one holder whose fields are final and set once. The
 * constructor is private and is only called from bind, so every instance has all of its views
 * present.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * Callers read the public fields directly after inflate or bind. No field is ever reassigned, so
 * the references stay tied to the views of the root they were bound from.
 */
public final class FragmentOpenAccountPrsListingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts whatever root it receives to
   * ConstraintLayout, so binding a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnFilter;

  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final LinearLayout ddDefaultOption;

  @NonNull
  public final TextView ddDefaultOptionTitle;

  @NonNull
  public final ImageView endButton;

  @NonNull
  public final Guideline guideline55Perc;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final TextView lblDefaultOption;

  @NonNull
  public final TextView lblswitchPRS;

  @NonNull
  public final TextView lblswitchUT;

  @NonNull
  public final LinearLayout llDefaultoption;

  @NonNull
  public final LinearLayout llSimpleSwitch;

  @NonNull
  public final TextView noResultText;

  @NonNull
  public final ConstraintLayout openAccPrsHeader;

  @NonNull
  public final LinearLayout openAccPrsSearchLayout;

  @NonNull
  public final SearchView openAccPrsSearchview;

  @NonNull
  public final RecyclerView openacclist;

  @NonNull
  public final SwitchCompat simpleSwitch;

  @NonNull
  public final TextView txtDefaultOption;

  /**
   * Stores the views that bind has already resolved and does no checks of its own. Non-null values
   * are guaranteed only because bind leaves the block before this call whenever a lookup returns
   * null.
   */
  private FragmentOpenAccountPrsListingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnFilter, @NonNull ImageView btnSort,
      @NonNull LinearLayout ddDefaultOption, @NonNull TextView ddDefaultOptionTitle,
      @NonNull ImageView endButton, @NonNull Guideline guideline55Perc,
      @NonNull ImageView imgFilter, @NonNull TextView lblDefaultOption,
      @NonNull TextView lblswitchPRS, @NonNull TextView lblswitchUT,
      @NonNull LinearLayout llDefaultoption, @NonNull LinearLayout llSimpleSwitch,
      @NonNull TextView noResultText, @NonNull ConstraintLayout openAccPrsHeader,
      @NonNull LinearLayout openAccPrsSearchLayout, @NonNull SearchView openAccPrsSearchview,
      @NonNull RecyclerView openacclist, @NonNull SwitchCompat simpleSwitch,
      @NonNull TextView txtDefaultOption) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.ddDefaultOption = ddDefaultOption;
    this.ddDefaultOptionTitle = ddDefaultOptionTitle;
    this.endButton = endButton;
    this.guideline55Perc = guideline55Perc;
    this.imgFilter = imgFilter;
    this.lblDefaultOption = lblDefaultOption;
    this.lblswitchPRS = lblswitchPRS;
    this.lblswitchUT = lblswitchUT;
    this.llDefaultoption = llDefaultoption;
    this.llSimpleSwitch = llSimpleSwitch;
    this.noResultText = noResultText;
    this.openAccPrsHeader = openAccPrsHeader;
    this.openAccPrsSearchLayout = openAccPrsSearchLayout;
    this.openAccPrsSearchview = openAccPrsSearchview;
    this.openacclist = openacclist;
    this.simpleSwitch = simpleSwitch;
    this.txtDefaultOption = txtDefaultOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same object that was passed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentOpenAccountPrsListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. Because no parent is given, LayoutInflater cannot generate
    // layout params for the root from its XML attributes, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenAccountPrsListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is always false. When LayoutInflater attaches, it
    // returns the parent instead of the inflated view, so attaching inside inflate would hand bind
    // the wrong root. The parent is passed only so that the root gets layout params from it.
    View root = inflater.inflate(R.layout.fragment_open_account_prs_listing, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand after inflation. With attachToParent true, the parent must
      // be non-null, or this line throws NullPointerException.
      parent.addView(root);
    }
    // The root is returned only after bind has checked it, so a layout missing any required id
    // throws here rather than producing a binding.
    return bind(root);
  }

  @NonNull
  public static FragmentOpenAccountPrsListingBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, reporting its id.
    int id;
    // The labeled block lets a single break jump past the constructor call to the shared error
    // code at its end, with no flag needed.
    missingId: {
      id = R.id.btn_filter;
      FrameLayout btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      ImageView btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.ddDefaultOption;
      LinearLayout ddDefaultOption = ViewBindings.findChildViewById(rootView, id);
      if (ddDefaultOption == null) {
        break missingId;
      }

      id = R.id.ddDefaultOptionTitle;
      TextView ddDefaultOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (ddDefaultOptionTitle == null) {
        break missingId;
      }

      id = R.id.end_button;
      ImageView endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.guideline55Perc;
      Guideline guideline55Perc = ViewBindings.findChildViewById(rootView, id);
      if (guideline55Perc == null) {
        break missingId;
      }

      id = R.id.img_filter;
      ImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.lblDefaultOption;
      TextView lblDefaultOption = ViewBindings.findChildViewById(rootView, id);
      if (lblDefaultOption == null) {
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

      id = R.id.ll_defaultoption;
      LinearLayout llDefaultoption = ViewBindings.findChildViewById(rootView, id);
      if (llDefaultoption == null) {
        break missingId;
      }

      id = R.id.ll_simpleSwitch;
      LinearLayout llSimpleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llSimpleSwitch == null) {
        break missingId;
      }

      id = R.id.no_result_text;
      TextView noResultText = ViewBindings.findChildViewById(rootView, id);
      if (noResultText == null) {
        break missingId;
      }

      id = R.id.open_acc_prs_header;
      ConstraintLayout openAccPrsHeader = ViewBindings.findChildViewById(rootView, id);
      if (openAccPrsHeader == null) {
        break missingId;
      }

      id = R.id.open_acc_prs_search_layout;
      LinearLayout openAccPrsSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (openAccPrsSearchLayout == null) {
        break missingId;
      }

      id = R.id.open_acc_prs_searchview;
      SearchView openAccPrsSearchview = ViewBindings.findChildViewById(rootView, id);
      if (openAccPrsSearchview == null) {
        break missingId;
      }

      id = R.id.openacclist;
      RecyclerView openacclist = ViewBindings.findChildViewById(rootView, id);
      if (openacclist == null) {
        break missingId;
      }

      id = R.id.simpleSwitch;
      SwitchCompat simpleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (simpleSwitch == null) {
        break missingId;
      }

      id = R.id.txtDefaultOption;
      TextView txtDefaultOption = ViewBindings.findChildViewById(rootView, id);
      if (txtDefaultOption == null) {
        break missingId;
      }

      // Reaching this point means all 19 lookups returned views. The cast of the root is the only
      // check on the root's own type.
      return new FragmentOpenAccountPrsListingBinding((ConstraintLayout) rootView, btnFilter,
          btnSort, ddDefaultOption, ddDefaultOptionTitle, endButton, guideline55Perc, imgFilter,
          lblDefaultOption, lblswitchPRS, lblswitchUT, llDefaultoption, llSimpleSwitch,
          noResultText, openAccPrsHeader, openAccPrsSearchLayout, openAccPrsSearchview, openacclist,
          simpleSwitch, txtDefaultOption);
    }
    // getResourceName turns the numeric id into its package:type/entry form. The id came from R,
    // so the lookup resolves against this app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown instead of returning null, which keeps the @NonNull promise made on bind
    // and on both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
