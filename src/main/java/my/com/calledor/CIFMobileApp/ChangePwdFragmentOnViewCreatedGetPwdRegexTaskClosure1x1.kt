/*
 * Calls getPasswordRegex on the given model, passing a new WebApiCall and the fragment's header,
 * and returns that call's Int result unchanged.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.ChangePwdWebAPI.GetPasswordRegex

internal class ChangePwdFragmentOnViewCreatedGetPwdRegexTaskClosure1x1(
    private val model: GetPasswordRegex,
    private val fragment: ChangePwdFragment
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        return model.getPasswordRegex(WebApiCall(), fragment.header)
    }
}
