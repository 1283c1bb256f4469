// Stand-in for the logging library's FileReadLog (outside code no registry serves): reads back
// the records of the file a file log is writing, when that file is in the list format
// (ListFormatter). The file is read when first needed and again on open and moveToEOF, so that
// records written since are seen; a cursor on the record read last moves with each read (reading
// on starts after it, reading back before it).
package com.sap.tc.logging.reader;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.ListFormatter;
import com.sap.tc.logging.LogRecord;
import com.sap.tc.logging.exceptions.CloseException;
import com.sap.tc.logging.exceptions.UnsupportedFormatException;
import com.sap.tc.logging.interfaces.IBaseLog;
import com.sap.tc.logging.interfaces.ILoggingResultSet;
import com.sap.tc.logging.interfaces.IReadLog;
import com.sap.tc.logging.interfaces.IReadableLog;

public class FileReadLog implements IReadLog, IReadableLog, IBaseLog {

	private static final String DATE_QUERY = "LR_DATE>=";

	private final String fileName;
	private final Charset charset;
	private final ListFormatter parser = new ListFormatter();

	private List<LogRecord> records;
	private List<Long> offsets;
	private boolean listFormat;
	private int cursor = -1;
	private long filterStart = Long.MIN_VALUE;
	private long filterEnd = Long.MAX_VALUE;

	public FileReadLog(FileLog log) {
		this.fileName = log.getPath();
		this.charset = (log.getEncoding() == null) ? StandardCharsets.UTF_8 : Charset.forName(log.getEncoding());
	}

	public String getFileName() {
		return fileName;
	}

	public synchronized void open() throws IOException {
		load();
	}

	public synchronized void close() {
		records = null;
		offsets = null;
		cursor = -1;
	}

	/** Reads the file: the records within the time filter and where each starts in the file. */
	private void load() throws IOException {
		byte[] bytes = Files.readAllBytes(Paths.get(fileName));
		List<LogRecord> recs = new ArrayList<LogRecord>();
		List<Long> offs = new ArrayList<Long>();
		listFormat = false;
		int start = 0;
		for (int i = 0; i <= bytes.length; i++) {
			if (i < bytes.length && bytes[i] != '\n') {
				continue;
			}
			int end = (i > start && bytes[i - 1] == '\r') ? i - 1 : i;
			String line = new String(bytes, start, end - start, charset);
			if (start == 0) {
				listFormat = line.equals(ListFormatter.HEADER_LINE);
			}
			LogRecord record = parser.parse(line);
			if (record != null && record.getTime().getTime() >= filterStart && record.getTime().getTime() <= filterEnd) {
				recs.add(record);
				offs.add(Long.valueOf(start));
			}
			start = i + 1;
		}
		records = recs;
		offsets = offs;
		cursor = Math.min(cursor, recs.size());
	}

	private void ensureLoaded() throws IOException {
		if (records == null) {
			load();
		}
	}

	// ---- IReadLog

	public ILoggingResultSet readNext() {
		return readNext(1);
	}

	public synchronized ILoggingResultSet readNext(int number) {
		try {
			ensureLoaded();
		} catch (IOException e) {
			return new ResultSet(Collections.<LogRecord>emptyList(), e);
		}
		List<LogRecord> result = new ArrayList<LogRecord>();
		while (result.size() < number && cursor + 1 < records.size()) {
			result.add(records.get(++cursor));
		}
		return new ResultSet(result, null);
	}

	public synchronized ILoggingResultSet readPrevious(int number) {
		try {
			ensureLoaded();
		} catch (IOException e) {
			return new ResultSet(Collections.<LogRecord>emptyList(), e);
		}
		List<LogRecord> result = new ArrayList<LogRecord>();
		while (result.size() < number && cursor > 0) {
			result.add(records.get(--cursor));
		}
		return new ResultSet(result, null);
	}

	public synchronized void moveToEOF() throws IOException {
		load();
		cursor = records.size();
	}

	public synchronized boolean isBOF() {
		return cursor <= 0;
	}

	public synchronized boolean isEOF() {
		return records == null || cursor >= records.size() - 1;
	}

	public synchronized long find(String query) throws IOException {
		if (query == null || !query.startsWith(DATE_QUERY)) {
			return -1;
		}
		long from;
		try {
			from = Long.parseLong(query.substring(DATE_QUERY.length()).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
		ensureLoaded();
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i).getTime().getTime() >= from) {
				return offsets.get(i).longValue();
			}
		}
		return -1;
	}

	// ---- IReadableLog

	public synchronized boolean setTimeFilter(long start, long end) {
		if (start > end) {
			return false;
		}
		filterStart = start;
		filterEnd = end;
		records = null;
		return true;
	}

	public synchronized void resetTimeFilter() {
		filterStart = Long.MIN_VALUE;
		filterEnd = Long.MAX_VALUE;
		records = null;
	}

	public synchronized ILoggingResultSet readLatestMsgRecords(int number) throws IOException, UnsupportedFormatException {
		moveToEOF();
		checkFormat();
		return readPrevious(number);
	}

	public synchronized ILoggingResultSet readPrevMsgRecords(int number) throws IOException, UnsupportedFormatException {
		ensureLoaded();
		checkFormat();
		return readPrevious(number);
	}

	private void checkFormat() throws UnsupportedFormatException {
		if (!listFormat) {
			throw new UnsupportedFormatException(fileName + " is not written in the list format");
		}
	}

	/** The records of one read. */
	private static class ResultSet implements ILoggingResultSet {

		private final List<LogRecord> results;
		private final Throwable exception;

		ResultSet(List<LogRecord> results, Throwable exception) {
			this.results = Collections.unmodifiableList(results);
			this.exception = exception;
		}

		public List<LogRecord> getResults() {
			return results;
		}

		public int getSize() {
			return results.size();
		}

		public boolean isValid() {
			return exception == null;
		}

		public Throwable getException() {
			return exception;
		}
	}
}
