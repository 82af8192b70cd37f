package sg.edu.nus.comp.aeolus.core.cohort.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * Jackson-bound YAML layout: the list fields, and the IDs (positions in fields) of the user key,
 * app key and action time fields.
 */
public class TableSchema {
  private List<FieldSchema> fields = new ArrayList<>();
  private int userKeyField;
  private int appKeyField;
  private int actionTimeField;

  /**
   * The position of the named field in fields, or -1 when no field has that name.
   */
  public int getFieldID(String name) {
    for (int i = 0; i < fields.size(); i++) {
      if (fields.get(i).getName().equals(name)) {
        return i;
      }
    }
    return -1;
  }

  public FieldSchema getFieldSchema(int fieldID) {
    return fields.get(fieldID);
  }

  public List<FieldSchema> getFields() {
    return fields;
  }

  public void setFields(List<FieldSchema> fields) {
    this.fields = fields;
  }

  public int getUserKeyField() {
    return userKeyField;
  }

  public void setUserKeyField(int userKeyField) {
    this.userKeyField = userKeyField;
  }

  public int getAppKeyField() {
    return appKeyField;
  }

  public void setAppKeyField(int appKeyField) {
    this.appKeyField = appKeyField;
  }

  public int getActionTimeField() {
    return actionTimeField;
  }

  public void setActionTimeField(int actionTimeField) {
    this.actionTimeField = actionTimeField;
  }
}
