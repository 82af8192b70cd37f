/*
 * Extends the chunk-processing Operator contract with Closeable, an init step taking cube and
 * table schemas, an event-ID vector and the cohort query, plus the boolean isCohortsInCublet.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

import java.io.Closeable;

import sg.edu.nus.comp.aeolus.core.cohort.schema.CubeSchema;
import sg.edu.nus.comp.aeolus.core.cohort.schema.TableSchema;
import sg.edu.nus.comp.aeolus.core.io.InputVector;

public interface CohortOperator extends Operator, Closeable {

  public void init(CubeSchema cubeSchema, TableSchema tableSchema, InputVector eventID,
                   ExtendedCohortQuery cohortQuery);

  boolean isCohortsInCublet();

}
