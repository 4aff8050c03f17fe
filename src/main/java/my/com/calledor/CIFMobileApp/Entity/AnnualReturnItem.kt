/*
 * Holds annualised returns for 1, 3, 5 and 10 years, all null until set, and picks one by a period
 * key.
 */
package my.com.calledor.CIFMobileApp.Entity

class AnnualReturnItem {
    var annual1Year: Double? = null
    var annual3Year: Double? = null
    var annual5Year: Double? = null
    var annual10Year: Double? = null

    /**
     * For example, "7" falls back to the 3-year value, which is null if never set.
     */
    fun getAnnualDisplay(annualReturn: String): Double?{
        return when (annualReturn){
            "1" -> annual1Year
            "3" -> annual3Year
            "5" -> annual5Year
            "10" -> annual10Year
            else -> annual3Year
        }
    }
}
