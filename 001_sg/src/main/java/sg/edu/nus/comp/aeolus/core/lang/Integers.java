package sg.edu.nus.comp.aeolus.core.lang;

import java.nio.ByteOrder;

public class Integers {
  /**
   * Swaps the bytes on a little-endian machine, so that a big-endian write lands in native order.
   */
  public static int toNativeByteOrder(int val) {
    return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN ? val : Integer.reverseBytes(val);
  }
}
