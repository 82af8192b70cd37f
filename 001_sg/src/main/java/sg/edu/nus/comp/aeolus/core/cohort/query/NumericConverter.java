/*
 * Maps strings to int or double values, and ints back to strings.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

public interface NumericConverter {

  int toInt(String v);

  double toDouble(String v);

  String getString(int value);

}
