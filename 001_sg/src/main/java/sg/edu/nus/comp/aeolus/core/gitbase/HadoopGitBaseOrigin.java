/*
 * Keeps a gitbase origin on any Hadoop FileSystem: JE log files are copied into the home
 * directory, and each snapshot is a numbered file in the meta directory that lists the log files
 * it needs. pushSnapshot copies the new log files first and only then publishes the snapshot list,
 * by writing a temporary file and renaming it. cloneSnapshot copies the files a snapshot lists
 * into a local directory. gc, run by the constructor, removes what an interrupted push left, so
 * every meta file name can later be parsed as a number.
 */
package sg.edu.nus.comp.aeolus.core.gitbase;

import com.google.common.base.Preconditions;
import com.sleepycat.je.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.text.NumberFormat;
import java.util.Arrays;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.fs.PathFilter;

import sg.edu.nus.comp.aeolus.core.io.IoTools;

/**
 * Hadoop GitBase origin. Files are stored in a directory.
 * 
 */
public class HadoopGitBaseOrigin implements GitBaseOrigin {
	/**
	 * Formats snapshot numbers as meta file names with at least eight digits and no grouping, e.g.
	 * 3 becomes "00000003".
	 */
	private static NumberFormat nf = NumberFormat.getInstance();
	static {
		nf.setGroupingUsed(false);
		nf.setMinimumIntegerDigits(8);
	}

	/** read {@link Snapshot} from a file */
	public static Snapshot readSnapshot(FileSystem fs, Path from)
			throws IOException {
		Snapshot snapshot = new Snapshot();
		InputStream is = fs.open(from);
		try {
			snapshot.readFrom(is);
		} finally {
			// The snapshot is already read when the stream closes, so a close error is ignored
			// here.
			IoTools.closeQuietly(is);
		}
		return snapshot;
	}

	/** write {@link Snapshot} to a file */
	public static void writeSnapshot(FileSystem fs, Path to, Snapshot snapshot)
			throws IOException {
		OutputStream os = fs.create(to);
		try {
			snapshot.writeTo(os);
		} finally {
			// A failed close may leave the file short, so its error propagates.
			os.close();
		}
	}

	private Path home;
	private Path metaHome;
	private Configuration hadoopConf;

	/**
	 * Create a new Hadoop GitBase origin
	 * 
	 * @param hadoopConf
	 *            instance of Hadoop configuration
	 * @param home
	 *            URI to the storage
	 * @param createIfMissing
	 *            create the gitbase if missing
	 */
	public HadoopGitBaseOrigin(Configuration hadoopConf, URI home,
			boolean createIfMissing) throws IOException {
		this.hadoopConf = Preconditions.checkNotNull(hadoopConf);
		// The meta directory sits inside home, so log files and snapshot lists share one tree.
		this.home = new Path(Preconditions.checkNotNull(home));
		this.metaHome = new Path(this.home, META_DIR);
		FileSystem fs = metaHome.getFileSystem(hadoopConf);
		boolean missing = !fs.exists(metaHome);
		if (createIfMissing && missing) {
			fs.mkdirs(metaHome);
		}
		// Existence is checked again after mkdirs, so a failed create, or a missing origin without
		// createIfMissing, ends in an IOException.
		missing = !fs.exists(metaHome);
		if (missing) {
			throw new IOException("Invalid origin repository");
		}
		gc();
	}

	@Override
	public String getHome() {
		return home.toString();
	}

	@Override
	public synchronized long[] getSnapshots() throws IOException {
		FileSystem fs = metaHome.getFileSystem(hadoopConf);
		// Each entry in the meta directory is taken as a snapshot number; a leftover ".tmp" name
		// would fail parsing, which is why gc runs first.
		FileStatus[] snapshots = fs.listStatus(metaHome);
		long[] results = new long[snapshots.length];
		int i = 0;
		for (FileStatus snapshot : snapshots) {
			results[i++] = Long.parseLong(snapshot.getPath().getName());
		}
		Arrays.sort(results);
		return results;
	}

	@Override
	public long getLastSnapshot() throws IOException {
		long[] snapshots = getSnapshots();
		// Returns -1 for an empty origin, so the first push makes snapshot 0.
		return snapshots.length > 0 ? snapshots[snapshots.length - 1] : -1;
	}

	@Override
	public String[] getFilesInSnapshot(long snapshot) throws IOException {
		// getLastSnapshot lists the meta directory on every call, so this bound is checked against
		// the current origin.
		Preconditions.checkArgument(snapshot >= 0
				&& snapshot <= getLastSnapshot(), "Invalid snapshot");
		FileSystem fs = metaHome.getFileSystem(hadoopConf);
		Snapshot ss = readSnapshot(fs, new Path(metaHome, nf.format(snapshot)));
		return ss.getLogFiles();
	}

	@Override
	public void pushSnapshot(Environment from, String[] jeFiles,
			String[] snapshot) throws IOException {
		// Snapshots are numbered one past the current last, e.g. last 4 gives 5.
		long ss = getLastSnapshot() + 1;
		FileSystem fs = metaHome.getFileSystem(hadoopConf);

		// copy je logs from master to origin
		for (String jeFile : jeFiles) {
			// Only the files passed in are copied, so the home directory gathers log files across
			// pushes while each snapshot lists its full set.
			IoTools.copyJeFile(from, jeFile,
					fs.create(new Path(home, jeFile)), 128 * 1024);
		}

		// take a snapshot
		Path snaptmp = new Path(metaHome, nf.format(ss) + ".tmp");
		Path snapfinal = new Path(metaHome, nf.format(ss));
		Snapshot sst = new Snapshot(snapshot);
		writeSnapshot(fs, snaptmp, sst);
		// The snapshot becomes visible under its number only after its list is fully written.
		fs.rename(snaptmp, snapfinal);
	}

	@Override
	public void cloneLastSnapshot(File to) throws IOException {
		long last = getLastSnapshot();
		// An origin with no snapshots leaves the destination untouched.
		if (last < 0)
			return;
		cloneSnapshot(to, last);
	}

	@Override
	public synchronized void cloneSnapshot(File to, long snapshot)
			throws IOException {
		Preconditions.checkArgument(snapshot >= 0
				&& snapshot <= getLastSnapshot(), "Invalid snapshot");
		FileSystem fs = home.getFileSystem(hadoopConf);
		Path ssfile = new Path(metaHome, nf.format(snapshot));
		Snapshot sst = readSnapshot(fs, ssfile);
		String[] jefiles = sst.getLogFiles();
		// Each file is read from home under the name the snapshot lists and written to the same
		// name under the local directory.
		for (String jefile : jefiles) {
			fs.copyToLocalFile(new Path(home, jefile),
					new Path(to.getAbsolutePath(), jefile));
		}
	}

	/**
	 * Matches snapshot lists that were written but never renamed.
	 */
	private static class OngoingSnapshotFilter implements PathFilter {
		@Override
		public boolean accept(Path path) {
			return path.getName().endsWith(".tmp");
		}
	}

	private static class OngoingLogfileFilter implements PathFilter {
		private String lastLogFile;

		public OngoingLogfileFilter(String lastLogFile) {
			this.lastLogFile = lastLogFile;
		}

		@Override
		public boolean accept(Path path) {
			// Names are compared as strings, so a name sorting after the last snapshot's final log
			// file is taken as unpublished, e.g. "00000008.jdb" after "00000007.jdb".
			return path.getName().compareTo(lastLogFile) > 0;
		}
	}

	// gc unfinished snapshots and log files from unfinished backups
	private void gc() throws IOException {
		FileSystem fs = home.getFileSystem(hadoopConf);
		FileStatus[] ongoingSnapshots = fs.listStatus(metaHome,
				new OngoingSnapshotFilter());
		for (FileStatus oss : ongoingSnapshots) {
			// Temporary lists are removed first, so getLastSnapshot below can parse every
			// remaining name.
			fs.delete(oss.getPath(), false);
		}
		long last = getLastSnapshot();
		// Log files named after the last snapshot's final file come from an interrupted push and
		// are deleted.
		if (last >= 0) {
			Snapshot lastShot = readSnapshot(fs,
					new Path(metaHome, nf.format(last)));
			String lastLogFile = lastShot.getLastLogFile();
			// Log files that a push copied before its snapshot was published are deleted, so the
			// next push can write them again.
			FileStatus[] ongoingLogfiles = fs.listStatus(home,
					new OngoingLogfileFilter(lastLogFile));
			for (FileStatus file : ongoingLogfiles) {
				fs.delete(file.getPath(), false);
			}
		}
	}
}
