/*
 * Binds the alert_sa_review layout: a ConstraintLayout root holding an OK button, a header, a
 * RadioGroup with two RadioButtons and five text views. Both inflate overloads funnel into bind.
 * bind resolves the ten children in order (button, header, radio group, the two radio buttons,
 * then the text views) and constructs the binding only when all are present. Callers reach the
 * views through the public final fields and the root through getRoot. No static state is kept, so
 * each inflate or bind call yields a new object tied to one view tree.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class AlertSaReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnok;

  @NonNull
  public final LinearLayout dialogHeader;

  @NonNull
  public final RadioGroup saRadioGroup;

  @NonNull
  public final RadioButton saReviewNo;

  @NonNull
  public final RadioButton saReviewYes;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtSaGroupTitle;

  @NonNull
  public final TextView txtSaReviewLine1;

  @NonNull
  public final TextView txtSaReviewLine2;

  @NonNull
  public final TextView txtSaUpdatePmo;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private AlertSaReviewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnok,
      @NonNull LinearLayout dialogHeader, @NonNull RadioGroup saRadioGroup,
      @NonNull RadioButton saReviewNo, @NonNull RadioButton saReviewYes, @NonNull TextView title,
      @NonNull TextView txtSaGroupTitle, @NonNull TextView txtSaReviewLine1,
      @NonNull TextView txtSaReviewLine2, @NonNull TextView txtSaUpdatePmo) {
    this.rootView = rootView;
    this.btnok = btnok;
    this.dialogHeader = dialogHeader;
    this.saRadioGroup = saRadioGroup;
    this.saReviewNo = saReviewNo;
    this.saReviewYes = saReviewYes;
    this.title = title;
    this.txtSaGroupTitle = txtSaGroupTitle;
    this.txtSaReviewLine1 = txtSaReviewLine1;
    this.txtSaReviewLine2 = txtSaReviewLine2;
    this.txtSaUpdatePmo = txtSaUpdatePmo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind was given, typed more narrowly than the View that
    // ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static AlertSaReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller decides where the returned root is
    // placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertSaReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below. Inflating with
    // attachToRoot true would return parent instead of the inflated view, and bind would then
    // search the wrong tree.
    View root = inflater.inflate(R.layout.alert_sa_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertSaReviewBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then holds its ID.
    int id;
    missingId: {
      id = R.id.btnok;
      Button btnok = ViewBindings.findChildViewById(rootView, id);
      if (btnok == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      LinearLayout dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.sa_radio_group;
      RadioGroup saRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (saRadioGroup == null) {
        break missingId;
      }

      // The radio buttons are looked up from rootView like every other view, not through
      // saRadioGroup. Only their presence somewhere in the tree is checked.
      id = R.id.sa_review_no;
      RadioButton saReviewNo = ViewBindings.findChildViewById(rootView, id);
      if (saReviewNo == null) {
        break missingId;
      }

      id = R.id.sa_review_yes;
      RadioButton saReviewYes = ViewBindings.findChildViewById(rootView, id);
      if (saReviewYes == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_sa_group_title;
      TextView txtSaGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSaGroupTitle == null) {
        break missingId;
      }

      id = R.id.txt_sa_review_line_1;
      TextView txtSaReviewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSaReviewLine1 == null) {
        break missingId;
      }

      id = R.id.txt_sa_review_line_2;
      TextView txtSaReviewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSaReviewLine2 == null) {
        break missingId;
      }

      id = R.id.txt_sa_update_pmo;
      TextView txtSaUpdatePmo = ViewBindings.findChildViewById(rootView, id);
      if (txtSaUpdatePmo == null) {
        break missingId;
      }

      // Reaching this line means all ten lookups returned a view; any break above skips it and
      // falls through to the exception.
      return new AlertSaReviewBinding((ConstraintLayout) rootView, btnok, dialogHeader,
          saRadioGroup, saReviewNo, saReviewYes, title, txtSaGroupTitle, txtSaReviewLine1,
          txtSaReviewLine2, txtSaUpdatePmo);
    }
    // Example: a tree with every view except txt_sa_update_pmo passes the first nine checks and
    // breaks at the tenth. The thrown message then carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
