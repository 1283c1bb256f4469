/*
 * Command-line tool that copies configuration data between databases through a ZIP file. "export"
 * runs Export on a source connection, "import" runs Import on a destination connection, and
 * "transfer" runs both through an interim file that it deletes afterwards. The constructor
 * validates arguments, reads a tool properties file that names the source and destination
 * properties files and the export file, and opens only the JDBC connections the command needs. Any
 * failure prints a message and clears m_isOk, which main checks before running process() and again
 * afterwards to report the result.
 */
package com.sap.engine.core.configuration.impl.utilities.dbtransfertool;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.StandaloneEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class Transfer {

    private static final String COMMAND_EXPORT = "export";
    private static final String COMMAND_IMPORT = "import";
    private static final String COMMAND_TRANSFER = "transfer";
    private static final String DEFAULT_PROPS = "dbTransferTool.properties";
    private static final String TRANSFER_EXPORT_FILE = "tmpExp.zip";
    private static final String DEFAULT_DRIVER = "com.sap.sql.jdbc.direct.DirectDriver";
    
    /**
     * Archive entry names shared with Import: the object stream entry and the prefix that is
     * followed by a number for each file entry.
     */
    static final String OBJECT_FILE_NAME  = "objects";
    static final String TEMP_FILE_NAME  = "temp";
    static final String RELATIVE_TEMP_FOLDER = "temp";
    static String TRANSFER_FILE;
    /**
     * Set by checkArguments to the export file's folder plus "temp" and a separator, for example
     * "/data/exp.zip" gives "/data/temp/"; being static, it holds the value from the last Transfer
     * constructed.
     */
    static String TEMP_FOLDER;
    
    /**
     * Cleared by every failing step in argument parsing, connection setup or processing, and never
     * set back to true.
     */
    private boolean m_isOk = true;
    private String m_command = "";
    private String m_exportFileName = "";
    private Connection m_con_exp;
    private Connection m_con_imp;
    
    // constructor
    
    public Transfer(String[] args) {
        checkArguments(args);
    }
    
    // entry point
    
    public static void main(String[] args) {
        long startTime = System.currentTimeMillis();
        // The failure paths log through the configuration manager's environment, which no manager
        // sets up in this tool's own JVM.
        Environment.init(new StandaloneEnvironment(new Properties(), null));
        Transfer transfer = new Transfer(args);

        // A failed argument check skips processing and prints no result or timing line.
        if (transfer.m_isOk) {
            System.out.println(transfer.m_command + " running ...");

            transfer.process();

            if (transfer.m_isOk) {
                System.out.println(transfer.m_command + " successfully finished!");
            } else {
                System.out.println(transfer.m_command + " failed!");
            }

            double executionTime = (System.currentTimeMillis() - startTime) / 1000;
            System.out.println(transfer.m_command + " execution time = " + executionTime + " seconds");
        }
    }
    
    // implementation
    
    /**
     * Check validity of command line arguments.
     * 
     * @param args
     *        command line arguments.
     */
    private void checkArguments(String[] args) {
        Properties transferProperties;
        File configFile;
        File exportFile;
        System.out.println("Parsing arguments");

        // Check first argument.

        m_command = args[0];

        if (!(m_command.equals(COMMAND_EXPORT)
            || m_command.equals(COMMAND_IMPORT)
            || m_command.equals(COMMAND_TRANSFER))) {
            System.out.println("Command " + m_command + " not valid.");
            m_isOk = false;
            return;
        }

        // Get and check second argument i.e. transfer tool prop file.

        String propsFileName = null;

        if (args.length > 1) {
            propsFileName = args[1];
        } else {
            // With no second argument the tool looks in the working directory, for example
            // "./dbTransferTool.properties" on a system that uses "/" as separator.
            propsFileName = "." + System.getProperty("file.separator") + DEFAULT_PROPS;
        }

        configFile = new File(propsFileName);
        
        if (configFile.exists() == false) {
            System.out.println("Configuration file " + propsFileName + " not found.");
            m_isOk = false;
            return;
        }

        // Try to read propFileName properties.

        transferProperties = null;
        String srcConfigProperties;
        String destConfigProperties;
        String exportFileName;
        
        try {
            FileInputStream fis = new FileInputStream(propsFileName);
            transferProperties = new Properties();
            transferProperties.load(fis);
            srcConfigProperties = transferProperties.getProperty("srcConfigProperties");
            destConfigProperties = transferProperties.getProperty("destConfigProperties");
            exportFileName = transferProperties.getProperty("exportFileName");
        } catch (Throwable e) {
            System.out.println("Problem during access of configuration file.");
            e.printStackTrace();
            Environment.getInstance().getLogging().logThrowable(
                "Problem during access of configuration file.",
                e,
                (byte) 4);
            m_isOk = false;
            return;
        }
        
        // Check existence of mandatory properties.

        if (srcConfigProperties == null) {
            System.out.println(
                "Properties-File "
                    + propsFileName
                    + ": property srcConfigProperties not found.");
            m_isOk = false;
            return;
        }

        if (destConfigProperties == null) {
            System.out.println(
                "Properties-File "
                    + propsFileName
                    + ": property destConfigProperties not found.");
            m_isOk = false;
            return;
        }

        if (exportFileName == null) {
            System.out.println(
                "Properties-File "
                    + propsFileName
                    + ": property exportFileName not found.");
            m_isOk = false;
            return;
        }

        // Determine the output folder of the export file.

        String outputFolder = null;
        
        // For transfer, the exportFileName property is replaced by tmpExp.zip in the working
        // directory, so the interim file and its temp folder never depend on that setting.
        if (m_command.equals(COMMAND_TRANSFER) == false) {
            // Check exportFile properties.

            exportFile = new File(exportFileName);

            // exportFileName shall not exist for export, shall exist for import.

            if (exportFile.exists()
                && m_command.equals(COMMAND_EXPORT)) {
                System.out.println(
                    "Export file "
                        + exportFileName
                        + " already exists. Please remove or rename.");
                m_isOk = false;
                return;
            }

            if (!exportFile.exists()
                && m_command.equals(COMMAND_IMPORT)) {
                System.out.println("Export file " + exportFileName + " not found.");
                m_isOk = false;
                return;
            }

            outputFolder = exportFile.getParent();

            if (outputFolder == null) {
                outputFolder = "";
            } else {
                outputFolder = outputFolder + System.getProperty("file.separator");
            }
        } else {
            exportFileName = TRANSFER_EXPORT_FILE;
            outputFolder = "." + System.getProperty("file.separator");
        }

        // *** export file name

        m_exportFileName = exportFileName;

        // *** temp folder

        TEMP_FOLDER =
            outputFolder
                + RELATIVE_TEMP_FOLDER
                + System.getProperty("file.separator");

        // Create source connection.

        if (m_command.equals(COMMAND_EXPORT)
            || m_command.equals(COMMAND_TRANSFER)) {
            // The source connection is opened only for export and transfer, and the destination
            // connection only for import and transfer; on failure these fields stay null and
            // m_isOk is false.
            m_con_exp =  getConnectionFromProps(srcConfigProperties);
        }

        // Create destination connection.

        if (m_command.equals(COMMAND_IMPORT)
            || m_command.equals(COMMAND_TRANSFER)) {
            m_con_imp = getConnectionFromProps(destConfigProperties);
        }

        // getConnectionFromProps reports failure only through m_isOk, so this check is what keeps
        // "Arguments o.k." from printing after a failed connection.
        if (m_isOk == false) {
            return;
        }

        System.out.println("Arguments o.k.");
    }

    /**
     * Get connections from properties of the argument ConfigurationManager
     * properties file.
     * 
     * @param configFileName
     *            ConfigurationManager properties file.
     * @return connection created from the ConfigurationManager properties or null if not possible.
     */
    private Connection getConnectionFromProps(String configFileName) {

        // Get connection properties from configuration properties.

        Properties props = null;

        // Try to read the properties from configFileName.

        try {
            FileInputStream fis = new FileInputStream(configFileName);
            props = new Properties();
            props.load(fis);
        } catch (Throwable e) {
            System.out.println(
                "Problem during access of ConfigurationManager properties file "
                    + configFileName);
            e.printStackTrace();
            Environment.getInstance().getLogging().logThrowable(
                "Problem during access of ConfigurationManager properties file "
                    + configFileName,
                e,
                (byte) 4);
            m_isOk = false;
            return null;
        }

        // Each properties file supplies its own rdbms.* settings; only the driver has a fallback,
        // while url, user and password must all be present.
        String driver = props.getProperty("rdbms.driver");
        String url = props.getProperty("rdbms.url");
        String user = props.getProperty("rdbms.user");
        String password = props.getProperty("rdbms.password");

        // If driver could not be retrieved, use default driver.

        if (driver == null) {
            System.out.println(
                "Configuration-File "
                    + configFileName
                    + ": property rdbms.driver not found. Use default driver "
                    + DEFAULT_DRIVER);
            driver = DEFAULT_DRIVER;
        }

        if (url == null) {
            System.out.println(
                "Configuration-File "
                    + configFileName
                    + ": property rdbms.url not found.");
            m_isOk = false;
            return null;
        }

        if (user == null) {
            System.out.println(
                "Configuration-File "
                    + configFileName
                    + ": property rdbms.user not found.");
            m_isOk = false;
            return null;
        }

        if (password == null) {
            System.out.println(
                "Configuration-File "
                    + configFileName
                    + ": property rdbms.password not found.");
            m_isOk = false;
            return null;
        }

        // Register driver.

        try {
            // Loading the driver class lets it register with DriverManager so that getConnection
            // below can find a driver for the URL.
            Class.forName(driver);
        } catch (ClassNotFoundException e) {
            Environment.getInstance().getLogging().logThrowable(
                "Configuration file "
                    + configFileName
                    + ": driver class "
                    + driver
                    + "could not be found.",
                e,
                (byte) 4);
            System.out.println(
                "Configuration file "
                    + configFileName
                    + ": driver class "
                    + driver
                    + "could not be found.");
            m_isOk = false;
            return null;
        }

        // Create connection.

        Connection con;

        try {
            con = DriverManager.getConnection(url, user, password);
            // Auto-commit is switched off so that the single commit at the end of Import.process()
            // makes the whole import one transaction.
            con.setAutoCommit(false);
        } catch (SQLException e) {
            // The password is masked as "***" in both the console message and the log entry.
            System.out.println(
                "Could not open JDBC connection based on (url, user, password)=("
                    + url
                    + ", "
                    + user
                    + ", "
                    + "***"
                    + ")");
            Environment.getInstance().getLogging().logThrowable(
                "Could not open JDBC connection based on (url, user, password)=("
                    + url
                    + ", "
                    + user
                    + ", "
                    + "***"
                    + ")",
                e,
                (byte) 4);
            e.printStackTrace();
            m_isOk = false;
            return null;
        }

        return con;
    }

    /**
     * Process the tool according to the command: <br> export, import, or
     * transfer (export + import +delete export file)
     */
    private void process() {
        try {

            // ******************************** EXPORT
            if (getCommand().equals(COMMAND_EXPORT)) {
                // The connection is closed only after exportData returns; an exception jumps
                // straight to the catch block.
                exportData();

                // close the connection
                m_con_exp.close();
                
            } else if (getCommand().equals(COMMAND_IMPORT)) {

                // ******************************** IMPORT
                importData();

                // close the open connection
                m_con_imp.close();
            } else if (getCommand().equals(COMMAND_TRANSFER)) {

                // ******************************** TRANSFER
                // export the configuration data
                exportData();

                // import the configuration data
                importData();

                // delete the interim export file
                File f = new File(m_exportFileName);
                // The interim file is removed only after both export and import returned without
                // throwing; on failure it stays on disk.
                f.delete();

                // close the open connection
                m_con_imp.close();
            }
        } catch (Throwable t) {
            // Any failure from export, import or closing is logged and printed and clears m_isOk,
            // which main then reports as failed.
            Environment.getInstance().getLogging().logThrowable(
                t);
            t.printStackTrace();
            m_isOk = false;
        }
    }

    private void exportData() throws Throwable {
        // Export and Import are given the same file name, so in a transfer the import reads
        // exactly the file the export just wrote.
        Export exporter = new Export(m_con_exp, m_exportFileName);
        exporter.process();
    }

    private void importData() throws Throwable {
        Import importer = new Import(m_con_imp, m_exportFileName);
        importer.process();
    }

    // accessors

    private String getCommand() {
        return m_command;
    }
}
