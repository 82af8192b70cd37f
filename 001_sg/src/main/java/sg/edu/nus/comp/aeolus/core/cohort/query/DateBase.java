/*
 * Shares a yyyy-MM-dd formatter and a fixed base date parsed with it, which converters use as
 * their zero point.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateBase {

  public final static DateTimeFormatter FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd");
  public final static DateTime BASE = FORMATTER.parseDateTime("2013-01-01");

}
