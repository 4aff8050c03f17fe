/*
 * Click handler that reads a URL from the JSON config and opens it with a view intent started from
 * the fragment.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import android.net.Uri
import android.util.Log

import org.json.JSONObject

internal class LoginFragmentSetupLinksClosure2(private val configUrlJson : JSONObject, private val fragment : LoginFragment) : () -> Unit {
    override fun invoke()
    {
        Log.d("PPMO002-01-login","Register is pressed.")

        // getString throws JSONException when the key is missing, so the config must contain this
        // entry before the link is pressed.
        val url = configUrlJson.getString("login_new_to_pmo")
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        fragment.startActivity(i)
    }
}
