/*
 * Run-length encodes an int array. getMetaData counts the runs, the largest value and the longest
 * run. prepareDataForCompress splits the input into run values and run lengths, and compress
 * writes a 12-byte header and passes each array to its own ZIntCompressor sized by those figures.
 * getMetaData must run first, since it sets the array sizes.
 */
package sg.edu.nus.comp.aeolus.core.io.compression;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 
 * Run-length encoded compressor.
 * 
 */
public class RLECompressorOLD implements Compressor {
	/**
	 * compress overwrites numOfVal, which starts as the histogram count, with the run count, so
	 * later maxCompressedLength and toString calls reflect the last input.
	 */
	private int numOfVal, maxCount, maxVal;

	/**
	 * For input [5, 5, 7, 7, 7, 2] this gives numOfVal 3, maxVal 7 and maxCount 3.
	 */
	private void getMetaData(int[] src, int srcOff, int srcLen) {
		int lastVal = src[srcOff];
		int curCount = 0;

		maxVal = lastVal;
		numOfVal = 1;
		maxCount = 0;
		for (int i = srcOff; i < srcOff + srcLen; i++) {
			if (lastVal != src[i]) {
				numOfVal++;
				maxVal = maxVal < src[i] ? src[i] : maxVal;
				maxCount = maxCount < curCount ? curCount : maxCount;
				curCount = 0;
				lastVal = src[i];
			}
			curCount++;
		}
		// The final run has no later change to record it, so it is checked here.
		if (maxCount < curCount)
			maxCount = curCount;
	}

	/**
	 * Prepare data for the value reference array and count array.
	 */
	private void prepareDataForCompress(int[] src, int srcOff, int srcLen,
			int[] valArray, int[] cntArray) {

		int lastVal = src[srcOff];
		int curCount = 0;
		int index = 0;

		for (int i = 0; i < srcLen; i++) {
			if (lastVal != src[i + srcOff]) {
				valArray[index] = lastVal;
				cntArray[index] = curCount;
				index++;

				lastVal = src[i + srcOff];
				curCount = 0;
			}
			curCount++;
		}
		// The last run is stored after the loop, so the example input gives valArray [5, 7, 2] and
		// cntArray [2, 3, 1].
		valArray[index] = lastVal;
		cntArray[index] = curCount;
	}

	public RLECompressorOLD(Histogram hist) {
		numOfVal = hist.count();
		maxCount = 0;
		maxVal = 0;
	}

	@Override
	public int maxCompressedLength() {
		// 12 header bytes plus 4 for a value and 4 for a count per run, taking every value as its
		// own run.
		return (numOfVal * 8) + 12;
	}

	@Override
	public int compress(byte[] src, int srcOff, int srcLen, byte[] dest,
			int destOff, int maxDestLen) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int compress(int[] src, int srcOff, int srcLen, byte[] dest,
			int destOff, int maxDestLen) {
		getMetaData(src, srcOff, srcLen);
		int[] valArray = new int[numOfVal];
		int[] cntArray = new int[numOfVal];
		prepareDataForCompress(src, srcOff, srcLen, valArray, cntArray);

		ByteBuffer buffer = ByteBuffer.wrap(dest, destOff, maxDestLen);
		buffer.order(ByteOrder.nativeOrder());
		buffer.putInt(numOfVal);
		buffer.putInt(maxVal);
		buffer.putInt(maxCount);
		int offset = 12;

		Histogram.HistogramBuilder builder = Histogram.builder().count(numOfVal)
				.max(maxVal);
		ZIntCompressor compressor = new ZIntCompressor(builder.build());
		offset = compressor.compress(valArray, 0, valArray.length, dest, destOff
				+ offset, maxDestLen - offset);
		// The builder is reused: the count compressor keeps count numOfVal and only changes max to
		// maxCount.
		compressor = new ZIntCompressor(builder.max(maxCount).build());
		// The first call's return is used as the destination offset, so it is read as a position
		// in dest, and the room passed is what remains up to destOff + maxDestLen.
		offset = compressor.compress(cntArray, 0, cntArray.length, dest, offset,
				destOff + maxDestLen - offset);
		return offset;
	}

	@Override
	public int compress(long[] src, int srcOff, int srcLen, byte[] dest,
			int destOff, int maxDestLen) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int compress(float[] src, int srcOff, int srcLen, byte[] dest,
			int destOff, int maxDestLen) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		return String.format("(numOfVal = %d)", numOfVal);
	}
}
