package app.shared.core.ui.manual.time;

import java.util.Calendar;

public class CalendarUtils {
    /** Now, in the default time zone. */
    public static Calendar newCalendar() {
        return Calendar.getInstance();
    }
}
