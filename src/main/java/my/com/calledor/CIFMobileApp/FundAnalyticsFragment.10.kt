/*
 * Shows a loading indicator, then fetches the lipper date and description concurrently on a
 * background coroutine, logs the elapsed time, and finally passes both request objects to
 * updateFooter on the main thread.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDate
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc

class FundAnalyticsFragment : Fragment() {

    // Reloads the lipper date and description in parallel, then updates the footer on the main thread
    private fun getFooterRetry() {
        CoroutineScope(Dispatchers.IO).launch {
            // The coroutine runs on the IO dispatcher, so the loading call is posted to the UI
            // thread; if activity is null, nothing is posted.
            activity?.runOnUiThread {
                getLoadingVM().startLoading()
            }


            // Inside the coroutine `this` is the scope, so the fragment is captured explicitly.
            var tempContext = this@FundAnalyticsFragment

            // requireContext throws if the fragment is detached when this runs.
            val getLipperDateRequestTask = GetLipperDate(requireContext())
            val getLipperDescRequestTask = GetLipperDesc(requireContext())

            val loadingTimeStart = System.currentTimeMillis()

            // Both async blocks start immediately and run concurrently within the launched scope.
            val time1: Deferred<Boolean> = async {
                getLipperDateTask(getLipperDateRequestTask, tempContext)
            }

            val time2: Deferred<Boolean> = async {
                getLipperDescTask(getLipperDescRequestTask, tempContext)
            }

            // Waits for both fetches before continuing; their Boolean results are discarded.
            time1.await()
            time2.await()

            val loadingTimeEnd = System.currentTimeMillis()
            // Integer division truncates, so 2999 ms logs as "2".
            val loadingTimeTaken = ((loadingTimeEnd - loadingTimeStart) / 1000).toString()
            Log.d(
                "PPMO013-01-fund_analytics",
                "Get Fund Analytics UT List takes $loadingTimeTaken s"
            )


            // Switches to Main only after both awaits, so the footer update receives both finished
            // request objects.
            withContext(Dispatchers.Main) {

                updateFooter(tempContext, getLipperDateRequestTask, getLipperDescRequestTask)

            }
        }

    }

}
