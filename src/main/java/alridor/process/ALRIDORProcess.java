/*
 * Supplies the launch settings for this application on top of JVMProcess: a class path of one jar,
 * a native library folder picked by the running JVM's data model, the main class and a splash
 * image. All paths are relative, so they resolve against whatever directory the JVM is started in.
 */
package alridor.process;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The built-in settings for starting the application from its working directory. Heap sizes,
 * command and working directory are the defaults of JVMProcess.
 */
public class ALRIDORProcess extends JVMProcess {

    @Override
    public List<File> getClassPath() {
	return Collections.singletonList(new File("./ALRIDOR.jar"));
    }

    @Override
    public Map<String, String> getProperties() {
	// The native libraries follow the bitness of the running JVM, as the settings window's Ok
	// writes them for the chosen JRE.
	Map<String, String> properties = new HashMap<String, String>();
	// Comparing the literal to the property means a missing "sun.arch.data.model" (null) causes no
	// exception. Any value other than "64" falls to x86.
	if ("64".equals(System.getProperty("sun.arch.data.model"))) {
	    properties.put("java.library.path", "./native/x64");
	} else {
	    properties.put("java.library.path", "./native/x86");
	}
	return properties;
    }

    @Override
    public String getMainClass() {
	return "alridor.ALRIDOR";
    }

    @Override
    public File getSplash() {
	return new File("./splash.png");
    }
}
