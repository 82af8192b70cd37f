package sg.edu.nus.comp.aeolus.core.io.rs;

/**
 * A cublet's metadata: one MetaFieldRS per field, indexed by field ID.
 */
public class MetaChunkRS {
  private final MetaFieldRS[] fields;

  public MetaChunkRS(MetaFieldRS... fields) {
    this.fields = fields;
  }

  public MetaFieldRS getMetaField(int fieldID) {
    return fields[fieldID];
  }
}
