/*
 * Runs one backup scenario against a local-directory origin and against a Hadoop-filesystem
 * origin. A Berkeley DB JE environment writes through a GitBaseEnvironment, pushes midway and is
 * reopened, and the last snapshot is then cloned and checked. Next, files of an unfinished push
 * are planted in the origin, and reopening must clear them. Constructors with create false reject
 * homes that are not origins.
 */
package sg.edu.nus.comp.aeolus.core.gitbase;

import static org.junit.Assert.*;

import com.sleepycat.je.*;

import java.io.File;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.Callable;

import org.apache.hadoop.conf.Configuration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GitBaseOriginTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static DatabaseEntry entry(String s) {
    return new DatabaseEntry(s.getBytes());
  }

  /**
   * Writes, pushes, writes more, closes; reopens on the same local home, writes more, closes;
   * then checks the clone of the last snapshot holds all.
   */
  private void backUpAndClone(GitBaseOrigin origin) throws IOException {
    File local = tmp.newFolder();
    // The outer loop runs twice: the first pass writes k0 to k199 and pushes after k99, and the
    // second writes k200 to k260. The inner loop advances i, so the outer header has no step.
    for (int i = 0; i < 261;) {
      GitBaseEnvironment gb = new GitBaseEnvironment(local,
          new EnvironmentConfig().setAllowCreate(true), origin);
      Database db = gb.getEnvironment().openDatabase(null, "t",
          new DatabaseConfig().setAllowCreate(true));
      for (int end = i < 200 ? 200 : 261; i < end; i++) {
        db.put(null, entry("k" + i), entry("v" + i));
        if (i == 99)
          gb.push();
      }
      db.close();
      gb.close();
    }
    // After one explicit push and two closes, the last snapshot is 2.
    assertEquals(2, origin.getLastSnapshot());

    File to = tmp.newFolder();
    origin.cloneLastSnapshot(to);
    // The clone is a plain JE home, opened read-only without GitBase.
    Environment env = new Environment(to, new EnvironmentConfig().setReadOnly(true));
    Database db = env.openDatabase(null, "t", new DatabaseConfig().setReadOnly(true));
    assertEquals(261, db.count());
    DatabaseEntry v = new DatabaseEntry();
    for (int i = 0; i < 261; i++) {
      assertEquals(OperationStatus.SUCCESS, db.get(null, entry("k" + i), v, null));
      assertEquals("v" + i, new String(v.getData()));
    }
    db.close();
    env.close();
  }

  /** Leaves an unfinished push in home; opening the origin again must remove just that. */
  private void reopenRemovesUnfinishedPush(File home, Callable<GitBaseOrigin> open)
      throws Exception {
    // The listing is taken before any files are planted, so it is exactly what must remain.
    Set<String> kept = new HashSet<>(Arrays.asList(home.list()));
    File log = new File(home, "00000009.jdb");
    File snap = new File(home, GitBaseOrigin.META_DIR + "/00000003.tmp");
    assertTrue(log.createNewFile() && snap.createNewFile());
    // Reopening with create false must still see snapshot 2 and leave only the earlier files.
    assertEquals(2, open.call().getLastSnapshot());
    assertEquals(kept, new HashSet<>(Arrays.asList(home.list())));
    assertFalse(snap.exists());
  }

  @Test
  public void localOrigin() throws Exception {
    File home = new File(tmp.getRoot(), "origin");
    backUpAndClone(new LocalGitBaseOrigin(home, true));
    reopenRemovesUnfinishedPush(home, () -> new LocalGitBaseOrigin(home, false));
    // Neither a missing directory nor the temporary root, which holds an origin but is not one, is
    // accepted.
    for (File none : new File[] { new File(tmp.getRoot(), "none"), tmp.getRoot() })
      assertThrows(IllegalArgumentException.class, () -> new LocalGitBaseOrigin(none, false));
  }

  @Test
  public void hadoopOrigin() throws Exception {
    Configuration conf = new Configuration();
    File home = new File(tmp.getRoot(), "origin");
    // The same directory is addressed by its file URI through a default Hadoop Configuration.
    backUpAndClone(new HadoopGitBaseOrigin(conf, home.toURI(), true));
    reopenRemovesUnfinishedPush(home, () -> new HadoopGitBaseOrigin(conf, home.toURI(), false));
    assertThrows(IOException.class,
        () -> new HadoopGitBaseOrigin(conf, new File(tmp.getRoot(), "none").toURI(), false));
  }
}
