/*
 * Holds typed references to the views of the fragment_account_details_info layout so that callers
 * reach them through fields instead of doing their own id lookups. Callers either use one of the
 * inflate methods, which inflate that layout and pass its root to bind, or call bind directly on a
 * root they already inflated. bind looks up each required child by its R.id in a fixed sequence
 * and stops at the first one that is absent, throwing a NullPointerException that names that id.
 * Otherwise it hands every found view to the private constructor. The resulting object never
 * changes after construction, and its root must be a ScrollView.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * The constructor is private, so instances come only from bind, and bind passes a view only after
 * checking it is not null. Every public field is therefore non-null once an instance is returned.
 * The fields are final, so working with a freshly inflated tree means calling bind again and using
 * the new instance rather than updating this one.
 */
public final class FragmentAccountDetailsInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed ScrollView because bind casts the
   * root to that type before construction.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * additionalInfo and the other additionalInfo* containers are LinearLayouts found somewhere
   * under the root. bind requires every one of them, so removing any from the layout makes bind
   * throw rather than leave a field null.
   */
  @NonNull
  public final LinearLayout additionalInfo;

  @NonNull
  public final LinearLayout additionalInfoAccAUnits;

  @NonNull
  public final LinearLayout additionalInfoAccBUnits;

  @NonNull
  public final LinearLayout additionalInfoAccHolder;

  @NonNull
  public final LinearLayout additionalInfoAuthoritySign;

  @NonNull
  public final LinearLayout additionalInfoContributionType;

  @NonNull
  public final LinearLayout additionalInfoDefaultYN;

  @NonNull
  public final LinearLayout additionalInfoDistribution;

  @NonNull
  public final LinearLayout additionalInfoHeader;

  @NonNull
  public final LinearLayout additionalInfoUtc;

  @NonNull
  public final LinearLayout additionalInfoVestingUnits;

  /**
   * dda and ddaHeader are looked up like all the others. This class records nothing about whether
   * either is shown, so any visibility change made through these fields lives only on the view
   * objects themselves.
   */
  @NonNull
  public final LinearLayout dda;

  @NonNull
  public final LinearLayout ddaHeader;

  /**
   * The img* fields are typed ImageView, and bind assigns each lookup result to an ImageView
   * local. If a view with one of these ids exists but is of an unrelated class, the failure is a
   * ClassCastException at that assignment, not the NullPointerException used for absent ids.
   */
  @NonNull
  public final ImageView imgAdditionalInfoAccordian;

  @NonNull
  public final ImageView imgAvailableUnits;

  @NonNull
  public final ImageView imgDdaAccordian;

  @NonNull
  public final ImageView imgEra;

  @NonNull
  public final ImageView imgLastPrice;

  @NonNull
  public final ImageView imgLastPricePerc;

  @NonNull
  public final ImageView imgMarketValueAccordian;

  @NonNull
  public final ImageView imgTotalUnits;

  /**
   * marketValue and the marketValue* containers follow the same rule as the other layouts: each
   * must exist under the root and must be a LinearLayout, or bind fails.
   */
  @NonNull
  public final LinearLayout marketValue;

  @NonNull
  public final LinearLayout marketValueAvailableUnits;

  @NonNull
  public final LinearLayout marketValueHeader;

  @NonNull
  public final LinearLayout marketValueLastPrice;

  @NonNull
  public final LinearLayout marketValueMgqp;

  @NonNull
  public final LinearLayout marketValueTotalUnits;

  /**
   * noDdaEnrolled is a TextView while noDdaLayout just below is a LinearLayout. If either
   * element's class changes in the layout, the field type, the constructor parameter and the local
   * in bind must all change with it.
   */
  @NonNull
  public final TextView noDdaEnrolled;

  @NonNull
  public final LinearLayout noDdaLayout;

  @NonNull
  public final LinearLayout prsAdditionalInfo;

  /**
   * The txt* fields are all TextViews. Several come in pairs whose second name ends in Value, but
   * the shown code treats both halves of a pair the same way: each is a separate required lookup
   * and a separate field.
   */
  @NonNull
  public final TextView txtAccAUnits;

  @NonNull
  public final TextView txtAccAUnitsValue;

  @NonNull
  public final TextView txtAccBUnits;

  @NonNull
  public final TextView txtAccBUnitsValue;

  @NonNull
  public final TextView txtAccHolder;

  @NonNull
  public final TextView txtAccHolderValue;

  @NonNull
  public final TextView txtAdditionalInfoHeader;

  @NonNull
  public final TextView txtAuthoritySign;

  @NonNull
  public final TextView txtAuthoritySignValue;

  @NonNull
  public final TextView txtAvailableUnits;

  @NonNull
  public final TextView txtAvailableUnitsValue;

  @NonNull
  public final TextView txtContribution;

  @NonNull
  public final TextView txtContributionValue;

  @NonNull
  public final TextView txtDdaHeader;

  @NonNull
  public final TextView txtDefaultYN;

  @NonNull
  public final TextView txtDefaultYNValue;

  @NonNull
  public final TextView txtDistribution;

  @NonNull
  public final TextView txtDistributionValue;

  @NonNull
  public final TextView txtLastPrice;

  @NonNull
  public final TextView txtLastPricePerc;

  @NonNull
  public final TextView txtLastPriceValue;

  @NonNull
  public final TextView txtMarket;

  @NonNull
  public final TextView txtMarketValue;

  @NonNull
  public final TextView txtMarketValueDate;

  @NonNull
  public final TextView txtMgqp;

  @NonNull
  public final TextView txtMgqpValue;

  @NonNull
  public final TextView txtTotalUnits;

  @NonNull
  public final TextView txtTotalUnitsValue;

  @NonNull
  public final TextView txtUtc;

  @NonNull
  public final TextView txtUtcCode;

  @NonNull
  public final TextView txtUtcName;

  @NonNull
  public final TextView txtVestingUnits;

  @NonNull
  public final TextView txtVestingUnitsValue;

  /**
   * utAdditionalInfo and utcLink are the last two lookups in bind. If several ids are missing,
   * these two are reported only when every earlier lookup has succeeded.
   */
  @NonNull
  public final LinearLayout utAdditionalInfo;

  @NonNull
  public final LinearLayout utcLink;

  /**
   * The parameter order must match the argument list in the return statement of bind. Many
   * neighbouring parameters share a type, so swapping two of the same type still compiles but
   * silently wires fields to the wrong views.
   */
  private FragmentAccountDetailsInfoBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout additionalInfo, @NonNull LinearLayout additionalInfoAccAUnits,
      @NonNull LinearLayout additionalInfoAccBUnits, @NonNull LinearLayout additionalInfoAccHolder,
      @NonNull LinearLayout additionalInfoAuthoritySign,
      @NonNull LinearLayout additionalInfoContributionType,
      @NonNull LinearLayout additionalInfoDefaultYN,
      @NonNull LinearLayout additionalInfoDistribution,
      @NonNull LinearLayout additionalInfoHeader, @NonNull LinearLayout additionalInfoUtc,
      @NonNull LinearLayout additionalInfoVestingUnits, @NonNull LinearLayout dda,
      @NonNull LinearLayout ddaHeader, @NonNull ImageView imgAdditionalInfoAccordian,
      @NonNull ImageView imgAvailableUnits, @NonNull ImageView imgDdaAccordian,
      @NonNull ImageView imgEra, @NonNull ImageView imgLastPrice,
      @NonNull ImageView imgLastPricePerc, @NonNull ImageView imgMarketValueAccordian,
      @NonNull ImageView imgTotalUnits, @NonNull LinearLayout marketValue,
      @NonNull LinearLayout marketValueAvailableUnits, @NonNull LinearLayout marketValueHeader,
      @NonNull LinearLayout marketValueLastPrice, @NonNull LinearLayout marketValueMgqp,
      @NonNull LinearLayout marketValueTotalUnits, @NonNull TextView noDdaEnrolled,
      @NonNull LinearLayout noDdaLayout, @NonNull LinearLayout prsAdditionalInfo,
      @NonNull TextView txtAccAUnits, @NonNull TextView txtAccAUnitsValue,
      @NonNull TextView txtAccBUnits, @NonNull TextView txtAccBUnitsValue,
      @NonNull TextView txtAccHolder, @NonNull TextView txtAccHolderValue,
      @NonNull TextView txtAdditionalInfoHeader, @NonNull TextView txtAuthoritySign,
      @NonNull TextView txtAuthoritySignValue, @NonNull TextView txtAvailableUnits,
      @NonNull TextView txtAvailableUnitsValue, @NonNull TextView txtContribution,
      @NonNull TextView txtContributionValue, @NonNull TextView txtDdaHeader,
      @NonNull TextView txtDefaultYN, @NonNull TextView txtDefaultYNValue,
      @NonNull TextView txtDistribution, @NonNull TextView txtDistributionValue,
      @NonNull TextView txtLastPrice, @NonNull TextView txtLastPricePerc,
      @NonNull TextView txtLastPriceValue, @NonNull TextView txtMarket,
      @NonNull TextView txtMarketValue, @NonNull TextView txtMarketValueDate,
      @NonNull TextView txtMgqp, @NonNull TextView txtMgqpValue, @NonNull TextView txtTotalUnits,
      @NonNull TextView txtTotalUnitsValue, @NonNull TextView txtUtc, @NonNull TextView txtUtcCode,
      @NonNull TextView txtUtcName, @NonNull TextView txtVestingUnits,
      @NonNull TextView txtVestingUnitsValue, @NonNull LinearLayout utAdditionalInfo,
      @NonNull LinearLayout utcLink) {
    // These assignments only store references; no lookup or check happens here. The @NonNull
    // annotations are not checked at runtime in this constructor, so the non-null guarantee comes
    // entirely from the checks in bind.
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.additionalInfoAccAUnits = additionalInfoAccAUnits;
    this.additionalInfoAccBUnits = additionalInfoAccBUnits;
    this.additionalInfoAccHolder = additionalInfoAccHolder;
    this.additionalInfoAuthoritySign = additionalInfoAuthoritySign;
    this.additionalInfoContributionType = additionalInfoContributionType;
    this.additionalInfoDefaultYN = additionalInfoDefaultYN;
    this.additionalInfoDistribution = additionalInfoDistribution;
    this.additionalInfoHeader = additionalInfoHeader;
    this.additionalInfoUtc = additionalInfoUtc;
    this.additionalInfoVestingUnits = additionalInfoVestingUnits;
    this.dda = dda;
    this.ddaHeader = ddaHeader;
    this.imgAdditionalInfoAccordian = imgAdditionalInfoAccordian;
    this.imgAvailableUnits = imgAvailableUnits;
    this.imgDdaAccordian = imgDdaAccordian;
    this.imgEra = imgEra;
    this.imgLastPrice = imgLastPrice;
    this.imgLastPricePerc = imgLastPricePerc;
    this.imgMarketValueAccordian = imgMarketValueAccordian;
    this.imgTotalUnits = imgTotalUnits;
    this.marketValue = marketValue;
    this.marketValueAvailableUnits = marketValueAvailableUnits;
    this.marketValueHeader = marketValueHeader;
    this.marketValueLastPrice = marketValueLastPrice;
    this.marketValueMgqp = marketValueMgqp;
    this.marketValueTotalUnits = marketValueTotalUnits;
    this.noDdaEnrolled = noDdaEnrolled;
    this.noDdaLayout = noDdaLayout;
    this.prsAdditionalInfo = prsAdditionalInfo;
    this.txtAccAUnits = txtAccAUnits;
    this.txtAccAUnitsValue = txtAccAUnitsValue;
    this.txtAccBUnits = txtAccBUnits;
    this.txtAccBUnitsValue = txtAccBUnitsValue;
    this.txtAccHolder = txtAccHolder;
    this.txtAccHolderValue = txtAccHolderValue;
    this.txtAdditionalInfoHeader = txtAdditionalInfoHeader;
    this.txtAuthoritySign = txtAuthoritySign;
    this.txtAuthoritySignValue = txtAuthoritySignValue;
    this.txtAvailableUnits = txtAvailableUnits;
    this.txtAvailableUnitsValue = txtAvailableUnitsValue;
    this.txtContribution = txtContribution;
    this.txtContributionValue = txtContributionValue;
    this.txtDdaHeader = txtDdaHeader;
    this.txtDefaultYN = txtDefaultYN;
    this.txtDefaultYNValue = txtDefaultYNValue;
    this.txtDistribution = txtDistribution;
    this.txtDistributionValue = txtDistributionValue;
    this.txtLastPrice = txtLastPrice;
    this.txtLastPricePerc = txtLastPricePerc;
    this.txtLastPriceValue = txtLastPriceValue;
    this.txtMarket = txtMarket;
    this.txtMarketValue = txtMarketValue;
    this.txtMarketValueDate = txtMarketValueDate;
    this.txtMgqp = txtMgqp;
    this.txtMgqpValue = txtMgqpValue;
    this.txtTotalUnits = txtTotalUnits;
    this.txtTotalUnitsValue = txtTotalUnitsValue;
    this.txtUtc = txtUtc;
    this.txtUtcCode = txtUtcCode;
    this.txtUtcName = txtUtcName;
    this.txtVestingUnits = txtVestingUnits;
    this.txtVestingUnitsValue = txtVestingUnitsValue;
    this.utAdditionalInfo = utAdditionalInfo;
    this.utcLink = utcLink;
  }

  /**
   * This narrows the return type from the View declared by ViewBinding to ScrollView, a covariant
   * override. Callers holding this class get the ScrollView without a cast, while callers holding
   * a plain ViewBinding still get a View.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same root instance on every call: the one bind received and cast.
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing from which to build layout params for the root. The
   * root's own layout_ attributes then have no effect, and a caller that later adds the root to a
   * container must supply suitable params.
   */
  @NonNull
  public static FragmentAccountDetailsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the null parent never reaches the
    // addView call in the three-argument overload.
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, lets the inflater create layout params for the root from that parent.
   * Attaching is handled here rather than inside the inflater, as the next lines show.
   */
  @NonNull
  public static FragmentAccountDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when the caller asked for it. That way inflate
    // returns the layout's own root rather than the parent, and that root is what bind needs. The
    // parent is still used to size layout params when it is non-null.
    View root = inflater.inflate(R.layout.fragment_account_details_info, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null. Otherwise the addView
    // call below throws a NullPointerException.
    if (attachToParent) {
      // Adds the root as the parent's last child, which is the position the inflater's own attach
      // path would also use.
      parent.addView(root);
    }
    // bind runs after the optional addView. In the attached case the root is already a child of
    // parent by the time the required views are checked.
    return bind(root);
  }

  /**
   * Accepts any View so a caller can bind a tree it inflated elsewhere, for example a view that
   * some other component created from this same layout. The argument must be the root of this
   * layout, because the lookups only search beneath it and the root is cast to ScrollView.
   */
  @NonNull
  public static FragmentAccountDetailsInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it stays in scope after a break. It then holds the id
    // of the lookup that failed, which the error message needs.
    int id;
    // A labeled block rather than a loop. A break jumps straight past its closing brace. The
    // success path returns from inside the block, so the code after the block runs only when some
    // required view was not found.
    missingId: {
      // The sequence of lookups decides which id is reported. For example, if both
      // additional_info_acc_a_units and txt_mgqp are missing, the first comes earlier, so its id
      // is in id at the break and is the only one named.
      id = R.id.additional_info;
      // findChildViewById searches the children of rootView and their descendants; rootView itself
      // is not checked. A null result means no view with this id exists in that subtree.
      LinearLayout additionalInfo = ViewBindings.findChildViewById(rootView, id);
      // Stopping at the first null means later locals are never assigned, which is why the
      // constructor call can sit only inside the block where every local is definitely set.
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.additional_info_acc_a_units;
      LinearLayout additionalInfoAccAUnits = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoAccAUnits == null) {
        break missingId;
      }

      id = R.id.additional_info_acc_b_units;
      LinearLayout additionalInfoAccBUnits = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoAccBUnits == null) {
        break missingId;
      }

      id = R.id.additional_info_acc_holder;
      LinearLayout additionalInfoAccHolder = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoAccHolder == null) {
        break missingId;
      }

      id = R.id.additional_info_authority_sign;
      LinearLayout additionalInfoAuthoritySign = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoAuthoritySign == null) {
        break missingId;
      }

      id = R.id.additional_info_contribution_type;
      LinearLayout additionalInfoContributionType = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoContributionType == null) {
        break missingId;
      }

      id = R.id.additional_info_default_YN;
      LinearLayout additionalInfoDefaultYN = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoDefaultYN == null) {
        break missingId;
      }

      id = R.id.additional_info_distribution;
      LinearLayout additionalInfoDistribution = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoDistribution == null) {
        break missingId;
      }

      id = R.id.additional_info_header;
      LinearLayout additionalInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoHeader == null) {
        break missingId;
      }

      id = R.id.additional_info_utc;
      LinearLayout additionalInfoUtc = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoUtc == null) {
        break missingId;
      }

      id = R.id.additional_info_vesting_units;
      LinearLayout additionalInfoVestingUnits = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoVestingUnits == null) {
        break missingId;
      }

      // dda is searched in the same subtree as the additionalInfo containers. The ids only need to
      // be unique enough that the first match found for each id is the intended view.
      id = R.id.dda;
      LinearLayout dda = ViewBindings.findChildViewById(rootView, id);
      if (dda == null) {
        break missingId;
      }

      id = R.id.dda_header;
      LinearLayout ddaHeader = ViewBindings.findChildViewById(rootView, id);
      if (ddaHeader == null) {
        break missingId;
      }

      id = R.id.img_additional_info_accordian;
      ImageView imgAdditionalInfoAccordian = ViewBindings.findChildViewById(rootView, id);
      if (imgAdditionalInfoAccordian == null) {
        break missingId;
      }

      id = R.id.img_available_units;
      ImageView imgAvailableUnits = ViewBindings.findChildViewById(rootView, id);
      if (imgAvailableUnits == null) {
        break missingId;
      }

      id = R.id.img_dda_accordian;
      ImageView imgDdaAccordian = ViewBindings.findChildViewById(rootView, id);
      if (imgDdaAccordian == null) {
        break missingId;
      }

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

      id = R.id.img_last_price_perc;
      ImageView imgLastPricePerc = ViewBindings.findChildViewById(rootView, id);
      if (imgLastPricePerc == null) {
        break missingId;
      }

      id = R.id.img_market_value_accordian;
      ImageView imgMarketValueAccordian = ViewBindings.findChildViewById(rootView, id);
      if (imgMarketValueAccordian == null) {
        break missingId;
      }

      id = R.id.img_total_units;
      ImageView imgTotalUnits = ViewBindings.findChildViewById(rootView, id);
      if (imgTotalUnits == null) {
        break missingId;
      }

      id = R.id.market_value;
      LinearLayout marketValue = ViewBindings.findChildViewById(rootView, id);
      if (marketValue == null) {
        break missingId;
      }

      id = R.id.market_value_available_units;
      LinearLayout marketValueAvailableUnits = ViewBindings.findChildViewById(rootView, id);
      if (marketValueAvailableUnits == null) {
        break missingId;
      }

      id = R.id.market_value_header;
      LinearLayout marketValueHeader = ViewBindings.findChildViewById(rootView, id);
      if (marketValueHeader == null) {
        break missingId;
      }

      id = R.id.market_value_last_price;
      LinearLayout marketValueLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (marketValueLastPrice == null) {
        break missingId;
      }

      id = R.id.market_value_mgqp;
      LinearLayout marketValueMgqp = ViewBindings.findChildViewById(rootView, id);
      if (marketValueMgqp == null) {
        break missingId;
      }

      id = R.id.market_value_total_units;
      LinearLayout marketValueTotalUnits = ViewBindings.findChildViewById(rootView, id);
      if (marketValueTotalUnits == null) {
        break missingId;
      }

      // The local is typed TextView to match the field. A view with this id of a different class
      // would fail at this assignment with a ClassCastException.
      id = R.id.no_dda_enrolled;
      TextView noDdaEnrolled = ViewBindings.findChildViewById(rootView, id);
      if (noDdaEnrolled == null) {
        break missingId;
      }

      // noDdaLayout is checked separately from noDdaEnrolled. Each must be present on its own, so
      // the layout cannot drop one of them and keep the other.
      id = R.id.no_dda_layout;
      LinearLayout noDdaLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDdaLayout == null) {
        break missingId;
      }

      id = R.id.prs_additional_info;
      LinearLayout prsAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (prsAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.txt_acc_a_units;
      TextView txtAccAUnits = ViewBindings.findChildViewById(rootView, id);
      if (txtAccAUnits == null) {
        break missingId;
      }

      id = R.id.txt_acc_a_units_value;
      TextView txtAccAUnitsValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAccAUnitsValue == null) {
        break missingId;
      }

      id = R.id.txt_acc_b_units;
      TextView txtAccBUnits = ViewBindings.findChildViewById(rootView, id);
      if (txtAccBUnits == null) {
        break missingId;
      }

      id = R.id.txt_acc_b_units_value;
      TextView txtAccBUnitsValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAccBUnitsValue == null) {
        break missingId;
      }

      id = R.id.txt_acc_holder;
      TextView txtAccHolder = ViewBindings.findChildViewById(rootView, id);
      if (txtAccHolder == null) {
        break missingId;
      }

      id = R.id.txt_acc_holder_value;
      TextView txtAccHolderValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAccHolderValue == null) {
        break missingId;
      }

      id = R.id.txt_additional_info_header;
      TextView txtAdditionalInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtAdditionalInfoHeader == null) {
        break missingId;
      }

      id = R.id.txt_authority_sign;
      TextView txtAuthoritySign = ViewBindings.findChildViewById(rootView, id);
      if (txtAuthoritySign == null) {
        break missingId;
      }

      id = R.id.txt_authority_sign_value;
      TextView txtAuthoritySignValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAuthoritySignValue == null) {
        break missingId;
      }

      id = R.id.txt_available_units;
      TextView txtAvailableUnits = ViewBindings.findChildViewById(rootView, id);
      if (txtAvailableUnits == null) {
        break missingId;
      }

      id = R.id.txt_available_units_value;
      TextView txtAvailableUnitsValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAvailableUnitsValue == null) {
        break missingId;
      }

      id = R.id.txt_contribution;
      TextView txtContribution = ViewBindings.findChildViewById(rootView, id);
      if (txtContribution == null) {
        break missingId;
      }

      id = R.id.txt_contribution_value;
      TextView txtContributionValue = ViewBindings.findChildViewById(rootView, id);
      if (txtContributionValue == null) {
        break missingId;
      }

      id = R.id.txt_dda_header;
      TextView txtDdaHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtDdaHeader == null) {
        break missingId;
      }

      // The R.id constant mirrors the layout id character for character, including the uppercase
      // YN. Renaming the id in the layout means renaming this constant reference too, or the build
      // fails to compile.
      id = R.id.txt_default_YN;
      TextView txtDefaultYN = ViewBindings.findChildViewById(rootView, id);
      if (txtDefaultYN == null) {
        break missingId;
      }

      id = R.id.txt_default_YN_value;
      TextView txtDefaultYNValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDefaultYNValue == null) {
        break missingId;
      }

      id = R.id.txt_distribution;
      TextView txtDistribution = ViewBindings.findChildViewById(rootView, id);
      if (txtDistribution == null) {
        break missingId;
      }

      id = R.id.txt_distribution_value;
      TextView txtDistributionValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDistributionValue == null) {
        break missingId;
      }

      id = R.id.txt_last_price;
      TextView txtLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtLastPrice == null) {
        break missingId;
      }

      id = R.id.txt_last_price_perc;
      TextView txtLastPricePerc = ViewBindings.findChildViewById(rootView, id);
      if (txtLastPricePerc == null) {
        break missingId;
      }

      id = R.id.txt_last_price_value;
      TextView txtLastPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (txtLastPriceValue == null) {
        break missingId;
      }

      id = R.id.txt_market;
      TextView txtMarket = ViewBindings.findChildViewById(rootView, id);
      if (txtMarket == null) {
        break missingId;
      }

      id = R.id.txt_market_value;
      TextView txtMarketValue = ViewBindings.findChildViewById(rootView, id);
      if (txtMarketValue == null) {
        break missingId;
      }

      id = R.id.txt_market_value_date;
      TextView txtMarketValueDate = ViewBindings.findChildViewById(rootView, id);
      if (txtMarketValueDate == null) {
        break missingId;
      }

      id = R.id.txt_mgqp;
      TextView txtMgqp = ViewBindings.findChildViewById(rootView, id);
      if (txtMgqp == null) {
        break missingId;
      }

      id = R.id.txt_mgqp_value;
      TextView txtMgqpValue = ViewBindings.findChildViewById(rootView, id);
      if (txtMgqpValue == null) {
        break missingId;
      }

      id = R.id.txt_total_units;
      TextView txtTotalUnits = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalUnits == null) {
        break missingId;
      }

      id = R.id.txt_total_units_value;
      TextView txtTotalUnitsValue = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalUnitsValue == null) {
        break missingId;
      }

      id = R.id.txt_utc;
      TextView txtUtc = ViewBindings.findChildViewById(rootView, id);
      if (txtUtc == null) {
        break missingId;
      }

      id = R.id.txt_utc_code;
      TextView txtUtcCode = ViewBindings.findChildViewById(rootView, id);
      if (txtUtcCode == null) {
        break missingId;
      }

      id = R.id.txt_utc_name;
      TextView txtUtcName = ViewBindings.findChildViewById(rootView, id);
      if (txtUtcName == null) {
        break missingId;
      }

      id = R.id.txt_vesting_units;
      TextView txtVestingUnits = ViewBindings.findChildViewById(rootView, id);
      if (txtVestingUnits == null) {
        break missingId;
      }

      id = R.id.txt_vesting_units_value;
      TextView txtVestingUnitsValue = ViewBindings.findChildViewById(rootView, id);
      if (txtVestingUnitsValue == null) {
        break missingId;
      }

      id = R.id.ut_additional_info;
      LinearLayout utAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (utAdditionalInfo == null) {
        break missingId;
      }

      // Last lookup. Once it succeeds, every local passed to the constructor below is non-null.
      id = R.id.utc_link;
      LinearLayout utcLink = ViewBindings.findChildViewById(rootView, id);
      if (utcLink == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after all lookups succeed. A root of the wrong type
      // therefore passes every id check and then fails here with a ClassCastException instead of
      // the missing-view error.
      return new FragmentAccountDetailsInfoBinding((ScrollView) rootView, additionalInfo,
          additionalInfoAccAUnits, additionalInfoAccBUnits, additionalInfoAccHolder,
          additionalInfoAuthoritySign, additionalInfoContributionType, additionalInfoDefaultYN,
          additionalInfoDistribution, additionalInfoHeader, additionalInfoUtc,
          additionalInfoVestingUnits, dda, ddaHeader, imgAdditionalInfoAccordian, imgAvailableUnits,
          imgDdaAccordian, imgEra, imgLastPrice, imgLastPricePerc, imgMarketValueAccordian,
          imgTotalUnits, marketValue, marketValueAvailableUnits, marketValueHeader,
          marketValueLastPrice, marketValueMgqp, marketValueTotalUnits, noDdaEnrolled, noDdaLayout,
          prsAdditionalInfo, txtAccAUnits, txtAccAUnitsValue, txtAccBUnits, txtAccBUnitsValue,
          txtAccHolder, txtAccHolderValue, txtAdditionalInfoHeader, txtAuthoritySign,
          txtAuthoritySignValue, txtAvailableUnits, txtAvailableUnitsValue, txtContribution,
          txtContributionValue, txtDdaHeader, txtDefaultYN, txtDefaultYNValue, txtDistribution,
          txtDistributionValue, txtLastPrice, txtLastPricePerc, txtLastPriceValue, txtMarket,
          txtMarketValue, txtMarketValueDate, txtMgqp, txtMgqpValue, txtTotalUnits,
          txtTotalUnitsValue, txtUtc, txtUtcCode, txtUtcName, txtVestingUnits,
          txtVestingUnitsValue, utAdditionalInfo, utcLink);
    }
    // Reached only through a break, with id holding the failing lookup's id. getResourceName turns
    // it into a readable package:type/entry name such as one ending in id/txt_utc_code.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException whose message names exactly one missing view,
    // the first in lookup order. Other missing ids are found only on later attempts after this one
    // is added to the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
