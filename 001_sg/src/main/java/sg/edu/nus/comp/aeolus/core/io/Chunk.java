/*
 * Gives access to one chunk held in a mapped buffer. The chunk header is read once, when the chunk
 * is built. Each column request moves the shared buffer to that column's offset from the header
 * and passes it to the factory.
 */
package sg.edu.nus.comp.aeolus.core.io;

import java.nio.MappedByteBuffer;

public class Chunk {
  private MappedByteBuffer buffer;
  private ChunkHeader header;
  private ChunkDimensionFactory cdFactory;

  /**
   * CubletReadStore positions the buffer at the chunk's offset before calling this.
   */
  public Chunk(MappedByteBuffer buffer, ChunkDimensionFactory cdFactory) {
    this.buffer = buffer;
    this.header = ChunkHeader.load(buffer);
    this.cdFactory = cdFactory;
  }

  public int records() {
    return header.getNumOfRecords();
  }

  public ChunkColumn getDimensionColumn(int columnIndex) {
    int columnOff = header.getColumnOffset(columnIndex);
    // This moves the same buffer other readers hold, so their position changes too.
    this.buffer.position(columnOff);
    return cdFactory.load(buffer, records());
  }
}
