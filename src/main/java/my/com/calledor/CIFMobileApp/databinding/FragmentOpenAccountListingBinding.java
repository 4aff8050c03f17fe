/*
 * Holds typed references to the views of the listing layout: a search view, filter and sort
 * controls, a switch with two labels, a RecyclerView and a no-result text. inflate builds the tree
 * from the layout resource and passes it to bind, which checks each required id in turn and throws
 * naming the first one absent; only bind reaches the private constructor, so every field of an
 * instance is non-null.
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

public final class FragmentOpenAccountListingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, so it offers only container and View methods, not those of a button
   * widget.
   */
  @NonNull
  public final FrameLayout btnFilter;

  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final ImageView endButton;

  @NonNull
  public final Guideline guideline55Perc;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final TextView lblswitchPRS;

  @NonNull
  public final TextView lblswitchUT;

  @NonNull
  public final LinearLayout llSimpleSwitch;

  @NonNull
  public final TextView noResultText;

  /**
   * A ConstraintLayout nested inside the root ConstraintLayout; it is a separate view from
   * rootView and is looked up by its own id.
   */
  @NonNull
  public final ConstraintLayout openAccHeader;

  @NonNull
  public final LinearLayout openAccSearchLayout;

  @NonNull
  public final SearchView openAccSearchview;

  @NonNull
  public final RecyclerView openacclist;

  /**
   * An AppCompat SwitchCompat, not the platform Switch, so the view under this id must be of that
   * class.
   */
  @NonNull
  public final SwitchCompat simpleSwitch;

  /**
   * Reached only through bind, after all fourteen child lookups have succeeded.
   */
  private FragmentOpenAccountListingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnFilter, @NonNull ImageView btnSort, @NonNull ImageView endButton,
      @NonNull Guideline guideline55Perc, @NonNull ImageView imgFilter,
      @NonNull TextView lblswitchPRS, @NonNull TextView lblswitchUT,
      @NonNull LinearLayout llSimpleSwitch, @NonNull TextView noResultText,
      @NonNull ConstraintLayout openAccHeader, @NonNull LinearLayout openAccSearchLayout,
      @NonNull SearchView openAccSearchview, @NonNull RecyclerView openacclist,
      @NonNull SwitchCompat simpleSwitch) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.endButton = endButton;
    this.guideline55Perc = guideline55Perc;
    this.imgFilter = imgFilter;
    this.lblswitchPRS = lblswitchPRS;
    this.lblswitchUT = lblswitchUT;
    this.llSimpleSwitch = llSimpleSwitch;
    this.noResultText = noResultText;
    this.openAccHeader = openAccHeader;
    this.openAccSearchLayout = openAccSearchLayout;
    this.openAccSearchview = openAccSearchview;
    this.openacclist = openacclist;
    this.simpleSwitch = simpleSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenAccountListingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenAccountListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params only; attaching, when requested, is done by
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_open_account_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenAccountListingBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out with id set to the failing view's id, so the
    // statements after the block run only on failure.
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

      id = R.id.open_acc_header;
      ConstraintLayout openAccHeader = ViewBindings.findChildViewById(rootView, id);
      if (openAccHeader == null) {
        break missingId;
      }

      id = R.id.open_acc_search_layout;
      LinearLayout openAccSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (openAccSearchLayout == null) {
        break missingId;
      }

      // The platform android.widget.SearchView, not the AppCompat one; a view of another class
      // under this id fails the cast in this assignment.
      id = R.id.open_acc_searchview;
      SearchView openAccSearchview = ViewBindings.findChildViewById(rootView, id);
      if (openAccSearchview == null) {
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

      // The cast requires the root to be a ConstraintLayout; the argument order mirrors the
      // constructor's parameters.
      return new FragmentOpenAccountListingBinding((ConstraintLayout) rootView, btnFilter, btnSort,
          endButton, guideline55Perc, imgFilter, lblswitchPRS, lblswitchUT, llSimpleSwitch,
          noResultText, openAccHeader, openAccSearchLayout, openAccSearchview, openacclist,
          simpleSwitch);
    }
    // Example: with no view for simpleSwitch, id is R.id.simpleSwitch, and the message ends with
    // its name in package:id/simpleSwitch form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
