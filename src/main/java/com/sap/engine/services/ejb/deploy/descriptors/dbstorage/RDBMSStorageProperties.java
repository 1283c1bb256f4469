/*
 * Holds the relational storage settings of one CMP entity bean: the data source pool, table name,
 * owner flag, cache size, field-to-column maps and finder descriptors. setJarDescriptor must run
 * before init, because init reads the abstract schema and the statement generator holder that it
 * builds. init then copies the data source, table, key fields, other CMP fields and finders from
 * the entity descriptor into local arrays. Callers edit those arrays through the setters and add
 * methods, and getUpdated writes them back into the same entity descriptor and schema.
 * initRDBStorage writes the settings as an RDBStorageProps DOM element shaped by getElementDTD.
 */
package com.sap.engine.services.ejb.deploy.descriptors.dbstorage;

import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentStorageEditor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentStorageProperties;
import com.sap.engine.services.ejb.deploy.tools.sql.StatementGenerator;
import com.sap.engine.services.ejb.deploy.tools.sql.StatementGeneratorsHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RDBMSStorageProperties extends PersistentStorageProperties {

  /**
   * Built from the schema in setJarDescriptor; init asks it for the entity's statement generator
   * by entity id, so it must exist before init runs.
   */
  private StatementGeneratorsHolder holder = null;
  private AbstractSchema            schema = null;

  /**
   * Local wrappers of the entity's finders; newFinderDescr keeps the descriptor-level array they
   * came from, and getUpdated pairs the two arrays by index.
   */
  private FinderDescriptor[] finderDescriptors = null;
  private com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor[] newFinderDescr = null;
  private FieldColumnMap[] fieldColumnMaps = null;
  private CMPEntityDescriptor cmpDescr = null;
  private EJBJarDescriptor   jarDescr = null;
  private String poolName = null;
  private String tableName = null;
  private boolean tableOwner = false;
  private int cacheSize = 0;

  // lazily resolved wrapper classes used by getPrimaryTypeClass
  static Class integerClass;
  static Class byteClass;
  static Class characterClass;
  static Class shortClass;
  static Class longClass;
  static Class doubleClass;
  static Class floatClass;
  static Class stringClass;
  static Class booleanClass;

  public RDBMSStorageProperties() {
  }

  /**
   * The arrays are stored by reference, and schema, holder and the entity descriptor stay null, so
   * init and getUpdated cannot run on an instance built here until setJarDescriptor and init have
   * been called.
   */
  public RDBMSStorageProperties(String pool, String table, boolean owner, int cache, FieldColumnMap[] fields, FinderDescriptor[] finders) {
    this.poolName = pool;
    this.tableName = table;
    this.tableOwner = owner;
    this.cacheSize = cache;
    this.fieldColumnMaps = fields;
    this.finderDescriptors = finders;
  }

  public void setJarDescriptor(EJBJarDescriptor jarDescr) {
    // Compares by reference, so passing the same jar descriptor again keeps the existing schema
    // and holder instead of building a new holder.
    if (this.jarDescr != jarDescr) {
      this.jarDescr = jarDescr;
      this.schema = jarDescr.getAbstractSchema();
      this.holder = new StatementGeneratorsHolder(this.schema);
    }
  }

  public void init(EntityDescriptor  entityDescr) {
    PersistentField[] pkCmp = null;
    PersistentField[] cmp = null;
    int pos = 0;

    
    // The cast throws ClassCastException for any entity descriptor that is not a CMP one.
    this.cmpDescr = (CMPEntityDescriptor)entityDescr;
    StatementGenerator generator = this.holder.getStatementGenerator(this.cmpDescr.getId());

    // The pool name comes from the schema-wide DB properties, not from the entity, so every entity
    // of the jar reads the same data source.
    this.poolName = schema.getDBProperties().getDataSourceName();

    this.tableName = this.cmpDescr.getTableName();

    pkCmp = generator.getPKCmpInfo();
    cmp   = generator.getCmpInfo();
    // Key fields come first and pos runs across both loops: with 2 key fields and 3 others, slots
    // 0 and 1 hold keys and slots 2 to 4 hold the rest.
    this.fieldColumnMaps = new FieldColumnMap[pkCmp.length + cmp.length];
    for (int i = 0; i < pkCmp.length; i++) {
      this.fieldColumnMaps[pos++] = new FieldColumnMap(pkCmp[i]);
    }
    for (int i = 0; i < cmp.length; i++) {
      this.fieldColumnMaps[pos++] = new FieldColumnMap(cmp[i]);
    }

    this.newFinderDescr = this.cmpDescr.getFinderDescriptors();
    // Each entity finder gets one wrapper at the same index, which getUpdated relies on when it
    // writes the finders back.
    this.finderDescriptors = new FinderDescriptor[this.newFinderDescr.length];
    for (int i = 0; i < this.newFinderDescr.length; i++) {
      this.finderDescriptors[i] = new FinderDescriptor(this.newFinderDescr[i]);
    }
  }

  public String getPoolName() {
    return poolName;
  }

  public void setPoolName(String poolName) {
    this.poolName = poolName;
  }

  public String getTableName() {
    return tableName;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public boolean isTableOwner() {
    return tableOwner;
  }

  public void setTableOwner(boolean isOwner) {
    this.tableOwner = isOwner;
  }

  public int getCacheSize() {
    return cacheSize;
  }

  public void setCacheSize(int size) {
    this.cacheSize = size;
  }

  public FieldColumnMap[] getFieldColumnMaps() {
    return this.fieldColumnMaps;
  }

  /**
   * The given map objects are changed in place. Blank or null tables are filled only when
   * tableName is non-blank. For example, with tableName "ORDERS", a map whose table is "  " gets
   * "ORDERS". Null entries are skipped.
   */
  public void setFieldColumnMaps(FieldColumnMap[] maps) {
    this.fieldColumnMaps = maps;
    if ((fieldColumnMaps != null) && (this.tableName != null) && (!this.tableName.trim().equals(""))) {
      for (int j = 0; j < fieldColumnMaps.length; j++) {
        if ((fieldColumnMaps[j] != null) && ((fieldColumnMaps[j].getTable() == null) || (fieldColumnMaps[j].getTable().trim().equals("")))) {
          fieldColumnMaps[j].setTable(this.tableName);
        }
      }
    }

  }

  /**
   * No null or range check, so an unset array or an out-of-range index throws.
   */
  public FieldColumnMap getFieldColumnMaps(int index) {
    return fieldColumnMaps[index];
  }

  public void setFieldColumnMaps(int index, FieldColumnMap map) {
    // When index is past the end, the array grows to exactly index + 1. For length 3 and index 5
    // the new length is 6, and slots 3 and 4 stay null. Copied entries with an empty table get
    // tableName.
    if (fieldColumnMaps == null || index >= fieldColumnMaps.length) {
      FieldColumnMap aFieldColumnMaps[] = new FieldColumnMap[index + 1];
      if (fieldColumnMaps != null) {
        for (int j = 0; j < fieldColumnMaps.length; j++) {
          aFieldColumnMaps[j] = fieldColumnMaps[j];
          if (aFieldColumnMaps[j].getTable().equals("")) {
            aFieldColumnMaps[j].setTable(this.tableName);
          }
        }
      }
      fieldColumnMaps = aFieldColumnMaps;
    }
    fieldColumnMaps[index] = map;
  }

  /**
   * Matches with the private equals(Field, Field), by field name and type name. The first matching
   * map is returned.
   */
  public FieldColumnMap getFieldColumnMap(Field field) {
    if (fieldColumnMaps == null)
      return null;
    for (int i = 0; i < fieldColumnMaps.length; i++) {
      if (equals(field, fieldColumnMaps[i].getField()))
        return fieldColumnMaps[i];
    }
    return null;
  }

  /**
   * Matches by map name, and the first match wins. A null name returns null rather than matching
   * anything.
   */
  public FieldColumnMap getFieldColumnMap(String fieldName) {
    if (fieldColumnMaps == null || fieldName == null)
      return null;
    for (int i = 0; i < fieldColumnMaps.length; i++) {
      if (fieldName.equals(fieldColumnMaps[i].getName()))
        return fieldColumnMaps[i];
    }
    return null;
  }

  /**
   * A map whose name already exists replaces the old one at its position. Otherwise it is appended
   * at index length, which grows the array by one.
   */
  public void addFieldColumnMap(FieldColumnMap fieldMap) {
    FieldColumnMap fcm = getFieldColumnMap(fieldMap.getName());
    int i;
    if (fcm != null) {
      for (i = 0; i < fieldColumnMaps.length; i++) {
        if (fieldColumnMaps[i] == fcm) fieldColumnMaps[i] = fieldMap;
      }
    } else {
      i = fieldColumnMaps == null ? 0 : fieldColumnMaps.length;
      setFieldColumnMaps(i, fieldMap);
    }
  }

  public FinderDescriptor[] getFinderDescriptors() {
    return finderDescriptors;
  }

  public void setFinderDescriptors(FinderDescriptor[] fds) {
    finderDescriptors = fds;
  }

  public FinderDescriptor getFinderDescriptors(int index) {
    return finderDescriptors[index];
  }

  /**
   * Grows the array the same way as setFieldColumnMaps(int, FieldColumnMap), with no table
   * filling.
   */
  public void setFinderDescriptors(int index, FinderDescriptor fd) {
    if (finderDescriptors == null || index >= finderDescriptors.length) {
      FinderDescriptor aFinderDescriptors[] = new FinderDescriptor[index + 1];
      if (finderDescriptors != null) {
        for (int j = 0; j < finderDescriptors.length; j++) {
          aFinderDescriptors[j] = finderDescriptors[j];
        }
      }
      finderDescriptors = aFinderDescriptors;
    }
    finderDescriptors[index] = fd;
  }

  /**
   * Uses MethodEntry.equals against each finder's method entry, so method must be non-null.
   */
  public FinderDescriptor getFinderDescriptor(MethodEntry method) {
    if (finderDescriptors == null)
      return null;
    for (int i = 0; i < finderDescriptors.length; i++) {
      if (method.equals(finderDescriptors[i].getMethodEntry()))
        return finderDescriptors[i];
    }
    return null;
  }

  /**
   * Replaces a finder with an equal method entry in place, or appends it at the end, like
   * addFieldColumnMap.
   */
  public void addFinderDescriptor(FinderDescriptor fd) {
    FinderDescriptor afd = getFinderDescriptor(fd.getMethodEntry());
    int i;
    if (afd != null) {
      for (i = 0; i < finderDescriptors.length; i++) {
        if (finderDescriptors[i] == afd) finderDescriptors[i] = fd;
      }
    } else {
      i = finderDescriptors == null ? 0 : finderDescriptors.length;
      setFinderDescriptors(i, fd);
    }
  }

  public String getStorageName() {
    return "RDB Storage";
  }

  public String getStorageClassName() {
    return "com.sap.engine.services.ejb.deploy.descriptors.dbstorage.RDBMSStorageProperties";
  }

  /**
   * Only the pool and table names are attributes of the main element, so the owner flag and cache
   * size have no place in this XML.
   */
  public String getElementDTD() {
    return "<!ELEMENT RDBStorageProps (FieldColumnMap*, rdbFinderDescriptor*)>\n" +
       "<!ATTLIST RDBStorageProps PoolName CDATA \"\" TableName CDATA \"\">\n" +
       "<!ELEMENT FieldColumnMap (#PCDATA)>\n" +
       "<!ATTLIST FieldColumnMap Field CDATA \"\" Table CDATA \"\"" + " Column CDATA \"\"" + " Key CDATA \"\"" + ">\n" +
       "<!ELEMENT rdbFinderDescriptor (MethodArgument*)>\n" +
       "<!ATTLIST rdbFinderDescriptor MethodName CDATA \"\" Criteria CDATA \"\" >\n" +
       "<!ELEMENT MethodArgument (#PCDATA)>"
       ;
  }

  public String getMainElementTag() {
    return "RDBStorageProps";
  }

  public Element getPersistentStorageAsElement(Document doc){
    return initRDBStorage(doc);
  }

  /**
   * Has no body, so reading an element leaves this object unchanged.
   */
  public void setPersistentStorageAsElement(Element el, EntityDescriptor ed){
  }

  public PersistentStorageEditor getStorageEditor(){
    return null;
  }

  public boolean isCorrect() {
      return true;
  }

  /**
   * Writes the pool name back to the schema-wide DB properties and the table name to the entity.
   * It then splits the maps by key: a key of 1 marks a key field, and any other value marks a
   * plain CMP field. Keys [1, 0, 1] give key fields 0 and 2 in that order, and field 1 as CMP. The
   * same entity descriptor instance is changed and returned.
   */
  public CMPEntityDescriptor getUpdated() {
    Vector vPKCmp = new Vector();
    Vector vCmp = new Vector();

    this.schema.getDBProperties().setDataSourceName(this.poolName);
    this.cmpDescr.setTableName(this.tableName);

    PersistentField cmp = null;
    for (int i = 0; i < this.fieldColumnMaps.length; i++) {
      cmp = this.fieldColumnMaps[i].getUpdated();
      if (this.fieldColumnMaps[i].getKey() == 1) {
        vPKCmp.addElement(cmp);
      } else {
        vCmp.addElement(cmp);
      }
    }
    this.cmpDescr.setPKCmpFields((PersistentField[])vPKCmp.toArray(new PersistentField[vPKCmp.size()]));
    this.cmpDescr.setCmpFields((PersistentField[])vCmp.toArray(new PersistentField[vCmp.size()]));

    // Each updated finder goes into newFinderDescr at the same index, so finderDescriptors may
    // have no more entries than init created.
    if (this.finderDescriptors != null) {
      for (int i = 0; i < this.finderDescriptors.length; i++) {
        this.newFinderDescr[i] = this.finderDescriptors[i].getUpdated();
      }
      this.cmpDescr.setFinderDescriptors(this.newFinderDescr);
    }
    return this.cmpDescr;
  }

	public Object clone() {
    // Copies only the settings. The jar descriptor, schema, holder, entity descriptor and
    // newFinderDescr are not copied, so getUpdated cannot run on the clone until it is attached
    // again.
    RDBMSStorageProperties clone = new RDBMSStorageProperties();

    clone.setPoolName(this.poolName);
    // The table name is set before the maps, so setFieldColumnMaps fills blank tables on the
    // cloned maps from it.
    clone.setTableName(this.tableName);
    clone.setTableOwner(this.tableOwner);
    clone.setCacheSize(this.cacheSize);

		if (this.fieldColumnMaps != null) {
      FieldColumnMap[] fcm = new FieldColumnMap[this.fieldColumnMaps.length];
      for (int i=0; i<fcm.length; i++) {
        // Each non-null map is cloned on its own, so edits to the clone's maps leave this object's
        // maps untouched.
        if(this.fieldColumnMaps[i] != null) fcm[i] = (FieldColumnMap)this.fieldColumnMaps[i].clone();
        else fcm[i] = null;
      }
      clone.setFieldColumnMaps(fcm);
    } else {
      clone.setFieldColumnMaps(null);
    }
   
		if (this.finderDescriptors != null) {
      FinderDescriptor[] fd = new FinderDescriptor[this.finderDescriptors.length];
      for (int i=0; i<fd.length; i++) {
        if(this.finderDescriptors[i] != null) fd[i] = (FinderDescriptor)this.finderDescriptors[i].clone();
      }
      clone.setFinderDescriptors(fd);
    } else {
      clone.setFinderDescriptors(null);
    }
    return clone;
	}

  public boolean equals(Object obj) {

    try {
      if (obj == null) {
        return false;
      }
      // An argument of another class throws ClassCastException here, which the catch turns into
      // false.
      RDBMSStorageProperties sp = (RDBMSStorageProperties)obj;

      if (!this.poolName.equals(sp.poolName)) {
        return false;
      }

      if (!this.tableName.equals(sp.tableName)) {
        return false;
      }

      if ((this.tableOwner != sp.tableOwner) || (this.cacheSize != sp.cacheSize)) {
        return false;
      }

      // Both array comparisons ignore order, so the same maps listed in a different order still
      // count as equal.
      if (!equals(this.fieldColumnMaps, sp.fieldColumnMaps)) {
        return false;
      }

      return (equals(this.finderDescriptors, sp.finderDescriptors));
    } catch (ClassCastException e) {
      return false;
    }
  }

	/**
	 * Compares names rather than Field identity, so fields taken from separately loaded classes
	 * with the same name and type name still match.
	 */
	private boolean equals(Field field1, Field field2) {
		return ((field1.getName().equals(field2.getName())) && (field1.getType().getName().equals(field2.getType().getName())));
	}

  private boolean equals(Method m1, Method m2) {
    if (!(m1.getName().equals(m2.getName()))) {
      return false;
    }
    if (!(m1.getDeclaringClass().getName().equals(m2.getDeclaringClass().getName()))) {
      return false;
    }
    Class[] p1 = m1.getParameterTypes();
    Class[] p2 = m2.getParameterTypes();
    if (p1.length == p2.length) {
      for (int i = 0; i < p1.length; i++) {
        if (!p1[i].getName().equals(p2[i].getName())) {
          return false;
        }
      }
    } else {
      return false;
    }
    return true;
  }

  /**
   * Two nulls are equal, and one null is not. The lengths must match, and each entry of map1 must
   * equal some entry of map2, so [a, b] equals [b, a].
   */
  private boolean equals(FieldColumnMap[] map1, FieldColumnMap[] map2) {
    if (map1 == null && map2 == null)
      return true;
    else if (map1 == null || map2 == null)
      return false;
    if (map1.length != map2.length)
      return false;
    boolean match;
    for (int i = 0; i < map1.length; i++) {
      match = false;
      for (int j = 0; !match && j < map2.length; j++) {
        if (map1[i].equals(map2[j]))
          match = true;
      }
      if (!match)
        return false;
    }
    return true;
  }

  private boolean equals(FinderDescriptor[] fd1, FinderDescriptor[] fd2) {
    // An empty finder array counts as null, so an empty array equals null here, while the field
    // map comparison treats them as different.
    if(fd1 != null &&  fd1.length == 0) fd1 = null;
    if(fd2 != null && fd2.length == 0) fd2 = null;
    if (fd1 == null && fd2 == null) 
      return true;
    else if (fd1 == null || fd2 == null) 
      return false;
    if (fd1.length != fd2.length) 
      return false;
    boolean match;
    for (int i = 0; i < fd1.length; i++) {
      match = false;
      for (int j = 0; !match && j < fd2.length; j++) {
        if (fd1[i].equals(fd2[j]))
          match = true;
      }
      if (!match)
        return false;
    }
    return true;
  }

  private Element initRDBStorage(Document document) {
    // Builds the element named by getMainElementTag, with maps first and finders after, in the
    // order the DTD declares.
    Element propsElement = document.createElement("RDBStorageProps");

    propsElement.setAttribute("PoolName", this.poolName);
    propsElement.setAttribute("TableName", this.tableName);

    initFieldMaps(propsElement, document);
    initRDBFinderDescriptors(propsElement, document);

    return propsElement;
  }

  private void initFieldMaps(Element rdbms, Document document) {
    if (fieldColumnMaps == null)
      return;
    for (int i = 0; i < fieldColumnMaps.length; i++)
      initFieldMap(rdbms, fieldColumnMaps[i], document);
  }

  /**
   * Writes the four attributes declared for FieldColumnMap. The key is written as a decimal
   * string, so 1 becomes "1".
   */
  private void initFieldMap(Element rdbms, FieldColumnMap fieldmap, Document document) {
    Element fcmElement = document.createElement("FieldColumnMap");
    String value = "";

    value = fieldmap.getName();
    fcmElement.setAttribute("Field", value);

    value = fieldmap.getTable();
    fcmElement.setAttribute("Table", value);

    value = fieldmap.getColumn();
    fcmElement.setAttribute("Column", value);

    value = Integer.toString(fieldmap.getKey());
    fcmElement.setAttribute("Key", value);
    rdbms.appendChild(fcmElement);
  }

  private void initRDBFinderDescriptors(Element rdbms, Document document) {
    if (this.finderDescriptors == null)
      return;
    for (int i = 0; i < finderDescriptors.length; i++) {
      initRDBFinderDescriptor(rdbms, finderDescriptors[i], document);
    }
  }

  /**
   * Null entries are skipped, so the XML can hold fewer finder elements than the array has
   * entries.
   */
  private void initRDBFinderDescriptor(Element rdbms, FinderDescriptor fd, Document document) {
    if(fd == null) 
      return;
    // the standard finders are not written out
    if (fd.getMethodName() != null  && (fd.getMethodName().equals("findByPrimaryKey") || fd.getMethodName().equals("findAll")))
      return;
      
    Element fdElement = document.createElement("rdbFinderDescriptor");
    String value = "";

    value = fd.getMethodName();
    fdElement.setAttribute("MethodName", value);

    value = fd.getCriteria();
    fdElement.setAttribute("Criteria", value);

    // Each parameter becomes its own MethodArgument child with a text node, in array order.
    String[] params = fd.getParameters();
    Element paramEl = null;

    if (params != null) {
      for (int i = 0; i < params.length; i++) {
        paramEl = document.createElement("MethodArgument");
        paramEl.appendChild(document.createTextNode(params[i]));
        fdElement.appendChild(paramEl);
      }
    }

    rdbms.appendChild(fdElement);
  }


	private String[] loadMethodParamsAsString(Element fdElement) {
		NodeList list = fdElement.getElementsByTagName("MethodArgument");
		if (list == null)
			return null;
		String res[] = new String[list.getLength()];
		for (int i = 0; i < list.getLength(); i++) {
			Element next = (Element)list.item(i);
			res[i] = next.getFirstChild().getNodeValue().trim();
		}
		return res;
	}

	 
  /**
   * Maps a fully qualified wrapper name, or a primitive keyword, to its Class. Each wrapper test
   * loads and caches the wrapper class before reading its name. For "int", the test against
   * "java.lang.Integer" fails and Integer.TYPE is returned. "java.lang.Long" returns the Long
   * wrapper. Short names such as "String", and any other name, return null. String has no
   * primitive counterpart.
   */
  public Class getPrimaryTypeClass(String className) {
    if (className == null) return null;
    if (className.equals((integerClass == null ? integerClass = loadClass("java.lang.Integer") : integerClass).getName())) return integerClass == null ? integerClass = loadClass("java.lang.Integer") : integerClass;
    if (className.equals("int")) return Integer.TYPE;
    if (className.equals((byteClass == null ? byteClass = loadClass("java.lang.Byte") : byteClass).getName())) return byteClass == null ? byteClass = loadClass("java.lang.Byte") : byteClass;
    if (className.equals("byte")) return Byte.TYPE;
    if (className.equals((characterClass == null ? characterClass = loadClass("java.lang.Character") : characterClass).getName())) return characterClass == null ? characterClass = loadClass("java.lang.Character") : characterClass;
    if (className.equals("char")) return Character.TYPE;
    if (className.equals((shortClass == null ? shortClass = loadClass("java.lang.Short") : shortClass).getName())) return shortClass == null ? shortClass = loadClass("java.lang.Short") : shortClass;
    if (className.equals("short")) return Short.TYPE;
    if (className.equals((longClass == null ? longClass = loadClass("java.lang.Long") : longClass).getName())) return longClass == null ? longClass = loadClass("java.lang.Long") : longClass;
    if (className.equals("long")) return Long.TYPE;
    if (className.equals((doubleClass == null ? doubleClass = loadClass("java.lang.Double") : doubleClass).getName())) return doubleClass == null ? doubleClass = loadClass("java.lang.Double") : doubleClass;
    if (className.equals("double")) return Double.TYPE;
    if (className.equals((floatClass == null ? floatClass = loadClass("java.lang.Float") : floatClass).getName())) return floatClass == null ? floatClass = loadClass("java.lang.Float") : floatClass;
    if (className.equals("float")) return Float.TYPE;
    if (className.equals((stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass).getName())) return stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass;
    if (className.equals((booleanClass == null ? booleanClass = loadClass("java.lang.Boolean") : booleanClass).getName())) return booleanClass == null ? booleanClass = loadClass("java.lang.Boolean") : booleanClass;
    if (className.equals("boolean")) return Boolean.TYPE;
    return null;
  }

	/**
	 * Hashes the pool and table names, which equals compares, so equal objects share a hash.
	 */
	public int hashCode() {
		int h = (poolName == null) ? 0 : poolName.hashCode();
		// Uses the usual 31 multiplier to combine the two hashes, with a null name counted as 0.
		return 31 * h + ((tableName == null) ? 0 : tableName.hashCode());
	}
  
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy lookups in
   * getPrimaryTypeClass need no throws clause.
   */
  static Class loadClass(String className){
    try{ 
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
