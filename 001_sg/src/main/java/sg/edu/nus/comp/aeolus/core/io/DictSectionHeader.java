package sg.edu.nus.comp.aeolus.core.io;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.util.Arrays;

import sg.edu.nus.comp.aeolus.core.lang.Integers;

/**
 * The number of dictionaries, then for each one the offset of its terms and the offset of its
 * fingerprints, all native-order ints counted from the start of the file.
 */
public class DictSectionHeader implements AeolusWritable {
  private int[] termOffsets;
  private int[] fingerOffsets;

  /**
   * Used only by load, which fills the offsets through readFrom.
   */
  private DictSectionHeader() {}
  public DictSectionHeader(int[] termOffsets, int[] fingerOffsets) {
    Preconditions.checkArgument(termOffsets.length == fingerOffsets.length);
    this.termOffsets = termOffsets;
    this.fingerOffsets = fingerOffsets;
  }

  public static DictSectionHeader load(MappedByteBuffer buffer) {
    DictSectionHeader header = new DictSectionHeader();
    header.readFrom(buffer);
    return header;
  }

  public int getTermOffset(int dictIndex) {
    return termOffsets[dictIndex];
  }

  public int getFringerOffset(int dictIndex) {
    return fingerOffsets[dictIndex];
  }

  @Override
  public void readFrom(ByteBuffer buffer) {
    int n = buffer.getInt();
    termOffsets = new int[n];
    fingerOffsets = new int[n];
    for (int i = 0; i < n; ++i) {
      termOffsets[i] = buffer.getInt();
      fingerOffsets[i] = buffer.getInt();
    }
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    out.writeInt(Integers.toNativeByteOrder(termOffsets.length));
    for (int i = 0; i < termOffsets.length; ++i) {
      out.writeInt(Integers.toNativeByteOrder(termOffsets[i]));
      out.writeInt(Integers.toNativeByteOrder(fingerOffsets[i]));
    }
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("TermOffsets", Arrays.toString(termOffsets))
        .add("FingerOffsets", Arrays.toString(fingerOffsets)).toString();
  }
}
