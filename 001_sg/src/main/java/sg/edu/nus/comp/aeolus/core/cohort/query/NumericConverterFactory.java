/*
 * Returns one shared day or week converter per time unit; any other unit throws
 * IllegalArgumentException, and a null unit throws NullPointerException in the switch.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

public class NumericConverterFactory {

  private static NumericConverter dayConv = new DayIntConverter();

  private static NumericConverter weekConv = new WeekIntConverter();

  public static NumericConverter create(TimeUnit unit) {
    switch (unit) {
      case DAY:
        return dayConv;

      case WEEK:
        return weekConv;

      default:
        throw new IllegalArgumentException("Unknow time unit: "
            + unit);
    }
  }
}
