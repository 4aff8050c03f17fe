/*
 * Mutable holder of a message and an integer action code for each of three verifications.
 */
package my.com.calledor.CIFMobileApp

class InitBackgroundVerifyFileResultModel {
    var verifyFileMsg = ""
    var verifyThemeFileMsg = ""
    var verifyPromoFileMsg = ""
    var actionCode : Int = 0
    var themeFileActionCode : Int = 0
    var promoFileActionCode : Int = 0
}
