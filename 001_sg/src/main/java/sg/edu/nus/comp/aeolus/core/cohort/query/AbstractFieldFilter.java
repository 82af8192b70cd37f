/*
 * Base for the query's field filters: keeps the ExtendedFieldSet a filter came from and folds
 * every value passed to updateValues into a running minimum, maximum, sum and count, while
 * subclasses supply accept.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

/**
 * Keeps the field set a filter was made from and running figures of the values passed to
 * updateValues.
 */
abstract class AbstractFieldFilter implements FieldFilter {

  private final ExtendedFieldSet fieldSet;
  /**
   * Infinite starting bounds let the first update set both; before any update the minimum reads
   * +Infinity and the maximum -Infinity.
   */
  private double minKey = Double.POSITIVE_INFINITY;
  private double maxKey = Double.NEGATIVE_INFINITY;
  private double sumKey;
  private double numKey;

  AbstractFieldFilter(ExtendedFieldSet fieldSet) {
    this.fieldSet = fieldSet;
  }

  @Override
  public double getMinKey() {
    return minKey;
  }

  @Override
  public double getMaxKey() {
    return maxKey;
  }

  @Override
  public double getSumKey() {
    return sumKey;
  }

  @Override
  public double getNumKey() {
    return numKey;
  }

  @Override
  public void updateValues(Double aDouble) {
    minKey = Math.min(minKey, aDouble);
    maxKey = Math.max(maxKey, aDouble);
    sumKey += aDouble;
    // After updates of 2 and 4, sumKey is 6 and numKey is 2.
    numKey++;
  }

  @Override
  public ExtendedFieldSet getFieldSet() {
    return fieldSet;
  }

  @Override
  public int nextAcceptTuple(int startIndex, int endIndex) {
    throw new UnsupportedOperationException();
  }
}
