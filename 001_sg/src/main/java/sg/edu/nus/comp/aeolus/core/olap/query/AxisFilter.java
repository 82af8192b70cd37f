package sg.edu.nus.comp.aeolus.core.olap.query;

import java.util.List;

/**
 * Selects records by value tuples over getFields() indexes: include sets keep matching records,
 * exclude sets drop them.
 */
public interface AxisFilter {

    // whether any records are hit
    public boolean isHit();
    // field indexes in record for filter 
    public int[] getFields();
    // whether include set/exclude set is specified
    public boolean hasFilter();
    // a list of array, each array is included record
    // if all the fields are matched and values are matched!
    public List<int[]> getIncludeSet();
    // a list of array, each array is excluded record
    // if all the fields are matched, and values are matched!
    public List<int[]> getExcludeSet();

}
