/*
 * Binds the alert_term_cond layout, whose ConstraintLayout root holds an OK button, a close image,
 * a WebView, a header and a title. inflate produces the tree and passes it to bind. bind requires
 * all five children by ID before calling the private constructor, and any absent view ends the
 * lookup with a NullPointerException that names it.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class AlertTermCondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnok;

  @NonNull
  public final ImageView close;

  /**
   * Public and final: callers can change the WebView's state but cannot replace the reference.
   */
  @NonNull
  public final WebView content;

  @NonNull
  public final LinearLayout dialogHeader;

  @NonNull
  public final TextView title;

  private AlertTermCondBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnok,
      @NonNull ImageView close, @NonNull WebView content, @NonNull LinearLayout dialogHeader,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnok = btnok;
    this.close = close;
    this.content = content;
    this.dialogHeader = dialogHeader;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertTermCondBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertTermCondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; addView below attaches the root
    // only when asked. A null parent with attachToParent true makes addView fail.
    View root = inflater.inflate(R.layout.alert_term_cond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertTermCondBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then holds its ID.
    int id;
    missingId: {
      id = R.id.btnok;
      Button btnok = ViewBindings.findChildViewById(rootView, id);
      if (btnok == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Found like any other child. The binding applies no settings and loads nothing into the
      // WebView, so that is left to the caller.
      id = R.id.content;
      WebView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      LinearLayout dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AlertTermCondBinding((ConstraintLayout) rootView, btnok, close, content,
          dialogHeader, title);
    }
    // Example: a tree lacking the WebView passes the btnok and close checks and breaks at content,
    // so the message ends with ":id/content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
