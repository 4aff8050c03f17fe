/*
 * Runs a portrait screen for the secure sign step and decides where the user goes once it is done.
 * navAfterSecureSign picks the next screen from an intent flag and stored preferences; in one case
 * it calls generateToken instead. generateToken does its network work on an IO coroutine, switches
 * to the main thread for the follow-up, and sends any exception into PostExecHandling.
 * PostExecHandling turns a status code into one of three dedicated dialogs (no internet, session
 * expired, service unavailable) or a generic error dialog. A LoadingViewModel LiveData drives the
 * loading overlay, and dialog button labels come from dialogResourceJson, which onCreate fills.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.GenerateToken
import my.com.calledor.CIFMobileApp.databinding.ActivitySecureSignRegBinding
import org.json.JSONObject
import kotlin.system.exitProcess

class SecureSignRegActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySecureSignRegBinding

    /**
     * True while a no-internet dialog exists, so repeated no-internet results do not stack
     * dialogs; noInternetHandling sets it and the dialog's dismiss listener clears it.
     */
    private var internetUnavailableDialogActive = false
    private var isLoadingShowing = false
    private val TAG = "SECURE_SIGN_ACTIVITY"

    /**
     * Starts as an empty JSONObject, so optString lookups return empty labels until onCreate loads
     * the dialog resource file.
     */
    private var dialogResourceJson : JSONObject = JSONObject()

    /**
     * Gives the dialog builders the button labels from the shared dialog resource JSON; lookups
     * use optString, so a missing key gives an empty label rather than an exception.
     */
    fun getDialogJsonObj() : JSONObject { return dialogResourceJson }

    private val loadingVM by viewModels<LoadingViewModel>()

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed by returning true, and a confirm-exit dialog appears instead of
        // the normal back navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val dialogObj = PopupDialogCreatorUtils.create2BtnDialog(
                this,
                this.layoutInflater
            )

            val bottomSheetDialog = dialogObj.first
            val bindingPopup = dialogObj.second

            bindingPopup.title.setText("Exit")
            bindingPopup.close.visibility = View.GONE
            bindingPopup.text.setText("Do you want to quit this application?")
            bindingPopup.image.setImageResource(R.drawable.confirmation)
            bindingPopup.btncancel.text = getDialogJsonObj().optString("ButtonCancel")
            bindingPopup.btnok.text = getDialogJsonObj().optString("ButtonOk")
            bindingPopup.btncancel.setOnClickListener {
                bottomSheetDialog.dismiss()
            }

            bindingPopup.btnok.setOnClickListener {
                // finishAffinity closes every activity in this task, then exitProcess(0) ends the
                // whole process.
                finishAffinity();
                exitProcess(0)
            }
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecureSignRegBinding.inflate(layoutInflater)

        // This is loaded before any dialog is built, because the back-key and error dialogs read
        // their button labels from it.
        dialogResourceJson = ReadFileUtils.getResourceFileJsonObj(this, AppConstants.FileNameEnum.DIALOG_RESOURCE.filename)
        var fileJsonObj = ReadFileUtils.getResourceFileJsonObj(this, AppConstants.FileNameEnum.SECURE_SIGN_AGRMT_RESOURCE.filename)

        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        supportActionBar?.hide()

        binding.toolbar.toolbarTitle.setText(fileJsonObj.optString("MainTitle"))
        binding.toolbar.tbMainIcons.root.visibility = View.GONE
        // An empty click listener makes the overlay clickable, so it takes taps that would
        // otherwise reach the views beneath it while loading is shown.
        binding.loading.root.setOnClickListener {}

        // Every change to isLoading shows or hides the overlay through loading, and the observer
        // is bound to this activity's lifecycle.
        loadingVM.isLoading.observe(this@SecureSignRegActivity) {
            loading(it)
        }

        setContentView(binding.root)

        ExtensionUtils.edgeToEdgeSetup(this, true, true, true)
    }

    fun navAfterSecureSign(header: HeaderModel) {
        // Without the extra, the default false means the screen simply finishes and returns to
        // whatever started it.
        var isFromLogin = intent.getBooleanExtra("SecureSignIsFromLogin", false)
        if (!isFromLogin) {
            finish()
        }
        else {
            val context: Context = this
            var appPreference = AppPreference(context)
            var biometric_token = appPreference.GetBiometricToken()
            // From login, the checks run in order: no stored biometric token goes to biometric
            // setup, then a pending profile update goes to UpdateProfileActivity, then a required
            // prerequisite calls generateToken, and otherwise the user lands on MainActivity.
            if (biometric_token.isNullOrEmpty()) {
                val intent =
                    Intent(context, SetupBiometricActivity::class.java)
                intent.putExtra("BiometricIsFromLogin", true)
                startActivity(intent);
                finish()
            } else {
                if (appPreference.getProfileUpdate()){
                    val intent =
                        Intent(context, UpdateProfileActivity::class.java)
                    startActivity(intent);
                    finish()
                }
                else{

                    var appPreference = AppPreference(context)

                    if(appPreference.getIsPrerequisiteRequired()){
                        // Unlike the other branches, this one does not finish the activity;
                        // generateToken's follow-up or its error dialog runs on this screen.
                        generateToken(header);
                    }
                    else {
                        // Both branches open MainActivity, so a token value of "N" reaches the
                        // same screen as any other non-empty token.
                        if (biometric_token.equals("N", ignoreCase = true)) {
                            val intent =
                                Intent(context, MainActivity::class.java)
                            startActivity(intent);
                            finish()
                        } else {
                            val intent =
                                Intent(context, MainActivity::class.java)
                            startActivity(intent);
                            finish()
                        }

                    }
                }
            }
        }
    }

    private fun generateToken(headerModel: HeaderModel) {
        var uuid = SessionHelperUtils.getUUID()
        // Each call writes a fresh UUID into the header before the request, so every token request
        // carries its own correlation id.
        headerModel.x_correlation_id = uuid

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The coroutine runs on an IO thread, so the view model is touched through
                // runOnUiThread.
                runOnUiThread { loadingVM.startLoading() }
                val ppmoService = GenerateToken(this@SecureSignRegActivity)

                // coroutineScope waits for the async job, and await rethrows any failure from it,
                // so the catch below sees it and the main-thread step never runs after a failed
                // request.
                coroutineScope {
                val job = async {
                    SecureSignRegActivityGenerateTokenGenerateTokenTaskClosure1x1(ppmoService, headerModel)(this)
                }
                job.await()
                }
                // The second closure runs only after the first has completed, and it runs on the
                // main thread.
                withContext(Dispatchers.Main) {
                    SecureSignRegActivityGenerateTokenClosure1x2(ppmoService, this@SecureSignRegActivity)(this)
                }
            } catch (e: Exception) {
            // On any exception the overlay is hidden first, then the error is logged and shown
            // with status "-1"; the message is non-empty, so PostExecHandling shows this object's
            // title and message instead of the looked-up text.
            runOnUiThread { loadingVM.stopLoading() }
            runOnUiThread {
                ErrorMsgUtils.logErrMsg(this@SecureSignRegActivity.TAG, e)
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.msg = "Exception: " + e.message
                PostExecHandling(
                    statusCode = "-1",
                    msgType = getString(R.string.msgtype_error),
                    errMsgTitleObject = errObj
                )
            }
        }
        }
    }

    fun loading( show : Boolean ) {
        if ( show ) {
            binding.loading.root.visibility = View.VISIBLE
            isLoadingShowing = true
        }
        else {
            binding.loading.root.visibility = View.GONE
            isLoadingShowing = false
        }
    }

    /**
     * The focused view is preferred because its window token is the one holding the soft keyboard;
     * the passed view is used only when nothing has focus.
     */
    fun hideKeyboard( view: View) {
        var currentFocusView = this.currentFocus
        when (currentFocusView) {
            null -> performHideKeyboard(view)
            else -> performHideKeyboard(currentFocusView)
        }
    }

    private fun performHideKeyboard(view: View ) {
        val inputMethod_M: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethod_M.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    /**
     * Handles a status in a fixed order, and each dedicated case returns early: no internet, then
     * redirect-to-login codes, then service unavailable, and last a generic dialog.
     */
    fun PostExecHandling(statusCode: String?, msgType: String?, errMsgTitleObject: ErrorMsgUtils.ErrMsgTitleObject? = null) {
        try {
            var effectiveStatusCode = statusCode
            // A response code of -999 is treated as a missing internet connection
            if ( errMsgTitleObject != null &&  errMsgTitleObject.responseCode == -999 ) {
                // Example: statusCode "-1" with responseCode -999 becomes the no-internet status,
                // and the message lookup below receives a null response code.
                errMsgTitleObject.responseCode = null
                effectiveStatusCode = AppConstants.OtherStatus.PPMO_NO_INTERNET.getStatusCode()
            }

            // A null statusCode with no -999 remap throws at the !! here, and the surrounding
            // catch ends the call with no dialog.
            val errMessageTitle = ErrorMsgUtils.getErrMessageTitle(this, effectiveStatusCode!!, errMsgTitleObject?.responseCode)

            if (effectiveStatusCode == AppConstants.OtherStatus.PPMO_NO_INTERNET.getStatusCode()) {
                // While a no-internet dialog is already up, later no-internet results return
                // silently.
                if (!this.internetUnavailableDialogActive) {
                    noInternetHandling(errMessageTitle.msg, errMessageTitle.title)
                }
                return;
            }

            // Each of these three codes sends the user to logout through the session-expired
            // dialog.
            var redirectToLoginStatus : Collection<String> = listOf(
                AppConstants.RouteToLoginStatus.CIFAUTH_PPMO_CONCURRENT_LOGIN.getStatusCode()
                , AppConstants.RouteToLoginStatus.CIFAUTH_PPMO_INVALID_TOKEN.getStatusCode()
                , AppConstants.RouteToLoginStatus.PPMO_MISSING_TOKEN.getStatusCode()
            )

            if (effectiveStatusCode in redirectToLoginStatus ) {
                val expiredErrMsgTitleObject = ErrorMsgUtils.getErrMessageTitle(this, effectiveStatusCode)
                sessionExpiredHandling(expiredErrMsgTitleObject.msg, expiredErrMsgTitleObject.title)
                return;
            }

            if (effectiveStatusCode == AppConstants.OtherStatus.PPMO_SERVICE_UNAVAILABLE.getStatusCode()) {
                val svcUnavailableErrMsgTitleObject = ErrorMsgUtils.getErrMessageTitle(this, effectiveStatusCode)
                unavailableServiceHandling(svcUnavailableErrMsgTitleObject.msg, svcUnavailableErrMsgTitleObject.title)
                return;
            }

            // No dialog is built while the activity is finishing.
            if( !this.isFinishing() ) {
                val dialogObj = PopupDialogCreatorUtils.createSingleBtnDialog(
                    this,
                    this.layoutInflater
                )

                val bottomSheetDialog = dialogObj.first
                val bindingPopup = dialogObj.second

                var err_msg_title = errMessageTitle.title
                var err_msg = errMessageTitle.msg

                if (errMsgTitleObject != null) {
                    // If either the caller's title or message is non-empty, both replace the
                    // looked-up text. Example: title "" and msg "Exception: timeout" gives an
                    // empty title with that message.
                    if (errMsgTitleObject.title.length > 0 || errMsgTitleObject.msg.length > 0) {
                        err_msg_title = errMsgTitleObject.title
                        err_msg = errMsgTitleObject.msg
                    }
                }

                bindingPopup.title.setText(err_msg_title)
                bindingPopup.text.setText(err_msg)

                bindingPopup.btnok.setText(dialogResourceJson.optString("ButtonOk"))
                bindingPopup.btnok.setOnClickListener {

                    // This compares the original statusCode, not effectiveStatusCode. A -999 remap never
                    // reaches this branch, because the no-internet path returns earlier.
                    if (statusCode == AppConstants.InitActionRequired.PPMO_IN_MAINTENANCE.getActionRequired()) {
                        finish()
                        exitProcess(0)
                    }else{
                        bottomSheetDialog.cancel()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.message
        }
    }

    private fun noInternetHandling(displayMsg: String, displayTitle: String? = null) {
        if ( !this.isFinishing() ) {
            val dialogObj = PopupDialogCreatorUtils.createSingleBtnDialog(
                this,
                this.layoutInflater
            )

            val bottomSheetDialog = dialogObj.first
            val bindingPopup = dialogObj.second

            if (displayTitle != null) bindingPopup.title.setText(displayTitle) else bindingPopup.title.setText("")
            bindingPopup.text.setText(displayMsg)

            bindingPopup.btnok.text = getDialogJsonObj().optString("ButtonOk")
            bindingPopup.btnok.setOnClickListener {
                bottomSheetDialog.dismiss()
            }

            // The flag is cleared on dismiss, so a later no-internet result can show a new dialog.
            bottomSheetDialog.setOnDismissListener {
                this.internetUnavailableDialogActive = false;
            }

            this.internetUnavailableDialogActive = true
        }
    }

    private fun sessionExpiredHandling(displayMsg: String, displayTitle: String? = null) {
        if ( !this.isFinishing() ) {
            val dialogObj = PopupDialogCreatorUtils.createSingleBtnDialog(
                this,
                this.layoutInflater
            )

            val bottomSheetDialog = dialogObj.first
            val bindingPopup = dialogObj.second

            if (displayTitle != null) bindingPopup.title.setText(displayTitle) else bindingPopup.title.setText("")
            bindingPopup.text.setText(displayMsg)

            bindingPopup.btnok.text = getDialogJsonObj().optString("ButtonOk")
            bindingPopup.btnok.setOnClickListener {

                // The logout screen is started before the dialog is dismissed; logout also
                // finishes every activity in this task.
                this.logout()

                bottomSheetDialog.dismiss()
            }
        }
    }

    private fun unavailableServiceHandling(displayMsg: String, displayTitle: String? = null) {
        if ( !this.isFinishing() ) {
            val dialogObj = PopupDialogCreatorUtils.createSingleBtnDialog(
                this,
                this.layoutInflater
            )

            val bottomSheetDialog = dialogObj.first
            val bindingPopup = dialogObj.second

            if (displayTitle != null) bindingPopup.title.setText(displayTitle) else bindingPopup.title.setText("")
            bindingPopup.text.setText(displayMsg)

            bindingPopup.btnok.text = getDialogJsonObj().optString("ButtonOk")
            bindingPopup.btnok.setOnClickListener {
                // The OK button closes this screen as well as the dialog.
                this.finish()
                bottomSheetDialog.dismiss()
            }
        }
    }

    fun logout() {
        val intent = Intent(this@SecureSignRegActivity, LogoutActivity::class.java)
        startActivity(intent)
        // finishAffinity clears the task, so back from the logout screen cannot return to this
        // one.
        finishAffinity()
    }

}
