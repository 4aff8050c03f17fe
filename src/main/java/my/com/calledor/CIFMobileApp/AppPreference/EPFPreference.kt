/*
 * Keeps EPF consent values in a private SharedPreferences file, one String entry per value. Each
 * getter reads its key with a null default, so a value that was never set, or was cleared, comes
 * back as null. Each setter opens an editor, puts one key and commits it at once with commit(), so
 * the value is written before the call returns. CleanPreference wipes the whole file in one step.
 */
package my.com.calledor.CIFMobileApp.AppPreference

import android.content.Context
import android.content.SharedPreferences

class EPFPreference : IEPFPreference {

    /**
     * Every instance opens the same named file, whatever Context it was built from, so values set
     * through one instance are read back through another.
     */
    private val PREFS_NAME = "epfprefs"

    private val EPFConsentID = "EPFConsentID"
    private val EPFConsentAmount = "EPFConsentAmount"
    private val EPFConsentRequestType = "EPFConsentRequestType"
    private val EPFConsentDate = "EPFConsentDate"
    private val EPFConsentUTCCode = "EPFConsentUTCCode"
    private val EPFConsentUTCName = "EPFConsentUTCName"
    private val EPFConsentSerialNo = "EPFConsentSerialNo"
    /**
     * This is the key, not a default value: GetEPFConsentFromLogin still returns null until
     * SetEPFConsentFromLogin stores something under it.
     */
    private val EPFConsentFromLogin = "false"

    private val settings: SharedPreferences

    /**
     * MODE_PRIVATE keeps the file to this app; settings is assigned once here and never replaced.
     */
    constructor(baseContext: Context) {
        this.settings = baseContext.getSharedPreferences(this.PREFS_NAME, Context.MODE_PRIVATE)
    }

    override fun CleanPreference() {
        val pref = this.settings ?: return

        val editor = pref.edit()
        // clear() followed by commit() removes every entry in the file, not only the keys declared
        // above.
        editor.clear()
        editor.commit()

    }

    override fun GetEPFConsentID(): String? {
        return settings.getString(EPFConsentID, null)
    }

    override fun SetEPFConsentID(epfConsentID: String?) {
        val editor = settings.edit()
        // Passing null to putString removes the key, so the matching getter goes back to returning
        // null.
        editor.putString(EPFConsentID, epfConsentID)
        editor.commit()
    }

    override fun GetEPFConsentAmount(): String? {
        return settings.getString(EPFConsentAmount, null)
    }

    override fun SetEPFConsentAmount(epfConsentAmount: String?) {
        val editor = settings.edit()
        editor.putString(EPFConsentAmount, epfConsentAmount)
        editor.commit()
    }

    override fun GetEPFConsentRequestType(): String? {
        return settings.getString(EPFConsentRequestType, null)
    }

    override fun SetEPFConsentRequestType(epfConsentRequestType: String?) {
        val editor = settings.edit()
        editor.putString(EPFConsentRequestType, epfConsentRequestType)
        editor.commit()
    }

    override fun GetEPFConsentDate(): String? {
        return settings.getString(EPFConsentDate, null)
    }

    override fun SetEPFConsentDate(epfConsentDate: String?) {
        val editor = settings.edit()
        editor.putString(EPFConsentDate, epfConsentDate)
        editor.commit()
    }

    override fun GetEPFConsentUTCCode(): String? {
        return settings.getString(EPFConsentUTCCode, null)
    }

    override fun SetEPFConsentUTCCode(epfConsentUTCCode: String?) {
        val editor = settings.edit()
        editor.putString(EPFConsentUTCCode, epfConsentUTCCode)
        editor.commit()
    }

    override fun GetEPFConsentUTCName(): String? {
        return settings.getString(EPFConsentUTCName, null)
    }

    override fun SetEPFConsentUTCName(epfConsentUTCName: String?) {
        val editor = settings.edit()
        editor.putString(EPFConsentUTCName, epfConsentUTCName)
        editor.commit()
    }

    override fun GetEPFConsentSerialNo(): String? {
        return settings.getString(EPFConsentSerialNo, null)
    }

    override fun SetEPFConsentSerialNo(epfConsentSerialNo: String?) {
        val editor = settings.edit()
        editor.putString(EPFConsentSerialNo, epfConsentSerialNo)
        editor.commit()
    }

    override fun GetEPFConsentFromLogin(): String? {
        return settings.getString(EPFConsentFromLogin, null)
    }

    override fun SetEPFConsentFromLogin(epfConsentFromLogin: String?) {
        val editor = settings.edit()
        editor.putString(EPFConsentFromLogin, epfConsentFromLogin)
        editor.commit()
    }

}
