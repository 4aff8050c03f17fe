/*
 * Wraps the footer_2tab layout, a footer with two tabs that each have a container, an icon and a
 * label. It exposes those seven views as fields next to the RelativeLayout root. The inflate
 * overloads build the tree and pass it to bind, which requires every view and builds the binding
 * only when all are found.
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

public final class Footer2tabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set only by the private constructor, which bind alone calls, so every field is non-null for
   * the life of the binding.
   */
  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView imgfootertab1;

  @NonNull
  public final ImageView imgfootertab2;

  @NonNull
  public final LinearLayout tabfooter1;

  @NonNull
  public final LinearLayout tabfooter2;

  @NonNull
  public final TextView textfootertab1;

  @NonNull
  public final TextView textfootertab2;

  private Footer2tabBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout footer,
      @NonNull ImageView imgfootertab1, @NonNull ImageView imgfootertab2,
      @NonNull LinearLayout tabfooter1, @NonNull LinearLayout tabfooter2,
      @NonNull TextView textfootertab1, @NonNull TextView textfootertab2) {
    this.rootView = rootView;
    this.footer = footer;
    this.imgfootertab1 = imgfootertab1;
    this.imgfootertab2 = imgfootertab2;
    this.tabfooter1 = tabfooter1;
    this.tabfooter2 = tabfooter2;
    this.textfootertab1 = textfootertab1;
    this.textfootertab2 = textfootertab2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Footer2tabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Footer2tabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself rather than the parent, which
    // bind needs. Attaching, when requested, is done by hand on the next lines and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.footer_2tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Footer2tabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup jumps to the code after this block. id then names the view that was
    // missing, and the first absent view in this order is the only one reported.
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

      // The cast requires the layout's top element to be a RelativeLayout; otherwise it throws
      // ClassCastException after all lookups have succeeded.
      return new Footer2tabBinding((RelativeLayout) rootView, footer, imgfootertab1, imgfootertab2,
          tabfooter1, tabfooter2, textfootertab1, textfootertab2);
    }
    // Turns the numeric ID into its resource name so the message identifies the view, for example
    // the entry name textfootertab2 if that label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
