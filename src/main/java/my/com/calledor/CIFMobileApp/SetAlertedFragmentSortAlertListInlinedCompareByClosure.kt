/*
 * Compares two target price alert items by one key picked from the sort label: the lowercase fund
 * name, the bid price, the parsed set date, or otherwise the target fund price. The label is
 * matched case-insensitively against resource strings from the fragment's resourceJson, in that
 * order. The same key is taken from both items before compareValues orders them.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.TargetPriceRVItemModel
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import kotlin.comparisons.compareValues

class SetAlertedFragmentSortAlertListInlinedCompareByClosure<T>(private val sortType: String,private val fragment: SetAlertedFragment) :
    Comparator<T> {

    /**
     * Both items are cast to TargetPriceRVItemModel, so a list of any other element type throws a
     * ClassCastException.
     */
    override fun compare(o: T, o1: T): Int {

        val sortLocal = when {
            sortType.contains(fragment.resourceJson.optString("ButtonAlertedFundName"),true) -> {
                (o as TargetPriceRVItemModel).targetPriceItem?.fundName?.lowercase(
                )
            }
            sortType.contains(fragment.resourceJson.optString("ButtonAlertedPriceUnit"),true) -> {
                (o as TargetPriceRVItemModel).targetPriceItem?.bidPrice
            }
            sortType.contains(fragment.resourceJson.optString("ButtonAlertedDateSet"),true) -> {
                // Requires a dateSet: an item with no targetPriceItem or no dateSet throws here.
                DateUtils.getLocalDateTimeFromString(
                    (o as TargetPriceRVItemModel).targetPriceItem?.dateSet!!
                )
            }
            else -> {
                (o as TargetPriceRVItemModel).targetPriceItem?.targetFundPrice
            }
        }
        val sortOrder = when {
            sortType.contains(fragment.resourceJson.optString("ButtonAlertedFundName"),true) -> {
                (o1 as TargetPriceRVItemModel).targetPriceItem?.fundName?.lowercase(
                )
            }
            sortType.contains(fragment.resourceJson.optString("ButtonAlertedPriceUnit"),true) -> {
                (o1 as TargetPriceRVItemModel).targetPriceItem?.bidPrice
            }
            sortType.contains(fragment.resourceJson.optString("ButtonAlertedDateSet"),true) -> {
                DateUtils.getLocalDateTimeFromString(
                    (o1 as TargetPriceRVItemModel).targetPriceItem?.dateSet!!
                )
            }
            else -> {
                (o1 as TargetPriceRVItemModel).targetPriceItem?.targetFundPrice
            }
        }

        // Null keys sort before non-null ones. For example, fund names "beta" and "alpha" give a
        // positive result, so "alpha" sorts first.
        return compareValues(
            sortLocal,
            sortOrder
        )
    }
}
