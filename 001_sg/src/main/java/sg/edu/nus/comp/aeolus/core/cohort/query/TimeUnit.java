/*
 * Granularities of time, hour through month, as enum constants.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

public enum TimeUnit {
  HOUR, DAY, WEEK, MONTH
}
