/*
 * Binds the fragment_stmt_tran layout, under a ConstraintLayout root, to typed final fields. One
 * field is itself a binding: the view found under the chipDropdown id is wrapped by
 * ChipDropdownBinding.bind, and callers reach its inner views through that object. inflate passes
 * the root to bind, which checks twelve ids in a fixed order and throws on the first one that is
 * missing. The instance holds only these references and is never changed after construction.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentStmtTranBinding implements ViewBinding {
  /**
   * Reached through getRoot; bind casts the root to ConstraintLayout, so the layout's top element
   * must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a ChipDropdownBinding rather than a raw View; bind builds it straight after the
   * chipDropdown view is found, before any later lookup runs.
   */
  @NonNull
  public final ChipDropdownBinding chipDropdown;

  @NonNull
  public final Guideline guideline55Perc;

  @NonNull
  public final LinearLayout llSwitchStatement;

  @NonNull
  public final RecyclerView rvStmt;

  @NonNull
  public final TabLayout statementTab;

  @NonNull
  public final LinearLayout stmtHeader;

  /**
   * The androidx.appcompat SwitchCompat, not the platform Switch, so its API is the one callers
   * must use.
   */
  @NonNull
  public final SwitchCompat switchStatement;

  @NonNull
  public final TextView txtNoResult;

  @NonNull
  public final TextView txtStatementCash;

  @NonNull
  public final TextView txtStatementPrs;

  @NonNull
  public final TextView txtStmtDate;

  @NonNull
  public final TextView txtStmtType;

  /**
   * Takes the nested binding in place of the chipDropdown view; bind passes the remaining views in
   * declaration order, and several of them are TextViews, so a swapped argument would still
   * compile.
   */
  private FragmentStmtTranBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipDropdownBinding chipDropdown, @NonNull Guideline guideline55Perc,
      @NonNull LinearLayout llSwitchStatement, @NonNull RecyclerView rvStmt,
      @NonNull TabLayout statementTab, @NonNull LinearLayout stmtHeader,
      @NonNull SwitchCompat switchStatement, @NonNull TextView txtNoResult,
      @NonNull TextView txtStatementCash, @NonNull TextView txtStatementPrs,
      @NonNull TextView txtStmtDate, @NonNull TextView txtStmtType) {
    this.rootView = rootView;
    this.chipDropdown = chipDropdown;
    this.guideline55Perc = guideline55Perc;
    this.llSwitchStatement = llSwitchStatement;
    this.rvStmt = rvStmt;
    this.statementTab = statementTab;
    this.stmtHeader = stmtHeader;
    this.switchStatement = switchStatement;
    this.txtNoResult = txtNoResult;
    this.txtStatementCash = txtStatementCash;
    this.txtStatementPrs = txtStatementPrs;
    this.txtStmtDate = txtStmtDate;
    this.txtStmtType = txtStmtType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStmtTranBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the caller must add the returned root
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStmtTranBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns this layout's root rather than the parent,
    // which bind needs; a given parent only lends layout params.
    View root = inflater.inflate(R.layout.fragment_stmt_tran, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStmtTranBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // id is updated before each lookup, so a break leaves it naming the first child not found, and
    // later children are never checked.
    missingId: {
      id = R.id.chipDropdown;
      // Found as a plain View; the typed wrapper comes from ChipDropdownBinding.bind on the next
      // step.
      View chipDropdown = ViewBindings.findChildViewById(rootView, id);
      if (chipDropdown == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown by ChipDropdownBinding.bind
      // propagates out before guideline55Perc and the rest are checked.
      ChipDropdownBinding binding_chipDropdown = ChipDropdownBinding.bind(chipDropdown);

      id = R.id.guideline55Perc;
      Guideline guideline55Perc = ViewBindings.findChildViewById(rootView, id);
      if (guideline55Perc == null) {
        break missingId;
      }

      id = R.id.llSwitchStatement;
      LinearLayout llSwitchStatement = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchStatement == null) {
        break missingId;
      }

      id = R.id.rvStmt;
      // Like the others, a RecyclerView found by id and stored as is; bind sets no adapter or
      // layout manager on it.
      RecyclerView rvStmt = ViewBindings.findChildViewById(rootView, id);
      if (rvStmt == null) {
        break missingId;
      }

      id = R.id.statementTab;
      TabLayout statementTab = ViewBindings.findChildViewById(rootView, id);
      if (statementTab == null) {
        break missingId;
      }

      id = R.id.stmtHeader;
      LinearLayout stmtHeader = ViewBindings.findChildViewById(rootView, id);
      if (stmtHeader == null) {
        break missingId;
      }

      id = R.id.switchStatement;
      SwitchCompat switchStatement = ViewBindings.findChildViewById(rootView, id);
      if (switchStatement == null) {
        break missingId;
      }

      id = R.id.txtNoResult;
      TextView txtNoResult = ViewBindings.findChildViewById(rootView, id);
      if (txtNoResult == null) {
        break missingId;
      }

      id = R.id.txtStatementCash;
      TextView txtStatementCash = ViewBindings.findChildViewById(rootView, id);
      if (txtStatementCash == null) {
        break missingId;
      }

      id = R.id.txtStatementPrs;
      TextView txtStatementPrs = ViewBindings.findChildViewById(rootView, id);
      if (txtStatementPrs == null) {
        break missingId;
      }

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

      // Reached only when all twelve ids were found; the root is cast here and the nested binding,
      // not the raw chipDropdown view, is passed on.
      return new FragmentStmtTranBinding((ConstraintLayout) rootView, binding_chipDropdown,
          guideline55Perc, llSwitchStatement, rvStmt, statementTab, stmtHeader, switchStatement,
          txtNoResult, txtStatementCash, txtStatementPrs, txtStmtDate, txtStmtType);
    }
    // getResourceName turns the int id into a name ending in, for example, id/rvStmt, so the
    // thrown message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
