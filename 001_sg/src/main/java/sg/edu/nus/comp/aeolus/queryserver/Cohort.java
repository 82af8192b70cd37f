/*
 * Mutable bean for one cohort: an id, a size and metrics keyed by integer.
 */
package sg.edu.nus.comp.aeolus.queryserver;

import java.util.Map;

public class Cohort {
    private String cohortId;
    private int cohortSize;
    /**
     * Stays null until setCohortMetrics is called; the getter returns the stored map itself.
     */
    private Map<Integer, Object> cohortMetrics;

    public Cohort() {

    }

    public String getCohortId() {
        return cohortId;
    }

    public void setCohortId(String cohortId) {
        this.cohortId = cohortId;
    }

    public int getCohortSize() {
        return cohortSize;
    }

    public void setCohortSize(int cohortSize) {
        this.cohortSize = cohortSize;
    }

    public Map<Integer, Object> getCohortMetrics() {
        return cohortMetrics;
    }

    public void setCohortMetrics(Map<Integer, Object> cohortMetrics) {
        this.cohortMetrics = cohortMetrics;
    }

    @Override
    public String toString() {
        // Renders as (id, size, metrics), printing null for an unset id or metrics map.
        return String.format("(%s, %s, %s)", cohortId, cohortSize, cohortMetrics);
    }
}
