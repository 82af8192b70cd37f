/*
 * Enumerates six compression kinds, four prefixed Key and two prefixed Value.
 */
package sg.edu.nus.comp.aeolus.core.io.compression;

public enum CompressType {
		KeyFinger, KeyString, KeyHash, KeyRange, Value, ValueFast;
	}
