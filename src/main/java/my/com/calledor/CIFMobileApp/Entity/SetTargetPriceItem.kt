/*
 * Records a target price set for a fund code alongside its nav, both BigDecimal values starting at
 * zero.
 */
package my.com.calledor.CIFMobileApp.Entity

import java.math.BigDecimal

class SetTargetPriceItem {
    var targetPriceID: Int? = 0
    var fundCode : String? = ""
    var targetPrice : BigDecimal? = BigDecimal(0.0)
    var dateSet : String? = ""
    var nav : BigDecimal? = BigDecimal(0.0)
}
