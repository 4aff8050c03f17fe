/*
 * Declares a key-value store of profile fields, each read and written on its own through a paired
 * getter and setter, plus a full wipe and an emptiness check. LoginInfoPreference implements it,
 * and each setter there persists its value immediately.
 */
package my.com.calledor.CIFMobileApp.AppPreference

interface ILoginInfoPreference {
    /**
     * True when the party id key is absent. Other fields may still hold values.
     */
    fun isPrefEmpty() : Boolean
    fun cleanPreference() : Unit
    fun getPartyId(): String?
    fun setPartyId(partyId: String?) : Unit
    fun getTitleCode(): String?
    fun setTitleCode(titleCode: String?) : Unit
    fun getName() : String?
    fun setName(name:String?) : Unit
    fun getHpNo() : String?
    fun setHpNo(hpNo: String?) : Unit
    /**
     * An Int cannot signal absence, so the implementation returns 0 when the level was never set.
     */
    fun getMgServiceLvl() : Int
    fun setMgServiceLvl(mgServiceLvl: Int) : Unit
    fun getMgServiceCode() : String?
    fun setMgServiceCode(mgServiceCode: String?) : Unit
    fun getMgCriteriaCode() : String?
    fun setMgCriteriaCode(mgCriteriaCode: String?) : Unit
    fun getMGQP() : String?
    fun setMGQP(mgqp: String?) : Unit
    /**
     * Nullable in the contract, but the implementation stores null as false and never returns
     * null.
     */
    fun getIsGetOnceMGQP() : Boolean?
    fun setIsGetOnceMGQP(isGetOnceMGQP: Boolean?) : Unit
    fun getIsSaReview() : String?
    fun setIsSaReview(isSaReview: String?) : Unit
    /**
     * Like the service level, this reads 0 when never set.
     */
    fun getCustomerRegID() : Int
    fun setCustomerRegID(customerRegId: Int) : Unit
    fun getAge(): String?
    fun setAge(age: String?) : Unit
    fun getPPANo(): String?
    fun setPPANo(ppaNo: String?) : Unit
}
