package sg.edu.nus.comp.aeolus.core.io;

import com.google.common.base.Preconditions;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

import net.jpountz.lz4.LZ4Factory;

import sg.edu.nus.comp.aeolus.core.lang.Integers;

/**
 * A cublet column's terms in the form StringPool builds: the encoded terms laid end to end and
 * where each starts, so term i is its ID. Stored as native-order ints: the term count, each
 * term's offset, the length of the terms' bytes and of their LZ4 block, then the LZ4 block.
 */
public class LZ4CubletColumnTerms implements CubletColumnTerms {
  private static final LZ4Factory LZ4 = LZ4Factory.fastestInstance();

  private int[] offsets;
  /* the uncompressed terms */
  private byte[] terms;

  /**
   * Used only by load, which fills the fields through readFrom.
   */
  private LZ4CubletColumnTerms() {}

  /**
   * offsets[i] is where term i starts in terms, e.g. StringPool's getOffsets and toByteArray.
   */
  public LZ4CubletColumnTerms(int[] offsets, byte[] terms) {
    this.offsets = Preconditions.checkNotNull(offsets);
    this.terms = Preconditions.checkNotNull(terms);
  }

  public static LZ4CubletColumnTerms load(MappedByteBuffer buffer) {
    LZ4CubletColumnTerms columnTerms = new LZ4CubletColumnTerms();
    columnTerms.readFrom(buffer);
    return columnTerms;
  }

  /**
   * A term ends where the next one starts, the last one at the end of the terms' bytes.
   */
  @Override
  public String getTerm(int id, Charset charencode) {
    int end = (id + 1 < offsets.length) ? offsets[id + 1] : terms.length;
    return new String(terms, offsets[id], end - offsets[id], charencode);
  }

  @Override
  public int terms() {
    return offsets.length;
  }

  @Override
  public void readFrom(ByteBuffer buffer) {
    offsets = new int[buffer.getInt()];
    for (int i = 0; i < offsets.length; ++i) {
      offsets[i] = buffer.getInt();
    }
    terms = new byte[buffer.getInt()];
    byte[] compressed = new byte[buffer.getInt()];
    buffer.get(compressed);
    // The safe decompressor checks the block against both lengths instead of trusting them.
    int length = LZ4.safeDecompressor().decompress(compressed, 0, compressed.length, terms, 0,
        terms.length);
    Preconditions.checkState(length == terms.length, "Corrupted terms");
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    byte[] compressed = LZ4.fastCompressor().compress(terms);
    out.writeInt(Integers.toNativeByteOrder(offsets.length));
    for (int off : offsets) {
      out.writeInt(Integers.toNativeByteOrder(off));
    }
    out.writeInt(Integers.toNativeByteOrder(terms.length));
    out.writeInt(Integers.toNativeByteOrder(compressed.length));
    out.write(compressed);
  }
}
