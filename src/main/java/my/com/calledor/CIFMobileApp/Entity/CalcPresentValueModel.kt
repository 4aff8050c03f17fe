/*
 * Calculator inputs: period starting null, target amount, and rate of return starting at zero.
 */
package my.com.calledor.CIFMobileApp.Entity

import java.math.BigDecimal

class CalcPresentValueModel {
    var period: Int? = null
    var targetFutureAmount: BigDecimal? = BigDecimal(0.00)
    var rateOfReturn: Double? = 0.00
}
