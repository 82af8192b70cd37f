/*
 * Runnable contract for servers that can start, stop, be joined, and report their state.
 */
package sg.edu.nus.comp.aeolus.core.utils;

public interface ServerLifeCycle extends Runnable {

	public void start() throws Exception;
	public void stop() throws Exception;
	public void join() throws InterruptedException;
	public boolean isRunning();
	public boolean isStarted();
	public boolean isStoped();
}
