// Stand-in for the logging library's FileLog (outside code no registry serves): a log written to
// a file. With a size limit and a count above zero it rotates over count files: the pattern's
// "%g" is replaced by the file index, or the index is put before the extension
// ("trace.trc" gives trace.0.trc, trace.1.trc, ...); when a file passes the limit the next one is
// started afresh, after the last the first again. Before a file of an earlier round is written
// over, the overwrite listeners registered with the LoggingManager are told (its length is then
// the log's size), so that they can move it away.
package com.sap.tc.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class FileLog extends Log {

	private final String pattern;
	private final int limit;
	private final int cnt;
	private final boolean append;
	private int index;
	private OutputStream out;
	private long size;

	public FileLog(String pattern) {
		this(pattern, 0, 0, new TraceFormatter(), true);
	}

	public FileLog(String pattern, boolean append) {
		this(pattern, 0, 0, new TraceFormatter(), append);
	}

	public FileLog(String pattern, Formatter formatter) {
		this(pattern, 0, 0, formatter, true);
	}

	public FileLog(String pattern, Formatter formatter, boolean append) {
		this(pattern, 0, 0, formatter, append);
	}

	public FileLog(String pattern, int limit, int count) {
		this(pattern, limit, count, new TraceFormatter(), true);
	}

	private FileLog(String pattern, int limit, int count, Formatter formatter, boolean append) {
		super(formatter);
		this.pattern = pattern;
		this.limit = limit;
		this.cnt = (limit > 0) ? Math.max(count, 0) : 0;
		this.append = append;
		setLogName(pattern);
	}

	public String getPattern() {
		return pattern;
	}

	public int getCnt() {
		return cnt;
	}

	/** The index of the file being written. */
	public int getIndex() {
		return index;
	}

	/** The path of the file being written. */
	public String getPath() {
		return fileName(pattern, cnt, index);
	}

	/** The length of the file being written. */
	public synchronized long size() {
		return size;
	}

	/** The names of all files of this log. */
	public List<String> calculateFileNames() {
		return calculateFileNames(pattern, cnt);
	}

	/** The names of all files of a log with this pattern and count. */
	public static List<String> calculateFileNames(String pattern, int count) {
		List<String> names = new ArrayList<String>();
		if (count <= 0) {
			names.add(fileName(pattern, 0, 0));
		} else {
			for (int i = 0; i < count; i++) {
				names.add(fileName(pattern, count, i));
			}
		}
		return names;
	}

	private static String fileName(String pattern, int count, int index) {
		if (pattern.contains("%g")) {
			return pattern.replace("%g", String.valueOf(count <= 0 ? 0 : index));
		}
		if (count <= 0) {
			return pattern;
		}
		int slash = Math.max(pattern.lastIndexOf('/'), pattern.lastIndexOf(File.separatorChar));
		int dot = pattern.lastIndexOf('.');
		if (dot > slash + 1) {
			return pattern.substring(0, dot) + "." + index + pattern.substring(dot);
		}
		return pattern + "." + index;
	}

	protected String writeInt(LogRecord record) throws IOException {
		String text = format(record);
		String encoding = getEncoding();
		byte[] bytes = (encoding == null) ? text.getBytes() : text.getBytes(Charset.forName(encoding));
		if (out == null) {
			open(append);
		} else if (limit > 0 && size + bytes.length > limit && size > 0) {
			out.close();
			if (cnt > 0) {
				index = (index + 1) % cnt;
			}
			open(false);
		}
		out.write(bytes);
		out.flush();
		size += bytes.length;
		return text;
	}

	private void open(boolean appendToFile) throws IOException {
		File file = new File(getPath());
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null && !dir.isDirectory()) {
			dir.mkdirs();
		}
		if (!appendToFile && file.exists()) {
			size = file.length();
			LoggingManager.getLoggingManager().notifyOverwriteListeners(this);
		}
		out = new FileOutputStream(file, appendToFile);
		size = appendToFile ? file.length() : 0;
		if (size == 0) {
			byte[] header = getHeader().getBytes();
			out.write(header);
			size = header.length;
		}
	}

	protected void closeInt() throws IOException {
		if (out != null) {
			out.close();
			out = null;
		}
	}
}
