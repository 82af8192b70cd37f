package sg.edu.nus.comp.aeolus.core.io.rs;

import sg.edu.nus.comp.aeolus.core.io.InputVector;

/**
 * One field of a chunk. A set field's key vector holds the sorted global IDs present in the chunk
 * and each row's value is a local ID, an index into it; a range field's value vector holds the
 * values themselves and its key vector the chunk's minimum and maximum.
 */
public class FieldRS {
  private final boolean setField;
  private final InputVector keyVector;
  private final InputVector valueVector;

  private FieldRS(boolean setField, InputVector keyVector, InputVector valueVector) {
    this.setField = setField;
    this.keyVector = keyVector;
    this.valueVector = valueVector;
  }

  public static FieldRS setField(InputVector keyVector, InputVector valueVector) {
    return new FieldRS(true, keyVector, valueVector);
  }

  public static FieldRS rangeField(InputVector keyVector, InputVector valueVector) {
    return new FieldRS(false, keyVector, valueVector);
  }

  public InputVector getKeyVector() {
    return keyVector;
  }

  public InputVector getValueVector() {
    return valueVector;
  }

  public boolean isSetField() {
    return setField;
  }

  public boolean isRangeField() {
    return !setField;
  }
}
