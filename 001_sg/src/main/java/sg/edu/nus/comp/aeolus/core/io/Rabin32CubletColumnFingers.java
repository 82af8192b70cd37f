package sg.edu.nus.comp.aeolus.core.io;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import sg.edu.nus.comp.aeolus.core.lang.Integers;

/**
 * Finds a term's ID from the term itself through its 32-bit Rabin fingerprint. Stored as
 * native-order ints: the entry count, then (fingerprint, term ID) pairs sorted by fingerprint as
 * signed ints. Two terms with the same fingerprint cannot be told apart; a lookup gives one of
 * their IDs.
 */
public class Rabin32CubletColumnFingers implements CubletColumnFingers {
  /**
   * x^32 + x^7 + x^3 + x^2 + 1, irreducible over GF(2); the x^32 term is implicit.
   */
  private static final long POLY = (1L << 32) | 0x8DL;
  /* TABLE[t] = t(x) * x^32 mod POLY, for the byte t shifted out of the top */
  private static final int[] TABLE = new int[256];

  static {
    for (int t = 0; t < 256; ++t) {
      long v = (long) t << 32;
      for (int bit = 39; bit >= 32; --bit) {
        if ((v >>> bit & 1) != 0) {
          v ^= POLY << (bit - 32);
        }
      }
      TABLE[t] = (int) v;
    }
  }

  /* sorted */
  private int[] fingers;
  /* ids[i] is the term ID of fingers[i] */
  private int[] ids;

  /**
   * Used only by load, which fills the fields through readFrom.
   */
  private Rabin32CubletColumnFingers() {}

  /**
   * Term i gets ID i, as in the terms section built from the same terms.
   */
  public Rabin32CubletColumnFingers(String... terms) {
    long[] pairs = new long[terms.length];
    for (int i = 0; i < terms.length; ++i) {
      pairs[i] = ((long) fingerprint(terms[i]) << 32) | i;
    }
    Arrays.sort(pairs);
    fingers = new int[terms.length];
    ids = new int[terms.length];
    for (int i = 0; i < pairs.length; ++i) {
      fingers[i] = (int) (pairs[i] >> 32);
      ids[i] = (int) pairs[i];
    }
  }

  public static Rabin32CubletColumnFingers load(MappedByteBuffer buffer) {
    Rabin32CubletColumnFingers columnFingers = new Rabin32CubletColumnFingers();
    columnFingers.readFrom(buffer);
    return columnFingers;
  }

  /**
   * The term's UTF-8 bytes, first byte highest, read as a polynomial over GF(2) and reduced
   * modulo POLY, one byte at a time.
   */
  static int fingerprint(String term) {
    int f = 0;
    for (byte b : term.getBytes(StandardCharsets.UTF_8)) {
      f = ((f << 8) | (b & 0xff)) ^ TABLE[f >>> 24];
    }
    return f;
  }

  /**
   * The ID of the term given, or -1 when no term has its fingerprint.
   */
  @Override
  public int getTermID(String term) {
    int i = Arrays.binarySearch(fingers, fingerprint(term));
    return i >= 0 ? ids[i] : -1;
  }

  @Override
  public int fingers() {
    return fingers.length;
  }

  @Override
  public void readFrom(ByteBuffer buffer) {
    int n = buffer.getInt();
    fingers = new int[n];
    ids = new int[n];
    for (int i = 0; i < n; ++i) {
      fingers[i] = buffer.getInt();
      ids[i] = buffer.getInt();
    }
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    out.writeInt(Integers.toNativeByteOrder(fingers.length));
    for (int i = 0; i < fingers.length; ++i) {
      out.writeInt(Integers.toNativeByteOrder(fingers[i]));
      out.writeInt(Integers.toNativeByteOrder(ids[i]));
    }
  }
}
