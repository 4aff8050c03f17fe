/*
 * Calculator inputs with period and withdrawalAmount starting null. inflationRate takes
 * rateOfReturn's starting 0.00 once and does not follow later changes.
 */
package my.com.calledor.CIFMobileApp.Entity

import java.math.BigDecimal

class CalcReducePrinItemModel {
    var period: Int? = null
    var withdrawalAmount: BigDecimal? = null
    var rateOfReturn: Double? = 0.00
    var inflationRate : Double? = rateOfReturn
    var fundAmount: BigDecimal? = BigDecimal(0.00)
}
