package sg.edu.nus.comp.aeolus.core.io.rs;

import java.util.HashMap;
import java.util.Map;

/**
 * A field's metadata in one cublet: a set field's terms, whose positions are their global IDs, or a
 * range field's minimum and maximum.
 */
public class MetaFieldRS {
  private final String[] terms;
  private final Map<String, Integer> globalIDs = new HashMap<>();
  private final int minValue;
  private final int maxValue;

  public MetaFieldRS(String... terms) {
    this.terms = terms;
    for (int i = 0; i < terms.length; i++) {
      globalIDs.put(terms[i], i);
    }
    this.minValue = 0;
    this.maxValue = 0;
  }

  public MetaFieldRS(int minValue, int maxValue) {
    this.terms = null;
    this.minValue = minValue;
    this.maxValue = maxValue;
  }

  public String getString(int globalID) {
    return terms[globalID];
  }

  /**
   * The term's global ID, or -1 when the cublet does not hold it.
   */
  public int getGlobalID(String term) {
    Integer id = globalIDs.get(term);
    return id == null ? -1 : id;
  }

  public int getMinValue() {
    return minValue;
  }

  public int getMaxValue() {
    return maxValue;
  }
}
