/*
 * Binds the views of the fragment_account_details_tran layout in the same way. inflate builds the
 * view tree, and bind looks up eleven children by id in a fixed order. bind returns an instance
 * only when all of them are found, and otherwise throws with the name of the first missing id.
 * Fields are final and set once in the private constructor, and getRoot returns the root that bind
 * was given.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentAccountDetailsTranBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout chipDropdown;

  @NonNull
  public final TextView chipText;

  /**
   * A Guideline is a View subclass, so bind finds it like any other child. Its layout id
   * guidelineStart45 is already camel case, so the field name matches it unchanged.
   */
  @NonNull
  public final Guideline guidelineStart45;

  @NonNull
  public final ImageView imgChipDropdown;

  @NonNull
  public final TextView noResultText;

  @NonNull
  public final ImageView tranBalloon;

  @NonNull
  public final LinearLayout tranHeader;

  @NonNull
  public final TextView tranHeaderAmount;

  @NonNull
  public final TextView tranHeaderTranDate;

  @NonNull
  public final TextView tranHeaderType;

  @NonNull
  public final RecyclerView tranRv;

  /**
   * Private, so only bind creates instances. The argument order must match the call at the end of
   * bind, because several parameters share the TextView and ImageView types.
   */
  private FragmentAccountDetailsTranBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout chipDropdown, @NonNull TextView chipText,
      @NonNull Guideline guidelineStart45, @NonNull ImageView imgChipDropdown,
      @NonNull TextView noResultText, @NonNull ImageView tranBalloon,
      @NonNull LinearLayout tranHeader, @NonNull TextView tranHeaderAmount,
      @NonNull TextView tranHeaderTranDate, @NonNull TextView tranHeaderType,
      @NonNull RecyclerView tranRv) {
    this.rootView = rootView;
    this.chipDropdown = chipDropdown;
    this.chipText = chipText;
    this.guidelineStart45 = guidelineStart45;
    this.imgChipDropdown = imgChipDropdown;
    this.noResultText = noResultText;
    this.tranBalloon = tranBalloon;
    this.tranHeader = tranHeader;
    this.tranHeaderAmount = tranHeaderAmount;
    this.tranHeaderTranDate = tranHeaderTranDate;
    this.tranHeaderType = tranHeaderType;
    this.tranRv = tranRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDetailsTranBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then calls addView, so the binding's root is always the
   * inflated layout and never the parent.
   */
  @NonNull
  public static FragmentAccountDetailsTranBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_details_tran, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first lookup that returns null, and id keeps that view's id. Example: if
   * chip_dropdown is found but chip_text is not, the break leaves id as R.id.chip_text and the
   * later nine lookups are skipped.
   */
  @NonNull
  public static FragmentAccountDetailsTranBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.chip_dropdown;
      // Searches the children below rootView, and the result is assigned to its declared type
      // without an explicit cast.
      RelativeLayout chipDropdown = ViewBindings.findChildViewById(rootView, id);
      if (chipDropdown == null) {
        break missingId;
      }

      id = R.id.chip_text;
      TextView chipText = ViewBindings.findChildViewById(rootView, id);
      if (chipText == null) {
        break missingId;
      }

      id = R.id.guidelineStart45;
      Guideline guidelineStart45 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart45 == null) {
        break missingId;
      }

      id = R.id.img_chip_dropdown;
      ImageView imgChipDropdown = ViewBindings.findChildViewById(rootView, id);
      if (imgChipDropdown == null) {
        break missingId;
      }

      id = R.id.no_result_text;
      TextView noResultText = ViewBindings.findChildViewById(rootView, id);
      if (noResultText == null) {
        break missingId;
      }

      id = R.id.tran_balloon;
      ImageView tranBalloon = ViewBindings.findChildViewById(rootView, id);
      if (tranBalloon == null) {
        break missingId;
      }

      id = R.id.tran_header;
      LinearLayout tranHeader = ViewBindings.findChildViewById(rootView, id);
      if (tranHeader == null) {
        break missingId;
      }

      id = R.id.tran_header_amount;
      TextView tranHeaderAmount = ViewBindings.findChildViewById(rootView, id);
      if (tranHeaderAmount == null) {
        break missingId;
      }

      id = R.id.tran_header_tran_date;
      TextView tranHeaderTranDate = ViewBindings.findChildViewById(rootView, id);
      if (tranHeaderTranDate == null) {
        break missingId;
      }

      id = R.id.tran_header_type;
      TextView tranHeaderType = ViewBindings.findChildViewById(rootView, id);
      if (tranHeaderType == null) {
        break missingId;
      }

      id = R.id.tran_rv;
      RecyclerView tranRv = ViewBindings.findChildViewById(rootView, id);
      if (tranRv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentAccountDetailsTranBinding((ConstraintLayout) rootView, chipDropdown,
          chipText, guidelineStart45, imgChipDropdown, noResultText, tranBalloon, tranHeader,
          tranHeaderAmount, tranHeaderTranDate, tranHeaderType, tranRv);
    }
    // Runs only after a break. It converts the id left from the failed lookup into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
