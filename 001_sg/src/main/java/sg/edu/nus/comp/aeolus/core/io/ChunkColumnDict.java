/*
 * Maps between a column's local IDs and global IDs, and can be serialized.
 */
package sg.edu.nus.comp.aeolus.core.io;

public interface ChunkColumnDict extends AeolusWritable {
  int[] getGlobalIDs();

  int getGlobalID(int localID);

  int getLocalID(int globalID);

  boolean contains(int... ids);

  int getNumOfIDs();
}
