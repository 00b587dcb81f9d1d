/*
 * Tells whether the JVM runs on Windows from the prefix of "os.name".
 */
package alridor.process.util;

public final class OSUtil {

    private OSUtil() {
    }

    /**
     * @return true on Windows.
     */
    public static boolean isWin() {
	return System.getProperty("os.name").startsWith("Windows");
    }
}
