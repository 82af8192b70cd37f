package sg.edu.nus.comp.aeolus.core.io.compression;

/**
 * Statistics of the values a compressor is sized for: how many there are and the largest.
 */
public class Histogram {
	private final int count;
	private final int max;

	private Histogram(int count, int max) {
		this.count = count;
		this.max = max;
	}

	public int count() {
		return count;
	}

	public int max() {
		return max;
	}

	public static HistogramBuilder builder() {
		return new HistogramBuilder();
	}

	/**
	 * Reusable: build may be called again after changing a field.
	 */
	public static class HistogramBuilder {
		private int count;
		private int max;

		public HistogramBuilder count(int count) {
			this.count = count;
			return this;
		}

		public HistogramBuilder max(int max) {
			this.max = max;
			return this;
		}

		public Histogram build() {
			return new Histogram(count, max);
		}
	}
}
