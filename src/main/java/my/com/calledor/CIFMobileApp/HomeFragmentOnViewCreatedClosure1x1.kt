package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils

/** Auto-scrolls the view slider unless the user scrolled since the last run, then reschedules itself. */
class HomeFragmentOnViewCreatedClosure1x1 internal constructor(
    private val fragment: HomeFragment,
    private val autoScrollMs: Long,
) : Runnable {
    override fun run() {
        // A user scroll since the last tick skips exactly one auto-scroll, so the slider never
        // jumps right after manual movement.
        if (!fragment.userScrolled) {
            ExtensionUtils.performAutoScroll(fragment.binding.viewSlider)
        }
        // The flag is cleared every tick, so auto-scrolling resumes one interval after the user
        // stops.
        fragment.userScrolled = false
        // Reposting this same instance keeps the loop going until it is removed from the handler;
        // each cycle waits autoScrollMs.
        fragment.handler.postDelayed(this, autoScrollMs)
    }
}
