package sg.edu.nus.comp.aeolus.core.collect;

public class MoreSets {
  private MoreSets() {}

  /**
   * Unboxes the array in order; a null element throws NullPointerException.
   */
  public static int[] toPrimitive(Integer[] values) {
    int[] result = new int[values.length];
    for (int i = 0; i < values.length; ++i) {
      result[i] = values[i];
    }
    return result;
  }
}
