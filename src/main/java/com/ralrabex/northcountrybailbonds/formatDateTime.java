/*
 * Holds a date split into month, day, year, hour and minute strings. getMonth turns a three-letter
 * English month name into its number, and the other getters return what was passed in. A separate
 * static readableDate turns "year-month-day hour:minute:second" text into a readable date followed
 * by "at" and the hour and minute.
 */
package com.ralrabex.northcountrybailbonds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

class formatDateTime {

    private String mMonth;
    private String mDay;
    private String mYear;
    private String mHour;
    private String mMinute;

    formatDateTime(String month, String day, String year, String hour, String minute){
        mMonth = month;
        mDay = day;
        mYear = year;
        mHour = hour;
        mMinute = minute;
    }

    String getMonth() {
        // Converts on every call rather than at construction, so the stored value stays the
        // abbreviation as it was given.
        return convertMonth(mMonth);
    }
    String getDay() {
        return mDay;
    }
    String getYear() {
        return mYear;
    }
    String getHour() {
        return mHour;
    }
    String getMinute() {
        return mMinute;
    }
    /**
     * Matching is exact and case-sensitive, so "jan", "January" or null all fall through to "0".
     */
    private static String convertMonth(String month) {
        if (Objects.equals(month, "Jan")) {
            return "1";
        } else if (Objects.equals(month, "Feb")) {
            return "2";
        } else if (Objects.equals(month, "Mar")) {
            return "3";
        } else if (Objects.equals(month, "Apr")) {
            return "4";
        } else if (Objects.equals(month, "May")) {
            return "5";
        } else if (Objects.equals(month, "Jun")) {
            return "6";
        } else if (Objects.equals(month, "Jul")) {
            return "7";
        } else if (Objects.equals(month, "Aug")) {
            return "8";
        } else if (Objects.equals(month, "Sep")) {
            return "9";
        } else if (Objects.equals(month, "Oct")) {
            return "10";
        } else if (Objects.equals(month, "Nov")) {
            return "11";
        } else if (Objects.equals(month, "Dec")) {
            return "12";
        } else {
            return "0";
        }
    }

    static String readableDate(String rawDate){

        // Only this exact all-zero text maps to "NEVER"; a zero date paired with any other time
        // goes on to parsing.
        if(Objects.equals(rawDate, "0000-00-00 00:00:00")){
            return "NEVER";
        } else {
            try {
                //Parse the date
                String[] dateSplit = rawDate.split(" ");
                // The piece after the first space must contain colons. Seconds are dropped, so a
                // time of 14:30:59 becomes "14:30".
                String[] time = dateSplit[1].split(":");
                Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateSplit[0]);

                // Set the new date format
                SimpleDateFormat dateFormat = new SimpleDateFormat("E, MMM d, y", Locale.US);

                // Format the date with the new format
                String formattedDate = dateFormat.format(date);

                // Keep hours and minutes only
                String formattedTime = time[0] + ":" + time[1];

                // Return new formatted date time
                return formattedDate + " at " + formattedTime;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reached only when the date part fails to parse.
            return "Date";
        }
    }
}
