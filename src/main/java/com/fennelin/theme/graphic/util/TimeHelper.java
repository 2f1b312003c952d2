/*
 * Source of time text: the three getters format one stored instant, so they agree until updateDate
 * is called.
 */
package com.fennelin.theme.graphic.util;

public interface TimeHelper {
    String getHourMin();

    String getDate();

    String getWeek();

    /**
     * Takes the current time anew; the getters format it.
     */
    void updateDate();
}
