package com.sap.engine.bootstrap.ntv;

import com.sap.engine.bootstrap.BootstrapLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * ISeriesNativeHandler
 *
 * Handler, which extracts and links native code on iSeries. 
 * Native code is directly linked from /QSYS.LIB directory structure 
 * to a directory in the Integrated File System. 
 *
 */

public class ISeriesNativeHandler implements Runnable
{

	//bool to determine whether running a native command on iSeries is necessary
	private boolean nativeProcessingNeeded              = false;

	//global parameter variables
	private String parm_oslibsdir       = null;
	private String parm_filename        = null;
	private String parm_instancenumber  = null;
	
	private String savlib    	= null;
	private String j2eelib  	= null;
	private String objtype      = null;
	private String file_basename= null;
	private String file_ending_ifs = null;
	private String file_ending_lib = null;
		
	//read a process stream to its end in a background thread, then close it
	private static Thread drainStream(final InputStream in)
	{
		Thread t = new Thread()
		{
			public void run()
			{
				byte[] buf = new byte[1024];
				try
				{
					while(in.read(buf) != -1) { }
				}
				catch(IOException e) { }
				finally
				{
					try { in.close(); } catch(IOException e) { }
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return t;
	}

	//execute OS400 command
	private int runOS400Command(String command)
	{
		Runtime rt = Runtime.getRuntime();
		String commandFull = "system "+command;
		// Stays -1 when exec or waitFor throws, so callers see a failure distinct from a real exit
		// code.
		int rc = -1;
		try
		{
			// The command goes through the "system" shell program, so command text is split on
			// whitespace by Runtime.exec; paths containing spaces would break the command.
			Process p = rt.exec(commandFull);
			p.getOutputStream().close();
			Thread outDrain = drainStream(p.getInputStream());
			Thread errDrain = drainStream(p.getErrorStream());
			p.waitFor();
			outDrain.join();
			errDrain.join();
			rc = p.exitValue();
		}
		catch(Exception e)
		{
			BootstrapLogger.logThrowable("Exception occured running command \""+command+"\"",e);
		}
		BootstrapLogger.log("OS/400 command \""+command+"\" returned "+rc+".");
		return rc;
	}

	public ISeriesNativeHandler(String oslibsdir, String filename)
	{
		BootstrapLogger.log("Called ISeriesNativeHandler");
		
		//Prepare parameters: Resolving absolute path
		File f = new File(oslibsdir);
		String oslibsdirFull = f.getAbsolutePath();	
		try
		{
			// Canonical path is preferred; on IOException the absolute path computed above is
			// kept.
			oslibsdirFull = f.getCanonicalPath();
		}
		catch(IOException e)
		{
			BootstrapLogger.log("IOException thrown when resolving canonical path for "+oslibsdir+".");
		}
		f = new File(filename);
		String filenameFull = f.getAbsolutePath();
		try
		{
			filenameFull = f.getCanonicalPath();
		}
		catch(IOException e)
		{
			BootstrapLogger.log("IOException thrown when resolving canonical path for "+filename+".");
		}
		
		//Prepare parameters: Reading instance number, default is 0
		String instno = "0";
		// Instance number comes from the SAPSYSTEM system property, e.g. "01" gives library
		// SAPJ2EE01.
		String inst_prop = System.getProperty("SAPSYSTEM");
		if(inst_prop != null)
		{
			instno = inst_prop;
		}
		
		BootstrapLogger.log("Params:oslibsdir="+oslibsdirFull+",filename="+filenameFull+",instno="+instno+")");
		init(oslibsdirFull, filenameFull, instno);
	}
	
	public void init(String oslibsdir, String filename, String instancenumber)
	{
		//Copy init parameters to global parameter variables
		parm_oslibsdir      = oslibsdir;
		parm_filename       = filename;
		parm_instancenumber = instancenumber;
		
		//set global parameter variables for this class
		//savlib is the library name the objects were saved from in the savefile
		savlib = "JAVAILE";
		//j2eelib is the name of the library where native code should be extracted and linked to
		j2eelib = "SAPJ2EE"+parm_instancenumber;
		
		// Matching is case-insensitive; ".ILEPGM" is tested first, and it is not a substring of
		// ".ILESRVPGM", so both branches stay distinct. Example: "/x/ABC.ilepgm" gives basename
		// "ABC", type *PGM.
		if(parm_filename.toUpperCase().lastIndexOf(".ILEPGM") != -1) 
		{
			// Basename runs from after the last "/" to the suffix; with no "/" the index -1+1
			// starts at 0.
			file_basename   = parm_filename.substring(parm_filename.lastIndexOf("/")+1,parm_filename.toUpperCase().lastIndexOf(".ILEPGM")); //get substring after last "/" and before ".ilepgm" 
			file_ending_ifs = "";
			file_ending_lib = ".PGM";
			objtype         = "*PGM";
			nativeProcessingNeeded = true;
		}
		else if(parm_filename.toUpperCase().lastIndexOf(".ILESRVPGM") != -1) 
		{
			file_basename   = parm_filename.substring(parm_filename.lastIndexOf("/")+1,parm_filename.toUpperCase().lastIndexOf(".ILESRVPGM")); //get substring after last "/" and before ".ILESRVPGM" 
			file_ending_ifs = ".SRVPGM";
			file_ending_lib = ".SRVPGM";
			objtype         = "*SRVPGM";
			nativeProcessingNeeded = true;
		}
		else
		{
			// Any other file type leaves all fields empty and makes run() a no-op.
			file_basename   = "";
			file_ending_ifs = "";
			file_ending_lib = "";
			objtype         = "";
			nativeProcessingNeeded = false;
		}
		
		if(nativeProcessingNeeded)
		{
			BootstrapLogger.log("Native processing needed for "+parm_filename+".");
		}
		else
		{
			BootstrapLogger.log("No native processing needed for"+parm_filename+".");
        }
	}

	public void run()
	{
		// Only *PGM and *SRVPGM files are extracted and linked.
		if(!nativeProcessingNeeded)
		{
			//exit immediately if native processing is not necessary
			return;
		}
		
		//create library if not there
		runOS400Command("CRTLIB "+j2eelib);
		
		//remove possible existing links in IFS
		runOS400Command("RMVLNK OBJLNK('"+parm_oslibsdir+"/"+file_basename+file_ending_ifs+"')");
		//remove possible existing links in QSYS.LIB
		runOS400Command("RMVLNK OBJLNK('/QSYS.LIB/"+j2eelib+".LIB/"+file_basename+file_ending_lib+"')");
		//remove link to savefile
		runOS400Command("RMVLNK OBJLNK('/QSYS.LIB/"+j2eelib+".LIB/"+file_basename+".FILE')");
		
		//copy streamfile to savefile
		if(runOS400Command("CPYFRMSTMF FROMSTMF('"+parm_filename+"') TOMBR('/QSYS.LIB/"+j2eelib+".LIB/"+file_basename+".FILE') MBROPT(*REPLACE)") != 0)
		{
			BootstrapLogger.log("Error: Could not copy Streamfile to Savefile. Native extraction of "+parm_filename+" failed!");
			return;
		}
		
		//restore object from savefile
		if(runOS400Command("RSTOBJ OBJ("+file_basename+") SAVLIB("+savlib+") DEV(*SAVF) OBJTYPE("+objtype+") SAVF("+j2eelib+"/"+file_basename+") MBROPT(*ALL) RSTLIB("+j2eelib+")") != 0)
		{
			BootstrapLogger.log("Error: Could not restore ILE object. Native extraction of "+parm_filename+" failed!");
			return;
		}
		
		//fix r/3 ownership
		runOS400Command("FIXR3OWNS "+j2eelib);
		//remove link to savefile
		runOS400Command("RMVLNK OBJLNK('/QSYS.LIB/"+j2eelib+".LIB/"+file_basename+".FILE')");
		
		//add link to object in IFS
		if(runOS400Command("ADDLNK OBJ('/QSYS.LIB/"+j2eelib+".LIB/"+file_basename+file_ending_lib+"') NEWLNK('"+parm_oslibsdir+"/"+file_basename+file_ending_ifs+"')") != 0)
		{
			BootstrapLogger.log("Error: Could not link ILE object. Native extraction of "+parm_filename+" failed!");
			return;
		}		
	}
}
