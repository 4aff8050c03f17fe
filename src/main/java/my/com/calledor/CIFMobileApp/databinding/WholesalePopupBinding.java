/*
 * Connects the views of the wholesale_popup layout to typed fields, so callers can use them
 * without looking up each id themselves. Callers either call inflate, which builds the layout and
 * passes its root to bind, or call bind directly on a root that already exists. bind finds each
 * required child by id, wraps the included footer in its own Footer2tabBinding, and then calls the
 * private constructor with the results. If any child is absent, no binding is returned and an
 * exception names the first missing id in lookup order.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * The binding is immutable once built: every field is final and set once by the constructor, so it
 * reflects the view tree as it was when bind ran.
 */
public final class WholesalePopupBinding implements ViewBinding {
  /**
   * This is the cast root handed to bind, kept private and exposed only through getRoot. It is the
   * view a caller attaches or shows, while the public fields are its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backBtnLayout;

  /**
   * This field is not a view but a nested binding, built in bind from the view with id
   * bottomBtnLayout. Its own children are reached through that object's fields.
   */
  @NonNull
  public final Footer2tabBinding bottomBtnLayout;

  @NonNull
  public final LinearLayout chkExperienceLayout;

  @NonNull
  public final LinearLayout chkTolerateLayout;

  @NonNull
  public final ConstraintLayout contentParent;

  @NonNull
  public final ScrollView contentScrollview;

  @NonNull
  public final Toolbar customToolbar;

  @NonNull
  public final CheckBox experienceChk;

  @NonNull
  public final TextView experienceChkLabel;

  /**
   * A Guideline only positions constraints and draws nothing, yet bind still requires it, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineEnd15;

  @NonNull
  public final ImageView imgBackBtn;

  @NonNull
  public final TextView labelEndSophis;

  @NonNull
  public final TextView labelSophisGuide1;

  @NonNull
  public final TextView labelSophisGuide2;

  @NonNull
  public final TextView labelSophisTitle;

  @NonNull
  public final TextView sophisDeclare;

  @NonNull
  public final CheckBox sophisDeclareChk;

  @NonNull
  public final LinearLayout sophisDeclareLayout;

  /**
   * The only WebView in the binding, looked up like every other child. Its content must be loaded
   * by the caller after binding.
   */
  @NonNull
  public final WebView sophisDefinition;

  @NonNull
  public final View sophisDefinitionBorder;

  @NonNull
  public final TextView sophisDefinitionTitle;

  @NonNull
  public final TextView sophisFurtherTitle;

  @NonNull
  public final CheckBox tolerateChk;

  @NonNull
  public final TextView tolerateChkLabel;

  @NonNull
  public final ConstraintLayout toolbarConstraint;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView txtSelectedNum;

  private WholesalePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backBtnLayout, @NonNull Footer2tabBinding bottomBtnLayout,
      @NonNull LinearLayout chkExperienceLayout, @NonNull LinearLayout chkTolerateLayout,
      @NonNull ConstraintLayout contentParent, @NonNull ScrollView contentScrollview,
      @NonNull Toolbar customToolbar, @NonNull CheckBox experienceChk,
      @NonNull TextView experienceChkLabel, @NonNull Guideline guidelineEnd15,
      @NonNull ImageView imgBackBtn, @NonNull TextView labelEndSophis,
      @NonNull TextView labelSophisGuide1, @NonNull TextView labelSophisGuide2,
      @NonNull TextView labelSophisTitle, @NonNull TextView sophisDeclare,
      @NonNull CheckBox sophisDeclareChk, @NonNull LinearLayout sophisDeclareLayout,
      @NonNull WebView sophisDefinition, @NonNull View sophisDefinitionBorder,
      @NonNull TextView sophisDefinitionTitle, @NonNull TextView sophisFurtherTitle,
      @NonNull CheckBox tolerateChk, @NonNull TextView tolerateChkLabel,
      @NonNull ConstraintLayout toolbarConstraint, @NonNull TextView toolbarTitle,
      @NonNull TextView txtSelectedNum) {
    this.rootView = rootView;
    this.backBtnLayout = backBtnLayout;
    this.bottomBtnLayout = bottomBtnLayout;
    this.chkExperienceLayout = chkExperienceLayout;
    this.chkTolerateLayout = chkTolerateLayout;
    this.contentParent = contentParent;
    this.contentScrollview = contentScrollview;
    this.customToolbar = customToolbar;
    this.experienceChk = experienceChk;
    this.experienceChkLabel = experienceChkLabel;
    this.guidelineEnd15 = guidelineEnd15;
    this.imgBackBtn = imgBackBtn;
    this.labelEndSophis = labelEndSophis;
    this.labelSophisGuide1 = labelSophisGuide1;
    this.labelSophisGuide2 = labelSophisGuide2;
    this.labelSophisTitle = labelSophisTitle;
    this.sophisDeclare = sophisDeclare;
    this.sophisDeclareChk = sophisDeclareChk;
    this.sophisDeclareLayout = sophisDeclareLayout;
    this.sophisDefinition = sophisDefinition;
    this.sophisDefinitionBorder = sophisDefinitionBorder;
    this.sophisDefinitionTitle = sophisDefinitionTitle;
    this.sophisFurtherTitle = sophisFurtherTitle;
    this.tolerateChk = tolerateChk;
    this.tolerateChkLabel = tolerateChkLabel;
    this.toolbarConstraint = toolbarConstraint;
    this.toolbarTitle = toolbarTitle;
    this.txtSelectedNum = txtSelectedNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, typed as ConstraintLayout because bind
    // casts it.
    return rootView;
  }

  @NonNull
  public static WholesalePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout parameters are not resolved against
    // any container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WholesalePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, and attaching is done by hand below. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.wholesale_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so lookups search the freshly inflated subtree regardless of
    // where it was added.
    return bind(root);
  }

  @NonNull
  public static WholesalePopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A labeled block lets any failed lookup jump straight past the return to the exception code
    // below. The throw after the block is therefore reached only when some view is missing, and id
    // then holds that view's id.
    missingId: {
      id = R.id.back_btn_layout;
      // findChildViewById searches the root's descendants and returns the result typed to the
      // assigned variable. A view with this id but a different class would fail with a
      // ClassCastException rather than reach the null check.
      LinearLayout backBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (backBtnLayout == null) {
        break missingId;
      }

      id = R.id.bottomBtnLayout;
      // The included footer is first found as a plain View. It is checked for null before being
      // wrapped, so a missing include is reported under bottomBtnLayout.
      View bottomBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnLayout == null) {
        break missingId;
      }
      // Binds the footer's own subtree into a separate binding object, which the constructor
      // stores in place of the raw view.
      Footer2tabBinding bottomBtnLayoutBinding = Footer2tabBinding.bind(bottomBtnLayout);

      id = R.id.chk_experience_layout;
      LinearLayout chkExperienceLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkExperienceLayout == null) {
        break missingId;
      }

      id = R.id.chk_tolerate_layout;
      LinearLayout chkTolerateLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkTolerateLayout == null) {
        break missingId;
      }

      id = R.id.content_parent;
      ConstraintLayout contentParent = ViewBindings.findChildViewById(rootView, id);
      if (contentParent == null) {
        break missingId;
      }

      id = R.id.content_scrollview;
      ScrollView contentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollview == null) {
        break missingId;
      }

      id = R.id.customToolbar;
      Toolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.experience_chk;
      CheckBox experienceChk = ViewBindings.findChildViewById(rootView, id);
      if (experienceChk == null) {
        break missingId;
      }

      id = R.id.experience_chk_label;
      TextView experienceChkLabel = ViewBindings.findChildViewById(rootView, id);
      if (experienceChkLabel == null) {
        break missingId;
      }

      id = R.id.guidelineEnd15;
      // Lookups run in a fixed order, so if both this view and a later one are missing, only this
      // one is named in the error.
      Guideline guidelineEnd15 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd15 == null) {
        break missingId;
      }

      id = R.id.imgBackBtn;
      ImageView imgBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBackBtn == null) {
        break missingId;
      }

      id = R.id.label_end_sophis;
      TextView labelEndSophis = ViewBindings.findChildViewById(rootView, id);
      if (labelEndSophis == null) {
        break missingId;
      }

      id = R.id.label_sophis_guide_1;
      TextView labelSophisGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (labelSophisGuide1 == null) {
        break missingId;
      }

      id = R.id.label_sophis_guide_2;
      TextView labelSophisGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (labelSophisGuide2 == null) {
        break missingId;
      }

      id = R.id.label_sophis_title;
      TextView labelSophisTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelSophisTitle == null) {
        break missingId;
      }

      id = R.id.sophis_declare;
      TextView sophisDeclare = ViewBindings.findChildViewById(rootView, id);
      if (sophisDeclare == null) {
        break missingId;
      }

      id = R.id.sophis_declare_chk;
      CheckBox sophisDeclareChk = ViewBindings.findChildViewById(rootView, id);
      if (sophisDeclareChk == null) {
        break missingId;
      }

      id = R.id.sophis_declare_layout;
      LinearLayout sophisDeclareLayout = ViewBindings.findChildViewById(rootView, id);
      if (sophisDeclareLayout == null) {
        break missingId;
      }

      id = R.id.sophis_definition;
      // The WebView is required here like any other child, so a layout variant without it cannot
      // be bound.
      WebView sophisDefinition = ViewBindings.findChildViewById(rootView, id);
      if (sophisDefinition == null) {
        break missingId;
      }

      id = R.id.sophis_definition_border;
      View sophisDefinitionBorder = ViewBindings.findChildViewById(rootView, id);
      if (sophisDefinitionBorder == null) {
        break missingId;
      }

      id = R.id.sophis_definition_title;
      TextView sophisDefinitionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sophisDefinitionTitle == null) {
        break missingId;
      }

      id = R.id.sophis_further_title;
      TextView sophisFurtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (sophisFurtherTitle == null) {
        break missingId;
      }

      id = R.id.tolerate_chk;
      CheckBox tolerateChk = ViewBindings.findChildViewById(rootView, id);
      if (tolerateChk == null) {
        break missingId;
      }

      id = R.id.tolerate_chk_label;
      TextView tolerateChkLabel = ViewBindings.findChildViewById(rootView, id);
      if (tolerateChkLabel == null) {
        break missingId;
      }

      id = R.id.toolbar_constraint;
      ConstraintLayout toolbarConstraint = ViewBindings.findChildViewById(rootView, id);
      if (toolbarConstraint == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.txt_selected_num;
      // This is the last lookup. Reaching past its check means all twenty-seven children were
      // found.
      TextView txtSelectedNum = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedNum == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so bind requires the passed view to be one. A
      // root of another class throws ClassCastException even when every child was found.
      return new WholesalePopupBinding((ConstraintLayout) rootView, backBtnLayout,
          bottomBtnLayoutBinding, chkExperienceLayout, chkTolerateLayout, contentParent,
          contentScrollview, customToolbar, experienceChk, experienceChkLabel, guidelineEnd15,
          imgBackBtn, labelEndSophis, labelSophisGuide1, labelSophisGuide2, labelSophisTitle,
          sophisDeclare, sophisDeclareChk, sophisDeclareLayout, sophisDefinition,
          sophisDefinitionBorder, sophisDefinitionTitle, sophisFurtherTitle, tolerateChk,
          tolerateChkLabel, toolbarConstraint, toolbarTitle, txtSelectedNum);
    }
    // Resources.getResourceName turns the numeric id back into its package:type/entry form. For
    // example, a missing back_btn_layout yields a name ending in id/back_btn_layout, which makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends the call with an exception instead of returning null or a partly filled
    // binding. Callers never see an instance with absent fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
