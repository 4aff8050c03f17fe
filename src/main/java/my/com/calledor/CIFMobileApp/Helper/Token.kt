/*
 * Stores one access token string in a fixed SharedPreferences file. CleanToken blanks the token
 * together with several other entries in the same file. All writes are committed synchronously.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

public class Token (ctx: Context): IToken {

    private var settings: SharedPreferences?
    private val PREFS_NAME = "PMBAgentTokenPref"
    private val ACC_TOKEN = "PMBUtcConAccessToken"
    private val USER_NAME = "UserName"
    private val USER_LAST_LOGIN = "UserLastLogin"
    private val currentPage = "CurrentPage"
    var defValue: Set<String>? = null

    init {
        settings = ctx.getSharedPreferences(PREFS_NAME, 0)
    }



    @SuppressLint("CommitPrefEdits")
    override fun CleanToken() {
        // CleanToken tolerates a missing settings object, while SetToken and GetToken assert that
        // it is non-null.
        if(settings==null) return
        val editor = settings!!.edit()
        // Entries are overwritten with empty strings rather than removed, so GetToken returns ""
        // afterwards, not its null default.
        editor.putString(ACC_TOKEN, "")
        editor.putString(USER_NAME, "")
        editor.putString(USER_LAST_LOGIN, "")
        editor.putString(PREFS_NAME, "")
        editor.putString(currentPage, "")
        // defValue is null unless a caller sets it, and putStringSet with null removes that key.
        editor.putStringSet("FundCompareDisplaySet", defValue)
        editor.commit()
    }

    override fun SetToken(token: String?) {
        val editor = settings!!.edit()
        editor.putString(ACC_TOKEN, token)
        editor.commit()
    }

    override fun GetToken(): String? {
        // Returns null only when the token was never written or has been removed.
        return settings!!.getString(ACC_TOKEN, null)
    }

}
