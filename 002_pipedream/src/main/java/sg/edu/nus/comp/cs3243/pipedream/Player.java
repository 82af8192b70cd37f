/*
 * Contract a bot implements: identity strings and one Action per turn.
 */
package sg.edu.nus.comp.cs3243.pipedream;

public abstract class Player {
	public abstract String getMatric();
	public abstract String getName();
	public abstract String getEmail();
    public abstract Action play(Driver driver);
}
