/*
 * Saves any AeolusWritable to a file in one call.
 */
package sg.edu.nus.comp.aeolus.core.io;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class AeolusWritables {
  public static void writeTo(AeolusWritable store, File file) throws IOException {
    // Try-with-resources closes the stream even when writeTo throws.
    try (DataOutputStream out = IoTools.newFileDataOutputStream(file)) {
      store.writeTo(out);
    }
  }
}
