package com.sap.engine.tools.library;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implement filestarting shell of validating and including ternary-outlined
 * by files - written and loaded
 *
 */
public abstract class FileTernariesAdaptor extends TernariesAdaptor {

	private FileInputStream inFile;
	private FileOutputStream outFile;
	private String in;
	private String out;

	/**
	 * Default constructor
	 */
	public FileTernariesAdaptor() {
		// Leaves both streams unset; an input file must be given through setInputFile before load,
		// and save opens the output itself.
		super(null,null);
	}

	/**
	 * Constructor with from-file and to-file
	 * @param in           /
	 * @param out          /
	 * @throws FileNotFoundException /
	 * @throws IOException           /
	 */
	public FileTernariesAdaptor(String in, String out) throws FileNotFoundException, IOException {
		super(null,null);
		this.in = in;
		this.out = out;
		// Only the input is opened here; the output file is opened lazily in save so that reading
		// the same path first is not cut short by truncation.
		inFile = new FileInputStream(in);
		setInputStream(inFile);
	}

	/**
	 * Set input file
	 * @param in /
	 * @throws IOException /
	 */
	public void setInputFile(String in) throws IOException {
		this.in = in;
		// The previous input stream is not closed here; load closes whichever stream it finally
		// reads.
		inFile = new FileInputStream(in);
		setInputStream(inFile);
	}

	/**
	 * Set output file
	 * @param out /
	 * @throws IOException /
	 */
	public void setOutputFile(String out) throws IOException {
		this.out = out;
	}

	/**
	 * Save content of this object in file
	 * @throws IOException /
	 */
	public void save() throws IOException {
		// Opening truncates the output file, so load must have run before save when input and
		// output are the same path.
		outFile = new FileOutputStream(out);
		setOutputStream(outFile);
		super.save();
	}

	/**
	 * Get input file's name
	 * @return /
	 */
	public String getInputFile() {
		return in;
	}

	/**
	 * Get output file's name
	 * @return /
	 */
	public String getOutputFile() {
		return out;
	}

}
