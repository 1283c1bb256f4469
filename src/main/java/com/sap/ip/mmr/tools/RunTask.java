/*
 * Command-line and programmatic runner that opens a repository connection over a source path and
 * asks it to run a named task class. main turns options into setter calls and calls execute.
 * execute checks the source path, attaches a log to the shared static location at a severity
 * chosen by the flags, and hands over to connectAndGenerate. That method filters the source
 * entries, builds one workspace for M1 and M2, optionally reads an XMI file in a local
 * transaction, commits and calls runTask. Failures come back as strings beginning with
 * "[RunTask]".
 */
package com.sap.ip.mmr.tools;

import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;
import com.sap.tc.logging.StreamLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.jmi.reflect.RefPackage;
import javax.jmi.xmi.MalformedXMIException;
import javax.resource.ResourceException;
import javax.resource.cci.LocalTransaction;

/**
 * This class provides a command line utility to execute a Task that is deployed in a Jar.
 */
public class RunTask {

    /**
     * Source entries as split by Utilities.splitClassPath; execute refuses to run without it.
     */
    private String sourcepath;
    private String destpath;
    
    private String className;
    private String classPath;

    /**
     * debug takes precedence over verbose when execute picks the log severity; verbose also turns
     * on the progress messages in connectAndGenerate.
     */
    private boolean verbose = false;
    private boolean debug = false;
    
	protected static final Location location = Utilities.getUtilities().getLocation(RunTask.class);    
    
	public static void main(String[] args) {
		RunTask rt = new RunTask();
		int nargs = 0;
		for (int i = 0; i < args.length; ++i) {
			if ((args[i].charAt(0) != '-')) {
				System.err.println("Parameter must start with a - sign: " + args[i]);
				System.err.println("");
				writeUsage();
				return;
			}
			String param = XMIImport.getParameter(args[i]);
			++nargs;			
			if (param.compareToIgnoreCase("srcpath") == 0) {
				String value = XMIImport.getValue(args[i]);
				rt.setSourcepath(value);
			} else if (param.compareToIgnoreCase("dstpath") == 0) {
				String value = XMIImport.getValue(args[i]);
				rt.setDestpath(value);
			} else if (param.compareToIgnoreCase("className") == 0) {
				String value = XMIImport.getValue(args[i]);
				rt.setClassName(value);
			} else if (param.compareToIgnoreCase("classPath") == 0) {
				String value = XMIImport.getValue(args[i]);
                rt.setClassPath(value);
            } else if (param.compareToIgnoreCase("verbose") == 0) {
                rt.setVerbose(true);
            } else if (param.compareToIgnoreCase("debug") == 0) {
                rt.setDebug(true);
            } 
		}

		Log log = Utilities.getUtilities().getConsoleLog();
        // Output reaches the console through the supplied log; a run that failed ends with status 1.
        String result = rt.execute(log);
        if(result != null && result.startsWith("[RunTask]")) System.exit(1);
	}

    public static void writeUsage() {
        System.err.println("Usage: RunTask [-options]");
        System.err.println("where options include:");
        System.err.println("    -srcpath=<source directory with XMI files or Jar file>");
        System.err.println("    -dstpath=<destination directory for Repository>");
        System.err.println("    -className=<name of the class representing the task to run>");
        System.err.println("    -classPath=<path to jars>");
        System.err.println("    -verbose");
        System.err.println("    -debug");
    }

	/**
	 * Without a caller log, execute builds a console log that writes into its captured buffer.
	 */
	public String execute() {
		return execute(null);
	}
	
	public String execute(Log log) {
        
        Log newLog = null;

        // With neither path set the usage text is printed, but only a missing sourcepath ends the
        // run; destpath may stay null.
        if((sourcepath == null) && (destpath == null)) {
            writeUsage();
        }
        
        if(sourcepath == null) {
            String msg = "[RunTask] sourcepath not specified";
            System.err.println(msg);
            return msg;
        }
        
        // baos only collects output through the log created on ps here; a log passed in by the
        // caller writes elsewhere.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos, true);
        if(log == null) {
            newLog = Utilities.getUtilities().getConsoleLog(ps);
        } else {
            newLog = log;
        }
        // The log is added to the static location shared by every RunTask in the JVM, and the
        // severity set here changes that location too. debug sets the smallest of the three
        // values, verbose the middle one and the default the largest, on both the log and the
        // location so that they filter alike.
        if(newLog != null) {        
            location.addLog(newLog);
            if(isDebug()) {
                newLog.setEffectiveSeverity(100);
                location.setEffectiveSeverity(100);
            } else
            if(isVerbose()) {
                newLog.setEffectiveSeverity(300);
                location.setEffectiveSeverity(300);
            } else {
                newLog.setEffectiveSeverity(400);
                location.setEffectiveSeverity(400);
            }
        }

        return connectAndGenerate(newLog, baos);
	}

    private String connectAndGenerate(Log log, ByteArrayOutputStream baos) {
        String logStr = "RunTask executed ok.";
        location.infoT("Connecting Model Repository ...");
        location.infoT("Checking source path: " + getSourcepath());
        
        File file = null;
        String msg = null;
        String failed = null;
        
        String path = "";
        // Each entry that does not exist is removed and reported in msg, and the existing ones are
        // joined with the system path separator into path, so entries a and b that both exist give
        // a, separator, b. file ends as the last non-null entry examined, whether it exists or
        // not.
        List paths = Utilities.getUtilities().splitClassPath(getSourcepath());
        
        Iterator iter = paths.iterator();        
        while(iter.hasNext()) {
            String p = (String)iter.next();
            if(p != null) {
                file = new File(p);                
                if(!file.exists()) {
                    msg = "[RunTask] The source file/path doesn't exist: " + getSourcepath();
                    System.err.println(msg);
                    iter.remove();
                } else {
                    path = path + p; // used later
                }
                if(iter.hasNext()) path = path + Utilities.SystemPathSeparator; // used later
            }            
        }
        
        // If no entry is left, msg is returned: the message for the last missing entry, or null
        // when the split yielded no entries.
        if(paths.size() <= 0) return msg;

        try {
            location.infoT("Opening connection to MMR ...");
            ConnectionSpec cxs = new ConnectionSpec();
            // A directory source becomes the workspace root, otherwise destpath is used; the same
            // workspace serves as both the M1 and the M2 workspace.
            Workspace workspace = new Workspace("[default]");
            if((file != null) && file.isDirectory()) {
                workspace.setPath(file.getAbsolutePath());
            } else {
                workspace.setPath(destpath);
            }
            cxs.getWorkspacesM1().add(workspace);
            cxs.getWorkspacesM2().add(workspace);
            if(log != null) cxs.setLog(log);
            
            ConnectionFactory cxf = new ConnectionFactory();
            Connection cx = cxf.getConnection(cxs);
            RefPackage refPackage = cx.getTopLevelPackageM2();
            location.infoT("Start local transaction ...");
            LocalTransaction lt = cx.getLocalTransaction();
            String s = null;
            try {
                lt.begin();
                if(file != null) {
                    if(!file.isDirectory()) {
                        // Only a non-directory whose name contains .xml or .xmi after its first
                        // character is read: model.xmi and a.xml.bak qualify, while model.jar and
                        // a bare .xmi do not. The joined path string, not file alone, is what gets
                        // read into the M2 top-level package.
                        if((file.getName().indexOf(".xml") > 0) || (file.getName().indexOf(".xmi") > 0)) {
                            try {
                                if(verbose) location.infoT("Reading XMI file: " + path + " ...");
                                cx.read(path, refPackage);
                            } 
                            catch (IOException e) { Repository.category.errorT(location, e.toString());
                                // This return still passes through the finally block, so the
                                // commit and the task run happen before the IOException text is
                                // returned.
                                return e.toString(); 
                            }
                            catch (MalformedXMIException e) 
                            { 
                                Repository.category.errorT(location, e.toString());
                                // A malformed file does not stop the run; its message is kept in s
                                // and returned once the task has run.
                                s = e.toString();
                            }                                              
                        }
                    } 
                }
            } 
            catch(Exception e) { 
                Repository.category.errorT(location, e.toString()); 
            }
            finally {
                if(verbose) location.infoT("Commit ..."); //$NON-NLS-1$
                // The finally block commits and then calls runTask on every exit from the try,
                // whether reading succeeded, failed or was skipped.
                lt.commit();
                
                if(verbose) location.infoT("Running task '" + className + "' ...");
                // The task receives the joined source path, destpath, class name and classpath
                // under these keys; runTask returning false marks the run as failed.
                HashMap p = new HashMap();
                p.put("srcpath", path);
                p.put("dstpath", getDestpath());
                p.put("taskClassName", className);
                p.put("classpath", classPath);
                if(!cx.runTask(className, p)) failed = "[RunTask] The task failed: " + className;
            }
            // A malformed-XMI message is returned at this point, ahead of any task-failure
            // message.
            if(s != null) return s;
            
            if(verbose) location.infoT("Close connection to Model Repository ..."); //$NON-NLS-1$
            cx.close();
        }
        catch(ResourceException e) { 
            // A connection failure is only logged; unless the task had already failed, the method
            // goes on to return the success text.
            Repository.category.errorT(location, e.toString()); 
        }
        if(failed != null) {
            System.err.println(failed);
            return failed;
        }
        if(verbose) location.infoT("done."); //$NON-NLS-1$

        // When the log is a StreamLog, the text captured in baos replaces the fixed success
        // message; baos holds output only when execute built the log on it.
        if(log instanceof StreamLog) logStr = baos.toString();
        
        return logStr;
	}

	public String getDestpath() {
		return destpath;
	}

	public String getSourcepath() {
		return sourcepath;
	}

	public void setDestpath(String destpath) {
		this.destpath = destpath;
	}

	public void setSourcepath(String sourcepath) {
		this.sourcepath = sourcepath;
	}

    public boolean isVerbose() {
        return verbose;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getClassPath() {
        return classPath;
    }

    public void setClassPath(String string) {
        classPath = string;
    }
}
