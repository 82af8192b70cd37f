/*
 * Declares the contract for values read from a byte buffer and written to a data output.
 */
package sg.edu.nus.comp.aeolus.core.io;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;

public interface AeolusWritable {
  void readFrom(ByteBuffer buffer);

  void writeTo(DataOutput out) throws IOException;
}
