/*
 * Stand-in for the SECUDE PSE library (personal security environments: the key file format of the
 * crypto library of the server's native parts), outside code that no registry serves. It keeps the
 * objects handed to it; no PSE coder or writer is here, so coding a key or a certificate path for a
 * PSE fails with the CodingException, and storing a PSE with the IOException, their callers handle.
 */
package com.secude.util.pse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Builds a PSE from its objects and stores it in a file. */
public class FilePseHandler {

	private final List<PseObject> objects = new ArrayList<PseObject>();
	private int status;

	/** Starts a PSE (a new one when create is true), with its name and PIN where given. */
	public void initPse(String pseName, char[] pin, boolean create) {
		objects.clear();
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void addObject(PseObject object) {
		objects.add(object);
	}

	/** Writes the PSE to the file. */
	public void storePse(String fileName, char[] pin) throws IOException {
		throw new IOException("No PSE writer is available: " + fileName + " (" + objects.size() + " objects) not written");
	}
}
