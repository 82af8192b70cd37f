/*
 * Holds a column of ints, each stored as an offset from a minimum value in a compressed ZIntStore.
 * The header is three ints: count, minimum and maximum. The codec is chosen from the value range
 * rather than stored, so writer and reader derive the same one. next fills a caller's int array by
 * adding the minimum back to each offset.
 */
package sg.edu.nus.comp.aeolus.core.io;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

import sg.edu.nus.comp.aeolus.core.io.store.ZIntStore;
import sg.edu.nus.comp.aeolus.core.io.store.ZIntStores;
import sg.edu.nus.comp.aeolus.core.lang.Integers;

public class IntColumn implements NumeralColumn {
  private ZIntStore store;
  private int numOfVal;
  private int minValue;
  private int maxValue;

  private void init(int numOfVal, int minValue, int maxValue, ZIntStore store) {
    this.numOfVal = numOfVal;
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.store = store;
  }

  private IntColumn(int numOfVal, int minValue, int maxValue, ZIntStore store) {
    init(numOfVal, minValue, maxValue, store);
  }

  public IntColumn(byte[] compressed) {
    // The store's data starts right after the three header ints, 12 bytes in.
    int offset = Integer.BYTES * 3;
    ByteBuffer buffer = ByteBuffer.wrap(compressed);
    buffer.order(ByteOrder.nativeOrder());
    int numOfVal  = buffer.getInt();
    int minValue  = buffer.getInt();
    int maxValue  = buffer.getInt();
    System.out.printf("%d %d %d\n", numOfVal, minValue, maxValue);
    // The range is max minus min plus one, so values 10 to 20 give a range of 11 for choosing the
    // codec.
    ZIntStore store = ZIntStores.newStore(ZIntStores.getCodeType(maxValue - minValue + 1),
            compressed, offset, numOfVal);
    init(numOfVal, minValue, maxValue, store);
  }

  public static IntColumn load(MappedByteBuffer buffer) {
    int numOfVal  = buffer.getInt();
    int minValue  = buffer.getInt();
    int maxValue  = buffer.getInt();
    // Reads the header ints from the buffer's current position, then loads the store directly
    // after them with the same range-based codec.
    ZIntStore store = ZIntStores.loadStore(buffer, ZIntStores.getCodeType(maxValue - minValue + 1), numOfVal);
    return new IntColumn(numOfVal, minValue, maxValue, store);
  }

  @Override
  public void readFrom(ByteBuffer buffer) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    // Each header int goes through Integers.toNativeByteOrder, since the constructor and load read
    // them in native order.
    out.writeInt(Integers.toNativeByteOrder(numOfVal));
    out.writeInt(Integers.toNativeByteOrder(minValue));
    out.writeInt(Integers.toNativeByteOrder(maxValue));
    store.writeTo(out);
  }

  @Override
  public boolean hasNext() {
    return store.hasNext();
  }

  @Override
  public int next(Object vec) {
    int[] vector = (int[]) vec;
    int i = 0;
    // Returns fewer than vector.length only when the store runs out, and 0 once it is empty.
    while (i < vector.length && store.hasNext()) {
      // With minimum 10 and stored offset 3, this yields 10 + 3 = 13.
      vector[i] = minValue + store.next();
      ++i;
    }
    return i;
  }

  /**
   * Only the store needs rewinding, as the header fields never change after construction.
   */
  public void rewind() {
    store.rewind();
  }
}
