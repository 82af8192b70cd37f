package sg.edu.nus.comp.aeolus.core.cohort.query;

import org.joda.time.Weeks;

public class WeekIntConverter implements NumericConverter {

  @Override
  public int toInt(String v) {
    // Whole weeks since DateBase.BASE, truncated: "2013-01-14" gives 1.
    return Weeks.weeksBetween(DateBase.BASE, DateBase.FORMATTER.parseDateTime(v)).getWeeks();
  }

  @Override
  public String getString(int value) {
    // The week's first day, counted from DateBase.BASE: 1 prints as "2013-01-08".
    return DateBase.FORMATTER.print(DateBase.BASE.plusWeeks(value));
  }

  @Override
  public double toDouble(String v) {
    return toInt(v);
  }
}
