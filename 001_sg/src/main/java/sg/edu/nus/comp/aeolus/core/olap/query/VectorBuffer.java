/*
 * Public-field holder for vector columns, a selector array and a size.
 */
package sg.edu.nus.comp.aeolus.core.olap.query;

public class VectorBuffer {

    public VectorColumn[] vecs;

    public int[] selector;

    public boolean isSelectorInUse;

    public int size;
}
