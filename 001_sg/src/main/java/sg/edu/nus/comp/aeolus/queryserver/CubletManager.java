/*
 * Declares a cublet manager exposing a no-argument constructor and reload().
 */
package sg.edu.nus.comp.aeolus.queryserver;

public class CubletManager {

	public CubletManager() {

	}

	public void reload() {

	}

}
