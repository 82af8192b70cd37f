/*
 * Reads a cublet from a mapped buffer whose last two ints give the offsets of the data-section and
 * dictionary-section headers. Both headers are loaded once, in the constructor. Each later lookup
 * moves the single shared buffer to the offset a header gives, then hands the buffer to a loader.
 */
package sg.edu.nus.comp.aeolus.core.io;

import com.google.common.base.Preconditions;

import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public class CubletReadStore {
  private MappedByteBuffer buffer;
  private DataSectionHeader dataHeader;
  private DictSectionHeader dictHeader;
  private ChunkDimensionFactory cdFactory;

  public CubletReadStore(MappedByteBuffer buffer, ChunkDimensionFactory cdFactory) {
    // Native byte order is required because the trailer ints and every header are read in the
    // buffer's own order.
    Preconditions.checkArgument(buffer != null && buffer.order() == ByteOrder.nativeOrder());

    this.buffer = buffer;
    // The last int is the data-section offset and the int before it is the dictionary-section
    // offset; for a 1000-byte buffer they sit at bytes 996 and 992.
    int dataOff = buffer.getInt(buffer.limit() - Integer.BYTES);
    buffer.position(dataOff);
    this.dataHeader = DataSectionHeader.load(buffer);
    int dictOff = buffer.getInt(buffer.limit() - (Integer.BYTES << 1));
    buffer.position(dictOff);
    this.dictHeader = DictSectionHeader.load(buffer);
    this.cdFactory = Preconditions.checkNotNull(cdFactory);
  }

  public int chunks() {
    return dataHeader.getNumOfChunks();
  }

  /**
   * Every returned Chunk shares this buffer, so getting another chunk moves the position seen by
   * earlier ones.
   */
  public Chunk getChunk(int chunkIndex) {
    int chunkOff = dataHeader.getChunkOffset(chunkIndex);
    buffer.position(chunkOff);
    return new Chunk(buffer, cdFactory);
  }

  public CubletColumnTerms getCubletTerms(int cubletIndex) {
    int termOff = dictHeader.getTermOffset(cubletIndex);
    buffer.position(termOff);
    return LZ4CubletColumnTerms.load(buffer);
  }

  public CubletColumnFingers getCubletFingers(int cubletIndex) {
    int fingerOff = dictHeader.getFringerOffset(cubletIndex);
    buffer.position(fingerOff);
    return Rabin32CubletColumnFingers.load(buffer);
  }
}
