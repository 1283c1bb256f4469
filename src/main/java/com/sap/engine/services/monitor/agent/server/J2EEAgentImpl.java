package com.sap.engine.services.monitor.agent.server;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.services.monitor.agent.AgentInformation;
import com.sap.engine.services.monitor.agent.J2EEAgent;
import com.sap.engine.services.monitor.agent.Profile;
import com.sap.engine.services.monitor.agent.StringUtils;
import com.sap.tc.logging.Location;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import javax.swing.JOptionPane;

public class J2EEAgentImpl
  extends AbstractAgentImpl
  implements J2EEAgent {

  private static final Location       location = Location.getLocation(J2EEAgentImpl.class);

  static final long                   serialVersionUID = -6320498834404054945L;

  private String                      defaultProfileName = null;
  private String                      currentProfileName = null;
  private String                      systemName = null;
  private String                      instanceNumber = null;
  private String                      defaultLongSID = null;
  private String                      currentLongSID = null;
  private boolean                     currentLongSIDhasChanged = false;
  private String                      longSIDfromProfile = null;
  private String                      longSIDfromIniFile = null;
  private byte[]                      iniFileContents = null;
  private boolean                     isCcmsCustomizingEnabled = true;
  private transient boolean           longSIDfailed = false;

  private static final String         LONG_SID    = "LongSid";
  private static final String         PROFILE_SYSTEM_NAME = "SAPSYSTEMNAME";
  private static final String         PROFILE_SAP_SYSTEM  = "SAPSYSTEM";

  public J2EEAgentImpl(String systemName, String instanceNumber) {
    super(AbstractAgentImpl.getInstallationInformation().getJ2EEAgentFileName(systemName, instanceNumber),
          AbstractAgentImpl.getInstallationInformation().getJ2EEAgentConfigurationFileName(systemName, instanceNumber));
    this.systemName = systemName;
    this.instanceNumber = instanceNumber;
    this.setDefaultProfileFileName();
  }

  public boolean isProfileFileValid() {
    Profile profile = this.getProfile();
    return profile == null ? false : profile.isValid();
  }

  public String getProfileName() {
    return currentProfileName != null ? currentProfileName : defaultProfileName;
  }

  public void setProfileName(String profileName) {
    currentProfileName = profileName;
  }

  /**
   * Builds executable, "-j2ee", the caller's args, then the profile argument. For example, args
   * {"-v"} gives 4 entries. Returns null when there are no args.
   */
  protected String[] createExecArguments(String[] args) {
    if (args == null || args.length == 0)
      return null;
    int     argCount = 3 + args.length;
    String[] execArgs = new String[argCount];
    int argIndex = 0;
    execArgs[argIndex++] = getExecutableFileName();
    execArgs[argIndex++] = "-j2ee";
    for (int index=0; index < args.length; index++)
      execArgs[argIndex++] = args[index];
    execArgs[argIndex++] = createProfileArgument();
    return execArgs;
  }

  private String createProfileArgument() {
    String profileName = getProfileName();
    String profileArgument = "";
    // When there is no profile name, or the path cannot be resolved, the last argument is an empty
    // string, not a missing element.
    if (profileName != null) {
      try {
        File file = new File(profileName);
        profileArgument = "pf=" + file.getAbsolutePath();
      }
      catch (Exception exc) {
      }
    }
    return profileArgument;
  }

  private void setDefaultProfileFileName() {
    String defaultProfileName = AbstractAgentImpl.getInstallationInformation().getProfileFileName(systemName, this.getInstanceNumber());
    location.infoT("setDefaultProfileFileName() -> defaultProfileName: " + defaultProfileName);
    this.defaultProfileName = defaultProfileName;
  }

  public boolean isValid() {
    return this.isProfileFileValid() && super.isValid();
  }

  private String getLongSIDfromProfile() {
    if (longSIDfromProfile == null) {
      String longSID = null;

      Profile profile = this.getProfile();
      if (profile != null)
        longSID = profile.getLongSID();
      // An empty string caches "not found", so the profile is not asked again until
      // resetCachedValues runs.
      longSIDfromProfile = longSID == null ? "" : longSID;
    }
    return longSIDfromProfile;
  }

  private boolean isLongSIDinDefaultProfile() {
    Profile profile = this.getProfile();
    return profile == null ? false : profile.isLongSIDinDefault();
  }

  private String getLongSIDfromIniFile() {
    if (longSIDfromIniFile == null) {
      String longSID = null;
      byte[] iniFileContents = getIniFileContents();
      // No ini contents returns "" without caching, so the file is read again on the next call.
      if (iniFileContents == null)
        return "";
      String lineBuffer = null;
      try {
        BufferedReader in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(iniFileContents)));
        while ((lineBuffer = in.readLine()) != null) {
          String[] elems = StringUtils.split(lineBuffer);
          // Only a line that splits into exactly two parts whose key matches LongSid ignoring case
          // counts. The first match wins.
          if (elems != null && elems.length == 2 && elems[0].compareToIgnoreCase(LONG_SID) == 0) {
            longSID = elems[1];
            break;
          }
        }
        in.close();
      }
      catch (Exception exc) {
        // Ignore this exc
      }
      longSIDfromIniFile = longSID == null ? "" : longSID;
    }
    return longSIDfromIniFile;
  }

  private Profile getProfile() {
    String profileName = this.getProfileName();
    return profileName == null ? null : ProfileCache.getProfileCache().getProfile(profileName);
  }

  public String getDefaultProfileDirectory() {
    return AbstractAgentImpl.getInstallationInformation().getProfileDirectory(systemName);
  }

  public String getDefaultProfileFileName() {
    // A SAPPROFILE file that exists takes precedence. Otherwise the installation's default profile
    // path is used.
    String defaultProfileName = JStartupFramework.getParam("SAPPROFILE");
    File file = new File(defaultProfileName);
    if (file != null && file.exists())
      return file.getAbsolutePath();
    return AbstractAgentImpl.getInstallationInformation().getProfileFileName(systemName, this.getInstanceNumber());
  }

  public String getLongSID() {
    // The default is loaded lazily, and only while no current value has been set.
    if (defaultLongSID == null && currentLongSID == null)
      defaultLongSID = this.getDefaultLongSID();
    return currentLongSID != null ? currentLongSID : defaultLongSID;
  }

  /**
   * A call with the same value, or null while already null, does not set the changed flag. An
   * empty string is stored as null, which means removal.
   */
  public void setLongSID(String longSID) {
    if (currentLongSID == null && longSID == null)
      return;
    else
    if (currentLongSID != null && longSID != null) {
      if (currentLongSID.compareTo(longSID) == 0) {
        return;
      }
    }
    this.currentLongSIDhasChanged = true;
    this.currentLongSID = longSID != null && longSID.length() == 0 ? null : longSID;
  }

  // Compute the effective LongSID. "" means NOT present
  private String getEffectiveLongSID() {
    String effectiveLongSID = currentLongSID;
    // A LongSID equal to the system name counts as absent.
    if (effectiveLongSID == null || effectiveLongSID.compareTo(systemName) == 0)
      effectiveLongSID = "";
    return effectiveLongSID;
  }

  /**
   * True only after setLongSID has changed the value and the stored default and the effective
   * value differ. The comparison ignores case.
   */
  private boolean longSIDhasChanged() {
    if (!currentLongSIDhasChanged)
      return false;
    if (defaultLongSID == null)
      defaultLongSID = this.getDefaultLongSID();
    // set test flags
    boolean hasDefaultLongSID = defaultLongSID != null && defaultLongSID.length() > 0;
    boolean hasCurrentLongSID = currentLongSID != null && currentLongSID.length() > 0;
    // Neither longsid has a value (both are NULL or empty)
    if (!hasDefaultLongSID && !hasCurrentLongSID)
      return false;
    // Both longsid has length > 0
    else if (hasDefaultLongSID && hasCurrentLongSID)
      return (defaultLongSID.compareToIgnoreCase(this.getEffectiveLongSID()) != 0);
    // One of two is NULL or empty
    else
      return true;
  }

  private void deleteLongSID(String fileName) {
    this.deleteLongSID(fileName, LONG_SID);
  }

  private void deleteLongSID(String fileName, String pattern) {
    DataCopy copy = new DataCopy();
    try {
      copy.setDataSource(fileName);
      copy.setDataDestination(fileName);
      copy.setRemove(pattern);
      copy.doCopy();
    }
    catch (FileNotFoundException exc) {
      // Ignored
    }
  }

  private void addLongSID() {
    DataCopy copy = new DataCopy();
    String iniFileName = AbstractAgentImpl.getInstallationInformation().getJ2EEAgentIniFileName(systemName, this.getInstanceNumber());
    longSIDfailed = false;
    try {
      File file = new File(iniFileName);
      if (file.exists())
        copy.setDataSource(iniFileName);
        else
          copy.setDataSource(this.getIniFileContents());
      copy.setDataDestination(iniFileName);
      copy.setAddAtEmptyLine(LONG_SID, currentLongSID);
      copy.doCopy();
    }
    catch (FileNotFoundException exc) {
      // Reported to makePersistent
      longSIDfailed = true;
    }
  }

  private void replaceLongSID() {
    DataCopy copy = new DataCopy();
    String iniFileName = AbstractAgentImpl.getInstallationInformation().getJ2EEAgentIniFileName(systemName, this.getInstanceNumber());
    longSIDfailed = false;
    try {
      copy.setDataSource(iniFileName);
      copy.setDataDestination(iniFileName);
      copy.setReplace(LONG_SID, currentLongSID);
      copy.doCopy();
    }
    catch (FileNotFoundException exc) {
      // Reported to makePersistent
      longSIDfailed = true;
    }
  }

  /**
   * Writes LongSID changes into the profile and the ini file after the base class has persisted
   * its own files. Returns false if the base fails, the ini cannot be opened or the user declines.
   */
  public boolean makePersistent(Component parent) {
    // Make executable and configfile persistent
    boolean isOK = super.makePersistent(parent);
    if (!isOK)
      return false;
    // Create the profile file if not exists
    this.assureProfileIsExisting();
    // Process the longsid
    // Analyse diffs if any
    if (!this.longSIDhasChanged())
      return true;
    // An empty default means there is nothing to replace, so the value has to be added.
    boolean addLongSID = defaultLongSID == null || defaultLongSID.length() == 0;
    boolean deleteLongSID = this.getEffectiveLongSID().length() == 0;
    // Effective longSID is NULL (this.getEffectiveLongSID().length() == 0)
    if (deleteLongSID) {
      if (this.getLongSIDfromProfile().length() != 0) {
        // An entry in DEFAULT.PFL is not removed. Without a parent window the change is refused;
        // with one, the user must confirm it.
        if (this.isLongSIDinDefaultProfile()) {
          if (parent == null) {
            return false;
          }
          else {
            Object[] options = {"YES", "NO"};
            int selectedOption = JOptionPane.showOptionDialog(parent,
              "LongSid in DEFAULT.PFL will not be deleted, continue anyway ?",
              "LongSid change ignored",
              JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
            // Index 1 is the "NO" option.
            if (selectedOption == 1)
              return false;
          }
        }
        // Only the instance profile's alert/longsid line is removed.
        this.deleteLongSID(this.getProfileName(), "alert/longsid");
      }
      if (this.getLongSIDfromIniFile().length() != 0) {
        this.deleteLongSID(AbstractAgentImpl.getInstallationInformation().getJ2EEAgentIniFileName(systemName, this.getInstanceNumber()));
      }
      // Reset members
      defaultLongSID = null;
      currentLongSID = null;
    }
    else if (!addLongSID) {
      // No entry in the profile means the ini line is replaced. If the profile has an entry, a
      // LongSid line is added to the ini file.
      if (longSIDfromProfile == null || longSIDfromProfile.length() == 0)
        this.replaceLongSID();
      else
        this.addLongSID();
      if (longSIDfailed)
        return false;
      // Reset members
      defaultLongSID = currentLongSID;
      currentLongSID = null;
    }
    else {
      this.addLongSID();
      if (longSIDfailed)
        return false;
      // Reset members
      defaultLongSID = currentLongSID;
      currentLongSID = null;
    }
    // The cached ini and profile values are cleared so later reads see the files just written.
    this.resetCachedValues();
    this.currentLongSIDhasChanged = false;
    // All is done
    return true;
  }

  /**
   * If no valid profile exists, this points to the dialog-instance profile and creates a minimal
   * one. If writing fails, the profile name is cleared.
   */
  private void assureProfileIsExisting() {
    // File exists, thats OK for us
    if (this.isProfileFileValid())
      return;
    String profileFileName = AbstractAgentImpl.getInstallationInformation().getDialogInstanceProfileFileName(systemName, this.getInstanceNumber());
    this.setProfileName(profileFileName);
    Profile profile = ProfileCache.getProfileCache().getProfile(profileFileName);
    if (profile != null && profile.isValid())
      return;
    try {
      PrintStream ps = new PrintStream(new FileOutputStream(profileFileName));
      ps.println(PROFILE_SYSTEM_NAME + " = " + systemName);
      ps.println(PROFILE_SAP_SYSTEM + " = " + this.getInstanceNumber());
      ps.close();
    }
    catch (Exception exc) {
      this.setProfileName(null);
    }
  }

  private void resetCachedValues() {
    longSIDfromIniFile =
    longSIDfromProfile = null;
    iniFileContents = null;
  }

  private String getDefaultLongSID() {
    String longSID = this.getLongSIDfromIniFile();
    if (longSID == null || longSID.length() == 0)
      longSID = this.getLongSIDfromProfile();
    return longSID == null ? "" : longSID;
  }

  private byte[] getIniFileContents() {
    if (iniFileContents == null)
      iniFileContents = AbstractAgentImpl.getInstallationInformation().getJ2EEAgentIniFile(systemName, this.getInstanceNumber());
    return iniFileContents;
  }

  protected String getInstanceNumber() {
    return instanceNumber;
  }

  protected String getSystemName() {
    return systemName;
  }

  public String getDefaultConfigurationDirectory() {
    return AbstractAgentImpl.getInstallationInformation().getJ2EEAgentConfigurationDirectory(systemName, this.getInstanceNumber());
  }

  public String getDefaultAgentDirectory() {
    return AbstractAgentImpl.getInstallationInformation().getJ2EEAgentDirectory(systemName, this.getInstanceNumber());
  }

  protected void refreshFileNames() {
    this.setDefaultExecutableFileName(AbstractAgentImpl.getInstallationInformation().getJ2EEAgentFileName(systemName, this.getInstanceNumber()));
    this.setDefaultConfigFileName(AbstractAgentImpl.getInstallationInformation().getJ2EEAgentConfigurationFileName(systemName, this.getInstanceNumber()));
    this.setDefaultProfileFileName();
    // After the paths are recomputed, any user-set file that is no longer valid is dropped, so the
    // defaults apply again.
    if (!this.isConfigFileValid())
      this.setConfigFileName(null);
    if (!this.isExecutableValid())
      this.setExecutableFileName(null);
    if (!this.isProfileFileValid())
      this.setProfileName(null);
  }

  public void enableCcmsCustomizing(boolean enable) {
    isCcmsCustomizingEnabled = enable;
  }

  public boolean isCcmsCustomizingEnabled() {
    return isCcmsCustomizingEnabled;
  }

  public int registerCcmsCustomizing() {
    // nothing to register
    return 0;
  }

  public int unregisterCcmsCustomizing() {
    // nothing to unregister
    return 0;
  }

  public boolean isDoubleStack() {
    return this instanceof DoubleStackAgentImpl;
  }

  public AgentInformation getInformation() throws Exception {
    String instanceName = J2EEServerInformation.getMyInstanceName();
    String centralInstanceName = J2EEServerInformation.getCentralInstanceName();
    AgentInformation info = new AgentInformation();
    info.setConfigFileName(instanceName, this.getConfigFileName());
    info.setConfigValid(instanceName, this.isConfigFileValid());
    info.setProfileFileName(instanceName, this.getProfileName());
    info.setProfileValid(instanceName, this.isProfileFileValid());
    info.setAgentFileName(instanceName, this.getExecutableFileName());
    info.setCentralInstance(instanceName, instanceName != null ? instanceName.equals(centralInstanceName) : false);
    boolean isExecValid = this.isExecutableValid();
    info.setAgentValid(instanceName, isExecValid);
    if (isExecValid) {
      // A version result of -1 means the query threw before it returned.
      int rc = -1;
      try {
        rc = this.getVersionInformation(false);
        info.setVersionInformation(instanceName, this.getOutput());
      }
      catch (Exception exc) {
      }
      info.setVersionResult(instanceName, rc);
    }
    return info;
  }

  protected String getErrorMessageHeader() {
    String instanceName = J2EEServerInformation.getMyInstanceName();
    return "Error for Instance : " + instanceName;
  }

}
