/*
 * Turns a year-month-day string into readable US-English text made of weekday, month abbreviation,
 * day and year. It returns "NEVER" for the all-zero date and "Date" when the text does not parse.
 */
package com.ralrabex.northcountrybailbonds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

class formatDate {
    static String readableDate(String rawDate){

        if(Objects.equals(rawDate, "0000-00-00")){
            return "NEVER";
        } else {
            try {
                //Parse the date
                Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(rawDate);

                // Set the new date format
                SimpleDateFormat dateFormat = new SimpleDateFormat("E, MMM d, y", Locale.US);

                // Format the date with the new format
                return dateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reached only after a ParseException, whose stack trace has already been printed.
            return "Date";
        }
    }
}
