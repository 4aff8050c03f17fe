/*
 * Describes one financial goal: IDs, category, objective, total amount and a list of linked
 * account strings.
 */
package my.com.calledor.CIFMobileApp.Entity

class FinancialGoalItemModel {
    var finGoalID: Int? = 0
    var finGoalCatID: Int? = 0
    var finGoalCatDesc: String? = ""
    var objective: String? = ""
    var amountTotal: Double? = 0.0
    var linkedAcctList: List<String>? = ArrayList()
}
