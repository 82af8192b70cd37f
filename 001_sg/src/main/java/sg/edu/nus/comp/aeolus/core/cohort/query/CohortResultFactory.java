/*
 * Returns an empty ArrayList for "UserSelection" and an empty HashMap otherwise; a null measure
 * makes the string switch throw NullPointerException.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

import java.util.ArrayList;
import java.util.HashMap;

public class CohortResultFactory {
  public static Object createCohortResult(String measure) {
    switch (measure) {
      case "UserSelection":
        return new ArrayList<>();

      default:
        return new HashMap<>();
    }
  }
}
