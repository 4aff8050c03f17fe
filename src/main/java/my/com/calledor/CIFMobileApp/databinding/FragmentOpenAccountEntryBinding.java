/*
 * Holds typed references to the views of the open-account entry layout so a screen can reach each
 * one without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads or passes an already inflated tree to bind. Both paths end in bind, which finds each
 * required view by id, wraps the two card sections and the footer in their own binding objects,
 * and hands everything to the private constructor. If any required view is absent, bind throws
 * instead of returning a partial object, so every public field is non-null once an instance
 * exists. An instance keeps no state beyond these references.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import my.com.calledor.CIFMobileApp.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * the object is a fixed set of final references and has no way to rebind to a different view tree.
 */
public final class FragmentOpenAccountEntryBinding implements ViewBinding {
  /**
   * The top element of the layout, returned by getRoot; bind casts the view it receives to
   * RelativeLayout, so the layout's root element must be that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding object rather than a view: bind finds the included view by its id and passes
   * it to that binding's own bind, so callers reach the card's children through this object's
   * fields.
   */
  @NonNull
  public final FragmentOpenAccountCardFundFullBinding cardFullFundScheme;

  /**
   * Set up the same way as cardFullFundScheme, by handing the found view to the nested binding's
   * bind; the two cards are separate objects and share nothing.
   */
  @NonNull
  public final FragmentOpenAccountCardFundBinding cardFundScheme;

  @NonNull
  public final CheckBox chkPink;

  /**
   * ddAuth and ddAuthTitle are two independent lookups with no link enforced here, so removing
   * either id from the layout makes bind throw even if the other is still present.
   */
  @NonNull
  public final LinearLayout ddAuth;

  @NonNull
  public final TextView ddAuthTitle;

  @NonNull
  public final LinearLayout ddBankAcc;

  @NonNull
  public final TextView ddBankAccTitle;

  @NonNull
  public final LinearLayout ddInvestType;

  @NonNull
  public final TextView ddInvestTypeTitle;

  @NonNull
  public final LinearLayout ddJointHolderName;

  @NonNull
  public final TextView ddJointHolderTitle;

  @NonNull
  public final LinearLayout ddPromoCode;

  @NonNull
  public final TextView ddPromoCodeTitle;

  @NonNull
  public final LinearLayout ddUnitHolderStaff;

  @NonNull
  public final LinearLayout entryRoot;

  /**
   * Like the two card fields, this is the binding for an included footer layout, not the footer's
   * root view itself.
   */
  @NonNull
  public final Footer3tabBinding footer;

  @NonNull
  public final ImageView imgBirthday;

  /**
   * The lbl prefix does not fix the type: lblBankAcc is a plain TextView while lblConsultant is a
   * Material TextInputLayout, so check the declared type before calling hint or error methods on a
   * field.
   */
  @NonNull
  public final TextView lblBankAcc;

  @NonNull
  public final TextView lblBankAccWarning;

  /**
   * TextInputLayout shows the floating hint and error text, while the typed text sits in a
   * TextInputEditText; the field txtConsultant shares this stem and is stored separately.
   */
  @NonNull
  public final TextInputLayout lblConsultant;

  @NonNull
  public final TextView lblError;

  @NonNull
  public final TextView lblFirstholder;

  @NonNull
  public final TextView lblFooteDesc;

  @NonNull
  public final TextView lblFooteTitle;

  @NonNull
  public final TextInputLayout lblInvestAmt;

  @NonNull
  public final TextView lblInvestmentDetails;

  @NonNull
  public final TextView lblJointholder;

  @NonNull
  public final TextInputLayout lblNewNRIC;

  @NonNull
  public final TextInputLayout lblNewNRICJ;

  @NonNull
  public final TextInputLayout lblOtherID;

  @NonNull
  public final TextInputLayout lblOtherIDJ;

  @NonNull
  public final TextInputLayout lblfund;

  @NonNull
  public final TextView lblopenaccLabelStep;

  @NonNull
  public final TextView lblunitholderstaff;

  @NonNull
  public final LinearLayout lnBirthdayPromo;

  @NonNull
  public final LinearLayout lnConsultant;

  @NonNull
  public final LinearLayout lnDDBirthdayPromo;

  @NonNull
  public final LinearLayout lnFullFundScheme;

  @NonNull
  public final LinearLayout lnFundScheme;

  @NonNull
  public final LinearLayout lnUnitHolderStaff;

  @NonNull
  public final TextView txtAuth;

  @NonNull
  public final TextView txtBankAcc;

  @NonNull
  public final TextView txtBirthdayDesc;

  @NonNull
  public final TextInputEditText txtConsultant;

  @NonNull
  public final TextInputEditText txtInvestAmt;

  @NonNull
  public final TextView txtInvestType;

  @NonNull
  public final TextView txtJointHolderName;

  @NonNull
  public final TextInputEditText txtNewNRIC;

  @NonNull
  public final TextInputEditText txtNewNRICJ;

  @NonNull
  public final TextInputEditText txtOtherID;

  @NonNull
  public final TextInputEditText txtOtherIDJ;

  @NonNull
  public final TextView txtPromoCode;

  @NonNull
  public final TextView txtUnitHolderStaff;

  @NonNull
  public final TextInputEditText txtfund;

  /**
   * Stores each argument as given and checks nothing, because bind has already rejected every
   * null; the argument order must match the call in bind exactly, and since many parameters share
   * the TextView or LinearLayout type, a swapped pair would compile and silently wire the wrong
   * view.
   */
  private FragmentOpenAccountEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentOpenAccountCardFundFullBinding cardFullFundScheme,
      @NonNull FragmentOpenAccountCardFundBinding cardFundScheme, @NonNull CheckBox chkPink,
      @NonNull LinearLayout ddAuth, @NonNull TextView ddAuthTitle, @NonNull LinearLayout ddBankAcc,
      @NonNull TextView ddBankAccTitle, @NonNull LinearLayout ddInvestType,
      @NonNull TextView ddInvestTypeTitle, @NonNull LinearLayout ddJointHolderName,
      @NonNull TextView ddJointHolderTitle, @NonNull LinearLayout ddPromoCode,
      @NonNull TextView ddPromoCodeTitle, @NonNull LinearLayout ddUnitHolderStaff,
      @NonNull LinearLayout entryRoot, @NonNull Footer3tabBinding footer,
      @NonNull ImageView imgBirthday, @NonNull TextView lblBankAcc,
      @NonNull TextView lblBankAccWarning, @NonNull TextInputLayout lblConsultant,
      @NonNull TextView lblError, @NonNull TextView lblFirstholder, @NonNull TextView lblFooteDesc,
      @NonNull TextView lblFooteTitle, @NonNull TextInputLayout lblInvestAmt,
      @NonNull TextView lblInvestmentDetails, @NonNull TextView lblJointholder,
      @NonNull TextInputLayout lblNewNRIC, @NonNull TextInputLayout lblNewNRICJ,
      @NonNull TextInputLayout lblOtherID, @NonNull TextInputLayout lblOtherIDJ,
      @NonNull TextInputLayout lblfund, @NonNull TextView lblopenaccLabelStep,
      @NonNull TextView lblunitholderstaff, @NonNull LinearLayout lnBirthdayPromo,
      @NonNull LinearLayout lnConsultant, @NonNull LinearLayout lnDDBirthdayPromo,
      @NonNull LinearLayout lnFullFundScheme, @NonNull LinearLayout lnFundScheme,
      @NonNull LinearLayout lnUnitHolderStaff, @NonNull TextView txtAuth,
      @NonNull TextView txtBankAcc, @NonNull TextView txtBirthdayDesc,
      @NonNull TextInputEditText txtConsultant, @NonNull TextInputEditText txtInvestAmt,
      @NonNull TextView txtInvestType, @NonNull TextView txtJointHolderName,
      @NonNull TextInputEditText txtNewNRIC, @NonNull TextInputEditText txtNewNRICJ,
      @NonNull TextInputEditText txtOtherID, @NonNull TextInputEditText txtOtherIDJ,
      @NonNull TextView txtPromoCode, @NonNull TextView txtUnitHolderStaff,
      @NonNull TextInputEditText txtfund) {
    // rootView is kept private and exposed only through getRoot, unlike the child views, which are
    // public fields.
    this.rootView = rootView;
    this.cardFullFundScheme = cardFullFundScheme;
    this.cardFundScheme = cardFundScheme;
    this.chkPink = chkPink;
    this.ddAuth = ddAuth;
    this.ddAuthTitle = ddAuthTitle;
    this.ddBankAcc = ddBankAcc;
    this.ddBankAccTitle = ddBankAccTitle;
    this.ddInvestType = ddInvestType;
    this.ddInvestTypeTitle = ddInvestTypeTitle;
    this.ddJointHolderName = ddJointHolderName;
    this.ddJointHolderTitle = ddJointHolderTitle;
    this.ddPromoCode = ddPromoCode;
    this.ddPromoCodeTitle = ddPromoCodeTitle;
    this.ddUnitHolderStaff = ddUnitHolderStaff;
    this.entryRoot = entryRoot;
    this.footer = footer;
    this.imgBirthday = imgBirthday;
    this.lblBankAcc = lblBankAcc;
    this.lblBankAccWarning = lblBankAccWarning;
    this.lblConsultant = lblConsultant;
    this.lblError = lblError;
    this.lblFirstholder = lblFirstholder;
    this.lblFooteDesc = lblFooteDesc;
    this.lblFooteTitle = lblFooteTitle;
    this.lblInvestAmt = lblInvestAmt;
    this.lblInvestmentDetails = lblInvestmentDetails;
    this.lblJointholder = lblJointholder;
    this.lblNewNRIC = lblNewNRIC;
    this.lblNewNRICJ = lblNewNRICJ;
    this.lblOtherID = lblOtherID;
    this.lblOtherIDJ = lblOtherIDJ;
    this.lblfund = lblfund;
    this.lblopenaccLabelStep = lblopenaccLabelStep;
    this.lblunitholderstaff = lblunitholderstaff;
    this.lnBirthdayPromo = lnBirthdayPromo;
    this.lnConsultant = lnConsultant;
    this.lnDDBirthdayPromo = lnDDBirthdayPromo;
    this.lnFullFundScheme = lnFullFundScheme;
    this.lnFundScheme = lnFundScheme;
    this.lnUnitHolderStaff = lnUnitHolderStaff;
    this.txtAuth = txtAuth;
    this.txtBankAcc = txtBankAcc;
    this.txtBirthdayDesc = txtBirthdayDesc;
    this.txtConsultant = txtConsultant;
    this.txtInvestAmt = txtInvestAmt;
    this.txtInvestType = txtInvestType;
    this.txtJointHolderName = txtJointHolderName;
    this.txtNewNRIC = txtNewNRIC;
    this.txtNewNRICJ = txtNewNRICJ;
    this.txtOtherID = txtOtherID;
    this.txtOtherIDJ = txtOtherIDJ;
    this.txtPromoCode = txtPromoCode;
    this.txtUnitHolderStaff = txtUnitHolderStaff;
    this.txtfund = txtfund;
  }

  /**
   * Returns the same RelativeLayout that bind received, so after inflate it is the newly inflated
   * tree; a Fragment can return it from onCreateView.
   */
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the inflater has no parent from which to
   * build layout params for the root; the caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentOpenAccountEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout params suited to that parent even when
   * attachToParent is false; when attachToParent is true, parent must be non-null, or the addView
   * call below fails with a NullPointerException.
   */
  @NonNull
  public static FragmentOpenAccountEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make inflate return the
    // parent instead of this layout's root, and bind must receive the layout's own root to find
    // its children and cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_open_account_entry, parent, false);
    // Attachment is done here instead, after inflation, with addView placing the root as the
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads converge here, so the checks in bind apply whichever way the layout
    // was obtained.
    return bind(root);
  }

  /**
   * Looks up every required view in a fixed order, writing each resource id into id before its
   * lookup so that the failure path can report which one was missing; only the first missing view
   * is reported, and later lookups never run.
   */
  @NonNull
  public static FragmentOpenAccountEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the return at its end and falling
    // through to the exception below with id still set; for example, if lblError is missing, every
    // lookup before it has succeeded, id equals R.id.lblError, and the message names that
    // resource.
    missingId: {
      id = R.id.cardFullFundScheme;
      // Typed as plain View because the value is only passed on to the nested binding's bind, not
      // stored as a field.
      View cardFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardFullFundScheme == null) {
        break missingId;
      }
      // The nested binding is built before the outer lookups continue, so it is created even if a
      // later view turns out to be missing and bind throws.
      FragmentOpenAccountCardFundFullBinding binding_cardFullFundScheme = FragmentOpenAccountCardFundFullBinding.bind(cardFullFundScheme);

      id = R.id.cardFundScheme;
      View cardFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardFundScheme == null) {
        break missingId;
      }
      FragmentOpenAccountCardFundBinding binding_cardFundScheme = FragmentOpenAccountCardFundBinding.bind(cardFundScheme);

      id = R.id.chkPink;
      // findChildViewById is generic and the cast to CheckBox happens at this assignment, so a
      // view with the right id but a different class raises ClassCastException here instead of
      // reaching the missing-id path.
      CheckBox chkPink = ViewBindings.findChildViewById(rootView, id);
      if (chkPink == null) {
        break missingId;
      }

      id = R.id.ddAuth;
      LinearLayout ddAuth = ViewBindings.findChildViewById(rootView, id);
      if (ddAuth == null) {
        break missingId;
      }

      id = R.id.ddAuthTitle;
      TextView ddAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (ddAuthTitle == null) {
        break missingId;
      }

      id = R.id.ddBankAcc;
      LinearLayout ddBankAcc = ViewBindings.findChildViewById(rootView, id);
      if (ddBankAcc == null) {
        break missingId;
      }

      id = R.id.ddBankAccTitle;
      TextView ddBankAccTitle = ViewBindings.findChildViewById(rootView, id);
      if (ddBankAccTitle == null) {
        break missingId;
      }

      id = R.id.ddInvestType;
      LinearLayout ddInvestType = ViewBindings.findChildViewById(rootView, id);
      if (ddInvestType == null) {
        break missingId;
      }

      id = R.id.ddInvestTypeTitle;
      TextView ddInvestTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (ddInvestTypeTitle == null) {
        break missingId;
      }

      id = R.id.ddJointHolderName;
      LinearLayout ddJointHolderName = ViewBindings.findChildViewById(rootView, id);
      if (ddJointHolderName == null) {
        break missingId;
      }

      id = R.id.ddJointHolderTitle;
      TextView ddJointHolderTitle = ViewBindings.findChildViewById(rootView, id);
      if (ddJointHolderTitle == null) {
        break missingId;
      }

      id = R.id.ddPromoCode;
      LinearLayout ddPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (ddPromoCode == null) {
        break missingId;
      }

      id = R.id.ddPromoCodeTitle;
      TextView ddPromoCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (ddPromoCodeTitle == null) {
        break missingId;
      }

      id = R.id.ddUnitHolderStaff;
      LinearLayout ddUnitHolderStaff = ViewBindings.findChildViewById(rootView, id);
      if (ddUnitHolderStaff == null) {
        break missingId;
      }

      // entryRoot is a LinearLayout found under the root and is distinct from rootView, which is
      // the RelativeLayout passed into bind.
      id = R.id.entryRoot;
      LinearLayout entryRoot = ViewBindings.findChildViewById(rootView, id);
      if (entryRoot == null) {
        break missingId;
      }

      // Same pattern as the two cards: a plain View is found and then wrapped by its own binding
      // class instead of being stored directly.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      Footer3tabBinding binding_footer = Footer3tabBinding.bind(footer);

      id = R.id.imgBirthday;
      ImageView imgBirthday = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthday == null) {
        break missingId;
      }

      id = R.id.lblBankAcc;
      TextView lblBankAcc = ViewBindings.findChildViewById(rootView, id);
      if (lblBankAcc == null) {
        break missingId;
      }

      id = R.id.lblBankAccWarning;
      TextView lblBankAccWarning = ViewBindings.findChildViewById(rootView, id);
      if (lblBankAccWarning == null) {
        break missingId;
      }

      // TextInputLayout is a Material Components class, so the layout must use that widget, or a
      // subclass of it, under this id for the assignment cast to succeed.
      id = R.id.lblConsultant;
      TextInputLayout lblConsultant = ViewBindings.findChildViewById(rootView, id);
      if (lblConsultant == null) {
        break missingId;
      }

      id = R.id.lblError;
      TextView lblError = ViewBindings.findChildViewById(rootView, id);
      if (lblError == null) {
        break missingId;
      }

      id = R.id.lblFirstholder;
      TextView lblFirstholder = ViewBindings.findChildViewById(rootView, id);
      if (lblFirstholder == null) {
        break missingId;
      }

      id = R.id.lblFooteDesc;
      TextView lblFooteDesc = ViewBindings.findChildViewById(rootView, id);
      if (lblFooteDesc == null) {
        break missingId;
      }

      id = R.id.lblFooteTitle;
      TextView lblFooteTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblFooteTitle == null) {
        break missingId;
      }

      id = R.id.lblInvestAmt;
      TextInputLayout lblInvestAmt = ViewBindings.findChildViewById(rootView, id);
      if (lblInvestAmt == null) {
        break missingId;
      }

      id = R.id.lblInvestmentDetails;
      TextView lblInvestmentDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblInvestmentDetails == null) {
        break missingId;
      }

      id = R.id.lblJointholder;
      TextView lblJointholder = ViewBindings.findChildViewById(rootView, id);
      if (lblJointholder == null) {
        break missingId;
      }

      id = R.id.lblNewNRIC;
      TextInputLayout lblNewNRIC = ViewBindings.findChildViewById(rootView, id);
      if (lblNewNRIC == null) {
        break missingId;
      }

      id = R.id.lblNewNRICJ;
      TextInputLayout lblNewNRICJ = ViewBindings.findChildViewById(rootView, id);
      if (lblNewNRICJ == null) {
        break missingId;
      }

      id = R.id.lblOtherID;
      TextInputLayout lblOtherID = ViewBindings.findChildViewById(rootView, id);
      if (lblOtherID == null) {
        break missingId;
      }

      id = R.id.lblOtherIDJ;
      TextInputLayout lblOtherIDJ = ViewBindings.findChildViewById(rootView, id);
      if (lblOtherIDJ == null) {
        break missingId;
      }

      id = R.id.lblfund;
      TextInputLayout lblfund = ViewBindings.findChildViewById(rootView, id);
      if (lblfund == null) {
        break missingId;
      }

      id = R.id.lblopenaccLabelStep;
      TextView lblopenaccLabelStep = ViewBindings.findChildViewById(rootView, id);
      if (lblopenaccLabelStep == null) {
        break missingId;
      }

      id = R.id.lblunitholderstaff;
      TextView lblunitholderstaff = ViewBindings.findChildViewById(rootView, id);
      if (lblunitholderstaff == null) {
        break missingId;
      }

      id = R.id.lnBirthdayPromo;
      LinearLayout lnBirthdayPromo = ViewBindings.findChildViewById(rootView, id);
      if (lnBirthdayPromo == null) {
        break missingId;
      }

      id = R.id.lnConsultant;
      LinearLayout lnConsultant = ViewBindings.findChildViewById(rootView, id);
      if (lnConsultant == null) {
        break missingId;
      }

      id = R.id.lnDDBirthdayPromo;
      LinearLayout lnDDBirthdayPromo = ViewBindings.findChildViewById(rootView, id);
      if (lnDDBirthdayPromo == null) {
        break missingId;
      }

      id = R.id.lnFullFundScheme;
      LinearLayout lnFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (lnFullFundScheme == null) {
        break missingId;
      }

      id = R.id.lnFundScheme;
      LinearLayout lnFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (lnFundScheme == null) {
        break missingId;
      }

      id = R.id.lnUnitHolderStaff;
      LinearLayout lnUnitHolderStaff = ViewBindings.findChildViewById(rootView, id);
      if (lnUnitHolderStaff == null) {
        break missingId;
      }

      id = R.id.txtAuth;
      TextView txtAuth = ViewBindings.findChildViewById(rootView, id);
      if (txtAuth == null) {
        break missingId;
      }

      id = R.id.txtBankAcc;
      TextView txtBankAcc = ViewBindings.findChildViewById(rootView, id);
      if (txtBankAcc == null) {
        break missingId;
      }

      id = R.id.txtBirthdayDesc;
      TextView txtBirthdayDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtBirthdayDesc == null) {
        break missingId;
      }

      // From here the TextInputEditText fields are found; each has a TextInputLayout counterpart
      // with the same stem that was looked up earlier under its own id.
      id = R.id.txtConsultant;
      TextInputEditText txtConsultant = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultant == null) {
        break missingId;
      }

      id = R.id.txtInvestAmt;
      TextInputEditText txtInvestAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtInvestAmt == null) {
        break missingId;
      }

      id = R.id.txtInvestType;
      TextView txtInvestType = ViewBindings.findChildViewById(rootView, id);
      if (txtInvestType == null) {
        break missingId;
      }

      id = R.id.txtJointHolderName;
      TextView txtJointHolderName = ViewBindings.findChildViewById(rootView, id);
      if (txtJointHolderName == null) {
        break missingId;
      }

      id = R.id.txtNewNRIC;
      TextInputEditText txtNewNRIC = ViewBindings.findChildViewById(rootView, id);
      if (txtNewNRIC == null) {
        break missingId;
      }

      id = R.id.txtNewNRICJ;
      TextInputEditText txtNewNRICJ = ViewBindings.findChildViewById(rootView, id);
      if (txtNewNRICJ == null) {
        break missingId;
      }

      id = R.id.txtOtherID;
      TextInputEditText txtOtherID = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherID == null) {
        break missingId;
      }

      id = R.id.txtOtherIDJ;
      TextInputEditText txtOtherIDJ = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherIDJ == null) {
        break missingId;
      }

      id = R.id.txtPromoCode;
      TextView txtPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoCode == null) {
        break missingId;
      }

      id = R.id.txtUnitHolderStaff;
      TextView txtUnitHolderStaff = ViewBindings.findChildViewById(rootView, id);
      if (txtUnitHolderStaff == null) {
        break missingId;
      }

      // This is the final lookup; reaching the return below means every id resolved, so none of
      // the constructor's arguments can be null.
      id = R.id.txtfund;
      TextInputEditText txtfund = ViewBindings.findChildViewById(rootView, id);
      if (txtfund == null) {
        break missingId;
      }

      // The cast of rootView happens only after all child lookups succeed, so a root of the wrong
      // class raises ClassCastException at this point instead of the missing-view exception.
      return new FragmentOpenAccountEntryBinding((RelativeLayout) rootView,
          binding_cardFullFundScheme, binding_cardFundScheme, chkPink, ddAuth, ddAuthTitle,
          ddBankAcc, ddBankAccTitle, ddInvestType, ddInvestTypeTitle, ddJointHolderName,
          ddJointHolderTitle, ddPromoCode, ddPromoCodeTitle, ddUnitHolderStaff, entryRoot,
          binding_footer, imgBirthday, lblBankAcc, lblBankAccWarning, lblConsultant, lblError,
          lblFirstholder, lblFooteDesc, lblFooteTitle, lblInvestAmt, lblInvestmentDetails,
          lblJointholder, lblNewNRIC, lblNewNRICJ, lblOtherID, lblOtherIDJ, lblfund,
          lblopenaccLabelStep, lblunitholderstaff, lnBirthdayPromo, lnConsultant, lnDDBirthdayPromo,
          lnFullFundScheme, lnFundScheme, lnUnitHolderStaff, txtAuth, txtBankAcc, txtBirthdayDesc,
          txtConsultant, txtInvestAmt, txtInvestType, txtJointHolderName, txtNewNRIC, txtNewNRICJ,
          txtOtherID, txtOtherIDJ, txtPromoCode, txtUnitHolderStaff, txtfund);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null;
    // getResourceName turns that integer into the package:type/entry form, for example ending in
    // id/lblError, which is easier to trace than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, means no caller can hold a binding with a null field; the
    // exception is not caught in this class and reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
