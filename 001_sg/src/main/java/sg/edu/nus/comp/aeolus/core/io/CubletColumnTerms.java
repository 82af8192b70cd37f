/*
 * Looks up a column's dictionary terms by ID, decoded with a given charset.
 */
package sg.edu.nus.comp.aeolus.core.io;

import java.nio.charset.Charset;

public interface CubletColumnTerms extends AeolusWritable {
  String getTerm(int id, Charset charencode);
  int terms();
}
