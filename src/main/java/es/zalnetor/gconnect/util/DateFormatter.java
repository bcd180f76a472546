/*
 * Turns dates and second counts into display text using the injected context with DateUtils and
 * string resources. formatDate chooses how much to show by comparing the date with the current
 * local time, and formatSmartDate reuses it for anything outside today.
 */
package es.zalnetor.gconnect.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Time;

import es.zalnetor.gconnect.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Formats dates shown in the UI
 */
public final class DateFormatter {

  private final Context context;

    /**
     * Created once with the default locale when the class loads, so a later locale change does not
     * affect the month and year form.
     */
    private static final DateFormat MONTH_YEAR_FORMAT = new SimpleDateFormat("MMM yyyy", Locale.getDefault());

  @Inject
  public DateFormatter(Context context) {
    this.context = context;
  }

  public String formatDate(Date date) {
    Time time = new Time();
    time.set(date.getTime());
    Time today = new Time();
    today.setToNow();
    String formattedDate;
    // When the years differ, only the abbreviated month and year are shown. In the same year, the
    // day of the year decides: another day shows an abbreviated date, and today shows only the
    // time.
    if (time.year != today.year) {//different year
      formattedDate = MONTH_YEAR_FORMAT.format(date);
    } else {
      int formatFlags = DateUtils.FORMAT_ABBREV_ALL;
      if (time.yearDay != today.yearDay) { //different day
        formatFlags |= DateUtils.FORMAT_SHOW_DATE;

      } else {
        formatFlags |= DateUtils.FORMAT_SHOW_TIME;
      }
      formattedDate = DateUtils.formatDateTime(context, date.getTime(), formatFlags);
    }
    return formattedDate;
  }

  public String formatSmartDate(Date date) {
    // DateUtils.isToday decides the today case; every other date falls through to formatDate.
    return DateUtils.isToday(date.getTime()) ? formatTime(date) : formatDate(date);
  }


  public String formatDateTime(Date date) {
    return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE
        | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
  }

  public String formatTime(Date date) {
    return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME);
  }

  /**
   * Example: 125 gives the minutes string with 2, a space, then the seconds string with 5. 120
   * gives only the minutes string, because a zero remainder adds nothing. Values under 60,
   * including negative ones, use only the seconds string.
   */
  public String formatDuration(long seconds) {
    StringBuilder msg = new StringBuilder();
    if (seconds<60) {
      msg.append(String.format(
          context.getResources()
              .getString(R.string.activity_popup_duration_time_secs),
          (int) seconds));
    } else {
      msg.append(String.format(
          context.getResources()
              .getString(R.string.activity_popup_duration_time_mins),
          (int) (seconds / 60)));

      long remaining = seconds % 60;

      if (remaining > 0) {
        msg.append(' ');
        // This recursive call always lands in the seconds branch, because the remainder is below
        // 60.
        msg.append(formatDuration(remaining));
      }
    }

    return msg.toString();
  }

}
