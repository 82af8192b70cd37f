/*
 * Builds a measure column for a codec, either from a byte array or from a mapped buffer. Only
 * Delta is handled, giving a DeltaLongColumn. Any other codec throws IllegalArgumentException.
 */
package sg.edu.nus.comp.aeolus.core.io;

import java.nio.MappedByteBuffer;

public class ChunkMeasureFactory {
  public NumeralColumn newNumeralColumn(Codec codeType, byte[] compressed) {
    switch (codeType) {
      case Delta:
        return new DeltaLongColumn(compressed);
      default:
        throw new IllegalArgumentException("Unsupported CodeType: " + codeType);
    }
  }

  public NumeralColumn load(Codec codeType, MappedByteBuffer buffer) {
    switch (codeType) {
      case Delta:
        return DeltaLongColumn.load(buffer);
      default:
        throw new IllegalArgumentException("Unsupported CodeType: " + codeType);
    }
  }
}
