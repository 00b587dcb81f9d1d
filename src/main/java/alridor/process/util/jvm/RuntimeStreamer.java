/*
 * Runs an external command to completion and hands back all it printed.
 */
package alridor.process.util.jvm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class RuntimeStreamer {

    private RuntimeStreamer() {
    }

    /**
     * Runs the command and waits for it.
     * 
     * @return what it printed, standard output and standard error together.
     * @throws IOException when it can not be started or exits with another code than 0.
     */
    public static String execute(String[] command) throws IOException, InterruptedException {
	Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	InputStream in = process.getInputStream();
	byte[] buffer = new byte[4096];
	// Output is read to end of stream before waitFor, so the child can't stall on a full pipe
	// while this thread waits.
	for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
	    out.write(buffer, 0, n);
	}
	// Bytes are decoded with the platform default charset.
	String output = out.toString();
	int exit = process.waitFor();
	if (exit != 0) {
	    throw new IOException(String.format("%s exited with %s: %s", command[0], exit, output));
	}
	return output;
    }
}
