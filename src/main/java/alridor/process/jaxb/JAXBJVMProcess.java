/*
 * A JVMProcess whose launch settings live in fields that JAXB writes to and reads from XML under
 * the root element "jvm", so a configuration can be saved and loaded again. XmlAccessType.NONE
 * means only the fields marked XmlElement are bound. The copy constructor takes a snapshot of
 * another JVMProcess through its getters. The overrides hand these fields back to
 * JVMProcess.buildCommandLine. The classpath and properties stay null until the first add or put.
 */
package alridor.process.jaxb;

import alridor.process.JVMProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = JAXBJVMProcess.ROOT_ELEMENT_NAME)
@XmlAccessorType(XmlAccessType.NONE)
public final class JAXBJVMProcess extends JVMProcess {

    /**
     * Starts as the relative "./" rather than the absolute path the base class returns, so it
     * resolves against the launcher's current directory.
     */
    @XmlElement(name = "workingDirectory")
    private File _workingDirectory = new File("./");
    /**
     * The java executable that command() returns, stored under the element name java_home.
     */
    @XmlElement(name = "java_home")
    private File _java;
    /**
     * Same defaults as the base class; a value of -1 makes buildCommandLine leave out the matching
     * -Xms or -Xmx switch.
     */
    @XmlElement(name = "xms")
    private int _xms = 32;
    @XmlElement(name = "xmx")
    private int _xmx = 512;
    /**
     * Null means buildCommandLine adds no -cp switch.
     */
    @XmlElement(name = "classpath")
    private List<File> _classPath;
    @XmlElement(name = "property")
    @XmlJavaTypeAdapter(StringKeyMapAdapter.class)
    private HashMap<String, String> _properties;
    @XmlElement(name = "mainClass")
    private String _mainClass;
    @XmlElement(name = "splashScreen")
    private File _splashScreen;

    public JAXBJVMProcess() {
    }

    /**
     * Copies entries one at a time through addToClassPath and putProperty, so this object gets its
     * own list and map; a null source collection leaves the field null.
     */
    public JAXBJVMProcess(final JVMProcess proc) {
	setMainClass(proc.getMainClass());
	setSplash(proc.getSplash());
	setWorkingDirectory(proc.workingDirectory());
	setXms(proc.getXms());
	setXmx(proc.getXmx());
	// Stores the path even when the file does not exist; command() checks for it later.
	_java = new File(proc.command());
	if (proc.getClassPath() != null) {
	    for (File cp : proc.getClassPath()) {
		addToClassPath(cp);
	    }
	}
	if (proc.getProperties() != null) {
	    for (Map.Entry<String, String> entry : proc.getProperties().entrySet()) {
		putProperty(entry.getKey(), entry.getValue());
	    }
	}
    }

    @Override
    public String command() {
	// Only a file that exists is used; a java_home that points to a removed JDK falls back to the
	// default java.
	if (_java != null && _java.exists()) {
	    return _java.getAbsolutePath();
	}
	return super.command();
    }

    public void addToClassPath(final File file) {
	if (_classPath == null) {
	    _classPath = new ArrayList<File>();
	}
	_classPath.add(file);
    }

    @Override
    public List<File> getClassPath() {
	return _classPath;
    }

    /**
     * Unlike command(), this returns the stored file even if it does not exist; it falls back only
     * when none is set.
     */
    public File getJava() {
	if (_java == null) {
	    return new File(super.command());
	}
	return _java;
    }

    public void setJava(File java) {
	_java = java;
    }

    @Override
    public File workingDirectory() {
	return _workingDirectory;
    }

    /**
     * @param _workingDirectory the _workingDirectory to set
     */
    public void setWorkingDirectory(File _workingDirectory) {
	this._workingDirectory = _workingDirectory;
    }

    public void putProperty(String key, String value) {
	if (_properties == null) {
	    _properties = new HashMap<String, String>();
	}
	_properties.put(key, value);
    }

    @Override
    public Map<String, String> getProperties() {
	return _properties;
    }

    /**
     * @param _mainClass the _mainClass to set
     */
    public void setMainClass(String _mainClass) {
	this._mainClass = _mainClass;
    }

    @Override
    public String getMainClass() {
	return _mainClass;
    }

    @Override
    public File getSplash() {
	return _splashScreen;
    }

    /**
     * @param _splashScreen the _splashScreen to set
     */
    public void setSplash(File _splashScreen) {
	this._splashScreen = _splashScreen;
    }

    @Override
    public int getXms() {
	return _xms;
    }

    /**
     * @param _xms the _xms to set
     */
    public void setXms(int _xms) {
	this._xms = _xms;
    }

    @Override
    public int getXmx() {
	return _xmx;
    }

    /**
     * @param _xmx the _xmx to set
     */
    public void setXmx(int _xmx) {
	this._xmx = _xmx;
    }

    protected static final String ROOT_ELEMENT_NAME = "jvm";
}
