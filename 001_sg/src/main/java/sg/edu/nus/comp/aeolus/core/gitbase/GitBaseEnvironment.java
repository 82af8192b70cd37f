package sg.edu.nus.comp.aeolus.core.gitbase;

import com.google.common.base.Preconditions;
import com.sleepycat.je.CheckpointConfig;
import com.sleepycat.je.Environment;
import com.sleepycat.je.EnvironmentConfig;
import com.sleepycat.je.util.DbBackup;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * GitBaseEnvironment is a wrapper around Berkeley DB JE Environment. It looks
 * just like the original JE Environment but syncs the log files to the remote
 * repository.
 * 
 */
public class GitBaseEnvironment implements Closeable {
	/**
	 * JE log file names end in this suffix. Their names are parsed as numbers, e.g.
	 * "00000003.jdb" gives 3.
	 */
	private static String JDB_SUFFIX = ".jdb";
	private GitBaseOrigin remote;
	private Environment env;
	/**
	 * Number of the last log file already pushed. -1 means nothing has been pushed, so the next
	 * DbBackup copies every file.
	 */
	private volatile long lastFileInPrevBackup = -1;

	// Pushes the log files written since the previous backup to the origin
	private class FilePusher implements Runnable {

		@Override
		public void run() {
			// An incremental backup covers only the log files numbered above lastFileInPrevBackup.
			DbBackup backupHelper = new DbBackup(env, lastFileInPrevBackup);

			// Force a checkpoint before the backup starts.
			env.checkpoint(new CheckpointConfig().setForce(true));

			// Start backup
			backupHelper.startBackup();
			// lastFileInPrevBackup moves forward only after pushSnapshot returns. A failed push
			// therefore resends the same files next time.
			try {
				String[] jeFiles = backupHelper.getLogFilesInBackupSet();
				String[] snapshot = backupHelper.getLogFilesInSnapshot();
				remote.pushSnapshot(env, jeFiles, snapshot);
				lastFileInPrevBackup = backupHelper.getLastFileInBackupSet();
			} catch (Exception e) {
				throw new PushFailureException(e);
			} finally {
				// endBackup must run even on failure. JE keeps log files from being deleted until
				// the backup ends.
				backupHelper.endBackup();
			}
		}
	}

	public GitBaseEnvironment(File localHome, EnvironmentConfig envConfig,
			GitBaseOrigin remote) throws IOException {
		Preconditions.checkNotNull(localHome, "Invalid local home");
		this.remote = Preconditions.checkNotNull(remote,
				"Invalid remote origin");
		envConfig = Preconditions.checkNotNull(envConfig,
				"null environment config");

		// Start a new log file on recovery
		envConfig.setConfigParam("je.env.recoveryForceNewFile", "true");

		// The last log file already pushed is the last file of the origin's last snapshot; the
		// local home may hold newer ones, such as the one env.close() writes after close()'s push.
		long lastSnapshot = remote.getLastSnapshot();
		String[] jeFiles = lastSnapshot < 0 ? new String[0] : remote.getFilesInSnapshot(lastSnapshot);
		if (jeFiles.length > 0) {
			String lastFile = jeFiles[jeFiles.length - 1];
			int tmp = lastFile.indexOf(JDB_SUFFIX);
			lastFileInPrevBackup = Long.parseLong(lastFile.substring(0, tmp));
		} else {
			lastFileInPrevBackup = -1;
		}

		env = new Environment(localHome, envConfig);
	}

	public Environment getEnvironment() {
		return env;
	}

	/**
	 * Synchronized so that two pushes never back up from the same lastFileInPrevBackup at once.
	 */
	public synchronized void push() throws IOException {
		new FilePusher().run();
	}

	@Override
	public void close() throws IOException {
		// env.close() runs even when the push fails.
		try {
			push();
		} finally {
			env.close();
		}
	}
}
