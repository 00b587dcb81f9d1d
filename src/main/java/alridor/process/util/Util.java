/*
 * Static helpers shared by the launcher: finding java executables below a java home, reading and
 * writing a JAXBJVMProcess as XML, and centring windows. Each read or store builds a new
 * JAXBContext, so the calls share no state.
 */
package alridor.process.util;

import alridor.process.jaxb.JAXBJVMProcess;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public final class Util {

    private Util() {
    }

    /**
     * @return the absolute path of the running JVM's java executable.
     */
    public static String getDefaultJava() {
	// java.home names the running runtime's own folder, so this gives its bin/java (or
	// bin\java.exe) as an absolute path.
	return javaOf(new File(System.getProperty("java.home"))).getAbsolutePath();
    }

    /**
     * @return the java executable of a JRE shipped in the working directory; it may not exist.
     */
    public static File findBundledJRE() {
	return javaOf(new File("jre"));
    }

    /**
     * @return the java executable below the given java home.
     */
    public static File javaOf(File javaHome) {
	// Only the file name depends on the platform, for example "jre/bin/java.exe" on Windows and
	// "jre/bin/java" elsewhere. Nothing checks that the file exists.
	return new File(new File(javaHome, "bin"), OSUtil.isWin() ? "java.exe" : "java");
    }

    public static JAXBJVMProcess read(File file) throws JAXBException {
	return (JAXBJVMProcess) JAXBContext.newInstance(JAXBJVMProcess.class).createUnmarshaller().unmarshal(file);
    }

    public static void store(JAXBJVMProcess process, File file) throws JAXBException {
	Marshaller marshaller = JAXBContext.newInstance(JAXBJVMProcess.class).createMarshaller();
	// Indents the written XML, one element per line.
	marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
	marshaller.marshal(process, file);
    }

    /**
     * Centres c on parent, or on the screen when parent is null.
     */
    public static void centerComponent(Component parent, Component c) {
	Rectangle area;
	if (parent == null) {
	    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	    area = new Rectangle(0, 0, screen.width, screen.height);
	} else {
	    area = parent.getBounds();
	}
	// Each axis gets half of the free space. A 300-pixel-wide dialog on a 1920-pixel screen lands
	// at x = 0 + (1920 - 300) / 2 = 810. A component larger than the area gets a negative offset
	// and starts left of or above it.
	c.setLocation(area.x + (area.width - c.getWidth()) / 2, area.y + (area.height - c.getHeight()) / 2);
    }
}
