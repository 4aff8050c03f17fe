/*
 * Stores an access token in the private SharedPreferences file PMBAgentTokenPref. SetToken commits
 * it synchronously, and GetToken returns null only when the key was never written or was removed.
 * CleanToken blanks the token rather than deleting it, and it also resets several other keys in
 * the same file.
 */
package my.com.calledor.CIFMobileApp.AppPreference

import android.content.Context
import android.content.SharedPreferences

class Token(ctx: Context) : IToken {
    /**
     * CleanToken writes this under FundCompareDisplaySet. While it is null, that write removes the
     * key.
     */
    var defValue: Set<String>? = null
    private val PREFS_NAME = "PMBAgentTokenPref"
    private val ACC_TOKEN = "PMBUtcConAccessToken"
    private val USER_NAME = "UserName"
    private val USER_LAST_LOGIN = "UserLastLogin"
    private val CurrentPage = "CurrentPage"
    private var settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun CleanToken() {
        val settings = settings ?: return
        val editor = settings.edit()
        // After this, GetToken returns an empty string rather than null.
        editor.putString(ACC_TOKEN, "")
        editor.putString(USER_NAME, "")
        editor.putString(USER_LAST_LOGIN, "")
        editor.putString(PREFS_NAME, "")
        editor.putString(CurrentPage, "")
        editor.putStringSet("FundCompareDisplaySet", defValue)
        // All six writes go into one editor and are committed together in a single synchronous
        // commit.
        editor.commit()
    }

    override fun SetToken(token: String?) {
        val editor: SharedPreferences.Editor
        editor = settings!!.edit()
        // Passing null removes the key, so GetToken then returns null.
        editor.putString(ACC_TOKEN, token)
        editor.commit()
    }

    override fun GetToken(): String? {
        return settings!!.getString(ACC_TOKEN, null)
    }
}
