/*
 * Binds the custom_dropdown_selection layout to typed fields: a ConstraintLayout root holding a
 * RelativeLayout, an icon, two TextViews and a plain View. Callers go through inflate or bind, and
 * inflate always ends in bind. bind looks up the five children by id in declaration order and
 * builds the binding only when all are found. A missing child stops the lookups at once and throws
 * a NullPointerException naming its resource, so the fields of a returned instance are never null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class CustomDropdownSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout customSpn;

  @NonNull
  public final ImageView iconDropdown;

  @NonNull
  public final TextView spinnerText;

  /**
   * Typed as a plain View, so a view of any class carrying the title_bg id passes the lookup, and
   * callers get no widget-specific methods from this field.
   */
  @NonNull
  public final View titleBg;

  @NonNull
  public final TextView txtSpnTitle;

  private CustomDropdownSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout customSpn, @NonNull ImageView iconDropdown,
      @NonNull TextView spinnerText, @NonNull View titleBg, @NonNull TextView txtSpnTitle) {
    this.rootView = rootView;
    this.customSpn = customSpn;
    this.iconDropdown = iconDropdown;
    this.spinnerText = spinnerText;
    this.titleBg = titleBg;
    this.txtSpnTitle = txtSpnTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDropdownSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDropdownSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root; attaching is done below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_dropdown_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDropdownSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before every search so the error points at the failing view. For instance, a
    // layout without spinner_text fails after customSpn and iconDropdown were found, leaving id
    // equal to R.id.spinner_text, and title_bg and txtSpnTitle are not searched.
    missingId: {
      id = R.id.customSpn;
      RelativeLayout customSpn = ViewBindings.findChildViewById(rootView, id);
      if (customSpn == null) {
        break missingId;
      }

      id = R.id.iconDropdown;
      ImageView iconDropdown = ViewBindings.findChildViewById(rootView, id);
      if (iconDropdown == null) {
        break missingId;
      }

      id = R.id.spinner_text;
      TextView spinnerText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerText == null) {
        break missingId;
      }

      id = R.id.title_bg;
      View titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.txtSpnTitle;
      TextView txtSpnTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSpnTitle == null) {
        break missingId;
      }

      // Built only after all five lookups succeed; the cast needs the root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown here.
      return new CustomDropdownSelectionBinding((ConstraintLayout) rootView, customSpn,
          iconDropdown, spinnerText, titleBg, txtSpnTitle);
    }
    // Converts the failing id to its package:id/entry name for the message; an id unknown to these
    // resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
