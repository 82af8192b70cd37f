/*
 * Represents a measure column of a chunk: its schema, its codec and its encoded numbers. Writing
 * puts the codec ordinal as one byte ahead of the column's own bytes. Reading it back through
 * readInternal throws.
 */
package sg.edu.nus.comp.aeolus.core.io;

import com.google.common.base.Preconditions;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;

import sg.edu.nus.comp.aeolus.core.olap.schema.FieldSchema;
import sg.edu.nus.comp.aeolus.core.olap.schema.FieldType;

public class ChunkMeasure extends ChunkColumn {
  private FieldSchema fieldSchema;
  private Codec code;
  private NumeralColumn measures;

  public ChunkMeasure(Codec code, FieldSchema fieldSchema,
                      NumeralColumn measures) {
    super(FieldType.Measure);
    this.code = code;
    // Schema and measures must be non-null. The codec is not checked, so a null codec fails only
    // in writeInternal, when ordinal() is called.
    this.fieldSchema = Preconditions.checkNotNull(fieldSchema);
    this.measures = Preconditions.checkNotNull(measures);
  }

  public FieldSchema getSchema() {
    return fieldSchema;
  }

  public NumeralColumn getMeasures() {
    return this.measures;
  }

  @Override
  protected void readInternal(ByteBuffer buffer) {
    throw new UnsupportedOperationException();
  }

  @Override
  protected void writeInternal(DataOutput out) throws IOException {
    // The codec byte comes first, so a reader knows how to decode the bytes that follow.
    out.writeByte(code.ordinal());
    measures.writeTo(out);
  }
}
