/*
 * Picks a Codec for input described by a Histogram.
 */
package sg.edu.nus.comp.aeolus.core.io.compression;

import sg.edu.nus.comp.aeolus.core.io.Codec;

public interface CompressorAdviser {
	public Codec advise(Histogram hist);
}
