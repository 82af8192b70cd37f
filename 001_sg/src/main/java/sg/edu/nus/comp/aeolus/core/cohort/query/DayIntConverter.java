/*
 * Maps date strings to whole days counted from DateBase.BASE and back, parsing and printing both
 * through DateBase.FORMATTER.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

import org.joda.time.Days;

public class DayIntConverter implements NumericConverter {

  @Override
  public int toInt(String v) {
    // Whole days since DateBase.BASE: "2013-01-02" gives 1, earlier dates give negatives.
    return Days.daysBetween(DateBase.BASE, DateBase.FORMATTER.parseDateTime(v)).getDays();
  }

  @Override
  public String getString(int value) {
    // Inverse of toInt: 1 prints the day after BASE.
    return DateBase.FORMATTER.print(DateBase.BASE.plusDays(value));
  }

  @Override
  public double toDouble(String v) {
    return toInt(v);
  }
}
