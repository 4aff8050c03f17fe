package my.com.calledor.CIFMobileApp.Helper

/**
 * Records an error a screen caught, with the process, screen and correlation id it happened under.
 */
class ExceptionHelper {
    /**
     * uuid goes into the log text as the error id, and the tag is always CLIENT_ERROR.
     */
    fun UpdateClientErrorException(processId: String, screenName: String, correlationId: String, ex: Exception, uuid: String) {
        ErrorMsgUtils.logErrMsg(
            "CLIENT_ERROR",
            ex,
            "process: $processId, screen: $screenName, correlation id: $correlationId, error id: $uuid"
        )
    }
}
