/*
 * Holds one HTTP session's state for browsing crash archives in the dumps folder: open ZIP files
 * cached by archive name, and paged readers over extracted logs cached by archive name joined with
 * the entry path. getEntryData returns non-log entries as a raw stream or a GCParser. For log
 * entries, it copies the log and its .properties companion into a temp folder named by uniqueId,
 * opens the log with a list or trace formatter and reads 200 records at a time. setUniqueID must
 * be called before any log is extracted. When the session unbinds the bean, freeResources closes
 * every archive and reader and deletes the temp folder.
 */
package com.sap.engine.monitor.infoapp.flight_recorder;

import com.sap.engine.monitor.infoapp.flight_recorder.gcparser.GCParser;
import com.sap.engine.system.SystemEnvironment;
import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Formatter;
import com.sap.tc.logging.ListFormatter;
import com.sap.tc.logging.TraceFormatter;
import com.sap.tc.logging.exceptions.CloseException;
import com.sap.tc.logging.interfaces.IBaseLog;
import com.sap.tc.logging.interfaces.ILoggingResultSet;
import com.sap.tc.logging.interfaces.IReadLog;
import com.sap.tc.logging.reader.FileReadLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class FlightRecorderCrashBean implements HttpSessionBindingListener{
	/**
	 * SimpleDateFormat is not thread-safe, so formatDate locks on it.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS");
	private static final File DUMPS_DIR =
		new File(SystemEnvironment.getProperty("sys.global.dir"),
			"dumps");
	/**
	 * Relative to the process working directory; each session gets a subfolder named by its unique
	 * id.
	 */
	private static final File TEMP_DIR =
		new File("temp", "dumps");
	private static final String PROPS_EXT = ".properties";
	private static final int NUMBER_RECORDS_ONVIEW = 200;

	/**
	 * Direction codes for getEntryData; any other value skips cached paging and reloads the newest
	 * page.
	 */
	public static final int PREVIOUS = 1;
	public static final int NEXT = 2;

	private static final String FORMATTER_KEY = "formatter";

	/**
	 * Matched as substrings of the formatter property, so both spellings and longer class names
	 * containing them are accepted; the list names are checked before the trace names.
	 */
	private static final String LIST_FORMATTER_VAL1 = "ListFormater";
	private static final String LIST_FORMATTER_VAL2 = "ListFormatter";

	private static final String TRACE_FORMATTER_VAL1 = "trc";
	private static final String TRACE_FORMATTER_VAL2 = "TraceFormatter";

	/**
	 * Keyed by archive name plus entry path with slashes turned into underscores; the same string
	 * names the extracted temp file.
	 */
	private Hashtable logs;
	/**
	 * Open archives keyed by the name passed in, reused until closeStream or freeResources closes
	 * them.
	 */
	private Hashtable files;
	private String uniqueId;

	public FlightRecorderCrashBean (){
		logs = new Hashtable ();
		files = new Hashtable (5);
	}//end of constructor

	public void setUniqueID(String id){
		uniqueId = id;
	}//end of setUniqueID()

	public static String formatDate(Date date){
		if(date == null)
			return "";
		synchronized(sdf){
			return sdf.format(date);
		}
	}//end of formatDate()

	/**
	 * The archive stays open in the cache after loading, ready for later entry reads.
	 */
	public CrashInfoTree getCrashInfoTree(String fileName,
										  String instanceName,
										  String processName,
										  String nodeId) throws IOException{
		CrashInfoTree tree = new CrashInfoTree(instanceName, processName, nodeId);
		ZipFile zip = openZip(fileName);
		tree.loadFromFile(zip);
		return tree;
	}//end of getCrashInfoTree()

	/**
	 * Returns null for a null entry, an entry that is not found, or a log without usable
	 * properties; a GCParser or InputStream for other entries; and for logs an array of the record
	 * list and the current position. An existing reader is paged with NEXT or PREVIOUS, and
	 * otherwise the log is extracted again and its newest page is read.
	 */
	public Object getEntryData(String zipName, String entryName, int direction)
		throws Exception
	{
		if(entryName == null)
			return null;

		if( !CrashFileEntriesFilter.getInstance().isLogEntry(entryName) ){
			ZipFile zip = openZip(zipName);
			ZipEntry entry = findEntry(zip, entryName);
			if(entry == null)
				return null;
			InputStream in = zip.getInputStream(entry);
			// If parsing the GC data fails, the half-read stream is closed and a fresh one is
			// returned, so the caller still gets the raw content.
			if(CrashFileEntriesFilter.getInstance().isGCInfoEntry(entryName)){
				try{
					return new GCParser(in);
				} catch(Exception exc){
					in.close();
					in = zip.getInputStream(entry);
				}
			}
			return in;
		}//end of if( !...isLogEntry(entryName) )

		// Example: archive "dump_1.zip" and entry "log/server.log" give
		// "dump_1.ziplog_server.log", a flat name inside the session folder.
		String fileName = zipName.concat(entryName.replace(CrashInfoTree.SEP, '_'));
		LogData data = null;

		data = (LogData)logs.get(fileName);
		if(data != null){
			// readNext and readPrevious return a null list when nothing remains in that direction.
			if(direction == NEXT){
				return new Object[]{data.readNext(NUMBER_RECORDS_ONVIEW),
									new Integer(data.getPosition())};
			}//end of if(direction == NEXT)
			else if(direction == PREVIOUS){
				return new Object[]{data.readPrevious(NUMBER_RECORDS_ONVIEW),
									new Integer(data.getPosition())};
			}//end of else if(direction == PREVIOUS)
		}//end of if(data != null)

		ZipFile zip = openZip(zipName);
		// The slots hold names on the way in; entriesFound replaces each slot with its ZipEntry,
		// and the casts below run only when both were found.
		Vector entries = new Vector(2);
		entries.addElement(entryName);
		entries.addElement(entryName.concat(PROPS_EXT));
		if( entriesFound(zip, entries) ){
			ZipEntry log = (ZipEntry)entries.elementAt(0);
			ZipEntry props = (ZipEntry)entries.elementAt(1);
			return getLogData(fileName, zip.getInputStream(log),
									zip.getInputStream(props));
		}//end of if( entriesFound(zip, entries) )

		return null;
	}//end of getEntryData()

	public boolean hasNext(String zipName, String entryName){
		String fileName = zipName.concat(entryName.replace(CrashInfoTree.SEP, '_'));
		LogData data = (LogData)logs.get(fileName);
		if(data == null)
			return false;
		return data.hasNext();
	}//end of hasNext()

	public boolean hasPrevious(String zipName, String entryName){
		String fileName = zipName.concat(entryName.replace(CrashInfoTree.SEP, '_'));
		LogData data = (LogData)logs.get(fileName);
		if(data == null)
			return false;
		return data.hasPrevious();
	}//end of hasPrevious()

	public boolean isTrace(String zipName, String entryName){
		String fileName = zipName.concat(entryName.replace(CrashInfoTree.SEP, '_'));
		LogData data = (LogData)logs.get(fileName);
		if(data == null)
			return false;
		return data.trace;
	}//end of isTrace()

	/**
	 * Returns null unless the properties name a recognized formatter and the log could be copied
	 * out. Inside the lock, any earlier reader under the same key is closed and replaced, and
	 * notifyAll wakes threads waiting on this bean.
	 */
	private Object[] getLogData(String fileName,
								InputStream logStream,
								InputStream propsStream) throws Exception{
 		Properties props = new Properties();
		props.load(propsStream);
		String prop = props.getProperty(FORMATTER_KEY);
		if(prop == null)
			return null;

		File logFile = createFile(fileName, logStream);
		if(logFile == null || !logFile.exists())
			return null;

		Formatter formatter = null;
		FileLog log = null;
		boolean trace = false;

		// A property naming both a list and a trace formatter is treated as a list log.
		if( prop.indexOf(LIST_FORMATTER_VAL1) >= 0 ||
			prop.indexOf(LIST_FORMATTER_VAL2) >= 0 ){
			formatter = new ListFormatter();
			log = new FileLog(logFile.getCanonicalPath());
			log.setFormatter(formatter);
		}//end of if( prop.indexOf(LIST_FORMATTER_VAL1) ...
		else if( prop.indexOf(TRACE_FORMATTER_VAL1) >= 0 ||
			prop.indexOf(TRACE_FORMATTER_VAL2) >= 0 ){
			// Only trace logs set the flag that isTrace reports.
			trace = true;
			formatter = new TraceFormatter();
			log = new FileLog(logFile.getCanonicalPath(), formatter);
		}//end of else if( prop.indexOf(TRACE_FORMATTER_VAL1) ...
		else {
			return null;
		}//end of else
		synchronized(this){
			LogData data = (LogData)logs.get(fileName);
			if(data != null)
				data.close();
			IReadLog rlog = new FileReadLog(log);
			data = new LogData(rlog, trace);
			logs.put(fileName, data);
			Object[] arr = new Object[2];
			arr[0] = data.readLatest(NUMBER_RECORDS_ONVIEW);
			arr[1] = new Integer(data.getPosition());
			notifyAll();
			return arr;
		}//end of synchronized(this)
	}//end of getLogData()

	/**
	 * The name comes from request data, so the canonical check keeps the copy inside the session
	 * folder, and null means it would land outside. An existing file of that name is overwritten.
	 */
	private File createFile(String name, InputStream in) throws IOException{
		File dir = new File(TEMP_DIR, uniqueId);
		if(!dir.exists())
			dir.mkdirs();

		File file = new File(dir, name);
		if(!isInsideDir(dir, file))
			return null;
		FileOutputStream out = new FileOutputStream(file);
		try{
			byte[] buffer = new byte[1024];

			int read;
			while( (read = in.read(buffer)) > 0){
				out.write(buffer, 0, read);
			}//end of while( (read = ...
		} finally {
			out.close();
		}

		return file;
	}//end of createFile()

	/**
	 * Repeated calls for one name return the same open ZipFile until closeStream removes it. A
	 * null name, or a path that is outside dumps or does not exist, throws FileNotFoundException.
	 */
	private ZipFile openZip(String fileName) throws IOException{
		if(fileName == null){
			throw new FileNotFoundException(
				"No name specified for crash information file.");
		}//end of if(fileName == null)

      	ZipFile zip = (ZipFile)files.get(fileName);
		if(zip != null)
			return zip;

		File crashFile = new File(DUMPS_DIR, fileName);
		if( !isInsideDir(DUMPS_DIR, crashFile) || !crashFile.exists() )
			throw new FileNotFoundException(
				"Crash file with name " + fileName + " does not exist.");

		zip = new ZipFile(crashFile);
		files.put(fileName, zip);

		return zip;
	}//end of openZip()

	/**
	 * Same trailing-separator rule as in the download servlet: base "/g/dumps/" rejects
	 * "/g/dumps2/x".
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if(!base.endsWith(File.separator))
			base = base + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}//end of isInsideDir()

	/**
	 * Returns true only when a cached archive was found, closed and dropped.
	 */
	public boolean closeStream(String fileName) throws IOException {
		ZipFile zip = (ZipFile)files.get(fileName);
		if (zip != null) {
			zip.close();
			files.remove(fileName);
			return true;
		}

		return false;
	}//end of closeStream()

	private ZipEntry findEntry(ZipFile zip, String entryName){
		Enumeration enumeration = zip.entries();
		while( enumeration.hasMoreElements() ){
			ZipEntry entry = (ZipEntry)enumeration.nextElement();
			if(entry.getName().equals(entryName))
				return entry;
		}//end of while( enumeration.hasMoreElements() )
		return null;
	}//end of findEntry()

	/**
	 * Stops as soon as every wanted name has been matched once. It returns false if the archive
	 * ends first, and then some slots still hold strings.
	 */
	private boolean entriesFound(ZipFile zip, Vector entries){
		int cnt = entries.size();
		Enumeration enumeration = zip.entries();
		while( enumeration.hasMoreElements() ){
			ZipEntry entry = (ZipEntry)enumeration.nextElement();
			int ind = entries.indexOf(entry.getName());
			if(ind != -1){
				entries.setElementAt(entry, ind);
				if(--cnt == 0)
					return true;
			}//end of if(ind != -1)
		}//end of while( enumeration.hasMoreElements() )
		return false;
	}//end of entriesFound()

	/**
	 * Close failures are ignored so that one handle cannot stop the rest from closing; both maps
	 * are then cleared and the session's temp folder removed.
	 */
	void freeResources() {
		Enumeration values = files.elements();
		while (values.hasMoreElements()) {
			try{
				((ZipFile) values.nextElement()).close();
			} catch(IOException exc){}
		}//end of while(values.hasMoreElements())

		values = logs.elements();
		while(values.hasMoreElements()){
			try{
				((LogData)values.nextElement()).close();
			} catch(CloseException exc){}
		}//end of while(values.hasMoreElements())
		logs.clear();
		files.clear();
		deleteTempFiles(uniqueId);
	}//end of freeResources()

	/**
	 * The prefix is "dump_" plus the node id plus "_", e.g. "dump_7_" for id "7", so "dump_70_a"
	 * is left alone; only plain files are deleted.
	 */
	public void deleteAllCrashDumps(String clusterNodeID) {
		String filePrefix = "dump_" +
			"_".substring(0, 0) +
			clusterNodeID +
			"_";
		File[] dumps = DUMPS_DIR.listFiles();
		if (dumps == null || dumps.length == 0)
			return;

		for (int i = 0; i < dumps.length; i++) {
			if ( !dumps[i].isDirectory() &&
				  dumps[i].getName().startsWith(filePrefix)) {
				deleteCrashDump(dumps[i].getName());
			}//end of if( !dumps[i].isDirectory() &&
		}//end of for (int i = 0; i < dumps.length; i++)
	}//end of deleteAllCrashDumps()

	/**
	 * The dump's readers are closed only if its archive was open in this bean, matched by keys
	 * starting with the dump name. Close and I/O errors are swallowed, and the file is deleted
	 * only when it lies inside dumps.
	 */
	public void deleteCrashDump(String dumpName) {
		try {
			if (closeStream(dumpName)) {
				Enumeration keys = logs.keys();
				while (keys.hasMoreElements()) {
					String key = (String) keys.nextElement();
					if (key.startsWith(dumpName)) {
						try {
							((LogData) logs.remove(key)).close();
						} catch (CloseException exc) {
						}
					}
				}
			}
		} catch (IOException exc) {
		}
		File file = new File(DUMPS_DIR, dumpName);
		try {
			if (isInsideDir(DUMPS_DIR, file))
				file.delete();
		} catch (IOException exc) {
		}
	}//end of deleteCrashDump()

	/**
	 * Deletes only the files directly in the folder; the final dir.delete leaves the folder in
	 * place if anything remains in it.
	 */
	void deleteTempFiles(String dirName){
		if( !TEMP_DIR.exists() )
			return;
		File dir = new File(TEMP_DIR, dirName);
		if( !dir.exists() )
			return;

		String files[] = dir.list();
		if(files == null)
			return;

		int n = files.length;
		for (int i = 0; i < n; i++){
			File file = new File(dir, files[i]);
			file.delete();
		}//end of for
		dir.delete();
	}//end of deleteTempFiles()

	public void valueBound(HttpSessionBindingEvent hsbe){}

	/**
	 * Runs when the session drops the bean or expires, releasing archives, readers and temp files.
	 */
	public void valueUnbound(HttpSessionBindingEvent hsbe) {
		freeResources();
	}//end of valueUnbound()

	//==================================================================

	class LogData {
		private boolean trace = false;
		/**
		 * Direction of the last read; a change of direction first repositions the reader around
		 * the page just shown.
		 */
		private int direction = PREVIOUS;
		/**
		 * Size of the last page returned; the next field keeps the last non-zero size when a read
		 * comes back empty.
		 */
		private int lastReadRecods = 0;
		private int lastReadNotZeroRecods = 0;
		/**
		 * Offset from the newest page: readPrevious adds the size of the page it leaves, and
		 * readNext subtracts the size of the page it returns.
		 */
		private int position = 0;
		private IReadLog rlog;
		private boolean isBOF = false;
		/**
		 * Starts true because readLatest begins at the end of the log.
		 */
		private boolean isEOF = true;

		LogData(IReadLog rlog, boolean trace){
			this.rlog = rlog;
			this.trace = trace;
		}//end of constructor

		int getPosition(){
			return position;
		}//end of getPosition()

		boolean hasNext(){
			return !isEOF;
		}//end of hasNext()

		boolean hasPrevious(){
			return !isBOF;
		}//end of hasPrevious()

		/**
		 * Reads once before moving to the end, then takes the last number records and resets
		 * position to 0.
		 */
		List readLatest(int number) throws Exception {
			rlog.readNext();
			rlog.moveToEOF();
			ILoggingResultSet res = rlog.readPrevious(number);
			List records = res.getResults();
			lastReadRecods = records.size();
			position = 0;
			isBOF = rlog.isBOF();
			isEOF = true;
			return records;
		}//end of readLatest()

		List readPrevious(int number) throws Exception{
			if(!hasPrevious())
				return null;
			// On a switch from forward reading, first calls readPrevious with one less than the
			// last page size, e.g. 199 after a 200-record page. If that forward read was empty,
			// the last non-empty page size replaces number.
			if(direction != PREVIOUS){
				if(lastReadRecods > 0)
					rlog.readPrevious(lastReadRecods - 1);
				if(lastReadNotZeroRecods != 0 && lastReadRecods == 0){
					number = lastReadNotZeroRecods;
					lastReadNotZeroRecods = 0;
				}//end of if
				direction = PREVIOUS;
			}//end of if(direction != PREVIOUS)
			ILoggingResultSet res = rlog.readPrevious(number);
			List records = res.getResults();
			if(records.size() == 0)
				lastReadNotZeroRecods = lastReadRecods;
			else
				isEOF = false;

			// Example: from position 0 with 200 records shown, the next backward page moves
			// position to 200.
			position += lastReadRecods;
			lastReadRecods = records.size();
			isBOF = rlog.isBOF();

			return records;
		}//end of readPrevious()

		List readNext(int number) throws Exception{
			if(!hasNext())
				return null;
			if(direction != NEXT){
				if(lastReadRecods > 0)
					rlog.readNext(lastReadRecods - 1);
				if(lastReadNotZeroRecods != 0 && lastReadRecods == 0){
					number = lastReadNotZeroRecods;
					lastReadNotZeroRecods = 0;
				}//end of if
				direction = NEXT;
			}//end of if(direction != NEXT)

			ILoggingResultSet resSet = rlog.readNext(number);
			List records = resSet.getResults();
			int size = records.size();
			ArrayList res = new ArrayList(size);
			// The forward result is copied in reverse order before it is returned.
			for(int i = size - 1; i >= 0; i--)
				res.add(records.get(i));

			if(records.size() == 0)
				lastReadNotZeroRecods = lastReadRecods;
			else
				isBOF = false;

			position -= res.size();
			lastReadRecods = res.size();
			isEOF = rlog.isEOF();

			return res;
		}//end of readNext()

		/**
		 * Closing goes through IBaseLog, which the reader must implement.
		 */
		void close() throws CloseException {
			((IBaseLog)rlog).close();
		}//end of close()

	}//end of class LogData
}//end of class FlightRecorderCrashBean
