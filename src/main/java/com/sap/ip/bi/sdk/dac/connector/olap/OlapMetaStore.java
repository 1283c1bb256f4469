/*
 * Caches OLAP metadata objects (catalogs, schemas, cubes, dimensions, hierarchies, levels,
 * members, measures, attributes and variables) in named stores inherited from MultiHash. It also
 * caches resolved instances and tagged values. Each add method puts the object in the store for
 * its kind, keyed by toString(). Through addMultiple it also puts the object in one or more
 * relationship stores, keyed by a parent's qualified name, so listing a parent's children is one
 * map lookup. A parent is found the other way round, by reading the parent kind's store with the
 * child's qualified parent name. Set queries return an immutable empty set rather than null for a
 * null argument or an unknown parent, with getDimension(SchemaObject) as the one exception.
 */
package com.sap.ip.bi.sdk.dac.connector.olap;

import com.sap.ip.bi.sdk.dac.connector.olap.schema.AttributeObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.BISAPVariableObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.CatalogObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.CubeObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.DimensionObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.LevelBasedHierarchyObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.LevelObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.MeasureObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.MemberObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.OlapSchemaObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.SchemaObject;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.ip.bi.sdk.util.impl.MultiHash;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds on MultiHash, whose add, addMultiple and getStore supply the named stores. Most public
 * methods here only choose a store name and a key.
 */
public class OlapMetaStore extends MultiHash {

  /**
   * The logging location is named after the CommonConnection class. That class is resolved during
   * static initialization through classForName and kept in commonConnectionClass.
   */
  private static final Location loc =
      Location.getLocation(
          (OlapMetaStore.commonConnectionClass == null
                  ? (OlapMetaStore.commonConnectionClass =
                      classForName("com.sap.ip.bi.sdk.dac.connector.olap.CommonConnection"))
                  : OlapMetaStore.commonConnectionClass)
              .getName());

  private IBIMonitor m_monitor;

  /**
   * Store names. A plain name such as CUBE or LEVEL holds objects of that kind keyed by
   * toString(). A PARENT->CHILD name holds, under each parent's qualified name, the set of
   * children added with addMultiple. OBJECT and INSTANCE hold each entry under both its MOF id and
   * its name.
   */
  public static final String OBJECT = "OBJECT";

  public static final String INSTANCE = "INSTANCE";

  public static final String CATALOG = "CATALOG";

  public static final String CATALOG_SCHEMA = "CATALOG->SCHEMA";

  public static final String SCHEMA = "SCHEMA";

  public static final String SCHEMA_CUBE = "SCHEMA->CUBE";

  public static final String SCHEMA_DIMENSION = "SCHEMA->DIMENSION";

  public static final String CUBE = "CUBE";

  public static final String CUBE_MEASURE = "CUBE->MEASURE";

  public static final String CUBE_DIMENSION = "CUBE->DIMENSION";

  public static final String DIMENSION_HIERARCHY = "DIMENSION->HIERARCHY";

  public static final String DIMENSION = "DIMENSION";

  public static final String DIMENSION_LEVEL = "DIMENSION->LEVEL";

  public static final String DIMENSION_MEMBER = "DIMENSION->MEMBER";

  public static final String HIERARCHY = "HIERARCHY";

  public static final String HIERARCHY_LEVEL = "HIERARCHY->LEVEL";

  public static final String LEVEL = "LEVEL";

  public static final String LEVEL_MEMBER = "LEVEL->MEMBER";

  public static final String MEMBER = "MEMBER";

  public static final String MEASURE = "MEASURE";

  public static final String TAGGEDVALUE = "TAGGEDVALUE";

  public static final String DIMENSION_ATTRIBUTE = "DIMENSION->ATTRIBUTE";

  public static final String ATTRIBUTE = "ATTRIBUTE";

  public static final String SAPVARIABLE = "SAPVARIABLE";

  public static final String CUBE_SAPVARIABLE = "CUBE->SAPVARIABLE";

  /**
   * A private map that only clear() touches; the named stores are reached through getStore.
   */
  private Map m_store;

  private static final Category m_cat = BILoggingSetup.CONNECTION.getCategory();

  public OlapMetaStore() {
    m_store = new HashMap();
  }

  public void clear() {
    m_store.clear();
  }

  /**
   * Both object lookups read the one OBJECT store. putInstance files each object under its MOF id
   * and under its toString(), so either key finds it.
   */
  public OlapSchemaObject getObjectByMofId(String mofid) {
    return (OlapSchemaObject) getStore(OBJECT).get(mofid);
  }

  public OlapSchemaObject getObjectByName(String name) {
    return (OlapSchemaObject) getStore(OBJECT).get(name);
  }

  /**
   * Keyed by obj.toString(), the same name key putInstance uses, so obj need not be the exact
   * instance that was stored.
   */
  public Object getInstance(OlapSchemaObject obj) {
    return getStore(INSTANCE).get(obj.toString());
  }

  public Object getInstanceByName(String name) {
    return getStore(INSTANCE).get(name);
  }

  public Object getInstanceByMofId(String mofid) {
    return getStore(INSTANCE).get(mofid);
  }

  /**
   * Writes four entries: the schema object and its resolved instance, each under both the MOF id
   * and the name. Example: an object with MOF id M and name N yields OBJECT[M], OBJECT[N],
   * INSTANCE[M] and INSTANCE[N], which keeps the three instance getters and the two object getters
   * in agreement.
   */
  public void putInstance(OlapSchemaObject obj, Object object) {
    add(OBJECT, obj.getMofId(), obj);
    add(OBJECT, obj.toString(), obj);
    add(INSTANCE, obj.getMofId(), object);
    add(INSTANCE, obj.toString(), object);
  }

  /**
   * Only the INSTANCE store is written, so getObjectByMofId(moId) finds nothing from this call
   * alone.
   */
  public void putInstanceByMofId(String moId, Object object) {
    add(INSTANCE, moId, object);
  }

  /**
   * A null catalog throws NullPointerException at toString(). The key is the same one addCatalog
   * uses.
   */
  public boolean containsCatalog(CatalogObject catalog) {
    return getCatalog().containsKey(catalog.toString());
  }

  public void addCatalog(CatalogObject catalog) {
    if (catalog != null) {
      add(CATALOG, catalog.toString(), catalog);
    }
  }

  public Map getCatalog() {
    return getStore(CATALOG);
  }

  /**
   * Finds a schema's parent catalog by reading the CATALOG store with the schema's qualified
   * catalog name. A null schema looks up a null key.
   */
  public CatalogObject getCatalog(SchemaObject schema) {
    if (schema == null) {
      return (CatalogObject) getStore(CATALOG).get(null);
    } else {
      return (CatalogObject) getStore(CATALOG).get(schema.getQualifiedCatalogName());
    }
  }

  public void addSchema(SchemaObject schema) {
    if (schema != null) {
      add(SCHEMA, schema.toString(), schema);
    }
  }

  /**
   * Tests the qualified schema name, while addSchema stores under toString(). A stored schema is
   * reported only when these two strings are equal.
   */
  public boolean containsSchema(SchemaObject schema) {
    return getSchema().containsKey(schema.getQualifiedSchemaName());
  }

  public Map getSchema() {
    return getStore(SCHEMA);
  }

  /**
   * Reads CATALOG_SCHEMA with the argument's qualified schema name and returns the immutable empty
   * set on a null argument or a miss.
   */
  public Set getSchema(SchemaObject catalog) {
    if (catalog == null) {
      return Collections.EMPTY_SET;
    }
    Set qualifiedSchemaNames = (Set) getStore(CATALOG_SCHEMA).get(catalog.getQualifiedSchemaName());
    if (qualifiedSchemaNames == null) {
      return Collections.EMPTY_SET;
    } else {
      return qualifiedSchemaNames;
    }
  }

  /**
   * Child-to-parent lookup: reads the SCHEMA store with the cube's qualified schema name.
   */
  public SchemaObject getSchema(CubeObject cube) {
    if (cube == null) {
      return (SchemaObject) getStore(SCHEMA).get(null);
    } else {
      return (SchemaObject) getStore(SCHEMA).get(cube.getQualifiedSchemaName());
    }
  }

  public SchemaObject getSchema(DimensionObject dimension) {
    if (dimension == null) {
      return (SchemaObject) getStore(SCHEMA).get(null);
    } else {
      return (SchemaObject) getStore(SCHEMA).get(dimension.getQualifiedSchemaName());
    }
  }

  public boolean containsDimension(DimensionObject dimension) {
    return getDimension().containsKey(dimension.getQualifiedDimensionName());
  }

  /**
   * The dimension is stored under its own name and joins two child sets, its schema's and its
   * cube's. This is what lets getDimension(SchemaObject) and getDimension(CubeObject) list it.
   */
  public void addDimension(DimensionObject dimension) {
    if (dimension != null) {
      add(DIMENSION, dimension.toString(), dimension);
      addMultiple(SCHEMA_DIMENSION, dimension.getQualifiedSchemaName(), dimension);
      addMultiple(CUBE_DIMENSION, dimension.getQualifiedCubeName(), dimension);
    }
  }

  public Map getDimension() {
    return getStore(DIMENSION);
  }

  /**
   * Unlike the other set queries, this returns null, not an empty set, both for a null schema and
   * for a schema with no recorded dimensions. The key is schema.toString(), while addDimension
   * files under the dimension's qualified schema name.
   */
  public Set getDimension(SchemaObject schema) {
    if (schema == null) {
      return null;
    }
    return (Set) getStore(SCHEMA_DIMENSION).get(schema.toString());
  }

  /**
   * Returns the set stored under the given dimension's own schema name, that is, the dimensions
   * addDimension put with it under that schema.
   */
  public Set getDimensionofSchema(DimensionObject dimension) {
    if (dimension == null) {
      return Collections.EMPTY_SET;
    }

    Set zoimension = (Set) getStore(SCHEMA_DIMENSION).get(dimension.getQualifiedSchemaName());
    if (zoimension == null) {
      return Collections.EMPTY_SET;
    } else {
      return zoimension;
    }
  }

  public Set getDimension(CubeObject cube) {
    if (cube == null) {
      return Collections.EMPTY_SET;
    }

    Set qualifiedDimensionNames = (Set) getStore(CUBE_DIMENSION).get(cube.getQualifiedCubeName());
    if (qualifiedDimensionNames == null) {
      return Collections.EMPTY_SET;
    } else {
      return qualifiedDimensionNames;
    }
  }

  /**
   * Same as getDimensionofSchema, but it groups dimensions by their qualified cube name.
   */
  public Set getDimensionofCube(DimensionObject dimension) {
    if (dimension == null) {
      return Collections.EMPTY_SET;
    }

    Set zoimension = (Set) getStore(CUBE_DIMENSION).get(dimension.getQualifiedCubeName());
    if (zoimension == null) {
      return Collections.EMPTY_SET;
    } else {
      return zoimension;
    }
  }

  /**
   * Each parent lookup reads the DIMENSION store with the child's qualified dimension name. A null
   * child looks up a null key.
   */
  public DimensionObject getDimension(LevelObject level) {
    if (level == null) {
      return (DimensionObject) getStore(DIMENSION).get(null);
    } else {
      return (DimensionObject) getStore(DIMENSION).get(level.getQualifiedDimensionName());
    }
  }

  public DimensionObject getDimension(MemberObject m) {
    if (m == null) {
      return (DimensionObject) getStore(DIMENSION).get(null);
    } else {
      return (DimensionObject) getStore(DIMENSION).get(m.getQualifiedDimensionName());
    }
  }

  public DimensionObject getDimension(LevelBasedHierarchyObject hierarchy) {
    if (hierarchy == null) {
      return (DimensionObject) getStore(DIMENSION).get(null);
    } else {
      return (DimensionObject) getStore(DIMENSION).get(hierarchy.getQualifiedDimensionName());
    }
  }

  /**
   * A null cube checks for a null key instead of throwing.
   */
  public boolean containsCube(CubeObject cube) {
    if (cube == null) {
      return getCube().containsKey(null);
    } else {
      return getCube().containsKey(cube.getQualifiedCubeName());
    }
  }

  /**
   * Cubes are linked only to their schema. The CUBE->DIMENSION store is filled by addDimension,
   * and CUBE->MEASURE by addMeasure.
   */
  public void addCube(CubeObject cube) {
    if (cube != null) {
      add(CUBE, cube.toString(), cube);
      addMultiple(SCHEMA_CUBE, cube.getQualifiedSchemaName(), cube);
    }
  }

  public Map getCube() {
    return getStore(CUBE);
  }

  public Set getCube(SchemaObject schema) {
    if (schema == null) {
      return Collections.EMPTY_SET;
    }
    // Keyed by schema.toString(), while addCube files under the cube's qualified schema name.
    Set qualifiedCubeNames = (Set) getStore(SCHEMA_CUBE).get(schema.toString());
    if (qualifiedCubeNames == null) {
      return Collections.EMPTY_SET;
    } else {
      return qualifiedCubeNames;
    }
  }

  /**
   * Returns the set addCube built for the given cube's own schema, so it lists that cube's
   * siblings within the schema.
   */
  public Set getCube(CubeObject cube) {
    if (cube == null) {
      return Collections.EMPTY_SET;
    }
    Set qualifiedCubeNames = (Set) getStore(SCHEMA_CUBE).get(cube.getQualifiedSchemaName());
    if (qualifiedCubeNames == null) {
      return Collections.EMPTY_SET;
    } else {
      return qualifiedCubeNames;
    }
  }

  public CubeObject getCube(DimensionObject dimension) {
    if (dimension == null) {
      return (CubeObject) getStore(CUBE).get(null);
    } else {
      return (CubeObject) getStore(CUBE).get(dimension.getQualifiedCubeName());
    }
  }

  public CubeObject getCube(MeasureObject measure) {
    if (measure == null) {
      return (CubeObject) getStore(CUBE).get(null);
    } else {
      return (CubeObject) getStore(CUBE).get(measure.getQualifiedCubeName());
    }
  }

  /**
   * Resolves a variable's cube through its qualified cube name, the key addSAPVariable also uses
   * for CUBE->SAPVARIABLE.
   */
  public CubeObject getCube(BISAPVariableObject variable) {
    if (variable == null) {
      return (CubeObject) getStore(CUBE).get(null);
    } else {
      return (CubeObject) getStore(CUBE).get(variable.getQualifiedCubeName());
    }
  }

  public boolean containsHierarchy(LevelBasedHierarchyObject hierarchy) {
    if (hierarchy == null) {
      return getHierarchy().containsKey(null);
    } else {
      return getHierarchy().containsKey(hierarchy.getQualifiedHierarchyName());
    }
  }

  /**
   * A hierarchy is linked to its dimension here. Its levels are linked to it later by addLevel
   * through HIERARCHY->LEVEL.
   */
  public void addHierarchy(LevelBasedHierarchyObject hierarchy) {
    if (hierarchy != null) {
      add(HIERARCHY, hierarchy.toString(), hierarchy);
      addMultiple(DIMENSION_HIERARCHY, hierarchy.getQualifiedDimensionName(), hierarchy);
    }
  }

  public Map getHierarchy() {
    return getStore(HIERARCHY);
  }

  public Set getHierarchy(DimensionObject dimension) {
    if (dimension == null) {
      return Collections.EMPTY_SET;
    }
    Set qualifiedHierarchyNames =
        (Set) getStore(DIMENSION_HIERARCHY).get(dimension.getQualifiedDimensionName());
    if (qualifiedHierarchyNames == null) {
      return Collections.EMPTY_SET;
    } else {
      return qualifiedHierarchyNames;
    }
  }

  /**
   * Finds the hierarchy that holds a level, through the level's qualified hierarchy name.
   */
  public LevelBasedHierarchyObject getHierarchy(LevelObject level) {
    if (level == null) {
      return (LevelBasedHierarchyObject) getStore(HIERARCHY).get(null);
    } else {
      return (LevelBasedHierarchyObject) getStore(HIERARCHY).get(level.getQualifiedHierarchyName());
    }
  }

  /**
   * Returns the hierarchies filed under the given hierarchy's dimension, which are its siblings.
   */
  public Set getHierarchy(LevelBasedHierarchyObject hierarchy) {
    if (hierarchy == null) {
      return Collections.EMPTY_SET;
    }

    Set qualifiedHierarchyNames =
        (Set) getStore(DIMENSION_HIERARCHY).get(hierarchy.getQualifiedDimensionName());
    if (qualifiedHierarchyNames == null) {
      return Collections.EMPTY_SET;
    } else {
      return qualifiedHierarchyNames;
    }
  }

  public boolean containsLevel(LevelObject level) {
    if (level == null) {
      return getLevel().containsKey(null);
    } else {
      return getLevel().containsKey(level.getQualifiedLevelName());
    }
  }

  /**
   * Each level joins two child sets, its dimension's and its hierarchy's, so both
   * getLevel(DimensionObject) and getLevel(LevelBasedHierarchyObject) list it.
   */
  public void addLevel(LevelObject level) {
    if (level != null) {
      add(LEVEL, level.toString(), level);
      addMultiple(DIMENSION_LEVEL, level.getQualifiedDimensionName(), level);
      addMultiple(HIERARCHY_LEVEL, level.getQualifiedHierarchyName(), level);
    }
  }

  public Map getLevel() {
    return getStore(LEVEL);
  }

  public Set getLevel(DimensionObject dimension) {
    if (dimension == null) {
      return Collections.EMPTY_SET;
    }
    Set qualifiedLevelNames = (Set) getStore(DIMENSION_LEVEL).get(dimension.getQualifiedDimensionName());
    if (qualifiedLevelNames == null) {
      return Collections.EMPTY_SET;
    } else {
      return qualifiedLevelNames;
    }
  }

  public Set getLevel(LevelBasedHierarchyObject hierarchy) {
    if (hierarchy == null) {
      return Collections.EMPTY_SET;
    }

    Set qualifiedLevelNames = (Set) getStore(HIERARCHY_LEVEL).get(hierarchy.getQualifiedHierarchyName());
    if (qualifiedLevelNames == null) {
      return Collections.EMPTY_SET;
    } else {
      return qualifiedLevelNames;
    }
  }

  /**
   * Returns the levels sharing the given level's dimension. getLevelofHierarchy below does the
   * same for its hierarchy.
   */
  public Set getLevelofDimension(LevelObject level) {
    if (level == null) {
      return Collections.EMPTY_SET;
    }

    Set dimension = (Set) getStore(DIMENSION_LEVEL).get(level.getQualifiedDimensionName());
    if (dimension == null) {
      return Collections.EMPTY_SET;
    } else {
      return dimension;
    }
  }

  public Set getLevelofHierarchy(LevelObject level) {
    if (level == null) {
      return Collections.EMPTY_SET;
    }

    Set hierarchy = (Set) getStore(HIERARCHY_LEVEL).get(level.getQualifiedHierarchyName());
    if (hierarchy == null) {
      return Collections.EMPTY_SET;
    } else {
      return hierarchy;
    }
  }

  /**
   * Finds a member's level in the LEVEL store through the member's qualified level name.
   */
  public LevelObject getLevel(MemberObject m) {
    if (m == null) {
      return (LevelObject) getStore(LEVEL).get(null);
    } else {
      return (LevelObject) getStore(LEVEL).get(m.getQualifiedLevelName());
    }
  }

  /**
   * Members are linked to their dimension only. This method does not fill the LEVEL->MEMBER store.
   */
  public void addMember(MemberObject m) {
    if (m != null) {
      add(MEMBER, m.toString(), m);
      addMultiple(DIMENSION_MEMBER, m.getQualifiedDimensionName(), m);
    }
  }

  /**
   * Throws NullPointerException for a null member, unlike the add and set-returning member
   * methods.
   */
  public boolean containsMember(MemberObject m) {
    return getMember().containsKey(m.toString());
  }

  public Map getMember() {
    return getStore(MEMBER);
  }

  public Set getMember(DimensionObject dimension) {
    if (dimension == null) {
      return Collections.EMPTY_SET;
    }
    // Keyed by dimension.toString(), while addMember files under the member's qualified dimension
    // name.
    Set dm = (Set) getStore(DIMENSION_MEMBER).get(dimension.toString());
    if (dm == null) {
      return Collections.EMPTY_SET;
    }
    return dm;
  }

  public Set getMember(MemberObject member) {
    if (member == null) {
      return Collections.EMPTY_SET;
    }

    // Returns the members sharing the given member's dimension.
    Set dm = (Set) getStore(DIMENSION_MEMBER).get(member.getQualifiedDimensionName());
    if (dm == null) {
      return Collections.EMPTY_SET;
    }

    return dm;
  }

  public void addMeasure(MeasureObject measureObject) {
    if (measureObject != null) {
      add(MEASURE, measureObject.toString(), measureObject);
      addMultiple(CUBE_MEASURE, measureObject.getQualifiedCubeName(), measureObject);
    }
  }

  public boolean containsMeasure(MeasureObject measureObject) {
    return getMeasure().containsKey(measureObject.toString());
  }

  public Map getMeasure() {
    return getStore(MEASURE);
  }

  public Set getMeasure(CubeObject cube) {
    if (cube == null) {
      return Collections.EMPTY_SET;
    }
    // Keyed by cube.toString(), while addMeasure files under the measure's qualified cube name.
    Set result = (Set) getStore(CUBE_MEASURE).get(cube.toString());
    if (result == null) {
      return Collections.EMPTY_SET;
    }
    return result;
  }

  public Set getMeasure(MeasureObject measureObject) {
    if (measureObject == null) {
      return Collections.EMPTY_SET;
    }

    // Returns the measures sharing the given measure's cube.
    Set result = (Set) getStore(CUBE_MEASURE).get(measureObject.getQualifiedCubeName());
    if (result == null) {
      return Collections.EMPTY_SET;
    }
    return result;
  }

  public Set getAttribute(DimensionObject dimension) {
    if (dimension == null) {
      return Collections.EMPTY_SET;
    }
    // Entries exist here only for attributes added with a DimensionObject owner.
    Set result = (Set) getStore(DIMENSION_ATTRIBUTE).get(dimension.toString());
    if (result == null) {
      return Collections.EMPTY_SET;
    }
    return result;
  }

  public Map getAttribute() {
    return getStore(ATTRIBUTE);
  }

  public boolean containsAttribute(AttributeObject attributeObject) {
    return getAttribute().containsKey(attributeObject.toString());
  }

  /**
   * The attribute always goes into the ATTRIBUTE store. It is linked to a dimension only when the
   * owner is a DimensionObject, and then under the attribute's own qualified dimension name, not
   * the owner's. A null owner fails the instanceof test, so only the first step runs.
   */
  public void addAttribute(AttributeObject attributeObject, OlapSchemaObject olapSchemaObject) {
    if (attributeObject != null) {
      add(ATTRIBUTE, attributeObject.toString(), attributeObject);
      if (olapSchemaObject instanceof DimensionObject) {
        addMultiple(
            DIMENSION_ATTRIBUTE,
            attributeObject.getQualifiedDimensionName(),
            attributeObject);
      }
    }
  }

  /**
   * The value is wrapped in ComparableWrap before being filed under the MOF id; getTaggedValue
   * unwraps it again.
   */
  public void AddTaggedValue(String mofid, Object value) {
    addMultiple(TAGGEDVALUE, mofid, new ComparableWrap(value));
  }

  /**
   * Copies the unwrapped values into a new ArrayList in the set's iteration order, so changing the
   * result leaves the store alone. A null or unknown id gives the immutable empty list.
   */
  public List getTaggedValue(String mofid) {
    if (mofid == null) {
      return Collections.EMPTY_LIST;
    }
    Set result = (Set) getStore(TAGGEDVALUE).get(mofid);
    if (result == null) {
      return Collections.EMPTY_LIST;
    }
    ArrayList alist = new ArrayList();
    // The loop body is empty: the update clause unwraps each element and appends it.
    for (Iterator i = result.iterator(); i.hasNext(); alist.add(((ComparableWrap) i.next()).getObject())) {}
    return alist;
  }

  /**
   * A variable is stored under its name and linked to its cube's qualified name for
   * getSAPVariable(CubeObject).
   */
  public void addSAPVariable(BISAPVariableObject variable) {
    if (variable != null) {
      add(SAPVARIABLE, variable.toString(), variable);
      addMultiple(CUBE_SAPVARIABLE, variable.getQualifiedCubeName(), variable);
    }
  }

  public boolean containsSAPVariable(BISAPVariableObject variable) {
    return getSAPVariable().containsKey(variable.toString());
  }

  public Set getSAPVariable(CubeObject cube) {
    if (cube == null) {
      return Collections.EMPTY_SET;
    }
    // Keyed by cube.toString(), while addSAPVariable files under the variable's qualified cube
    // name.
    Set result = (Set) getStore(CUBE_SAPVARIABLE).get(cube.toString());
    if (result == null) {
      return Collections.EMPTY_SET;
    } else {
      return result;
    }
  }

  public Map getSAPVariable() {
    return getStore(SAPVARIABLE);
  }

  /**
   * A Comparable holder for an arbitrary tagged value. compareTo returns 1 for every argument, so
   * a wrap always reports itself as greater and never as equal to another.
   */
  private class ComparableWrap implements Comparable {

    public Object getObject() {
      return obj;
    }

    public int compareTo(Object o) {
      return 1;
    }

    private Object obj;

    public ComparableWrap(Object o) {
      obj = null;
      obj = o;
    }
  }

  /**
   * No initializer here, so the Class assigned while loc is initialized is not reset when static
   * initialization reaches this declaration.
   */
  static Class commonConnectionClass;

  /**
   * Turns ClassNotFoundException, a checked exception that a field initializer may not throw, into
   * the unchecked NoClassDefFoundError. Only the message is carried over, not the cause.
   */
  static Class classForName(String className){
    try{
       return Class.forName(className);
    } catch(ClassNotFoundException ex){
       throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
