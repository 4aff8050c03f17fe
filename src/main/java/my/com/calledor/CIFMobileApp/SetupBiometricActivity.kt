/*
 * Runs the screen where a signed-in user agrees to terms and turns on biometric sign-in, then
 * routes them onward. onCreate loads four JSON text resources, fills the labels and wires the
 * buttons; Activate first checks device support, then opens a system BiometricPrompt whose success
 * callback starts the activation on an IO coroutine. performActivateBiometricTask does the
 * blocking web call and returns a result model, and postPerformActivateBiometricTask turns that
 * model into the success layout, an error dialog or a forced logout, touching views, so it must
 * run on the main thread. Cancel, back and Done share one routing rule, driven by the launch
 * intent flag and stored preferences.
 */
package my.com.calledor.CIFMobileApp

import android.animation.LayoutTransition
import android.app.Activity
import android.app.Dialog
import android.app.KeyguardManager
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG
import android.hardware.biometrics.BiometricPrompt
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject

import kotlin.system.exitProcess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.HttpResponseCodeEnum
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.BiometricWebAPI.BiometricAct
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.GenerateToken
import my.com.calledor.CIFMobileApp.databinding.ActivitySetupBiometricBinding
import my.com.calledor.CIFMobileApp.databinding.SetupBiometricTncPopupBinding

import org.json.JSONObject

/**
 * One HeaderModel instance is shared by both web calls, so each caller rewrites its per-request
 * fields just before sending.
 */
class SetupBiometricActivity : AppCompatActivity() {
    /**
     * Although marked for injection, this field is assigned again in onCreate, so the handlers use
     * the AppPreference built from the base context.
     */
    @Inject
    lateinit var appPreference:IAppPreference

    /**
     * Process and form ids are fixed here; the correlation id, control id and control action are
     * overwritten by performActivateBiometricTask and generateToken right before each request.
     */
    internal val header = HeaderModel().apply {
        setX_process_id(PROCESS_ID)
        setX_form_id(FORM_ID)
    }
    /**
     * The resource objects start empty until onCreate loads them; optString on a missing key
     * returns an empty string, so early lookups yield blank text rather than throwing.
     */
    private var resourceJson = JSONObject()
    private var resourceDoneJson = JSONObject()
    /**
     * Replaced with a new signal on every authenticateUser call by getCancellationSignal.
     */
    private var cancellationSignal: CancellationSignal? = null
    private var tncResourceJson = JSONObject()
    private var dialogResourceJson = JSONObject()

    /**
     * bSuccess is true only when the HTTP response code matched the success code; statusCode is
     * the business status that postPerformActivateBiometricTask branches on, and errMsgTitle
     * carries the text for error dialogs.
     */
    internal  class ActivateBiometricResultModel {
        var bSuccess: Boolean = false
        var statusCode: String? = ""
        var errMsgTitle: ErrMsgTitleObject? = null
    }

    /**
     * Derived values: SCREEN_TAG is "PPMO024-01-biometric_act", the Activate control id is
     * "PPMO024-01-01" and the post-activation token control id is "PPMO024-01-02".
     */
    companion object {
        private const val PROCESS_ID = "PPMO024"
        private const val FORM_ID = "PPMO024-01"
        private const val SCREEN_NAME = "biometric_act"
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
        private const val BTN_ACTIVATE_CONTROL_ID = "$FORM_ID-01"
        private const val BTN_ACTIVATE_CONTROL_ACTION = "btn_activate"
        private const val POST_ACTIVATE_BIOMETRIC_CONTROL_ID = "$FORM_ID-02"
        private const val POST_ACTIVATE_BIOMETRIC_CONTROL_ACTION = "post_activate_biometric"
    }

    internal lateinit var binding: ActivitySetupBiometricBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Locks this screen to portrait.
        requestedOrientation = SCREEN_ORIENTATION_PORTRAIT

        binding = ActivitySetupBiometricBinding.inflate(layoutInflater)
        // The resources must be loaded before setupTextFromJson and setupTnc run, because both
        // read from them.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(this,FileNameEnum.BIOMETRIC_ACT.filename) //Read Json Object
        resourceDoneJson = ReadFileUtils.getResourceFileJsonObj(this,FileNameEnum.BIOMETRIC_DONE.filename) //Read Json Object
        tncResourceJson = ReadFileUtils.getResourceFileJsonObj(this,FileNameEnum.BIOMETRIC_TNC.filename) //Read Json Object
        dialogResourceJson = ReadFileUtils.getResourceFileJsonObj(this,FileNameEnum.DIALOG_RESOURCE.filename) //Read Json Object

        // True when the screen was opened from the login flow; it decides whether Cancel, back and
        // Done route onward or simply finish back to the caller.
        val getIsFromLogin = intent.getBooleanExtra("BiometricIsFromLogin", false)
        setContentView(binding.root)

        // Edge-to-edge setup is applied after setContentView so that it acts on the inflated root.
        ExtensionUtils.edgeToEdgeSetup(this, true, true, true)

        setupTextFromJson()
        setupTnc()

        //preference setting
        appPreference     = AppPreference(this.baseContext)
        // Activate stays disabled until the agreement checkbox is ticked; the listener mirrors the
        // checkbox state, so unticking disables it again.
        binding.btnLogin.isEnabled = false
        binding.checkbox.setOnClickListener{
            if (binding.checkbox.isChecked) {
                //checkbox is now checked
                binding.btnLogin.isEnabled = true
            } else {
                //checkbox is now unchecked
                binding.btnLogin.isEnabled = false
            }
        }

        // Animates size changes of the root over 1600 ms, which covers the swap from the main
        // layout to the success layout.
        binding.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.root.layoutTransition.setDuration(LayoutTransition.CHANGING, 1600)

        binding.btnLogin.setOnClickListener {
            // checkBiometricSupport returns a nullable Boolean, so it is compared with true; in
            // the false cases it has already shown its own dialog.
            if(checkBiometricSupport() == true) {
                authenticateUser()
            }
        }

        // Stores "N" as the biometric token, then routes: a pending profile update goes first,
        // prerequisites not required go to MainActivity, and anything else, including a null
        // prerequisite flag, falls through to generateToken.
        binding.btnCancel.setOnClickListener {
            appPreference.SetBiometricToken("N")  //set biometric token as (N)
            if(getIsFromLogin){
                if(appPreference.getProfileUpdate() == true) {
                    startActivity(Intent(this, UpdateProfileActivity::class.java))
                    finish()
                }
                else if(appPreference.getIsPrerequisiteRequired() == false) {
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
                else {
                    generateToken()  //RESUME FLOW (Prerequisite True)
                }
            }else{
                finish()
            }

        }

        // The toolbar back control repeats the Cancel logic exactly, including storing "N" as the
        // token.
        binding.back.setOnClickListener {
            appPreference.SetBiometricToken("N")  //set biometric token as (N)
            if(getIsFromLogin){
                if(appPreference.getProfileUpdate() == true) {
                    startActivity(Intent(this, UpdateProfileActivity::class.java))
                    finish()
                }
                else if(appPreference.getIsPrerequisiteRequired() == false) {
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
                else {
                    generateToken()  //RESUME FLOW (Prerequisite True)
                }
            }else{
                finish()
            }

        }

        // Done is shown only after a successful activation, so it routes onward without resetting
        // the token.
        binding.btnDone.setOnClickListener {
            if(getIsFromLogin){
                if(appPreference.getProfileUpdate() == true) {
                    startActivity(Intent(this, UpdateProfileActivity::class.java))
                    finish()
                }else if (appPreference.getIsPrerequisiteRequired() == false) {
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
                else {
                    generateToken()  //RESUME FLOW (Prerequisite True)
                }
            }else{
                finish()
            }

        }

        // The empty listener makes the loading overlay consume taps, so the widgets beneath it
        // cannot be pressed while it is visible.
        binding.loading.root.setOnClickListener{
            //disable this to forbid the user clicking other widgets
        }

    }

    /**
     * Intercepts the hardware back key and offers to quit; returning true stops the default back
     * handling. Confirming ends every activity in the task and then kills the process with exit
     * code 0.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val (dialog, dialogBinding) = PopupDialogCreatorUtils.create2BtnDialog(this, this.layoutInflater)
            dialogBinding.title.text = "Exit"
            dialogBinding.close.visibility = View.GONE
            dialogBinding.text.text = "Do you want to quit this application?"
            dialogBinding.image.setImageResource(R.drawable.confirmation)
            dialogBinding.btncancel.text = dialogResourceJson.optString("ButtonCancel")
            dialogBinding.btnok.text = dialogResourceJson.optString("ButtonOk")

            dialogBinding.btncancel.setOnClickListener {
                dialog.dismiss()
            }
            dialogBinding.btnok.setOnClickListener {
                this.finishAffinity()
                exitProcess(0)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The agreement label gets a clickable span that opens the terms popup; LinkMovementMethod is
     * needed for span clicks to be delivered, and the transparent highlight hides the press
     * colour.
     */
    private fun setupTnc(){
        val formatedText = resourceJson.optString("LabelAgreement")
        val link = resourceJson.optString("LinkAgreement")
        binding.txttnc.text = TextFormattingUtils.createSpanLink(formatedText,link,baseContext) {
            //POPUP TEXTVIEW DESCRIPTION
            Log.d("TAG", "this is clicked")
            startTncPopup()
        }
        binding.txttnc.setMovementMethod(LinkMovementMethod.getInstance())
        binding.txttnc.setHighlightColor(Color.TRANSPARENT)
    }

    private fun startTncPopup (){
        val mDialog = Dialog(this)
        val binding = SetupBiometricTncPopupBinding.inflate(layoutInflater)
        mDialog.setContentView(binding.getRoot())
        mDialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT)
        mDialog.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent_color,null)))
        binding.back.setOnClickListener {
            mDialog.dismiss()
        }
        binding.btnClose.setOnClickListener{
            mDialog.dismiss()
        }
        binding.biometricToolbarTitle.text = tncResourceJson.optString("MainTitle")
        binding.btnCloseText.text = tncResourceJson.optString("ButtonClose")

        val webview = binding.tncContent
        val htmlUrl = "file:///" + ReadFileUtils.getHtmlFile(this, AppConstants.FileNameEnum.BIOMETRIC_AGREEMENT.filename)
        val textAppearance: Int = resources.getDimension(R.dimen.TextSmallFont).toInt()
        with(ExtensionUtils) {
            webview.loadHtmlWithSetting(disableZoom = true, disableLongClick = true, fontSize = textAppearance, filePath = htmlUrl)
        }

        mDialog.show()
    }

    /**
     * Finishes only when request code 1 returns RESULT_OK; every other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish() // THIS ACTIVITY HAS FINISH
        }
    }

    /**
     * Returns true only if the device reports a fingerprint feature and the keyguard is secured
     * with a PIN, pattern or password. A missing feature shows the not-supported dialog; an
     * unsecured keyguard shows the settings prompt; both paths return false and the method never
     * returns null.
     */
    private fun checkBiometricSupport(): Boolean? {

        var checkBiometric: Boolean? = false
        val keyguardManager: KeyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            val objectErr = ErrMsgTitleObject()
            val message = resourceJson.optString("BiometricNotSupportTitle")
            objectErr.title = message
            val notSupportedMsg = resourceJson.optString("BiometricNotSupport")
            objectErr.msg   = notSupportedMsg
            createOneButtonDialog(null, objectErr, img= R.drawable.loginfailed)
            return checkBiometric
        }
        if (!keyguardManager.isKeyguardSecure) {
            createActivateBiometricAlert()
            return checkBiometric
        }
        checkBiometric = true

        return checkBiometric
    }

    /**
     * Shows a long toast built from the base context.
     */
    private fun notifyUser(message: String) {
        Toast.makeText(this.baseContext,message,Toast.LENGTH_LONG).show()
    }

    /**
     * The prompt accepts only strong biometrics, and each text falls back to a built-in default
     * when its key is missing from the resource. The negative button only shows the cancel
     * message; the callback and a fresh cancellation signal are attached, and results are
     * delivered on the main executor.
     */
    fun authenticateUser() {
        val biometricPrompt = BiometricPrompt.Builder(this)
            .setTitle(resourceJson.optString("BiometricLoginTitle","Biometric Login"))
            .setSubtitle(resourceJson.optString("BiometricLoginSubTitle","Authentication is required to continue"))
            .setDescription(resourceJson.optString("BiometricLoginDescription","This app uses biometric authentication to protect your data."))
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .setNegativeButton(dialogResourceJson.optString("ButtonCancel"),this.mainExecutor,{dialogInterface,i->
                val releaseNote = resourceJson.optString("BiometricLoginCancel")
                notifyUser(releaseNote)
            }).build()
        val  authenticationCallback = getAuthenticationCallback()
        if(authenticationCallback != null) {
            biometricPrompt.authenticate(getCancellationSignal(),mainExecutor,authenticationCallback)
        }
    }

    /**
     * Only the no-enrolled-biometrics error is acted on, by offering the settings prompt; help and
     * failed attempts defer to the base class. A failed attempt means one non-matching scan, and
     * the prompt stays open for another try.
     */
    private fun getAuthenticationCallback(): BiometricPrompt.AuthenticationCallback {
        return object: BiometricPrompt.AuthenticationCallback(){
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS){
                    displaySetting()
                }
                super.onAuthenticationError(errorCode, errString)
            }

            override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
                super.onAuthenticationHelp(helpCode, helpString)
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
            }

            /**
             * Creates a result holder wrapped in an AtomicReference and passes it, together with
             * the activity, to a block launched in a new CoroutineScope on the IO dispatcher, so
             * the success callback itself returns at once.
             */
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                val resultModel = AtomicReference<ActivateBiometricResultModel?>(ActivateBiometricResultModel())
                CoroutineScope(Dispatchers.IO).launch(
                    block = SetupBiometricActivityGetAuthenticationCallbackOnAuthenticationSucceededClosure1x1(this@SetupBiometricActivity, resultModel)
                )
            }
        }
    }

    /**
     * Blocking: it must run off the main thread. Each call gets a fresh correlation UUID and the
     * Activate control id "PPMO024-01-01". errMsgTitle and statusCode are copied whether or not
     * the call succeeded.
     */
    internal fun performActivateBiometricTask(): ActivateBiometricResultModel {
        val resultModel = ActivateBiometricResultModel()
        header.setX_correlation_id(SessionHelperUtils.getUUID())
        header.setX_control_id(BTN_ACTIVATE_CONTROL_ID)
        header.setX_control_action(BTN_ACTIVATE_CONTROL_ACTION)

        try {
            val biometricAct = BiometricAct(this)
            val webApiCall  = WebApiCall()

            val responseCode = biometricAct.activateBiometricAuth(webApiCall, header)
            // bSuccess reflects only the transport result; the business outcome is judged later
            // from statusCode.
            if(responseCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                resultModel.bSuccess = true
            }

            // SET the value
            resultModel.errMsgTitle = biometricAct.errMsgTitle
            resultModel.statusCode = biometricAct.statusCode

        } catch(ex: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            resultModel.bSuccess = false
            val errMsgTitle = ErrMsgTitleObject()
            errMsgTitle.msg = "ERROR: ${ex.message}"
            resultModel.errMsgTitle = errMsgTitle
        }

        return resultModel
    }

    /**
     * The branches are checked in order, and the first three all require bSuccess. For example,
     * bSuccess true with "CIFAUTH_PPMO_INVALID_TOKEN" reaches the session branch, while bSuccess
     * false with any status falls through to the generic dialog. Every branch hides the loading
     * overlay, displaySuccess included.
     */
    internal fun postPerformActivateBiometricTask(resultModel: ActivateBiometricResultModel) {
        val routeToLoginStatus = listOf(
            AppConstants.RouteToLoginStatus.CIFAUTH_PPMO_CONCURRENT_LOGIN.statusCode,
            AppConstants.RouteToLoginStatus.CIFAUTH_PPMO_INVALID_TOKEN.statusCode,
            AppConstants.RouteToLoginStatus.PPMO_MISSING_TOKEN.statusCode
        )

        // Status "0" together with a successful transport is the only path to the success layout.
        if(resultModel.bSuccess && resultModel.statusCode == "0") {
            displaySuccess()
        } else if(resultModel.bSuccess && resultModel.statusCode == "CIFAUTH_PPMO_EXCEED_BIO_DEVICE_REG_LIMIT") {
            binding.loading.root.visibility = View.GONE
            createOneButtonDialog(resultModel.statusCode,  null, img = R.drawable.devicelimit)
        } else if(resultModel.bSuccess && resultModel.statusCode in routeToLoginStatus) {
            binding.loading.root.visibility = View.GONE
            // Reaching this branch means statusCode matched one of the listed codes.
            val objectErr  = ErrorMsgUtils.getErrMessageTitle(this, resultModel.statusCode!!)
            sessionExpiredHandling(objectErr?.msg, objectErr?.title)
        }else {
            binding.loading.root.visibility = View.GONE
            createOneButtonDialog(resultModel.statusCode, resultModel.errMsgTitle)
        }

    }

    /**
     * Swaps the main layout for the success layout, hides the back arrow and bottom buttons and
     * disables back, so Done is the only way onward from here.
     */
    private fun displaySuccess(){
        binding.loading.root.visibility = View.GONE
        binding.imgBackBtn.visibility = View.GONE
        binding.back.isEnabled = false
        binding.biometricMainLayout.visibility = View.GONE
        binding.biometricSuccessLayout.visibility = View.VISIBLE
        binding.bottomButtonLayout.visibility = View.GONE
        binding.btnDone.visibility = View.VISIBLE
    }

    /**
     * Shows loading and tags the header with control id "PPMO024-01-02". On the IO dispatcher it
     * builds a GenerateToken call, runs it through async and awaits it, then switches to Main with
     * a block given the activity and the call object.
     */
    private fun  generateToken(){
        //START LOADING
        ExtensionUtils.loading(this, true)
        val  guid = SessionHelperUtils.getUUID()
        header.setX_correlation_id(guid)
        header.setX_control_id(POST_ACTIVATE_BIOMETRIC_CONTROL_ID)
        header.setX_control_action(POST_ACTIVATE_BIOMETRIC_CONTROL_ACTION)

        CoroutineScope(Dispatchers.IO).launch {
            try{
                val callWebAPI = GenerateToken(this@SetupBiometricActivity)
                val def = async(block = SetupBiometricActivityGenerateTokenGenerateTokenTaskClosure1x1(callWebAPI, this@SetupBiometricActivity))
                def.await()
                //SWITCH TO UI THREAD
                withContext(Dispatchers.Main, SetupBiometricActivityGenerateTokenClosure1x1(this@SetupBiometricActivity, callWebAPI))
            }catch (e: Exception){
                //STOP LOADING
                runOnUiThread {
                    ExtensionUtils.loading(this@SetupBiometricActivity, false)
                    val objectErr = ErrMsgTitleObject()
                    objectErr.msg  = "Exception: ${e.message}"
                    ExtensionUtils.postExecHandling(this@SetupBiometricActivity, "", objectErr, SCREEN_TAG)
                }
            }
        }
    }

    /**
     * Reached from the no-enrolled-biometrics error and reuses the same settings prompt as an
     * unsecured keyguard.
     */
    private fun displaySetting() {
        createActivateBiometricAlert()
    }

    private var loadingPopup: PopupWindow? = null

    /**
     * Each call creates a new signal and stores it in the field, replacing the previous one;
     * cancelling it shows a toast.
     */
    private fun getCancellationSignal(): CancellationSignal {
        //Implement when the authentication is cancelled by the user, the system automatically stops the
        // authentication process and notifies the client using the callback
        cancellationSignal =  CancellationSignal()
        cancellationSignal?.setOnCancelListener {
            notifyUser("Authentication was cancelled by the user")
        }
        return cancellationSignal as CancellationSignal
    }

    /**
     * Precedence: an error whose responseCode is -999 goes to the no-internet dialog and returns.
     * Otherwise statusCode is looked up first and a non-null errMsgTitle then overrides that text;
     * for example, postPerformActivateBiometricTask passes both, so the error object's title and
     * message win. The dialog is not cancelable, so only OK closes it.
     */
    private fun createOneButtonDialog(statusCode: String? = null, errMsgTitle: ErrMsgTitleObject? = null, img: Int? = null) {
        if(errMsgTitle?.responseCode == -999) {
            val objectErr  = ErrorMsgUtils.getErrMessageTitle(this, "-999")
            noInternetHandling(objectErr?.msg, objectErr?.title)
            return
        }

        val (dialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(this, this.layoutInflater)

        dialog.setCancelable(false)
        var strTitle: String? = ""
        var strMsg: String? = ""

        if(statusCode != null) {
            val objectErr  = ErrorMsgUtils.getErrMessageTitle(this, statusCode)
            strTitle = objectErr?.title
            strMsg = objectErr?.msg
        }

        if(errMsgTitle != null) {
            strTitle = errMsgTitle.title
            strMsg = errMsgTitle.msg
        }

        dialogBinding.title.text = strTitle
        if (img != null) {
            dialogBinding.image.setImageResource(img)
        }
        dialogBinding.text.text  = strMsg
        dialogBinding.btnok.text = dialogResourceJson.optString("ButtonOk")
        dialogBinding.btnok.setOnClickListener {
            dialog.dismiss()
        }

    }

    /**
     * The positive button opens the system Settings screen and closes the dialog; the negative
     * button only closes it. The dialog cannot be dismissed by tapping outside it.
     */
    private fun createActivateBiometricAlert() {
        val (dialog, dialogBinding) = PopupDialogCreatorUtils.create2BtnDialog(this, this.layoutInflater)
        dialog.setCancelable(false)

        dialogBinding.title.text = resourceJson.optString("MainTitle")
        dialogBinding.image.setImageResource(R.drawable.biometric_act_confirm)
        dialogBinding.text.text  = resourceJson.optString("MessageBiometricSetting")

        dialogBinding.btncancel.text = dialogResourceJson.optString("ButtonBiometricSetting_N")
        dialogBinding.btncancel.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.btnok.text = dialogResourceJson.optString("ButtonBiometricSetting_Y")
        dialogBinding.btnok.setOnClickListener {
            startActivity(Intent(Settings.ACTION_SETTINGS))
            dialog.dismiss()
        }
    }

    /**
     * Skipped entirely when the activity is finishing; the title stays blank unless one is given.
     */
    private fun noInternetHandling(displayMsg: String?, displayTitle: String? = null) {
        if(!this.isFinishing()) {
            val (dialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(this, this.layoutInflater)
            dialogBinding.title.text = ""
            if(displayTitle != null) {
                dialogBinding.title.text = displayTitle
            }
            dialogBinding.text.text  = displayMsg
            dialogBinding.btnok.text = dialogResourceJson.optString("ButtonOk")
            dialogBinding.btnok.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    /**
     * Unlike the no-internet dialog, OK forces a logout before dismissing, so the user cannot stay
     * on this screen after a session error.
     */
    private fun sessionExpiredHandling(displayMsg: String?, displayTitle: String? = null) {
        val (dialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(this, this.layoutInflater)
        dialogBinding.title.text = ""
        if(displayTitle != null) {
            dialogBinding.title.text = displayTitle
        }
        dialogBinding.text.text  = displayMsg
        dialogBinding.btnok.text = dialogResourceJson.optString("ButtonOk")
        dialogBinding.btnok.setOnClickListener {
            forceLogout()
            dialog.dismiss()
        }
    }

    /**
     * Starts LogoutActivity and finishes this screen.
     */
    private fun forceLogout() {
        val intent = Intent(this, LogoutActivity::class.java)
        startActivity(intent)
        finish() // THIS ACTIVITY HAS FINISH
    }

    /**
     * Fills the texts of both the main and the success layouts up front, the latter from the done
     * resource, so the later swap in displaySuccess needs no further lookups.
     */
    private fun setupTextFromJson(){
        binding.biometricToolbarTitle.text = resourceJson.optString("MainTitle")
        binding.text1.text = resourceJson.optString("LabelTitle")
        binding.text2.text = resourceJson.optString("LabelDescription")
        binding.text1Success.text = resourceDoneJson.optString("LabelTitle")
        binding.text2Success.text = resourceDoneJson.optString("LabelDescription")
    }

}
