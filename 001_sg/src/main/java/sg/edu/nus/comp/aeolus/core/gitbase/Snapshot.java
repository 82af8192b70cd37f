package sg.edu.nus.comp.aeolus.core.gitbase;

import com.google.common.base.MoreObjects;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Snapshot stores the relationship between a snapshot and the JE log files that
 * represent the global system states at that snapshot.
 * 
 */
class Snapshot {
	/**
	 * Log file names in ascending order. The last entry is treated as the newest file.
	 */
	private String[] jeFiles = new String[0];

	public String[] getLogFiles() {
		return jeFiles;
	}

	public String getLastLogFile() {
		if (jeFiles.length > 0)
			return jeFiles[jeFiles.length - 1];
		// Returns null for a snapshot with no files.
		return null;
	}

	/**
	 * instantiate an empty snapshot
	 */
	public Snapshot() {
	}

	/**
	 * create a snapshot with je-log files
	 * 
	 * @param jeFiles
	 */
	public Snapshot(String[] jeFiles) {
		// The array is kept as given, not copied.
		this.jeFiles = jeFiles;
	}

	/** read from an input stream */
	public void readFrom(InputStream in) throws IOException {
		DataInputStream dataIn = new DataInputStream(in);
		// Format: an int count followed by that many modified-UTF-8 strings, the same layout
		// writeTo produces.
		int n = dataIn.readInt();
		jeFiles = new String[n];
		for (int i = 0; i < n; i++) {
			jeFiles[i] = dataIn.readUTF();
		}
	}

	/** write a snapshot to an output stream */
	public void writeTo(OutputStream out) throws IOException {
		DataOutputStream dataOut = new DataOutputStream(out);
		dataOut.writeInt(jeFiles.length);
		for (String jefile : jeFiles) {
			dataOut.writeUTF(jefile);
		}
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("jeFiles", Arrays.toString(jeFiles)).toString();
	}
}
