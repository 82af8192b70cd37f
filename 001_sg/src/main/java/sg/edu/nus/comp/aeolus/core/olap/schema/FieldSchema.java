package sg.edu.nus.comp.aeolus.core.olap.schema;

/**
 * A column's name, its role in the cube (FieldType) and the type of its values (DataType).
 */
public class FieldSchema {
  private final String name;
  private final FieldType fieldType;
  private final DataType dataType;

  public FieldSchema(String name, FieldType fieldType, DataType dataType) {
    this.name = name;
    this.fieldType = fieldType;
    this.dataType = dataType;
  }

  public String getName() {
    return name;
  }

  public FieldType getFieldType() {
    return fieldType;
  }

  public DataType getDataType() {
    return dataType;
  }
}
