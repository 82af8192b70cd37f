package sg.edu.nus.comp.aeolus.core.io;

import com.google.common.base.Preconditions;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

import sg.edu.nus.comp.aeolus.core.io.store.ZIntStores;
import sg.edu.nus.comp.aeolus.core.olap.schema.FieldType;

public class ChunkDimensionFactory {
  /**
   * A dimension column: a ChunkColumnIDsHeader with the codec, then one ID per record in that
   * codec.
   */
  public static class ChunkDimension extends ChunkColumn {
    private Codec code;
    private ChunkColumnIDs ids;

    /**
     * ids must be written in the codec given, without a header of their own, as a ZIntStore is.
     */
    public ChunkDimension(Codec code, ChunkColumnIDs ids) {
      super(FieldType.Dimension);
      this.code = Preconditions.checkNotNull(code);
      this.ids = Preconditions.checkNotNull(ids);
    }

    public ChunkColumnIDs getIDs() {
      return ids;
    }

    /**
     * The ID count is not stored in the column, so only the factory, given the chunk's record
     * count, can read one.
     */
    @Override
    protected void readInternal(ByteBuffer buffer) {
      throw new UnsupportedOperationException();
    }

    @Override
    protected void writeInternal(DataOutput out) throws IOException {
      new ChunkColumnIDsHeader(code).writeTo(out);
      ids.writeTo(out);
    }
  }

  /**
   * Reads a dimension column of records IDs at the buffer's current position and moves the buffer
   * past it.
   */
  public ChunkColumn load(MappedByteBuffer buffer, int records) {
    Codec code = ChunkColumnIDsHeader.load(buffer).codeType();
    return new ChunkDimension(code, ZIntStores.loadStore(buffer, code, records));
  }
}
