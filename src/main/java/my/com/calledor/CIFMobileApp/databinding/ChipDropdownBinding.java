/*
 * Binds the chip_dropdown layout, a RelativeLayout holding one TextView and one ImageView, to
 * typed fields. Both inflate methods end in bind, which finds the two children by id in order. It
 * then either builds the binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class ChipDropdownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chipText;

  @NonNull
  public final ImageView imgChipDropdown;

  private ChipDropdownBinding(@NonNull RelativeLayout rootView, @NonNull TextView chipText,
      @NonNull ImageView imgChipDropdown) {
    this.rootView = rootView;
    this.chipText = chipText;
    this.imgChipDropdown = imgChipDropdown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here; attaching happens below and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chip_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipDropdownBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If chip_text is missing, the break happens with id still set to R.id.chip_text, and
    // img_chip_dropdown is never searched.
    missingId: {
      id = R.id.chip_text;
      TextView chipText = ViewBindings.findChildViewById(rootView, id);
      if (chipText == null) {
        break missingId;
      }

      id = R.id.img_chip_dropdown;
      ImageView imgChipDropdown = ViewBindings.findChildViewById(rootView, id);
      if (imgChipDropdown == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ChipDropdownBinding((RelativeLayout) rootView, chipText, imgChipDropdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
