/*
 * Shows a portrait-locked screen. onCreate inflates the view binding, applies edge-to-edge styling
 * and loads dialog button labels from a JSON resource into dialogResourceJson, which the back-key
 * and error dialogs read later. Callers toggle a tap-blocking loading overlay with
 * showHideLoadingOverlay and report a finished operation's status code through PostExecHandling.
 * PostExecHandling sends three session status codes to sessionExpiredHandling, whose dialog opens
 * LogoutActivity and finishes this screen; any other code gets a one-button error dialog. The back
 * key never navigates back directly: it asks whether to quit, and confirming ends the whole task
 * and the process.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.databinding.ActivityNotificationBinding
import org.json.JSONObject
import kotlin.system.exitProcess

class NotificationActivity : AppCompatActivity() {
    companion object {
        private const val FORM_ID = "PPMO021-00"
        private const val PROCESS_ID = "PPMO021"
        private const val SCREEN_NAME = "notification_activity"
        /**
         * This is the log tag used when PostExecHandling catches an exception; built from the
         * constants above, it reads "PPMO021-00-notification_activity".
         */
        private const val SCREEN_TAG = "${FORM_ID}-${SCREEN_NAME}"
    }
    private var appPreference: IAppPreference? = null
    private lateinit var binding: ActivityNotificationBinding
    /**
     * Starts as an empty object, so any button label read before onCreate loads the resource file
     * comes back blank from optString.
     */
    private var dialogResourceJson : JSONObject = JSONObject()
    fun getDialogJsonObj() : JSONObject {
        return dialogResourceJson
    }

    /**
     * The back key is consumed (returns true), so the activity is not closed and a two-button quit
     * confirmation is shown instead; every other key gets the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val (dialog2btnBinding,binding2) = PopupDialogCreatorUtils.create2BtnDialog(this,layoutInflater)
            binding2.title.setText("Exit")
            binding2.close.visibility = View.GONE
            binding2.text.setText("Do you want to quit this application?")
            binding2.image.setImageResource(R.drawable.confirmation)
            binding2.btncancel.setText(getDialogJsonObj().optString("ButtonCancel"))
            binding2.btnok.setText(getDialogJsonObj().optString("ButtonOk"))
            binding2.btncancel.setOnClickListener{
                dialog2btnBinding.dismiss()
            }
            binding2.btnok.setOnClickListener{
                // finishAffinity closes this activity and the ones below it in the task, then
                // exitProcess(0) ends the process.
                finishAffinity()
                exitProcess(0)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Locks the screen to portrait before the layout is inflated and set.
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        binding = ActivityNotificationBinding.inflate(layoutInflater)
        appPreference = AppPreference(baseContext)

        setContentView(binding.root)
        //To have the edge to edge style for the application(transparent statusbar)
        ExtensionUtils.edgeToEdgeSetup(this,true,true,true)


        // Setting a listener makes the overlay clickable, so while it is visible, taps stop at the
        // overlay instead of reaching the views underneath.
        binding.loadingOverlay.root.setOnClickListener{
            //Do not allow action on the parent level
        }

        // The dialogs in this class take their OK and Cancel labels from this object's "ButtonOk"
        // and "ButtonCancel" keys.
        dialogResourceJson = ReadFileUtils.getResourceFileJsonObj(this, AppConstants.FileNameEnum.DIALOG_RESOURCE.filename)

        supportActionBar?.hide()
    }
    /**
     * Shows the overlay and makes it clickable, or hides it with GONE and clears clickable; the
     * empty listener set in onCreate is what absorbs the taps.
     */
    fun showHideLoadingOverlay(show : Boolean){
        if(show){
            binding.loadingOverlay.root.isClickable = true
            binding.loadingOverlay.root.visibility = View.VISIBLE
        }else{
            binding.loadingOverlay.root.isClickable = false
            binding.loadingOverlay.root.visibility = View.GONE
        }

    }
    fun PostExecHandling(statusCode : String, msgType : String,
                         errMsgTitleObject: ErrorMsgUtils.ErrMsgTitleObject? = null) {
        try {
            val errMessage = ErrorMsgUtils.getErrMessageTitle(this,statusCode)
            // The three listed session codes skip the error dialog and go to the logout prompt,
            // which uses the title and message looked up for that code.
            if(listOf(AppConstants.RouteToLoginStatus.CIFAUTH_PPMO_CONCURRENT_LOGIN.statusCode,
                    AppConstants.RouteToLoginStatus.CIFAUTH_PPMO_INVALID_TOKEN.statusCode,
                    AppConstants.RouteToLoginStatus.PPMO_MISSING_TOKEN.statusCode).contains(statusCode)) {
                val errMessage = ErrorMsgUtils.getErrMessageTitle(this,statusCode)
                sessionExpiredHandling(errMessage.msg, errMessage.title)
            }else {
                val (dialogBinding, binding) = PopupDialogCreatorUtils.createSingleBtnDialog(this, layoutInflater)
                // The supplied object wins if either its title or its msg is non-empty, and then
                // both fields come from it. Example: title "" with msg "Timeout" gives an empty
                // title and the message "Timeout". If both fields are empty, the looked-up values
                // are used.
                var popupTitle = if (errMsgTitleObject != null){
                    if (errMsgTitleObject.title.isNotEmpty() || errMsgTitleObject.msg.isNotEmpty()) {
                        errMsgTitleObject.title
                    } else {
                        errMessage.title
                    }
                } else {
                    errMessage.title
                }
                var popupMsg = if (errMsgTitleObject != null){
                    if (errMsgTitleObject.title.isNotEmpty() || errMsgTitleObject.msg.isNotEmpty()) {
                        errMsgTitleObject.msg
                    } else {
                        errMessage.msg
                    }
                } else {
                    errMessage.msg
                }
                binding.title.setText(popupTitle)
                binding.text.setText(popupMsg)
                binding.btnok.setText(dialogResourceJson.optString("ButtonOk"))
                binding.btnok.setOnClickListener {
                    // The maintenance action code ends the app when OK is pressed; for any other
                    // code, OK only closes the dialog.
                    if (statusCode == AppConstants.InitActionRequired.PPMO_IN_MAINTENANCE.actionRequired) {
                        finish()
                        exitProcess(0)
                    }
                    dialogBinding.cancel()
                }
            }
        } catch (ex: Exception) {
            // Any exception while building the dialog is logged under SCREEN_TAG and swallowed, so
            // the caller sees no error and no dialog may appear.
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            ex.message
        }
    }

    /**
     * The dialog is made non-cancelable, so the user can leave only through OK, which starts
     * LogoutActivity and finishes this screen; a null title leaves the title blank.
     */
    private fun sessionExpiredHandling(errMessage: String, errTitle :String?= null){
        val (dialogBinding,binding) = PopupDialogCreatorUtils.createSingleBtnDialog(this,layoutInflater)
        dialogBinding.setCancelable(false)
        if (errTitle != null){
            binding.title.setText(errTitle)
        }else{
            binding.title.setText("".toString())
        }
        binding.text.setText(errMessage)
        binding.btnok.setText(dialogResourceJson.optString("ButtonOk"))
        binding.btnok.setOnClickListener{

            startActivity(Intent(this,LogoutActivity::class.java))
            finish()
            dialogBinding.dismiss()
        }
    }

}
