/*
 * Encodes int or long arrays in frames of up to 128 values, each written as an offset from the
 * frame minimum at one width that covers the frame's whole range, with no exception list. advise
 * finds the frame's bounds and width. processCurrentFrame writes an 8-byte minimum, a one-byte
 * Codec ordinal chosen from the range size, then the offsets. minVal, maxVal and curFramValues are
 * per-frame scratch state, so one instance must not serve concurrent calls.
 */
package sg.edu.nus.comp.aeolus.core.io.compression;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

import org.apache.hadoop.classification.InterfaceAudience;
import org.apache.hadoop.classification.InterfaceStability;

import sg.edu.nus.comp.aeolus.core.io.Codec;
import sg.edu.nus.comp.aeolus.core.io.store.ZIntStores;
import sg.edu.nus.comp.aeolus.core.lang.Longs;

@InterfaceAudience.Private
@InterfaceStability.Unstable
public class DeltaZIntCompressor implements Compressor {
	private int maxCompressedLength;
	public static final int FRAME_SIZE = 128;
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
	 * Sets minVal and maxVal as a side effect that processCurrentFrame reads for its header. The
	 * width covers the full range, so one outlier widens every slot in the frame.
	 */
	private int advise(long vals[], int num) {
		minVal = maxVal = vals[0];
		for (int i = 0; i < num; ++i) {
			long val = vals[i];
			if (minVal > val)
				minVal = val;
			else if (maxVal < val)
				maxVal = val;
		}
		return minBytes(maxVal - minVal);
	}

	/**
	 * Writes the low nbytes bytes of val in the buffer's byte order; any other width throws.
	 */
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

	private void processCurrentFrame(ByteBuffer buf, int num) {
		int nbytesForCompress = advise(curFramValues, num);
		// The widest ZInt codec holds 4 bytes, so a frame spanning 2^32 or more cannot be stored.
		if (nbytesForCompress > 4)
			throw new IllegalArgumentException("Frame range past 32 bits: " + minVal + " to " + maxVal);
		pushBytes(buf, 8, minVal);
		// The frame header is minVal plus one byte of codec ordinal; nbytesForCompress itself is
		// not written, and reordering Codec changes that byte. A range past the int range takes
		// ZInt32.
		Codec type = ZIntStores.getCodeType((int) Math.min(maxVal - minVal + 1, Integer.MAX_VALUE));
		pushBytes(buf, 1, type.ordinal());
		// A frame whose offsets need 2 bytes takes 8 + 1 + 2 * num bytes, so 128 values take 265.
		for (int k = 0; k < num; ++k) {
			pushBytes(buf, nbytesForCompress, curFramValues[k] - minVal);
		}
	}

	public DeltaZIntCompressor(Histogram hist) {
		// Reserves 8 + 1 + 128 * 8 = 1033 bytes per frame. Slots here never exceed 4 bytes, so a
		// full frame writes at most 521.
		maxCompressedLength = 1033 * (((hist.count() - 1) / FRAME_SIZE) + 1);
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
		// srcLen precedes the frames; the last frame holds srcLen mod 128 values when that is
		// nonzero.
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
