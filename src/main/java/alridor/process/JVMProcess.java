package alridor.process;

import alridor.process.util.OSUtil;
import alridor.process.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the argument list for launching a separate JVM. Subclasses supply class path, properties,
 * main class and splash screen; the heap sizes and working directory have defaults here.
 */
public abstract class JVMProcess {

    private static final String PATTERN_PROPERTY = "-D%s=%s";
    private static final String PATTERN_SPLASH = "-splash:%s";
    private static final String PATTERN_XMX = "-Xmx%sm";
    private static final String PATTERN_XMS = "-Xms%sm";
    private static final String SWITCH_CP = "-cp";
    private static final char CP_WIN_SEPERATOR = ';';
    private static final char CP_UNIX_SEPERATOR = ':';
    /**
     * Evaluated once, when the class loads, and then used for every command line.
     */
    private static boolean IS_WIN = OSUtil.isWin();

    /**
     * working directory.
     * 
     * @return the directory.default is use "./"
     */
    public File workingDirectory() {
	// "./" is resolved against the current directory at the time of the call.
	return new File("./").getAbsoluteFile();
    }

    /**
     * 
     * @return the path to the java console. default is use Util.getDefaultJava()
     */
    public String command() {
	return Util.getDefaultJava();
    }

    /**
     * Build the complete command. Syntax like "<java> <arguments... > <main class>
     * 
     * @return
     */
    public List<String> buildCommandLine() {
	// The order is java, -cp, -splash, -D properties, -Xms, -Xmx, then the main class. The main
	// class must stay last, because the launcher passes anything after it to the program.
	List<String> arguments = new ArrayList<String>();

	// java
	arguments.add(command());

	// class-path
	final List<File> classPath = getClassPath();
	// A null or empty class path adds no -cp switch at all.
	if (classPath != null && !classPath.isEmpty()) {
	    arguments.add(SWITCH_CP);
	    final StringBuilder cmd = new StringBuilder();
	    final char seperator = IS_WIN ? CP_WIN_SEPERATOR : CP_UNIX_SEPERATOR;
	    for (int i = 0; i < classPath.size(); i++) {
		File cp = classPath.get(i);
		cmd.append(cp.getPath());
		// Only Windows also gets a trailing separator. For [a.jar, b.jar] this gives
		// "a.jar;b.jar;" on Windows and "a.jar:b.jar" elsewhere.
		if (i + 1 != classPath.size() || IS_WIN) {
		    cmd.append(seperator);
		}
	    }
	    arguments.add(cmd.toString());
	}

	// splashscreen
	if (getSplash() != null) {
	    arguments.add(String.format(PATTERN_SPLASH, getSplash().getPath()));
	}

	// property
	final Map<String, String> properties = getProperties();
	if (properties != null && !properties.isEmpty()) {
	    for (Map.Entry<String, String> entry : properties.entrySet()) {
		// Each entry becomes one argument. A null value is formatted as "-Dkey=null".
		arguments.add(String.format(PATTERN_PROPERTY, entry.getKey(), entry.getValue()));
	    }
	}

	// minimal java-heap
	if (getXms() != -1) {
	    arguments.add(String.format(PATTERN_XMS, getXms()));
	}

	// maximal java-heap
	if (getXmx() != -1) {
	    arguments.add(String.format(PATTERN_XMX, getXmx()));
	}

	// main class
	arguments.add(getMainClass());
	return arguments;
    }

    /**
     * extra class-path to set in command like -cp
     * 
     * @return
     */
    public abstract List<File> getClassPath();

    /**
     * all defined system properties with -D
     * 
     * @return
     */
    public abstract Map<String, String> getProperties();

    /**
     * the main class for start the jvm-process.
     * 
     * @return
     */
    public abstract String getMainClass();

    /**
     * show splash screen at start
     * 
     * @return
     */
    public abstract File getSplash();

    /**
     * the minimal java heap size in MB!
     * 
     * @return
     */
    public int getXms() {
	return 32;
    }

    /**
     * the maximal java heap size in MB!
     * 
     * @return
     */
    public int getXmx() {
	return 512;
    }
}
