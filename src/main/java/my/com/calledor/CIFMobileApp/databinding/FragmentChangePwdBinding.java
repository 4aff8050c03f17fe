/*
 * Binds the fragment_change_pwd layout: inflate builds the tree and bind collects nine child
 * references, four plain views directly and five included sections wrapped in their own binding
 * objects through those classes' bind methods. Lookups stop at the first id not found and throw a
 * NullPointerException with that id's resource name. The root must be a ConstraintLayout, and
 * callers reach views inside an included section through its nested binding field, such as
 * newPwdField.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentChangePwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate descendant with its own id: findChildViewById searches below rootView, so this
   * field and rootView refer to different views.
   */
  @NonNull
  public final ConstraintLayout changePwdRoot;

  /**
   * Three fields share ShadowPwdEditTextBinding, each wrapping a different included view; which
   * field is which depends only on the id used for it in bind.
   */
  @NonNull
  public final ShadowPwdEditTextBinding confirmNewPwdField;

  @NonNull
  public final ShadowPwdEditTextBinding currentPwdField;

  @NonNull
  public final LinearLayout entryLayout;

  /**
   * footerButtons and pacLayout also hold nested bindings, not raw views, so their inner views are
   * reached through those objects.
   */
  @NonNull
  public final Footer2tabBinding footerButtons;

  @NonNull
  public final ShadowPwdEditTextBinding newPwdField;

  @NonNull
  public final TextView notesLabel;

  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final PacOtpLayoutBinding pacLayout;

  private FragmentChangePwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout changePwdRoot,
      @NonNull ShadowPwdEditTextBinding confirmNewPwdField,
      @NonNull ShadowPwdEditTextBinding currentPwdField, @NonNull LinearLayout entryLayout,
      @NonNull Footer2tabBinding footerButtons, @NonNull ShadowPwdEditTextBinding newPwdField,
      @NonNull TextView notesLabel, @NonNull LinearLayout notesLayout,
      @NonNull PacOtpLayoutBinding pacLayout) {
    this.rootView = rootView;
    this.changePwdRoot = changePwdRoot;
    this.confirmNewPwdField = confirmNewPwdField;
    this.currentPwdField = currentPwdField;
    this.entryLayout = entryLayout;
    this.footerButtons = footerButtons;
    this.newPwdField = newPwdField;
    this.notesLabel = notesLabel;
    this.notesLayout = notesLayout;
    this.pacLayout = pacLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as a plain binding: attachToRoot false, then an explicit addView;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which id is reported when several are missing; the included
   * sections are checked in the same sequence as the plain views.
   */
  @NonNull
  public static FragmentChangePwdBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view for the error.
    int id;
    missingId: {
      id = R.id.change_pwd_root;
      ConstraintLayout changePwdRoot = ViewBindings.findChildViewById(rootView, id);
      if (changePwdRoot == null) {
        break missingId;
      }

      id = R.id.confirm_new_pwd_field;
      // An included section is fetched as a plain View and checked for null first, so a missing
      // section is reported here by its own id before any nested bind is attempted.
      View confirmNewPwdField = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPwdField == null) {
        break missingId;
      }
      // The nested binding is created right away, before the next lookup, so any failure inside
      // that section surfaces before the remaining ids of this layout are checked.
      ShadowPwdEditTextBinding binding_confirmNewPwdField = ShadowPwdEditTextBinding.bind(confirmNewPwdField);

      id = R.id.current_pwd_field;
      View currentPwdField = ViewBindings.findChildViewById(rootView, id);
      if (currentPwdField == null) {
        break missingId;
      }
      ShadowPwdEditTextBinding binding_currentPwdField = ShadowPwdEditTextBinding.bind(currentPwdField);

      id = R.id.entry_layout;
      LinearLayout entryLayout = ViewBindings.findChildViewById(rootView, id);
      if (entryLayout == null) {
        break missingId;
      }

      id = R.id.footer_buttons;
      View footerButtons = ViewBindings.findChildViewById(rootView, id);
      if (footerButtons == null) {
        break missingId;
      }
      Footer2tabBinding binding_footerButtons = Footer2tabBinding.bind(footerButtons);

      id = R.id.new_pwd_field;
      View newPwdField = ViewBindings.findChildViewById(rootView, id);
      if (newPwdField == null) {
        break missingId;
      }
      ShadowPwdEditTextBinding binding_newPwdField = ShadowPwdEditTextBinding.bind(newPwdField);

      id = R.id.notes_label;
      TextView notesLabel = ViewBindings.findChildViewById(rootView, id);
      if (notesLabel == null) {
        break missingId;
      }

      id = R.id.notes_layout;
      LinearLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.pac_layout;
      View pacLayout = ViewBindings.findChildViewById(rootView, id);
      if (pacLayout == null) {
        break missingId;
      }
      PacOtpLayoutBinding binding_pacLayout = PacOtpLayoutBinding.bind(pacLayout);

      // Only the nested bindings are passed, not their raw views; the cast of the root to
      // ConstraintLayout is the last unchecked step, and a root of another class throws
      // ClassCastException.
      return new FragmentChangePwdBinding((ConstraintLayout) rootView, changePwdRoot,
          binding_confirmNewPwdField, binding_currentPwdField, entryLayout, binding_footerButtons,
          binding_newPwdField, notesLabel, notesLayout, binding_pacLayout);
    }
    // As in the other bindings, the failing int id becomes a readable resource name before the
    // exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
