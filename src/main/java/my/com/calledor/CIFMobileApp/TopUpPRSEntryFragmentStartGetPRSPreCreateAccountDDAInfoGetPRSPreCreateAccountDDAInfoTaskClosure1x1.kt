/*
 * Calls getPRSPreCreateAccountDDAInfo on the task with a new WebApiCall, the fragment's header and
 * the input model. It returns that Int result unchanged to whoever runs the block.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.PreAccountDDAInputModel
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.PRSSalesWebAPI.GetPRSPreCreateAccountDDAInfo

internal class TopUpPRSEntryFragmentStartGetPRSPreCreateAccountDDAInfoGetPRSPreCreateAccountDDAInfoTaskClosure1x1(private val model : GetPRSPreCreateAccountDDAInfo, private val fragment : TopUpPRSEntryFragment, private val input : PreAccountDDAInputModel) : suspend (CoroutineScope) -> Int{
    override suspend fun invoke(scope : CoroutineScope) : Int{
        // Each invocation builds its own WebApiCall rather than reusing one.
        return model.getPRSPreCreateAccountDDAInfo(WebApiCall(), fragment.header, input)
    }
}
