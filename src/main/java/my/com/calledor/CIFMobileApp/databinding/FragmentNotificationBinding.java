/*
 * Binds the fragment_notification layout, whose root is a ConstraintLayout, to typed fields: a
 * RecyclerView, a TabLayout, check box and image controls, and text views. inflate creates the
 * tree and hands it to bind, and bind can also take a tree inflated elsewhere. bind resolves eight
 * IDs in order, assigning each to id before its lookup so that the first absent view can be named
 * in the thrown NullPointerException. Only when all eight are present does it call the private
 * constructor.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView notificationRv;

  @NonNull
  public final TabLayout notificationTab;

  /**
   * An ImageView under select_all_chk, separate from the AppCompatCheckBox under
   * select_all_chkbox; bind requires both.
   */
  @NonNull
  public final ImageView selectAllChk;

  @NonNull
  public final AppCompatCheckBox selectAllChkbox;

  @NonNull
  public final ConstraintLayout selectAllLayout;

  @NonNull
  public final LinearLayout tabItemLayout;

  @NonNull
  public final TextView txtNoNotificationToShow;

  @NonNull
  public final TextView txtSelectAll;

  /**
   * Stores the views resolved by bind without checking them; bind is its only caller.
   */
  private FragmentNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView notificationRv, @NonNull TabLayout notificationTab,
      @NonNull ImageView selectAllChk, @NonNull AppCompatCheckBox selectAllChkbox,
      @NonNull ConstraintLayout selectAllLayout, @NonNull LinearLayout tabItemLayout,
      @NonNull TextView txtNoNotificationToShow, @NonNull TextView txtSelectAll) {
    this.rootView = rootView;
    this.notificationRv = notificationRv;
    this.notificationTab = notificationTab;
    this.selectAllChk = selectAllChk;
    this.selectAllChkbox = selectAllChkbox;
    this.selectAllLayout = selectAllLayout;
    this.tabItemLayout = tabItemLayout;
    this.txtNoNotificationToShow = txtNoNotificationToShow;
    this.txtSelectAll = txtSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root that bind expects.
    // Any parent serves only for layout params. Attachment, if asked for, happens through the
    // addView call below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    int id;
    // A break from any step leaves the block with id set to the ID just searched, skipping the
    // return.
    missingId: {
      id = R.id.notification_rv;
      RecyclerView notificationRv = ViewBindings.findChildViewById(rootView, id);
      if (notificationRv == null) {
        break missingId;
      }

      id = R.id.notification_tab;
      TabLayout notificationTab = ViewBindings.findChildViewById(rootView, id);
      if (notificationTab == null) {
        break missingId;
      }

      id = R.id.select_all_chk;
      ImageView selectAllChk = ViewBindings.findChildViewById(rootView, id);
      if (selectAllChk == null) {
        break missingId;
      }

      id = R.id.select_all_chkbox;
      AppCompatCheckBox selectAllChkbox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllChkbox == null) {
        break missingId;
      }

      id = R.id.select_all_layout;
      ConstraintLayout selectAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectAllLayout == null) {
        break missingId;
      }

      id = R.id.tab_item_layout;
      LinearLayout tabItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabItemLayout == null) {
        break missingId;
      }

      id = R.id.txt_no_notification_to_show;
      TextView txtNoNotificationToShow = ViewBindings.findChildViewById(rootView, id);
      if (txtNoNotificationToShow == null) {
        break missingId;
      }

      id = R.id.txt_select_all;
      TextView txtSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectAll == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all lookups, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view message.
      return new FragmentNotificationBinding((ConstraintLayout) rootView, notificationRv,
          notificationTab, selectAllChk, selectAllChkbox, selectAllLayout, tabItemLayout,
          txtNoNotificationToShow, txtSelectAll);
    }
    // Example: if tab_item_layout is absent, the first five lookups succeed, id holds
    // R.id.tab_item_layout, and the message names that resource instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
