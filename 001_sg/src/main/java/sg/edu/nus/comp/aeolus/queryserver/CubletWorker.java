/*
 * Runnable cublet worker holding an integer id, with an unload operation.
 */
package sg.edu.nus.comp.aeolus.queryserver;

public class CubletWorker implements Runnable {

	private int id;
	public CubletWorker() {
	}

	public void unload() {
	}

	@Override
	public void run() {

	}
}
