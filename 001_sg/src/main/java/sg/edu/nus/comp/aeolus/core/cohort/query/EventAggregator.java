/*
 * Declares event-level aggregation: init binds the event-ID vector, birthAggregate reduces birth
 * positions to a Double, and two ageAggregate variants add values to an integer-keyed result map,
 * choosing ages from either a BitSet or an age vector with size and time unit.
 */
package sg.edu.nus.comp.aeolus.core.cohort.query;

import java.util.BitSet;
import java.util.List;
import java.util.Map;

import sg.edu.nus.comp.aeolus.core.io.InputVector;

public interface EventAggregator {

  void init(InputVector eventID);

  Double birthAggregate(List<Integer> birthPos);

  void ageAggregate(BitSet birthPos, BitSet ageSelected, int rowIndex, int startPos,
                    int endPos, FieldFilter valueFilter, Map<Integer, List<Double>> result);

  void ageAggregate(BitSet birthPos, InputVector ageVector, int rowIndex, int startPos,
                    int endPos, int size, TimeUnit timeUnit, FieldFilter valueFilter, Map<Integer, List<Double>> result);
}
