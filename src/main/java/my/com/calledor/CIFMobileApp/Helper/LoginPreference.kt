/*
 * Keeps login values in an Android SharedPreferences file named after the user id given to the
 * constructor, so each user id gets its own file. Every write is committed synchronously.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.content.Context
import android.content.SharedPreferences

/**
 * Login preferences stored in a preference file named after the given user id.
 */
public class LoginPreference(baseContext: Context, pUserId:String) : ILoginPreference {

    private var sInstance: LoginPreference? = null

    private  val PREFS_NAME = "LoginPref"
    private val currentLoginID = "currentLoginID"
    private val Dontremindmeflag = "DontRemindMeFlag"

    private var mPreferences: SharedPreferences? = null
    private var mUserId:String?=null
    init {
        // mPreferences is always null at this point, so the file is opened on every construction.
        if (mPreferences == null) {
            mPreferences = baseContext.getSharedPreferences(pUserId, Context.MODE_PRIVATE)
        }
    }

    override fun CleanPreference() {
        // Unlike the accessors, which assert non-null, this returns quietly when no file was
        // opened.
        val _mPreferences = mPreferences ?: return
        val editor = _mPreferences.edit()
        editor.clear()
        editor.commit()
    }

    override fun GetLoginID(): String? {
        val _mPreferences = mPreferences!!
        // An unset login id reads as an empty string, while the reminder flag below reads as null
        // when unset.
        return _mPreferences.getString(currentLoginID, "")
    }

    override fun SetLoginID(loginId: String?) {
        val _mPreferences = mPreferences!!
        val editor = _mPreferences.edit()
        editor.putString(currentLoginID, loginId)
        // commit writes synchronously and its Boolean result is ignored.
        editor.commit()
    }

    override fun GetDontRemindMeFlag(): String? {
        val _mPreferences = mPreferences!!
        return _mPreferences.getString(Dontremindmeflag, null)
    }

    override fun SetDontRemindMeFlag(token: String?) {
        val _mPreferences = mPreferences!!
        val editor = _mPreferences.edit()
        editor.putString(Dontremindmeflag, token)
        editor.commit()
    }

}
