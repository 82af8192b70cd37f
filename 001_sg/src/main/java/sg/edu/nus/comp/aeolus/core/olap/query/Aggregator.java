/*
 * Marker interface with no methods; Count implements it.
 */
package sg.edu.nus.comp.aeolus.core.olap.query;

public interface Aggregator {

}
