/*
 * Lays out monitoring output under ../MonitoringData/<cluster ID> and archives it. The constructor
 * zips any subfolders already there into a per-week folder named <cluster ID>_kw<week>. getFile
 * lazily creates a timestamped subfolder and hands out one FileManagerImpl per call, remembering
 * each. forceReset closes them, zips the finished folder and clears currentFolder so the next
 * getFile starts a new one. Archiving then also deletes week folders older than
 * MonitoringInfoWriter.WEEKS_TO_KEEP.
 */
package com.sap.engine.services.monitor.persist;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileManagerOrganizer {

	File currentFolder;
	Vector fileManagers = new Vector();

	String clusterNodeIDDirName;

	static String REPORTS_LOCATION = ".." + File.separator + "MonitoringData";
	static SimpleDateFormat FILE_DATE_FORMAT = new SimpleDateFormat("yyMMdd-HHmmss");
	static String CLUSTER_ELEMENT_ID = "ID_000";

	public FileManagerOrganizer(String clusterID) throws Exception {
		// The ID goes into a static field, so it affects all instances, and every path built
		// afterwards uses the last ID passed.
		CLUSTER_ELEMENT_ID = clusterID;
		prepareFolders();
	}


	private void prepareFolders() throws Exception {

		File pathDir = new File(REPORTS_LOCATION);
		if (!pathDir.exists()) {
			pathDir.mkdir();
		}

		clusterNodeIDDirName = REPORTS_LOCATION + File.separator + CLUSTER_ELEMENT_ID;
		File clusterNodeIDDir = new File(clusterNodeIDDirName);

		if (!clusterNodeIDDir.exists()) {
			clusterNodeIDDir.mkdir();
		} else {
			// archive data folders left over from a previous run
			File[] available = clusterNodeIDDir.listFiles();
			if (available.length > 0) {
				for (int m = 0; m < available.length; m++) {
					if (available[m].isDirectory()) {
						try {
							// Failures are logged per folder so one unreadable folder does not
							// stop archiving the rest.
							zipSourceData(available[m].getAbsolutePath());
						} catch (Throwable e) {
							if (LogWriter.isError()) {
								LogWriter.logError(e);
							}
						}
					}
				}
			}
		}
	}


	public void forceReset() throws Exception {
		String oldFolder = null;

		if (currentFolder != null) {
			oldFolder = currentFolder.getAbsolutePath();
			// Clearing currentFolder first makes the next getFile create a fresh timestamped
			// folder.
			currentFolder = null;
		}

		synchronized (this) {
			for (int i = 0; i < fileManagers.size(); i++) {
				((FileManager) fileManagers.elementAt(i)).close();
			}

			fileManagers = new Vector();
		}
		if (oldFolder != null) {
			// Zipping runs after every stream was closed, so buffered rows are on disk before the
			// files are read.
			zipSourceData(oldFolder);
		}
	}

	public FileManager getFile(String preferredName) throws Exception {
		if (currentFolder == null) {
			fileManagers = new Vector();
			currentFolder = new File(REPORTS_LOCATION + File.separator + CLUSTER_ELEMENT_ID + File.separator
					+ FILE_DATE_FORMAT.format(new Date(System.currentTimeMillis())));
		}

		if (!currentFolder.exists()) {
			currentFolder.mkdir();
		}

		// Each call opens a new file; asking twice for the same name in one folder truncates the
		// first file.
		FileManager fileManager = new FileManagerImpl(currentFolder.getAbsolutePath() + File.separator + preferredName);
		fileManagers.add(fileManager);

		return fileManager;
	}

	private void zip(String oldFolder, int week) throws Exception {

		File[] oldfiles = new File(oldFolder).listFiles();
		String[] filenames = new String[oldfiles.length];

		for (int m = 0; m < oldfiles.length; m++) {
			filenames[m] = oldfiles[m].getAbsolutePath();
		}

		String weekFolderLoc = REPORTS_LOCATION + File.separator + CLUSTER_ELEMENT_ID + "_kw" + week;
		File weekFolder = new File(weekFolderLoc);
		if (!weekFolder.exists()) {
			weekFolder.mkdir();
		}

		// The archive is named after the source folder; an existing archive of that name is
		// overwritten.
		String tempZipLoc = weekFolderLoc + File.separator + (new File(oldFolder)).getName() + ".zip";

		File f = new File(tempZipLoc);
		if (!f.exists()) {
			f.createNewFile();
		}

		// create the Zip File
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tempZipLoc));

		// compress the files
		for (int i = 0; i < filenames.length; i++) {

			FileInputStream in = null;
			byte buf[] = new byte[100000];
			int read;

			try {
				// add ZIP entry to output stream
				in = new FileInputStream(filenames[i]);
				// These steps keep the last three path parts: for
				// .../MonitoringData/ID_000/<folder>/J2EEIMonitors.tsv the entry name becomes
				// /ID_000/<folder>/J2EEIMonitors.tsv, leading separator included.
				int x = filenames[i].lastIndexOf(File.separator);
				String zippath = filenames[i].substring(0, x);

				x = zippath.lastIndexOf(File.separator);
				zippath = zippath.substring(0, x);

				x = zippath.lastIndexOf(File.separator);
				zippath = filenames[i].substring(x);

				out.putNextEntry(new ZipEntry(zippath));

				// transfer bytes from the input file to the ZIP file
				while ((read = in.read(buf)) > 0) {
					out.write(buf, 0, read);
				}
			} catch (Exception e) {
				if (LogWriter.isError()) {
					LogWriter.logError(e);
				}
			} finally {
				// complete the entry and remove the source file
				try {
					try {
						out.closeEntry();
					} finally {
						// If the input file failed to open, in is null here, the
						// NullPointerException is caught below, and that file is not deleted.
						in.close();
					}
					File old = new File(filenames[i]);
					File parent = old.getParentFile();
					old.delete();
					// The folder is removed after its last file; File.delete only succeeds on an
					// empty folder, so it stays if any file could not be deleted.
					if (i == filenames.length - 1) {
						parent.delete();
					}
				} catch (Exception e) {
					if (LogWriter.isError()) {
						LogWriter.logError(e);
					}
				}
			}

		}

		try {
			// complete the ZIP file
			out.flush();
			out.close();
		} catch (Throwable e) {
			if (LogWriter.isError()) {
				LogWriter.logError(e);
			}
		}

	}

	private void deleteOldCalendarWeeks(int week) {
		File f = new File(REPORTS_LOCATION);
		if (f.exists()) {
			String[] oldnames = f.list();

			for (int i = 0; i < oldnames.length; i++) {

				try {
					// Only names containing _kw are considered; a suffix that is not a number
					// throws and is logged, leaving that entry alone.
					int left = oldnames[i].indexOf("_kw");
					int right = -1;
					if (left != -1) {
						left = left + 3;
						right = oldnames[i].length();
					}

					if (left != -1 && right != -1 && left < right) {
						int oldweek = Integer.parseInt(oldnames[i].substring(left, right));
						// The second branch handles the year wrap: in week 2, a folder from week
						// 50 counts as 52 - 50 + 2 = 4 weeks old and is deleted only if 4 exceeds
						// WEEKS_TO_KEEP.
						if ((oldweek <= week && ((week - oldweek) > MonitoringInfoWriter.WEEKS_TO_KEEP))
								|| oldweek > week && (52 - oldweek + week) > MonitoringInfoWriter.WEEKS_TO_KEEP) {
							File old = new File(REPORTS_LOCATION + File.separator + oldnames[i]);
							if (old.isDirectory()) {

								File[] toDelete = old.listFiles();
								for (int v = 0; v < toDelete.length; v++) {
									toDelete[v].delete();
								}
								old.delete();
							}
						}
					}

				} catch (Exception e) {
					if (LogWriter.isError()) {
						LogWriter.logError(e);
					}
				}
			}
		}
	}

	private void zipSourceData(String oldFolder) throws Exception {
		int week = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
		zip(oldFolder, week);
		deleteOldCalendarWeeks(week);
	}

	

}
