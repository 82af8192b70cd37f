/*
 * Holds the file offset of each chunk; writeTo emits the count then the offsets as ints through
 * Integers.toNativeByteOrder, and load or readFrom reads them back in that order from the buffer's
 * position, advancing 4 × (1 + chunks) bytes.
 */
package sg.edu.nus.comp.aeolus.core.io;

import com.google.common.base.MoreObjects;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.util.Arrays;

import sg.edu.nus.comp.aeolus.core.lang.Integers;

/**
 * The chunk count, then each chunk's offset from the start of the file, all native-order ints.
 */
public class DataSectionHeader implements AeolusWritable {
  private int[] chunkOffsets;

  /**
   * Used only by load, which fills chunkOffsets through readFrom.
   */
  private DataSectionHeader() {}
  /**
   * The array is kept, not copied, so later changes to it show in the header.
   */
  public DataSectionHeader(int[] chunkOffsets) {
    this.chunkOffsets = chunkOffsets;
  }

  public static DataSectionHeader load(MappedByteBuffer buffer) {
    DataSectionHeader header = new DataSectionHeader();
    header.readFrom(buffer);
    return header;
  }

  public int getNumOfChunks() {
    return chunkOffsets.length;
  }

  public int getChunkOffset(int chunkIndex) {
    return chunkOffsets[chunkIndex];
  }

  @Override
  public void readFrom(ByteBuffer buffer) {
    // The first int sizes the array: ints 2, 64, 512 give chunks at 64 and 512, and a count of 0
    // gives no chunks.
    chunkOffsets = new int[buffer.getInt()];
    for (int i = 0; i < chunkOffsets.length; ++i) {
      chunkOffsets[i] = buffer.getInt();
    }
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    out.writeInt(Integers.toNativeByteOrder(chunkOffsets.length));
    for (int off : chunkOffsets) {
      out.writeInt(Integers.toNativeByteOrder(off));
    }
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("ChunkOffsets", Arrays.toString(chunkOffsets))
        .toString();
  }
}
