/*
 * Holds the inflated fragment_voucher_main view tree and exposes four of its children as typed,
 * non-null final fields. Both inflate overloads build the tree and pass it to bind, which can also
 * be called on a tree inflated elsewhere. bind resolves every child by resource id before it calls
 * the private constructor, so a returned binding never carries a partial set of views.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentVoucherMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the incoming view to ConstraintLayout, so
   * binding a tree whose root is another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout noVoucher;

  @NonNull
  public final TextView noVoucherPlaceholder;

  @NonNull
  public final RecyclerView voucherRV;

  @NonNull
  public final TabLayout voucherTab;

  private FragmentVoucherMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout noVoucher, @NonNull TextView noVoucherPlaceholder,
      @NonNull RecyclerView voucherRV, @NonNull TabLayout voucherTab) {
    this.rootView = rootView;
    this.noVoucher = noVoucher;
    this.noVoucherPlaceholder = noVoucherPlaceholder;
    this.voucherRV = voucherRV;
    this.voucherTab = voucherTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoucherMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout parameters from, and
    // attachment is skipped, so the caller adds the root to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_voucher_main, parent, false);
    // The inflater is always told not to attach, and attachment happens here instead, so parent
    // must be non-null when attachToParent is true or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.noVoucher;
      LinearLayout noVoucher = ViewBindings.findChildViewById(rootView, id);
      if (noVoucher == null) {
        break missingId;
      }

      id = R.id.noVoucherPlaceholder;
      TextView noVoucherPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (noVoucherPlaceholder == null) {
        break missingId;
      }

      id = R.id.voucherRV;
      RecyclerView voucherRV = ViewBindings.findChildViewById(rootView, id);
      if (voucherRV == null) {
        break missingId;
      }

      id = R.id.voucherTab;
      TabLayout voucherTab = ViewBindings.findChildViewById(rootView, id);
      if (voucherTab == null) {
        break missingId;
      }

      return new FragmentVoucherMainBinding((ConstraintLayout) rootView, noVoucher,
          noVoucherPlaceholder, voucherRV, voucherTab);
    }
    // Reached only by a break, when id still holds the child whose lookup returned null; if
    // voucherRV were absent, the message would end with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
