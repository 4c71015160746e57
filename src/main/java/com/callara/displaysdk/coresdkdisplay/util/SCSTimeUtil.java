package com.callara.displaysdk.coresdkdisplay.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SCSTimeUtil {
    private static final int NUMBER_OF_MILLISECONDS_PER_SECOND = 1000;
    private static final int NUMBER_OF_SECONDS_PER_MINUTES = 60;
    private static final int NUMBER_OF_SECONDS_PER_HOUR = 60 * NUMBER_OF_SECONDS_PER_MINUTES;

    public enum TimeOffsetType {
        PERCENTAGE,
        DURATION,
        INVALID
    }

    /**
     * Filled by timeTupleFromDuration: minutes and seconds stay in 0–59, and hours is unbounded.
     */
    public static class TimeTuple {
        long hours;
        long minutes;
        long seconds;

        public TimeTuple(long hours, long minutes, long seconds) {
            this.hours = hours;
            this.minutes = minutes;
            this.seconds = seconds;
        }
    }

    /**
     * Pads a time value with leading zeros so that the number of digits for this time value is
     * exactly equal to a certain length required.
     * @param timeValue value for a specific time, ie. the number of hours, number of minutes or number of seconds.
     * @param numberOfDigits Target number of digits desired for the time value.
     * @return The time value as a string padded with leading zeros OR NULL if the time value is < 0 or the number of digits for this time value is exceeding the desired target number of digits.
     * @sample (2, 2) => "02"<br/>(2, 5) => "00002"<br/>(123, 5) => "00123"
     */
    public static String paddedStringDuration(long timeValue, int numberOfDigits) {
        // Negative values give null rather than a minus sign.
        if (timeValue < 0)
            return null;

        String strTime = String.valueOf(timeValue);

        int digitsDelta = numberOfDigits - strTime.length();

        // A value longer than the target gives null; it is never truncated.
        if (digitsDelta < 0)
            return null;

        // A new char array is all '\0', so each becomes '0'; (7, 3) gives delta 2 and "007".
        char[] buffer = new char[digitsDelta];
        String leadingZeros = new String(buffer).replace('\0', '0');

        return leadingZeros + strTime;
    }

    /**
     * Parses the time offset string as a duration
     * @param strValue the offset, in the form SS, SS.mmm, MM:SS.mmm or HH:MM:SS.mmm
     * @return the offset in milliseconds, or -1 if value cannot be parsed
     */
    @SuppressLint("SimpleDateFormat")
    public static int parseDurationTimeOffset(String strValue) {
        int numberOfMillis;

        try {
            // Plain seconds parse here: "12.5" gives 12500. Any colon makes this throw and fall
            // through to clock parsing.
            numberOfMillis =(int) (Double.parseDouble(strValue) * NUMBER_OF_MILLISECONDS_PER_SECOND);
        } catch (NumberFormatException e) {
            // Padding the fractional part to exactly three digits to help with parsing
            int dotIndex = strValue.indexOf('.');
            // With no fraction, a "." is appended so dotIndex marks the end of the whole part.
            if (dotIndex < 0) {
                dotIndex = strValue.length();
                strValue = strValue.concat(".");
            }
            // Pads the fraction to three digits, then cuts the extras: "1:05.5" becomes
            // "1:05.500", and "1:05.12345" becomes "1:05.123" (dropped, not rounded).
            int diff = 3 - (strValue.length() - 1 - dotIndex);
            for (int i = 0; i < diff; ++i)
                strValue = strValue.concat("0");

            strValue = strValue.substring(0, dotIndex + 4);

            DateFormat hhMmSsFormat = new SimpleDateFormat("HH:mm:ss.SSS");
            // Non-lenient, so out-of-range fields such as minute 75 fail here and go to the MM:SS
            // attempt.
            hhMmSsFormat.setLenient(false);
            Date base;

            try {
                // Parsing the zero time with the same format and zone makes the subtraction below
                // cancel the epoch date and timezone.
                base = hhMmSsFormat.parse("00:00:00.000");
            } catch (ParseException e1) {
                return -1;
            }

            Date parsed;

            try {
                parsed = hhMmSsFormat.parse(strValue);
            } catch (ParseException e1) {
                // It may still be MM:SS.000 (no HOURS). Let's try to see if we can parse it using this format :
                DateFormat mmSsFormat = new SimpleDateFormat("mm:ss.SSS");
                // This format keeps the default lenient mode, so "90:00.000" is accepted as 90
                // minutes.
                try {
                    parsed = mmSsFormat.parse(strValue);
                } catch (ParseException e2) {
                    // Can't be parsed in either format
                    return -1;
                }
            }

            if (parsed == null || base == null)
                return -1;

            // "01:02:03.400" gives 3600000 + 120000 + 3400 = 3723400.
            numberOfMillis = (int) (parsed.getTime() - base.getTime());
        }

        return numberOfMillis;
    }

    /**
     * @param strValue the percentage, such as "3%"
     * @return the percentage as an integer, or -1 if the string doesn't contain a recognized value.
     */
    public static int parsePercentageTimeOffset(String strValue) {
        try {
            if (strValue.endsWith("%")) {
                // Strips the trailing "%". parseInt accepts a sign, so "+5%" gives 5; only 0–100
                // inclusive passes.
                String copy = strValue.substring(0, strValue.length() - 1);
                int integer = Integer.parseInt(copy);
                if(integer < 0 || integer > 100)
                    return -1;
                return integer;

            }
        } catch (NumberFormatException e) {}

        return -1;
    }

    /**
     * Parses the time offset as a percentage value
     * @param strValue the percentage-based offset, such as "3%"
     * @param totalAsset the total asset length
     * @return the offset as the given percentage of the total asset length, or -1 if the value cannot be parsed
     */
    public static int parsePercentageTimeOffset(String strValue, long totalAsset)
    {
        try {
            int percentage = parsePercentageTimeOffset(strValue);
            if (percentage != -1)
                return (int) (totalAsset * percentage / (double)100);
        } catch (NumberFormatException e) {}

        return -1;
    }

    /**
     *
     * @param strValue the offset, in the form SS, SS.mmm, MM:SS.mmm or HH:MM:SS.mmm
     *                 or a percentage-based value input
     * @param totalAsset the total asset length
     * @return the offset of the time given
     */
    public static int parseTimeOffset(String strValue, long totalAsset) {
        if (strValue == null || strValue.isEmpty())
            return -1;

        // First let's try as a percentage :
        int percentageTimeOffset = parsePercentageTimeOffset(strValue, totalAsset);
        if (percentageTimeOffset != -1)
            return percentageTimeOffset;

        // Then if it's not, let's try as a duration
        int durationOffset = parseDurationTimeOffset(strValue);
        if (durationOffset != -1)
            return durationOffset;

        return -1;
    }

    /**
     *
     * @param strValue the offset, in the form SS, SS.mmm, MM:SS.mmm or HH:MM:SS.mmm
     *                 or a percentage-based value input
     * @return the type of the time offset provided - Percentage value, Duration value or Invalid type.
     */
    public static TimeOffsetType timeOffsetType(String strValue) {

        if (strValue == null || strValue.isEmpty())
            return TimeOffsetType.INVALID;

        // Checks if the type is percentage - Using a fixed 1 for totalAsset param.
        int percentageTimeOffset = parsePercentageTimeOffset(strValue, 1);
        if (percentageTimeOffset != -1)
            return TimeOffsetType.PERCENTAGE;

        // Then if it's not, let's try as a duration
        int durationOffset = parseDurationTimeOffset(strValue);
        if (durationOffset != -1)
            return TimeOffsetType.DURATION;

        return TimeOffsetType.INVALID;
    }

    public static String timeRepresentationFromDuration(long durationInMilliseconds) {
        if (durationInMilliseconds < 0)
            return null;

        // Only chooses the format: under 3600 s gives "MM:SS", otherwise "HH:MM:SS". 65000 gives
        // "01:05" and 3723000 gives "01:02:03".
        long numberSeconds = (long) (durationInMilliseconds / NUMBER_OF_MILLISECONDS_PER_SECOND);
        String time = null;

        TimeTuple tuple = timeTupleFromDuration(durationInMilliseconds);

        final int NUM_DIGITS = 2;

        String strMinutes = paddedStringDuration(tuple.minutes, NUM_DIGITS);
        String strSeconds = paddedStringDuration(tuple.seconds, NUM_DIGITS);

        if (numberSeconds < NUMBER_OF_SECONDS_PER_HOUR) {
            if (strMinutes != null && strSeconds != null)
                time = strMinutes + ":" + strSeconds;
        } else {
            String strHours = paddedStringDuration(tuple.hours, NUM_DIGITS);
            if (strMinutes != null && strSeconds != null)
                time = strHours + ":" + strMinutes + ":" + strSeconds;
        }

        return time;
    }

    public static TimeTuple timeTupleFromDuration(long durationInMilliseconds) {
        // Milliseconds are truncated to whole seconds, so 3723999 gives 1 h, 2 min, 3 s.
        long numberSeconds = (long) (durationInMilliseconds / NUMBER_OF_MILLISECONDS_PER_SECOND);

        long numberOfHours = (long) (numberSeconds / NUMBER_OF_SECONDS_PER_HOUR);
        numberSeconds %= NUMBER_OF_SECONDS_PER_HOUR;

        long numberOfMinutes = (long) (numberSeconds / NUMBER_OF_SECONDS_PER_MINUTES);
        numberSeconds %= NUMBER_OF_SECONDS_PER_MINUTES;

        return new TimeTuple(numberOfHours, numberOfMinutes, numberSeconds);
    }

    public static String timestampForVastMacro() {
        // ZZ writes a numeric zone offset such as +0100, using the default locale and zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ", Locale.getDefault());
        return sdf.format(new Date());
    }
}
