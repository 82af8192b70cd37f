/*
 * Casts the vector to int[], writes zero at index 0, returns zero.
 */
package sg.edu.nus.comp.aeolus.core.olap.query;

public class IntVectorColumn implements VectorColumn {

    @Override
    public int fetch(Object vector) {
        int[] toFill = (int[]) vector;
        toFill[0] = 0;
        return 0;
    }
}
