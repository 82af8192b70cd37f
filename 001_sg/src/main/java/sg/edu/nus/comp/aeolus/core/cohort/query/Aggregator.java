/*
 * Declares a three-step aggregation contract: init binds age and row-ID vectors plus action, time,
 * birth-time and tuple-end values, processUser takes a user's qualified birth positions with a
 * long metric array, then complete.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

import java.util.BitSet;

import sg.edu.nus.comp.aeolus.core.io.InputVector;

/**
 * Aggregate other attributes based on birth actionName.
 */
public interface Aggregator {

  void init(InputVector age, InputVector rowID, int actionIndex,
            int timeIndex, int birthTime, int tupleEnd);

  void processUser(BitSet qualifiedBirthPos, int startRow, int endRow,
                   int startPos, long[] metricArray);

  void complete();

}
