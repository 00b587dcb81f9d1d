package alridor.process.swing;

import alridor.process.ALRIDORProcess;
import alridor.process.jaxb.JAXBJVMProcess;
import alridor.process.util.Util;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.xml.bind.JAXBException;

/**
 * Window for editing the JVM settings. Closing it exits the VM.
 */
public class IGMASJVMSettingsFrame extends JFrame {

    private JVMSettingsView _view;

    /**
     * @throws HeadlessException
     */
    public IGMASJVMSettingsFrame() throws HeadlessException {
	super("Settings");
	_view = new JVMSettingsView();
	setDefaultCloseOperation(EXIT_ON_CLOSE);
	initComponents();
    }

    private void initComponents() {
	// Starts from the ALRIDORProcess defaults in JAXB form and replaces them with jvm.conf when it
	// reads. On a parse error the error is logged and the defaults stay in the view.
	JAXBJVMProcess process = new JAXBJVMProcess(new ALRIDORProcess());
	final File jvm_conf = new File(new File(JVMSettingsView.ALRIDOR_HOME), JVMSettingsView.JVM_CONF);
	if (jvm_conf.exists()) {
	    try {
		process = Util.read(jvm_conf);
	    } catch (JAXBException ex) {
		Logger.getLogger(Util.class.getName()).log(Level.SEVERE, null, ex);
	    }
	}
	_view.setJVMProcess(process);
	setLayout(new BorderLayout());
	add(_view, BorderLayout.CENTER);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
	System.out.println(Util.getDefaultJava());

	// A failure to set the system look and feel is ignored, and the default Swing look is used.
	try {
	    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	} catch (Exception ex) {
	}

	// The frame is built and shown on the event dispatch thread, as Swing requires.
	SwingUtilities.invokeLater(new Runnable() {
	    @Override
	    public void run() {

		IGMASJVMSettingsFrame frame = new IGMASJVMSettingsFrame();
		frame.pack();
		Util.centerComponent(null, frame);
		frame.setVisible(true);
	    }
	});
    }
}
