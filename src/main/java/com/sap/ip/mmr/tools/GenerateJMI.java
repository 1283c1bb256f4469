/*
 * Command-line tool that loads metamodels from a directory or a single XMI file into a repository
 * and runs the JMI source generator task on them. main fills in the paths and the verbose flag
 * through the setters. execute then checks the paths and calls connectAndGenerate.
 * connectAndGenerate opens a connection on one workspace used for both M1 and M2 and reads the
 * file if one was given. It then commits, runs the generator task with the source and destination
 * paths, and always closes the connection. When a temp path is set, it then copies index files
 * from the temp cache into the destination.
 */
package com.sap.ip.mmr.tools;

import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.persistence.PersistenceFSCache;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.jmi.reflect.RefPackage;
import javax.jmi.xmi.MalformedXMIException;
import javax.resource.ResourceException;
import javax.resource.cci.LocalTransaction;

/**
 * Generates JMI sources from XMI files.
 */
public class GenerateJMI {
    protected static final Location location = Utilities.getUtilities().getLocation(GenerateJMI.class);

    /** The source path for the XMI files */
    private String sourcepath;

    /** The destination path */
    private String destpath;

    /**
     * Optional temp directory, passed to the connection as "tempDir"; when it is set, index files
     * are copied from its cache after generation.
     */
    private String tmppath;

    /** The verbose mode */
    private boolean verbose = false;

    /**
     * Parses the command line options and runs the generation.
     */
    public static void main(String args[]) {
        GenerateJMI gen = new GenerateJMI();

        // Each argument must start with '-'. Unknown options are ignored, and an option given
        // twice keeps its last value.
        int nargs = 0;
        for (int i = 0; i < args.length; i++) {
            if (args[i].charAt(0) != '-') {
                System.err.println("Parameter must start with a - sign: " + args[i]);
                System.err.println("");
                writeUsage();
                return;
            }
            String param = XMIImport.getParameter(args[i]);
            nargs++;
            if (param.compareToIgnoreCase("srcpath") == 0) {
                String value = XMIImport.getValue(args[i]);
                gen.setSourcepath(value);
            }
            else if (param.compareToIgnoreCase("dstpath") == 0) {
                String value = XMIImport.getValue(args[i]);
                gen.setDestpath(value);
            }
            else if (param.compareToIgnoreCase("tmppath") == 0) {
                String value = XMIImport.getValue(args[i]);
                gen.setTmppath(value);
            }
            else if (param.compareToIgnoreCase("verbose") == 0) {
                gen.setVerbose(true);
            }
        }

        gen.execute();
    }

    /**
     * Write usage.
     */
    public static void writeUsage() {
        System.err.println("Usage: GenerateJMI [-options]");
        System.err.println("where options include:");
        System.err.println("    -srcpath=<source directory with XMI files or Jar file>");
        System.err.println("    -dstpath=<destination directory for Repository>");
        System.err.println("    -tmppath=<temporary directory for Repository>");
        System.err.println("    -verbose");
    }

    /**
     * Checks the paths and starts the generation.
     * 
     */
    public void execute() {
        // With neither path set, the usage text is printed, and the missing source path then ends
        // the run below.
        if ((sourcepath == null) && (destpath == null)) {
            writeUsage();
        }

        if (sourcepath == null) {
            System.err.println("[GenerateJMI] sourcepath not specified");
            return;
        }

        // A missing destpath only prints a notice; generation still goes ahead.
        if (destpath == null) {
            System.err.println("[GenerateJMI] destpath not specified; using user temp instead");
        }

        connectAndGenerate();
    }

    /**
     * Connect to a repository, read the XMI file and generate the JMI sources.
     */
    private void connectAndGenerate() {
        // Returns with a message if the source does not exist, before any connection is opened.
        File file = new File(getSourcepath());

        if (!file.exists()) {
            System.out.println("[GenerateJMI] The source file/path doesn't exist: " + getSourcepath());
            return;
        }

        try {
            ConnectionSpec cxs = new ConnectionSpec();
            Workspace workspace = new Workspace("ANT");
            // A directory source is itself the workspace location; a single file is read into a
            // workspace located at destpath.
            if (file.isDirectory()) {
                workspace.setPath(file.getAbsolutePath());
            }
            else {
                workspace.setPath(destpath);
            }
            cxs.getWorkspacesM1().add(workspace);
            cxs.getWorkspacesM2().add(workspace);

            Log log = Utilities.getUtilities().getConsoleLog();

            location.addLog(log);

            // Verbose mode sets the severity threshold to 300 on both the console log and this
            // class's location, and otherwise to 400. Several info messages below also check
            // verbose.
            if (verbose) {
                log.setEffectiveSeverity(300);
                location.setEffectiveSeverity(300);
            }
            else {
                log.setEffectiveSeverity(400);
                location.setEffectiveSeverity(400);
            }

            location.infoT("Connecting Model Repository ...");

            cxs.setLog(log);

            if (getTmppath() != null) {
                cxs.getProperties().put("tempDir", getTmppath());
            }

            // The repository cache is switched off for this connection through the MMR_USE_CACHE
            // property.
            cxs.getProperties().put("MMR_USE_CACHE", Boolean.FALSE);

            ConnectionFactory cxf = new ConnectionFactory();
            Connection cx = null;
            cx = cxf.getConnection(cxs);

            // The top-level M2 package receives the content read from the XMI file.
            RefPackage refPackage = cx.getTopLevelPackageM2();

            LocalTransaction lt = cx.getLocalTransaction();

            // Set only when the try body ran to its end: at once for a directory source, or after
            // a single file was read. Any exception leaves it false, and then the finally block
            // skips the commit and generation and only closes the connection.
            boolean loaded = false;
            try {
                lt.begin();

                if (!file.isDirectory()) {
                    try {
                        if (verbose)
                            location.infoT("Reading XMI file: " + getSourcepath() + " ...");
                        cx.read(getSourcepath(), refPackage);
                    }
                    catch (IOException e) {
                        Repository.category.errorT(location, e.toString());
                        // These returns still run the finally block, which then only closes the
                        // connection, without commit or generation.
                        return;
                    }
                    catch (MalformedXMIException e) {
                        Repository.category.errorT(location, e.toString());
                        return;
                    }
                }
                loaded = true;
            }
            catch (Exception e) {
                Repository.category.errorT(location, e.toString());
            }
            finally {
                try {
                    if (loaded) {
                        if (verbose)
                            location.infoT("Commit ...");
                        // The load is committed first; then the generator task runs with the
                        // source and destination paths in a parameter map.
                        lt.commit();

                        if (verbose)
                            location.infoT("Generate JMI sources ...");

                        String className = "com.sap.ip.mmr.m2layer.tasks.TaskGenerator";

                        HashMap p = new HashMap();
                        p.put("srcpath", getSourcepath());
                        p.put("dstpath", getDestpath());
                        p.put("taskClassName", "com.sap.ip.mmr.m2layer.tasks.TaskGenerator");

                        cx.runTask("com.sap.ip.mmr.m2layer.tasks.TaskGenerator", p);
                    }
                }
                finally {
                    if (verbose)
                        location.infoT("Close connection to Model Repository ...");

                    // Runs even if the commit or the task fails; a ResourceException from them or
                    // from close reaches the outer catch.
                    cx.close();
                }
            }

            // The cache directory is tmppath/MMRCache/<hash of the workspace>. Its MMR_M2 and
            // MMR_M1 subfolders are copied into the folders of the same name under destpath.
            if (getTmppath() != null) {
                String dir = getTmppath() + '/' + "MMRCache" + '/'
                        + PersistenceFSCache.getHashCodeFromWorkspace(workspace);
                copyIndexFiles(dir + "/MMR_M2", getDestpath() + "/MMR_M2");
                copyIndexFiles(dir + "/MMR_M1", getDestpath() + "/MMR_M1");
            }
        }
        catch (ResourceException e) {
            Repository.category.errorT(location, e.toString());
        }

        if (verbose)
            location.infoT("done.");
    }

    /**
     * Copy the index files from source path to destination path.
     * 
     */
    private void copyIndexFiles(String pathS, String pathT) {
        // Does nothing unless both paths are given and both exist as directories; the target
        // folder is not created.
        if ((pathS == null) || (pathT == null))
            return;

        File fs = new File(pathS);
        if (!fs.exists() || !fs.isDirectory())
            return;
        File ft = new File(pathT);
        if (!ft.exists() || !ft.isDirectory())
            return;

        // The content of each entry is read whole and written to a file of the same name in the
        // target folder.
        File[] files = fs.listFiles();
        for (int i = 0; i < files.length; i++) {
            String ps = files[i].getAbsolutePath();
            String pt = ft.getAbsolutePath() + '/' + files[i].getName();
            byte bytes[] = RepositoryServer.getRepositoryFS().readFileContent(ps);
            RepositoryServer.getRepositoryFS().writeBinary(pt, bytes);
        }
    }

    /**
     * Returns the destpath.
     * 
     * @return String
     */
    public String getDestpath() {
        return destpath;
    }

    /**
     * Returns the sourcepath.
     * 
     * @return String
     */
    public String getSourcepath() {
        return sourcepath;
    }

    /**
     * Sets the destpath.
     * 
     * @param destpath
     *            The destpath to set
     */
    public void setDestpath(String destpath) {
        this.destpath = destpath;
    }

    /**
     * Sets the sourcepath.
     * 
     * @param sourcepath
     *            The sourcepath to set
     */
    public void setSourcepath(String sourcepath) {
        this.sourcepath = sourcepath;
    }

    /**
     * Returns the verbose.
     * 
     * @return boolean
     */
    public boolean isVerbose() {
        return verbose;
    }

    /**
     * Sets the verbose.
     * 
     * @param verbose
     *            The verbose to set
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Returns the tmppath.
     * 
     * @return String
     */
    public String getTmppath() {
        return tmppath;
    }

    /**
     * Sets the tmppath.
     * 
     * @param string
     *            The tmppath to set
     */
    public void setTmppath(String string) {
        tmppath = string;
    }

}
