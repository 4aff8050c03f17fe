/*
 * Inflates the shadow_edit_text layout and binds five of its views: an EditText, the CardView
 * around it, two TextViews and a LinearLayout. The inflate overloads call bind. Bind either
 * returns a binding with every field set or throws, naming the first required id it could not
 * find.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class ShadowEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText entry;

  @NonNull
  public final CardView entryCard;

  @NonNull
  public final TextView errMsg;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView hint;

  private ShadowEditTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText entry,
      @NonNull CardView entryCard, @NonNull TextView errMsg, @NonNull LinearLayout errorLayout,
      @NonNull TextView hint) {
    this.rootView = rootView;
    this.entry = entry;
    this.entryCard = entryCard;
    this.errMsg = errMsg;
    this.errorLayout = errorLayout;
    this.hint = hint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadowEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so that the returned view is the layout's own root.
    // The parent, when given, is used only for layout params.
    View root = inflater.inflate(R.layout.shadow_edit_text, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowEditTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookup order below (entry, entry_card, err_msg, error_layout, hint) decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.entry;
      EditText entry = ViewBindings.findChildViewById(rootView, id);
      if (entry == null) {
        break missingId;
      }

      id = R.id.entry_card;
      CardView entryCard = ViewBindings.findChildViewById(rootView, id);
      if (entryCard == null) {
        break missingId;
      }

      id = R.id.err_msg;
      TextView errMsg = ViewBindings.findChildViewById(rootView, id);
      if (errMsg == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // Reached only after all five views are found. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ShadowEditTextBinding((ConstraintLayout) rootView, entry, entryCard, errMsg,
          errorLayout, hint);
    }
    // Only the last id tried before the break is reported. For example, if entry exists and
    // entry_card does not, the message names entry_card and nothing after it is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
