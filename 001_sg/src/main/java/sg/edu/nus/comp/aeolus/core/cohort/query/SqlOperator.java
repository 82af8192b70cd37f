/*
 * Adds to Operator an init step that binds cube and table schemas and a simple SQL query.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

import sg.edu.nus.comp.aeolus.core.cohort.schema.CubeSchema;
import sg.edu.nus.comp.aeolus.core.cohort.schema.TableSchema;

public interface SqlOperator extends Operator {

  public void init(CubeSchema cubeSchema, TableSchema tableSchema, SimpleSqlQuery sqlQuery);

}
