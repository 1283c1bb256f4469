/*
 * Selects a subset of eighteen standard member properties and renders them as a comma-separated
 * list of their MDX names. Each property is a boolean flag, false by default, set together by
 * setParameters or one by one by its own setter, which always returns true. getExpression walks
 * the flags in a fixed order and writes the name of every flag that is true. As a result, the
 * output order never depends on the order in which the flags were set.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * The Class BIMdxMandatoryProperty.
 */
public final class BIMdxMandatoryProperty implements IBIMdxExpression, IBIMdxProperty, IBIMdxMandatoryProperty {

  /**
   * Field initializers have already run at this point, so each setter receives its own default of
   * false and every flag stays false.
   */
  public BIMdxMandatoryProperty(){
    setCatalogName( this.catalogName );
    setSchemaName( this.schemaName );
    setCubeName( this.cubeName );
    setDimensionUniqueName( this.dimensionUniqueName );
    setHierarchyUniqueName( this.hierarchyUniqueName );
    setLevelUniqueName( this.levelUniqueName );
    setLevelNumber( this.levelNumber );
    setMemberUniqueName( this.memberUniqueName );
    setMemberName( this.memberName );
    setMemberType( this.memberType );
    setMemberGuid( this.memberGuid );
    setMemberCaption( this.memberCaption );
    setMemberOrdinal( this.memberOrdinal );
    setChildrenCardinality( this.childrenCardinality );
    setParentLevel( this.parentLevel );
    setParentUniqueName( this.parentUniqueName );
    setParentCount( this.parentCount );
    setDescription( this.description );
  }

  /**
   * Takes the eighteen flags positionally, in the same order in which getExpression emits them:
   * catalog name first, description last. Because all arguments are booleans, swapped arguments
   * still compile and simply select different properties.
   */
  public void setParameters( boolean catalogName , boolean schemaName , boolean cubeName , boolean dimensionUniqueName , boolean hierarchyUniqueName , boolean levelUniqueName , boolean levelNumber , boolean memberUniqueName , boolean memberName , boolean memberType , boolean memberGuid , boolean memberCaption , boolean memberOrdinal , boolean childrenCardinality , boolean parentLevel , boolean parentUniqueName , boolean parentCount , boolean description  ){
    setCatalogName( catalogName );
    setSchemaName( schemaName );
    setCubeName( cubeName );
    setDimensionUniqueName( dimensionUniqueName );
    setHierarchyUniqueName( hierarchyUniqueName );
    setLevelUniqueName( levelUniqueName );
    setLevelNumber( levelNumber );
    setMemberUniqueName( memberUniqueName );
    setMemberName( memberName );
    setMemberType( memberType );
    setMemberGuid( memberGuid );
    setMemberCaption( memberCaption );
    setMemberOrdinal( memberOrdinal );
    setChildrenCardinality( childrenCardinality );
    setParentLevel( parentLevel );
    setParentUniqueName( parentUniqueName );
    setParentCount( parentCount );
    setDescription( description );
  }


  /**
   * When true, getExpression writes CATALOG_NAME, first in the fixed order. Each flag below
   * likewise maps to the upper-case name tested in getExpression.
   */
  private boolean catalogName = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setCatalogName(boolean)
   */
  public boolean setCatalogName( boolean value ) {
    // Every setter here stores the value unconditionally and returns true whatever it is, so the
    // result does not signal whether anything changed.
    this.catalogName = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isCatalogName()
   */
  public boolean isCatalogName() {
    return this.catalogName;
  }


  /**
   * When true, SCHEMA_NAME is written, second in the fixed order.
   */
  private boolean schemaName = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setSchemaName(boolean)
   */
  public boolean setSchemaName( boolean value ) {
    this.schemaName = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isSchemaName()
   */
  public boolean isSchemaName() {
    return this.schemaName;
  }


  /**
   * When true, CUBE_NAME is written, third in the fixed order.
   */
  private boolean cubeName = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setCubeName(boolean)
   */
  public boolean setCubeName( boolean value ) {
    this.cubeName = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isCubeName()
   */
  public boolean isCubeName() {
    return this.cubeName;
  }


  /**
   * When true, DIMENSION_UNIQUE_NAME is written, fourth in the fixed order.
   */
  private boolean dimensionUniqueName = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setDimensionUniqueName(boolean)
   */
  public boolean setDimensionUniqueName( boolean value ) {
    this.dimensionUniqueName = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isDimensionUniqueName()
   */
  public boolean isDimensionUniqueName() {
    return this.dimensionUniqueName;
  }


  /**
   * When true, HIERARCHY_UNIQUE_NAME is written, fifth in the fixed order.
   */
  private boolean hierarchyUniqueName = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setHierarchyUniqueName(boolean)
   */
  public boolean setHierarchyUniqueName( boolean value ) {
    this.hierarchyUniqueName = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isHierarchyUniqueName()
   */
  public boolean isHierarchyUniqueName() {
    return this.hierarchyUniqueName;
  }


  /**
   * When true, LEVEL_UNIQUE_NAME is written, sixth in the fixed order.
   */
  private boolean levelUniqueName = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setLevelUniqueName(boolean)
   */
  public boolean setLevelUniqueName( boolean value ) {
    this.levelUniqueName = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isLevelUniqueName()
   */
  public boolean isLevelUniqueName() {
    return this.levelUniqueName;
  }


  /**
   * When true, LEVEL_NUMBER is written, seventh in the fixed order.
   */
  private boolean levelNumber = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setLevelNumber(boolean)
   */
  public boolean setLevelNumber( boolean value ) {
    this.levelNumber = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isLevelNumber()
   */
  public boolean isLevelNumber() {
    return this.levelNumber;
  }


  /**
   * When true, MEMBER_UNIQUE_NAME is written, eighth in the fixed order.
   */
  private boolean memberUniqueName = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setMemberUniqueName(boolean)
   */
  public boolean setMemberUniqueName( boolean value ) {
    this.memberUniqueName = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isMemberUniqueName()
   */
  public boolean isMemberUniqueName() {
    return this.memberUniqueName;
  }


  /**
   * When true, MEMBER_NAME is written, ninth in the fixed order.
   */
  private boolean memberName = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setMemberName(boolean)
   */
  public boolean setMemberName( boolean value ) {
    this.memberName = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isMemberName()
   */
  public boolean isMemberName() {
    return this.memberName;
  }


  /**
   * When true, MEMBER_TYPE is written, tenth in the fixed order.
   */
  private boolean memberType = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setMemberType(boolean)
   */
  public boolean setMemberType( boolean value ) {
    this.memberType = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isMemberType()
   */
  public boolean isMemberType() {
    return this.memberType;
  }


  /**
   * When true, MEMBER_GUID is written, eleventh in the fixed order.
   */
  private boolean memberGuid = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setMemberGuid(boolean)
   */
  public boolean setMemberGuid( boolean value ) {
    this.memberGuid = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isMemberGuid()
   */
  public boolean isMemberGuid() {
    return this.memberGuid;
  }


  /**
   * When true, MEMBER_CAPTION is written, twelfth in the fixed order.
   */
  private boolean memberCaption = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setMemberCaption(boolean)
   */
  public boolean setMemberCaption( boolean value ) {
    this.memberCaption = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isMemberCaption()
   */
  public boolean isMemberCaption() {
    return this.memberCaption;
  }


  /**
   * When true, MEMBER_ORDINAL is written, thirteenth in the fixed order.
   */
  private boolean memberOrdinal = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setMemberOrdinal(boolean)
   */
  public boolean setMemberOrdinal( boolean value ) {
    this.memberOrdinal = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isMemberOrdinal()
   */
  public boolean isMemberOrdinal() {
    return this.memberOrdinal;
  }


  /**
   * When true, CHILDREN_CARDINALITY is written, fourteenth in the fixed order.
   */
  private boolean childrenCardinality = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setChildrenCardinality(boolean)
   */
  public boolean setChildrenCardinality( boolean value ) {
    this.childrenCardinality = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isChildrenCardinality()
   */
  public boolean isChildrenCardinality() {
    return this.childrenCardinality;
  }


  /**
   * When true, PARENT_LEVEL is written, fifteenth in the fixed order.
   */
  private boolean parentLevel = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setParentLevel(boolean)
   */
  public boolean setParentLevel( boolean value ) {
    this.parentLevel = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isParentLevel()
   */
  public boolean isParentLevel() {
    return this.parentLevel;
  }


  /**
   * When true, PARENT_UNIQUE_NAME is written, sixteenth in the fixed order.
   */
  private boolean parentUniqueName = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setParentUniqueName(boolean)
   */
  public boolean setParentUniqueName( boolean value ) {
    this.parentUniqueName = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isParentUniqueName()
   */
  public boolean isParentUniqueName() {
    return this.parentUniqueName;
  }


  /**
   * When true, PARENT_COUNT is written, seventeenth in the fixed order.
   */
  private boolean parentCount = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setParentCount(boolean)
   */
  public boolean setParentCount( boolean value ) {
    this.parentCount = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isParentCount()
   */
  public boolean isParentCount() {
    return this.parentCount;
  }


  /**
   * When true, DESCRIPTION is written, last in the fixed order.
   */
  private boolean description = false;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#setDescription(boolean)
   */
  public boolean setDescription( boolean value ) {
    this.description = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMandatoryProperty#isDescription()
   */
  public boolean isDescription() {
    return this.description;
  }


  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression#getExpression()
   */
  public StringBuffer getExpression( ) {

    // Starts empty, so when every flag is false the result is an empty buffer rather than null.
    StringBuffer expression = new StringBuffer();

    // Records whether a name has already been written. It decides whether a ", " separator
    // precedes the next name, so no separator appears before the first entry or after the last.
    boolean atLeastOne = false;

    // Each block below follows the same pattern: if its flag is set, it writes the separator when
    // needed, then the property name, then marks that output has started.
    if ( isCatalogName() == true ){
      // On the first match atLeastOne is still false, so the empty string is written instead of a
      // separator.
      expression.append( atLeastOne ? ", ":"" ).append("CATALOG_NAME");
      atLeastOne = true;
    }
    if ( isSchemaName() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("SCHEMA_NAME");
      atLeastOne = true;
    }
    if ( isCubeName() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("CUBE_NAME");
      atLeastOne = true;
    }
    if ( isDimensionUniqueName() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("DIMENSION_UNIQUE_NAME");
      atLeastOne = true;
    }
    if ( isHierarchyUniqueName() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("HIERARCHY_UNIQUE_NAME");
      atLeastOne = true;
    }
    if ( isLevelUniqueName() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("LEVEL_UNIQUE_NAME");
      atLeastOne = true;
    }
    // Only the name LEVEL_NUMBER is written; no number value is produced here.
    if ( isLevelNumber() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("LEVEL_NUMBER");
      atLeastOne = true;
    }
    // For example, with only catalogName, memberUniqueName and description true, the blocks write
    // CATALOG_NAME, then ", MEMBER_UNIQUE_NAME", then ", DESCRIPTION", giving CATALOG_NAME,
    // MEMBER_UNIQUE_NAME, DESCRIPTION.
    if ( isMemberUniqueName() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("MEMBER_UNIQUE_NAME");
      atLeastOne = true;
    }
    if ( isMemberName() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("MEMBER_NAME");
      atLeastOne = true;
    }
    if ( isMemberType() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("MEMBER_TYPE");
      atLeastOne = true;
    }
    if ( isMemberGuid() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("MEMBER_GUID");
      atLeastOne = true;
    }
    if ( isMemberCaption() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("MEMBER_CAPTION");
      atLeastOne = true;
    }
    if ( isMemberOrdinal() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("MEMBER_ORDINAL");
      atLeastOne = true;
    }
    if ( isChildrenCardinality() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("CHILDREN_CARDINALITY");
      atLeastOne = true;
    }
    if ( isParentLevel() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("PARENT_LEVEL");
      atLeastOne = true;
    }
    if ( isParentUniqueName() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("PARENT_UNIQUE_NAME");
      atLeastOne = true;
    }
    if ( isParentCount() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("PARENT_COUNT");
      atLeastOne = true;
    }
    // Because this block runs last, DESCRIPTION is always the final name when its flag is true.
    if ( isDescription() == true ){
      expression.append( atLeastOne ? ", ":"" ).append("DESCRIPTION");
      atLeastOne = true;
    }

      // The caller receives the bare list of names, with no surrounding keyword or brackets.
      return expression;

  }


}
