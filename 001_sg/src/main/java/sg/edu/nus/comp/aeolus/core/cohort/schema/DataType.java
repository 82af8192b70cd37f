package sg.edu.nus.comp.aeolus.core.cohort.schema;

/**
 * String fields are filtered by set, Int32 fields by range; Aggregate fields hold measures.
 */
public enum DataType {
  String,
  Int32,
  Aggregate
}
