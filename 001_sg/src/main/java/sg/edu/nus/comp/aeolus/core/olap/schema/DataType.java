/*
 * Enumerates the five column data types and maps stored integer type IDs to them.
 */
package sg.edu.nus.comp.aeolus.core.olap.schema;

public enum DataType {

    INT32,
    INT64,
    STRING,
    DECIMAL,
    FLOAT;

    /**
     * IDs 0 to 4 map in declaration order; any other ID throws IllegalArgumentException rather
     * than returning a default.
     */
    public static DataType fromInteger(int i) {
        switch (i) {
            case 0:
                return INT32;
            case 1:
                return INT64;
            case 2:
                return STRING;
            case 3:
                return DECIMAL;
            case 4:
                return FLOAT;
        }
        throw new IllegalArgumentException("Unknown typeID: " + i);
    }
}
