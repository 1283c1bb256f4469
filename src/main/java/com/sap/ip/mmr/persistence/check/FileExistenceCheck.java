/*
 * Checks that instance and association files in a workspace come in matching pairs and that
 * objects referenced by associations still exist. run first walks the folder tree, and during that
 * walk checkSnippet records every instance id in mofIdsInstances and every decoded association
 * file in associationFiles. checkAssociations then reads those two fields, so the walk must finish
 * first. Findings are IConnection.CheckResult objects whose constructor argument separates the
 * cases and whose error objects name the file and, for dangling references, the id.
 */
package com.sap.ip.mmr.persistence.check;

import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.Association;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.persistence.Workspace;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.jmi.reflect.RefBaseObject;

public class FileExistenceCheck extends AbstractSnippetCheck {
  
  /**
   * Ids taken from _I file names, filled by checkSnippet and read by checkAssociations; neither
   * field is cleared between calls to run.
   */
  private Set mofIdsInstances = new HashSet();
  /**
   * Maps each _A file to its decoded associations; files that fail to decode are not added.
   */
  private Map associationFiles = new HashMap();
  private IConnection connection;

  public FileExistenceCheck(IConnection connection, Workspace workspace){
    super(workspace);
    this.connection = connection;
  }
  
  /* (non-Javadoc)
   * @see com.sap.ip.mmr.persistence.check.IPersistencyCheck#getDescription()
   */
  public String getDescription() {
    return "File existence check";
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.persistence.check.IPersistencyCheck#run()
   */
  public Collection run() {

    // Returns null when no file yields a finding, which the null check below handles.
    Collection snippetResult = checkSnippetRecursive(new File(workspace.getPath()));
    
    Collection associationResult = checkAssociations();

    if (associationResult != null && associationResult.size() > 0){

      if (snippetResult == null){
        snippetResult = new ArrayList();  
      }
    
      snippetResult.addAll(associationResult);
    }

    
    return snippetResult;
    
  }
  
  /**
   * For abc_I.xml the stem is abc: abc is recorded as an instance id, a missing abc_A.xml gives a
   * code 0 result and an existing abc_D.xml gives code 1. For abc_A.xml the content is decoded and
   * stored, a decoding failure gives code 3, and a missing abc_I.xml gives code 0.
   */
  protected Collection checkSnippet(File file,File folder){

    final String SUFFIX_XML = ".xml";
    final String SUFFIX_PROPERTIES = ".properties";
    
    Collection col = null;

    if (file.getName().endsWith(SUFFIX_XML)){
    
      String nameWithoutSuffix = file.getName().substring(0,file.getName().length()-SUFFIX_XML.length());
  
      if (nameWithoutSuffix.endsWith("_I")){
        String name = nameWithoutSuffix.substring(0,nameWithoutSuffix.length()-"_I".length());
        mofIdsInstances.add(name);
        // _I and _A must both exist!
        File f = new File(folder.getAbsoluteFile() + File.separator + name + "_A" + SUFFIX_XML);
          if (!f.exists()){
            col = addMissingInstance(col,f);
          }
          
          // _D should not exist!
          f = new File(folder.getAbsoluteFile() + File.separator + name + "_D" + SUFFIX_XML);
            if (f.exists()){
              IConnection.CheckResult cr = new IConnection.CheckResult(1);
              cr.setObjectsInError(new Object[]{f});
              if (col == null){
                col = new ArrayList();  
              }
              col.add(cr);
            }
          
      }
      
      if (nameWithoutSuffix.endsWith("_A")){
        String name = nameWithoutSuffix.substring(0,nameWithoutSuffix.length()-"_A".length());
        try {
          // Any exception from reading or decoding is caught below, so one unreadable file does
          // not stop the walk.
          associationFiles.put(file,AssociationsOfObject.decodeAssocXML(connection,RepositoryServer.getRepositoryFS().readFileContent(file.getAbsolutePath())));
        } catch (Exception e) {
          IConnection.CheckResult cr = new IConnection.CheckResult(3);
          cr.setObjectsInError(new Object[]{file});
          if (col == null){
            col = new ArrayList();  
          }
          col.add(cr);
        }
        // The partner check runs even when decoding failed.
        File f = new File(folder.getAbsoluteFile() + File.separator + name + "_I" + SUFFIX_XML);
        if (!f.exists()){
          col = addMissingInstance(col,f);
        }
      }
    }
    
    return col;
  }

  /**
   * Each end of every forward and backward association is checked; an id with no _I file in the
   * walked tree is looked up in the repository, and only a null lookup is reported as code 2. The
   * same missing id is reported once per association end that names it.
   */
  private Collection checkAssociations(){
    Collection col = null;
    Iterator i = associationFiles.keySet().iterator();
    while (i.hasNext()) {
      File file = (File)i.next();
      AssociationsOfObject aoo = (AssociationsOfObject)associationFiles.get(file);
      Iterator forwardIterator = aoo.getMofIdsForward().iterator();
      while (forwardIterator.hasNext()) {
        Association a = (Association)forwardIterator.next();
        if (!mofIdsInstances.contains(a.getMofId1())){
          RefBaseObject rbo = connection.getRepository().selectM1(a.getMofId1(),false); 
          if (rbo == null){
            col = addMissingAssociation(col,file,a.getMofId1());
          }
          
        }
        if (!mofIdsInstances.contains(a.getMofId2())){
          RefBaseObject rbo = connection.getRepository().selectM1(a.getMofId2(),false); 
          if (rbo == null){
            col = addMissingAssociation(col,file,a.getMofId2());
          }
        }
      }
      Iterator backwardIterator = aoo.getMofIdsBackward().iterator();
      while (backwardIterator.hasNext()) {
        Association a = (Association)backwardIterator.next();
        if (!mofIdsInstances.contains(a.getMofId1())){
          RefBaseObject rbo = connection.getRepository().selectM1(a.getMofId1(),false);
          if (rbo == null){
            col = addMissingAssociation(col,file,a.getMofId1());
          }
        }
        if (!mofIdsInstances.contains(a.getMofId2())){
          RefBaseObject rbo = connection.getRepository().selectM1(a.getMofId2(),false);
          if (rbo == null){
            col = addMissingAssociation(col,file,a.getMofId2());
          }
        }
      }}
    return col;
    }
    
  /**
   * Code 0 finding naming the missing partner file; the list is created lazily, so callers must
   * keep the returned reference.
   */
  private Collection addMissingInstance(Collection col,File file){
    IConnection.CheckResult cr = new IConnection.CheckResult(0);
    cr.setObjectsInError(new Object[]{file});
    if (col == null){
      col = new ArrayList();  
    }
    col.add(cr);
    return col;
  }
  
  /**
   * Code 2 finding carrying both the association file and the unresolved id.
   */
  private Collection addMissingAssociation(Collection col,File file, String mofId){
    IConnection.CheckResult cr = new IConnection.CheckResult(2);
    cr.setObjectsInError(new Object[]{file,mofId});
    if (col == null){
      col = new ArrayList();  
    }
    col.add(cr); 
    return col;
  }

}
