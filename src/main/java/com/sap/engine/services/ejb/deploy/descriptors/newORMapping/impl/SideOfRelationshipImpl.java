/*
 * Models one end of a container-managed relationship between two beans, built from this side's
 * role and the other side's role. The constructor stores the roles, schema and multiplicity, then
 * init derives the cmr field name, the field's Java type and, when the role lists foreign key
 * columns, those columns ordered by the referenced bean's primary key fields. Both bean names must
 * already resolve to persistent objects in the schema, because init looks them up. The opposite
 * side and the shared fields are supplied later through setOtherSide and addSharedFiled.
 */
package com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl;

import com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentField;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentObject;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.SideOfRelationship;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.SinglePersistentField;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb3.model.entity.FKColumn;
import com.sap.engine.services.ejb3.model.entity.RelationshipRole;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class SideOfRelationshipImpl implements SideOfRelationship {

  protected RelationshipRole myRole;
  protected RelationshipRole otherRole;
  protected String relationDescripton;
  /**
   * Collects fields registered through addSharedFiled; getSharedPersistentFields copies it into
   * sharedFields.
   */
  private HashSet vSharedFields;
  /**
   * Filled on the first call to getSharedPersistentFields and returned from then on, so fields
   * added after that call do not appear in it.
   */
  private PersistentField[] sharedFields;
  
  private String fieldName;
  private String typeName;
  private String persistentObjID;
  private boolean isVirtual = false; //is virtual cmr field 
  private boolean isFKSide = false; // is relationship realized with FK columns 
  
  private SideOfRelationship otherSide;
  private String[] fkColumnNames; // column names in FK table
  private int multiplicity;
  private boolean isRecursive = false; // is self relationship
  
  protected SchemaModelImpl schema;
  private static final String GET = "get"; //$NON-NLS-1$
  private static final String EJBVIRTUAL = "ejb_virtual"; //$NON-NLS-1$
  
	/** constructs the image from the two roles of a relationship */
	public SideOfRelationshipImpl(RelationshipRole _myRole, RelationshipRole _otherRole, 
			int _multiplicity, SchemaModelImpl _schema) throws DeploymentException {
		myRole = _myRole;
		otherRole = _otherRole;
		schema = _schema;
		multiplicity = _multiplicity;
		// Starts empty so getColumnNames returns an empty array, not null, when this side holds no
		// foreign key.
		fkColumnNames = new String[0];
		// Must run after schema and multiplicity are assigned, because setColumnNames reads both.
		init();
	}

  
  private void init()  throws DeploymentException {
    vSharedFields = new HashSet();
    
    String ejbName = myRole.getBeanName();
    
    String refEjbName = otherRole.getBeanName();
    
    relationDescripton = " relationship between beans (ejb-name:"
  + ejbName + ") and (ejb-name:" + refEjbName + ") ";
    
    // Equal ejb names on both roles make this a self relationship, for example an Employee bean
    // related to another Employee.
    isRecursive = ejbName.equals(refEjbName);
    
    isVirtual = myRole.isVirtual();
    
    fieldName = getCmrFieldName();
    // A virtual role has no cmr field of its own, so a name is built from the other role instead.
    if (fieldName == null) {
      fieldName = createVirtualFieldName(otherRole);
      isVirtual = true;
    }
    //assign typeName
    if (!isVirtual) {
      typeName = evaluateTypeName(fieldName, ejbName);
    }
      
    PersistentObject persistentObj = schema.getPersistentObjectByEjbName(ejbName);
    setColumnNames(persistentObj);
    persistentObjID = persistentObj.getPersistentObjectID();
  }
  
  /**
   * Builds the name of a virtual cmr field from the bean name and
   * cmr field name of the other role.
   */
  public static String createVirtualFieldName(RelationshipRole otherRole) {
  	// This reads the other role's cmr field, so the other role must have one; for bean Order with
  	// field items the result is "ejb_virtual" + "Order" + "items".
  	String refCmrFieldName = otherRole.getCMRField().getCMRFieldName();

  	String refEjbName = otherRole.getBeanName();
    return new StringBuffer(EJBVIRTUAL).
          append(refEjbName).
          append(refCmrFieldName).toString();
  }
  
	public String getPersistentObjectID(){
  	return persistentObjID;
  }
	
	/**
	 * Looks the persistent object up again on every call and casts it to the schema's own
	 * implementation to get the numeric ID.
	 */
	public int getIntPersistentObjectID(){
		PersistentObjectImpl cmpDescr = (PersistentObjectImpl) 
		schema.getPersistentObject(persistentObjID);
		return cmpDescr.getID();
	}
	
	/* Foreign key column names, ordered like the primary key
   * fields of the referenced bean; empty if this side
   * holds no foreign key.
   */
  public String[] getColumnNames(){
    return fkColumnNames;    
  }
  
  public boolean isVirtual() {
    return isVirtual;  
  }
  
  /**
   * 1: one-to-one, 2: one-to-many, 3: many-to-one, 4: many-to-many
   */
  public int getMultiplicity(){
    return multiplicity;
  }
  
  public SideOfRelationship getOtherSide() {
    return otherSide;
  }
  
  public String getTypeName(){
    return typeName;
  }
  
  public String getFieldName() {
    return fieldName;
  
  }

  public PersistentField[] getSharedPersistentFields(){
    if (sharedFields == null) {
      sharedFields = (PersistentField[])
          vSharedFields.toArray(new PersistentField[vSharedFields.size()]);
    }
    return sharedFields;
  }
  
  public String display(){
    StringBuffer strBuff = new StringBuffer();
    strBuff.append("  SideOfRelationship");
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      abstract bean name: ");
    strBuff.append(getPersistentObjectID());
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      cmr field: ");
    strBuff.append(getFieldName());
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      is virtual: ");
    strBuff.append(isVirtual());
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("      columns: ");
    strBuff.append(DumpUtils.arrayOfObjectsToString(getColumnNames()));    
    switch (getMultiplicity()){
      case 1:    
        strBuff.append("      multiplicity: ONE_TO_ONE");
        break;
      case 2:    
        strBuff.append("      multiplicity: ONE_TO_MANY");
        break;
      case 3:    
        strBuff.append("      multiplicity: MANY_TO_ONE");
        break;
      case 4:    
        strBuff.append("      multiplicity: MANY_TO_MANY");
      break;
      default:
        strBuff.append("      multiplicity: NOT INITTED");
      }
    
    return strBuff.toString();    
  }
  
  public boolean isFKSide(){
    return isFKSide;
  }
  
  public boolean isRecursive(){
    return isRecursive;
  }
  
  
  /**
   * Get the CMR field name of this instance.
   * @return cmr field name, if null this instance is 
   * to be a virtual cmr field. 
   */
  private String getCmrFieldName() {
    // A virtual role returns null without calling getCMRField.
    if (myRole.isVirtual()) {
      return null;
    }

    return myRole.getCMRField().getCMRFieldName();
  }
  
  
  public void addSharedFiled(PersistentField field){
    vSharedFields.add(field);
  }
  
  public void setOtherSide(SideOfRelationshipImpl _otherSide) {
    otherSide = _otherSide;
  }
  
  /**
   * The column names keep the order of getSinglePKFields.
   */
  protected String[] getPKColumns(PersistentObject persistentObj){
    SinglePersistentField[] pkFields = persistentObj.getSinglePKFields();    
    String[] pkColumns = new String[pkFields.length];
    for(int i = 0; i < pkFields.length; i++){
      pkColumns[i] = pkFields[i].getColumnName();
    }
    return pkColumns;
  }
  
  private void setColumnNames(PersistentObject persistentObj) 
    throws DeploymentException{
    // Many-to-many sides (code 4) are skipped, so they keep isFKSide false and the empty column
    // array.
    if (multiplicity != 4) {
      Collection fkColumns = myRole.getFKColumns();
      // Only a role that lists at least one foreign key column marks this as the FK side.
      if( fkColumns.size() > 0 ){// FK cmr field
        arrangeAndSetFKColumns(fkColumns );
        isFKSide = true;
      }
    }
  }
  
  private void arrangeAndSetFKColumns(Collection fkColumns ) 
    throws DeploymentException {

    String refEjbName = otherRole.getBeanName();
    
    PersistentObject refPersistentObj = schema.getPersistentObjectByEjbName(refEjbName);
    SinglePersistentField[] refPKFields = refPersistentObj.getSinglePKFields();
    // For example, a referenced bean with two primary key fields and a role with one FK column
    // fails here with ejb_7013.
    if (refPKFields.length != fkColumns.size() ){
      throw new EJBDeploymentException("ejb_7013", new String[] { 
          "For " + relationDescripton + " in the persistent.xml it is described that "
            + fkColumns.size() + " foreign key columns(ejb-name:" + myRole.getBeanName() + ") are used, " +
               "but the count of the primary key columns (ejb-name:" + refEjbName + ") is " + refPKFields.length}); //$NON-NLS-1$ //$NON-NLS-2$
    }
      
    fkColumnNames = new String[refPKFields.length];
    String refPKFieldName;
    // Slot i receives the FK column whose target primary key field matches primary key field i;
    // with PK fields (id, region) and FK columns REG_FK to region and ID_FK to id, the result is
    // [ID_FK, REG_FK].
    for (int i = 0; i < refPKFields.length; i++) {
      refPKFieldName = refPKFields[i].getFieldName();
      Iterator fkColumnIterator  = fkColumns.iterator();
      FKColumn nextFK;
      while(fkColumnIterator.hasNext()){
        nextFK = (FKColumn)fkColumnIterator.next();
        if(refPKFieldName.equals(nextFK.getTargetPKFieldName())){
          fkColumnNames[i] = nextFK.getColumnName();
          // The first matching column wins, so a second column that targets the same field is
          // ignored.
          break;
        }
      }
      
      // An unmatched primary key field fails deployment; this also happens when the counts agree
      // but two columns target the same field.
      if (fkColumnNames[i] == null) {
        throw new EJBDeploymentException("ejb_7013", new String[] { //$NON-NLS-1$
            "For " + relationDescripton + " in the persistent.xml it is NOT described which is the "
              + "referenced foreign key column for primary key cmp-field "
              + refPKFields[i].getFieldName() + " of bean " + refEjbName }); //$NON-NLS-1$ //$NON-NLS-2$
      }
    }
  }
  
  private String evaluateTypeName(String fieldName, String ejbName) throws DeploymentException {
    String getMethodName = GET + SinglePersistentFieldImpl.upperCaseFirstLetter(fieldName);
    
    Class beanClass = null;
    Method getMethod;
    try {
       beanClass = ((PersistentObjectImpl)schema.getPersistentObjectByEjbName(ejbName)).getBeanClass();
       // The getter takes no arguments and must be public, since getMethod finds only public
       // methods, inherited ones included; a missing getter raises ejb_2332 with the method, class
       // and ejb name.
       getMethod = beanClass.getMethod(getMethodName, null);
    } catch (NoSuchMethodException nsm) {
      throw new EJBDeploymentException("ejb_2332", new String[] {getMethodName,
              beanClass.getName(), ejbName}, nsm);  //$NON-NLS-1$ 
    }
    
    // The field's type is the getter's declared return type, written as a fully qualified class
    // name.
    Class javaClass = getMethod.getReturnType();
    return javaClass.getName(); 
  } 
  
	public RelationshipRole getRelationshipRole() {
		return myRole;
	}
}
