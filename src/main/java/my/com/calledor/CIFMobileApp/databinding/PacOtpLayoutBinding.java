/*
 * Binds the views of the pac_otp_layout layout, including eight separate EditText entry fields and
 * a nested dropdown layout, to typed final fields. inflate inflates the layout and may attach it
 * to a parent, then hands the root to bind; bind can also be called directly on a root that is
 * already inflated. bind resolves each child by ID in a fixed order and builds a nested
 * CustomDropdownSelectionBinding for the included dropdown. It stops with a NullPointerException
 * naming the first ID it cannot find. Apart from the view references the class keeps no state.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class PacOtpLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline10perc;

  @NonNull
  public final Guideline guideline90perc;

  @NonNull
  public final ImageView imgPac;

  @NonNull
  public final ImageView imgRequestPac;

  /**
   * Unlike the other fields this holds a binding, not a View: bind wraps the included dropdown
   * view in CustomDropdownSelectionBinding, so its children are reached through that object's
   * fields.
   */
  @NonNull
  public final CustomDropdownSelectionBinding otpPacDropdown;

  /**
   * pacEntry1 to pacEntry8 are eight independent fields with no array or list over them. Code that
   * reads or clears them all must name each one, and a ninth entry would need a new field,
   * constructor argument and lookup.
   */
  @NonNull
  public final EditText pacEntry1;

  @NonNull
  public final EditText pacEntry2;

  @NonNull
  public final EditText pacEntry3;

  @NonNull
  public final EditText pacEntry4;

  @NonNull
  public final EditText pacEntry5;

  @NonNull
  public final EditText pacEntry6;

  @NonNull
  public final EditText pacEntry7;

  @NonNull
  public final EditText pacEntry8;

  @NonNull
  public final LinearLayout pacEntryLayout;

  @NonNull
  public final TextView pacExpiryLabel;

  @NonNull
  public final LinearLayout pacExpiryLayout;

  @NonNull
  public final TextView pacLabel;

  @NonNull
  public final RelativeLayout pacLayout;

  @NonNull
  public final TextView pacSecLabel;

  @NonNull
  public final RelativeLayout requestPacButton;

  @NonNull
  public final TextView requestPacLabel;

  @NonNull
  public final TextView txtPacExpiry;

  @NonNull
  public final TextView txtPacMsg;

  @NonNull
  public final TextView txtSerialNo;

  @NonNull
  public final TextView verificationLabel;

  /**
   * Private, so the only way to get an instance is bind, which passes a non-null value for every
   * one of the 26 arguments.
   */
  private PacOtpLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline10perc, @NonNull Guideline guideline90perc,
      @NonNull ImageView imgPac, @NonNull ImageView imgRequestPac,
      @NonNull CustomDropdownSelectionBinding otpPacDropdown, @NonNull EditText pacEntry1,
      @NonNull EditText pacEntry2, @NonNull EditText pacEntry3, @NonNull EditText pacEntry4,
      @NonNull EditText pacEntry5, @NonNull EditText pacEntry6, @NonNull EditText pacEntry7,
      @NonNull EditText pacEntry8, @NonNull LinearLayout pacEntryLayout,
      @NonNull TextView pacExpiryLabel, @NonNull LinearLayout pacExpiryLayout,
      @NonNull TextView pacLabel, @NonNull RelativeLayout pacLayout, @NonNull TextView pacSecLabel,
      @NonNull RelativeLayout requestPacButton, @NonNull TextView requestPacLabel,
      @NonNull TextView txtPacExpiry, @NonNull TextView txtPacMsg, @NonNull TextView txtSerialNo,
      @NonNull TextView verificationLabel) {
    this.rootView = rootView;
    this.guideline10perc = guideline10perc;
    this.guideline90perc = guideline90perc;
    this.imgPac = imgPac;
    this.imgRequestPac = imgRequestPac;
    this.otpPacDropdown = otpPacDropdown;
    this.pacEntry1 = pacEntry1;
    this.pacEntry2 = pacEntry2;
    this.pacEntry3 = pacEntry3;
    this.pacEntry4 = pacEntry4;
    this.pacEntry5 = pacEntry5;
    this.pacEntry6 = pacEntry6;
    this.pacEntry7 = pacEntry7;
    this.pacEntry8 = pacEntry8;
    this.pacEntryLayout = pacEntryLayout;
    this.pacExpiryLabel = pacExpiryLabel;
    this.pacExpiryLayout = pacExpiryLayout;
    this.pacLabel = pacLabel;
    this.pacLayout = pacLayout;
    this.pacSecLabel = pacSecLabel;
    this.requestPacButton = requestPacButton;
    this.requestPacLabel = requestPacLabel;
    this.txtPacExpiry = txtPacExpiry;
    this.txtPacMsg = txtPacMsg;
    this.txtSerialNo = txtSerialNo;
    this.verificationLabel = verificationLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PacOtpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent: no parent-supplied layout parameters,
    // and the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PacOtpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the parent only supplies layout
    // parameters, and attaching happens separately below. With attachToParent true the parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pac_otp_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PacOtpLayoutBinding bind(@NonNull View rootView) {
    // id is assigned just before each lookup and kept outside the labeled block, so after any
    // break it holds the ID that was not found.
    int id;
    // Lookups run in the listed order and the first null breaks out, so only the earliest missing
    // view is reported. Example: if pac_entry_1 through pac_entry_4 exist but pac_entry_5 does
    // not, id is R.id.pac_entry_5 at the break, and the lookups from pac_entry_6 onward never run.
    missingId: {
      id = R.id.guideline10perc;
      Guideline guideline10perc = ViewBindings.findChildViewById(rootView, id);
      if (guideline10perc == null) {
        break missingId;
      }

      id = R.id.guideline90perc;
      Guideline guideline90perc = ViewBindings.findChildViewById(rootView, id);
      if (guideline90perc == null) {
        break missingId;
      }

      id = R.id.img_pac;
      ImageView imgPac = ViewBindings.findChildViewById(rootView, id);
      if (imgPac == null) {
        break missingId;
      }

      id = R.id.img_request_pac;
      ImageView imgRequestPac = ViewBindings.findChildViewById(rootView, id);
      if (imgRequestPac == null) {
        break missingId;
      }

      id = R.id.otp_pac_dropdown;
      // Found as a plain View, since only its presence is checked here before its children are
      // bound through the nested binding.
      View otpPacDropdown = ViewBindings.findChildViewById(rootView, id);
      if (otpPacDropdown == null) {
        break missingId;
      }
      // The nested binding is built at once, before any later lookup in this block. If
      // CustomDropdownSelectionBinding.bind throws, the exception propagates from this call and
      // bypasses this method's own missing-ID message.
      CustomDropdownSelectionBinding binding_otpPacDropdown = CustomDropdownSelectionBinding.bind(otpPacDropdown);

      id = R.id.pac_entry_1;
      EditText pacEntry1 = ViewBindings.findChildViewById(rootView, id);
      if (pacEntry1 == null) {
        break missingId;
      }

      id = R.id.pac_entry_2;
      EditText pacEntry2 = ViewBindings.findChildViewById(rootView, id);
      if (pacEntry2 == null) {
        break missingId;
      }

      id = R.id.pac_entry_3;
      EditText pacEntry3 = ViewBindings.findChildViewById(rootView, id);
      if (pacEntry3 == null) {
        break missingId;
      }

      id = R.id.pac_entry_4;
      EditText pacEntry4 = ViewBindings.findChildViewById(rootView, id);
      if (pacEntry4 == null) {
        break missingId;
      }

      id = R.id.pac_entry_5;
      EditText pacEntry5 = ViewBindings.findChildViewById(rootView, id);
      if (pacEntry5 == null) {
        break missingId;
      }

      id = R.id.pac_entry_6;
      EditText pacEntry6 = ViewBindings.findChildViewById(rootView, id);
      if (pacEntry6 == null) {
        break missingId;
      }

      id = R.id.pac_entry_7;
      EditText pacEntry7 = ViewBindings.findChildViewById(rootView, id);
      if (pacEntry7 == null) {
        break missingId;
      }

      id = R.id.pac_entry_8;
      EditText pacEntry8 = ViewBindings.findChildViewById(rootView, id);
      if (pacEntry8 == null) {
        break missingId;
      }

      id = R.id.pac_entry_layout;
      LinearLayout pacEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (pacEntryLayout == null) {
        break missingId;
      }

      id = R.id.pac_expiry_label;
      TextView pacExpiryLabel = ViewBindings.findChildViewById(rootView, id);
      if (pacExpiryLabel == null) {
        break missingId;
      }

      id = R.id.pac_expiry_layout;
      LinearLayout pacExpiryLayout = ViewBindings.findChildViewById(rootView, id);
      if (pacExpiryLayout == null) {
        break missingId;
      }

      id = R.id.pac_label;
      TextView pacLabel = ViewBindings.findChildViewById(rootView, id);
      if (pacLabel == null) {
        break missingId;
      }

      id = R.id.pac_layout;
      RelativeLayout pacLayout = ViewBindings.findChildViewById(rootView, id);
      if (pacLayout == null) {
        break missingId;
      }

      id = R.id.pac_sec_label;
      TextView pacSecLabel = ViewBindings.findChildViewById(rootView, id);
      if (pacSecLabel == null) {
        break missingId;
      }

      id = R.id.request_pac_button;
      RelativeLayout requestPacButton = ViewBindings.findChildViewById(rootView, id);
      if (requestPacButton == null) {
        break missingId;
      }

      id = R.id.request_pac_label;
      TextView requestPacLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestPacLabel == null) {
        break missingId;
      }

      id = R.id.txt_pac_expiry;
      TextView txtPacExpiry = ViewBindings.findChildViewById(rootView, id);
      if (txtPacExpiry == null) {
        break missingId;
      }

      id = R.id.txt_pac_msg;
      TextView txtPacMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtPacMsg == null) {
        break missingId;
      }

      id = R.id.txt_serial_no;
      TextView txtSerialNo = ViewBindings.findChildViewById(rootView, id);
      if (txtSerialNo == null) {
        break missingId;
      }

      id = R.id.verification_label;
      TextView verificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (verificationLabel == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed; the cast to ConstraintLayout throws
      // ClassCastException if the supplied root is any other type.
      return new PacOtpLayoutBinding((ConstraintLayout) rootView, guideline10perc, guideline90perc,
          imgPac, imgRequestPac, binding_otpPacDropdown, pacEntry1, pacEntry2, pacEntry3, pacEntry4,
          pacEntry5, pacEntry6, pacEntry7, pacEntry8, pacEntryLayout, pacExpiryLabel,
          pacExpiryLayout, pacLabel, pacLayout, pacSecLabel, requestPacButton, requestPacLabel,
          txtPacExpiry, txtPacMsg, txtSerialNo, verificationLabel);
    }
    // getResourceName turns the failing numeric ID into its package:type/entry name for the
    // message. The NullPointerException signals a layout that does not match this binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
