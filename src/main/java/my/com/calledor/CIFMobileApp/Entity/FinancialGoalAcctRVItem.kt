package my.com.calledor.CIFMobileApp.Entity

/**
 * Wraps one account with whether it is selected.
 */
class FinancialGoalAcctRVItem
{
    var acctItem:FinGoalAcctItem? = FinGoalAcctItem()
    var isChecked:Boolean? = false //set to false by default
}
