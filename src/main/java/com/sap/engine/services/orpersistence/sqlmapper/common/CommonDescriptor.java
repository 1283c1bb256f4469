/*
 * Holds the fixed description of one mapped value in a generated SQL statement. It records the
 * value's position and JDBC type, and how the value maps back to the object model: as an entity
 * bean, a discriminator, an embedded field or a relation. It also keeps the model objects
 * (PersistentClass, PersistentField, Column) the value is associated with. Subclasses supply every
 * value through the package-private constructor, and after that only the JDBC type can change.
 * toString renders the flags, plus the names that those flags make relevant, for diagnostics.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.sqlmapper.generate.Descriptor;

/**
 * Because the constructor is package-private, only classes in this package, such as
 * CommonInputDescriptor, can extend it.
 */
public abstract class CommonDescriptor implements Descriptor {
  private final int position;
  /**
   * This is the only non-final field. setJdbcType may replace it after construction, so a value
   * read earlier through getJdbcType can go stale.
   */
  private int jdbcType;
  private final boolean objectRepresentation;
  private final boolean bean;
  private final boolean discriminator;
  private final String discriminatorValue;
  private final String className;
  private final String fieldName;
  private final boolean relation;
  private final boolean helperTable;
  private final String relatedBean;
  private final String relatedBeanField;
  private final boolean embedded;
  private final String embeddedClassName;
  private final String embeddedFieldName;
  /**
   * The caller's array reference is stored without a copy. It may be null, which toString treats
   * as having no path.
   */
  private final String[] embeddingPath;
  /**
   * The assoc fields link the descriptor to the mapping model. Any of them may be null, and
   * toString prints only the non-null ones among the bean, field, column and related entries.
   */
  private final PersistentClass assocBean;
  private final PersistentField assocField;
  private final Column assocColumn;
  private final PersistentField assocEmbeddedField;
  private final PersistentClass assocRelatedBean;
  private final PersistentField assocRelatedField;
  private final PersistentField assocRelatedEmbeddedField;
  
  /**
   * The parameter order differs from the field declaration order: relation, helperTable,
   * relatedBean and relatedBeanField come before the embedded group, so callers must follow this
   * signature. No argument is checked, and nulls are stored as given.
   */
  CommonDescriptor(int position,
                          int jdbcType,
                          boolean objectRepresentation,
                          boolean bean,
                          boolean discriminator,
                          String discriminatorValue,
                          String className,
                          String fieldName,
                          boolean relation,
                          boolean helperTable,
                          String relatedBean,
                          String relatedBeanField,
                          boolean embedded,
                          String embeddedClassName,
                          String embeddedFieldName,
                          String[] embeddingPath,
                          PersistentClass assocBean,
                          PersistentField assocField,
                          Column assocColumn,
                          PersistentField assocEmbeddedField,
                          PersistentClass assocRelatedBean,
                          PersistentField assocRelatedField,
                          PersistentField assocRelatedEmbeddedField) {
    this.position = position;
    this.jdbcType = jdbcType;
    this.objectRepresentation = objectRepresentation;
    this.bean = bean;
    this.discriminator = discriminator;
    this.discriminatorValue = discriminatorValue;
    this.className = className;
    this.fieldName = fieldName;
    this.embedded = embedded;
    this.embeddedClassName = embeddedClassName;
    this.embeddedFieldName = embeddedFieldName;
    this.embeddingPath = embeddingPath;
    this.relation = relation;
    this.helperTable = helperTable;
    this.relatedBean = relatedBean;
    this.relatedBeanField = relatedBeanField;
    this.assocBean = assocBean;
    this.assocField = assocField;
    this.assocColumn = assocColumn;
    this.assocEmbeddedField = assocEmbeddedField;
    this.assocRelatedBean = assocRelatedBean;
    this.assocRelatedField = assocRelatedField;
    this.assocRelatedEmbeddedField = assocRelatedEmbeddedField;
  }
  
  public int getPosition() { return position; }
  
  public int getJdbcType() { return jdbcType; }
  
  public boolean isObjectRepresentation() { return objectRepresentation; }

  public boolean isBean() { return bean; }

  public boolean isDiscriminator() { return discriminator; }

  public String getDiscriminatorValue() { return discriminatorValue; }
  
  public String getClassName() { return className; }
  
  public String getFieldName() { return fieldName; }
  
  public boolean isRelation() { return relation; }
  
  public boolean isHelperTable() { return helperTable; }
  
  public String getRelatedBean() { return relatedBean; }
  
  public String getRelatedBeanField() { return relatedBeanField; }

  public boolean isEmbedded() { return embedded; }
  
  public String getEmbeddedClassName() { return embeddedClassName; }
  
  public String getEmbeddedFieldName() { return embeddedFieldName; }
  
  /**
   * Returns the stored array itself, so changes made through it are visible in this descriptor.
   */
  public String[] getEmbeddingPath() { return embeddingPath; }
  
  public PersistentClass getAssociatedBean() { return assocBean; }
  
  public PersistentField getAssociatedField() { return assocField; }
  
  public Column getAssociatedColumn() { return assocColumn; }
  
  public PersistentField getAssociatedEmbeddedField() { return assocEmbeddedField; }
  
  public PersistentClass getAssociatedRelatedBean() { return assocRelatedBean; }
  
  public PersistentField getAssociatedRelatedField() { return assocRelatedField; }
  
  public PersistentField getAssociatedRelatedEmbeddedField() { return assocRelatedEmbeddedField; }
  
  /**
   * This is the only setter; position and all mapping data stay as they were constructed.
   */
  public void setJdbcType(int jdbcType) { this.jdbcType = jdbcType; }
  
  /**
   * Builds a comma-separated description. className and fieldName appear only for object
   * representations, the embedding details only when embedded, and the related names only for
   * relations. For example, position 3, jdbcType 4, object true with className A and fieldName f,
   * not embedded and no relation gives "position = 3, jdbcType = 4, object = true, bean = false,
   * className = A, fieldName = f, embedded = false, relation = false, hashcode = ... }".
   */
  public String toString() {
    StringBuilder strBuf = new StringBuilder("position = ");
    strBuf.append(position);
    strBuf.append(", jdbcType = ");
    strBuf.append(jdbcType);
    strBuf.append(", object = ");
    strBuf.append(objectRepresentation);
    strBuf.append(", bean = ");
    strBuf.append(bean);
    if (objectRepresentation) {
      strBuf.append(", className = ");
      strBuf.append(className);
      strBuf.append(", fieldName = ");
      strBuf.append(fieldName);
    }
    strBuf.append(", embedded = ");
    strBuf.append(embedded);
    if (embedded) {
      strBuf.append(", embedded class = ");
      strBuf.append(embeddedClassName);
      strBuf.append(", embedded field = ");
      strBuf.append(embeddedFieldName);
      // A null path is skipped, while an empty array prints the label with nothing after it.
      if (embeddingPath != null) {
        strBuf.append(", embedding path = ");
        // Joins the segments with dots, so a path of a and b prints as a.b.
        for (int i=0; i<embeddingPath.length; i++) {
          if (i > 0) strBuf.append(".");
          strBuf.append(embeddingPath[i]);
        }
      }
    }
    strBuf.append(", relation = ");
    strBuf.append(relation);
    if (relation) {
      strBuf.append(", relatedBean = ");
      strBuf.append(relatedBean);
      strBuf.append(", relatedBeanField = ");
      strBuf.append(relatedBeanField);
    }
    if (assocBean != null) {
      strBuf.append(", ass. bean = ");
      strBuf.append(assocBean.toString());
    }
    if (assocField != null) {
      strBuf.append(", ass. field = ");
      strBuf.append(assocField.toString());
    }
    if (assocColumn != null) {
      strBuf.append(", ass. col = ");
      strBuf.append(assocColumn.toString());
    }
    if (assocRelatedBean != null) {
      strBuf.append(", ass. rel. bean = ");
      strBuf.append(assocRelatedBean.toString());
    }
    if (assocRelatedField != null) {
      strBuf.append(", ass. rel. field = ");
      strBuf.append(assocRelatedField.toString());
    }
    if (assocRelatedEmbeddedField != null) {
      strBuf.append(", ass. rel. emb. field = ");
      strBuf.append(assocRelatedEmbeddedField.toString());
    }
    strBuf.append(", hashcode = ");
    strBuf.append(hashCode());
    // The text ends with a closing brace but does not start with an opening one;
    // CommonInputDescriptor.toString prepends "{ " before this text.
    strBuf.append(" }");
    return strBuf.toString();
  }
}
