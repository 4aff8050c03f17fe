/*
 * Holds one account's fund holding values, all nullable and zero or empty by default.
 */
package my.com.calledor.CIFMobileApp.Entity

class FinGoalAcctItem
{
    var accountNo:String? = ""
    var amount:Double? = 0.0
    var units:Double? = 0.0
    var fundDesc:String? = ""
    var bidPrice:Float? = 0.0f
    var bidChange:Float? = 0.0f
    var navDate:String? = ""
}
