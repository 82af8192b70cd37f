package sg.edu.nus.comp.aeolus.core.cohort.query;

/**
 * Define ages to aggregates within birthTuple
 */
public interface AgeAggregator {
}
