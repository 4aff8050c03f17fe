/*
 * Calculator inputs. period starts null, both amounts start at BigDecimal zero, and freq starts at
 * 0.
 */
package my.com.calledor.CIFMobileApp.Entity

import java.math.BigDecimal

class CalcFutureValueModel {
    var period: Int? = null
    var initialInvestment: BigDecimal? = BigDecimal(0.00)
    var regularInvestment : BigDecimal? = BigDecimal(0.00)
    var freq: Int? = 0
    var rateOfReturn: Double? = 0.00
}
