/*
 * Gives typed access to the card_epf_consent layout, whose root is a CardView. It exposes a
 * constraint layout, a guideline, an image view, ten text views and one reference back to the root
 * itself. inflate creates the tree and passes its root to bind, which finds the children by id in
 * a fixed order and returns an instance only when all are present. A missing child ends in a
 * NullPointerException naming its resource.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class CardEpfConsentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout cardFundInfoBottom;

  /**
   * Holds the same object as rootView, so cardView and getRoot() always refer to one view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgEPF;

  @NonNull
  public final TextView lblEPFAmount;

  @NonNull
  public final TextView lblEPFDateTime;

  @NonNull
  public final TextView lblEPFSerialNo;

  @NonNull
  public final TextView lblRefNo;

  @NonNull
  public final TextView lblUTCName;

  @NonNull
  public final TextView txtEPFAmount;

  @NonNull
  public final TextView txtEPFDateTime;

  @NonNull
  public final TextView txtEPFSerialNo;

  @NonNull
  public final TextView txtRefNo;

  @NonNull
  public final TextView txtUTCName;

  /**
   * Only bind calls this, passing the root twice: once as rootView and once as cardView.
   */
  private CardEpfConsentBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout cardFundInfoBottom, @NonNull CardView cardView,
      @NonNull Guideline guideline, @NonNull ImageView imgEPF, @NonNull TextView lblEPFAmount,
      @NonNull TextView lblEPFDateTime, @NonNull TextView lblEPFSerialNo, @NonNull TextView lblRefNo,
      @NonNull TextView lblUTCName, @NonNull TextView txtEPFAmount, @NonNull TextView txtEPFDateTime,
      @NonNull TextView txtEPFSerialNo, @NonNull TextView txtRefNo, @NonNull TextView txtUTCName) {
    this.rootView = rootView;
    this.cardFundInfoBottom = cardFundInfoBottom;
    this.cardView = cardView;
    this.guideline = guideline;
    this.imgEPF = imgEPF;
    this.lblEPFAmount = lblEPFAmount;
    this.lblEPFDateTime = lblEPFDateTime;
    this.lblEPFSerialNo = lblEPFSerialNo;
    this.lblRefNo = lblRefNo;
    this.lblUTCName = lblUTCName;
    this.txtEPFAmount = txtEPFAmount;
    this.txtEPFDateTime = txtEPFDateTime;
    this.txtEPFSerialNo = txtEPFSerialNo;
    this.txtRefNo = txtRefNo;
    this.txtUTCName = txtUTCName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEpfConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no container to resolve against and are
    // dropped; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEpfConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned view is the CardView root rather than the
    // parent; attaching, if asked for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.card_epf_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEpfConsentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup searches beneath rootView, and its result is cast implicitly to the declared
      // type, so a view of another class with this id throws ClassCastException instead of
      // counting as missing.
      id = R.id.cardFundInfoBottom;
      ConstraintLayout cardFundInfoBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardFundInfoBottom == null) {
        break missingId;
      }

      // cardView is the root itself, so it is taken by a cast rather than a lookup and needs no
      // null check; a root that is not a CardView throws ClassCastException here, before the
      // remaining lookups run.
      CardView cardView = (CardView) rootView;

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgEPF;
      ImageView imgEPF = ViewBindings.findChildViewById(rootView, id);
      if (imgEPF == null) {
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

      id = R.id.lblUTCName;
      TextView lblUTCName = ViewBindings.findChildViewById(rootView, id);
      if (lblUTCName == null) {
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

      id = R.id.txtUTCName;
      TextView txtUTCName = ViewBindings.findChildViewById(rootView, id);
      if (txtUTCName == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object already held in cardView.
      return new CardEpfConsentBinding((CardView) rootView, cardFundInfoBottom, cardView, guideline,
          imgEPF, lblEPFAmount, lblEPFDateTime, lblEPFSerialNo, lblRefNo, lblUTCName, txtEPFAmount,
          txtEPFDateTime, txtEPFSerialNo, txtRefNo, txtUTCName);
    }
    // If imgEPF is absent, the break happens with id equal to R.id.imgEPF, and the message ends
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
