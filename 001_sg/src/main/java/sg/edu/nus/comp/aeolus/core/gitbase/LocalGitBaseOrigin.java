/*
 * Keeps a gitbase origin in a local directory: JE log files sit directly in home, and each
 * snapshot is a numbered file under the meta directory listing the log files that make it up. A
 * push copies new log files into home, writes the list to a ".tmp" file and renames it to the next
 * number. A clone copies the listed files to another directory. gc, called by the constructor,
 * deletes unfinished lists and log files that sort after the last published snapshot.
 */
package sg.edu.nus.comp.aeolus.core.gitbase;

import com.google.common.base.Preconditions;
import com.google.common.io.Files;
import com.sleepycat.je.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.Arrays;

import sg.edu.nus.comp.aeolus.core.io.IoTools;

/**
 * This class implements an origin repository as local storage. Files are stored
 * as in a directory, and meta files are stored in "{@literal .gitbase}"
 * directory.
 * 
 */
public class LocalGitBaseOrigin implements GitBaseOrigin {
	private static NumberFormat nf = NumberFormat.getInstance();
	static {
		// Gives snapshot file names at least eight digits and no grouping, e.g. snapshot 12 is
		// "00000012".
		nf.setGroupingUsed(false);
		nf.setMinimumIntegerDigits(8);
	}

	private File home;
	private File metaDir;

	/**
	 * Create a new file GitBase origin
	 * 
	 * @param home
	 *            directory of the storage
	 * @param createIfMissing
	 *            create the gitbase if missing
	 */
	public LocalGitBaseOrigin(File home, boolean createIfMissing) {
		this.home = Preconditions.checkNotNull(home);
		this.metaDir = new File(home, META_DIR);
		boolean homeExists = home.exists();
		boolean metaExists = metaDir.exists();
		boolean missing = !homeExists || !metaExists;

		// With createIfMissing, home and the meta directory are each made with a single-level
		// mkdir; without it, a missing home or meta directory throws IllegalArgumentException.
		if (createIfMissing) {
			if (!homeExists) {
				home.mkdir();
			}
			if (!metaExists) {
				metaDir.mkdir();
			}
		} else if (missing) {
			throw new IllegalArgumentException(String.format(
					"No GitBase found in %s", home));
		}

		gc();
	}

	@Override
	public long[] getSnapshots() throws IOException {
		// Every name in the meta directory is parsed as a snapshot number, so ".tmp" files must
		// already be gone.
		String[] snapshots = metaDir.list();
		long[] results = new long[snapshots.length];
		int i = 0;
		for (String ss : snapshots) {
			results[i++] = Long.parseLong(ss);
		}
		Arrays.sort(results);
		return results;
	}

	@Override
	public long getLastSnapshot() throws IOException {
		long[] snapshots = getSnapshots();
		return snapshots.length > 0 ? snapshots[snapshots.length - 1] : -1;
	}

	@Override
	public void pushSnapshot(Environment from, String[] jeFiles,
			String[] snapshot) throws IOException {
		// The first push, on an empty origin, gets -1 + 1 = 0.
		long ss = getLastSnapshot() + 1;
		// copy je logs from master to origin
		IoTools.copyJeFiles(from, jeFiles, home, 128 * 1024);

		// take a snapshot
		File snaptmp = new File(metaDir, nf.format(ss) + ".tmp");
		File snapfinal = new File(metaDir, nf.format(ss));
		Snapshot sst = new Snapshot(snapshot);
		// The list goes to a ".tmp" file first, so a crash before the rename leaves no numbered
		// snapshot for gc to trust.
		OutputStream out = new FileOutputStream(snaptmp);
		try {
			sst.writeTo(out);
		} finally {
			// The stream is closed even if writing fails, and a close error is still thrown.
			out.close();
		}
		snaptmp.renameTo(snapfinal);

	}

	@Override
	public void cloneLastSnapshot(File to) throws IOException {
		long last = getLastSnapshot();
		if (last < 0)
			return;
		cloneSnapshot(to, last);
	}

	@Override
	public void cloneSnapshot(File to, long snapshot) throws IOException {
		// Only numbers from 0 up to the current last snapshot are accepted.
		Preconditions.checkArgument(snapshot >= 0
				&& snapshot <= getLastSnapshot(), "Invalid snapshot");
		File snapfile = new File(metaDir, nf.format(snapshot));
		FileInputStream fsIn = new FileInputStream(snapfile);
		try {
			Snapshot sst = new Snapshot();
			sst.readFrom(fsIn);
			String[] jeFiles = sst.getLogFiles();
			for (String jefile : jeFiles) {
				// Files are copied from home into the destination under the names the snapshot
				// lists.
				Files.copy(new File(home, jefile), new File(to, jefile));
			}
		} finally {
			fsIn.close();
		}

	}

	// gc all uncompleted snapshots and files in uncompleted snapshots
	private void gc() {
		// gc the tmp files
		String[] ongoingSnapshots = metaDir.list(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".tmp");
			}
		});

		// Deleting the unfinished lists before getLastSnapshot runs keeps its number parsing from
		// failing.
		for (String s : ongoingSnapshots) {
			new File(metaDir, s).delete();
		}

		// gc the log files in an unfinished snapshot
		try {
			long lastSnapshot = getLastSnapshot();
			if (lastSnapshot >= 0) {
				String[] jeFiles = getFilesInSnapshot(lastSnapshot);
				if (jeFiles.length > 0) {
					String lastFile = jeFiles[jeFiles.length - 1];
					String[] logfiles = home.list();
					for (String ffile : logfiles) {
						// Names are compared as strings: a file sorting after the last snapshot's
						// final log file came from a push that never published its list.
						if (ffile.compareTo(lastFile) > 0) {
							new File(home, ffile).delete();
						}
					}
				}
			}
		} catch (IOException e) {
		}
	}

	@Override
	public String getHome() {
		return home.toString();
	}

	@Override
	public String[] getFilesInSnapshot(long snapshot) throws IOException {
		// An out-of-range number fails with IllegalArgumentException before any file is opened.
		Preconditions.checkArgument(snapshot >= 0
				&& snapshot <= getLastSnapshot(), "Invalid snapshot");
		Snapshot ss = new Snapshot();
		File ssfile = new File(metaDir, nf.format(snapshot));
		FileInputStream in = new FileInputStream(ssfile);
		try {
			ss.readFrom(in);
		} finally {
			in.close();
		}
		return ss.getLogFiles();
	}
}
