package com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl;

import com.sap.engine.interfaces.ejb.orMappingDescriptors.SinglePersistentField;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.tools.sql.Mappings;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb3.model.entity.CMPField;

/**
 * A single cmp field mapped to one column, either of a bean or of a dependent value class.
 */
public class SinglePersistentFieldImpl extends CMPPersistentFieldImpl 
        implements SinglePersistentField {
    
  private String columnName;
  private int jdbcType;
  private boolean isPK = false;
  // set for fields that are part of a compound primary key
  private boolean isCompoundPK = false;
  // set for the generated PK field of an unknown primary key
  private boolean isUnknownPK = false;
  

  /*
   * creates the image from a CMPField from the EJB 3.0 model
   */
  public SinglePersistentFieldImpl(CMPField field, Class beanClass, boolean _isPK, int cmpVersion) 
		  throws DeploymentException {
    	// Only this constructor can mark the field as a primary key. The dependent value
    	// constructor leaves isPK false.
    	super(field.getFieldName(), field.getStringRepresentation(), beanClass, cmpVersion);
    	isPK = _isPK;
    	init(field);
  }
  
  /*
   * creates the image from a CMPField of a dependent value class
   */
  public SinglePersistentFieldImpl(CMPField field, Class dvClass)
  		throws DeploymentException {
	  super(field.getFieldName(), field.getStringRepresentation(), dvClass);
	  init(field);
  }
  
  
	private void init(CMPField field) throws EJBDeploymentException {
		// The SQL type comes from the Java type, not from the column. A BLOB result marks the
		// field as a serialized dependent value.
		jdbcType = Mappings.getDefaultSqlTypeForJavaType(typeClass);
		try {
			columnName = field.getColumnName();
		} catch (Exception e) {
			// Any failure to read the column name is rethrown as a deployment error, with the
			// cause kept.
			throw new EJBDeploymentException("ejb_1025", e);
		}

		// Only a primary key field named exactly "ejb_pk" is treated as the generated field of an
		// unknown primary key. A later setPK call does not set this flag.
		if ( isPK && field.getFieldName().equals("ejb_pk")) {
			isUnknownPK = true;
		}
	}
  
  public void setCompoundPK() {
    isCompoundPK = true;
  }
  
  public void setPK() {
    isPK = true;
  }
  
  public boolean isSerialiazableDV(){
    return jdbcType == java.sql.Types.BLOB;
  }

  /** 
   * type from java.sql.Types
   */
  public int getJdbcType(){
    return jdbcType;
  }
    
  /**
   * @return the name of the column the field is mapped to
   */
  public String getColumnName(){
    return columnName;
  }
  
  public boolean isPK(){
    return isPK;    
  }
  
  public String display(){
        StringBuffer strBuff = new StringBuffer(super.display());    
    strBuff.append("      column name: "); //$NON-NLS-1$
    strBuff.append(getColumnName());
    strBuff.append(DumpUtils.lSeparator);
    return strBuff.toString();
  }
  
  public boolean isCompoundPK() {
    return isCompoundPK;
  }
  
  public boolean isUnknownPK() {
    return isUnknownPK;
  }
  
}
