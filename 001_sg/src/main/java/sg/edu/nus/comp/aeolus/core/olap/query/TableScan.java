/*
 * Declares an empty TableScan class with no fields or methods.
 */
package sg.edu.nus.comp.aeolus.core.olap.query;

public class TableScan {

}
