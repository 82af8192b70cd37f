/*
 * Fulfils the SQL operator contract with empty bodies: init and both process calls change nothing,
 * and getCubletResults always returns null.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

import sg.edu.nus.comp.aeolus.core.cohort.schema.CubeSchema;
import sg.edu.nus.comp.aeolus.core.cohort.schema.TableSchema;
import sg.edu.nus.comp.aeolus.core.io.rs.ChunkRS;
import sg.edu.nus.comp.aeolus.core.io.rs.MetaChunkRS;

public class SqlAggregation implements SqlOperator {
  @Override
  public void init(CubeSchema cubeSchema, TableSchema tableSchema, SimpleSqlQuery query) {

  }

  @Override
  public void process(MetaChunkRS metaChunk) {

  }

  @Override
  public void process(ChunkRS chunkRS) {

  }

  @Override
  public Object getCubletResults() {
    return null;
  }
}
