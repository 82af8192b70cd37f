package sg.edu.nus.comp.aeolus.core.io.store;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.edu.nus.comp.aeolus.core.io.ChunkColumnIDs;
import sg.edu.nus.comp.aeolus.core.io.Codec;
import sg.edu.nus.comp.aeolus.core.io.InputVector;

/**
 * Fixed-width unsigned ints of 1, 2 or 4 bytes in native order, read with a cursor or by
 * position. ZIntStores creates them.
 */
public class ZIntStore implements InputVector, ChunkColumnIDs {
  private final int width;
  /* the values only, starting at index 0 */
  private final ByteBuffer values;
  private final int numOfVal;
  private int pos;

  public static int width(Codec codec) {
    switch (codec) {
      case ZInt8:
        return 1;
      case ZInt16:
        return 2;
      case ZInt32:
        return 4;
      default:
        throw new IllegalArgumentException("Not a ZInt codec: " + codec);
    }
  }

  ZIntStore(Codec codec, ByteBuffer values, int numOfVal) {
    this.width = width(codec);
    this.values = values.slice().order(ByteOrder.nativeOrder());
    this.numOfVal = numOfVal;
    this.pos = 0;
  }

  @Override
  public int get(int pos) {
    switch (width) {
      case 1:
        return values.get(pos) & 0xff;
      case 2:
        return values.getShort(pos << 1) & 0xffff;
      default:
        return values.getInt(pos << 2);
    }
  }

  @Override
  public boolean hasNext() {
    return pos < numOfVal;
  }

  @Override
  public int next() {
    return get(pos++);
  }

  public void rewind() {
    pos = 0;
  }

  /**
   * Binary search; the store must be sorted. Returns the position of id, or -1.
   */
  @Override
  public int find(int id) {
    int lo = 0, hi = numOfVal - 1;
    while (lo <= hi) {
      int mid = (lo + hi) >>> 1;
      int v = get(mid);
      if (v < id) {
        lo = mid + 1;
      } else if (v > id) {
        hi = mid - 1;
      } else {
        return mid;
      }
    }
    return -1;
  }

  @Override
  public void skipTo(int id) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int size() {
    return numOfVal;
  }

  @Override
  public int sizeInBytes() {
    return numOfVal * width;
  }

  @Override
  public void readFrom(ByteBuffer buffer) {
    throw new UnsupportedOperationException();
  }

  /**
   * Writes the values' bytes as stored, native order, with no header.
   */
  @Override
  public void writeTo(DataOutput out) throws IOException {
    int length = sizeInBytes();
    if (values.hasArray()) {
      out.write(values.array(), values.arrayOffset(), length);
    } else {
      byte[] b = new byte[length];
      values.duplicate().get(b);
      out.write(b);
    }
  }
}
