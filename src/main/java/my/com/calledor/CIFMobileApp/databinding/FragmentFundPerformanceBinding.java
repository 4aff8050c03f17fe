/*
 * Holds typed, non-null references to the views of the fund performance screen layout, so callers
 * use fields instead of repeated ID lookups. Both inflate overloads build
 * R.layout.fragment_fund_performance and pass its root to bind. bind resolves each required ID
 * beneath that root and hands the three included sub-layouts to their own binding classes. It then
 * passes everything to the private constructor. If any ID cannot be found, bind stops at the first
 * one and throws a NullPointerException naming it, so any instance that is returned has every
 * field set. Fields are final and assigned once, and the instance holds no other state.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

import my.com.calledor.CIFMobileApp.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from the static inflate and bind factories because the constructor is private.
 */
public final class FragmentFundPerformanceBinding implements ViewBinding {
    /**
     * Root of the bound layout, kept private and exposed through getRoot. bind casts the given
     * root to ScrollView, so the layout's top element must be one.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button btnSetTargetPrice;

    /**
     * A binding for an included sub-layout rather than a single view. Its own bind resolves the
     * inner views and requires the included root to be a ConstraintLayout.
     */
    @NonNull
    public final FragmentFundPerformanceCalendarYearReturnsBinding calendarYearReturns;

    @NonNull
    public final WebView chartWebView;

    /**
     * Also an included sub-layout, wrapped in ProgressOverlayBinding instead of being exposed as a
     * plain View.
     */
    @NonNull
    public final ProgressOverlayBinding chartWvLoading;

    @NonNull
    public final TextView decDateHeaderLabel;

    @NonNull
    public final TextView distAmountHeaderLabel;

    @NonNull
    public final TextView distForFinYearTitle;

    @NonNull
    public final LinearLayout distTable;

    @NonNull
    public final LinearLayout distTableHeader;

    @NonNull
    public final EditText edtTargetPrice;

    @NonNull
    public final TextView finYearHeaderLabel;

    /**
     * Guidelines are bound like any other view, so removing one from the layout makes bind fail
     * even though a guideline draws nothing.
     */
    @NonNull
    public final Guideline guideline20Perc;

    @NonNull
    public final Guideline guideline40Perc;

    @NonNull
    public final Guideline guideline80Perc;

    /**
     * Declared as View, so callers get only base View methods on this element unless they cast.
     */
    @NonNull
    public final View lastDistDateDivider;

    @NonNull
    public final TextView lastDistDateLabel;

    @NonNull
    public final TextView lastDistDateValue;

    @NonNull
    public final TextView noLastDistText;

    @NonNull
    public final TextView performanceAsOfTitle;

    @NonNull
    public final LinearLayout performancePriceInfoRow;

    /**
     * The third included sub-layout, bound through FragmentFundPerformanceLayoutBinding. If that
     * binding cannot find its own views, the exception comes from its bind before this class
     * checks the IDs that follow it.
     */
    @NonNull
    public final FragmentFundPerformanceLayoutBinding performanceTable;

    @NonNull
    public final View performanceTableDivider;

    @NonNull
    public final LinearLayout performanceTargetPriceLayout;

    @NonNull
    public final TextView priceDashLabel;

    @NonNull
    public final TextView priceDateLabel;

    @NonNull
    public final LinearLayout priceDateLayout;

    @NonNull
    public final TextView priceDateValue;

    @NonNull
    public final TextView priceHighValue;

    @NonNull
    public final TextView priceLowHighLabel;

    @NonNull
    public final Slider priceLowHighSlider;

    @NonNull
    public final LinearLayout priceLowHighValueLayout;

    @NonNull
    public final TextView priceLowValue;

    @NonNull
    public final TextView priceUnitLabel;

    @NonNull
    public final LinearLayout priceUnitLayout;

    @NonNull
    public final TextView priceUnitValue;

    @NonNull
    public final TextView targetPriceLabel;

    private FragmentFundPerformanceBinding(@NonNull ScrollView rootView, @NonNull Button btnSetTargetPrice,
            @NonNull FragmentFundPerformanceCalendarYearReturnsBinding calendarYearReturns,
            @NonNull WebView chartWebView, @NonNull ProgressOverlayBinding chartWvLoading,
            @NonNull TextView decDateHeaderLabel, @NonNull TextView distAmountHeaderLabel,
            @NonNull TextView distForFinYearTitle, @NonNull LinearLayout distTable,
            @NonNull LinearLayout distTableHeader, @NonNull EditText edtTargetPrice,
            @NonNull TextView finYearHeaderLabel, @NonNull Guideline guideline20Perc,
            @NonNull Guideline guideline40Perc, @NonNull Guideline guideline80Perc,
            @NonNull View lastDistDateDivider, @NonNull TextView lastDistDateLabel,
            @NonNull TextView lastDistDateValue, @NonNull TextView noLastDistText,
            @NonNull TextView performanceAsOfTitle, @NonNull LinearLayout performancePriceInfoRow,
            @NonNull FragmentFundPerformanceLayoutBinding performanceTable,
            @NonNull View performanceTableDivider, @NonNull LinearLayout performanceTargetPriceLayout,
            @NonNull TextView priceDashLabel, @NonNull TextView priceDateLabel,
            @NonNull LinearLayout priceDateLayout, @NonNull TextView priceDateValue,
            @NonNull TextView priceHighValue, @NonNull TextView priceLowHighLabel,
            @NonNull Slider priceLowHighSlider, @NonNull LinearLayout priceLowHighValueLayout,
            @NonNull TextView priceLowValue, @NonNull TextView priceUnitLabel,
            @NonNull LinearLayout priceUnitLayout, @NonNull TextView priceUnitValue,
            @NonNull TextView targetPriceLabel) {
        this.rootView = rootView;
        this.btnSetTargetPrice = btnSetTargetPrice;
        this.calendarYearReturns = calendarYearReturns;
        this.chartWebView = chartWebView;
        this.chartWvLoading = chartWvLoading;
        this.decDateHeaderLabel = decDateHeaderLabel;
        this.distAmountHeaderLabel = distAmountHeaderLabel;
        this.distForFinYearTitle = distForFinYearTitle;
        this.distTable = distTable;
        this.distTableHeader = distTableHeader;
        this.edtTargetPrice = edtTargetPrice;
        this.finYearHeaderLabel = finYearHeaderLabel;
        this.guideline20Perc = guideline20Perc;
        this.guideline40Perc = guideline40Perc;
        this.guideline80Perc = guideline80Perc;
        this.lastDistDateDivider = lastDistDateDivider;
        this.lastDistDateLabel = lastDistDateLabel;
        this.lastDistDateValue = lastDistDateValue;
        this.noLastDistText = noLastDistText;
        this.performanceAsOfTitle = performanceAsOfTitle;
        this.performancePriceInfoRow = performancePriceInfoRow;
        this.performanceTable = performanceTable;
        this.performanceTableDivider = performanceTableDivider;
        this.performanceTargetPriceLayout = performanceTargetPriceLayout;
        this.priceDashLabel = priceDashLabel;
        this.priceDateLabel = priceDateLabel;
        this.priceDateLayout = priceDateLayout;
        this.priceDateValue = priceDateValue;
        this.priceHighValue = priceHighValue;
        this.priceLowHighLabel = priceLowHighLabel;
        this.priceLowHighSlider = priceLowHighSlider;
        this.priceLowHighValueLayout = priceLowHighValueLayout;
        this.priceLowValue = priceLowValue;
        this.priceUnitLabel = priceUnitLabel;
        this.priceUnitLayout = priceUnitLayout;
        this.priceUnitValue = priceUnitValue;
        this.targetPriceLabel = targetPriceLabel;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Narrows ViewBinding's View return type to ScrollView, so callers can use scrolling
        // methods without a cast.
        return rootView;
    }

    @NonNull
    public static FragmentFundPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes cannot be turned into LayoutParams and are
        // dropped. The returned root is unattached, and the caller must add it to a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    /**
     * parent is used for LayoutParams even when attachToParent is false. When attachToParent is
     * true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static FragmentFundPerformanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot makes inflate return the layout's own root rather than
        // the parent, and that root is what bind needs. The parent argument still supplies
        // matching LayoutParams.
        View root = inflater.inflate(R.layout.fragment_fund_performance, parent, false);
        if (attachToParent) {
            // Adding the view by hand after inflation attaches it just as attachToRoot true would,
            // while root keeps pointing at the inflated view.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already-inflated root of this layout, not only one produced by inflate. Lookups
     * search beneath rootView only, so the same IDs used in other layouts elsewhere in the window
     * do not interfere.
     */
    @NonNull
    public static FragmentFundPerformanceBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its ID can be reported.
        int id;
        // Lookups run in field order. The first missing ID ends the block, so later IDs are not
        // checked and only one is reported even when several are absent.
        missingId: {
            id = R.id.btn_set_target_price;
            Button btnSetTargetPrice = ViewBindings.findChildViewById(rootView, id);
            if (btnSetTargetPrice == null) {
                break missingId;
            }

            id = R.id.calendarYearReturns;
            // Fetched as a plain View because only the include's root is needed here; the binding
            // is built from it just below.
            View calendarYearReturns = ViewBindings.findChildViewById(rootView, id);
            if (calendarYearReturns == null) {
                break missingId;
            }
            // Binding the include as soon as it is found means a fault inside that sub-layout
            // surfaces as that class's exception, before the chart views below are checked.
            FragmentFundPerformanceCalendarYearReturnsBinding binding_calendarYearReturns = FragmentFundPerformanceCalendarYearReturnsBinding.bind(calendarYearReturns);

            id = R.id.chart_web_view;
            WebView chartWebView = ViewBindings.findChildViewById(rootView, id);
            if (chartWebView == null) {
                break missingId;
            }

            id = R.id.chart_wv_loading;
            View chartWvLoading = ViewBindings.findChildViewById(rootView, id);
            if (chartWvLoading == null) {
                break missingId;
            }
            // Same pattern as calendarYearReturns: find the include's root first, then wrap it in
            // its binding class.
            ProgressOverlayBinding binding_chartWvLoading = ProgressOverlayBinding.bind(chartWvLoading);

            id = R.id.dec_date_header_label;
            TextView decDateHeaderLabel = ViewBindings.findChildViewById(rootView, id);
            if (decDateHeaderLabel == null) {
                break missingId;
            }

            id = R.id.dist_amount_header_label;
            TextView distAmountHeaderLabel = ViewBindings.findChildViewById(rootView, id);
            if (distAmountHeaderLabel == null) {
                break missingId;
            }

            id = R.id.dist_for_fin_year_title;
            TextView distForFinYearTitle = ViewBindings.findChildViewById(rootView, id);
            if (distForFinYearTitle == null) {
                break missingId;
            }

            id = R.id.dist_table;
            LinearLayout distTable = ViewBindings.findChildViewById(rootView, id);
            if (distTable == null) {
                break missingId;
            }

            id = R.id.dist_table_header;
            LinearLayout distTableHeader = ViewBindings.findChildViewById(rootView, id);
            if (distTableHeader == null) {
                break missingId;
            }

            id = R.id.edt_target_price;
            EditText edtTargetPrice = ViewBindings.findChildViewById(rootView, id);
            if (edtTargetPrice == null) {
                break missingId;
            }

            id = R.id.fin_year_header_label;
            TextView finYearHeaderLabel = ViewBindings.findChildViewById(rootView, id);
            if (finYearHeaderLabel == null) {
                break missingId;
            }

            // ConstraintLayout helper objects such as guidelines carry IDs and are found like
            // ordinary child views.
            id = R.id.guideline20Perc;
            Guideline guideline20Perc = ViewBindings.findChildViewById(rootView, id);
            if (guideline20Perc == null) {
                break missingId;
            }

            id = R.id.guideline40Perc;
            Guideline guideline40Perc = ViewBindings.findChildViewById(rootView, id);
            if (guideline40Perc == null) {
                break missingId;
            }

            id = R.id.guideline80Perc;
            Guideline guideline80Perc = ViewBindings.findChildViewById(rootView, id);
            if (guideline80Perc == null) {
                break missingId;
            }

            id = R.id.last_dist_date_divider;
            View lastDistDateDivider = ViewBindings.findChildViewById(rootView, id);
            if (lastDistDateDivider == null) {
                break missingId;
            }

            id = R.id.last_dist_date_label;
            TextView lastDistDateLabel = ViewBindings.findChildViewById(rootView, id);
            if (lastDistDateLabel == null) {
                break missingId;
            }

            id = R.id.last_dist_date_value;
            TextView lastDistDateValue = ViewBindings.findChildViewById(rootView, id);
            if (lastDistDateValue == null) {
                break missingId;
            }

            id = R.id.no_last_dist_text;
            TextView noLastDistText = ViewBindings.findChildViewById(rootView, id);
            if (noLastDistText == null) {
                break missingId;
            }

            id = R.id.performance_as_of_title;
            TextView performanceAsOfTitle = ViewBindings.findChildViewById(rootView, id);
            if (performanceAsOfTitle == null) {
                break missingId;
            }

            id = R.id.performance_price_info_row;
            LinearLayout performancePriceInfoRow = ViewBindings.findChildViewById(rootView, id);
            if (performancePriceInfoRow == null) {
                break missingId;
            }

            id = R.id.performance_table;
            View performanceTable = ViewBindings.findChildViewById(rootView, id);
            if (performanceTable == null) {
                break missingId;
            }
            // A failure inside this nested bind stops the whole bind here, so the views from
            // performance_table_divider onward are never looked up.
            FragmentFundPerformanceLayoutBinding binding_performanceTable = FragmentFundPerformanceLayoutBinding.bind(performanceTable);

            id = R.id.performance_table_divider;
            View performanceTableDivider = ViewBindings.findChildViewById(rootView, id);
            if (performanceTableDivider == null) {
                break missingId;
            }

            id = R.id.performance_target_price_layout;
            LinearLayout performanceTargetPriceLayout = ViewBindings.findChildViewById(rootView, id);
            if (performanceTargetPriceLayout == null) {
                break missingId;
            }

            id = R.id.price_dash_label;
            TextView priceDashLabel = ViewBindings.findChildViewById(rootView, id);
            if (priceDashLabel == null) {
                break missingId;
            }

            id = R.id.price_date_label;
            TextView priceDateLabel = ViewBindings.findChildViewById(rootView, id);
            if (priceDateLabel == null) {
                break missingId;
            }

            id = R.id.price_date_layout;
            LinearLayout priceDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceDateLayout == null) {
                break missingId;
            }

            id = R.id.price_date_value;
            TextView priceDateValue = ViewBindings.findChildViewById(rootView, id);
            if (priceDateValue == null) {
                break missingId;
            }

            id = R.id.price_high_value;
            TextView priceHighValue = ViewBindings.findChildViewById(rootView, id);
            if (priceHighValue == null) {
                break missingId;
            }

            id = R.id.price_low_high_label;
            TextView priceLowHighLabel = ViewBindings.findChildViewById(rootView, id);
            if (priceLowHighLabel == null) {
                break missingId;
            }

            id = R.id.price_low_high_slider;
            Slider priceLowHighSlider = ViewBindings.findChildViewById(rootView, id);
            if (priceLowHighSlider == null) {
                break missingId;
            }

            id = R.id.price_low_high_value_layout;
            LinearLayout priceLowHighValueLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceLowHighValueLayout == null) {
                break missingId;
            }

            id = R.id.price_low_value;
            TextView priceLowValue = ViewBindings.findChildViewById(rootView, id);
            if (priceLowValue == null) {
                break missingId;
            }

            id = R.id.price_unit_label;
            TextView priceUnitLabel = ViewBindings.findChildViewById(rootView, id);
            if (priceUnitLabel == null) {
                break missingId;
            }

            id = R.id.price_unit_layout;
            LinearLayout priceUnitLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceUnitLayout == null) {
                break missingId;
            }

            id = R.id.price_unit_value;
            TextView priceUnitValue = ViewBindings.findChildViewById(rootView, id);
            if (priceUnitValue == null) {
                break missingId;
            }

            id = R.id.target_price_label;
            TextView targetPriceLabel = ViewBindings.findChildViewById(rootView, id);
            if (targetPriceLabel == null) {
                break missingId;
            }

            // The cast is checked only at run time. A root of another type throws
            // ClassCastException here, after all IDs were found, rather than the missing-view
            // error.
            return new FragmentFundPerformanceBinding((ScrollView) rootView, btnSetTargetPrice,
                    binding_calendarYearReturns, chartWebView, binding_chartWvLoading, decDateHeaderLabel,
                    distAmountHeaderLabel, distForFinYearTitle, distTable, distTableHeader, edtTargetPrice,
                    finYearHeaderLabel, guideline20Perc, guideline40Perc, guideline80Perc, lastDistDateDivider,
                    lastDistDateLabel, lastDistDateValue, noLastDistText, performanceAsOfTitle,
                    performancePriceInfoRow, binding_performanceTable, performanceTableDivider,
                    performanceTargetPriceLayout, priceDashLabel, priceDateLabel, priceDateLayout, priceDateValue,
                    priceHighValue, priceLowHighLabel, priceLowHighSlider, priceLowHighValueLayout, priceLowValue,
                    priceUnitLabel, priceUnitLayout, priceUnitValue, targetPriceLabel);
        }
        // getResourceName turns the integer ID into its package:type/name form. For example, a
        // missing price_unit_value is reported as package:id/price_unit_value rather than as a
        // number. An ID unknown to these resources would throw Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers are not forced to catch it. The message is
        // the fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
