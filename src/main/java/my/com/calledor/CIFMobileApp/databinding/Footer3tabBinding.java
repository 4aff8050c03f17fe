/*
 * Wraps the footer_3tab layout: three tabs, each with a container, an icon and a label, plus a
 * separator view, all exposed as fields next to the RelativeLayout root. inflate builds the tree
 * and delegates to bind. bind looks up the eleven child views in order and constructs the binding
 * only when all exist, otherwise it throws with the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class Footer3tabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView imgfootertab1;

  @NonNull
  public final ImageView imgfootertab2;

  @NonNull
  public final ImageView imgfootertab3;

  @NonNull
  public final LinearLayout tabfooter1;

  @NonNull
  public final LinearLayout tabfooter2;

  @NonNull
  public final LinearLayout tabfooter3;

  @NonNull
  public final TextView textfootertab1;

  @NonNull
  public final TextView textfootertab2;

  @NonNull
  public final TextView textfootertab3;

  /**
   * Typed as plain View, so any view type carrying the viewsptline ID satisfies bind. Callers get
   * only the methods View offers, without a cast.
   */
  @NonNull
  public final View viewsptline;

  /**
   * Private, so the only instances come from bind after each argument has been checked for null.
   */
  private Footer3tabBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout footer,
      @NonNull ImageView imgfootertab1, @NonNull ImageView imgfootertab2,
      @NonNull ImageView imgfootertab3, @NonNull LinearLayout tabfooter1,
      @NonNull LinearLayout tabfooter2, @NonNull LinearLayout tabfooter3,
      @NonNull TextView textfootertab1, @NonNull TextView textfootertab2,
      @NonNull TextView textfootertab3, @NonNull View viewsptline) {
    this.rootView = rootView;
    this.footer = footer;
    this.imgfootertab1 = imgfootertab1;
    this.imgfootertab2 = imgfootertab2;
    this.imgfootertab3 = imgfootertab3;
    this.tabfooter1 = tabfooter1;
    this.tabfooter2 = tabfooter2;
    this.tabfooter3 = tabfooter3;
    this.textfootertab1 = textfootertab1;
    this.textfootertab2 = textfootertab2;
    this.textfootertab3 = textfootertab3;
    this.viewsptline = viewsptline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Footer3tabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Footer3tabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root, not the parent. The parent
    // still supplies layout params, and it must be non-null if attachToParent is true, since
    // addView follows.
    View root = inflater.inflate(R.layout.footer_3tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Footer3tabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first lookup that returns null, control leaves the block with id still set to that
    // ID. The return inside is reached only when all eleven views exist.
    missingId: {
      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.imgfootertab1;
      ImageView imgfootertab1 = ViewBindings.findChildViewById(rootView, id);
      if (imgfootertab1 == null) {
        break missingId;
      }

      id = R.id.imgfootertab2;
      ImageView imgfootertab2 = ViewBindings.findChildViewById(rootView, id);
      if (imgfootertab2 == null) {
        break missingId;
      }

      id = R.id.imgfootertab3;
      ImageView imgfootertab3 = ViewBindings.findChildViewById(rootView, id);
      if (imgfootertab3 == null) {
        break missingId;
      }

      id = R.id.tabfooter1;
      LinearLayout tabfooter1 = ViewBindings.findChildViewById(rootView, id);
      if (tabfooter1 == null) {
        break missingId;
      }

      id = R.id.tabfooter2;
      LinearLayout tabfooter2 = ViewBindings.findChildViewById(rootView, id);
      if (tabfooter2 == null) {
        break missingId;
      }

      id = R.id.tabfooter3;
      LinearLayout tabfooter3 = ViewBindings.findChildViewById(rootView, id);
      if (tabfooter3 == null) {
        break missingId;
      }

      id = R.id.textfootertab1;
      TextView textfootertab1 = ViewBindings.findChildViewById(rootView, id);
      if (textfootertab1 == null) {
        break missingId;
      }

      id = R.id.textfootertab2;
      TextView textfootertab2 = ViewBindings.findChildViewById(rootView, id);
      if (textfootertab2 == null) {
        break missingId;
      }

      id = R.id.textfootertab3;
      TextView textfootertab3 = ViewBindings.findChildViewById(rootView, id);
      if (textfootertab3 == null) {
        break missingId;
      }

      // Because the local is a plain View, this lookup succeeds for any element with this ID,
      // while the typed lookups above also depend on the view's class.
      id = R.id.viewsptline;
      View viewsptline = ViewBindings.findChildViewById(rootView, id);
      if (viewsptline == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws even though every child
      // lookup succeeded.
      return new Footer3tabBinding((RelativeLayout) rootView, footer, imgfootertab1, imgfootertab2,
          imgfootertab3, tabfooter1, tabfooter2, tabfooter3, textfootertab1, textfootertab2,
          textfootertab3, viewsptline);
    }
    // getResourceName turns the int ID into a readable name. For example, a missing separator
    // yields a message ending in the viewsptline entry name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
