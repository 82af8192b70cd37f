package sg.edu.nus.comp.aeolus.core.cohort.schema;

/**
 * One field of a table schema, filled by Jackson from the keys name and dataType.
 */
public class FieldSchema {
  private String name;
  private DataType dataType;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public DataType getDataType() {
    return dataType;
  }

  public void setDataType(DataType dataType) {
    this.dataType = dataType;
  }
}
