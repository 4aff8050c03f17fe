/*
 * Wraps the fragment_open_account_sa layout in typed, non-null view references so callers can
 * reach its views without doing their own lookups. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up every required view in a fixed order, binds the three
 * included layouts through their own binding classes, and only then calls the private constructor.
 * A missing view stops bind with an exception naming that view's resource, so an instance exists
 * only when every field could be filled. The root must be a RelativeLayout, and the object holds
 * nothing but these references.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * Instances cannot change: every field is final and is set once by the constructor.
 */
public final class FragmentOpenAccountSaBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and returned by getRoot as its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding of an included layout rather than a plain view: the views inside the include are
   * reached through this object, and its own bind had already checked them before this binding was
   * built.
   */
  @NonNull
  public final FragmentOpenAccountCardFundFullBinding cardFullFundScheme;

  @NonNull
  public final FragmentOpenAccountCardFundBinding cardFundScheme;

  @NonNull
  public final LinearLayout ddAgent;

  @NonNull
  public final LinearLayout ddPbbAgent;

  /**
   * Also an included-layout binding, built by Footer2tabBinding.bind inside this class's bind.
   */
  @NonNull
  public final Footer2tabBinding footer;

  @NonNull
  public final LinearLayout layoutExecution;

  @NonNull
  public final LinearLayout layoutFullFundScheme;

  @NonNull
  public final LinearLayout layoutFundScheme;

  @NonNull
  public final LinearLayout layoutSARisk;

  @NonNull
  public final LinearLayout layoutStep;

  @NonNull
  public final LinearLayout layoutddAgent;

  @NonNull
  public final LinearLayout layoutrdExecutionN;

  @NonNull
  public final LinearLayout layoutrdExecutionY;

  @NonNull
  public final LinearLayout layoutrdagent;

  @NonNull
  public final TextView lblLabelStep;

  @NonNull
  public final TextView lblNoAgent;

  @NonNull
  public final TextView lblPBBSelectAgent;

  @NonNull
  public final TextView lblSAWarning;

  @NonNull
  public final TextView lblSelectAgent;

  @NonNull
  public final TextView lblSelectServicing;

  @NonNull
  public final TextView lblconfirm;

  @NonNull
  public final TextView lblopenacctext1;

  @NonNull
  public final LinearLayout lnAgent;

  @NonNull
  public final LinearLayout lnPbbAgent;

  /**
   * The field is named radioGroup, but it is looked up by R.id.radio_group, so a missing group is
   * reported under radio_group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioNo;

  @NonNull
  public final RadioButton radioYes;

  @NonNull
  public final RadioButton rdExecutionN;

  @NonNull
  public final RadioButton rdExecutionY;

  @NonNull
  public final TextView txtAgent;

  @NonNull
  public final TextView txtPbbAgent;

  @NonNull
  public final TextView txtfundcode;

  @NonNull
  public final TextView txtrisk;

  @NonNull
  public final TextView txtsa;

  @NonNull
  public final TextView txtstandrisk;

  private FragmentOpenAccountSaBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentOpenAccountCardFundFullBinding cardFullFundScheme,
      @NonNull FragmentOpenAccountCardFundBinding cardFundScheme, @NonNull LinearLayout ddAgent,
      @NonNull LinearLayout ddPbbAgent, @NonNull Footer2tabBinding footer,
      @NonNull LinearLayout layoutExecution, @NonNull LinearLayout layoutFullFundScheme,
      @NonNull LinearLayout layoutFundScheme, @NonNull LinearLayout layoutSARisk,
      @NonNull LinearLayout layoutStep, @NonNull LinearLayout layoutddAgent,
      @NonNull LinearLayout layoutrdExecutionN, @NonNull LinearLayout layoutrdExecutionY,
      @NonNull LinearLayout layoutrdagent, @NonNull TextView lblLabelStep,
      @NonNull TextView lblNoAgent, @NonNull TextView lblPBBSelectAgent,
      @NonNull TextView lblSAWarning, @NonNull TextView lblSelectAgent,
      @NonNull TextView lblSelectServicing, @NonNull TextView lblconfirm,
      @NonNull TextView lblopenacctext1, @NonNull LinearLayout lnAgent,
      @NonNull LinearLayout lnPbbAgent, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioNo, @NonNull RadioButton radioYes, @NonNull RadioButton rdExecutionN,
      @NonNull RadioButton rdExecutionY, @NonNull TextView txtAgent, @NonNull TextView txtPbbAgent,
      @NonNull TextView txtfundcode, @NonNull TextView txtrisk, @NonNull TextView txtsa,
      @NonNull TextView txtstandrisk) {
    this.rootView = rootView;
    this.cardFullFundScheme = cardFullFundScheme;
    this.cardFundScheme = cardFundScheme;
    this.ddAgent = ddAgent;
    this.ddPbbAgent = ddPbbAgent;
    this.footer = footer;
    this.layoutExecution = layoutExecution;
    this.layoutFullFundScheme = layoutFullFundScheme;
    this.layoutFundScheme = layoutFundScheme;
    this.layoutSARisk = layoutSARisk;
    this.layoutStep = layoutStep;
    this.layoutddAgent = layoutddAgent;
    this.layoutrdExecutionN = layoutrdExecutionN;
    this.layoutrdExecutionY = layoutrdExecutionY;
    this.layoutrdagent = layoutrdagent;
    this.lblLabelStep = lblLabelStep;
    this.lblNoAgent = lblNoAgent;
    this.lblPBBSelectAgent = lblPBBSelectAgent;
    this.lblSAWarning = lblSAWarning;
    this.lblSelectAgent = lblSelectAgent;
    this.lblSelectServicing = lblSelectServicing;
    this.lblconfirm = lblconfirm;
    this.lblopenacctext1 = lblopenacctext1;
    this.lnAgent = lnAgent;
    this.lnPbbAgent = lnPbbAgent;
    this.radioGroup = radioGroup;
    this.radioNo = radioNo;
    this.radioYes = radioYes;
    this.rdExecutionN = rdExecutionN;
    this.rdExecutionY = rdExecutionY;
    this.txtAgent = txtAgent;
    this.txtPbbAgent = txtPbbAgent;
    this.txtfundcode = txtfundcode;
    this.txtrisk = txtrisk;
    this.txtsa = txtsa;
    this.txtstandrisk = txtstandrisk;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, which is the same object that
   * bind received and cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout attributes have nothing to resolve against, and the
   * caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentOpenAccountSaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentOpenAccountSaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so that layout params fit it. Passing false keeps the return value as
    // this layout's own root rather than parent, and bind needs that root as its starting point.
    View root = inflater.inflate(R.layout.fragment_open_account_sa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works only if rootView is the root of this layout. A root of another type fails with
   * ClassCastException at the final cast, and only after every lookup has passed.
   */
  @NonNull
  public static FragmentOpenAccountSaBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // id is reassigned before each lookup, so when a check breaks out of this labeled block, id
    // still holds the id that failed, and the throw after the block relies on that.
    missingId: {
      id = R.id.cardFullFundScheme;
      // Included layouts are found as plain View and then wrapped by their own bind. That bind
      // throws in the same way if a view inside the include is missing, so such a failure comes
      // from that class.
      View cardFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardFullFundScheme == null) {
        break missingId;
      }
      FragmentOpenAccountCardFundFullBinding binding_cardFullFundScheme = FragmentOpenAccountCardFundFullBinding.bind(cardFullFundScheme);

      id = R.id.cardFundScheme;
      View cardFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardFundScheme == null) {
        break missingId;
      }
      FragmentOpenAccountCardFundBinding binding_cardFundScheme = FragmentOpenAccountCardFundBinding.bind(cardFundScheme);

      // Example: if ddAgent is absent, both card lookups have already succeeded, id equals
      // R.id.ddAgent when the break runs, and the message ends with the resource name id/ddAgent.
      // Views after ddAgent are never looked up. findChildViewById is generic, so a view found
      // here with a different class fails with ClassCastException at this assignment instead of
      // giving a missing-id message.
      id = R.id.ddAgent;
      LinearLayout ddAgent = ViewBindings.findChildViewById(rootView, id);
      if (ddAgent == null) {
        break missingId;
      }

      id = R.id.ddPbbAgent;
      LinearLayout ddPbbAgent = ViewBindings.findChildViewById(rootView, id);
      if (ddPbbAgent == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      Footer2tabBinding binding_footer = Footer2tabBinding.bind(footer);

      id = R.id.layoutExecution;
      LinearLayout layoutExecution = ViewBindings.findChildViewById(rootView, id);
      if (layoutExecution == null) {
        break missingId;
      }

      id = R.id.layoutFullFundScheme;
      LinearLayout layoutFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullFundScheme == null) {
        break missingId;
      }

      id = R.id.layoutFundScheme;
      LinearLayout layoutFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutFundScheme == null) {
        break missingId;
      }

      id = R.id.layoutSARisk;
      LinearLayout layoutSARisk = ViewBindings.findChildViewById(rootView, id);
      if (layoutSARisk == null) {
        break missingId;
      }

      id = R.id.layoutStep;
      LinearLayout layoutStep = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep == null) {
        break missingId;
      }

      id = R.id.layoutddAgent;
      LinearLayout layoutddAgent = ViewBindings.findChildViewById(rootView, id);
      if (layoutddAgent == null) {
        break missingId;
      }

      id = R.id.layoutrdExecutionN;
      LinearLayout layoutrdExecutionN = ViewBindings.findChildViewById(rootView, id);
      if (layoutrdExecutionN == null) {
        break missingId;
      }

      id = R.id.layoutrdExecutionY;
      LinearLayout layoutrdExecutionY = ViewBindings.findChildViewById(rootView, id);
      if (layoutrdExecutionY == null) {
        break missingId;
      }

      id = R.id.layoutrdagent;
      LinearLayout layoutrdagent = ViewBindings.findChildViewById(rootView, id);
      if (layoutrdagent == null) {
        break missingId;
      }

      id = R.id.lblLabelStep;
      TextView lblLabelStep = ViewBindings.findChildViewById(rootView, id);
      if (lblLabelStep == null) {
        break missingId;
      }

      id = R.id.lblNoAgent;
      TextView lblNoAgent = ViewBindings.findChildViewById(rootView, id);
      if (lblNoAgent == null) {
        break missingId;
      }

      id = R.id.lblPBBSelectAgent;
      TextView lblPBBSelectAgent = ViewBindings.findChildViewById(rootView, id);
      if (lblPBBSelectAgent == null) {
        break missingId;
      }

      id = R.id.lblSAWarning;
      TextView lblSAWarning = ViewBindings.findChildViewById(rootView, id);
      if (lblSAWarning == null) {
        break missingId;
      }

      id = R.id.lblSelectAgent;
      TextView lblSelectAgent = ViewBindings.findChildViewById(rootView, id);
      if (lblSelectAgent == null) {
        break missingId;
      }

      id = R.id.lblSelectServicing;
      TextView lblSelectServicing = ViewBindings.findChildViewById(rootView, id);
      if (lblSelectServicing == null) {
        break missingId;
      }

      id = R.id.lblconfirm;
      TextView lblconfirm = ViewBindings.findChildViewById(rootView, id);
      if (lblconfirm == null) {
        break missingId;
      }

      id = R.id.lblopenacctext1;
      TextView lblopenacctext1 = ViewBindings.findChildViewById(rootView, id);
      if (lblopenacctext1 == null) {
        break missingId;
      }

      id = R.id.lnAgent;
      LinearLayout lnAgent = ViewBindings.findChildViewById(rootView, id);
      if (lnAgent == null) {
        break missingId;
      }

      id = R.id.lnPbbAgent;
      LinearLayout lnPbbAgent = ViewBindings.findChildViewById(rootView, id);
      if (lnPbbAgent == null) {
        break missingId;
      }

      // This is the only lookup whose id name differs from its variable name, so error text and
      // layout edits must use radio_group.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioNo;
      RadioButton radioNo = ViewBindings.findChildViewById(rootView, id);
      if (radioNo == null) {
        break missingId;
      }

      id = R.id.radioYes;
      RadioButton radioYes = ViewBindings.findChildViewById(rootView, id);
      if (radioYes == null) {
        break missingId;
      }

      id = R.id.rdExecutionN;
      RadioButton rdExecutionN = ViewBindings.findChildViewById(rootView, id);
      if (rdExecutionN == null) {
        break missingId;
      }

      id = R.id.rdExecutionY;
      RadioButton rdExecutionY = ViewBindings.findChildViewById(rootView, id);
      if (rdExecutionY == null) {
        break missingId;
      }

      id = R.id.txtAgent;
      TextView txtAgent = ViewBindings.findChildViewById(rootView, id);
      if (txtAgent == null) {
        break missingId;
      }

      id = R.id.txtPbbAgent;
      TextView txtPbbAgent = ViewBindings.findChildViewById(rootView, id);
      if (txtPbbAgent == null) {
        break missingId;
      }

      id = R.id.txtfundcode;
      TextView txtfundcode = ViewBindings.findChildViewById(rootView, id);
      if (txtfundcode == null) {
        break missingId;
      }

      id = R.id.txtrisk;
      TextView txtrisk = ViewBindings.findChildViewById(rootView, id);
      if (txtrisk == null) {
        break missingId;
      }

      id = R.id.txtsa;
      TextView txtsa = ViewBindings.findChildViewById(rootView, id);
      if (txtsa == null) {
        break missingId;
      }

      id = R.id.txtstandrisk;
      TextView txtstandrisk = ViewBindings.findChildViewById(rootView, id);
      if (txtstandrisk == null) {
        break missingId;
      }

      // All required views are present at this point. The cast is the last check and assumes the
      // layout root is a RelativeLayout.
      return new FragmentOpenAccountSaBinding((RelativeLayout) rootView, binding_cardFullFundScheme,
          binding_cardFundScheme, ddAgent, ddPbbAgent, binding_footer, layoutExecution,
          layoutFullFundScheme, layoutFundScheme, layoutSARisk, layoutStep, layoutddAgent,
          layoutrdExecutionN, layoutrdExecutionY, layoutrdagent, lblLabelStep, lblNoAgent,
          lblPBBSelectAgent, lblSAWarning, lblSelectAgent, lblSelectServicing, lblconfirm,
          lblopenacctext1, lnAgent, lnPbbAgent, radioGroup, radioNo, radioYes, rdExecutionN,
          rdExecutionY, txtAgent, txtPbbAgent, txtfundcode, txtrisk, txtsa, txtstandrisk);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so that the
    // message reads as a view name. It throws Resources.NotFoundException if these resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
