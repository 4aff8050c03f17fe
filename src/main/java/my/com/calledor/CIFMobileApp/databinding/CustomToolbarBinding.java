/*
 * Binds the custom_toolbar layout to typed fields, including a nested binding for the
 * tb_main_icons subtree. Inflation always ends in bind, which checks seven ids in a fixed order.
 * For tb_main_icons it wraps the found view in a TbIconLayoutBinding before moving on, so that
 * field holds a binding object rather than a raw view. Any missing id stops the search and
 * produces a NullPointerException naming it. Otherwise the private constructor stores every
 * reference, and getRoot returns the outer ConstraintLayout.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class CustomToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backBtnLayout;

  @NonNull
  public final Toolbar customToolbar;

  @NonNull
  public final ImageView imgBackBtn;

  /**
   * Unlike the other fields, this is a binding object built from the view found under
   * tb_main_icons; the icon views are reached through it rather than directly from this class.
   */
  @NonNull
  public final TbIconLayoutBinding tbMainIcons;

  /**
   * A second ConstraintLayout inside the root, distinct from the root itself, which only getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout toolbarConstraint;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView txtSelectedNum;

  private CustomToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backBtnLayout, @NonNull Toolbar customToolbar,
      @NonNull ImageView imgBackBtn, @NonNull TbIconLayoutBinding tbMainIcons,
      @NonNull ConstraintLayout toolbarConstraint, @NonNull TextView toolbarTitle,
      @NonNull TextView txtSelectedNum) {
    this.rootView = rootView;
    this.backBtnLayout = backBtnLayout;
    this.customToolbar = customToolbar;
    this.imgBackBtn = imgBackBtn;
    this.tbMainIcons = tbMainIcons;
    this.toolbarConstraint = toolbarConstraint;
    this.toolbarTitle = toolbarTitle;
    this.txtSelectedNum = txtSelectedNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back; with attachToParent true the
    // parent must be non-null, or addView below throws.
    View root = inflater.inflate(R.layout.custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup, so a break leaves the failing one in id. For example,
    // if back_btn_layout is found but customToolbar is not, id equals R.id.customToolbar and the
    // remaining five ids are never checked.
    missingId: {
      id = R.id.back_btn_layout;
      LinearLayout backBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (backBtnLayout == null) {
        break missingId;
      }

      id = R.id.customToolbar;
      Toolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.imgBackBtn;
      ImageView imgBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBackBtn == null) {
        break missingId;
      }

      id = R.id.tb_main_icons;
      // Looked up as a plain View because only its presence is checked here; the view is then
      // handed to TbIconLayoutBinding.bind on the next line.
      View tbMainIcons = ViewBindings.findChildViewById(rootView, id);
      if (tbMainIcons == null) {
        break missingId;
      }
      // Runs before toolbar_constraint and the later ids are searched, so anything
      // TbIconLayoutBinding.bind throws surfaces ahead of a missing later id. Its result, not the
      // raw view, is what the constructor receives.
      TbIconLayoutBinding binding_tbMainIcons = TbIconLayoutBinding.bind(tbMainIcons);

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
      TextView txtSelectedNum = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedNum == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type throws a
      // ClassCastException once all seven checks have passed.
      return new CustomToolbarBinding((ConstraintLayout) rootView, backBtnLayout, customToolbar,
          imgBackBtn, binding_tbMainIcons, toolbarConstraint, toolbarTitle, txtSelectedNum);
    }
    // Maps the numeric id to its package:id/entry name so the exception names the missing view;
    // getResourceName throws instead if the id is not among these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
