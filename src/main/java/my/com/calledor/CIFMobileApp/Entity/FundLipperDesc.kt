/*
 * Holds three description strings, each starting empty, with no logic.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundLipperDesc {
    var fvC_DESC_EN: String = ""
    var fvC_DESC_CN: String = ""
    var fvC_DESC_BM: String = ""
}
