/*
 * Pairs an account item with a nullable checked flag that starts unchecked.
 */
package my.com.calledor.CIFMobileApp.Entity

class FinGoalAccItem
{
    var accountItem:AccountItem? = AccountItem()
    var isChecked:Boolean? = false
}
