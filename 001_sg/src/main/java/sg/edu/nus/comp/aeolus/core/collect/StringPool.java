/*
 * Writes strings one after another into a single byte buffer and records where each one starts.
 * With toByteArray and getOffsets, string i is the bytes from offsets[i] up to offsets[i+1], or up
 * to the end for the last one.
 */
package sg.edu.nus.comp.aeolus.core.collect;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import sg.edu.nus.comp.aeolus.core.io.FastOutputStream;

public class StringPool {

  private FastOutputStream pool;

  private List<Integer> offsets;

  public StringPool() {
    this.pool = new FastOutputStream();
    this.offsets = Lists.newArrayList();
  }

  public void add(Charset c, String s) {
    try {
      // The offset is taken before writing, so it marks this string's start; after "ab" in a
      // one-byte charset, the next offset is 2.
      this.offsets.add(this.pool.size());
      this.pool.write(s.getBytes(c));
    } catch (IOException e) {
      throw new OutOfMemoryError();
    }
  }

  public void addAll(Charset c, String... ss) {
    for (String s : ss) {
      add(c, s);
    }
  }

  public byte[] toByteArray() {
    return this.pool.toByteArray();
  }

  public int[] getOffsets() {
    return MoreSets.toPrimitive(this.offsets.toArray(new Integer[0]));
  }
}
