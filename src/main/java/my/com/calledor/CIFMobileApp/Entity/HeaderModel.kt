package my.com.calledor.CIFMobileApp.Entity

/**
 * The request headers WebApiCall sends with each call: the token (stored encrypted, decrypted by
 * WebApiCall) and the ids that tie a call to its process, form, control and action.
 */
class HeaderModel(
    var x_token: String = "",
    var x_correlation_id: String = "",
    var x_control_id: String = "",
    var x_control_action: String = "",
    var x_process_id: String = "",
    var x_form_id: String = ""
) {
    // Java-style setters and capitalised names some callers use; they reach the same values.
    @JvmName("setXToken") fun setX_token(value: String) { x_token = value }
    /**
     * These get other JVM names because setX_token and the like are already the JVM setters of the
     * properties above.
     */
    @JvmName("setXCorrelationId") fun setX_correlation_id(value: String) { x_correlation_id = value }
    @JvmName("setXControlId") fun setX_control_id(value: String) { x_control_id = value }
    @JvmName("setXControlAction") fun setX_control_action(value: String) { x_control_action = value }
    @JvmName("setXProcessId") fun setX_process_id(value: String) { x_process_id = value }
    @JvmName("setXFormId") fun setX_form_id(value: String) { x_form_id = value }

    /**
     * These need their own JVM accessor names, since the defaults getX_token and setX_token would
     * clash with those of x_token.
     */
    var X_token: String
        @JvmName("getXTokenUpper") get() = x_token
        @JvmName("setXTokenUpper") set(value) { x_token = value }
    var X_correlation_id: String
        @JvmName("getXCorrelationIdUpper") get() = x_correlation_id
        @JvmName("setXCorrelationIdUpper") set(value) { x_correlation_id = value }
    var X_control_action: String
        @JvmName("getXControlActionUpper") get() = x_control_action
        @JvmName("setXControlActionUpper") set(value) { x_control_action = value }
}
