package sg.edu.nus.comp.aeolus.core.io;

/**
 * How a column is encoded. Stored as the ordinal, so constants are only ever appended.
 */
public enum Codec {
  Delta,
  /* fixed-width unsigned ints of 1, 2 and 4 bytes */
  ZInt8,
  ZInt16,
  ZInt32;

  /**
   * Maps an ordinal back; any other id throws IllegalArgumentException.
   */
  public static Codec fromInteger(int i) {
    Codec[] codecs = values();
    if (i < 0 || i >= codecs.length) {
      throw new IllegalArgumentException("Unknown codec: " + i);
    }
    return codecs[i];
  }
}
