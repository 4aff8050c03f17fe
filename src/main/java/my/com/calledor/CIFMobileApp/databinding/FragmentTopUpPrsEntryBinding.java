/*
 * Connects the views of the top-up entry layout to typed, final fields so that screen code can
 * reach each widget without its own lookups. The two inflate overloads build the view tree from
 * R.layout.fragment_top_up_prs_entry and pass its root to bind. bind looks up every required child
 * by ID in a fixed order, and it stops at the first ID it cannot find. If all lookups succeed, it
 * passes them to the private constructor in one long positional call. Two entries,
 * cardFullFundScheme and footer, are not plain views: each is a binding of its own, built from an
 * included sub-layout.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import my.com.calledor.CIFMobileApp.R;

/**
 * fragment_top_up_prs_entry.xml binding.
 */
public final class FragmentTopUpPrsEntryBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. It holds the same object that was passed to
     * bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout btnSchemeFilter;

    /**
     * Holds a binding for the included card, not a view. Reach the card's own widgets through this
     * object; reach its root view through that binding's own root.
     */
    @NonNull
    public final CardFundTopupFullPrsBinding cardFullFundScheme;

    @NonNull
    public final CheckBox chkConfirm;

    @NonNull
    public final LinearLayout ddBankAcc;

    @NonNull
    public final TextView ddBankAccTitle;

    @NonNull
    public final LinearLayout ddFundAcc;

    @NonNull
    public final TextView ddFundAccTitle;

    @NonNull
    public final LinearLayout ddPromoCode;

    @NonNull
    public final ImageView endButton;

    /**
     * Like cardFullFundScheme, this is a nested binding built from the view found under
     * R.id.footer, not the view itself.
     */
    @NonNull
    public final Footer2tabBinding footer;

    @NonNull
    public final ImageView imgSchemeFilter;

    @NonNull
    public final LinearLayout layoutFullFundScheme;

    @NonNull
    public final LinearLayout layoutFundSchemeInfo;

    @NonNull
    public final LinearLayout layoutStep;

    @NonNull
    public final TextView lblBankAcc;

    @NonNull
    public final TextView lblBankAccWarning;

    @NonNull
    public final TextView lblEnterAmt;

    @NonNull
    public final TextView lblError;

    /**
     * Typed as TextInputLayout, not as TextView like the other lbl fields, so the methods that
     * TextInputLayout adds are available on it directly. The editable text field is the separate
     * txtInvestAmt.
     */
    @NonNull
    public final TextInputLayout lblInvestAmt;

    @NonNull
    public final TextView lblLabelStep;

    @NonNull
    public final TextView lblSelectAcc;

    @NonNull
    public final TextView lblmsgdefaultoption;

    @NonNull
    public final TextView lblswitchPRS;

    @NonNull
    public final TextView lblswitchUT;

    /**
     * The plain ListView found under R.id.listview. Nothing here attaches an adapter or items to
     * it.
     */
    @NonNull
    public final ListView listview;

    @NonNull
    public final LinearLayout lnDDBirthdayPromo;

    /**
     * Uses the AppCompat SwitchCompat class rather than the framework Switch, so the layout must
     * declare that class under this ID for the field's type to hold.
     */
    @NonNull
    public final SwitchCompat simpleSwitch;

    @NonNull
    public final LinearLayout topRoot;

    @NonNull
    public final LinearLayout topUpPrsSearchLayout;

    @NonNull
    public final SearchView topUpPrsSearchview;

    @NonNull
    public final ConstraintLayout topUpSearch;

    @NonNull
    public final TextView txtBankAcc;

    @NonNull
    public final TextView txtFundAcc;

    @NonNull
    public final TextInputEditText txtInvestAmt;

    @NonNull
    public final TextView txtPromoCode;

    /**
     * Private, so bind is the only way to build an instance, and each argument has already been
     * checked as non-null. Arguments are matched by position alone, and many of them share a type,
     * so a swap between two TextView or LinearLayout parameters would still compile. When adding a
     * view, keep the field, the parameter, the assignment and the argument in bind in the same
     * position.
     */
    private FragmentTopUpPrsEntryBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout btnSchemeFilter, @NonNull CardFundTopupFullPrsBinding cardFullFundScheme,
            @NonNull CheckBox chkConfirm, @NonNull LinearLayout ddBankAcc, @NonNull TextView ddBankAccTitle,
            @NonNull LinearLayout ddFundAcc, @NonNull TextView ddFundAccTitle,
            @NonNull LinearLayout ddPromoCode, @NonNull ImageView endButton,
            @NonNull Footer2tabBinding footer, @NonNull ImageView imgSchemeFilter,
            @NonNull LinearLayout layoutFullFundScheme, @NonNull LinearLayout layoutFundSchemeInfo,
            @NonNull LinearLayout layoutStep, @NonNull TextView lblBankAcc,
            @NonNull TextView lblBankAccWarning, @NonNull TextView lblEnterAmt,
            @NonNull TextView lblError, @NonNull TextInputLayout lblInvestAmt,
            @NonNull TextView lblLabelStep, @NonNull TextView lblSelectAcc,
            @NonNull TextView lblmsgdefaultoption, @NonNull TextView lblswitchPRS,
            @NonNull TextView lblswitchUT, @NonNull ListView listview,
            @NonNull LinearLayout lnDDBirthdayPromo, @NonNull SwitchCompat simpleSwitch,
            @NonNull LinearLayout topRoot, @NonNull LinearLayout topUpPrsSearchLayout,
            @NonNull SearchView topUpPrsSearchview, @NonNull ConstraintLayout topUpSearch,
            @NonNull TextView txtBankAcc, @NonNull TextView txtFundAcc,
            @NonNull TextInputEditText txtInvestAmt, @NonNull TextView txtPromoCode) {
        // Plain field stores. The fields are final, so the bound views cannot be swapped after
        // construction.
        this.rootView = rootView;
        this.btnSchemeFilter = btnSchemeFilter;
        this.cardFullFundScheme = cardFullFundScheme;
        this.chkConfirm = chkConfirm;
        this.ddBankAcc = ddBankAcc;
        this.ddBankAccTitle = ddBankAccTitle;
        this.ddFundAcc = ddFundAcc;
        this.ddFundAccTitle = ddFundAccTitle;
        this.ddPromoCode = ddPromoCode;
        this.endButton = endButton;
        this.footer = footer;
        this.imgSchemeFilter = imgSchemeFilter;
        this.layoutFullFundScheme = layoutFullFundScheme;
        this.layoutFundSchemeInfo = layoutFundSchemeInfo;
        this.layoutStep = layoutStep;
        this.lblBankAcc = lblBankAcc;
        this.lblBankAccWarning = lblBankAccWarning;
        this.lblEnterAmt = lblEnterAmt;
        this.lblError = lblError;
        this.lblInvestAmt = lblInvestAmt;
        this.lblLabelStep = lblLabelStep;
        this.lblSelectAcc = lblSelectAcc;
        this.lblmsgdefaultoption = lblmsgdefaultoption;
        this.lblswitchPRS = lblswitchPRS;
        this.lblswitchUT = lblswitchUT;
        this.listview = listview;
        this.lnDDBirthdayPromo = lnDDBirthdayPromo;
        this.simpleSwitch = simpleSwitch;
        this.topRoot = topRoot;
        this.topUpPrsSearchLayout = topUpPrsSearchLayout;
        this.topUpPrsSearchview = topUpPrsSearchview;
        this.topUpSearch = topUpSearch;
        this.txtBankAcc = txtBankAcc;
        this.txtFundAcc = txtFundAcc;
        this.txtInvestAmt = txtInvestAmt;
        this.txtPromoCode = txtPromoCode;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the tree root stored at construction, typed as RelativeLayout rather than View,
        // so callers need no cast.
        return rootView;
    }

    @NonNull
    public static FragmentTopUpPrsEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach. The root's layout parameters are therefore not
        // resolved against any container, and the caller must add getRoot() to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTopUpPrsEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot set to false, even when the caller asked to attach.
        // With true, LayoutInflater returns the parent instead of the new root, and bind would
        // then search the wrong tree and cast the wrong view. The parent is still passed so that
        // the root's layout parameters are generated for it.
        View root = inflater.inflate(R.layout.fragment_top_up_prs_entry, parent, false);
        // Attaching is done by hand after inflation. A caller who passes true must also pass a
        // non-null parent, because this line calls addView on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so the binding sees the same tree that is now in the
        // parent.
        return bind(root);
    }

    /**
     * Looks up every required view under rootView and builds the binding, or throws
     * NullPointerException naming the first ID that is absent. The root must be a RelativeLayout,
     * or the cast at the end fails with ClassCastException. This fails even when every child is
     * found.
     */
    @NonNull
    public static FragmentTopUpPrsEntryBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the code after the block can still read the
        // last ID tried. That value is the one whose lookup returned null.
        int id;
        // Every lookup below checks its result for null and jumps out of this block with break.
        // Control reaches the code after the block only through such a break, because success
        // returns from inside the block. Lookups run in this fixed order, so the error always
        // names the earliest missing ID in this sequence, even if several are missing.
        missingId: {
            id = R.id.btnSchemeFilter;
            // ViewBindings.findChildViewById returns null when no descendant has the ID. The
            // result is assigned to the declared widget type without a check, so a view with the
            // right ID but a different class fails with ClassCastException, not with the
            // missing-ID error.
            FrameLayout btnSchemeFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnSchemeFilter == null) {
                break missingId;
            }

            id = R.id.cardFullFundScheme;
            // The included card is first found as an untyped View, so that its presence can be
            // checked with the same null test as the other lookups.
            View cardFullFundScheme = ViewBindings.findChildViewById(rootView, id);
            if (cardFullFundScheme == null) {
                break missingId;
            }
            // Builds the card's nested binding from the view found above, handing its internal
            // lookups over to CardFundTopupFullPrsBinding.bind. This runs before the remaining
            // lookups, so a problem inside the card appears before any later view in the outer
            // layout is checked.
            CardFundTopupFullPrsBinding binding_cardFullFundScheme = CardFundTopupFullPrsBinding.bind(cardFullFundScheme);

            id = R.id.chkConfirm;
            CheckBox chkConfirm = ViewBindings.findChildViewById(rootView, id);
            if (chkConfirm == null) {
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

            id = R.id.ddFundAcc;
            LinearLayout ddFundAcc = ViewBindings.findChildViewById(rootView, id);
            if (ddFundAcc == null) {
                break missingId;
            }

            id = R.id.ddFundAccTitle;
            TextView ddFundAccTitle = ViewBindings.findChildViewById(rootView, id);
            if (ddFundAccTitle == null) {
                break missingId;
            }

            id = R.id.ddPromoCode;
            LinearLayout ddPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (ddPromoCode == null) {
                break missingId;
            }

            // The resource ID is end_button, while the field and the local are named endButton. A
            // search for one spelling will not find the other.
            id = R.id.end_button;
            ImageView endButton = ViewBindings.findChildViewById(rootView, id);
            if (endButton == null) {
                break missingId;
            }

            id = R.id.footer;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // Same two-step pattern as the card: a null check on the included root, then
            // Footer2tabBinding.bind on it.
            Footer2tabBinding binding_footer = Footer2tabBinding.bind(footer);

            id = R.id.imgSchemeFilter;
            ImageView imgSchemeFilter = ViewBindings.findChildViewById(rootView, id);
            if (imgSchemeFilter == null) {
                break missingId;
            }

            id = R.id.layoutFullFundScheme;
            LinearLayout layoutFullFundScheme = ViewBindings.findChildViewById(rootView, id);
            if (layoutFullFundScheme == null) {
                break missingId;
            }

            id = R.id.layoutFundSchemeInfo;
            LinearLayout layoutFundSchemeInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutFundSchemeInfo == null) {
                break missingId;
            }

            id = R.id.layoutStep;
            LinearLayout layoutStep = ViewBindings.findChildViewById(rootView, id);
            if (layoutStep == null) {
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

            id = R.id.lblEnterAmt;
            TextView lblEnterAmt = ViewBindings.findChildViewById(rootView, id);
            if (lblEnterAmt == null) {
                break missingId;
            }

            id = R.id.lblError;
            TextView lblError = ViewBindings.findChildViewById(rootView, id);
            if (lblError == null) {
                break missingId;
            }

            id = R.id.lblInvestAmt;
            // The local is typed as TextInputLayout to match the field. Changing the widget type
            // in the layout requires changing both this local and the field.
            TextInputLayout lblInvestAmt = ViewBindings.findChildViewById(rootView, id);
            if (lblInvestAmt == null) {
                break missingId;
            }

            id = R.id.lblLabelStep;
            TextView lblLabelStep = ViewBindings.findChildViewById(rootView, id);
            if (lblLabelStep == null) {
                break missingId;
            }

            id = R.id.lblSelectAcc;
            TextView lblSelectAcc = ViewBindings.findChildViewById(rootView, id);
            if (lblSelectAcc == null) {
                break missingId;
            }

            id = R.id.lblmsgdefaultoption;
            TextView lblmsgdefaultoption = ViewBindings.findChildViewById(rootView, id);
            if (lblmsgdefaultoption == null) {
                break missingId;
            }

            id = R.id.lblswitchPRS;
            TextView lblswitchPRS = ViewBindings.findChildViewById(rootView, id);
            if (lblswitchPRS == null) {
                break missingId;
            }

            id = R.id.lblswitchUT;
            TextView lblswitchUT = ViewBindings.findChildViewById(rootView, id);
            if (lblswitchUT == null) {
                break missingId;
            }

            id = R.id.listview;
            ListView listview = ViewBindings.findChildViewById(rootView, id);
            if (listview == null) {
                break missingId;
            }

            id = R.id.lnDDBirthdayPromo;
            LinearLayout lnDDBirthdayPromo = ViewBindings.findChildViewById(rootView, id);
            if (lnDDBirthdayPromo == null) {
                break missingId;
            }

            id = R.id.simpleSwitch;
            SwitchCompat simpleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (simpleSwitch == null) {
                break missingId;
            }

            id = R.id.topRoot;
            LinearLayout topRoot = ViewBindings.findChildViewById(rootView, id);
            if (topRoot == null) {
                break missingId;
            }

            id = R.id.topUpPrsSearchLayout;
            LinearLayout topUpPrsSearchLayout = ViewBindings.findChildViewById(rootView, id);
            if (topUpPrsSearchLayout == null) {
                break missingId;
            }

            id = R.id.topUpPrsSearchview;
            SearchView topUpPrsSearchview = ViewBindings.findChildViewById(rootView, id);
            if (topUpPrsSearchview == null) {
                break missingId;
            }

            id = R.id.topUpSearch;
            // Typed as ConstraintLayout. It is the only lookup here that needs the
            // constraintlayout library class under its ID.
            ConstraintLayout topUpSearch = ViewBindings.findChildViewById(rootView, id);
            if (topUpSearch == null) {
                break missingId;
            }

            id = R.id.txtBankAcc;
            TextView txtBankAcc = ViewBindings.findChildViewById(rootView, id);
            if (txtBankAcc == null) {
                break missingId;
            }

            id = R.id.txtFundAcc;
            TextView txtFundAcc = ViewBindings.findChildViewById(rootView, id);
            if (txtFundAcc == null) {
                break missingId;
            }

            id = R.id.txtInvestAmt;
            TextInputEditText txtInvestAmt = ViewBindings.findChildViewById(rootView, id);
            if (txtInvestAmt == null) {
                break missingId;
            }

            id = R.id.txtPromoCode;
            TextView txtPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (txtPromoCode == null) {
                break missingId;
            }

            // Reached only when all thirty-five lookups succeed. The argument list must follow the
            // constructor's parameter order exactly, with the two nested bindings placed where the
            // card and footer parameters sit.
            return new FragmentTopUpPrsEntryBinding((RelativeLayout) rootView, btnSchemeFilter,
                    binding_cardFullFundScheme, chkConfirm, ddBankAcc, ddBankAccTitle, ddFundAcc,
                    ddFundAccTitle, ddPromoCode, endButton, binding_footer, imgSchemeFilter,
                    layoutFullFundScheme, layoutFundSchemeInfo, layoutStep, lblBankAcc,
                    lblBankAccWarning, lblEnterAmt, lblError, lblInvestAmt, lblLabelStep,
                    lblSelectAcc, lblmsgdefaultoption, lblswitchPRS, lblswitchUT, listview,
                    lnDDBirthdayPromo, simpleSwitch, topRoot, topUpPrsSearchLayout,
                    topUpPrsSearchview, topUpSearch, txtBankAcc, txtFundAcc, txtInvestAmt,
                    txtPromoCode);
        }
        // Turns the failing numeric ID back into its full resource name in the form
        // package:type/entry. For example, if chkConfirm is absent, id holds R.id.chkConfirm, and
        // the name ends in id/chkConfirm.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, not as a checked exception, so callers are not forced to
        // handle it. A missing view therefore surfaces the first time the layout is bound, with
        // the missing ID in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
