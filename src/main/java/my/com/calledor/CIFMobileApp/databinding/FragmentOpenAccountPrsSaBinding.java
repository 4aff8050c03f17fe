/*
 * Holds typed references to the views of the fragment_open_account_prs_sa layout, so callers reach
 * them without doing their own lookups. Either inflate method builds the view tree from that
 * layout and passes its root to bind. bind looks up each id in a fixed order and wraps three of
 * the views in their own binding classes. Only after every lookup succeeds does it call the
 * private constructor, so once an instance exists each view field is non-null. If any id is
 * absent, bind throws and names the first missing id instead of returning a partial object.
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
 * Implements ViewBinding so generic code can reach the root through getRoot; every field is final
 * and assigned once, in the constructor.
 */
public final class FragmentOpenAccountPrsSaBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to RelativeLayout, so a root of
   * any other type fails at that cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding object built from the view with id cardFullFundScheme, not the view itself;
   * cardFundScheme and footer are held the same way.
   */
  @NonNull
  public final FragmentOpenAccountCardFundFullBinding cardFullFundScheme;

  @NonNull
  public final FragmentOpenAccountCardFundBinding cardFundScheme;

  @NonNull
  public final LinearLayout ddAgent;

  @NonNull
  public final LinearLayout ddPbbAgent;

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
   * The field name differs from its id: bind looks this view up as R.id.radio_group, so a
   * missing-view error names radio_group, not radioGroup.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * radioNo and radioYes, like rdExecutionN and rdExecutionY, are each looked up separately by id;
   * nothing in this class groups them or ties them to radioGroup.
   */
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

  /**
   * Private, so bind is the only way to build an instance; it runs no checks of its own and relies
   * on bind having already found every view.
   */
  private FragmentOpenAccountPrsSaBinding(@NonNull RelativeLayout rootView,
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
      @NonNull RadioButton radioNo, @NonNull RadioButton radioYes,
      @NonNull RadioButton rdExecutionN, @NonNull RadioButton rdExecutionY,
      @NonNull TextView txtAgent, @NonNull TextView txtPbbAgent, @NonNull TextView txtfundcode,
      @NonNull TextView txtrisk, @NonNull TextView txtsa, @NonNull TextView txtstandrisk) {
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
   * Returns the same RelativeLayout that bind received, so this is the view a caller adds or shows
   * to display the layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with a null parent the inflater has no
   * container from which to build layout params, so the root's layout_ attributes are not applied
   * at this point.
   */
  @NonNull
  public static FragmentOpenAccountPrsSaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it directly
   * and a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentOpenAccountPrsSaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. A non-null parent still
    // lets the inflater build fitting layout params for the root, and the call returns the
    // layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_open_account_prs_sa, parent, false);
    if (attachToParent) {
      // Adding the view here, after inflation, has the same effect as attaching during inflation,
      // while root keeps pointing at the layout's own root view.
      parent.addView(root);
    }
    // bind runs after any attaching, so if an id is missing the exception is thrown after the view
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Turns an already inflated view tree into a binding. rootView must be a RelativeLayout, and
   * every id below must be found under it, otherwise an exception is thrown.
   */
  @NonNull
  public static FragmentOpenAccountPrsSaBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id set
    // to the first missing view in this order. For example, if ddAgent and ddPbbAgent are found
    // but footer is not, id holds R.id.footer when the break runs, and the lookups after it are
    // skipped.
    missingId: {
      id = R.id.cardFullFundScheme;
      // findChildViewById returns null rather than throwing when no view has the id; the null
      // checks after each lookup rely on that.
      View cardFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardFullFundScheme == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining ids are
      // checked; if a later id is missing, it is simply dropped along with the exception.
      FragmentOpenAccountCardFundFullBinding binding_cardFullFundScheme = FragmentOpenAccountCardFundFullBinding.bind(cardFullFundScheme);

      id = R.id.cardFundScheme;
      View cardFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardFundScheme == null) {
        break missingId;
      }
      FragmentOpenAccountCardFundBinding binding_cardFundScheme = FragmentOpenAccountCardFundBinding.bind(cardFundScheme);

      id = R.id.ddAgent;
      // The generic return type lets the result be assigned straight to LinearLayout. A view with
      // this id but of another type fails with ClassCastException at the assignment, not through
      // the missing-id path.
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
      // Handled the same way as the two cards: the found view is wrapped in its own binding before
      // the search goes on.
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

      // Reached only after all 35 lookups succeed. The arguments must stay in the constructor's
      // parameter order, since many share a type and a swap would still compile. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentOpenAccountPrsSaBinding((RelativeLayout) rootView,
          binding_cardFullFundScheme, binding_cardFundScheme, ddAgent, ddPbbAgent,
          binding_footer, layoutExecution, layoutFullFundScheme, layoutFundScheme, layoutSARisk,
          layoutStep, layoutddAgent, layoutrdExecutionN, layoutrdExecutionY, layoutrdagent,
          lblLabelStep, lblNoAgent, lblPBBSelectAgent, lblSAWarning, lblSelectAgent,
          lblSelectServicing, lblconfirm, lblopenacctext1, lnAgent, lnPbbAgent, radioGroup,
          radioNo, radioYes, rdExecutionN, rdExecutionY, txtAgent, txtPbbAgent, txtfundcode,
          txtrisk, txtsa, txtstandrisk);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, with package and type prefix, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller that wants to handle a missing
    // view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
