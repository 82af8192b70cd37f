package sg.edu.nus.comp.aeolus.core.cohort.query;

import java.util.List;

/**
 * One condition of a query, read from JSON: the field named by cubeField and its values under
 * fieldValue.values (terms for a string field, "min|max" ranges for the others).
 */
public class ExtendedFieldSet {
  private String cubeField;
  private FieldValue fieldValue;

  public static class FieldValue {
    private List<String> values;

    public List<String> getValues() {
      return values;
    }

    public void setValues(List<String> values) {
      this.values = values;
    }
  }

  public String getCubeField() {
    return cubeField;
  }

  public void setCubeField(String cubeField) {
    this.cubeField = cubeField;
  }

  public FieldValue getFieldValue() {
    return fieldValue;
  }

  public void setFieldValue(FieldValue fieldValue) {
    this.fieldValue = fieldValue;
  }
}
