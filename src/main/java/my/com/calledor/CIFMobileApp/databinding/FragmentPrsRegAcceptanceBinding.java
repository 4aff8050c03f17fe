/*
 * Holds typed references to the views of the fragment_prs_reg_acceptance layout, so callers can
 * read and set them without repeated id lookups. A caller gets an instance through inflate, which
 * builds the layout and passes its root to bind, or calls bind directly on a root that already
 * exists. Bind looks up each required child by id and wraps the three included sub-layouts in
 * their own binding objects. It then hands everything to the private constructor. All fields are
 * final and point into the one view tree whose root getRoot returns, and bind throws on the first
 * id it cannot find, in its fixed lookup order.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
 * Implementing ViewBinding lets code that only knows the interface still reach the root through
 * getRoot; the public fields are for callers that know this concrete type.
 */
public final class FragmentPrsRegAcceptanceBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; kept private and exposed only through
   * getRoot, while every child view is a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a raw view: bind wraps the view with id actionButtons through
   * Footer3tabBinding.bind, and the children of that included layout are reached through this
   * object.
   */
  @NonNull
  public final Footer3tabBinding actionButtons;

  @NonNull
  public final ScrollView contentScrollview;

  /**
   * The three agreement groups each come as a LinearLayout, a CheckBox and a TextView field
   * (feesAgrmt, feesAgrmtCheck and txtFeesAgrmt, and likewise for personal and tnc). Each is found
   * separately by id, so the binding does not depend on how they are nested.
   */
  @NonNull
  public final LinearLayout feesAgrmt;

  @NonNull
  public final CheckBox feesAgrmtCheck;

  /**
   * Each lbl field is a TextInputLayout paired by suffix with a txt field holding a
   * TextInputEditText, for example lblEmail with txtEmail. The layout carries the hint and error
   * display, and the edit text carries the entered text.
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
  public final TextInputLayout lblSalution;

  @NonNull
  public final TextInputLayout lblState;

  /**
   * A nested binding over the view with id pacOtp, built by PacOtpLayoutBinding.bind in the same
   * way as actionButtons.
   */
  @NonNull
  public final PacOtpLayoutBinding pacOtp;

  @NonNull
  public final LinearLayout personalAgrmt;

  @NonNull
  public final CheckBox personalAgrmtCheck;

  /**
   * A nested binding over the view with id steps, built by StepLayoutBinding.bind; any views
   * inside that include are reached through it.
   */
  @NonNull
  public final StepLayoutBinding steps;

  @NonNull
  public final LinearLayout tncAgrmt;

  @NonNull
  public final CheckBox tncAgrmtCheck;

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
  public final TextInputEditText txtEmail;

  @NonNull
  public final TextInputEditText txtEmpStatus;

  @NonNull
  public final TextInputEditText txtEthnicity;

  /**
   * A plain TextView, unlike most txt fields, which are TextInputEditText; it belongs to the fees
   * agreement group next to feesAgrmtCheck.
   */
  @NonNull
  public final TextView txtFeesAgrmt;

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

  @NonNull
  public final TextInputEditText txtOccupation;

  @NonNull
  public final TextInputEditText txtOfficeTel;

  @NonNull
  public final TextView txtPersonalAgrmt;

  @NonNull
  public final TextInputEditText txtPostcode;

  @NonNull
  public final TextInputEditText txtSalution;

  @NonNull
  public final TextInputEditText txtState;

  @NonNull
  public final TextView txtTncAgrmt;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned non-null. The arguments are positional and many share a type, so swapping
   * two TextInputLayout or TextInputEditText arguments would still compile but would attach fields
   * to the wrong views.
   */
  private FragmentPrsRegAcceptanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Footer3tabBinding actionButtons, @NonNull ScrollView contentScrollview,
      @NonNull LinearLayout feesAgrmt, @NonNull CheckBox feesAgrmtCheck,
      @NonNull TextInputLayout lblAddress1, @NonNull TextInputLayout lblAddress2,
      @NonNull TextInputLayout lblAddress3, @NonNull TextInputLayout lblCity,
      @NonNull TextInputLayout lblCountry, @NonNull TextInputLayout lblEmail,
      @NonNull TextInputLayout lblEmpStatus, @NonNull TextInputLayout lblEthnicity,
      @NonNull TextInputLayout lblGender, @NonNull TextInputLayout lblHomeTel,
      @NonNull TextInputLayout lblId, @NonNull TextInputLayout lblIdType,
      @NonNull TextInputLayout lblIncome, @NonNull TextInputLayout lblIssuance,
      @NonNull TextInputLayout lblMarital, @NonNull TextInputLayout lblMobileTel,
      @NonNull TextInputLayout lblName, @NonNull TextInputLayout lblNationality,
      @NonNull TextInputLayout lblOccupation, @NonNull TextInputLayout lblOfficeTel,
      @NonNull TextInputLayout lblPostcode, @NonNull TextInputLayout lblSalution,
      @NonNull TextInputLayout lblState, @NonNull PacOtpLayoutBinding pacOtp,
      @NonNull LinearLayout personalAgrmt, @NonNull CheckBox personalAgrmtCheck,
      @NonNull StepLayoutBinding steps, @NonNull LinearLayout tncAgrmt,
      @NonNull CheckBox tncAgrmtCheck, @NonNull TextInputEditText txtAddress1,
      @NonNull TextInputEditText txtAddress2, @NonNull TextInputEditText txtAddress3,
      @NonNull TextInputEditText txtCity, @NonNull TextInputEditText txtCountry,
      @NonNull TextInputEditText txtEmail, @NonNull TextInputEditText txtEmpStatus,
      @NonNull TextInputEditText txtEthnicity, @NonNull TextView txtFeesAgrmt,
      @NonNull TextInputEditText txtGender, @NonNull TextInputEditText txtHomeTel,
      @NonNull TextInputEditText txtId, @NonNull TextInputEditText txtIdType,
      @NonNull TextInputEditText txtIncome, @NonNull TextInputEditText txtIssuance,
      @NonNull TextInputEditText txtMarital, @NonNull TextInputEditText txtMobileTel,
      @NonNull TextInputEditText txtName, @NonNull TextInputEditText txtNationality,
      @NonNull TextInputEditText txtOccupation, @NonNull TextInputEditText txtOfficeTel,
      @NonNull TextView txtPersonalAgrmt, @NonNull TextInputEditText txtPostcode,
      @NonNull TextInputEditText txtSalution, @NonNull TextInputEditText txtState,
      @NonNull TextView txtTncAgrmt) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.contentScrollview = contentScrollview;
    this.feesAgrmt = feesAgrmt;
    this.feesAgrmtCheck = feesAgrmtCheck;
    this.lblAddress1 = lblAddress1;
    this.lblAddress2 = lblAddress2;
    this.lblAddress3 = lblAddress3;
    this.lblCity = lblCity;
    this.lblCountry = lblCountry;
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
    this.lblSalution = lblSalution;
    this.lblState = lblState;
    this.pacOtp = pacOtp;
    this.personalAgrmt = personalAgrmt;
    this.personalAgrmtCheck = personalAgrmtCheck;
    this.steps = steps;
    this.tncAgrmt = tncAgrmt;
    this.tncAgrmtCheck = tncAgrmtCheck;
    this.txtAddress1 = txtAddress1;
    this.txtAddress2 = txtAddress2;
    this.txtAddress3 = txtAddress3;
    this.txtCity = txtCity;
    this.txtCountry = txtCountry;
    this.txtEmail = txtEmail;
    this.txtEmpStatus = txtEmpStatus;
    this.txtEthnicity = txtEthnicity;
    this.txtFeesAgrmt = txtFeesAgrmt;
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
    this.txtOccupation = txtOccupation;
    this.txtOfficeTel = txtOfficeTel;
    this.txtPersonalAgrmt = txtPersonalAgrmt;
    this.txtPostcode = txtPostcode;
    this.txtSalution = txtSalution;
    this.txtState = txtState;
    this.txtTncAgrmt = txtTncAgrmt;
  }

  /**
   * The covariant return type narrows ViewBinding's View to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot resolve the root's layout_ attributes against a
   * container. Use the three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentPrsRegAcceptanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrsRegAcceptanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards. Inflating
    // with true would make LayoutInflater return the parent instead of the layout root, and bind
    // must receive the root. Passing parent still lets the root's layout params be built for that
    // container.
    View root = inflater.inflate(R.layout.fragment_prs_reg_acceptance, parent, false);
    if (attachToParent) {
      // Reached only when the caller asked to attach. The root is added as the last child of
      // parent, using the layout params produced during inflation.
      parent.addView(root);
    }
    // Returns the binding for the newly inflated root; it fails in the same way as a direct bind
    // call if a required view is absent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. The cast to ConstraintLayout at the end throws
   * ClassCastException for any other root type, but only after all lookups have succeeded. Lookups
   * run in a fixed order, so if both lblCity and txtCity are missing, id still holds R.id.lblCity
   * at the break, and the message names lblCity.
   */
  @NonNull
  public static FragmentPrsRegAcceptanceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    // The block ends either by the return below or by a break. The code after the block therefore
    // runs only on failure, with id holding the last id assigned.
    missingId: {
      // id is set before each lookup rather than after, so its value at a break is exactly the id
      // whose view was not found.
      id = R.id.actionButtons;
      View actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always gets a real view. Any
      // exception it throws passes straight out of this method, because nothing here catches it.
      Footer3tabBinding binding_actionButtons = Footer3tabBinding.bind(actionButtons);

      id = R.id.contentScrollview;
      // findChildViewById infers its return type from the assignment. A view that has this id but
      // is not a ScrollView throws ClassCastException here, not the missing-view error below, and
      // the same holds for every typed lookup that follows.
      ScrollView contentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollview == null) {
        break missingId;
      }

      id = R.id.feesAgrmt;
      LinearLayout feesAgrmt = ViewBindings.findChildViewById(rootView, id);
      if (feesAgrmt == null) {
        break missingId;
      }

      id = R.id.feesAgrmtCheck;
      CheckBox feesAgrmtCheck = ViewBindings.findChildViewById(rootView, id);
      if (feesAgrmtCheck == null) {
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

      id = R.id.lblSalution;
      TextInputLayout lblSalution = ViewBindings.findChildViewById(rootView, id);
      if (lblSalution == null) {
        break missingId;
      }

      id = R.id.lblState;
      TextInputLayout lblState = ViewBindings.findChildViewById(rootView, id);
      if (lblState == null) {
        break missingId;
      }

      id = R.id.pacOtp;
      // Kept as a plain View because only PacOtpLayoutBinding.bind needs it; the binding stores
      // the nested binding object, not this view.
      View pacOtp = ViewBindings.findChildViewById(rootView, id);
      if (pacOtp == null) {
        break missingId;
      }
      PacOtpLayoutBinding binding_pacOtp = PacOtpLayoutBinding.bind(pacOtp);

      id = R.id.personalAgrmt;
      LinearLayout personalAgrmt = ViewBindings.findChildViewById(rootView, id);
      if (personalAgrmt == null) {
        break missingId;
      }

      id = R.id.personalAgrmtCheck;
      CheckBox personalAgrmtCheck = ViewBindings.findChildViewById(rootView, id);
      if (personalAgrmtCheck == null) {
        break missingId;
      }

      id = R.id.steps;
      // As with pacOtp, the raw view is used only to build binding_steps and is not kept as a
      // field.
      View steps = ViewBindings.findChildViewById(rootView, id);
      if (steps == null) {
        break missingId;
      }
      StepLayoutBinding binding_steps = StepLayoutBinding.bind(steps);

      id = R.id.tncAgrmt;
      LinearLayout tncAgrmt = ViewBindings.findChildViewById(rootView, id);
      if (tncAgrmt == null) {
        break missingId;
      }

      id = R.id.tncAgrmtCheck;
      CheckBox tncAgrmtCheck = ViewBindings.findChildViewById(rootView, id);
      if (tncAgrmtCheck == null) {
        break missingId;
      }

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

      id = R.id.txtFeesAgrmt;
      // Looked up as TextView, matching the field type; the three agreement texts are the only txt
      // lookups that are not TextInputEditText.
      TextView txtFeesAgrmt = ViewBindings.findChildViewById(rootView, id);
      if (txtFeesAgrmt == null) {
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

      id = R.id.txtPersonalAgrmt;
      TextView txtPersonalAgrmt = ViewBindings.findChildViewById(rootView, id);
      if (txtPersonalAgrmt == null) {
        break missingId;
      }

      id = R.id.txtPostcode;
      TextInputEditText txtPostcode = ViewBindings.findChildViewById(rootView, id);
      if (txtPostcode == null) {
        break missingId;
      }

      id = R.id.txtSalution;
      TextInputEditText txtSalution = ViewBindings.findChildViewById(rootView, id);
      if (txtSalution == null) {
        break missingId;
      }

      id = R.id.txtState;
      TextInputEditText txtState = ViewBindings.findChildViewById(rootView, id);
      if (txtState == null) {
        break missingId;
      }

      id = R.id.txtTncAgrmt;
      TextView txtTncAgrmt = ViewBindings.findChildViewById(rootView, id);
      if (txtTncAgrmt == null) {
        break missingId;
      }

      // Every local passed here has been null-checked above, which is what lets each field carry
      // @NonNull. The three nested bindings are passed in place of their raw views, and the order
      // must match the constructor's parameter list.
      return new FragmentPrsRegAcceptanceBinding((ConstraintLayout) rootView, binding_actionButtons,
          contentScrollview, feesAgrmt, feesAgrmtCheck, lblAddress1, lblAddress2, lblAddress3,
          lblCity, lblCountry, lblEmail, lblEmpStatus, lblEthnicity, lblGender, lblHomeTel, lblId,
          lblIdType, lblIncome, lblIssuance, lblMarital, lblMobileTel, lblName, lblNationality,
          lblOccupation, lblOfficeTel, lblPostcode, lblSalution, lblState, binding_pacOtp,
          personalAgrmt, personalAgrmtCheck, binding_steps, tncAgrmt, tncAgrmtCheck, txtAddress1,
          txtAddress2, txtAddress3, txtCity, txtCountry, txtEmail, txtEmpStatus, txtEthnicity,
          txtFeesAgrmt, txtGender, txtHomeTel, txtId, txtIdType, txtIncome, txtIssuance, txtMarital,
          txtMobileTel, txtName, txtNationality, txtOccupation, txtOfficeTel, txtPersonalAgrmt,
          txtPostcode, txtSalution, txtState, txtTncAgrmt);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entryName, so the
    // failure message names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface to callers as a NullPointerException carrying that name, not as a null
    // field found later. Because bind returns nothing on failure, no partial binding ever exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
