/*
 * Picks one width from the histogram's maximum through ZIntStores.getCodeType and ZIntStore.width,
 * then compress(int[]) writes each value at that width in native byte order; the byte, long and
 * float overloads throw.
 */
package sg.edu.nus.comp.aeolus.core.io.compression;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.edu.nus.comp.aeolus.core.io.Codec;
import sg.edu.nus.comp.aeolus.core.io.store.ZIntStore;
import sg.edu.nus.comp.aeolus.core.io.store.ZIntStores;

/**
 * Writes ints as fixed-width unsigned values, no header; the width fits values up to hist.max().
 */
public class ZIntCompressor implements Compressor {
	private final Codec codec;
	private final int width;
	private final int count;

	public ZIntCompressor(Histogram hist) {
		codec = ZIntStores.getCodeType(hist.max() + 1);
		width = ZIntStore.width(codec);
		count = hist.count();
	}

	@Override
	public int maxCompressedLength() {
		// Exact output size for count values, since nothing else is written: 1000 values at width
		// 2 take 2000 bytes.
		return count * width;
	}

	@Override
	public int compress(byte[] src, int srcOff, int srcLen, byte[] dest,
			int destOff, int maxDestLen) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int compress(int[] src, int srcOff, int srcLen, byte[] dest,
			int destOff, int maxDestLen) {
		// Writing past destOff + maxDestLen throws BufferOverflowException.
		ByteBuffer buf = ByteBuffer.wrap(dest, destOff, maxDestLen).order(ByteOrder.nativeOrder());
		for (int i = srcOff; i < srcOff + srcLen; ++i) {
			switch (width) {
			case 1:
				// The cast keeps only the low bytes: 300 at width 1 is stored as 44.
				buf.put((byte) src[i]);
				break;
			case 2:
				buf.putShort((short) src[i]);
				break;
			// Any width other than 1 or 2 writes a full int.
			default:
				buf.putInt(src[i]);
			}
		}
		// Absolute end index in dest, since wrap starts at destOff.
		return buf.position();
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
}
