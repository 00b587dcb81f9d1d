package alridor.process;

import alridor.process.swing.JVMSettingsView;
import alridor.process.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

public class StartALRIDORProcess {

    private static final Logger log = Logger.getLogger(StartALRIDORProcess.class.getName());

    /**
     * 
     * @param args
     * @throws IOException
     */
    public static void main(String[] args) throws IOException {
	JVMProcess process = new ALRIDORProcess();
	final File jvm = new File(new File(JVMSettingsView.ALRIDOR_HOME), JVMSettingsView.JVM_CONF);
	// A readable jvm.conf in ALRIDOR_HOME replaces the built-in ALRIDORProcess settings. If it cannot
	// be parsed, the error is logged and the defaults are used.
	if (jvm.exists()) {
	    try {
		process = Util.read(jvm);
		log.info("successful read jvm configuration.");
	    } catch (JAXBException ex) {
		log.log(Level.WARNING, "can not read jvm configuration!", ex);
	    }
	}
	ProcessBuilder builder = new ProcessBuilder(process.buildCommandLine());
	builder.directory(process.workingDirectory());
	// The child process is not waited for, so the launcher returns right after starting it.
	builder.start();
    }
}
