/*
 * Lists the seven aggregation kinds a query can name, ending with UNKNOWN.
 */
package sg.edu.nus.comp.aeolus.core.olap.query;

public enum AggregatorType {
    MIN,
    MAX,
    SUM,
    AVG,
    COUNT,
    DIST_COUNT,
    UNKNOWN
}
