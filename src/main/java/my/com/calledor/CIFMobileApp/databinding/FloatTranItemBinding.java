/*
 * Turns the float_tran_item layout into one object that holds a direct reference to each of its 24
 * child views, so callers can set text and images without repeated lookups. Both inflate overloads
 * build the view tree and hand its root to bind. bind finds every required child by ID in a fixed
 * order and passes them to the private constructor. Construction either returns a fully populated
 * binding or throws, so callers never see a partly filled one.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FloatTranItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. The ConstraintLayout type matches the cast in
   * bind, so the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field refers to one view inside the inflated tree. It is set once by the
   * constructor and never changed, and it is never null because bind refuses a tree that lacks any
   * of them.
   */
  @NonNull
  public final ImageView imgAccordian;

  @NonNull
  public final LinearLayout itemAcc;

  @NonNull
  public final LinearLayout itemContType;

  @NonNull
  public final LinearLayout itemFundDesc;

  @NonNull
  public final LinearLayout itemHeader;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final LinearLayout itemSwitchAcc;

  @NonNull
  public final LinearLayout itemSwitchFundDesc;

  @NonNull
  public final LinearLayout itemUnitTran;

  @NonNull
  public final TextView txtAcc;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtContType;

  @NonNull
  public final TextView txtFundDesc;

  @NonNull
  public final TextView txtLabelAcc;

  @NonNull
  public final TextView txtLabelContType;

  @NonNull
  public final TextView txtLabelFundDesc;

  @NonNull
  public final TextView txtLabelSwitchAcc;

  @NonNull
  public final TextView txtLabelSwitchFundDesc;

  @NonNull
  public final TextView txtLabelUnitTran;

  @NonNull
  public final TextView txtSwitchAcc;

  @NonNull
  public final TextView txtSwitchFundDesc;

  @NonNull
  public final TextView txtTranDate;

  @NonNull
  public final TextView txtType;

  @NonNull
  public final TextView txtUnitTran;

  /**
   * Private, so bind is the only way to get an instance, and its null checks come before every
   * call.
   */
  private FloatTranItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgAccordian,
      @NonNull LinearLayout itemAcc, @NonNull LinearLayout itemContType,
      @NonNull LinearLayout itemFundDesc, @NonNull LinearLayout itemHeader,
      @NonNull LinearLayout itemLayout, @NonNull LinearLayout itemSwitchAcc,
      @NonNull LinearLayout itemSwitchFundDesc, @NonNull LinearLayout itemUnitTran,
      @NonNull TextView txtAcc, @NonNull TextView txtAmount, @NonNull TextView txtContType,
      @NonNull TextView txtFundDesc, @NonNull TextView txtLabelAcc,
      @NonNull TextView txtLabelContType, @NonNull TextView txtLabelFundDesc,
      @NonNull TextView txtLabelSwitchAcc, @NonNull TextView txtLabelSwitchFundDesc,
      @NonNull TextView txtLabelUnitTran, @NonNull TextView txtSwitchAcc,
      @NonNull TextView txtSwitchFundDesc, @NonNull TextView txtTranDate, @NonNull TextView txtType,
      @NonNull TextView txtUnitTran) {
    this.rootView = rootView;
    this.imgAccordian = imgAccordian;
    this.itemAcc = itemAcc;
    this.itemContType = itemContType;
    this.itemFundDesc = itemFundDesc;
    this.itemHeader = itemHeader;
    this.itemLayout = itemLayout;
    this.itemSwitchAcc = itemSwitchAcc;
    this.itemSwitchFundDesc = itemSwitchFundDesc;
    this.itemUnitTran = itemUnitTran;
    this.txtAcc = txtAcc;
    this.txtAmount = txtAmount;
    this.txtContType = txtContType;
    this.txtFundDesc = txtFundDesc;
    this.txtLabelAcc = txtLabelAcc;
    this.txtLabelContType = txtLabelContType;
    this.txtLabelFundDesc = txtLabelFundDesc;
    this.txtLabelSwitchAcc = txtLabelSwitchAcc;
    this.txtLabelSwitchFundDesc = txtLabelSwitchFundDesc;
    this.txtLabelUnitTran = txtLabelUnitTran;
    this.txtSwitchAcc = txtSwitchAcc;
    this.txtSwitchFundDesc = txtSwitchFundDesc;
    this.txtTranDate = txtTranDate;
    this.txtType = txtType;
    this.txtUnitTran = txtUnitTran;
  }

  /**
   * Returns the concrete ConstraintLayout rather than plain View, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_width and layout_height attributes cannot be resolved
   * against a container. Use the three-argument form when the view will live inside a known
   * ViewGroup.
   */
  @NonNull
  public static FloatTranItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatTranItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the new root, and bind would search the wrong tree. The parent is still passed so that
    // its layout params are generated for the root.
    View root = inflater.inflate(R.layout.float_tran_item, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it directly. Adding before bind means a missing-ID failure leaves the view already
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose IDs match this layout, including one inflated elsewhere. Lookups
   * stop at the first missing view, so only that one ID is reported even if several are absent.
   */
  @NonNull
  public static FloatTranItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block works as a single failure exit. Each missing view jumps past the return
    // statement to the error code below, and normal completion returns inside the block.
    missingId: {
      // id is reassigned before each lookup so that, on a jump out of the block, it still holds
      // the ID that failed. The order of these steps decides which ID is reported first.
      id = R.id.imgAccordian;
      // findChildViewById searches the views below rootView and returns null when the ID is
      // absent; the typed local relies on the found view actually being an ImageView.
      ImageView imgAccordian = ViewBindings.findChildViewById(rootView, id);
      if (imgAccordian == null) {
        break missingId;
      }

      id = R.id.itemAcc;
      LinearLayout itemAcc = ViewBindings.findChildViewById(rootView, id);
      if (itemAcc == null) {
        break missingId;
      }

      id = R.id.itemContType;
      LinearLayout itemContType = ViewBindings.findChildViewById(rootView, id);
      if (itemContType == null) {
        break missingId;
      }

      id = R.id.itemFundDesc;
      LinearLayout itemFundDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemFundDesc == null) {
        break missingId;
      }

      id = R.id.itemHeader;
      LinearLayout itemHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemHeader == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.itemSwitchAcc;
      LinearLayout itemSwitchAcc = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitchAcc == null) {
        break missingId;
      }

      id = R.id.itemSwitchFundDesc;
      LinearLayout itemSwitchFundDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitchFundDesc == null) {
        break missingId;
      }

      id = R.id.itemUnitTran;
      LinearLayout itemUnitTran = ViewBindings.findChildViewById(rootView, id);
      if (itemUnitTran == null) {
        break missingId;
      }

      id = R.id.txtAcc;
      TextView txtAcc = ViewBindings.findChildViewById(rootView, id);
      if (txtAcc == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtContType;
      TextView txtContType = ViewBindings.findChildViewById(rootView, id);
      if (txtContType == null) {
        break missingId;
      }

      id = R.id.txtFundDesc;
      TextView txtFundDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtFundDesc == null) {
        break missingId;
      }

      id = R.id.txtLabelAcc;
      TextView txtLabelAcc = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelAcc == null) {
        break missingId;
      }

      id = R.id.txtLabelContType;
      TextView txtLabelContType = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelContType == null) {
        break missingId;
      }

      id = R.id.txtLabelFundDesc;
      TextView txtLabelFundDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelFundDesc == null) {
        break missingId;
      }

      id = R.id.txtLabelSwitchAcc;
      TextView txtLabelSwitchAcc = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelSwitchAcc == null) {
        break missingId;
      }

      id = R.id.txtLabelSwitchFundDesc;
      TextView txtLabelSwitchFundDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelSwitchFundDesc == null) {
        break missingId;
      }

      id = R.id.txtLabelUnitTran;
      TextView txtLabelUnitTran = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelUnitTran == null) {
        break missingId;
      }

      id = R.id.txtSwitchAcc;
      TextView txtSwitchAcc = ViewBindings.findChildViewById(rootView, id);
      if (txtSwitchAcc == null) {
        break missingId;
      }

      id = R.id.txtSwitchFundDesc;
      TextView txtSwitchFundDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtSwitchFundDesc == null) {
        break missingId;
      }

      id = R.id.txtTranDate;
      TextView txtTranDate = ViewBindings.findChildViewById(rootView, id);
      if (txtTranDate == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.txtUnitTran;
      TextView txtUnitTran = ViewBindings.findChildViewById(rootView, id);
      if (txtUnitTran == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new FloatTranItemBinding((ConstraintLayout) rootView, imgAccordian, itemAcc,
          itemContType, itemFundDesc, itemHeader, itemLayout, itemSwitchAcc, itemSwitchFundDesc,
          itemUnitTran, txtAcc, txtAmount, txtContType, txtFundDesc, txtLabelAcc, txtLabelContType,
          txtLabelFundDesc, txtLabelSwitchAcc, txtLabelSwitchFundDesc, txtLabelUnitTran,
          txtSwitchAcc, txtSwitchFundDesc, txtTranDate, txtType, txtUnitTran);
    }
    // Example: if itemHeader is absent, id still holds R.id.itemHeader, getResourceName gives its
    // name in package:type/entry form, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
