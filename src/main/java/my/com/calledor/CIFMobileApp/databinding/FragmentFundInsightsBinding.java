/*
 * Inflates the fragment_fund_insights layout and holds its scroll root, four LinearLayout
 * containers and five TextView headings as typed final fields. Both inflate overloads end in bind,
 * which finds each required child by id before calling the private constructor, so a binding
 * exists only when all nine views were found.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentFundInsightsBinding implements ViewBinding {
  /**
   * Kept private and typed as NestedScrollView so getRoot can return the layout's root without a
   * cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout assetsAllocContainer;

  @NonNull
  public final TextView assetsAllocTitle;

  @NonNull
  public final TextView exposureBreakdownTitle;

  @NonNull
  public final LinearLayout topForeignCountryContainer;

  @NonNull
  public final TextView topForeignCountryLabel;

  @NonNull
  public final LinearLayout topHoldingsContainer;

  @NonNull
  public final TextView topHoldingsLabel;

  @NonNull
  public final LinearLayout topSectorsContainer;

  @NonNull
  public final TextView topSectorsLabel;

  /**
   * Private, so bind is the only way to build a binding, and bind only calls it after checking
   * that none of the arguments is null.
   */
  private FragmentFundInsightsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout assetsAllocContainer, @NonNull TextView assetsAllocTitle,
      @NonNull TextView exposureBreakdownTitle, @NonNull LinearLayout topForeignCountryContainer,
      @NonNull TextView topForeignCountryLabel, @NonNull LinearLayout topHoldingsContainer,
      @NonNull TextView topHoldingsLabel, @NonNull LinearLayout topSectorsContainer,
      @NonNull TextView topSectorsLabel) {
    this.rootView = rootView;
    this.assetsAllocContainer = assetsAllocContainer;
    this.assetsAllocTitle = assetsAllocTitle;
    this.exposureBreakdownTitle = exposureBreakdownTitle;
    this.topForeignCountryContainer = topForeignCountryContainer;
    this.topForeignCountryLabel = topForeignCountryLabel;
    this.topHoldingsContainer = topHoldingsContainer;
    this.topHoldingsLabel = topHoldingsLabel;
    this.topSectorsContainer = topSectorsContainer;
    this.topSectorsLabel = topSectorsLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundInsightsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view: no parent supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // then casts; a non-null parent here only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_fund_insights, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFundInsightsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return below and falling
    // through to the throw with id still holding the id that was not found.
    missingId: {
      // Lookups run in field order, so if several views are missing only the first one is named;
      // for example, a layout lacking both assets_alloc_container and top_sectors_label reports
      // assets_alloc_container.
      id = R.id.assets_alloc_container;
      LinearLayout assetsAllocContainer = ViewBindings.findChildViewById(rootView, id);
      if (assetsAllocContainer == null) {
        break missingId;
      }

      id = R.id.assets_alloc_title;
      TextView assetsAllocTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetsAllocTitle == null) {
        break missingId;
      }

      id = R.id.exposure_breakdown_title;
      TextView exposureBreakdownTitle = ViewBindings.findChildViewById(rootView, id);
      if (exposureBreakdownTitle == null) {
        break missingId;
      }

      id = R.id.top_foreign_country_container;
      LinearLayout topForeignCountryContainer = ViewBindings.findChildViewById(rootView, id);
      if (topForeignCountryContainer == null) {
        break missingId;
      }

      id = R.id.top_foreign_country_label;
      TextView topForeignCountryLabel = ViewBindings.findChildViewById(rootView, id);
      if (topForeignCountryLabel == null) {
        break missingId;
      }

      id = R.id.top_holdings_container;
      LinearLayout topHoldingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (topHoldingsContainer == null) {
        break missingId;
      }

      id = R.id.top_holdings_label;
      TextView topHoldingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (topHoldingsLabel == null) {
        break missingId;
      }

      id = R.id.top_sectors_container;
      LinearLayout topSectorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (topSectorsContainer == null) {
        break missingId;
      }

      id = R.id.top_sectors_label;
      TextView topSectorsLabel = ViewBindings.findChildViewById(rootView, id);
      if (topSectorsLabel == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is a NestedScrollView; any other root type fails
      // here with a ClassCastException even when every child was found.
      return new FragmentFundInsightsBinding((NestedScrollView) rootView, assetsAllocContainer,
          assetsAllocTitle, exposureBreakdownTitle, topForeignCountryContainer,
          topForeignCountryLabel, topHoldingsContainer, topHoldingsLabel, topSectorsContainer,
          topSectorsLabel);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the exception
    // message names the missing view, for example one ending in id/top_sectors_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
