package com.sap.engine.bootstrap.ntv;

import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.lib.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * This class is called, when a ILEPGM or ILESRVPGM file is found
 * and the OS is OS400.
 * The following happens:
 * My job is to link the ILE object at the location
 * where it should go (i.e. in /sapmnt/SID/exe/uc/os400/ooo.pgm)
 * This string is given here as parm_filename.
 * 1. Copy the streamfile to a savef
 * 2. Restore the OS component to <j2ee_temp_lib_gen>
 * 		This will be the <j2ee_temp_lib_gen>/<os400_object_basename>.[S]PGM
 * 3. Link the native binary
 * 		<j2ee_temp_lib_gen>/<os400_object_basename>.[S]PGM
 * 		to the location from <j2ee_temp_lib_gen> to where it should go
 *
 */
public class ISeriesNativeHandler implements Runnable {
	private String parm_oslibsdir = null;
	private String parm_filename = null;

	private String savlib = null;
	private String j2eelib = null;
	private String objtype = null;
	private String file_basename = null;
	private String file_ending_ifs = null;
	private String file_ending_lib = null;

	private boolean nativeProcessingNeeded = false;

	// Reads a process stream to its end in a background thread, then closes it.
	private static Thread drainStream(final InputStream in) {
		Thread t = new Thread() {
			public void run() {
				byte[] buf = new byte[1024];
				try {
					while (in.read(buf) != -1) { }
				} catch (IOException e) {
				} finally {
					try { in.close(); } catch (IOException e) { }
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return t;
	}

	//
	// runOS400Command runs an OS/400 command
	// using the Java-Runtime.
	// The returncode of the command is logged and returned
	//
	private int runOS400Command(String command) {

		Runtime rt = Runtime.getRuntime();
		Process p;
		// The command is handed to the OS/400 "system" command; it is split on spaces by exec,
		// with no shell quoting.
		String commandFull = "system " + command;
		// Stays -1 if exec or waitFor fails, so callers see a non-zero code.
		int rc = -1;

		try {
			p = rt.exec(commandFull);
			// The output streams are drained and closed, so a command with much output cannot
			// block waitFor.
			p.getOutputStream().close();
			Thread outDrain = drainStream(p.getInputStream());
			Thread errDrain = drainStream(p.getErrorStream());
			p.waitFor();
			outDrain.join();
			errDrain.join();
			rc = p.exitValue();
		} catch (Exception e) {
			Logger.logThrowable(
					commandFull,
					1,
					500,
					"ASJ.boostrp.000116",
					"Exception occurred running command [{0}] for component [{1}] of type [{2}]",
					e,
					new Object[] { command});
		}
		Logger.log(
				300,
				"ASJ.boostrp.000107",
				"      OS/400 command [{0}] returned [{1}]",
				new Object[] {command, Integer.valueOf(rc)});
		//
		return rc;
	}

	public ISeriesNativeHandler(final String oslibsdir, final String filename) {
		String oslibsdirFull = null;
		String filenameFull  = null;
		String instno        = "0";
		String inst_prop     = null;

		Logger.log(
				300,
				"ASJ.boostrp.000108",
				"      Called ISeriesNativeHandler");
		oslibsdirFull = FileUtils.getFullPath(new File(oslibsdir));
		filenameFull  = FileUtils.getFullPath(new File(filename));

		// Get the instance number
		inst_prop = System.getProperty("SAPSYSTEM");
		if (inst_prop != null) {
			instno = inst_prop;
		}

		Logger.log(
				300,
				"ASJ.boostrp.000109",
				"      Params:oslibsdir=[{0}],filename=[{1}],instno=[{2}])",
				new Object[] { oslibsdirFull, filenameFull, instno});

		init(oslibsdirFull, filenameFull, instno);
	}  //  ISeriesNativeHandler (constructor)

	public void init(final String oslibsdir, final String filename,
			final String instancenumber) {
		this.parm_oslibsdir = oslibsdir;
		this.parm_filename  = filename;

		this.savlib = "JAVAILE";
		// Without a SAPSYSTEM property the library is "SAPJ2EE0".
		this.j2eelib = "SAPJ2EE" + instancenumber;

		// The suffix match is case-insensitive, but the base name is cut from the original string,
		// so its case is kept: "/x/Abc.IlePgm" gives "Abc".
		if (this.parm_filename.toUpperCase(Locale.ENGLISH).lastIndexOf(".ILEPGM") != -1) {
			// The name of the streamfile is something like
			// /sapmnt/SID/exe/UC/os400/ooo.pgm
			// I want to extract ooo
			this.file_basename = this.parm_filename.substring(this.parm_filename
					.lastIndexOf("/") + 1, this.parm_filename.toUpperCase(Locale.ENGLISH)
					.lastIndexOf(".ILEPGM"));
			// A program is linked into the IFS with no ending, while a service program keeps
			// ".SRVPGM" on both sides.
			this.file_ending_ifs = "";
			this.file_ending_lib = ".PGM";
			this.objtype = "*PGM";

			this.nativeProcessingNeeded = true;
		} else if (this.parm_filename.toUpperCase(Locale.ENGLISH).lastIndexOf(".ILESRVPGM") != -1) {
			// The name of the streamfile is something like
			// /sapmnt/SID/exe/UC/os400/ooo.ilesrvpgm
			// I want to extract ooo
			this.file_basename = this.parm_filename.substring(this.parm_filename
					.lastIndexOf("/") + 1, this.parm_filename.toUpperCase(Locale.ENGLISH)
					.lastIndexOf(".ILESRVPGM"));
			this.file_ending_ifs = ".SRVPGM";
			this.file_ending_lib = ".SRVPGM";
			this.objtype = "*SRVPGM";

			this.nativeProcessingNeeded = true;
		} else {
			// Empty values mark a file that run() skips at once.
			this.file_basename = "";
			this.file_ending_ifs = "";
			this.file_ending_lib = "";
			this.objtype = "";
			this.nativeProcessingNeeded = false;
		}

		if (this.nativeProcessingNeeded) {
		    Logger.log(
		    		300,
		    		"ASJ.boostrp.000110",
		    		"      Native processing needed for [{0}]",
		    		new Object[] {this.parm_filename});
		} else {
		    Logger.log(
		    		300,
		    		"ASJ.boostrp.000111",
		    		"      No native processing needed for [{0}]",
		    		new Object[] {this.parm_filename});

		}

	}  //  init

	public void run() {
		int  rc = 0;
		//
		if (!this.nativeProcessingNeeded) {
			return;
		}
		//
		// The job of run() is follows:
		// Note, that the low level commands (Savf and Objects in Savf)
		// should reside in another lib than the low level commands
		// (working objects) -> SAPJ2EE.
		// This means that I do not destroy the work objects while trying to
		// create those since this destroys the linking.
		//
		// 1) Create the library for the work objects SAPJ2EExx
		// 2) Unlink the old object
		// 3) Copy the Streamfile to a savefile
		// 4) Restore the savefile
		// 5) Fix the R3OWNS
		// 6) Unlink the low level working object
		// 7) Link it from <j2ee_temp_lib>/<os400_object_basename>.[S]PGM
		//    to parm_filename
		//
		//
		// Step 1)
		// create the <j2ee_temp_lib_gen> lib if not yet there
		rc = runOS400Command("CRTLIB " + this.j2eelib);
		//
		// Step 2)
		// Unlink the streamfile of the old os-lib-component
		// (i.e. the link to <j2ee_temp_lib_gen>/<object_basename> [.SRVPGM])
		rc = runOS400Command("RMVLNK OBJLNK('" + this.parm_oslibsdir
				+ "/" + this.file_basename + this.file_ending_ifs
				+ "')");
		// Unlink the OS400 object (i.e. the link to <j2ee_temp_lib_gen>/<object_basename> [.SRVPGM])
		rc = runOS400Command("RMVLNK OBJLNK('/QSYS.LIB/" + this.j2eelib
				+ ".LIB/" + this.file_basename + this.file_ending_lib
				+ "')");
		// Unlink the Savefile
		rc = runOS400Command("RMVLNK OBJLNK('/QSYS.LIB/" + this.j2eelib
				+ ".LIB/" + this.file_basename + ".FILE')");
		//
		// Step 3)
		// Copy the Streamfile to a savefile
		// The name of the savefile should be the object name.
		// (note, that this should be the same name as the name of the object in the savf)
		rc = runOS400Command("CPYFRMSTMF FROMSTMF('" + this.parm_filename
				+ "') TOMBR('/QSYS.LIB/" + this.j2eelib + ".LIB/"
				+ this.file_basename + ".FILE') MBROPT(*REPLACE)");
		//
		// Bail, if command failed
		if (rc != 0) {
		    Logger.log(
		    		500,
		    		"ASJ.boostrp.000019",
		    		"      Cannot not copy Streamfile to Savefile. Native extraction of [{0}] failed",
		    		new Object[] {this.parm_filename});
		    return;
		}
		//
		// Step 4)
		// Restore the ILE object from the savef into the <SAPJ2EEsn> Lib
		//
		// Note, that the restored object will have the same name as the
		// object in the savefile and this one will be identical
		// with the object's name in the streamfile
		rc = runOS400Command("RSTOBJ OBJ(" + this.file_basename
				+ ") SAVLIB(" + this.savlib
				+ ") DEV(*SAVF) OBJTYPE(" + this.objtype
				+ ") SAVF(" + this.j2eelib + "/" + this.file_basename + ") MBROPT(*ALL) RSTLIB(" + this.j2eelib
				+ ")");
		//
		// Bail, if command failed
		if (rc != 0) {
		    Logger.log(
		    		500,
		    		"ASJ.boostrp.000020",
		    		"      Cannot not restore ILE object. Native extraction of [{0}] failed",
		    		new Object[] {this.parm_filename});
		    return;
		}
		//
		// Step 5)
		// The copying of the streamfile to the savefile and the
		// restoring of the savefile to the <SAPJ2EEsn> lib
		// breaks the owner=R3OWNS relationship and
		// result in R3OWNS being not the owner of the restored object
		//
		// But later on, I will need the user profile R3OWNS for doing the linking.
		//
		// This means that I need to repair the R3OWNS stuff here in order
		// to make the linking later on working.
		rc = runOS400Command("FIXR3OWNS " + this.j2eelib);
		//
		// Step 6)
		// Unlink the objects named <j2ee_temp_lib_gen>/<object_basename>.FILE
		// (this will be needed later and should not prevent later on the recreation
		// of the savefiles)
		//
		// This has to be performed AFTER the FIXING of the owner
		rc = runOS400Command("RMVLNK OBJLNK('/QSYS.LIB/" + this.j2eelib
				+ ".LIB/" + this.file_basename
				+ ".FILE')");
		//
		// Step 7)
		// The [S]PGM objects created in the <j2ee_temp_lib> directory
		// already exist as streamfiles at locations we like to have them
		// Therefore we create (i.e. link) them at the given places
		rc = runOS400Command("ADDLNK OBJ('/QSYS.LIB/" + this.j2eelib
				+ ".LIB/" + this.file_basename + this.file_ending_lib
				+ "') NEWLNK('" + this.parm_oslibsdir + "/"
				+ this.file_basename + this.file_ending_ifs + "')");
		//
		// Bail, if command failed
		if (rc != 0) {
		    Logger.log(
		    		500,
		    		"ASJ.boostrp.000021",
		    		"      Cannot not link ILE object. Native extraction of [{0}] failed",
		    		new Object[] {this.parm_filename});
		    return;
		}
	}  //  run

}
