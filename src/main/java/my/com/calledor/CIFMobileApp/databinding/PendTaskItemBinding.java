/*
 * Binds the children of the pend_task_item layout, two images, a title and an inner LinearLayout,
 * under a CardView root. inflate inflates the layout, attaches it only on request, and passes the
 * root to bind. bind looks up the four children by ID in order and throws a NullPointerException
 * naming the first one it cannot find.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class PendTaskItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgPendTask;

  /**
   * Despite its name this is a child found by ID under the CardView, not the root; getRoot returns
   * the CardView.
   */
  @NonNull
  public final LinearLayout pendTaskItemRoot;

  @NonNull
  public final ImageView taskActive;

  @NonNull
  public final TextView txtPendTaskTitle;

  private PendTaskItemBinding(@NonNull CardView rootView, @NonNull ImageView imgPendTask,
      @NonNull LinearLayout pendTaskItemRoot, @NonNull ImageView taskActive,
      @NonNull TextView txtPendTaskTitle) {
    this.rootView = rootView;
    this.imgPendTask = imgPendTask;
    this.pendTaskItemRoot = pendTaskItemRoot;
    this.taskActive = taskActive;
    this.txtPendTaskTitle = txtPendTaskTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PendTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; when attachToParent is true it must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pend_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendTaskItemBinding bind(@NonNull View rootView) {
    int id;
    // Example: if imgPendTask and pendTaskItemRoot are found but taskActive is not, id is
    // R.id.taskActive at the break, so the message names it and txtPendTaskTitle is never looked
    // up.
    missingId: {
      id = R.id.imgPendTask;
      ImageView imgPendTask = ViewBindings.findChildViewById(rootView, id);
      if (imgPendTask == null) {
        break missingId;
      }

      id = R.id.pendTaskItemRoot;
      LinearLayout pendTaskItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (pendTaskItemRoot == null) {
        break missingId;
      }

      id = R.id.taskActive;
      ImageView taskActive = ViewBindings.findChildViewById(rootView, id);
      if (taskActive == null) {
        break missingId;
      }

      id = R.id.txtPendTaskTitle;
      TextView txtPendTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPendTaskTitle == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException after all four lookups
      // have passed.
      return new PendTaskItemBinding((CardView) rootView, imgPendTask, pendTaskItemRoot, taskActive,
          txtPendTaskTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
