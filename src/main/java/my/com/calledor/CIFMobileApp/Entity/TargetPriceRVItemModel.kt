/*
 * Pairs a target price record with a checked flag, and both start with non-null defaults.
 */
package my.com.calledor.CIFMobileApp.Entity

class TargetPriceRVItemModel {
    var targetPriceItem: TargetPriceItemModel? = TargetPriceItemModel()
    var isChecked: Boolean? = false
}
