/*
 * Checks two integer stores: a run-length vector decoded from a compressor's output, read first
 * block by block and then value by value after a rewind, and ZIntStores' choice of codec plus
 * lookups in a 16-bit store.
 */
package sg.edu.nus.comp.aeolus.core.io.store;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

import sg.edu.nus.comp.aeolus.core.io.Codec;
import sg.edu.nus.comp.aeolus.core.io.compression.Histogram;
import sg.edu.nus.comp.aeolus.core.io.compression.RLECompressorOLD;

public class ZIntStoresTest {
  @Test
  public void rleColumnReadBackRunByRun() {
    // runs 5 x3, 2 x300 (a 2-byte run length), 7 x1, 5 x2
    int[] rows = new int[306];
    for (int i = 0; i < rows.length; i++) {
      // Rows 0..2 hold 5, 3..302 hold 2, 303 holds 7 and 304..305 hold 5; the 7 keeps the two runs
      // of 5 apart.
      rows[i] = i < 3 ? 5 : i < 303 ? 2 : i < 304 ? 7 : 5;
    }
    RLECompressorOLD c = new RLECompressorOLD(Histogram.builder().count(rows.length).build());
    byte[] b = new byte[16 + c.maxCompressedLength()];
    int end = c.compress(rows, 0, rows.length, b, 16, b.length - 16);
    ByteBuffer buf = ByteBuffer.wrap(b, 16, b.length - 16).order(ByteOrder.nativeOrder());
    RLEInputVector v = new RLEInputVector();
    v.readFrom(buf);
    // ByteBuffer.wrap starts the position at 16, so position and end are both array indices, and
    // readFrom must consume exactly the bytes compress wrote.
    assertEquals(end, buf.position());

    // Each triple is {value, first row, length}; first rows add up, e.g. 3 + 300 = 303.
    int[][] runs = {{5, 0, 3}, {2, 3, 300}, {7, 303, 1}, {5, 304, 2}};
    RLEInputVector.Block block = new RLEInputVector.Block();
    for (int[] run : runs) {
      assertTrue(v.hasNext());
      v.nextBlock(block);
      assertArrayEquals(run, new int[] {block.value, block.off, block.len});
    }
    assertFalse(v.hasNext());
    v.rewind();
    for (int i = 0; i < rows.length; i++) {
      assertEquals(rows[i], v.next());
      assertEquals(rows[i], v.get(i));
    }
    assertFalse(v.hasNext());
  }

  @Test
  public void codeTypeBoundariesAndFind() {
    // The cut-offs are 256 for one byte and 65536 for two bytes.
    assertEquals(Codec.ZInt8, ZIntStores.getCodeType(256));
    assertEquals(Codec.ZInt16, ZIntStores.getCodeType(257));
    assertEquals(Codec.ZInt16, ZIntStores.getCodeType(65536));
    assertEquals(Codec.ZInt32, ZIntStores.getCodeType(65537));

    byte[] b = new byte[8];
    ByteBuffer.wrap(b).order(ByteOrder.nativeOrder()).putShort(2, (short) 3).putShort(4, (short) 8)
        .putShort(6, (short) 0xfffe);
    // Offset 2 and 3 entries select the shorts 3, 8 and 0xfffe and skip bytes 0..1.
    ZIntStore s = ZIntStores.newStore(Codec.ZInt16, b, 2, 3);
    // 0xfffe comes back as 65534, not -2, so entries read as unsigned.
    assertEquals(0xfffe, s.get(2));
    assertEquals(0, s.find(3));
    assertEquals(2, s.find(0xfffe));
    assertEquals(-1, s.find(4));
    assertEquals(-1, s.find(0xffff));
  }
}
