/*
 * Round-trips numeric columns through their compressors, or through a hand-built raw layout, and
 * back through the readers. It covers Delta for longs and ints, DeltaZInt from a byte array and
 * from a memory-mapped file, and a plain IntColumn. It also checks a ChunkMeasure's written form
 * and Codec.fromInteger.
 */
package sg.edu.nus.comp.aeolus.core.io;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sg.edu.nus.comp.aeolus.core.io.compression.DeltaCompressor;
import sg.edu.nus.comp.aeolus.core.io.compression.DeltaZIntCompressor;
import sg.edu.nus.comp.aeolus.core.io.compression.Histogram;
import sg.edu.nus.comp.aeolus.core.olap.schema.DataType;
import sg.edu.nus.comp.aeolus.core.olap.schema.FieldSchema;
import sg.edu.nus.comp.aeolus.core.olap.schema.FieldType;

public class ColumnsTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Copies the bytes to a temporary file and maps it read-only in native order; the mapping stays
   * valid after the file is closed.
   */
  private MappedByteBuffer map(byte[] b) throws Exception {
    File f = tmp.newFile();
    Files.write(f.toPath(), b);
    try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
      MappedByteBuffer m = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, b.length);
      m.order(ByteOrder.nativeOrder());
      return m;
    }
  }

  /**
   * Pulls at most 50 values per call until next returns 0, then checks that exactly n values
   * arrived and hasNext is false.
   */
  private static long[] readAll(NumeralColumn col, int n) {
    long[] out = new long[n];
    long[] part = new long[50];
    int got = 0, k;
    while ((k = col.next(part)) > 0) {
      System.arraycopy(part, 0, out, got, k);
      got += k;
    }
    assertEquals(n, got);
    assertFalse(col.hasNext());
    return out;
  }

  @Test
  public void deltaColumnsReadBackLongsAndInts() throws Exception {
    int n = 300;
    long[] longs = new long[n];
    int[] ints = new int[n];
    for (int i = 0; i < n; i++) {
      // small offsets with a few patched exceptions of 2, 4 and 8 bytes
      longs[i] = -7 + i % 40 + (i % 37 == 0 ? 1L << 40 : 0) + (i % 53 == 0 ? 70000 : 0);
      ints[i] = i % 40 + (i % 31 == 0 ? Integer.MAX_VALUE - 100 : 0) + (i % 50 == 0 ? 300 : 0) - 50;
    }
    DeltaCompressor c = new DeltaCompressor(Histogram.builder().count(n).build());
    byte[] lb = new byte[c.maxCompressedLength()];
    // lb is cut to the length compress returns, while ib keeps its full capacity, so its reader
    // must stop by its own count.
    lb = Arrays.copyOf(lb, c.compress(longs, 0, n, lb, 0, lb.length));
    byte[] ib = new byte[c.maxCompressedLength()];
    c.compress(ints, 0, n, ib, 0, ib.length);
    ChunkMeasureFactory f = new ChunkMeasureFactory();

    // a full frame of 8-byte deltas: no exceptions, the widest frame there is
    long[] wide = new long[128];
    for (int i = 0; i < wide.length; i++) {
      wide[i] = i * 0x0123456789ABCDEFL;
    }
    c = new DeltaCompressor(Histogram.builder().count(wide.length).build());
    byte[] wb = new byte[c.maxCompressedLength()];
    c.compress(wide, 0, wide.length, wb, 0, wb.length);
    assertArrayEquals(wide, readAll(f.newNumeralColumn(Codec.Delta, wb), wide.length));
    // For long input the factory returns a DeltaLongColumn, which can be rewound and read again.
    DeltaLongColumn lc = (DeltaLongColumn) f.newNumeralColumn(Codec.Delta, lb);
    assertArrayEquals(longs, readAll(lc, n));
    lc.rewind();
    assertArrayEquals(longs, readAll(lc, n));
    // The same compressor takes ints; they come back as longs equal to the originals.
    long[] got = readAll(f.newNumeralColumn(Codec.Delta, ib), n);
    for (int i = 0; i < n; i++) {
      assertEquals(ints[i], got[i]);
    }

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    new ChunkMeasure(Codec.Delta, new FieldSchema("m", FieldType.Measure, DataType.INT64),
        f.newNumeralColumn(Codec.Delta, lb)).writeTo(new DataOutputStream(bos));
    byte[] w = bos.toByteArray();
    // writeTo puts the codec's ordinal in one leading byte, then the compressed bytes unchanged.
    assertEquals(Codec.Delta.ordinal(), w[0]);
    assertArrayEquals(lb, Arrays.copyOfRange(w, 1, w.length));
  }

  @Test
  public void deltaZIntColumnFromMappedFileAndBytes() throws Exception {
    int n = 300;
    int[] vals = new int[n];
    for (int i = 0; i < n; i++) {
      // first frame spans 2 bytes, second 1 byte, third the whole int range
      vals[i] = i < 128 ? 1000 + i * 300 : i < 256 ? 5 + i
          : i % 2 == 0 ? Integer.MIN_VALUE + i : Integer.MAX_VALUE - i;
    }
    DeltaZIntCompressor c = new DeltaZIntCompressor(Histogram.builder().count(n).build());
    byte[] b = new byte[c.maxCompressedLength()];
    b = Arrays.copyOf(b, c.compress(vals, 0, n, b, 0, b.length));
    // load over a mapped buffer and the byte-array constructor must decode identically.
    long[] fromMap = readAll(DeltaZIntColumn.load(map(b)), n);
    NumeralColumn fromBytes = new DeltaZIntColumn(b);
    long[] fromArray = readAll(fromBytes, n);
    for (int i = 0; i < n; i++) {
      assertEquals(vals[i], fromMap[i]);
      assertEquals(vals[i], fromArray[i]);
    }
    // 1L << 32 lies outside the int range, so DeltaZIntCompressor rejects it.
    assertThrows(IllegalArgumentException.class,
        () -> c.compress(new long[] {0, 1L << 32}, 0, 2, new byte[2066], 0, 2066));
  }

  @Test
  public void intColumnWrittenAndReadBack() throws Exception {
    // header: count, min, max native order; then offsets from min at the range's width
    int[] vals = {10, 300, 42, 10, 299};
    // 12 header bytes come first, then 2 bytes per value, since 10 to 300 spans 291 values, more
    // than 1 byte holds.
    java.nio.ByteBuffer bb = java.nio.ByteBuffer.allocate(12 + 2 * vals.length)
        .order(ByteOrder.nativeOrder());
    bb.putInt(vals.length).putInt(10).putInt(300);
    for (int v : vals) {
      bb.putShort((short) (v - 10));
    }
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    new IntColumn(bb.array()).writeTo(new DataOutputStream(bos));
    byte[] written = bos.toByteArray();
    // writeTo emits the bytes exactly as given.
    assertArrayEquals(bb.array(), written);

    for (IntColumn col : new IntColumn[] {new IntColumn(written), IntColumn.load(map(written))}) {
      int[] got = new int[10];
      // The array holds 10 but only 5 values exist, so next returns 5, and after rewind the same 5
      // come again.
      assertEquals(vals.length, col.next(got));
      assertArrayEquals(vals, Arrays.copyOf(got, vals.length));
      assertFalse(col.hasNext());
      col.rewind();
      assertEquals(vals.length, col.next(got));
    }
  }

  @Test
  public void codecFromIntegerRejectsOthers() {
    for (Codec c : Codec.values()) {
      assertSame(c, Codec.fromInteger(c.ordinal()));
    }
    // Both -1 and one past the last ordinal are rejected.
    for (int bad : new int[] {-1, Codec.values().length}) {
      try {
        Codec.fromInteger(bad);
        fail();
      } catch (IllegalArgumentException expected) {
      }
    }
  }
}
