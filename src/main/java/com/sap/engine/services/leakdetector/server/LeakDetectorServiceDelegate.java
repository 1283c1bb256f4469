package com.sap.engine.services.leakdetector.server;

import com.sap.engine.services.leakdetector.boot.LeakDetector;
import com.sap.engine.services.leakdetector.boot.MeasureableWrapper;
import com.sap.engine.services.leakdetector.common.LDLogger;
import com.sap.engine.services.leakdetector.common.LDServerSideFileInfo;
import com.sap.engine.services.leakdetector.common.LDServerSideGeneralInfo;
import com.sap.engine.services.leakdetector.common.LDZippedFile;
import com.sap.engine.services.leakdetector.common.LeakDetectorManagementInterface;
import com.sap.engine.services.leakdetector.common.deltas.DeltaConstants;
import com.sap.engine.services.leakdetector.common.deltas.DeltaOutputBuffer;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The server-side delegate of the LeakDetector service.
 */
public final class LeakDetectorServiceDelegate implements LeakDetectorManagementInterface {

	private static final String FILENAME_EXTENSION = ".dat";

	private static final String S_SETTINGS_PROPERTIES = "settings.properties";
	private static final String S_EXCLUDED_TXT = "excluded.txt";
	
	//Initial size of the delta output buffer.
	private static final int BUFFER_SIZE = 1024 * 1024;
	//Exceeding this value, output buffer will be flushed to disk.
	private static final int HALF_BUFFER_SIZE = BUFFER_SIZE / 2;
	//[bytes per 1 allocation]
	//Allocations having size less than this constant, will not be recorded
	//unless they have once exceeded it.
	private static final int SIZE_THRESHOLD = 10;
	
	private static final String[] PROTECTION_LEVEL_STRINGS = new String[] {"Do nothing", "Stop writing", "Delete oldest file"};
	
	/**
	 * The directory holding the delta files and the settings.
	 */
	private final File workDir;

	//The working data of the service
	private final LDTimer timer;
	private MeasureableWrapper[] wrappers;
	private int[] oldWrapperSizes;
	private File currentFile;
	private String pendingBookmark = null;
	private DeltaOutputBuffer buffer;
	private OutputStream fileOutputStream;
	private final LDServerSidePersistentSettings settings;
	private int bookmarkCounter;

	private int stringIndexCounter;

	//For printing allocation traces.
	private final ByteArrayOutputStream baos = new ByteArrayOutputStream();
	private final PrintStream baosPrintStream = new PrintStream(baos);
	
	/** Fully qualified names of classes that are never recorded. */
	private String[] excludedClasses;

	public LeakDetectorServiceDelegate(File workDir) {
		this.buffer = new DeltaOutputBuffer(BUFFER_SIZE);
		this.excludedClasses = new String[0];
		this.settings = new LDServerSidePersistentSettings();

		this.workDir = workDir;
		workDir.mkdirs();

		this.timer = new LDTimer(new Runnable() {
			public void run() {
				recordOneSnapshot();
			}
		}, 5, false);
		//the default recording period is 5 seconds
	}
	
	public void startService() throws IOException {
		//Read the persistent settings from the work directory, set default value where the file does not exist
		Properties p = new Properties();
		try {
			File persistentSettingsFile = new File(workDir, S_SETTINGS_PROPERTIES);
			FileInputStream in = new FileInputStream(persistentSettingsFile);
			p.load(in);
			in.close();
		} catch (IOException e) {
			//It is OK. There will be default values.
		}
		settings.setProperties(p);
		LDLogger.setLoggingFlag(settings.getLoggingFlag());
		// Applying quota and protection level at startup logs them and can already delete old
		// files before the new file is created.
		setDiskQuotaAndProtectionLevel(settings.getDiskQuota(), settings.getProtectionLevel());
		
		LDLogger.log("Service starting...");

		//Initialize the wrappers array to the empty array to make recordOneSnapshot() work.
		this.wrappers = new MeasureableWrapper[0];
		this.oldWrapperSizes = new int[0];
		
		//Create the delta file.
		currentFile = new File(workDir, System.currentTimeMillis() + FILENAME_EXTENSION);
		LDLogger.log("Created file " + currentFile.getName() + " (" + currentFile.getAbsolutePath() + ")");
		fileOutputStream = new BufferedOutputStream(new FileOutputStream(currentFile), 65536);

		//reset the output buffer
		buffer.reset();
		stringIndexCounter = 0;
		
		//write the file magic number and format version to the file
		buffer.writeInt(0xC0FFEE);
		buffer.writeInt(1);

		//read the exclusions list
		excludedClasses = readExcludedClasses();
		
		//set recording status
		setRecording(settings.isRecording(), settings.getPeriod());
		
		// Set after setRecording, which may already have started the timer; snapshots do not read
		// this counter.
		bookmarkCounter = 0;
		
		LDLogger.log("Service started.");
	}

	public void stopService() throws IOException {
		LDLogger.log("Service stopping...");
		
		//check the disk quota
		checkDiskQuota();
		
		//save the persistent settings to the work directory
		savePersistentSettings();

		//stop the record timer
		timer.setRunning(false);

		//close the currently open file
		fileOutputStream.close();

		//drop the array to the ground
		wrappers = null;

		LDLogger.log("Service stopped.");
	}

	private void savePersistentSettings() {
		try {
			File persistentSettingsFile = new File(workDir, S_SETTINGS_PROPERTIES);
			FileOutputStream out = new FileOutputStream(persistentSettingsFile);
			settings.toProperties().store(out, "Leak detector server-side persistent settings");
			out.close();
		} catch (Exception e) {
			LDLogger.log(e);
		}
	}

	/**
	 * Writes the differences since the previous snapshot to the delta file.
	 */
	private synchronized void recordOneSnapshot()
	{
		try {
			//Obtain the wrappers array and several auxiliary variables
			MeasureableWrapper[] previousWrappers = wrappers; //previousWrappers is sorted by id
			MeasureableWrapper[] currentWrappers = getMeaningfulWrappers();
	
			int nWrittenBytes = 0;
			int nDifferences = 0;
			
			Arrays.sort(currentWrappers, MeasureableWrapper.COMPARATOR_BY_ID);
			//At this very point, we have both arrays sorted by id.
			
			int previousIndex = previousWrappers.length - 1;
			int currentIndex = currentWrappers.length - 1;
			DeltaOutputBuffer out = buffer; //just a shortcut
	
			//begin
			long time0 = System.currentTimeMillis();
			
			try {
				out.writeLong(System.currentTimeMillis());
	
				// Merge walk from the highest id down on both id-sorted arrays; an exhausted side
				// reports -1, so any real id on the other side wins the comparison and the loop
				// ends only when both read -1. This relies on real ids never being negative.
				for (;;) {
					int previousId = (previousIndex < 0 ? -1 : previousWrappers[previousIndex].getId());
					int currentId = (currentIndex < 0 ? -1 : currentWrappers[currentIndex].getId());
					
					if (previousId < currentId) {
						//A new wrapper has appeared.
						nDifferences++;
						MeasureableWrapper wrapper = currentWrappers[currentIndex];
						// The string records for trace and class name go into the buffer before
						// the new-wrapper record, so a reader has already seen both strings when
						// it meets the pointers to them.
						int allocationTraceStringPointer = getStringPointerOfAllocationTrace(out, wrapper);
						int classNameStringPointer = getStringPointer(out, wrapper.getMeasureableClassName());
						out.writeByte(2); //new wrapper record
						out.writeInt(wrapper.getId());
						out.writeInt(wrapper.getSize());
						out.writeLong(wrapper.getAllocationTime());
						out.writeInt(allocationTraceStringPointer);
						out.writeInt(classNameStringPointer);
						currentIndex--;
					}
					else if (previousId > currentId) {
						//A wrapper has been released. The value of currentId may be -1 which does not reduce the loop functionality.
						nDifferences++;
						out.writeByte(3); //released wrapper record
						out.writeInt(previousWrappers[previousIndex].getId());
						previousIndex--;
					}
					else { //previousId == currentId
						if (previousId == -1) {
							//both wrappers' arrays have been finished.
							break;
						} else {
							//compare size
							int previousSize = oldWrapperSizes[previousIndex];
							int currentSize = currentWrappers[currentIndex].getSize();
							if (previousSize != currentSize) {
								nDifferences++;
								out.writeByte(4); //resized wrapper record
								out.writeInt(currentWrappers[currentIndex].getId());
								out.writeInt(currentSize);
							} //else: no difference
							previousIndex--;
							currentIndex--;
						}
					}
					// Flushing once past half of the 1 MB initial size keeps the buffer near its
					// initial capacity; nWrittenBytes is added before reset() because reset clears
					// size().
					if (out.size() > HALF_BUFFER_SIZE) {
						out.writeTo(fileOutputStream);
						nWrittenBytes += out.size();
						out.reset();
					}
				}
				
				if (pendingBookmark != null) {
					int bookmarkStringPointer = getStringPointer(out, pendingBookmark);
					out.writeByte(5); //bookmark record
					out.writeInt(bookmarkStringPointer);
					pendingBookmark = null;
				}
				// Every snapshot is a timestamp, zero or more records, an optional bookmark, and
				// this end marker; the marker is written even when nothing changed.
				out.writeByte(1); //end of snapshot record
				nWrittenBytes += out.size();
				out.writeTo(fileOutputStream);
				out.reset();
				fileOutputStream.flush();
			} catch (IOException e) {
				LDLogger.log(e);
			}
			//end
			
			long time1 = System.currentTimeMillis();
			
			// The previous state is replaced even when writing failed with an IOException, so the
			// next snapshot is a delta against these wrappers, not against what actually reached
			// the file.
			wrappers = currentWrappers;
			oldWrapperSizes = new int[currentWrappers.length];
			for (int i = currentWrappers.length - 1; i >= 0; i--) {
				oldWrapperSizes[i] = currentWrappers[i].getSize();
			}
			
			LDLogger.log(nDifferences + " differences written in " + (time1 - time0) + " ms as " + nWrittenBytes + " bytes.");
		} catch (Exception e) {
			LDLogger.log(e);
		}
		
		//check the disk quota
		checkDiskQuota();
	}

	private MeasureableWrapper[] getMeaningfulWrappers() {
		MeasureableWrapper[] wrappers = LeakDetector.getWrappers();
		int nWrappers = wrappers.length;
		
		int i = 0;
		while (i < nWrappers) {
			if (isMeaningful(wrappers[i])) {
				i++;
			} else {
				//replace with the last one and check the same position again
				nWrappers--;
				wrappers[i] = wrappers[nWrappers];
			}
		}
		if (nWrappers != wrappers.length) {
			MeasureableWrapper[] wrappersOld = wrappers;
			wrappers = new MeasureableWrapper[nWrappers];
			System.arraycopy(wrappersOld, 0, wrappers, 0, nWrappers);
		}
		
		return wrappers;
	}

	private boolean isMeaningful(MeasureableWrapper wrapper) {
		// A wrapper becomes big once it reaches SIZE_THRESHOLD (10) bytes and stays big after
		// shrinking, so it keeps being recorded and its later shrink shows up as a resize.
		if (!wrapper.isBig()) {
			if (wrapper.getSize() < SIZE_THRESHOLD) {
				return false;
			} else {
				wrapper.setBig(true);
			}
		}
		
		String[] excludedClasses = this.excludedClasses;
		for (int i = excludedClasses.length - 1; i >= 0; i--) {
			if (wrapper.getMeasureableClassName().equals(excludedClasses[i])) {
				return false;
			}
		}

		return true;
	}

	private int getStringPointer(DeltaOutputBuffer out, byte[] bytes, int length) {
		out.writeByte(6); //new string record
		out.writeInt(length);
		out.writeBytes(bytes, 0, length);
		// String pointers are sequential indices in order of appearance across the whole file;
		// startService resets the counter because each delta file numbers its strings from 0.
		// Equal strings are written again under a new index.
		int pointer = stringIndexCounter;
		stringIndexCounter++;
		return pointer;
	}
	
	private int getStringPointerOfAllocationTrace(DeltaOutputBuffer out, MeasureableWrapper wrapper) {
		baos.reset();
		wrapper.writeAllocationTrace(baosPrintStream);
		baosPrintStream.flush();
		byte[] a = baos.toByteArray();
		int tabCounter = 0;
		int na = a.length;
		int i;
		for (i = 0; i < na; i++) {
			if (a[i] == '\t') {
				tabCounter++;
				// For example, with the bytes "a\tb\tc\td..." the data from the third tab onward
				// is kept, so the first tab-separated fields are dropped. If fewer than three tabs
				// appear, the trace is kept whole.
				if (tabCounter == 3) {
					//drop everything before the third tab
					na -= i;
					System.arraycopy(a, i, a, 0, na);
					break;
				}
			}
		}
		int j = 0;
		for (i = 0; i < na; i++) {
			if (a[i] == '\t') {
				//drop each tab together with the three bytes after it
				i += 3;
			} else {
				a[j] = a[i];
				j++;
			}
		}
		// Only the first j bytes are valid; the array keeps its old tail, so the explicit length
		// is passed on.
		na = j;
		return getStringPointer(out, a, na);
	}

	private int getStringPointer(DeltaOutputBuffer out, String s) {
		byte[] a = s.getBytes();
		return getStringPointer(out, a, a.length);
	}

	synchronized LDZippedFile getZippedFileContents(String name) throws IOException {
		// A null name means the file currently being written.
		return getZippedFileContents0((name == null ? currentFile : resolveInWorkDir(name)));
	}

	/**
	 * Resolves a file name against the work directory, making sure the result stays inside it.
	 */
	private File resolveInWorkDir(String name) throws IOException {
		File file = new File(workDir, name);
		String base = workDir.getCanonicalPath();
		// The separator is appended so that a sibling directory like "work2" does not pass a
		// prefix check against "work".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!file.getCanonicalPath().startsWith(prefix)) {
			throw new IOException("File \"" + name + "\" is not located in the work directory.");
		}
		return file;
	}

	private synchronized LDZippedFile getZippedFileContents0(File file) throws IOException {
		FileInputStream in = new FileInputStream(file);
		byte[] temp = new byte[16 * 1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream(128 * 1024);
		ZipOutputStream zos = new ZipOutputStream(baos);
		zos.putNextEntry(new ZipEntry("leakdetector.dat"));
		for (;;) {
			int count = in.read(temp);
			if (count == -1) {
				break;
			}
			zos.write(temp, 0, count);
		}
		zos.close();
		in.close();
		// The int cast limits the reported uncompressed size to files below 2 GB.
		return new LDZippedFile((int) file.length(), baos.toByteArray());
	}
	
	//////////////////////////////////////////////
	/////// management interface methods /////////
	//////////////////////////////////////////////
	
	void gc() {
		//It is not guaranteed that a full garbage collection will take place at all.
		System.gc();
		LDLogger.log("Garbage collection requested.");
	}
	
	boolean isLeakDetectorInTheBootstrapClassPath() {
		return LeakDetector.isInTheBootstrapClassPath();
	}
	
	String bookmark(String s) {
		if (s == null || s.length() == 0) {
			s = DeltaConstants.bookmarkCounterToString(bookmarkCounter);
			bookmarkCounter++;
		} else {
			// An explicit name equal to the next automatic name takes up that counter value, so a
			// later automatic bookmark does not repeat it.
			if (s.equals(DeltaConstants.bookmarkCounterToString(bookmarkCounter))) {
				bookmarkCounter++;
			}
		}
		LDLogger.log("Bookmark \"" + s + "\" added.");
		// The bookmark is written with the next snapshot; a second call before then replaces the
		// first.
		this.pendingBookmark = s;
		return s;
	}
	
	boolean deleteServerSideDeltaFile(String name) {
		try {
			return resolveInWorkDir(name).delete();
		} catch (IOException e) {
			LDLogger.log(e);
			return false;
		}
	}
	
	/** Searches the work directory for .dat files. */
	private static final FilenameFilter FILENAME_FILTER_DAT = new FilenameFilter() {
		public boolean accept(File dir, String name) {
			return name.endsWith(FILENAME_EXTENSION);
		}};
	
	LDServerSideGeneralInfo getServerSideInfo() {
		File[] files = workDir.listFiles(FILENAME_FILTER_DAT);
		LDServerSideFileInfo[] fileInfos = new LDServerSideFileInfo[files.length];
		for (int i = 0; i < files.length; i++) {
			fileInfos[i] = new LDServerSideFileInfo(files[i].getName(), files[i].length());
		}
		return new LDServerSideGeneralInfo(timer.isRunning(), timer.getPeriod(), settings.getDiskQuota(), settings.getProtectionLevel(), fileInfos, bookmarkCounter, LDLogger.getLoggingFlag());
	}
	
	void setRecording(boolean isRecording, int period) {
		if (!isLeakDetectorInTheBootstrapClassPath()) {
			LDLogger.log("LeakDetector is not in the bootstrap classpath, no recording will be performed.");
			return;
		}
		timer.setRunning(isRecording);
		timer.setPeriod(period);
		LDLogger.log("Recording set to " + isRecording + ". Period set to " + period + " seconds.");
		savePersistentSettings();
	}
	
	void setDiskQuotaAndProtectionLevel(int diskQuota, int protectionLevel) {
		settings.setDiskQuotaAndProtectionLevel(diskQuota, protectionLevel);
		// protectionLevel indexes PROTECTION_LEVEL_STRINGS, so only 0, 1 and 2 are accepted here.
		LDLogger.log("Disk quota set to " + diskQuota + "MB. Protection level set to \"" + PROTECTION_LEVEL_STRINGS[protectionLevel] + " when exceeded\".");
		savePersistentSettings();
		checkDiskQuota();
	}

	void setLoggingFlag(boolean flag) {
		if (flag == LDLogger.getLoggingFlag()) {
			return;
		} else if (flag) {
			LDLogger.setLoggingFlag(flag);
			LDLogger.log("Logging flag set to " + flag + ".");
		} else {
			LDLogger.log("Logging flag set to " + flag + ".");
			LDLogger.setLoggingFlag(flag);
		}
		settings.setLoggingFlag(flag);
	}
	
	/**
	 * @return <code>true</code> if the quota is exceeded
	 */
	private boolean checkDiskQuota() {
		File[] files = workDir.listFiles(FILENAME_FILTER_DAT);
		long sum = 0;
		for (int i = files.length - 1; i >= 0; i--) {
			sum += files[i].length();
		}
		// The quota is in megabytes; the long multiplication keeps large quotas from overflowing,
		// e.g. 3000 MB gives 3,145,728,000 bytes.
		long quotaInBytes = settings.getDiskQuota() * 1024L * 1024L;
		boolean isExceeded = sum > quotaInBytes;
		
		if (isExceeded) {
			LDLogger.log("Disk quota exceeded! Occupied space: " + sum + " bytes, Quota: " + quotaInBytes + " bytes.");
			int protectionLevel = settings.getProtectionLevel();
			if (protectionLevel > 0) {
				//Stop recording
				timer.setRunning(false);
				LDLogger.log("Recording stopped.");
			}
			if (protectionLevel > 1) {
				//Delete the oldest delta files until the quota is met.
				//Search for the oldest, always keeping at least one file.
				int nFiles = files.length;
				// At least one file is always kept, so a single file larger than the quota stays.
				while (nFiles > 1) {
					if (sum <= quotaInBytes) {
						break;
					}
					int oldest = 0;
					for (int i = 1; i < nFiles; i++) {
						if (files[i].lastModified() < files[oldest].lastModified()) {
							oldest = i;
						}
					}
					sum -= files[oldest].length();
					files[oldest].delete();
					LDLogger.log("File " + files[oldest].getName() + " deleted.");
					nFiles--;
					// The last live entry fills the gap so the first nFiles entries are the
					// remaining candidates.
					files[oldest] = files[nFiles];
					files[nFiles] = null;
				}
			}
		}
		
		return isExceeded;
	}

	public String getInternalManagementInfo() {
		String[] logHistory = LDLogger.getHistory();
		StringBuffer h = new StringBuffer();
		// The history is read newest first from the end, stopping at the first null slot.
		for (int i = logHistory.length - 1; i >= 0; i--) {
			if (logHistory[i] == null) {
				break;
			}
			h.append("  ").append(logHistory[i]).append('\n');
		}
		
		return new StringBuffer()
				.append("nAllocatedMeasureables: ")
				.append(LeakDetector.getNAllocatedMeasureables())
				.append("\nstringIndexCounter: ")
				.append(stringIndexCounter)
				.append("\nwrappers.length: ")
				.append(wrappers.length)
				.append("\n\nLatest ")
				.append(logHistory.length)
				.append(" log records:\n")
				.append(h)
				.toString();
	}
	
	private String[] readExcludedClasses() {
		String[] r = null;
		File file = new File(workDir, S_EXCLUDED_TXT);
		if (file.exists()) {
			try {
				BufferedReader in = new BufferedReader(new FileReader(file));
				List list = new ArrayList();
				while (true) {
					String line = in.readLine();
					if (line == null) {
						break;
					}
					// Each line is compared as a whole against class names, so blank lines or
					// surrounding spaces never match.
					list.add(line);
				}
				in.close();
				r = (String[]) list.toArray(new String[list.size()]);
			} catch (IOException e) {
				LDLogger.log(e);
			}
		}
		return (r == null ? new String[0] : r);
	}

	////////////////////////////////////////////////
	////////////// reflection invoke ///////////////
	////////////////////////////////////////////////

	public Object invoke(String methodName, Object[] parameters) {
		// The first declared method whose name matches is called regardless of parameter types;
		// any failure, including a wrong argument count, is logged and gives null.
		Method[] methods = (leakDetectorServiceDelegateClass == null ? (leakDetectorServiceDelegateClass = classForName("com.sap.engine.services.leakdetector.server.LeakDetectorServiceDelegate")) : leakDetectorServiceDelegateClass).getDeclaredMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(methodName)) {
				methods[i].setAccessible(true);
				try {
					return methods[i].invoke(this, parameters);
				} catch (Exception e) {
					LDLogger.log(e);
					return null;
				}
			}
		}
		LDLogger.log("Method \"" + methodName + "\" does not exist.");
		return null;
	}

	static Class leakDetectorServiceDelegateClass;
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
