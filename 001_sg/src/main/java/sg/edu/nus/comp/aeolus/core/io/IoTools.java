package sg.edu.nus.comp.aeolus.core.io;

import com.sleepycat.je.Environment;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers shared by the storage code and the JE backup origins.
 */
public class IoTools {
  private IoTools() {
  }

  /** Closes c, ignoring a null argument and any IOException from close. */
  public static void closeQuietly(Closeable c) {
    if (c == null)
      return;
    try {
      c.close();
    } catch (IOException e) {
    }
  }

  /**
   * Copies the JE log file jeFile from env's home directory into out, then closes out.
   */
  public static void copyJeFile(Environment env, String jeFile, OutputStream out,
      int bufferSize) throws IOException {
    try (InputStream in = new FileInputStream(new File(env.getHome(), jeFile))) {
      byte[] buf = new byte[bufferSize];
      int n;
      while ((n = in.read(buf)) != -1) {
        out.write(buf, 0, n);
      }
    } finally {
      out.close();
    }
  }

  /** Copies each JE log file in jeFiles from env's home directory into the directory toDir. */
  public static void copyJeFiles(Environment env, String[] jeFiles, File toDir, int bufferSize)
      throws IOException {
    for (String jeFile : jeFiles) {
      copyJeFile(env, jeFile, new FileOutputStream(new File(toDir, jeFile)), bufferSize);
    }
  }

  /** Opens a buffered data stream that writes file from its start. */
  public static DataOutputStream newFileDataOutputStream(File file) throws IOException {
    return new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
  }
}
