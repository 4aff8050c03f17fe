/*
 * Binds the fragment_set_alert_dialog layout, which holds a title, a close icon, price date and
 * unit fields, a target price input, a set button and an included dropdown. The inflate overloads
 * create the tree and call bind; bind can also take an existing tree. bind looks up each required
 * child in a fixed order and exits at the first one missing, naming its id in a
 * NullPointerException. The dropdown is not kept as a raw view but wrapped in a
 * CustomDropdownSelectionBinding before the remaining lookups go on.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentSetAlertDialogBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as ConstraintLayout, the type bind casts the given view
   * to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSet;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout dialogHeader;

  @NonNull
  public final EditText edtPriceDate;

  @NonNull
  public final EditText edtPriceUnit;

  @NonNull
  public final TextInputEditText edtTargetPrice;

  /**
   * A nested binding for the included dropdown rather than a view, so callers reach its children
   * through this object.
   */
  @NonNull
  public final CustomDropdownSelectionBinding fundDropdown;

  @NonNull
  public final CardView priceDateCard;

  @NonNull
  public final TextView priceDateHint;

  @NonNull
  public final CardView priceUnitCard;

  @NonNull
  public final TextView priceUnitHint;

  @NonNull
  public final TextInputLayout targetPrice;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind creates instances, and it passes in only references it has found
   * non-null.
   */
  private FragmentSetAlertDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSet,
      @NonNull ImageView close, @NonNull LinearLayout dialogHeader, @NonNull EditText edtPriceDate,
      @NonNull EditText edtPriceUnit, @NonNull TextInputEditText edtTargetPrice,
      @NonNull CustomDropdownSelectionBinding fundDropdown, @NonNull CardView priceDateCard,
      @NonNull TextView priceDateHint, @NonNull CardView priceUnitCard,
      @NonNull TextView priceUnitHint, @NonNull TextInputLayout targetPrice,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnSet = btnSet;
    this.close = close;
    this.dialogHeader = dialogHeader;
    this.edtPriceDate = edtPriceDate;
    this.edtPriceUnit = edtPriceUnit;
    this.edtTargetPrice = edtTargetPrice;
    this.fundDropdown = fundDropdown;
    this.priceDateCard = priceDateCard;
    this.priceDateHint = priceDateHint;
    this.priceUnitCard = priceUnitCard;
    this.priceUnitHint = priceUnitHint;
    this.targetPrice = targetPrice;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller must place the returned root, and its layout_*
    // attributes give no layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that inflate returns the dialog's own root; a parent, when given,
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_set_alert_dialog, parent, false);
    if (attachToParent) {
      // Attaching happens by hand; true with a null parent throws here, so attaching needs a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetAlertDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before every lookup, so a break leaves it naming the first absent view; with
    // btn_set and close present but dialog_header absent, id ends as R.id.dialog_header.
    missingId: {
      id = R.id.btn_set;
      Button btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      LinearLayout dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.edt_price_date;
      EditText edtPriceDate = ViewBindings.findChildViewById(rootView, id);
      if (edtPriceDate == null) {
        break missingId;
      }

      id = R.id.edt_price_unit;
      EditText edtPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (edtPriceUnit == null) {
        break missingId;
      }

      id = R.id.edt_target_price;
      TextInputEditText edtTargetPrice = ViewBindings.findChildViewById(rootView, id);
      if (edtTargetPrice == null) {
        break missingId;
      }

      id = R.id.fund_dropdown;
      // Looked up as a plain View, since its real type is fixed by the included layout and is
      // handled by the nested binding below.
      View fundDropdown = ViewBindings.findChildViewById(rootView, id);
      if (fundDropdown == null) {
        break missingId;
      }
      // Runs only after the null check above and before the later lookups, so anything this call
      // throws surfaces ahead of any later missing view.
      CustomDropdownSelectionBinding binding_fundDropdown = CustomDropdownSelectionBinding.bind(fundDropdown);

      id = R.id.price_date_card;
      CardView priceDateCard = ViewBindings.findChildViewById(rootView, id);
      if (priceDateCard == null) {
        break missingId;
      }

      id = R.id.price_date_hint;
      TextView priceDateHint = ViewBindings.findChildViewById(rootView, id);
      if (priceDateHint == null) {
        break missingId;
      }

      id = R.id.price_unit_card;
      CardView priceUnitCard = ViewBindings.findChildViewById(rootView, id);
      if (priceUnitCard == null) {
        break missingId;
      }

      id = R.id.price_unit_hint;
      TextView priceUnitHint = ViewBindings.findChildViewById(rootView, id);
      if (priceUnitHint == null) {
        break missingId;
      }

      id = R.id.target_price;
      TextInputLayout targetPrice = ViewBindings.findChildViewById(rootView, id);
      if (targetPrice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root cast throws ClassCastException if
      // the view is not a ConstraintLayout.
      return new FragmentSetAlertDialogBinding((ConstraintLayout) rootView, btnSet, close,
          dialogHeader, edtPriceDate, edtPriceUnit, edtTargetPrice, binding_fundDropdown,
          priceDateCard, priceDateHint, priceUnitCard, priceUnitHint, targetPrice, title);
    }
    // Maps the leftover id to its package:type/name form for the message; an unknown id makes
    // getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
