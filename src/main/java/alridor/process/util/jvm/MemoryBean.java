/*
 * Prints the machine's total physical memory in bytes to standard output, for the calling process
 * to parse. The cast works only where the platform bean implements
 * com.sun.management.OperatingSystemMXBean.
 */
package alridor.process.util.jvm;

import java.lang.management.ManagementFactory;

/**
 * Started by the settings window in the chosen JRE where the system memory can not be read
 * directly.
 */
public class MemoryBean {

    /**
     * Prints the total physical memory in bytes.
     */
    public static void main(String[] args) {
	com.sun.management.OperatingSystemMXBean bean = (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
	System.out.println(bean.getTotalPhysicalMemorySize());
    }
}
