/*
 * Applies a WHERE clause as per-field filters and yields a bitmap of chunk rows passing every
 * filter. init builds one filter per WHERE field keyed by field ID; metadata processing marks the
 * cublet skippable if any filter rejects it; chunk processing checks each field as a whole, then
 * clears rows whose values fail. getSelectedPos returns the bitmap of the latest chunk.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import sg.edu.nus.comp.aeolus.core.cohort.schema.CubeSchema;
import sg.edu.nus.comp.aeolus.core.cohort.schema.FieldSchema;
import sg.edu.nus.comp.aeolus.core.cohort.schema.TableSchema;
import sg.edu.nus.comp.aeolus.core.io.InputVector;
import sg.edu.nus.comp.aeolus.core.io.rs.ChunkRS;
import sg.edu.nus.comp.aeolus.core.io.rs.MetaChunkRS;
import sg.edu.nus.comp.aeolus.core.io.rs.MetaFieldRS;

public class SqlSelection implements SqlOperator {

  /**
   * Keyed by field ID, so two WHERE entries on one field leave only the later filter, since put
   * replaces the earlier one.
   */
  Map<Integer, FieldFilter> filterMap = new HashMap<>();
  private boolean isCubletValid = true;
  private BitSet selected;

  @Override
  public void init(CubeSchema cubeSchema, TableSchema tableSchema, SimpleSqlQuery sqlQuery) {
    FieldFilterFactory factory = new FieldFilterFactory();
    for (ExtendedFieldSet fieldSet : sqlQuery.getWhere()) {
      int fieldID = tableSchema.getFieldID(fieldSet.getCubeField());
      FieldSchema fieldSchema = tableSchema.getFieldSchema(fieldID);
      FieldFilter filter = factory.create(fieldSchema, fieldSet, fieldSet.getFieldValue().getValues());
      filterMap.put(fieldID, filter);
    }
  }

  @Override
  public void process(MetaChunkRS metaChunk) {
    // Reset for each cublet so an earlier rejection does not carry over; with no filters the
    // cublet stays valid.
    isCubletValid = true;
    for (Map.Entry<Integer, FieldFilter> entry : filterMap.entrySet()) {
      MetaFieldRS field = metaChunk.getMetaField(entry.getKey());
      isCubletValid &= entry.getValue().accept(field);
    }
  }

  @Override
  public void process(ChunkRS chunkRS) {
    FieldFilter filter;
    boolean isChunkValid = true;
    int length = chunkRS.records();
    selected = new BitSet(length);
    selected.set(0,length);
    for (Map.Entry<Integer, FieldFilter> entry : filterMap.entrySet()) {
      isChunkValid &= entry.getValue().accept(chunkRS.getField(entry.getKey()));
    }
    // If any field-level check fails, no row can pass, so the bitmap is emptied and the row scans
    // are skipped.
    if (!isChunkValid) {
      selected.clear();
      return;
    }

    for (Map.Entry<Integer, FieldFilter> entry : filterMap.entrySet()) {
      InputVector fieldIn = chunkRS.getField(entry.getKey()).getValueVector();
      filter = entry.getValue();
      // dense selection: scan sequentially; sparse selection: visit only set positions
      if (selected.cardinality() >= length >> 1) {
        for (int i = 0; i < length; i++) {
          // next() is called once for every row, including rows already cleared, which keeps the
          // read position in step with i.
          if(!filter.accept(fieldIn.next())) {
            selected.clear(i);
          }
        }
      } else {
        // nextSetBit returns -1 past the last set bit, and pos >= 0 ends the loop there.
        for (int pos = selected.nextSetBit(0); pos < length && pos >= 0; pos = selected.nextSetBit(pos+1)) {
          if(!filter.accept(fieldIn.get(pos))) {
            selected.clear(pos);
          }
        }
      }
    }
  }

  @Override
  public Object getCubletResults() {
    throw new UnsupportedOperationException();
  }

  public BitSet getSelectedPos() {
    return selected;
  }

  public boolean isCubletSkippable() {
    return !isCubletValid;
  }
}
