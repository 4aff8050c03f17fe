/*
 * Holds typed references to the five views of the layout
 * R.layout.fragment_fund_performance_calendar_year_returns_item. inflate builds that layout and
 * passes its root to bind. bind resolves the IDs in a fixed order and throws a
 * NullPointerException naming the first one missing. Otherwise it creates the instance through the
 * private constructor.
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

public final class FragmentFundPerformanceCalendarYearReturnsItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts it to ConstraintLayout, so the item layout's top element
     * must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView calendarYear;

    @NonNull
    public final LinearLayout distContentLayout;

    @NonNull
    public final Guideline guidelineHeader50Perc;

    @NonNull
    public final View returnsItemDivider;

    @NonNull
    public final TextView returnsPerc;

    private FragmentFundPerformanceCalendarYearReturnsItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView calendarYear, @NonNull LinearLayout distContentLayout,
            @NonNull Guideline guidelineHeader50Perc, @NonNull View returnsItemDivider,
            @NonNull TextView returnsPerc) {
        this.rootView = rootView;
        this.calendarYear = calendarYear;
        this.distContentLayout = distContentLayout;
        this.guidelineHeader50Perc = guidelineHeader50Perc;
        this.returnsItemDivider = returnsItemDivider;
        this.returnsPerc = returnsPerc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFundPerformanceCalendarYearReturnsItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // The layout is inflated without a parent, so the root's layout_ attributes are dropped
        // and the caller must attach the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFundPerformanceCalendarYearReturnsItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Each call inflates a fresh view tree, so every binding created this way holds its own
        // views and never shares them with another instance.
        View root = inflater.inflate(R.layout.fragment_fund_performance_calendar_year_returns_item, parent, false);
        if (attachToParent) {
            // parent must be non-null on this path, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFundPerformanceCalendarYearReturnsItemBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its ID can be reported.
        int id;
        missingId: {
            id = R.id.calendarYear;
            TextView calendarYear = ViewBindings.findChildViewById(rootView, id);
            if (calendarYear == null) {
                break missingId;
            }

            id = R.id.dist_content_layout;
            LinearLayout distContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (distContentLayout == null) {
                break missingId;
            }

            // guideline_header_50_perc is also used in the returns header layout. Because the
            // lookup is limited to this root, the two do not collide even if both layouts end up
            // in one hierarchy.
            id = R.id.guideline_header_50_perc;
            Guideline guidelineHeader50Perc = ViewBindings.findChildViewById(rootView, id);
            if (guidelineHeader50Perc == null) {
                break missingId;
            }

            id = R.id.returnsItemDivider;
            View returnsItemDivider = ViewBindings.findChildViewById(rootView, id);
            if (returnsItemDivider == null) {
                break missingId;
            }

            id = R.id.returnsPerc;
            TextView returnsPerc = ViewBindings.findChildViewById(rootView, id);
            if (returnsPerc == null) {
                break missingId;
            }

            // Reached only when all five lookups found a view; a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new FragmentFundPerformanceCalendarYearReturnsItemBinding((ConstraintLayout) rootView,
                    calendarYear, distContentLayout, guidelineHeader50Perc, returnsItemDivider, returnsPerc);
        }
        // Example: an item layout lacking returnsPerc, the last lookup, passes the four earlier
        // checks and then fails with a message naming returnsPerc.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
