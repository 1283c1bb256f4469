package com.sap.engine.bootstrap.descriptors;

import com.sap.engine.bootstrap.logging.Logger;

import java.util.Vector;

/**
 * This class is responsible for determining the working mode of the synchronization
 * framework defined by the SAP Bootstrap module. The modes are independently defined
 * and are used to steer the framework to handle the following aspects:
 * <ul>
 *   <li>Compare and synchronize the runtime binaries
 *   <li>Compare and change the nodes structure
 *   <li>Compare and change the native libraries
 *   <li>Compare and change the instance properties
 *   <li>Compare and change the cluster file system
 * </ul>
 */

public class WorkingMode {

  /**
   * Defines the value for determining the working mode for comparing and synchronization of the
   * runtime binaries location. All bits related to this defined mode are represented
   * with value 1.
   */
  public static final int RUNTIME_BINARIES_WORKING_MODE = 0x01;
  /**
   * Defines the value for determining the working mode for creation and comparison
   * of the nodes structure. All bits related to this defined mode are represented
   * with value 1.
   */
  public static final int CREATE_NODES_STRUCTURE_WORKING_MODE = 0x02;
  /**
   * Defines the value for determining the working mode for comparing and synchronization of the
   * native files location. All bits related to this defined mode are represented
   * with value 1.
   */
  public static final int NATIVE_FILES_WORKING_MODE = 0x04;
  /**
   * Defines the value for determining the working mode for comparing and synchronization of the
   * instance properties. All bits related to this defined mode are represented
   * with value 1.
   */
  public static final int INSTANCE_PROPERTIES_WORKING_MODE = 0x08;
  /**
   * Defines the value for determining the working mode for comparing and synchronization of the
   * cluster file system. All bits related to this defined mode are represented
   * with value 1.
   */
  public static final int CLUSTER_FILE_SYSTEM_WORKING_MODE = 0x10;
  /**
   * Defines the value for determining the working mode for comparing and synchronization of the
   * runtime binaries on-line.
   * All bits related to this defined mode are represented with value 1.
   */
  public static final int ONLINE_WORKING_MODE = 0x20;

  /**
   * Enlists the parameters allowed to indicate a kind of synchronization
   * to be performed by the bootstrap.
   */
  public static final String[] allowedParameters = new String[] { "bin", "nodes", "natives", "instance", "cfs", "runtime" };
  
  /**
   * Defines the default working mode for the SAP Bootstrap module.
   */
  private static int DEFAULT_MODE = 0x00;

  static {
    //do not add the bit corresponding to ONLINE_WORKING_MODE (the last parameter)
    for (int i = 0; i < allowedParameters.length - 1; i++) {
      //left shift 1 'n' number of bits
      DEFAULT_MODE |= 1 << i;
    }
  }

  /**
   * The bit value of working mode as a result of the OR-ed modes.
   */
  private int workingMode = 0;

  //state flag to represent whether the profile has been changed
  private boolean profileChanged = false;

  /**
   * A new instance starts with the five synchronization bits set (0x1F) and the online bit
   * cleared, so a caller that never parses parameters still synchronizes everything offline.
   */
  public WorkingMode() {
    //make the default working mode active.
    workingMode = DEFAULT_MODE;
  }

  /**
   * Determines the mode in which the SAP Bootstrap module will
   * be run on launch. It allows the application of any kind of array
   * of input. It additionally validates the input parameters
   * for correctness and in case of wrong input an <code>IllegalArgumentException</code>
   * is thrown.
   *
   * The default working mode of the Bootstrap framework is kept for an empty input.
   *
   * @param params The list of parameters passed from the invocation command
   * @throws IllegalArgumentException is thrown in case of invalid input.
   */
  public synchronized void determineWorkingMode(String[] params) throws IllegalArgumentException {
    // An empty array keeps the current mode rather than clearing it. A null array is not handled
    // and fails on the length check.
    if (params.length == 0) {
      return;
    }

    // The mode is rebuilt only from the given parameters, so any earlier call or the constructor
    // default has no effect from here on.
    workingMode = 0;
    Vector<String> errorParameters = new Vector<String>();

    // Parameters are applied in order. An "all" variant overwrites the mode with the default,
    // which discards any bits set by earlier parameters, including "runtime". For example,
    // "runtime all" gives 0x1F, while "all runtime" gives 0x3F.
    for (String param : params) {
      if ("all".equalsIgnoreCase(param) || "-all".equalsIgnoreCase(param)
          || "/all".equalsIgnoreCase(param) || "--all".equalsIgnoreCase(param)) {
        workingMode = DEFAULT_MODE;
      } else {
        boolean found = false;
        // Bit j corresponds to allowedParameters[j], so the order of that array must match the
        // mode constants: bin 0x01, nodes 0x02, natives 0x04, instance 0x08, cfs 0x10, runtime
        // 0x20. The match ignores case and accepts no prefix or "-", "--" or "/".
        for (int j = 0; j < allowedParameters.length; j++) {
          if (("-" + allowedParameters[j]).equalsIgnoreCase(param)
              || ("--" + allowedParameters[j]).equalsIgnoreCase(param)
              || allowedParameters[j].equalsIgnoreCase(param)
              || ("/" + allowedParameters[j]).equalsIgnoreCase(param)) {

            //left shift 1 'j' number of bits
            workingMode |= (1 << j);
            found = true;
            break;
          }
        }
        // Unknown parameters are collected instead of thrown at once, so every known parameter is
        // still applied and all bad ones are reported together.
        if (!found) {
          errorParameters.add(param);
        }
      }
    } //for all parameters passed

    // If at least one parameter was known, the mode built from the known ones stays in effect even
    // though the call throws.
    if (errorParameters.size() != 0) {
      // When nothing was recognized, the default is restored before throwing, so the instance is
      // never left with an empty mode.
      if (workingMode == 0) {
        workingMode = DEFAULT_MODE;
        throw new IllegalArgumentException("None of the startup parameters passed: "
            + errorParameters.toString()
            + " is known to the bootstrap. Activating the default mode - "
            + "synchronize all [-all]");
      } else {
        throw new IllegalArgumentException("Unknown startup parameters passed: "
            + errorParameters.toString());
      }
    }
  }

  /**
   * This is true only when every bit of the mask is set. A combined mask such as 0x03 therefore
   * requires both modes, and a mask of 0 is always true.
   */
  private boolean checkMask(int number, int mask) {
      return (number & mask) == mask;
  }

  /**
   * Checks if the specified working mode is currently active.
   *
   * @param mode The working mode form as a number, as bit one.
   *             This value can be checked only if it is from those that are declared
   *             for the current working mode.
   * @return <code>true</code> if the mode is active.
   *         <code>false</code> if the mode is not active.
   */
  public synchronized boolean checkWorkingMode(int mode) {
    // A mode value that combines several bits is reported active only when all of them are set.
    return this.checkMask(workingMode, mode);
  }

  /**
   * Checks if the Runtime Binaries mode is currently active.
   *
   * @return <code>true</code> if the mode is active.
   *         <code>false</code> if the mode is not active.
   */
  public synchronized boolean isRuntimeBinariesWorkingMode() {
    return this.checkMask(workingMode, RUNTIME_BINARIES_WORKING_MODE);
  }

  /**
   * Checks if the Create Nodes Structure mode is currently active.
   *
   * @return <code>true</code> if this mode is active.
   *         <code>false</code> if this mode is not active.
   */
  public synchronized boolean isCreateNodesWorkingMode() {
    return this.checkMask(workingMode, CREATE_NODES_STRUCTURE_WORKING_MODE);
  }

  /**
   * Checks if the Native Files mode is currently active.
   *
   * @return <code>true</code> if this mode is active.
   *         <code>false</code> if this mode is not active.
   */
  public synchronized boolean isNativeFilesWorkingMode() {
    return this.checkMask(workingMode, NATIVE_FILES_WORKING_MODE);
  }

  /**
   * Checks if the Instance Properties mode is currently active.
   *
   * @return <code>true</code> if this mode is active.
   *         <code>false</code> if this mode is not active.
   */
  public synchronized boolean isInstancePropertiesWorkingMode() {
    return this.checkMask(workingMode, INSTANCE_PROPERTIES_WORKING_MODE);
  }

  /**
   * Checks if the Cluster File System (CFS) mode is currently active.
   *
   * @return <code>true</code> if this mode is active.
   *         <code>false</code> if this mode is not active.
   */
  public synchronized boolean isClusterFileSystemWorkingMode() {
    return this.checkMask(workingMode, CLUSTER_FILE_SYSTEM_WORKING_MODE);
  }

  /**
   * Checks if the online mode is active.
   *
   * @return <code>true</code> if this mode is active.
   *         <code>false</code> if this mode is not active.
   */
  public synchronized boolean isOnlineWorkingMode() {
    return this.checkMask(workingMode, ONLINE_WORKING_MODE);
  }

  /**
   * Returns a flag to represent the state of the profile.
   *
   * @return <code>true  </code> if the profile has been changed.
   *         <code>false </code> otherwise.
   */
  public boolean isProfileChanged() {
      // This flag is not synchronized, unlike the mode accessors.
      return profileChanged;
  }

    /**
     * Sets the state of the profile and marks it
     * as changed or not.
     *
     * @param profileChanged The flag that marks the state.
     *                       <code> true </code> means that the profile has been changed;
     */
  public void setProfileChanged(boolean profileChanged) {
      this.profileChanged = profileChanged;
  }

    /**
     * Returns a formatted string about the list of working modes.
     * It declares the activities that have been performed by the Bootstrap.
     *
     * @return The list of working modes.
     */
  public String getWorkingModeStatistics() {
    // The two rows are padded so that the box borders line up. Changing a label means adjusting
    // the spacing of its neighbours.
    StringBuffer sb = new StringBuffer();

    sb.append(Logger.lineSeparator);
    sb.append("+------------[Bootstrap synchronization activities information]-----------+");
    sb.append(Logger.lineSeparator);
    sb.append("| Runtime Binaries: ");
    sb.append(this.isRuntimeBinariesWorkingMode() ? "[X]" : "[ ]");
    sb.append("        Native files: ");
    sb.append(this.isNativeFilesWorkingMode() ? "[X]" : "[ ]");
    sb.append(" Instance Properties: ");
    sb.append(this.isInstancePropertiesWorkingMode() ? "[X] |" : "[ ] |");
    sb.append(Logger.lineSeparator);
    sb.append("|  Nodes Structure: ");
    sb.append(this.isCreateNodesWorkingMode() ? "[X]" : "[ ]");
    sb.append(" Cluster File System: ");
    sb.append(this.isClusterFileSystemWorkingMode() ? "[X]" : "[ ]");
    sb.append("    Online bootstrap: ");
    sb.append(this.isOnlineWorkingMode() ? "[X] |" : "[ ] |");
    sb.append(Logger.lineSeparator);
    sb.append("+-------------------------------------------------------------------------+");
    sb.append(Logger.lineSeparator);

    return sb.toString();
  }

}
