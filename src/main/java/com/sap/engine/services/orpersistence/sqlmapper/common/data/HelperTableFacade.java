/*
 * Describes the helper table behind a relation between two beans, storing each side's bean and
 * relation field in parallel two-element arrays indexed by FRONT_SIDE (0) and BACK_SIDE (1). The
 * constructor puts the caller's own bean and field at the front side and the other bean and field
 * at the back side. Accessors then read either the given side or, through getRelatedBean and
 * getRelatedField, the opposite one.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.data;

import com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName;

/**
 * This class represents a model-independent facade description of a helper table that
 * backs up a relation.
 */
public class HelperTableFacade {
    private QualifiedName table;
    
    /** An array of the two beans, related with the helper table. */
    private String[] beans;
    
    /** The fields of the two beans in beans[] that represent the relation; null where a side
     * has no such field. */ 
	private String[] fields;
		
    
	/**
	 * Valid side indexes are only 0 and 1; any other index passed to the side accessors throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int NUMBER_OF_SIDES = 2;
	public static final int FRONT_SIDE = 0;
	public static final int BACK_SIDE = 1;
	
	public HelperTableFacade(QualifiedName table, String myBean, String myField, 
	                         String otherBean, String otherField) {
		this.table = table;
		this.beans = new String[2];
		this.beans[0] = myBean;
		this.beans[1] = otherBean;
		this.fields = new String[2];
		this.fields[0] = myField;
		this.fields[1] = otherField;                    	
	}


    public QualifiedName getTable() {
        return this.table;
    }
    
     String[] getBeans() {
        return this.beans;
    }
    

	public boolean isRepresented(int i) {
		return this.fields[i] != null;
	}
	 
	/**
	 * Returns the opposite side's bean: side 0 gives beans[2 - 0 - 1], which is beans[1], and side
	 * 1 gives beans[0].
	 */
	public String getRelatedBean(int i) {
		return this.beans[HelperTableFacade.NUMBER_OF_SIDES - i - 1];
	}
	
	public String getRelatedField(int i) {
		return this.fields[1 - i];
	}
	
	public String getField(int i) {
		return this.fields[i];
	}
	
	public String getBean(int key) {
		return this.beans[key];
	}
	
	/**
	 * The argument must be non-null because equals is called on it; a null bean slot never
	 * matches.
	 */
	boolean isReferenced(String abstractBean) {
		return abstractBean.equals(this.beans[HelperTableFacade.FRONT_SIDE])
			   || abstractBean.equals(this.beans[HelperTableFacade.BACK_SIDE]);
	}
	
	public String toString() {
        StringBuilder strBuf = new StringBuilder("{ table = ");
        strBuf.append(this.table.toString());
        strBuf.append(", front side bean = ");
        strBuf.append(this.beans[HelperTableFacade.FRONT_SIDE]);
        // A field is printed only for a side whose field is non-null.
        if (this.isRepresented(HelperTableFacade.FRONT_SIDE)) { 
        	strBuf.append(", front side bean field = ");
        	strBuf.append(this.fields[HelperTableFacade.FRONT_SIDE]);
        }
        strBuf.append(", back side bean = ");
        strBuf.append(this.beans[HelperTableFacade.BACK_SIDE]);
        if (this.isRepresented(HelperTableFacade.BACK_SIDE)) {
        	strBuf.append(", back side bean field = ");
        	strBuf.append(this.fields[HelperTableFacade.BACK_SIDE]);
        }
        strBuf.append(" }");
        return strBuf.toString();
		
	}
}
