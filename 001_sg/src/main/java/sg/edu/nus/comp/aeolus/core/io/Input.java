/*
 * Anything that fills its state by reading from a byte buffer.
 */
package sg.edu.nus.comp.aeolus.core.io;

import java.nio.ByteBuffer;

public interface Input {
  void readFrom(ByteBuffer buffer);
}
