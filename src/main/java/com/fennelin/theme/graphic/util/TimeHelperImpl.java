/*
 * TimeHelper made by its Builder: the builder sets three formats and build stamps the current
 * time, so the getters work at once. Each getter formats the same stored Date until updateDate
 * replaces it.
 */
package com.fennelin.theme.graphic.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeHelperImpl implements TimeHelper {
    private SimpleDateFormat hourMinFormat;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat weekFormat;
    private Date date;

    @Override
    public String getHourMin() {
        // Throws NullPointerException if the builder did not set this format.
        return hourMinFormat.format(date);
    }

    @Override
    public String getDate() {
        return dateFormat.format(date);
    }

    @Override
    public String getWeek() {
        return weekFormat.format(date);
    }

    @Override
    public void updateDate() {
        // The getters keep returning this instant until the next call.
        date = new Date(System.currentTimeMillis());
    }

    public static class Builder {
        /**
         * Each builder holds one helper, so calling build twice returns the same instance.
         */
        private final TimeHelperImpl helper = new TimeHelperImpl();

        public Builder hourMinStr(String pattern) {
            // Made from a pattern with the default locale, unlike the other two formats, which are
            // passed in ready-made.
            helper.hourMinFormat = new SimpleDateFormat(pattern);
            return this;
        }

        public Builder dateFormat(SimpleDateFormat format) {
            helper.dateFormat = format;
            return this;
        }

        public Builder weekFormat(SimpleDateFormat format) {
            helper.weekFormat = format;
            return this;
        }

        public TimeHelper build() {
            // Without this the date would be null and every getter would fail.
            helper.updateDate();
            return helper;
        }
    }
}
