/*
 * Wraps one inflated registration-done screen layout in a single object whose fields reach each of
 * its named child views without repeated lookups. Callers get an instance either from inflate,
 * which builds the view tree from the layout resource and hands it to bind, or by calling bind on
 * a tree they already have. bind finds each child by ID in a fixed order, binds the two nested
 * footer and step sections through their own binding classes, and passes everything to the private
 * constructor. Once built, the object is immutable and holds no state beyond references into the
 * view tree it was given.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import my.com.calledor.CIFMobileApp.R;

/**
 * Each instance belongs to exactly one view tree; a second tree needs its own bind call. The
 * public fields are final, so they can be read but never pointed at other views.
 */
public final class FragmentPrsRegDoneBinding implements ViewBinding {
  /**
   * Private root of the bound tree, reachable only through getRoot; bind casts the view it was
   * given to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a View, so the footer's own children are reached through
   * this object's fields; it is built by Footer3tabBinding.bind on the view found under
   * R.id.actionButtons.
   */
  @NonNull
  public final Footer3tabBinding actionButtons;

  @NonNull
  public final ScrollView contentScrollview;

  /**
   * The 25 TextInputLayout fields from here down to lblState each pair, by name suffix, with a
   * TextInputEditText field below, such as lblCity with txtCity; the pairing is by name only,
   * since this class never links them.
   */
  @NonNull
  public final TextInputLayout lblAddress1;

  @NonNull
  public final TextInputLayout lblAddress2;

  @NonNull
  public final TextInputLayout lblAddress3;

  @NonNull
  public final TextInputLayout lblCity;

  @NonNull
  public final TextInputLayout lblCountry;

  @NonNull
  public final TextInputLayout lblDateTime;

  @NonNull
  public final TextInputLayout lblEmail;

  @NonNull
  public final TextInputLayout lblEmpStatus;

  @NonNull
  public final TextInputLayout lblEthnicity;

  @NonNull
  public final TextInputLayout lblGender;

  @NonNull
  public final TextInputLayout lblHomeTel;

  @NonNull
  public final TextInputLayout lblId;

  @NonNull
  public final TextInputLayout lblIdType;

  @NonNull
  public final TextInputLayout lblIncome;

  @NonNull
  public final TextInputLayout lblIssuance;

  @NonNull
  public final TextInputLayout lblMarital;

  @NonNull
  public final TextInputLayout lblMobileTel;

  @NonNull
  public final TextInputLayout lblName;

  @NonNull
  public final TextInputLayout lblNationality;

  @NonNull
  public final TextInputLayout lblOccupation;

  @NonNull
  public final TextInputLayout lblOfficeTel;

  @NonNull
  public final TextInputLayout lblPostcode;

  @NonNull
  public final TextInputLayout lblRefNo;

  @NonNull
  public final TextInputLayout lblSalution;

  @NonNull
  public final TextInputLayout lblState;

  /**
   * Found under R.id.noteLayout and stored as a LinearLayout; txtNoteLabel is a separate field and
   * is looked up on its own, not read through this layout.
   */
  @NonNull
  public final LinearLayout noteLayout;

  /**
   * Like actionButtons, this is a nested binding made by StepLayoutBinding.bind from the view
   * found under R.id.steps, not the raw View.
   */
  @NonNull
  public final StepLayoutBinding steps;

  /**
   * The 25 TextInputEditText fields that follow are the editable text views of the screen; reading
   * or setting their text goes through these references directly.
   */
  @NonNull
  public final TextInputEditText txtAddress1;

  @NonNull
  public final TextInputEditText txtAddress2;

  @NonNull
  public final TextInputEditText txtAddress3;

  @NonNull
  public final TextInputEditText txtCity;

  @NonNull
  public final TextInputEditText txtCountry;

  @NonNull
  public final TextInputEditText txtDateTime;

  @NonNull
  public final TextInputEditText txtEmail;

  @NonNull
  public final TextInputEditText txtEmpStatus;

  @NonNull
  public final TextInputEditText txtEthnicity;

  @NonNull
  public final TextInputEditText txtGender;

  @NonNull
  public final TextInputEditText txtHomeTel;

  @NonNull
  public final TextInputEditText txtId;

  @NonNull
  public final TextInputEditText txtIdType;

  @NonNull
  public final TextInputEditText txtIncome;

  @NonNull
  public final TextInputEditText txtIssuance;

  @NonNull
  public final TextInputEditText txtMarital;

  @NonNull
  public final TextInputEditText txtMobileTel;

  @NonNull
  public final TextInputEditText txtName;

  @NonNull
  public final TextInputEditText txtNationality;

  /**
   * The only field in the txt group typed as a plain TextView, so TextInputEditText methods are
   * not available on it without a cast.
   */
  @NonNull
  public final TextView txtNoteLabel;

  @NonNull
  public final TextInputEditText txtOccupation;

  @NonNull
  public final TextInputEditText txtOfficeTel;

  @NonNull
  public final TextInputEditText txtPostcode;

  @NonNull
  public final TextInputEditText txtRefNo;

  @NonNull
  public final TextInputEditText txtSalution;

  @NonNull
  public final TextInputEditText txtState;

  /**
   * Private so that instances come only from bind, which supplies a non-null value for every
   * parameter; passing arguments in a different order would silently swap same-typed views, since
   * most parameters share a type.
   */
  private FragmentPrsRegDoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Footer3tabBinding actionButtons, @NonNull ScrollView contentScrollview,
      @NonNull TextInputLayout lblAddress1, @NonNull TextInputLayout lblAddress2,
      @NonNull TextInputLayout lblAddress3, @NonNull TextInputLayout lblCity,
      @NonNull TextInputLayout lblCountry, @NonNull TextInputLayout lblDateTime,
      @NonNull TextInputLayout lblEmail, @NonNull TextInputLayout lblEmpStatus,
      @NonNull TextInputLayout lblEthnicity, @NonNull TextInputLayout lblGender,
      @NonNull TextInputLayout lblHomeTel, @NonNull TextInputLayout lblId,
      @NonNull TextInputLayout lblIdType, @NonNull TextInputLayout lblIncome,
      @NonNull TextInputLayout lblIssuance, @NonNull TextInputLayout lblMarital,
      @NonNull TextInputLayout lblMobileTel, @NonNull TextInputLayout lblName,
      @NonNull TextInputLayout lblNationality, @NonNull TextInputLayout lblOccupation,
      @NonNull TextInputLayout lblOfficeTel, @NonNull TextInputLayout lblPostcode,
      @NonNull TextInputLayout lblRefNo, @NonNull TextInputLayout lblSalution,
      @NonNull TextInputLayout lblState, @NonNull LinearLayout noteLayout,
      @NonNull StepLayoutBinding steps, @NonNull TextInputEditText txtAddress1,
      @NonNull TextInputEditText txtAddress2, @NonNull TextInputEditText txtAddress3,
      @NonNull TextInputEditText txtCity, @NonNull TextInputEditText txtCountry,
      @NonNull TextInputEditText txtDateTime, @NonNull TextInputEditText txtEmail,
      @NonNull TextInputEditText txtEmpStatus, @NonNull TextInputEditText txtEthnicity,
      @NonNull TextInputEditText txtGender, @NonNull TextInputEditText txtHomeTel,
      @NonNull TextInputEditText txtId, @NonNull TextInputEditText txtIdType,
      @NonNull TextInputEditText txtIncome, @NonNull TextInputEditText txtIssuance,
      @NonNull TextInputEditText txtMarital, @NonNull TextInputEditText txtMobileTel,
      @NonNull TextInputEditText txtName, @NonNull TextInputEditText txtNationality,
      @NonNull TextView txtNoteLabel, @NonNull TextInputEditText txtOccupation,
      @NonNull TextInputEditText txtOfficeTel, @NonNull TextInputEditText txtPostcode,
      @NonNull TextInputEditText txtRefNo, @NonNull TextInputEditText txtSalution,
      @NonNull TextInputEditText txtState) {
    // Plain one-to-one assignments; each parameter is stored unchanged and nothing is looked up or
    // validated here.
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.contentScrollview = contentScrollview;
    this.lblAddress1 = lblAddress1;
    this.lblAddress2 = lblAddress2;
    this.lblAddress3 = lblAddress3;
    this.lblCity = lblCity;
    this.lblCountry = lblCountry;
    this.lblDateTime = lblDateTime;
    this.lblEmail = lblEmail;
    this.lblEmpStatus = lblEmpStatus;
    this.lblEthnicity = lblEthnicity;
    this.lblGender = lblGender;
    this.lblHomeTel = lblHomeTel;
    this.lblId = lblId;
    this.lblIdType = lblIdType;
    this.lblIncome = lblIncome;
    this.lblIssuance = lblIssuance;
    this.lblMarital = lblMarital;
    this.lblMobileTel = lblMobileTel;
    this.lblName = lblName;
    this.lblNationality = lblNationality;
    this.lblOccupation = lblOccupation;
    this.lblOfficeTel = lblOfficeTel;
    this.lblPostcode = lblPostcode;
    this.lblRefNo = lblRefNo;
    this.lblSalution = lblSalution;
    this.lblState = lblState;
    this.noteLayout = noteLayout;
    // Stores the nested binding object made in bind, not the step view itself; that view is
    // reached through the nested binding.
    this.steps = steps;
    this.txtAddress1 = txtAddress1;
    this.txtAddress2 = txtAddress2;
    this.txtAddress3 = txtAddress3;
    this.txtCity = txtCity;
    this.txtCountry = txtCountry;
    this.txtDateTime = txtDateTime;
    this.txtEmail = txtEmail;
    this.txtEmpStatus = txtEmpStatus;
    this.txtEthnicity = txtEthnicity;
    this.txtGender = txtGender;
    this.txtHomeTel = txtHomeTel;
    this.txtId = txtId;
    this.txtIdType = txtIdType;
    this.txtIncome = txtIncome;
    this.txtIssuance = txtIssuance;
    this.txtMarital = txtMarital;
    this.txtMobileTel = txtMobileTel;
    this.txtName = txtName;
    this.txtNationality = txtNationality;
    this.txtNoteLabel = txtNoteLabel;
    this.txtOccupation = txtOccupation;
    this.txtOfficeTel = txtOfficeTel;
    this.txtPostcode = txtPostcode;
    this.txtRefNo = txtRefNo;
    this.txtSalution = txtSalution;
    this.txtState = txtState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, so a fragment can return it as its
    // content view.
    return rootView;
  }

  /**
   * Convenience form with no parent: the inflated root is not attached anywhere and gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static FragmentPrsRegDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which keeps the three-argument method off its
    // addView branch.
    return inflate(inflater, null, false);
  }

  /**
   * A caller passing attachToParent as true must also pass a non-null parent, since that branch
   * calls parent.addView.
   */
  @NonNull
  public static FragmentPrsRegDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters for the root from that parent's
    // type, while false keeps the inflater itself from attaching the root.
    View root = inflater.inflate(R.layout.fragment_prs_reg_done, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, adds the root as the last child of parent, using the
      // layout parameters set up during inflation.
      parent.addView(root);
    }
    // The binding is built from the root whether or not it was attached, so both paths produce the
    // same field references.
    return bind(root);
  }

  /**
   * Needs a view whose type is ConstraintLayout and under which every listed ID exists; otherwise
   * it throws NullPointerException for a missing ID, or ClassCastException at the final cast or
   * when a found view has the wrong type.
   */
  @NonNull
  public static FragmentPrsRegDoneBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the throw below,
    // with id still holding the ID that failed.
    missingId: {
      // id is set before each lookup, so after a break it names the exact view that was absent;
      // views found before that point are discarded and no binding is returned.
      id = R.id.actionButtons;
      // findChildViewById searches the views under rootView and returns null when no view there
      // carries the ID.
      View actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }
      // The footer binding is built immediately after its view is found, before the remaining
      // lookups; any exception thrown by that bind leaves this method before those lookups run.
      Footer3tabBinding binding_actionButtons = Footer3tabBinding.bind(actionButtons);

      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this ID but another type throws ClassCastException rather than taking the
      // missing-ID path.
      id = R.id.contentScrollview;
      ScrollView contentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollview == null) {
        break missingId;
      }

      id = R.id.lblAddress1;
      TextInputLayout lblAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (lblAddress1 == null) {
        break missingId;
      }

      id = R.id.lblAddress2;
      TextInputLayout lblAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (lblAddress2 == null) {
        break missingId;
      }

      id = R.id.lblAddress3;
      TextInputLayout lblAddress3 = ViewBindings.findChildViewById(rootView, id);
      if (lblAddress3 == null) {
        break missingId;
      }

      id = R.id.lblCity;
      TextInputLayout lblCity = ViewBindings.findChildViewById(rootView, id);
      if (lblCity == null) {
        break missingId;
      }

      id = R.id.lblCountry;
      TextInputLayout lblCountry = ViewBindings.findChildViewById(rootView, id);
      if (lblCountry == null) {
        break missingId;
      }

      id = R.id.lblDateTime;
      TextInputLayout lblDateTime = ViewBindings.findChildViewById(rootView, id);
      if (lblDateTime == null) {
        break missingId;
      }

      id = R.id.lblEmail;
      TextInputLayout lblEmail = ViewBindings.findChildViewById(rootView, id);
      if (lblEmail == null) {
        break missingId;
      }

      id = R.id.lblEmpStatus;
      TextInputLayout lblEmpStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblEmpStatus == null) {
        break missingId;
      }

      id = R.id.lblEthnicity;
      TextInputLayout lblEthnicity = ViewBindings.findChildViewById(rootView, id);
      if (lblEthnicity == null) {
        break missingId;
      }

      id = R.id.lblGender;
      TextInputLayout lblGender = ViewBindings.findChildViewById(rootView, id);
      if (lblGender == null) {
        break missingId;
      }

      id = R.id.lblHomeTel;
      TextInputLayout lblHomeTel = ViewBindings.findChildViewById(rootView, id);
      if (lblHomeTel == null) {
        break missingId;
      }

      // Lookups run in the order the fields are declared, so when several views are missing the
      // earliest one is reported; with both lblEmail and txtEmail absent, the message names
      // lblEmail, since it is checked first.
      id = R.id.lblId;
      TextInputLayout lblId = ViewBindings.findChildViewById(rootView, id);
      if (lblId == null) {
        break missingId;
      }

      id = R.id.lblIdType;
      TextInputLayout lblIdType = ViewBindings.findChildViewById(rootView, id);
      if (lblIdType == null) {
        break missingId;
      }

      id = R.id.lblIncome;
      TextInputLayout lblIncome = ViewBindings.findChildViewById(rootView, id);
      if (lblIncome == null) {
        break missingId;
      }

      id = R.id.lblIssuance;
      TextInputLayout lblIssuance = ViewBindings.findChildViewById(rootView, id);
      if (lblIssuance == null) {
        break missingId;
      }

      id = R.id.lblMarital;
      TextInputLayout lblMarital = ViewBindings.findChildViewById(rootView, id);
      if (lblMarital == null) {
        break missingId;
      }

      id = R.id.lblMobileTel;
      TextInputLayout lblMobileTel = ViewBindings.findChildViewById(rootView, id);
      if (lblMobileTel == null) {
        break missingId;
      }

      id = R.id.lblName;
      TextInputLayout lblName = ViewBindings.findChildViewById(rootView, id);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.lblNationality;
      TextInputLayout lblNationality = ViewBindings.findChildViewById(rootView, id);
      if (lblNationality == null) {
        break missingId;
      }

      id = R.id.lblOccupation;
      TextInputLayout lblOccupation = ViewBindings.findChildViewById(rootView, id);
      if (lblOccupation == null) {
        break missingId;
      }

      id = R.id.lblOfficeTel;
      TextInputLayout lblOfficeTel = ViewBindings.findChildViewById(rootView, id);
      if (lblOfficeTel == null) {
        break missingId;
      }

      id = R.id.lblPostcode;
      TextInputLayout lblPostcode = ViewBindings.findChildViewById(rootView, id);
      if (lblPostcode == null) {
        break missingId;
      }

      id = R.id.lblRefNo;
      TextInputLayout lblRefNo = ViewBindings.findChildViewById(rootView, id);
      if (lblRefNo == null) {
        break missingId;
      }

      id = R.id.lblSalution;
      TextInputLayout lblSalution = ViewBindings.findChildViewById(rootView, id);
      if (lblSalution == null) {
        break missingId;
      }

      // The last TextInputLayout lookup; all 25 label lookups finish before any TextInputEditText
      // lookup begins.
      id = R.id.lblState;
      TextInputLayout lblState = ViewBindings.findChildViewById(rootView, id);
      if (lblState == null) {
        break missingId;
      }

      id = R.id.noteLayout;
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      // Held as a plain View because it is only handed to StepLayoutBinding.bind in the next step
      // and never stored directly.
      id = R.id.steps;
      View steps = ViewBindings.findChildViewById(rootView, id);
      if (steps == null) {
        break missingId;
      }
      // Built from the found view before any txt lookup, matching the way actionButtons is handled
      // at the start of the block.
      StepLayoutBinding binding_steps = StepLayoutBinding.bind(steps);

      id = R.id.txtAddress1;
      TextInputEditText txtAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress1 == null) {
        break missingId;
      }

      id = R.id.txtAddress2;
      TextInputEditText txtAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress2 == null) {
        break missingId;
      }

      id = R.id.txtAddress3;
      TextInputEditText txtAddress3 = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress3 == null) {
        break missingId;
      }

      id = R.id.txtCity;
      TextInputEditText txtCity = ViewBindings.findChildViewById(rootView, id);
      if (txtCity == null) {
        break missingId;
      }

      id = R.id.txtCountry;
      TextInputEditText txtCountry = ViewBindings.findChildViewById(rootView, id);
      if (txtCountry == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      TextInputEditText txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextInputEditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtEmpStatus;
      TextInputEditText txtEmpStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpStatus == null) {
        break missingId;
      }

      id = R.id.txtEthnicity;
      TextInputEditText txtEthnicity = ViewBindings.findChildViewById(rootView, id);
      if (txtEthnicity == null) {
        break missingId;
      }

      id = R.id.txtGender;
      TextInputEditText txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtHomeTel;
      TextInputEditText txtHomeTel = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeTel == null) {
        break missingId;
      }

      id = R.id.txtId;
      TextInputEditText txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txtIdType;
      TextInputEditText txtIdType = ViewBindings.findChildViewById(rootView, id);
      if (txtIdType == null) {
        break missingId;
      }

      id = R.id.txtIncome;
      TextInputEditText txtIncome = ViewBindings.findChildViewById(rootView, id);
      if (txtIncome == null) {
        break missingId;
      }

      id = R.id.txtIssuance;
      TextInputEditText txtIssuance = ViewBindings.findChildViewById(rootView, id);
      if (txtIssuance == null) {
        break missingId;
      }

      id = R.id.txtMarital;
      TextInputEditText txtMarital = ViewBindings.findChildViewById(rootView, id);
      if (txtMarital == null) {
        break missingId;
      }

      id = R.id.txtMobileTel;
      TextInputEditText txtMobileTel = ViewBindings.findChildViewById(rootView, id);
      if (txtMobileTel == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextInputEditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNationality;
      TextInputEditText txtNationality = ViewBindings.findChildViewById(rootView, id);
      if (txtNationality == null) {
        break missingId;
      }

      // Declared as TextView, so any view type derived from TextView under this ID passes the
      // cast.
      id = R.id.txtNoteLabel;
      TextView txtNoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtNoteLabel == null) {
        break missingId;
      }

      id = R.id.txtOccupation;
      TextInputEditText txtOccupation = ViewBindings.findChildViewById(rootView, id);
      if (txtOccupation == null) {
        break missingId;
      }

      id = R.id.txtOfficeTel;
      TextInputEditText txtOfficeTel = ViewBindings.findChildViewById(rootView, id);
      if (txtOfficeTel == null) {
        break missingId;
      }

      id = R.id.txtPostcode;
      TextInputEditText txtPostcode = ViewBindings.findChildViewById(rootView, id);
      if (txtPostcode == null) {
        break missingId;
      }

      // Worked trace: if R.id.txtRefNo were absent, id would hold it after this assignment, the
      // lookup would return null, the break would skip to the throw, and the message would end in
      // id/txtRefNo.
      id = R.id.txtRefNo;
      TextInputEditText txtRefNo = ViewBindings.findChildViewById(rootView, id);
      if (txtRefNo == null) {
        break missingId;
      }

      id = R.id.txtSalution;
      TextInputEditText txtSalution = ViewBindings.findChildViewById(rootView, id);
      if (txtSalution == null) {
        break missingId;
      }

      // The final lookup; reaching the return below means all 55 lookups returned non-null views,
      // which is what lets every field carry @NonNull.
      id = R.id.txtState;
      TextInputEditText txtState = ViewBindings.findChildViewById(rootView, id);
      if (txtState == null) {
        break missingId;
      }

      // The cast applies only to rootView itself; both nested bindings are passed in place of
      // their raw views, and the argument order mirrors the constructor's parameter list.
      return new FragmentPrsRegDoneBinding((ConstraintLayout) rootView, binding_actionButtons,
          contentScrollview, lblAddress1, lblAddress2, lblAddress3, lblCity, lblCountry, lblDateTime,
          lblEmail, lblEmpStatus, lblEthnicity, lblGender, lblHomeTel, lblId, lblIdType, lblIncome,
          lblIssuance, lblMarital, lblMobileTel, lblName, lblNationality, lblOccupation,
          lblOfficeTel, lblPostcode, lblRefNo, lblSalution, lblState, noteLayout, binding_steps,
          txtAddress1, txtAddress2, txtAddress3, txtCity, txtCountry, txtDateTime, txtEmail,
          txtEmpStatus, txtEthnicity, txtGender, txtHomeTel, txtId, txtIdType, txtIncome,
          txtIssuance, txtMarital, txtMobileTel, txtName, txtNationality, txtNoteLabel,
          txtOccupation, txtOfficeTel, txtPostcode, txtRefNo, txtSalution, txtState);
    }
    // The resource name has the form package:type/entry, such as
    // my.com.calledor.CIFMobileApp:id/lblCity, so the message names the ID as written in the
    // XML. The IDs come from R, so they resolve in this app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, and thrown as NullPointerException whose message carries the
    // full resource name of the first missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
