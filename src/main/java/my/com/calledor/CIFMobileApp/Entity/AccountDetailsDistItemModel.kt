/*
 * Mutable holder for one distribution transaction's reference, dates, type and amounts, defaulting
 * to empty strings, zero and not expanded.
 */
package my.com.calledor.CIFMobileApp.Entity

class AccountDetailsDistItemModel
{
    var isExpanded: Boolean = false
    var tranRef: String?  = ""
    var refID: String? = ""
    var tranDate: String? = ""
    var tranType: String? = ""
    var finYear: String? = ""
    var distType: String? = ""
    var distDate: String? = ""
    var grossDist: Double? = 0.00
    var netDist: Double? = 0.00
    var distAmount: Double? = 0.00
    var reinvestOpt: String? = ""
}
