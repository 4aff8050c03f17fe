/*
 * Runs the login screen: it fills labels, hints and links from JSON resource files, then offers a
 * password login and a biometric login and sends the user on to the next screen. On the password
 * path, attemptLogin checks the fields and RSA-encrypts the password with pwdEncrypt. On the
 * biometric path, checkBiometricSupport and authenticateUser show the system prompt, and a
 * successful scan leads to attemptBiometricLogin, which signs the stored token with a timestamp.
 * Both paths then run the same pattern: an IO coroutine awaits an async block and passes the
 * result to a main-thread block. The perform* methods make the web calls and fill result models;
 * the postPerform* methods act on those models and end in loginSuccessRedirect. All requests share
 * one header object whose control fields are overwritten before each call, and loadingVM is
 * started before each request and stopped on failure or when the fragment is torn down.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.app.KeyguardManager
import android.graphics.Color
import android.hardware.biometrics.BiometricManager
import android.os.Bundle
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.atomic.AtomicReference

import javax.crypto.Cipher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.LoginTaskItemModel
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.CheckNetworkAvailableUtils
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SecureSignHelper
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.Helper.ValidationUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.ViewModel.PPMOViewModel
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.LoginAuthenticate
import my.com.calledor.CIFMobileApp.WebAPI.NotificationWebAPI.GetUnreadNotificationMessageCount
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.GetLoginInfoProfile
import my.com.calledor.CIFMobileApp.databinding.FragmentLoginBinding

import org.json.JSONObject

class LoginFragment : Fragment() {

    /**
     * Scoped to the host activity, so the loading state set here is the same one the activity and
     * its other fragments observe.
     */
    private val loadingVM: LoadingViewModel by activityViewModels()
    private val ppmoVM: PPMOViewModel by activityViewModels()

    /**
     * Assigned in onCreateView. Listeners and helpers read it later, so touching it before the
     * view exists throws an uninitialized-property error.
     */
    private lateinit var binding: FragmentLoginBinding

    private var loadingPopup: PopupWindow? = null

    /**
     * Assigned in onCreate and assigned again in onCreateView with the fragment context, so the
     * later instance is the one the listeners use.
     */
    private lateinit var appPreference: IAppPreference

    /**
     * Resolved on first use rather than at construction, because findNavController needs the
     * fragment to be attached to a navigation host.
     */
    private val nav by lazy {
        findNavController()
    }
    /**
     * These objects start empty and are replaced in onCreateView. optString on a missing key
     * returns the given fallback, or an empty string when no fallback is given.
     */
    private var resourceJson = JSONObject()
    private var biometricresourceJson = JSONObject()
    private var dialogResourceJson = JSONObject()

    private var messageId: String? = null
    private var notificationType: String? = null
    private var fromInit: String? = null

    private var configImageJsonObj = JSONObject()

    /**
     * Shared by every web call in this fragment. Process and form ids are fixed here, while the
     * control id, action and correlation id are overwritten before each request. A request
     * therefore sends whatever values were written last.
     */
    private val header = HeaderModel().apply {
        this.x_process_id = PROCESS_ID
        this.x_form_id = FORM_ID
    }

    /**
     * Identifiers sent in the request header. For example, SCREEN_TAG becomes "PPMO002-01-login"
     * and tags every log line from this screen.
     */
    companion object {
        private const val PROCESS_ID = "PPMO002"
        private const val FORM_ID = "PPMO002-01"
        private const val BTN_LOGIN_CONTROL_ID = "PPMO002-01-01"
        private const val BTN_LOGIN_CONTROL_ACTION = "btn_login"
        private const val BTN_BIOMETRIC_CONTROL_ID = "PPMO002-01-02"
        private const val BTN_BIOMETRIC_CONTROL_ACTION = "btn_biometric"
        private const val AFTER_LOGIN_SUCCESS_CONTROL_ID = "PPMO002-01-03"
        private const val AFTER_LOGIN_SUCCESS_CONTROL_ACTION = "after_login_success"
        private const val SCREEN_NAME = "login"
        private const val SCREEN_TAG = "${FORM_ID}-${SCREEN_NAME}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the activity's base context. onCreateView replaces this instance with one built
        // from the fragment context.
        appPreference = AppPreference(requireActivity().baseContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        appPreference = AppPreference(requireContext())

        // All four resource files are read again on each view creation, so a rebuilt view gets
        // fresh copies of text, biometric prompt strings, dialog labels and image config.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.LOGIN.filename
        )
        biometricresourceJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.BIOMETRIC_ACT.filename
        )
        dialogResourceJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.DIALOG_RESOURCE.filename
        )
        configImageJsonObj = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.CONFIG_IMAGE_RESOURCE.filename
        )

        // Tells the shared loading view model that the login background is the one to show.
        loadingVM.setLoginBgChangeIndicator(AppConstants.LoginIndicator.LOGIN.indicator)

        ExtensionUtils.setupFestiveChanges(this, binding)

        setupTextFromJson()
        setupLinks()
        // The back action first navigates up and then resets the toolbar set up for this screen.
        ExtensionUtils.setupBackBtn(this) {
            nav.navigateUp()
            ExtensionUtils.resetToolbar(this@LoginFragment)
        }
        (activity as LoginActivity?)?.showHideBottomNav(true)

        // bg_image belongs to the activity layout, not this fragment's binding, so it is looked up
        // through the activity and made visible here.
        val bgView = requireActivity().findViewById<ImageView>(R.id.bg_image)
        bgView.visibility = View.VISIBLE

        setupBottomNav()

        //Prevent auto keyboard
        binding.edtLoginUsername.showSoftInputOnFocus
        // Clearing focus and forcing SOFT_INPUT_STATE_ALWAYS_HIDDEN together keep the keyboard
        // from opening when the screen first appears.
        binding.edtLoginUsername.clearFocus()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        //Prevent keyboard
        binding.root.setOnTouchListener { v, _ ->
            (requireActivity() as LoginActivity).hideKeyboard(v)
            // Returning false leaves the touch unconsumed, so normal touch handling still runs
            // after the keyboard is hidden.
            return@setOnTouchListener false
        }

        // Making the button unclickable blocks a second request while one is pending. It is made
        // clickable again in attemptLogin when validation fails, and in postPerformUserLoginTask
        // once the login call returns.
        binding.btnLogin.setOnClickListener {
            //Preventing double click
            binding.btnLogin.isClickable = false

            //Data collection
            val newUUID = SessionHelperUtils.getUUID()
            // Each tap gets a fresh correlation id, so each login request can be told apart in the
            // header.
            header.x_control_id = BTN_LOGIN_CONTROL_ID
            header.x_control_action = BTN_LOGIN_CONTROL_ACTION
            header.x_correlation_id = newUUID

            //Execute login function
            attemptLogin()
        }

        // The biometric button stamps its own control id and action, then checks device support
        // before looking at the stored token.
        binding.btnAuth.setOnClickListener {
            //Data collection
            val newUUID = SessionHelperUtils.getUUID()
            header.x_control_id = BTN_BIOMETRIC_CONTROL_ID
            header.x_control_action = BTN_BIOMETRIC_CONTROL_ACTION
            header.x_correlation_id = newUUID

            //Check biometric
            if(checkBiometricSupport()) {
                // A null, empty or "N" token (case-insensitive) counts as not registered. The
                // token is reset to an empty string and an error is shown instead of opening the
                // prompt.
                if(appPreference.GetBiometricToken().isNullOrEmpty() || appPreference.GetBiometricToken().equals("N",true)) {
                    appPreference.SetBiometricToken("")
                    (requireActivity() as LoginActivity).PostExecHandling(
                        "CIFAUTH_PPMO_BIOMETRIC_NOT_REGISTERED",
                        getString(R.string.msgtype_error)
                    )
                } else {
                    //Authenticate
                    authenticateUser()
                }
            }
        }

        // A one-shot layout listener. On the first layout pass, if a registered biometric token is
        // stored, it taps the biometric button so the prompt opens on its own. It then removes
        // itself so this happens only once per view creation.
        binding.btnAuth.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!appPreference.GetBiometricToken().isNullOrEmpty() && !appPreference.GetBiometricToken().equals(
                        "N",
                        true
                    )
                ) {
                    binding.btnAuth.performClick()
                }
                binding.btnAuth.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping the loading indicator in both onDestroyView and onDestroy keeps it from staying
        // on screen after this fragment's view or the fragment itself goes away.
        loadingVM.stopLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingVM.stopLoading()
    }

    //region GET_NOTIFICATION_COUNT_TASK
    /**
     * Call WebAPI to get total unread notification message count for popup red dot.
     */

    private fun getNotificationBadgeCountTask(): GetNotificationBadgeCountResult {
        // The result starts with bSuccess false, so any path that does not reach a success status
        // reports failure.
        var result = GetNotificationBadgeCountResult()

        try {
            //Get Notification Message Unread
            var webAPI = GetUnreadNotificationMessageCount(requireContext())

            //Get total unread notification message count for popup red dot
            if (!CheckNetworkAvailableUtils.isInternetAvailable(requireContext())) {
                // Without a connection it returns early with the message title for "-999" and
                // makes no request.
                result.bSuccess = false
                result.errMsgTitle =
                    ErrorMsgUtils.getErrMessageTitle(
                        requireContext(),
                        "-999"
                    )
                return result
            }

            val status = webAPI.getUnreadNotificationMessageCount(WebApiCall(), header, true)

            // Only an exact match with SUCCESS_CODE sets bSuccess. The status code and message
            // title are copied either way, so callers can show the server's error.
            if (status == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
            }
            result.statusCode = webAPI.statusCode
            result.errMsgTitle = webAPI.errMsgTitle
        } catch (ex: Exception) {
            // On an exception bSuccess stays false and errMsgTitle stays null; the error is only
            // logged.
            result.bSuccess = false
            ErrorMsgUtils.logErrMsg(Companion.SCREEN_TAG, ex)
        }

        return result
    }

    class GetNotificationBadgeCountResult {
        var bSuccess = false
        var statusCode: String? = ""
        var errMsgTitle: ErrMsgTitleObject? = null
    }
    //endregion

    //region BIOMETRIC
    private fun checkBiometricSupport(): Boolean {
        val keyguardManager = requireActivity().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // Only the fingerprint system feature is checked. Without it the user sees a "Failed"
        // dialog and false is returned; missing enrolment is handled later by the prompt's error
        // callback.
        if (!requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            val errObject = ErrMsgTitleObject()
            errObject.title = "Failed"
            errObject.msg = "Your mobile device does not support biometric authentication."
            (requireActivity() as LoginActivity).PostExecHandling(
                "CIFAUTH_PPMO_BIOMETRIC_NOT_REGISTERED",
                getString(R.string.msgtype_error),
                errObject
            )
            return false
        }

        return true
    }

    /**
     * Builds the system prompt with titles from the biometric resource file, falling back to
     * built-in English text. Only BIOMETRIC_STRONG authenticators are allowed. The builder needs a
     * negative button when device credentials are not allowed, so a cancel button with an empty
     * handler is supplied.
     */
    fun authenticateUser() {
        val biometricPrompt = android.hardware.biometrics.BiometricPrompt.Builder(requireContext())
            .setTitle(biometricresourceJson.optString("BiometricLoginTitle", "Biometric Login"))
            .setSubtitle(biometricresourceJson.optString("BiometricLoginSubTitle", "Authentication is required to continue"))
            .setDescription(biometricresourceJson.optString("BiometricLoginDescription", "This app uses biometric authentication to protect your data."))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .setNegativeButton(dialogResourceJson.optString("ButtonCancel"), requireActivity().mainExecutor) { _, _ ->

            }
            .build()

        val authCallback = getAuthenticationCallback()

        // A new cancellation signal is made for each prompt, and the callbacks run on the main
        // executor so they can touch views and start dialogs directly.
        biometricPrompt.authenticate(getCancellationSignal(), requireActivity().mainExecutor, authCallback)
    }

    private fun getAuthenticationCallback(): android.hardware.biometrics.BiometricPrompt.AuthenticationCallback {
        return object : android.hardware.biometrics.BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                // Error code 11 opens the settings dialog; every other code shows a toast with the
                // system's error text.
                when (errorCode) {
                    11 -> displaySetting()
                    else -> PopupDialogCreatorUtils.toastCreator(requireContext(), "Authentication error: $errString")
                }
                super.onAuthenticationError(errorCode, errString)
            }

            override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
                super.onAuthenticationHelp(helpCode, helpString)
            }

            override fun onAuthenticationSucceeded(result: android.hardware.biometrics.BiometricPrompt.AuthenticationResult) {
                // The authentication result is not inspected; reaching this callback is enough to
                // start the biometric login request.
                attemptBiometricLogin()
            }
        }
    }

    private fun displaySetting() {
        val (dialog, popUpUI) = PopupDialogCreatorUtils.create2BtnDialog(requireContext(), layoutInflater)

        // The dialog cannot be dismissed by tapping outside or pressing back, so the user must
        // pick one of its two buttons.
        dialog.setCancelable(false)

        popUpUI.title.text = resourceJson.optString("LabelBiometricAct")
        popUpUI.image.setImageResource(R.drawable.biometric_act_confirm)
        popUpUI.text.text = resourceJson.optString("MessageBiometricSetting")
        popUpUI.btncancel.text = dialogResourceJson.optString("ButtonBiometricSetting_N")
        popUpUI.btncancel.setOnClickListener {
            dialog.dismiss()
        }
        popUpUI.btnok.text = dialogResourceJson.optString("ButtonBiometricSetting_Y")
        popUpUI.btnok.setOnClickListener {
            // Opens the general system Settings screen, not a biometric page, and then closes the
            // dialog.
            startActivity(Intent(Settings.ACTION_SETTINGS))
            dialog.dismiss()
        }
    }

    private fun getCancellationSignal(): android.os.CancellationSignal {
        val cancellationSignal = android.os.CancellationSignal()
        // The toast appears only if this signal is cancelled; the signal is not kept anywhere else
        // in this fragment.
        cancellationSignal.setOnCancelListener {
            PopupDialogCreatorUtils.toastCreator(requireContext(), "Authentication was cancelled by the user")
        }

        return cancellationSignal
    }
    //endregion

    //region LOGIN_TASK
    /**
     * *  Init common listener button
     */
    private fun attemptLogin() {
        //Prevent keyboard
        (requireActivity() as LoginActivity).hideKeyboard(requireView())
        // Records that this attempt is not biometric before any validation, so the flag is set
        // even if the attempt stops early.
        appPreference.SetIsBiometricLogin("false")

        //Obtain field variable
        val userName = binding.edtLoginUsername.text.toString()
        val password = binding.edtLoginPassword.text.toString()

        // The login id is saved before validation, so even a rejected attempt updates it.
        // attemptBiometricLogin and resyncDontRemindMeFlag later read this value.
        appPreference.SetLoginID(userName)

        // Both fields are always checked so both errors can show together. The username check runs
        // last, so when both are empty its requestFocus wins and focus lands on the username
        // field.
        var cancel = false

        // Check for a valid password.
        if (ValidationUtils.isFieldEmpty(password)) {
            binding.edtLoginPassword.error = resourceJson.optString("MessageRequiredPwd")
            binding.edtLoginPassword.requestFocus()
            cancel = true
        }

        // Check for a valid userName.
        if (ValidationUtils.isFieldEmpty(userName)) {
            binding.edtLoginUsername.error = resourceJson.optString("MessageRequiredUserID")
            binding.edtLoginUsername.requestFocus()
            cancel = true
        }

        if (cancel) {
            // There was an error; don't attempt login.
            binding.btnLogin.isClickable = true
        } else {
            //Init password encrypt key
            val encryptedPwd = pwdEncrypt(password)

            // An empty result means pwdEncrypt hit an exception and has already shown the error
            // dialog, so no request is sent.
            if (encryptedPwd.isEmpty()) {
                //Encrypt error
                return
            } else {
                // The atomic reference carries the result from the IO coroutine to the block that
                // runs on the main thread.
                val initLoginTaskResultModel =
                    AtomicReference<UserLoginTaskResultModel?>(UserLoginTaskResultModel())

                // A standalone scope on the IO dispatcher. Work started here runs independently of
                // the fragment's lifecycle.
                CoroutineScope(Dispatchers.IO).launch {
                    //Execution before login
                    activity?.runOnUiThread {
                        // runOnUiThread is skipped when the activity is already gone, because of
                        // the safe call on activity.
                        loadingVM.startLoading()
                    }

                    //Prepare login task item
                    val userLoginTaskItemModel = LoginTaskItemModel()
                    userLoginTaskItemModel.mLoginID = userName
                    userLoginTaskItemModel.mPassword = encryptedPwd
                    // The auth type string tells the server this request carries an encrypted
                    // password rather than a biometric token.
                    userLoginTaskItemModel.mLoginAuthType = "Password"

                    val startLoginTaskTime = System.currentTimeMillis()
                    val result = async(
                        block = LoginFragmentAttemptLoginLoginElapsedLoginTaskClosure1x1x1(
                            this@LoginFragment,
                            userLoginTaskItemModel
                        )
                    )
                    // await suspends this coroutine until the async block finishes. The awaited
                    // result is stored in the reference that the main-thread block passed to
                    // withContext reads.
                    initLoginTaskResultModel.set(result.await())
                    val endLoginTaskTime = System.currentTimeMillis()
                    // Elapsed time uses integer division, so 2500 ms is logged as 2 s.
                    Log.d(
                        SCREEN_TAG,
                        "Login Execution takes ${(endLoginTaskTime - startLoginTaskTime) / 1000} s"
                    )

                    //Execution after login
                    withContext(
                        Dispatchers.Main,
                        LoginFragmentAttemptLoginClosure1x2(this@LoginFragment, initLoginTaskResultModel)
                    )
                }
            }
        }
    }

    /**
     * Builds a biometric login request from stored data, with no user input. It uses the saved
     * login id, decrypts the saved token, signs the token together with a GMT timestamp, and sends
     * the request through the same IO and main-thread pattern as password login.
     */
    private fun attemptBiometricLogin() {
        val biometricLoginResultModel =
            AtomicReference<UserLoginTaskResultModel?>(UserLoginTaskResultModel())
        val userLoginTaskItemModel = LoginTaskItemModel()
        userLoginTaskItemModel.mLoginAuthType = "Biometric"

        // With no saved login id a single space is sent, so the request never carries an empty id.
        if (!appPreference.GetLoginID().isNullOrEmpty()) {
            userLoginTaskItemModel.mLoginID = appPreference.GetLoginID()!!
        } else {
            userLoginTaskItemModel.mLoginID = " "
        }

        val decryptedBiometricToken: String
        val timeStampWithGMT: String
        try {
            // Decrypt the biometric token
            decryptedBiometricToken = try {
                // If decryption throws, the stored token is used exactly as stored, on the
                // assumption that it was never encrypted.
                AESUtils.decrypt(appPreference.GetBiometricToken()!!)
            } catch (ex: Exception) {
                ErrorMsgUtils.logErrMsg(
                    "NATIVE_ERROR_TAG",
                    ex,
                    "Decrypt token error occurred. Could be decryption error or token is not encrypted. Original token pass in will be returned."
                )
                appPreference.GetBiometricToken()!!
            }

            // A failure here, or a missing stored token in the fallback, reaches the outer catch.
            // That catch shows an error and returns before any request is made.
            timeStampWithGMT = DateUtils.getTimeStampWithGMT("GMT")
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            val errMsg = "${ex.message}"

            biometricLoginResultModel.get()!!.bSuccess = false
            val errObject = ErrMsgTitleObject()
            errObject.msg = "ERROR: $errMsg"
            (requireActivity() as LoginActivity).PostExecHandling(
                "",
                getString(R.string.msgtype_error),
                errObject
            )
            return
        }

        // The decrypted biometric token travels in the password field of the request model.
        userLoginTaskItemModel.mPassword = decryptedBiometricToken

        // Both strings hold the same JSON. The plain form is what gets signed, and the form with
        // backslash-escaped quotes is what is sent as mOriString. For token abc and time T, the
        // first reads {"biometricToken":"abc","currentDateTime":"T"}.
        val originalJsonString =
            """{"biometricToken":"${decryptedBiometricToken}","currentDateTime":"${timeStampWithGMT}"}"""
        val originalJsonEscapeString =
            """{\"biometricToken\":\"${decryptedBiometricToken}\",\"currentDateTime\":\"${timeStampWithGMT}\"}"""
        var signatureToBeSign = SecureSignHelper(originalJsonString)
        // Signs with the key alias "PMOBiometricKey"; the resulting signature is sent alongside
        // the escaped original string.
        val signaturedString = signatureToBeSign.signData("PMOBiometricKey")
        userLoginTaskItemModel.mOriString = originalJsonEscapeString
        userLoginTaskItemModel.mSignedString = signaturedString.toString()

        CoroutineScope(Dispatchers.IO).launch {
            //Execution before biometric login
            activity?.runOnUiThread {
                loadingVM.startLoading()
            }

            //Request biometric login
            val startBiometricLoginTask = System.currentTimeMillis()
            val result = async(
                block = LoginFragmentAttemptBiometricLoginBiometricLoginElapsedBiometricLoginTaskClosure1x1x1(
                    this@LoginFragment,
                    userLoginTaskItemModel
                )
            )
            biometricLoginResultModel.set(result.await())
            val endBiometricLoginTask = System.currentTimeMillis()
            Log.d(
                SCREEN_TAG,
                "Activate Biometric Execution takes ${(endBiometricLoginTask - startBiometricLoginTask) / 1000} s"
            )

            //Execution after biometric login
            withContext(
                Dispatchers.Main,
                LoginFragmentAttemptBiometricLoginClosure1x2(this@LoginFragment, biometricLoginResultModel)
            )
        }
    }

    /**
     * Performs the authentication call using the shared header. bSuccess and the prerequisite
     * result are set only when the status equals SUCCESS_CODE. Any exception, including a detached
     * fragment making requireContext throw, becomes an error result whose message starts with
     * "ERROR:" and whose statusCode stays empty.
     */
    internal fun performUserLoginTask(loginTaskItemModel: LoginTaskItemModel): UserLoginTaskResultModel {
        var result = UserLoginTaskResultModel()

        try {
            val webAPI = LoginAuthenticate(requireContext())

            //Authenticate User
            val status = webAPI.authenticate(
                loginTaskItemModel, WebApiCall(), header
            )

            if (status == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
                result.result = webAPI.prerequisiteLoginResult
            }

            result.errMsgTitle = webAPI.errMsgTitle
            result.statusCode = webAPI.statusCode
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(Companion.SCREEN_TAG, ex)
            val errMsg = "${ex.message}"

            result.bSuccess = false
            var errObject = ErrMsgTitleObject()
            errObject.msg = "ERROR: $errMsg"
            result.errMsgTitle = errObject
        }

        return result
    }

    internal fun postPerformUserLoginTask(loginResult: UserLoginTaskResultModel) {
        //Re-enable the button
        binding.btnLogin.isClickable = true

        // Success needs both the HTTP-level flag and a server status code of "0". Either alone
        // sends the flow to the error branch.
        if (loginResult.bSuccess && loginResult.statusCode == "0") {
            val loginInfoProfileTaskResultModel =
                AtomicReference<LoginInfoProfileTaskResultModel?>(LoginInfoProfileTaskResultModel())

            CoroutineScope(Dispatchers.IO).launch {
                //Data collection
                header.x_control_id = AFTER_LOGIN_SUCCESS_CONTROL_ID
                header.x_control_action = AFTER_LOGIN_SUCCESS_CONTROL_ACTION

                //Request login info profile
                val startLoginInfoProfileTaskTime = System.currentTimeMillis()
                val result = async(
                    block = LoginFragmentPostPerformUserLoginTaskPerformGetLoginInfoProfileElapsedPerformGetLoginInfoProfileTaskClosure1x1x1(
                        this@LoginFragment,
                        loginResult
                    )
                )
                loginInfoProfileTaskResultModel.set(result.await())
                val endLoginInfoProfileTaskTime = System.currentTimeMillis()
                Log.d(
                    SCREEN_TAG,
                    "Get Login Info Profile takes ${(endLoginInfoProfileTaskTime - startLoginInfoProfileTaskTime) / 1000} s"
                )


                //Execution after login
                withContext(
                    Dispatchers.Main,
                    LoginFragmentPostPerformUserLoginTaskClosure1x1(
                        this@LoginFragment,
                        loginInfoProfileTaskResultModel,
                        loginResult
                    )
                )
            }
        } else {
            // Only this failure branch stops the loading indicator. On success it stays on through
            // the profile request.
            loadingVM.stopLoading()
            (requireActivity() as LoginActivity).PostExecHandling(
                loginResult.statusCode!!,
                getString(R.string.msgtype_error),
                loginResult.errMsgTitle
            )
        }
    }

    /**
     * result is filled only when authentication succeeds, so only a successful model carries the
     * prerequisite flags.
     */
    class UserLoginTaskResultModel {
        var bSuccess = false
        var statusCode: String? = ""
        var errMsgTitle: ErrMsgTitleObject? = null
        var errMsg: String? = ""
        var result: LoginAuthenticate.PrerequisiteLoginResult? = null
    }
    //endregion

    //region LOGIN_INFO_TASK
    internal fun performGetLoginInfoProfileTask(prerequisiteLoginRequired: Boolean): LoginInfoProfileTaskResultModel {
        var result = LoginInfoProfileTaskResultModel()

        try {
            val webAPI = GetLoginInfoProfile(requireContext())

            //Get Login Info Profile
            val status = if (prerequisiteLoginRequired) {
                webAPI.getPrerequisiteLoginInfoProfile(WebApiCall(), header)
            } else {
                webAPI.getLoginInfoProfile(WebApiCall(), header)
            }

            if (status == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
            }

            result.statusCode = webAPI.statusCode
            result.errMsgTitle = webAPI.errMsgTitle
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(Companion.SCREEN_TAG, ex)
            val errMsg = "${ex.message}"

            result.bSuccess = false
            val errObject = ErrMsgTitleObject()
            errObject.msg = "ERROR: $errMsg"
            result.errMsgTitle = errObject
        }

        return result
    }

    internal fun postPerformGetLoginInfoProfile(
        loginInfoProfileTaskResult: LoginInfoProfileTaskResultModel,
        loginResult: UserLoginTaskResultModel
    ) {
        // loginResult.result is non-null here, because this method follows only a login result
        // that passed the success check, and that result is set exactly when bSuccess is true.
        if (loginInfoProfileTaskResult.bSuccess && loginInfoProfileTaskResult.statusCode == "0") {
            loginSuccessRedirect(loginResult.result!!.prerequisiteLoginRequired, loginResult.result!!.prerequisiteLoginTypeList)
        } else {
            loadingVM.stopLoading()
            (requireActivity() as LoginActivity).PostExecHandling(
                loginInfoProfileTaskResult.statusCode!!,
                getString(R.string.msgtype_error),
                loginInfoProfileTaskResult.errMsgTitle
            )
        }
    }

    class LoginInfoProfileTaskResultModel {
        var bSuccess = false
        var statusCode: String? = ""
        var errMsgTitle: ErrMsgTitleObject? = null
    }
    //endregion

    private fun loginSuccessRedirect(prerequisiteLoginRequired: Boolean, prerequisiteLoginTypeList: List<String>) {
        // The logged-in flag is written before any redirect, so every branch below leaves the user
        // marked as logged in.
        appPreference.SetISLogin("true")

        // Demo users skip all prerequisite and biometric steps and go straight to the main
        // activity.
        if(appPreference.GetIsDemoUser()) {
            startActivity(Intent(requireContext(), MainActivity::class.java))
            activity?.finish()
        } else if(prerequisiteLoginRequired){
            //Set as prerequisite login required when first login
            appPreference.setIsPrerequisiteRequired(true)
            // Types are checked in priority order: first-time login, then terms agreement, then
            // profile update. For example, [PROFILE_UPDATE, TNC_AGREEMENT] sets the profile-update
            // flag and opens the terms screen. An empty list, or one with none of these types,
            // makes no navigation here.
            if (prerequisiteLoginTypeList.isNotEmpty()) {
                if(prerequisiteLoginTypeList.contains(AppConstants.PrerequisiteLoginType.PROFILE_UPDATE.type)) {
                    appPreference.setProfileUpdate(true)
                }
                if(prerequisiteLoginTypeList.contains(AppConstants.PrerequisiteLoginType.FIRST_TIME_LOGIN.type)) {
                    nav.navigate(R.id.firstTimeLoginFragment)
                } else if(prerequisiteLoginTypeList.contains(AppConstants.PrerequisiteLoginType.TNC_AGREEMENT.type)) {
                    nav.navigate(R.id.tncAgreementFragment)
                    Log.d(SCREEN_TAG, "Go to TNC Agreement")
                } else if(prerequisiteLoginTypeList.contains(AppConstants.PrerequisiteLoginType.PROFILE_UPDATE.type)) {
                    nonPrerequisiteLogin()
                }
            }
        } else {
            nonPrerequisiteLogin()
        }
    }

    /**
     * Chooses the next activity from the don't-remind-me flag, read under the party id after
     * resyncing it, and from whether a biometric token is stored. Every branch finishes the
     * activity, so Back does not return to the login screen.
     */
    private fun nonPrerequisiteLogin() {
        val biometricToken = appPreference.GetBiometricToken()
        val loginInfoPref = LoginInfoPreference(requireContext())

        resyncDontRemindMeFlag(loginInfoPref)

        val dontRemindMeFlag = LoginPreference(
            requireContext(),
            loginInfoPref.getPartyId().toString()
        )

        // Any value other than "Y", including null, sends the user to secure sign registration.
        if (dontRemindMeFlag.GetDontRemindMeFlag() == "Y") {
            //If biometric token is not null means set up
            if(!biometricToken.isNullOrEmpty()) {
                // Redirect to main page
                if (appPreference.getProfileUpdate()) {
                    startActivity(Intent(requireContext(), UpdateProfileActivity::class.java))
                    activity?.finish()
                } else {
                    startActivity(Intent(requireContext(), MainActivity::class.java))
                    activity?.finish()
                }
            } else {
                // Redirect to setup biometric
                startActivity(
                    Intent(requireContext(), SetupBiometricActivity::class.java).apply {
                        putExtra("BiometricIsFromLogin", true)
                    }
                )
                activity?.finish()
            }
        } else {// When user don't tick don't remind me
            // Redirect to secure sign
            startActivity(
                Intent(requireContext(), SecureSignRegActivity::class.java).apply {
                    putExtra("SecureSignIsFromLogin", true)
                }
            )
            activity?.finish()
        }
    }

    /**
     * The flag may be stored under the login id or under the party id. When the login-id store
     * holds a flag, the party-id store gets "Y" if an approval token exists and "N" otherwise. The
     * login-id store is then cleared, so the move happens only once.
     */
    private fun resyncDontRemindMeFlag(loginInfoPref: LoginInfoPreference) {
        val dontRemindMeFlagBeforeKillApps = LoginPreference(
            requireContext(),
            appPreference.GetLoginID().toString()
        )
        val dontRemindMeFlagAfterKillApps = LoginPreference(
            requireContext(),
            loginInfoPref.getPartyId().toString()
        )

        if (!dontRemindMeFlagBeforeKillApps.GetDontRemindMeFlag().isNullOrEmpty() && !dontRemindMeFlagBeforeKillApps.GetDontRemindMeFlag()
                .isNullOrEmpty()
        ) {
            if (!appPreference.GetApprovalToken().isNullOrEmpty()) {
                dontRemindMeFlagAfterKillApps.SetDontRemindMeFlag("Y")
            } else {
                dontRemindMeFlagAfterKillApps.SetDontRemindMeFlag("N")
            }
            dontRemindMeFlagBeforeKillApps.CleanPreference()
        }
    }

    private fun setupWebRedirect() {
        val navArgs = "IsFromLogin" to true

        val configUrlMap: JSONObject = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename
        )
    }

    /**
     * Clears the activity's menu preparation state so that no bottom-menu item is preselected on
     * the login screen.
     */
    private fun setupBottomNav() {
        (activity as LoginActivity).prepareMenuOption = ""
        (activity as LoginActivity).firstCheckable = false
    }

    private fun setupTextFromJson() {
        binding.edtLoginUsername.hint = resourceJson.optString("PlaceholderLogin")
        binding.edtLoginPassword.hint = resourceJson.optString("PlaceholderPwd")
        binding.btnLogin.text = resourceJson.optString("ButtonLogin")
        binding.txtTermnCond.text = resourceJson.optString("LabelTNC")
    }

    /**
     * Each line is a label followed by its link word, and only the link word is made clickable.
     * For example, a label "New here?" with link "Register" renders as "New here? Register" with
     * "Register" clickable. The closures receive the URL map and this fragment.
     */
    private fun setupLinks() {
        val urlMap = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename
        )

        val forgotStr = resourceJson.optString("LinkClickHere")
        val forgotPMStr =
            "${resourceJson.optString("LabelForgotUserIDPwd")} $forgotStr"

        val registerStr = resourceJson.optString("LinkRegister")
        val registerPMStr =
            "${resourceJson.optString("LabelNewToPMO")} $registerStr"

        val enrollStr = resourceJson.optString("LinkEnrollHere")
        val enrollPMStr =
            "${resourceJson.optString("LabelNewToCalleDor")} $enrollStr"

        //Apply link & text color
        binding.btnForgotPassword.linkText.text = TextFormattingUtils.createSpanLink(
            forgotPMStr, forgotStr, requireContext(),
            binding.btnForgotPassword.linkText.currentTextColor, LoginFragmentSetupLinksClosure(urlMap, this)
        )
        // LinkMovementMethod is needed for clickable spans to react to taps, and the transparent
        // highlight hides the press highlight on the link.
        binding.btnForgotPassword.linkText.movementMethod = LinkMovementMethod.getInstance()
        binding.btnForgotPassword.linkText.highlightColor = Color.TRANSPARENT

        binding.btnRegisterPmo.linkText.text = TextFormattingUtils.createSpanLink(
            registerPMStr, registerStr, requireContext(),
            binding.btnRegisterPmo.linkText.currentTextColor, LoginFragmentSetupLinksClosure2(urlMap, this)
        )
        binding.btnRegisterPmo.linkText.movementMethod = LinkMovementMethod.getInstance()
        binding.btnRegisterPmo.linkText.highlightColor = Color.TRANSPARENT

        binding.btnEnrolPmo.linkText.text = TextFormattingUtils.createSpanLink(
            enrollPMStr, enrollStr, requireContext(),
            binding.btnEnrolPmo.linkText.currentTextColor, LoginFragmentSetupLinksClosure3(urlMap, this)
        )
        binding.btnEnrolPmo.linkText.movementMethod = LinkMovementMethod.getInstance()
        binding.btnEnrolPmo.linkText.highlightColor = Color.TRANSPARENT
    }

    /**
     * Reads the public key from the URL config on every call, decodes it from Base64 as an X.509
     * key, and encrypts the UTF-8 password with RSA OAEP using SHA-256. The output is returned as
     * Base64. On any exception it returns an empty string after showing an error dialog, which
     * attemptLogin treats as a signal to stop.
     */
    private fun pwdEncrypt(inputStr: String): String {
        //Public key to encrypt
        val urlMap: JSONObject = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename
        )
        val publicKeyString = urlMap.optString("AuthenticatePublicKey")
        if (publicKeyString.isNullOrEmpty()) return inputStr

        //Response body
        var responseStr: String

        try {
            val keyBytes = android.util.Base64.decode(publicKeyString, android.util.Base64.DEFAULT)
            val spec = X509EncodedKeySpec(keyBytes)
            val kf = KeyFactory.getInstance("RSA")
            val keyPublic = kf.generatePublic(spec)
            val cipher =
                Cipher.getInstance("RSA/NONE/OAEPWITHSHA-256ANDMGF1PADDING") //Use this algorithm to acquire cipher
            cipher.init(
                Cipher.ENCRYPT_MODE,
                keyPublic
            ) // init the Encryption Mode and set public key as parameter
            responseStr = android.util.Base64.encodeToString(
                cipher.doFinal(inputStr.encodeToByteArray()),
                android.util.Base64.DEFAULT
            )
        } catch (ex: Exception) {
            responseStr = String()
            ErrorMsgUtils.logErrMsg(
                "NATIVE_ERROR_TAG",
                ex,
                "Password encryption error occurred."
            )

            val errObject = ErrMsgTitleObject()
            errObject.msg = "ERROR: ${ex.message}"
            (requireActivity() as LoginActivity).PostExecHandling(
                "",
                getString(R.string.msgtype_error),
                errObject
            )
        }

        // Base64.DEFAULT inserts line breaks into long output, so they are removed here to give
        // the request a single unbroken string.
        responseStr = responseStr.trim().replace("\n", "")
        return responseStr
    }
}
