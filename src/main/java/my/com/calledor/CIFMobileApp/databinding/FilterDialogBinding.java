/*
 * Binds the filter dialog layout, rooted in a RelativeLayout, to typed references for its buttons,
 * checkbox containers, labels, fund search field, slider, guidelines and six embedded dropdown
 * selections. Each embedded dropdown is found as a plain view and then wrapped in a
 * CustomDropdownSelectionBinding, so callers reach its parts through that nested binding. Both
 * inflate overloads end in bind. bind walks the 35 required ids in a fixed order and builds the
 * object only when all are present; otherwise it throws NullPointerException naming the first id
 * that is absent.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import my.com.calledor.CIFMobileApp.R;

public final class FilterDialogBinding implements ViewBinding {
  /**
   * getRoot returns this; it is private so the root is exposed only through the ViewBinding
   * interface.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseFilter;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final LinearLayout chkCurrencyExposureLayout;

  @NonNull
  public final LinearLayout chkExtraFilterLayout;

  @NonNull
  public final LinearLayout chkGeoAllocLayout;

  /**
   * Only the container is bound. Anything placed inside it has to be reached through this
   * LinearLayout, for example by walking its children.
   */
  @NonNull
  public final LinearLayout chkLayout;

  @NonNull
  public final LinearLayout chkOthers;

  @NonNull
  public final LinearLayout chkPortfolioObjLayout;

  @NonNull
  public final LinearLayout chkShariah;

  @NonNull
  public final LinearLayout chkThematicLayout;

  @NonNull
  public final LinearLayout dropdownContainer;

  /**
   * The text field and its TextInputLayout are bound under separate ids, so both ids must exist in
   * the layout for bind to succeed.
   */
  @NonNull
  public final TextInputEditText edtFundSearch;

  /**
   * This is the first of six nested dropdown bindings. Each one is built in bind from the view
   * found under its include id, so its children are reached through this object and not through
   * FilterDialogBinding.
   */
  @NonNull
  public final CustomDropdownSelectionBinding filterAccountsDropdown;

  @NonNull
  public final NestedScrollView filterContent;

  @NonNull
  public final CustomDropdownSelectionBinding filterFundAnalyticsMandateDropdown;

  @NonNull
  public final CustomDropdownSelectionBinding filterFundMandateDropdown;

  @NonNull
  public final CustomDropdownSelectionBinding filterFundSeriesDropdown;

  /**
   * filterSlide is the Material Slider, while filterSlider is a ConstraintLayout. The two ids
   * differ by one letter, and swapping them in the layout fails with ClassCastException.
   */
  @NonNull
  public final Slider filterSlide;

  @NonNull
  public final ConstraintLayout filterSlider;

  @NonNull
  public final TextInputLayout fundSearch;

  @NonNull
  public final Guideline guideline50Perc;

  @NonNull
  public final Guideline guidelineStart35;

  @NonNull
  public final CustomDropdownSelectionBinding prscDropdown;

  @NonNull
  public final LinearLayout riskLevelLayout;

  @NonNull
  public final ImageView sliderBg;

  @NonNull
  public final TextView txtCurrencyExposure;

  @NonNull
  public final TextView txtExtraFilter;

  @NonNull
  public final TextView txtFilterTitle;

  @NonNull
  public final TextView txtFundCategory;

  @NonNull
  public final TextView txtGeoAlloc;

  @NonNull
  public final TextView txtPortfolioObj;

  @NonNull
  public final TextView txtRiskLevel;

  @NonNull
  public final TextView txtThematic;

  @NonNull
  public final CustomDropdownSelectionBinding utcDropdown;

  /**
   * The constructor is private, so every instance comes from bind. Because bind breaks on any null
   * lookup before it gets here, no field of a built instance is null.
   */
  private FilterDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCloseFilter,
      @NonNull Button btnReset, @NonNull Button btnSearch,
      @NonNull LinearLayout chkCurrencyExposureLayout, @NonNull LinearLayout chkExtraFilterLayout,
      @NonNull LinearLayout chkGeoAllocLayout, @NonNull LinearLayout chkLayout,
      @NonNull LinearLayout chkOthers, @NonNull LinearLayout chkPortfolioObjLayout,
      @NonNull LinearLayout chkShariah, @NonNull LinearLayout chkThematicLayout,
      @NonNull LinearLayout dropdownContainer, @NonNull TextInputEditText edtFundSearch,
      @NonNull CustomDropdownSelectionBinding filterAccountsDropdown,
      @NonNull NestedScrollView filterContent,
      @NonNull CustomDropdownSelectionBinding filterFundAnalyticsMandateDropdown,
      @NonNull CustomDropdownSelectionBinding filterFundMandateDropdown,
      @NonNull CustomDropdownSelectionBinding filterFundSeriesDropdown, @NonNull Slider filterSlide,
      @NonNull ConstraintLayout filterSlider, @NonNull TextInputLayout fundSearch,
      @NonNull Guideline guideline50Perc, @NonNull Guideline guidelineStart35,
      @NonNull CustomDropdownSelectionBinding prscDropdown,
      @NonNull LinearLayout riskLevelLayout, @NonNull ImageView sliderBg,
      @NonNull TextView txtCurrencyExposure, @NonNull TextView txtExtraFilter,
      @NonNull TextView txtFilterTitle, @NonNull TextView txtFundCategory,
      @NonNull TextView txtGeoAlloc, @NonNull TextView txtPortfolioObj,
      @NonNull TextView txtRiskLevel, @NonNull TextView txtThematic,
      @NonNull CustomDropdownSelectionBinding utcDropdown) {
    this.rootView = rootView;
    this.btnCloseFilter = btnCloseFilter;
    this.btnReset = btnReset;
    this.btnSearch = btnSearch;
    this.chkCurrencyExposureLayout = chkCurrencyExposureLayout;
    this.chkExtraFilterLayout = chkExtraFilterLayout;
    this.chkGeoAllocLayout = chkGeoAllocLayout;
    this.chkLayout = chkLayout;
    this.chkOthers = chkOthers;
    this.chkPortfolioObjLayout = chkPortfolioObjLayout;
    this.chkShariah = chkShariah;
    this.chkThematicLayout = chkThematicLayout;
    this.dropdownContainer = dropdownContainer;
    this.edtFundSearch = edtFundSearch;
    this.filterAccountsDropdown = filterAccountsDropdown;
    this.filterContent = filterContent;
    this.filterFundAnalyticsMandateDropdown = filterFundAnalyticsMandateDropdown;
    this.filterFundMandateDropdown = filterFundMandateDropdown;
    this.filterFundSeriesDropdown = filterFundSeriesDropdown;
    this.filterSlide = filterSlide;
    this.filterSlider = filterSlider;
    this.fundSearch = fundSearch;
    this.guideline50Perc = guideline50Perc;
    this.guidelineStart35 = guidelineStart35;
    this.prscDropdown = prscDropdown;
    this.riskLevelLayout = riskLevelLayout;
    this.sliderBg = sliderBg;
    this.txtCurrencyExposure = txtCurrencyExposure;
    this.txtExtraFilter = txtExtraFilter;
    this.txtFilterTitle = txtFilterTitle;
    this.txtFundCategory = txtFundCategory;
    this.txtGeoAlloc = txtGeoAlloc;
    this.txtPortfolioObj = txtPortfolioObj;
    this.txtRiskLevel = txtRiskLevel;
    this.txtThematic = txtThematic;
    this.utcDropdown = utcDropdown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind cast; this is the view to install in the dialog or
    // attach to a parent.
    return rootView;
  }

  @NonNull
  public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; the root is added to it in the next
    // step when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a null result breaks out with id naming
    // exactly that view, and no later view is checked. The lookups follow the fields' alphabetical
    // order, which decides which id gets reported when several are missing.
    missingId: {
      id = R.id.btn_close_filter;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has this id. The result is cast to the variable's type, so an id reused on a
      // view of another class throws ClassCastException instead of breaking out.
      ImageView btnCloseFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseFilter == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.chk_currency_exposure_layout;
      LinearLayout chkCurrencyExposureLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkCurrencyExposureLayout == null) {
        break missingId;
      }

      id = R.id.chk_extra_filter_layout;
      LinearLayout chkExtraFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkExtraFilterLayout == null) {
        break missingId;
      }

      id = R.id.chk_geo_alloc_layout;
      LinearLayout chkGeoAllocLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkGeoAllocLayout == null) {
        break missingId;
      }

      id = R.id.chk_layout;
      LinearLayout chkLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkLayout == null) {
        break missingId;
      }

      id = R.id.chk_others;
      LinearLayout chkOthers = ViewBindings.findChildViewById(rootView, id);
      if (chkOthers == null) {
        break missingId;
      }

      id = R.id.chk_portfolio_obj_layout;
      LinearLayout chkPortfolioObjLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkPortfolioObjLayout == null) {
        break missingId;
      }

      id = R.id.chk_shariah;
      LinearLayout chkShariah = ViewBindings.findChildViewById(rootView, id);
      if (chkShariah == null) {
        break missingId;
      }

      id = R.id.chk_thematic_layout;
      LinearLayout chkThematicLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkThematicLayout == null) {
        break missingId;
      }

      id = R.id.dropdown_container;
      LinearLayout dropdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (dropdownContainer == null) {
        break missingId;
      }

      id = R.id.edt_fund_search;
      TextInputEditText edtFundSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtFundSearch == null) {
        break missingId;
      }

      id = R.id.filter_accounts_dropdown;
      // The include's root is looked up as a plain View, and the missing-id check happens before
      // wrapping, so an absent include is reported as filter_accounts_dropdown itself.
      View filterAccountsDropdown = ViewBindings.findChildViewById(rootView, id);
      if (filterAccountsDropdown == null) {
        break missingId;
      }
      // The nested binding is built here, in the middle of the sequence. Only the binding object
      // reaches the constructor; the raw view is not stored.
      CustomDropdownSelectionBinding binding_filterAccountsDropdown = CustomDropdownSelectionBinding.bind(filterAccountsDropdown);

      id = R.id.filterContent;
      NestedScrollView filterContent = ViewBindings.findChildViewById(rootView, id);
      if (filterContent == null) {
        break missingId;
      }

      id = R.id.filter_fund_analytics_mandate_dropdown;
      View filterFundAnalyticsMandateDropdown = ViewBindings.findChildViewById(rootView, id);
      if (filterFundAnalyticsMandateDropdown == null) {
        break missingId;
      }
      // Same find-then-wrap step; the analytics mandate, mandate and series dropdowns are bound in
      // that order.
      CustomDropdownSelectionBinding binding_filterFundAnalyticsMandateDropdown = CustomDropdownSelectionBinding.bind(filterFundAnalyticsMandateDropdown);

      id = R.id.filter_fund_mandate_dropdown;
      View filterFundMandateDropdown = ViewBindings.findChildViewById(rootView, id);
      if (filterFundMandateDropdown == null) {
        break missingId;
      }
      CustomDropdownSelectionBinding binding_filterFundMandateDropdown = CustomDropdownSelectionBinding.bind(filterFundMandateDropdown);

      id = R.id.filter_fund_series_dropdown;
      View filterFundSeriesDropdown = ViewBindings.findChildViewById(rootView, id);
      if (filterFundSeriesDropdown == null) {
        break missingId;
      }
      CustomDropdownSelectionBinding binding_filterFundSeriesDropdown = CustomDropdownSelectionBinding.bind(filterFundSeriesDropdown);

      // Worked order example: if both filterSlide and sliderBg are absent, the break happens here
      // and the exception names filterSlide, because sliderBg is looked up later.
      id = R.id.filterSlide;
      Slider filterSlide = ViewBindings.findChildViewById(rootView, id);
      if (filterSlide == null) {
        break missingId;
      }

      id = R.id.filterSlider;
      ConstraintLayout filterSlider = ViewBindings.findChildViewById(rootView, id);
      if (filterSlider == null) {
        break missingId;
      }

      id = R.id.fund_search;
      TextInputLayout fundSearch = ViewBindings.findChildViewById(rootView, id);
      if (fundSearch == null) {
        break missingId;
      }

      // Guidelines are required like any other child. Removing one from the layout makes bind
      // throw, even though a Guideline shows no content.
      id = R.id.guideline50Perc;
      Guideline guideline50Perc = ViewBindings.findChildViewById(rootView, id);
      if (guideline50Perc == null) {
        break missingId;
      }

      id = R.id.guidelineStart35;
      Guideline guidelineStart35 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart35 == null) {
        break missingId;
      }

      // prsc_dropdown and utc_dropdown use the same nested binding type as the fund dropdowns.
      // Only the field each is stored in tells them apart.
      id = R.id.prsc_dropdown;
      View prscDropdown = ViewBindings.findChildViewById(rootView, id);
      if (prscDropdown == null) {
        break missingId;
      }
      CustomDropdownSelectionBinding binding_prscDropdown = CustomDropdownSelectionBinding.bind(prscDropdown);

      id = R.id.risk_level_layout;
      LinearLayout riskLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (riskLevelLayout == null) {
        break missingId;
      }

      id = R.id.sliderBg;
      ImageView sliderBg = ViewBindings.findChildViewById(rootView, id);
      if (sliderBg == null) {
        break missingId;
      }

      id = R.id.txt_currency_exposure;
      TextView txtCurrencyExposure = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrencyExposure == null) {
        break missingId;
      }

      id = R.id.txt_extra_filter;
      TextView txtExtraFilter = ViewBindings.findChildViewById(rootView, id);
      if (txtExtraFilter == null) {
        break missingId;
      }

      id = R.id.txt_filter_title;
      TextView txtFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterTitle == null) {
        break missingId;
      }

      id = R.id.txt_fund_category;
      TextView txtFundCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtFundCategory == null) {
        break missingId;
      }

      id = R.id.txt_geo_alloc;
      TextView txtGeoAlloc = ViewBindings.findChildViewById(rootView, id);
      if (txtGeoAlloc == null) {
        break missingId;
      }

      id = R.id.txt_portfolio_obj;
      TextView txtPortfolioObj = ViewBindings.findChildViewById(rootView, id);
      if (txtPortfolioObj == null) {
        break missingId;
      }

      id = R.id.txt_risk_level;
      TextView txtRiskLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtRiskLevel == null) {
        break missingId;
      }

      id = R.id.txt_thematic;
      TextView txtThematic = ViewBindings.findChildViewById(rootView, id);
      if (txtThematic == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all 35 ids were found.
      id = R.id.utc_dropdown;
      View utcDropdown = ViewBindings.findChildViewById(rootView, id);
      if (utcDropdown == null) {
        break missingId;
      }
      CustomDropdownSelectionBinding binding_utcDropdown = CustomDropdownSelectionBinding.bind(utcDropdown);

      // The root is cast to RelativeLayout only here, after all lookups succeed, so a root of
      // another type passes every check and then throws ClassCastException. The arguments must
      // stay in the constructor's parameter order. Many neighbours share a type, so a swap would
      // still compile.
      return new FilterDialogBinding((RelativeLayout) rootView, btnCloseFilter, btnReset, btnSearch,
          chkCurrencyExposureLayout, chkExtraFilterLayout, chkGeoAllocLayout, chkLayout, chkOthers,
          chkPortfolioObjLayout, chkShariah, chkThematicLayout, dropdownContainer, edtFundSearch,
          binding_filterAccountsDropdown, filterContent, binding_filterFundAnalyticsMandateDropdown,
          binding_filterFundMandateDropdown, binding_filterFundSeriesDropdown, filterSlide,
          filterSlider, fundSearch, guideline50Perc, guidelineStart35, binding_prscDropdown,
          riskLevelLayout, sliderBg, txtCurrencyExposure, txtExtraFilter, txtFilterTitle,
          txtFundCategory, txtGeoAlloc, txtPortfolioObj, txtRiskLevel, txtThematic,
          binding_utcDropdown);
    }
    // This line is reached only through a break. getResourceName gives the package:type/entry
    // form, so a missing search button is reported by a name ending in id/btn_search rather than
    // by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
