/*
 * Compresses eight longs, one of them a far outlier, with DeltaCompressor into a buffer sized by
 * maxCompressedLength. It then decodes them through ChunkMeasureFactory as a Delta column and
 * prints the input, the encoded size and the output side by side.
 */
package sg.edu.nus.comp.aeolus.example;

import java.util.Arrays;

import sg.edu.nus.comp.aeolus.core.io.ChunkMeasureFactory;
import sg.edu.nus.comp.aeolus.core.io.Codec;
import sg.edu.nus.comp.aeolus.core.io.NumeralColumn;
import sg.edu.nus.comp.aeolus.core.io.compression.Compressor;
import sg.edu.nus.comp.aeolus.core.io.compression.DeltaCompressor;
import sg.edu.nus.comp.aeolus.core.io.compression.Histogram;

/**
 * Compresses a column with DeltaCompressor and reads it back through ChunkMeasureFactory.
 */
public class DeltaColumnExample {

	public static void main(String[] args) {
		long[] column = { 1000, 1003, 1001, 1002, 70000, 1005, 1004, 1000 };
		Compressor compressor = new DeltaCompressor(Histogram.builder().count(column.length).build());
		byte[] compressed = new byte[compressor.maxCompressedLength()];
		int length = compressor.compress(column, 0, column.length, compressed, 0, compressed.length);

		// Only the first length bytes, the count compress returned, reach the column.
		NumeralColumn measures = new ChunkMeasureFactory().newNumeralColumn(Codec.Delta,
				Arrays.copyOf(compressed, length));
		long[] decoded = new long[column.length];
		measures.next(decoded);
		System.out.println("column:  " + Arrays.toString(column));
		System.out.println("encoded: " + length + " bytes");
		System.out.println("decoded: " + Arrays.toString(decoded));
	}
}
