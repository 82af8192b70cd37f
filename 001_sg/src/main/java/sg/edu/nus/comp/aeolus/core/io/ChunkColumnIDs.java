/*
 * Iterates a column's integer IDs one by one, and is serializable.
 */
package sg.edu.nus.comp.aeolus.core.io;

public interface ChunkColumnIDs extends AeolusWritable {
  boolean hasNext();
  int next();
}
