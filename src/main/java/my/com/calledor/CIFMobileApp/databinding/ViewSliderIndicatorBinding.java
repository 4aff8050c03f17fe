/*
 * Binds view_slider_indicator, whose ConstraintLayout root holds a single Button. With only one
 * child to look up, bind checks it and throws at once without a labeled block. inflate produces
 * the tree and hands it to bind, which is the only path to the private constructor.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class ViewSliderIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button indicatorItem;

  private ViewSliderIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button indicatorItem) {
    this.rootView = rootView;
    this.indicatorItem = indicatorItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSliderIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSliderIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_slider_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSliderIndicatorBinding bind(@NonNull View rootView) {
    // If indicatorItem is missing, this becomes a NullPointerException naming the resource, raised
    // before the root is ever cast.
    int id= R.id.indicatorItem;
    Button indicatorItem = ViewBindings.findChildViewById(rootView, id);
    if (indicatorItem == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a ConstraintLayout; any other root type throws
    // ClassCastException.
    return new ViewSliderIndicatorBinding((ConstraintLayout) rootView, indicatorItem);
  }
}
