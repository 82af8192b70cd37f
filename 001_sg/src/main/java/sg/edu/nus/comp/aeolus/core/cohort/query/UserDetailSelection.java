/*
 * Gathers, for the single user named in the query, every row value of each descriptive field in a
 * cublet, as strings grouped by field name. init records the schema and the numeric user id.
 * process(MetaChunkRS) must run before process(ChunkRS), because set fields decode their strings
 * through the stored meta chunk. Each chunk then scans the user column's run-length blocks for the
 * first run whose key equals that id. getCubletResults hands back the one map that all chunks
 * fill.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import sg.edu.nus.comp.aeolus.core.cohort.schema.CubeSchema;
import sg.edu.nus.comp.aeolus.core.cohort.schema.DataType;
import sg.edu.nus.comp.aeolus.core.cohort.schema.TableSchema;
import sg.edu.nus.comp.aeolus.core.io.InputVector;
import sg.edu.nus.comp.aeolus.core.io.rs.ChunkRS;
import sg.edu.nus.comp.aeolus.core.io.rs.FieldRS;
import sg.edu.nus.comp.aeolus.core.io.rs.MetaChunkRS;
import sg.edu.nus.comp.aeolus.core.io.rs.MetaFieldRS;
import sg.edu.nus.comp.aeolus.core.io.store.RLEInputVector;

public class UserDetailSelection implements CohortOperator {

  private static Log LOG = LogFactory.getLog(UserDetailSelection.class);

  private TableSchema tableSchema;

  /**
   * Returned as-is by getCubletResults, so a caller holds the same map that later chunks keep
   * filling.
   */
  private Map<String, List<String>> cubletResults = new HashMap<String, List<String>>();

  private MetaChunkRS metaChunk;

  private int userId;

  @Override
  public Object getCubletResults() {
    return this.cubletResults;
  }

  @Override
  public void close() throws IOException {

  }

  @Override
  public void init(CubeSchema cubeSchema, TableSchema tableSchema,
    InputVector cohortUsers, ExtendedCohortQuery query) {
    LOG.info("Initializing cohort aggregation operator ...");
    this.tableSchema = Preconditions.checkNotNull(tableSchema);
    // The query's user id is a string, so a non-numeric id makes init throw NumberFormatException.
    this.userId = Integer.parseInt(query.getUserId());
  }

  @Override
  public void process(MetaChunkRS metaChunk) {
    LOG.info("Processing metaChunk ...");
    // Kept only to map set-field keys to strings in process(ChunkRS), so it has to be set before
    // any chunk is processed.
    this.metaChunk = metaChunk;
  }

  @Override
  public boolean isCohortsInCublet() {
    return true;
  }

  @Override
  public void process(ChunkRS chunk) {
    FieldRS userField = chunk.getField(tableSchema.getUserKeyField());

    // Only run-length encoded user columns are scanned, so a chunk with any other encoding adds
    // nothing.
    if (!(userField.getValueVector() instanceof RLEInputVector)) {
      return;
    }

    RLEInputVector userInput = (RLEInputVector) userField.getValueVector();
    RLEInputVector.Block userBlock = new RLEInputVector.Block();
    InputVector userKey = userField.getKeyVector();
    while (userInput.hasNext()) {
      userInput.nextBlock(userBlock);

      // The block's value is a position in the key vector, and the key found there is what gets
      // compared with the wanted user id.
      if (userKey.get(userBlock.value) != userId) {
        continue;
      }
      // once the user is found, collect the run's values of every non-key, non-aggregate field
      int end = userBlock.off + userBlock.len;
      int nfield = tableSchema.getFields().size();
      for (int i = 0; i < nfield; i++) {
        if (i == tableSchema.getUserKeyField()
          || i == tableSchema.getAppKeyField()
          || tableSchema.getFieldSchema(i).getDataType() == DataType.Aggregate) {
          continue;
        }
        FieldRS fieldRS = chunk.getField(i);
        // A later chunk holding the same user adds to the lists stored under these field names.
        List<String> values = cubletResults.computeIfAbsent(tableSchema.getFieldSchema(i).getName(),
          k -> new ArrayList<String>());
        InputVector valueVec = fieldRS.getValueVector();
        if (fieldRS.isRangeField()) {
          // The action time column is turned back into a date string by DayIntConverter, while any
          // other range field is written as its plain integer.
          if (i == tableSchema.getActionTimeField()) {
            DayIntConverter conv = new DayIntConverter();
            for (int row = userBlock.off; row < end; row++) {
              values.add(conv.getString(valueVec.get(row)));
            }
          } else {
            for (int row = userBlock.off; row < end; row++) {
              values.add(Integer.toString(valueVec.get(row)));
            }
          }

        } else {
          // Any field that is not a range field must be a set field; its row value indexes the key
          // vector, and the key found there is turned into text by the matching meta field.
          Preconditions.checkArgument(fieldRS.isSetField());
          InputVector keyVec = fieldRS.getKeyVector();
          MetaFieldRS metaFieldRS = metaChunk.getMetaField(i);
          for (int row = userBlock.off; row < end; row++) {
            values.add(metaFieldRS.getString(keyVec.get(valueVec.get(row))));
          }
        }
      }
      // Stop at the first matching block.
      break;
    }
  }
}
