/*
 * Binds the fragment_float_tran_list layout: a LinearLayout header with three header TextViews, a
 * RecyclerView, and a txtNoFloatTran TextView, all under a ConstraintLayout root. The inflate
 * overloads create the view tree and pass its root to bind. bind looks up all six children in a
 * fixed order and throws on the first that is absent. A returned instance therefore has every
 * field non-null, and it holds nothing but these references.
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

import my.com.calledor.CIFMobileApp.R;

/**
 * All fields are final and set once in the constructor, so an instance always points at the same
 * views it was bound to.
 */
public final class FragmentFloatTranListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout floatTranHeader;

  @NonNull
  public final RecyclerView floatTranRv;

  @NonNull
  public final TextView txtHeaderAmount;

  @NonNull
  public final TextView txtHeaderTranDate;

  @NonNull
  public final TextView txtHeaderType;

  @NonNull
  public final TextView txtNoFloatTran;

  /**
   * Private. Only bind creates instances, after all six lookups succeed.
   */
  private FragmentFloatTranListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout floatTranHeader, @NonNull RecyclerView floatTranRv,
      @NonNull TextView txtHeaderAmount, @NonNull TextView txtHeaderTranDate,
      @NonNull TextView txtHeaderType, @NonNull TextView txtNoFloatTran) {
    this.rootView = rootView;
    this.floatTranHeader = floatTranHeader;
    this.floatTranRv = floatTranRv;
    this.txtHeaderAmount = txtHeaderAmount;
    this.txtHeaderTranDate = txtHeaderTranDate;
    this.txtHeaderType = txtHeaderType;
    this.txtNoFloatTran = txtNoFloatTran;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFloatTranListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFloatTranListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root even when the caller asked to
    // attach, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_float_tran_list, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFloatTranListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path without building a
    // partial binding. id tracks the view currently being searched for.
    missingId: {
      id = R.id.floatTranHeader;
      LinearLayout floatTranHeader = ViewBindings.findChildViewById(rootView, id);
      if (floatTranHeader == null) {
        break missingId;
      }

      id = R.id.floatTranRv;
      RecyclerView floatTranRv = ViewBindings.findChildViewById(rootView, id);
      if (floatTranRv == null) {
        break missingId;
      }

      id = R.id.txtHeaderAmount;
      TextView txtHeaderAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderAmount == null) {
        break missingId;
      }

      id = R.id.txtHeaderTranDate;
      TextView txtHeaderTranDate = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTranDate == null) {
        break missingId;
      }

      id = R.id.txtHeaderType;
      TextView txtHeaderType = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderType == null) {
        break missingId;
      }

      id = R.id.txtNoFloatTran;
      TextView txtNoFloatTran = ViewBindings.findChildViewById(rootView, id);
      if (txtNoFloatTran == null) {
        break missingId;
      }

      // The cast presumes the layout's root is a ConstraintLayout. Another root type throws
      // ClassCastException.
      return new FragmentFloatTranListBinding((ConstraintLayout) rootView, floatTranHeader,
          floatTranRv, txtHeaderAmount, txtHeaderTranDate, txtHeaderType, txtNoFloatTran);
    }
    // For example, if txtHeaderType is missing, the four lookups before it succeeded and id equals
    // R.id.txtHeaderType, whose resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
