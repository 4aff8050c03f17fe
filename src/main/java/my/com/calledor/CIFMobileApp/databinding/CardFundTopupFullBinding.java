/*
 * Binds the card_fund_topup_full layout to typed view references for a larger card than
 * CardFundTopupBinding. That card has unit, last-price and detail rows, a DDA list and a hide
 * button. The flow is the same as in the compact binding: inflate builds the tree and optionally
 * attaches it, then bind resolves 31 child views by id under the ConstraintLayout root. bind
 * returns only when every lookup succeeds. Otherwise it throws with the first missing id, so each
 * field of a returned binding points at a real view.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class CardFundTopupFullBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout availableUnitsLbl;

    @NonNull
    public final ImageView btnHideFullPanel;

    @NonNull
    public final ConstraintLayout cardFundInfoBottom;

    @NonNull
    public final LinearLayout cardFundInfoTop;

    @NonNull
    public final TextView fundAccount;

    /**
     * A Guideline only positions other views, yet it is looked up and required like the rest.
     * Removing it from the layout breaks bind even though nothing may read this field.
     */
    @NonNull
    public final Guideline guidelinehalf;

    @NonNull
    public final ImageView imgAvailableUnits;

    @NonNull
    public final ImageView imgEra;

    @NonNull
    public final ImageView imgLastPrice;

    @NonNull
    public final ImageView imgTotalUnits;

    @NonNull
    public final CardView itemCard;

    @NonNull
    public final RelativeLayout lastPriceLbl;

    @NonNull
    public final TextView lblInvestmentDetails;

    @NonNull
    public final TextView lblLastPrice;

    @NonNull
    public final TextView lblMGQP;

    @NonNull
    public final TextView lblTotalUnit;

    @NonNull
    public final TextView lblUTConsultant;

    @NonNull
    public final TextView lblavailableUnit;

    /**
     * listDdainfo and noDdaEnrolled are both required. The layout must contain both views
     * whichever one is shown.
     */
    @NonNull
    public final LinearLayout listDdainfo;

    @NonNull
    public final TextView noDdaEnrolled;

    @NonNull
    public final RelativeLayout totalUnitsLbl;

    @NonNull
    public final TextView txtAuth;

    @NonNull
    public final TextView txtCashSheme;

    @NonNull
    public final TextView txtDistribution;

    @NonNull
    public final TextView txtJointDetails;

    @NonNull
    public final TextView txtLastPrice;

    @NonNull
    public final TextView txtMGQP;

    @NonNull
    public final TextView txtTotalUnit;

    @NonNull
    public final TextView txtUTConsultant;

    @NonNull
    public final TextView txtavailableUnit;

    @NonNull
    public final TextView txtholder;

    /**
     * Fields, parameters, assignments, lookups and the constructor call in bind all follow the
     * same order. A new view must be added in each of those places.
     */
    private CardFundTopupFullBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout availableUnitsLbl, @NonNull ImageView btnHideFullPanel,
            @NonNull ConstraintLayout cardFundInfoBottom, @NonNull LinearLayout cardFundInfoTop,
            @NonNull TextView fundAccount, @NonNull Guideline guidelinehalf,
            @NonNull ImageView imgAvailableUnits, @NonNull ImageView imgEra,
            @NonNull ImageView imgLastPrice, @NonNull ImageView imgTotalUnits,
            @NonNull CardView itemCard, @NonNull RelativeLayout lastPriceLbl,
            @NonNull TextView lblInvestmentDetails, @NonNull TextView lblLastPrice,
            @NonNull TextView lblMGQP, @NonNull TextView lblTotalUnit,
            @NonNull TextView lblUTConsultant, @NonNull TextView lblavailableUnit,
            @NonNull LinearLayout listDdainfo, @NonNull TextView noDdaEnrolled,
            @NonNull RelativeLayout totalUnitsLbl, @NonNull TextView txtAuth,
            @NonNull TextView txtCashSheme, @NonNull TextView txtDistribution,
            @NonNull TextView txtJointDetails, @NonNull TextView txtLastPrice,
            @NonNull TextView txtMGQP, @NonNull TextView txtTotalUnit,
            @NonNull TextView txtUTConsultant, @NonNull TextView txtavailableUnit,
            @NonNull TextView txtholder) {
        this.rootView = rootView;
        this.availableUnitsLbl = availableUnitsLbl;
        this.btnHideFullPanel = btnHideFullPanel;
        this.cardFundInfoBottom = cardFundInfoBottom;
        this.cardFundInfoTop = cardFundInfoTop;
        this.fundAccount = fundAccount;
        this.guidelinehalf = guidelinehalf;
        this.imgAvailableUnits = imgAvailableUnits;
        this.imgEra = imgEra;
        this.imgLastPrice = imgLastPrice;
        this.imgTotalUnits = imgTotalUnits;
        this.itemCard = itemCard;
        this.lastPriceLbl = lastPriceLbl;
        this.lblInvestmentDetails = lblInvestmentDetails;
        this.lblLastPrice = lblLastPrice;
        this.lblMGQP = lblMGQP;
        this.lblTotalUnit = lblTotalUnit;
        this.lblUTConsultant = lblUTConsultant;
        this.lblavailableUnit = lblavailableUnit;
        this.listDdainfo = listDdainfo;
        this.noDdaEnrolled = noDdaEnrolled;
        this.totalUnitsLbl = totalUnitsLbl;
        this.txtAuth = txtAuth;
        this.txtCashSheme = txtCashSheme;
        this.txtDistribution = txtDistribution;
        this.txtJointDetails = txtJointDetails;
        this.txtLastPrice = txtLastPrice;
        this.txtMGQP = txtMGQP;
        this.txtTotalUnit = txtTotalUnit;
        this.txtUTConsultant = txtUTConsultant;
        this.txtavailableUnit = txtavailableUnit;
        this.txtholder = txtholder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardFundTopupFullBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the single-argument form of the compact binding: no parent, not attached, no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardFundTopupFullBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but false gives the root the parent's layout params without
        // attaching it. The manual addView below needs a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.card_fund_topup_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardFundTopupFullBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so the first missing view can be reported.
        int id;
        // Only a completed pass reaches the return. Any break jumps to the throw with id set to
        // the failed lookup, and the first missing view in check order is the one reported. For
        // example, if both txtAuth and txtholder are absent, txtAuth is named.
        missingId: {
            id = R.id.availableUnitsLbl;
            RelativeLayout availableUnitsLbl = ViewBindings.findChildViewById(rootView, id);
            if (availableUnitsLbl == null) {
                break missingId;
            }

            id = R.id.btnHideFullPanel;
            ImageView btnHideFullPanel = ViewBindings.findChildViewById(rootView, id);
            if (btnHideFullPanel == null) {
                break missingId;
            }

            // The lookup only needs the id to exist somewhere under rootView. Moving this nested
            // ConstraintLayout within the layout does not affect binding.
            id = R.id.cardFundInfoBottom;
            ConstraintLayout cardFundInfoBottom = ViewBindings.findChildViewById(rootView, id);
            if (cardFundInfoBottom == null) {
                break missingId;
            }

            id = R.id.cardFundInfoTop;
            LinearLayout cardFundInfoTop = ViewBindings.findChildViewById(rootView, id);
            if (cardFundInfoTop == null) {
                break missingId;
            }

            id = R.id.fundAccount;
            TextView fundAccount = ViewBindings.findChildViewById(rootView, id);
            if (fundAccount == null) {
                break missingId;
            }

            id = R.id.guidelinehalf;
            Guideline guidelinehalf = ViewBindings.findChildViewById(rootView, id);
            if (guidelinehalf == null) {
                break missingId;
            }

            // Underscore ids map to camelCase fields: img_available_units becomes
            // imgAvailableUnits. The R.id name must match the layout exactly, whatever the field
            // is called.
            id = R.id.img_available_units;
            ImageView imgAvailableUnits = ViewBindings.findChildViewById(rootView, id);
            if (imgAvailableUnits == null) {
                break missingId;
            }

            // img_era, item_card, fundAccount, lblUTConsultant, txtJointDetails and
            // txtUTConsultant are also bound by CardFundTopupBinding. Code working with either
            // card can use the same field names for these views.
            id = R.id.img_era;
            ImageView imgEra = ViewBindings.findChildViewById(rootView, id);
            if (imgEra == null) {
                break missingId;
            }

            id = R.id.img_last_price;
            ImageView imgLastPrice = ViewBindings.findChildViewById(rootView, id);
            if (imgLastPrice == null) {
                break missingId;
            }

            id = R.id.img_total_units;
            ImageView imgTotalUnits = ViewBindings.findChildViewById(rootView, id);
            if (imgTotalUnits == null) {
                break missingId;
            }

            id = R.id.item_card;
            CardView itemCard = ViewBindings.findChildViewById(rootView, id);
            if (itemCard == null) {
                break missingId;
            }

            id = R.id.lastPriceLbl;
            RelativeLayout lastPriceLbl = ViewBindings.findChildViewById(rootView, id);
            if (lastPriceLbl == null) {
                break missingId;
            }

            id = R.id.lblInvestmentDetails;
            TextView lblInvestmentDetails = ViewBindings.findChildViewById(rootView, id);
            if (lblInvestmentDetails == null) {
                break missingId;
            }

            id = R.id.lblLastPrice;
            TextView lblLastPrice = ViewBindings.findChildViewById(rootView, id);
            if (lblLastPrice == null) {
                break missingId;
            }

            id = R.id.lblMGQP;
            TextView lblMGQP = ViewBindings.findChildViewById(rootView, id);
            if (lblMGQP == null) {
                break missingId;
            }

            id = R.id.lblTotalUnit;
            TextView lblTotalUnit = ViewBindings.findChildViewById(rootView, id);
            if (lblTotalUnit == null) {
                break missingId;
            }

            id = R.id.lblUTConsultant;
            TextView lblUTConsultant = ViewBindings.findChildViewById(rootView, id);
            if (lblUTConsultant == null) {
                break missingId;
            }

            id = R.id.lblavailableUnit;
            TextView lblavailableUnit = ViewBindings.findChildViewById(rootView, id);
            if (lblavailableUnit == null) {
                break missingId;
            }

            // Bound as a plain LinearLayout. Any rows inside it are not part of this binding and
            // must be looked up or added separately.
            id = R.id.list_ddainfo;
            LinearLayout listDdainfo = ViewBindings.findChildViewById(rootView, id);
            if (listDdainfo == null) {
                break missingId;
            }

            id = R.id.no_dda_enrolled;
            TextView noDdaEnrolled = ViewBindings.findChildViewById(rootView, id);
            if (noDdaEnrolled == null) {
                break missingId;
            }

            id = R.id.totalUnitsLbl;
            RelativeLayout totalUnitsLbl = ViewBindings.findChildViewById(rootView, id);
            if (totalUnitsLbl == null) {
                break missingId;
            }

            id = R.id.txtAuth;
            TextView txtAuth = ViewBindings.findChildViewById(rootView, id);
            if (txtAuth == null) {
                break missingId;
            }

            // The id is spelled txtCashSheme here and in the field name. Correcting the spelling
            // in only one place makes R.id.txtCashSheme fail to compile or the lookup fail at run
            // time.
            id = R.id.txtCashSheme;
            TextView txtCashSheme = ViewBindings.findChildViewById(rootView, id);
            if (txtCashSheme == null) {
                break missingId;
            }

            id = R.id.txtDistribution;
            TextView txtDistribution = ViewBindings.findChildViewById(rootView, id);
            if (txtDistribution == null) {
                break missingId;
            }

            id = R.id.txtJointDetails;
            TextView txtJointDetails = ViewBindings.findChildViewById(rootView, id);
            if (txtJointDetails == null) {
                break missingId;
            }

            id = R.id.txtLastPrice;
            TextView txtLastPrice = ViewBindings.findChildViewById(rootView, id);
            if (txtLastPrice == null) {
                break missingId;
            }

            id = R.id.txtMGQP;
            TextView txtMGQP = ViewBindings.findChildViewById(rootView, id);
            if (txtMGQP == null) {
                break missingId;
            }

            id = R.id.txtTotalUnit;
            TextView txtTotalUnit = ViewBindings.findChildViewById(rootView, id);
            if (txtTotalUnit == null) {
                break missingId;
            }

            id = R.id.txtUTConsultant;
            TextView txtUTConsultant = ViewBindings.findChildViewById(rootView, id);
            if (txtUTConsultant == null) {
                break missingId;
            }

            id = R.id.txtavailableUnit;
            TextView txtavailableUnit = ViewBindings.findChildViewById(rootView, id);
            if (txtavailableUnit == null) {
                break missingId;
            }

            // The last required lookup. Once it passes, all 31 child views are known to be
            // non-null.
            id = R.id.txtholder;
            TextView txtholder = ViewBindings.findChildViewById(rootView, id);
            if (txtholder == null) {
                break missingId;
            }

            // Many arguments share the type TextView, so swapping two of them still compiles but
            // binds the wrong views. The order must match the constructor exactly. The cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new CardFundTopupFullBinding((ConstraintLayout) rootView, availableUnitsLbl,
                    btnHideFullPanel, cardFundInfoBottom, cardFundInfoTop, fundAccount,
                    guidelinehalf, imgAvailableUnits, imgEra, imgLastPrice, imgTotalUnits, itemCard,
                    lastPriceLbl, lblInvestmentDetails, lblLastPrice, lblMGQP, lblTotalUnit,
                    lblUTConsultant, lblavailableUnit, listDdainfo, noDdaEnrolled, totalUnitsLbl,
                    txtAuth, txtCashSheme, txtDistribution, txtJointDetails, txtLastPrice,
                    txtMGQP, txtTotalUnit, txtUTConsultant, txtavailableUnit, txtholder);
        }
        // Converts the failed numeric id to its full resource name so the exception names the
        // missing view in package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
