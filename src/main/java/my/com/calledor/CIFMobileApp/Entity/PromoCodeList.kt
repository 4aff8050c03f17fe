/*
 * Holds one promo code entry as non-null strings, including count and maxAmount, plus a dropdown
 * label and value.
 */
package my.com.calledor.CIFMobileApp.Entity

  class PromoCodeList() {
    var name : String = ""
    var description : String = ""
    var count : String = ""
    var chargeCode : String = ""
    var maxAmount : String = ""
    var dropdownDesc : String = ""
    var dropdownValue : String = ""
}
