/*
 * Records how one persistent field maps to one column: the table and column name, JDBC type, and
 * insert, update and version flags, plus optional groups for a column reached through an embedded
 * object, for a relation column, and for a relation whose target field is itself embedded. Next to
 * the names it can hold the model objects (PersistentClass, PersistentField, Column) they came
 * from. Five package-private constructors form a chain in which each shorter one fills the groups
 * it lacks with false and null and delegates to the full constructor, which only assigns fields.
 * The getters return stored values unchanged, and toString renders all of them for tracing.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName;

public class CommonColumnDescriptor implements ColumnDescriptor {
	
	/**
	 * The fields up to relatedEmbeddingPath hold names and flags; the block after them holds model
	 * objects, which stay null when the descriptor is built through the names-only constructor.
	 */
	private final QualifiedName table ;
	private final String declaringBean ;
	private final String fieldName ;
	private final String columnName ;
	/**
	 * Stored exactly as given with no range check; toString prints the raw number.
	 */
	private final int jdbcType ;
	private final boolean isInsertable ;
	private final boolean isUpdatable ;
	private final boolean isVersion ;
	private final boolean isEmbedded ;
	private final String embeddedClassName ;
	private final String embeddedFieldName ;
	/**
	 * Kept by reference and returned as the same array by getEmbeddingPath, so a caller changing
	 * an element changes this descriptor's path even though the field is final;
	 * relatedEmbeddingPath behaves the same way.
	 */
	private final String[] embeddingPath ;
	private final boolean isRelation ;
	private final String relatedBeanName ;
	private final String relatedFieldName ;
	private final boolean isRelatedEmbedded ;
	private final String relatedEmbeddedClassName ;
	private final String relatedEmbeddedFieldName ;
	private final String[] relatedEmbeddingPath ;

	private final Column column ;
	private final PersistentField embeddedField ;
	private final PersistentField field ;
	private final PersistentClass bean ;
	private final PersistentField relatedEmbeddedField ;
	private final PersistentField relatedField ;
	private final PersistentClass relatedBean ;

	/**
	 * Names-only form: the bean, field and column objects are null, and the embedded, relation and
	 * related-embedded groups are all off, with every flag false and every reference null.
	 */
	CommonColumnDescriptor(QualifiedName table, String declaringBean, String fieldName, String columnName, int jdbcType, boolean isInsertable, boolean isUpdatable, boolean isVersion) {
		this(table, null, declaringBean, null, fieldName, null, columnName, jdbcType, isInsertable, isUpdatable, isVersion, false, null, null, null, null, false, null, null, null, null, false, null, null, null, null) ;
	}
	
	/**
	 * Adds the model objects for bean, field and column; the three optional groups stay false and
	 * null.
	 */
	CommonColumnDescriptor(QualifiedName table, PersistentClass bean, String declaringBean, PersistentField field, String fieldName, Column column, String columnName, int jdbcType, boolean isInsertable, boolean isUpdatable, boolean isVersion) {
		this(table, bean, declaringBean, field, fieldName, column, columnName, jdbcType, isInsertable, isUpdatable, isVersion, false, null, null, null, null, false, null, null, null, null, false, null, null, null, null) ;
	}
	
	/**
	 * Adds the embedded group on top of the model objects; the relation and related-embedded
	 * groups stay false and null.
	 */
	CommonColumnDescriptor(QualifiedName table, PersistentClass bean, String declaringBean, PersistentField field, String fieldName, Column column, String columnName, int jdbcType, boolean isInsertable, boolean isUpdatable, boolean isVersion, boolean isEmbedded, PersistentField embeddedField, String embeddedClassName, String embeddedFieldName, String[] embeddingPath) {
		this(table, bean, declaringBean, field, fieldName, column, columnName, jdbcType, isInsertable, isUpdatable, isVersion, isEmbedded, embeddedField, embeddedClassName, embeddedFieldName, embeddingPath, false, null, null, null, null, false, null, null, null, null) ;
	}
	
	/**
	 * Adds the relation group; only the related-embedded group is filled with false and null.
	 */
	CommonColumnDescriptor(QualifiedName table, PersistentClass bean, String declaringBean, PersistentField field, String fieldName, Column column, String columnName, int jdbcType, boolean isInsertable, boolean isUpdatable, boolean isVersion, boolean isEmbedded, PersistentField embeddedField, String embeddedClassName, String embeddedFieldName, String[] embeddingPath, boolean isRelation, PersistentClass relatedBean, String relatedBeanName, PersistentField relatedField, String relatedFieldName) {
		this(table, bean, declaringBean, field, fieldName, column, columnName, jdbcType, isInsertable, isUpdatable, isVersion, isEmbedded, embeddedField, embeddedClassName, embeddedFieldName, embeddingPath, isRelation, relatedBean, relatedBeanName, relatedField, relatedFieldName, false, null, null, null, null) ;
	}
	
	/**
	 * Every other constructor ends here. Each argument is assigned without checks or copies, so
	 * nulls and combinations such as isEmbedded false together with a non-null embedding path are
	 * kept exactly as passed.
	 */
	CommonColumnDescriptor(QualifiedName table, PersistentClass bean, String declaringBean, PersistentField field, String fieldName, Column column, String columnName, int jdbcType, boolean isInsertable, boolean isUpdatable, boolean isVersion, boolean isEmbedded, PersistentField embeddedField, String embeddedClassName, String embeddedFieldName, String[] embeddingPath, boolean isRelation, PersistentClass relatedBean, String relatedBeanName, PersistentField relatedField, String relatedFieldName, boolean isRelatedEmbedded, PersistentField relatedEmbeddedField, String relatedEmbeddedClassName, String relatedEmbeddedFieldName, String[] relatedEmbeddingPath) {
		this.table=table ;
		this.bean=bean ;
		this.declaringBean=declaringBean ;
		this.field=field ;
		this.fieldName=fieldName ;
		this.column=column ;
		this.columnName=columnName;
		this.jdbcType=jdbcType; 
		this.isInsertable=isInsertable ;
		this.isUpdatable=isUpdatable ;
		this.isVersion=isVersion ;
		this.isEmbedded=isEmbedded ;
		this.embeddedField=embeddedField ;
		this.embeddedClassName=embeddedClassName ;
		this.embeddedFieldName=embeddedFieldName ;
		this.embeddingPath=embeddingPath ;
		this.isRelation=isRelation ;
		this.relatedBean=relatedBean ;
		this.relatedBeanName=relatedBeanName ;
		this.relatedField=relatedField ;
		this.relatedFieldName=relatedFieldName ;
		this.isRelatedEmbedded=isRelatedEmbedded ;
		this.relatedEmbeddedField=relatedEmbeddedField ;
		this.relatedEmbeddedClassName=relatedEmbeddedClassName ;
		this.relatedEmbeddedFieldName=relatedEmbeddedFieldName ;
		this.relatedEmbeddingPath=relatedEmbeddingPath ;
	}

	public QualifiedName getTable() {
		return(this.table) ;
	}

	public PersistentClass getAssociatedBean() {
		return(this.bean) ;
	}

	public String getDeclaringBean() {
		return(this.declaringBean) ;
	}

	public PersistentField getAssociatedField() {
		return(this.field) ;
	}

	public String getFieldName() {
		return(this.fieldName) ;
	}

	public Column getAssociatedColumn() {
		return(this.column) ;
	}

	public String getColumnName() {
		return(this.columnName) ;
	}

	public int getJdbcType() {
		return(this.jdbcType) ;
	}

	public boolean isInsertable() {
		return(this.isInsertable) ;
	}

	public boolean isUpdatable() {
		return(this.isUpdatable) ;
	}

	public boolean isVersion() {
		return(this.isVersion) ;
	}

	public boolean isEmbedded() {
		return(this.isEmbedded) ;
	}

	public PersistentField getAssociatedEmbeddedField() {
		return(this.embeddedField) ;
	}

	public String getEmbeddedClassName() {
		return(this.embeddedClassName) ;
	}

	public String getEmbeddedFieldName() {
		return(this.embeddedFieldName) ;
	}

	public String[] getEmbeddingPath() {
		return(this.embeddingPath) ;
	}
	
	public boolean isRelation() {
		return(this.isRelation) ;
	}
	
	public PersistentClass getAssociatedRelatedBean() {
		return(this.relatedBean) ;
	}

	public String getRelatedBeanName() {
		return(this.relatedBeanName) ;
	}

	public PersistentField getAssociatedRelatedField() {
		return(this.relatedField) ;
	}

	public String getRelatedFieldName() {
		return(this.relatedFieldName) ;
	}

	public boolean isRelatedEmbedded() {
		return(this.isRelatedEmbedded) ;
	}
	
	public PersistentField getAssociatedRelatedEmbeddedField() {
		return(this.relatedEmbeddedField) ;
	}

	public String getRelatedEmbeddedClass() {
		return(this.relatedEmbeddedClassName) ;
	}
	
	public String getRelatedEmbeddedField() {
		return(this.relatedEmbeddedFieldName) ;
	}

	public String[] getRelatedEmbeddingPath() {
		return(this.relatedEmbeddingPath) ;
	}

	/**
	 * The table must be non-null because its toString is called directly. Model objects are
	 * printed only when non-null, while name fields are always printed and show as null when
	 * unset, since StringBuilder appends a null String as the text null.
	 */
	public String toString() {
		StringBuilder strBuf=new StringBuilder("{ table = ") ;
		strBuf.append(this.table.toString()) ;
		if (this.bean!=null) {
			strBuf.append(", bean = ") ;
			strBuf.append(this.bean.toString()) ;
		}
		strBuf.append(", declaringBean = ") ;
		strBuf.append(this.declaringBean) ;
		if (this.field!=null) {
			strBuf.append(", field = ") ;
			strBuf.append(this.field.toString()) ;
		}
		strBuf.append(", fieldName = ") ;
		strBuf.append(this.fieldName) ;
		if (this.column!=null) {
			strBuf.append(", col = ") ;
			strBuf.append(this.column.toString()) ;
		}
		strBuf.append(", columnName = ") ;
		strBuf.append(this.columnName) ;
		strBuf.append(", jdbcType = ") ;
		strBuf.append(this.jdbcType) ;
		// Insertable and updatable appear only when true, whereas the version, embedded, relation
		// and related-embedded flags always print as true or false.
		if (this.isInsertable)
			strBuf.append(", insertable") ;
		if (this.isUpdatable)
			strBuf.append(", updatable") ;
		strBuf.append(", isVersion = ") ;
		if (this.isVersion)
			strBuf.append("true") ;
		else
			strBuf.append("false") ;
		strBuf.append(", isEmbedded = ") ;
		if (this.isEmbedded)
			strBuf.append("true") ;
		else
			strBuf.append("false") ;
		if (this.embeddedField!=null) {
			strBuf.append(", embeddedField = ") ;
			strBuf.append(this.embeddedField.toString()) ;
		}
		strBuf.append(", embeddedClassName = ") ;
		strBuf.append(this.embeddedClassName) ;
		strBuf.append(", embeddedFieldName = ") ;
		strBuf.append(this.embeddedFieldName) ;
		strBuf.append(", embedd. path = ") ;
		if (this.embeddingPath==null)
			strBuf.append("null") ;
		else {
			strBuf.append("{ ");
			// Elements are joined with ", " inside braces, so a path of "address" then "street"
			// prints as "{ address, street }"; a null array prints as null and an empty one as "{
			// }".
			for (int i=0; i<this.embeddingPath.length; i++) {
				if (i>0)
					strBuf.append(", ");
				strBuf.append(this.embeddingPath[i]);
			}
			strBuf.append(" }");
		}
		strBuf.append(", isRelation ") ;
		if (this.isRelation)
			strBuf.append("true") ;
		else
			strBuf.append("false") ;
		if (this.relatedBean!=null) {
			strBuf.append(", relatedBean = ") ;
			strBuf.append(this.relatedBean.toString()) ;
		}
		strBuf.append(", relatedBeanName = ") ;
		strBuf.append(this.relatedBeanName) ;
		if (this.relatedField!=null) {
			strBuf.append(", relatedField = ") ;
			strBuf.append(this.relatedField.toString()) ;
		}
		strBuf.append(", relatedFieldName = ") ;
		strBuf.append(this.relatedFieldName) ;
		strBuf.append(", isRelatedEmbedded = ") ;
		if (this.isRelatedEmbedded)
			strBuf.append("true") ;
		else
			strBuf.append("false") ;
		if (this.relatedEmbeddedField!=null) {
			strBuf.append(", relatedEmbeddedField = ") ;
			strBuf.append(this.relatedEmbeddedField.toString()) ;
		}
		// The related-embedded values are printed under the same labels as the embedded ones, so
		// in the output they can be told apart only by coming after isRelatedEmbedded.
		strBuf.append(", embeddedClassName = ") ;
		strBuf.append(this.relatedEmbeddedClassName) ;
		strBuf.append(", embeddedFieldName = ") ;
		strBuf.append(this.relatedEmbeddedFieldName) ;
		strBuf.append(", embedd. path = ") ;
		if (this.relatedEmbeddingPath==null)
			strBuf.append("null") ;
		else {
			strBuf.append("{ ");
			for (int i=0; i<this.relatedEmbeddingPath.length; i++) {
				if (i>0)
					strBuf.append(", ");
				strBuf.append(this.relatedEmbeddingPath[i]);
			}
			strBuf.append(" }");
		}
		// The class does not override hashCode, so this is the identity hash, which tells apart
		// two descriptors whose printed content is equal.
		strBuf.append(", hashcode = ") ;
		strBuf.append(this.hashCode()) ;
		strBuf.append(" }") ;
		return(strBuf.toString()) ;
	}

}
