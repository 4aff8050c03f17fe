/*
 * Orders alert list items by a single key chosen from the sort label. A case-insensitive substring
 * test picks the fund name, bid price, set date or target fund price. Each of the two items gets
 * its key the same way, and Kotlin's compareValues decides the order.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.TargetPriceRVItemModel
import my.com.calledor.CIFMobileApp.Helper.DateUtils

/**
 * Comparator for sorting TargetPriceRVItemModel objects
 *
 * Sort type options:
 * - "Fund Name"
 * - "Price/Unit"
 * - "Date Set"
 * - anything else sorts by target price
 */
class SetAlertFragmentSortAlertListInlinedCompareByClosure<T>(private val sortType: String) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Both items are cast unchecked, so any element that is not a TargetPriceRVItemModel
        // throws ClassCastException.
        val model1 = o1 as TargetPriceRVItemModel
        val model2 = o2 as TargetPriceRVItemModel

        val criteria1: Comparable<*>? = when {
            // The tests run in this order, so a label containing both "Fund Name" and another
            // option sorts by name. Names are lowercased so that case does not affect the order.
            sortType.contains("Fund Name", ignoreCase = true) ->
                model1.targetPriceItem?.fundName?.lowercase()
            sortType.contains("Price/Unit", ignoreCase = true) ->
                model1.targetPriceItem?.bidPrice
            // A missing item or dateSet throws here instead of sorting first.
            sortType.contains("Date Set", ignoreCase = true) ->
                DateUtils.getLocalDateTimeFromString(model1.targetPriceItem?.dateSet!!)
            else ->
                model1.targetPriceItem?.targetFundPrice
        }

        val criteria2: Comparable<*>? = when {
            sortType.contains("Fund Name", ignoreCase = true) ->
                model2.targetPriceItem?.fundName?.lowercase()
            sortType.contains("Price/Unit", ignoreCase = true) ->
                model2.targetPriceItem?.bidPrice
            sortType.contains("Date Set", ignoreCase = true) ->
                DateUtils.getLocalDateTimeFromString(model2.targetPriceItem?.dateSet!!)
            else ->
                model2.targetPriceItem?.targetFundPrice
        }

        // compareValues puts a null key before any non-null key and treats two nulls as equal.
        return compareValues(criteria1, criteria2)
    }
}
