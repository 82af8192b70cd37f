/*
 * Constant metric category keys: four JVM groups sharing a "jvm." prefix, plus "jetty".
 */
package sg.edu.nus.comp.aeolus.core.utils;

public class MetricsCategory {
    public static final String JVM_CLASSLOADING = "jvm.classloading";
    public static final String JVM_GC = "jvm.gc";
    public static final String JVM_HEAP = "jvm.heap";
    public static final String JVM_NIO = "jvm.nio";

    public static final String JETTY = "jetty";
 

}
