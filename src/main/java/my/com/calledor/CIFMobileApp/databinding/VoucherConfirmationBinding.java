/*
 * Gives typed access to the voucher_confirmation layout: a ConstraintLayout root with cancel and
 * proceed Buttons, four Guidelines, an ImageView and three TextViews. inflate builds the tree and
 * passes it to bind, which looks up the ten child IDs in a fixed order and calls the private
 * constructor only when all are found. The Guidelines are required like the visible views, so
 * removing or renaming one in the layout makes bind throw.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class VoucherConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnProceed;

  /**
   * Guideline is a ConstraintLayout helper that positions constraints and draws nothing; here it
   * is held like any other child and must be present for bind to succeed.
   */
  @NonNull
  public final Guideline guidelineBottom20Perc;

  @NonNull
  public final Guideline guidelineEnd10Perc;

  @NonNull
  public final Guideline guidelineStart10Perc;

  @NonNull
  public final Guideline guidelineTop30Perc;

  @NonNull
  public final ImageView imgImportant;

  @NonNull
  public final TextView txtImportant;

  @NonNull
  public final TextView txtImportant1;

  @NonNull
  public final TextView txtImportant2;

  /**
   * Arguments must arrive in this exact order, since several share a type: swapping two Guidelines
   * or two of the TextViews would still compile but assign the wrong views to the fields.
   */
  private VoucherConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnProceed,
      @NonNull Guideline guidelineBottom20Perc, @NonNull Guideline guidelineEnd10Perc,
      @NonNull Guideline guidelineStart10Perc, @NonNull Guideline guidelineTop30Perc,
      @NonNull ImageView imgImportant, @NonNull TextView txtImportant,
      @NonNull TextView txtImportant1, @NonNull TextView txtImportant2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnProceed = btnProceed;
    this.guidelineBottom20Perc = guidelineBottom20Perc;
    this.guidelineEnd10Perc = guidelineEnd10Perc;
    this.guidelineStart10Perc = guidelineStart10Perc;
    this.guidelineTop30Perc = guidelineTop30Perc;
    this.imgImportant = imgImportant;
    this.txtImportant = txtImportant;
    this.txtImportant1 = txtImportant1;
    this.txtImportant2 = txtImportant2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voucher_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherConfirmationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order, buttons first, then guidelines, the image and the texts; the
      // first null ends the search and decides which ID is reported.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnProceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.guidelineBottom20Perc;
      // A Guideline is found by ID like any view; if this ID sat on a different widget type, the
      // assignment would throw ClassCastException instead of returning null.
      Guideline guidelineBottom20Perc = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom20Perc == null) {
        break missingId;
      }

      id = R.id.guidelineEnd10Perc;
      Guideline guidelineEnd10Perc = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd10Perc == null) {
        break missingId;
      }

      id = R.id.guidelineStart10Perc;
      Guideline guidelineStart10Perc = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart10Perc == null) {
        break missingId;
      }

      id = R.id.guidelineTop30Perc;
      Guideline guidelineTop30Perc = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop30Perc == null) {
        break missingId;
      }

      id = R.id.imgImportant;
      ImageView imgImportant = ViewBindings.findChildViewById(rootView, id);
      if (imgImportant == null) {
        break missingId;
      }

      id = R.id.txtImportant;
      TextView txtImportant = ViewBindings.findChildViewById(rootView, id);
      if (txtImportant == null) {
        break missingId;
      }

      id = R.id.txtImportant1;
      TextView txtImportant1 = ViewBindings.findChildViewById(rootView, id);
      if (txtImportant1 == null) {
        break missingId;
      }

      id = R.id.txtImportant2;
      TextView txtImportant2 = ViewBindings.findChildViewById(rootView, id);
      if (txtImportant2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which getRoot returns; a root of any other type
      // throws ClassCastException here.
      return new VoucherConfirmationBinding((ConstraintLayout) rootView, btnCancel, btnProceed,
          guidelineBottom20Perc, guidelineEnd10Perc, guidelineStart10Perc, guidelineTop30Perc,
          imgImportant, txtImportant, txtImportant1, txtImportant2);
    }
    // id still holds the first missing ID; getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
