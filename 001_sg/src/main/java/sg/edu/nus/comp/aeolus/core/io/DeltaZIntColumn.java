package sg.edu.nus.comp.aeolus.core.io;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

import sg.edu.nus.comp.aeolus.core.io.store.ZIntStore;
import sg.edu.nus.comp.aeolus.core.io.store.ZIntStores;

/**
 * Delta column where each frame holds a minimum plus a ZIntStore of offsets, with the store codec
 * chosen per frame.
 */
public class DeltaZIntColumn implements NumeralColumn {
  /* maximum number of values in a frame */
  private static final int FSIZE = 128;

  /* buffer containing the compressed data */
  private final ByteBuffer compressed;
  private final int firstFrameOffset;
  private ZIntStore store;
  private long curMinVal;
  private final int numOfVal;
  private int pos;
  private int framePos;
  private int frameSize;

  private void decompressNextFrame() {
    framePos = 0;
    frameSize = (FSIZE < (numOfVal - pos)) ? FSIZE : numOfVal - pos;

    // Frame header: 8-byte minimum, then one codec byte; the store reads frameSize values after
    // it.
    this.curMinVal = compressed.getLong(); /* 8 byte header */
    Codec codec = Codec.fromInteger(compressed.get());
    // loadStore moves compressed past the frame's values, so the next frame header follows.
    store = ZIntStores.loadStore(compressed, codec, frameSize);
  }

  public DeltaZIntColumn(byte[] b) {
    this(ByteBuffer.wrap(b).order(ByteOrder.nativeOrder()));
  }

  /**
   * Decode first the header of the compressed buffer
   * It is made of the size and the offset of the first frame
   *
   * Then I/O vectors are lazily setup
   *
   * All headers are fixed sized integers and they are read in native
   * order
   */

  private DeltaZIntColumn(ByteBuffer buf) {
    compressed = buf;
    numOfVal = buf.getInt();
    firstFrameOffset = buf.position();
    pos = 0;
    framePos = FSIZE; // forces the first frame to be decompressed on the first read
  }

  public static NumeralColumn load(MappedByteBuffer buffer) {
    return new DeltaZIntColumn(buffer);
  }

  @Override
  public void readFrom(ByteBuffer buffer) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    if (compressed.hasArray()) {
      out.write(compressed.array());
    } else {
      throw new UnsupportedOperationException("no need to write as there is no update");
    }
  }

  public void rewind() {
    pos = 0;
    // Back to the first frame; framePos at FSIZE makes the next read decode it.
    compressed.position(firstFrameOffset);
    framePos = FSIZE;
  }

  @Override
  public boolean hasNext() {
    return pos < numOfVal;
  }

  @Override
  public int next(Object vec) {
    // Fills the given long[] and returns how many entries were set, 0 once exhausted.
    long[] ret = (long[]) vec;

    int copied = 0;
    while (pos < numOfVal && copied < ret.length) {
      /* if the current frame is over, decompress the next one */
      if (framePos >= FSIZE) {
        decompressNextFrame();
      }
      // Stored values are unsigned offsets: minimum 1000 and offset 5 give 1005.
      ret[copied++] = Integer.toUnsignedLong(store.next()) + curMinVal;
      ++framePos;
      ++pos;
    }
    return copied;
  }
}
