package sg.edu.nus.comp.aeolus.core.io.store;

import java.nio.ByteBuffer;
import java.util.Arrays;

import sg.edu.nus.comp.aeolus.core.io.InputVector;

/**
 * Rows of a run-length encoded column as RLECompressorOLD writes it: three ints (run count, max
 * value, max run length), then the run values and the run lengths as ZInt stores. Read row by row
 * with next and get, or run by run with nextBlock.
 */
public class RLEInputVector implements InputVector {
  /**
   * One run: value repeated len times from row off.
   */
  public static class Block {
    public int value;
    public int off;
    public int len;
  }

  private ZIntStore values;
  private ZIntStore counts;
  /* first row of each run, plus the row count at the end */
  private int[] runStarts;
  private int numOfRows;
  /* cursor: the next row, and the run holding it */
  private int pos;
  private int run;

  /**
   * Reads from the buffer's position and moves it past the column.
   */
  @Override
  public void readFrom(ByteBuffer buffer) {
    int numOfRuns = buffer.getInt();
    int maxVal = buffer.getInt();
    int maxCount = buffer.getInt();
    values = ZIntStores.loadStore(buffer, ZIntStores.getCodeType(maxVal + 1), numOfRuns);
    counts = ZIntStores.loadStore(buffer, ZIntStores.getCodeType(maxCount + 1), numOfRuns);
    runStarts = new int[numOfRuns + 1];
    for (int i = 0; i < numOfRuns; i++) {
      runStarts[i + 1] = runStarts[i] + counts.get(i);
    }
    numOfRows = runStarts[numOfRuns];
    rewind();
  }

  public void rewind() {
    pos = 0;
    run = 0;
  }

  @Override
  public boolean hasNext() {
    return pos < numOfRows;
  }

  @Override
  public int next() {
    while (pos >= runStarts[run + 1]) {
      run++;
    }
    pos++;
    return values.get(run);
  }

  /**
   * Fills block with the rest of the run holding the next row and moves past it.
   */
  public void nextBlock(Block block) {
    while (pos >= runStarts[run + 1]) {
      run++;
    }
    block.value = values.get(run);
    block.off = pos;
    block.len = runStarts[run + 1] - pos;
    pos = runStarts[run + 1];
  }

  @Override
  public int get(int pos) {
    int i = Arrays.binarySearch(runStarts, pos);
    // A row inside a run is not a run start: binarySearch gives -(next start) - 1.
    return values.get(i >= 0 ? i : -i - 2);
  }

  @Override
  public void skipTo(int id) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int find(int id) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int size() {
    return numOfRows;
  }

  @Override
  public int sizeInBytes() {
    return 3 * Integer.BYTES + values.sizeInBytes() + counts.sizeInBytes();
  }
}
