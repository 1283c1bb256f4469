package com.sap.ip.mmr.persistence.check;

import com.sap.ip.mmr.persistence.Workspace;
import com.sap.tc.logging.Location;

/**
 * Base for checks on a workspace's files; by default a check cannot be repaired, and repair()
 * refuses to run.
 */
abstract class AbstractCheck implements IPersistencyCheck {

  /** Used to get path information. */
  protected Workspace workspace = null;
  

  private final String FOLDER_SEP =
    System.getProperty("file.separator");

  protected final String XMI_EXT = ".xml";
  
  protected final Location location = Location.getLocation(getClass());

  /**
   * Creates a new check instance that will check entries in
   * the folders belonging to the workspace.
   * @param workspace Workspace
   */
  public AbstractCheck(Workspace workspace){
    this.workspace = workspace;
  }
  
  private String getRootPath(){
    return workspace.getPath();
  }

  /**
   * Returns the path to the metamodel or model to be checked.
   * @return String
   */
  protected final String getPath(){
    // Appends the separator and the fixed folder name "MMR_M1" to the workspace path, e.g. "/ws"
    // gives "/ws/MMR_M1" on Unix.
    return new StringBuffer().append(getRootPath()).append(getFolderSeparator()).append("MMR_M1").toString();
  }
  
  protected final String getFolderSeparator(){
    return FOLDER_SEP;
  }
  
  /* (non-Javadoc)
   * @see com.sap.ip.mmr.persistence.check.IPersistencyCheck#isRepairable()
   */
  public boolean isRepairable(){
    return false;
  }
  
  /* (non-Javadoc)
   * @see com.sap.ip.mmr.persistence.check.IPersistencyCheck#repair()
   */
  public boolean repair(){
    // Subclasses that allow repair must override both isRepairable() and repair(); overriding only
    // isRepairable() makes repair() return false.
    if (!isRepairable()){
      throw new UnsupportedOperationException();
    }
    return false;
  }
}
