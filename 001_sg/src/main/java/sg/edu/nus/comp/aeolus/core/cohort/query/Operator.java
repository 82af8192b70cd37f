/*
 * Chunk-processing contract: process accepts either chunk metadata or chunk data, and
 * getCubletResults returns an untyped result.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

import sg.edu.nus.comp.aeolus.core.io.rs.ChunkRS;
import sg.edu.nus.comp.aeolus.core.io.rs.MetaChunkRS;

public interface Operator {

  public void process(MetaChunkRS metaChunk);

  public void process(ChunkRS chunkRS);

  public Object getCubletResults();

}
