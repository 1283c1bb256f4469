/*
 * Holds, for one application, the CMP entity descriptors and the relation descriptors between
 * them, along with schema-wide settings: locking type, lock strategy, verification and
 * table-creation flags, database properties and a persistence manager. Entities can be looked up
 * by EJB name, by abstract schema name or by numeric id. That id is the entity's position in the
 * descriptor array, which setDescriptors fills in for entries still at -1. Each relation side
 * names its entity by this id and its CMR field by a cmr id, so the relation lookups resolve both
 * through getDescriptor(int). setDescriptors must therefore be called before relations are
 * queried. clone deep-copies the descriptors, relations and database properties.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.ejb.entity.pm.PersistenceManager;
import com.sap.engine.services.ejb.exceptions.BaseIllegalArgumentException;

import java.util.Vector;

/**
 * This class represents all CMPEntityDescriptor objects for particular aplication.
 */
public class AbstractSchema {
  
  /**
   * Values for lockingType, stored as given by setLockingType without range checks.
   */
  public final static int ADMINISTRATIVE_LOCKING = 0;

  public final static int TABLE_LOCKING = 1;

  public final static int LOCAL_LOCKING = 2;

  /**
   * Numeric lock strategy ids; setLockStrategy maps the OPTIMISTIC and PESSIMISTIC strings to
   * these.
   */
  public static final int OPTIMISTIC_ID = 0;

  public static final int PESSIMISTIC_ID = 1;

  public final static String OPTIMISTIC = "Optimistic";

  public final static String PESSIMISTIC = "Pessimistic";

  /**
   * Placed before each descriptor in toString output.
   */
  private static String lSeparator = System.getProperty("line.separator");

  private PersistenceManager pManager;

  // whether to verify schema on deploy or not
  private boolean switchOffVerification = false;

  // whether to create tables automatically on deploy or not
  private boolean createTablesAtDeploy = false;

  /**
   * Defaults: administrative locking and pessimistic strategy until the setters are called.
   */
  private int lockingType = ADMINISTRATIVE_LOCKING;

  private DataBaseProperties dbProperties = null;

  private int lockStrategy = PESSIMISTIC_ID;

  private CMPEntityDescriptor[] descriptors = null;

  private RelationDescriptor[] relDescriptors = null;

  /**
   * Only stored, returned and copied by clone; no other method here reads it.
   */
  private int index = 0;
  
  /**
   * Linear scan that returns the first descriptor whose EJB name matches, or null when no array is
   * set or the name is null.
   */
  public CMPEntityDescriptor getDescriptor(String ejbName) {
    if (descriptors == null || ejbName == null) {
      return null;
    }

    for (int i = 0; i < descriptors.length; i++) {
      if (ejbName.equals(descriptors[i].getEjbName())){
        return descriptors[i];
      }
    }

    return null;
  }

  /**
   * The id is used directly as an array index. With three descriptors, ids 0 to 2 return an entry,
   * while 3 or -1 return null.
   */
  public CMPEntityDescriptor getDescriptor(int id){
    return (id < 0 || id >= descriptors.length) ? null : descriptors[id];
  }

  /**
   * Same first-match scan as getDescriptor(String), keyed on the abstract schema name.
   */
  public CMPEntityDescriptor getDescriptorByAbstractSchemaName(String abstractSchemaName){
    if (descriptors == null || abstractSchemaName == null){
      return null;
    }

    for (int i = 0; i < descriptors.length; i++){
      if (abstractSchemaName.equals(descriptors[i].getAbstractSchemaName())){
        return descriptors[i];
      }
    }

    return null;
  }

  /**
   * The parameter is stored as is, so true means verification is switched off.
   */
  public void setSwitchOffVerification(boolean verify){
    this.switchOffVerification = verify;
  }

  public boolean isVerificationSwitchedOff(){
    return switchOffVerification;
  }

  public void setCreateTablesAtDeploy(boolean createTables){
    this.createTablesAtDeploy = createTables;
  }

  public boolean haveToCreateTables(){
    return createTablesAtDeploy;
  }

  public void setLockingType(int locking) {
    this.lockingType = locking;
  }

  public int getLockingType() {
    return lockingType;
  }

  public void setPersistenceManager(PersistenceManager pManager){
    this.pManager = pManager;
  }

  public PersistenceManager getPersistenceManager(){
    return pManager;
  }

  public String toString() {
    StringBuffer strBuff = new StringBuffer("AbstractSchema ");

    if (descriptors != null) {
      for (int i = 0; i < descriptors.length; i++) {
        strBuff.append(lSeparator).append(descriptors[i].toString());
      }
    }

    return strBuff.toString();
  }

  /**
   * The given array itself is kept. Only entries whose id is -1 receive their position as id. For
   * example, ids -1, 7, -1 become 0, 7, 2, and the explicit 7 is then not the index used by
   * getDescriptor(int).
   */
  public void setDescriptors(CMPEntityDescriptor[] pod){
    descriptors = pod;
    if (descriptors != null) {
      for (int i = 0; i < descriptors.length; i++) {
        if (descriptors[i].getId() == -1) {
          descriptors[i].setId(i);
        }
      }
    }
  }

  /**
   * @return the dbProperties
   */
  public DataBaseProperties getDBProperties() {
    return dbProperties;
  }

  /**
   * @param dbProperties the dbProperties to set
   */
  public void setDBProperties(DataBaseProperties dbProperties) {
    this.dbProperties = dbProperties;
  }

  public CMPEntityDescriptor[] getDescriptors(){
    return descriptors;
  }
  
  /**
   * @param strategy the lock strategy to set
   */
  public void setLockStrategy(String strategy) {
    // Comparisons are exact and case-sensitive, so "optimistic" is rejected with an exception. A
    // null strategy fails on the equals call.
    if (strategy.equals(OPTIMISTIC)) {
      this.lockStrategy = OPTIMISTIC_ID;
    } else if (strategy.equals(PESSIMISTIC)) {
      this.lockStrategy = PESSIMISTIC_ID;
    } else {
      // The method schouldn't be invoked with other parameter.
      throw new BaseIllegalArgumentException("ejb_2171",
          new Object[] { strategy, OPTIMISTIC, PESSIMISTIC });
    }
  }

  public int getLockStrategy() {
    return lockStrategy;
  }
  
  public boolean isEmpty(){
    return descriptors == null || descriptors.length == 0;
  }

  /**
   * Each relation is tried in its stored orientation and then swapped. The CMR fields are passed
   * so that _cmrName1 is always compared with the field on the _ejbId1 side. Example: side1 is
   * bean 2 with field "orders" and side2 is bean 5 with no field. The query (5, 2, null, "orders")
   * fails the first test but matches the swapped one.
   */
  public RelationDescriptor getRelationDescriptor(int _ejbId1, int _ejbId2, String _cmrName1, String _cmrName2){
    OneSideRelationDescriptor side1 = null;
    OneSideRelationDescriptor side2 = null;
    RelationField cmr1 = null;
    RelationField cmr2 = null;
    int ejbId1 = -1;
    int ejbId2 = -1;

    for(int i = 0; i < relDescriptors.length; i++){
      side1 = relDescriptors[i].getSide1();
      side2 = relDescriptors[i].getSide2();

      ejbId1 = side1.getEjbId();
      ejbId2 = side2.getEjbId();

      // A cmr id of -1 is treated as no field on that side; equalRelations handles a null field.
      cmr1 = getDescriptor(ejbId1).getRelationField(side1.getCmrId());
      cmr2 = getDescriptor(ejbId2).getRelationField(side2.getCmrId());

      if(ejbId1 == _ejbId1 && ejbId2 == _ejbId2 && equalRelations(cmr1, cmr2, _cmrName1, _cmrName2)){
        return relDescriptors[i];
      }
      if (ejbId1 == _ejbId2 && ejbId2 == _ejbId1 && equalRelations(cmr2, cmr1, _cmrName1, _cmrName2)){
        return relDescriptors[i];
      }
    }

    return null;    
  }

  /**
   * Collects the relations that carry a many-to-many map.
   */
  public RelationDescriptor[] getM2MRelationDescriptors() {
    Vector vRelDscrForEJB = new Vector();

    for(int i = 0; i < relDescriptors.length; i++){
      if(relDescriptors[i].getM2MMap() != null){
        vRelDscrForEJB.addElement(relDescriptors[i]);
      }
    }
    return (RelationDescriptor[])vRelDscrForEJB.toArray(
    		new RelationDescriptor [vRelDscrForEJB.size()]);
  }

  /**
   * Returns an empty array rather than null when no relations are set. A relation whose two sides
   * are both this bean is added only once.
   */
  public RelationDescriptor[] getRelationDescriptors(int _ejbId){
    if(relDescriptors == null){
      return new RelationDescriptor[0];
    }

    Vector vRelDscrForEJB = new Vector();

    int ejbId1 = -1;
    int ejbId2 = -1;
    for(int i = 0; i < relDescriptors.length; i++){
      ejbId1 = relDescriptors[i].getSide1().getEjbId();
      ejbId2 = relDescriptors[i].getSide2().getEjbId();

      if(ejbId1 == _ejbId || ejbId2 == _ejbId){
        vRelDscrForEJB.addElement(relDescriptors[i]);
      }
    }

    return (RelationDescriptor[])vRelDscrForEJB.toArray(
    		new RelationDescriptor [vRelDscrForEJB.size()]);
  }

  /**
   * Keeps the relations where this bean's own side has a CMR field (cmrId not -1), that is, where
   * the bean can navigate to the other side.
   */
  public RelationDescriptor[] getRelationsWithNotNullCmrField(int _ejbId){
    Vector vRelDscrForEJB = new Vector();

    int ejbId1 = -1;
    int ejbId2 = -1;
    for(int i = 0; i < relDescriptors.length; i++){
      OneSideRelationDescriptor side1 = relDescriptors[i].getSide1();
      OneSideRelationDescriptor side2 = relDescriptors[i].getSide2();

      ejbId1 = side1.getEjbId();
      ejbId2 = side2.getEjbId();

      if((ejbId1 == _ejbId && side1.cmrId != -1) || 
          (ejbId2 == _ejbId && side2.cmrId != -1)) {
        vRelDscrForEJB.addElement(relDescriptors[i]);
      }
    }

    return (RelationDescriptor[])vRelDscrForEJB.toArray(
    		new RelationDescriptor [vRelDscrForEJB.size()]);    
  }

  /**
   * relationId is a position in the relation array; out-of-range values and a missing array give
   * null.
   */
  public RelationDescriptor getRelDescriptor(int relationId){
    if(relationId < 0 || relDescriptors == null || relationId >= relDescriptors.length){
      return null;
    }

    return relDescriptors[relationId];
  }

  public RelationDescriptor[] getRelDescriptors() {
    return relDescriptors;
  }

  public void setRelDescriptors(RelationDescriptor[] relDescriptors) {
    this.relDescriptors = relDescriptors;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int id) {
    this.index = id;
  }
  
  /**
   * Returns true as soon as any entity descriptor asks for select-for-update.
   */
  public boolean useSelectForUpdate(){
    for(int i = 0; i < descriptors.length; i++){
      if(descriptors[i].useSelectForUpdate()){
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * The persistence manager is not set on the copy, so it stays null. The copied descriptors go
   * through setDescriptors, so any copy with id -1 gets its position as id.
   */
  public Object clone(){
    AbstractSchema clonning = new AbstractSchema();
    clonning.setDBProperties(this.dbProperties != null ? 
        (DataBaseProperties)this.dbProperties.clone() : null);
    
    clonning.lockStrategy = lockStrategy;
    
    if(this.descriptors != null){
      CMPEntityDescriptor[] desc = new CMPEntityDescriptor[this.descriptors.length];
      for(int i = 0; i < this.descriptors.length; i++){
        desc[i] = this.descriptors[i] == null ? null : 
          (CMPEntityDescriptor)this.descriptors[i].clone(); 
      }

      clonning.setDescriptors(desc);      
    } else {
      clonning.setDescriptors(null);
    }
    
    clonning.setIndex(this.index);
    
    if(this.relDescriptors != null){
      RelationDescriptor[] rel = new RelationDescriptor[this.relDescriptors.length];
      for(int i = 0; i < this.relDescriptors.length; i++){
        rel[i] = this.relDescriptors[i] == null ? null :
          (RelationDescriptor)this.relDescriptors[i].clone(); 
      }
      
      clonning.setRelDescriptors(rel);
    } else {
      clonning.setRelDescriptors(null);
    }
    
    clonning.setSwitchOffVerification(this.isVerificationSwitchedOff());
    clonning.setCreateTablesAtDeploy(this.haveToCreateTables());
    clonning.setLockingType(this.lockingType);
    
    return clonning;
  }

  /**
   * If only one side has a field, the name for that side must equal the field name and the other
   * name must be null. When both sides have fields, both names must match.
   */
  private boolean equalRelations(RelationField cmr1, RelationField cmr2, String _cmrName1, String _cmrName2) {
    if(cmr1 != null && cmr2 == null){
      if(_cmrName1 != null && _cmrName1.equals(cmr1.getFieldName()) && _cmrName2 == null){
        return true;
      }

      return false;
    }

    if(cmr1 == null && cmr2 != null){
      if(_cmrName2 != null && _cmrName2.equals(cmr2.getFieldName()) && _cmrName1 == null){
        return true;
      }
      return false;
    }

    if(_cmrName1 != null && _cmrName1.equals(cmr1.getFieldName()) && 
        _cmrName2 != null && _cmrName2.equals(cmr2.getFieldName())){
      return true;
    }

    return false;      
  }
  
}
