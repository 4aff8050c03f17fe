package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityOnCreateClosure6x3(
    private val scope: CoroutineScope,
    private val activity: MainActivity
) : (Throwable?) -> Unit {

    // Once the job completes, refresh the badge count on the main thread
    override fun invoke(ex: Throwable?) {
        // Runs whether or not the job failed. The exception is ignored, so the badge refresh
        // happens even after an error.
        scope.launch(Dispatchers.Main) {
            activity.postGetNotificationBadgeCount()
        }
    }
}
