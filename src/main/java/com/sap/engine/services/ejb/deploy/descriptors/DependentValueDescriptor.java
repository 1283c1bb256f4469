/*
 * Describes a persistent field whose value is split into several value fields, each stored in its
 * own column through the RDependentValueMap held in fieldDBMap. specifyMyPosition records each
 * column's position in a statement. getMultipleSetInfo then combines those positions with the
 * value field classes and column types to build set and set-null code strings through Mappings.
 * The name, type, class and position arrays are indexed like the map's column-name array.
 * Positions and valueFieldClasses must be filled in before getMultipleSetInfo runs.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.CloneUtils;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RDependentValueMap;
import com.sap.engine.services.ejb.deploy.tools.sql.Mappings;
import com.sap.engine.services.ejb.deploy.tools.sql.MultipleSetInfo;
import com.sap.engine.services.ejb.deploy.tools.sql.SetInfo;
import com.sap.engine.services.ejb.util.AdminUtils;

public class DependentValueDescriptor extends PersistentField{
    private String[] valueFieldNames = null;
    private String[] valueFieldTypes = null;
    /**
     * Holds the statement position of each column, indexed like the map's column names; it is
     * created on first use by specifyMyPosition.
     */
    private int[] posInSt = null;

    private transient Class[] valueFieldClasses = null;

    public DependentValueDescriptor() {
      setDV(true);
	  setMultipleDV(true);
    }
    
    public int[] getPosInSt() {
      return posInSt;
    }

    public void setPosInSt(int[] _posInSt) {
      posInSt = _posInSt;
    }

    public String[] getValueFieldNames() {
      return valueFieldNames;
    }

    public void setValueFieldNames(String[] valueFieldNames) {
      this.valueFieldNames = valueFieldNames;
    }

    public String[] getValueFieldTypes() {
      return valueFieldTypes;
    }

    public void setValueFieldTypes(String[] valueFieldTypes) {
      this.valueFieldTypes = valueFieldTypes;
    }

    public Class[] getValueFieldClasses() {
      return valueFieldClasses;
    }

    public void setValueFieldClasses(Class[] valueFieldClasses) {
      this.valueFieldClasses = valueFieldClasses;
    }

    /**
     * posInSt must already hold a position for every column, because a slot that was never
     * specified stays 0. A set-null entry is added only for non-primitive value types, since a
     * primitive subfield cannot be null.
     */
    public MultipleSetInfo getMultipleSetInfo() throws DeploymentException {
      String[] setMethods = getDVSetMethod(posInSt);
			String[] setNull = getDVSetNull(posInSt);
      SetInfo[] subfield = new SetInfo[setMethods.length];
      for (int k=0;k<setMethods.length;k++) {
        subfield[k] = new SetInfo();
		// Builds the qualified subfield name; for example field "addr" and value field "zip" give
		// "addr.zip".
		subfield[k].setFieldName(fieldName+"."+valueFieldNames[k]); //No I18N
        subfield[k].setSetObject(setMethods[k]);
		if (!AdminUtils.isPrimitiveType(valueFieldTypes[k])) {
		  subfield[k].setSetNull(setNull[k]);
		}
      }

      MultipleSetInfo tempMultipleSet = new MultipleSetInfo();
      tempMultipleSet.setFieldName(fieldName);
      tempMultipleSet.setSetNull(setNull);
      tempMultipleSet.setSetSubfields(subfield);

      return tempMultipleSet;
    }
    
    /**
     * Only the first column that equals the given name is updated, and an unmatched column is
     * ignored. With columns [A, B], calling specifyMyPosition("B", 5) on a fresh descriptor gives
     * posInSt [0, 5].
     */
    public void specifyMyPosition(String column,int pos) {

      String[] dvColumnName = ((RDependentValueMap)fieldDBMap).getDvColumnName();
    
      	for (int i=0;i<dvColumnName.length;i++) {
          if (dvColumnName[i].equals(column)) {
			if (posInSt==null) {
			  posInSt = new int[dvColumnName.length];
			}
            posInSt[i] = pos;
            break;
          }
        }

    }
    
    public Object clone() {
    	DependentValueDescriptor clonning = (DependentValueDescriptor)super.clone();
    	clonning.setValueFieldNames(CloneUtils.cloneStringArray(valueFieldNames));
    	clonning.setValueFieldTypes(CloneUtils.cloneStringArray(valueFieldTypes));
    	// The positions are copied into a new array so the clone and this descriptor do not share
    	// one.
    	if (posInSt == null) {
    		clonning.setPosInSt(null);
    	} else {
    		int[] clonedPosInSt = new int[posInSt.length];
    		System.arraycopy(posInSt,0,clonedPosInSt,0,posInSt.length);
    		clonning.setPosInSt(clonedPosInSt);
    	}
    	return clonning;
    }


    private String[] getDVSetMethod(int[] pos) throws DeploymentException {

      // fieldDBMap must be an RDependentValueMap or the cast throws ClassCastException. Each entry
      // comes from Mappings.getSetMethod using the column type, value class, position and
      // qualified subfield name.
      String[] dvColumnName = ((RDependentValueMap)fieldDBMap).getDvColumnName();
      int[] dvColumnType = ((RDependentValueMap)fieldDBMap).getDvColumnType();

      String[] setMethod = new String[dvColumnName.length];
      for (int i=0; i<dvColumnName.length; i++) {
        setMethod[i] = Mappings.getSetMethod(dvColumnType[i],valueFieldClasses[i],pos[i],fieldName+"."+valueFieldNames[i]);
      }

      return setMethod;
    }
	

	private String[] getDVSetNull(int[] pos) {

      String[] dvColumnName = ((RDependentValueMap)fieldDBMap).getDvColumnName();
	  
      int[] dvColumnType = ((RDependentValueMap)fieldDBMap).getDvColumnType();
	  
	  String[] setMethod = new String[dvColumnName.length];
      // Each column's set-null code depends only on its column type and its position in the
      // statement.
      for (int i=0; i<dvColumnName.length; i++) {
        setMethod[i] = Mappings.getSetNull(dvColumnType[i],pos[i]);
      }

      return setMethod;
    }

}
