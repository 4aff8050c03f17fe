/*
 * Binds the fund details layout's children to typed fields: a RelativeLayout with an ImageView and
 * a TextView, a TabLayout and a ViewPager2. inflate builds the view tree from the layout resource
 * and passes its root to bind. bind looks up five required children by id under that root and only
 * then calls the private constructor. A missing child ends binding with a NullPointerException
 * naming its id, and the root must be a ConstraintLayout.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentFundDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnOpenAccFromSlider;

  @NonNull
  public final ImageView btnOpenAccFromSliderIcon;

  @NonNull
  public final TextView btnOpenAccFromSliderText;

  /**
   * The TabLayout and the ViewPager2 below are only held here; nothing in this class links them,
   * so connecting tabs to pages is left to the caller.
   */
  @NonNull
  public final TabLayout fundDetailsTab;

  @NonNull
  public final ViewPager2 fundDetailsVp;

  private FragmentFundDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnOpenAccFromSlider,
      @NonNull ImageView btnOpenAccFromSliderIcon,
      @NonNull TextView btnOpenAccFromSliderText, @NonNull TabLayout fundDetailsTab,
      @NonNull ViewPager2 fundDetailsVp) {
    this.rootView = rootView;
    this.btnOpenAccFromSlider = btnOpenAccFromSlider;
    this.btnOpenAccFromSliderIcon = btnOpenAccFromSliderIcon;
    this.btnOpenAccFromSliderText = btnOpenAccFromSliderText;
    this.fundDetailsTab = fundDetailsTab;
    this.fundDetailsVp = fundDetailsVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root and never parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.fragment_fund_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFundDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one that was not found.
    int id;
    // Lookups follow the order below. For example, if only fund_details_vp is missing, the four
    // earlier lookups all succeed before the error names it.
    missingId: {
      id = R.id.btnOpenAccFromSlider;
      RelativeLayout btnOpenAccFromSlider = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAccFromSlider == null) {
        break missingId;
      }

      id = R.id.btnOpenAccFromSliderIcon;
      ImageView btnOpenAccFromSliderIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAccFromSliderIcon == null) {
        break missingId;
      }

      id = R.id.btnOpenAccFromSliderText;
      TextView btnOpenAccFromSliderText = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAccFromSliderText == null) {
        break missingId;
      }

      id = R.id.fund_details_tab;
      TabLayout fundDetailsTab = ViewBindings.findChildViewById(rootView, id);
      if (fundDetailsTab == null) {
        break missingId;
      }

      id = R.id.fund_details_vp;
      ViewPager2 fundDetailsVp = ViewBindings.findChildViewById(rootView, id);
      if (fundDetailsVp == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new FragmentFundDetailsBinding((ConstraintLayout) rootView, btnOpenAccFromSlider,
          btnOpenAccFromSliderIcon, btnOpenAccFromSliderText, fundDetailsTab, fundDetailsVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
