/*
 * Binds the fragment_account_details_main layout: a ViewPager2, a bottom LinearLayout of three
 * RelativeLayout buttons each with its own image and text, and a banner section. The banner is
 * exposed as its own FragmentAccountDetailsBannerBinding rather than a plain view. bind finds the
 * banner view first and delegates it to that class's bind, then resolves the remaining eleven ids
 * in order. bind builds the holder only when all lookups succeed, so every public field is
 * non-null whenever an instance exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentAccountDetailsMainBinding implements ViewBinding {
  /**
   * Private root ConstraintLayout, returned by getRoot. Every other view reference points into the
   * tree below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding instead of a view. Banner children are reached through this object's
   * own fields, and its root is the view found under account_details_banner.
   */
  @NonNull
  public final FragmentAccountDetailsBannerBinding accountDetailsBanner;

  @NonNull
  public final LinearLayout accountDetailsBtmBtnLl;

  @NonNull
  public final ViewPager2 accountDetailsVp;

  @NonNull
  public final RelativeLayout btnDda;

  @NonNull
  public final RelativeLayout btnPortfolio;

  @NonNull
  public final RelativeLayout btnTopUp;

  @NonNull
  public final ImageView imgAccountDetailsDda;

  @NonNull
  public final ImageView imgAccountDetailsPortfolio;

  @NonNull
  public final ImageView imgAccountDetailsTopUp;

  @NonNull
  public final TextView txtDda;

  @NonNull
  public final TextView txtPortfolio;

  @NonNull
  public final TextView txtTopUp;

  /**
   * Receives the already-built banner binding together with the found views. Only bind creates
   * instances, after all checks have passed.
   */
  private FragmentAccountDetailsMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentAccountDetailsBannerBinding accountDetailsBanner,
      @NonNull LinearLayout accountDetailsBtmBtnLl, @NonNull ViewPager2 accountDetailsVp,
      @NonNull RelativeLayout btnDda, @NonNull RelativeLayout btnPortfolio,
      @NonNull RelativeLayout btnTopUp, @NonNull ImageView imgAccountDetailsDda,
      @NonNull ImageView imgAccountDetailsPortfolio, @NonNull ImageView imgAccountDetailsTopUp,
      @NonNull TextView txtDda, @NonNull TextView txtPortfolio, @NonNull TextView txtTopUp) {
    this.rootView = rootView;
    this.accountDetailsBanner = accountDetailsBanner;
    this.accountDetailsBtmBtnLl = accountDetailsBtmBtnLl;
    this.accountDetailsVp = accountDetailsVp;
    this.btnDda = btnDda;
    this.btnPortfolio = btnPortfolio;
    this.btnTopUp = btnTopUp;
    this.imgAccountDetailsDda = imgAccountDetailsDda;
    this.imgAccountDetailsPortfolio = imgAccountDetailsPortfolio;
    this.imgAccountDetailsTopUp = imgAccountDetailsTopUp;
    this.txtDda = txtDda;
    this.txtPortfolio = txtPortfolio;
    this.txtTopUp = txtTopUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDetailsMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller places getRoot into a container
    // afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDetailsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the returned view is the layout
    // root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.fragment_account_details_main, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDetailsMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup below leaves the labelled block with id naming the missing view. This gives
    // a single reporting path after the block.
    missingId: {
      id = R.id.account_details_banner;
      // Looked up as a plain View because the field's type is a binding, not a view subclass.
      View accountDetailsBanner = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsBanner == null) {
        break missingId;
      }
      // The banner's own bind runs before any later id is checked. Any exception it throws leaves
      // this method immediately, and the missingId path below is never reached.
      FragmentAccountDetailsBannerBinding binding_accountDetailsBanner = FragmentAccountDetailsBannerBinding.bind(accountDetailsBanner);

      id = R.id.account_details_btm_btn_ll;
      LinearLayout accountDetailsBtmBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsBtmBtnLl == null) {
        break missingId;
      }

      id = R.id.account_details_vp;
      ViewPager2 accountDetailsVp = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsVp == null) {
        break missingId;
      }

      id = R.id.btn_dda;
      RelativeLayout btnDda = ViewBindings.findChildViewById(rootView, id);
      if (btnDda == null) {
        break missingId;
      }

      id = R.id.btn_portfolio;
      RelativeLayout btnPortfolio = ViewBindings.findChildViewById(rootView, id);
      if (btnPortfolio == null) {
        break missingId;
      }

      id = R.id.btn_top_up;
      RelativeLayout btnTopUp = ViewBindings.findChildViewById(rootView, id);
      if (btnTopUp == null) {
        break missingId;
      }

      id = R.id.img_account_details_dda;
      ImageView imgAccountDetailsDda = ViewBindings.findChildViewById(rootView, id);
      if (imgAccountDetailsDda == null) {
        break missingId;
      }

      id = R.id.img_account_details_portfolio;
      ImageView imgAccountDetailsPortfolio = ViewBindings.findChildViewById(rootView, id);
      if (imgAccountDetailsPortfolio == null) {
        break missingId;
      }

      id = R.id.img_account_details_top_up;
      ImageView imgAccountDetailsTopUp = ViewBindings.findChildViewById(rootView, id);
      if (imgAccountDetailsTopUp == null) {
        break missingId;
      }

      id = R.id.txt_dda;
      TextView txtDda = ViewBindings.findChildViewById(rootView, id);
      if (txtDda == null) {
        break missingId;
      }

      id = R.id.txt_portfolio;
      TextView txtPortfolio = ViewBindings.findChildViewById(rootView, id);
      if (txtPortfolio == null) {
        break missingId;
      }

      id = R.id.txt_top_up;
      TextView txtTopUp = ViewBindings.findChildViewById(rootView, id);
      if (txtTopUp == null) {
        break missingId;
      }

      // Reached only after the banner binding was built and all eleven view lookups returned
      // views. The cast requires the layout root to be a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new FragmentAccountDetailsMainBinding((ConstraintLayout) rootView,
          binding_accountDetailsBanner, accountDetailsBtmBtnLl, accountDetailsVp, btnDda,
          btnPortfolio, btnTopUp, imgAccountDetailsDda, imgAccountDetailsPortfolio,
          imgAccountDetailsTopUp, txtDda, txtPortfolio, txtTopUp);
    }
    // Names the first missing id in lookup order. For example, if btn_dda and txt_top_up are both
    // absent, the message names btn_dda.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
