package sg.edu.nus.comp.aeolus.core.cohort.query;

import java.util.ArrayList;
import java.util.List;

/**
 * A query read from JSON; a row is selected when it passes every condition under where.
 */
public class SimpleSqlQuery {
  private List<ExtendedFieldSet> where = new ArrayList<>();

  public List<ExtendedFieldSet> getWhere() {
    return where;
  }

  public void setWhere(List<ExtendedFieldSet> where) {
    this.where = where;
  }
}
