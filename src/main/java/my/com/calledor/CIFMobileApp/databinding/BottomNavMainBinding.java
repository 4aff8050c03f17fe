/*
 * Gives typed access to the views of the bottom_nav_main layout. Either inflate overload builds
 * the view tree from that layout and passes its root to bind. bind looks up the bottom app bar,
 * the navigation view, the floating action button, its icon and its description text by id. Only
 * when all five are found does bind call the private constructor, so every instance holds non-null
 * references that never change; otherwise bind throws and no instance is made.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import my.com.calledor.CIFMobileApp.R;

public final class BottomNavMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView fabIcon;

  @NonNull
  public final TextView fabIconDesc;

  /**
   * Private so that bind is the only way to build an instance; it stores what bind has already
   * checked and does no checks of its own.
   */
  private BottomNavMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull BottomNavigationView bottomNavView,
      @NonNull FloatingActionButton fab, @NonNull ImageView fabIcon,
      @NonNull TextView fabIconDesc) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.bottomNavView = bottomNavView;
    this.fab = fab;
    this.fabIcon = fabIcon;
    this.fabIconDesc = fabIconDesc;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are ignored and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout's own root, which bind needs,
    // rather than the parent; the parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.bottom_nav_main, parent, false);
    if (attachToParent) {
      // A caller passing attachToParent true must also pass a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first view that
    // was not found; if bottomAppBar and bottomNavView exist but fab does not, the message names
    // the fab resource.
    missingId: {
      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bottomNavView;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabIcon;
      ImageView fabIcon = ViewBindings.findChildViewById(rootView, id);
      if (fabIcon == null) {
        break missingId;
      }

      id = R.id.fabIconDesc;
      TextView fabIconDesc = ViewBindings.findChildViewById(rootView, id);
      if (fabIconDesc == null) {
        break missingId;
      }

      // The root is not looked up; a view that is not a CoordinatorLayout fails this cast with
      // ClassCastException.
      return new BottomNavMainBinding((CoordinatorLayout) rootView, bottomAppBar, bottomNavView,
          fab, fabIcon, fabIconDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
