/*
 * Declares a value filter that tests chunk metadata, whole fields, or single double or int values,
 * finds the next accepted tuple in an index range, and exposes min, max, sum and num keys fed by
 * updateValues.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

import sg.edu.nus.comp.aeolus.core.io.rs.FieldRS;
import sg.edu.nus.comp.aeolus.core.io.rs.MetaFieldRS;

public interface FieldFilter {

  public double getMinKey();

  public double getMaxKey();

  public double getSumKey();

  public double getNumKey();

  void updateValues(Double aDouble);

  public ExtendedFieldSet getFieldSet();

  boolean accept(MetaFieldRS metaField);

  public boolean accept(FieldRS fieldRS);

  public boolean accept(Double value);

  public boolean accept(int value);

  public int nextAcceptTuple(int startIndex, int endIndex);

}
