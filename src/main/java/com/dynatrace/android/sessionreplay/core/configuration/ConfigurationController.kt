/*
 * Keeps session replay settings in a private SharedPreferences file and serves them through four
 * configuration interfaces. Each setter writes one key, and each getter reads its key again on
 * every access, so later reads see earlier writes. A key that is missing falls back to a fixed
 * default. clearConfigs wipes every key, which returns all getters to their defaults.
 */
package com.dynatrace.android.sessionreplay.core.configuration

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.dynatrace.android.sessionreplay.core.utils.kilobytesToBytes
import com.dynatrace.android.sessionreplay.model.Millis
import com.dynatrace.android.sessionreplay.model.asMillis

class ConfigurationController(context: Context) :
    TenantConfiguration,
    AgentConfiguration,
    NetworkConfiguration,
    AppConfiguration {

    /**
     * The preferences file is opened lazily on first use rather than at construction, so the
     * context is held until then.
     */
    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(SESSION_REPLAY_PREFS, Context.MODE_PRIVATE)
    }

    override val appId: String?
        get() = sharedPrefs.getString(APP_ID_KEY, null)

    override val serverUrl: String?
        get() = sharedPrefs.getString(SERVER_URL_KEY, null)

    /**
     * Returns 1 when no server id has been stored.
     */
    override val serverId: Int
        get() = sharedPrefs.getInt(SERVER_ID_KEY, 1)

    /**
     * With no stored value this returns ALWAYS.
     */
    override val transmissionMode: TransmissionMode
        get() = sharedPrefs.getString(TRANSMISSION_MODE_KEY, null)?.let {
            // A stored string that matches no constant makes valueOf throw
            // IllegalArgumentException.
            TransmissionMode.valueOf(it)
        } ?: run {
            TransmissionMode.ALWAYS
        }

    /**
     * Falls back to DEFAULT_MAX_BEACON_SIZE, which is 150 converted by kilobytesToBytes.
     */
    override val maxBeaconSizeInBytes: Int
        get() = sharedPrefs.getInt(MAX_BEACON_SIZE_IN_BYTES, DEFAULT_MAX_BEACON_SIZE)

    override val dataProtocolVersion: Int
        get() = sharedPrefs.getInt(DATA_PROTOCOL_VERSION, DEFAULT_DATA_PROTOCOL_VERSION)

    override val isCertificateValidationEnabled: Boolean
        get() = sharedPrefs.getBoolean(CERTIFICATE_VALIDATION_KEY, true)

    /**
     * Returns 0 when no flags have been stored.
     */
    override val selfMonitoringFlags: Int
        get() = sharedPrefs.getInt(SELFMONITORING_KEY, 0)

    /**
     * This value is fixed and never stored: 600_000 ms is ten minutes.
     */
    override val shortRetentionTime: Millis
        get() = SHORT_RETENTION_TIME_IN_MILLIS.asMillis()

    /**
     * Returns Long.MAX_VALUE milliseconds when no value has been stored.
     */
    override val longRetentionTime: Millis
        get() = sharedPrefs.getLong(LONG_RETENTION_TIME_KEY, Long.MAX_VALUE).asMillis()

    fun setAppId(appId: String) {
        // The core-ktx edit call applies changes asynchronously by default, but the in-memory
        // value is readable at once.
        sharedPrefs.edit {
            putString(APP_ID_KEY, appId)
        }
    }

    fun setServerUrl(serverUrl: String) {
        sharedPrefs.edit {
            putString(SERVER_URL_KEY, serverUrl)
        }
    }

    fun setServerId(serverId: Int) {
        sharedPrefs.edit {
            putInt(SERVER_ID_KEY, serverId)
        }
    }

    fun setTransmissionMode(transmissionMode: TransmissionMode) {
        sharedPrefs.edit {
            // The enum's name is stored so that transmissionMode can restore it with valueOf, so
            // renaming a constant breaks values already stored.
            putString(TRANSMISSION_MODE_KEY, transmissionMode.name)
        }
    }

    fun setMaxBeaconSizeInBytes(maxBeaconSizeInB: Int) {
        sharedPrefs.edit {
            putInt(MAX_BEACON_SIZE_IN_BYTES, maxBeaconSizeInB)
        }
    }

    fun setDataProtocolVersion(dataProtocolVersion: Int) {
        sharedPrefs.edit {
            putInt(DATA_PROTOCOL_VERSION, dataProtocolVersion)
        }
    }

    fun setCertificateValidation(validate: Boolean) {
        sharedPrefs.edit {
            putBoolean(CERTIFICATE_VALIDATION_KEY, validate)
        }
    }

    fun setSelfMonitoring(selfMonitoring: Int) {
        sharedPrefs.edit {
            putInt(SELFMONITORING_KEY, selfMonitoring)
        }
    }

    fun setLongRetentionTime(retentionTimeInMillis: Millis) {
        sharedPrefs.edit {
            // Only the raw long inside Millis is saved, and the getter wraps it again with
            // asMillis.
            putLong(LONG_RETENTION_TIME_KEY, retentionTimeInMillis.value)
        }
    }

    /**
     * Removes every key in this preferences file, including app id and server URL, which then read
     * as null.
     */
    fun clearConfigs() = sharedPrefs.edit {
        clear()
    }

    companion object {
        /**
         * Renaming this file would hide all previously saved settings.
         */
        private const val SESSION_REPLAY_PREFS = "session_replay_preferences"
        private const val APP_ID_KEY = "app_id"
        val DEFAULT_MAX_BEACON_SIZE = kilobytesToBytes(150)
        private const val MAX_BEACON_SIZE_IN_BYTES = "max_beacon_size"
        private const val DATA_PROTOCOL_VERSION = "protocol_version"
        private const val SERVER_URL_KEY = "server_url"
        private const val SERVER_ID_KEY = "server_id"
        private const val TRANSMISSION_MODE_KEY = "transmission_mode"
        private const val CERTIFICATE_VALIDATION_KEY = "certificate_validation"
        private const val SELFMONITORING_KEY = "selfmonitoring"
        private const val SHORT_RETENTION_TIME_IN_MILLIS = 600_000L
        private const val LONG_RETENTION_TIME_KEY = "long_retention_time"
        const val DEFAULT_DATA_PROTOCOL_VERSION = 1
    }
}
