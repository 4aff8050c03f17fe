/*
 * Integer division rounded up: 7 and 2 give (7+2-1)/2 = 4.
 */
package my.com.calledor.CIFMobileApp.Helper

object CalculateUtils {
    fun roundUpDivision(numerator: Int, denominator: Int): Int {
        return (numerator + denominator - 1) / denominator
    }
}
