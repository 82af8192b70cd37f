/*
 * Classifies a schema field as dimension, measure or property, with Unknown as fallback.
 */
package sg.edu.nus.comp.aeolus.core.olap.schema;

public enum FieldType {

    Dimension,
    Measure,
    Property,
    Unknown;

    /**
     * Codes 0 to 2 map in order; every other code yields Unknown rather than throwing.
     */
    public static FieldType fromInteger(int i) {
        
        switch (i) {
            case 0:
                return Dimension;
            case 1:
                return Measure;
            case 2:
                return Property;
            default:
                return Unknown;

        }
    }
}
