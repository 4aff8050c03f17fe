/*
 * Holds direct references to the views with ids in the fragment_servicing_utc_item layout, so
 * callers can reach them without repeated lookups. Callers either use an inflate method, which
 * builds the view tree and then calls bind, or call bind directly on a tree they already have.
 * bind looks up each of the sixteen required children in turn, and only when all are found does
 * the private constructor store them in final fields. A missing view ends construction with a
 * NullPointerException naming its resource id, so an instance never holds a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentServicingUtcItemBinding implements ViewBinding {
  /**
   * Kept private and typed as CardView, so getRoot hands back the card with no cast; bind produces
   * it by casting the view it was given.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView agentName;

  @NonNull
  public final ImageView contactCall;

  @NonNull
  public final ImageView contactMsg;

  @NonNull
  public final LinearLayout contactOptions;

  @NonNull
  public final TextView contactPhoneNo;

  @NonNull
  public final ImageView contactWhatsapp;

  @NonNull
  public final Guideline guidelineStart35;

  @NonNull
  public final TextView labelCategory;

  @NonNull
  public final TextView labelContact;

  @NonNull
  public final TextView labelEmail;

  @NonNull
  public final TextView labelSaNo;

  @NonNull
  public final ConstraintLayout llContact;

  @NonNull
  public final View servicingUtcItemDivider;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtSaNo;

  /**
   * Private, so bind is the only way to build an instance; it stores the references as given and
   * checks nothing itself, relying on bind having already rejected nulls.
   */
  private FragmentServicingUtcItemBinding(@NonNull CardView rootView, @NonNull TextView agentName,
      @NonNull ImageView contactCall, @NonNull ImageView contactMsg,
      @NonNull LinearLayout contactOptions, @NonNull TextView contactPhoneNo,
      @NonNull ImageView contactWhatsapp, @NonNull Guideline guidelineStart35,
      @NonNull TextView labelCategory, @NonNull TextView labelContact, @NonNull TextView labelEmail,
      @NonNull TextView labelSaNo, @NonNull ConstraintLayout llContact,
      @NonNull View servicingUtcItemDivider, @NonNull TextView txtCategory,
      @NonNull TextView txtEmail, @NonNull TextView txtSaNo) {
    this.rootView = rootView;
    this.agentName = agentName;
    this.contactCall = contactCall;
    this.contactMsg = contactMsg;
    this.contactOptions = contactOptions;
    this.contactPhoneNo = contactPhoneNo;
    this.contactWhatsapp = contactWhatsapp;
    this.guidelineStart35 = guidelineStart35;
    this.labelCategory = labelCategory;
    this.labelContact = labelContact;
    this.labelEmail = labelEmail;
    this.labelSaNo = labelSaNo;
    this.llContact = llContact;
    this.servicingUtcItemDivider = servicingUtcItemDivider;
    this.txtCategory = txtCategory;
    this.txtEmail = txtEmail;
    this.txtSaNo = txtSaNo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicingUtcItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the root produce no layout parameters and nothing
    // is attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicingUtcItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that inflate returns the new root rather than the parent; a
    // non-null parent is still used to build layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_servicing_utc_item, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; a caller passing true must also pass a non-null
      // parent, because this line dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicingUtcItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so at a break id still names the view that was not
    // found. For example, if agent_name and contact_call exist but contact_msg does not, the third
    // step breaks with id equal to R.id.contact_msg, and the lookups after it never run.
    missingId: {
      id = R.id.agent_name;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // instead of throwing when no view matches.
      TextView agentName = ViewBindings.findChildViewById(rootView, id);
      if (agentName == null) {
        break missingId;
      }

      id = R.id.contact_call;
      ImageView contactCall = ViewBindings.findChildViewById(rootView, id);
      if (contactCall == null) {
        break missingId;
      }

      id = R.id.contact_msg;
      ImageView contactMsg = ViewBindings.findChildViewById(rootView, id);
      if (contactMsg == null) {
        break missingId;
      }

      id = R.id.contact_options;
      LinearLayout contactOptions = ViewBindings.findChildViewById(rootView, id);
      if (contactOptions == null) {
        break missingId;
      }

      id = R.id.contact_phone_no;
      TextView contactPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneNo == null) {
        break missingId;
      }

      id = R.id.contact_whatsapp;
      ImageView contactWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (contactWhatsapp == null) {
        break missingId;
      }

      id = R.id.guidelineStart35;
      Guideline guidelineStart35 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart35 == null) {
        break missingId;
      }

      id = R.id.label_category;
      TextView labelCategory = ViewBindings.findChildViewById(rootView, id);
      if (labelCategory == null) {
        break missingId;
      }

      id = R.id.label_contact;
      TextView labelContact = ViewBindings.findChildViewById(rootView, id);
      if (labelContact == null) {
        break missingId;
      }

      id = R.id.label_email;
      TextView labelEmail = ViewBindings.findChildViewById(rootView, id);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.label_sa_no;
      TextView labelSaNo = ViewBindings.findChildViewById(rootView, id);
      if (labelSaNo == null) {
        break missingId;
      }

      id = R.id.ll_contact;
      ConstraintLayout llContact = ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.servicing_utc_item_divider;
      View servicingUtcItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (servicingUtcItemDivider == null) {
        break missingId;
      }

      id = R.id.txt_category;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txt_email;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txt_sa_no;
      TextView txtSaNo = ViewBindings.findChildViewById(rootView, id);
      if (txtSaNo == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a CardView, and that is found only after all child lookups have run.
      return new FragmentServicingUtcItemBinding((CardView) rootView, agentName, contactCall,
          contactMsg, contactOptions, contactPhoneNo, contactWhatsapp, guidelineStart35,
          labelCategory, labelContact, labelEmail, labelSaNo, llContact, servicingUtcItemDivider,
          txtCategory, txtEmail, txtSaNo);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException here signals a layout that lacks a required child, not a null argument
    // passed in.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
