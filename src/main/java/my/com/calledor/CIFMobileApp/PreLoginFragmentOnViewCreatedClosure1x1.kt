package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils

/**
 * Auto-scrolls the slider unless the user scrolled since the last run, then reschedules itself.
 */
class PreLoginFragmentOnViewCreatedClosure1x1 internal constructor(
    private val fragment: PreLoginFragment,
    private val autoScrollMs: Long
) : Runnable {

    /**
     * Posts itself again every run, so it keeps going until removed from the handler.
     */
    override fun run() {
        // Skip if user manually scrolled
        if (!fragment.userScrolled) {
            ExtensionUtils.performAutoScroll(fragment.binding.preLoginViewSlider)
        }

        // A manual scroll delays auto-scroll by one full period, not for good.
        fragment.userScrolled = false // Reset for next cycle
        fragment.handler.postDelayed(this, autoScrollMs)
    }
}
