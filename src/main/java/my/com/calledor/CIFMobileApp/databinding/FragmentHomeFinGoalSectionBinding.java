/*
 * Gives typed access to the children of the fragment_home_fin_goal_section layout, whose root is a
 * ConstraintLayout. FragmentHomeBinding binds it through this class's bind. inflate also reaches
 * bind after building the tree. bind checks six ids in order and throws a NullPointerException
 * naming the first one missing.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentHomeFinGoalSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnSetGoal;

  /**
   * Typed as a plain View, so any view with this id passes the lookup.
   */
  @NonNull
  public final View finGoalDivider;

  @NonNull
  public final RecyclerView finGoalSectionRv;

  @NonNull
  public final ImageView imgSetGoal;

  @NonNull
  public final TextView txtFinGoal;

  @NonNull
  public final TextView txtSetGoal;

  /**
   * Reached only from bind, after every child has been found, so no field is ever null.
   */
  private FragmentHomeFinGoalSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnSetGoal, @NonNull View finGoalDivider,
      @NonNull RecyclerView finGoalSectionRv, @NonNull ImageView imgSetGoal,
      @NonNull TextView txtFinGoal, @NonNull TextView txtSetGoal) {
    this.rootView = rootView;
    this.btnSetGoal = btnSetGoal;
    this.finGoalDivider = finGoalDivider;
    this.finGoalSectionRv = finGoalSectionRv;
    this.imgSetGoal = imgSetGoal;
    this.txtFinGoal = txtFinGoal;
    this.txtSetGoal = txtSetGoal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFinGoalSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeFinGoalSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the section root comes back; parent, when given, only shapes its
    // layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.fragment_home_fin_goal_section, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeFinGoalSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves this labeled block with id still set to the id it searched for,
    // which the error path then names.
    missingId: {
      id = R.id.btn_set_goal;
      RelativeLayout btnSetGoal = ViewBindings.findChildViewById(rootView, id);
      if (btnSetGoal == null) {
        break missingId;
      }

      id = R.id.finGoalDivider;
      View finGoalDivider = ViewBindings.findChildViewById(rootView, id);
      if (finGoalDivider == null) {
        break missingId;
      }

      id = R.id.fin_goal_section_rv;
      RecyclerView finGoalSectionRv = ViewBindings.findChildViewById(rootView, id);
      if (finGoalSectionRv == null) {
        break missingId;
      }

      id = R.id.imgSetGoal;
      ImageView imgSetGoal = ViewBindings.findChildViewById(rootView, id);
      if (imgSetGoal == null) {
        break missingId;
      }

      id = R.id.txtFinGoal;
      TextView txtFinGoal = ViewBindings.findChildViewById(rootView, id);
      if (txtFinGoal == null) {
        break missingId;
      }

      id = R.id.txtSetGoal;
      TextView txtSetGoal = ViewBindings.findChildViewById(rootView, id);
      if (txtSetGoal == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root view is not a ConstraintLayout.
      return new FragmentHomeFinGoalSectionBinding((ConstraintLayout) rootView, btnSetGoal,
          finGoalDivider, finGoalSectionRv, imgSetGoal, txtFinGoal, txtSetGoal);
    }
    // For example, a layout without fin_goal_section_rv breaks out after the two earlier lookups
    // succeed, and the message names fin_goal_section_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
