/*
 * Iterates a column's numbers in batches into a caller-supplied array.
 */
package sg.edu.nus.comp.aeolus.core.io;

public interface NumeralColumn extends AeolusWritable {
  boolean hasNext();

  int next(Object vec);
}
