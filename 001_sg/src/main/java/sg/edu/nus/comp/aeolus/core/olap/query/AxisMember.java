/*
 * Holds the member names of a query axis as a String array.
 */
package sg.edu.nus.comp.aeolus.core.olap.query;

import com.google.common.base.Preconditions;

public class AxisMember {

    /**
     * Starts as an empty array, so getMember returns non-null until setMember is given null.
     */
    private String[] member = new String[0];

    public AxisMember() {

    }

    public AxisMember(String... members) {
        // Rejects a null array, but the array is stored without copying.
        member = Preconditions.checkNotNull(members);
    }

    public static AxisMember of(String... members) {
        return new AxisMember(members);
    }

    public String[] getMember() {
        return member;
    }

    public void setMember(String... member) {
        this.member = member;
    }
}
