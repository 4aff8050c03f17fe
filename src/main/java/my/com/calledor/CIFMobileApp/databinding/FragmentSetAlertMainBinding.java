/*
 * Binds the five required children of the fragment_set_alert_main layout, under a ConstraintLayout
 * root, to typed final fields. inflate builds the tree and passes its root to bind. bind looks up
 * each child by id in a fixed order and builds the instance only if every one is present;
 * otherwise it throws, naming the first missing id. Nothing else constructs the class, and its
 * fields never change after construction.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentSetAlertMainBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root it is given to ConstraintLayout, so a root of any
   * other type fails at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnSetNewAlert;

  @NonNull
  public final ImageView imgSetAlert;

  @NonNull
  public final TabLayout setAlertTab;

  @NonNull
  public final ViewPager2 setAlertVp;

  @NonNull
  public final TextView txtSetAlert;

  private FragmentSetAlertMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnSetNewAlert, @NonNull ImageView imgSetAlert,
      @NonNull TabLayout setAlertTab, @NonNull ViewPager2 setAlertVp,
      @NonNull TextView txtSetAlert) {
    this.rootView = rootView;
    this.btnSetNewAlert = btnSetNewAlert;
    this.imgSetAlert = imgSetAlert;
    this.setAlertTab = setAlertTab;
    this.setAlertVp = setAlertVp;
    this.txtSetAlert = txtSetAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetAlertMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetAlertMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the returned view is the layout's root rather than the parent;
    // a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_set_alert_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetAlertMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // id is updated before each lookup, so a break leaves it holding the first child that was not
    // found, and no later child is searched.
    missingId: {
      id = R.id.btn_set_new_alert;
      // The search covers the views below rootView only; a match on rootView itself does not
      // count.
      LinearLayout btnSetNewAlert = ViewBindings.findChildViewById(rootView, id);
      if (btnSetNewAlert == null) {
        break missingId;
      }

      id = R.id.img_set_alert;
      ImageView imgSetAlert = ViewBindings.findChildViewById(rootView, id);
      if (imgSetAlert == null) {
        break missingId;
      }

      id = R.id.set_alert_tab;
      TabLayout setAlertTab = ViewBindings.findChildViewById(rootView, id);
      if (setAlertTab == null) {
        break missingId;
      }

      id = R.id.set_alert_vp;
      ViewPager2 setAlertVp = ViewBindings.findChildViewById(rootView, id);
      if (setAlertVp == null) {
        break missingId;
      }

      id = R.id.txt_set_alert;
      TextView txtSetAlert = ViewBindings.findChildViewById(rootView, id);
      if (txtSetAlert == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast happens here.
      return new FragmentSetAlertMainBinding((ConstraintLayout) rootView, btnSetNewAlert,
          imgSetAlert, setAlertTab, setAlertVp, txtSetAlert);
    }
    // getResourceName turns the int id into a name that ends in, for example, id/set_alert_vp, and
    // the exception message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
