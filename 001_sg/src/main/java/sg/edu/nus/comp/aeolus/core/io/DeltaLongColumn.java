package sg.edu.nus.comp.aeolus.core.io;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.MappedByteBuffer;
import java.nio.ShortBuffer;

/**
 * Patched frame-of-reference long column: values come in frames of up to 128, stored as narrow
 * offsets from the frame minimum, with wider outliers patched in afterwards.
 */
public class DeltaLongColumn implements NumeralColumn {

  /* maximum number of longs in a frame */
  private static final int FSIZE = 128;

  /* buffer containing the compressed data */
  private final ByteBuffer compressed;
  /**
   * Position just after the leading value count; rewind returns here.
   */
  private final int firstFrameOffset;
  
  /* the current decompressed frame */
  private final long[] curFrame;
  private final int numOfVal;
  /**
   * pos counts values consumed in the whole column, framePos is the next index in curFrame,
   * frameSize the valid entries in curFrame.
   */
  private int pos;
  private int framePos;
  private int frameSize;
  
  /* input variables for patch() */
  private int exception;

  /** 
   * @param nbytes number of bytes to use to store one value.
   * Can be 1,2,4 or 8 
   */
  private void getCompressedValues(int nbytes) {
    // Layout: one nbytes-wide index of the first exception, then frameSize values of nbytes each.
    // Values are unsigned, so a stored 0xff yields 255, not -1.
    switch (nbytes) {
    case 1:
      exception = compressed.get() & 0xff;
      for (int i = 0; i < frameSize; ++i) {
        curFrame[i] = compressed.get() & 0xff;
      }
      break;
    case 2:
      exception = compressed.getShort()&0xffff;
      // The view buffer starts here and keeps this byte order but does not move compressed, so the
      // position is advanced by hand: 128 shorts skip 256 bytes.
      int pos = compressed.position();
      ShortBuffer shortBuf = compressed.asShortBuffer();
      for (int i = 0; i < frameSize; ++i)
        curFrame[i] = shortBuf.get() & 0xffff;
      compressed.position(pos + (frameSize << 1));
      break;
    case 4:
      exception = compressed.getInt();
      pos = compressed.position();
      IntBuffer intBuf = compressed.asIntBuffer();
      for (int i = 0; i < frameSize; ++i)
        curFrame[i] = intBuf.get() & 0xffffffffL; // unsigned int
      compressed.position(pos + (frameSize << 2));
      break;
    case 8:
      // The header is an index into the frame, so narrowing it to int keeps it whole.
      exception = (int)compressed.getLong();
      pos = compressed.position();
      LongBuffer longBuffer = compressed.asLongBuffer();
      for (int i = 0; i < frameSize; ++i){
        curFrame[i] = longBuffer.get();
      }
      compressed.position(pos + (frameSize << 3));
      break;
    default:
      throw new IllegalArgumentException("nbytes = " + nbytes);
    }
  }

  /**
   * Patch exception back into the output
   */
  private void patch(int nbytes) {
    // Exceptions form a chain: each excepted slot first holds the index of the next one, then
    // takes its real value from the stream. An index at or past frameSize ends the chain. First 3,
    // slot 3 holding 7 and slot 7 holding 128 patch slots 3 and 7.
    switch (nbytes) {
    case 1:
      while (exception < frameSize) {
        int nextExcp = (int) curFrame[exception];
        curFrame[exception] = compressed.get() & 0xff;
        exception = nextExcp;
      }
      break;
    case 2:
      while (exception < frameSize) {
        int nextExcp = (int) curFrame[exception];
        curFrame[exception] = compressed.getShort() & 0xffff;
        exception = nextExcp;
      }
      break;
    case 4:
      while (exception < frameSize) {
        int nextExcp = (int) curFrame[exception];
        curFrame[exception] = compressed.getInt() & 0xffffffffL;
        exception = nextExcp;
      }
      break;
    case 8:
      while (exception < frameSize) {
        int nextExcp = (int) curFrame[exception];
        curFrame[exception] = compressed.getLong();
        exception = nextExcp;
      }
      break;
    default:
      throw new IllegalArgumentException();
    }
  }

  private void decompressNextFrame() {
    framePos = 0;
    // The last frame may be short: 300 values give frames of 128, 128 and 44.
    frameSize = (FSIZE < (numOfVal - pos)) ? FSIZE : numOfVal - pos;
    
    // Frame header: minimum, width of the regular values, width of the exceptions.
    long minVal = compressed.getLong(); /* 8 byte header */
    int minBytes = compressed.get();
    int maxBytes = compressed.get();
    getCompressedValues(minBytes);
    
    // Patching must follow unpacking, since the chain indices live in the unpacked slots.
    patch(maxBytes);
    
    // The minimum is added last, so exceptions are stored as offsets too.
    for (int i = 0; i < frameSize; ++i){
      curFrame[i] += minVal;
    }
  }
  
  public DeltaLongColumn(byte[] b) {
    // A byte array is read in native order, matching the mapped file buffers.
    this(ByteBuffer.wrap(b).order(ByteOrder.nativeOrder()));
  }
  
  /**
   *
   * Decode first the header of the compressed buffer
   * It is made of the size and the offset of the first frame
   *
   * Then I/O vectors are lazily setup
   *
   * All headers are fixed sized integers and they are read in native
   * order
   */
  
  private DeltaLongColumn(ByteBuffer buf) {
    this.compressed = buf;
    this.curFrame = new long[DeltaLongColumn.FSIZE];
    // The leading int is the total value count; the first frame follows directly.
    this.numOfVal = buf.getInt();
    this.firstFrameOffset = buf.position();
    this.pos = 0;
    this.framePos = FSIZE; // forces the first frame to be decompressed on the first read
  }
  
  public static NumeralColumn load(MappedByteBuffer buffer) {
    // Decodes straight from the mapped buffer, starting at its current position, and moves that
    // position as values are read.
    return new DeltaLongColumn(buffer);
  }

  @Override
  public void readFrom(ByteBuffer buffer) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    // The whole backing array goes out unchanged, count included; a mapped buffer has no array and
    // throws.
    if (compressed.hasArray()) {
      out.write(compressed.array());
    } else {
      throw new UnsupportedOperationException("no need to write as there is no update");
    }
  }

  /**
   * Restarts at the first frame, which the next read decodes again.
   */
  public void rewind() {
    pos = 0;
    compressed.position(firstFrameOffset);
    framePos = FSIZE;
  }

  @Override
  public boolean hasNext() { return pos < numOfVal; }

  @Override
  public int next(Object vec) {
   long[] ret = (long[]) vec;

    int copied = 0;
    while (pos < numOfVal && copied < ret.length) {
      /* if the current frame is over, decompress the next one */
      if (framePos >= FSIZE)
        decompressNextFrame();
      
      /* how many values in the current frame are available ? */
      int toCopy = frameSize - framePos;
      /* do I have space in the ret vector ?*/ 
      toCopy = (toCopy > (ret.length - copied)) ? (ret.length - copied) : toCopy;
      
      /* copy what we can from curFrame into ret (at most) */
      System.arraycopy(curFrame, framePos, ret, copied, toCopy);
      
      framePos += toCopy;
      pos += toCopy;
      copied += toCopy;
    }
    return copied;
  }
}
