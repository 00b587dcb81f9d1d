/*
 * Drives JVMSettingsView through reflection on its private fields: the selected JRE, the heap
 * spinners and their maximums, the memory panel title and the expert table. Setup writes shell
 * scripts in place of java executables, a 64-bit Oracle-looking one in ./jre and a 32-bit one in
 * ./jre32, which only print a version text for JavaInfo to judge. Ok and Cancel end the JVM, so
 * those clicks run in a child JVM through main, with user.home moved to a temporary folder. The
 * test then looks at the jvm.conf left there.
 */
package alridor.process.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alridor.process.ALRIDORProcess;
import alridor.process.jaxb.JAXBJVMProcess;
import alridor.process.util.Util;
import alridor.process.util.jvm.JavaInfo;
import alridor.process.util.jvm.RuntimeStreamer;

import com.sun.management.UnixOperatingSystemMXBean;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableModel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs headless in target/ (see pom.xml) with fake java executables: a bundled 64-bit Oracle JRE
 * in ./jre and a 32-bit one.
 */
public class JVMSettingsViewTest {

    /**
     * Total physical memory in MB. The cast to UnixOperatingSystemMXBean limits these tests to
     * Unix-like hosts.
     */
    private static final long MEMORY = ((UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean())
	    .getTotalPhysicalMemorySize() / 1024 / 1024;
    private static JavaInfo java32;

    private static File fakeJava(String home, String version) throws Exception {
	File java = Util.javaOf(new File(home));
	java.getParentFile().mkdirs();
	// The script prints to standard error, as java -version does. Each "\\n" reaches printf as a
	// backslash and n, which printf turns into a line break.
	Files.write(java.toPath(), ("#!/bin/sh\nprintf '" + version + "' >&2\n").getBytes());
	// Without the execute bit the process can't start, and JavaInfo would log a warning and keep
	// an empty version.
	java.setExecutable(true);
	return java;
    }

    @BeforeClass
    public static void fakeJavas() throws Exception {
	fakeJava("jre", "java version \"1.8.0\"\\nJava(TM) SE Runtime Environment\\nJava HotSpot(TM) 64-Bit Server VM\\n");
	// java32 is kept so a test can add it to the combo box itself. Its path stays relative,
	// "jre32/bin/java".
	java32 = new JavaInfo(fakeJava("jre32", "java version \"1.8.0\"\\nJava HotSpot(TM) Client VM\\n").getPath());
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object view, String name) throws Exception {
	Field field = JVMSettingsView.class.getDeclaredField(name);
	field.setAccessible(true);
	return (T) field.get(view);
    }

    private static int value(JVMSettingsView view, String spinner) throws Exception {
	return ((Number) ((JSpinner) field(view, spinner)).getValue()).intValue();
    }

    private static Comparable<?> maximum(JVMSettingsView view, String spinner) throws Exception {
	return ((SpinnerNumberModel) ((JSpinner) field(view, spinner)).getModel()).getMaximum();
    }

    private static JavaInfo selected(JVMSettingsView view) throws Exception {
	return (JavaInfo) ((JComboBox<?>) field(view, "cb_jre")).getSelectedItem();
    }

    /**
     * Searches nested containers depth first and returns the first button whose text matches
     * exactly, or null when there is none.
     */
    private static AbstractButton button(Container container, String text) {
	for (Component c : container.getComponents()) {
	    if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
		return (AbstractButton) c;
	    }
	    AbstractButton found = c instanceof Container ? button((Container) c, text) : null;
	    if (found != null) {
		return found;
	    }
	}
	return null;
    }

    /** In its own JVM, since Ok and Cancel exit: opens the view as the frame does and clicks args[0]. */
    public static void main(String[] args) {
	JVMSettingsView view = new JVMSettingsView();
	view.setJVMProcess(new JAXBJVMProcess(new ALRIDORProcess()));
	button(view, args[0]).doClick();
	// This exit code 2 is reached only if the click did not end the JVM. RuntimeStreamer then
	// throws on the non-zero exit, which fails the test.
	System.exit(2);
    }

    private static File click(String button) throws Exception {
	// A fresh folder under the real home for each click, so each child JVM writes its own conf and
	// earlier runs can't leak in.
	File home = Files.createTempDirectory(new File(System.getProperty("user.home")).toPath(), button).toFile();
	RuntimeStreamer.execute(new String[] { Util.getDefaultJava(), "-Djava.awt.headless=true", "-Duser.home=" + home,
		"-cp", System.getProperty("java.class.path"), JVMSettingsViewTest.class.getName(), button });
	// Cancel must leave this file absent; Ok must write it.
	return new File(home, ".ALRIDOR+/jvm.conf");
    }

    @Test
    public void opensWithJvmConfSettings() throws Exception {
	JAXBJVMProcess process = new JAXBJVMProcess(new ALRIDORProcess());
	process.setXmx(700);
	File conf = new File(System.getProperty("user.home"), "view.conf");
	Util.store(process, conf);
	JVMSettingsView view = new JVMSettingsView();
	view.setJVMProcess(Util.read(conf));

	assertEquals(Util.getDefaultJava(), selected(view).path);
	assertEquals(700, value(view, "s_xmx"));
	// The Xmx maximum is 80% of system memory, and the Xms maximum is 80% of that truncated value.
	// With 16000 MB that gives 12800 and 10240.
	assertEquals((int) (0.8 * MEMORY), maximum(view, "s_xmx"));
	assertEquals((int) ((int) (0.8 * MEMORY) * 0.8), maximum(view, "s_xms"));
	assertEquals(String.format("Memory [sys: %sMB]", MEMORY),
		((TitledBorder) ((JComponent) field(view, "p_memory")).getBorder()).getTitle());
	List<JavaInfo> versions = field(view, "_versions");
	// The bundled ./jre is expected as the last entry of the JRE list.
	assertEquals(Util.findBundledJRE().getAbsolutePath(), versions.get(versions.size() - 1).path);
	TableModel table = ((javax.swing.JTable) field(view, "table_expert")).getModel();
	assertEquals(2, table.getRowCount());
	// Row 0 holds the java.library.path property, row 1 the class path entry.
	assertEquals("./native/x64", table.getValueAt(0, 1));
	assertEquals(new File("./ALRIDOR.jar"), table.getValueAt(1, 1));
    }

    @Test
    public void choosingAnotherJreRecomputesAndClampsTheRanges() throws Exception {
	JVMSettingsView view = new JVMSettingsView();
	JAXBJVMProcess process = new JAXBJVMProcess(new ALRIDORProcess());
	process.setXms(1500);
	process.setXmx(2000);
	view.setJVMProcess(process);
	JComboBox<Object> jre = field(view, "cb_jre");
	jre.addItem(java32);
	jre.setSelectedItem(java32);
	// With the 32-bit java selected, the Xmx maximum becomes 1268 and the Xms maximum (int) (1268
	// × 0.8) = 1014. The stored 2000 and 1500 are clamped down to these.
	assertEquals(1268, maximum(view, "s_xmx"));
	assertEquals(1268, value(view, "s_xmx"));
	assertEquals(1014, maximum(view, "s_xms"));
	assertEquals(1014, value(view, "s_xms"));

	((JSpinner) field(view, "s_xmx")).setValue(10);
	// Switching back to the first JRE recomputes the ranges. The Xmx of 10 set just before comes
	// back as 64, while Xms keeps 1014, which fits under the larger maximum.
	jre.setSelectedIndex(0);
	assertEquals((int) (0.8 * MEMORY), maximum(view, "s_xmx"));
	assertEquals(64, value(view, "s_xmx"));
	assertEquals(1014, value(view, "s_xms"));
    }

    @Test
    public void defaultPutsTheBuiltInSettingsBack() throws Exception {
	JVMSettingsView view = new JVMSettingsView();
	JAXBJVMProcess process = new JAXBJVMProcess();
	// Starts from the bundled JRE and 900 MB, so Default has to change the JRE, the heap and the
	// expert rows back.
	process.setJava(Util.findBundledJRE().getAbsoluteFile());
	process.setXmx(900);
	view.setJVMProcess(process);
	assertEquals(900, value(view, "s_xmx"));
	button(view, "Default").doClick();
	assertEquals(Util.getDefaultJava(), selected(view).path);
	assertEquals(512, value(view, "s_xmx"));
	assertEquals(2, ((javax.swing.JTable) field(view, "table_expert")).getRowCount());
    }

    @Test
    public void optimizedPicksTheFirst64BitOracleJre() throws Exception {
	JVMSettingsView view = new JVMSettingsView();
	view.setJVMProcess(new JAXBJVMProcess(new ALRIDORProcess()));
	button(view, "Optimized").doClick();
	assertEquals(Util.findBundledJRE().getAbsolutePath(), selected(view).path);
	// Optimized sets Xmx to 60% of system memory, for example 9600 with 16000 MB.
	assertEquals((int) (MEMORY * 0.6), value(view, "s_xmx"));

	// judged first as well as last
	Collections.rotate(field(view, "_versions"), 1);
	// Rotating by one moves the bundled JRE from the end of the list to the front.
	button(view, "Optimized").doClick();
	assertEquals(Util.findBundledJRE().getAbsolutePath(), selected(view).path);
    }

    @Test
    public void okWritesJvmConfAndExits() throws Exception {
	JAXBJVMProcess stored = Util.read(click("Ok"));
	// Ok on unchanged ALRIDORProcess settings stores the running java, 32 and 512 MB, and the x64
	// library path of this 64-bit test JVM.
	assertEquals(Util.getDefaultJava(), stored.getJava().getPath());
	assertEquals(32, stored.getXms());
	assertEquals(512, stored.getXmx());
	assertEquals("./native/x64", stored.getProperties().get("java.library.path"));
    }

    @Test
    public void cancelExitsWithoutWriting() throws Exception {
	assertFalse(click("Cancel").exists());
    }

    @Test
    public void memoryBeanPrintsTheSystemMemoryInBytes() throws Exception {
	// Runs MemoryBean from the compiled classes in a child JVM. Dividing its byte count by 1024
	// twice must equal MEMORY exactly.
	String printed = RuntimeStreamer.execute(new String[] { Util.getDefaultJava(), "-cp", "classes",
		"alridor.process.util.jvm.MemoryBean" });
	assertEquals(MEMORY, Long.parseLong(printed.trim()) / 1024 / 1024);
    }
}
