package sg.edu.nus.comp.aeolus.core.cohort.query;

import java.util.List;

import sg.edu.nus.comp.aeolus.core.cohort.schema.DataType;
import sg.edu.nus.comp.aeolus.core.cohort.schema.FieldSchema;

public class FieldFilterFactory {

  /**
   * A string field is filtered by set: a row passes when its term is one of the values. Any other
   * field is filtered by range: each value is "min|max", both ends included.
   */
  public FieldFilter create(FieldSchema fieldSchema, ExtendedFieldSet fieldSet, List<String> values) {
    if (fieldSchema.getDataType() == DataType.String) {
      return new SetFieldFilter(fieldSet, values);
    }
    return new RangeFieldFilter(fieldSet, values);
  }
}
