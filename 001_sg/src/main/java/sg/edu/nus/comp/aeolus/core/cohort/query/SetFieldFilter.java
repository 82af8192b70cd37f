package sg.edu.nus.comp.aeolus.core.cohort.query;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import sg.edu.nus.comp.aeolus.core.io.InputVector;
import sg.edu.nus.comp.aeolus.core.io.rs.FieldRS;
import sg.edu.nus.comp.aeolus.core.io.rs.MetaFieldRS;

/**
 * Keeps a row when its term is one of the values. accept(MetaFieldRS) turns the values into the
 * cublet's global IDs, accept(FieldRS) those into the chunk's local IDs, so both must run, in that
 * order, before rows are tested.
 */
class SetFieldFilter extends AbstractFieldFilter {

  private final List<String> values;
  private final List<Integer> globalIDs = new ArrayList<>();
  private final BitSet localIDs = new BitSet();

  SetFieldFilter(ExtendedFieldSet fieldSet, List<String> values) {
    super(fieldSet);
    this.values = values;
  }

  @Override
  public boolean accept(MetaFieldRS metaField) {
    globalIDs.clear();
    for (String value : values) {
      int id = metaField.getGlobalID(value);
      if (id >= 0) {
        globalIDs.add(id);
      }
    }
    return !globalIDs.isEmpty();
  }

  @Override
  public boolean accept(FieldRS fieldRS) {
    localIDs.clear();
    InputVector keyVector = fieldRS.getKeyVector();
    for (int id : globalIDs) {
      int pos = keyVector.find(id);
      if (pos >= 0) {
        localIDs.set(pos);
      }
    }
    return !localIDs.isEmpty();
  }

  @Override
  public boolean accept(Double value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean accept(int value) {
    return localIDs.get(value);
  }
}
