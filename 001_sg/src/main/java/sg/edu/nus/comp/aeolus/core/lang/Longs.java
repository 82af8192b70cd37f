package sg.edu.nus.comp.aeolus.core.lang;

public class Longs {
  /**
   * Bit length of val; 0 needs 0 bits, 255 needs 8, a negative value 64.
   */
  public static int minBits(long val) {
    return Long.SIZE - Long.numberOfLeadingZeros(val);
  }

  /**
   * Bytes needed to hold val, at least 1; e.g. 255 needs 1, 256 needs 2.
   */
  public static int minBytes(long val) {
    int bytes = (minBits(val) + 7) >>> 3;
    return bytes == 0 ? 1 : bytes;
  }
}
