package sg.edu.nus.comp.aeolus.core.io;

import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sg.edu.nus.comp.aeolus.core.collect.StringPool;
import sg.edu.nus.comp.aeolus.core.io.ChunkDimensionFactory.ChunkDimension;
import sg.edu.nus.comp.aeolus.core.io.store.ZIntStores;
import sg.edu.nus.comp.aeolus.core.lang.Integers;

public class CubletReadStoreTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static ChunkDimension dimension(Codec codec, int... ids) {
    ByteBuffer b = ByteBuffer.allocate(ids.length * 2).order(ByteOrder.nativeOrder());
    for (int id : ids) {
      if (codec == Codec.ZInt8) {
        b.put((byte) id);
      } else {
        b.putShort((short) id);
      }
    }
    return new ChunkDimension(codec, ZIntStores.newStore(codec, b.array(), 0, ids.length));
  }

  @Test
  public void readsBackWhatTheWritersWrote() throws IOException {
    String[][] dicts = {{"apple", "", "m\u00fcnze", "cherry"}, {"x", "yz"}};
    int[][][] chunks = {{{0, 2, 3}, {1, 0, 1}}, {{3, 1}, {0, 0}}};
    File file = tmp.newFile();
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
      int[] chunkOffs = new int[chunks.length];
      for (int c = 0; c < chunks.length; ++c) {
        int[] colOffs = new int[chunks[c].length];
        for (int d = 0; d < colOffs.length; ++d) {
          colOffs[d] = out.size();
          dimension(d == 0 ? Codec.ZInt16 : Codec.ZInt8, chunks[c][d]).writeTo(out);
        }
        chunkOffs[c] = out.size();
        new ChunkHeader(chunks[c][0].length, colOffs).writeTo(out);
      }
      int[] termOffs = new int[dicts.length];
      int[] fingerOffs = new int[dicts.length];
      for (int d = 0; d < dicts.length; ++d) {
        StringPool pool = new StringPool();
        pool.addAll(StandardCharsets.UTF_8, dicts[d]);
        termOffs[d] = out.size();
        new LZ4CubletColumnTerms(pool.getOffsets(), pool.toByteArray()).writeTo(out);
        fingerOffs[d] = out.size();
        new Rabin32CubletColumnFingers(dicts[d]).writeTo(out);
      }
      int dictOff = out.size();
      new DictSectionHeader(termOffs, fingerOffs).writeTo(out);
      int dataOff = out.size();
      new DataSectionHeader(chunkOffs).writeTo(out);
      out.writeInt(Integers.toNativeByteOrder(dictOff));
      out.writeInt(Integers.toNativeByteOrder(dataOff));
    }

    MappedByteBuffer buffer;
    try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
      buffer = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, raf.length());
    }
    buffer.order(ByteOrder.nativeOrder());
    CubletReadStore store = new CubletReadStore(buffer, new ChunkDimensionFactory());
    assertEquals(chunks.length, store.chunks());
    for (int c = 0; c < chunks.length; ++c) {
      Chunk chunk = store.getChunk(c);
      assertEquals(chunks[c][0].length, chunk.records());
      for (int d = 0; d < chunks[c].length; ++d) {
        ChunkColumnIDs ids = ((ChunkDimension) chunk.getDimensionColumn(d)).getIDs();
        for (int id : chunks[c][d]) {
          assertEquals(id, ids.next());
        }
        assertEquals(false, ids.hasNext());
      }
    }
    for (int d = 0; d < dicts.length; ++d) {
      CubletColumnTerms terms = store.getCubletTerms(d);
      CubletColumnFingers fingers = store.getCubletFingers(d);
      assertEquals(dicts[d].length, terms.terms());
      assertEquals(dicts[d].length, fingers.fingers());
      for (int id = 0; id < dicts[d].length; ++id) {
        assertEquals(dicts[d][id], terms.getTerm(id, StandardCharsets.UTF_8));
        assertEquals(id, fingers.getTermID(dicts[d][id]));
      }
      assertEquals(-1, fingers.getTermID("durian"));
    }
  }

  @Test
  public void fingerprintIsTheBytesModuloTheRabinPolynomial() {
    // x^32 mod (x^32 + x^7 + x^3 + x^2 + 1), a short term as is, and longer ones worked out apart.
    assertEquals(0x8d, Rabin32CubletColumnFingers.fingerprint("\u0001\0\0\0\0"));
    assertEquals(0x616263, Rabin32CubletColumnFingers.fingerprint("abc"));
    assertEquals(0xe3e48bbd, Rabin32CubletColumnFingers.fingerprint("hello world"));
    assertEquals(0xbc5a2f32, Rabin32CubletColumnFingers.fingerprint("m\u00fcnze"));
  }
}
