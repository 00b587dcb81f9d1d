/*
 * Lists the java executables to choose from: the running JVM first, then each JRE below the
 * platform's JVM folder in the order listFiles returns them. A LinkedHashMap keyed by canonical
 * path keeps that order and drops a second route to the same executable. Each kept path is then
 * run once through JavaInfo.
 */
package alridor.process.util.jvm;

import alridor.process.util.OSUtil;
import alridor.process.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JavaFinder {

    private JavaFinder() {
    }

    /**
     * @return the running JVM, then each JRE of the platform's JVM folder, each once.
     */
    public static List<JavaInfo> findJavas() {
	// keyed by the canonical path, so a JRE reached through links is listed once
	Map<String, String> javas = new LinkedHashMap<String, String>();
	File running = new File(Util.getDefaultJava());
	javas.put(canonical(running), running.getPath());
	// When the folder is missing or unreadable, listFiles returns null and only the running JVM is
	// returned.
	File folder = OSUtil.isWin() ? new File(System.getenv("ProgramFiles"), "Java") : new File("/usr/lib/jvm");
	File[] homes = folder.listFiles();
	if (homes != null) {
	    for (File home : homes) {
		File java = Util.javaOf(home);
		String key = canonical(java);
		// Homes without a bin/java file are skipped. So is a linked home that resolves to an
		// executable already listed, including the running one.
		if (java.isFile() && !javas.containsKey(key)) {
		    javas.put(key, java.getAbsolutePath());
		}
	    }
	}
	List<JavaInfo> result = new ArrayList<JavaInfo>();
	for (String path : javas.values()) {
	    result.add(new JavaInfo(path));
	}
	return result;
    }

    private static String canonical(File file) {
	try {
	    return file.getCanonicalPath();
	} catch (IOException ex) {
	    // When the canonical path can't be resolved, the absolute path becomes the key, so a
	    // duplicate reached through a link may then stay in the list.
	    return file.getAbsolutePath();
	}
    }
}
