/*
 * Gives typed, non-null access to the views of the fragment_pend_task layout, whose root is a
 * ScrollView. inflate creates the layout and passes its root to bind. bind looks up six views in
 * order and wraps three of them in PendTaskItemBinding, so one item binding class serves all three
 * includes; then it calls the private constructor. A missing view ends bind with a
 * NullPointerException naming its resource.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentPendTaskBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * eSA, epfConsent and floatTran are separate instances of the same item binding class, each
   * bound to a different included view.
   */
  @NonNull
  public final PendTaskItemBinding eSA;

  @NonNull
  public final PendTaskItemBinding epfConsent;

  @NonNull
  public final PendTaskItemBinding floatTran;

  @NonNull
  public final ImageView imgNoTask;

  @NonNull
  public final LinearLayout noTask;

  @NonNull
  public final TextView txtNoTask;

  /**
   * Private, so instances come only from bind, which null-checks every argument first.
   */
  private FragmentPendTaskBinding(@NonNull ScrollView rootView, @NonNull PendTaskItemBinding eSA,
      @NonNull PendTaskItemBinding epfConsent, @NonNull PendTaskItemBinding floatTran,
      @NonNull ImageView imgNoTask, @NonNull LinearLayout noTask, @NonNull TextView txtNoTask) {
    this.rootView = rootView;
    this.eSA = eSA;
    this.epfConsent = epfConsent;
    this.floatTran = floatTran;
    this.imgNoTask = imgNoTask;
    this.noTask = noTask;
    this.txtNoTask = txtNoTask;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. false is passed to the inflater so that bind
   * receives this layout's root rather than parent.
   */
  @NonNull
  public static FragmentPendTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pend_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendTaskBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // After a break, id holds the lookup that failed, and the message below is built from it.
    missingId: {
      id = R.id.eSA;
      View eSA = ViewBindings.findChildViewById(rootView, id);
      if (eSA == null) {
        break missingId;
      }
      // This call may itself throw if a view inside the included item is missing.
      PendTaskItemBinding binding_eSA = PendTaskItemBinding.bind(eSA);

      id = R.id.epfConsent;
      View epfConsent = ViewBindings.findChildViewById(rootView, id);
      if (epfConsent == null) {
        break missingId;
      }
      PendTaskItemBinding binding_epfConsent = PendTaskItemBinding.bind(epfConsent);

      id = R.id.floatTran;
      View floatTran = ViewBindings.findChildViewById(rootView, id);
      if (floatTran == null) {
        break missingId;
      }
      PendTaskItemBinding binding_floatTran = PendTaskItemBinding.bind(floatTran);

      id = R.id.imgNoTask;
      ImageView imgNoTask = ViewBindings.findChildViewById(rootView, id);
      if (imgNoTask == null) {
        break missingId;
      }

      id = R.id.noTask;
      LinearLayout noTask = ViewBindings.findChildViewById(rootView, id);
      if (noTask == null) {
        break missingId;
      }

      id = R.id.txtNoTask;
      TextView txtNoTask = ViewBindings.findChildViewById(rootView, id);
      if (txtNoTask == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after all six lookups succeed, and it fails with
      // ClassCastException if the layout root has another type.
      return new FragmentPendTaskBinding((ScrollView) rootView, binding_eSA, binding_epfConsent,
          binding_floatTran, imgNoTask, noTask, txtNoTask);
    }
    // Converts the failed id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
