/*
 * Holds the relational storage settings of one CMP entity bean: connection pool name, table name,
 * table owner flag, cache size, field-to-column maps and finder descriptors. The caller must first
 * call setJarDescriptor, which takes the abstract schema and builds a statement generator holder.
 * Then init fills the defaults from the entity descriptor through that holder's generator. Setters
 * and add methods edit the arrays, growing them by copying. getUpdated writes pool, table, fields
 * and finders back into the schema and into the descriptor kept by init, so init must run before
 * it. getPersistentStorageAsElement writes the state as a DOM element shaped by the DTD from
 * getElementDTD.
 */
package com.sap.engine.deploy.ejb.descriptors.dbstorage;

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

/**
 * FieldColumnMap and FinderDescriptor without a package prefix are the types of this package; the
 * fully qualified FinderDescriptor of the deploy descriptors package is a different type and
 * appears only in newFinderDescr and getUpdated.
 */
public class RDBMSStorageProperties extends PersistentStorageProperties {
    //fields
    private StatementGeneratorsHolder holder = null;
    /**
     * Taken from the jar descriptor in setJarDescriptor; its DB properties give the pool name in
     * init and receive it back in getUpdated.
     */
    private AbstractSchema schema = null;
    /**
     * Editable finder wrappers, one per entry of newFinderDescr after init; getUpdated writes each
     * back to the slot with the same index.
     */
    private FinderDescriptor[] finderDescriptors = null;
    /**
     * The finder array read from the entity descriptor in init; getUpdated overwrites its entries,
     * may replace it with a longer copy and hands it back to the descriptor.
     */
    private com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor[] newFinderDescr = null;
    /**
     * After init, the primary key maps come first and the other persistent field maps follow;
     * getUpdated splits them again by key value.
     */
    private FieldColumnMap[] fieldColumnMaps = null;
    /**
     * Set only by init and then changed by getUpdated, so getUpdated depends on init having run.
     */
    private CMPEntityDescriptor cmpDescr = null;
    private EJBJarDescriptor jarDescr = null;
    private String poolName = null;
    private String tableName = null;
    private boolean tableOwner = false;
    private int cacheSize = 0;
    /**
     * Caches of wrapper and String classes, null until getPrimaryTypeClass first loads each one
     * through classForName.
     */
    static Class integerClass, byteClass, characterClass,
                 shortClass, longClass, doubleClass,
                 floatClass, stringClass, booleanClass;
    /**
     * Default constructor
     */
    public RDBMSStorageProperties() {

    }

    /**
     * @param poolName db connection pool name
     * @param tableName name of table
     * @param fieldColumnMaps FieldColumnMap[] array
     * @param finderDescriptors FinderDescriptor[] array
     */
    public RDBMSStorageProperties(String poolName,
                                  String tableName,
                                  boolean isOwner,
                                  int cacheSize,
                                  FieldColumnMap[] fieldColumnMaps,
                                  FinderDescriptor[] finderDescriptors) {
        // The arrays are stored as given, not copied. setFieldColumnMaps is not called here, so
        // blank table names in the maps are not filled in.
        this.poolName = poolName;
        this.tableName = tableName;
        this.tableOwner = isOwner;
        this.cacheSize = cacheSize;
        this.fieldColumnMaps = fieldColumnMaps;
        this.finderDescriptors = finderDescriptors;
    }

   /**
	* Sets the jar descriptor and takes the abstract schema from it.
    */
	@Override
    public void setJarDescriptor(EJBJarDescriptor ejbJarDescr) {
	    // Compared by reference: passing the same jar descriptor again keeps the existing holder
	    // and its generators, and only a different descriptor rebuilds them.
	    if (this.jarDescr != ejbJarDescr) {
	        this.jarDescr = ejbJarDescr;
	        this.schema = ejbJarDescr.getAbstractSchema();
	        // The holder is built from the schema; init asks it for the generator of the entity.
	        holder = new StatementGeneratorsHolder(this.schema);
        }
    }

   /**
	* Inits storage properties with default values obtained
    * from the CMP entity descriptor.
    *
    * @param entityDescriptor CMPEntityDescriptor object
    */
	@Override
    public void init(EntityDescriptor entityDescriptor) {
        PersistentField[] pkCmpInfo = null;
        PersistentField[] cmpInfo = null;
        int cnt = 0;
        // The cast throws ClassCastException for a descriptor that is not CMP. The holder must
        // already exist, so setJarDescriptor has to be called first.
        cmpDescr = (CMPEntityDescriptor)entityDescriptor;
        StatementGenerator gen = holder.getStatementGenerator(cmpDescr.getId());

        poolName = schema.getDBProperties().getDataSourceName();
        tableName = cmpDescr.getTableName();
        pkCmpInfo = gen.getPKCmpInfo();
        cmpInfo = gen.getCmpInfo();
        // One counter runs across both loops. For example, 1 key field and 3 other fields give 4
        // maps: the key field at index 0 and the others at 1 to 3.
        fieldColumnMaps = new FieldColumnMap[pkCmpInfo.length + cmpInfo.length];
        for (int i = 0; i < pkCmpInfo.length; i++) {
            fieldColumnMaps[cnt++] = new FieldColumnMap(pkCmpInfo[i]);
        }

        for (int i = 0; i < cmpInfo.length; i++) {
            fieldColumnMaps[cnt++] = new FieldColumnMap(cmpInfo[i]);
        }

       // The array is kept so that getUpdated can write the edited finders back into it.
       newFinderDescr = cmpDescr.getFinderDescriptors();
       finderDescriptors = new FinderDescriptor[newFinderDescr.length];
       for (int i = 0; i < newFinderDescr.length; i++) {
           finderDescriptors[i] = new FinderDescriptor(newFinderDescr[i]);
       }
    }


	@Override
    public String getPoolName() {
        return poolName;
    }

	@Override
    public void setPoolName(String val) {
        poolName = val;
    }

	@Override
    public String getTableName() {
        return tableName;
    }

	@Override
    public void setTableName(String val) {
        tableName = val;
    }

    public boolean isTableOwner() {
        return tableOwner;
    }

    public void setTableOwner(boolean val) {
        tableOwner = val;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(int val) {
        cacheSize = val;
    }

	@Override
    public FieldColumnMap[] getFieldColumnMaps() {
        return fieldColumnMaps;
    }

	@Override
    public void setFieldColumnMaps(FieldColumnMap[] fcm) {
        fieldColumnMaps = fcm;
        // A blank table is filled in only when this object's table name is itself non-blank. Null
        // slots are skipped, and maps that already name a table keep it. The array is kept as
        // given, so the caller's maps are changed.
        if (fieldColumnMaps != null) {
            if ((tableName != null) && (!tableName.trim().equals(""))) {
                for (int i=0; i<fieldColumnMaps.length; i++ ) {
                    if (fieldColumnMaps[i] != null) {
                        if ((fieldColumnMaps[i].getTable() == null) || (fieldColumnMaps[i].getTable().trim().equals(""))) {
                            fieldColumnMaps[i].setTable(tableName);
                        }
                    }
                }
            }
        }
    }

	@Override
    public FieldColumnMap getFieldColumnMaps(int idx) {
        return fieldColumnMaps[idx];
    }

	@Override
    public void setFieldColumnMaps(int index, FieldColumnMap val) {
        int i;
        FieldColumnMap[] aFieldColumnMaps;
        // Grows to exactly index + 1 slots when index is past the end. For example, length 3 and
        // index 5 give 6 slots, with slots 3 and 4 left null. An index inside the array just
        // overwrites that slot.
        if ((fieldColumnMaps == null) || (index >= fieldColumnMaps.length)) {
            aFieldColumnMaps = new FieldColumnMap[index + 1];
            if (fieldColumnMaps != null) {
                for (i = 0; i < fieldColumnMaps.length; i++) {
                    aFieldColumnMaps[i] = fieldColumnMaps[i];
                    // The fill-in happens only while growing. getTable is called on every existing
                    // slot, so each slot must be non-null and have a non-null table. Only an
                    // empty-string table is replaced, not a blank one.
                    if (aFieldColumnMaps[i].getTable().equals("")) {
                        aFieldColumnMaps[i].setTable(tableName);
                    }
                }
            }//end if
            fieldColumnMaps = aFieldColumnMaps;
        }
        // The new map is stored as given, with no table fill-in.
        fieldColumnMaps[index] = val;
    }

	@Override
    public FieldColumnMap getFieldColumnMap(Field field) {
        // Linear search through the private equals(Field, Field), which compares field name and
        // type name, not identity. The first match wins, and every slot must be non-null.
        if (fieldColumnMaps == null) {
            return null;
        }//end if
        for (int i = 0; i < fieldColumnMaps.length; i++) {
            if (equals(field, fieldColumnMaps[i].getField())) {
                return fieldColumnMaps[i];
            }//end if
        }//end for
        return null;
    }

	@Override
    public FieldColumnMap getFieldColumnMap(String name) {
        // The name is compared with equals, and the first map with that name is returned. A null
        // name or a null array gives null.
        if ((fieldColumnMaps == null) || (name == null)) {
            return null;
        }//end if
        for (int i = 0; i < fieldColumnMaps.length; i++) {
            if (name.equals(fieldColumnMaps[i].getName())) {
                return fieldColumnMaps[i];
            }//end if
        }//end for
        return null;
    }

	@Override
    public void addFieldColumnMap(FieldColumnMap fieldMap) {
        int cnt;
        // A map with the same name is replaced in place, found by reference to the match.
        // Otherwise the new map is appended at the end, which grows the array by one through
        // setFieldColumnMaps(int, ...).
        FieldColumnMap fcm = getFieldColumnMap(fieldMap.getName());
        if (fcm != null) {
            for (int i = 0; i < fieldColumnMaps.length; i++) {
                if (fieldColumnMaps[i] == fcm) {
                    fieldColumnMaps[i] = fieldMap;
                }
            }
        } else {
            cnt = (fieldColumnMaps == null ? 0: fieldColumnMaps.length);
            setFieldColumnMaps(cnt, fieldMap);
        }//end if
    }

	@Override
    public FinderDescriptor[] getFinderDescriptors() {
        return finderDescriptors;
    }

	@Override
    public void setFinderDescriptors(FinderDescriptor[] finders) {
        finderDescriptors = finders;
    }

	@Override
    public FinderDescriptor getFinderDescriptors(int idx) {
      return finderDescriptors[idx];
    }

	@Override
    public void setFinderDescriptors(int index, FinderDescriptor val) {
        int i;
        FinderDescriptor[] aFinderDescriptors;
        // Grows like the field map array, to index + 1 slots with any gap left null, but with no
        // table fill-in.
        if ((finderDescriptors == null) || (index >= finderDescriptors.length)) {
            aFinderDescriptors = new FinderDescriptor[index + 1];
            if (finderDescriptors != null) {
                for (i = 0; i < finderDescriptors.length; i++) {
                    aFinderDescriptors[i] = finderDescriptors[i];
                }//end for
            }//end if
            finderDescriptors = aFinderDescriptors;
        }
        finderDescriptors[index] = val;
    }

	@Override
    public FinderDescriptor getFinderDescriptor(MethodEntry methodEntry) {
        // Calls equals on methodEntry, so methodEntry must be non-null whenever the array exists,
        // and every slot must be non-null. The first match wins.
        if (finderDescriptors == null) {
            return null;
        }//end if
        for (int i = 0; i < finderDescriptors.length; i++) {
            if (methodEntry.equals(finderDescriptors[i].getMethodEntry())) {
                 return finderDescriptors[i];
            }//end if
        }//end for
        return null;
    }

	@Override
   public void addFinderDescriptor(FinderDescriptor fd) {
        int cnt;
        // A finder with an equal method entry is replaced in place. Otherwise the new finder is
        // appended through setFinderDescriptors(int, ...), which grows the array by one.
        FinderDescriptor afd = getFinderDescriptor(fd.getMethodEntry());
        if (afd != null) {
            for (int i = 0; i < finderDescriptors.length; i++) {
                if (finderDescriptors[i] == afd) {
                    finderDescriptors[i] = fd;
                }
            }
        } else {
            cnt = (finderDescriptors == null ? 0: finderDescriptors.length);
            setFinderDescriptors(cnt, fd);
        }//end if
    }

	@Override
    public String getStorageName() {
        return "RDB Storage";
    }

	@Override
    public String getStorageClassName() {
        // Returns the fully qualified name of this class as a fixed string.
        return "com.sap.engine.deploy.ejb.descriptors.dbstorage.RDBMSStorageProperties";
    }

	@Override
    public String getElementDTD() {
        // Describes the element written by initRDBStorage. Missing attributes default to empty
        // strings. Only the pool name and table name are attributes, so the owner flag and the
        // cache size are not written.
        String element_dtd =
"<!ELEMENT RDBStorageProps (FieldColumnMap*, rdbFinderDescriptor*)>\n" +
"<!ATTLIST RDBStorageProps PoolName CDATA \"\" TableName CDATA \"\">\n" +
"<!ELEMENT FieldColumnMap (#PCDATA)>\n" +
"<!ATTLIST FieldColumnMap Field CDATA \"\" Table CDATA \"\" Column CDATA \"\" Key CDATA \"\">\n" +
"<!ELEMENT rdbFinderDescriptor (MethodArgument*)>\n" +
"<!ATTLIST rdbFinderDescriptor MethodName CDATA \"\" Criteria CDATA \"\" >\n" +
"<!ELEMENT MethodArgument (#PCDATA)>";
        return element_dtd;
    }

	@Override
    public String getMainElementTag() {
        return "RDBStorageProps";
    }

	@Override
    public Element getPersistentStorageAsElement(Document clientDD) {
		// Builds the element in clientDD without appending it to the document; the caller places
		// it.
		return initRDBStorage(clientDD);
    }

	@Override
    public void setPersistentStorageAsElement(Element rootElement,
                                              EntityDescriptor entityDescriptor) {
    }

	@Override
    public PersistentStorageEditor getStorageEditor() {
        // No editor is provided; callers always get null.
        return null;
    }

	@Override
    public boolean isCorrect() {
       // Performs no validation and always reports true.
       return true;
    }

	@Override
    public CMPEntityDescriptor getUpdated() {
        Vector vPKCmp = new Vector();
        Vector vCmp = new Vector();
        // The pool name goes to the schema and the table name to the descriptor kept by init; both
        // must have been set by setJarDescriptor and init.
        schema.getDBProperties().setDataSourceName(poolName);
        cmpDescr.setTableName(tableName);
        PersistentField cmp = null;
        // Map order is kept within each group. For example, keys 1, 0 and 1 give key fields from
        // maps 0 and 2 and one ordinary field from map 1. Every map must be non-null.
        for (int i=0; i<fieldColumnMaps.length; i++) {
           cmp = fieldColumnMaps[i].getUpdated();
           // key value 1 marks a primary key field
           if (fieldColumnMaps[i].getKey() == 1) {
               vPKCmp.addElement(cmp);
           } else {
               vCmp.addElement(cmp);
           }
        }// end for
        cmpDescr.setPKCmpFields((PersistentField[])vPKCmp.toArray(new PersistentField[vPKCmp.size()]));
        cmpDescr.setCmpFields((PersistentField[])vCmp.toArray(new PersistentField[vCmp.size()]));
        if (finderDescriptors != null) {
            // The array is grown only when finders were added after init. For example, 2 finders
            // read by init and 3 now give a copy of length 3 before the writes.
            if (newFinderDescr.length < finderDescriptors.length) {
                com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor[] grown =
                    new com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor[finderDescriptors.length];
                System.arraycopy(newFinderDescr, 0, grown, 0, newFinderDescr.length);
                newFinderDescr = grown;
            }
            for (int i = 0; i < finderDescriptors.length; i++) {
                // Each updated finder goes into the slot with the same index in the array taken by
                // init. That array is grown first when finderDescriptors is longer.
                newFinderDescr[i] = finderDescriptors[i].getUpdated();
            }
            // When finderDescriptors is shorter than the array from init, the trailing entries
            // keep their earlier values.
            cmpDescr.setFinderDescriptors(newFinderDescr);
        }//end if
        return cmpDescr;
    }

	@Override
    public Object clone() {
        // Maps and finders are cloned one by one. holder, schema, jarDescr, cmpDescr and
        // newFinderDescr are not carried over, so the clone needs setJarDescriptor and init before
        // getUpdated can be called on it.
        RDBMSStorageProperties clone = new RDBMSStorageProperties();
        clone.setPoolName(this.poolName);
        clone.setTableName(this.tableName);
        clone.setTableOwner(this.tableOwner);
        clone.setCacheSize(this.cacheSize);

        if (this.fieldColumnMaps != null) {
            FieldColumnMap[] fcm = new FieldColumnMap[this.fieldColumnMaps.length];
            for (int i = 0; i < fcm.length; i++) {
                if (this.fieldColumnMaps[i] != null) {
                    fcm[i] = (FieldColumnMap)this.fieldColumnMaps[i].clone();
                } else {
                    fcm[i] = null;
                }
            }
            // The table name was set above, so setFieldColumnMaps fills blank tables of the copied
            // maps with it.
            clone.setFieldColumnMaps(fcm);
        } else {
            clone.setFieldColumnMaps((FieldColumnMap[]) null);
        }
        if (this.finderDescriptors != null) {
            FinderDescriptor[] fd = new FinderDescriptor[this.finderDescriptors.length];
            for (int i = 0; i < fd.length; i++) {
                if (this.finderDescriptors[i] != null) {
                    // Null finder slots stay null in the new array.
                    fd[i] = (FinderDescriptor)this.finderDescriptors[i].clone();
                }
            }
            clone.setFinderDescriptors(fd);
         }  else {
            clone.setFinderDescriptors((FinderDescriptor[]) null);
        }
        return clone;
    }

	@Override
    public boolean equals(Object rdbStorage) {
        // An argument of another class ends in ClassCastException and gives false. poolName and
        // tableName must be non-null on this side, since equals is called on them.
        try {
            RDBMSStorageProperties sp = (RDBMSStorageProperties) rdbStorage;
            if (!poolName.equals(sp.poolName)) {
                return false;
            }
            if (! tableName.equals(sp.tableName)) {
                return false;
            }
            if (tableOwner != sp.tableOwner) {
                return false;
            }
            if (cacheSize != sp.cacheSize) {
                return false;
            }
            // The map and finder arrays are compared without regard to order through the private
            // array overloads below.
            if (!equals(fieldColumnMaps, sp.fieldColumnMaps)) {
                return false;
            }
            if (!equals(finderDescriptors, sp.finderDescriptors)) {
                return false;
            }
        } catch (java.lang.ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private boolean equals(Field f1, Field f2) {
        // Compares by name and type name only, so the same field from two loaded copies of a class
        // still matches.
        if (!f1.getName().equals(f2.getName())) {
            return false;
        }
        if (!f1.getType().getName().equals(f2.getType().getName())) {
            return false;
        }
        return true;
    }

    private boolean equals(Method m1, Method m2) {
        if (!m1.getName().equals(m2.getName())) {
            return false;
        }
        if (!m1.getDeclaringClass().getName().equals(m2.getDeclaringClass().getName())) {
            return false;
        }
        Class[] p1 = m1.getParameterTypes();
        Class[] p2 = m2.getParameterTypes();
        if (p1.length != p2.length) {
            return false;
        }
        for (int i = 0; i < p1.length; i++) {
            if (!p1[i].getName().equals(p2[i].getName())) {
                return false;
            }
        }
        return true;
    }

    private boolean equals(FieldColumnMap[] fm1, FieldColumnMap[] fm2) {
        // Two nulls are equal, and one null alone is not. With equal lengths, each element of fm1
        // must equal some element of fm2, in any order, and fm1 elements must be non-null.
        // Duplicates are not counted: [A, A] against [A, B] gives true.
        if ((fm1 == null) && (fm2 == null)) {
            return true;//is equal
        }
        if ((fm1 == null) || (fm2 == null)) {
            return false;
        }
        if (fm1.length != fm2.length) {
            return false;
        }
        boolean match;
        for (int i=0; i < fm1.length; i++) {
            match = false;
            for (int j=0; (!match) && (j < fm2.length); j++) {
                if (fm1[i].equals(fm2[j])) {
                    match = true;
                }
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }

    private boolean equals(FinderDescriptor[] fd1, FinderDescriptor[] fd2) {
        // An empty array is first turned into null, so an empty array equals null. The rest of the
        // check matches the field map version.
        if ((fd1 != null) && (fd1.length == 0)) {
            fd1 = null;
        }
        if ((fd2 != null) && (fd2.length == 0)) {
            fd2 = null;
        }
        if ((fd1 == null) && (fd2 == null)) {
            return true; //is equal
        }
        if ((fd1 == null) || (fd2 == null)) {
            return false;
        }
        if (fd1.length != fd2.length) {
            return false;
        }
        boolean match;
        for (int i=0; i < fd1.length; i++) {
            match = false;
            for (int j=0; (!match) && (j < fd2.length); j++) {
                if (fd1[i].equals(fd2[j])) {
                    match = true;
                }
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }
    /**
     * Builds the RDBStorageProps element
     */
    private Element initRDBStorage(Document clientDD) {
        // Attributes come first, then the FieldColumnMap children, then the rdbFinderDescriptor
        // children, the order the DTD's content model requires.
        Element propsElement;
        propsElement = clientDD.createElement("RDBStorageProps");
        propsElement.setAttribute("PoolName", poolName);
        propsElement.setAttribute("TableName", tableName);
        initFieldMaps(propsElement, clientDD);
        initRDBFinderDescriptors(propsElement, clientDD);
        return propsElement;
    }

    /**
     * Appends an element for each FieldColumnMap object
     */
    private void initFieldMaps(Element rdbms, Document clientDD) {
        // With no maps, the element gets no FieldColumnMap children.
        if (fieldColumnMaps == null) {
            return;
        }//end if
        for (int i = 0; i < fieldColumnMaps.length; i++) {
            // Each map must be non-null, since initFieldMap reads its properties.
            initFieldMap(rdbms, fieldColumnMaps[i], clientDD);
        }//end for
    }

    /**
     * Appends the element of one FieldColumnMap object
     */
    private void initFieldMap(Element rdbms, FieldColumnMap fieldmap, Document clientDD) {
        Element fcmElement = clientDD.createElement("FieldColumnMap");
        String value = fieldmap.getName();
        fcmElement.setAttribute("Field", value);
        value = fieldmap.getTable();
        fcmElement.setAttribute("Table", value);
        value = fieldmap.getColumn();
        fcmElement.setAttribute("Column", value);
        // The key is written as decimal text, for example 1 becomes "1", the value that getUpdated
        // treats as a primary key.
        value = Integer.toString(fieldmap.getKey());
        fcmElement.setAttribute("Key", value);
        rdbms.appendChild(fcmElement);
    }

    /**
     * Appends an element for each FinderDescriptor object
     */
    private void initRDBFinderDescriptors(Element rdbms, Document clientDD) {
        if (finderDescriptors == null) {
            return;
        }//end if
        for (int i = 0; i < finderDescriptors.length; i++) {
            initRDBFinderDescriptor(rdbms,
                                    finderDescriptors[i],
                                    clientDD);
        }//end for
    }

    /**
     * Appends the element of one FinderDescriptor object
     */
    private void initRDBFinderDescriptor(Element rdbms,
                                         FinderDescriptor fd,
                                         Document clientDD) {
        // Null finder slots are skipped and not written.
        if (fd == null) {
            return;
        }//end if
        // A finder with a null method name passes this check and is written.
        if (fd.getMethodName() != null) {
          if (fd.getMethodName().equals("findByPrimaryKey") ||
              fd.getMethodName().equals("findAll")) {
            return; //findByPrimaryKey and findAll are not written
          }//end if
        }//end if
        Element fdElement = clientDD.createElement("rdbFinderDescriptor");
        String value = fd.getMethodName();
        fdElement.setAttribute("MethodName", value);
        value = fd.getCriteria();
        fdElement.setAttribute("Criteria", value);
        // Each parameter becomes a MethodArgument child holding one text node, in array order; a
        // null array gives no children.
        String[] params = fd.getParameters();
        Element paramEl = null;
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                paramEl = clientDD.createElement("MethodArgument");
                paramEl.appendChild(clientDD.createTextNode(params[i]));
                fdElement.appendChild(paramEl);
            }//end for
        }//end if
        rdbms.appendChild(fdElement);
    }

   /**
	* Return string array with the texts of the MethodArgument elements
    */
    private String[] loadMethodParamsAsString(Element fdElement) {
        NodeList list = fdElement.getElementsByTagName("MethodArgument");
        String[] res;
        if (list == null) {
            return null;
        }//end if
        res = new String[list.getLength()];
        for (int i = 0; i < list.getLength(); i++) {
            Element next = (Element) list.item(i);
            res[i] = next.getFirstChild().getNodeValue().trim();
        }
        return res;
    }

    /**
     * Maps a type name to a Class. A wrapper name such as java.lang.Integer gives the wrapper
     * class, and a keyword such as int gives the primitive Class Integer.TYPE. java.lang.String
     * has no primitive twin. Any other name, an array or void for example, gives null. The checks
     * run in a fixed order, so "long" is tested against the Integer, int, Byte, byte, Character,
     * char, Short and short entries before it matches Long.TYPE.
     */
    public Class getPrimaryTypeClass(String typeName) {
        if (typeName == null) {
            return null;
        }
        // The ternary loads and caches the wrapper class on first use and then compares typeName
        // with its name; the return line then finds the cache filled.
        if (typeName.equals((integerClass == null
                             ? (integerClass = classForName("java.lang.Integer")) : integerClass).getName())) {
            return integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass;
        }
        if (typeName.equals("int")) {
            return Integer.TYPE;
        }
        if (typeName.equals((byteClass == null
                             ? (byteClass = classForName("java.lang.Byte")) : byteClass).getName())) {
            return byteClass == null ? (byteClass = classForName("java.lang.Byte")) : byteClass;
        }
        if (typeName.equals("byte")) {
            return Byte.TYPE;
        }
        if (typeName.equals((characterClass == null
                             ? (characterClass = classForName("java.lang.Character")) : characterClass).getName())) {
            return characterClass == null ? (characterClass = classForName("java.lang.Character")) : characterClass;
        }
        if (typeName.equals("char")) {
            return Character.TYPE;
        }
        if (typeName.equals((shortClass == null
                             ? (shortClass = classForName("java.lang.Short")) : shortClass).getName())) {
            return shortClass == null ? (shortClass = classForName("java.lang.Short")) : shortClass;
        }
        if (typeName.equals("short")) {
            return Short.TYPE;
        }
        if (typeName.equals((longClass == null
                             ? (longClass = classForName("java.lang.Long")) : longClass).getName())) {
            return longClass == null ? (longClass = classForName("java.lang.Long")) : longClass;
        }
        if (typeName.equals("long")) {
            return Long.TYPE;
        }
        if (typeName.equals((doubleClass == null
                             ? (doubleClass = classForName("java.lang.Double")) : doubleClass).getName())) {
            return doubleClass == null ? (doubleClass = classForName("java.lang.Double")) : doubleClass;
        }
        if (typeName.equals("double")) {
            return Double.TYPE;
        }
        if (typeName.equals((floatClass == null
                             ? (floatClass = classForName("java.lang.Float")) : floatClass).getName())) {
            return floatClass == null ? (floatClass = classForName("java.lang.Float")) : floatClass;
        }
        if (typeName.equals("float")) {
            return Float.TYPE;
        }
        if (typeName.equals((stringClass == null
                             ? (stringClass = classForName("java.lang.String")) : stringClass).getName())) {
            return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
        }
        if (typeName.equals((booleanClass == null
                             ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass).getName())) {
            return booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass;
        }
        if (typeName.equals("boolean")) {
            return Boolean.TYPE;
        }
        return null;
    }

	@Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so
     * getPrimaryTypeClass needs no throws clause.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
