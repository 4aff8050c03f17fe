/*
 * Calculator inputs. inflationRate copies rateOfReturn once at construction, so both start at 0.00
 * and then change independently.
 */
package my.com.calledor.CIFMobileApp.Entity

import java.math.BigDecimal

class CalcPrinIntactItemModel {
    var rateOfReturn: Double? = 0.00
    var inflationRate : Double? = rateOfReturn
    var fundAmount: BigDecimal? = BigDecimal(0.00)
}
