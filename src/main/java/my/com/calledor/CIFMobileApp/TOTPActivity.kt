/*
 * Shows a time-based one-time code for the signed-in user and counts down the seconds until it
 * changes. onCreate loads the algorithm, digit count and period from string resources, decrypts
 * and Base64-decodes the stored secret for the current login ID, shows the first code and starts a
 * countdown to the end of the current period. When that countdown finishes, setTOTP recomputes the
 * code and resetTimer starts a countdown of one full period that restarts itself. setTOTP computes
 * each code through getHOTP. Footer tabs open BeforeLoginActivity with a fixed URL, and the close
 * button returns to LoginActivity.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import java.nio.ByteBuffer
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Base64
import java.util.TimeZone

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Helper.IKeyHelper
import my.com.calledor.CIFMobileApp.Helper.KeyHelper
import my.com.calledor.CIFMobileApp.Helper.TOTPTokenCode

import okhttp3.internal.and

class TOTPActivity : AppCompatActivity()
{
    private lateinit var appPreference: IAppPreference
    private val keyHelper: IKeyHelper = KeyHelper()
    lateinit var TOPTPTextView: TextView
    lateinit var TimeTextView: TextView
    /**
     * Replaced in onCreate by the decoded secret, which is then used as the HMAC key.
     */
    private var secret = byteArrayOf(0x00, 0x00, 0x00, 0x00, 0x00, 0x00)
    private var algo: String? = null
    /**
     * period and digits stay 0 until onCreate parses them, and setTOTP divides by period, so
     * setTOTP must not run before that parsing.
     */
    private var period = 0
    private var digits = 0
    /**
     * These constants are applied to timeRecorded below, where adding and subtracting
     * TICKS_AT_EPOCH cancel out.
     */
    private val TICKS_AT_EPOCH = 621355968000000000L
    private val TICKS_TO_SECOND = 10000000L
    private var countDownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_totp)
        appPreference = AppPreference(baseContext)

        val tabFooterPromotion: LinearLayout = findViewById(R.id.TabFooterPromotion) as LinearLayout

        // Each footer tab opens BeforeLoginActivity and passes the page to load in the "URL"
        // extra.
        tabFooterPromotion.setOnClickListener {
            val intent = Intent(this, BeforeLoginActivity::class.java)
            intent.putExtra("URL", "https://web.portal.example/CIFMobileWeb/loginonce.aspx?redirect-url=Promotion.aspx?fpage=true")
            startActivity(intent)

        }
        val tabFooterInvestHub: LinearLayout = findViewById(R.id.TabFooterInvestHub) as LinearLayout

        tabFooterInvestHub.setOnClickListener {
            val intent = Intent(this, BeforeLoginActivity::class.java)
            intent.putExtra("URL", "https://web.portal.example/CIFMobileWeb/loginonce.aspx?redirect-url=InvestorHub.aspx?fpage=true")
            startActivity(intent)
        }

        val tabFooterNotification: LinearLayout = findViewById(R.id.TabFooterNotification) as LinearLayout

        tabFooterNotification.setOnClickListener {
            val intent = Intent(this, BeforeLoginActivity::class.java)
            intent.putExtra("URL", "https://web.portal.example/CIFMobileWeb/loginonce.aspx?redirect-url=Notification.aspx?fpage=true&allowBack=false&hideBack=true")
            startActivity(intent)
        }
        val btnclose: ImageView = findViewById(R.id.btnclose) as ImageView

        btnclose.setOnClickListener {
            startActivity(Intent(applicationContext, LoginActivity::class.java))
            finish()
        }
        try
        {
            TOPTPTextView = findViewById(R.id.textview_TOTP)
            TimeTextView = findViewById(R.id.textview_time)
            algo = getString(R.string.TOTPAlgo)
            // The secret is stored encrypted per login ID and is decrypted with that same ID. A
            // null from any of these calls makes the !! operator throw a NullPointerException. The
            // catch below logs it, and then no code is shown and no timer starts.
            this.secret = Base64.getDecoder().decode(keyHelper.decrypt(appPreference!!.GetSecret(appPreference!!.GetLoginID())!!, appPreference!!.GetLoginID())!!)
            digits = Integer.parseInt(getString(R.string.TOTPDigits))
            period = Integer.parseInt(getString(R.string.TOTPPeriod))
            // seconds left until the current period ends
            var timeRecorded: Long = System.currentTimeMillis()
            timeRecorded += TimeZone.getDefault().rawOffset
            // Multiplying milliseconds by 10000 and later dividing by TICKS_TO_SECOND is a net
            // division by 1000, giving seconds.
            timeRecorded *= 10000
            timeRecorded += TICKS_AT_EPOCH
            timeRecorded -= TICKS_AT_EPOCH
            timeRecorded /= TICKS_TO_SECOND
            // For example, with a period of 30 and timeRecorded at 1000 seconds, 1000 % 30 = 10,
            // so 20 seconds remain.
            val timeTillReset = period - (timeRecorded % period)
            setTOTP()
            countDownTimer = object : CountDownTimer(timeTillReset * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    TimeTextView.setText(getString(R.string.TOTPResetMessage) + " " + millisUntilFinished / 1000)
                }

                override fun onFinish() {
                    setTOTP()
                    // After the first partial countdown, resetTimer takes over with countdowns of
                    // one full period.
                    resetTimer(period * 1000)
                }
            }.start()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    override fun onDestroy()
    {
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    /**
     * Computes an HMAC-based code for one counter value. The code has the number of digits set in
     * digits, and an empty string is returned if the key or algorithm is rejected.
     */
    private fun getHOTP(timeCounter: Long) : String
    {
        val time: ByteBuffer = ByteBuffer.allocate(8)
        // ByteBuffer writes the counter as 8 big-endian bytes, which form the HMAC message.
        time.putLong(timeCounter)
        var digitNum = 1
        var i = digits
        // digitNum becomes 10^digits; for example, 6 digits give 1000000.
        while (i > 0){
            digitNum *= 10
            i--
        }
        try
        {
            val mac = Mac.getInstance("Hmac$algo")
            mac.init(SecretKeySpec(this.secret, "Hmac$algo"))
            val hash: ByteArray = mac.doFinal(time.array())
            // The low 4 bits of the last hash byte give an offset from 0 to 15, so offset+3 always
            // falls inside the hash.
            val offset = hash[hash.size - 1] and 0xf
            // Masking the first byte with 0x7f clears the sign bit, so binary is a non-negative
            // 31-bit value.
            val binary = ((hash[offset] and 0x7f) shl 24) or
                    ((hash[offset + 1] and 0xff) shl 16) or
                    ((hash[offset + 2] and 0xff) shl 8) or
                    (hash[offset + 3] and 0xff)

            var otp = Integer.toString(binary % digitNum)
            // Adds leading zeros to short results; for example, with 6 digits, 1234 becomes
            // "001234".
            while (otp.length != digits){
                otp = "0$otp"
            }
            return otp
        } catch (_e: InvalidKeyException) {
            _e.printStackTrace()
        } catch (_e: NoSuchAlgorithmException) {
            _e.printStackTrace()
        }
        return ""
    }

    private fun resetTimer(inputTime: Int)
    {
        val timer = object: CountDownTimer(inputTime.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                TimeTextView.setText(getString(R.string.TOTPResetMessage) + " " + millisUntilFinished / 1000)
            }
            override fun onFinish() {
                setTOTP()
                // Restarting this same timer repeats the full-period countdown until onDestroy
                // cancels it.
                this.start()
            }
        }
        // The timer is stored so that onDestroy can cancel it.
        countDownTimer = timer
        timer.start()
    }

    private fun setTOTP()
    {
        // Uses plain epoch seconds with no time zone offset. For example, with a period of 30 at
        // 1000 s, the counter is 33 and the window runs from 990000 to 1020000 ms.
        val timeCounter: Long = (System.currentTimeMillis() / 1000) / period
        val nextCounter: Long = timeCounter + 1
        // Pairs the current code with the next period's code, each with its start and end time in
        // milliseconds.
        val totpTokenCode = TOTPTokenCode(getHOTP(timeCounter), timeCounter * period * 1000L, nextCounter * period * 1000L,
            TOTPTokenCode(getHOTP(nextCounter), nextCounter * period * 1000L, (nextCounter + 1) * period * 1000L, null)
        )
        TOPTPTextView.setText(totpTokenCode.getCurrentCode())
    }
    /**
     * Returns the same layout that onCreate sets.
     */
    fun getContentViewId(): Int {
        return R.layout.activity_totp
    }
}
