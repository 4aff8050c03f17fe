/*
 * Binds the fragment_biometric_de_act layout, rooted in a ConstraintLayout, to five typed child
 * fields: an image, two labels, a LinearLayout and a RecyclerView. The inflate methods create the
 * hierarchy and pass its root to bind. bind checks each id in order and throws on the first absent
 * one before constructing the instance.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentBiometricDeActBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgNoDevice;

  @NonNull
  public final TextView labelActivatedDevice;

  @NonNull
  public final TextView labelNoDevice;

  @NonNull
  public final LinearLayout noDeviceLayout;

  /**
   * Held exactly as found. This binding sets no adapter or layout manager on it, so whoever uses
   * the binding has to configure it.
   */
  @NonNull
  public final RecyclerView rvActivatedDevice;

  private FragmentBiometricDeActBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgNoDevice, @NonNull TextView labelActivatedDevice,
      @NonNull TextView labelNoDevice, @NonNull LinearLayout noDeviceLayout,
      @NonNull RecyclerView rvActivatedDevice) {
    this.rootView = rootView;
    this.imgNoDevice = imgNoDevice;
    this.labelActivatedDevice = labelActivatedDevice;
    this.labelNoDevice = labelNoDevice;
    this.noDeviceLayout = noDeviceLayout;
    this.rvActivatedDevice = rvActivatedDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBiometricDeActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBiometricDeActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so that inflate returns the new root rather than parent, which keeps
    // bind looking in the right place. Attaching, when requested, happens next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_biometric_de_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBiometricDeActBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so if img_no_device is missing it is the one named in the
    // error, even when later ids are missing too.
    missingId: {
      id = R.id.img_no_device;
      ImageView imgNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgNoDevice == null) {
        break missingId;
      }

      id = R.id.label_activated_device;
      TextView labelActivatedDevice = ViewBindings.findChildViewById(rootView, id);
      if (labelActivatedDevice == null) {
        break missingId;
      }

      id = R.id.label_no_device;
      TextView labelNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (labelNoDevice == null) {
        break missingId;
      }

      id = R.id.no_device_layout;
      LinearLayout noDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceLayout == null) {
        break missingId;
      }

      id = R.id.rv_activated_device;
      RecyclerView rvActivatedDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvActivatedDevice == null) {
        break missingId;
      }

      // Runs only after all five views were found. The cast throws ClassCastException if bind was
      // given a root of another type.
      return new FragmentBiometricDeActBinding((ConstraintLayout) rootView, imgNoDevice,
          labelActivatedDevice, labelNoDevice, noDeviceLayout, rvActivatedDevice);
    }
    // Converts the numeric id of the first missing view into its package:id/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
