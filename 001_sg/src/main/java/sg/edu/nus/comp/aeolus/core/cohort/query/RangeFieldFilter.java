package sg.edu.nus.comp.aeolus.core.cohort.query;

import java.util.List;

import sg.edu.nus.comp.aeolus.core.io.InputVector;
import sg.edu.nus.comp.aeolus.core.io.rs.FieldRS;
import sg.edu.nus.comp.aeolus.core.io.rs.MetaFieldRS;

/**
 * Keeps a value that lies in one of the ranges; each range is written "min|max", both ends
 * included.
 */
class RangeFieldFilter extends AbstractFieldFilter {

  private final int[] mins;
  private final int[] maxs;

  RangeFieldFilter(ExtendedFieldSet fieldSet, List<String> values) {
    super(fieldSet);
    mins = new int[values.size()];
    maxs = new int[values.size()];
    for (int i = 0; i < mins.length; i++) {
      String[] range = values.get(i).split("\\|");
      mins[i] = Integer.parseInt(range[0]);
      maxs[i] = Integer.parseInt(range[1]);
    }
  }

  private boolean overlaps(int min, int max) {
    for (int i = 0; i < mins.length; i++) {
      if (mins[i] <= max && min <= maxs[i]) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean accept(MetaFieldRS metaField) {
    return overlaps(metaField.getMinValue(), metaField.getMaxValue());
  }

  @Override
  public boolean accept(FieldRS fieldRS) {
    // The key vector of a range field holds the chunk's minimum and maximum.
    InputVector keyVector = fieldRS.getKeyVector();
    return overlaps(keyVector.get(0), keyVector.get(1));
  }

  @Override
  public boolean accept(Double value) {
    for (int i = 0; i < mins.length; i++) {
      if (mins[i] <= value && value <= maxs[i]) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean accept(int value) {
    return overlaps(value, value);
  }
}
