/*
 * Discovers which systems and instance numbers are installed under a base directory, and resolves
 * paths to agent executables, agent configuration and ini files, and profile files for them. A
 * single lazily created instance scans the base directory on the first lookup. It hands each
 * candidate system directory to a worker thread that gets two seconds to list that system's
 * instance directories. The resulting map of system name to sorted instance numbers, and a set of
 * double-stack systems, are then shared by all lookups. On Windows the base directory comes from
 * the DIR_EXECUTABLE and SAPSYSTEMNAME startup parameters or, failing that, from the path of the
 * saploc network share. Most path lookups try a fixed list of candidate locations in order, return
 * the absolute path of the first that exists, and fall back to the process's current directory.
 */
package com.sap.engine.services.monitor.agent.server;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.services.monitor.agent.InstallationInformation;
import com.sap.engine.services.monitor.agent.StringUtils;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * A class for retrieving the installation information. Works with new and old naming conventions.
 */

public class InstallationInformationImpl implements InstallationInformation {

    /**
     * Holds this class's Class object; it is filled on first use through classForName, so the
     * static logger and the ini resource lookup share one reference.
     */
    static Class installationInformationImplClass;

    /**
     * Logger for this class; the conditional both resolves the Class object and caches it in
     * installationInformationImplClass during static initialization.
     */
    private static final Location location = Location.getLocation(installationInformationImplClass == null ? (installationInformationImplClass = classForName("com.sap.engine.services.monitor.agent.server.InstallationInformationImpl")) : installationInformationImplClass);
        
    /**
     * Cache of system name to a sorted String[] of two-digit instance numbers, built once by
     * getInstalledSystems and extended by addInstallledSystem.
     */
    private HashMap installedSystems = null;
    /**
     * Names of systems with an instance directory starting with D or DVEBMGS; reset at the start
     * of each scan and accessed under the instance lock.
     */
    private HashSet doubleStackSystems = null;
    /**
     * Exact system directory names to scan; null means every directory under the base is scanned.
     */
    private HashSet systemNameFilter = null;
  

    private static final String separator     = File.separator;
    /**
     * Base of the installation tree; initializeBaseDirectory may replace it on Windows, and every
     * derived path below starts from it.
     */
    private static String baseDirName         = separator + "usr" + separator + "sap";
    private static boolean isWindowsPlatform  = false;
    /**
     * Set once a base directory is settled so later calls skip the Windows lookups; on Windows it
     * stays false when neither lookup yields a directory.
     */
    private static boolean baseDirNameIsValidated = false;

    
    private static final String SYS_DIR = "SYS";
    private static final String CCMS_DIR = "ccms";
    private static final String EXE_DIR = "exe";
    private static final String PROFILE_DIR = "profile";
    private static final String PROFILE_DEFAULT_FILE_NAME = "DEFAULT.PFL";
    private static final String RUN_DIR = "run";
    private static final String RUN_U_DIR = "runU";
    private static final String AGENT_NAME = "sapccmsr";
    private static final String CCMS_CONF_DIR = "sapccmsr";
    private static final String CCMS_AGENT_INI_FILE = "sapccmsr.ini";
    private static final String CCMS_AGENT_CONF_FILE = "csmconf";
    
    /**
     * Instance directory and profile name prefixes: JC and J precede the two-digit instance number
     * for server-only instances, DVEBMGS and D for combined ones, and names with the D prefixes
     * are what mark a system as double stack.
     */
    private static final String J2EE_ONLY_CENTRAL_PATTERN = "JC";
    private static final String J2EE_ONLY_DIALOG_PATTERN = "J";
    private static final String COMBINED_SYSTEM_CENTRAL_PATTERN = "DVEBMGS";
    private static final String COMBINED_SYSTEM_DIALOG_PATTERN = "D";
    private static final String REG_EXP_ALPHA_NUM = "[a-zA-Z0-9]";
    private static final String REG_EXP_NUM = "[0-9]";  
    private static final String REG_EXP_SID = REG_EXP_ALPHA_NUM + "{3}";
    private static final String REG_EXP_SYSTEM_PREFIX = "(?i:" + J2EE_ONLY_CENTRAL_PATTERN + "|" + COMBINED_SYSTEM_CENTRAL_PATTERN + "|" + J2EE_ONLY_DIALOG_PATTERN + "|" + COMBINED_SYSTEM_DIALOG_PATTERN + ")";
    private static final String REG_EXP_SYSTEM_NUMBER = REG_EXP_NUM + "{2}";    
    private static final String REG_EXP_HOST_NAME = REG_EXP_ALPHA_NUM + "{1,}";
    /**
     * Matches names like ABC_JC00_host1: three alphanumerics, an underscore, one of the prefixes
     * in any case, two digits, an underscore, and one or more alphanumerics.
     */
    private static final String REG_EXP_PROFILE_FILE_NAME = REG_EXP_SID + "_" + REG_EXP_SYSTEM_PREFIX + REG_EXP_SYSTEM_NUMBER + "_" + REG_EXP_HOST_NAME;

    //.exe for Windows operating systems, nothing for others.
    private static final String EXTENSION = ".exe";

	//strings required for accessing Windows.
	private static final String SAPLOC_PATH_PREFIX = "Path";

    /**
     * Read from the Java system property, not the environment; when it is unset,
     * getProfileFileName keeps the first registered host.
     */
    private static final String hostName = System.getProperty("HOSTNAME");
    /**
     * Last-resort directory for nearly every lookup below.
     */
    private static final String currentDirectory = System.getProperty("user.dir");
	/**
	 * Path of the saploc share, cached after the first successful lookup.
	 */
	private static String saplocDirectory = null;
    
    
    private static InstallationInformationImpl singleton = null;


    private static ProfileCache profileCache = null;


    final HashMap instances = new HashMap();
    
    /**
     * isWindowsPlatform is static but set here, and it must be set before initializeBaseDirectory
     * reads it; os.name values such as Windows 10 match the prefix.
     */
    private InstallationInformationImpl() {
        String osName = System.getProperty("os.name");
        isWindowsPlatform = osName.startsWith("Windows");
        initializeBaseDirectory();
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static InstallationInformationImpl getInstallationInformation() {
        if (singleton == null) {
            singleton = new InstallationInformationImpl();
        }
        
        return singleton;
    }

    
    /**
     * Replaces any earlier filter; a null or empty array clears it so all directories pass. The
     * filter is only consulted while the installed-systems map is built, so it must be set before
     * the first lookup to have any effect.
     */
    public void setSystemNameFilter(String [] systemNameFilter) {
    	this.systemNameFilter = null;
    	if (systemNameFilter == null || systemNameFilter.length == 0) {
    		return;
    	}
    	this.systemNameFilter = new HashSet();
    	for (int index = 0; index < systemNameFilter.length; index++) {
    		
			this.systemNameFilter.add(systemNameFilter[index]);
		}
    	
    }

    
    
	/**
	 * Runs net share saploc and takes the text after the leading Path on the first such line whose
	 * trimmed remainder is non-empty; a line reading Path   D:\base gives D:\base. Any exception
	 * leaves the cache null, so a later call runs the command again.
	 */
	private String getSaplocDirectory() {

		if(saplocDirectory == null) {
	        ExternalExecutionWrapper wrapper = new ExternalExecutionWrapper();
	        try {
	            wrapper.execute(new String[] { "net", "share", "saploc" });
	            
	            ByteArrayOutputStream result = wrapper.getOutput();
	            BufferedReader r =
	            	new BufferedReader(
	            		new InputStreamReader(
	            			new ByteArrayInputStream(
	            				result.toByteArray()
	            			)
	            		)
	            	);

	            // Reads the captured bytes as text in the platform default charset, one line at a
	            // time.
	            for (String line = r.readLine(); line != null; line = r.readLine()) {          	
	                if (line.startsWith(SAPLOC_PATH_PREFIX)) {
	                    String directory = line.substring(SAPLOC_PATH_PREFIX.length()).trim();
	                    if (directory != null && directory.length() > 0) {
	                    	saplocDirectory = directory;
	                        break;
	                    }
	                }
	            }
	        }
	        catch (Exception e) {
	        	// ignored; no saploc directory is known then
	        }
		}
		return saplocDirectory;
	}

	/**
	 * Takes everything before the separator that precedes the system name in DIR_EXECUTABLE. With
	 * C:\base\ABC\SYS\exe\run and ABC, pos is 8 and the result is C:\base. A missing parameter, an
	 * empty name, a name that is absent (-1) or a name at index 0 returns null.
	 */
	private String getBaseDirectory() {
        String path = JStartupFramework.getParam("DIR_EXECUTABLE");
        if (path == null) {
            return null;
        }
		
        String systemName = JStartupFramework.getParam("SAPSYSTEMNAME");
        if (systemName == null || systemName.length() == 0) {
            return null;
        }

        int pos = path.indexOf(systemName);
        if (pos <= 0) {
            return null;
        }

        // pos-1 drops the separator in front of the system name.
        return path.substring(0, pos-1);
	}
    
	/**
	 * Only Windows needs a lookup; elsewhere the fixed default is accepted as it stands. The
	 * startup parameters take priority over the share path.
	 */
	private void initializeBaseDirectory() {
		if (baseDirNameIsValidated) return; 
		if (isWindowsPlatform()) {
			String baseDir = getBaseDirectory();
			
			if(baseDir == null)
				baseDir = getSaplocDirectory();
			
			if(baseDir != null) {
				baseDirName  = baseDir;
				baseDirNameIsValidated = true;
			}
		}
		else baseDirNameIsValidated = true;
	}
    
    /**
     * Scans each filtered directory under the base and keeps those for which getJ2EEInstances
     * returned instance numbers within the time limit.
     */
    private HashMap initializeInstalledSystems() {
        HashMap foundSystems = new HashMap();
        synchronized (this) {
            // Cleared first, because the collector threads add to this set while the scan runs.
            doubleStackSystems = new HashSet();
        }

        File baseDir = new File(baseDirName);
        
        location.infoT("initializeInstalledSystems() -> baseDir: " + baseDir.getName());
        
        // list returns null when the base does not exist or cannot be read, which yields an empty
        // map.
        String[] list = baseDir.list();
        if (list == null) {
            return foundSystems;
        }
        
        for (int i = 0; i < list.length; i++) {
            if (!isInSystemNameFilter(list[i])) {
                continue;
            }
			File dir = new File(baseDir, list[i]);
			// Plain files under the base are skipped.
			if (dir == null || !dir.isDirectory()) {
				continue;
			}
			
            // A null result, from a timeout, an interrupted wait or a directory without valid
            // instances, leaves the system out of the map.
            String [] instanceNumbers = getJ2EEInstancesByThread(dir);

            if (instanceNumbers != null) {
                String systemName = dir.getName();
                foundSystems.put(systemName, instanceNumbers);
            }
        }
        
        location.infoT("initializeInstalledSystems() -> foundSystems: " + foundSystems);

        return foundSystems;
	}
    
	/**
	 * Returns the key view of the cached map, so it reflects later addInstallledSystem calls; the
	 * first call triggers the scan.
	 */
	public Set getAllSystems() {
		return getInstalledSystems().keySet();
	}
	
	/**
	 * Returns the cached array itself, or null for an unknown system.
	 */
	public String[] getInstanceNumbers(String systemName) {
		return (String[]) getInstalledSystems().get(systemName);
	}
	
	/**
	 * Adds an instance number to a system in the cache without touching the disk. A number already
	 * present is ignored; otherwise the array is copied one slot longer and re-sorted, so ABC
	 * holding 00 and 02 plus 01 becomes 00, 01, 02. An unknown system gets a new one-element
	 * entry.
	 */
	public void addInstallledSystem(String systemName, String instanceNumber) {
        String [] instanceNumbers = null;
        if (isSystemExisting(systemName) &&
            (instanceNumbers = getInstanceNumbers(systemName)) != null) {
            // the system exists
            for (int index = 0; index < instanceNumbers.length; index++) {
				if (instanceNumber.equals(instanceNumbers[index])) {
					// instanceNumber already exists
					return;
				}
			}
			String [] newInstanceNumbers = new String[instanceNumbers.length + 1];
			System.arraycopy(instanceNumbers, 0, newInstanceNumbers, 0, instanceNumbers.length);
			newInstanceNumbers[instanceNumbers.length] = instanceNumber;
			// Keeps the same sorted order that getJ2EEInstances produces.
			Arrays.sort(newInstanceNumbers);
			getInstalledSystems().put(systemName, newInstanceNumbers);
        }
        else {
        	getInstalledSystems().put(systemName, 
                                      new String[] {instanceNumber} );
        }
	}
	
	/**
	 * Returns the first candidate from getJ2EEAgentDirectories; that list always ends with the
	 * current directory, so it is never empty here.
	 */
	public String getJ2EEAgentDirectory(String systemName, String instanceNumber) {
        String directories[] = getJ2EEAgentDirectories(systemName, instanceNumber);
       	return (directories == null || directories.length == 0) ? currentDirectory : directories[0];
	}

	/**
	 * Collects existing executable directories in search order: DIR_EXECUTABLE, then
	 * base/SID/JC<nr>/exe, J<nr>/exe, DVEBMGS<nr>/exe, D<nr>/exe, SYS/exe/run and SYS/exe/runU.
	 * The current directory comes last and is added without an existence check. With base /base,
	 * ABC and 00, the second candidate is /base/ABC/JC00/exe.
	 */
	private String[] getJ2EEAgentDirectories(String systemName, String instanceNumber) {
        //get the directory of the j2ee server
        ArrayList directories = new ArrayList();
        // getFullFileName maps a missing parameter or a nonexistent path to null, so only existing
        // directories enter the list.
        String directory = getFullFileName(
                               JStartupFramework.getParam("DIR_EXECUTABLE") );
        if (directory != null) {
            directories.add(directory);
        }
        
        // Without both a system and an instance number, only DIR_EXECUTABLE and the current
        // directory are candidates.
        if (systemName != null && instanceNumber != null) {
            //check the central and dialog instance directories of j2ee only and dual stack systems
            directory = baseDirName + separator +
                        systemName + separator +
                        J2EE_ONLY_CENTRAL_PATTERN + instanceNumber + separator +
                        EXE_DIR;
                        
            directory = getFullFileName(directory); 
            if (directory != null) {
                directories.add(directory);
            }
            
            directory = baseDirName + separator +
                        systemName + separator +
                        J2EE_ONLY_DIALOG_PATTERN  + instanceNumber + separator +
                        EXE_DIR;
                        
            directory = getFullFileName(directory);    
            if (directory != null) {
                directories.add(directory);
            }

            directory = baseDirName + separator +
                        systemName + separator +
                        COMBINED_SYSTEM_CENTRAL_PATTERN + instanceNumber + separator +
                        EXE_DIR;
                        
            directory = getFullFileName(directory); 
            if (directory != null) {
                directories.add(directory);
            }
            
            directory = baseDirName + separator +
                        systemName + separator +
                        COMBINED_SYSTEM_DIALOG_PATTERN + instanceNumber + separator +
                        EXE_DIR;
                        
            directory = getFullFileName(directory);    
            if (directory != null) {
                directories.add(directory);
            }
            
            //check the system wide executable directories
            directory = baseDirName + separator +
                        systemName + separator +
                        SYS_DIR + separator + EXE_DIR + separator + RUN_DIR;
            directory = getFullFileName(directory);         
            if (directory != null) {
                directories.add(directory);
            }

            directory = baseDirName + separator +
                        systemName + separator +
                        SYS_DIR + separator + EXE_DIR + separator + RUN_U_DIR;
            directory = getFullFileName(directory);         
            if (directory != null) {
                directories.add(directory);
            }
        }

        //lastly try the current directory
        directories.add(currentDirectory);
        return (String[]) directories.toArray(new String[directories.size()]);
	}
	
	
	/**
	 * For a known system, returns the absolute path of the first agent executable found in its
	 * candidate directories. For an unknown system, or when no candidate holds the executable,
	 * only the current directory is checked, and null means none exists.
	 */
	public String getJ2EEAgentFileName(String systemName, String instanceNumber) {
        String fileName = null;
        
        boolean isSystemExisting = isSystemExisting(systemName);
        location.infoT("getJ2EEAgentFileName(String, String) -> isSystemExisting: " + isSystemExisting);
        
        if (isSystemExisting) {
            //system exists -> search the j2ee agent file
            //in the candidate directories
            String [] directories =
                    getJ2EEAgentDirectories(systemName, instanceNumber);
            
            if (location.beInfo()) {
                for( int i = 0; i < directories.length; i++ )
                    location.infoT("directories[" + i + "]: " + directories[i]);
            }

            if (directories != null) {
                for( int index = 0; index < directories.length; index++ ) {
                    // The single-directory overload returns null when the executable is absent,
                    // which moves the loop on to the next candidate.
                    fileName = getAgentFileName(directories[index]);

                    if (fileName != null) {
                        break;
                    }
                }
            }
        }
        
        if (fileName == null) {
            // lastly try the current directory.
            fileName = getAgentFileName(currentDirectory);
        }
        
        return fileName;
	}

	/**
	 * On Windows looks for base/prfclog, elsewhere for base/ccms/bin, and returns the current
	 * directory when that folder does not exist; the returned path is not made absolute.
	 */
	public String getStandaloneAgentDirectory() {
        //check for the lowest level standalone agent
        String directoryName = isWindowsPlatform() ?
        					   //on Windows -> the prfclog folder
                               baseDirName + separator + "prfclog" :
                               //otherwise -> the ccms/bin folder
                               baseDirName + separator + CCMS_DIR + separator + "bin";
                               
        File dir = new File(directoryName);
        if (dir != null && dir.exists()) {
            return directoryName;
        }
          
        //lastly try the current directory
        return currentDirectory;
    }

	/**
	 * Null when the executable is not in the chosen directory.
	 */
	public String getStandaloneAgentFileName() {
        return getAgentFileName(getStandaloneAgentDirectory());
	}

    /**
     * Builds directory/sapccmsr, with .exe on Windows, and returns its absolute path only if the
     * file exists; a null directory means the current directory.
     */
    private String getAgentFileName(String directory) {
        if (directory == null) {
            directory = currentDirectory;
        }

        String agentFileName = directory + separator + getAgentBaseFileName();
        return getFullFileName(agentFileName);
    }

    /**
     * Same check over several directories, returning the first hit; a null array means only the
     * current directory is checked.
     */
    private String getAgentFileName(String[] directories) {
        if (directories == null) {
            directories = new String[] { currentDirectory };
        }
        for( int index = 0; index < directories.length; index++ ) {
            String agentFileName = directories[index] + separator + getAgentBaseFileName();
            String fullName = getFullFileName(agentFileName);
            if (fullName != null) {
                return fullName;
            }
        }
        
        return null;
    }
    
	/**
	 * Gives sapccmsr.exe on Windows and sapccmsr elsewhere.
	 */
	public String getAgentBaseFileName() {
        String agentFileName = AGENT_NAME;
        if (isWindowsPlatform) {
            // in Windows platforms, there is .exe extension
            agentFileName += EXTENSION;
        }
        
        return agentFileName;
	}

    /**
     * Central existence check for the resolved paths: returns the absolute path of an existing
     * file or directory, or null for null input or a missing path.
     */
    private String getFullFileName(String fileName) {
        if (fileName == null) {
            return null;
        }

        File file = new File(fileName);
        if (file != null && file.exists()) {
            return file.getAbsolutePath();
        }
        
        return null;
    }

    /**
     * Requires an instance known to the scan. Tries profile names in the profile directory in the
     * order <SID>_JC<nr>_<host>, DVEBMGS, J and D, then the SAPCCMSR dialog profile in the agent
     * configuration directory. For ABC, 00 and host1 it first checks
     * /base/ABC/SYS/profile/ABC_JC00_host1. Returns null when none of these exists.
     */
    public String getProfileFileName(String systemName, String instanceNumber, String hostName) {
        if (!isInstanceExisting(systemName, instanceNumber)) {
        	return null;
        }
    	
        String profileFileName;

        profileFileName = getProfileDirectory(systemName) + separator +
                          systemName + "_" +
                          J2EE_ONLY_CENTRAL_PATTERN + instanceNumber + "_" +
                          hostName;

        profileFileName = getFullFileName(profileFileName);
        if (profileFileName != null) {
            return profileFileName;
        }

        profileFileName = getProfileDirectory(systemName) + separator +
                          systemName + "_" +
                          COMBINED_SYSTEM_CENTRAL_PATTERN + instanceNumber + "_" +
                          hostName;

        profileFileName = getFullFileName(profileFileName);
        if (profileFileName != null) {
            return profileFileName;
        }
        
        profileFileName = getProfileDirectory(systemName) + separator +
                          systemName + "_" +
                          J2EE_ONLY_DIALOG_PATTERN + instanceNumber + "_" +
                          hostName;

        profileFileName = getFullFileName(profileFileName);
        if (profileFileName != null) {
            return profileFileName;
        }
        profileFileName = getProfileDirectory(systemName) + separator +
                          systemName + "_" +
                          COMBINED_SYSTEM_DIALOG_PATTERN + instanceNumber + "_" +
                          hostName;

        profileFileName = getFullFileName(profileFileName);
        if (profileFileName != null) {
            return profileFileName;
        }
        
        // The fallback name is built without a check, so it goes through getFullFileName like the
        // others.
        profileFileName = getDialogInstanceProfileFileName(systemName, instanceNumber);
        return getFullFileName(profileFileName);
    }

    /**
     * Builds the path without checking that it exists; callers resolve it with getFullFileName.
     */
    public String getDialogInstanceProfileFileName(String systemName, String instanceNumber) {
        // <configuration directory>/SAPCCMSR_<system>_<instance>.PFL
        String profileFileName = getJ2EEAgentConfigurationDirectory(systemName, instanceNumber) +
                                  File.separator + "SAPCCMSR_" + systemName + "_" + instanceNumber + ".PFL";
                                  
        return profileFileName;
    }

	/**
	 *  method returns the profile name, while trying to find the best name.
	 *  
	 */
	public String getProfileFileName(String systemName, String instanceNumber) {

		//watchout. Any user specified parameter goes first.
		String profileFileName = JStartupFramework.getParam("SAPPROFILE");
		// A SAPPROFILE parameter wins only if it names an existing file; otherwise the search goes
		// on.
		if (profileFileName != null) {
			profileFileName = getFullFileName(profileFileName);
			if (profileFileName != null) {
				return profileFileName;
			}
		}
            

        // Null here means no host-specific profile name was found, so only the dialog profile
        // remains as a candidate.
        String hosts[] = getRegisteredHosts(systemName, instanceNumber);
        if (location.beInfo() && hosts != null) {
            for (int i = 0; i < hosts.length; i++) {
                location.infoT("getProfileFileName(String, String) -> hosts["+i+"]: " + hosts[i]);
            }
        }
        if (hosts == null || hosts.length == 0) {
            profileFileName = getDialogInstanceProfileFileName(systemName, instanceNumber);
            return getFullFileName(profileFileName);
        }

		// Prefers the HOSTNAME property when it is among the registered hosts; otherwise uses the
		// first host in directory listing order, which File.list does not guarantee.
		String selectedHost = hosts[0];
		if (hostName != null) {
			for (int index = 0; index < hosts.length; index++) {
				if (hostName.equals(hosts[index])) {
					selectedHost = hostName;
					break;
				}
			}
		}
		return getProfileFileName(systemName, instanceNumber, selectedHost);
    }

	
	
	/**
	 * Lists the profile directory and extracts host names from files named
	 * <SID>_<prefix><nr>_<host> for the four prefixes; ABC_D00_host2 gives host2. Returns null for
	 * an unknown instance, a missing or unreadable directory, or no matches.
	 */
	public String[] getRegisteredHosts(String systemName, String instanceNumber) {
        if (!isInstanceExisting(systemName, instanceNumber)) {
        	return null;
        }
    	
		final String profileDirectory;
		profileDirectory = getProfileDirectory(systemName);
		if (profileDirectory == null) {
			return null;
		}

		final File profileDirectoryFile;
		profileDirectoryFile = new File(profileDirectory);
		if (profileDirectoryFile == null) {
			return null;
		}

		final String list[];
		list = profileDirectoryFile.list();
		if (list == null) {
			return null;
		}

		final String j2eeCentralPattern;
		j2eeCentralPattern = systemName + "_" + J2EE_ONLY_CENTRAL_PATTERN + instanceNumber + "_";

        final String combinedCentralPattern;
        combinedCentralPattern = systemName + "_" + COMBINED_SYSTEM_CENTRAL_PATTERN + instanceNumber + "_";
        
		final String j2eeDialogPattern;
		j2eeDialogPattern = systemName + "_" + J2EE_ONLY_DIALOG_PATTERN + instanceNumber + "_";
        
        final String combinedDialogPattern;
        combinedDialogPattern = systemName + "_" + COMBINED_SYSTEM_DIALOG_PATTERN + instanceNumber + "_";
        
		Vector hosts = new Vector();
		for( int i = 0; i < list.length; i++ ) {
			File file = new File(profileDirectoryFile, list[i]);
			if (file != null) {
				String hostName = null;
				if (list[i].startsWith(j2eeCentralPattern)) {
					hostName = list[i].substring(j2eeCentralPattern.length());
				}
				else if (list[i].startsWith(combinedCentralPattern)) {
					hostName = list[i].substring(combinedCentralPattern.length());
				}
				else if (list[i].startsWith(j2eeDialogPattern)) {
					hostName = list[i].substring(j2eeDialogPattern.length());
				}
				else if (list[i].startsWith(combinedDialogPattern)) {
					hostName = list[i].substring(combinedDialogPattern.length());
				}
				// An empty remainder, or one containing a dot such as host2.bak, is dropped, so
				// only bare host names are returned.
				if (hostName != null && hostName.length() != 0 && (hostName.indexOf('.') == -1)) {
					hosts.add(hostName);
				}
			}
		}
		if (hosts.isEmpty()) {
			return null;
		}
		String [] result = new String[hosts.size()];
		return (String[])hosts.toArray(result);
		
	}

	/**
	 * Resolves base/ccms/<SID>_<nr>/sapccmsr, e.g. /base/ccms/ABC_00/sapccmsr, or the current
	 * directory when either argument is null; returns null if the directory does not exist.
	 */
	public String getJ2EEAgentConfigurationDirectory(String systemName, String instanceNumber) {
        String directoryName;
        if (systemName == null || instanceNumber == null) {
        	directoryName = currentDirectory;
        }
        else {
            directoryName = baseDirName + separator + CCMS_DIR + separator +
                        systemName + "_" + instanceNumber + separator +
                        CCMS_CONF_DIR;
        }
        location.infoT("getJ2EEAgentConfigurationDirectory(String, String) -> directoryName: " + directoryName);
        
        return getFullFileName(directoryName);
	}

	/**
	 * Looks for csmconf in the instance's configuration directory when the instance is known, then
	 * in the current directory; null when neither holds it.
	 */
	public String getJ2EEAgentConfigurationFileName(String systemName, String instanceNumber) {
        String fileName = null;
        
        boolean isInstanceExisting = isInstanceExisting(systemName, instanceNumber);
        location.infoT("getJ2EEAgentConfigurationFileName(String, String) -> isInstanceExisting: " + isInstanceExisting);
        
        if (isInstanceExisting) {
            fileName = getAgentConfigurationFileName(
            			getJ2EEAgentConfigurationDirectory(systemName, instanceNumber)
                       );
        }
        
        if (fileName == null) {
        	// lastly try the current directory.
            fileName = getAgentConfigurationFileName(currentDirectory);
        }
        
        location.infoT("getJ2EEAgentConfigurationFileName(String, String) -> fileName: " + fileName);
        return fileName;
	}

	/**
	 * Windows uses base/prfclog/sapccmsr and other systems base/tmp/sapccmsr; when that directory
	 * is missing, the current directory is returned.
	 */
	public String getStandaloneAgentConfigurationDirectory() {
        // check for the lowest level standalone agent
        String directoryName = isWindowsPlatform() ?
            // for windows we shall look for the standalone agent
            // in the prfclog
            baseDirName + separator + "prfclog" + separator + CCMS_CONF_DIR :
            // for unix we shall look for the standalone agent
            // in the tmp directory
            baseDirName + separator + "tmp" + separator + CCMS_CONF_DIR;
        File dir = new File(directoryName);

        if (dir != null && dir.exists()) {
            return directoryName;
        }

        //lastly try the current directory
        return currentDirectory;
	}

	/**
	 * The second try covers a configuration directory that exists but has no csmconf file.
	 */
	public String getStandaloneAgentConfigurationFileName() {
        String fileName = getAgentConfigurationFileName(getStandaloneAgentConfigurationDirectory());
        if (fileName != null) {
        	return fileName;
        }
		return getAgentConfigurationFileName(currentDirectory);
	}

    /**
     * Returns the absolute path of csmconf in the directory, or null if it is absent; a null
     * directory means the current directory.
     */
    private String getAgentConfigurationFileName(String directory) {
        location.infoT("getAgentConfigurationFileName(String) -> directory: " + directory);
        if (directory == null) {
            directory = currentDirectory;
        }

        String agentConfigFileName = directory + separator + 
                                     getAgentConfigurationBaseFileName();
        return getFullFileName(agentConfigFileName);
    }
    
    public String getAgentConfigurationBaseFileName() {
        return CCMS_AGENT_CONF_FILE;
    }


    /**
     * get an array of bytes from a sap agent ini file. search for sapccmsr.ini in three steps: in configuration
     * directory, in current directory and in agent's package.
     * 
     * @return  the object filled with bytes from the inputstream, null if file is not found in any of the three steps.
     */
    public byte [] getJ2EEAgentIniFile(String systemName, String instanceNumber) {

        // An instance unknown to the scan gets null, even if an ini file exists in the current
        // directory or as a resource.
        if (!isInstanceExisting(systemName, instanceNumber)) {
        	return null;
        }
    	
        // 1st step: <configuration directory>/sapccmsr.ini
        String directory = getJ2EEAgentConfigurationDirectory(systemName, instanceNumber);

        // If the configuration directory is missing, directory is null and string concatenation
        // gives a name starting with null, so the open fails and the search moves to the next
        // step.
        String agentIniFileName = 
            directory + separator + CCMS_AGENT_INI_FILE;


        InputStream iniSource = null;
        
        // The first FileNotFoundException leads to the current directory, the second to the
        // class-path resource.
        try {
            iniSource = new FileInputStream(agentIniFileName);
        } catch (FileNotFoundException e) { 
            // 2nd step: <current directory>/sapccmsr.ini
            try {
                agentIniFileName = 
                    currentDirectory + separator + CCMS_AGENT_INI_FILE;
                iniSource = new FileInputStream(agentIniFileName);
            } catch (FileNotFoundException e1) {
                // 3rd step: from the package resource
                String filePath = (installationInformationImplClass == null
                                   ? (installationInformationImplClass =
                                      classForName("com.sap.engine.services.monitor.agent.server.InstallationInformationImpl" ))
                                   : installationInformationImplClass).
                                  getPackage().getName();
                filePath = filePath.replace('.', '/');

                iniSource = this.getClass().getClassLoader().
                                    getResourceAsStream(
                                        filePath + "/" + CCMS_AGENT_INI_FILE
                                    );
            }
        }
        // Null when the resource lookup found nothing either.
        if (iniSource == null) {
            return null;
        }
        
        ByteArrayOutputStream contents = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int bytesRead = 0;
            // Reads in 8192-byte chunks until read returns -1 at the end of the stream.
            while( (bytesRead = iniSource.read(buffer)) > 0 ) {
                contents.write(buffer, 0, bytesRead);
            }
            iniSource.close();
        }
        catch (IOException e) {
			// A read failure yields null rather than partial contents.
			return null;
		}
        return contents.toByteArray();
    }
    
    
    /**
     * get the path to an instance sapccmsr.ini file in its configuration directory.
     * 
     */
    public String getJ2EEAgentIniFileName(String systemName, String instanceNumber) {

        // Returns the path without checking that the file exists; null for an unknown instance.
        if (!isInstanceExisting(systemName, instanceNumber)) {
        	return null;
        }
    	
        // <configuration directory>/sapccmsr.ini
        String directory = getJ2EEAgentConfigurationDirectory(systemName, instanceNumber);

        return 
            directory + separator + CCMS_AGENT_INI_FILE;
    }
    
    
    
	/**
	 * Resolves base/<SID>/SYS/profile, or the current directory for a null name, and returns null
	 * if it does not exist.
	 */
	public String getProfileDirectory(String systemName) {
        String directoryName = systemName == null ?
                               currentDirectory :
							   baseDirName + separator + systemName + separator + SYS_DIR + separator + PROFILE_DIR;
        return getFullFileName(directoryName);
	}

	/**
	 * Only the bare file name; callers combine it with a profile directory.
	 */
	public String getDefaultProfileFileName() {
		return PROFILE_DEFAULT_FILE_NAME;
	}

	/**
	 * The first use triggers the directory scan.
	 */
	public boolean isSystemExisting(String systemName) {
        return getInstalledSystems().containsKey(systemName);
	}

	
	
	/**
	 * Compares strings exactly, so 0 does not match a stored 00.
	 */
	public boolean isInstanceExisting(String systemName, String instanceNumber) {
		String [] instances = getInstanceNumbers(systemName);
		if (instances == null) {
			return false;
		}
		for (int index = 0; index < instances.length; index++) {
			if (instances[index].equals(instanceNumber)) {
				return true;
			}
		}
		return false;
	}

	public boolean isWindowsPlatform() {
	    return isWindowsPlatform;
	}
	
	/**
	 * Null input returns false without calling StringUtils.
	 */
	public boolean matchesProfileFileNamePattern(String fileName) {
        if (fileName == null) {
        	return false;
        }
        
        return StringUtils.matchesProfileFileNamePattern(fileName);
	}
	
	
	/**
	 * Runs getJ2EEInstances on a separate thread and waits at most 2000 ms, so one slow directory
	 * cannot stall the whole scan. An interrupted wait returns null. If the thread is still
	 * running, it is interrupted and its result field is returned, which is null unless run had
	 * finished.
	 */
	private String[] getJ2EEInstancesByThread(File dir) {
        J2EEInstanceCollector collector = new J2EEInstanceCollector(dir); 
        collector.start();
        try {
			collector.join(2000);
		}
		catch (InterruptedException e) {
			return null;
		}
		if (collector.isAlive()) {
            collector.interrupt();
		}
        
        return collector.getResult();
	}
    

	/**
	 * Worker holding one directory and the array getJ2EEInstances produced for it; the result
	 * stays null until run completes.
	 */
	private class J2EEInstanceCollector extends Thread {
		private String[]  result = null;
		private File dir = null;
		
		public J2EEInstanceCollector(File dir) {
            super();
			this.dir = dir;
		}
		
		public void run() {
			result = getJ2EEInstances(dir);
		}
		
		public String[] getResult() {
			return result;
		}
	}
	
	
    /**
     * paths in both Windows and unix have the following format:
     * <root>\<systemname>\<instance_directories>\...
     * 
     * what we are determining here is if there are any instances in the passed directory.
     * 
     */
    final String [] getJ2EEInstances(File dir) {

		// Collects the SYS directory and every subdirectory whose upper-cased name starts with JC,
		// DVEBMGS, J or D; because J and D alone already match, any name starting with either
		// letter becomes a candidate.
		String me = "getJ2EEInstances(" + (dir == null ? "<null>" : dir.getAbsolutePath()) + ")";
    	location.infoT(me);
    	
        if (dir == null) {return null;}

        File 	sysDir = null;
        Vector 	instanceDirectories = new Vector();
		boolean isDoubleStack = false;
		// A missing or unreadable directory gives null.
		final String [] list = dir.list();
		if (list == null) {
		    return null;
		}
		
        for (int i = 0; i < list.length; i++) {
			location.infoT("checking : " + list[i]);
			final File subDir = new File(dir, list[i]);
			if (subDir == null || !subDir.isDirectory()) {
				continue;
			}

			// Upper-casing makes the SYS and prefix tests case-insensitive, so jc00 counts.
			final String dirName = subDir.getName().toUpperCase();
			if (dirName.equals(SYS_DIR)) {
				sysDir = subDir;
				location.infoT("sysdir : " + subDir.getName());
			}
			else if (dirName.startsWith(J2EE_ONLY_CENTRAL_PATTERN) ||
			         dirName.startsWith(COMBINED_SYSTEM_CENTRAL_PATTERN) ||
			         dirName.startsWith(J2EE_ONLY_DIALOG_PATTERN) ||
			         dirName.startsWith(COMBINED_SYSTEM_DIALOG_PATTERN)) {
				instanceDirectories.add(subDir);
            	location.infoT("instance : " + subDir.getName());
			}
		}
        
        // A SYS directory lacking any of exe, global and profile rejects the whole system; a
        // system with no SYS directory is still examined.
        if (sysDir != null && !isSystemDirectory(sysDir)) {
            // SYS directory without the expected subdirectories -> not an installation directory
			location.infoT("no system dir : " + sysDir.getName());
			return null;
        }
        
        Vector instances = new Vector();
        
        for (int index = 0; index < instanceDirectories.size(); index++) {
			final File instDir = (File) instanceDirectories.get(index);
			// Only directories containing both j2ee and work subdirectories count as instances.
			if (isInstanceDirectory(instDir)) {
	        	final String     instDirName    = instDir.getName();
	        	// Takes the last two characters, so DVEBMGS00 gives 00 and JC01 gives 01. A
	        	// one-character name throws, and non-digit endings fail to parse; both are
	        	// swallowed by the catch.
	        	final String     instanceNumber = instDirName.substring(instDirName.length()-2);
				try {
	        		final int instance = Integer.parseInt(instanceNumber);
	        		// Keeps numbers 0 through 98; the stored value is the two-character string,
	        		// not the parsed int.
	        		if (instance >= 0 && instance < 99) {
		        		instances.add(instanceNumber);
		            	location.infoT("instance : " + instanceNumber);
	        		}
	                // Tested on the original-case name, so only upper-case D names mark the system
	                // as double stack; this runs whenever the number parses, even when it falls
	                // outside the kept range.
	                if (instDirName.startsWith(COMBINED_SYSTEM_CENTRAL_PATTERN) || instDirName.startsWith(COMBINED_SYSTEM_DIALOG_PATTERN)) {
	                	isDoubleStack = true;
	                	location.infoT("instance : " + instDirName + " is doubleStack");
	                }
				}
				catch(Exception e) {
					// not an instance number, ignore this directory
				}
			}
		}

        if (!instances.isEmpty()) {
            if (isDoubleStack) {
              // Locked on this instance because the collector threads and isDoubleStack share the
              // set.
              synchronized (this) {
	            if (doubleStackSystems == null) {
	            	doubleStackSystems = new HashSet();
	            }
	            doubleStackSystems.add(dir.getName());
              }
            	location.infoT("doubleStack : " + dir.getName());
            }
            final String [] result = new String[instances.size()];
            instances.toArray(result);
            // String order equals numeric order for two-digit numbers.
            Arrays.sort(result);
        	location.infoT(instances.size() + " instance(s) found");
         return result;
        }

    	return null;
    }
        
    /**
     * True only if exe, global and profile subdirectories all exist, compared case-insensitively;
     * plain files are ignored.
     */
    private boolean isSystemDirectory (File dir) {

		String me = "isSystemDirectory(" + (dir == null ? "<null>" : dir.getAbsolutePath()) + ")";
    	location.infoT(Category.SYS_SERVER, me);
    	
        if (dir == null) {return false;}

        boolean exeDirFound     = false;
        boolean globalDirFound  = false;
        boolean profileDirFound = false;

        final String [] list = dir.list();

        if (list != null) {
	        for (int i = 0; i < list.length; i++) {
				location.infoT(Category.SYS_SERVER, me, "checking :" + list[i]);
				final File subDir = new File(dir, list[i]);
				if (subDir == null || !subDir.isDirectory()) {
					continue;
				}

				final String dirName = subDir.getName().toLowerCase();
				if (dirName.equals(EXE_DIR)) {
                    location.infoT(Category.SYS_SERVER, me, dirName + " is exe");
					exeDirFound = true;
				}
				else if (dirName.equals("global")) {
                    location.infoT(Category.SYS_SERVER, me, dirName + " is global");
					globalDirFound = true;
				}
				else if (dirName.equals(PROFILE_DIR)) {
                    location.infoT(Category.SYS_SERVER, me, dirName + " is profile");
					profileDirFound = true;
				}
                else {
                    location.infoT(Category.SYS_SERVER, me, dirName + " is nothing");
                }
			}
        }
        
        location.infoT(
        	Category.SYS_SERVER, me, 
        	"Result : " + (exeDirFound && globalDirFound && profileDirFound ? " true" : "false")
        	);
        	
		return exeDirFound && globalDirFound && profileDirFound;
    }

    /**
     * True only when both j2ee and work subdirectories exist, compared case-insensitively.
     */
    private boolean isInstanceDirectory (File dir) {

		String me = "isInstanceDirectory(" + (dir == null ? "<null>" : dir.getAbsolutePath()) + ")";
    	location.infoT(Category.SYS_SERVER, me);
    	
        if (dir == null) {return false;}

        boolean j2eeDirFound = false;
        boolean workDirFound = false;
        final String [] list = dir.list();

        if (list != null) {
	        for (int i = 0; i < list.length; i++) {
				location.infoT(Category.SYS_SERVER, me, "checking : " + list[i]);
				final File subDir = new File(dir, list[i]);
				if (subDir == null || !subDir.isDirectory()) {
					continue;
				}

				final String dirName = subDir.getName().toLowerCase();
				if (dirName.equals("j2ee")) {
					j2eeDirFound = true;
                    location.infoT(Category.SYS_SERVER, me, dirName + " is j2ee");
				}
				else if (dirName.equals("work")) {
					workDirFound = true;
                    location.infoT(Category.SYS_SERVER, me, dirName + " is work");
				}
                else {
                    location.infoT(Category.SYS_SERVER, me, dirName + " is nothing");
                }
			}
        }

        location.infoT(
        	Category.SYS_SERVER, me, 
        	"Result : " + (workDirFound && j2eeDirFound ? " true" : "false")
        	);
        	
		return workDirFound && j2eeDirFound;
    }

    /**
     * True when a work subdirectory exists; no other subdirectory is required.
     */
    private boolean isCentralServicesDirectory (File dir) {

		String me = "isCentralServicesDirectory(" + (dir == null ? "<null>" : dir.getAbsolutePath()) + ")";
    	location.infoT(Category.SYS_SERVER, me);
    	
        if (dir == null) {return false;}

        boolean workDirFound = false;
        final String [] list = dir.list();

        if (list != null) {
	        for (int i = 0; i < list.length; i++) {
				location.infoT(Category.SYS_SERVER, me, "checking : " + list[i]);
				final File subDir = new File(dir, list[i]);
				if (subDir == null || !subDir.isDirectory()) {
					continue;
				}

				final String dirName = subDir.getName().toLowerCase();
				if (dirName.equals("work")) {
					workDirFound = true;
                    location.infoT(Category.SYS_SERVER, me, dirName + " is work");
				}
                else {
                    location.infoT(Category.SYS_SERVER, me, dirName + " is nothing");
                }
			}
        }

        location.infoT(
        	Category.SYS_SERVER, me, 
        	"Result : " + (workDirFound ? " true" : "false")
        	);
        	
		return workDirFound;
    }

	/**
	 * Builds the map on first use and caches it; nothing rescans, so systems installed afterwards
	 * appear only through addInstallledSystem.
	 */
	private HashMap getInstalledSystems() {
	    if (installedSystems == null) {
	        installedSystems = initializeInstalledSystems();
	    }
		return installedSystems;
	}

	/**
	 * A null filter accepts everything; with a filter, matching is exact and case-sensitive, and a
	 * null name is rejected.
	 */
	private boolean isInSystemNameFilter(String systemName) {
		if (systemNameFilter == null) {
			return true;
		}
		if (systemName == null) {
			return false;
		}
		return systemNameFilter.contains(systemName); 
	}

	/**
	 * Fetches the shared ProfileCache once and keeps it in a static field.
	 */
	private ProfileCache getProfileCache() {
		if (profileCache == null) {
			profileCache = ProfileCache.getProfileCache();
		}
		return profileCache;
	}
 
	/**
	 * Copies the system names into an array in the map's iteration order, which HashMap leaves
	 * unspecified; getAllSystems does not return null here, so the null branch is not reached.
	 */
	public String[] allSystems() {
	    Set allSystems = getAllSystems();
	    if (allSystems == null) {
	        return null;
	    }
	    String [] result = new String[allSystems.size()];
	    allSystems.toArray(result);
	    
	    return result;
	}
	/**
	 * Returns the same cached array as getInstanceNumbers.
	 */
	public String[] instanceNumbers(String systemName) {
	    return getInstanceNumbers(systemName);
	}
    
	/**
	 * Determines whether system is double stack.
	 */
	public boolean isDoubleStack(String systemName) {

		// A system must be in the scanned map, which may trigger the scan, and must be in the
		// double-stack set, read under the same lock the collectors use.
		String me = "isDoubleStack(" + systemName + ")";
    	location.infoT(me);
    	
        boolean isSystemExisting = isSystemExisting(systemName);
        location.infoT("isDoubleStack(String) -> isSystemExisting: " + isSystemExisting);

        boolean isDoubleStack;
        synchronized (this) {
        if (doubleStackSystems != null) {
            location.infoT("this.doubleStackSystems.contains(systemName): " + doubleStackSystems.contains(systemName));
        }
        
        // Both conditions must hold; a missing set counts as not double stack.
        isDoubleStack =
            isSystemExisting && doubleStackSystems != null ?
            doubleStackSystems.contains(systemName) : false;
        }
        
        location.infoT("isDoubleStack(" + systemName + "): " + String.valueOf(isDoubleStack));
	    
        return isDoubleStack;
	}
    

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, so a missing class surfaces as an
	 * unchecked linkage error and callers need no checked-exception handling.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
