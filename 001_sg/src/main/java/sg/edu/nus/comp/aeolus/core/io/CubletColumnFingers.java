package sg.edu.nus.comp.aeolus.core.io;

/**
 * dictionary term IDs to local IDs.
 */
public interface CubletColumnFingers extends AeolusWritable {
  /**
   * Looks up a term ID by fpr; fingers() gives the number of entries.
   */
  int getTermID(String fpr);
  int fingers();
}
