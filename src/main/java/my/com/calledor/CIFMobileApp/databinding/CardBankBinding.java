/*
 * Gives typed access to the nine child views of the card_bank layout, whose root is a CardView:
 * four linear layouts, one image view and four text views. inflate creates the tree from that
 * layout and hands its root to bind. bind looks up each child by id in a fixed order and builds an
 * instance only when all nine exist, so every public field is non-null and stays bound to the same
 * view for the instance's lifetime.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class CardBankBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout PartialFundScheme;

  @NonNull
  public final LinearLayout ddBankName;

  @NonNull
  public final ImageView iconDropdown;

  @NonNull
  public final LinearLayout layoutfpx;

  @NonNull
  public final LinearLayout layoutpbe;

  @NonNull
  public final TextView lblfpxwarning;

  @NonNull
  public final TextView lblpbewarning;

  @NonNull
  public final TextView lblselectedbank;

  @NonNull
  public final TextView txtBankName;

  /**
   * Reached only from bind, after each argument has passed its null check.
   */
  private CardBankBinding(@NonNull CardView rootView,
      @NonNull LinearLayout PartialFundScheme, @NonNull LinearLayout ddBankName,
      @NonNull ImageView iconDropdown, @NonNull LinearLayout layoutfpx,
      @NonNull LinearLayout layoutpbe, @NonNull TextView lblfpxwarning,
      @NonNull TextView lblpbewarning, @NonNull TextView lblselectedbank,
      @NonNull TextView txtBankName) {
    this.rootView = rootView;
    this.PartialFundScheme = PartialFundScheme;
    this.ddBankName = ddBankName;
    this.iconDropdown = iconDropdown;
    this.layoutfpx = layoutfpx;
    this.layoutpbe = layoutpbe;
    this.lblfpxwarning = lblfpxwarning;
    this.lblpbewarning = lblpbewarning;
    this.lblselectedbank = lblselectedbank;
    this.txtBankName = txtBankName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params for the root; attaching is left to the next
    // step so that the returned view is the layout's root and not the parent.
    View root = inflater.inflate(R.layout.card_bank, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBankBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order; if several ids are missing, only the first one reached is
      // reported.
      id = R.id.PartialFundScheme;
      LinearLayout PartialFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (PartialFundScheme == null) {
        break missingId;
      }

      id = R.id.ddBankName;
      LinearLayout ddBankName = ViewBindings.findChildViewById(rootView, id);
      if (ddBankName == null) {
        break missingId;
      }

      id = R.id.iconDropdown;
      ImageView iconDropdown = ViewBindings.findChildViewById(rootView, id);
      if (iconDropdown == null) {
        break missingId;
      }

      id = R.id.layoutfpx;
      LinearLayout layoutfpx = ViewBindings.findChildViewById(rootView, id);
      if (layoutfpx == null) {
        break missingId;
      }

      id = R.id.layoutpbe;
      LinearLayout layoutpbe = ViewBindings.findChildViewById(rootView, id);
      if (layoutpbe == null) {
        break missingId;
      }

      id = R.id.lblfpxwarning;
      TextView lblfpxwarning = ViewBindings.findChildViewById(rootView, id);
      if (lblfpxwarning == null) {
        break missingId;
      }

      id = R.id.lblpbewarning;
      TextView lblpbewarning = ViewBindings.findChildViewById(rootView, id);
      if (lblpbewarning == null) {
        break missingId;
      }

      id = R.id.lblselectedbank;
      TextView lblselectedbank = ViewBindings.findChildViewById(rootView, id);
      if (lblselectedbank == null) {
        break missingId;
      }

      id = R.id.txtBankName;
      TextView txtBankName = ViewBindings.findChildViewById(rootView, id);
      if (txtBankName == null) {
        break missingId;
      }

      // The cast to CardView assumes the given view is the root of card_bank; any other root type
      // throws ClassCastException.
      return new CardBankBinding((CardView) rootView, PartialFundScheme, ddBankName, iconDropdown,
          layoutfpx, layoutpbe, lblfpxwarning, lblpbewarning, lblselectedbank, txtBankName);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message, which
    // is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
