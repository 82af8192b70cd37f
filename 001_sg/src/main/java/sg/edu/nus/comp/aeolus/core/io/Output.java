/*
 * Writes itself to a data output and returns an int result.
 */
package sg.edu.nus.comp.aeolus.core.io;

import java.io.DataOutput;
import java.io.IOException;

public interface Output {
  int writeTo(DataOutput out) throws IOException;
}
