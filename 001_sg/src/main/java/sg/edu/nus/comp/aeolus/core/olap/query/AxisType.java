/*
 * Distinguishes the two roles an axis can take: dimension or slicer.
 */
package sg.edu.nus.comp.aeolus.core.olap.query;

public enum AxisType {
    DIMENSION,
    SLICER
}
