/*
 * Persists profile fields in the private SharedPreferences file login_info_pref, one key per
 * field. Every setter opens its own editor and commits synchronously, so each call is a separate
 * write and the next getter sees the value at once. When a key is absent, String getters return
 * null and Int getters return 0, so a stored 0 cannot be told from an unset value. cleanPreference
 * removes every key in the file, after which isPrefEmpty returns true.
 */
package my.com.calledor.CIFMobileApp.AppPreference

import android.content.Context

class LoginInfoPreference (context: Context): ILoginInfoPreference {
    /**
     * The key strings are the names stored on disk. Renaming any of them leaves values saved by
     * earlier runs unreachable.
     */
    private val prefName = "login_info_pref"
    /**
     * isPrefEmpty tests only this key.
     */
    private val PartyId = "cif"
    private val TitleCode = "title_code"
    private val Name = "name"
    private val HpNo = "hp_no"
    private val MgServiceLvl = "mg_service_lvl"
    private val MgServiceCode = "mg_service_code"
    private val MgCriteriaCode = "mg_criteria_code"
    private val MGQP = "mgqp"
    private val IsGetOnceMGQP = "is_get_once_mgqp"
    private val IsSaReview = "is_sa_review"
    private val Age = "Age"
    private val PPANo = "PPANo"
    private val CustomerRegID = "customer_register_id"
    /**
     * Opened once at construction. All methods share this instance.
     */
    private val settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    override fun cleanPreference(){
        val settings = settings ?: return
        val editor = settings.edit()
        editor?.clear()
        // commit writes synchronously, so the cleared state is persisted before the method
        // returns.
        editor?.commit()
        return
    }

    override fun isPrefEmpty(): Boolean {
        // For example, it returns true after cleanPreference, or after setPartyId(null), while
        // name or age may still be stored.
        return !settings.contains(PartyId)
    }

    override fun getPPANo(): String? {
        return settings.getString(PPANo, null)
    }

    override fun setPPANo(ppaNo: String?) {
        val editor = settings.edit()
        editor.putString(PPANo, ppaNo)
        editor.commit()
    }

    override fun getAge(): String? {
        return settings.getString(Age, null)
    }

    override fun setAge(age: String?) {
        val editor = settings.edit()
        editor.putString(Age, age)
        editor.commit()
    }

    override fun getPartyId(): String? {
        return settings.getString(PartyId, null)
    }
    
    /**
     * Passing null to putString removes the key, so setPartyId(null) makes isPrefEmpty return
     * true.
     */
    override fun setPartyId(partyId: String?) {
        val editor = settings.edit()
        editor.putString(PartyId, partyId)
        editor.commit()
    }

    override fun getTitleCode(): String? {
        return settings.getString(TitleCode, null)
    }
    
    override fun setTitleCode(titleCode: String?) {
        val editor = settings.edit()
        editor.putString(TitleCode, titleCode)
        editor.commit()
    }

    override fun getName(): String? {
        return settings.getString(Name, null)
    }

    override fun setName(name: String?) {
        val editor = settings.edit()
        editor.putString(Name, name)
        editor.commit()
    }

    override fun getHpNo(): String? {
        return settings.getString(HpNo, null)
    }

    override fun setHpNo(hpNo: String?) {
        val editor = settings.edit()
        editor.putString(HpNo, hpNo)
        editor.commit()
    }

    override fun getMgServiceLvl(): Int {
        // Returns 0 both for an unset level and for a stored 0.
        return settings.getInt(MgServiceLvl, 0)
    }

    override fun setMgServiceLvl(mgServiceLvl: Int) {
        val editor = settings.edit()
        editor.putInt(MgServiceLvl, mgServiceLvl)
        editor.commit()
    }

    override fun getMgServiceCode(): String? {
        return settings.getString(MgServiceCode, null)
    }

    override fun setMgServiceCode(mgServiceCode: String?) {
        val editor = settings.edit()
        editor.putString(MgServiceCode, mgServiceCode)
        editor.commit()
    }

    override fun getMgCriteriaCode(): String? {
        return settings.getString(MgCriteriaCode, null)
    }

    override fun setMgCriteriaCode(mgCriteriaCode: String?) {
        val editor = settings.edit()
        editor.putString(MgCriteriaCode, mgCriteriaCode)
        editor.commit()
    }

    override fun getMGQP(): String? {
        return settings.getString(MGQP, null)
    }

    override fun setMGQP(mgqp: String?) {
        val editor = settings.edit()
        editor.putString(MGQP, mgqp)
        editor.commit()
    }

    override fun getIsGetOnceMGQP(): Boolean? {
        // Never returns null. An unset key reads as false.
        return settings.getBoolean(IsGetOnceMGQP, false)
    }

    override fun setIsGetOnceMGQP(isGetOnceMGQP: Boolean?) {
        // A Boolean cannot be stored as null, so null is mapped to false. For example,
        // setIsGetOnceMGQP(null) followed by getIsGetOnceMGQP() gives false.
        val b = isGetOnceMGQP ?: false
        val editor = settings.edit()
        editor.putBoolean(IsGetOnceMGQP, b)
        editor.commit()
    }

    override fun getIsSaReview(): String? {
        return settings.getString(IsSaReview, null)
    }

    override fun setIsSaReview(isSaReview: String?) {
        val editor = settings.edit()
        editor.putString(IsSaReview, isSaReview)
        editor.commit()
    }

    override fun getCustomerRegID(): Int {
        // An unset ID reads as 0.
        return settings.getInt(CustomerRegID, 0)
    }

    override fun setCustomerRegID(customerRegId: Int) {
        val editor = settings.edit()
        editor.putInt(CustomerRegID, customerRegId)
        editor.commit()
    }
}
