/*
 * Stores the settings of one aggregation over a cube field for Jackson binding: the field, its
 * values, the aggregate function, how the result is expressed, and a base event with its own
 * aggregate function. Getters and setters only copy these values in and out, with no checks or
 * defaults beyond Java's zero and null.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class FieldAggregationSelection {
  private Aggregator aggregator;

  /**
   * Bound to the JSON key "cubeField", so input must use that name rather than "field".
   */
  @JsonProperty("cubeField")
  private String field;
  private List<String> values;
  private AggregationValueType valueType;
  private int baseEvent;
  private Aggregator baseAggregator;

  public int getBaseEvent() {
    return baseEvent;
  }

  public void setBaseEvent(int baseEvent) {
    this.baseEvent = baseEvent;
  }

  public Aggregator getBaseAggregator() {
    return baseAggregator;
  }

  public void setBaseAggregator(Aggregator baseAggregator) {
    this.baseAggregator = baseAggregator;
  }

  public enum AggregationValueType {
    AbsoluteValue,
    IncreaseByAbsoluteValue,
    IncreaseByPercentage
  }

  /**
   * Within this class this nested enum shadows the package's Aggregator interface, so both
   * aggregator fields hold enum constants.
   */
  public enum Aggregator {
    UNIQUE,
    COUNT,
    SUM,
    AVG,
    MAX,
    MIN
  }

  public Aggregator getAggregator() {
    return aggregator;
  }

  public void setAggregator(Aggregator aggregator) {
    this.aggregator = aggregator;
  }

  public AggregationValueType getValueType() {
    return valueType;
  }

  public void setValueType(AggregationValueType valueType) {
    this.valueType = valueType;
  }

  public String getField() {
    return field;
  }

  public void setField(String field) {
    this.field = field;
  }

  public List<String> getValues() {
    return values;
  }

  public void setValues(List<String> values) {
    this.values = values;
  }
}
