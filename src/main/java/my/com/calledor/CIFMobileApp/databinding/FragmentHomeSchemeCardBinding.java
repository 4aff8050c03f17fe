/*
 * Gives typed access to the children of the fragment_home_scheme_card layout, whose root is a
 * CardView. FragmentHomeBinding creates three instances, one per card view, by calling bind on
 * each card. bind looks up eight children in order under the card it is given. It returns a filled
 * instance or throws a NullPointerException naming the first id missing.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentHomeSchemeCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgScheme;

  /**
   * Each of the eight child fields is set once in the constructor and never reassigned.
   */
  @NonNull
  public final TextView schemeRM;

  @NonNull
  public final TextView schemeUnrealisedPL;

  @NonNull
  public final TextView schemeUnrealisedPLPerc;

  @NonNull
  public final TextView schemeUnrealisedPLValue;

  @NonNull
  public final TextView schemeValue;

  @NonNull
  public final ConstraintLayout schemeValueLayout;

  @NonNull
  public final TextView txtScheme;

  /**
   * Only bind calls this, after all eight lookups succeed, so every field is non-null.
   */
  private FragmentHomeSchemeCardBinding(@NonNull CardView rootView, @NonNull ImageView imgScheme,
      @NonNull TextView schemeRM, @NonNull TextView schemeUnrealisedPL,
      @NonNull TextView schemeUnrealisedPLPerc, @NonNull TextView schemeUnrealisedPLValue,
      @NonNull TextView schemeValue, @NonNull ConstraintLayout schemeValueLayout,
      @NonNull TextView txtScheme) {
    this.rootView = rootView;
    this.imgScheme = imgScheme;
    this.schemeRM = schemeRM;
    this.schemeUnrealisedPL = schemeUnrealisedPL;
    this.schemeUnrealisedPLPerc = schemeUnrealisedPLPerc;
    this.schemeUnrealisedPLValue = schemeUnrealisedPLValue;
    this.schemeValue = schemeValue;
    this.schemeValueLayout = schemeValueLayout;
    this.txtScheme = txtScheme;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSchemeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the card's XML layout params are ignored and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSchemeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the card itself is returned; attaching happens below only when asked.
    View root = inflater.inflate(R.layout.fragment_home_scheme_card, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups are confined to the card view passed in, which is why the three cards in
   * FragmentHomeBinding can hold children with the same ids without mixing them up.
   */
  @NonNull
  public static FragmentHomeSchemeCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so a break from this block leaves it naming the view
    // that was not found.
    missingId: {
      id = R.id.imgScheme;
      ImageView imgScheme = ViewBindings.findChildViewById(rootView, id);
      if (imgScheme == null) {
        break missingId;
      }

      id = R.id.schemeRM;
      TextView schemeRM = ViewBindings.findChildViewById(rootView, id);
      if (schemeRM == null) {
        break missingId;
      }

      id = R.id.schemeUnrealisedPL;
      TextView schemeUnrealisedPL = ViewBindings.findChildViewById(rootView, id);
      if (schemeUnrealisedPL == null) {
        break missingId;
      }

      id = R.id.schemeUnrealisedPLPerc;
      TextView schemeUnrealisedPLPerc = ViewBindings.findChildViewById(rootView, id);
      if (schemeUnrealisedPLPerc == null) {
        break missingId;
      }

      id = R.id.schemeUnrealisedPLValue;
      TextView schemeUnrealisedPLValue = ViewBindings.findChildViewById(rootView, id);
      if (schemeUnrealisedPLValue == null) {
        break missingId;
      }

      id = R.id.schemeValue;
      TextView schemeValue = ViewBindings.findChildViewById(rootView, id);
      if (schemeValue == null) {
        break missingId;
      }

      id = R.id.schemeValueLayout;
      ConstraintLayout schemeValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (schemeValueLayout == null) {
        break missingId;
      }

      id = R.id.txtScheme;
      TextView txtScheme = ViewBindings.findChildViewById(rootView, id);
      if (txtScheme == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout root is not a CardView.
      return new FragmentHomeSchemeCardBinding((CardView) rootView, imgScheme, schemeRM,
          schemeUnrealisedPL, schemeUnrealisedPLPerc, schemeUnrealisedPLValue, schemeValue,
          schemeValueLayout, txtScheme);
    }
    // For example, if schemeValue is missing, imgScheme through schemeUnrealisedPLValue have
    // passed, id equals R.id.schemeValue, and getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
