/*
 * Shows a pending approval request as a list of title and value rows and lets the user approve or
 * reject it, with footer tabs that hand off to BeforeLoginActivity. onCreate sets up the views,
 * blocks touches behind a spinner, and calls getApprovalData only when a stored approval token is
 * present. sendApprovalResult signs a JSON payload with a key name derived from the stored
 * keystore file count. Both the fetch and the submit launch a block on Dispatchers.IO that is
 * built from a WebApiCall and this activity. fromLoginActivity, read from the intent, decides
 * whether closing opens LoginActivity or just finishes this screen.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import javax.inject.Inject

import kotlin.ranges.coerceAtMost

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import my.com.calledor.CIFMobileApp.adapter.LoginApprovalListAdapter
import my.com.calledor.CIFMobileApp.Entity.LoginApprovalValue
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Helper.SecureSignHelper
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.databinding.ActivityRequireApprovalBinding

import org.json.JSONArray
import org.json.JSONObject

/**
 * Every view field is filled in onCreate, so the other methods assume onCreate has already run.
 */
class RequireApprovalActivity : AppCompatActivity() {

    var spinner: ProgressBar? = null
    private lateinit var binding: ActivityRequireApprovalBinding
    var text1: TextView? = null
    lateinit var listView: ListView
    lateinit var lnApproval: LinearLayout
    private var textCartItemCount: TextView? = null
    /**
     * Put into both JSON payloads built in sendApprovalResult, so its value at the moment Approve
     * or Reject is pressed is what the request carries.
     */
    var referenceNo: String = ""
    /**
     * Added only to the sent payload, not the signed one; if it is still null, string
     * concatenation writes the letters null between the quotes.
     */
    var requestType: String? = null
    var requestMessage: String = ""
    /**
     * Starts empty, but getString can store null when the extra is missing; only the exact value
     * "yes" changes close behaviour.
     */
    private var fromLoginActivity: String? = ""
    private var displayfooter: String = ""

    /**
     * Marked for injection, but onCreate assigns it directly before any use in this class.
     */
    @Inject
    lateinit var appPreference: IAppPreference

    // set up badge count
    private fun setupBadge() {
        // When the count is zero the badge is hidden; otherwise it shows the number, capped for
        // display.
        val notificationcount = appPreference.GetNotificationBadgeCount()
        // Skipped entirely if the badge view has not been looked up yet, which onCreate does just
        // before calling this.
        if (textCartItemCount != null) {
            if (notificationcount == 0) {
                if (textCartItemCount!!.visibility != View.GONE) {
                    textCartItemCount!!.visibility = View.GONE
                }
            } else {
                // Caps the shown number so it fits the badge, for example a count of 150 shows as
                // 99.
                textCartItemCount!!.text = notificationcount.coerceAtMost(99).toString()
                if (textCartItemCount!!.visibility != View.VISIBLE) {
                    textCartItemCount!!.visibility = View.VISIBLE
                }
            }
        }
    }
    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_require_approval)
        // Must come before setupBadge and the token checks below, since they all read preferences
        // through this field.
        appPreference = AppPreference(baseContext)

            // This binding is not the content view; every view used below comes from findViewById
            // on the layout set just above.
            binding = ActivityRequireApprovalBinding.inflate(layoutInflater)
            text1 = findViewById<View>(R.id.text1) as TextView? //Display title
            spinner = findViewById<View>(R.id.progressBar) as ProgressBar?
            spinner!!.visibility = View.VISIBLE
            // Blocks all touches while the spinner shows; the empty-token branch below clears it
            // because no request is started there.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            textCartItemCount = findViewById<View>(R.id.cart_badge) as TextView
            setupBadge()
            listView = findViewById<View>(R.id.listview) as ListView
            lnApproval = findViewById<View>(R.id.lnApproval) as LinearLayout
            val rafooterlayout = findViewById<View>(R.id.rafooterlayout) as LinearLayout
            // Extras can be absent when the screen is opened without them, so fromLoginActivity
            // keeps its initial value then.
            val extras = intent.extras
            if (extras != null) {
                fromLoginActivity = extras.getString("fromLoginActivity")
            }
            // The preference is a string, and only the exact text "true" hides the footer; any
            // other value shows it.
            displayfooter = appPreference.GetISLogin()
            if (displayfooter == "true") {
                rafooterlayout.visibility = View.GONE
            } else {
                rafooterlayout.visibility = View.VISIBLE
            }
            val promotionText = findViewById<View>(R.id.footerPromotion) as TextView
            val investHubText = findViewById<View>(R.id.footerInvestHub) as TextView
            val notificationText = findViewById<View>(R.id.footerNotification) as TextView
            val secureTokenText = findViewById<View>(R.id.footerSecureToken) as TextView
            // Marks the secure token tab as the current one by giving it the accent colour and the
            // other three black.
            promotionText.setTextColor(Color.parseColor("#000000"))
            investHubText.setTextColor(Color.parseColor("#000000"))
            notificationText.setTextColor(Color.parseColor("#000000"))
            secureTokenText.setTextColor(Color.parseColor("#27c3ce"))

            val TabFooterPromotion = findViewById<View>(R.id.TabFooterPromotion) as LinearLayout

            // Each of the three web tabs opens BeforeLoginActivity with its own URL extra, passes
            // fromLoginActivity along and finishes this screen.
            TabFooterPromotion.setOnClickListener {
                val mIntent =
                    Intent(this, BeforeLoginActivity::class.java)
                mIntent.putExtra(
                    "URL",
                    "https://mobileapp.example/CIFMobileWeb/loginonce.aspx?redirect-url=Promotion.aspx?fpage=true"
                )
                mIntent.putExtra("fromLoginActivity", fromLoginActivity)
                startActivity(mIntent)
                finish()
            }
            val TabFooterInvestHub = findViewById<View>(R.id.TabFooterInvestHub) as LinearLayout
            TabFooterInvestHub.setOnClickListener {
                val mIntent =
                    Intent(this, BeforeLoginActivity::class.java)
                mIntent.putExtra(
                    "URL",
                    "https://mobileapp.example/CIFMobileWeb/loginonce.aspx?redirect-url=InvestorHub.aspx?fpage=true"
                )
                mIntent.putExtra("fromLoginActivity", fromLoginActivity)
                startActivity(mIntent)
                finish()
            }
            val TabFooterNotification = findViewById<View>(R.id.TabFooterNotification) as LinearLayout
            TabFooterNotification.setOnClickListener {
                val mIntent =
                    Intent(this, BeforeLoginActivity::class.java)
                mIntent.putExtra(
                    "URL",
                    "https://mobileapp.example/CIFMobileWeb/loginonce.aspx?redirect-url=Notification.aspx?fpage=true&allowBack=false&hideBack=true"
                )
                mIntent.putExtra("fromLoginActivity", fromLoginActivity)
                startActivity(mIntent)
                finish()
            }
            val TabFooterSecureToken = findViewById<View>(R.id.TabFooterSecureToken) as LinearLayout
            TabFooterSecureToken.setOnClickListener {
                // Reads the token again at click time, so a token stored after onCreate still lets
                // the list reload.
                val appvTk = appPreference.GetApprovalToken()
                if (appvTk != "") {
                    getApprovalData()
                } else {
                    text1!!.text = "You do not have any request"
                }
            }
            // With a non-empty token the spinner and touch block stay on here; the empty-token
            // branch ends the loading state at once.
            val appvToken = appPreference.GetApprovalToken()
            if (appvToken != "") {
                getApprovalData()
            } else {
                spinner!!.visibility = View.GONE
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                text1!!.text = "You do not have any request"
            }

            // Approve and Reject share one pattern: show the spinner, block touches, then send the
            // chosen action word.
            val btnApprove = findViewById<View>(R.id.btnApprove) as TextView
            btnApprove.setOnClickListener {
                spinner!!.visibility = View.VISIBLE
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                sendApprovalResult("APPROVE")
            }
            val btnReject = findViewById<View>(R.id.btnReject) as TextView
            btnReject.setOnClickListener {
                spinner!!.visibility = View.VISIBLE
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                sendApprovalResult("REJECT")
            }
            //Back icon
            val btnclose = findViewById<View>(R.id.btnclose) as ImageView
            btnclose.setOnClickListener {

                // Only "yes" opens LoginActivity; in that branch this activity is not finished,
                // while any other value just finishes it.
                if(fromLoginActivity=="yes" )
                {
                    val mIntent = Intent(
                        getApplicationContext(),
                        LoginActivity::class.java
                    )
                    startActivity(mIntent)
                }
                else{
                    finish() //Finish the current activity

                  }
            }
        }

    //Display list from the bundled display.json asset
    private fun displayTestDataList() {
        // The title is set before the asset is read, so it changes even when the read or the parse
        // fails.
        text1!!.text = requestMessage
        val jsonString: String
        val mSecureSignData = ArrayList<LoginApprovalValue>()
        try {
            // Reads the whole asset into one string; any read failure returns early and leaves the
            // list as it was.
            jsonString = applicationContext.assets.open("display.json")
                .bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            return
        }
        try {
            val obj = JSONObject(jsonString)
            // Expects a top-level object whose "DisplayJsonString" key holds an array of rows,
            // each with titleName and secureSignValue.
            val DisplayArray = obj.getJSONArray("DisplayJsonString")
            for (i in 0 until DisplayArray.length()) {
                val actor = DisplayArray.getJSONObject(i)
                // get().toString() turns numbers or nested values into text, while a missing key
                // throws and the empty catch leaves the list unchanged.
                val title = actor.get("titleName").toString()
                val data = actor.get("secureSignValue").toString()
                val loginApprovalValue = LoginApprovalValue()
                loginApprovalValue.Title = title
                loginApprovalValue.Data = data
                mSecureSignData.add(loginApprovalValue)
            }
            val arrayAdapter = LoginApprovalListAdapter(
                this,
                mSecureSignData
            )
            listView.adapter = arrayAdapter
        } catch (ex: Exception) {

        }
    }

    /**
     * Launches, in the receiver scope, a block built from the three callbacks; the order they run
     * in is set by that block, and the returned Job can cancel it.
     */
    private fun <R> CoroutineScope.executeAsyncTask(
        onPreExecute: () -> Unit,
        doInBackground: () -> R,
        onPostExecute: (R) -> Unit
    ): Job = launch(
        block = RequireApprovalActivityExecuteAsyncTaskClosure(onPreExecute, onPostExecute, doInBackground)
    )

    // Get approval data list and display the data list
    private fun getApprovalData() {
        val webApi = WebApiCall()
        try {
            // The request body passed to the block is an empty JSON object string.
            val urlString = "{}"
            // The block runs on Dispatchers.IO in a new scope; the catch below only sees
            // exceptions thrown while creating or launching it.
            CoroutineScope(Dispatchers.IO).launch(
                block = RequireApprovalActivityGetApprovalDataClosure(webApi, urlString, this)
            )
        } catch (e: java.lang.Exception) {
            // On failure the loading state is undone and an error dialog with the "close" action
            // ends the screen once OK is pressed.
            spinner!!.visibility = View.GONE
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            displayMessage(
                "Exception: " + e.message,
                getString(R.string.msgtype_error),
                "close"
            )
        }
    }

    //Send result(approve/reject action to server)
    private fun sendApprovalResult(actiontaken: String) {
        // The signed text holds only ReferenceNo and Action, for example
        // {"ReferenceNo":"R1","Action":"APPROVE"} for referenceNo R1.
        val text = "{\"ReferenceNo\":\"" + referenceNo + "\",\"Action\":\"" + actiontaken + "\"}"
        // The sent payload adds RequestType to the same two fields, so it differs from the signed
        // text by that one field.
        val inputString =
            "{\"ReferenceNo\":\"" + referenceNo + "\",\"Action\":\"" + actiontaken + "\",\"RequestType\":\"" + requestType + "\"}"
        try {
            val securesignHelper =
                SecureSignHelper(text)
            var appvnewfilecnt = ""
            // Picks the key name from the stored count: 3 gives "PMOApprovalKey3", while 1 or 0
            // gives plain "PMOApprovalKey".
            if (appPreference.GetKeystoreFileCount() > 1) {
                appvnewfilecnt = "PMOApprovalKey" + appPreference.GetKeystoreFileCount()
            } else {
                appvnewfilecnt = "PMOApprovalKey"
            }
            // Any exception thrown while signing is caught below, so no request is launched in
            // that case.
            val signatureHash: String = securesignHelper.signData(appvnewfilecnt)
            val webApi = WebApiCall()
            // The signed value travels with the payload and this activity into the block run on
            // Dispatchers.IO.
            CoroutineScope(Dispatchers.IO).launch(
                block = RequireApprovalActivitySendApprovalResultClosure(
                    webApi,
                    inputString,
                    this,
                    signatureHash
                )
            )

        } catch (e: java.lang.Exception) {
            // Undoes the spinner and touch block set by the button handler before showing the
            // exception message.
            spinner!!.visibility = View.GONE
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            displayMessage(
                e.message,
                getString(R.string.msgtype_error),
                "close"
            )
        }
    }

    //Display data list on screen
    internal fun displayDataList(result: String?, requestMessage: String?) {
        // Sets the title first, so it updates even if the parse below fails and the list is left
        // as it was.
        text1!!.text = requestMessage
        try {
            val mSecureSignData = ArrayList<LoginApprovalValue>()
            //Get array from json string
            val arr = JSONArray(result)
            // Each array element becomes one row, in array order; an empty array gives an empty
            // list.
            for (i in 0 until arr.length()) {
                //Get json object from array
                val jsonobject = arr.getJSONObject(i)
                val title = jsonobject.get("titleName").toString()
                val data = jsonobject.get("secureSignValue").toString()
                val loginApprovalValue = LoginApprovalValue()
                loginApprovalValue.Title = title
                loginApprovalValue.Data = data
                mSecureSignData.add(loginApprovalValue)
            }
            val arrayAdapter = LoginApprovalListAdapter(
                this,
                mSecureSignData
            )
            // Replaces any previous adapter, so each call shows only the rows from this result.
            listView.adapter = arrayAdapter
        } catch (ex: Exception) {

        }
    }

    //Display alert to user
    internal fun displayMessage(
        displaymsg: String?,
        msgType: String,
        action: String
    ) {
        // The dialog shows the info icon only when msgType equals the info string resource; any
        // other type gets the error icon.
        val dialog = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogView: View = inflater.inflate(R.layout.alertcustomview, null)
        val dialogimage = dialogView.findViewById<View>(R.id.image) as ImageView
        if (msgType == getString(R.string.msgtype_info)) {
            dialogimage.setImageResource(R.drawable.info)
        } else {
            dialogimage.setImageResource(R.drawable.error)
        }
        val dialoguetext = dialogView.findViewById<View>(R.id.text) as TextView
        dialoguetext.text = displaymsg
        // Not cancelable, so OK is the only way out, and the action passed in decides what OK
        // does.
        dialog.setCancelable(false)
        dialog.setView(dialogView)
        dialog.setPositiveButton(
            "OK"
        ) { dialog, id ->
            if (action == "close") {
                // Uses the same rule as the close icon: "yes" opens LoginActivity, anything else
                // finishes this screen.
                if(fromLoginActivity=="yes" )
                {
                    val mIntent = Intent(
                        getApplicationContext(),
                        LoginActivity::class.java
                    )
                    startActivity(mIntent)
                }
                else{
                    finish() //Finish the current activity
                }

            }
        }
        dialog.show()
    }

    //Override back button action
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // if key is Back key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // display alert when press back
            val dialog = android.app.AlertDialog.Builder(this)
            val inflater = this.layoutInflater
            val dialogView: View = inflater.inflate(R.layout.alertcustomview, null)
            val dialogimage = dialogView.findViewById<View>(R.id.image) as ImageView
            dialogimage.setImageResource(R.drawable.confirmation)
            val dialoguetext = dialogView.findViewById<View>(R.id.text) as TextView
            dialoguetext.text = "Do you want to quit this application?"
            dialog.setCancelable(false)
            dialog.setView(dialogView)
            // OK calls finishAffinity, which finishes this activity and those below it in the task
            // that share its affinity.
            dialog.setPositiveButton(
                android.R.string.ok
            ) { dialog, id -> finishAffinity() }
            // Cancel only dismisses the dialog and leaves the screen as it is.
            dialog.setNegativeButton(
                android.R.string.cancel
            ) { dialog, id ->
                // Dismiss the alert and stay on the current page
            }
            dialog.show()
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true
        }
        // Every other key is passed on to the default handling.
        return super.onKeyDown(keyCode, event)
    }

}
