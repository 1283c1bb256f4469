/*
 * Keeps entries in a growable array with a count and a read cursor. load reads the input once, one
 * entry per non-blank line, and closes the reader. insert appends entries, skips duplicates and
 * handles conflicts through the subclass's hasConflict and canOverwrite. save writes every entry
 * and closes the writer, so each save needs a new output stream.
 */
package com.sap.engine.tools.library;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Class implements basic operations with ternary set
 *
 */
public abstract class TernariesAdaptor implements Ternaries {

	public BufferedReader in;
	public BufferedWriter out;
	private boolean loaded;
	/**
	 * Only the first len slots hold entries; later slots are spare capacity.
	 */
	private TernaryTuple[] tuples;
	/**
	 * Index of the next entry next() returns; reset moves it back to 0.
	 */
	private int current;
	private int len;
	private boolean endReached;

	/**
	 * Constructor specifying input stream and output stream
	 * @param in  /
	 * @param out /
	 */
	public TernariesAdaptor(InputStream in, OutputStream out) {
		init(in,out);
	}

	private void init(InputStream in, OutputStream out) {
		if (in != null) {
			this.in = new BufferedReader( new InputStreamReader(in) );
		}
		if (out != null) {
			this.out = new BufferedWriter( new OutputStreamWriter(out) );
		}
		loaded = false;
		tuples = new TernaryTuple[0];
		current = 0;
		len = 0;
	}

	/**
	 * Default constructor
	 */
	public TernariesAdaptor() {
		in      = null;
		out     = null;
		tuples  = new TernaryTuple[0];
		loaded  = false;
		len     = 0;
	}

	public boolean loaded() {
		return loaded;
	}

	public boolean hasNext() {
		if (current < len) {
			return true;
		}
		return false;
	}

	public TernaryTuple next() {
		if (current < len) {
			return tuples[current++];
		} else {
			return null;
		}
	}

	public TernaryTuple get(int index) throws OutOfBoundsException {
		if (index >= 0 && index < len) {
			return tuples[index];
		}
		throw new OutOfBoundsException();
	}

	public void remove() throws OutOfBoundsException {
		// Removes the entry the last next() returned, then steps back so iteration continues with
		// the following entry.
		remove( current - 1);
		current--;
	}

	public void remove(int index) throws OutOfBoundsException {
		if (index >= 0 && index < len) {
			if (index < len - 1) {
				System.arraycopy(tuples,index + 1, tuples, index, len - index - 1);
			}
			len--;
			return;
		}
		throw new  OutOfBoundsException();
	}

	public int size() {
		return len;
	}

	public void reset() {
		current = 0;
	}

	public void load() throws IOException, FormatException {
		// A second call does nothing. loaded becomes true only after every line has parsed, but
		// the reader is closed even when parsing fails.
		if (!loaded) {
			String line;
			try {
			while (true) {
				line = getLine();
				if (line == null) {
					break;
				}
				if (line.trim().length() != 0) {
					appendUnconditional(new TernaryTuple(line));
				}
			}
			loaded = true;
			} finally {
				in.close();
			}
		}
	}

	private String getLine() throws IOException {
		return in.readLine();
	}

	private void appendUnconditional(TernaryTuple tuple) {
		// Capacity grows by 10 slots at a time: the 11th entry turns a 10-slot array into 20
		// slots.
		if (len >= tuples.length) {
			TernaryTuple[] tmp = new TernaryTuple[tuples.length + 10];
			System.arraycopy(tuples, 0, tmp, 0, tuples.length);
			tuples = tmp;
			tmp = null;
		}
		tuples[len] = tuple;
		len++;
	}

	private void add(TernaryTuple tuple) throws OverwriteException {
		boolean allOk = true;
		boolean found = false;
		int savedIndex = -1;

		// Only the first conflicting entry counts. It is replaced when canOverwrite allows it;
		// otherwise OverwriteException carries both entries. An equal entry met earlier ends the
		// insert without any change.
		for (int i = 0; i < len; i++) {
			if (tuples[i].equals(tuple)) {  // nothing to append
				return;
			}
			if (hasConflict(tuples[i], tuple)) {
				allOk = canOverwrite();
				savedIndex = i;
				found = true;
				break;
			}
		}
		if (!found) {
			appendUnconditional(tuple);
		} else {
			if (!allOk) {
				throw new OverwriteException("Conflicting tuples", tuples[savedIndex], tuple);
			} else {
				tuples[savedIndex] = tuple;
			}
		}
	}

	public void save() throws IOException {
		if (out == null) {
			throw new IOException("Uninitialized output stream!");
		}

		String res;
		try {
		for (int i = 0; i < len; i++) {
			res = tuples[i].getFirst() + " " + tuples[i].getSecond() + " " + tuples[i].getThird();
			out.write(res, 0, res.length());
			// No line break follows the last entry.
			if (i < len - 1) {
				out.newLine();
			}
		}
		out.flush();
		} finally {
		out.close();
		}
	}

	public void insert(TernaryTuple tuple) throws OverwriteException {
		add(tuple);
	}

	public void setInputStream(InputStream in) {
		this.in = new BufferedReader( new InputStreamReader(in) );
		loaded = false;
	}

	public void setOutputStream(OutputStream out) {
		this.out = new BufferedWriter( new OutputStreamWriter(out) );
	}

	public abstract boolean    hasConflict(TernaryTuple first, TernaryTuple second);

	public abstract boolean    canOverwrite();
}
