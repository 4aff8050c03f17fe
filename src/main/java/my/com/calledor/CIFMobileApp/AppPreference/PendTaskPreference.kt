/*
 * Persists three Boolean display flags and a first-tab string in the private SharedPreferences
 * file pend_task_pref. Each setter commits synchronously. Boolean getters read false when unset,
 * and getFloatFirstTab reads an empty string, so callers never receive null. cleanPreference
 * removes all four keys at once.
 */
package my.com.calledor.CIFMobileApp.AppPreference

import android.content.Context

class PendTaskPreference(context: Context): IPendTaskPreference {
    private val prefName = "pend_task_pref"
    private val showFloatFlag = "ShowFloat"
    private val showESAFlag = "ShowESA"
    private val showEPFFlag = "ShowEPF"
    private val floatFirstTab = "FloatFirstTab"
    private val settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    override fun cleanPreference() {
        val settings = settings ?: return
        val editor = settings.edit()
        editor?.clear()
        editor?.commit()
        return
    }

    override fun getShowFloat() : Boolean {
        // An unset flag reads as false, the same as an explicit false.
        return settings.getBoolean(showFloatFlag, false)
    }

    override fun setShowFloat(showFloat: Boolean) {
        val editor = settings.edit()
        editor.putBoolean(showFloatFlag, showFloat)
        editor.commit()
    }

    override fun getShowEPF() : Boolean {
        return settings.getBoolean(showEPFFlag, false)
    }

    override fun setShowEPF(showEPF: Boolean) {
        val editor = settings.edit()
        editor.putBoolean(showEPFFlag, showEPF)
        editor.commit()
    }

    override fun getShowESA(): Boolean {
        return settings.getBoolean(showESAFlag, false)
    }

    override fun setShowESA(showESA: Boolean) {
        val editor = settings.edit()
        editor.putBoolean(showESAFlag, showESA)
        editor.commit()
    }

    override fun getFloatFirstTab(): String {
        // The !! does not throw for a missing key because the default is non-null. A non-String
        // value stored under this key would make getString throw ClassCastException instead.
        return settings.getString(floatFirstTab, "")!!
    }

    override fun setFloatFirstTab(floatFirstTab: String) {
        val editor = settings.edit()
        // The parameter shadows the key field, so this. is what selects the key. Without it, the
        // value would be written under itself as the key.
        editor.putString(this.floatFirstTab, floatFirstTab)
        editor.commit()
    }
}
