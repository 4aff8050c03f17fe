/*
 * Binds the card_fund_topup layout to typed view references. inflate builds the view tree from the
 * layout resource, attaches it to a parent if asked, and passes the root to bind. bind looks up
 * eight child views by id and stores them in final fields. It either returns a fully filled
 * instance or throws naming the first id it could not find, so no caller ever holds a half-bound
 * card.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class CardFundTopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout PartialFundScheme;

    @NonNull
    public final ImageView btnShowFullPanel;

    @NonNull
    public final TextView fundAccount;

    @NonNull
    public final ImageView imgEra;

    @NonNull
    public final CardView itemCard;

    @NonNull
    public final TextView lblUTConsultant;

    @NonNull
    public final TextView txtJointDetails;

    @NonNull
    public final TextView txtUTConsultant;

    /**
     * Private, so instances come only from bind, which has already checked every view for null.
     */
    private CardFundTopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout PartialFundScheme, @NonNull ImageView btnShowFullPanel,
            @NonNull TextView fundAccount, @NonNull ImageView imgEra, @NonNull CardView itemCard,
            @NonNull TextView lblUTConsultant, @NonNull TextView txtJointDetails,
            @NonNull TextView txtUTConsultant) {
        this.rootView = rootView;
        this.PartialFundScheme = PartialFundScheme;
        this.btnShowFullPanel = btnShowFullPanel;
        this.fundAccount = fundAccount;
        this.imgEra = imgEra;
        this.itemCard = itemCard;
        this.lblUTConsultant = lblUTConsultant;
        this.txtJointDetails = txtJointDetails;
        this.txtUTConsultant = txtUTConsultant;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardFundTopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the root gets no layout params
        // from a parent and stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardFundTopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater give root the parent's layout params without
        // attaching it. Attaching is done by hand below, so attachToParent true needs a non-null
        // parent or addView is called on null.
        View root = inflater.inflate(R.layout.card_fund_topup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardFundTopupBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so the first missing view can be reported.
        int id;
        // A break from anywhere in this block skips the return and lands on the throw, with id
        // still holding the lookup that failed. Order sets the message: if fundAccount and img_era
        // are both missing, fundAccount is reported because it is checked first.
        missingId: {
            id = R.id.PartialFundScheme;
            LinearLayout PartialFundScheme = ViewBindings.findChildViewById(rootView, id);
            if (PartialFundScheme == null) {
                break missingId;
            }

            id = R.id.btnShowFullPanel;
            ImageView btnShowFullPanel = ViewBindings.findChildViewById(rootView, id);
            if (btnShowFullPanel == null) {
                break missingId;
            }

            id = R.id.fundAccount;
            TextView fundAccount = ViewBindings.findChildViewById(rootView, id);
            if (fundAccount == null) {
                break missingId;
            }

            // Field names are camelCase forms of the layout ids, so img_era is stored as imgEra. A
            // rename in the layout must be matched here.
            id = R.id.img_era;
            ImageView imgEra = ViewBindings.findChildViewById(rootView, id);
            if (imgEra == null) {
                break missingId;
            }

            id = R.id.item_card;
            CardView itemCard = ViewBindings.findChildViewById(rootView, id);
            if (itemCard == null) {
                break missingId;
            }

            id = R.id.lblUTConsultant;
            TextView lblUTConsultant = ViewBindings.findChildViewById(rootView, id);
            if (lblUTConsultant == null) {
                break missingId;
            }

            id = R.id.txtJointDetails;
            TextView txtJointDetails = ViewBindings.findChildViewById(rootView, id);
            if (txtJointDetails == null) {
                break missingId;
            }

            id = R.id.txtUTConsultant;
            TextView txtUTConsultant = ViewBindings.findChildViewById(rootView, id);
            if (txtUTConsultant == null) {
                break missingId;
            }

            // The cast runs only after every lookup has passed, and it throws ClassCastException
            // if the layout's root is not a ConstraintLayout.
            return new CardFundTopupBinding((ConstraintLayout) rootView, PartialFundScheme,
                    btnShowFullPanel, fundAccount, imgEra, itemCard, lblUTConsultant,
                    txtJointDetails, txtUTConsultant);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the missing view instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
