/*
 * Lets a user turn on biometric login by agreeing to terms, then passing the system
 * BiometricPrompt. Ticking the checkbox enables the login button. Pressing it checks device
 * support, then starts the prompt on API 28 and above. A successful scan asks Authenticate to
 * activate biometric login: a 200 result with status "0" opens MainActivity, and any other outcome
 * shows an alert through displayMessage. When the prompt reports that no biometrics are enrolled,
 * displaySetting records "N" in appPreference and offers the system Settings screen.
 */
package my.com.calledor.CIFMobileApp

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import javax.inject.Inject

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.Helper.Authenticate
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.Token
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.databinding.ActivitySetupBiometricInScreenBinding

class SetupBiometricInScreenActivity : AppCompatActivity() {
    private lateinit var binding:ActivitySetupBiometricInScreenBinding
    /**
     * Replaced with a new signal on each getCancellationSignal call, so it only refers to the most
     * recent prompt.
     */
    private var cancellationSignal: CancellationSignal? = null
    /**
     * Looked up in onCreate and only ever set to GONE: at startup, before the prompt, on prompt
     * errors and before result dialogs.
     */
    private var spinner: ProgressBar? = null
    /**
     * Assigned in onCreate from AppPreference(baseContext), so later code reads that instance. It
     * supplies the agreement URL and stores the biometric-setup prompt flag.
     */
    @Inject
    lateinit var appPreference:IAppPreference
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup_biometric_in_screen)

        // Phones are locked to portrait, while tablets (isTab true) keep the default orientation.
        if (!resources.getBoolean(R.bool.isTab)) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding =ActivitySetupBiometricInScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appPreference= AppPreference(baseContext)
        spinner = findViewById(R.id.progressBar) as ProgressBar
        spinner!!.visibility = View.GONE

        // Login starts disabled. Each checkbox click copies the checked state onto the button, so
        // unticking disables it again.
        binding.btnLogin.isEnabled=false
        binding.checkbox.setOnClickListener {
            binding.btnLogin.isEnabled=binding.checkbox.isChecked

        }

        val textClick = findViewById(R.id.txttnc) as TextView
        val spannable = SpannableString(textClick.text)
        val color = this.resources.getColor(R.color.colorBlue)
        val fcsblue = ForegroundColorSpan(color)
        // colour the clickable terms part of the text
        spannable.setSpan(fcsblue, 39, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textClick.text = spannable
        // The whole TextView reacts to clicks, not just the coloured range. It opens PopUpActivity
        // with the agreement URL and tnc "true".
        textClick.setOnClickListener( {
            val i=Intent(this, PopUpActivity::class.java)
            i.putExtra("URL",appPreference.GetBiometricAgreementURL())
            i.putExtra("tnc", "true")
            startActivity(i)
        })

        binding.btnLogin.setOnClickListener {
            if (checkBiometricSupport()==true){
                if (Build.VERSION.SDK_INT>=28)
                {
                    authenticateUser()
                }else{
                    Toast.makeText(this,"Please update to version Android 9 to support biometric", Toast.LENGTH_SHORT).show()
                }
            }else{
                // Shown when checkBiometricSupport returns false. The dialog cannot be dismissed
                // by back or an outside tap, only by its Ok button.
                val alertdialog=AlertDialog.Builder(this).setCancelable(false).create()
                val layout:View = layoutInflater.inflate(R.layout.alertbiometricsinglebutton, null)
                val image = layout.findViewById(R.id.image) as ImageView
                image.setImageResource(R.drawable.loginfailed)
                val title= layout.findViewById(R.id.title) as TextView
                title.text="Failed"
                val txt=layout.findViewById(R.id.text) as TextView
                txt.text =  "Your mobile device does not support biometric authentication."
                val btnok= layout.findViewById(R.id.btnok) as Button
                btnok.text="Ok"
                btnok.setOnClickListener({
                    alertdialog.cancel()
                })
                alertdialog.setView(layout)
                alertdialog.show()
            }
        }

        binding.btnCancel.setOnClickListener {
            finish()
        }
        binding.back.setOnClickListener {
            finish()
        }
    }
    /**
     * Only request code 1 with RESULT_OK closes this screen; any other request code or result
     * leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
    /**
     * Returns true only when the device runs API 28 or later and reports the fingerprint feature.
     * A device with face unlock but no fingerprint feature therefore gets false and sees the
     * unsupported dialog.
     */
    private fun checkBiometricSupport():Boolean{
        var result:Boolean=false
        if (Build.VERSION.SDK_INT >=28)
        {
            var  keyguardManager:KeyguardManager= getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT))
            {
                result = true
            }

        }
        return  result

    }

    private fun notifyUser(message:String)  {
        Toast.makeText(baseContext,message,Toast.LENGTH_LONG).show()
    }
    /**
     * On API 30 and later the prompt is limited to BIOMETRIC_STRONG through
     * setAllowedAuthenticators, which exists only from that level. Older builds use the prompt's
     * default authenticators. Each call builds a fresh prompt, cancellation signal and callback;
     * the Cancel button only shows a toast.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    fun authenticateUser(){
        spinner!!.visibility = View.GONE
        if (Build.VERSION.SDK_INT>=30){
            var promptInfo= BiometricPrompt.Builder(this)
                .setTitle("Biometric Login")
                .setSubtitle("Authentication is required to continue")
                .setDescription("This app uses biometric authentication to protect your data.")
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .setNegativeButton("Cancel", this.mainExecutor,
                    DialogInterface.OnClickListener { dialog, which ->
                        notifyUser("Authentication cancelled")
                    }).build()
            promptInfo.authenticate(getCancellationSignal(), mainExecutor,getAuthenticationCallback())
        }else{
            var promptInfo= BiometricPrompt.Builder(this)
                .setTitle("Biometric Login")
                .setSubtitle("Authentication is required to continue")
                .setDescription("This app uses biometric authentication to protect your data.")
                .setNegativeButton("Cancel", this.mainExecutor,
                    DialogInterface.OnClickListener { dialog, which ->
                        notifyUser("Authentication cancelled")
                    }).build()
            promptInfo.authenticate(getCancellationSignal(), mainExecutor,getAuthenticationCallback())
        }

     }
    /**
     * Callbacks arrive on mainExecutor, so they run on the main thread and can touch views and
     * start activities directly.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private  fun getAuthenticationCallback():BiometricPrompt.AuthenticationCallback
    {
        return object:BiometricPrompt.AuthenticationCallback()
        {
            /**
             * Only an error code equal to BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED leads to
             * the Settings dialog. Every other error just hides the spinner and leaves the screen
             * as it was.
             */
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                spinner!!.visibility = View.GONE
                if (errorCode==BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)
                {
                    displaySetting()
                }
                super.onAuthenticationError(errorCode, errString)

            }

            override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
                super.onAuthenticationHelp(helpCode, helpString)

            }

            /**
             * A scan that is read but not recognised lands here. The prompt itself stays open for
             * another try, so nothing is done on this screen.
             */
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
            }

            /**
             * The activation call runs on the main thread, and the screen waits for it before any
             * navigation. For example, a 200 result with status "0" opens MainActivity, a 200
             * result with status "1401" shows the device-limit alert, and any non-200 result shows
             * ErrorMessage with whatever status code is held.
             */
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                val emgr = Authenticate(baseContext, Token(baseContext))
                if (emgr.ActivateBiometricAuthDirect(WebApiCall()) == 200) {
                    if (emgr.GetStatusCode() == "0") {
                        val intent:Intent = Intent(applicationContext, MainActivity::class.java)
                        // The "frombiometric" extra tells MainActivity that it was opened after a
                        // successful activation here.
                        intent.putExtra("frombiometric","true")
                        startActivity(intent)
                        // Finishing removes this screen from the back stack, so back from
                        // MainActivity does not return to it.
                        finish()
                    }else{
                        displayMessage(emgr.ErrorMessage, emgr.GetStatusCode())
                    }
                }else{
                    displayMessage(emgr.ErrorMessage, emgr.GetStatusCode())
                }


            }
        }
    }
    /**
     * Status "1401" gets the device-limit image and title. Any other code gets the generic error
     * image and an empty title, with displaymsg as the body in both cases.
     */
    private fun displayMessage(displaymsg:String,errcode: String)
    {
        spinner!!.visibility = View.GONE
        val alertdialog = AlertDialog.Builder(this).setCancelable(false).create()
        val layout: View = layoutInflater.inflate(R.layout.alertbiometricsinglebutton, null)
        val image = layout.findViewById(R.id.image) as ImageView
        val title = layout.findViewById(R.id.title) as TextView

        if (errcode == "1401") {
            image.setImageResource(R.drawable.devicelimit)
            title.text = "Device Limit Exceeded"
        } else {
            image.setImageResource(R.drawable.error)
            title.text = ""
        }
        val txt = layout.findViewById(R.id.text) as TextView
        txt.text = displaymsg
        val btnok = layout.findViewById(R.id.btnok) as Button
        btnok.text = "Ok"

        btnok.setOnClickListener({
            alertdialog.cancel()
        })
        alertdialog.setView(layout)
        alertdialog.show()
    }
    /**
     * Writes "N" as soon as the dialog appears, so the flag is set even if the user picks Not Now.
     * The Security Settings button writes it again before opening the general Settings screen.
     */
    private fun displaySetting()
    {
        appPreference.SetPromptBiometricSetup("N")
        val alertdialog=AlertDialog.Builder(this).setCancelable(false).create()
        val layout:View = layoutInflater.inflate(R.layout.alertbiometricsetting, null)
        val image = layout.findViewById(R.id.image) as ImageView
        image.setImageResource(R.drawable.activation)
        val title= layout.findViewById(R.id.title) as TextView
        title.text="Biometric Activation"
        val txt=layout.findViewById(R.id.text) as TextView
        txt.text =  "Biometric has not been activated on this device. Please activate under device Settings."
        val btnok= layout.findViewById(R.id.btnok) as Button
        btnok.text="Security Settings"
        btnok.setOnClickListener({

            appPreference.SetPromptBiometricSetup("N")
            val intent = Intent(Settings.ACTION_SETTINGS)
            startActivity(intent)
            alertdialog.cancel()

        })
        val btncancel=layout.findViewById(R.id.btncancel) as Button
        btncancel.text="Not Now"
        btncancel.setOnClickListener( {
            alertdialog.cancel()
        })
        alertdialog.setView(layout)
        alertdialog.show()

    }

    /**
     * Overwrites the field with a new signal each time. Its listener only shows a toast if
     * cancel() is called on that signal.
     */
    private fun getCancellationSignal(): CancellationSignal {
        cancellationSignal = CancellationSignal()
        cancellationSignal!!.setOnCancelListener { notifyUser("Authentication was cancelled by the user") }
        return cancellationSignal as CancellationSignal
    }
}
