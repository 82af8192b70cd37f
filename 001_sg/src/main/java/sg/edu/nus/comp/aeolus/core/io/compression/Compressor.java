/*
 * Contract for compressors: maxCompressedLength gives the output room a caller reserves, and each
 * overload encodes srcLen elements of src from srcOff into dest at destOff, with maxDestLen bytes
 * of room.
 */
package sg.edu.nus.comp.aeolus.core.io.compression;

public interface Compressor {
	public int maxCompressedLength();

	public int compress(byte[] src, int srcOff, int srcLen, byte[] dest,
			int destOff, int maxDestLen);

	public int compress(int[] src, int srcOff, int srcLen, byte[] dest,
			int destOff, int maxDestLen);

	public int compress(long[] src, int srcOff, int srcLen, byte[] dest,
			int destOff, int maxDestLen);

	public int compress(float[] src, int srcOff, int srcLen, byte[] dest,
			int destOff, int maxDestLen);
}
