/*
 * Gives typed, non-null references to the views of the fragment_fin_goal_view layout, so callers
 * do not have to look each one up by ID. Both inflate overloads inflate the layout and pass its
 * root to bind. Callers that already hold an inflated root can call bind directly. bind finds each
 * required child in a fixed order and wraps the footer include in its own Footer2tabBinding. It
 * then returns a fully filled instance or throws, so no public field is ever null. The object only
 * holds view references and keeps no other state.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentFinGoalViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView earmarkedAmountHint;

  @NonNull
  public final CardView earmarkedAmountViewCard;

  @NonNull
  public final EditText edtViewEarmarkedAmount;

  @NonNull
  public final EditText edtViewFinGoal;

  @NonNull
  public final EditText edtViewObjective;

  @NonNull
  public final TextView finGoalHint;

  @NonNull
  public final TextView objectiveHint;

  @NonNull
  public final CardView objectiveViewCard;

  @NonNull
  public final TextView tagViewLabel;

  @NonNull
  public final CardView viewFinGoalCard;

  /**
   * Binding for the included footer rather than a plain View. bind builds it from the view found
   * under view_fin_goal_footer_buttons, so the footer's children are reached through this object.
   */
  @NonNull
  public final Footer2tabBinding viewFinGoalFooterButtons;

  @NonNull
  public final RecyclerView viewFinGoalRv;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * constructor just stores them.
   */
  private FragmentFinGoalViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView earmarkedAmountHint, @NonNull CardView earmarkedAmountViewCard,
      @NonNull EditText edtViewEarmarkedAmount, @NonNull EditText edtViewFinGoal,
      @NonNull EditText edtViewObjective, @NonNull TextView finGoalHint,
      @NonNull TextView objectiveHint, @NonNull CardView objectiveViewCard,
      @NonNull TextView tagViewLabel, @NonNull CardView viewFinGoalCard,
      @NonNull Footer2tabBinding viewFinGoalFooterButtons, @NonNull RecyclerView viewFinGoalRv) {
    this.rootView = rootView;
    this.earmarkedAmountHint = earmarkedAmountHint;
    this.earmarkedAmountViewCard = earmarkedAmountViewCard;
    this.edtViewEarmarkedAmount = edtViewEarmarkedAmount;
    this.edtViewFinGoal = edtViewFinGoal;
    this.edtViewObjective = edtViewObjective;
    this.finGoalHint = finGoalHint;
    this.objectiveHint = objectiveHint;
    this.objectiveViewCard = objectiveViewCard;
    this.tagViewLabel = tagViewLabel;
    this.viewFinGoalCard = viewFinGoalCard;
    this.viewFinGoalFooterButtons = viewFinGoalFooterButtons;
    this.viewFinGoalRv = viewFinGoalRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentFinGoalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinGoalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true LayoutInflater returns the parent
    // instead of the layout root, and bind needs the root. The parent is still passed so the root
    // receives layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_fin_goal_view, parent, false);
    // attachToParent true requires a non-null parent. addView then appends the root as the
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs every required lookup inside the labeled block. The first lookup that yields null breaks
   * out and skips the constructor, so a partly found layout never produces an instance.
   */
  @NonNull
  public static FragmentFinGoalViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it names the view that was not found
      // rather than the last one that succeeded.
      id = R.id.earmarked_amount_hint;
      TextView earmarkedAmountHint = ViewBindings.findChildViewById(rootView, id);
      if (earmarkedAmountHint == null) {
        break missingId;
      }

      id = R.id.earmarked_amount_view_card;
      CardView earmarkedAmountViewCard = ViewBindings.findChildViewById(rootView, id);
      if (earmarkedAmountViewCard == null) {
        break missingId;
      }

      id = R.id.edt_view_earmarked_amount;
      EditText edtViewEarmarkedAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtViewEarmarkedAmount == null) {
        break missingId;
      }

      id = R.id.edt_view_fin_goal;
      EditText edtViewFinGoal = ViewBindings.findChildViewById(rootView, id);
      if (edtViewFinGoal == null) {
        break missingId;
      }

      id = R.id.edt_view_objective;
      EditText edtViewObjective = ViewBindings.findChildViewById(rootView, id);
      if (edtViewObjective == null) {
        break missingId;
      }

      id = R.id.fin_goal_hint;
      TextView finGoalHint = ViewBindings.findChildViewById(rootView, id);
      if (finGoalHint == null) {
        break missingId;
      }

      id = R.id.objective_hint;
      TextView objectiveHint = ViewBindings.findChildViewById(rootView, id);
      if (objectiveHint == null) {
        break missingId;
      }

      id = R.id.objective_view_card;
      CardView objectiveViewCard = ViewBindings.findChildViewById(rootView, id);
      if (objectiveViewCard == null) {
        break missingId;
      }

      id = R.id.tag_view_label;
      TextView tagViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (tagViewLabel == null) {
        break missingId;
      }

      id = R.id.view_fin_goal_card;
      CardView viewFinGoalCard = ViewBindings.findChildViewById(rootView, id);
      if (viewFinGoalCard == null) {
        break missingId;
      }

      id = R.id.view_fin_goal_footer_buttons;
      View viewFinGoalFooterButtons = ViewBindings.findChildViewById(rootView, id);
      if (viewFinGoalFooterButtons == null) {
        break missingId;
      }
      // The footer view is wrapped as soon as it is found, before the remaining lookup for
      // view_fin_goal_rv runs.
      Footer2tabBinding binding_viewFinGoalFooterButtons = Footer2tabBinding.bind(viewFinGoalFooterButtons);

      id = R.id.view_fin_goal_rv;
      RecyclerView viewFinGoalRv = ViewBindings.findChildViewById(rootView, id);
      if (viewFinGoalRv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of any other type throws
      // ClassCastException here, after all children were found.
      return new FragmentFinGoalViewBinding((ConstraintLayout) rootView, earmarkedAmountHint,
          earmarkedAmountViewCard, edtViewEarmarkedAmount, edtViewFinGoal, edtViewObjective,
          finGoalHint, objectiveHint, objectiveViewCard, tagViewLabel, viewFinGoalCard,
          binding_viewFinGoalFooterButtons, viewFinGoalRv);
    }
    // Reached only through a break. For example, if edt_view_objective is absent but the four
    // lookups before it succeeded, id equals R.id.edt_view_objective, and the message ends with
    // that resource's name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
