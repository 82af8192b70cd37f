package sg.edu.nus.comp.aeolus.core.io.rs;

/**
 * One chunk of a cublet as the cohort operators read it: its record count and one FieldRS per
 * field, indexed by field ID.
 */
public class ChunkRS {
  private final int records;
  private final FieldRS[] fields;

  public ChunkRS(int records, FieldRS... fields) {
    this.records = records;
    this.fields = fields;
  }

  public int records() {
    return records;
  }

  public FieldRS getField(int fieldID) {
    return fields[fieldID];
  }
}
