/*
 * Binds the fragment_account_details_info_dda_layout layout, whose root is a LinearLayout, to four
 * required children: a bank text, an amount row and that row's label and value texts. inflate
 * creates the tree and bind checks each id in turn. bind returns a holder only if all four are
 * present, and otherwise throws with the first absent id's name.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentAccountDetailsInfoDdaLayoutBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because this layout's root element is one. getRoot returns that type
   * directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ddaBankTxt;

  @NonNull
  public final LinearLayout ddaDdaAmount;

  @NonNull
  public final TextView txtDdaAmount;

  @NonNull
  public final TextView txtDdaAmountValue;

  private FragmentAccountDetailsInfoDdaLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ddaBankTxt, @NonNull LinearLayout ddaDdaAmount,
      @NonNull TextView txtDdaAmount, @NonNull TextView txtDdaAmountValue) {
    this.rootView = rootView;
    this.ddaBankTxt = ddaBankTxt;
    this.ddaDdaAmount = ddaDdaAmount;
    this.txtDdaAmount = txtDdaAmount;
    this.txtDdaAmountValue = txtDdaAmountValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDetailsInfoDdaLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The root is created detached, and the caller attaches it
    // via getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDetailsInfoDdaLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params. Attachment is never done by the inflater
    // here.
    View root = inflater.inflate(R.layout.fragment_account_details_info_dda_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is then invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDetailsInfoDdaLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null from any of the four lookups exits this block with id still set to that lookup's
    // resource, which the code after the block reports.
    missingId: {
      id = R.id.dda_bank_txt;
      TextView ddaBankTxt = ViewBindings.findChildViewById(rootView, id);
      if (ddaBankTxt == null) {
        break missingId;
      }

      id = R.id.dda_dda_amount;
      LinearLayout ddaDdaAmount = ViewBindings.findChildViewById(rootView, id);
      if (ddaDdaAmount == null) {
        break missingId;
      }

      id = R.id.txt_dda_amount;
      TextView txtDdaAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtDdaAmount == null) {
        break missingId;
      }

      id = R.id.txt_dda_amount_value;
      TextView txtDdaAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDdaAmountValue == null) {
        break missingId;
      }

      // Runs only after all four views were found. The cast fails with ClassCastException if the
      // root element is not a LinearLayout.
      return new FragmentAccountDetailsInfoDdaLayoutBinding((LinearLayout) rootView, ddaBankTxt,
          ddaDdaAmount, txtDdaAmount, txtDdaAmountValue);
    }
    // Converts the failing id to its resource name. With both dda_bank_txt and txt_dda_amount
    // missing, only dda_bank_txt is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
