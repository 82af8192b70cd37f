package sg.edu.nus.comp.aeolus.core.io;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;

import sg.edu.nus.comp.aeolus.core.olap.schema.FieldType;

/**
 * A column of one chunk. Nothing is written ahead of the subclass's own bytes, so a reader must
 * know the column's kind from where it sits.
 */
public abstract class ChunkColumn implements AeolusWritable {
  protected final FieldType fieldType;

  protected ChunkColumn(FieldType fieldType) {
    this.fieldType = fieldType;
  }

  @Override
  public void readFrom(ByteBuffer buffer) {
    readInternal(buffer);
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    writeInternal(out);
  }

  protected abstract void readInternal(ByteBuffer buffer);

  protected abstract void writeInternal(DataOutput out) throws IOException;
}
