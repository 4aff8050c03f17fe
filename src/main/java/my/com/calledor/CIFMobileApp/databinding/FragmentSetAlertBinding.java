/*
 * Gives typed access to the twenty-four id-bearing views of the fragment_set_alert layout, which
 * holds a search and sort bar, a select-all row, price header columns, a placeholder area and a
 * RecyclerView. Construction always ends in bind: the inflate overloads create the tree from the
 * layout resource and pass its root on, while bind can also be called on an existing tree. bind
 * checks each child in a fixed order, stops at the first that is absent, and reports that one id
 * in a NullPointerException. Only a complete set of views reaches the private constructor, so
 * every public field is non-null once an instance exists.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentSetAlertBinding implements ViewBinding {
  /**
   * The root stays private behind getRoot, which returns it typed as ConstraintLayout; bind casts
   * the given view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final ImageView endButton;

  @NonNull
  public final Guideline guideline40Perc;

  @NonNull
  public final TextView headerFund;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView noResultText;

  @NonNull
  public final LinearLayout placeholderLayout;

  @NonNull
  public final TextView priceAsAtHeader;

  @NonNull
  public final LinearLayout priceAsAtHeaderLayout;

  @NonNull
  public final TextView priceAsAtHeaderRmLabel;

  /**
   * A RecyclerView shows no items until the caller gives it a layout manager and an adapter; the
   * binding only stores the reference.
   */
  @NonNull
  public final RecyclerView rvSetAlert;

  @NonNull
  public final RelativeLayout searchSortLayout;

  /**
   * Both this ImageView and the AppCompatCheckBox below are required under separate ids; the
   * binding does nothing to keep their states in step.
   */
  @NonNull
  public final ImageView selectAllChk;

  @NonNull
  public final AppCompatCheckBox selectAllChkbox;

  @NonNull
  public final ConstraintLayout selectAllLayout;

  @NonNull
  public final Space selectModeSpace;

  @NonNull
  public final TextView setAlertPlaceholder1;

  @NonNull
  public final TextView setAlertPlaceholder2;

  @NonNull
  public final LinearLayout setAlertSearchFund;

  /**
   * This is the framework SearchView, so the layout must declare that same class under this id, or
   * the lookup assignment fails.
   */
  @NonNull
  public final SearchView setAlertSearchview;

  @NonNull
  public final TextView targetPriceHeader;

  @NonNull
  public final LinearLayout targetPriceHeaderLayout;

  @NonNull
  public final TextView targetPriceHeaderRmLabel;

  @NonNull
  public final TextView txtSelectAll;

  /**
   * Private; bind is the only caller and passes views it has already checked for null, so no
   * checks are repeated here.
   */
  private FragmentSetAlertBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnSort,
      @NonNull ImageView endButton, @NonNull Guideline guideline40Perc,
      @NonNull TextView headerFund, @NonNull ConstraintLayout headerLayout,
      @NonNull TextView noResultText, @NonNull LinearLayout placeholderLayout,
      @NonNull TextView priceAsAtHeader, @NonNull LinearLayout priceAsAtHeaderLayout,
      @NonNull TextView priceAsAtHeaderRmLabel, @NonNull RecyclerView rvSetAlert,
      @NonNull RelativeLayout searchSortLayout, @NonNull ImageView selectAllChk,
      @NonNull AppCompatCheckBox selectAllChkbox, @NonNull ConstraintLayout selectAllLayout,
      @NonNull Space selectModeSpace, @NonNull TextView setAlertPlaceholder1,
      @NonNull TextView setAlertPlaceholder2, @NonNull LinearLayout setAlertSearchFund,
      @NonNull SearchView setAlertSearchview, @NonNull TextView targetPriceHeader,
      @NonNull LinearLayout targetPriceHeaderLayout, @NonNull TextView targetPriceHeaderRmLabel,
      @NonNull TextView txtSelectAll) {
    this.rootView = rootView;
    this.btnSort = btnSort;
    this.endButton = endButton;
    this.guideline40Perc = guideline40Perc;
    this.headerFund = headerFund;
    this.headerLayout = headerLayout;
    this.noResultText = noResultText;
    this.placeholderLayout = placeholderLayout;
    this.priceAsAtHeader = priceAsAtHeader;
    this.priceAsAtHeaderLayout = priceAsAtHeaderLayout;
    this.priceAsAtHeaderRmLabel = priceAsAtHeaderRmLabel;
    this.rvSetAlert = rvSetAlert;
    this.searchSortLayout = searchSortLayout;
    this.selectAllChk = selectAllChk;
    this.selectAllChkbox = selectAllChkbox;
    this.selectAllLayout = selectAllLayout;
    this.selectModeSpace = selectModeSpace;
    this.setAlertPlaceholder1 = setAlertPlaceholder1;
    this.setAlertPlaceholder2 = setAlertPlaceholder2;
    this.setAlertSearchFund = setAlertSearchFund;
    this.setAlertSearchview = setAlertSearchview;
    this.targetPriceHeader = targetPriceHeader;
    this.targetPriceHeaderLayout = targetPriceHeaderLayout;
    this.targetPriceHeaderRmLabel = targetPriceHeaderRmLabel;
    this.txtSelectAll = txtSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places the returned root, and
    // the root's layout_* attributes yield no layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root itself, while a non-null parent still
    // supplies layout parameters for it.
    View root = inflater.inflate(R.layout.fragment_set_alert, parent, false);
    if (attachToParent) {
      // Attaching is a separate step after inflation; true with a null parent throws here, so
      // callers that ask to attach must give a parent.
      parent.addView(root);
    }
    // Running bind right after inflation means a layout missing any required id fails at once,
    // before the caller sees the binding.
    return bind(root);
  }

  @NonNull
  public static FragmentSetAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Because id is assigned before each lookup, breaking out leaves it set to the first missing
    // view; with btn_sort and end_button present but guideline40Perc absent, id ends as
    // R.id.guideline40Perc and the twenty-one later lookups are skipped.
    missingId: {
      id = R.id.btn_sort;
      // findChildViewById is generic, so the cast to ImageView happens on assignment; a view of
      // another class under this id throws ClassCastException instead of breaking out.
      ImageView btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.end_button;
      ImageView endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.guideline40Perc;
      Guideline guideline40Perc = ViewBindings.findChildViewById(rootView, id);
      if (guideline40Perc == null) {
        break missingId;
      }

      id = R.id.header_fund;
      TextView headerFund = ViewBindings.findChildViewById(rootView, id);
      if (headerFund == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.no_result_text;
      TextView noResultText = ViewBindings.findChildViewById(rootView, id);
      if (noResultText == null) {
        break missingId;
      }

      id = R.id.placeholder_layout;
      LinearLayout placeholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLayout == null) {
        break missingId;
      }

      id = R.id.price_as_at_header;
      TextView priceAsAtHeader = ViewBindings.findChildViewById(rootView, id);
      if (priceAsAtHeader == null) {
        break missingId;
      }

      id = R.id.price_as_at_header_layout;
      LinearLayout priceAsAtHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceAsAtHeaderLayout == null) {
        break missingId;
      }

      id = R.id.price_as_at_header_rm_label;
      TextView priceAsAtHeaderRmLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceAsAtHeaderRmLabel == null) {
        break missingId;
      }

      // A missing list fails the whole bind just as a missing label does; no view here is treated
      // as optional.
      id = R.id.rv_set_alert;
      RecyclerView rvSetAlert = ViewBindings.findChildViewById(rootView, id);
      if (rvSetAlert == null) {
        break missingId;
      }

      id = R.id.search_sort_layout;
      RelativeLayout searchSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSortLayout == null) {
        break missingId;
      }

      id = R.id.select_all_chk;
      ImageView selectAllChk = ViewBindings.findChildViewById(rootView, id);
      if (selectAllChk == null) {
        break missingId;
      }

      id = R.id.select_all_chkbox;
      AppCompatCheckBox selectAllChkbox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllChkbox == null) {
        break missingId;
      }

      id = R.id.select_all_layout;
      ConstraintLayout selectAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectAllLayout == null) {
        break missingId;
      }

      id = R.id.select_mode_space;
      Space selectModeSpace = ViewBindings.findChildViewById(rootView, id);
      if (selectModeSpace == null) {
        break missingId;
      }

      id = R.id.set_alert_placeholder1;
      TextView setAlertPlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (setAlertPlaceholder1 == null) {
        break missingId;
      }

      id = R.id.set_alert_placeholder2;
      TextView setAlertPlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (setAlertPlaceholder2 == null) {
        break missingId;
      }

      id = R.id.set_alert_search_fund;
      LinearLayout setAlertSearchFund = ViewBindings.findChildViewById(rootView, id);
      if (setAlertSearchFund == null) {
        break missingId;
      }

      id = R.id.set_alert_searchview;
      // The lookup searches below the root only, so the root itself could not satisfy any of these
      // ids even if it carried one.
      SearchView setAlertSearchview = ViewBindings.findChildViewById(rootView, id);
      if (setAlertSearchview == null) {
        break missingId;
      }

      id = R.id.target_price_header;
      TextView targetPriceHeader = ViewBindings.findChildViewById(rootView, id);
      if (targetPriceHeader == null) {
        break missingId;
      }

      id = R.id.target_price_header_layout;
      LinearLayout targetPriceHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetPriceHeaderLayout == null) {
        break missingId;
      }

      id = R.id.target_price_header_rm_label;
      TextView targetPriceHeaderRmLabel = ViewBindings.findChildViewById(rootView, id);
      if (targetPriceHeaderRmLabel == null) {
        break missingId;
      }

      id = R.id.txt_select_all;
      TextView txtSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectAll == null) {
        break missingId;
      }

      // All twenty-four lookups have succeeded here; the root cast throws ClassCastException if
      // the given view is not a ConstraintLayout, and that check comes last.
      return new FragmentSetAlertBinding((ConstraintLayout) rootView, btnSort, endButton,
          guideline40Perc, headerFund, headerLayout, noResultText, placeholderLayout,
          priceAsAtHeader, priceAsAtHeaderLayout, priceAsAtHeaderRmLabel, rvSetAlert,
          searchSortLayout, selectAllChk, selectAllChkbox, selectAllLayout, selectModeSpace,
          setAlertPlaceholder1, setAlertPlaceholder2, setAlertSearchFund, setAlertSearchview,
          targetPriceHeader, targetPriceHeaderLayout, targetPriceHeaderRmLabel, txtSelectAll);
    }
    // The id left over from the block is turned into its full resource name, so the message names
    // the first absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown for a layout that lacks a required child, not for a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
