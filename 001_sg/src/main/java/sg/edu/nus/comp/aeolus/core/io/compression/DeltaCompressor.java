/*
 * Encodes int or long arrays in frames of up to 128 values, each stored as an offset from the
 * frame minimum in a slot of 1, 2, 4 or 8 bytes. buildHistgram sorts value indices into width
 * buckets, and advise prices each width from them. processCurrentFrame then writes the frame,
 * moving values too wide for the chosen width to a trailing list reached through a chain of
 * indices held in their slots. hist, minVal, maxVal and curFramValues are scratch state rewritten
 * for every frame, so one instance must not run two compress calls at once.
 */
package sg.edu.nus.comp.aeolus.core.io.compression;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

import org.apache.hadoop.classification.InterfaceAudience;
import org.apache.hadoop.classification.InterfaceStability;

import sg.edu.nus.comp.aeolus.core.lang.Longs;

@InterfaceAudience.Private
@InterfaceStability.Unstable
public class DeltaCompressor implements Compressor {
	private int maxCompressedLength;
	public static final int FRAME_SIZE = 128;
	/**
	 * Four buckets of frame indices; advise treats bucket i as the values whose offset needs width
	 * 1 << i. Indices are added in ascending order, which merge relies on.
	 */
	Vector<Vector<Integer>> hist;
	private long minVal, maxVal;
	private long[] curFramValues;

	/**
	 * When the byte count exceeds round, this doubles round, so results land on the widths
	 * pushBytes accepts.
	 */
	private int minBytes(long val) {
		int bytes = Longs.minBytes(val), round = 1 << (Longs.minBits(bytes) - 1);
		return bytes > round ? (round << 1) : bytes;
	}

	/**
	 * Buckets still hold the previous frame's indices and the sentinel added by
	 * processCurrentFrame, so they are cleared first.
	 */
	private void buildHistgram(long vals[], int length) {
		for (int i = 0; i < hist.size(); ++i)
			hist.get(i).clear();
		minVal = maxVal = vals[0];
		for (int i = 0; i < length; ++i) {
			long val = vals[i];
			if (minVal > val)
				minVal = val;
			else if (maxVal < val)
				maxVal = val;
		}

		for (int i = 0; i < length; ++i) {
			long val = vals[i] - minVal;
			int bits = Longs.minBits(minBytes(val)) - 1;
			hist.get(bits).add(i);
		}
	}

	/**
	 * Width w costs w per value plus nbytes for each value in a wider bucket. With 128 values, 8
	 * of them needing 4 bytes, and nbytes 4, width 1 costs 128 + 32 = 160 and width 2 costs 256 +
	 * 32 = 288, so width 1 wins.
	 */
	private int advise(long vals[], int num) {
		buildHistgram(vals, num);
		int compressedSize[] = new int[4];
		int nbytes = minBytes(maxVal - minVal), min = maxCompressedLength, minBytes = 0;
		for (int i = 0; i < 4; ++i) {
			compressedSize[i] = (1 << i) * num;
			for (int j = i + 1; j < 4; ++j)
				compressedSize[i] += nbytes * hist.get(j).size();
			if (compressedSize[i] < min) {
				min = compressedSize[i];
				minBytes = 1 << i;
			}
		}
		return minBytes;
	}

	private void pushBytes(ByteBuffer buf, int nbytes, long val) {
		switch (nbytes) {
		case 1:
			buf.put((byte) val);
			break;
		case 2:
			buf.putShort((short) val);
			break;
		case 4:
			buf.putInt((int) val);
			break;
		case 8:
			buf.putLong(val);
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Inserts each index of dest into src at its ascending place; both lists must already be
	 * sorted, so src [3, 9] with dest [5] gives [3, 5, 9].
	 */
	private void merge(Vector<Integer> src, Vector<Integer> dest) {
		int i = 0, j = 0;
		while (j < dest.size()) {
			if (i == src.size() || src.get(i) > dest.get(j))
				src.add(i, dest.get(j++));
			++i;
		}
	}

	/**
	 * The frame is written as minVal (8 bytes), the width and maxBytes (1 byte each), the first
	 * exception index, then num slots. An exception's slot holds the next exception index instead
	 * of its offset. With exceptions [1, 3] and num 5, the header index is 1, slot 1 holds 3, and
	 * slot 3 holds the sentinel 5.
	 */
	private void processCurrentFrame(ByteBuffer buf, int num) {
		int nbytesForCompress = advise(curFramValues, num), maxBytes = minBytes(maxVal - minVal);
		// Values too wide for nbytesForCompress are written after the frame as exceptions.
		Vector<Integer> exceptions = hist.get(3);
		if (nbytesForCompress < 8) {
			for (int k = Longs.minBits(nbytesForCompress); k < 3; ++k) {
				merge(exceptions, hist.get(k));
			}
		} else {
			// At width 8 every offset fits, so bucket 3 must not be taken as exceptions.
			exceptions = new Vector<Integer>(1);
		}
		// The sentinel num ends the chain and stops the comparison at k from reading past the
		// list.
		exceptions.add(num);
		pushBytes(buf, 8, minVal);
		pushBytes(buf, 1, nbytesForCompress);
		pushBytes(buf, 1, maxBytes);
		int m = 0;
		pushBytes(buf, nbytesForCompress, exceptions.get(m));
		for (int k = 0; k < num; ++k) {
			if (k == exceptions.get(m)) {
				pushBytes(buf, nbytesForCompress, exceptions.get(++m));
			} else {
				pushBytes(buf, nbytesForCompress, curFramValues[k] - minVal);
			}
		}

		// Exception offsets follow in chain order at maxBytes each, skipping the sentinel.
		for (int k = 0; k < exceptions.size() - 1; ++k) {
			pushBytes(buf, maxBytes, curFramValues[exceptions.get(k)] - minVal);
		}
	}

	public DeltaCompressor(Histogram hist) {
		// A frame of 8-byte slots takes 1042 bytes, plus the leading count: count 300 gives 3
		// frames, 3138 bytes; count 0 still reserves one frame.
		maxCompressedLength = 1046 * (((hist.count() - 1) / FRAME_SIZE) + 1);
		this.hist = new Vector<Vector<Integer>>(4);
		for (int i = 0; i < 4; ++i) {
			this.hist.add(new Vector<Integer>());
		}
		curFramValues = new long[FRAME_SIZE];
	}

	@Override
	public int maxCompressedLength() {
		return maxCompressedLength;
	}

	@Override
	public int compress(byte[] src, int srcOff, int srcLen, byte[] dest,
			int destOff, int maxDestLen) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int compress(int[] src, int srcOff, int srcLen, byte[] dest,
			int destOff, int maxDestLen) {
		// wrap sets the position to destOff, so the returned position is an index into dest, not a
		// byte count.
		ByteBuffer buf = ByteBuffer.wrap(dest, destOff, maxDestLen).order(ByteOrder.nativeOrder());
		buf.putInt(srcLen);
		for (int i = 0; i < srcLen;) {
			int k = 0;
			// The last frame may be shorter than FRAME_SIZE, and k carries its length; an empty
			// src writes only the 4-byte count.
			for (; k < FRAME_SIZE && i < srcLen; ++k, ++i)
				curFramValues[k] = src[i + srcOff];
			processCurrentFrame(buf, k);
		}
		return buf.position();
	}

	@Override
	public int compress(long[] src, int srcOff, int srcLen, byte[] dest,
			int destOff, int maxDestLen) {
		ByteBuffer buf = ByteBuffer.wrap(dest, destOff, maxDestLen).order(ByteOrder.nativeOrder());
		buf.putInt(srcLen);
		for (int i = 0; i < srcLen;) {
			int k = 0;
			for (; k < FRAME_SIZE && i < srcLen; ++k, ++i)
				curFramValues[k] = src[i + srcOff];
			processCurrentFrame(buf, k);
		}
		return buf.position();
	}

	@Override
	public int compress(float[] src, int srcOff, int srcLen, byte[] dest,
			int destOff, int maxDestLen) {
		throw new UnsupportedOperationException();
	}
}
