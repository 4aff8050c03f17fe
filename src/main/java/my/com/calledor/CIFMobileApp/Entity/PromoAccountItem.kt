/*
 * Pairs a scheme code with a total amount and unrealised profit or loss.
 */
package my.com.calledor.CIFMobileApp.Entity

class PromoAccountItem {
    var schemeCode: String? = ""
    var totalAmount: Double? = 0.0
    var unrealisedPL: Double? = 0.0
}
