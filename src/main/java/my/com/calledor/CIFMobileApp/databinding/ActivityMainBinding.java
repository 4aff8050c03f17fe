/*
 * Binds the main screen layout, whose top view is a DrawerLayout, to typed fields so callers reach
 * its views without repeated lookups. Both inflate overloads inflate the layout and end in bind;
 * callers that already hold an inflated root can call bind directly. bind resolves every required
 * view in a fixed order and either builds an instance holding all of them or throws naming the
 * first id it could not find. Five fields hold nested bindings for included layouts rather than
 * plain views, and every field is final once constructed.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import my.com.calledor.CIFMobileApp.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Footer2tabBinding bottomBtnLayout;

  @NonNull
  public final BottomNavMainBinding bottomNavigation;

  @NonNull
  public final ImageView btnCloseMenuTop;

  /**
   * This is the same object as the root: bind casts the root view itself into this field instead
   * of searching for it, so drawerLayout and getRoot() return the same DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView leftNav;

  @NonNull
  public final ProgressOverlayBinding loading;

  @NonNull
  public final LeftNavHeaderBinding navHeader;

  @NonNull
  public final FragmentContainerView navHost;

  @NonNull
  public final RelativeLayout navLayout;

  @NonNull
  public final ListView navigationMenu;

  @NonNull
  public final CustomToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull Footer2tabBinding bottomBtnLayout, @NonNull BottomNavMainBinding bottomNavigation,
      @NonNull ImageView btnCloseMenuTop, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView leftNav, @NonNull ProgressOverlayBinding loading,
      @NonNull LeftNavHeaderBinding navHeader, @NonNull FragmentContainerView navHost,
      @NonNull RelativeLayout navLayout, @NonNull ListView navigationMenu,
      @NonNull CustomToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bottomBtnLayout = bottomBtnLayout;
    this.bottomNavigation = bottomNavigation;
    this.btnCloseMenuTop = btnCloseMenuTop;
    this.drawerLayout = drawerLayout;
    this.leftNav = leftNav;
    this.loading = loading;
    this.navHeader = navHeader;
    this.navHost = navHost;
    this.navLayout = navLayout;
    this.navigationMenu = navigationMenu;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the returned root is detached and the caller must add it to a
    // hierarchy or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own top view rather than
    // the parent; the parent, when given, still supplies layout params for it. If attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that failed,
    // so the code after the block reports that exact view. Lookups run in declaration order, so if
    // both nav_header and toolbar are absent, the message names nav_header.
    missingId: {
      id = R.id.bottomBtnLayout;
      View bottomBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnLayout == null) {
        break missingId;
      }
      // The found view of an included layout is handed to that layout's own bind, and the field
      // stores that binding, not the raw view.
      Footer2tabBinding binding_bottomBtnLayout = Footer2tabBinding.bind(bottomBtnLayout);

      id = R.id.bottom_navigation;
      View bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }
      BottomNavMainBinding binding_bottomNavigation = BottomNavMainBinding.bind(bottomNavigation);

      id = R.id.btnCloseMenuTop;
      ImageView btnCloseMenuTop = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseMenuTop == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's top view is not a DrawerLayout. It
      // runs only after the first three lookups succeed, so a missing earlier id is reported
      // first.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.left_nav;
      NavigationView leftNav = ViewBindings.findChildViewById(rootView, id);
      if (leftNav == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      ProgressOverlayBinding binding_loading = ProgressOverlayBinding.bind(loading);

      id = R.id.nav_header;
      View navHeader = ViewBindings.findChildViewById(rootView, id);
      if (navHeader == null) {
        break missingId;
      }
      LeftNavHeaderBinding binding_navHeader = LeftNavHeaderBinding.bind(navHeader);

      id = R.id.nav_host;
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      id = R.id.nav_layout;
      RelativeLayout navLayout = ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }

      id = R.id.navigation_menu;
      ListView navigationMenu = ViewBindings.findChildViewById(rootView, id);
      if (navigationMenu == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CustomToolbarBinding binding_toolbar = CustomToolbarBinding.bind(toolbar);

      return new ActivityMainBinding((DrawerLayout) rootView, binding_bottomBtnLayout,
          binding_bottomNavigation, btnCloseMenuTop, drawerLayout, leftNav, binding_loading,
          binding_navHeader, navHost, navLayout, navigationMenu, binding_toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; the
    // exception is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
