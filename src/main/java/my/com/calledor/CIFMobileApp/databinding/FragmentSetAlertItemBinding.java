/*
 * Binds the fragment_set_alert_item layout, whose root is a CardView, to typed final fields so
 * callers reach its views without their own lookups. The inflate overloads build the view tree and
 * hand its root to bind. bind finds each required child by id in a fixed order and either builds
 * the instance through the private constructor or throws on the first child it cannot find. Only
 * bind creates instances, and each field is set once there.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentSetAlertItemBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind casts its argument to CardView only after all
   * lookups succeed, so a layout whose top element is another type fails with a ClassCastException
   * at that point.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout cardRoot;

  @NonNull
  public final TextView fundName;

  @NonNull
  public final Guideline guideline40Perc;

  @NonNull
  public final ImageView imgSelected;

  @NonNull
  public final TextView priceAsAtDate;

  @NonNull
  public final LinearLayout priceAsAtLayout;

  @NonNull
  public final TextView priceAsAtValue;

  @NonNull
  public final TextView targetPriceDate;

  @NonNull
  public final LinearLayout targetPriceLayout;

  @NonNull
  public final TextView targetPriceValue;

  /**
   * Receives views that bind has already checked for null; it only stores them and does no lookups
   * or checks of its own.
   */
  private FragmentSetAlertItemBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout cardRoot, @NonNull TextView fundName,
      @NonNull Guideline guideline40Perc, @NonNull ImageView imgSelected,
      @NonNull TextView priceAsAtDate, @NonNull LinearLayout priceAsAtLayout,
      @NonNull TextView priceAsAtValue, @NonNull TextView targetPriceDate,
      @NonNull LinearLayout targetPriceLayout, @NonNull TextView targetPriceValue) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.fundName = fundName;
    this.guideline40Perc = guideline40Perc;
    this.imgSelected = imgSelected;
    this.priceAsAtDate = priceAsAtDate;
    this.priceAsAtLayout = priceAsAtLayout;
    this.priceAsAtValue = priceAsAtValue;
    this.targetPriceDate = targetPriceDate;
    this.targetPriceLayout = targetPriceLayout;
    this.targetPriceValue = targetPriceValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetAlertItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root takes no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetAlertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given: the parent then only supplies
    // layout params, and the returned view is the layout's own root, which bind needs, rather than
    // the parent that attaching would return.
    View root = inflater.inflate(R.layout.fragment_set_alert_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetAlertItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // id is set before each search, so after a break it still holds the id of the view that was
    // not found; the checks stop at the first missing view, and later ones are never looked up.
    missingId: {
      id = R.id.card_root;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when no view has the id.
      ConstraintLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.fund_name;
      TextView fundName = ViewBindings.findChildViewById(rootView, id);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.guideline40Perc;
      Guideline guideline40Perc = ViewBindings.findChildViewById(rootView, id);
      if (guideline40Perc == null) {
        break missingId;
      }

      id = R.id.img_selected;
      ImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      id = R.id.price_as_at_date;
      TextView priceAsAtDate = ViewBindings.findChildViewById(rootView, id);
      if (priceAsAtDate == null) {
        break missingId;
      }

      id = R.id.price_as_at_layout;
      LinearLayout priceAsAtLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceAsAtLayout == null) {
        break missingId;
      }

      id = R.id.price_as_at_value;
      TextView priceAsAtValue = ViewBindings.findChildViewById(rootView, id);
      if (priceAsAtValue == null) {
        break missingId;
      }

      id = R.id.target_price_date;
      TextView targetPriceDate = ViewBindings.findChildViewById(rootView, id);
      if (targetPriceDate == null) {
        break missingId;
      }

      id = R.id.target_price_layout;
      LinearLayout targetPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetPriceLayout == null) {
        break missingId;
      }

      id = R.id.target_price_value;
      TextView targetPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (targetPriceValue == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new FragmentSetAlertItemBinding((CardView) rootView, cardRoot, fundName,
          guideline40Perc, imgSelected, priceAsAtDate, priceAsAtLayout, priceAsAtValue,
          targetPriceDate, targetPriceLayout, targetPriceValue);
    }
    // Turns the int id into its resource name, for example one ending in id/fund_name when that
    // view was absent, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
