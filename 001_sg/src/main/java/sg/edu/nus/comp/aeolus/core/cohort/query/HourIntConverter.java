package sg.edu.nus.comp.aeolus.core.cohort.query;

import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class HourIntConverter implements NumericConverter {

  private DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

  @Override
  public int toInt(String v) {
    DateTime end = fmt.parseDateTime(v);
    // Partial hours are truncated, so 90 minutes after the base gives 1; times before the base
    // give negative counts.
    return Hours.hoursBetween(DateBase.BASE, end).getHours();
  }

  @Override
  public String getString(int value) {
    DateTime dt = DateBase.BASE.plusHours(value);
    return fmt.print(dt);
  }

  @Override
  public double toDouble(String v) {
    return toInt(v);
  }
}
