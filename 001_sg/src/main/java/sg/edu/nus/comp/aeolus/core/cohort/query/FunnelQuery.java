package sg.edu.nus.comp.aeolus.core.cohort.query;

/**
 * Named by the query server's funnel route; it holds nothing yet.
 */
public class FunnelQuery {
}
