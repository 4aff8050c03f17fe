/*
 * Holds typed references to the views of the calendar-year returns sub-layout. An instance can be
 * created through inflate, which builds R.layout.fragment_fund_performance_calendar_year_returns.
 * It can also be created through bind on an existing root, as FragmentFundPerformanceBinding does
 * for its included section. bind checks eight IDs in a fixed order and throws on the first one
 * missing. On success, the private constructor stores the views unchanged.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentFundPerformanceCalendarYearReturnsBinding implements ViewBinding {
    /**
     * bind casts its root to ConstraintLayout, so when this layout is included elsewhere, the
     * include's root must still be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView calendarYearHeaderLabel;

    @NonNull
    public final LinearLayout calendarYearPerfHeader;

    @NonNull
    public final TextView calendarYearPerformanceTitle;

    @NonNull
    public final LinearLayout fundPerformanceTable;

    @NonNull
    public final TextView fundReturnHeaderLabel;

    /**
     * The item layout's guideline uses the same resource ID. This causes no clash, because each
     * binding searches only beneath its own root.
     */
    @NonNull
    public final Guideline guidelineHeader50Perc;

    @NonNull
    public final TextView noCalendarYearPerformance;

    @NonNull
    public final View performanceYearTableDivider;

    private FragmentFundPerformanceCalendarYearReturnsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView calendarYearHeaderLabel, @NonNull LinearLayout calendarYearPerfHeader,
            @NonNull TextView calendarYearPerformanceTitle, @NonNull LinearLayout fundPerformanceTable,
            @NonNull TextView fundReturnHeaderLabel, @NonNull Guideline guidelineHeader50Perc,
            @NonNull TextView noCalendarYearPerformance, @NonNull View performanceYearTableDivider) {
        this.rootView = rootView;
        this.calendarYearHeaderLabel = calendarYearHeaderLabel;
        this.calendarYearPerfHeader = calendarYearPerfHeader;
        this.calendarYearPerformanceTitle = calendarYearPerformanceTitle;
        this.fundPerformanceTable = fundPerformanceTable;
        this.fundReturnHeaderLabel = fundReturnHeaderLabel;
        this.guidelineHeader50Perc = guidelineHeader50Perc;
        this.noCalendarYearPerformance = noCalendarYearPerformance;
        this.performanceYearTableDivider = performanceYearTableDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFundPerformanceCalendarYearReturnsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFundPerformanceCalendarYearReturnsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself. When attachToParent is true,
        // parent must be non-null because it is then added to by hand.
        View root = inflater.inflate(R.layout.fragment_fund_performance_calendar_year_returns, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFundPerformanceCalendarYearReturnsBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its ID can be reported.
        int id;
        // When this runs as a nested bind from the parent screen's binding, an exception thrown
        // here aborts that outer bind as well.
        missingId: {
            id = R.id.calendarYearHeaderLabel;
            TextView calendarYearHeaderLabel = ViewBindings.findChildViewById(rootView, id);
            if (calendarYearHeaderLabel == null) {
                break missingId;
            }

            id = R.id.calendarYearPerfHeader;
            LinearLayout calendarYearPerfHeader = ViewBindings.findChildViewById(rootView, id);
            if (calendarYearPerfHeader == null) {
                break missingId;
            }

            id = R.id.calendarYearPerformanceTitle;
            TextView calendarYearPerformanceTitle = ViewBindings.findChildViewById(rootView, id);
            if (calendarYearPerformanceTitle == null) {
                break missingId;
            }

            id = R.id.fundPerformanceTable;
            LinearLayout fundPerformanceTable = ViewBindings.findChildViewById(rootView, id);
            if (fundPerformanceTable == null) {
                break missingId;
            }

            id = R.id.fundReturnHeaderLabel;
            TextView fundReturnHeaderLabel = ViewBindings.findChildViewById(rootView, id);
            if (fundReturnHeaderLabel == null) {
                break missingId;
            }

            id = R.id.guideline_header_50_perc;
            Guideline guidelineHeader50Perc = ViewBindings.findChildViewById(rootView, id);
            if (guidelineHeader50Perc == null) {
                break missingId;
            }

            id = R.id.noCalendarYearPerformance;
            TextView noCalendarYearPerformance = ViewBindings.findChildViewById(rootView, id);
            if (noCalendarYearPerformance == null) {
                break missingId;
            }

            id = R.id.performanceYearTableDivider;
            View performanceYearTableDivider = ViewBindings.findChildViewById(rootView, id);
            if (performanceYearTableDivider == null) {
                break missingId;
            }

            // The cast happens only after all eight lookups succeed, so a wrong root type shows up
            // as ClassCastException rather than as a missing-view error.
            return new FragmentFundPerformanceCalendarYearReturnsBinding((ConstraintLayout) rootView,
                    calendarYearHeaderLabel, calendarYearPerfHeader, calendarYearPerformanceTitle,
                    fundPerformanceTable, fundReturnHeaderLabel, guidelineHeader50Perc,
                    noCalendarYearPerformance, performanceYearTableDivider);
        }
        // Example: if noCalendarYearPerformance is absent, id still holds
        // R.id.noCalendarYearPerformance and the message ends with its resource name, while
        // performanceYearTableDivider was never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
