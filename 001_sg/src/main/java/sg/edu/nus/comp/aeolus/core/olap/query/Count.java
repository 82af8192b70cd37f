/*
 * Implements the Aggregator marker interface and declares no members.
 */
package sg.edu.nus.comp.aeolus.core.olap.query;

public class Count implements Aggregator {

}
