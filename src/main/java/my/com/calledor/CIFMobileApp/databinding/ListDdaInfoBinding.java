/*
 * Holds the inflated list_dda_info view tree, whose root is a RelativeLayout, and exposes five
 * children as non-null final fields: two LinearLayouts and three TextViews. Each inflate overload
 * inflates the layout detached and passes it to bind, which resolves the five ids in order. bind
 * throws on the first absent id, so a returned binding has all five views.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class ListDdaInfoBinding implements ViewBinding {
  /**
   * Typed RelativeLayout to match the cast in bind; getRoot returns this same type, so callers
   * need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dda;

  @NonNull
  public final TextView lbldda;

  @NonNull
  public final LinearLayout lndda;

  @NonNull
  public final TextView txtDDAInfo;

  @NonNull
  public final TextView txtddaAmount;

  /**
   * A new child needs a field, a parameter here and a lookup in bind, and the constructor call
   * there must pass it in the same position.
   */
  private ListDdaInfoBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout dda,
      @NonNull TextView lbldda, @NonNull LinearLayout lndda, @NonNull TextView txtDDAInfo,
      @NonNull TextView txtddaAmount) {
    this.rootView = rootView;
    this.dda = dda;
    this.lbldda = lbldda;
    this.lndda = lndda;
    this.txtDDAInfo = txtDDAInfo;
    this.txtddaAmount = txtddaAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDdaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDdaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_dda_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDdaInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // If dda and lbldda are found but lndda is not, id is R.id.lndda at the break, and txtDDAInfo
    // and txtddaAmount are never searched.
    missingId: {
      id = R.id.dda;
      LinearLayout dda = ViewBindings.findChildViewById(rootView, id);
      if (dda == null) {
        break missingId;
      }

      id = R.id.lbldda;
      TextView lbldda = ViewBindings.findChildViewById(rootView, id);
      if (lbldda == null) {
        break missingId;
      }

      id = R.id.lndda;
      LinearLayout lndda = ViewBindings.findChildViewById(rootView, id);
      if (lndda == null) {
        break missingId;
      }

      id = R.id.txtDDAInfo;
      TextView txtDDAInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtDDAInfo == null) {
        break missingId;
      }

      id = R.id.txtddaAmount;
      TextView txtddaAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtddaAmount == null) {
        break missingId;
      }

      return new ListDdaInfoBinding((RelativeLayout) rootView, dda, lbldda, lndda, txtDDAInfo,
          txtddaAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
