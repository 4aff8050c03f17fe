/*
 * Persists a login id and a reminder flag in a private SharedPreferences file named by the user id
 * passed to the constructor, so each user id gets a separate file. Setters commit synchronously.
 * CleanPreference clears only the file belonging to this instance's user id.
 */
package my.com.calledor.CIFMobileApp.AppPreference

import android.content.Context
import android.content.SharedPreferences

class LoginPreference(baseContext: Context, pUserId: String) : ILoginPreference {

    private var mPreferences: SharedPreferences
    private var mUserId: String? = null
    private var sInstance: LoginPreference? = null
    private val PREFS_NAME = "LoginPref"
    private val currentLoginID = "currentLoginID"
    private val Dontremindmeflag = "DontRemindMeFlag"

    /**
     * Mode 0 is MODE_PRIVATE.
     */
    init {
        // Preferences file is named after the user id
        mPreferences = baseContext.getSharedPreferences(pUserId, 0)
    }

    override fun CleanPreference() {
        val settings = mPreferences ?: return
        val editor = mPreferences!!.edit()
        editor?.clear()
        editor?.commit()
        return
    }

    override fun GetLoginID(): String? {
        var loginid: String?
        loginid = mPreferences!!.getString(currentLoginID, "")
        return loginid
    }

    override fun SetLoginID(loginId: String?) {
        val editor: SharedPreferences.Editor
        editor = mPreferences!!.edit()
        // A null loginId removes the key, after which GetLoginID returns the empty default.
        editor?.putString(currentLoginID, loginId)
        editor?.commit()
        return
    }

    override fun GetDontRemindMeFlag(): String? {
        // Returns null when the flag was never set.
        return mPreferences!!.getString(Dontremindmeflag, null)
    }

    override fun SetDontRemindMeFlag(dontremindmeflag: String?) {
        val editor: SharedPreferences.Editor
        editor = mPreferences!!.edit()
        editor.putString(Dontremindmeflag, dontremindmeflag)
        editor.commit()
    }
}
