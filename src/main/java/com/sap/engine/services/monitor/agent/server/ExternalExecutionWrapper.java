package com.sap.engine.services.monitor.agent.server;

import com.sap.engine.services.monitor.agent.HTMLHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * Runs one external command, collects its standard error and standard output on two reader
 * threads, and offers them as plain text or HTML.
 */
public class ExternalExecutionWrapper {
	private Process				child = null;
	private StreamGobbler		errorGobbler = null;
	private StreamGobbler		outputGobbler = null;
	private ByteArrayOutputStream
								exceptionBuffer = null;
	private ByteArrayOutputStream
								executionResultBuffer = null;
	private String[]			executionArguments = null;
	private int					EXCEPTION_BUFFER_SIZE = 4 * 1024;
	private int					EXECUTION_RESULT_BUFFER_SIZE = 4 * 1024;
		
	private static Location		location =
/*J*/               Location.getLocation(ExternalExecutionWrapper.class);
	
	public ExternalExecutionWrapper() {
	}
	
	/**
	 * Blocks until the child exits and returns its exit code. If the launch fails, the stack trace
	 * is kept for the getters and the exception is rethrown.
	 */
	public int execute(String[] args) throws Exception {
		try {
			executionArguments = args;
			child = Runtime.getRuntime().exec(args);
		}
		catch(Exception ex) {
			try {
			        exceptionBuffer = new ByteArrayOutputStream(EXCEPTION_BUFFER_SIZE);
				PrintStream ps = new PrintStream(exceptionBuffer);
				ex.printStackTrace(ps);
			} catch (Exception ignore) {
			}
			throw ex;
		}
		// Both pipes are drained on their own threads, so a child that fills one pipe cannot stall
		// while waitFor blocks here.
		errorGobbler = new StreamGobbler(this, child.getErrorStream());
		outputGobbler = new StreamGobbler(this, child.getInputStream());
		
		errorGobbler.start();
		outputGobbler.start();
		
		// waitFor returns once the process ends; the gobbler threads are then joined, so
		// their buffers are complete when the getters run.
		int retcode = child.waitFor();
		errorGobbler.join();
		outputGobbler.join();
		child.getOutputStream().close();
		
		return retcode;		
	}
	
	/**
	 * private void printArguments(String prefix, String color, ByteArrayOutputStream buffer)
	 * 
	 * print all used arguments in one line
	 */
	private void printArguments(String prefix, String color, ByteArrayOutputStream buffer) {
		PrintStream ps = new PrintStream(buffer);
		ps.print(prefix);
		// Reads index 0 without a length check, so an empty argument array throws here.
		ps.print((executionArguments != null && executionArguments[0] != null) ? executionArguments[0] : "<NULL>");
		if (executionArguments != null && executionArguments.length > 1) {
			ps.print("(");
			for (int index = 1; index < executionArguments.length; index++) {
				if (index > 1)
					ps.print(",");
				ps.print((executionArguments[index] == null) ? "<NULL>" : executionArguments[index]);
			}
			ps.print(")");
		}
		ps.println();		
	}
	
	
	/**
	 * Copies buf line by line into the result buffer, passing each line through HTMLHelper. Read
	 * errors end the copy early with no report.
	 */
	private void appendToResult(ByteArrayOutputStream buf) {
		BufferedReader r = null;
		PrintStream ps = null;
		// Bytes are decoded with the platform default charset.
		r = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(buf.toByteArray())));
		if (executionResultBuffer == null) {
                        executionResultBuffer = new ByteArrayOutputStream(EXECUTION_RESULT_BUFFER_SIZE);
			if (executionResultBuffer == null)
				return;
		}
		ps = new PrintStream(executionResultBuffer);
		String line = null;
		try {
			line = r.readLine();
			while (line != null) {
				HTMLHelper.printDecoratedLine(ps, line);
				line = r.readLine();
			}
		}
		catch(Exception ignore) {
		}
	}
	
	/**
	 * public ByteArrayOutputStream getHTMLOutput(boolean printArguments)
	 * 
	 * return the collected exception, error and standard output, each optionally preceded by the
	 * used arguments, as specified by the parameter printArguments. For formatting the HTMLHelper class is used
	 */
	public ByteArrayOutputStream getHTMLOutput(boolean printArguments) {
		if (executionResultBuffer == null) {
			executionResultBuffer = new ByteArrayOutputStream(EXECUTION_RESULT_BUFFER_SIZE);
		}
		// Sections come out in a fixed order: exception, then errors, then output. Each source is
		// nulled after use, so a second call adds nothing new and returns the same grown buffer.
		PrintStream ps = new PrintStream(executionResultBuffer);  
		if (exceptionBuffer != null) {
			if (printArguments)
				HTMLHelper.printArgumentList(ps, "Exception for : ", executionArguments, "red");
			this.appendToResult(exceptionBuffer);
			exceptionBuffer = null;
		}
		if (errorGobbler != null && errorGobbler.hasOutput()) {
			if (printArguments)
				HTMLHelper.printArgumentList(ps, "Error for : ", executionArguments, "red");
			appendToResult(errorGobbler.getOutput());
                        errorGobbler = null;
		}
		if (outputGobbler != null && outputGobbler.hasOutput()) {
			if (printArguments)
				HTMLHelper.printArgumentList(ps, "Output for : ", executionArguments, "blue");
			this.appendToResult(outputGobbler.getOutput());
			outputGobbler = null;
		}
		return executionResultBuffer;
	}
	
	/**
	 * Plain-text form of getHTMLOutput: raw bytes are copied as they are, with a one-line argument
	 * header before each section. The color argument is passed but printArguments does not use it.
	 */
	public ByteArrayOutputStream getOutput() {
		if (executionResultBuffer == null) {
			executionResultBuffer = new ByteArrayOutputStream(EXECUTION_RESULT_BUFFER_SIZE);
		}
		try {
			if (exceptionBuffer != null) {
				printArguments("Exception for : ", "red", executionResultBuffer);
				exceptionBuffer.writeTo(executionResultBuffer);
				exceptionBuffer = null;
			}
			if (errorGobbler != null && errorGobbler.hasOutput()) {
				printArguments("Error for : ", "red", executionResultBuffer);
				errorGobbler.getOutput().writeTo(executionResultBuffer);
				errorGobbler = null;
			}
			if (outputGobbler != null && outputGobbler.hasOutput()) {
				printArguments("Output for : ", "blue", executionResultBuffer);
				outputGobbler.getOutput().writeTo(executionResultBuffer);
				outputGobbler = null;
			}
		}
	    catch(IOException ignore) {
		}
		return executionResultBuffer;
	}
	
	/**
	 * private static class StreamGobbler extends Thread
	 * 
	 * Utility class used by ExternalExecutionWrapper. It reads a stream of the
	 * child process into a buffer on its own thread.
	 */
	private static class StreamGobbler extends Thread {
		private InputStream			is = null;
		private int					OUTPUT_BUFFER_SIZE = 4096;	

		private ByteArrayOutputStream
									outputBuffer = null;

		private boolean				hasOutput = false;
		private final ExternalExecutionWrapper wrapper;
			
		StreamGobbler(ExternalExecutionWrapper wrapper, InputStream is) {
                        this.wrapper = wrapper;
			this.is = is;
			outputBuffer = new ByteArrayOutputStream(OUTPUT_BUFFER_SIZE);
		}
		
		/**
		 * public void run()
		 * 
		 * Automatically called starting a thread for this class.
		 * InputStream will be written into the outputbuffer
		 * 
		 * An IOException will be caught and logged to the SYS_SERVER category
		 */
		public void run() {
			try {
				int len;
				byte[] buffer = new byte[OUTPUT_BUFFER_SIZE]; 
				// Stops on end of stream (-1). It also stops if a read returns 0, which a blocking
				// stream does not do for a non-empty buffer.
				while((len = is.read(buffer, 0, buffer.length)) > 0) {
					outputBuffer.write(buffer, 0, len);
					// This flag and the buffer are written on the gobbler thread and read on the
					// caller's thread only after execute() has joined this thread.
					hasOutput = true;
				}
			}
			catch (IOException ioe) {
				Category.SYS_SERVER.error(location, "StreamGobbler:run()", ioe);
			}
			finally {
				try {
					is.close();
				} catch (IOException ignore) {
				}
			}
		}
		
		/**
		 * private ByteArrayOutputStream getOutput()
		 * 
		 * method returns the output buffer
		 */
		private ByteArrayOutputStream getOutput() {
			return outputBuffer;
		}
		
		/**
		 * public boolean hasOutput()
		 * 
		 * returns true once at least one byte has been read from the InputStream
		 * into the output buffer
		 */
		public boolean hasOutput() {
			return hasOutput; 
		}
	}
}
