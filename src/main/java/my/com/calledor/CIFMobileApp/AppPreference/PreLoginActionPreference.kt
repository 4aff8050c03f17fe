/*
 * Persists pre-login navigation state in the private SharedPreferences file pre_login_action_pref:
 * an expiry kept as an unparsed string, a promotional fund code, and two voucher navigation flags.
 * Setters commit synchronously. String getters return null when unset and flag getters return
 * false. cleanPreference wipes all four keys together.
 */
package my.com.calledor.CIFMobileApp.AppPreference

import android.content.Context

class PreLoginActionPreference(context: Context) : IPreLoginActionPreference {
    private val prefName = "pre_login_action_pref"
    private val persistExpiry = "persist_expiry"
    private val voucherAction = "nav_to_voucher"
    private val promoFundCode = "promo_fund_code"
    private val voucherBannerAction = "nav_to_voucher_banner"
    private val settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    override fun cleanPreference(){
        val settings = settings ?: return
        val editor = settings.edit()
        editor?.clear()
        editor?.commit()
        return
    }

    override fun getPersistExpiry(): String? {
        return settings.getString(persistExpiry, null)
    }

    /**
     * The value is stored verbatim; nothing here parses or checks it.
     */
    override fun setPersistExpiry(persistExpiryTime: String?) {
        val editor = settings.edit()
        // A null value removes the key, so getPersistExpiry then returns null.
        editor.putString(persistExpiry, persistExpiryTime)
        editor.commit()
    }

    override fun getNavToVoucher(): Boolean {
        return settings.getBoolean(voucherAction, false)
    }

    override fun setNavToVoucher(navToVoucher: Boolean) {
        val editor = settings.edit()
        editor.putBoolean(voucherAction, navToVoucher)
        editor.commit()
    }

    override fun getPromoFundCode(): String? {
        return settings.getString(promoFundCode, null)
    }

    /**
     * A null fund code removes the key.
     */
    override fun setPromoFundCode(fundCode: String?) {
        val editor = settings.edit()
        editor.putString(promoFundCode, fundCode)
        editor.commit()
    }

    override fun getNavToVoucherFromBanner(): Boolean {
        return settings.getBoolean(voucherBannerAction, false)
    }

    /**
     * The parameter name matches setNavToVoucher, but the value goes to the banner key, so the two
     * flags are set and read independently.
     */
    override fun setNavToVoucherFromBanner(navToVoucher: Boolean) {
        val editor = settings.edit()
        editor.putBoolean(voucherBannerAction, navToVoucher)
        editor.commit()
    }
}
