/*
 * Builds a Compressor for a given Codec, sized from a Histogram.
 */
package sg.edu.nus.comp.aeolus.core.io.compression;

import sg.edu.nus.comp.aeolus.core.io.Codec;

public interface CompressorFactory {
	public Compressor newCompressor(Codec codec, Histogram hist);
}
