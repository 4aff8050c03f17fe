/*
 * Fetches a pending approval request over HTTP with a stored approval token, lists its title/value
 * pairs, and lets the user approve or reject it with a signed payload. onCreate loads two JSON
 * resource files and blocks touches on the window. It then either starts getApprovalData or, with
 * no token, shows a description and unblocks the screen. Both network methods run the request on
 * an IO coroutine and turn any non-200 reply into a string starting with "Error". They then switch
 * to the main thread to update views, hide the loading overlay and clear the touch block.
 * referenceNo and requestType are filled by getApprovalData and read by sendApprovalResult;
 * fromLoginActivity decides where the message dialog's OK button leads.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.ListAdapter
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.LoginApprovalValue
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ExceptionHelper
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SecureSignHelper
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.adapter.LoginApprovalListAdapter
import my.com.calledor.CIFMobileApp.databinding.ActivitySecureSignBinding
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

class SecureSignActivity : AppCompatActivity() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Assigned at the start of onCreate, before anything reads it; it supplies the approval token,
     * the keystore file count and the auto-logout page setting.
     */
    lateinit var appPreference: IAppPreference
    /**
     * Taken from the fetched "secureSignType" and echoed back in the decision request; it stays
     * null until a fetch succeeds.
     */
    var requestType: String? = null
    /**
     * Screen text loaded in onCreate; the keys read here are "MainTitle" and "Description".
     */
    var jsonResource = JSONObject()
    /**
     * Dialog text loaded in onCreate; the keys read here are "MsgErrorSessionExpired" and
     * "ButtonOk".
     */
    private var dialogResourceJson = JSONObject()
    private var maintitle: String? = null
    /**
     * The first part of the string that gets signed; it stays empty until getApprovalData parses a
     * reply.
     */
    var referenceNo = ""
    var requestMessage = ""
    private var loadingPopup: PopupWindow? = null
    /**
     * When set to "yes", the OK button in displayMessage opens LoginActivity instead of closing
     * this screen.
     */
    private var fromLoginActivity = ""
    private var signingresult = ""

    /**
     * Sent with both requests. The correlation id is generated once per activity instance and is
     * reused in error reports; x_token is added in onCreate only when a token exists.
     */
    private val header: HeaderModel =
        HeaderModel().apply {

            x_process_id = PROCESS_ID
            x_form_id = FORM_ID
            x_correlation_id = SessionHelperUtils.getUUID()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appPreference = AppPreference(baseContext)
        // The binding must exist before showHideLoadingOverlay runs on the next call, even though
        // setContentView waits until the end of onCreate.
        binding = ActivitySecureSignBinding.inflate(layoutInflater)

        showHideLoadingOverlay(false)

        jsonResource = ReadFileUtils.getResourceFileJsonObj(
            this,
            AppConstants.FileNameEnum.SECURE_SIGN.filename,
        )

        dialogResourceJson = ReadFileUtils.getResourceFileJsonObj(
            this,
            AppConstants.FileNameEnum.DIALOG_RESOURCE.filename,
        )

        // Block touches until the approval data has been handled
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        )

        binding.toolbarTitle.text = jsonResource.optString("MainTitle")


        val spannableString = SpannableString("Final Step Required: To complete the process, kindly return to PMO for final confirmation of your request status.")
        // Span end 21 is exclusive, so characters 0 to 20 turn red: "Final Step Required: "
        // including its trailing space.
        spannableString.setSpan(ForegroundColorSpan(Color.RED), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.labelFinalStep.text =  spannableString

        // An empty stored token means no request is fetched. Otherwise the token goes into the
        // header before getApprovalData sends it.
        if(appPreference.GetApprovalToken() != ""){
            header.x_token = appPreference.GetApprovalToken().toString()

            getApprovalData()
        }else{
            // No fetch will clear the touch block on this path, so it is cleared here.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            binding.title.text = jsonResource.getString("Description")
        }

        binding.btnApprove.setOnClickListener {

            // The same word is both appended to the signed string and sent as the "action" field.
            sendApprovalResult("APPROVE")
        }

        binding.btnReject.setOnClickListener {
            sendApprovalResult("REJECT")
        }

        binding.imgBackBtn.setOnClickListener {
            finish()
        }

        binding.imgCloseBtn.setOnClickListener {
            finish()
        }

        setContentView(binding.root)
        ExtensionUtils.edgeToEdgeSetup(this@SecureSignActivity, true, true, true)
    }

    /**
     * Runs the GET on an IO coroutine and switches to the main thread for all view work. It fills
     * the request fields and list, or shows an error dialog that leads to LoginActivity.
     */
    private fun getApprovalData(){
        val webApiCall = WebApiCall()
        try {
            // The outer catch covers only failures while launching the coroutine, not exceptions
            // thrown inside it.
            CoroutineScope(Dispatchers.IO).launch {
                runOnUiThread{
                        showHideLoadingOverlay(true)
                }

                // A status of 200 yields the response body; any other status yields, for example,
                // "Error: timeout", built from the call's error message.
                val result = webApiCall.GetMethodRequest(
                    "https://mobileapp.fundservice.example/PPMOSecureSignPOCLWebAPI/PPMOSecureSign/GetSecureSign",baseContext,header,false
                ).let { if (it == 200) webApiCall.GetResultString() else "Error: " + webApiCall.GetErrorMessage() }

                withContext(Dispatchers.Main) {

                    try {

                        // A reply other than HTTP 200 is turned into a string starting with "Error"
                        // above, rather than thrown.
                        if (!result.startsWith("Error")) {
                            // A 200 reply with an empty body shows the emptydata view instead of
                            // the list.
                            if(result.isNotEmpty() || result != ""){
                                val json = JSONObject(result)
                                // optString returns "" for missing keys, so absent fields leave
                                // empty values rather than throwing.
                                referenceNo = json.optString("requestReferenceNo")
                                requestType = json.optString("secureSignType")
                                requestMessage = json.optString("requestMessage")



                                // This block already runs on Dispatchers.Main, so runOnUiThread
                                // executes the lambda immediately.
                                runOnUiThread{
                                        displayDataList(json.getJSONArray("approvalList").toString(), requestMessage)
                                }
                            }
                            else{
                                runOnUiThread{
                                        binding.emptydata.visibility = View.VISIBLE
                                }

                            }
                        } else {

                            // Set before the dialog opens so that its OK button routes to
                            // LoginActivity.
                            fromLoginActivity = "yes"
                            displayMessage(result)
                        }

                        runOnUiThread {
                                showHideLoadingOverlay(false)
                                window.clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                )

                                // This check runs on every result, after the overlay is gone. A
                                // failed token check opens a session-expired dialog, which can
                                // appear on top of an error dialog already shown above.
                                if(!webApiCall.ValidateToken(result, baseContext)){
                                    fromLoginActivity = "yes"
                                    displayMessage(dialogResourceJson.getString("MsgErrorSessionExpired"))
                                }
                        }

                    } catch (ex: Exception) {
                            runOnUiThread {

                                showHideLoadingOverlay(false)
                                window.clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                )
                                // Each report carries the process id, screen name, this screen's
                                // correlation id and a fresh random id.
                                ExceptionHelper().UpdateClientErrorException(
                                    PROCESS_ID,
                                    SCREEN_NAME,
                                    header.x_correlation_id,
                                    ex,
                                    UUID.randomUUID().toString(),
                                )

                                displayMessage("Exception: ${ex.message}")
                            }
                    }
                }
            }
        } catch (e: Exception) {
                runOnUiThread {
                    showHideLoadingOverlay(false)

                    window.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    )

                    displayMessage("Exception: ${e.message}")
                }
        }
    }

    /**
     * Signs referenceNo followed by the action. For example, "R1" and "APPROVE" give "R1APPROVE",
     * signed under the alias "PMOApprovalKey" plus the stored count, such as "PMOApprovalKey2".
     * The result is posted, and the reply decides between LoginActivity, an on-screen message or a
     * dialog.
     */
    private fun sendApprovalResult(output: String){
        val webApiCall = WebApiCall()
        try {
            val secureSignSigningData =  referenceNo + output
            val helper = SecureSignHelper(secureSignSigningData)

            val secureSignData = helper.signDataSecureSign(
                "PMOApprovalKey${appPreference.GetKeystoreFileCount()}"
            )
            // The body is assembled by string templates, so a null requestType appears as the text
            // null.
            val requestBody =
                "{\"referenceNo\":\"${referenceNo}\",\"action\":\"${output}\",\"requestType\":\"${requestType}\",\"signedData\":\"${secureSignData}\"}"
            // Signing happens before the launch, on the main thread, so its exceptions reach the
            // outer catch.
            CoroutineScope(Dispatchers.IO).launch {
                runOnUiThread{
                    showHideLoadingOverlay(true)
                }

                val result = webApiCall.newPostMethodRequest(
                    "https://mobileapp.fundservice.example/PPMOSecureSignPOCLWebAPI/PPMOSecureSign/VerifySecureSign",requestBody,baseContext,header
                ).let { if (it == 200) webApiCall.GetResultString() else "Error: " + webApiCall.GetErrorMessage() }

                withContext(Dispatchers.Main) {
                    try {
                        if(!result.startsWith("Error")) {
                            fromLoginActivity = "yes"
                            signingresult = "SUCCESS"
                            var message: String = ""

                            if(output == "APPROVE"){
                                message = "You have successfully approved this request."
                            }
                            else {
                                message = "You have successfully rejected this request."
                            }


                            runOnUiThread {

                                // With the LOGIN auto-logout setting, the approval token and
                                // cookie are cleared and LoginActivity opens without the success
                                // text. Otherwise the text is shown in emptydata and the screen is
                                // unblocked.
                                if (appPreference.GetAutoLogoutPage() == AppConstants.AutoLogoutPageValue.LOGIN)
                                {
                                    appPreference.RemoveApprovalToken()
                                    appPreference.RemoveCookie()

                                    appPreference.SetAutoLogoutPage(AppConstants.AutoLogoutPageValue.LOGIN)
                                    startActivity(
                                        Intent(
                                        applicationContext,
                                        LoginActivity::class.java,
                                    )
                                    )
                                }
                                else{
                                    signingresult = "FAIL"
                                    showHideLoadingOverlay(false)
                                    window.clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    )
                                    binding.emptydata.text = message
                                    binding.emptydata.visibility = View.VISIBLE
                                }


                            }
                        }
                        else{
                            runOnUiThread {
                                signingresult = "FAIL"
                                // Keeps only the text between the first and second colons. "Error:
                                // timeout" gives "timeout", while "Error: code: 5" gives "code".
                                binding.emptydata.text = result.split(":")[1].trim()
                                binding.emptydata.visibility = View.VISIBLE
                                showHideLoadingOverlay(false)
                                window.clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                )
                            }
                        }

                        runOnUiThread {
                            // Runs after both outcomes. On a failed token check, LOGIN mode clears
                            // only the approval token and opens LoginActivity; any other mode
                            // shows the session-expired dialog.
                            if (!webApiCall.ValidateToken(result, baseContext)) {
                                if (appPreference.GetAutoLogoutPage() == AppConstants.AutoLogoutPageValue.LOGIN) {
                                    appPreference.RemoveApprovalToken()
                                    startActivity(
                                        Intent(
                                            applicationContext,
                                            LoginActivity::class.java,
                                        ),
                                    )
                                } else {
                                    displayMessage(dialogResourceJson.optString("MsgErrorSessionExpired"))
                                    showHideLoadingOverlay(false)

                                    window.clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    )
                                }
                            }
                        }



                    } catch (ex: Exception) {
                        runOnUiThread {
                            showHideLoadingOverlay(false)

                            window.clearFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            )

                            displayMessage("Exception: ${ex.message}")
                        }
                    }

                }
            }
        } catch (e: Exception) {
            // Runs directly on the thread that called this method, the main thread for button
            // clicks.
            showHideLoadingOverlay(false)

            window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            )

            displayMessage("Exception: ${e.message}")
        }
    }

    /**
     * Making the overlay clickable lets it consume taps meant for the views beneath it while it is
     * visible.
     */
    internal fun showHideLoadingOverlay(show: Boolean) {
        if (show) {
            binding.loadingOverlay.root.isClickable = true
            binding.loadingOverlay.root.visibility = View.VISIBLE
        } else {
            binding.loadingOverlay.root.isClickable = false
            binding.loadingOverlay.root.visibility = View.GONE
        }
    }

    /**
     * Expects a JSON array of objects with "titleName" and "secureSignValue". Indexing a missing
     * key throws, and the empty catch then leaves the list unchanged.
     */
    internal fun displayDataList(result: String, requestMessage : String) {
        try {
            val listItems = ArrayList<LoginApprovalValue>()
            val datalist = JSONArray(result)
            val size = datalist.length()
            for (i in 0 until size) {
                val groups = datalist.getJSONObject(i)
                val name = groups["titleName"].toString()
                val data = groups["secureSignValue"].toString()
                val loginApprovalValue = LoginApprovalValue()
                loginApprovalValue.setTitle(name)
                loginApprovalValue.setData(data)
                listItems.add(loginApprovalValue)
            }

            val adapter: ListAdapter = LoginApprovalListAdapter(this, listItems)
            binding.listview.setAdapter(adapter)
        } catch (ex: Exception) {}
    }

    /**
     * Does nothing once the activity is finishing. The dialog cannot be cancelled, so only its OK
     * button dismisses it; the close view is shown and the title is hidden.
     */
    internal fun displayMessage(displaymsg: String) {
        if (!isFinishing) {
            val inflater =
                layoutInflater
            val (dialog, popUpDialogLayoutBinding) =
                PopupDialogCreatorUtils
                    .createSingleBtnDialog(
                        this,
                        inflater,
                    )
            dialog.setCancelable(false)

            popUpDialogLayoutBinding.close.visibility = View.VISIBLE
            popUpDialogLayoutBinding.title.visibility = View.INVISIBLE
            popUpDialogLayoutBinding.text.text = displaymsg
            popUpDialogLayoutBinding.btnok.text = dialogResourceJson.optString("ButtonOk")
            popUpDialogLayoutBinding.btnok.setOnClickListener {
                    // Depends on fromLoginActivity having been set before this dialog was opened.
                    if (fromLoginActivity == "yes") {
                        startActivity(
                            Intent(
                                applicationContext,
                                LoginActivity::class.java,
                            )
                        )
                    } else {
                        finish()


                    }

                dialog.dismiss()
            }
        }
    }

    /**
     * FORM_ID and PROCESS_ID fill the request header; PROCESS_ID and SCREEN_NAME also go into
     * client error reports.
     */
    companion object {
        private const val FORM_ID = "PPMO023-01"
        private const val PROCESS_ID = "PPMO023"
        private const val SCREEN_NAME = "secure_sign"
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
    }

    /**
     * Assigned in onCreate before any view access; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySecureSignBinding

}
