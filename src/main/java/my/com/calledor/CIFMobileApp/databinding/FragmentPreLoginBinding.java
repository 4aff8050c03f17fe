/*
 * Holds typed references to the views of the fragment_pre_login layout so callers reach them
 * without repeated id lookups. Both inflate overloads build the view tree from that layout and
 * hand its root to bind. bind finds each required child by id. If all are found, it passes the
 * fourteen children and the root into the private constructor; otherwise it throws, naming the
 * first id that was not found. Every field is final, so the references stay fixed once built, and
 * getRoot returns the outer ScrollView that a fragment would use as its view.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentPreLoginBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot; bind casts the given root to ScrollView,
   * so a layout whose top view has another type fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Guideline guidelineBtnEnd;

  @NonNull
  public final Guideline guidelineBtnLoginEnd;

  @NonNull
  public final Guideline guidelineBtnLoginStart;

  @NonNull
  public final Guideline guidelineBtnStart;

  @NonNull
  public final Guideline guidelineTop25Perc;

  @NonNull
  public final Guideline guidelineTop3;

  @NonNull
  public final Guideline guidelineTop50Perc;

  @NonNull
  public final ImageView logoPmo;

  @NonNull
  public final View preLoginContainerBg;

  @NonNull
  public final TableLayout preLoginMenu;

  @NonNull
  public final NestedScrollView preLoginMenuContainer;

  @NonNull
  public final LinearLayout preLoginSliderIndicator;

  @NonNull
  public final RecyclerView preLoginViewSlider;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null as
   * its annotation states.
   */
  private FragmentPreLoginBinding(@NonNull ScrollView rootView, @NonNull Button btnLogin,
      @NonNull Guideline guidelineBtnEnd, @NonNull Guideline guidelineBtnLoginEnd,
      @NonNull Guideline guidelineBtnLoginStart, @NonNull Guideline guidelineBtnStart,
      @NonNull Guideline guidelineTop25Perc, @NonNull Guideline guidelineTop3,
      @NonNull Guideline guidelineTop50Perc, @NonNull ImageView logoPmo,
      @NonNull View preLoginContainerBg, @NonNull TableLayout preLoginMenu,
      @NonNull NestedScrollView preLoginMenuContainer,
      @NonNull LinearLayout preLoginSliderIndicator, @NonNull RecyclerView preLoginViewSlider) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.guidelineBtnEnd = guidelineBtnEnd;
    this.guidelineBtnLoginEnd = guidelineBtnLoginEnd;
    this.guidelineBtnLoginStart = guidelineBtnLoginStart;
    this.guidelineBtnStart = guidelineBtnStart;
    this.guidelineTop25Perc = guidelineTop25Perc;
    this.guidelineTop3 = guidelineTop3;
    this.guidelineTop50Perc = guidelineTop50Perc;
    this.logoPmo = logoPmo;
    this.preLoginContainerBg = preLoginContainerBg;
    this.preLoginMenu = preLoginMenu;
    this.preLoginMenuContainer = preLoginMenuContainer;
    this.preLoginSliderIndicator = preLoginSliderIndicator;
    this.preLoginViewSlider = preLoginViewSlider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentPreLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested: parent only supplies layout parameters here,
    // and the root is added by addView below, so inflate returns the inflated root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_pre_login, parent, false);
    // When attaching, parent must be non-null; the root becomes parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding the id that was
    // not found, skipping the constructor and reaching the throw below; a full run returns from
    // inside the block.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first is
      // reported; for example, if btnLogin and logoPmo are both missing, the message names
      // btnLogin.
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.guidelineBtnEnd;
      Guideline guidelineBtnEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBtnEnd == null) {
        break missingId;
      }

      id = R.id.guidelineBtnLoginEnd;
      Guideline guidelineBtnLoginEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBtnLoginEnd == null) {
        break missingId;
      }

      id = R.id.guidelineBtnLoginStart;
      Guideline guidelineBtnLoginStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBtnLoginStart == null) {
        break missingId;
      }

      id = R.id.guidelineBtnStart;
      Guideline guidelineBtnStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBtnStart == null) {
        break missingId;
      }

      id = R.id.guidelineTop25Perc;
      Guideline guidelineTop25Perc = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop25Perc == null) {
        break missingId;
      }

      id = R.id.guidelineTop3;
      Guideline guidelineTop3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop3 == null) {
        break missingId;
      }

      id = R.id.guidelineTop50Perc;
      Guideline guidelineTop50Perc = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop50Perc == null) {
        break missingId;
      }

      id = R.id.logoPmo;
      ImageView logoPmo = ViewBindings.findChildViewById(rootView, id);
      if (logoPmo == null) {
        break missingId;
      }

      id = R.id.preLoginContainerBg;
      View preLoginContainerBg = ViewBindings.findChildViewById(rootView, id);
      if (preLoginContainerBg == null) {
        break missingId;
      }

      id = R.id.preLoginMenu;
      TableLayout preLoginMenu = ViewBindings.findChildViewById(rootView, id);
      if (preLoginMenu == null) {
        break missingId;
      }

      id = R.id.preLoginMenuContainer;
      NestedScrollView preLoginMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (preLoginMenuContainer == null) {
        break missingId;
      }

      id = R.id.preLoginSliderIndicator;
      LinearLayout preLoginSliderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (preLoginSliderIndicator == null) {
        break missingId;
      }

      id = R.id.preLoginViewSlider;
      RecyclerView preLoginViewSlider = ViewBindings.findChildViewById(rootView, id);
      if (preLoginViewSlider == null) {
        break missingId;
      }

      // The first argument must be a ScrollView, and the children follow the constructor's
      // parameter order.
      return new FragmentPreLoginBinding((ScrollView) rootView, btnLogin, guidelineBtnEnd,
          guidelineBtnLoginEnd, guidelineBtnLoginStart, guidelineBtnStart, guidelineTop25Perc,
          guidelineTop3, guidelineTop50Perc, logoPmo, preLoginContainerBg, preLoginMenu,
          preLoginMenuContainer, preLoginSliderIndicator, preLoginViewSlider);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout lacks a required view, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
