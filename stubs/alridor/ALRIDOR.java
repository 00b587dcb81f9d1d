package alridor;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the application, which is another program and not part of this project. It writes
 * what its JVM was started with into ALRIDOR.out in its working directory, so that a launch can be
 * seen.
 */
public class ALRIDOR {

    public static void main(String[] args) throws IOException {
	List<String> lines = new ArrayList<String>();
	lines.add("arguments=" + ManagementFactory.getRuntimeMXBean().getInputArguments());
	lines.add("java.class.path=" + System.getProperty("java.class.path"));
	lines.add("java.home=" + System.getProperty("java.home"));
	lines.add("user.dir=" + System.getProperty("user.dir"));
	// written whole, then moved in place, so a reader never sees half of it
	File tmp = new File("ALRIDOR.out.tmp");
	Files.write(tmp.toPath(), lines);
	Files.move(tmp.toPath(), new File("ALRIDOR.out").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
