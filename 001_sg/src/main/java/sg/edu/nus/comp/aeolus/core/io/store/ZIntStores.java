package sg.edu.nus.comp.aeolus.core.io.store;

import java.nio.ByteBuffer;

import sg.edu.nus.comp.aeolus.core.io.Codec;

public class ZIntStores {
  /**
   * The narrowest ZInt codec for values 0 to numOfPossibleValues - 1: up to 256 take 1 byte, up
   * to 65536 take 2, more take 4.
   */
  public static Codec getCodeType(int numOfPossibleValues) {
    if (numOfPossibleValues <= (1 << 8)) {
      return Codec.ZInt8;
    }
    if (numOfPossibleValues <= (1 << 16)) {
      return Codec.ZInt16;
    }
    return Codec.ZInt32;
  }

  /**
   * A store over numOfVal values of b from offset; the bytes are shared, not copied.
   */
  public static ZIntStore newStore(Codec codec, byte[] b, int offset, int numOfVal) {
    return new ZIntStore(codec, ByteBuffer.wrap(b, offset, numOfVal * ZIntStore.width(codec)), numOfVal);
  }

  /**
   * A store over numOfVal values at the buffer's position; the buffer moves past them.
   */
  public static ZIntStore loadStore(ByteBuffer buffer, Codec codec, int numOfVal) {
    int length = numOfVal * ZIntStore.width(codec);
    ByteBuffer values = buffer.slice();
    values.limit(length);
    buffer.position(buffer.position() + length);
    return new ZIntStore(codec, values, numOfVal);
  }
}
