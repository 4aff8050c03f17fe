/*
 * Gives typed access to the card_epf_approve layout, whose root is a ScrollView, through seventeen
 * child references: two guidelines, thirteen text views, a linear layout and one plain view. Both
 * inflate overloads lead into bind, which checks every id in turn. The instance is created only
 * when all seventeen lookups succeed. The root is kept private and exposed through getRoot, while
 * the children are public final fields that stay bound to the same views for the instance's
 * lifetime.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class CardEpfApproveBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Guideline is a ConstraintLayout helper, yet it is still a required child here; the binding
   * fails if the layout drops it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final TextView lblEPFAmount;

  @NonNull
  public final TextView lblEPFDateTime;

  @NonNull
  public final TextView lblEPFSerialNo;

  @NonNull
  public final TextView lblRefNo;

  @NonNull
  public final TextView lblRequestType;

  @NonNull
  public final TextView lblUTCName;

  @NonNull
  public final LinearLayout lnWithdrawAmount;

  @NonNull
  public final TextView txtEPFAmount;

  @NonNull
  public final TextView txtEPFDateTime;

  @NonNull
  public final TextView txtEPFSerialNo;

  @NonNull
  public final TextView txtRefNo;

  @NonNull
  public final TextView txtRequest;

  @NonNull
  public final TextView txtRequestType;

  @NonNull
  public final TextView txtUTCName;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View vwRequestType;

  /**
   * Argument order must match the call in bind exactly; most parameters share the type TextView,
   * so swapping two of them compiles but binds fields to the wrong views.
   */
  private CardEpfApproveBinding(@NonNull ScrollView rootView, @NonNull Guideline guideline,
      @NonNull Guideline guidelineMiddle, @NonNull TextView lblEPFAmount,
      @NonNull TextView lblEPFDateTime, @NonNull TextView lblEPFSerialNo,
      @NonNull TextView lblRefNo, @NonNull TextView lblRequestType, @NonNull TextView lblUTCName,
      @NonNull LinearLayout lnWithdrawAmount, @NonNull TextView txtEPFAmount,
      @NonNull TextView txtEPFDateTime, @NonNull TextView txtEPFSerialNo,
      @NonNull TextView txtRefNo, @NonNull TextView txtRequest, @NonNull TextView txtRequestType,
      @NonNull TextView txtUTCName, @NonNull View vwRequestType) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.guidelineMiddle = guidelineMiddle;
    this.lblEPFAmount = lblEPFAmount;
    this.lblEPFDateTime = lblEPFDateTime;
    this.lblEPFSerialNo = lblEPFSerialNo;
    this.lblRefNo = lblRefNo;
    this.lblRequestType = lblRequestType;
    this.lblUTCName = lblUTCName;
    this.lnWithdrawAmount = lnWithdrawAmount;
    this.txtEPFAmount = txtEPFAmount;
    this.txtEPFDateTime = txtEPFDateTime;
    this.txtEPFSerialNo = txtEPFSerialNo;
    this.txtRefNo = txtRefNo;
    this.txtRequest = txtRequest;
    this.txtRequestType = txtRequestType;
    this.txtUTCName = txtUTCName;
    this.vwRequestType = vwRequestType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEpfApproveBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEpfApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return this layout's ScrollView instead of
    // the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.card_epf_approve, parent, false);
    if (attachToParent) {
      // Attaching happens only here; attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEpfApproveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is overwritten before every lookup so that, after a break, it names exactly the view
      // that was not found.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The resource id guideline_middle is exposed under the field name guidelineMiddle.
      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.lblEPFAmount;
      TextView lblEPFAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblEPFAmount == null) {
        break missingId;
      }

      id = R.id.lblEPFDateTime;
      TextView lblEPFDateTime = ViewBindings.findChildViewById(rootView, id);
      if (lblEPFDateTime == null) {
        break missingId;
      }

      id = R.id.lblEPFSerialNo;
      TextView lblEPFSerialNo = ViewBindings.findChildViewById(rootView, id);
      if (lblEPFSerialNo == null) {
        break missingId;
      }

      id = R.id.lblRefNo;
      TextView lblRefNo = ViewBindings.findChildViewById(rootView, id);
      if (lblRefNo == null) {
        break missingId;
      }

      id = R.id.lblRequestType;
      TextView lblRequestType = ViewBindings.findChildViewById(rootView, id);
      if (lblRequestType == null) {
        break missingId;
      }

      id = R.id.lblUTCName;
      TextView lblUTCName = ViewBindings.findChildViewById(rootView, id);
      if (lblUTCName == null) {
        break missingId;
      }

      id = R.id.lnWithdrawAmount;
      LinearLayout lnWithdrawAmount = ViewBindings.findChildViewById(rootView, id);
      if (lnWithdrawAmount == null) {
        break missingId;
      }

      id = R.id.txtEPFAmount;
      TextView txtEPFAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtEPFAmount == null) {
        break missingId;
      }

      id = R.id.txtEPFDateTime;
      TextView txtEPFDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEPFDateTime == null) {
        break missingId;
      }

      id = R.id.txtEPFSerialNo;
      TextView txtEPFSerialNo = ViewBindings.findChildViewById(rootView, id);
      if (txtEPFSerialNo == null) {
        break missingId;
      }

      id = R.id.txtRefNo;
      TextView txtRefNo = ViewBindings.findChildViewById(rootView, id);
      if (txtRefNo == null) {
        break missingId;
      }

      id = R.id.txtRequest;
      TextView txtRequest = ViewBindings.findChildViewById(rootView, id);
      if (txtRequest == null) {
        break missingId;
      }

      id = R.id.txtRequestType;
      TextView txtRequestType = ViewBindings.findChildViewById(rootView, id);
      if (txtRequestType == null) {
        break missingId;
      }

      id = R.id.txtUTCName;
      TextView txtUTCName = ViewBindings.findChildViewById(rootView, id);
      if (txtUTCName == null) {
        break missingId;
      }

      id = R.id.vwRequestType;
      View vwRequestType = ViewBindings.findChildViewById(rootView, id);
      if (vwRequestType == null) {
        break missingId;
      }

      // Only reached when no lookup broke out of the block; the ScrollView cast assumes bind was
      // handed this layout's root.
      return new CardEpfApproveBinding((ScrollView) rootView, guideline, guidelineMiddle,
          lblEPFAmount, lblEPFDateTime, lblEPFSerialNo, lblRefNo, lblRequestType, lblUTCName,
          lnWithdrawAmount, txtEPFAmount, txtEPFDateTime, txtEPFSerialNo, txtRefNo, txtRequest,
          txtRequestType, txtUTCName, vwRequestType);
    }
    // If txtRequest alone is missing, every lookup before it succeeds, id still equals
    // R.id.txtRequest, and the thrown NullPointerException names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
