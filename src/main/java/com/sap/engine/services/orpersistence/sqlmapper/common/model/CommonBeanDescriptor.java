/*
 * Holds the mapping metadata for one bean: its primary table, optional secondary tables, column
 * descriptors split into PK, eager and lazy lists, an optional version and discriminator column,
 * and a map of field descriptors keyed by name. The package-private constructor stores every
 * argument by reference, and the getters hand those same objects back, so any list or map shared
 * with the builder stays shared. Apart from the constructor, getAllColumnLists is the one method
 * that changes state: on first use it replaces null column lists with empty ones and caches a
 * three-slot array indexed by PK, EAGER and LAZY. getNumberOfColumns and toString count a null
 * list as empty or print it as null.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.sqlmapper.model.BeanDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.FieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Needed because getAllColumnLists assigns raw ArrayList instances to generic fields and builds a
 * raw List array, which cannot be created as a typed generic array.
 */
@SuppressWarnings("unchecked")
public class CommonBeanDescriptor implements BeanDescriptor {

	/**
	 * Slot indices into allColumnLists: PK is 0, EAGER 1 and LAZY 2; callers reading the array
	 * from getAllColumnLists depend on this order.
	 */
	private static final int PK=0;
	private static final int EAGER=PK+1;
	private static final int LAZY=EAGER+1;
	
	private QualifiedName table ; 
	private String name ;
	private boolean isPolymorphic ;
	private boolean isTransitive ;
	private List<ColumnDescriptor> pkColumnList ;
	private List<ColumnDescriptor> eagerColumnList  ;
	private List<ColumnDescriptor> lazyColumnList ;
	/**
	 * Built lazily by getAllColumnLists and never rebuilt, so it keeps pointing at the list
	 * objects that were present on the first call.
	 */
	private List[] allColumnLists ;
	private CommonSecondaryTableDescriptor[] secondaryTables= null ;
	private CommonColumnDescriptor versionColumn = null ;
	private CommonDiscriminatorColumnDescriptor discrCol=null ;
	private Map<String,FieldDescriptor> fieldDescrs ;
	
	/**
	 * Takes no copies: the three lists, the map and the secondary table array are kept exactly as
	 * passed, and any of them may be null.
	 */
	CommonBeanDescriptor (String bean, boolean polymorph, boolean transitive, QualifiedName table,	CommonSecondaryTableDescriptor[] secondaryTables, List<ColumnDescriptor> pkColumnList, List<ColumnDescriptor> eagerColumnList, List<ColumnDescriptor> lazyColumnList, CommonColumnDescriptor versionColumn, CommonDiscriminatorColumnDescriptor discrCol, Map<String,FieldDescriptor> fieldDescrs) {
		this.table=table ;
		this.secondaryTables = secondaryTables ;
		this.pkColumnList =pkColumnList ;
		this.eagerColumnList = eagerColumnList ;
		this.lazyColumnList = lazyColumnList ;
		this.versionColumn = versionColumn ;
		this.discrCol = discrCol ;
		this.fieldDescrs = fieldDescrs ;
		this.name=bean ;
		this.isPolymorphic=polymorph ;
		this.isTransitive=transitive ;
	}
	
	public String getType() {
		return(this.name) ;
	}

	public boolean isPolymorphic() {
		return(this.isPolymorphic) ;
	}
	
	public boolean isTransitive() {
		return(this.isTransitive) ;
	}

	public QualifiedName getTable() { 
		return(this.table) ;
	}

	public List<ColumnDescriptor> getPKColumnList() {
		return(this.pkColumnList) ;
	}

	public List<ColumnDescriptor> getEagerColumnList() {
		return(this.eagerColumnList) ;
	}

	public List<ColumnDescriptor> getLazyColumnList() {
		return(this.lazyColumnList) ;
	}

	public CommonColumnDescriptor getVersionColumn() {
		return(this.versionColumn) ;
	}

	public CommonDiscriminatorColumnDescriptor getDiscriminatorColumn() {
		return(this.discrCol) ;
	}
	
	public Map<String,FieldDescriptor> getFieldDescrs() {
		return(this.fieldDescrs) ;
	}
	
	/**
	 * On the first call a null PK, eager or lazy list is replaced by a new empty ArrayList, so
	 * from then on the matching getter returns that empty list instead of null. Later calls return
	 * the same cached array, whose slots hold the same list objects the getters return, so an
	 * element added through either is seen by both.
	 */
	public List[] getAllColumnLists() {
		if (this.allColumnLists==null) {
			if (this.pkColumnList==null)
				this.pkColumnList=new ArrayList() ;
			if (this.eagerColumnList==null)
				this.eagerColumnList=new ArrayList() ;
			if (this.lazyColumnList==null)
				this.lazyColumnList=new ArrayList() ;
			this.allColumnLists=new ArrayList[3] ;
			this.allColumnLists[PK]=this.pkColumnList	;
			this.allColumnLists[EAGER]=this.eagerColumnList	;
			this.allColumnLists[LAZY]=this.lazyColumnList ;
		}
		return(this.allColumnLists) ;
	}
	
	/**
	 * Sums the three list sizes, counting a null list as zero; for example 1 PK column, 3 eager
	 * columns and a null lazy list give 4.
	 */
	public int getNumberOfColumns() {
		int noOfCols=this.pkColumnList != null ? this.pkColumnList.size() : 0 ;
		noOfCols+=this.eagerColumnList != null ? this.eagerColumnList.size() : 0 ;
		noOfCols+=this.lazyColumnList != null ? this.lazyColumnList.size() : 0 ;
		return(noOfCols) ;
	}
	
	public int getNumberOfPKColumns() {
		return(this.pkColumnList != null ? this.pkColumnList.size() : 0) ;
	}
	
	public CommonSecondaryTableDescriptor[] getSecondaryTables() {
		return(this.secondaryTables) ;
	}
	
	/**
	 * Builds a debug string. The table must be non-null because its toString is called directly,
	 * while null column lists, secondary tables and field descriptors are printed as null.
	 */
	public String toString() {
		StringBuilder strBuf=new StringBuilder("{ bean = ") ;
		strBuf.append(this.name) ;
		if (this.isPolymorphic)
			strBuf.append(", polymorphic") ;
		if (this.isTransitive)
			strBuf.append(", transitive") ;
		strBuf.append(", table = ") ;
		strBuf.append(this.table.toString()) ;
		if (this.versionColumn!=null) {
			strBuf.append(", versionColumn = { ") ;
			strBuf.append(this.versionColumn.toString()) ;
			strBuf.append(" }") ;
		}
		if (this.discrCol!=null) {
			strBuf.append(", discr. col. = { ") ;
			strBuf.append(this.discrCol.toString()) ;
			strBuf.append(" }") ;
		}
		strBuf.append(", pkColumns = { ") ;
		if (this.pkColumnList!=null) {
			// The separator goes before every element except the first, so a list holding A and B
			// prints as "A, B".
			for (int i=0; i<this.pkColumnList.size(); i++) {
				if (i!=0)
					strBuf.append(", ") ;
				strBuf.append(this.pkColumnList.get(i).toString()) ;
			}
		} 
		else
			strBuf.append(" null") ;
		strBuf.append(" }") ;
		strBuf.append(", eagerColumns = { ") ;
		if (this.eagerColumnList!=null) {
			for (int i=0; i<this.eagerColumnList.size(); i++) {
				if (i!=0)
					strBuf.append(", ") ;
				strBuf.append(this.eagerColumnList.get(i).toString()) ;
			}
		} 
		else 
			strBuf.append(" null") ;
		strBuf.append(" }") ;
		strBuf.append(", lazyColumns = { ") ;
		if (this.lazyColumnList!=null) {
			for (int i=0; i<this.lazyColumnList.size(); i++) {
				if (i!=0)
					strBuf.append(", ") ;
				strBuf.append(this.lazyColumnList.get(i).toString()) ;
			}
		} 
		else
			strBuf.append(" null") ;
		strBuf.append(" }") ;
		strBuf.append(", secondaryTables = { ") ;
		if (this.secondaryTables!=null) {
			for (int i=0; i<this.secondaryTables.length; i++) {
				if (i!=0)
					strBuf.append(", ");
				strBuf.append(this.secondaryTables[i].toString());
			}
		}
		else
			strBuf.append(" null");
		strBuf.append(", field descrs = ") ;
		if (this.fieldDescrs==null)
			strBuf.append("null") ;
		else {
			strBuf.append("{ ") ;
			Set<Map.Entry<String,FieldDescriptor>> entries=this.fieldDescrs.entrySet() ;
			boolean firstElement=true ;
			if (entries!=null) {
				Iterator<Map.Entry<String,FieldDescriptor>> iterator=entries.iterator() ;
				while (iterator.hasNext()) {
					if (firstElement)
						firstElement=false ;
					else
						strBuf.append(", ") ;
					// Each map entry prints as "{ key, value }"; a null key or value throws a
					// NullPointerException because toString is called on it.
					Map.Entry<String,FieldDescriptor> entry=iterator.next() ;
					strBuf.append("{ ") ;
					strBuf.append(entry.getKey().toString()) ;
					strBuf.append(", ") ;
					strBuf.append(entry.getValue().toString()) ;
					strBuf.append(" }") ;
				}
			}
			strBuf.append(" } ") ;
		}
		strBuf.append(" }") ;
		strBuf.append(", hashcode = ") ;
		// The class does not override hashCode, so this is the identity hash, which tells apart
		// two descriptors whose printed content is equal.
		strBuf.append(this.hashCode()) ;
		strBuf.append(" }") ;
		return(strBuf.toString()) ;
	}
	
}
