/*
 * Holds one non-negative age with its metric; the constructor rejects negative ages through
 * Guava's checkArgument, which throws IllegalArgumentException.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

import com.google.common.base.Preconditions;

public class CohortCell {
  private Double metric;
  private int age;

  public CohortCell(int age, double metric) {
    Preconditions.checkArgument(age >= 0);
    this.metric = metric;
    this.age = age;
  }

  public double getMetric() {
    return metric;
  }

  public int getAge() {
    return age;
  }
}
