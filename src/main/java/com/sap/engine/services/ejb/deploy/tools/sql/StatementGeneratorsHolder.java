/*
 * Builds one StatementGenerator per CMP entity descriptor and one M2MStatementGenerator per
 * relation that carries a many-to-many map, then turns them into CREATE and DROP table statement
 * arrays. The constructor also gives a virtual CMR field to any relation side that lacks one.
 * Every generator receives this holder, and the holder keeps the shared tablesGraph dependency
 * matrix. The statements are built lazily on the first getCreateTableSt or getDropTableSt call and
 * then cached. Entity tables are ordered so that a table comes after the tables it depends on.
 * createTablesAtDeploy runs the cached create statements on a separate thread and waits for the
 * result.
 */
package com.sap.engine.services.ejb.deploy.tools.sql;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.lib.util.concurrent.CountDown;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.command.DBInitializer;
import com.sap.engine.services.ejb.deploy.DeployAdmin;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DataBaseProperties;
import com.sap.engine.services.ejb.deploy.descriptors.OneSideRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.tools.sql.dbtypes.DBMapper;
import com.sap.engine.services.ejb.deploy.tools.sql.dbtypes.DBVendorMappings;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;

import java.util.Properties;
import java.util.Vector;

public class StatementGeneratorsHolder {
  
  /**
   * tablesGraph[i][j] true keeps table i out of the creation order until table j has been placed;
   * the holder itself only initializes entries and clears them during ordering.
   */
  boolean[][] tablesGraph = null;  
  
  private StatementGenerator[] generators = null;
  
  private M2MStatementGenerator[] generatorsM2M = null;
  
  private AbstractSchema schema = null;
  
  private DBVendorMappings dbVendor = null;
  
  private String[] createSt = null;
  
  private String[] dropSt = null;
  
  /**
   * Marks tables already placed, so that the recursive ordering does not emit a table twice.
   */
  private boolean[] usedTables = null;

  /**
   * Counts the tables placed so far and is also the next free slot in createSt; if it ends below
   * generators.length, some table never became free of dependencies.
   */
  private int countOfOrdered = 0;
 
 
  /**
   * Sizes generators, tablesGraph and usedTables from the descriptor array, so table index i
   * always means descriptor i.
   */
  public StatementGeneratorsHolder(AbstractSchema schema){
    this.schema = schema;
    Vector m2mGeneratorList = new Vector();
    CMPEntityDescriptor[] descriptors = schema.getDescriptors();
    generators = new StatementGenerator[descriptors.length];
    tablesGraph = new boolean[descriptors.length][descriptors.length];
    usedTables = new boolean[descriptors.length];
    for (int i = 0; i < descriptors.length; i++) {
      for (int j = 0; j < tablesGraph[i].length; j++) {
        tablesGraph[i][j] = false;
      }
      usedTables[i] = false;
      // getStatementGenerator indexes this array directly by ejbId, so an id only works if it
      // equals the descriptor's position.
      generators[i] = new StatementGenerator(descriptors[i], this);
    }
    
    RelationDescriptor[] relations = schema.getRelDescriptors();
 
    if (relations != null) {
      OneSideRelationDescriptor side1, side2;
 
      for (int i = 0; i < relations.length; i++){
        side1 = relations[i].getSide1();
        side2 = relations[i].getSide2();
      
        CMPEntityDescriptor refDscr = null;
        // A side with CMR id -1 has no field of its own, so it gets a virtual one named after the
        // bean on the other side plus the relation index, e.g. "ejb_virtualOrder_3" for relation
        // 3. Multiplicity 1 or 3 makes its type that bean's local interface; any other value makes
        // it java.util.Collection. When side1 is -1, side2 is not examined.
        if (side1.getCmrId() == -1)
        {
          refDscr = schema.getDescriptor(side2.getEjbId());
          side1.setVirtualFieldName("ejb_virtual"+refDscr.getEjbName()+"_"+i);
          if ((side1.getMultiplicityType() == 1) || 
              (side1.getMultiplicityType() == 3)) 
            side1.setVirtualFieldType(refDscr.getLocalInterface());
          else 
            side1.setVirtualFieldType("java.util.Collection");      
        }
        else if (side2.getCmrId() == -1)
        {
          refDscr = schema.getDescriptor(side1.getEjbId());
          side2.setVirtualFieldName("ejb_virtual"+refDscr.getEjbName()+"_"+i);
          if ((side2.getMultiplicityType() == 1) || 
              (side2.getMultiplicityType() == 3)) 
            side2.setVirtualFieldType(refDscr.getLocalInterface()); 
          else 
            side2.setVirtualFieldType("java.util.Collection");
        }
 
   
        // Only relations with a many-to-many map get a separate join-table generator.
        if (relations[i].getM2MMap() != null) {
          M2MStatementGenerator m2mGenerator = new M2MStatementGenerator(relations[i], schema, this);
          m2mGeneratorList.addElement(m2mGenerator);
        }
      }
    }
    // The result is an empty array, never null, when there are no such relations, so later code
    // can loop over it without a check.
    generatorsM2M = (M2MStatementGenerator[]) m2mGeneratorList.toArray(
      new M2MStatementGenerator[m2mGeneratorList.size()]);
  }
  
  public AbstractSchema getAbstractSchema() {
    return schema;
  }
  
  public StatementGenerator getStatementGenerator(int ejbId)  {
    return generators[ejbId];
  }

  
  public M2MStatementGenerator[] getM2MStatementGenerators() {
    return generatorsM2M;
  } 
  

  /**
   * The descriptor is dereferenced directly, so the abstract schema name must exist in the schema.
   * The name is the bean class name plus a suffix built from the jar index and the fifth use-index
   * entry.
   */
  public String getImplBeanName(String abstractSchemaName) {
    CMPEntityDescriptor dscr = schema.getDescriptorByAbstractSchemaName(abstractSchemaName);
    int jarIndex = dscr.getEJBJarDescriptor().getJarIndex();
    return dscr.getClassName() + DeployAdmin.getUseIndex(jarIndex, dscr.getUseIndex()[4]);
  }
  
  
  /**
   * The result is cached after the first success, so props only matter on that first call. The
   * vendor mappings are stored in dbVendor before the generators build their statements, which
   * makes them reachable through getDBVendorMappings during that step.
   */
  public String[] getCreateTableSt(Properties props) throws DeploymentException {
    String[] newCreateSt = null;
    String[] newDropSt = null;
    if (createSt == null) {
      DataBaseProperties dbProps = schema.getDBProperties();
      dbVendor = DBMapper.getDBVendorMappings(dbProps.getDBVendorId(), props);
      
      for (int i = 0; i < generators.length; i++)
        generators[i].createTableSt();
      createSt = new String[generators.length];
      dropSt = new String[generators.length];
      orderCreateStatements();
      // A dependency cycle leaves tables unplaced; both arrays are reset to null so nothing
      // partial is cached.
      if (countOfOrdered < generators.length) {
        EJBDeploymentException toThrow =  
          new EJBDeploymentException("ejb_2442");
        createSt = null;
        dropSt = null;
        throw toThrow; 
      }
      // Join tables are created after all entity tables and dropped before them. With 3 entities
      // and 2 join tables, create is [e, e, e, m0, m1] and drop is [m0, m1, followed by the entity
      // drops in reverse creation order].
      if (generatorsM2M.length > 0) {
        newCreateSt = new String[createSt.length + generatorsM2M.length];
        System.arraycopy(createSt, 0, newCreateSt, 0, createSt.length);
        newDropSt = new String[dropSt.length + generatorsM2M.length];
        System.arraycopy(dropSt, 0, newDropSt, generatorsM2M.length, dropSt.length);
        for (int i = 0; i < generatorsM2M.length; i++) {
          newCreateSt[i + createSt.length] = generatorsM2M[i].createTable();
          newDropSt[i] = generatorsM2M[i].dropTable();
        }
        createSt = newCreateSt;
        dropSt = newDropSt;
      }
    }
    return createSt;
  }
  
  
  /**
   * dropSt is only filled as a side effect of getCreateTableSt; on a first call here, that is run
   * with null props.
   */
  public String[] getDropTableSt() throws DeploymentException {
    if (dropSt == null)
      getCreateTableSt(null);
    return dropSt;
  }
  
  public DBVendorMappings getDBVendorMappings() {
    return dbVendor;
  }
  
  /**
   * This method returns M2M statement generator if there is such for specific CMR field.
   * Otherwise return null;
   * 
   * @param abstractSchemaName
   * @param cmrName
   * @return M2M statement generator or null.
   */
  public M2MStatementGenerator getM2MStatementGenarator(String abstractSchemaName, String cmrName) {
    // Returns the first join-table generator that accepts this bean name and CMR name. An unknown
    // abstract schema name fails on the descriptor lookup.
    String ejbName = schema.getDescriptorByAbstractSchemaName(abstractSchemaName).getEjbName();
    M2MStatementGenerator[] temp = getM2MStatementGenerators();
    for (int i = 0; i < temp.length; i++) {
      if (temp[i].properM2MGenerator(ejbName, cmrName))
        return temp[i];
    }
    return null;
  }
  
 
  /**
   * Failures are added to warnings instead of being thrown, and the method then returns.
   */
  public void createTablesAtDeploy(Environment env, Vector warnings) {     
    DataBaseProperties dbProps = schema.getDBProperties();
    String dsName = dbProps.getDataSourceName();
    String[] createStatements = null;
    try {
      createStatements = getCreateTableSt(null);
    } catch (DeploymentException de) {
      warnings.add("DeploymentException has occurred: " + de.toString());
      return;
    }
    // DBInitializer gets the data source name at index 0, followed by the create statements.
    String[] newArr = new String[createStatements.length+1];
    newArr[0] = dsName;
    System.arraycopy(createStatements, 0, newArr, 1, createStatements.length);
    
    CountDown countDown = new CountDown(1);
    boolean executeStsInTx = true;
    DBInitializer dbInitializer = new DBInitializer(newArr, countDown, executeStsInTx);
    
    ThreadSystem threadSystem = env.getThreadSystem();
    
    threadSystem.startThread(dbInitializer, false);
    
    Exception ex = null;
    try {
      // Waits on the countdown, then reads any exception the initializer recorded. An interrupt is
      // reported the same way as a failed creation.
      countDown.acquire();
      ex = dbInitializer.getException();
    } catch (InterruptedException iex) {
      ex = iex;  
    }
    if (ex != null) {
      warnings.add("Tables are not created. Exception has occurred: " + ex.toString() + " For more details see log files.");
      return;      
    }
  }
 
  
  /**
   * This procedure orders table headers according to
   * outer FK dependencies 
   */
  private void orderCreateStatements() {
    boolean noFKPointsToMe = true;
    for (int i = 0; i < tablesGraph.length; i++) {
      if (! usedTables[i]) {
        noFKPointsToMe = true;
        for (int j = 0; j < tablesGraph[i].length; j++) {
          if (tablesGraph[i][j]) {
            noFKPointsToMe = false;
            break;
          }
        }
        if (noFKPointsToMe) {
          usedTables[i] = true;
          createSt[countOfOrdered++] = generators[i].getCreateTableSt();
          dropSt[dropSt.length - countOfOrdered] = generators[i].getDropTableSt();
          for (int k = 0; k < tablesGraph.length; k++) {
            tablesGraph[k][i] = false;
          }
          orderCreateStatements();   
        }
      }
    }
  } 

}
