/*
 * Converts between date strings, java.time values and java.util.Date, and supplies a "now" at the
 * fixed GMT+08:00 offset that the months-ago, month-start, expiry and date-range helpers build on.
 * Parsers that catch failures return a year-1 LocalDateTime, which the LocalDateTime formatter
 * prints as an empty string, so bad input shows up as a blank field. "Now" is recomputed on every
 * read.
 */
package my.com.calledor.CIFMobileApp.Helper

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale

object DateUtils {


    fun LocalDateTime.toString(format: String, locale: Locale = Locale.US): String {
        val formatter = DateTimeFormatter.ofPattern(format, locale)

        // Year 1 is the placeholder for an unparsable date
        return if (this.year == 1) {
            ""
        } else {
            formatter.format(this)
        }
    }

    fun LocalDate.toString(format: String, locale: Locale = Locale.US): String {
        val formatter = DateTimeFormatter.ofPattern(format, locale)

        return formatter.format(this)
    }


    /**
     * Picks the locale by case-insensitive substring match against the three AppConstants codes,
     * English tested first; no match falls back to English. The short day name results, e.g. "Mon"
     * for a Monday in English.
     */
    fun LocalDateTime.getDayOfWeekFromDateTime(language: String): String {
        val dayOfWeek = this.dayOfWeek


        val locale =
            if (language.contains(other = AppConstants.LanguageCompare.LANG_EN.language, true))
                Locale.ENGLISH else if (language.contains(
                    other = AppConstants.LanguageCompare.LANG_ZH.language,
                    true
                )
            )
                Locale("zh", "CN") else if (language.contains(
                    other = AppConstants.LanguageCompare.LANG_MS.language,
                    true
                )
            )
                Locale("ms", "MY") else Locale.ENGLISH


        // Get the day name in the specified language
        return dayOfWeek.getDisplayName(TextStyle.SHORT, locale)


    }

    /**
     * A time with leftover seconds moves up to the next whole minute, e.g. 10:15:42 plus 18
     * seconds gives 10:16:00. Any time within minute 23:59 is left as is, so the result never
     * crosses into the next day.
     */
    fun LocalDateTime.roundUpMinute(): LocalDateTime {
        return if (this.hour != 23 || this.minute != 59) {
            if (this.second != 0)
                this.plusSeconds((60 - this.second).toLong())
            else
                this
        } else {
            this
        }
    }


    /**
     * minusMonths clamps the day, so day 31 minus one month into a 30-day month lands on day 30.
     */
    fun getDateMonthsAgo(month: Int): LocalDateTime {
        val threeMonthsAgo = currentDate.minusMonths(month.toLong())

        return threeMonthsAgo
    }

    fun getLocalDateMonthsAgo(month: Int): LocalDate {
        val threeMonthsAgo = currentDate.minusMonths(month.toLong()).toLocalDate()

        return threeMonthsAgo
    }

    val firstDayOfCurrentMonthLocalDate: LocalDate
        get() {
            return currentDate.withDayOfMonth(1).toLocalDate()
        }


    /**
     * Reads ISO-8601 local date-time text shaped like yyyy-MM-ddTHH:mm:ss; any failure yields the
     * year-1 placeholder.
     */
    fun getLocalDateTimeFromString(dateString: String): LocalDateTime {

        return try {
            LocalDateTime.parse(dateString)
        } catch (e: Exception) {
            LocalDateTime.parse("01/01/0001 00:00:00", getDateTimeFormatter("MM/dd/yyyy HH:mm:ss"))

        }
    }

    /**
     * On failure the placeholder text is parsed with the caller's formatter, not a fixed one.
     */
    fun getLocalDateTimeFromStringWithFormat(dateString: String, format: String): LocalDateTime {
        val formatter = getDateTimeFormatter(format)

        return try {
            LocalDateTime.parse(dateString, formatter)
        } catch (e: Exception) {
            LocalDateTime.parse("01/01/0001 00:00:00", formatter)
        }
    }

    /**
     * An unknown zone ID falls back to the device zone. Going through GMT with withZoneSameInstant
     * keeps the same instant, giving the current wall-clock time in that zone.
     */
    fun getTimeStampWithGMT(zoneId: String): String {
        val zone: ZoneId = try {
            ZoneId.of(zoneId)
        } catch (e: Exception) {
            ZoneId.systemDefault()
        }

        val timestamp = ZonedDateTime.ofInstant(Instant.now(), ZoneId.of("GMT"))
            .withZoneSameInstant(zone).toLocalDateTime()
        return timestamp.toString("dd/MM/yyyy HH:mm:ss")
    }

    private fun getTimeStampDTWithGMT(zoneId: String): LocalDateTime {
        val zone: ZoneId = try {
            ZoneId.of(zoneId)
        } catch (e: Exception) {
            ZoneId.systemDefault()
        }

        val timestamp = ZonedDateTime.ofInstant(Instant.now(), ZoneId.of("GMT"))
            .withZoneSameInstant(zone).toLocalDateTime()
        return timestamp
    }


    /**
     * There is no catch, so text not matching the format throws DateTimeParseException to the
     * caller.
     */
    fun getLocalDateFromStringWithFormat(dateString: String, format: String): LocalDate {
        val formatter = getDateTimeFormatter(format)

        return LocalDate.parse(dateString, formatter)
    }

    fun getLocalDateTimeFromDate(date: Date): LocalDateTime {
        val instant = date.toInstant()
        val systemZoneId = ZoneId.systemDefault()

        return LocalDateTime.ofInstant(instant, systemZoneId)
    }

    fun getCurrentLocalDateTimeOnTimeZone(zoneId: String): LocalDateTime {
        val zone: ZoneId = try {
            ZoneId.of(zoneId)
        } catch (e: Exception) {
            ZoneId.systemDefault()
        }

        // Gives the current instant as a wall-clock time in the requested zone.
        return ZonedDateTime.ofInstant(Instant.now(), zone).toLocalDateTime()
    }

    /**
     * Each read recomputes from Instant.now(), so two reads can differ; the device zone plays no
     * part.
     */
    val currentDate: LocalDateTime
        get() {
            return getTimeStampDTWithGMT("GMT+08:00")

        }


    /**
     * Both bounds are inclusive and compared as dates in GMT+08:00. An empty bound gives false,
     * while a non-empty bound that is not yyyy-MM-dd throws from the parse.
     */
    fun getIsCurrentDateWithinRange(startDateString: String, endDateString: String): Boolean {
        return if (startDateString.isEmpty() || endDateString.isEmpty()) {
            false
        } else {
            val startDate = getLocalDateFromStringWithFormat(startDateString, "yyyy-MM-dd")
            val endDate = getLocalDateFromStringWithFormat(endDateString, "yyyy-MM-dd")
            val currentSystemDate = currentDate.toLocalDate()

            currentSystemDate >= startDate && currentSystemDate <= endDate
        }
    }


    fun getPersistExpiryDateTime(expiryMinute: Long): LocalDateTime {
        return currentDate.plusMinutes(expiryMinute)
    }

    /**
     * Uses the device zone through Date(), unlike currentDate, and has no separators between
     * fields.
     */
    val fileDownloadDateTime: String
        get() = getLocalDateTimeFromDate(Date()).toString("yyyyMMddHHmmss")


    /**
     * Returns the seconds still left, not a flag: start 10:00:00, end 10:00:25 and limit 60 give
     * 35. A gap of 60 or more gives 0. An end before the start makes the gap negative, so the
     * result exceeds the limit.
     */
    fun getIsExecutionOverLimit(
        startExecTime: String,
        endExecTime: String,
        timeLimit: Int,
        format: String = "dd/MM/yyyy HH:mm:ss"
    ): Long {


        val startTime = getLocalDateTimeFromStringWithFormat(startExecTime, format)
        val endTime = getLocalDateTimeFromStringWithFormat(endExecTime, format)

        val timeDifference = getSecondsDifference(startTime, endTime)

        return if (timeDifference >= timeLimit) 0 else timeLimit - timeDifference
    }

    fun getSecondsDifference(startDateTime: LocalDateTime, endDateTime: LocalDateTime): Long {
        return ChronoUnit.SECONDS.between(startDateTime, endDateTime)
    }

    /**
     * Locale.ENGLISH keeps month and day names in these patterns English whatever the device
     * locale.
     */
    private fun getDateTimeFormatter(formatString: String): DateTimeFormatter {
        return DateTimeFormatter.ofPattern(formatString, Locale.ENGLISH)
    }

    // Callers also call the extensions above as DateUtils.toString(date, format) and so on, and
    // read currentDate as getCurrentDate(); these forward to them.
    @JvmName("toStringOf")
    fun toString(date: LocalDateTime, format: String, locale: Locale = Locale.US): String = date.toString(format, locale)

    @JvmName("toStringOfDate")
    fun toString(date: LocalDate, format: String, locale: Locale = Locale.US): String = date.toString(format, locale)

    @JvmName("roundUpMinuteOf")
    fun roundUpMinute(dateTime: LocalDateTime): LocalDateTime = dateTime.roundUpMinute()

    @JvmName("getDayOfWeekFromDateTimeOf")
    fun getDayOfWeekFromDateTime(dateTime: LocalDateTime, language: String): String = dateTime.getDayOfWeekFromDateTime(language)

    @JvmName("getCurrentDateNow")
    fun getCurrentDate(): LocalDateTime = currentDate
}
