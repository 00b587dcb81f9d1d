/*
 * Runs a java executable with -version once, at construction, and keeps the printed text. The
 * 64-bit flag, the vendor check and the display text are all derived from it.
 */
package alridor.process.util.jvm;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A java executable and what its "-version" tells of it.
 */
public class JavaInfo {

    public final String path;
    public final boolean is64bits;
    private final String _version;

    public JavaInfo(String path) {
	this.path = path;
	String version = "";
	try {
	    version = RuntimeStreamer.execute(new String[] { path, "-version" });
	} catch (Exception ex) {
	    Logger.getLogger(JavaInfo.class.getName()).log(Level.WARNING, "can not run " + path, ex);
	}
	_version = version;
	is64bits = version.contains("64-Bit");
    }

    /**
     * @return true for Oracle's own builds, which print "Java(TM)"; OpenJDK builds don't.
     */
    public boolean isOracle() {
	return _version.contains("Java(TM)");
    }

    @Override
    public String toString() {
	// The first line, e.g. 'openjdk version "17.0.15" 2025-04-15'.
	return String.format("%s [%s]", path, _version.trim().split("\\R", 2)[0]);
    }
}
