/*
 * Gives typed access to the children of the fragment_home_fin_goal_item layout, whose root must be
 * a CardView. inflate builds the tree and calls bind. bind checks eight ids in a fixed order and
 * either returns a fully filled instance or throws a NullPointerException naming the first id it
 * could not find.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentHomeFinGoalItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnDeleteFinGoal;

  /**
   * Found by the id card_root among the card's children, so it is separate from the CardView that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout cardRoot;

  /**
   * Declared as a plain View, so any view type carrying this id satisfies bind.
   */
  @NonNull
  public final View finGoalItemDivider;

  @NonNull
  public final TextView finGoalItemValue;

  @NonNull
  public final ImageView imgFinGoal;

  @NonNull
  public final LinearLayout titleObjLayout;

  @NonNull
  public final TextView txtFinGoalObj;

  @NonNull
  public final TextView txtFinGoalTitle;

  /**
   * Only bind calls this, once all eight lookups have returned non-null views.
   */
  private FragmentHomeFinGoalItemBinding(@NonNull CardView rootView,
      @NonNull ImageView btnDeleteFinGoal, @NonNull ConstraintLayout cardRoot,
      @NonNull View finGoalItemDivider, @NonNull TextView finGoalItemValue,
      @NonNull ImageView imgFinGoal, @NonNull LinearLayout titleObjLayout,
      @NonNull TextView txtFinGoalObj, @NonNull TextView txtFinGoalTitle) {
    this.rootView = rootView;
    this.btnDeleteFinGoal = btnDeleteFinGoal;
    this.cardRoot = cardRoot;
    this.finGoalItemDivider = finGoalItemDivider;
    this.finGoalItemValue = finGoalItemValue;
    this.imgFinGoal = imgFinGoal;
    this.titleObjLayout = titleObjLayout;
    this.txtFinGoalObj = txtFinGoalObj;
    this.txtFinGoalTitle = txtFinGoalTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFinGoalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout params are dropped; the three-argument form with
    // a parent and false keeps them while still leaving the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeFinGoalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching is done below only on request, and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_fin_goal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeFinGoalItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break from this labeled block, id holds the id of the lookup that failed, because every
    // lookup assigns id first.
    missingId: {
      // The lookup order sets which missing view is reported; btn_delete_fin_goal is checked
      // first.
      id = R.id.btn_delete_fin_goal;
      ImageView btnDeleteFinGoal = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteFinGoal == null) {
        break missingId;
      }

      id = R.id.card_root;
      ConstraintLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.finGoalItemDivider;
      View finGoalItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (finGoalItemDivider == null) {
        break missingId;
      }

      id = R.id.fin_goal_item_value;
      TextView finGoalItemValue = ViewBindings.findChildViewById(rootView, id);
      if (finGoalItemValue == null) {
        break missingId;
      }

      id = R.id.img_fin_goal;
      ImageView imgFinGoal = ViewBindings.findChildViewById(rootView, id);
      if (imgFinGoal == null) {
        break missingId;
      }

      id = R.id.title_obj_layout;
      LinearLayout titleObjLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleObjLayout == null) {
        break missingId;
      }

      id = R.id.txtFinGoalObj;
      TextView txtFinGoalObj = ViewBindings.findChildViewById(rootView, id);
      if (txtFinGoalObj == null) {
        break missingId;
      }

      id = R.id.txtFinGoalTitle;
      TextView txtFinGoalTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFinGoalTitle == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout root is not a CardView.
      return new FragmentHomeFinGoalItemBinding((CardView) rootView, btnDeleteFinGoal, cardRoot,
          finGoalItemDivider, finGoalItemValue, imgFinGoal, titleObjLayout, txtFinGoalObj,
          txtFinGoalTitle);
    }
    // For example, if title_obj_layout is absent, the five lookups before it have passed, id
    // equals R.id.title_obj_layout, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
