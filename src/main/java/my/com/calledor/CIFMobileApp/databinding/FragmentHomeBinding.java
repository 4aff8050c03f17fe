/*
 * Wraps the home screen layout, whose root is a NestedScrollView, and hands out typed references
 * to its child views so callers need no findViewById calls of their own. Either inflate overload
 * builds the tree from R.layout.fragment_home and passes it to bind. bind looks up each required
 * child in a fixed order and binds the three kinds of included layout through their own binding
 * classes. It then stores everything in final fields through the private constructor. A missing
 * child stops bind with a NullPointerException naming the first id not found, so an instance only
 * exists with every field set.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires; its type
   * is fixed by the cast at the end of bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds a binding for an included layout rather than a view, so use bannerLayout.getRoot() to
   * reach the view itself.
   */
  @NonNull
  public final FragmentHomeBannerBinding bannerLayout;

  @NonNull
  public final RelativeLayout btnCreateNow;

  /**
   * The three scheme cards share one binding class, and bind binds each on its own card view, so a
   * child such as schemeValue is looked up separately under each card.
   */
  @NonNull
  public final FragmentHomeSchemeCardBinding cardCashScheme;

  @NonNull
  public final FragmentHomeSchemeCardBinding cardEpfScheme;

  @NonNull
  public final FragmentHomeSchemeCardBinding cardPrsScheme;

  @NonNull
  public final ConstraintLayout finGoalPlaceholder;

  /**
   * Bound from the view with id fin_goal_section; field names are the camel-case form of their
   * ids.
   */
  @NonNull
  public final FragmentHomeFinGoalSectionBinding finGoalSection;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView imgCreateNow;

  @NonNull
  public final ImageView imgFinGoal;

  @NonNull
  public final LinearLayout sliderIndicator;

  @NonNull
  public final TextView txtCreateNow;

  @NonNull
  public final TextView txtFinGoalPlaceholder;

  @NonNull
  public final TextView txtScheme;

  @NonNull
  public final TextView txtSetYourGoals;

  @NonNull
  public final TextView txtTotalValue;

  @NonNull
  public final RecyclerView viewSlider;

  /**
   * Called only from bind, after every lookup has succeeded, which is what lets each field be
   * final and non-null.
   */
  private FragmentHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentHomeBannerBinding bannerLayout, @NonNull RelativeLayout btnCreateNow,
      @NonNull FragmentHomeSchemeCardBinding cardCashScheme,
      @NonNull FragmentHomeSchemeCardBinding cardEpfScheme,
      @NonNull FragmentHomeSchemeCardBinding cardPrsScheme,
      @NonNull ConstraintLayout finGoalPlaceholder,
      @NonNull FragmentHomeFinGoalSectionBinding finGoalSection, @NonNull Guideline guideline5,
      @NonNull ImageView imgCreateNow, @NonNull ImageView imgFinGoal,
      @NonNull LinearLayout sliderIndicator, @NonNull TextView txtCreateNow,
      @NonNull TextView txtFinGoalPlaceholder, @NonNull TextView txtScheme,
      @NonNull TextView txtSetYourGoals, @NonNull TextView txtTotalValue,
      @NonNull RecyclerView viewSlider) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.btnCreateNow = btnCreateNow;
    this.cardCashScheme = cardCashScheme;
    this.cardEpfScheme = cardEpfScheme;
    this.cardPrsScheme = cardPrsScheme;
    this.finGoalPlaceholder = finGoalPlaceholder;
    this.finGoalSection = finGoalSection;
    this.guideline5 = guideline5;
    this.imgCreateNow = imgCreateNow;
    this.imgFinGoal = imgFinGoal;
    this.sliderIndicator = sliderIndicator;
    this.txtCreateNow = txtCreateNow;
    this.txtFinGoalPlaceholder = txtFinGoalPlaceholder;
    this.txtScheme = txtScheme;
    this.txtSetYourGoals = txtSetYourGoals;
    this.txtTotalValue = txtTotalValue;
    this.viewSlider = viewSlider;
  }

  /**
   * The narrowed return type lets callers use NestedScrollView methods on the root without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params for, so the root's XML
    // layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so the inflated root, not the parent, is returned; passing parent
    // still lets the inflater create layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw here if the inflated layout lacks any required id.
    return bind(root);
  }

  /**
   * Works on any view tree that matches fragment_home, not only one built by inflate.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, past the return, to the shared error
    // path below. id is set before every lookup, so on a break it holds the id that was not found.
    missingId: {
      id = R.id.bannerLayout;
      View bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, so any error it raises comes before the
      // later ids here are checked.
      FragmentHomeBannerBinding bannerLayout_binding = FragmentHomeBannerBinding.bind(bannerLayout);

      id = R.id.btnCreateNow;
      RelativeLayout btnCreateNow = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNow == null) {
        break missingId;
      }

      id = R.id.cardCashScheme;
      View cardCashScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardCashScheme == null) {
        break missingId;
      }
      // Each card gets its own FragmentHomeSchemeCardBinding, whose bind searches only under that
      // card view.
      FragmentHomeSchemeCardBinding cardCashScheme_binding = FragmentHomeSchemeCardBinding.bind(cardCashScheme);

      id = R.id.cardEpfScheme;
      View cardEpfScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardEpfScheme == null) {
        break missingId;
      }
      FragmentHomeSchemeCardBinding cardEpfScheme_binding = FragmentHomeSchemeCardBinding.bind(cardEpfScheme);

      id = R.id.cardPrsScheme;
      View cardPrsScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardPrsScheme == null) {
        break missingId;
      }
      FragmentHomeSchemeCardBinding cardPrsScheme_binding = FragmentHomeSchemeCardBinding.bind(cardPrsScheme);

      id = R.id.finGoalPlaceholder;
      ConstraintLayout finGoalPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (finGoalPlaceholder == null) {
        break missingId;
      }

      id = R.id.fin_goal_section;
      View finGoalSection = ViewBindings.findChildViewById(rootView, id);
      if (finGoalSection == null) {
        break missingId;
      }
      FragmentHomeFinGoalSectionBinding finGoalSection_binding = FragmentHomeFinGoalSectionBinding.bind(finGoalSection);

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.imgCreateNow;
      ImageView imgCreateNow = ViewBindings.findChildViewById(rootView, id);
      if (imgCreateNow == null) {
        break missingId;
      }

      id = R.id.imgFinGoal;
      ImageView imgFinGoal = ViewBindings.findChildViewById(rootView, id);
      if (imgFinGoal == null) {
        break missingId;
      }

      id = R.id.sliderIndicator;
      LinearLayout sliderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sliderIndicator == null) {
        break missingId;
      }

      id = R.id.txtCreateNow;
      TextView txtCreateNow = ViewBindings.findChildViewById(rootView, id);
      if (txtCreateNow == null) {
        break missingId;
      }

      id = R.id.txtFinGoalPlaceholder;
      TextView txtFinGoalPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (txtFinGoalPlaceholder == null) {
        break missingId;
      }

      id = R.id.txtScheme;
      TextView txtScheme = ViewBindings.findChildViewById(rootView, id);
      if (txtScheme == null) {
        break missingId;
      }

      id = R.id.txtSetYourGoals;
      TextView txtSetYourGoals = ViewBindings.findChildViewById(rootView, id);
      if (txtSetYourGoals == null) {
        break missingId;
      }

      id = R.id.txtTotalValue;
      TextView txtTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalValue == null) {
        break missingId;
      }

      id = R.id.viewSlider;
      RecyclerView viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a NestedScrollView.
      return new FragmentHomeBinding((NestedScrollView) rootView, bannerLayout_binding,
          btnCreateNow, cardCashScheme_binding, cardEpfScheme_binding, cardPrsScheme_binding,
          finGoalPlaceholder, finGoalSection_binding, guideline5, imgCreateNow, imgFinGoal,
          sliderIndicator, txtCreateNow, txtFinGoalPlaceholder, txtScheme, txtSetYourGoals,
          txtTotalValue, viewSlider);
    }
    // Reached only through a break. For example, if the cardEpfScheme view is absent, id still
    // holds R.id.cardEpfScheme, and getResourceName turns it into its package:id/cardEpfScheme
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this needs no throws clause; it signals a layout that does not match the
    // fields of this binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
