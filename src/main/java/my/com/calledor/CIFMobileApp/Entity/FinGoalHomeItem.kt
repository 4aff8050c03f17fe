package my.com.calledor.CIFMobileApp.Entity

/**
 * Image and divider colour stay null until assigned; callers must handle null.
 */
class FinGoalHomeItem {
    var finGoalItem: FinancialGoalItemModel? = FinancialGoalItemModel()
    var itemImage: Int? = null
    var itemDividerColor: Int? = null
    var isSwiped: Boolean? = false //set to false by default
}
