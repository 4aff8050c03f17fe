/*
 * Holds the views of one fragment_account_details_dist_item layout: a header row with amount, date
 * and unit texts and an image, plus two label and value text pairs inside their own LinearLayouts.
 * inflate builds a fresh view tree and hands it to bind. bind resolves all twelve ids in
 * declaration order, then wraps them with the root ConstraintLayout. Each call to inflate or bind
 * yields an independent holder, so separate inflations of this layout never share child
 * references.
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

public final class FragmentAccountDetailsDistItemBinding implements ViewBinding {
  /**
   * Private root of the item layout, reachable through getRoot for adding to whatever container
   * displays the item.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout itemDistInst;

  @NonNull
  public final LinearLayout itemDistType;

  @NonNull
  public final LinearLayout itemHeader;

  @NonNull
  public final TextView itemHeaderAmount;

  @NonNull
  public final TextView itemHeaderDistDate;

  @NonNull
  public final ImageView itemHeaderImgAccordian;

  @NonNull
  public final TextView itemHeaderSenUnit;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView txtDistInst;

  @NonNull
  public final TextView txtDistInstValue;

  @NonNull
  public final TextView txtDistType;

  @NonNull
  public final TextView txtDistTypeValue;

  /**
   * Only bind calls this, after every lookup has returned a non-null view. The assignments simply
   * copy each reference into its matching final field.
   */
  private FragmentAccountDetailsDistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout itemDistInst, @NonNull LinearLayout itemDistType,
      @NonNull LinearLayout itemHeader, @NonNull TextView itemHeaderAmount,
      @NonNull TextView itemHeaderDistDate, @NonNull ImageView itemHeaderImgAccordian,
      @NonNull TextView itemHeaderSenUnit, @NonNull LinearLayout itemLayout,
      @NonNull TextView txtDistInst, @NonNull TextView txtDistInstValue,
      @NonNull TextView txtDistType, @NonNull TextView txtDistTypeValue) {
    this.rootView = rootView;
    this.itemDistInst = itemDistInst;
    this.itemDistType = itemDistType;
    this.itemHeader = itemHeader;
    this.itemHeaderAmount = itemHeaderAmount;
    this.itemHeaderDistDate = itemHeaderDistDate;
    this.itemHeaderImgAccordian = itemHeaderImgAccordian;
    this.itemHeaderSenUnit = itemHeaderSenUnit;
    this.itemLayout = itemLayout;
    this.txtDistInst = txtDistInst;
    this.txtDistInstValue = txtDistInstValue;
    this.txtDistType = txtDistType;
    this.txtDistTypeValue = txtDistTypeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDetailsDistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attachment. The
    // returned root is therefore detached, and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDetailsDistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. That is what bind needs to find the item's children.
    View root = inflater.inflate(R.layout.fragment_account_details_dist_item, parent, false);
    // Attaching needs a non-null parent. Passing true with null leads to addView being called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind also works on a view inflated elsewhere, for example one already in a container. It
    // does no inflation and only reads the existing children.
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDetailsDistItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup below follows the same pattern: set id, search, and leave the block on null.
    // The failing id is therefore available after the block without tracking which field was
    // missing.
    missingId: {
      id = R.id.item_dist_inst;
      LinearLayout itemDistInst = ViewBindings.findChildViewById(rootView, id);
      if (itemDistInst == null) {
        break missingId;
      }

      id = R.id.item_dist_type;
      LinearLayout itemDistType = ViewBindings.findChildViewById(rootView, id);
      if (itemDistType == null) {
        break missingId;
      }

      id = R.id.item_header;
      LinearLayout itemHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemHeader == null) {
        break missingId;
      }

      id = R.id.item_header_amount;
      TextView itemHeaderAmount = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderAmount == null) {
        break missingId;
      }

      id = R.id.item_header_dist_date;
      TextView itemHeaderDistDate = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderDistDate == null) {
        break missingId;
      }

      id = R.id.item_header_img_accordian;
      ImageView itemHeaderImgAccordian = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderImgAccordian == null) {
        break missingId;
      }

      id = R.id.item_header_sen_unit;
      TextView itemHeaderSenUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderSenUnit == null) {
        break missingId;
      }

      id = R.id.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.txt_dist_inst;
      TextView txtDistInst = ViewBindings.findChildViewById(rootView, id);
      if (txtDistInst == null) {
        break missingId;
      }

      id = R.id.txt_dist_inst_value;
      TextView txtDistInstValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDistInstValue == null) {
        break missingId;
      }

      id = R.id.txt_dist_type;
      TextView txtDistType = ViewBindings.findChildViewById(rootView, id);
      if (txtDistType == null) {
        break missingId;
      }

      id = R.id.txt_dist_type_value;
      TextView txtDistTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDistTypeValue == null) {
        break missingId;
      }

      // Reached only when none of the twelve lookups broke out. The cast requires the layout's
      // root to be a ConstraintLayout, otherwise it throws ClassCastException before any holder
      // exists.
      return new FragmentAccountDetailsDistItemBinding((ConstraintLayout) rootView, itemDistInst,
          itemDistType, itemHeader, itemHeaderAmount, itemHeaderDistDate, itemHeaderImgAccordian,
          itemHeaderSenUnit, itemLayout, txtDistInst, txtDistInstValue, txtDistType,
          txtDistTypeValue);
    }
    // The message uses the full resource name of the first missing id in lookup order. For
    // example, a layout lacking both item_header and txt_dist_type reports item_header, since the
    // block is left at that check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
