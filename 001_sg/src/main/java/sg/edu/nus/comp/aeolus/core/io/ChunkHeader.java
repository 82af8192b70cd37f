/*
 * Holds a chunk's record count and each column's file offset; writeTo emits them as ints through
 * Integers.toNativeByteOrder, and load or readFrom reads them back in the same order from the
 * buffer's position, leaving it 4 × (2 + columns) bytes further on.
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
 * The chunk's record count, its column count, then each column's offset from the start of the
 * file, all native-order ints.
 */
public class ChunkHeader implements AeolusWritable {
  private int numOfRecords;
  private int[] columnOffsets;

  /**
   * Used only by load, which fills the fields through readFrom.
   */
  private ChunkHeader() {}
  /**
   * The array is kept, not copied, so later changes to it show in the header.
   */
  public ChunkHeader(int numOfRecords, int[] columnOffsets) {
    this.numOfRecords = numOfRecords;
    this.columnOffsets = columnOffsets;
  }

  public static ChunkHeader load(MappedByteBuffer buffer) {
    ChunkHeader header = new ChunkHeader();
    header.readFrom(buffer);
    return header;
  }

  public int getNumOfRecords() {
    return numOfRecords;
  }

  public int getColumnOffset(int columnIndex) {
    return columnOffsets[columnIndex];
  }

  @Override
  public void readFrom(ByteBuffer buffer) {
    // getInt follows the buffer's byte order, so it must be set to native order to match what
    // writeTo wrote.
    numOfRecords = buffer.getInt();
    // The second int sizes the array: ints 100, 3, 8, 20, 40 give 100 records and offsets 8, 20,
    // 40.
    columnOffsets = new int[buffer.getInt()];
    for (int i = 0; i < columnOffsets.length; ++i) {
      columnOffsets[i] = buffer.getInt();
    }
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    out.writeInt(Integers.toNativeByteOrder(numOfRecords));
    out.writeInt(Integers.toNativeByteOrder(columnOffsets.length));
    for (int off : columnOffsets) {
      out.writeInt(Integers.toNativeByteOrder(off));
    }
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("NumOfRecords", numOfRecords)
        .add("ColumnOffsets", Arrays.toString(columnOffsets)).toString();
  }
}
