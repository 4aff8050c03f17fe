/*
 * Callback that, when invoked, calls the fragment's DownloadBirthdayTNC.
 */
package my.com.calledor.CIFMobileApp

internal class OpenAccountEntryFragmentGetMGStatusClosure1x1x1(
    private val fragment: OpenAccountEntryFragment
) : () -> Unit {

    override fun invoke() {
        fragment.DownloadBirthdayTNC()
    }
}
