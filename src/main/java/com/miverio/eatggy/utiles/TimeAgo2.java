/*
 * Turns a UTC timestamp string into a rough English "ago" phrase. It measures the gap between that
 * time and now, then picks the largest fitting unit, from seconds up to years.
 */
package com.miverio.eatggy.utiles;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeAgo2 {

    public String covertTimeToText(String dataDate) {

        String convTime = null;

        String suffix = "Ago";

        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // Configurar fuso horário para UTC
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Only the first 19 characters are parsed, so any fractional seconds or zone suffix
            // are ignored and the time is always read as UTC.
            Date pasTime = dateFormat.parse(dataDate.substring(0, 19));
            Date nowTime = new Date();

            System.out.println("Pass :- " + pasTime + " Now:_ " + nowTime);

            long dateDiff = nowTime.getTime() - pasTime.getTime();

            long second = TimeUnit.MILLISECONDS.toSeconds(dateDiff);
            long minute = TimeUnit.MILLISECONDS.toMinutes(dateDiff);
            long hour = TimeUnit.MILLISECONDS.toHours(dateDiff);
            long day = TimeUnit.MILLISECONDS.toDays(dateDiff);

            if (second < 60) {
                convTime = second + " Seconds " + suffix;
            } else if (minute < 60) {
                convTime = minute + " Minutes " + suffix;
            } else if (hour < 24) {
                convTime = hour + " Hours " + suffix;
            } else if (day >= 7) {
                if (day > 360) {
                    convTime = (day / 360) + " Years " + suffix;
                } else if (day > 30) {
                    convTime = (day / 30) + " Months " + suffix;
                } else {
                    convTime = (day / 7) + " Week " + suffix;
                }
            } else if (day < 7) {
                convTime = day + " Days " + suffix;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("ConvTimeE", e.getMessage());
        }

        // If parsing throws ParseException, convTime is still null when it is returned.
        return convTime;
    }
}
