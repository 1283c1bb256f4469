package com.sap.engine.services.orpersistence.container.util;

import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.orpersistence.container.deploy.impl.ReferenceObject;
import com.sap.engine.services.orpersistence.model.persistenceunit.ExtendedPersistenceUnitInfo;
import com.sap.engine.services.orpersistence.model.persistenceunit.impl.ExtendedPersistenceUnitInfoImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fills the application deployment info passed to the deploy service.
 * 
 */
public class DeployUtils {
  
  /**
   * Shows the interfaces, which are due to be registered for each persistence unit name.
   */
  private static final String[] PERSISTENCE_UNIT_INTERFACES = new String[] {"javax.persistence.EntityManagerFactory", "javax.persistence.EntityManager"};
  private static final String DATA_SOURCE_INTERFACE         = "javax.sql.DataSource";
  private static final String OR_PERSISTENCE_CLIENT_LIB     = "orpersistence_client_lib";
  
  
  /**
   * Every persistence unit deployed is added to the array of deployed components.
   * 
   * In addition to the above a weak reference to the persistence client library is added to the application deployment
   * info structure, if there is at least one persistence unit.
   *    
   */
  public static final void setComponentsAndReferences(ApplicationDeployInfo appDeployInfo, List<ExtendedPersistenceUnitInfoImpl> persModules) {
      //declare the list, where the names of the deployed persistence units are listed
      List<String> deployedComponentNames = new ArrayList<String>();
      // The client library reference is added only when at least one persistence unit exists. With
      // an empty list, setReferences is never called.
      if (persModules.size() != 0) {
          ReferenceObject reference = new ReferenceObject();
          reference.setReferenceTarget(OR_PERSISTENCE_CLIENT_LIB);
          reference.setReferenceTargetType("library");
          reference.setReferenceType("weak");
          appDeployInfo.setReferences(new ReferenceObject[] {reference});
      }
      //now handle the interface registration, name generation and data source references
      for (Iterator persModuleIterator = persModules.iterator(); persModuleIterator.hasNext();) {
        // Each element is cast to ExtendedPersistenceUnitInfoImpl. Any other element type fails
        // here with a ClassCastException.
        ExtendedPersistenceUnitInfo persUnitInfo = (ExtendedPersistenceUnitInfoImpl) persModuleIterator.next();
          //resulting name of pers unit: // rootArchiveName  #  persistenceUnitName
          String rootArchivePath    = persUnitInfo.getPersUnitParentRelPath();
          // The unit is registered as parent path, '#', unit name. For example, "lib/model.jar"
          // and "orders" give "lib/model.jar#orders". Two units with the same path and name give
          // the same name twice.
          String persUnitComplexName = rootArchivePath + "#" + persUnitInfo.getPersistenceUnitName();
        //add the resulting type
        appDeployInfo.addPrivateDeployedResource_Types(persUnitComplexName, PERSISTENCE_UNIT_INTERFACES);
          deployedComponentNames.add(persUnitComplexName);
        
        //add resource references depending on if the datasource is present
        if (persUnitInfo.getJtaDataSourceName() != null) {
          // Each data source that is set gets its own weak DataSource reference. If the JTA and
          // non-JTA names are equal, the same reference is added twice.
          appDeployInfo.addResourceReference(persUnitInfo.getJtaDataSourceName(), DATA_SOURCE_INTERFACE, "weak");
        }//end of if()
        if (persUnitInfo.getNonJtaDataSourceName() != null) {
          appDeployInfo.addResourceReference(persUnitInfo.getNonJtaDataSourceName(), DATA_SOURCE_INTERFACE, "weak");
        }//end of if()
        //no datasource has been provided, reference the default one
        if (persUnitInfo.getJtaDataSourceName() == null && persUnitInfo.getNonJtaDataSourceName() == null) {
          // The default data source is referenced only when neither the JTA name nor the non-JTA
          // name is set.
          appDeployInfo.addResourceReference("SAP/JPA_DEFAULT", DATA_SOURCE_INTERFACE, "weak");
        }//end of if()
      }//end of for()
      //now handle the component names, they are set always, even if the list is empty
      appDeployInfo.setDeployedComponentNames(deployedComponentNames.toArray(new String[deployedComponentNames.size()]));
  }//end of method   

  
  /**
   * A list of strings, denoting the relative path of the files inside the deployed application,
   * which are passed to the deploy service to be added to the classloader.
   */
  public static final void setFilesForClassLoader(ApplicationDeployInfo appDeployInfo, List<String> filesForClassLoader) {
    // Every element must be a String. Otherwise toArray throws an ArrayStoreException.
    appDeployInfo.setFilesForClassloader(filesForClassLoader.toArray(new String[filesForClassLoader.size()]));
  }//end of method
  
  
  public static final void setWarnings(ApplicationDeployInfo appDeployInfo, List warnings) {
    // The list is raw, so a non-String warning is caught only here, as an ArrayStoreException from
    // toArray.
    appDeployInfo.addWarnings((String[]) warnings.toArray(new String[warnings.size()]));
  }//end of setWarnings()
  
  /**
   * Creates a deep copy of the passed object by serializing and deserializing it.
   */
  public static final Object cloneObject(Object descr) throws Exception {
      // Every object reachable from descr must be Serializable, or writeObject throws
      // NotSerializableException. The streams live only in memory, and the copy shares no
      // references with the original.
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(descr);
      ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(baos.toByteArray()));
      return ois.readObject();
  }//end of method()
  
}//end of class()
