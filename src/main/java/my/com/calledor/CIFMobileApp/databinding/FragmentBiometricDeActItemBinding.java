/*
 * Binds the fragment_biometric_de_act_item layout, rooted in a ConstraintLayout, to eleven typed
 * child views: one plain View, two LinearLayouts, five TextViews and three ImageViews. An instance
 * comes either from inflate, which builds the hierarchy and forwards its root, or from bind on an
 * existing hierarchy. bind resolves the ids one by one and constructs the object only when all are
 * present, so every field is guaranteed non-null. No listeners or text are set here; callers fill
 * and wire the fields after binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentBiometricDeActItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get only View members from it without a cast.
   */
  @NonNull
  public final View activatedDeviceDivider;

  @NonNull
  public final LinearLayout activatedDeviceTypeLayout;

  @NonNull
  public final TextView activatedOnValue;

  /**
   * An ImageView rather than a Button. No listener is set in this class, so callers attach any
   * handler to this field.
   */
  @NonNull
  public final ImageView btnRemoveDevice;

  @NonNull
  public final LinearLayout deviceInfoLayout;

  @NonNull
  public final TextView deviceModelValue;

  @NonNull
  public final TextView labelActivatedOn;

  @NonNull
  public final TextView labelDeviceModel;

  @NonNull
  public final TextView labelOsType;

  @NonNull
  public final ImageView osIcon;

  @NonNull
  public final ImageView phoneIcon;

  /**
   * Private, so an instance exists only after bind has confirmed all eleven children. Every
   * argument is stored unchanged in the field of the same name.
   */
  private FragmentBiometricDeActItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View activatedDeviceDivider, @NonNull LinearLayout activatedDeviceTypeLayout,
      @NonNull TextView activatedOnValue, @NonNull ImageView btnRemoveDevice,
      @NonNull LinearLayout deviceInfoLayout, @NonNull TextView deviceModelValue,
      @NonNull TextView labelActivatedOn, @NonNull TextView labelDeviceModel,
      @NonNull TextView labelOsType, @NonNull ImageView osIcon, @NonNull ImageView phoneIcon) {
    this.rootView = rootView;
    this.activatedDeviceDivider = activatedDeviceDivider;
    this.activatedDeviceTypeLayout = activatedDeviceTypeLayout;
    this.activatedOnValue = activatedOnValue;
    this.btnRemoveDevice = btnRemoveDevice;
    this.deviceInfoLayout = deviceInfoLayout;
    this.deviceModelValue = deviceModelValue;
    this.labelActivatedOn = labelActivatedOn;
    this.labelDeviceModel = labelDeviceModel;
    this.labelOsType = labelOsType;
    this.osIcon = osIcon;
    this.phoneIcon = phoneIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params are not generated for
   * any container.
   */
  @NonNull
  public static FragmentBiometricDeActItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBiometricDeActItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind always gets the item root. When attachToParent is true, the next
    // line adds the root to parent, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_biometric_de_act_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of an inflated fragment_biometric_de_act_item hierarchy. A
   * missing child causes NullPointerException, and a root that is not a ConstraintLayout causes
   * ClassCastException at construction.
   */
  @NonNull
  public static FragmentBiometricDeActItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so the error path after the block names exactly
    // the view that came back null. Example: a layout lacking only os_icon passes the first nine
    // checks and fails on os_icon, the tenth.
    missingId: {
      id = R.id.activated_device_divider;
      View activatedDeviceDivider = ViewBindings.findChildViewById(rootView, id);
      if (activatedDeviceDivider == null) {
        break missingId;
      }

      id = R.id.activated_device_type_layout;
      LinearLayout activatedDeviceTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (activatedDeviceTypeLayout == null) {
        break missingId;
      }

      id = R.id.activated_on_value;
      TextView activatedOnValue = ViewBindings.findChildViewById(rootView, id);
      if (activatedOnValue == null) {
        break missingId;
      }

      id = R.id.btn_remove_device;
      ImageView btnRemoveDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveDevice == null) {
        break missingId;
      }

      id = R.id.device_info_layout;
      LinearLayout deviceInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoLayout == null) {
        break missingId;
      }

      id = R.id.device_model_value;
      TextView deviceModelValue = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelValue == null) {
        break missingId;
      }

      id = R.id.label_activated_on;
      TextView labelActivatedOn = ViewBindings.findChildViewById(rootView, id);
      if (labelActivatedOn == null) {
        break missingId;
      }

      id = R.id.label_device_model;
      TextView labelDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (labelDeviceModel == null) {
        break missingId;
      }

      id = R.id.label_os_type;
      TextView labelOsType = ViewBindings.findChildViewById(rootView, id);
      if (labelOsType == null) {
        break missingId;
      }

      id = R.id.os_icon;
      ImageView osIcon = ViewBindings.findChildViewById(rootView, id);
      if (osIcon == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The arguments follow the constructor's
      // order, which matches the field declarations.
      return new FragmentBiometricDeActItemBinding((ConstraintLayout) rootView,
          activatedDeviceDivider, activatedDeviceTypeLayout, activatedOnValue, btnRemoveDevice,
          deviceInfoLayout, deviceModelValue, labelActivatedOn, labelDeviceModel, labelOsType,
          osIcon, phoneIcon);
    }
    // getResourceName turns the numeric id back into its package:id/name form. If the id is
    // unknown to the resources, that call throws Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
