/*
 * Adds a one-hour event, and a reminder when asked, to whichever calendar the Calendars provider
 * lists first. addEvent finds that calendar's id, inserts the event row, and then inserts a
 * reminder row tied to the new event's id.
 */
package com.kx.taojin.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Writes reminders into the device's first calendar. The caller holds the calendar permissions.
 */
public final class CalendarUtil {

    private static final long ONE_HOUR = 60 * 60 * 1000L;

    private CalendarUtil() {
    }

    /**
     * Adds a one-hour event at startMillis. With alarm 1 the event also gets an alert at its
     * start. Returns false when the device has no calendar or the insert fails.
     */
    public static boolean addEvent(Context context, String description, String title, long startMillis, int alarm) {
        ContentResolver resolver = context.getContentResolver();
        // Stays -1 when the query returns null or no rows, which makes the method return false.
        long calendarId = -1;
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                calendarId = cursor.getLong(0);
            }
            cursor.close();
        }
        if (calendarId < 0) {
            return false;
        }

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        // The event always lasts one hour: a start of 1,000,000 ms ends at 4,600,000 ms.
        event.put(CalendarContract.Events.DTEND, startMillis + ONE_HOUR);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // Any alarm value other than 1, such as 0 or 2, gives an event without an alarm and skips
        // the reminder.
        event.put(CalendarContract.Events.HAS_ALARM, alarm == 1 ? 1 : 0);
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return false;
        }
        if (alarm == 1) {
            ContentValues reminder = new ContentValues();
            // The provider returns the new event's URI, whose last segment is its row id; that id
            // links the reminder to the event.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The result of the reminder insert is not checked, so true means the event was
            // written, whether or not the reminder was.
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        }
        return true;
    }
}
