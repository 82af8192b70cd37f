/*
 * Holds the codec of a column's ID block and stores it as a single byte. load builds an empty
 * header and fills it through readFrom, so a loaded header takes its codec only from the buffer.
 */
package sg.edu.nus.comp.aeolus.core.io;

import com.google.common.base.MoreObjects;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

public class ChunkColumnIDsHeader implements AeolusWritable {
  private Codec codeType;

  private ChunkColumnIDsHeader() {}
  public ChunkColumnIDsHeader(Codec codeType) {
    this.codeType = codeType;
  }

  public static ChunkColumnIDsHeader load(MappedByteBuffer buffer) {
    ChunkColumnIDsHeader header = new ChunkColumnIDsHeader();
    header.readFrom(buffer);
    return header;
  }

  public Codec codeType() {
    return codeType;
  }
  @Override
  public void readFrom(ByteBuffer buffer) {
    // The mask turns the signed byte into 0 to 255, so a stored byte 200 is read as 200, not -56.
    codeType = Codec.fromInteger(buffer.get() & 0xff);
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    // writeByte keeps only the low 8 bits of the ordinal.
    out.writeByte(codeType.ordinal());
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("Codec", codeType).toString();
  }
}
