/*
 * Declares storage for three Boolean display flags and a first-tab string. None of the getters can
 * return null.
 */
package my.com.calledor.CIFMobileApp.AppPreference

interface IPendTaskPreference {
    fun cleanPreference() : Unit
    fun getShowFloat() : Boolean
    fun setShowFloat(showFloat: Boolean) : Unit
    fun getShowEPF() : Boolean
    fun setShowEPF(showEPF: Boolean) : Unit
    fun getShowESA() : Boolean
    fun setShowESA(showESA: Boolean) : Unit
    fun getFloatFirstTab() : String
    fun setFloatFirstTab(floatFirstTab: String) : Unit
}
