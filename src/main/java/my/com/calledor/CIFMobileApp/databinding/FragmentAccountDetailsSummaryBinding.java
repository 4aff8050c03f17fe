/*
 * Holds direct references to the views of the fragment_account_details_summary layout so callers
 * can read and set them without repeated lookups. Both inflate overloads build the view tree from
 * that layout and pass its root to bind. bind finds each required child by id, stops at the first
 * one that is absent, and otherwise creates an instance through the private constructor. Every
 * field is final and set once, and getRoot returns the same view that bind received. A layout that
 * lacks any of the looked-up ids makes bind throw instead of returning a partial binding.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * Implements ViewBinding, so code written against that interface can reach the layout root through
 * getRoot alone.
 */
public final class FragmentAccountDetailsSummaryBinding implements ViewBinding {
  /**
   * The view passed to bind, stored as the ConstraintLayout that bind casts it to; it is private
   * and is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and the ones after it are never null once constructed, because bind returns only
   * after every lookup succeeds. Each name follows its layout id with underscores turned into
   * camel case, e.g. summary_amount_paid becomes summaryAmountPaid.
   */
  @NonNull
  public final LinearLayout summaryAmountPaid;

  @NonNull
  public final LinearLayout summaryHeader;

  @NonNull
  public final LinearLayout summaryProceeds;

  @NonNull
  public final LinearLayout summaryRealised;

  @NonNull
  public final LinearLayout summarySwitchTransfer;

  @NonNull
  public final LinearLayout summaryTotalReturns;

  @NonNull
  public final LinearLayout summaryUnrealised;

  /**
   * Typed as a plain View because bind looks it up with that type, so only View methods are
   * available on it.
   */
  @NonNull
  public final View summaryUnrealisedDivider;

  @NonNull
  public final TextView txtSummaryAmountPaid;

  @NonNull
  public final TextView txtSummaryAmountPaidValue;

  @NonNull
  public final TextView txtSummaryMarket;

  @NonNull
  public final TextView txtSummaryMarketValue;

  @NonNull
  public final TextView txtSummaryProceeds;

  @NonNull
  public final TextView txtSummaryProceedsValue;

  @NonNull
  public final TextView txtSummaryRealised;

  @NonNull
  public final TextView txtSummaryRealisedValue;

  @NonNull
  public final TextView txtSummaryRm;

  @NonNull
  public final TextView txtSummarySwitchTransfer;

  @NonNull
  public final TextView txtSummarySwitchTransferValue;

  @NonNull
  public final TextView txtSummaryTotalReturns;

  @NonNull
  public final TextView txtSummaryTotalReturnsValue;

  @NonNull
  public final TextView txtSummaryUnrealised;

  @NonNull
  public final TextView txtSummaryUnrealisedCost;

  @NonNull
  public final TextView txtSummaryUnrealisedCostValue;

  @NonNull
  public final TextView txtSummaryUnrealisedValue;

  /**
   * Private, so bind is the only way to build an instance and every argument comes from a
   * successful lookup. The parameter order must match the call at the end of bind; many parameters
   * share a type, so a swap would still compile.
   */
  private FragmentAccountDetailsSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout summaryAmountPaid, @NonNull LinearLayout summaryHeader,
      @NonNull LinearLayout summaryProceeds, @NonNull LinearLayout summaryRealised,
      @NonNull LinearLayout summarySwitchTransfer, @NonNull LinearLayout summaryTotalReturns,
      @NonNull LinearLayout summaryUnrealised, @NonNull View summaryUnrealisedDivider,
      @NonNull TextView txtSummaryAmountPaid, @NonNull TextView txtSummaryAmountPaidValue,
      @NonNull TextView txtSummaryMarket, @NonNull TextView txtSummaryMarketValue,
      @NonNull TextView txtSummaryProceeds, @NonNull TextView txtSummaryProceedsValue,
      @NonNull TextView txtSummaryRealised, @NonNull TextView txtSummaryRealisedValue,
      @NonNull TextView txtSummaryRm, @NonNull TextView txtSummarySwitchTransfer,
      @NonNull TextView txtSummarySwitchTransferValue, @NonNull TextView txtSummaryTotalReturns,
      @NonNull TextView txtSummaryTotalReturnsValue, @NonNull TextView txtSummaryUnrealised,
      @NonNull TextView txtSummaryUnrealisedCost, @NonNull TextView txtSummaryUnrealisedCostValue,
      @NonNull TextView txtSummaryUnrealisedValue) {
    this.rootView = rootView;
    this.summaryAmountPaid = summaryAmountPaid;
    this.summaryHeader = summaryHeader;
    this.summaryProceeds = summaryProceeds;
    this.summaryRealised = summaryRealised;
    this.summarySwitchTransfer = summarySwitchTransfer;
    this.summaryTotalReturns = summaryTotalReturns;
    this.summaryUnrealised = summaryUnrealised;
    this.summaryUnrealisedDivider = summaryUnrealisedDivider;
    this.txtSummaryAmountPaid = txtSummaryAmountPaid;
    this.txtSummaryAmountPaidValue = txtSummaryAmountPaidValue;
    this.txtSummaryMarket = txtSummaryMarket;
    this.txtSummaryMarketValue = txtSummaryMarketValue;
    this.txtSummaryProceeds = txtSummaryProceeds;
    this.txtSummaryProceedsValue = txtSummaryProceedsValue;
    this.txtSummaryRealised = txtSummaryRealised;
    this.txtSummaryRealisedValue = txtSummaryRealisedValue;
    this.txtSummaryRm = txtSummaryRm;
    this.txtSummarySwitchTransfer = txtSummarySwitchTransfer;
    this.txtSummarySwitchTransferValue = txtSummarySwitchTransferValue;
    this.txtSummaryTotalReturns = txtSummaryTotalReturns;
    this.txtSummaryTotalReturnsValue = txtSummaryTotalReturnsValue;
    this.txtSummaryUnrealised = txtSummaryUnrealised;
    this.txtSummaryUnrealisedCost = txtSummaryUnrealisedCost;
    this.txtSummaryUnrealisedCostValue = txtSummaryUnrealisedCostValue;
    this.txtSummaryUnrealisedValue = txtSummaryUnrealisedValue;
  }

  /**
   * Returns the stored reference itself, so adding it to or removing it from a parent changes the
   * live view tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters are not
   * resolved against any container; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentAccountDetailsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching and adds the root by hand afterwards. LayoutInflater.inflate
   * returns the parent when it attaches, so this order keeps bind working on the inflated layout
   * root.
   */
  @NonNull
  public static FragmentAccountDetailsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets its layout parameters apply to the new root even though the root is
    // not yet attached.
    View root = inflater.inflate(R.layout.fragment_account_details_summary, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order, and the first null result breaks out of the
   * labeled block with id still holding that view's id. Example: if summary_amount_paid is found
   * but summary_header is not, id equals R.id.summary_header at the break, the later lookups never
   * run, and the exception names summary_header.
   */
  @NonNull
  public static FragmentAccountDetailsSummaryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // The block ends only through the return at its bottom or through a break, so the code after
    // it runs only when a view is missing.
    missingId: {
      id = R.id.summary_amount_paid;
      // findChildViewById searches the children below rootView, so rootView's own id is not
      // matched. Its generic return type lets each result be assigned to the declared type without
      // a cast, and a view of another type fails at that assignment.
      LinearLayout summaryAmountPaid = ViewBindings.findChildViewById(rootView, id);
      if (summaryAmountPaid == null) {
        break missingId;
      }

      id = R.id.summary_header;
      LinearLayout summaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (summaryHeader == null) {
        break missingId;
      }

      id = R.id.summary_proceeds;
      LinearLayout summaryProceeds = ViewBindings.findChildViewById(rootView, id);
      if (summaryProceeds == null) {
        break missingId;
      }

      id = R.id.summary_realised;
      LinearLayout summaryRealised = ViewBindings.findChildViewById(rootView, id);
      if (summaryRealised == null) {
        break missingId;
      }

      id = R.id.summary_switch_transfer;
      LinearLayout summarySwitchTransfer = ViewBindings.findChildViewById(rootView, id);
      if (summarySwitchTransfer == null) {
        break missingId;
      }

      id = R.id.summary_total_returns;
      LinearLayout summaryTotalReturns = ViewBindings.findChildViewById(rootView, id);
      if (summaryTotalReturns == null) {
        break missingId;
      }

      id = R.id.summary_unrealised;
      LinearLayout summaryUnrealised = ViewBindings.findChildViewById(rootView, id);
      if (summaryUnrealised == null) {
        break missingId;
      }

      id = R.id.summary_unrealised_divider;
      // Looked up as a plain View, so any view type with this id is accepted.
      View summaryUnrealisedDivider = ViewBindings.findChildViewById(rootView, id);
      if (summaryUnrealisedDivider == null) {
        break missingId;
      }

      id = R.id.txt_summary_amount_paid;
      TextView txtSummaryAmountPaid = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryAmountPaid == null) {
        break missingId;
      }

      id = R.id.txt_summary_amount_paid_value;
      TextView txtSummaryAmountPaidValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryAmountPaidValue == null) {
        break missingId;
      }

      id = R.id.txt_summary_market;
      TextView txtSummaryMarket = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryMarket == null) {
        break missingId;
      }

      id = R.id.txt_summary_market_value;
      TextView txtSummaryMarketValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryMarketValue == null) {
        break missingId;
      }

      id = R.id.txt_summary_proceeds;
      TextView txtSummaryProceeds = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryProceeds == null) {
        break missingId;
      }

      id = R.id.txt_summary_proceeds_value;
      TextView txtSummaryProceedsValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryProceedsValue == null) {
        break missingId;
      }

      id = R.id.txt_summary_realised;
      TextView txtSummaryRealised = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryRealised == null) {
        break missingId;
      }

      id = R.id.txt_summary_realised_value;
      TextView txtSummaryRealisedValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryRealisedValue == null) {
        break missingId;
      }

      id = R.id.txt_summary_rm;
      TextView txtSummaryRm = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryRm == null) {
        break missingId;
      }

      id = R.id.txt_summary_switch_transfer;
      TextView txtSummarySwitchTransfer = ViewBindings.findChildViewById(rootView, id);
      if (txtSummarySwitchTransfer == null) {
        break missingId;
      }

      id = R.id.txt_summary_switch_transfer_value;
      TextView txtSummarySwitchTransferValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSummarySwitchTransferValue == null) {
        break missingId;
      }

      id = R.id.txt_summary_total_returns;
      TextView txtSummaryTotalReturns = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryTotalReturns == null) {
        break missingId;
      }

      id = R.id.txt_summary_total_returns_value;
      TextView txtSummaryTotalReturnsValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryTotalReturnsValue == null) {
        break missingId;
      }

      id = R.id.txt_summary_unrealised;
      TextView txtSummaryUnrealised = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryUnrealised == null) {
        break missingId;
      }

      id = R.id.txt_summary_unrealised_cost;
      TextView txtSummaryUnrealisedCost = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryUnrealisedCost == null) {
        break missingId;
      }

      id = R.id.txt_summary_unrealised_cost_value;
      TextView txtSummaryUnrealisedCostValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryUnrealisedCostValue == null) {
        break missingId;
      }

      id = R.id.txt_summary_unrealised_value;
      TextView txtSummaryUnrealisedValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSummaryUnrealisedValue == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here, not the missing-view exception.
      return new FragmentAccountDetailsSummaryBinding((ConstraintLayout) rootView,
          summaryAmountPaid, summaryHeader, summaryProceeds, summaryRealised, summarySwitchTransfer,
          summaryTotalReturns, summaryUnrealised, summaryUnrealisedDivider, txtSummaryAmountPaid,
          txtSummaryAmountPaidValue, txtSummaryMarket, txtSummaryMarketValue, txtSummaryProceeds,
          txtSummaryProceedsValue, txtSummaryRealised, txtSummaryRealisedValue, txtSummaryRm,
          txtSummarySwitchTransfer, txtSummarySwitchTransferValue, txtSummaryTotalReturns,
          txtSummaryTotalReturnsValue, txtSummaryUnrealised, txtSummaryUnrealisedCost,
          txtSummaryUnrealisedCostValue, txtSummaryUnrealisedValue);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name so the message identifies the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported at bind time as an unchecked exception carrying that name,
    // instead of showing up later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
