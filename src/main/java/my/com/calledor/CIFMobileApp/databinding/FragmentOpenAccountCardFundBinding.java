/*
 * Gives typed access to the views of the fragment_open_account_card_fund layout, so callers can
 * use fields instead of repeated id lookups. Both inflate overloads build the view tree unattached
 * and hand its root to bind. bind looks up each of the five required children by id and builds the
 * holder only when all are found. Otherwise it throws, naming the first id it could not find.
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

public final class FragmentOpenAccountCardFundBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout PartialFundScheme;

  @NonNull
  public final ImageView btnShowFullPanel;

  @NonNull
  public final TextView fundName;

  @NonNull
  public final CardView itemCard;

  @NonNull
  public final TextView lblfundinfoTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentOpenAccountCardFundBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout PartialFundScheme, @NonNull ImageView btnShowFullPanel,
      @NonNull TextView fundName, @NonNull CardView itemCard, @NonNull TextView lblfundinfoTitle) {
    this.rootView = rootView;
    this.PartialFundScheme = PartialFundScheme;
    this.btnShowFullPanel = btnShowFullPanel;
    this.fundName = fundName;
    this.itemCard = itemCard;
    this.lblfundinfoTitle = lblfundinfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout parameters from XML are not applied against any parent.
   */
  @NonNull
  public static FragmentOpenAccountCardFundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenAccountCardFundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view separately makes root the layout's own root rather than
    // the parent, which LayoutInflater returns when it attaches. bind needs that root to find the
    // children.
    View root = inflater.inflate(R.layout.fragment_open_account_card_fund, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenAccountCardFundBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup jumps past the return with id still holding the failing id. Lookups run
    // in this order, so if both fundName and item_card are absent, the message names fundName.
    missingId: {
      id = R.id.PartialFundScheme;
      LinearLayout PartialFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (PartialFundScheme == null) {
        break missingId;
      }

      id = R.id.btnShowFullPanel;
      ImageView btnShowFullPanel = ViewBindings.findChildViewById(rootView, id);
      if (btnShowFullPanel == null) {
        break missingId;
      }

      id = R.id.fundName;
      TextView fundName = ViewBindings.findChildViewById(rootView, id);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.item_card;
      CardView itemCard = ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
        break missingId;
      }

      id = R.id.lblfundinfoTitle;
      TextView lblfundinfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblfundinfoTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, even when
      // all five children exist.
      return new FragmentOpenAccountCardFundBinding((ConstraintLayout) rootView,
          PartialFundScheme, btnShowFullPanel, fundName, itemCard, lblfundinfoTitle);
    }
    // Turns the numeric id into its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
