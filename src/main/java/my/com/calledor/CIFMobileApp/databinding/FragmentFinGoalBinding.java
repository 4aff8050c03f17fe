/*
 * Binds the fragment_fin_goal layout to typed references: its ConstraintLayout root, several cards
 * with their hint texts, an EditText, a RecyclerView, and an included footer wrapped in
 * Footer2tabBinding. The inflate overloads inflate the layout unattached, optionally add it to a
 * parent, then pass the root to bind. bind resolves every id in sequence and, on the first one it
 * cannot find, throws a NullPointerException naming that id, so a returned binding always has
 * every reference filled.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentFinGoalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView earmarkedAmountCard;

  @NonNull
  public final TextView earmarkedAmountHint;

  /**
   * Looked up and stored as a TextView, so only TextView methods are available on it without a
   * cast.
   */
  @NonNull
  public final TextView edtEarmarkedAmount;

  @NonNull
  public final EditText edtObjective;

  @NonNull
  public final CardView finGoalDropdown;

  @NonNull
  public final TextView finGoalDropdownHint;

  /**
   * Binding of an included footer layout; the footer's own views are reached through this nested
   * object.
   */
  @NonNull
  public final Footer2tabBinding finGoalFooterButtons;

  /**
   * Only the RecyclerView itself is bound here; nothing in this class sets its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView finGoalRv;

  @NonNull
  public final ImageView iconDropdown;

  @NonNull
  public final CardView objectiveEntryCard;

  @NonNull
  public final TextView objectiveHint;

  @NonNull
  public final TextView spinnerText;

  @NonNull
  public final TextView tagLabel;

  private FragmentFinGoalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView earmarkedAmountCard, @NonNull TextView earmarkedAmountHint,
      @NonNull TextView edtEarmarkedAmount, @NonNull EditText edtObjective,
      @NonNull CardView finGoalDropdown, @NonNull TextView finGoalDropdownHint,
      @NonNull Footer2tabBinding finGoalFooterButtons, @NonNull RecyclerView finGoalRv,
      @NonNull ImageView iconDropdown, @NonNull CardView objectiveEntryCard,
      @NonNull TextView objectiveHint, @NonNull TextView spinnerText, @NonNull TextView tagLabel) {
    // The constructor only copies references; every null check has already been done in bind.
    this.rootView = rootView;
    this.earmarkedAmountCard = earmarkedAmountCard;
    this.earmarkedAmountHint = earmarkedAmountHint;
    this.edtEarmarkedAmount = edtEarmarkedAmount;
    this.edtObjective = edtObjective;
    this.finGoalDropdown = finGoalDropdown;
    this.finGoalDropdownHint = finGoalDropdownHint;
    this.finGoalFooterButtons = finGoalFooterButtons;
    this.finGoalRv = finGoalRv;
    this.iconDropdown = iconDropdown;
    this.objectiveEntryCard = objectiveEntryCard;
    this.objectiveHint = objectiveHint;
    this.spinnerText = spinnerText;
    this.tagLabel = tagLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinGoalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no container-specific layout parameters until the
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false always returns the layout root itself, which is the view
    // bind expects; attaching, if asked for, happens on the next lines, and a null parent there
    // throws.
    View root = inflater.inflate(R.layout.fragment_fin_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinGoalBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error path can report which one was missing.
    int id;
    // A null result from any lookup breaks to the code after this block; for instance, if
    // earmarked_amount_card, earmarked_amount_hint and edt_earmarked_amount are found but
    // edt_objective is not, id equals R.id.edt_objective when the break happens and that name goes
    // into the message.
    missingId: {
      id = R.id.earmarked_amount_card;
      CardView earmarkedAmountCard = ViewBindings.findChildViewById(rootView, id);
      if (earmarkedAmountCard == null) {
        break missingId;
      }

      id = R.id.earmarked_amount_hint;
      TextView earmarkedAmountHint = ViewBindings.findChildViewById(rootView, id);
      if (earmarkedAmountHint == null) {
        break missingId;
      }

      id = R.id.edt_earmarked_amount;
      TextView edtEarmarkedAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtEarmarkedAmount == null) {
        break missingId;
      }

      id = R.id.edt_objective;
      EditText edtObjective = ViewBindings.findChildViewById(rootView, id);
      if (edtObjective == null) {
        break missingId;
      }

      id = R.id.fin_goal_dropdown;
      CardView finGoalDropdown = ViewBindings.findChildViewById(rootView, id);
      if (finGoalDropdown == null) {
        break missingId;
      }

      id = R.id.fin_goal_dropdown_hint;
      TextView finGoalDropdownHint = ViewBindings.findChildViewById(rootView, id);
      if (finGoalDropdownHint == null) {
        break missingId;
      }

      id = R.id.fin_goal_footer_buttons;
      View finGoalFooterButtons = ViewBindings.findChildViewById(rootView, id);
      if (finGoalFooterButtons == null) {
        break missingId;
      }
      // The included footer is found as a plain View and bound by Footer2tabBinding, whose own
      // checks may throw before the rest of this layout is looked up.
      Footer2tabBinding binding_finGoalFooterButtons = Footer2tabBinding.bind(finGoalFooterButtons);

      id = R.id.fin_goal_rv;
      RecyclerView finGoalRv = ViewBindings.findChildViewById(rootView, id);
      if (finGoalRv == null) {
        break missingId;
      }

      id = R.id.iconDropdown;
      ImageView iconDropdown = ViewBindings.findChildViewById(rootView, id);
      if (iconDropdown == null) {
        break missingId;
      }

      id = R.id.objective_entry_card;
      CardView objectiveEntryCard = ViewBindings.findChildViewById(rootView, id);
      if (objectiveEntryCard == null) {
        break missingId;
      }

      id = R.id.objective_hint;
      TextView objectiveHint = ViewBindings.findChildViewById(rootView, id);
      if (objectiveHint == null) {
        break missingId;
      }

      id = R.id.spinner_text;
      TextView spinnerText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerText == null) {
        break missingId;
      }

      id = R.id.tag_label;
      TextView tagLabel = ViewBindings.findChildViewById(rootView, id);
      if (tagLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the bound root to be a
      // ConstraintLayout.
      return new FragmentFinGoalBinding((ConstraintLayout) rootView, earmarkedAmountCard,
          earmarkedAmountHint, edtEarmarkedAmount, edtObjective, finGoalDropdown,
          finGoalDropdownHint, binding_finGoalFooterButtons, finGoalRv, iconDropdown,
          objectiveEntryCard, objectiveHint, spinnerText, tagLabel);
    }
    // getResourceName converts the numeric id into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
