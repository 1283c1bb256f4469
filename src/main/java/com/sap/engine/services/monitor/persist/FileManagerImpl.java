/*
 * Writes monitoring rows to one file as tab-separated text, opening the file in the constructor
 * and prefixing each row with a timestamp column, or with a "timestamp" title on the first row.
 */
package com.sap.engine.services.monitor.persist;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileManagerImpl implements FileManager {

	public String filename;
	BufferedOutputStream out;
	File file;
	private boolean isFirst = true;

	public FileManagerImpl(String filename_) throws IOException {
		filename = filename_;

		newFile();

	}


	public boolean isFirstLine() {
		return isFirst;
	}

	public void writeSingleLine(String[] line) throws IOException {

		long time = System.currentTimeMillis();
		// The lock makes writing a row, and closing, atomic, so rows written from several threads
		// never interleave within a line.
		synchronized (this) {

			// the header line gets a "timestamp" column title, data lines get the current time
			if (isFirst) {
				write("timestamp\t");
				isFirst = false;
			} else {
				write(System.currentTimeMillis() + "\t");
			}

			for (int i = 0; i < line.length; i++) {
				write(line[i] + "\t");
			}
			write("\n");
			// Flushing after each row keeps the file current even though the stream is buffered.
			out.flush();
		}
	}

	private void write(String counter) throws IOException {
		out.write(counter.getBytes());
	}
	
	public void close(){
		synchronized (this) {
			try {
				out.flush();
			} catch (Throwable r) {
				if (LogWriter.isError()) {
					LogWriter.logError(r);
				}
			}

			try {
				out.close();
			} catch (Throwable t) {
				if (LogWriter.isError()) {
					LogWriter.logError(t);
				}
			}
			// Once closed, out is null, so writeSingleLine must not be called on this instance
			// again.
			out = null;
		}
	}

	
	private void newFile() throws IOException {
		file = new File(filename);
		// FileOutputStream truncates an existing file of the same name, and isFirst makes the next
		// row the header.
		out = new BufferedOutputStream(new FileOutputStream(file), 8192);
		isFirst = true;
	}

	

}
