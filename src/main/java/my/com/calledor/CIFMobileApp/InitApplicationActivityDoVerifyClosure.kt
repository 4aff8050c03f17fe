/*
 * Runs the startup resource check over a coroutine scope, passing each stage's result through
 * atomic references the caller supplies. The stages run one after another: verify the files,
 * resync the token if one is stored, download when the main file is missing or outdated, and
 * derive the theme and promo flags. It then reports to the activity on the main dispatcher.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Helper.AppConstants

internal class InitApplicationActivityDoVerifyClosure(
    private val initVerifyResourceFileResult: AtomicReference<InitBackgroundVerifyFileResultModel?>,
    private val activity: InitApplicationActivity,
    private val resyncTokenResult: AtomicReference<ResyncTokenResultModel?>,
    private val initDownloadFileResult: AtomicReference<InitBackgroundDownloadFileResultModel?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val timeStart_verify = System.currentTimeMillis()
        // Each async is awaited at once, so the stages run strictly in sequence rather than in
        // parallel.
        val verifyResultDeferred = scope.async { activity.verifyFileInBackground(activity.header) }
        initVerifyResourceFileResult.set(verifyResultDeferred.await())

        // A token resync is only needed when a once or approval token is stored
        if (activity.appPreference.GetOnceToken().isNullOrEmpty() && activity.appPreference.GetApprovalToken().isNullOrEmpty()) {
            // Requires resyncTokenResult to already hold a model; a null here throws before any
            // later stage runs.
            resyncTokenResult.get()!!.needToResync = false
        } else {
            resyncTokenResult.get()!!.needToResync = true
            val resyncDeferred = scope.async { activity.resyncTokenTask() }
            resyncTokenResult.set(resyncDeferred.await())
        }

        // Integer division truncates, so 999 ms logs as 0 s and 2500 ms logs as 2 s.
        Log.d("PPMO001-01-welcome", "Verify Hash takes ${(System.currentTimeMillis() - timeStart_verify) / 1000} s")

        // Only a missing or outdated main file triggers the download; otherwise
        // initDownloadFileResult keeps whatever the caller stored.
        if (initVerifyResourceFileResult.get()!!.actionCode == AppConstants.VerifyResourceFileResponseCode.FILE_NOT_FOUND_CODE.actionCode || initVerifyResourceFileResult.get()!!.actionCode == AppConstants.VerifyResourceFileResponseCode.NEED_UPDATE_CODE.actionCode) {
            val timeStart_dl = System.currentTimeMillis()
            val downloadDeferred = scope.async { activity.downloadFileInBackground(activity.header) }
            initDownloadFileResult.set(downloadDeferred.await())
            Log.d("PPMO001-01-welcome", "Download file takes ${(System.currentTimeMillis() - timeStart_dl) / 1000} s")
        }

        // The theme and promo flags use the same missing-or-outdated test as the main file and are
        // computed off the main thread, then handed to whichever post-execute step runs.
        var needUpdateThemeFile = false
        if (initVerifyResourceFileResult.get()!!.themeFileActionCode == AppConstants.VerifyResourceFileResponseCode.FILE_NOT_FOUND_CODE.actionCode || initVerifyResourceFileResult.get()!!.themeFileActionCode == AppConstants.VerifyResourceFileResponseCode.NEED_UPDATE_CODE.actionCode) {
            needUpdateThemeFile = true
        }

        var needUpdatePromoFile = false
        if (initVerifyResourceFileResult.get()!!.promoFileActionCode == AppConstants.VerifyResourceFileResponseCode.FILE_NOT_FOUND_CODE.actionCode || initVerifyResourceFileResult.get()!!.promoFileActionCode == AppConstants.VerifyResourceFileResponseCode.NEED_UPDATE_CODE.actionCode) {
            needUpdatePromoFile = true
        }

        withContext(Dispatchers.Main) {
            if (resyncTokenResult.get()!!.needToResync) {
                activity.postResyncToken(resyncTokenResult.get()!!)
            }

            // && binds tighter than ||, so this proceeds when no resync was needed, or when one
            // was needed and it succeeded with status "0"; a failed resync stops here.
            if (resyncTokenResult.get()!!.needToResync && resyncTokenResult.get()!!.bSuccess && resyncTokenResult.get()!!.statusCode == "0" || !resyncTokenResult.get()!!.needToResync) {

                // Any code other than error or latest takes the download path, which needs
                // initDownloadFileResult to hold a model.
                if (initVerifyResourceFileResult.get()!!.actionCode != AppConstants.VerifyResourceFileResponseCode.ERROR_CODE.actionCode && initVerifyResourceFileResult.get()!!.actionCode != AppConstants.VerifyResourceFileResponseCode.LATEST_VERSION_CODE.actionCode) {
                    activity.initDownloadPostExecute(initDownloadFileResult.get()!!, needUpdateThemeFile, needUpdatePromoFile)
                } else {
                    activity.initVerifyPostExecution(initVerifyResourceFileResult.get()!!, needUpdateThemeFile, needUpdatePromoFile)
                }
            }
        }
    }
}
