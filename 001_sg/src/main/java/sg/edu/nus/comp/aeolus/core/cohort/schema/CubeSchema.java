package sg.edu.nus.comp.aeolus.core.cohort.schema;

/**
 * Handed to the operators' init; no operator reads it yet.
 */
public class CubeSchema {
}
