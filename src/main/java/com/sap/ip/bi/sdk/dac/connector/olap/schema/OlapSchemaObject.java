/*
 * Represents one node of an OLAP metadata tree, such as a catalog, schema, cube, dimension,
 * hierarchy, level, member, measure, attribute, variable or association, as a type plus the name
 * parts that apply to it. Each constructor sets the type, falls back to UNDEFINED when the given
 * type does not fit that constructor, and takes a creation position from a shared static counter.
 * toString picks a name builder by type, and each builder joins the parts with '#'. equals picks a
 * chain of part-by-part comparisons by type. compareTo orders objects by creation position, not by
 * name.
 */
package com.sap.ip.bi.sdk.dac.connector.olap.schema;

import com.sap.ip.bi.sdk.exception.BIResourceException;

public class OlapSchemaObject implements Comparable
{
  /**
   * Shared by all instances and bumped in each constructor, so the first object gets position 0,
   * the next 1, and so on.
   */
  private static int globalPosition = 0;
  /**
   * This object's creation order. compareTo uses nothing else, so sorting a list gives
   * construction order.
   */
  private int position = 0;;
  
  /**
   * Set once at construction and used by toString, equals and the isX tests. It is compared with
   * ==, which works because each type is a single shared constant.
   */
  protected final SchemaType schemaObjectType;

  // names of schema objects
  protected String catalogName      = null;
  protected String schemaName       = null;
  protected String cubeName         = null;
  protected String dimensionName    = null;
  protected String dimensionUName   = null;
  protected String hierarchyName    = null;
  protected String hierarchyUName   = null;
  protected String levelName        = null;
  protected String levelUName       = null;
  protected String memberName       = null;
  protected String memberUName      = null;
  protected String measureUName     = null;
  protected String propertyName     = null;
  protected String variableName     = null;

  /**
   * Only carried along; equals, compareTo and toString ignore it.
   */
  protected String mofId            = null;

  // constants
  private static final String SCHEMA_EMPTY_NAME = "";
  /**
   * Separates name parts and also marks escapes: escape writes '#' in front of every '#' or
   * backslash inside a name.
   */
  private static final char SCHEMA_SEP          = '#';
  private static final char SCHEMA_ESCAPE       = '\\';

  public String getMofId()
  {
    return mofId;
  }

  public void setMofId(String mofId)
  {
    this.mofId = mofId;
  }
  
  /**
   * Stores the type as given and leaves every name null. For a CUBE, toString then gives "##",
   * which is three empty parts.
   */
  public OlapSchemaObject(SchemaType schemaObjectType)
  {
    this.schemaObjectType = schemaObjectType;
    position = globalPosition++;
  }                               

  /**
   * The one-string and two-string constructors set CATALOG or SCHEMA from the number of arguments
   * alone.
   */
  public OlapSchemaObject(String catalogName)
  {
    this.schemaObjectType = SchemaType.CATALOG;
    this.catalogName = catalogName;
    position = globalPosition++;
  }

  public OlapSchemaObject(String catalogName, String schemaName)
  {
    this.schemaObjectType = SchemaType.SCHEMA;
    this.catalogName = catalogName;
    this.schemaName = schemaName;
    position = globalPosition++;
  }

  // constructor for cube; the given type is ignored
  public OlapSchemaObject(SchemaType schemaObjectType,
                          String catalogName, String schemaName,
                          String cubeName)
  {
    this.schemaObjectType = SchemaType.CUBE;
    this.cubeName = cubeName;
    this.catalogName = catalogName;
    this.schemaName = schemaName;

    position = globalPosition++;
  }

  // constructor for dimension/measure/variable
  public OlapSchemaObject(SchemaType schemaObjectType,
                         String catalogName, String schemaName,
                         String cubeName,  String dimensionUName)
  {
    // SchemaType only declares equals(String), so passing a SchemaType here calls Object.equals,
    // which tests identity against the constant. A null type throws NullPointerException. The
    // fifth argument goes into dimensionUName, measureUName or variableName depending on the type.
    if (schemaObjectType.equals(SchemaType.DIMENSION))
    {
      this.dimensionUName = dimensionUName;
      this.cubeName = cubeName;
    }
    else if (schemaObjectType.equals(SchemaType.MEASURE))
    {
      this.measureUName = dimensionUName;
      this.cubeName = cubeName;
    }
    else if (schemaObjectType.equals(SchemaType.SAPVARIABLE))
    {
      this.variableName = dimensionUName;
      this.cubeName = cubeName;
    }
    else
    {
      // Any other type becomes UNDEFINED and keeps only catalog and schema. The cube and fifth
      // argument are dropped, and toString on the result throws.
      schemaObjectType = SchemaType.UNDEFINED;
    }

    this.schemaObjectType = schemaObjectType;
    this.catalogName = catalogName;
    this.schemaName = schemaName;
    position = globalPosition++;
  }

  // constructor for hierarchy
  public OlapSchemaObject(SchemaType schemaObjectType,
                          String catalogName, String schemaName,
                          String cubeName, String dimensionUName,
                          String hierarchyUName)
  {

    // Only a HIERARCHY keeps the dimension and hierarchy names. Any other type becomes UNDEFINED
    // but still keeps catalog, schema and cube.
    if (schemaObjectType.equals(SchemaType.HIERARCHY))
    {
      this.dimensionUName = dimensionUName;
      this.hierarchyUName = hierarchyUName;
    }
    else
    {
      schemaObjectType = SchemaType.UNDEFINED;
    }

    this.catalogName = catalogName;
    this.schemaName = schemaName;
    this.cubeName = cubeName;
    this.schemaObjectType = schemaObjectType;
    position = globalPosition++;
  }

  // constructor for level
  public OlapSchemaObject(SchemaType schemaObjectType,
                          String catalogName, String schemaName,
                          String cubeName, String dimensionUName,
                          String hierarchyUName, String levelUName
                         )
  {
    // When the type does not match, the hierarchy and level names are dropped, but the dimension
    // name is still stored below.
    if (schemaObjectType.equals(SchemaType.LEVEL))
    {
      this.hierarchyUName = hierarchyUName;
      this.levelUName = levelUName;
    }
    else
    {
      schemaObjectType = SchemaType.UNDEFINED;
    }

    this.catalogName = catalogName;
    this.schemaName = schemaName;
    this.cubeName = cubeName;
    this.dimensionUName = dimensionUName;
    this.schemaObjectType = schemaObjectType;
    position = globalPosition++;
  }

  // constructor for attribute
  public OlapSchemaObject(SchemaType schemaObjectType,
                          String catalogName, String schemaName,
                          String cubeName, String dimensionUName,
                          String hierarchyUName, String levelUName,
                          String memberUName, String propertyName,
                          String propertyType)
  {
    // All names are stored whatever the type; only the type itself falls back to UNDEFINED.
    // memberUName is kept, but neither attribute equality nor attributeName uses it.
    if (!schemaObjectType.equals(SchemaType.ATTRIBUTE))
    {
      schemaObjectType = SchemaType.UNDEFINED;
    }

    this.catalogName = catalogName;
    this.schemaName = schemaName;
    this.cubeName = cubeName;
    this.dimensionUName = dimensionUName;
    this.hierarchyUName = hierarchyUName;
    this.levelUName = levelUName;
    this.memberUName = memberUName;
    this.schemaObjectType = schemaObjectType;
    this.propertyName = propertyName;
    position = globalPosition++;
  }

  /**
   * Returns the '#'-joined path for the type. UNDEFINED and TAGGEDVALUE have no branch and throw
   * RuntimeException.
   */
  public String toString()
  {
    if (schemaObjectType == SchemaType.CATALOG)
    {
      return catalogName();
    }
    else if (schemaObjectType == SchemaType.SCHEMA)
    {
      return schemaName();
    }
    else if (schemaObjectType == SchemaType.CUBE)
    {
      return cubeName();
    }
    else if (schemaObjectType == SchemaType.CUBEDIMENSIONASSOCIATION)
    {
      return cubeDimensionAssocName();
    }
    else if (schemaObjectType == SchemaType.DIMENSION)
    {
      return dimensionName();
    }
    else if (schemaObjectType == SchemaType.HIERARCHY)
    {
      return hierarchyName();
    }
    else if (schemaObjectType == SchemaType.LEVEL)
    {
      return levelName();
    }
    else if (schemaObjectType == SchemaType.ATTRIBUTE)
    {
      return attributeName();
    }
    else if (schemaObjectType == SchemaType.MEMBER)
    {
      return memberName();
    }
    else if (schemaObjectType == SchemaType.HIERARCHYLEVELASSOCIATION)
    {
      return hierarchyLevelAssocName();
    }
    else if (schemaObjectType == SchemaType.LEVELMEMBERASSOCIATION)
    {
      return levelMemberAssocName();
    }
    else if (schemaObjectType == SchemaType.MEASURE)
    {
      return measureName();
    }
    else if (schemaObjectType == SchemaType.SAPVARIABLE)
    {
      return sapVariableName();
    }
    else
    {
      throw new RuntimeException();
    }
  }

  public SchemaType getSchemaType() throws BIResourceException
  {
    return schemaObjectType;
  }
  
  public boolean isCatalog() { return this.schemaObjectType == SchemaType.CATALOG; } 
  public boolean isSchema() { return this.schemaObjectType == SchemaType.SCHEMA; } 
  public boolean isCube() { return this.schemaObjectType == SchemaType.CUBE; } 
  public boolean isDimension() { return this.schemaObjectType == SchemaType.DIMENSION; } 
  public boolean isHierarchy() { return this.schemaObjectType == SchemaType.HIERARCHY; } 
  public boolean isLevel() { return this.schemaObjectType == SchemaType.LEVEL; } 
  public boolean isAttribute() { return this.schemaObjectType == SchemaType.ATTRIBUTE; } 
  public boolean isMember() { return this.schemaObjectType == SchemaType.MEMBER; } 
  public boolean isMeasure() { return this.schemaObjectType == SchemaType.MEASURE; } 

  /**
   * This overloads equals rather than overriding equals(Object), so it runs only when the
   * argument's static type is OlapSchemaObject.
   */
  public boolean equals(OlapSchemaObject other)
  {
    // Objects of different types never compare equal, even when all their names match.
    if (other == null || schemaObjectType != other.schemaObjectType)
    {
      return false;
    }

    if (schemaObjectType == SchemaType.CATALOG)
    {
      return equalsCatalog(other);
    }
    else if (schemaObjectType == SchemaType.SCHEMA)
    {
      return equalsSchema(other);
    }
    else if (schemaObjectType == SchemaType.DIMENSION)
    {
      return equalsDimension(other);
    }
    else if (schemaObjectType == SchemaType.CUBE)
    {
      return equalsCube(other);
    }
    else if (schemaObjectType == SchemaType.HIERARCHY)
    {
      return equalsHierarchy(other);
    }
    else if (schemaObjectType == SchemaType.LEVEL)
    {
      return equalsLevel(other);
    }
    else if (schemaObjectType == SchemaType.MEMBER)
    {
      return equalsMember(other);
    }
    else if (schemaObjectType == SchemaType.MEASURE)
    {
      return equalsMeasure(other);
    }
    else if (schemaObjectType == SchemaType.ATTRIBUTE)
    {
      return equalsAttribute(other);
    }
    else if (schemaObjectType == SchemaType.CUBEDIMENSIONASSOCIATION)
    {
      return equalsCubeDimensionAssoc(other);
    }
    else if (schemaObjectType == SchemaType.LEVELMEMBERASSOCIATION)
    {
      return equalsLevelMemberAssoc(other);
    }
    else if (schemaObjectType == SchemaType.HIERARCHYLEVELASSOCIATION)
    {
      return equalsHierarchyLevelAssoc(other);
    }
    else if (schemaObjectType == SchemaType.SAPVARIABLE)
    {
      // A variable matches on catalog, schema, cube and variable name.
      return equalsCube(other) && sameName(variableName, other.variableName);
    }

    return false;
  }

  private boolean equalsHierarchyLevelAssoc(OlapSchemaObject other)
  {
    // Compares the dimension, hierarchy and level unique names plus the plain hierarchyName field.
    return equalsHierarchy(other) && equalsLevel(other) &&
      sameName(hierarchyName, other.hierarchyName);
  }

  private boolean equalsLevelMemberAssoc(OlapSchemaObject other)
  {
    return equalsLevel(other) && equalsMember(other) &&
      sameName(cubeName, other.cubeName);
  }

  private boolean equalsCubeDimensionAssoc(OlapSchemaObject other)
  {
    // equalsCube already covers the cube name, so the result depends on catalog, schema, cube and
    // dimension unique name.
    return equalsDimension(other) && equalsCube(other) &&
      sameName(cubeName, other.cubeName);
  }

  private boolean equalsMeasure(OlapSchemaObject other)
  {
    return equalsCube(other) && sameName(measureUName, other.measureUName);
  }


  private boolean equalsMember(OlapSchemaObject other )
  {
    return equalsDimension(other) && sameName(memberUName, other.memberUName);
  }

  private boolean equalsLevel(OlapSchemaObject other)
  {
    return equalsDimension(other) && sameName(levelUName, other.levelUName);
  }

  private boolean equalsHierarchy(OlapSchemaObject other)
  {
    return equalsDimension(other) &&
           sameName(hierarchyUName, other.hierarchyUName);
  }

  private boolean equalsCube(OlapSchemaObject other)
  {
    return equalsSchema(other) && sameName(cubeName, other.cubeName);
  }

  /**
   * A dimension is identified by catalog, schema and dimensionUName; the cube name is not
   * compared, so the same dimension under two cubes matches.
   */
  private boolean equalsDimension(OlapSchemaObject other)
  {
    return equalsSchema(other) &&
           sameName(dimensionUName, other.dimensionUName);
  }

  private boolean equalsAttribute(OlapSchemaObject other)
  {
    return equalsDimension(other) && equalsHierarchy(other) &&
           equalsLevel(other) && sameName(propertyName, other.propertyName);
  }

  public int getPosition()
  {
    return position;
  }

  /**
   * Subtracts positions, so an earlier object compares negative against a later one: positions 3
   * and 7 give -4. A null argument fails the instanceof test and also throws ClassCastException.
   */
  public int compareTo(Object other)
  {
    if (!(other instanceof OlapSchemaObject) || other == null)
    {
      throw new ClassCastException();
    }
    else
    {
      return getPosition() - ((OlapSchemaObject)other).getPosition();
    }
  }

  private boolean equalsCatalog(OlapSchemaObject other)
  {
    return sameName(catalogName, other.catalogName);
  }

  private boolean equalsSchema(OlapSchemaObject other)
  {
    return equalsCatalog(other) && sameName(schemaName, other.schemaName);
  }

  /**
   * Null matches only null. A null name and an empty string differ here, although both appear as
   * an empty part in the built names.
   */
  private boolean sameName(String thisName, String otherName)
  {
    return (thisName == null && otherName == null) ||
           (thisName != null && thisName.equals(otherName));
  }

  /**
   * Builds '#' plus the escaped suffix: "a#b" gives "#a##b". A null suffix appends the text
   * "null", because escape returns null and StringBuffer writes it as text.
   */
  protected String addSuffix(String suffix)
  {
    return new StringBuffer().append(SCHEMA_SEP).append(escape(suffix)).toString();
  }

  // prefix all '#' and '\' characters with '#'
  private String escape(String name)
  {
    if (name == null)
    {
      return null;
    }

    char data[] = name.toCharArray();
    StringBuffer buf = new StringBuffer();

    // Each '#' or backslash gets a '#' in front: "a#b" becomes "a##b" and "a\b" becomes "a#\b";
    // other characters are copied unchanged.
    for (int i = 0; i < data.length; i++)
    {
      if (data[i] == SCHEMA_ESCAPE || data[i] == SCHEMA_SEP)
      {
        buf.append(SCHEMA_SEP);
      }

      buf.append(data[i]);
    }

    return buf.toString();
  }

  // Note : the functions return the schema name from the individual 
  //        components of the schema object.
  //        catalogName, schemaName, etc. are not the schema name.
  protected String catalogName()
  {
    return schemaName(catalogName);
  }

  protected String schemaName()
  {
    return schemaName(catalogName, schemaName);
  }

  protected String cubeName()
  {
    return schemaName(catalogName, schemaName, cubeName);
  }

  protected String dimensionName()
  {
    // Catalog "C", schema "S", cube "Q" and dimension "D" give "C#S#Q#D".
    return schemaName(catalogName, schemaName, cubeName, dimensionUName);
  }

  protected String sapVariableName()
  {
     // Adds the literal "Variable" to the variable name to form the fourth part. A null variable
     // name gives "nullVariable".
     return schemaName(catalogName, schemaName, cubeName,
                       new StringBuffer().append(variableName).append("Variable").toString());
  }

  protected String measureName()
  {
    return schemaName(catalogName, schemaName, cubeName, measureUName);
  }

  protected String attributeName()
  {
     // The inner four-part name goes in as the catalog of the outer call, so its separators are
     // escaped: parts C, S, Q, D, H, L, P give "C##S##Q##D#H#L#P".
     return schemaName(
              schemaName(catalogName, schemaName, cubeName, dimensionUName),
                       hierarchyUName, levelUName, propertyName);
  }

  protected String levelMemberAssocName()
  {
    // Puts dimension, level and member into the cube, fourth and fifth slots of the five-part
    // builder, so no cube name appears.
    return schemaName(catalogName, schemaName, dimensionUName, levelUName, memberUName);
  }

  protected String hierarchyLevelAssocName()
  {
     return schemaName(catalogName, schemaName,dimensionUName, hierarchyName, levelUName);
  }

  protected String memberName()
  {
    // The dimension sits in the cube slot, so a member path has four parts and no cube.
    return schemaName(catalogName, schemaName, dimensionUName, memberUName);
  }

  protected String levelName()
  {
    // dimensionName() is escaped as the first part: "C#S#Q#D" with hierarchy H and level L gives
    // "C##S##Q##D#H#L", and hierarchyName() gives "C##S##Q##D#H".
    return schemaName(dimensionName(), hierarchyUName, levelUName);
  }

  protected String hierarchyName()
  {
    return schemaName(dimensionName(), hierarchyUName);
  }

  protected String cubeDimensionAssocName()
  {
     return schemaName(catalogName, schemaName, cubeName, dimensionUName);
  }

  // primitive functions
  public String schemaName(String catalog)
  {
    // A null catalog becomes an empty part. Otherwise the catalog goes through escape, and this is
    // the only place the builders escape anything.
    if (catalog == null)
    {
      return SCHEMA_EMPTY_NAME;
    }
    else
    {
      return escape(catalog).toString();
    }
  }

  public String schemaName(String catalog, String schema)
  {
    StringBuffer buf = new StringBuffer();

    // Only the first part is escaped. The schema and later parts are appended as given, so a '#'
    // inside them reads as a separator.
    buf.append(schemaName(catalog)).append(SCHEMA_SEP);
    if (schema == null)
    {
      buf.append(SCHEMA_EMPTY_NAME);
    }
    else
    {
      buf.append(schema);
    }

    return buf.toString();
  }

  public String schemaName(String catalog, String schema, String cube)
  {
    StringBuffer buf = new StringBuffer();

    buf.append(schemaName(catalog, schema)).append(SCHEMA_SEP);

    if (cube == null)
    {
      buf.append(SCHEMA_EMPTY_NAME);
    }
    else
    {
      buf.append(cube);
    }

    return buf.toString();
  }

  public String schemaName(String catalog, String schema, String cube, String cda)
  {
    StringBuffer buf = new StringBuffer();

    buf.append(schemaName(catalog, schema, cube)).append(SCHEMA_SEP);

    if (cda == null)
    {
      buf.append(SCHEMA_EMPTY_NAME);
    }
    else
    {
      buf.append(cda);
    }

    return buf.toString();
  }

  /**
   * Private because only levelMemberAssocName and hierarchyLevelAssocName use the five-part form.
   * It extends the four-part name with one more '#'-separated part.
   */
  private String schemaName(String catalog, String schema, String cube,
                            String cda, String dimension)
  {
    StringBuffer buf = new StringBuffer();

    buf.append(schemaName(catalog, schema, cube, cda)).append(SCHEMA_SEP);

    if (dimension == null)
    {
      buf.append(SCHEMA_EMPTY_NAME);
    }
    else
    {
      buf.append(dimension);
    }

    return buf.toString();
  }

}
