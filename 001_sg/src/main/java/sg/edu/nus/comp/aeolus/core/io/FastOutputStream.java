/*
 * Collects written bytes in an array that starts at 64 bytes and grows; size reports how many, and
 * toByteArray returns a trimmed copy that later writes leave unchanged.
 */
package sg.edu.nus.comp.aeolus.core.io;

import java.io.OutputStream;
import java.util.Arrays;

/**
 * An in-memory OutputStream like ByteArrayOutputStream, without its synchronization.
 */
public class FastOutputStream extends OutputStream {
  private byte[] buf;
  private int count;

  public FastOutputStream() {
    this.buf = new byte[64];
  }

  private void ensureCapacity(int minCapacity) {
    if (minCapacity > buf.length) {
      // Doubles, or jumps straight to minCapacity for a big write: a full 64-byte buffer plus 200
      // more bytes grows to 264.
      buf = Arrays.copyOf(buf, Math.max(buf.length << 1, minCapacity));
    }
  }

  @Override
  public void write(int b) {
    ensureCapacity(count + 1);
    buf[count++] = (byte) b;
  }

  @Override
  public void write(byte[] b, int off, int len) {
    ensureCapacity(count + len);
    System.arraycopy(b, off, buf, count, len);
    count += len;
  }

  public int size() {
    return count;
  }

  public byte[] toByteArray() {
    return Arrays.copyOf(buf, count);
  }
}
