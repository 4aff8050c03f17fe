/*
 * Holds the inflated left_nav_menu_item view tree and exposes three children as non-null final
 * fields: a RelativeLayout, a TextView and a TableLayout. Both inflate overloads route through
 * bind, which finds the three by id in that order and constructs the binding only when all of them
 * exist.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class LeftNavMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout menuHeader;

  @NonNull
  public final TextView menuItemHeader;

  /**
   * The local in bind is typed TableLayout, so if the view with this id has another type, the
   * assignment throws ClassCastException instead of the lookup yielding null.
   */
  @NonNull
  public final TableLayout menuTable;

  private LeftNavMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout menuHeader, @NonNull TextView menuItemHeader,
      @NonNull TableLayout menuTable) {
    this.rootView = rootView;
    this.menuHeader = menuHeader;
    this.menuItemHeader = menuItemHeader;
    this.menuTable = menuTable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftNavMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView below dereferences it.
   */
  @NonNull
  public static LeftNavMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.left_nav_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftNavMenuItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.menuHeader;
      RelativeLayout menuHeader = ViewBindings.findChildViewById(rootView, id);
      if (menuHeader == null) {
        break missingId;
      }

      id = R.id.menuItemHeader;
      TextView menuItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHeader == null) {
        break missingId;
      }

      id = R.id.menuTable;
      TableLayout menuTable = ViewBindings.findChildViewById(rootView, id);
      if (menuTable == null) {
        break missingId;
      }

      return new LeftNavMenuItemBinding((ConstraintLayout) rootView, menuHeader, menuItemHeader,
          menuTable);
    }
    // Reached only after a break; for example, if menuHeader and menuItemHeader exist but
    // menuTable does not, id is R.id.menuTable and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
