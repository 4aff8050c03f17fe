/*
 * Binds the dropdown bottom-sheet layout to typed references for its list, search field and title.
 * Both inflate overloads end in bind, and bind can also take a root that is already inflated; it
 * checks each required child before it builds the object.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class DropdownBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout dropdownBottomSheet;

  @NonNull
  public final ListView dropdownSelection;

  @NonNull
  public final EditText txtDropdownSearch;

  @NonNull
  public final TextView txtDropdownTitle;

  private DropdownBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout dropdownBottomSheet, @NonNull ListView dropdownSelection,
      @NonNull EditText txtDropdownSearch, @NonNull TextView txtDropdownTitle) {
    this.rootView = rootView;
    this.dropdownBottomSheet = dropdownBottomSheet;
    this.dropdownSelection = dropdownSelection;
    this.txtDropdownSearch = txtDropdownSearch;
    this.txtDropdownTitle = txtDropdownTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root, which is attached in the next step. So
    // when attachToParent is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.dropdown_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownBottomSheetBinding bind(@NonNull View rootView) {
    // findChildViewById searches only below the root, so the root can't be found by its own id and
    // is cast here. A root that is not a CoordinatorLayout throws ClassCastException.
    CoordinatorLayout dropdownBottomSheet = (CoordinatorLayout) rootView;

    int id;
    // id holds the last id tried, so a break names the first missing view and nothing after it is
    // checked. Example: if txt_dropdown_search and txt_dropdown_title are both absent, only
    // txt_dropdown_search is reported.
    missingId: {
      id = R.id.dropdown_selection;
      ListView dropdownSelection = ViewBindings.findChildViewById(rootView, id);
      if (dropdownSelection == null) {
        break missingId;
      }

      id = R.id.txt_dropdown_search;
      EditText txtDropdownSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtDropdownSearch == null) {
        break missingId;
      }

      id = R.id.txt_dropdown_title;
      TextView txtDropdownTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDropdownTitle == null) {
        break missingId;
      }

      return new DropdownBottomSheetBinding((CoordinatorLayout) rootView, dropdownBottomSheet,
          dropdownSelection, txtDropdownSearch, txtDropdownTitle);
    }
    // getResourceName gives the package:type/entry name, so the message shows the id name rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
