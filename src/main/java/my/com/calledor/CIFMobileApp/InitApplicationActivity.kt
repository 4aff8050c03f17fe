/*
 * Runs the launch screen: it checks the device and environment, prepares local resource files,
 * then hands off to LoginActivity. onCreate resets preferences and cookies and extracts bundled
 * resources on a fresh install. It then starts IO coroutines that verify the app version and,
 * through verify and download chains, check the language, theme and promo resource archives. Each
 * chain ends in initDownloadPostExecute or initVerifyPostExecution, which unzip what arrived and
 * call FirstLaunchCheck to post the move to LoginActivity. Every network call shares the single
 * header object, and any blocking failure shows a dialog that ends the process.
 */
package my.com.calledor.CIFMobileApp

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.webkit.CookieManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat

import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DataCollectionLevel
import com.dynatrace.android.agent.conf.UserPrivacyOptions

import java.io.File
import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject

import kotlin.system.exitProcess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.EPFPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IEPFPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.PreLoginActionPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DNSResolverHelper
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.DeviceInfo
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.IDeviceInfo
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.Infra.RootUtil
import my.com.calledor.CIFMobileApp.WebAPI.InitWebAPI.InitDownloadFile
import my.com.calledor.CIFMobileApp.WebAPI.InitWebAPI.InitVerifyNew
import my.com.calledor.CIFMobileApp.WebAPI.InitWebAPI.InitVerifyResourceFile
import my.com.calledor.CIFMobileApp.WebAPI.InitWebAPI.ResyncToken
import my.com.calledor.CIFMobileApp.WebAPI.InitWebAPI.UpdateChecksum
import my.com.calledor.CIFMobileApp.databinding.ActivityPreloadBinding

import org.json.JSONObject

/**
 * Any exit path, whether the back dialog, an error message or an update prompt, ends with
 * exitProcess(0). Pressing back or hitting an error therefore never falls through to an earlier
 * activity.
 */
class InitApplicationActivity : AppCompatActivity()
{
    /**
     * Injection is declared, but onCreate also assigns an AppPreference built from baseContext.
     * That makes the field usable from onCreate onward either way.
     */
    @Inject
    lateinit var appPreference: IAppPreference
    /**
     * Assigned in onCreate, which clears the consent flag from login on every launch.
     */
    lateinit var epfPreference: IEPFPreference
    /**
     * Inflated in onCreate before any view access. setFestive receives it so it can style the
     * layout.
     */
    private lateinit var binding: ActivityPreloadBinding
    /**
     * Only constructed here. No method in this class reads it.
     */
    private var deviceInfo: IDeviceInfo = DeviceInfo()
    /**
     * Starts as an empty string, but becomes null if the launch or new intent carries extras
     * without a "MessageID" key, because Bundle.getString returns null for a missing key. It is
     * forwarded to LoginActivity unchanged.
     */
    private var messageId: String? = ""
    /**
     * Same lifecycle as messageId, read from the "notificationType" extra and forwarded to
     * LoginActivity.
     */
    private var notificationType: String? = ""
    /**
     * Button labels for the back, error and force-update dialogs come from here. It is filled in
     * onCreate only on the normal path, so until then optString returns empty labels.
     */
    private var dialogJson = JSONObject()
    /**
     * Holds messages keyed by the required-action string from the version check. initPostExecution
     * looks up the update prompt text with the action value itself as the key.
     */
    private var welcomeJson = JSONObject()
    private var configImageJsonObj = JSONObject()
    /**
     * Start and end stamps of the init flow, both formatted with dataTimeFormat. FirstLaunchCheck
     * passes them to DateUtils to decide the delay before leaving this screen.
     */
    private var initStartExecution = ""
    private var initEndExecution = ""
    private val dataTimeFormat: String = "dd/MM/yyyy HH:mm:ss"
    /**
     * Shared by every background call in this class. The init block fills its process and form
     * ids, and onCreate adds a correlation id and control fields before any request starts.
     */
    internal val header = HeaderModel()

    companion object
    {
        private const val PROCESS_ID = "PPMO001"
        private const val FORM_ID = "PPMO001-01"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO001-01-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"

        private const val SCREEN_NAME = "welcome"
        // Template expansion gives "PPMO001-01-welcome". This tag is used for error and timing
        // logs.
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
    }

    /**
     * Runs at construction, before onCreate, so the header already carries the process and form
     * ids when the first request is built.
     */
    init
    {
        header.setX_process_id(PROCESS_ID)
        header.setX_form_id(FORM_ID)
    }

    /**
     * Only the back key is intercepted. Returning true consumes it, so the activity is never
     * popped; every other key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
    {
        return when (keyCode)
        {
            KeyEvent.KEYCODE_BACK ->
            {
                // The two-button dialog takes its button labels from dialogJson. On the error
                // paths that skip resource loading, those labels come out empty.
                val (dialogBack, dialogBinding) = PopupDialogCreatorUtils.create2BtnDialog(
                    this,
                    layoutInflater
                )
                dialogBinding.title.text = "Exit"
                dialogBinding.close.visibility = View.GONE
                dialogBinding.text.text = "Do you want to quit this application?"
                dialogBinding.image.setImageResource(R.drawable.confirmation)
                dialogBinding.btncancel.text = dialogJson.optString("ButtonCancel")
                dialogBinding.btnok.text = dialogJson.optString("ButtonOk")

                dialogBinding.btncancel.setOnClickListener()
                {
                    dialogBack.dismiss()
                }
                dialogBinding.btnok.setOnClickListener()
                {
                    // finishAffinity closes this task's activities first, then exitProcess kills
                    // the whole process. Nothing below the OK handler runs.
                    finishAffinity()
                    exitProcess(0)
                }
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // requestFeature has to be called before setContentView. Moving it below the content setup
        // would make the framework throw.
        window.requestFeature(Window.FEATURE_ACTION_BAR);

        binding = ActivityPreloadBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)

        // Support edge-to-edge
        ExtensionUtils.edgeToEdgeSetup(this@InitApplicationActivity, true, true, true)
        // The custom DNS resolver is set up only when the resource flag read by ReadFileUtils
        // allows it, and this happens before any network call later in this method.
        if(ReadFileUtils.turnOnDNSResolver(baseContext))
        {
            // set up DNS resolver
            val dnsResolver = DNSResolverHelper()
            dnsResolver.setupResolver()
        }
        // The preferences are built before anything reads them. The device id check, the Dynatrace
        // user tag and the resource language setting below all depend on appPreference.
        this.appPreference = AppPreference(baseContext)
        this.epfPreference = EPFPreference(baseContext)

        // The EPF consent flag is stored as the string "false", not as a boolean.
        this.epfPreference.SetEPFConsentFromLogin(false.toString())
        // Login info is wiped on every launch, so no login state survives into LoginActivity.
        val loginInfoPreference = LoginInfoPreference(this)
        loginInfoPreference.cleanPreference()
        val preLoginActionPreference = PreLoginActionPreference(this)
        // Pre-login actions are kept only when the voucher-from-banner flag is set; otherwise they
        // are cleared.
        if(!preLoginActionPreference.getNavToVoucherFromBanner())
        //if not from voucher, clear the preference
            preLoginActionPreference.cleanPreference()


        // USER_BEHAVIOR plus crash reporting and replay opt-ins are applied before identifyUser,
        // so the user tag below is sent under these privacy options.
        val optInLevel = DataCollectionLevel.USER_BEHAVIOR
        Dynatrace.applyUserPrivacyOptions(
            UserPrivacyOptions.builder()
                .withDataCollectionLevel(
                    optInLevel
                )

                .withCrashReportingOptedIn(true)
                .withCrashReplayOptedIn(true)
                .build()
        )



        // Set Deviceid
        if (appPreference.GetDeviceId().isNullOrEmpty() == true)
        {
            // A device id is generated once and persisted. Later launches reuse it, so the id
            // passed to Dynatrace.identifyUser stays stable across runs.
            appPreference.SetDeviceId(SessionHelperUtils.getUUID())
        }

        // Set dyntrace's identify user
        Dynatrace.identifyUser("${appPreference.GetDeviceId()}");

        // Security checks come first. A rooted device shows the security_alert string and a
        // debugger shows a fixed message. In both cases none of the resource, cookie or network
        // setup below runs, and the dialog's OK exits the app.
        if (checkRoot())
        {
            val msg: String = getString(R.string.security_alert)
            displayMessage(msg)
        } else if(ExtensionUtils.checkIsDebuggerAttached(this) == true){
            val msg: String = "Security risk detected for current version. Please reinstall the app from Google Play Store."
            displayMessage(msg)
        } else
        {
            // The login flag is reset to the string "false" only on the normal path.
            this.appPreference.SetISLogin("false")
            // An empty or missing language falls back to "en". A set value is written back
            // unchanged.
            if (this.appPreference.GetResourceFileLanguage().isNullOrEmpty() == true)
            {
                appPreference.SetResourceFileLanguage("en")
            } else
            {
                appPreference.SetResourceFileLanguage(this.appPreference.GetResourceFileLanguage())
            }
            // check and unzip the file if needed
            val executableFolderPath = baseContext.filesDir.toString()
            // Drops the last path segment of filesDir to get the app data root. For example,
            // "/x/y/files" becomes "/x/y", and resources then live under "/x/y/app_resource".
            val executablePath =
                executableFolderPath.substringBeforeLast("/")
            val resourceFileFolder = executablePath + "/app_resource"
            val unzipRF =
                resourceFileFolder + "/" + AppConstants.FileNameEnum.RESOURCE_FILE.getFilename()
            // Every archive, whether language, theme or promo, is extracted into this same
            // AppTextResource folder.
            val unzipToFolder = resourceFileFolder + "/AppTextResource"
            val verifyFile = FileHelperUtils.VerifyFileOnLaunch(baseContext)
            // On a fresh install, the bundled base archive is copied out of assets and unzipped. A
            // resource file from a previous run skips both steps.
            if(verifyFile.isFileExist() == false){ //if resource file not exist, copy the default assets file to folder
                verifyFile.copyBaseFromAssets()
                try
                {
                    FileHelperUtils.unzip(File(unzipRF), unzipToFolder) //unzip base file here for 1st launch
                } catch (ex: Exception)
                {
                    ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
                    // A failed first unzip ends onCreate here. No resources are loaded, no
                    // background work starts and no dialog is shown, so the screen stays put.
                    return
                }
            }
            // Both resource objects are read after the first-launch copy and unzip step, and
            // before any dialog that uses their labels or messages.
            dialogJson = ReadFileUtils.getResourceFileJsonObj(
                this,
                AppConstants.FileNameEnum.DIALOG_RESOURCE.getFilename()
            )
            welcomeJson = ReadFileUtils.getResourceFileJsonObj(
                this,
                AppConstants.FileNameEnum.WELCOME_RESOURCE.getFilename()
            )
            ExtensionUtils.setFestive(this@InitApplicationActivity, binding)

            // Disable Orientation
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            // Cookies are enabled and then every persistent and session cookie is dropped, so each
            // launch starts with an empty WebView cookie store. Passing null means no completion
            // callback is awaited.
            val cookieMgr = CookieManager.getInstance()
            cookieMgr.setAcceptCookie(true)
            cookieMgr.removeAllCookies(null)
            cookieMgr.removeSessionCookies(null)

            // Used to receive Notification from Firebase
            createDefaultNotificationChannel()

            // Check for Payload
            val extraBundle = intent.extras
            // Extras are present when the app is opened from a notification. The type and
            // MessageID are kept and passed on to LoginActivity.
            if (extraBundle != null)
            {
                notificationType = extraBundle.getString("notificationType")
                messageId = extraBundle.getString("MessageID")
            }

            // Starts with a default model, so the main-thread step always gets a non-null value.
            // The IO coroutine then overwrites it with the version-check result.
            val resultsInitBackGround: AtomicReference<NewInitInBackgroundResultModel?> =
                AtomicReference(NewInitInBackgroundResultModel())

            // A fresh UUID per launch becomes the correlation id. Every request made during this
            // init flow carries it through the shared header.
            val currentTimestamp = SessionHelperUtils.getUUID()
            header.setX_correlation_id(currentTimestamp)
            header.setX_control_id(PAGE_LOAD_CONTROL_ID)
            header.setX_control_action(PAGE_LOAD_CONTROL_ACTION)

            // Start stamp for the delay calculation in FirstLaunchCheck. It is taken just before
            // the background work begins.
            initStartExecution = DateUtils.toString(DateUtils.currentDate, dataTimeFormat)

            CoroutineScope(Dispatchers.IO).launch()
            {
                // This block starts without being awaited, so it runs alongside the version check
                // below.
                async(block = InitApplicationActivityOnCreateClosure1x1(this@InitApplicationActivity))
                val startTime = System.currentTimeMillis()
                val versionCheck = async(block = InitApplicationActivityOnCreateElapsedInitTaskClosure1x1x1(this@InitApplicationActivity))
                // await suspends until the version-check block finishes, and its model is stored
                // in the reference.
                resultsInitBackGround.set(versionCheck.await())
                val endTime = System.currentTimeMillis()
                // Integer division truncates. For example, 1800 ms logs "1 s" and anything under
                // 1000 ms logs "0 s".
                Log.d(SCREEN_TAG, "Init Execution takes ${(endTime - startTime)/1000} s")
                // Switches to the main thread and hands the shared result reference to the closure
                // that continues the flow.
                withContext(Dispatchers.Main, InitApplicationActivityOnCreateClosure1x2(this@InitApplicationActivity, resultsInitBackGround))
            }
        }
    }

    /**
     * Every failure is swallowed. Offline it returns quietly, and exceptions are only logged, so
     * this task never blocks the launch.
     */
    internal fun updateChecksumTask(){
        try
        {
            val updateChecksum = UpdateChecksum(this@InitApplicationActivity)
            if (!isInternetAvailable(this@InitApplicationActivity))
            {
                // do nothing
                return
            }

            updateChecksum.updateChecksum(WebApiCall(), header)
        } catch (ex: Exception)
        {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
        }
    }

    /**
     * Blocking network work meant for a background thread. It never throws, because every outcome,
     * including an exception, ends up in the returned model.
     */
    fun initInBackground(): NewInitInBackgroundResultModel
    {
        val results = NewInitInBackgroundResultModel()
        try
        {
            // Offline, bSuccess stays false and only an error title is filled. initPostExecution
            // will then show that title's message.
            if (isInternetAvailable(baseContext))
            {
                val initVerifyNew = InitVerifyNew(this@InitApplicationActivity)
                // bSuccess and the required action are set only when the HTTP result matches the
                // success code. The status code and error title are copied in either case.
                if (initVerifyNew.verifyAppVersion(
                        WebApiCall(),
                        header
                    ) == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode
                )
                {
                    results.bSuccess = true
                    results.requiredAction = initVerifyNew.GetActionRequired()
                }
                else
                {
                    // A failed request clears the action, so initPostExecution cannot act on an
                    // update instruction from a failed call.
                    results.requiredAction = ""
                }
                results.statusCode = initVerifyNew.GetStatusCode()
                results.errMsgTitle = initVerifyNew.errMsgTitle
            }
            else
            {
                // The title is looked up with the code string "-999" for the offline case.
                val errMsgTitle  =
                    ErrorMsgUtils.getErrMessageTitle(this@InitApplicationActivity,"-999")
                results.errMsgTitle = errMsgTitle
            }
        } catch (ex: Exception)
        {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            // The safe call records the exception text only if a title object already exists on
            // the model.
            results.errMsgTitle?.msg = "Exception: ${ex.message}"
        }
        return results
    }

    /**
     * Proceeding needs both bSuccess and status "0". Otherwise the error message is shown in the
     * exiting dialog.
     */
    fun initPostExecution(resultsInitBackGround: NewInitInBackgroundResultModel)
    {
        if (resultsInitBackGround.bSuccess && resultsInitBackGround.statusCode == "0")
        {
            // An empty action takes none of the branches below.
            if (resultsInitBackGround.requiredAction?.isNotEmpty() == true)
            {
                // Matches are case-insensitive. "Update not available" continues straight to
                // resource verification.
                if(resultsInitBackGround.requiredAction?.equals(AppConstants.InitActionRequired.PPMO_UPDATE_NOT_AVAILABLE.actionRequired, true) == true) {
                    doVerify()
                } else {
                    // An optional update uses the action string as the welcomeJson key for the
                    // prompt text. The user can then ignore it and continue.
                    if(resultsInitBackGround.requiredAction?.equals(AppConstants.InitActionRequired.PPMO_UPDATE_AVAILABLE.actionRequired, true) == true)
                    {
                        val msg = welcomeJson.optString(resultsInitBackGround.requiredAction)
                        createAskUpdateAlert(msg)
                    } else {
                        // A required update shows a single-button prompt that only leads to the
                        // store page and an exit. A non-empty action matching none of the three
                        // values takes no branch.
                        if(resultsInitBackGround.requiredAction?.equals(AppConstants.InitActionRequired.PPMO_UPDATE_AVAILABLE_REQUIRED.actionRequired, true) == true){
                            val msg = welcomeJson.optString(resultsInitBackGround.requiredAction)
                            createForceUpdateAlert(msg)
                        }
                    }
                }
            }
        }
        else
        {
            displayMessage("${resultsInitBackGround.errMsgTitle?.msg}")
        }
    }

    /**
     * Entry point of the resource verify and download chain. It is reached from a version check
     * reporting no update, or from ignoring an optional update.
     */
    private fun doVerify(){
        // The verify result starts null, while the download and resync results start with default
        // models. The closure fills them as its steps complete.
        val initVerifyResultModel = AtomicReference<InitBackgroundVerifyFileResultModel?>()
        val initDownloadResultModel = AtomicReference<InitBackgroundDownloadFileResultModel?>(InitBackgroundDownloadFileResultModel())
        val resyncTokenResultModel = AtomicReference<ResyncTokenResultModel?>(ResyncTokenResultModel())
        CoroutineScope(Dispatchers.IO).launch(
            block = InitApplicationActivityDoVerifyClosure(initVerifyResultModel, this@InitApplicationActivity, resyncTokenResultModel, initDownloadResultModel)
        )
    }

    /**
     * Final step after a language-file download. It unzips on success, decides whether theme and
     * promo archives still need fetching, and always ends with FirstLaunchCheck, whatever the
     * download outcome.
     */
    internal fun initDownloadPostExecute(result: InitBackgroundDownloadFileResultModel, updateThemeFile: Boolean = false, updatePromoFile: Boolean = false)
    {
        val executableFolderPath = baseContext.filesDir.toString()
        // Same path derivation as in onCreate. The language archive is unzipped into
        // AppTextResource.
        val executablePath = executableFolderPath.substringBeforeLast("/") // ParentDirectory
        val resourceFileFolder = executablePath + "/app_resource" // ParentDirectory/folderName
        val unzipRF = resourceFileFolder + "/" + AppConstants.FileNameEnum.RESOURCE_FILE.getFilename()
        val unzipToFolder = resourceFileFolder + "/AppTextResource"
        // The unzip runs only when the download reported success. Otherwise the previously
        // extracted files stay as they are and only the message is logged.
        if (result.actionCode == AppConstants.DownloadFileResponseCode.DOWNLOAD_SUCCESS_CODE.actionCode)
        {
            try
            {
                val startTime = System.currentTimeMillis()
                FileHelperUtils.unzip(File(unzipRF), unzipToFolder)
                val endTime = System.currentTimeMillis()
                Log.d(SCREEN_TAG, "Download file unzip takes ${(endTime - startTime)/1000} s")
                Log.d("DOWNLOAD_RESOURCE_FILE", result.downloadFileMsg)
            }
            catch (ex: Exception)
            {
                Log.e("DOWNLOAD_RESOURCE_FILE", ex.message!!)
            }
        }
        else
        {
            Log.e("DOWNLOAD_RESOURCE_FILE", result.downloadFileMsg)
        }


        // update of theme resource file, skipped when the festive image is off
        var showThemeFile = updateThemeFile
        // The festive flag gates the theme download. For example, "Y" keeps showThemeFile true; an
        // empty value becomes "N" and turns it off. The comparison is case-sensitive, so "n"
        // counts as on.
        if (updateThemeFile){
            val json = ReadFileUtils.getResourceFileJsonObj(
                this,
                AppConstants.FileNameEnum.CONFIG_IMAGE_RESOURCE.getFilename()
            )
            var themeFlag = json.optString("ShowFestiveSeasonImage")
            if (themeFlag.isEmpty()) themeFlag = "N"
            if (themeFlag == "N") showThemeFile = false
        }
        // The ready flag is cleared before the theme download starts, and only
        // initDownloadThemePostExecute sets it back to true. The promo request is passed along so
        // it runs after the theme step.
        if (showThemeFile){
            appPreference.setIsThemeResourceReady(false)
            updateThemeResource(updatePromoFile)
        }
        else {
            // Without a theme update, the theme is marked ready at once and the promo download, if
            // requested, starts directly.
            appPreference.setIsThemeResourceReady(true)
            if (updatePromoFile){
                updatePromoResource()
            }
        }
        // The end stamp is taken as soon as the theme and promo downloads have been started,
        // without waiting for them. Navigation is therefore scheduled while those downloads may
        // still be running.
        initEndExecution = DateUtils.toString(DateUtils.currentDate, dataTimeFormat)
        FirstLaunchCheck()
    }

    /**
     * Called on the IO coroutine from updateThemeResource. It touches only files, preferences and
     * logs, so no thread switch is needed.
     */
    private fun initDownloadThemePostExecute(result: InitBackgroundDownloadFileResultModel, updatePromoFile: Boolean = false)
    {
        val executableFolderPath = baseContext.filesDir.toString()
        val executablePath = executableFolderPath.substringBeforeLast("/") // ParentDirectory
        val resourceFileFolder = executablePath + "/app_resource" // ParentDirectory/folderName
        val unzipRF = resourceFileFolder + "/" + AppConstants.FileNameEnum.THEME_RESOURCE.getFilename()
        val unzipToFolder = resourceFileFolder + "/AppTextResource"
        // The theme is marked ready only after a successful download and unzip into the "Themes"
        // target. A download failure or an unzip exception leaves it not ready.
        if (result.actionCode == AppConstants.DownloadFileResponseCode.DOWNLOAD_SUCCESS_CODE.actionCode)
        {
            try
            {
                val startTime = System.currentTimeMillis()
                FileHelperUtils.unzip(File(unzipRF), unzipToFolder, "Themes")
                val endTime = System.currentTimeMillis()
                Log.d(SCREEN_TAG, "Download file unzip takes ${(endTime - startTime)/1000} s")
                appPreference.setIsThemeResourceReady(true)
                Log.d("DOWNLOAD_THEME_RESOURCE_FILE", result.downloadFileMsg)
            }
            catch (ex: Exception)
            {
                appPreference.setIsThemeResourceReady(false)
                Log.e("DOWNLOAD_THEME_RESOURCE_FILE", ex.message!!)
            }
        }
        else
        {
            Log.e("DOWNLOAD_THEME_RESOURCE_FILE", result.downloadFileMsg)
            appPreference.setIsThemeResourceReady(false)
        }

        // The promo download is chained here so it starts after the theme step, whether the theme
        // succeeded or not.
        if (updatePromoFile){
            updatePromoResource()
        }
    }

    /**
     * Unzips the promo archive with the "Promo" target when the download succeeded. Failures are
     * only logged and leave earlier promo files in place.
     */
    private fun initDownloadPromoPostExecute(result: InitBackgroundDownloadFileResultModel)
    {
        val executableFolderPath = baseContext.filesDir.toString()
        val executablePath = executableFolderPath.substringBeforeLast("/") // ParentDirectory
        val resourceFileFolder = executablePath + "/app_resource" // ParentDirectory/folderName
        val unzipRF = resourceFileFolder + "/" + AppConstants.FileNameEnum.PROMO_RESOURCE.getFilename()
        val unzipToFolder = resourceFileFolder + "/AppTextResource"
        if (result.actionCode == AppConstants.DownloadFileResponseCode.DOWNLOAD_SUCCESS_CODE.actionCode)
        {
            try
            {
                val startTime = System.currentTimeMillis()
                FileHelperUtils.unzip(File(unzipRF), unzipToFolder, "Promo")
                val endTime = System.currentTimeMillis()
                Log.d(SCREEN_TAG, "Download file unzip takes ${(endTime - startTime)/1000} s")
                Log.d("DOWNLOAD_THEME_RESOURCE_FILE", result.downloadFileMsg)
            }
            catch (ex: Exception)
            {
                Log.e("DOWNLOAD_THEME_RESOURCE_FILE", ex.message!!)
            }
        }
        else
        {
            Log.e("DOWNLOAD_THEME_RESOURCE_FILE", result.downloadFileMsg)
        }
    }

    /**
     * Starts the theme download off the main thread and returns at once. The result is handled on
     * the same IO coroutine.
     */
    private fun updateThemeResource(updatePromoFile: Boolean){
        var themeResult = InitBackgroundDownloadFileResultModel()
        CoroutineScope(Dispatchers.IO).launch()
        {
            val startTime = System.currentTimeMillis()
            // Blocking call that is safe here because the coroutine runs on Dispatchers.IO.
            themeResult = downloadThemeFileInBackground(header)
            val endTime = System.currentTimeMillis()
            Log.d(SCREEN_TAG, "Download file takes ${(endTime - startTime)/1000} s")
            initDownloadThemePostExecute(themeResult, updatePromoFile)
        }
    }

    /**
     * Same fire-and-forget pattern as updateThemeResource, for the promo archive. Nothing waits on
     * its completion.
     */
    private fun updatePromoResource(){
        var promoResult = InitBackgroundDownloadFileResultModel()
        CoroutineScope(Dispatchers.IO).launch()
        {
            val startTime = System.currentTimeMillis()
            promoResult = downloadPromoFileInBackground(header)
            val endTime = System.currentTimeMillis()
            Log.d(SCREEN_TAG, "Download file takes ${(endTime - startTime)/1000} s")
            initDownloadPromoPostExecute(promoResult)
        }
    }

    /**
     * Final step after verification. Files reported as latest are unzipped from local copies,
     * while files flagged for download go through updateThemeResource or updatePromoResource.
     * Every path ends in FirstLaunchCheck.
     */
    internal fun initVerifyPostExecution(resultModel: InitBackgroundVerifyFileResultModel, updateThemeFile: Boolean = false, updatePromoFile: Boolean = false)
    {
        val executableFolderPath = baseContext.filesDir.toString()
        val executablePath = executableFolderPath.substringBeforeLast("/") // ParentDirectory
        val resourceFileFolder = executablePath + "/app_resource" // ParentDirectory/folderName
        val unzipRF = resourceFileFolder + "/" + AppConstants.FileNameEnum.RESOURCE_FILE.getFilename()
        val unzipRF_theme = resourceFileFolder + "/" + AppConstants.FileNameEnum.THEME_RESOURCE.getFilename()
        val unzipRF_promo = resourceFileFolder + "/" + AppConstants.FileNameEnum.PROMO_RESOURCE.getFilename()
        val unzipToFolder = resourceFileFolder + "/AppTextResource"
        // When the local language archive is already the latest, it is re-extracted. This unzip
        // has no try, unlike the theme and promo unzips below, so a failure propagates to the
        // caller.
        if (resultModel.actionCode == AppConstants.VerifyResourceFileResponseCode.LATEST_VERSION_CODE.actionCode)
        {
            val startTime = System.currentTimeMillis()
            FileHelperUtils.unzip(File(unzipRF), unzipToFolder)
            val endTime = System.currentTimeMillis()
            Log.d(SCREEN_TAG, "Verify file unzip takes ${(endTime - startTime)/1000} s")
        }

        // Same festive-flag rule as in initDownloadPostExecute. An empty flag counts as "N", which
        // means no theme download.
        var showThemeFile = updateThemeFile
        if (updateThemeFile){
            val json = ReadFileUtils.getResourceFileJsonObj(
                this,
                AppConstants.FileNameEnum.CONFIG_IMAGE_RESOURCE.getFilename()
            )
            var themeFlag = json.optString("ShowFestiveSeasonImage")
            if (themeFlag.isEmpty()) themeFlag = "N"
            if (themeFlag == "N") showThemeFile = false
        }
        // The theme download path returns early after scheduling navigation. The promo request
        // travels inside the theme chain, so the promo block further down must not run here as
        // well.
        if (showThemeFile){
            appPreference.setIsThemeResourceReady(false)
            updateThemeResource(updatePromoFile)
            initEndExecution = DateUtils.toString(DateUtils.currentDate, dataTimeFormat)
            FirstLaunchCheck()
            return
        } else {
            // Without a theme download, a theme archive already at the latest version is extracted
            // from disk. The ready flag follows whether that unzip succeeds.
            if (resultModel.themeFileActionCode == AppConstants.VerifyResourceFileResponseCode.LATEST_VERSION_CODE.actionCode) {
                try{
                    val startTime = System.currentTimeMillis()
                    FileHelperUtils.unzip(File(unzipRF_theme), unzipToFolder, "Themes")
                    val endTime = System.currentTimeMillis()
                    Log.d(SCREEN_TAG, "Verify theme file unzip takes ${(endTime - startTime)/1000} s")
                    appPreference.setIsThemeResourceReady(true)
                } catch (e: Exception){
                    appPreference.setIsThemeResourceReady(false)
                }
            }
        }

        Log.d("VERIFY_RESOURCE_FILE_VERSION", resultModel.verifyFileMsg)
        Log.d("VERIFY_RESOURCE_FILE_VERSION", resultModel.verifyThemeFileMsg)

        // A promo download takes priority. Otherwise a promo archive already at the latest version
        // is re-extracted, and any unzip error is ignored.
        if (updatePromoFile){
            updatePromoResource()
        } else {
            if (resultModel.promoFileActionCode == AppConstants.VerifyResourceFileResponseCode.LATEST_VERSION_CODE.actionCode) {
                try{
                    val startTime = System.currentTimeMillis()
                    FileHelperUtils.unzip(File(unzipRF_promo), unzipToFolder, "Promo")
                    val endTime = System.currentTimeMillis()
                    Log.d(SCREEN_TAG, "Verify promo file unzip takes ${(endTime - startTime)/1000} s")
                } catch (ex: Exception){

                }
            }
        }

        // Reached only when no theme download was started. The end stamp and navigation happen
        // here instead of in the early return above.
        initEndExecution = DateUtils.toString(DateUtils.currentDate, dataTimeFormat)
        FirstLaunchCheck()
    }

    /**
     * Blocking download of the language archive. Offline, the action code stays at the model
     * default and only the connection-failure message is set.
     */
    internal fun downloadFileInBackground(headerJson: HeaderModel): InitBackgroundDownloadFileResultModel
    {
        val result = InitBackgroundDownloadFileResultModel()
        val msg: String
        if (isInternetAvailable(this))
        {
            val initDownloadFile = InitDownloadFile(baseContext)
            val actionCode = initDownloadFile.downloadResourceFile(WebApiCall(), headerJson)
            // A fixed success message is used only for the success code. Any other code takes the
            // downloader's own error text.
            msg = if (actionCode == AppConstants.DownloadFileResponseCode.DOWNLOAD_SUCCESS_CODE.actionCode)
                "File is successfully downloaded"
            else
                initDownloadFile.errorMsg
            result.actionCode = actionCode
        }
        else
        {
            msg = "ERROR: ${resources.getString(R.string.conn_fail)}"
        }
        result.downloadFileMsg = msg
        return result
    }

    /**
     * Same shape as downloadFileInBackground, but fetches the theme archive through
     * downloadThemeResource.
     */
    private fun downloadThemeFileInBackground(headerJson: HeaderModel): InitBackgroundDownloadFileResultModel
    {
        val result = InitBackgroundDownloadFileResultModel()
        val msg: String
        if (isInternetAvailable(this))
        {
            val initDownloadFile = InitDownloadFile(baseContext)
            val actionCode = initDownloadFile.downloadThemeResource(WebApiCall(), headerJson)
            msg = if (actionCode == AppConstants.DownloadFileResponseCode.DOWNLOAD_SUCCESS_CODE.actionCode)
                "File is successfully downloaded"
            else
                initDownloadFile.errorMsg
            result.actionCode = actionCode
        }
        else
        {
            msg = "ERROR: ${resources.getString(R.string.conn_fail)}"
        }
        result.downloadFileMsg = msg
        return result
    }

    /**
     * Same shape again, fetching the promo archive through downloadPromoResource.
     */
    private fun downloadPromoFileInBackground(headerJson: HeaderModel): InitBackgroundDownloadFileResultModel
    {
        val result = InitBackgroundDownloadFileResultModel()
        val msg: String
        if (isInternetAvailable(this))
        {
            val initDownloadFile = InitDownloadFile(baseContext)
            val actionCode = initDownloadFile.downloadPromoResource(WebApiCall(), headerJson)
            msg = if (actionCode == AppConstants.DownloadFileResponseCode.DOWNLOAD_SUCCESS_CODE.actionCode)
                "File is successfully downloaded"
            else
                initDownloadFile.errorMsg
            result.actionCode = actionCode
        }
        else
        {
            msg = "ERROR: ${resources.getString(R.string.conn_fail)}"
        }
        result.downloadFileMsg = msg
        return result
    }

    /**
     * One verify request returns key/code pairs for all three archives. Each code is picked out by
     * key and paired with a readable message for the log.
     */
    internal fun verifyFileInBackground(headerJson: HeaderModel): InitBackgroundVerifyFileResultModel
    {
        val result = InitBackgroundVerifyFileResultModel()
        val msg: String
        val themeMsg: String
        val promoMsg: String
        // Offline, all three action codes keep their model defaults and all three messages carry
        // the connection-failure text.
        if (isInternetAvailable(this))
        {
            // verify file
            val initVerifyFile = InitVerifyResourceFile(baseContext)
            val langActionCodeResult = initVerifyFile.verifyNewResourceFile(WebApiCall(), headerJson)
            // A key missing from the response maps to ERROR_CODE. Its message then falls through
            // to the verifier's error text.
            val langActionCodeResultCode = langActionCodeResult.find { it.first == AppConstants.VerifyResourceFileKey.LANGUAGE_FILE.key }?.second ?: AppConstants.VerifyResourceFileResponseCode.ERROR_CODE.actionCode
            // Only the three known codes get fixed messages. Any other value, including the
            // ERROR_CODE fallback, uses initVerifyFile.errorMsg.
            msg = when (langActionCodeResultCode)
            {
                AppConstants.VerifyResourceFileResponseCode.FILE_NOT_FOUND_CODE.actionCode ->
                       "Resource files is not found in the directory, download require"
                AppConstants.VerifyResourceFileResponseCode.NEED_UPDATE_CODE.actionCode ->
                        "Resource files is not latest or have corrupted, require update"
                AppConstants.VerifyResourceFileResponseCode.LATEST_VERSION_CODE.actionCode ->
                    "Resource files is latest, no update necessary"
                else -> initVerifyFile.errorMsg
            }
            result.actionCode = langActionCodeResultCode
            // Theme and promo codes are read from the same pair list as the language code, so one
            // request covers all three archives.
            val themeActionCodeResult = langActionCodeResult.find { it.first == AppConstants.VerifyResourceFileKey.THEME_FILE.key }?.second ?: AppConstants.VerifyResourceFileResponseCode.ERROR_CODE.actionCode
            themeMsg = when (themeActionCodeResult)
            {
                AppConstants.VerifyResourceFileResponseCode.FILE_NOT_FOUND_CODE.actionCode ->
                    "Theme files is not found in the directory, download require"
                AppConstants.VerifyResourceFileResponseCode.NEED_UPDATE_CODE.actionCode ->
                    "Theme files is not latest or have corrupted, require update"
                AppConstants.VerifyResourceFileResponseCode.LATEST_VERSION_CODE.actionCode ->
                    "Theme files is latest, no update necessary"
                else -> initVerifyFile.errorMsg
            }
            result.themeFileActionCode = themeActionCodeResult
            val promoActionCodeResult = langActionCodeResult.find { it.first == AppConstants.VerifyResourceFileKey.PROMO_FILE.key }?.second ?: AppConstants.VerifyResourceFileResponseCode.ERROR_CODE.actionCode
            promoMsg = when (promoActionCodeResult)
            {
                AppConstants.VerifyResourceFileResponseCode.FILE_NOT_FOUND_CODE.actionCode ->
                    "Promo files is not found in the directory, download require"
                AppConstants.VerifyResourceFileResponseCode.NEED_UPDATE_CODE.actionCode ->
                    "Promo files is not latest or have corrupted, require update"
                AppConstants.VerifyResourceFileResponseCode.LATEST_VERSION_CODE.actionCode ->
                    "Promo files is latest, no update necessary"
                else -> initVerifyFile.errorMsg
            }
            result.promoFileActionCode = promoActionCodeResult
        }
        else
        {
            msg = "ERROR: ${resources.getString(R.string.conn_fail)}"
            themeMsg = "ERROR: ${resources.getString(R.string.conn_fail)}"
            promoMsg = "ERROR: ${resources.getString(R.string.conn_fail)}"
        }
        result.verifyFileMsg = msg
        result.verifyThemeFileMsg = themeMsg
        result.verifyPromoFileMsg = promoMsg
        return result
    }

    /**
     * Blocking token resync for a background thread. As with initInBackground, every outcome,
     * including an exception, is returned in the model rather than thrown.
     */
    internal fun resyncTokenTask(): ResyncTokenResultModel
    {
        // resync token here
        val results = ResyncTokenResultModel()
        try
        {
            val resync = ResyncToken(this@InitApplicationActivity)
            // Offline returns early with bSuccess false and the "-999" error title, without
            // contacting the server.
            if (!isInternetAvailable(this@InitApplicationActivity)){
                results.bSuccess = false
                results.errMsgTitle = ErrorMsgUtils.getErrMessageTitle(this@InitApplicationActivity,"-999")
                return results
            }
            // Success needs the HTTP success code. The status code and error title are copied
            // whatever the HTTP result.
            if (resync.resyncToken(WebApiCall(), header) == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) results.bSuccess = true
            results.statusCode = resync.statusCode
            results.errMsgTitle = resync.errMsgTitle
        }
        catch (ex: Exception)
        {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            results.bSuccess = false
            // A new title object is built here because resync may not have produced one before the
            // exception.
            val err = ErrorMsgUtils.ErrMsgTitleObject()
            err.msg = "ERROR: ${ex.message}"
            results.errMsgTitle = err
        }
        return results
    }

    /**
     * Only failures reach the user. A failed request or a non-"0" status shows the exiting dialog,
     * and success does nothing.
     */
    internal fun postResyncToken(result: ResyncTokenResultModel)
    {
        if (!result.bSuccess || result.statusCode != "0")
        {
            displayMessage("${result.errMsgTitle?.msg}")
        }
    }

    /**
     * A new RootUtil is built on each call and its isDeviceRooted result is returned as is.
     */
    private fun checkRoot(): Boolean
    {
        val rootUtil: RootUtil = RootUtil()
        return rootUtil.isDeviceRooted
    }

    /**
     * When the activity is already running and receives a new intent with extras, it goes straight
     * to LoginActivity with the notification data. The init flow is not repeated.
     */
    override fun onNewIntent(intent: Intent)
    {
        super.onNewIntent(intent)
        val extraBundle = intent.extras
        if (extraBundle != null)
        {
            notificationType = extraBundle.getString("notificationType")
            messageId = extraBundle.getString("MessageID")
            val i = Intent(this, LoginActivity::class.java)
            i.putExtra("MessageID", messageId)
            i.putExtra("notificationType", notificationType)
            // FromInit is sent as the string "true", matching the extra sent in FirstLaunchCheck.
            i.putExtra("FromInit", true.toString())
            startActivity(i)
        }
    }

    /**
     * Registers the channel with id "channel-fbase" at high importance. Creating a channel that
     * already exists with the same id does not make a duplicate, so calling this on every launch
     * is fine.
     */
    private fun createDefaultNotificationChannel()
    {
        // create android channel
        val notificationManager = NotificationManagerCompat.from(this)
        val androidChannel =
            NotificationChannel("channel-fbase", "notificationFbase", NotificationManager.IMPORTANCE_HIGH)
        // register the channel with the system
        notificationManager.createNotificationChannel(androidChannel)
    }

    private fun FirstLaunchCheck()
    {
        // Always start Login page
        val gap = 2
        // The DateUtils result, with gap 2, is used as a delay in seconds. For example, a result
        // of 2 posts the navigation after 2000 ms.
        val executionOverLimit = DateUtils.getIsExecutionOverLimit(initStartExecution, initEndExecution, gap, dataTimeFormat)

        // Posting to the main looper lets this be called from IO coroutines, as the download and
        // verify post-execute methods do.
        Handler(Looper.getMainLooper()).postDelayed({
            // Directly go to Next page
            val i = Intent(this, LoginActivity::class.java)
            i.putExtra("MessageID", messageId)
            i.putExtra("notificationType", notificationType)
            i.putExtra("FromInit", true.toString())
            startActivity(i)
        }, executionOverLimit * 1000)
    }

    /**
     * Reports whether the active network uses Wi-Fi, cellular, Ethernet or VPN transport. It does
     * not test that a server is reachable. No active network or no capabilities returns false.
     */
    fun isInternetAvailable(context: Context): Boolean
    {
        var result = false
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val activeNetworkCapabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        // A network with any other transport type, such as Bluetooth, is reported as unavailable.
        result = when
        {
            activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ->
                true
            else -> false
        }
        return result
    }

    /**
     * Blocking error dialog. It is skipped if the activity is already finishing, cannot be
     * cancelled, and its OK closes the activity and kills the process.
     */
    private fun displayMessage(msg: String)
    {
        if (!isFinishing)
        {
            val (alertDialog, binding) = PopupDialogCreatorUtils.createSingleBtnDialog(
                this,
                layoutInflater
            )
            alertDialog.setCancelable(false)
            binding.close.visibility = View.GONE
            binding.title.visibility = View.INVISIBLE
            binding.text.text = msg
            binding.btnok.text = "Ok"
            binding.btnok.setOnClickListener()
            {
                finish()
                exitProcess(0)
            }
        }
    }

    /**
     * A required update leaves one choice: open the store listing for this package name, then
     * exit. The dialog cannot be dismissed.
     */
    private fun createForceUpdateAlert(msg: String)
    {
        if (!isFinishing)
        {
            val (alertDialog, binding) = PopupDialogCreatorUtils.createSingleBtnDialog(
                this,
                layoutInflater
            )
            alertDialog.setCancelable(false)
            binding.close.visibility = View.GONE
            binding.title.visibility = View.INVISIBLE
            binding.text.text = msg
            // The button label comes from dialogJson, which was loaded in onCreate.
            binding.btnok.text = dialogJson.optString("ButtonUpdate")
            binding.btnok.setOnClickListener()
            {
                startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
                finish()
                exitProcess(0)
            }
        }
    }

    /**
     * Optional update prompt. Ignore dismisses it and continues with doVerify, while Update opens
     * the store listing and exits.
     */
    private fun createAskUpdateAlert(msg: String)
    {
        if (!isFinishing)
        {
            // Reads the dialog resource again here instead of using dialogJson. The labels come
            // from the same file either way.
            val json = ReadFileUtils.getResourceFileJsonObj(
                this@InitApplicationActivity,
                AppConstants.FileNameEnum.DIALOG_RESOURCE.getFilename()
            )
            val (alertDialog, binding) = PopupDialogCreatorUtils.create2BtnDialog(
                this,
                layoutInflater
            )
            alertDialog.setCancelable(false)
            binding.close.visibility = View.GONE
            binding.title.visibility = View.INVISIBLE
            binding.text.text = msg
            binding.btncancel.text = json.optString("ButtonIgnore")
            // Ignoring resumes the normal flow, with resource verification followed by navigation
            // to LoginActivity.
            binding.btncancel.setOnClickListener()
            {
                alertDialog.dismiss()
                doVerify()
            }
            binding.btnok.text = json.optString("ButtonUpdate")
            // Update opens the store listing for this package and then ends the process, so init
            // does not continue.
            binding.btnok.setOnClickListener()
            {
                startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
                finish()
                exitProcess(0)
            }
        }
    }
}
