/*
 * Implements the call_trace shell command, which switches the configuration controller's commit
 * tracing on and off, resets it, reports its state, and prints the collected per-caller commit
 * statistics as a fixed-width table to the shell or appended to a file. exec first fetches the
 * handler, controller and storage information from the runtime's configuration context and keeps
 * them for later calls. Then parseArgs checks the options and records whether and where to write a
 * file, and exec dispatches on the first option. printStatistics reads the controller's commit
 * data and the storage vendor id, so both lookups must have succeeded before it runs.
 */
package com.sap.engine.services.configuration.command;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.StorageInformation;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;
import com.sap.exception.BaseException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class CallTraceCommand implements Command {
    //FIELDs
    private static final String GROUP = "configuration";

    private static final String NAME = "call_trace";

    /**
     * Built once by the static block and shared by all instances; it serves both as the help
     * message and as the text shown when the arguments are not accepted.
     */
    private static StringBuffer m_usageBuffer = new StringBuffer();

    private ConfigurationRuntimeInterface m_configurationRuntimeInterface = null;
    private ConfigurationHandlerExtension m_configurationHandler = null;
    private Controller m_configurationController = null;
    private StorageInformation m_storageInformation = null;
    
    /**
     * Replaced on every exec call, and also used by printStatistics to report I/O failures.
     */
    private PrintStream m_globalOut = null;
    /**
     * Written by parseArgs for the print option and read by exec for path validation and by
     * printStatistics as the target.
     */
    private String m_pathWithFileName = null;
    private boolean m_toFile = false;

    static {
		m_usageBuffer.append("Enables tracing of all ConfigurationManager commits.\n");
		m_usageBuffer.append("\n");
		m_usageBuffer.append("Usage: CALL_TRACE <-start|-stop>\n");
		m_usageBuffer.append("                  <-p> [-f filepath]\n");
		m_usageBuffer.append("                  <-r>\n");
		m_usageBuffer.append("                  <-s>\n");
		m_usageBuffer.append("\n");
		m_usageBuffer.append(" <-start|-stop>                    - Starts/Stops the tracing of the commits\n");
		m_usageBuffer.append(" <-p[rint]>                        - Prints the results of the current tracing session to screen\n");
		m_usageBuffer.append(" [-f[ile] filepath]                - For printing the output to a file you have to\n");
		m_usageBuffer.append("                                     declare the absolute path and the filename\n");
		m_usageBuffer.append(" <-r[eset]>                        - Resets the current results\n");
		m_usageBuffer.append(" <-s[tatus]>                       - Shows the curent state of the call_trace command\n");
    }

    //METHODs
    public CallTraceCommand(ConfigurationRuntimeInterface testRuntimeInterface) {
        m_configurationRuntimeInterface = testRuntimeInterface;
    }

	/**
	 * This method is the execution method of the command and outputs all the results to the console.
	 * 
	 * @param environment Shell specific environment, currently not in use
	 * @param input Shell specific input stream, currently not in use
	 * @param output Shell specific output
	 * @param params The parameter of the command
	 * @see com.sap.engine.interfaces.shell.Command#exec(Environment, InputStream, OutputStream, String[])
	 */
    public void exec(Environment environment, InputStream input, OutputStream output, String[] params) {
        // Autoflush makes each println reach the shell immediately.
        m_globalOut = new PrintStream(output, true);
        try {
            // The three objects are fetched only while any of them is still missing, so later
            // calls reuse the ones from the first successful lookup.
            if ((m_configurationHandler == null) || (m_configurationController == null) || (m_storageInformation == null)) {
                m_configurationHandler = m_configurationRuntimeInterface.getConfigurationContext().getConfigurationHandlerExtension();
                m_configurationController = m_configurationRuntimeInterface.getConfigurationContext().getConfigurationController();
                m_storageInformation = m_configurationRuntimeInterface.getConfigurationContext().getStorageInformation();
            }
        } catch (ConfigurationException e) {
            // A lookup failure is reported but does not end the call; argument parsing and
            // dispatch still run afterwards.
            m_globalOut.println(new StringBuffer().append("Error: ").append(((BaseException) e).getMessage()).toString());
            m_globalOut.println("       See log for details\n");
            ((BaseException) e).printStackTrace(m_globalOut);
        }
        // parseArgs also records the print target, so it has to run before the file checks below.
        if (!parseArgs(params)) {
            m_globalOut.println(m_usageBuffer.toString());
        } else {
        	if ( m_toFile ) {
        		// An empty path is refused, as is a relative one; a path whose last name part is
        		// empty, such as the root /, is refused too because it names no file.
        		if ( m_pathWithFileName.equals("") ) {
        			m_globalOut.println("Error: File name isn't correct!");
        			return;
        		}
        		File f = new File(m_pathWithFileName);
        		if ( !f.isAbsolute() ) {
        			m_globalOut.println(m_pathWithFileName + " should be a absolute path!");
        			return;
        		}
        		if ( f.getName().equals("") ) {
        			m_globalOut.println("Error: File name isn't correct!");
        			return;
        		}
        	}
            // Start and stop only change the controller flag when it differs from the request,
            // otherwise they just report the current state.
            if (params[0].equalsIgnoreCase("-start")) {
                if (m_configurationController.isCommitTraceEnabled()) {
                    m_globalOut.println("Info: call_trace is already started");
                } else {
                    m_globalOut.println("Info: call_trace is started");
                    m_configurationController.setCommitTrace(true);
                }
            } else if (params[0].equalsIgnoreCase("-stop")) {
                if (m_configurationController.isCommitTraceEnabled()) {
                    m_globalOut.println("Info: call_trace is stopped");
                    m_configurationController.setCommitTrace(false);
                } else {
                    m_globalOut.println("Info: call_trace is already stopped");
                }
            } else if ((params[0].equalsIgnoreCase("-print") || params[0].equalsIgnoreCase("-p")) && !m_configurationController.isCommitTraceEnabled()) {
                m_globalOut.println("Info: call_trace isn't enabled. Please start it first!");
            } else if ((params[0].equalsIgnoreCase("-print") || params[0].equalsIgnoreCase("-p")) && m_configurationController.isCommitTraceEnabled()) {
                printStatistics(m_pathWithFileName, m_toFile, m_globalOut);
            } else if (params[0].equalsIgnoreCase("-reset") || params[0].equalsIgnoreCase("-r")) {
                // Reset is done by switching the trace off and straight back on, with no separate
                // clear call, and leaves tracing enabled even if it was off before.
                m_configurationController.setCommitTrace(false);
                m_configurationController.setCommitTrace(true);
                m_globalOut.println("Info: call_trace is resetted.");
            } else if (params[0].equalsIgnoreCase("-status") || params[0].equalsIgnoreCase("-s")) {
				// The word on or off comes from isSwitchedOn, read fresh from the controller.
				m_globalOut.println("Info: call_trace is currently switched " + isSwitchedOn());
            }
        }
    }

    //Helper methods
    private boolean parseArgs(final String[] args) {
        // No arguments at all means the usage text is shown.
        if (args.length < 1) {
            return false;
        }
        //"-start|-stop|-print|-print -f filepath|-reset|-status|-s
        if ((args[0].equalsIgnoreCase("-start")) || (args[0].equalsIgnoreCase("-stop")) ||
        	(args[0].equalsIgnoreCase("-reset")) || (args[0].equalsIgnoreCase("-r")) ||
        	(args[0].equalsIgnoreCase("-s")) || (args[0].equalsIgnoreCase("-status"))) {
            // Start, stop, reset and status take no further argument, so any extra argument makes
            // parsing fail.
            if (args.length != 1) {
                return false;
            }
        } else if ((args[0].equalsIgnoreCase("-print")) || (args[0].equalsIgnoreCase("-p"))) {
            // A bare print clears the file flag so a target from an earlier call is not reused;
            // print followed by -file or -f and a path sets both fields; any other argument count
            // fails.
            if (args.length == 1) {
            	m_toFile = false;
                return true;
            } else if (args.length == 3) {
                if ((args[1].equalsIgnoreCase("-file")) || (args[1].equalsIgnoreCase("-f"))) {
                	m_pathWithFileName = args[2];
                	m_toFile = true;
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            // Any other first option fails parsing and leads to the usage text.
            return false;
        }
        // Reached only by the argument-free options after their count check.
        return true;
    }
    
	/**
	 * Builds the whole report in one buffer and writes it with a single println: a header with the
	 * date, storage vendor and JVM and OS properties, a two-row table heading with a dashed rule,
	 * then one block per traced caller closed by a dashed line.
	 */
	public void printStatistics(String resultFileName, boolean printToFile, PrintStream outStream) {
		FileWriter fw = null;
		PrintWriter pw = null;
		StringBuffer strBuf = new StringBuffer();
		String firLine = "";
		String secLine = "";
		String minusLine = "";
		// Width of the caller column; the three numeric columns are nine characters each.
		int FIRST_COL_LENGTH = 50;
		int SEC_THIRD_COL_LENGTH = 9;
		strBuf.append("\r\n");
		strBuf.append("***********************************************************\r\n");
		strBuf.append("\r\n");
		strBuf.append(new StringBuffer().append("Date             : ").append(new Date()).append("\r\n").toString());
		strBuf.append(new StringBuffer().append("DB-Vendor        : ").append(m_storageInformation.getStorageVendorId()).append("\r\n").toString());
		strBuf.append(new StringBuffer().append("Java VM          : ").append(System.getProperty("java.vm.name")).append("\r\n").toString());
		strBuf.append(new StringBuffer().append("Operating System : ").append(System.getProperty("os.name")).append("\r\n").toString());
		strBuf.append(new StringBuffer().append("OS-Version       : ").append(System.getProperty("os.version")).append("\r\n").toString());
		strBuf.append(new StringBuffer().append("OS-Patch         : ").append(System.getProperty("sun.os.patch.level")).append("\r\n").toString());
		strBuf.append("\r\n");
		strBuf.append("\r\n");
		// Both heading rows centre their caption in the 50-wide caller column: 22 spaces, six
		// blanks or the word Caller, 22 spaces, then the 31-character numeric headings, giving 81
		// characters.
		for (int i = 0; i < (FIRST_COL_LENGTH - 6)/2; i++) {
			firLine = new StringBuffer().append(firLine).append(" ").toString();
			secLine = new StringBuffer().append(secLine).append(" ").toString();
		}
		firLine = new StringBuffer().append(firLine).append(
		"      ").append(firLine).append("|         | Commit  |         |").toString();
		secLine = new StringBuffer().append(secLine).append(
		"Caller").append(secLine).append("|# Commits|time (ms)| # cfgs  |").toString();
		// The separator has one dash per heading character, 81 in all.
		for (int i = 0; i < firLine.length(); i++) {
			minusLine = new StringBuffer().append(minusLine).append("-").toString();
		}
		strBuf.append(new StringBuffer().append(firLine).append("\r\n").toString());
		strBuf.append(new StringBuffer().append(secLine).append("\r\n").toString());
		strBuf.append(new StringBuffer().append(minusLine).append("\r\n").toString());
		// Only the first map returned by getCommitInfos is reported; its keys are the caller names
		// shown in the first column.
		HashMap hashMap = m_configurationController.getCommitInfos()[0];
		Set set = hashMap.keySet();
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			String str = (String)iter.next();
			new String(str);
			// Each value is an array of Longs: the caller's id, the commit count, the commit time in ms
			// and the number of configs (then min/max times).
			Object[] temp = (Object[])hashMap.get(str);
			long count = ((Long)temp[1]).longValue();
			long commitTime = ((Long)temp[2]).longValue();
			long countCfgs = ((Long)temp[3]).longValue();

			int idx = 0;
			ArrayList strList = new ArrayList();
			String delta = "";
			String oldLine = "";
			String theLine = "";
			// The caller name is split after each dot and the pieces are packed into lines of at
			// most 50 characters where possible; oldLine holds the line as it was before the
			// current piece was added.
			while ((idx = str.indexOf(".")) != -1) {
				delta = str.substring(0, idx + 1);
				theLine = new StringBuffer().append(theLine).append(delta).toString();
				// When adding a piece reaches 50 characters, the previous line is stored and the
				// piece starts a new one; a piece that is itself 50 or longer is cut so the stored
				// line fills exactly 50 characters, and the rest of the piece carries over.
				if ( (theLine.length() >= FIRST_COL_LENGTH) && ((theLine.length() - oldLine.length()) < FIRST_COL_LENGTH) ) {
					strList.add(oldLine);
					theLine = delta;
				} else if ( (theLine.length() >= FIRST_COL_LENGTH) && ((theLine.length() - oldLine.length()) >= FIRST_COL_LENGTH) ) {
					strList.add(new StringBuffer().append(oldLine).append(
					delta.substring(0, FIRST_COL_LENGTH - oldLine.length())).toString());
					theLine = delta.substring(FIRST_COL_LENGTH - oldLine.length());
				}
				str = str.substring(idx + 1);
				oldLine = new String(theLine);
			}
			// The part after the last dot joins the current line if the total fits in 50;
			// otherwise the current line is stored and the remainder follows, in 50-character
			// chunks if it is that long. For example
			// com.sap.engine.services.configuration.command.CacheCommand gives a 46-character
			// first line and CacheCommand as the second.
			if ( (new StringBuffer().append(theLine).append(str).toString().length()) > FIRST_COL_LENGTH) {
				strList.add(theLine);
				if (str.length() >= FIRST_COL_LENGTH) {
					for (int strStart = 0; strStart < str.length(); strStart += FIRST_COL_LENGTH) {
						strList.add(str.substring(strStart, Math.min(strStart + FIRST_COL_LENGTH, str.length())));
					} 
				} else {
					strList.add(str);
				}
			} else {
				strList.add(new StringBuffer().append(theLine).append(str).toString());
			}
			
			// Blank cell used for the numeric columns on continuation lines.
			String whiteSpaces = "";
			for (int spaceIndex = 0; spaceIndex < SEC_THIRD_COL_LENGTH; spaceIndex++) {
				whiteSpaces = new StringBuffer().append(whiteSpaces).append(" ").toString();
			}
			
			String firstCol = "";
			String secondCol = "";
			String thirdCol = "";
			String fourthCol = "";
			String secondColSpaces = "";
			String thirdColSpaces = "";
			String fourthColSpaces = "";
			// Each number is centred in a nine-wide cell: half the free space on each side and,
			// when the free space is odd, one extra space at the end. A count of 42 leaves 7 free,
			// giving three spaces, 42, then four spaces.
			int lengthOfCount = SEC_THIRD_COL_LENGTH - ((String.valueOf(countCfgs)).length());
			for (int fourthIndex = 0; fourthIndex < lengthOfCount / 2; fourthIndex++) {
				fourthColSpaces = new StringBuffer().append(fourthColSpaces).append(" ").toString();
			}
			if (((lengthOfCount) % 2 == 0)) {
				fourthCol = new StringBuffer().append(fourthColSpaces).append(countCfgs).append(fourthColSpaces).toString();
			} else {
				fourthCol = new StringBuffer().append(fourthColSpaces).append(countCfgs).append(fourthColSpaces).append(" ").toString();
			}
			lengthOfCount = SEC_THIRD_COL_LENGTH - ((String.valueOf(count)).length());
			for (int secondIndex = 0; secondIndex < lengthOfCount / 2; secondIndex++) {
				secondColSpaces = new StringBuffer().append(secondColSpaces).append(" ").toString();
			}
			if (((lengthOfCount) % 2 == 0)) {
				secondCol = new StringBuffer().append(secondColSpaces).append(count).append(secondColSpaces).toString();
			} else {
				secondCol = new StringBuffer().append(secondColSpaces).append(count).append(secondColSpaces).append(" ").toString();
			}
			lengthOfCount = SEC_THIRD_COL_LENGTH - ((String.valueOf(commitTime)).length());
			for (int thirdIndex = 0; thirdIndex < lengthOfCount / 2; thirdIndex++) {
				thirdColSpaces = new StringBuffer().append(thirdColSpaces).append(" ").toString();
			}
			if (((lengthOfCount) % 2 == 0)) {
				thirdCol = new StringBuffer().append(thirdColSpaces).append(commitTime).append(thirdColSpaces).toString();
			} else {
				thirdCol = new StringBuffer().append(thirdColSpaces).append(commitTime).append(thirdColSpaces).append(" ").toString();
			}
			
			String s;
			// The first wrapped piece of the caller carries the three numbers; later pieces get
			// blank cells so the column borders stay aligned.
			for (int listIndex = 0; listIndex < strList.size(); listIndex++) {
				s = (String)strList.get(listIndex);
				String firstColSpaces = "";
				// Pads each piece with spaces to 50 characters so the first border always sits in
				// the same column.
				for (int j = 0; j < (FIRST_COL_LENGTH) - (s.length()); j++) {
					firstColSpaces = new StringBuffer().append(firstColSpaces).append(" ").toString();
				}
				s = new StringBuffer().append(s).append(firstColSpaces).toString();
				if (listIndex == 0) {
					strBuf.append(new StringBuffer().append(s).append(
					"|").append(secondCol).append("|").append(thirdCol).append("|").append(fourthCol).append("|\r\n").toString());
				} else {
					strBuf.append(new StringBuffer().append(s).append(
					"|").append(whiteSpaces).append("|").append(whiteSpaces).append("|").append(whiteSpaces).append("|\r\n").toString());
				}
			} 
			// Each caller block ends with a dashed line as wide as the heading.
			strBuf.append(new StringBuffer().append(minusLine).append("\r\n").toString());
		} 
		try {
			// File output creates any missing parent directories and appends to an existing file
			// rather than replacing it; otherwise the report goes to the given stream.
			if ( printToFile ) {
				File theFile = new File(resultFileName);
				theFile.getParentFile().mkdirs();
				fw = new FileWriter(resultFileName, true);
				pw = new PrintWriter(fw, true);
				pw.println(strBuf.toString());
			} else {
				outStream.println(strBuf.toString());
			}
		} catch (IOException e) {
			// I/O errors are printed to the shell stream of the current exec call rather than
			// thrown.
			e.printStackTrace(m_globalOut);
		} finally {
			try {
				if (fw != null) {
					fw.close();
				}
				if (pw != null) {
					pw.close();
				}
			} catch (IOException e) {
				e.printStackTrace(m_globalOut);
			}
		}
	}
	
	/**
	 * Gives the word used in the status message, based on the controller flag at the time of the
	 * call.
	 */
	private String isSwitchedOn() {  
		if ( m_configurationController.isCommitTraceEnabled() ) {
			return "on";
		} else {
			return "off";
		}
	}
    
    public String getGroup() {
        return GROUP;
    }
    
    public String getHelpMessage() {
        return m_usageBuffer.toString();
    }

    public String getName() {
        return NAME;
    }

    public String[] getSupportedShellProviderNames() {
        return new String[]{"ZalmeFenShell"};
    }
}
