package com.dynatrace.android.sessionreplay.core.configuration

/**
 * Holds the shared [ConfigurationController] instance.
 */
internal class ConfigurationControllerProvider {

    /**
     * Reading this before assigning it throws UninitializedPropertyAccessException.
     */
    lateinit var configurationController: ConfigurationController
}
