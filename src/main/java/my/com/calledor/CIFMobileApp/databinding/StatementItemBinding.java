/*
 * Gives typed access to the views of the statement_item layout: a root LinearLayout holding two
 * TextViews for a statement date and a statement type. Both inflate overloads end in bind, which
 * looks up each child by ID and hands the results to the private constructor, so an instance
 * exists only when all three views were found. A layout that lacks either ID fails inside bind,
 * not later when a field is used.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class StatementItemBinding implements ViewBinding {
  /**
   * The root given to bind or produced by inflate; it is private and reached through getRoot,
   * while the child views are public final fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtStmtDate;

  @NonNull
  public final TextView txtStmtType;

  private StatementItemBinding(@NonNull LinearLayout rootView, @NonNull TextView txtStmtDate,
      @NonNull TextView txtStmtType) {
    this.rootView = rootView;
    this.txtStmtDate = txtStmtDate;
    this.txtStmtType = txtStmtType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the parent supply layout parameters;
    // attaching is done separately below, so attachToParent true needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.statement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatementItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id names the first missing view, and
    // that is the one the exception reports.
    missingId: {
      id = R.id.txtStmtDate;
      TextView txtStmtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStmtDate == null) {
        break missingId;
      }

      id = R.id.txtStmtType;
      TextView txtStmtType = ViewBindings.findChildViewById(rootView, id);
      if (txtStmtType == null) {
        break missingId;
      }

      return new StatementItemBinding((LinearLayout) rootView, txtStmtDate, txtStmtType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
