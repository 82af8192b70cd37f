/*
 * Declares an empty public class with no fields or methods.
 */
package sg.edu.nus.comp.aeolus.queryserver;

public class QueryServerOld {
}
