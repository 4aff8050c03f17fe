/*
 * Stops the fragment's loading indicator, then copies pwdRegex from the given GetPasswordRegex
 * model into the fragment's pwdRegex field. It switches no dispatcher, so it runs on whatever
 * context invokes it.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.ChangePwdWebAPI.GetPasswordRegex

internal class ChangePwdFragmentOnViewCreatedClosure1x1(
    private val fragment: ChangePwdFragment,
    private val model: GetPasswordRegex
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.loadingVM.stopLoading()

        fragment.pwdRegex = model.pwdRegex
    }
}
