/*
 * Describes one input parameter of a generated SQL statement. On top of the shared descriptor
 * data, it records whether the parameter is bound by name or by position, whether it carries a
 * version value, whether it supplies a stored value or a search value, and its stmtIndex. Eight
 * public constructors, in positional and named pairs, cover growing amounts of model mapping, from
 * a bare parameter up to a relation with related-bean associations. Each one delegates to a single
 * private constructor, which forwards the shared part to CommonDescriptor and keeps the
 * input-specific fields. toString appends these fields to the superclass text.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.sqlmapper.generate.InputDescriptor;

/**
 * None of this class's own fields has a setter, so after construction only the inherited jdbcType
 * can change.
 */
public class CommonInputDescriptor extends CommonDescriptor implements InputDescriptor {
  /**
   * Selects which of parameterName and parameterPosition is meaningful; the other holds the
   * placeholder 0 or null set by the public constructors.
   */
  private boolean named;
  private int parameterPosition;
  private String parameterName;
  /**
   * The four shorter constructors always set this to false.
   */
  private boolean version;
  /**
   * True for values being written and false for search values. isSearchParameter returns its
   * negation, so each descriptor is exactly one of the two.
   */
  private boolean store;
  /**
   * Passed through unchanged from every public constructor and never checked against any range.
   */
  private int stmtIndex;
  
  /**
   * Positional parameter with no model mapping: every mapping flag is false, every name and model
   * reference is null, and version is false.
   */
  public CommonInputDescriptor(int position,
                               int jdbcType,
                               int parameterPosition,
                               boolean isStore,
                               int stmtIndex) {
    // Passes named as false and a null name, so isNamedParameter and toString report the position
    // instead.
    this(position,
         jdbcType,
         false,
         parameterPosition,
         null,
         false,
         false,
         false,
         null,
         null,
         null,
         false,
         null,
         null,
         null,
         false,
         false,
         null,
         null,
         null,
         null,
         null,
         null,
         null,
         null,
         null,
         false,
         isStore,
         stmtIndex);
  }
  
  /**
   * Named counterpart of the bare constructor. parameterPosition is fixed at 0, so callers must
   * check isNamedParameter before relying on getParameterPosition.
   */
  public CommonInputDescriptor(int position,
                               int jdbcType,
                               String parameterName,
                               boolean isStore,
                               int stmtIndex) {
    this(position,
         jdbcType,
         true,
         0,
         parameterName,
         false,
         false,
         false,
         null,
         null,
         null,
         false,
         null,
         null,
         null,
         false,
         false,
         null,
         null,
         null,
         null,
         null,
         null,
         null,
         null,
         null,
         false,
         isStore,
         stmtIndex);
  }
  
  /**
   * Positional parameter tied only to a bean and a column. assField and every related reference
   * stay null, and no object-representation flag is set.
   */
  public CommonInputDescriptor(int position,
                               int jdbcType,
                               int parameterPosition,
                               PersistentClass assBean,
                               Column assCol,
                               boolean isStore,
                               int stmtIndex) {
    this(position,
         jdbcType,
         false,
         parameterPosition,
         null,
         false,
         false,
         false,
         null,
         null,
         null,
         false,
         null,
         null,
         null,
         false,
         false,
         null,
         null,
         assBean,
         null,
         assCol,
         null,
         null,
         null,
         null,
         false,
         isStore,
         stmtIndex);
  }
  
  /**
   * Named form of the bean-and-column constructor, with the same nulls and a position of 0.
   */
  public CommonInputDescriptor(int position,
                               int jdbcType,
                               String parameterName,
                               PersistentClass assBean,
                               Column assCol,
                               boolean isStore,
                               int stmtIndex) {
    this(position,
         jdbcType,
         true,
         0,
         parameterName,
         false,
         false,
         false,
         null,
         null,
         null,
         false,
         null,
         null,
         null,
         false,
         false,
         null,
         null,
         assBean,
         null,
         assCol,
         null,
         null,
         null,
         null,
         false,
         isStore,
         stmtIndex);
  }
  
  /**
   * Positional parameter for an object field, possibly embedded. relation and helperTable are
   * forced to false and the related bean, field and associations to null, so this form cannot
   * describe a relation column.
   */
  public CommonInputDescriptor(int position,
                               int jdbcType,
                               int parameterPosition,
                               boolean objectRepresentation,
                               boolean bean,
                               boolean discriminator,
                               String discriminatorValue,
                               String className,
                               String fieldName,
                               boolean embedded,
                               String embeddedClassName,
                               String embeddedFieldName,
                               String[] embeddingPath,
                               PersistentClass assBean,
                               PersistentField assField,
                               Column assCol,
                               PersistentField assEmbField,
                               boolean version,
                               boolean store,
                               int stmtIndex) {
    this(position,
         jdbcType,
         false,
         parameterPosition,
         null,
         objectRepresentation,
         bean,
         discriminator,
         discriminatorValue,
         className,
         fieldName,
         embedded,
         embeddedClassName,
         embeddedFieldName,
         embeddingPath,
         false,
         false,
         null,
         null,
         assBean,
         assField,
         assCol,
         assEmbField,
         null,
         null,
         null,
         version,
         store,
         stmtIndex);
  }
  
  /**
   * Named form of the object-field constructor; it differs only in binding by name with position
   * 0.
   */
  public CommonInputDescriptor(int position,
                               int jdbcType,
                               String parameterName,
                               boolean objectRepresentation,
                               boolean bean,
                               boolean discriminator,
                               String discriminatorValue,
                               String className,
                               String fieldName,
                               boolean embedded,
                               String embeddedClassName,
                               String embeddedFieldName,
                               String[] embeddingPath,
                               PersistentClass assBean,
                               PersistentField assField,
                               Column assCol,
                               PersistentField assEmbField,
                               boolean version,
                               boolean store,
                               int stmtIndex) {
    this(position,
         jdbcType,
         true,
         0,
         parameterName,
         objectRepresentation,
         bean,
         discriminator,
         discriminatorValue,
         className,
         fieldName,
         embedded,
         embeddedClassName,
         embeddedFieldName,
         embeddingPath,
         false,
         false,
         null,
         null,
         assBean,
         assField,
         assCol,
         assEmbField,
         null,
         null,
         null,
         version,
         store,
         stmtIndex);
  }
  
  /**
   * Full positional form. Every mapping value, including the relation data and related
   * associations, is passed through as given, with no check that the flags agree with the names
   * they govern.
   */
  public CommonInputDescriptor(int position,
                               int jdbcType,
                               int parameterPosition,
                               boolean objectRepresentation,
                               boolean bean,
                               boolean discriminator,
                               String discriminatorValue,
                               String className,
                               String fieldName,
                               boolean embedded,
                               String embeddedClassName,
                               String embeddedFieldName,
                               String[] embeddingPath,
                               boolean relation,
                               boolean helperTable,
                               String relatedBean,
                               String relatedBeanField,
                               PersistentClass assBean,
                               PersistentField assField,
                               Column assCol,
                               PersistentField assEmbField,
                               PersistentClass assRelBean,
                               PersistentField assRelField,
                               PersistentField assRelEmbField,
                               boolean version,
                               boolean store,
                               int stmtIndex) {
    this(position,
         jdbcType,
         false,
         parameterPosition,
         null,
         objectRepresentation,
         bean,
         discriminator,
         discriminatorValue,
         className,
         fieldName,
         embedded,
         embeddedClassName,
         embeddedFieldName,
         embeddingPath,
         relation,
         helperTable,
         relatedBean,
         relatedBeanField,
         assBean,
         assField,
         assCol,
         assEmbField,
         assRelBean,
         assRelField,
         assRelEmbField,
         version,
         store,
         stmtIndex);
  }
  
  /**
   * Full named form, identical to the positional one except that named is true and the position is
   * 0.
   */
  public CommonInputDescriptor(int position,
                               int jdbcType,
                               String parameterName,
                               boolean objectRepresentation,
                               boolean bean,
                               boolean discriminator,
                               String discriminatorValue,
                               String className,
                               String fieldName,
                               boolean embedded,
                               String embeddedClassName,
                               String embeddedFieldName,
                               String[] embeddingPath,
                               boolean relation,
                               boolean helperTable,
                               String relatedBean,
                               String relatedBeanField,
                               PersistentClass assBean,
                               PersistentField assField,
                               Column assCol,
                               PersistentField assEmbField,
                               PersistentClass assRelBean,
                               PersistentField assRelField,
                               PersistentField assRelEmbField,
                               boolean version,
                               boolean store,
                               int stmtIndex) {
    this(position,
         jdbcType,
         true,
         0,
         parameterName,
         objectRepresentation,
         bean,
         discriminator,
         discriminatorValue,
         className,
         fieldName,
         embedded,
         embeddedClassName,
         embeddedFieldName,
         embeddingPath,
         relation,
         helperTable,
         relatedBean,
         relatedBeanField,
         assBean,
         assField,
         assCol,
         assEmbField,
         assRelBean,
         assRelField,
         assRelEmbField,
         version,
         store,
         stmtIndex);
  }
  
  // Named parameters carry parameterName, positional ones parameterPosition.
  private CommonInputDescriptor(int position,
                                int jdbcType,
                                boolean named,
                                int parameterPosition,
                                String parameterName,
                                boolean objectRepresentation,
                                boolean bean,
                                boolean discriminator,
                                String discriminatorValue,
                                String className,
                                String fieldName,
                                boolean embedded,
                                String embeddedClassName,
                                String embeddedFieldName,
                                String[] embeddingPath,
                                boolean relation,
                                boolean helperTable,
                                String relatedBean,
                                String relatedBeanField,
                                PersistentClass assBean,
                                PersistentField assField,
                                Column assCol,
                                PersistentField assEmbField,
                                PersistentClass assRelBean,
                                PersistentField assRelField,
                                PersistentField assRelEmbField,
                                boolean version,
                                boolean store,
                                int stmtIndex) {
    // CommonDescriptor expects the relation group before the embedded group, the reverse of this
    // constructor's own order. Both groups mix booleans and Strings, so a swapped order would
    // still compile; the argument order here must be kept.
    super(position,
          jdbcType,
          objectRepresentation,
          bean,
          discriminator,
          discriminatorValue,
          className,
          fieldName,
          relation,
          helperTable,
          relatedBean,
          relatedBeanField,
          embedded,
          embeddedClassName,
          embeddedFieldName,
          embeddingPath,
          assBean,
          assField,
          assCol,
          assEmbField,
          assRelBean,
          assRelField,
          assRelEmbField);
    // The input-specific fields are assigned only after super returns, as Java requires for
    // constructor chaining.
    this.named = named;
    this.parameterPosition = parameterPosition;
    this.parameterName = parameterName;
    this.version = version;
    this.store = store;
    this.stmtIndex = stmtIndex;
  }
  
  public boolean isNamedParameter() { return named; }
  
  /**
   * Meaningful only when isNamedParameter is false; named descriptors return 0.
   */
  public int getParameterPosition() { return parameterPosition; }
  
  /**
   * Null for positional descriptors, because their constructors pass null.
   */
  public String getParameterName() { return parameterName; }
  
  public int getStmtIndex() { return stmtIndex; }
  
  public boolean isVersionParameter() { return version; }
  
  public boolean isStoreParameter() { return store; }
  
  /**
   * Derived rather than stored: returns true exactly when isStoreParameter returns false.
   */
  public boolean isSearchParameter() { return !store; }
  
  /**
   * Wraps the superclass text in braces and adds the name or the position depending on named, a
   * version marker when set, store parm or search parm, and the stmtIndex. For example, a
   * positional store parameter at position 2 with stmtIndex 1 gives "{ <superclass text>,
   * parameter pos. = 2, store parm, stmt. ind. = 1, hashcode = ... }".
   */
  public String toString() {
    StringBuilder strBuf = new StringBuilder("{ ");
    strBuf.append(super.toString());
    // Only one of name and position is printed, so the placeholder value never appears.
    if (named) {
      strBuf.append(", parameter name = ");
      strBuf.append(parameterName);
    } else {
      strBuf.append(", parameter pos. = ");
      strBuf.append(parameterPosition);
    }
    // Nothing is added for a parameter that is not a version parameter.
    if (version) {
      strBuf.append(", version field");
    }
    // Exactly one of the two labels is printed, matching isStoreParameter and isSearchParameter.
    if (store) {
      strBuf.append(", store parm");
    } else {
      strBuf.append(", search parm");
    }
    // The stmtIndex is printed for both store and search parameters.
    strBuf.append(", stmt. ind. = ");
    strBuf.append(stmtIndex);
    strBuf.append(", hashcode = ");
    strBuf.append(hashCode());
    strBuf.append(" }");
    return strBuf.toString();
  }
}
