/*
 * Wraps the step_layout view tree: a root LinearLayout containing a nested LinearLayout, an
 * ImageButton and a TextView. Callers either inflate the layout through an inflate method or pass
 * an existing view to bind; both routes end in the private constructor, which only receives views
 * bind has found. The root and stepContainer are separate objects even though both are
 * LinearLayouts.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class StepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stepContainer;

  @NonNull
  public final ImageButton stepIcon;

  @NonNull
  public final TextView stepLabel;

  private StepLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout stepContainer,
      @NonNull ImageButton stepIcon, @NonNull TextView stepLabel) {
    this.rootView = rootView;
    this.stepContainer = stepContainer;
    this.stepIcon = stepIcon;
    this.stepLabel = stepLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the new root gets layout params that match it; adding the root to
    // parent is left to the following step.
    View root = inflater.inflate(R.layout.step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stepContainer;
      // Lookups run in field order, container, then icon, then label, and the first null ends the
      // search.
      LinearLayout stepContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepContainer == null) {
        break missingId;
      }

      id = R.id.stepIcon;
      ImageButton stepIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepIcon == null) {
        break missingId;
      }

      id = R.id.stepLabel;
      TextView stepLabel = ViewBindings.findChildViewById(rootView, id);
      if (stepLabel == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if bind is handed a root of another
      // type, since getRoot promises a LinearLayout.
      return new StepLayoutBinding((LinearLayout) rootView, stepContainer, stepIcon, stepLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
