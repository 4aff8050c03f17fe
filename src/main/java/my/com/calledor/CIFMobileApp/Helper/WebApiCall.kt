/*
 * Sends blocking HTTPS GET and POST requests to the app's backend and keeps the outcome of the
 * latest call in instance fields. Each request method clears those fields and, in most methods,
 * checks connectivity. It then builds an HttpsURLConnection, sets the x- headers from a
 * HeaderModel or from stored preferences, writes any JSON body, and reads the status. Last, it
 * reads either the success body (as text or bytes) or the error body. The method returns the
 * status or a negative sentinel; callers then read GetResultString, GetResultByteArray,
 * GetFilename or GetErrorMessage before the next call on the same instance. Private helpers turn
 * streams into text, take a file name from Content-Disposition and pre-resolve the host for init
 * requests.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.content.Context

import com.dynatrace.android.callback.Callback

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException
import java.security.KeyStore
import java.security.cert.CertificateFactory

import javax.inject.Inject
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

import kotlin.DeprecationLevel

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.R

/**
 * One instance carries state from a request to the getters that read its outcome. Every request
 * method clears ErrorMessage and ResponseCode first, but only some clear WebStringResult,
 * WebByteArrayResult or fileName, so a getter can still return a value left by an earlier call.
 */
class WebApiCall {




    /**
     * Starting budget for the host-resolve loops. A failed lookup costs 2 and a successful one
     * costs 1, so 10 allows at most 5 lookups per request.
     */
    private val retryAttempt = 10
    private val retryCount = 2
    /**
     * Statuses on which newPostMethodRetryRequest stops repeating. Any other status, such as 500
     * or 401, leads to another attempt while the count lasts.
     */
    private val noRetryResponse:List<Int> = listOf(200,503,404)
    /**
     * Holds the server's error body, the fixed secure-connection text, or "[Exception] " followed
     * by the exception message. It stays empty after a call whose success body was read.
     */
    private var ErrorMessage: String = ""
    /**
     * Set from ctx at the start of every request method. ctx must be non-null: the !! runs before
     * any try block, so its NullPointerException reaches the caller instead of being turned into
     * an error code.
     */
    private lateinit var context: Context
    /**
     * Last HTTP status. It is 0 when the call failed before a status was read, -999 when no
     * network was found, and -9999 on a certificate-trust failure in the methods that map it.
     */
    private var ResponseCode: Int = 0
    /**
     * Text body of the last response read as text, with lines joined by
     * convertInputStreamToString.
     */
    private var WebStringResult: String = ""
    /**
     * Marked for injection, yet the methods that send x-login-id replace it with a new
     * AppPreference(context) before use. CertificatePinning is the exception: it reads this field
     * without assigning it.
     */
    @Inject
    lateinit var appPreference: IAppPreference
    /**
     * Raw bytes of a response body read as a file. Methods that only read text leave it untouched.
     */
    private var WebByteArrayResult: ByteArray? = null

    /**
     * File name parsed from Content-Disposition on byte reads. It is never cleared at the start of
     * a call, so it changes only when a byte response's headers are actually read.
     */
    private var fileName: String? = ""


    /**
     * Returns the HTTP status, -999 when there is no network, or -9999 when the server certificate
     * is not trusted. On a failure before a status is read, it returns 0.
     */
    fun webLinkDownloadFileRequest(strURL: String?, ctx: Context?): Int {

        // WebStringResult is not cleared here, so GetResultString still returns text from an
        // earlier call.
        ErrorMessage = ""
        ResponseCode = 0
        WebByteArrayResult = null
        context = ctx!!
        if (!CheckNetworkAvailableUtils.isInternetAvailable(context)) {
            return -999
        }

        try {

            // A null or malformed strURL throws here. The outer catch then records "[Exception] "
            // with the message and the method returns 0.
            val url = URL(strURL)
            // Opening only creates the connection object. Nothing is sent until the status is
            // requested below.
            val urlConnection = url.openConnection()
            Callback.openConnection(urlConnection)
            // The cast throws ClassCastException for a plain http URL. The outer catch reports it
            // with code 0.
            val httpsURLConnection = urlConnection as HttpsURLConnection


            httpsURLConnection.apply {
                requestMethod = "GET"
            }

            // Asking for the status sends the GET and reads the status line, so every request
            // setting must come before this call.
            ResponseCode = Callback.getResponseCode(httpsURLConnection)

            try {
                val contentDisposition =
                    httpsURLConnection.getHeaderField("Content-Disposition")
                // Returns null when the header is absent or has no filename= part.
                fileName = extractFilenameFromContentDisposition(contentDisposition)
                // On a read failure, WebByteArrayResult stays null.
                WebByteArrayResult = Callback.getInputStream(httpsURLConnection).readBytes()

            } catch (e1: IOException) {
                // errorStream can be null, for example when there is no error body; the message is
                // then empty.
                ErrorMessage = convertInputStreamToString(httpsURLConnection.errorStream)
            }

            httpsURLConnection.disconnect()

        } catch (e: Exception) {
            // An exception with a null message is reported like any other. The text match depends
            // on the platform's wording for an untrusted certificate chain. Code -9999 tells
            // callers to show the update prompt rather than a generic error.
            if (e.message?.contains("Trust anchor for certification path not found") == true) {
                ResponseCode = -9999
                ErrorMessage = "Unable to establish secure connection, please update your app to latest version. Please call our Customer Service Hotline if you need further assistance."
            } else {
                ErrorMessage = "[Exception] " + e.message
            }
        }

        return ResponseCode
    }

    /**
     * Sends a GET with the HeaderModel's x- headers. When returnAsByte is true it keeps the body
     * as bytes and takes the file name; otherwise it keeps the body as text. Returns the status,
     * -999 without network, -9999 on an untrusted certificate, or 0 when it fails before a status.
     */
    fun GetMethodRequest(strURL: String?, ctx: Context?, headerItem : HeaderModel , returnAsByte: Boolean): Int {

        ErrorMessage = ""
        ResponseCode = 0
        WebStringResult = ""
        WebByteArrayResult = null
        context = ctx!!

        if (!CheckNetworkAvailableUtils.isInternetAvailable(context)) {
            return -999
        }

        // The preference store supplies the device id sent as x-login-id.
        appPreference = AppPreference(context)
        var xToken = ""

        // The header model holds x_token in encrypted form, and it is decrypted for the header. If
        // decryption throws, the trace is printed and the request still goes out with an empty
        // x-token.
        try {
            if (headerItem.x_token.isNotEmpty()) {
                xToken = AESUtils.decrypt(headerItem.x_token)
            }

        }catch (e: Exception){
            e.printStackTrace()
        }

        try {
        val url = URL(strURL)
            val urlConnection = url.openConnection()
            Callback.openConnection(urlConnection)
            val httpsURLConnection = urlConnection as HttpsURLConnection
            // Request properties must be set before the connection is made; getResponseCode below
            // is what connects.
            httpsURLConnection.apply {
            requestMethod = "GET"
            setRequestProperty("x-login-id", appPreference.GetDeviceId())
            setRequestProperty(
                "x-token",
                xToken
            )
            setRequestProperty("x-process-id", headerItem.x_process_id)
            setRequestProperty("x-form-id", headerItem.x_form_id)
            setRequestProperty(
                "x-control-action",
                headerItem.x_control_action
            )
            setRequestProperty(
                "x-correlation-id",
                headerItem.x_correlation_id
            )
            setRequestProperty("x-control-id", headerItem.x_control_id)
        }

        ResponseCode = Callback.getResponseCode(httpsURLConnection)

            try {
                // returnAsByte decides which result field is filled. The other keeps the cleared
                // value set at the top of this method.
                if(returnAsByte){
                    val contentDisposition =
                        httpsURLConnection.getHeaderField("Content-Disposition")
                    fileName = extractFilenameFromContentDisposition(contentDisposition)
                    WebByteArrayResult = Callback.getInputStream(httpsURLConnection).readBytes()

                }else {
                    WebStringResult =
                        convertInputStreamToString(Callback.getInputStream(httpsURLConnection))
                }
            } catch (e1: IOException) {
                // HttpURLConnection's getInputStream throws an IOException for statuses of 400 and
                // up. That leaves the result field empty and puts the error body here, while the
                // status is still returned, for example 404 with the server's text.
                ErrorMessage = convertInputStreamToString(httpsURLConnection.errorStream)
            }

        httpsURLConnection.disconnect()
    } catch (e: Exception) {
        if(e.message?.contains("Trust anchor for certification path not found") == true) {
            ResponseCode = -9999
            ErrorMessage = "Unable to establish secure connection, please update your app to latest version. Please call our Customer Service Hotline if you need further assistance."
        } else{
            ErrorMessage = "[Exception] " + e.message
        }
    }

    return ResponseCode
    }


    /**
     * DeprecationLevel.HIDDEN keeps this method out of reach of Kotlin source callers, while it
     * stays in the class.
     */
    @Deprecated("No longer need to use this to do cert pinning; using network config instead",
        level = DeprecationLevel.HIDDEN)
    /**
     * Same GET as GetMethodRequest, with three differences. It trusts only the certificate from a
     * raw resource, it skips the network check, and it sends the x_token argument as given rather
     * than decrypting a HeaderModel value.
     */
    fun GetCertificatePinning(strURL: String?, ctx: Context?, headerItem : HeaderModel , returnAsByte: Boolean,x_token:String): Int {

        ErrorMessage = ""
        ResponseCode = 0
        WebStringResult = ""
        WebByteArrayResult = null
        context = ctx!!

        appPreference = AppPreference(context)

        try {
            val url = URL(strURL)
            var urlConnection = url.openConnection()
            Callback.openConnection(urlConnection)
            var httpsURLConnection = urlConnection as HttpsURLConnection
            //pin certificate
            val cf = CertificateFactory.getInstance("X.509")
            // Loading certificate file from res/raw/... folder
            val caStream = context.resources.openRawResource(R.raw.utcmobapp01_old)
            // use closes the resource stream after the certificate is parsed, even when parsing
            // throws.
            val ca = caStream.use { cf.generateCertificate(it) }

            // Creating KeyStore containing our trusted CAs
            val keyStoreType = KeyStore.getDefaultType()
            val keyStore: KeyStore = KeyStore.getInstance(keyStoreType)
            // Loading with null creates an empty key store, so the one certificate added next is
            // the only trust anchor.
            keyStore.load(null, null)
            keyStore.setCertificateEntry("ca", ca)

            // Creating TrustManager that trusts the CAs in our KeyStore
            val tmfAlgo = TrustManagerFactory.getDefaultAlgorithm()
            val tmf: TrustManagerFactory = TrustManagerFactory.getInstance(tmfAlgo)
            tmf.init(keyStore)

            // Creating SSLSocketFactory that uses our TrustManager
            val sslContext: SSLContext = SSLContext.getInstance("TLS")
            // Only the trust managers are supplied; the key managers and random source fall back
            // to provider defaults.
            sslContext.init(null, tmf.trustManagers, null)

            // The factory applies to this connection only, and it must be set before the
            // connection is made.
            httpsURLConnection.sslSocketFactory = sslContext.getSocketFactory()

            with(httpsURLConnection) {
                requestMethod = "GET"
                setRequestProperty("x-login-id", appPreference.GetDeviceId())
                setRequestProperty(
                    "x-token",
                    x_token
                )
                setRequestProperty("x-process-id", headerItem.x_process_id)
                setRequestProperty("x-form-id", headerItem.x_form_id)
                setRequestProperty(
                    "x-control-action",
                    headerItem.x_control_action
                )
                setRequestProperty(
                    "x-correlation-id",
                    headerItem.x_correlation_id
                )
                setRequestProperty("x-control-id", headerItem.x_control_id)
            }

            ResponseCode = Callback.getResponseCode(httpsURLConnection)

            try {

                if(returnAsByte){
                    val contentDisposition =
                        httpsURLConnection.getHeaderField("Content-Disposition")
                    fileName = extractFilenameFromContentDisposition(contentDisposition)
                    WebByteArrayResult = Callback.getInputStream(httpsURLConnection).readBytes()

                }else {
                    WebStringResult =
                        convertInputStreamToString(Callback.getInputStream(httpsURLConnection))
                }

            } catch (e1: IOException) {
                ErrorMessage = convertInputStreamToString(httpsURLConnection.errorStream)
            }

            httpsURLConnection.disconnect()

        } catch (e: Exception) {
            // Unlike the other methods, this path does not set ResponseCode to -9999 on a trust
            // failure. The returned code is then 0.
            if (e.message?.contains("Trust anchor for certification path not found") == true) {
                ErrorMessage = "Unable to establish secure connection, please update your app to latest version. Please call our Customer Service Hotline if you need further assistance."
            } else {
                ErrorMessage = "[Exception] " + e.message
            }
        }

        return ResponseCode
    }







    /**
     * POSTs postStr as UTF-8 JSON with the HeaderModel's x- headers and keeps the reply as text.
     * For init URLs it may first wait for the host to resolve. Returns the status, -999 without
     * network, -9999 on an untrusted certificate, or 0 when it fails before a status.
     */
    fun newPostMethodRequest(
        strURL: String?,
        postStr: String?,
        ctx: Context?,
        headerModel: HeaderModel
    ): Int {
        ErrorMessage = ""
        ResponseCode = 0
        WebStringResult = ""
        context = ctx!!

        if (!CheckNetworkAvailableUtils.isInternetAvailable(context)) {
            return -999
        }

        appPreference = AppPreference(context)
        var xToken = ""

        try {
            if (headerModel.x_token.isNotEmpty()) {
                xToken = AESUtils.decrypt(headerModel.x_token)
            }

        }catch (e: Exception){
            e.printStackTrace()
        }

        try {

            val url = URL(strURL)

            // Only URLs containing AppInit/Init are pre-resolved, and only when the resolve switch
            // is on. A failed lookup sleeps 1 s and takes 2 from retry, so from 10 it tries at
            // most 5 times (at 10, 8, 6, 4 and 2) with about 5 s of sleep. A success takes 1 and
            // ends the loop. The request is sent afterwards whether or not a lookup succeeded.
            if (strURL != null && strURL.contains("AppInit/Init") && ReadFileUtils.turnOnResolveHost(context)) {
                var retry: Int = retryAttempt
                var success = false
                while (retry != 0 && !success) {
                    success = attemptResolveHost(url)
                    if (!success) {
                        // The sleep and the blocking connection both run on the calling thread.
                        // Android rejects network calls on the main thread, so callers must run
                        // this off it.
                        Thread.sleep(1000)
                        retry--
                    }
                    retry--
                }
            }

            val urlConnection = url.openConnection()
            Callback.openConnection(urlConnection)
            val httpsURLConnection = urlConnection as HttpsURLConnection

            with(httpsURLConnection) {
                requestMethod = "POST"
                // The body is written through getOutputStream below; the JDK connection (unlike
                // Android's) refuses that unless output is enabled.
                doOutput = true
                setRequestProperty("content-type", "application/json; charset=utf-8")
                setRequestProperty("x-login-id", appPreference.GetDeviceId())
                setRequestProperty(
                    "x-token",
                    xToken
                )

                setRequestProperty(
                    "x-correlation-id",
                    headerModel.x_correlation_id
                )
                setRequestProperty(
                    "x-control-id",
                    headerModel.x_control_id
                )
                setRequestProperty(
                    "x-control-action",
                    headerModel.x_control_action
                )
                setRequestProperty(
                    "x-process-id",
                    headerModel.x_process_id
                )
                setRequestProperty(
                    "x-form-id",
                    headerModel.x_form_id
                )
            }

            // Getting the output stream connects, so the headers above are fixed from here on.
            val outputStream: OutputStream = Callback.getOutputStream(httpsURLConnection)
            val outputStreamWriter: Writer =
                OutputStreamWriter(
                    outputStream,
                    "UTF-8"
                )
            // Closing the writer pushes the body through to the connection, and the body must be
            // complete before the status is read. A null postStr makes write throw, which the
            // outer catch reports with code 0.
            BufferedWriter(outputStreamWriter).apply {
                write(postStr)
                flush()
                close()
            }

            ResponseCode = Callback.getResponseCode(httpsURLConnection)

            try {
                // Only text is read here; this method neither clears nor fills WebByteArrayResult.
                WebStringResult =
                    convertInputStreamToString(Callback.getInputStream(httpsURLConnection))
            } catch (e1: IOException) {
                ErrorMessage = convertInputStreamToString(httpsURLConnection.errorStream)
            }

            httpsURLConnection.disconnect()

        } catch (e: Exception) {
            if(e.message?.contains("Trust anchor for certification path not found") == true) {
                ResponseCode = -9999
                ErrorMessage = "Unable to establish secure connection, please update your app to latest version. Please call our Customer Service Hotline if you need further assistance."
            } else{
                ErrorMessage = "[Exception] " + e.message
            }
        }

        return ResponseCode
    }


    /**
     * Same POST as newPostMethodRequest. The difference is that with returnAsByte true the body is
     * kept as bytes and the file name comes from Content-Disposition.
     */
    fun newPostMethodByteRequest(
        strURL: String?,
        postStr: String?,
        ctx: Context?,
        headerModel: HeaderModel,
        returnAsByte:Boolean
    ): Int {
        ErrorMessage = ""
        ResponseCode = 0
        WebStringResult = ""
        WebByteArrayResult = null
        context = ctx!!

        if (!CheckNetworkAvailableUtils.isInternetAvailable(context)) {
            return -999
        }

        appPreference = AppPreference(context)
        var xToken = ""

        try {
            if (headerModel.x_token.isNotEmpty()) {
                xToken = AESUtils.decrypt(headerModel.x_token)
            }

        }catch (e: Exception){
            e.printStackTrace()
        }

        try {

            val url = URL(strURL)

            // Same resolve wait as in newPostMethodRequest: up to 5 lookups, with a 1 s pause
            // after each failure.
            if (strURL != null && strURL.contains("AppInit/Init") && ReadFileUtils.turnOnResolveHost(context)) {
                var retry: Int = retryAttempt
                var success = false
                while (retry != 0 && !success) {
                    success = attemptResolveHost(url)
                    if (!success) {
                        Thread.sleep(1000)
                        retry--
                    }
                    retry--
                }
            }

            val urlConnection = url.openConnection()
            Callback.openConnection(urlConnection)
            val httpsURLConnection = urlConnection as HttpsURLConnection

            with(httpsURLConnection) {
                requestMethod = "POST"
                doOutput = true
                setRequestProperty("content-type", "application/json; charset=utf-8")
                setRequestProperty("x-login-id", appPreference.GetDeviceId())
                setRequestProperty(
                    "x-token",
                    xToken
                )

                setRequestProperty(
                    "x-correlation-id",
                    headerModel.x_correlation_id
                )
                setRequestProperty(
                    "x-control-id",
                    headerModel.x_control_id
                )
                setRequestProperty(
                    "x-control-action",
                    headerModel.x_control_action
                )
                setRequestProperty(
                    "x-process-id",
                    headerModel.x_process_id
                )
                setRequestProperty(
                    "x-form-id",
                    headerModel.x_form_id
                )
            }

            val outputStream: OutputStream = Callback.getOutputStream(httpsURLConnection)
            val outputStreamWriter: Writer =
                OutputStreamWriter(
                    outputStream,
                    "UTF-8"
                )
            BufferedWriter(outputStreamWriter).apply {
                write(postStr)
                flush()
                close()
            }

            ResponseCode = Callback.getResponseCode(httpsURLConnection)

            try {
                // As in GetMethodRequest, only the field chosen by returnAsByte is filled; the
                // other keeps its cleared value.
                if(returnAsByte){
                    val contentDisposition =
                        httpsURLConnection.getHeaderField("Content-Disposition")
                    fileName = extractFilenameFromContentDisposition(contentDisposition)
                    WebByteArrayResult = Callback.getInputStream(httpsURLConnection).readBytes()

                }else {
                    WebStringResult =
                        convertInputStreamToString(Callback.getInputStream(httpsURLConnection))
                }
            } catch (e1: IOException) {
                ErrorMessage = convertInputStreamToString(httpsURLConnection.errorStream)
            }

            httpsURLConnection.disconnect()

        } catch (e: Exception) {
            if(e.message?.contains("Trust anchor for certification path not found") == true) {
                ResponseCode = -9999
                ErrorMessage = "Unable to establish secure connection, please update your app to latest version. Please call our Customer Service Hotline if you need further assistance."
            } else{
                ErrorMessage = "[Exception] " + e.message
            }
        }

        return ResponseCode
    }


   /**
    * POSTs like newPostMethodRequest but repeats the whole request, each attempt with the
    * configured read timeout. It stops on a status in noRetryResponse, a trust failure or loss of
    * network, or when the configured count runs out.
    */
   fun newPostMethodRetryRequest(
        strURL: String?,
        postStr: String?,
        ctx: Context?,
        headerModel: HeaderModel
    ): Int {
        ErrorMessage = ""
        ResponseCode = 0
        WebStringResult = ""
        context = ctx!!

       // The attempt count and read timeout come from ReadFileUtils configuration, not from the
       // class fields.
       var retryCount: Int = ReadFileUtils.getRetryCount(context)
       val timeoutInterval: Int = ReadFileUtils.getTimeoutInterval(context)

        appPreference = AppPreference(context)
        var xToken = ""

       try {
           if (headerModel.x_token.isNotEmpty()) {
               xToken = AESUtils.decrypt(headerModel.x_token)
           }

       }catch (e: Exception){
           e.printStackTrace()
       }

        // With retry switched off, exactly one attempt is made, whatever the configured count.
        if(!ReadFileUtils.turnOnRetry(context)){
            retryCount = 1
        }

        // Every pass that does not break leaves the previous pass's results in place. The caller
        // then sees the last attempt's ResponseCode and ErrorMessage. If the configured count is
        // 0, the loop never runs and the method returns 0.
        while (retryCount != 0){
            // The network is checked before every attempt. Losing it partway through ends the loop
            // with -999 and keeps the previous attempt's ErrorMessage.
            if (!CheckNetworkAvailableUtils.isInternetAvailable(context)) {
                ResponseCode = -999
                break
            }

            try {

                val url = URL(strURL)

                // This runs before each attempt, so each attempt on an init URL can add up to 5
                // lookups and about 5 s of sleep.
                if (strURL != null && strURL.contains("AppInit/Init") && ReadFileUtils.turnOnResolveHost(context)) {
                    var retry: Int = retryAttempt
                    var success = false
                    while (retry != 0 && !success) {
                        success = attemptResolveHost(url)
                        if (!success) {
                            Thread.sleep(1000)
                            retry--
                        }
                        retry--
                    }
                }

                val urlConnection = url.openConnection()
                Callback.openConnection(urlConnection)
                val httpsURLConnection = urlConnection as HttpsURLConnection

                with(httpsURLConnection) {
                    requestMethod = "POST"
                    doOutput = true
                    setRequestProperty("content-type", "application/json; charset=utf-8")
                    setRequestProperty("x-login-id", appPreference.GetDeviceId())
                    setRequestProperty(
                        "x-token",
                        xToken
                    )

                    setRequestProperty(
                        "x-correlation-id",
                        headerModel.x_correlation_id
                    )
                    setRequestProperty(
                        "x-control-id",
                        headerModel.x_control_id
                    )
                    setRequestProperty(
                        "x-control-action",
                        headerModel.x_control_action
                    )
                    setRequestProperty(
                        "x-process-id",
                        headerModel.x_process_id
                    )
                    setRequestProperty(
                        "x-form-id",
                        headerModel.x_form_id
                    )
                    // readTimeout is in milliseconds, and 0 means no limit. A read that takes
                    // longer throws, and the failure is recorded before the loop tries again.
                    readTimeout = timeoutInterval
                }

                val outputStream: OutputStream = Callback.getOutputStream(httpsURLConnection)
                val outputStreamWriter: Writer =
                    OutputStreamWriter(
                        outputStream,
                        "UTF-8"
                    )
                BufferedWriter(outputStreamWriter).apply {
                    write(postStr)
                    flush()
                    close()
                }

                ResponseCode = Callback.getResponseCode(httpsURLConnection)

                try {
                    WebStringResult =
                        convertInputStreamToString(Callback.getInputStream(httpsURLConnection))
                } catch (e1: IOException) {
                    ErrorMessage = convertInputStreamToString(httpsURLConnection.errorStream)
                }

                httpsURLConnection.disconnect()

                // With 3 attempts and replies 500, 500, 200, the third pass breaks and returns
                // 200. With 500 three times, the count runs out and 500 is returned.
                if(noRetryResponse.contains(ResponseCode)){
                    break
                }

            } catch (e: Exception) {
                if(e.message?.contains("Trust anchor for certification path not found") == true) {
                    ResponseCode = -9999
                    ErrorMessage = "Unable to establish secure connection, please update your app to latest version. Please call our Customer Service Hotline if you need further assistance."
                    // A trust failure ends the loop at once, with -9999, instead of spending the
                    // remaining attempts.
                    break
                } else{
                    // Any other exception, such as a timeout or a resolve error, is recorded and
                    // the next attempt follows.
                    ErrorMessage = "[Exception] " + e.message
                }
            }
            // The count drops once per attempt whether it failed by status or by exception.
            retryCount--
        }
        return ResponseCode
    }



    @Deprecated("No longer need to use this to do cert pinning; using network config instead",
        level = DeprecationLevel.HIDDEN)
    /**
     * POST counterpart of GetCertificatePinning. It trusts only the raw-resource certificate,
     * sends x_token as given and skips the network check. The return type is nullable, yet the
     * value is always ResponseCode.
     */
    fun CertificatePinning(
        requestURL: String?,
        ctx: Context?,
        postStr: String?,
        headerModel: HeaderModel,
        x_token:String
    ): Int? {
        context = ctx!!
        ErrorMessage = ""
        ResponseCode = 0
        WebStringResult = ""
        try {
            val url = URL(requestURL)
            val urlConnection = url.openConnection()
            Callback.openConnection(urlConnection)
            val httpsURLConnection = urlConnection as HttpsURLConnection
            //pin certificate
            val cf = CertificateFactory.getInstance("X.509")
            // Loading certificate file from res/raw/... folder
            val caStream = context.resources.openRawResource(R.raw.utcmobapp01_old)
            val ca = caStream.use { cf.generateCertificate(it) }

            // Creating KeyStore containing our trusted CAs
            val keyStoreType = KeyStore.getDefaultType()
            val keyStore: KeyStore = KeyStore.getInstance(keyStoreType)
            keyStore.load(null, null)
            keyStore.setCertificateEntry("ca", ca)

            // Creating TrustManager that trusts the CAs in our KeyStore
            val tmfAlgo = TrustManagerFactory.getDefaultAlgorithm()
            val tmf: TrustManagerFactory = TrustManagerFactory.getInstance(tmfAlgo)
            tmf.init(keyStore)

            // Creating SSLSocketFactory that uses our TrustManager
            val sslContext: SSLContext = SSLContext.getInstance("TLS")
            sslContext.init(null, tmf.trustManagers, null)

            httpsURLConnection.sslSocketFactory = sslContext.getSocketFactory()

            with(httpsURLConnection) {
                requestMethod = "POST"
                doOutput = true
                setRequestProperty("content-type", "application/json; charset=utf-8")
                // appPreference is not assigned in this method, so it must already hold a value
                // from injection or an earlier call. Otherwise the access throws and the catch
                // records it, with code 0.
                setRequestProperty("x-login-id", appPreference.GetDeviceId())
                setRequestProperty("x-token", x_token)
                setRequestProperty(
                    "x-correlation-id",
                    headerModel.x_correlation_id
                )
                setRequestProperty(
                    "x-control-id",
                    headerModel.x_control_id
                )
                setRequestProperty(
                    "x-control-action",
                    headerModel.x_control_action
                )
                setRequestProperty(
                    "x-process-id",
                    headerModel.x_process_id
                )
                setRequestProperty(
                    "x-form-id",
                    headerModel.x_form_id)
            }
            val wr = BufferedWriter(
                OutputStreamWriter(
                    Callback.getOutputStream(httpsURLConnection),
                    "UTF-8"
                )
            )

            // The body is written before getResponseCode, which sends the request; after that the
            // connection takes no more body.
            wr.write(postStr);
            wr.flush();
            wr.close();

            ResponseCode = Callback.getResponseCode(httpsURLConnection)
            try {
                WebStringResult =
                    convertInputStreamToString(Callback.getInputStream(httpsURLConnection))
            } catch (e1: IOException) {
                ErrorMessage = convertInputStreamToString(httpsURLConnection.errorStream)
            }

            httpsURLConnection.disconnect()

        } catch (e: Exception) {
            // This path also leaves ResponseCode at 0 on a trust failure, as in the other pinning
            // method.
            if (e.message?.contains("Trust anchor for certification path not found") == true) {
                ErrorMessage = "Unable to establish secure connection, please update your app to latest version. Please call our Customer Service Hotline if you need further assistance."
            } else {
                ErrorMessage = "[Exception] " + e.message
            }
        }

        return ResponseCode
    }


    /**
     * Reads the stream line by line and joins the lines with no separator, so "a\nb" becomes "ab".
     * The reader uses the default charset.
     */
    private fun convertInputStreamToString(inputStream: InputStream?): String {
        inputStream ?: return ""
        val bufferedReader =
            BufferedReader(InputStreamReader(inputStream))
        var result = ""

        while (true) {
            val line = bufferedReader.readLine() ?: break
            result += line
        }

        // The caller's stream is closed here, so it cannot be read again.
        inputStream?.close()
        return result
    }

    /**
     * Takes the text after the first "filename=" up to the next semicolon or the end. For
     * "attachment; filename=report.pdf" the match is at 12 and the name starts at 21; with no
     * later semicolon, "report.pdf" is returned. Quotes and spaces are kept, so filename="a.pdf"
     * yields the name with its quotes.
     */
    private fun extractFilenameFromContentDisposition(contentDisposition: String?): String? {
        if (contentDisposition == null) {
            return null
        }

        val filenameIndex = contentDisposition.indexOf("filename=")
        if (filenameIndex == -1) {
            return null // No filename parameter found
        }

        val filenameStartIndex = filenameIndex + 9 // Length of "filename="
        // The search for ";" starts at the match itself, which has none, so it finds the first
        // separator after the name.
        val filenameEndIndex = contentDisposition.indexOf(";", filenameIndex)

        return if (filenameEndIndex == -1) {
            contentDisposition.substring(filenameStartIndex)
        } else {
            contentDisposition.substring(filenameStartIndex, filenameEndIndex)
        }
    }




    /**
     * Looks up the URL's host with the system resolver and reports whether any address came back.
     * An unknown host gives false; other exceptions propagate to the calling request's catch.
     */
    private fun attemptResolveHost(url: URL): Boolean {
        val hostname: String = url.host
        var success = false

        try {
            val ip: Array<InetAddress>? = InetAddress.getAllByName(hostname)
            // A non-empty array gives true and an empty one gives false.
            success = ip?.isEmpty() != true
        } catch (ex: UnknownHostException) {
            // IP address not found
        }
        return success
    }

    /**
     * Holds text only after a call that read a text body. webLinkDownloadFileRequest does not
     * clear it, so after that call it still holds earlier text.
     */
    fun GetResultString(): String {
        return WebStringResult
    }

    /**
     * Empty when the last call read its success body; otherwise it holds the error body or a
     * message built in a catch.
     */
    fun GetErrorMessage(): String {
        return ErrorMessage
    }

    /**
     * Null unless the last call read a byte response.
     */
    fun GetResultByteArray(): ByteArray? {
        return WebByteArrayResult
    }

    /**
     * Null when the last byte read found no Content-Disposition header or no filename= in it.
     */
    fun GetFilename(): String? {
        return fileName
    }


    /**
     * False when a reply carries one of the statuses that end the session (invalid, missing or
     * concurrent-login token), so the caller sends the user back to log in.
     */
    fun ValidateToken(result: String, ctx: Context): Boolean {
        // A substring match over the whole reply: a status code that appears anywhere in result,
        // even inside other text, counts as a match.
        return AppConstants.RouteToLoginStatus.values().none { result.contains(it.statusCode) }
    }

    // ---- Added for the legacy RequireApprovalActivity closures (append-only) ----
    /**
     * POSTs postStr as JSON to a secure-sign endpoint with the stored approval token in x-token and,
     * when given, the signature of the approval result in x-signature. The reply is read as by
     * newPostMethodRequest (GetResultString / GetErrorMessage).
     */
    fun SecureSignMethodRequest(strURL: String?, postStr: String?, ctx: Context?, signature: String?): Int {
        ErrorMessage = ""
        ResponseCode = 0
        WebStringResult = ""
        context = ctx!!
        appPreference = AppPreference(context)
        try {
            val urlConnection = URL(strURL).openConnection()
            Callback.openConnection(urlConnection)
            val httpsURLConnection = urlConnection as HttpsURLConnection
            with(httpsURLConnection) {
                requestMethod = "POST"
                doOutput = true
                setRequestProperty("content-type", "application/json; charset=utf-8")
                setRequestProperty("x-login-id", appPreference.GetDeviceId())
                // x-token here is the stored approval token, not a HeaderModel value, and no other
                // x- headers besides x-login-id are sent.
                setRequestProperty("x-token", appPreference.GetApprovalToken())
                // Without a signature, the header is left out entirely rather than sent empty.
                if (signature != null) setRequestProperty("x-signature", signature)
            }
            BufferedWriter(OutputStreamWriter(Callback.getOutputStream(httpsURLConnection), "UTF-8")).apply {
                write(postStr)
                flush()
                close()
            }
            ResponseCode = Callback.getResponseCode(httpsURLConnection)
            try {
                WebStringResult = convertInputStreamToString(Callback.getInputStream(httpsURLConnection))
            } catch (e1: IOException) {
                ErrorMessage = convertInputStreamToString(httpsURLConnection.errorStream)
            }
            httpsURLConnection.disconnect()
        } catch (e: Exception) {
            // Every exception lands here, a trust failure included. The method returns 0 unless
            // the status was read before the failure.
            ErrorMessage = "[Exception] " + e.message
        }
        return ResponseCode
    }
}
