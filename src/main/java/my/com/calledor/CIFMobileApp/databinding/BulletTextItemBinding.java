/*
 * Gives typed access to the bullet_text_item layout, whose LinearLayout root holds a text view and
 * a bullet image. inflate builds the tree and hands the root to bind, which returns an instance
 * only when both children are found by id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class BulletTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bulletText;

  @NonNull
  public final ImageView imgBullet;

  private BulletTextItemBinding(@NonNull LinearLayout rootView, @NonNull TextView bulletText,
      @NonNull ImageView imgBullet) {
    this.rootView = rootView;
    this.bulletText = bulletText;
    this.imgBullet = imgBullet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulletTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulletTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterward means bind always receives the layout's root,
    // never the parent.
    View root = inflater.inflate(R.layout.bullet_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulletTextItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bulletText;
      // The lookup result is cast implicitly to TextView, so a view with this id of another type
      // fails here with ClassCastException rather than counting as missing.
      TextView bulletText = ViewBindings.findChildViewById(rootView, id);
      if (bulletText == null) {
        break missingId;
      }

      id = R.id.imgBullet;
      ImageView imgBullet = ViewBindings.findChildViewById(rootView, id);
      if (imgBullet == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new BulletTextItemBinding((LinearLayout) rootView, bulletText, imgBullet);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
