/*
 * Shows the details of one EPF consent request, identified by the MessageID extra, and lets the
 * user close the screen or go on to login. onCreate loads the label and dialog JSON resources and
 * reads the extras. It then calls getEPFConsentData, which posts the ID from an IO coroutine and
 * passes the response code to EPFConsentActivityGetEPFConsentDataClosure1x2 on the main thread.
 * That handler stores the returned fields in epfPreference and fills the binding, so both must
 * exist before the request starts. The loading overlay is shown before the call and hidden by the
 * handler or by the exception path, which reports the error through displayMessage.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.EPFPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IEPFPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.databinding.ActivityEpfConsentBinding
import org.json.JSONException
import org.json.JSONObject

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class EPFConsentActivity : AppCompatActivity() {

    /**
     * Public because the response handler class writes the request details into this binding.
     */
    lateinit var binding: ActivityEpfConsentBinding

    /**
     * Caption text for this screen; the response handler also reads the amount prefix label from
     * it.
     */
    var jsonResource: JSONObject = JSONObject()

    private lateinit var appPreference: IAppPreference
    /**
     * Public so the response handler can store the fetched consent fields; the login button also
     * sets a flag in it.
     */
    lateinit var epfPreference: IEPFPreference

    private var configResource: JSONObject = JSONObject()
    private var dialogResourceJson: JSONObject = JSONObject()

    private var messageId = ""
    private var notificationType : String? = ""

    /**
     * Empty until read from the MessageID extra, and getString gives null when that key is absent;
     * it is sent as epfConsentId and passed on to the login screen.
     */
    private var epfconsentID : String? = ""
    private var epfconsentSerialNo = ""
    private var epfconsentAmount = ""
    private var epfconsentDate = ""
    private var requestType = ""
    private var UTCName = ""
    private var requireLogin = ""

    private val loadingVM by viewModels<LoadingViewModel>()

    companion object {
        private const val PROCESS_ID = "PPMO036"
        private const val FORM_ID = "PPMO036-01"
        private const val SCREEN_NAME = "epf_notification"
        // Worked out from FORM_ID, this is PPMO036-01-01, and SCREEN_TAG below becomes
        // PPMO036-01-epf_notification.
        private const val PAGE_LOAD_CONTROL_ID = FORM_ID + "-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val SCREEN_TAG = FORM_ID + "-" + SCREEN_NAME
    }

    // Get common header values from constant list
    private val header = HeaderModel().apply {
        // One header per activity: process and form IDs are fixed here, while the control,
        // correlation and token fields are overwritten before each request.
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appPreference = AppPreference(this)
        epfPreference = EPFPreference(this)
        binding = ActivityEpfConsentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ExtensionUtils.edgeToEdgeSetup(this, true, true, true)
        supportActionBar?.hide()
        // Both JSON files are read before the request and the caption setup, because the response
        // handler and displayMessage read from them.
        jsonResource = ReadFileUtils.getResourceFileJsonObj(
            this, AppConstants.FileNameEnum.EPF_CONSENT.filename
        )


        dialogResourceJson = ReadFileUtils.getResourceFileJsonObj(
            this, AppConstants.FileNameEnum.DIALOG_RESOURCE.filename
        )

        if (intent.extras != null) {

            epfconsentID = intent.extras!!.getString("MessageID")
            notificationType = intent.extras!!.getString("notificationType")
        }
        // The request runs asynchronously, so the captions below are set while the loading overlay
        // is showing.
        getEPFConsentData();
        setupTextFromJson()

        binding.footerButtons.run {
            tabfooter2.setBackground(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.first_time_login_button_selector,
                    null
                )
            )

            textfootertab1.setText(jsonResource.optString("ButtonClose"))
            tabfooter1.setOnClickListener {
                finish()
            }

            textfootertab2.setText(jsonResource.optString("ButtonLogin"))
            imgfootertab2.setImageResource(R.drawable.first_accepted)
            // Records in epfPreference that login started from this consent and passes the consent
            // ID and notification type on. It then finishes so that going back from login does not
            // return here.
            tabfooter2.setOnClickListener {

                val intent = Intent( this@EPFConsentActivity, LoginActivity::class.java)
                epfPreference.SetEPFConsentFromLogin("true")
                intent.putExtra("MessageID", epfconsentID)
                intent.putExtra("notificationType", notificationType)
                intent.putExtra("fromEPFLogin", "YES")
                startActivity(intent)
                finish()

            }
        }
    }

    private fun getEPFConsentData() {
        val inputbody = JSONObject()
        val webApicall = WebApiCall()
        try {
            inputbody.put("epfConsentId", epfconsentID)
        }
        catch (e: JSONException) { e.printStackTrace() }

        try {
                // Runs the network call off the main thread; UI changes inside it go through
                // runOnUiThread or the switch to the main dispatcher.
                CoroutineScope(Dispatchers.IO).launch {
                  try {
                    runOnUiThread {
                        showHideLoadingOverlay(true)
                    }
               
                    // Set on every call: the correlation ID is newly generated and the token is
                    // the current one-time token from appPreference.
                    header.x_control_id = PAGE_LOAD_CONTROL_ID
                    header.x_control_action = PAGE_LOAD_CONTROL_ACTION
                    header.x_correlation_id = SessionHelperUtils.getUUID()
                    header.x_token = appPreference.GetOnceToken().toString()
                        // The result is a response code; the handler later reads the body from
                        // this same WebApiCall, which is why the instance is passed along.
                        val objmain =   webApicall.newPostMethodRequest(appPreference.GetPOCLWebApi()+"OnceToken/GetEpfConsent",inputbody.toString(),baseContext,header)
                        // Runs the handler on the main thread; an exception it throws, such as one
                        // from a malformed JSON body, comes back here and reaches the catch below.
                        withContext(
                            Dispatchers.Main,
                            EPFConsentActivityGetEPFConsentDataClosure1x2(this@EPFConsentActivity, objmain, webApicall)
                        )
                  } catch (e: Exception) {
                    // Hides the overlay before reporting, so the screen is not left blocked.
                    runOnUiThread {
                        showHideLoadingOverlay(false)
                        displayMessage("Exception: ${e.message}")
                    }
                  }
                   }
            

        }
       catch (e: Exception) {
            // Catches failures that happen while starting the coroutine itself.
            runOnUiThread {
                showHideLoadingOverlay(false)
                displayMessage("Exception: ${e.message}")
            }
        }
    }

    /**
     * Fills only the fixed captions; the matching value fields are filled by the response handler.
     */
    private fun setupTextFromJson() {
        binding.epfApprove.run {

            txtRequest.setText(jsonResource.optString("LabelTitle"))
            lblEPFAmount.setText(jsonResource.optString("LabelAmount"))
            lblRefNo.setText(jsonResource.optString("LabelRefNo"))
            lblRequestType.setText(jsonResource.optString("LabelRequestType"))
            lblEPFDateTime.setText(jsonResource.optString("LabelDateTime"))
            lblUTCName.setText(jsonResource.optString("LabelUTCName"))
            lblEPFSerialNo.setText(jsonResource.optString("LabelSerialNo"))
        }
    }

    fun showHideLoadingOverlay(show: Boolean) {
        if(show){
            // A clickable overlay takes the touches, so the controls beneath cannot be used while
            // loading; GONE also removes it from the layout.
            binding.loadingOverlay.root.isClickable = true
            binding.loadingOverlay.root.visibility = View.VISIBLE
        } else {
            binding.loadingOverlay.root.isClickable = false
            binding.loadingOverlay.root.visibility = View.GONE
        }
    }

    /**
     * Changes only visibility and leaves the overlay's clickability as it is, unlike
     * showHideLoadingOverlay.
     */
    fun loading(show: Boolean) {
        if(show){
            binding.loadingOverlay.root.visibility = View.VISIBLE
        } else {
            binding.loadingOverlay.root.visibility = View.GONE
        }
    }

    fun displayMessage(displaymsg:String){
        // Skips the dialog while the activity is finishing, so nothing is shown over a closing
        // window.
        if (!isFinishing) {
            val (dialog, alertBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(this, layoutInflater)
            // Not cancellable, so the OK button's listener dismisses it; the title is made
            // invisible but still keeps its space.
            dialog.setCancelable(false)
            alertBinding.run {
                close.visibility = View.VISIBLE
                title.visibility = View.INVISIBLE
                text.text = displaymsg
                btnok.text = dialogResourceJson.optString("ButtonOk")
                btnok.setOnClickListener {
                    dialog.dismiss()
                }
            }
        }
    }
}
