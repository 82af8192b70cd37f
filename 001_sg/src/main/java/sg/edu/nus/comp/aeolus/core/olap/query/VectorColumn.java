/*
 * Single-method contract: fetch fills a caller-supplied vector object and returns an int.
 */
package sg.edu.nus.comp.aeolus.core.olap.query;

public interface VectorColumn {

    public int fetch(Object vector);
}
