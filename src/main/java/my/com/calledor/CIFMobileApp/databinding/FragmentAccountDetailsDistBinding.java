/*
 * Wraps an inflated fragment_account_details_dist layout and holds direct references to its eleven
 * required child views and its root ConstraintLayout. Both inflate overloads end in bind. bind
 * looks up every id in a fixed order and either builds the holder or throws, naming the first id
 * it could not find. Callers keep the returned instance and read its public final fields instead
 * of searching the tree again, and getRoot hands back the root for placing in a container.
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

public final class FragmentAccountDetailsDistBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot, which satisfies the ViewBinding
   * contract. Children are exposed as public final fields because they never change after bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout chipDropdown;

  @NonNull
  public final TextView chipText;

  @NonNull
  public final ImageView distBalloon;

  @NonNull
  public final LinearLayout distHeader;

  @NonNull
  public final TextView distHeaderAmount;

  @NonNull
  public final TextView distHeaderDistDate;

  @NonNull
  public final TextView distHeaderSenUnit;

  @NonNull
  public final RecyclerView distRv;

  @NonNull
  public final Guideline guidelineStart45;

  @NonNull
  public final ImageView imgChipDropdown;

  @NonNull
  public final TextView noResultText;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found. The constructor does no checks of its own and only stores the references.
   */
  private FragmentAccountDetailsDistBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout chipDropdown, @NonNull TextView chipText,
      @NonNull ImageView distBalloon, @NonNull LinearLayout distHeader,
      @NonNull TextView distHeaderAmount, @NonNull TextView distHeaderDistDate,
      @NonNull TextView distHeaderSenUnit, @NonNull RecyclerView distRv,
      @NonNull Guideline guidelineStart45, @NonNull ImageView imgChipDropdown,
      @NonNull TextView noResultText) {
    this.rootView = rootView;
    this.chipDropdown = chipDropdown;
    this.chipText = chipText;
    this.distBalloon = distBalloon;
    this.distHeader = distHeader;
    this.distHeaderAmount = distHeaderAmount;
    this.distHeaderDistDate = distHeaderDistDate;
    this.distHeaderSenUnit = distHeaderSenUnit;
    this.distRv = distRv;
    this.guidelineStart45 = guidelineStart45;
    this.imgChipDropdown = imgChipDropdown;
    this.noResultText = noResultText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDetailsDistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. As with LayoutInflater in general, the root then
    // gets no layout params built from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDetailsDistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build layout params for the root.
    // Attaching is always refused here and done by the explicit addView below instead.
    View root = inflater.inflate(R.layout.fragment_account_details_dist, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null. A false
    // value leaves the caller to add getRoot later.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDetailsDistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below. At that
    // point id still holds the resource that was not found, so only one throw is needed for all
    // eleven lookups.
    missingId: {
      id = R.id.chip_dropdown;
      RelativeLayout chipDropdown = ViewBindings.findChildViewById(rootView, id);
      if (chipDropdown == null) {
        break missingId;
      }

      id = R.id.chip_text;
      TextView chipText = ViewBindings.findChildViewById(rootView, id);
      if (chipText == null) {
        break missingId;
      }

      id = R.id.dist_balloon;
      ImageView distBalloon = ViewBindings.findChildViewById(rootView, id);
      if (distBalloon == null) {
        break missingId;
      }

      id = R.id.dist_header;
      LinearLayout distHeader = ViewBindings.findChildViewById(rootView, id);
      if (distHeader == null) {
        break missingId;
      }

      id = R.id.dist_header_amount;
      TextView distHeaderAmount = ViewBindings.findChildViewById(rootView, id);
      if (distHeaderAmount == null) {
        break missingId;
      }

      id = R.id.dist_header_dist_date;
      TextView distHeaderDistDate = ViewBindings.findChildViewById(rootView, id);
      if (distHeaderDistDate == null) {
        break missingId;
      }

      id = R.id.dist_header_sen_unit;
      TextView distHeaderSenUnit = ViewBindings.findChildViewById(rootView, id);
      if (distHeaderSenUnit == null) {
        break missingId;
      }

      id = R.id.dist_rv;
      RecyclerView distRv = ViewBindings.findChildViewById(rootView, id);
      if (distRv == null) {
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

      // Reached only when all eleven lookups succeeded. The cast assumes the layout's root element
      // is a ConstraintLayout and throws ClassCastException if it is not.
      return new FragmentAccountDetailsDistBinding((ConstraintLayout) rootView, chipDropdown,
          chipText, distBalloon, distHeader, distHeaderAmount, distHeaderDistDate,
          distHeaderSenUnit, distRv, guidelineStart45, imgChipDropdown, noResultText);
    }
    // Turns the numeric id into its resource name for the message. Because the lookups run in a
    // fixed order, only the first missing view is reported: with both chip_text and dist_rv
    // absent, the message names chip_text, and dist_rv is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
