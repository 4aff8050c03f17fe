/*
 * Inflates the fragment_fund_insights_list_item layout, a LinearLayout row holding a divider, an
 * inner LinearLayout and two TextViews, and exposes them as typed final fields. Both inflate
 * overloads delegate to bind, which requires all four children to be found before it calls the
 * private constructor.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentFundInsightsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final TextView itemValue;

  private FragmentFundInsightsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View itemDivider, @NonNull LinearLayout itemLayout, @NonNull TextView itemText,
      @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.itemDivider = itemDivider;
    this.itemLayout = itemLayout;
    this.itemText = itemText;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundInsightsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row, for callers that add it to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundInsightsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the row's own view, which bind casts to LinearLayout;
    // a non-null parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_fund_insights_list_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFundInsightsListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still set, skipping the constructor call and
    // reaching the throw below.
    missingId: {
      // item_divider is taken as a plain View, so any view type is accepted for it, while the
      // other three children must match their declared LinearLayout or TextView types or the
      // assignment fails.
      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; otherwise this cast throws even when every child
      // was found.
      return new FragmentFundInsightsListItemBinding((LinearLayout) rootView, itemDivider,
          itemLayout, itemText, itemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
