/*
 * Runs StartALRIDORProcess end to end and reads the ALRIDOR.out file the started application
 * writes, to check which java, class path, working directory and options it got. With no jvm.conf,
 * the launcher must use the ALRIDORProcess settings. With a stored one it must use that file's
 * settings, and with an unreadable one fall back again. The last two tests check JAXBJVMProcess by
 * itself.
 */
package alridor.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alridor.process.jaxb.JAXBJVMProcess;
import alridor.process.swing.JVMSettingsView;
import alridor.process.util.Util;
import alridor.process.util.jvm.JavaFinder;
import alridor.process.util.jvm.JavaInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs in target/ (see pom.xml), where the build puts the application's stand-in ALRIDOR.jar.
 */
public class StartALRIDORProcessTest {

    private final File conf = new File(JVMSettingsView.ALRIDOR_HOME, JVMSettingsView.JVM_CONF);

    @Before
    public void noConf() {
	// mkdirs lets the later Util.store into that folder succeed. Deleting the file makes every
	// test start without a jvm.conf.
	conf.getParentFile().mkdirs();
	conf.delete();
    }

    /** Starts the launcher and returns what the stand-in wrote of its start. */
    private static String launch() throws Exception {
	// Deleting the previous output lets the wait below see only the file this launch writes.
	File out = new File("ALRIDOR.out");
	out.delete();
	StartALRIDORProcess.main(new String[0]);
	// The launched JVM runs on its own, so this polls up to 300 × 100 ms, about 30 seconds. If
	// nothing appears, readAllBytes throws and the test fails.
	for (int i = 0; i < 300 && !out.exists(); i++) {
	    Thread.sleep(100);
	}
	return new String(Files.readAllBytes(out.toPath()));
    }

    @Test
    public void startsBuiltInSettingsWithoutJvmConf() throws Exception {
	String started = launch();
	// x64 expects a 64-bit test JVM. -Xms32m and -Xmx512m are the heap defaults and come after the
	// -D options.
	assertTrue(started, started.contains("-Djava.library.path=./native/x64, -Xms32m, -Xmx512m]"));
	assertTrue(started, started.contains("java.class.path=./ALRIDOR.jar\njava.home=" + System.getProperty("java.home")));
	assertTrue(started, started.contains("user.dir=" + new File("").getAbsolutePath()));
    }

    @Test
    public void startsJvmConfSettingsAndFallsBackWhenUnreadable() throws Exception {
	List<JavaInfo> javas = JavaFinder.findJavas();
	// Takes the last JRE found, so the conf names a java other than the running one whenever there
	// is one. Its java.home is then the grandparent of bin/java.
	File java = new File(javas.get(javas.size() - 1).path);
	JAXBJVMProcess process = new JAXBJVMProcess(new ALRIDORProcess());
	process.setJava(java);
	process.setXmx(300);
	process.putProperty("from", "conf");
	Util.store(process, conf);
	String started = launch();
	assertTrue(started, started.contains("-Xmx300m]"));
	assertTrue(started, started.contains("-Dfrom=conf"));
	assertTrue(started, started.contains("java.home=" + java.getParentFile().getParent()));

	// Text that is not XML makes reading the conf fail. The launch must then use 512 MB and drop
	// the stored "from" property.
	Files.write(conf.toPath(), "not a configuration".getBytes());
	started = launch();
	assertTrue(started, started.contains("-Xmx512m]"));
	assertFalse(started, started.contains("-Dfrom=conf"));
    }

    @Test
    public void commandLineKeepsOrderAndSeparators() {
	JAXBJVMProcess process = new JAXBJVMProcess();
	process.setMainClass("Main");
	assertEquals(Arrays.asList(Util.getDefaultJava(), "-Xms32m", "-Xmx512m", "Main"), process.buildCommandLine());

	process.addToClassPath(new File("a.jar"));
	process.addToClassPath(new File("b.jar"));
	process.setSplash(new File("s.png"));
	process.putProperty("k", "v");
	// A negative Xmx leaves -Xmx out altogether. The expected list also fixes the order: java,
	// -cp, -splash, -D properties, -Xms, -Xmx, main class, with ':' between class path entries.
	process.setXmx(-1);
	assertEquals(Arrays.asList(Util.getDefaultJava(), "-cp", "a.jar:b.jar", "-splash:s.png", "-Dk=v", "-Xms32m", "Main"),
		process.buildCommandLine());
    }

    @Test
    public void jvmConfRoundTrip() throws Exception {
	JAXBJVMProcess process = new JAXBJVMProcess(new ALRIDORProcess());
	process.addToClassPath(new File("lib/other.jar"));
	process.putProperty("second", "value");
	process.setXms(64);
	process.setXmx(1024);
	process.setWorkingDirectory(new File("/opt/app"));
	Util.store(process, conf);
	JAXBJVMProcess read = Util.read(conf);
	// Equal command lines after the XML round trip cover class path, properties, heap sizes and
	// main class at once.
	assertEquals(process.buildCommandLine(), read.buildCommandLine());
	assertEquals(process.getProperties(), read.getProperties());
	assertEquals(process.getJava(), read.getJava());
	assertEquals(process.workingDirectory(), read.workingDirectory());
    }
}
