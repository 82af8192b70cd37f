package sg.edu.nus.comp.aeolus.core.gitbase;

import com.sleepycat.je.Environment;

import java.io.File;
import java.io.IOException;

/**
 * This class represents an origin repository that is synced with. It can be on
 * local storage or on a Hadoop-supported file system.
 * 
 */
public interface GitBaseOrigin {
	/**
	 * Directory under home holding one metadata file per snapshot. Each file is named by its
	 * zero-padded sequence number, and the numbers grow by one from 0.
	 */
	String META_DIR = ".gitbase";

	/** @return home location */
	String getHome();

	/** @return list of snapshots in order */
	long[] getSnapshots() throws IOException;

	/** @return last snapshot */
	long getLastSnapshot() throws IOException;

	/** @return files in a snapshot */
	String[] getFilesInSnapshot(long snapshot) throws IOException;

	/** make a snapshot from files in local environment */
	void pushSnapshot(Environment env, String[] jeFiles, String[] snapshot)
			throws IOException;

	/** restore from last snapshot and copy to another destination */
	void cloneLastSnapshot(File to) throws IOException;

	/** restore from a snapshot and copy to another destination */
	void cloneSnapshot(File to, long snapshot) throws IOException;
}
