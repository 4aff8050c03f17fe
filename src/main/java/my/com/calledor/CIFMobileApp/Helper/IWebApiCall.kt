/*
 * Declares POST and GET request calls with getters for result, error message and response code.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.content.Context

interface IWebApiCall {
    fun PostMethodRequest(): String
    fun GetMethodRequest(strURL: String, postStr: String, ctx: Context?): Int?

    fun GetResultString(): String
    fun GetErrorMessage(): String
    fun GetResponseCode(): Int?
}
