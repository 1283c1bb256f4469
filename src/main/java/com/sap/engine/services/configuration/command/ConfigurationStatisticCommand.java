/*
 * Implements the shell command that prints the configuration manager's counters, either as raw
 * totals or as differences since the last reset, and that takes reset snapshots. exec parses the
 * arguments into the shared mode field and prints the usage text if they are not valid. Otherwise
 * it fetches the management interface on first use and calls one of three mode methods. The
 * snapshot array, the reset date and the startup date are static, so every instance of the command
 * shares one baseline. The startup date is the time this class was initialized, and the
 * since-reset view prints figures only after a reset has been done.
 */
package com.sap.engine.services.configuration.command;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.admin.ConfigManagementInterface;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;
import com.sap.exception.BaseException;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * The command 'cfg_statistics'
 */
public class ConfigurationStatisticCommand implements Command {

    private static final String GROUP = "configuration";

    private static final String NAME = "cfg_statistics";

    /**
     * Built once in the static block; exec prints it for invalid arguments and getHelpMessage
     * returns the same text.
     */
    private static StringBuffer m_usageBuffer = new StringBuffer();

    /**
     * Set by parseArgs and read right after it in exec to pick the action; it starts at
     * SHOW_SINCE_STARTUP.
     */
    private static byte m_mode = 0;
    
    private static final byte SHOW_SINCE_STARTUP = 0;

    private static final byte SHOW_SINCE_RESET = 1;
    
    private static final byte RESET = 2;

    /**
     * Stays null until the first reset, and showStatisticsSinceReset uses null to tell that no
     * baseline exists yet.
     */
    private static Date m_lastResetDate = null;

    /**
     * Taken in the static block when the class is initialized and printed as the reference time of
     * the since-startup figures.
     */
    private static final Date m_startupDate;

    /**
     * Snapshot filled by reset, indexed 0 commit time, 1 commits, 2 open-configuration requests, 3
     * opens for read, 4 opens for write, 5 locked opens for write, 6 cached read requests, 7 cache
     * hits; the since-reset view subtracts each slot from the current total at the same index.
     */
    private static long[] m_statistics;

    /**
     * Only used to reach the configuration context when the management interface is looked up on
     * the first exec.
     */
    private ConfigurationRuntimeInterface m_configurationRuntimeInterface = null;

    /**
     * Null until the first successful lookup in exec, then reused by every later call on this
     * instance.
     */
    private ConfigManagementInterface m_cfgMgmtInterface = null;

    /**
     * Replaced on each exec by a stream around the caller's output, so the mode methods write to
     * the stream of the current call.
     */
    private PrintStream m_globalOut = null;

    static {
        m_statistics = new long[8];
        m_startupDate = new Date();
        m_usageBuffer.append("Enables statistic functionality of the configuration manager.\n");
        m_usageBuffer.append("\n");
        m_usageBuffer.append("Usage: CFG_STATISTICS <-since s|r>\n");
        m_usageBuffer.append("                      <-r>\n");
        m_usageBuffer.append("\n");
        m_usageBuffer.append(" <-since r[eset]|s[tartup]>       - Shows the configuration statistics of the server node since\n");
        m_usageBuffer.append("                                    the last reset of the statistics or since the last startup\n");
        m_usageBuffer.append(" <-r[eset]>                       - Resets the current statistics\n");
    }

    public ConfigurationStatisticCommand(final ConfigurationRuntimeInterface configurationRuntimeInterface) {
        m_configurationRuntimeInterface = configurationRuntimeInterface;
    }

    /**
     * @see com.sap.engine.interfaces.shell.Command#exec(Environment,
     *      InputStream, OutputStream, java.lang.String[])
     */
    public synchronized void exec(Environment environment, InputStream input, OutputStream output, String[] params) {
        m_globalOut = new PrintStream(output);
        // parseArgs changes m_mode only when it returns true, so on invalid input nothing runs
        // except printing the usage text.
        if (!parseArgs(params)) {
            m_globalOut.println(m_usageBuffer.toString());
            return;
        }
        // The management interface is looked up lazily and cached for later calls. If the lookup
        // fails, the stack trace is printed and the command ends without running a mode method.
        if (m_cfgMgmtInterface == null) {
            try {
                m_cfgMgmtInterface = m_configurationRuntimeInterface.getConfigurationContext()
                        .getConfigurationController().getConfigManagementInterface();
            } catch (ConfigurationException e1) {
                e1.printStackTrace(m_globalOut);
                return;
            }
        }

        // parseArgs only ever stores one of the three constants, so exactly one branch runs.
        if (m_mode == SHOW_SINCE_STARTUP) {
            showStatisticsSinceStartup();
        } else if (m_mode == SHOW_SINCE_RESET) {
            showStatisticsSinceReset();
        } else if (m_mode == RESET) {
            reset();
        }

    }

    /**
     * Prints each counter's current total unchanged, under the class's startup date; if a getter
     * throws, the lines already printed stay and the stack trace follows them.
     */
    private void showStatisticsSinceStartup() {
        try {
            m_globalOut.println(new StringBuffer().append("Statistics since the last startup of the server (").append(
                    m_startupDate).append("):").toString());
            m_globalOut
                    .println(new StringBuffer()
                            .append("Accumulated time of all commits since startup:                 ").append(
                                            m_cfgMgmtInterface.getAccCommitTime())
                            .toString());
            m_globalOut
                    .println(new StringBuffer()
                            .append("Accumulated number of all commits since startup:               ").append(
                                            m_cfgMgmtInterface.getAccNrOfCommits())
                            .toString());
            m_globalOut.println(new StringBuffer().append(
                    "Accumulated number of requests for an open configuration:      ").append(
                    m_cfgMgmtInterface.getAccNrOfAllOpenConfigRequests()).toString());
            m_globalOut.println(new StringBuffer().append(
                    "Accumulated number of open configurations for read access:     ").append(
                    m_cfgMgmtInterface.getAccNrOpenForRead()).toString());
            m_globalOut.println(new StringBuffer().append(
                    "Accumulated number of open configurations for write access:    ").append(
                    m_cfgMgmtInterface.getAccNrOpenForWrite()).toString());
            m_globalOut
                    .println(new StringBuffer()
                            .append("Accumulated number of open configurations for write access\n")
                            .append("where the configuration was locked:                            ").append(
                                            m_cfgMgmtInterface.getAccNrLockedOpenForWrite())
                            .toString());
            m_globalOut.println(new StringBuffer().append(
                    "Accumulated number of requests to read a cached configuration: ").append(
                    m_cfgMgmtInterface.getAccNrOfRequests()).toString());
            // The trailing newline leaves a blank line after the block.
            m_globalOut
                    .println(new StringBuffer()
                            .append("Accumulated number of requests to read a cached configuration\n")
                            .append("where the request could be satisfied from the cache:           ").append(
                                            m_cfgMgmtInterface.getAccNrOfCacheRequests())
                            .append("\n").toString());
        } catch (ConfigurationException e1) {
            e1.printStackTrace(m_globalOut);
        }
    }

    private void showStatisticsSinceReset() {
        // With no reset yet there is no baseline in m_statistics (all slots are still zero), so
        // only an info line is printed instead of differences.
        if (m_lastResetDate == null) {
            m_globalOut.println("Info: The statistics have not been resetted yet!");
        } else {
            try {
                m_globalOut.println(new StringBuffer().append(
                        "\nStatistics since the last reset of the statistics (").append(m_lastResetDate).append("):").toString());
                // Each figure is the current total minus the snapshot slot; for example, 150
                // commits now and 100 at reset prints 50.
                m_globalOut
                        .println(new StringBuffer()
                                .append("Accumulated time of all commits since reset:                   ").append(
                                                (m_cfgMgmtInterface.getAccCommitTime() - m_statistics[0])).toString());
                m_globalOut
                        .println(new StringBuffer()
                                .append("Accumulated number of all commits since reset:                 ").append(
                                                (m_cfgMgmtInterface.getAccNrOfCommits() - m_statistics[1])).toString());
                m_globalOut
                        .println(new StringBuffer().append(
                                "Accumulated number of requests for an open configuration:      ").append(
                                (m_cfgMgmtInterface.getAccNrOfAllOpenConfigRequests() - m_statistics[2])).toString());
                m_globalOut.println(new StringBuffer().append(
                        "Accumulated number of open configurations for read access:     ").append(
                        (m_cfgMgmtInterface.getAccNrOpenForRead() - m_statistics[3])).toString());
                m_globalOut.println(new StringBuffer().append(
                        "Accumulated number of open configurations for write access:    ").append(
                        (m_cfgMgmtInterface.getAccNrOpenForWrite() - m_statistics[4])).toString());
                m_globalOut
                        .println(new StringBuffer()
                                .append("Accumulated number of open configurations for write access\n")
                                .append("where the configuration was locked:                            ").append(
                                                (m_cfgMgmtInterface.getAccNrLockedOpenForWrite() - m_statistics[5]))
                                .toString());
                m_globalOut.println(new StringBuffer().append(
                        "Accumulated number of requests to read a cached configuration: ").append(
                        (m_cfgMgmtInterface.getAccNrOfRequests() - m_statistics[6])).toString());
                m_globalOut
                        .println(new StringBuffer()
                                .append("Accumulated number of requests to read a cached configuration\n")
                                .append("where the request could be satisfied from the cache:           ").append(
                                                (m_cfgMgmtInterface.getAccNrOfCacheRequests() - m_statistics[7]))
                                        .append("\n").toString());
            } catch (ConfigurationException e1) {
                e1.printStackTrace(m_globalOut);
            }
        }
    }

    /**
     * Records the reset time, then copies each current total into the m_statistics slot that the
     * matching since-reset line subtracts.
     */
    private void reset() {
        m_globalOut.println("Info: The statistics are resetted!");
        m_lastResetDate = new Date();
        try {
            m_statistics[0] = m_cfgMgmtInterface.getAccCommitTime();
            m_statistics[1] = m_cfgMgmtInterface.getAccNrOfCommits();
            m_statistics[2] = m_cfgMgmtInterface.getAccNrOfAllOpenConfigRequests();
            m_statistics[3] = m_cfgMgmtInterface.getAccNrOpenForRead();
            m_statistics[4] = m_cfgMgmtInterface.getAccNrOpenForWrite();
            m_statistics[5] = m_cfgMgmtInterface.getAccNrLockedOpenForWrite();
            m_statistics[6] = m_cfgMgmtInterface.getAccNrOfRequests();
            m_statistics[7] = m_cfgMgmtInterface.getAccNrOfCacheRequests();
        } catch (ConfigurationException e1) {
            e1.printStackTrace(m_globalOut);
        }
    }

    /**
     * Accepts exactly two forms, case-insensitive: '-since' followed by one of reset, r, startup
     * or s, or '-reset' or '-r' on its own. For example, {"-since","S"} selects
     * SHOW_SINCE_STARTUP, {"-since","x"} falls through to false, and {"-r","x"} fails the length
     * check.
     */
    private boolean parseArgs(final String[] args) {
        // No arguments means no action was chosen, so exec shows the usage text.
        if (args.length < 1)
            return false;

        if (args[0].equalsIgnoreCase("-since")) {
            if (args.length != 2)
                return false;
            if (args[1].equalsIgnoreCase("reset") || args[1].equalsIgnoreCase("r")) {
                m_mode = SHOW_SINCE_RESET;
                return true;
            }
            if (args[1].equalsIgnoreCase("startup") || args[1].equalsIgnoreCase("s")) {
                m_mode = SHOW_SINCE_STARTUP;
                return true;
            }

        } else if (args[0].equalsIgnoreCase("-reset") || args[0].equalsIgnoreCase("-r")) {
            if (args.length != 1)
                return false;
            m_mode = RESET;
            return true;
        }
        // Reached for an unknown first argument or an unknown value after '-since'.
        return false;
    }

    /**
     * @see com.sap.engine.interfaces.shell.Command#getGroup()
     */
    public String getGroup() {
        return GROUP;
    }

    /**
     * @see com.sap.engine.interfaces.shell.Command#getHelpMessage()
     */
    public String getHelpMessage() {
        // The same text that exec prints for invalid arguments.
        return m_usageBuffer.toString();
    }

    /**
     * @see com.sap.engine.interfaces.shell.Command#getName()
     */
    public String getName() {
        return NAME;
    }

    /**
     * @see com.sap.engine.interfaces.shell.Command#getSupportedShellProviderNames()
     */
    public String[] getSupportedShellProviderNames() {
        // The command declares support for a single shell provider, named by this string.
        return new String[] { "ZalmeFenShell" };
    }

}
