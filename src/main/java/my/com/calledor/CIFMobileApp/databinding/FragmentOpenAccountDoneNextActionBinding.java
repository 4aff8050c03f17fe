/*
 * Inflates the fragment_open_account_done_next_action layout and collects its header, close icon,
 * title and four text views into one object. Inflation and binding follow the same path as the
 * other binding here: inflate loads the layout, bind finds each view by ID in a fixed order, and a
 * missing ID throws with the ID's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * Every field is final and non-null once bind returns, because the only constructor is private and
 * called only after all lookups succeed.
 */
public final class FragmentOpenAccountDoneNextActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The btn fields are typed as TextView, so the click handling that callers attach here works
   * through View listeners.
   */
  @NonNull
  public final TextView btnFloatTran;

  @NonNull
  public final TextView btnOpenAnotherAcc;

  @NonNull
  public final TextView btnTopUpAccount;

  @NonNull
  public final TextView btnTopUpDda;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout dialogHeader;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView title;

  private FragmentOpenAccountDoneNextActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnFloatTran, @NonNull TextView btnOpenAnotherAcc,
      @NonNull TextView btnTopUpAccount, @NonNull TextView btnTopUpDda, @NonNull ImageView close,
      @NonNull LinearLayout dialogHeader, @NonNull LinearLayout linearLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnFloatTran = btnFloatTran;
    this.btnOpenAnotherAcc = btnOpenAnotherAcc;
    this.btnTopUpAccount = btnTopUpAccount;
    this.btnTopUpDda = btnTopUpDda;
    this.close = close;
    this.dialogHeader = dialogHeader;
    this.linearLayout = linearLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenAccountDoneNextActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenAccountDoneNextActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root, not parent, is what gets bound. A
    // non-null parent still shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_open_account_done_next_action, parent, false);
    // Requires a non-null parent when attachToParent is true. The view is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenAccountDoneNextActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The same labelled-block scheme as above: id always holds the last ID tried, so a break
    // leaves it on the missing view.
    missingId: {
      // Order matters for error reporting. If both btn_float_tran and title were absent, only
      // btn_float_tran would appear in the message.
      id = R.id.btn_float_tran;
      TextView btnFloatTran = ViewBindings.findChildViewById(rootView, id);
      if (btnFloatTran == null) {
        break missingId;
      }

      id = R.id.btn_open_another_acc;
      TextView btnOpenAnotherAcc = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAnotherAcc == null) {
        break missingId;
      }

      id = R.id.btn_top_up_account;
      TextView btnTopUpAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnTopUpAccount == null) {
        break missingId;
      }

      id = R.id.btn_top_up_dda;
      TextView btnTopUpDda = ViewBindings.findChildViewById(rootView, id);
      if (btnTopUpDda == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      LinearLayout dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after every lookup has succeeded.
      return new FragmentOpenAccountDoneNextActionBinding((ConstraintLayout) rootView, btnFloatTran,
          btnOpenAnotherAcc, btnTopUpAccount, btnTopUpDda, close, dialogHeader, linearLayout,
          title);
    }
    // Builds the message from the resource name of id, for example "Missing required view with ID:
    // " followed by the package name and "id/close" when close is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
