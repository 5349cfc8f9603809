/*
 * Parses, shifts and reformats date and time strings with SimpleDateFormat, Calendar, java.time
 * and Joda LocalDateTime. Nothing is shared between calls; every method builds its own formatters,
 * mostly in the device's default zone and locale. parseWithOffsetAdded and formatWithOffsetRemoved
 * mirror each other: one adds the device zone's UTC offset to a parsed instant, the other
 * subtracts it. shiftBackThreeHours and getDateStartOfDay build on that same forward shift. Parse
 * failures are rethrown to the caller, except in parseDateInZone, which returns null instead.
 */
package org.belneren.mobile99dots.utils

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateUtil {

    companion object {
        /**
         * One formatter is used twice: it parses with currentFormat, and applyPattern then
         * switches it to requiredFormat for output, both in the default zone. Example:
         * "05-03-2024" from "dd-MM-yyyy" to "yyyy/MM/dd" gives "2024/03/05". Text that does not
         * parse makes parse throw a ParseException.
         */
        fun convertDateFormat(
            dateString: String,
            currentFormat: String,
            requiredFormat: String
        ): String {
            val sdf = SimpleDateFormat(currentFormat)
            val date = sdf.parse(dateString)
            sdf.applyPattern(requiredFormat)
            return sdf.format(date)
        }


        /**
         * Example: "10-01-2024 02:30:00" minus three hours crosses midnight to "09-01-2024
         * 23:30:00". That string is then handed to parseWithOffsetAdded, which adds the device
         * zone offset for that instant.
         */
        fun shiftBackThreeHours(utcDateString: String): Date? {
            val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
            val utcDate = dateFormat.parse(utcDateString)

            val calendar = Calendar.getInstance()
            calendar.time = utcDate
            calendar.add(Calendar.HOUR_OF_DAY, -3)

            val shiftedDate = calendar.time
            val shiftedDateString =
                SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(
                    shiftedDate
                )
            return parseWithOffsetAdded(
                shiftedDateString,
                SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
            )
        }


        /**
         * The HH:mm text parses to that clock time on 1 Jan 1970 in the default zone, loses three
         * hours, and is formatted and reparsed as HH:mm. The device's current UTC offset is then
         * added. Example at UTC+05:30 (330 minutes): "10:00" becomes "07:00" and then "12:30".
         * Only HH:mm is kept, so results wrap past midnight.
         */
        fun convertTimeToLocal(utcTimeString: String): String {
            val utcTimeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val utcTime = utcTimeFormat.parse(utcTimeString)

            val calendar = Calendar.getInstance()
            calendar.time = utcTime
            calendar.add(Calendar.HOUR_OF_DAY, -3)
            calendar.timeZone = TimeZone.getTimeZone(ZoneId.of("UTC"))
            val shiftedDate = calendar.time
            val afterShiftZoneFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            afterShiftZoneFormat.timeZone = TimeZone.getDefault()
            val dateInUserZone = afterShiftZoneFormat.format(shiftedDate).toString()
            val timeZone = TimeZone.getDefault()
            val calendar1 = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar1.timeInMillis = System.currentTimeMillis()
            val offset =
                timeZone.getOffset(calendar1.timeInMillis) / 60000

            val user99dotsDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val date = user99dotsDateFormat.parse(dateInUserZone)
            // device offset from UTC in minutes
            val deviceOffset =
                TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000
            val calendarReturn = Calendar.getInstance()
            calendarReturn.time = date
            // The offset is read at the current moment, so daylight saving in force now applies,
            // not whatever applied in 1970.
            calendarReturn.add(Calendar.MINUTE, deviceOffset)
            val dateInDevice = calendarReturn.time
            return user99dotsDateFormat.format(dateInDevice).toString()
        }

        /**
         * Returns null for a null or empty string or a null format; a ParseException propagates
         * unchanged.
         */
        fun parseDate(dateString: String?, dateFormat: SimpleDateFormat?): Date? {
            try {
                return if (!TextUtils.isEmpty(dateString) && dateFormat != null) dateFormat.parse(
                    dateString!!
                ) else null
            } catch (e: Exception) {
                throw e
            }
        }

        /**
         * Each pattern is tried in order, reading the text as UTC, and the first one that parses
         * wins. That instant's wall clock in zoneId is then read back as a UTC instant. Example:
         * "2024-01-10 12:00:00" with "Asia/Kolkata" gives 17:30 local, returned as 17:30 UTC. Any
         * exception, including one for an invalid zone ID, is swallowed, so that pattern is
         * skipped and the method can end with null.
         */
        fun parseDateInZone(dateString: String?, zoneId: String?): Date? {
            if (dateString.isNullOrEmpty() || zoneId.isNullOrEmpty()) {
                return null
            }

            val dateFormats = arrayOf(
                "yyyy-MM-dd HH:mm:ss",
                "dd-MM-yyyy HH:mm:ss"
            )

            for (format in dateFormats) {
                try {
                    val simpleDateFormat = SimpleDateFormat(format)
                    simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                    val date = simpleDateFormat.parse(dateString)
                    val utcZone = ZoneId.of(zoneId)
                    val localDateTime = LocalDateTime.ofInstant(date!!.toInstant(), utcZone)
                    return Date.from(localDateTime.toInstant(ZoneOffset.UTC))
                } catch (e: Exception) {

                }
            }
            return null
        }

        /**
         * The default zone's offset at the parsed instant is added to its epoch millis. Joda
         * builds a LocalDateTime from those millis in the default zone, and toDate converts it
         * back the same way. At UTC+05:30 the result lands 19,800,000 ms later. Returns null for
         * empty input or a null format.
         */
        fun parseWithOffsetAdded(dateString: String?, dateFormat: SimpleDateFormat?): Date? {
            try {
                return if (!TextUtils.isEmpty(dateString) && dateFormat != null) {
                    val utcDate = dateFormat.parse(dateString!!)
                    val dateTime = org.joda.time.LocalDateTime(
                        utcDate?.time!!
                            .plus(
                                Calendar.getInstance().timeZone.getOffset(utcDate?.time!!)
                            )
                    )
                    dateTime.toDate()
                } else null
            } catch (e: Exception) {
                throw e
            }
        }

        /**
         * Subtracts the offset instead of adding it. Joda's toString yields ISO
         * "yyyy-MM-ddTHH:mm:ss.SSS", which the matching pattern reparses. The text is then
         * reformatted as "yyyy-MM-dd HH:mm:ss", so milliseconds are dropped. Example at UTC+05:30
         * with a "dd-MM-yyyy HH:mm:ss" format: "10-01-2024 17:30:00" becomes "2024-01-10
         * 12:00:00".
         */
        fun formatWithOffsetRemoved(
            dateString: String?,
            dateFormat: SimpleDateFormat?
        ): String? {
            try {
                return if (!TextUtils.isEmpty(dateString) && dateFormat != null) {
                    val utcDate = dateFormat.parse(dateString!!)
                    val dateTime = org.joda.time.LocalDateTime(
                        utcDate?.time!!
                            .minus(
                                Calendar.getInstance().timeZone.getOffset(utcDate?.time!!)
                            )
                    )
                    val parseDateTime =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(
                            dateTime.toString()
                        )
                    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parseDateTime)
                } else null
            } catch (e: Exception) {
                throw e
            }
        }

        /**
         * Today in the default zone, as dd-MM-yyyy.
         */
        fun getCurrentDate(): String {
            return SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date(System.currentTimeMillis()))
        }

        /**
         * Shifts forward as parseWithOffsetAdded does, keeps only the date and appends " 00:00".
         * Example at UTC+05:30: "10-01-2024 22:00:00" becomes 03:30 on the next day, so the result
         * is "11-01-2024 00:00".
         */
        fun getDateStartOfDay(dateString: String?, dateFormat: SimpleDateFormat?): String? {
            try {
                return if (!TextUtils.isEmpty(dateString) && dateFormat != null) {
                    val utcDate = dateFormat.parse(dateString!!)
                    val dateTime = org.joda.time.LocalDateTime(
                        utcDate?.time!!
                            .plus(
                                Calendar.getInstance().timeZone.getOffset(utcDate?.time!!)
                            )
                    )
                    val formattedDateTime = dateTime.toString("dd-MM-yyyy")
                    // The dd-MM-yyyy output contains no "T", so element 0 is the whole date.
                    val formattedDate = formattedDateTime.split("T")[0]
                    return "$formattedDate 00:00"
                } else null
            } catch (e: Exception) {
                throw e
            }
        }

    }

}
