/*
 * Declares storage for an expiry string, two voucher navigation flags and a fund code, plus a wipe
 * of all of them.
 */
package my.com.calledor.CIFMobileApp.AppPreference

interface IPreLoginActionPreference {
    fun cleanPreference() : Unit
    fun getPersistExpiry() : String?
    fun setPersistExpiry(persistExpiryTime: String?) : Unit
    fun getNavToVoucher() : Boolean
    fun setNavToVoucher(navToVoucher: Boolean) : Unit
    fun getPromoFundCode() : String?
    fun setPromoFundCode(fundCode: String?) : Unit
    fun getNavToVoucherFromBanner() : Boolean
    fun setNavToVoucherFromBanner(navToVoucher: Boolean) : Unit
}
