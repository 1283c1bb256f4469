package com.sap.engine.messaging.impl.util.persistence;

import com.sap.engine.messaging.impl.util.StringUtil;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.persistence.condition.Condition;
import com.sap.engine.messaging.impl.util.persistence.impl.ForeignKey;
import com.sap.engine.messaging.impl.util.persistence.impl.StatementBuilder;
import com.sap.engine.messaging.impl.util.persistence.impl.StatementHelper;
import com.sap.engine.messaging.impl.util.persistence.impl.TypeInfo;
import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.transaction.TxException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The <code>GenericPersistence</code> object provides methods for persisting and retrieving 
 * <code>Persistable</code> instances from a JDBC data source. Object types need to be
 * registered via {@link #registerObjectType(Class, String, Attribute[])} before
 * they can be persisted or retrieved.
 */
public class GenericPersistence {
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/" +
        "com/sap/engine/messaging/impl/util/persistence/GenericPersistence.java#1 $";
    
    private static final Trace TRACE = new Trace(VERSION_ID);
    /** 
     * Singleton instance of <code>GenericPersistence</code> 
     */
    private static final GenericPersistence INSTANCE = new GenericPersistence();
    
    /** 
     * Map (<code>&lt;Class, String&gt;</code>) that stores Insert statements for each 
     * <code>Persistable</code> Class accessed via a <code>persistObject(s)</code> 
     * invocation. 
     */
    private Map<Class, String> insertStatementCache_ = new WeakHashMap<Class, String>();
    /** 
     * Map (<code>&lt;Class, String&gt;</code>) that stores Update statements for each 
     * <code>Persistable</code> Class accessed via a <code>persistObject(s)</code> 
     * invocation. 
     */
    private Map<Class, String> updateStatementCache_ = new WeakHashMap<Class, String>();
 
    /**
     * Map <code>(&lt;Class, TypeInfo&gt;)</code> that stores registration information 
     * for Object types based on their Java class.
     */
    private Map<Class, TypeInfo> typeRegistry_ = new HashMap<Class, TypeInfo>();
    
    /**
     * Private default constructor to implement a class-level singleton.
     */
    private GenericPersistence() {
    }
    
    /**
     * Use this method to obtain the singleton instance of the <code>GenericPersistence</code>.
     * 
     * @return the singleton instance of the <code>GenericPersistence</code>
     */
    public static GenericPersistence getInstance() {
        return INSTANCE;
    }
    
    /**
     * <p>Use this method to register <code>Persistable</code> types on application startup.
     * Thus, each <code>Persistable</code> class needs to be registered once (and only 
     * once) using this method.<br> 
     * <code>tableName</code> and <code>attributes</code> provide information about the 
     * table name used for storing <code>clazz</code>'s instances as well as about the
     * declared attributes (typically fields, but also foreign keys). Fields not present
     * in <code>attributes</code> are ignored by <code>GenericPersistence</code>.</p>
     * <p>Note: upon<code>persist</code>ing or <code>retrieve</code>ing objects corresponding
     * tables need to exist in the datastore. There is no support on table 
     * creation/manipulation at runtime.</p>
     * 
     * @param clazz the class of the <code>Persistable</code> type that is to be persisted
     * @param tableName the name of the table (respectively view or synonym) where instances 
     *    of <code>clazz</code> are read from or stored to
     * @param attributes an array with <code>Attribute</code>s describing the data attributes
     *    of <code>clazz</code> (typically fields) which <code>GenericPersistence</code>
     *    is to consider when persisting/retrieving data. Keys need to be explicitly 
     *    contained in <code>attributes</code> and need to be of type 
     *    <code>KeyAttribute</code>.
     * @throws IllegalArgumentException if <code>clazz</code> does not implement
     *    <code>Persistable</code>
     */
    public void registerObjectType(Class<? extends Persistable> clazz, String tableName, 
            Attribute[] attributes) {
        final String SIGNATURE = "registerObjectType(Class<? extends Persistable>, "
            + "String, Attribute[])"; 
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, clazz, tableName, attributes);
        }
        boolean implementsPersistable = false;
        Class curClass = clazz;
        while (curClass != null) {
            Class[] interfaces = curClass.getInterfaces();
            for (int ii = 0; ii < interfaces.length; ii++) {
                if (Persistable.class.equals(interfaces[ii])) {
                    implementsPersistable = true;
                    break;
                }
            }
            
            curClass = curClass.getSuperclass();
        }
        
        if (!implementsPersistable) {
            IllegalArgumentException e = new IllegalArgumentException(
                "The given class " + clazz.getName() + " needs to implement the " 
                + Persistable.class.getName() + " interface");
            TRACE.throwing(SIGNATURE, e);
            throw e;
        }
        
        synchronized(typeRegistry_) {
            typeRegistry_.put(clazz, new TypeInfo(tableName, attributes));
        }
    }
    
    /**
     * Use this method to persist a <code>Persistable</code> object in a 
     * JDBC-compliant database.<br>
     * The following constraints apply: for <code>obj</code> to be persisted foreign key
     * referenced objects need to be assigned a primary key (directly). Primary keys of 
     * <code>obj</code> need to be set as appropriate. Moreover <code>obj</code> needs to be
     * assigned a table name or view name that refers to a table (or a synonym/view for 
     * a table) in the datastore that is marked as writable. Moreover obviously JDBC
     * SQL data types used when declaring attributes (even for related objects) must 
     * be supported by the JDBC driver used.
     * 
     * @param obj the object to be persisted
     * @throws PersistenceException if an error occurs while 
     *      persisting a <code>Persistable</code> to the database (more details are 
     *      contained in the respective exception message)
     */
    public void persistObject(Persistable obj) throws PersistenceException {
        persistObjects(new Persistable[] {obj}, true);
    }
    
    /**
     * Use this method to persist a <code>Persistable</code> object in a
     * JDBC-compliant database. The method is intended for scenarios where
     * the database connection used to persist <code>obj</code> (naively spoken) shall not
     * participate in any outer current txs.<br>
     * The following constraints apply: for <code>obj</code> to be persisted foreign key
     * referenced objects need to be assigned a primary key (directly). Primary keys of 
     * <code>obj</code> need to be set as appropriate. Moreover <code>obj</code> needs to be
     * assigned a table name or view name that refers to a table (or a synonym/view for 
     * a table) in the datastore that is marked as writable. Moreover obviously JDBC
     * SQL data types used when declaring attributes (even for related objects) must 
     * be supported by the JDBC driver used.
     *
     * 
     * @param obj the object to be persisted
     * @param transactional <code>true</code> if the JDBC connection used shall be
     *   enlisted in the current outer transaction; <code>false</code> if the 
     *   JDBC connection shall directly commit after each statment execution
     * @throws PersistenceException if an error occurs while 
     *      persisting a <code>Persistable</code> to the database (more details are 
     *      contained in the respective exception message)
     */    
    public void persistObject(Persistable obj, boolean transactional) throws PersistenceException {
        persistObjects(new Persistable[] {obj}, transactional);
    }
    
    /**
     * <p>Use this method to persist an multiple <code>Persistable</code> objects in a 
     * JDBC-compliant database.</p>
     * <p>The following constraints apply: for <code>obj</code> to be persisted foreign key
     * referenced objects need to be assigned a primary key (directly). Primary keys of 
     * <code>obj</code> need to be set as appropriate. Moreover <code>obj</code> needs to be
     * assigned a table name or view name that refers to a table (or a synonym/view for 
     * a table) in the datastore that is marked as writable. Moreover obviously JDBC
     * SQL data types used when declaring attributes (even for related objects) must 
     * be supported by the JDBC driver used.</p>
     * 
     * @param objs the objects to persist (no <code>null</code>s allowed)
     * @throws PersistenceException if an 
     * error occurs while persisting a <code>Persistable</code> to the database (more details 
     * are  contained in the respective exception message)
     */
    public void persistObjects(Persistable[] objs) throws PersistenceException {
        persistObjects(objs, true);
    }
    
    /**
     * <p>Use this method to persist an multiple <code>Persistable</code> objects in a 
     * JDBC-compliant database. The method is intended for scenarios where
     * the database connection used to persist <code>obj</code> (naively spoken shall not
     * participate in any outer current txs.</p>
     * <p>The following constraints apply: for <code>obj</code> to be persisted foreign key
     * referenced objects need to be assigned a primary key (directly). Primary keys of 
     * <code>obj</code> need to be set as appropriate. Moreover <code>obj</code> needs to be
     * assigned a table name or view name that refers to a table (or a synonym/view for 
     * a table) in the datastore that is marked as writable. Moreover obviously JDBC
     * SQL data types used when declaring attributes (even for related objects) must 
     * be supported by the JDBC driver used.</p>
     * 
     * @param objs the objects to persist (no <code>null</code>s allowed)
     * @param transactional <code>true</code> if the JDBC connection used shall be
     *   enlisted in the current outer transaction; <code>false</code> if the 
     *   JDBC connection shall directly commit after each statment execution
     * @throws PersistenceException if an 
     * error occurs while persisting a <code>Persistable</code> to the database (more details 
     * are  contained in the respective exception message)
     */    
    public void persistObjects(Persistable[] objs, 
            boolean transactional) throws PersistenceException {
        final String SIGNATURE = "persistObjects(Persistable[])";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, new Object[] {objs});
        }
        
        PreparedStatement insertStmt = null;
        PreparedStatement updateStmt = null;
        Connection connection = null;
        MSTransactionTicket ticket = beginTransaction();
        try {
            connection = getConnection(transactional); 
            for (int ii = 0; ii < objs.length; ii++) {
                Attribute[] attribs = objs[ii].getDeclaredAttributes();
                Object[] values = objs[ii].getAttributeValues();
                boolean success = false;
                if (hasKeyAttribs(attribs)) {
                    try {
                        if (hasNonKeyAttribs(attribs)) {
                            String sqlStatement;
                            // A key that is null cannot go through the cached statement: the
                            // statement text depends on which keys are null, so it is rebuilt for
                            // this object and never cached.
                            if (hasNullKeys(attribs, values)) {
                                sqlStatement = StatementBuilder.buildUpdateStatement(objs[ii]);
                            } else {
                                synchronized(updateStatementCache_) {
                                    sqlStatement = updateStatementCache_.get(objs[ii].getClass());
                                    if (sqlStatement == null) {
                                        sqlStatement = StatementBuilder.buildUpdateStatement(
                                                objs[ii]);
                                        updateStatementCache_.put(objs[ii].getClass(), 
                                                sqlStatement);
                                    }
                                }
                            }
                            
                            // Only one update statement is kept open at a time; the previous
                            // update statement and any open insert statement are closed before a
                            // new one is prepared for the current object.
                            finalizeDB(new Statement[] {updateStmt, insertStmt});
                            updateStmt = connection.prepareStatement(sqlStatement);
                            // The insert statement was closed just above, so clearing it makes the
                            // insert branch below prepare a fresh one if this update matches no
                            // row.
                            insertStmt = null;
                            
                            // Non-key attributes fill the SET part starting at parameter 1; the
                            // returned index is where the key parameters of the WHERE clause
                            // begin. For example, with 3 non-key and 2 key attributes the keys go
                            // to parameters 4 and 5.
                            int idx = setAttributes(updateStmt, objs[ii].getTableName(), attribs, 
                                    values, false);
                            setKeys(updateStmt, objs[ii].getTableName(), attribs, values, idx, 
                                    false, true);
                            // A count of zero means no row matched the keys, so the object falls
                            // through to the insert branch below.
                            if (updateStmt.executeUpdate() > 0) {
                                success = true;
                            }
                        }
                    } catch (SQLException e) {
                        // A failed update is not fatal: the statements are closed and the object
                        // is inserted instead. Only a failure of the insert aborts the whole
                        // batch.
                        TRACE.catching(SIGNATURE, e);
                        finalizeDB(new Statement[] {updateStmt, insertStmt});
                        updateStmt = null;
                        insertStmt = null;
                    }
                }
                
                // Objects without key attributes, or with keys only and no other attributes, never
                // try an update and are always inserted.
                if (!success) {
                    // An insert statement prepared for an earlier object is reused, so the whole
                    // batch must share one class (the cache is keyed by class). Mixing classes
                    // would bind values to another table's statement.
                    if (insertStmt == null) {
                        String sqlStatement;
                        synchronized(insertStatementCache_) {
                            sqlStatement = insertStatementCache_.get(objs[ii].getClass());
                            if (sqlStatement == null) {
                                sqlStatement = StatementBuilder.buildInsertStatement(objs[ii]);
                                insertStatementCache_.put(objs[ii].getClass(), sqlStatement);
                            }
                        }
                        
                        
                        insertStmt = connection.prepareStatement(sqlStatement);
                    }
                    
                    // The insert binds key and non-key attributes alike, in declaration order,
                    // starting at parameter 1.
                    setAttributes(insertStmt, objs[ii].getTableName(), attribs, 
                            values, true);
                    insertStmt.execute();
                }
            }
        } catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            // The rollback only takes effect when this call began the transaction; if an outer
            // transaction was already active, the ticket is null and the outer transaction
            // decides.
            rollbackTransaction(ticket);
            PersistenceException pe = new PersistenceException(
                "An error occurred while persisting objects", e);
            TRACE.throwing(SIGNATURE, pe);
            throw pe;
        } catch (PersistenceException e) {
            TRACE.catching(SIGNATURE, e);
            rollbackTransaction(ticket);
            TRACE.throwing(SIGNATURE, e);
            throw e;
        } finally {
            // The connection and statements are closed on every path, before the commit below
            // runs.
            finalizeDB(connection, new Statement[] {insertStmt, updateStmt});
        }
        
        // The commit runs only after the loop finished without an exception, so a batch is
        // committed as a whole or not at all when this method owns the transaction.
        commitTransaction(ticket);
        
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        } 
    }
    
    /**
     * Use this method to delete a particular <code>Persistable</code> object and all 
     * objects referenced by its foreign keys from the database.
     * Note that in case of partial/incomplete primary keys of <code>obj</code> the SQL 
     * statement used might delete more than one object. 
     * 
     * @param obj the object to delete
     * @return <code>true</code> if (one or) more objects could be deleted, <code>false</code>
     *   if no such object could be found
     * @throws PersistenceException if an error occurs during deletion in the database
     *   (more details are contained in the respective exception message)
     */    
    public boolean deleteObject(Persistable obj) throws PersistenceException {
        return deleteObjects(new Persistable[] {obj}) > 0;
    }
    
    /**
     * Use this method to delete particular <code>Persistable</code> objects and all 
     * objects referenced by their foreign keys from the database.
     * Note that in case of partial/incomplete primary keys of an object the SQL 
     * statement used might delete more than one object. 
     * 
     * @param objs the objects to delete
     * @return the number of objects deleted, <code>0</code> if no such object could be found
     * @throws PersistenceException if an error occurs during deletion in the database (see 
     *   above and more details are contained in the respective exception message)
     */     
    public int deleteObjects(Persistable[] objs) throws PersistenceException {
        final String SIGNATURE = "deleteObjects(Persistable[])";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, new Object[] {objs});
        }
        
        Connection connection = null;
        
        MSTransactionTicket ticket = beginTransaction();
        
        int result = 0;
        try {
            connection = getConnection(true);
            for (int ii = 0; ii < objs.length; ii++) {
                Attribute[] attribs = objs[ii].getDeclaredAttributes();
                Object[] values = objs[ii].getAttributeValues();
                result += deleteObject(connection, objs[ii].getTableName(), attribs, values, false);
            }
        } catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            rollbackTransaction(ticket);
            PersistenceException pe = new PersistenceException(
                "An error occurred during object deletion", e);
                TRACE.throwing(SIGNATURE, pe);
            throw pe;
        } catch (PersistenceException e) {
            TRACE.catching(SIGNATURE, e);
            rollbackTransaction(ticket);
            TRACE.throwing(SIGNATURE, e);
            throw e;
        } finally {
            finalizeDB(connection, null);
        }
        
        commitTransaction(ticket);
        
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, new Integer(result));
        }
        
        return result;
    }

    /**
     * Use this method to delete a particular <code>Persistable</code> object and all 
     * objects referenced by its foreign keys from the database.
     * Unlike with <code>deleteObject</code> the given keys are directly used to delete the 
     * object, foreign keys and related objects. Note that in case of partial/incomplete 
     * primary keys the SQL statement used might delete more than one 
     * object. 
     * 
     * @param clazz the class of the object to delete
     * @param keys the primary keys of the object to delete
     * @return <code>true</code> if the object could be deleted, <code>false</code>
     *   if no such object could be found
     * @throws PersistenceException if an error occurs during deletion in the database (see 
     *   above and more details are contained in the respective exception message)
     */       
    public boolean deleteObject(Class<? extends Persistable> clazz, Object[] keys) 
            throws PersistenceException {
        final String SIGNATURE = "deleteObjects(Class<? extends Persistable>, Object[])";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, clazz, keys);
        }
        TypeInfo typeInfo = getTypeInfo(clazz);
        
        Connection connection = null;
        MSTransactionTicket ticket = beginTransaction();
        boolean result = false;
        
        try {
            connection = getConnection(true);
            result = deleteObject(connection, typeInfo.getTableName(), 
                    typeInfo.getAttributes(), keys, true) > 0;
        } catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            rollbackTransaction(ticket);
            PersistenceException pe = new PersistenceException(
                "An error occurred during object deletion", e);
                TRACE.throwing(SIGNATURE, pe);
            throw pe;
        } catch (PersistenceException e) {
            TRACE.catching(SIGNATURE, e);
            rollbackTransaction(ticket);
            TRACE.throwing(SIGNATURE, e);
            throw e;
        } finally {
            finalizeDB(connection, null);
        }
        
        commitTransaction(ticket);
        
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, new Boolean(result));
        }
        
        return result;        
    }    
    
    /**
     * Auxiliary method for object deletion that deletes the given object and 
     * all related objects from the datastore via <code>connection</code>.
     * The method does not commit, roll back or close the connection (handling the
     * connection and its post-deletion cleanup is the caller's responsibility).
     * 
     * @param connection the connection via which the object is to be deleted
     * @param tableName the table in which the object's main data resides
     * @param attribs the attributes of the object to delete
     * @param values the respective data values for the object
     * @param valuesAreKeys <code>true</code> if the given values are the primary keys of 
     *      the object that is to be deleted
     * @return the number of rows deleted, including those of related objects
     * @throws PersistenceException if access to the datastore fails unexpectedly
     * @throws SQLException if an error occurs while deleting the object from the DB
     */
    private int deleteObject(Connection connection, String tableName, Attribute[] attribs, 
            Object[] values, boolean valuesAreKeys) throws PersistenceException, 
            SQLException {
        final String SIGNATURE = "deleteObject(Connection, String, Attribute[], Object[], "
            + "boolean)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, connection, tableName, attribs, values, 
                    new Boolean(valuesAreKeys));
        }
        
        int result = 0;
        PreparedStatement deleteStmt = null;
        
        try {
            if (valuesAreKeys) {
                Map<Attribute, ForeignKey> fkAttribs = new HashMap<Attribute, ForeignKey>();
                // determine foreign key relationships (4242 is the application type for
                // foreign key references)
                List<Attribute> fks = new LinkedList<Attribute>();
                for (int ii = 0; ii < attribs.length; ii++) {
                    // Only attributes with application type 4242 (foreign key references) are
                    // collected here; their stored references must be read before the parent row
                    // is deleted.
                    if (attribs[ii].getSqlType() == 4242) {
                        fks.add(attribs[ii]);
                    }
                }
                // get foreign key keys from datastore
                PreparedStatement foreignKeysStmt = null;
                ResultSet rs = null;  
                try {
                    if (fks.size() > 0) {
                        foreignKeysStmt = connection.prepareStatement(
                                      StatementBuilder.buildSelectFewAttributesStatement(
                                      tableName, fks.toArray(new Attribute[0]), 
                                      attribs, values));
                        // The lookup statement binds the key values starting at parameter 1,
                        // skipping nulls, so a partial key can match several rows; only the first
                        // row's references are followed.
                        setKeys(foreignKeysStmt, tableName, attribs, values, 1, 
                                        valuesAreKeys, true);
                        rs = foreignKeysStmt.executeQuery();
                        if (rs.next()) {
                            Iterator<Attribute> ii = fks.iterator();
                            while (ii.hasNext()) {
                                Attribute attrib = ii.next();
                                ForeignKey fk = foreignKeyFromStream(rs.getBinaryStream(
                                        attrib.getName()));
                                fkAttribs.put(attrib, fk);
                            }                    
                        }
                    } 
                } catch (IOException e) {
                    TRACE.catching(SIGNATURE, e);
                    PersistenceException pe = new PersistenceException("Unable to delete foreign "
                            + "objects referenced by to be deleted object", e);
                    TRACE.throwing(SIGNATURE, pe);
                    throw pe;                        
                } catch (ClassNotFoundException e) {
                    TRACE.catching(SIGNATURE, e);
                    PersistenceException pe = new PersistenceException("Unable to delete foreign "
                            + "objects referenced by to be deleted object", e);
                    TRACE.throwing(SIGNATURE, pe);
                    throw pe;                        
                } finally {
                    finalizeDB(null, new Statement[] {foreignKeysStmt}, rs);
                }
                // delete related objects
                Iterator<Attribute> ii = fkAttribs.keySet().iterator();
                while (ii.hasNext()) {
                    Attribute attrib = ii.next();
                    ForeignKey fk = fkAttribs.get(attrib);
                    TypeInfo typeInfo = getTypeInfo(fk.getClazz());
                    result += deleteObject(connection, typeInfo.getTableName(), 
                            typeInfo.getAttributes(), fk.getKeyValues(), true);
                }
            } else {
                // When full attribute values are given, each foreign key value is itself a
                // Persistable, and it is deleted first using its own declared attributes. A null
                // reference here would fail on the recursive call.
                for (int ii = 0; ii < attribs.length; ii++) {
                    if (attribs[ii].getSqlType() == 4242) {
                        Persistable obj = (Persistable) values[ii];
                        result += deleteObject(connection, obj.getTableName(), 
                                obj.getDeclaredAttributes(), obj.getAttributeValues(), false);
                    }
                }
            }
            
            deleteStmt = connection.prepareStatement(
                    StatementBuilder.buildDeleteStatement(tableName, attribs, values));
            // Null key values are skipped, which matches a delete statement built from the same
            // values. A fully null key set could remove every row of the table.
            setKeys(deleteStmt, tableName, attribs, values, 1, valuesAreKeys, true);
            result += deleteStmt.executeUpdate();
        } finally {
            finalizeDB(null, new Statement[] {deleteStmt});
        }
        
        
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, new Integer(result));
        }
        
        return result;
    }
    
    /**
     * Use this method to delete all objects of a particular type 
     * from the datastore.
     * 
     * @param clazz the type of object to be deleted
     * @throws PersistenceException if an error occurs during deletion from the
     *   datastore
     */
    public void deleteAllObjects(Class<? extends Persistable> clazz) 
            throws PersistenceException {
        final String SIGNATURE = "deleteAllObjects(Class<? extends Persistable>)";
        // This method neither begins nor commits a transaction, unlike the other delete methods;
        // it relies on the transactional connection alone.
        TRACE.entering(SIGNATURE, clazz);
        
        TypeInfo typeInfo = getTypeInfo(clazz);
        Connection connection = null;
        PreparedStatement deleteStmt = null;
        try {
            connection = getConnection(true);
            deleteStmt = connection.prepareStatement(
                    StatementBuilder.buildDeleteAllStatement(typeInfo));
            deleteStmt.execute();
        } catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            PersistenceException pe = new PersistenceException(
                "An error occurred while deleting objects from the database", e);
            TRACE.throwing(SIGNATURE, pe);
            throw pe;
        } finally {
            finalizeDB(connection, new Statement[] {deleteStmt});
        }
        
        TRACE.exiting(SIGNATURE);
    }
    
    /**
     * Use this method to delete the objects of a particular type that meet the condition
     * from the datastore. Like {@link #deleteAllObjects(Class)} it relies on the
     * transactional connection alone.
     * 
     * @param clazz the type of object to be deleted
     * @param condition the condition the deleted objects meet
     * @return the number of deleted objects
     * @throws PersistenceException if an error occurs during deletion from the
     *   datastore
     */
    public int deleteObjects(Class<? extends Persistable> clazz, Condition condition) 
            throws PersistenceException {
        final String SIGNATURE = "deleteObjects(Class<? extends Persistable>, Condition)";
        TRACE.entering(SIGNATURE, clazz, condition);
        
        TypeInfo typeInfo = getTypeInfo(clazz);
        Connection connection = null;
        PreparedStatement deleteStmt = null;
        int result = 0;
        try {
            connection = getConnection(true);
            deleteStmt = connection.prepareStatement(
                    StatementBuilder.buildDeleteStatement(typeInfo, condition));
            condition.applyParameters(deleteStmt, 1);
            result = deleteStmt.executeUpdate();
        } catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            PersistenceException pe = new PersistenceException(
                "An error occurred while deleting objects from the database", e);
            TRACE.throwing(SIGNATURE, pe);
            throw pe;
        } finally {
            finalizeDB(connection, new Statement[] {deleteStmt});
        }
        
        TRACE.exiting(SIGNATURE, new Integer(result));
        return result;
    }
    
    /**
     * Use this method to retrieve the objects of a particular class that meet the
     * condition, in the given order and at most <code>maxNbr</code> of them.
     * 
     * @param <T> the type of the object(s) to be retrieved
     * @param clazz the object type to be retrieved
     * @param condition the condition the retrieved objects meet
     * @param sorting the order of the objects
     * @param maxNbr the most objects to retrieve; 0 or less for all
     * @return the objects found, in order
     * @throws PersistenceException if accessing the database fails or retrieved objects 
     *     cannot be instantiated
     */
    @SuppressWarnings("unchecked")
    public <T extends Persistable> T[] retrieveObjectsSorted(Class<T> clazz, Condition condition,
            Sorting sorting, int maxNbr) throws PersistenceException {
        final String SIGNATURE = "retrieveObjectsSorted(Class<T>, Condition, Sorting, int)";
        TRACE.entering(SIGNATURE, clazz, condition, sorting, new Integer(maxNbr));
        
        TypeInfo typeInfo = getTypeInfo(clazz);
        Connection connection = null;
        PreparedStatement selectStmt = null;
        ResultSet rs = null;
        List<T> resultList = new LinkedList<T>();
        
        try {
            connection = getConnection(true);
            selectStmt = connection.prepareStatement(StatementBuilder.buildSelectStatement(
                    typeInfo, condition) + " ORDER BY" + sorting.render());
            if (maxNbr > 0) {
                selectStmt.setMaxRows(maxNbr);
            }
            condition.applyParameters(selectStmt, 1);
            
            rs = selectStmt.executeQuery();
            while (rs.next()) {
                resultList.add(createObjectFromResultSet(clazz, typeInfo, rs));
            }
        } catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            PersistenceException pe = new PersistenceException(
                "An error occurred while retrieving objects from the database", e);
            TRACE.throwing(SIGNATURE, pe);
            throw pe;
        } finally {
            finalizeDB(connection, new Statement[] {selectStmt}, rs);
        }
        
        T[] result = resultList.toArray((T[]) Array.newInstance(clazz, resultList.size())); 
        TRACE.exiting(SIGNATURE, result);
        return result;
    }
    
    /**
     * Use this method to retrieve all objects of a particular class from the datastore.
     * 
     * @param <T> the type of the object(s) to be retrieved
     * @param clazz the object type to be retrieved
     * @return an array that contains all objects of type <code>clazz</code> from 
     *     the datastore (that were persisted) or an empty array if no such object
     *     was found in the datastore
     * @throws PersistenceException if accessing the database fails or retrieved objects 
     *     cannot be instantiated (more details about known causes for the exception are
     *     contained in the exception message)
     */
    @SuppressWarnings("unchecked")
    public <T extends Persistable> T[] retrieveAllObjects(Class<T> clazz) 
            throws PersistenceException {
        final String SIGNATURE = "retrieveAllObjects(Class<T>)";
        TRACE.entering(SIGNATURE, clazz);
        
        TypeInfo typeInfo = getTypeInfo(clazz);
        Connection connection = null;
        PreparedStatement selectStmt = null;
        ResultSet rs = null;
        List<Object> result = new LinkedList<Object>();
        try {
            connection = getConnection(true);
            selectStmt = connection.prepareStatement(
                    StatementBuilder.buildSelectAllStatement(typeInfo));
            
            rs = selectStmt.executeQuery();
            while (rs.next()) {
                result.add(createObjectFromResultSet(clazz, typeInfo, rs));
            }
        } catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            PersistenceException pe = new PersistenceException(
                "An error occurred while retrieving objects from the database", e);    
            TRACE.throwing(SIGNATURE, pe);
            throw pe;
        } finally {
            finalizeDB(connection, new Statement[] {selectStmt}, rs);
        }
        
        // The array is created with the runtime class, so the unchecked cast is always correct.
        @SuppressWarnings("unchecked") // always a T[]
        T[] resultArray = result.toArray(
                (T[]) Array.newInstance(clazz, result.size()));
        
        TRACE.exiting(SIGNATURE, resultArray);
        return resultArray;
    }
    
    /**
     * Use this method to retrieve a particular object from the datastore using 
     * the specified primary keys of the object. If several rows match, the first
     * one is returned.
     * 
     * @param <T> the type of the object to be retrieved
     * @param clazz the object type to retrieve
     * @param keyValues the primary keys of the object that is to be retrieved
     * @return the object identified via the specified primary keys, or <code>null</code>
     *   if the object could not be found
     * @throws PersistenceException if accessing the database fails or retrieved objects 
     *   or sub objects cannot be instantiated
     *   (more details about known causes for the exception are
     *   contained in the exception message)
     */
    public <T extends Persistable> T retrieveObject( 
            Class<T> clazz, Object... keyValues) 
            throws PersistenceException {
        final String SIGNATURE = "retrieveObject(Class<T>, Object...)";
        
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, clazz, keyValues);
        }
            
        TypeInfo typeInfo = getTypeInfo(clazz);
        Connection connection = null;
        PreparedStatement selectStmt = null;
        ResultSet rs = null;
        T result = null;
        
        try {
            connection = getConnection(true);
            selectStmt = connection.prepareStatement(StatementBuilder.buildSelectStatement(
                    typeInfo, keyValues));
            // Only the given key values are bound, in declaration order of the key attributes,
            // starting at parameter 1. Nulls are skipped to match the statement built from the
            // same values.
            setKeys(selectStmt, typeInfo.getTableName(), typeInfo.getAttributes(), keyValues, 1, 
                    true, true);
            rs = selectStmt.executeQuery();
            if (rs.next()) {
                result = createObjectFromResultSet(clazz, typeInfo, rs);
            }
        } catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            PersistenceException pe = new PersistenceException(
                "An error occurred while retrieving an object from the database", e);
            TRACE.throwing(SIGNATURE, pe);
            throw pe;
        } finally {
            finalizeDB(connection, new Statement[] {selectStmt}, rs);
        }
        
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, result);
        }
        
        return result;
    }
    
    /**
     * Use this method to retrieve a particular set of objects of a particular type from 
     * the datastore using the specified primary keys of the objects. 
     * Note that in case of partial/incomplete primary keys, the SQL 
     * statement used might retrieve more than one object. 
     * 
     * @param <T> the type of the object(s) to be retrieved
     * @param clazz the object type to retrieve
     * @param keyValues the primary keys of the object that are to be retrieved
     * @return an array that contains all objects identified via the specified 
     *   primary keys or an empty array if objects could not be found
     * @throws PersistenceException if accessing the database fails or retrieved objects 
     *   or sub objects cannot be instantiated
     *   (more details about known causes for the exception are
     *   contained in the exception message)
     */
    @SuppressWarnings("unchecked")
    public <T extends Persistable> T[] retrieveObjects(
            Class<T> clazz, Object... keyValues) 
            throws PersistenceException {
        final String SIGNATURE = "retrieveObjects(Class<T>, Object...)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, clazz, keyValues);
        }
        
        TypeInfo typeInfo = getTypeInfo(clazz);
        Connection connection = null;
        PreparedStatement selectStmt = null;
        ResultSet rs = null;
        List<T> resultList = new LinkedList<T>();
        
        try {
            connection = getConnection(true);
            selectStmt = connection.prepareStatement(StatementBuilder.buildSelectStatement( 
                    typeInfo, keyValues));
            setKeys(selectStmt, typeInfo.getTableName(), typeInfo.getAttributes(), keyValues, 1, 
                    true, true);
            rs = selectStmt.executeQuery();
            
            while (rs.next()) {
                resultList.add(createObjectFromResultSet(clazz, typeInfo, rs));
            }
        } catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            PersistenceException pe = new PersistenceException(
                "An error occurred while retrieving objects from the database", e);
            TRACE.throwing(SIGNATURE, pe);
            throw pe;
        } finally {
            finalizeDB(connection, new Statement[] {selectStmt}, rs);
        }
        
        T[] result = resultList.toArray((T[]) Array.newInstance(clazz, resultList.size()));
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, result);
        }
        return result;
    }
    
    /**
     * Use this method to retrieve a particular set of objects of a particular type from 
     * the datastore using a particular SQL query derived from <code>condition</code>.
     * 
     * @param <T> the type of object to be retrieved
     * @param clazz the object type to retrieve
     * @param condition the condition that defines which instances of <code>clazz</code> 
     *   are to be retrieved
     * @return an array that contains all <code>clazz</code> objects that meet the 
     *   specified condition or an empty array if no such objects could be found
     * @throws PersistenceException if accessing the database fails or retrieved objects 
     *   or sub objects cannot be instantiated
     *   (more details about known causes for the exception are
     *   contained in the exception message)
     */
    @SuppressWarnings("unchecked")
    public <T extends Persistable> T[] retrieveObjects(
            Class<T> clazz, Condition condition) 
            throws PersistenceException {
        final String SIGNATURE = "retrieveObjects(Class<T>, Condition)";
        TRACE.entering(SIGNATURE, clazz, condition);
        
        TypeInfo typeInfo = getTypeInfo(clazz);
        Connection connection = null;
        PreparedStatement selectStmt = null;
        ResultSet rs = null;
        List<T> resultList = new LinkedList<T>();
        
        try {
            connection = getConnection(true);
            selectStmt = connection.prepareStatement(StatementBuilder.buildSelectStatement(
                    typeInfo, condition));
            // The condition supplies its own parameters, starting at index 1, in the order used
            // when the statement was built.
            condition.applyParameters(selectStmt, 1);
            
            rs = selectStmt.executeQuery();
            while (rs.next()) {
                resultList.add(createObjectFromResultSet(clazz, typeInfo, rs));
            }
        } catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            PersistenceException pe = new PersistenceException(
                "An error occurred while retrieving objects from the database", e);
            TRACE.throwing(SIGNATURE, pe);
            throw pe;
        } finally {
            finalizeDB(connection, new Statement[] {selectStmt}, rs);
        }
        
        T[] result = resultList.toArray((T[]) Array.newInstance(clazz, resultList.size())); 
        TRACE.exiting(SIGNATURE, result);
        
        return result;
    }
    
    /**
     * Auxiliary method that constructs an object of the specified class
     * from the database. 
     * 
     * @param <T> the type of object to be constructed
     * @param clazz the class of the object to construct
     * @param typeInfo the {@link TypeInfo} that specifies table name and attributes
     * @param rs the result set directed to the object's row
     * @return the object
     * @throws PersistenceException if the object cannot be constructed from 
     *   the data in the result set or an error occurs during reflection-based 
     *   creation of instances
     */
    private <T extends Persistable> T createObjectFromResultSet(Class<T> clazz, 
            TypeInfo typeInfo, ResultSet rs) 
            throws PersistenceException {
        
        final String SIGNATURE = "createObjectFromResultSet(Class<T>, TypeInfo, ResultSet)";
        TRACE.entering(SIGNATURE, clazz, typeInfo, rs);
        
        Attribute[] attribs = typeInfo.getAttributes();
        Class[] paramTypes = new Class[attribs.length];
        Object[] params = new Object[attribs.length];
        // The constructor is looked up by the exact types gathered here, so each Persistable class
        // must declare a public constructor whose parameters follow the registered attribute order
        // and these type mappings.
        for (int ii = 0; ii < attribs.length; ii++) {
            try {
                switch (attribs[ii].getSqlType()) {
                    case java.sql.Types.INTEGER:
                        paramTypes[ii] = Integer.TYPE;
                        // A SQL NULL integer comes back as 0 from getInt, so it cannot be told
                        // apart from a stored zero.
                        params[ii] = new Integer(rs.getInt(attribs[ii].getName()));
                        break;
                        
                    case java.sql.Types.VARCHAR:
                    case java.sql.Types.CHAR:
                        paramTypes[ii] = String.class;
                        params[ii] = StatementHelper.decodeString(attribs[ii], 
                                rs.getString(attribs[ii].getName()));
                        break;
                        
                    case java.sql.Types.BOOLEAN:
                        paramTypes[ii] = Boolean.TYPE;
                        // Booleans are read as a short, and any value other than 0 becomes true.
                        params[ii] = (rs.getShort(attribs[ii].getName()) == 0) 
                            ? Boolean.FALSE : Boolean.TRUE;
                        break;
                        
                    case java.sql.Types.DATE:
                        paramTypes[ii] = java.util.Date.class;
                        params[ii] = rs.getDate(attribs[ii].getName());
                        break;
                        
                    case java.sql.Types.TIMESTAMP:
                        paramTypes[ii] = java.util.Date.class;
                        params[ii] = rs.getTimestamp(attribs[ii].getName());
                        break;
                        
                    case java.sql.Types.JAVA_OBJECT:
                        paramTypes[ii] = attribs[ii].getType();
                        // This expects the bytes written by objectToByteArray; a NULL column gives
                        // null bytes, which fails when it is deserialized.
                        params[ii] = byteArrayToObject(rs.getBytes(attribs[ii].getName()));
                        break;
                        
                    case java.sql.Types.BLOB:
                        paramTypes[ii] = byte[].class;
                        params[ii] = rs.getBytes(attribs[ii].getName());
                        break;
                        
                    // application type for foreign key references
                    case 4242:
                        paramTypes[ii] = attribs[ii].getType();
                        // The stored reference is resolved with another query, on a separate
                        // connection, for every row.
                        params[ii] = deserializePersistable(rs.getBinaryStream(
                                attribs[ii].getName()));
                        break;
                        
                    case java.sql.Types.ARRAY:
                        paramTypes[ii] = attribs[ii].getType();
                        params[ii] = arrayFromStream(rs.getBinaryStream(
                                attribs[ii].getName()));
                        break;
                        
                    case java.sql.Types.CLOB:
                        paramTypes[ii] = String.class;
                        params[ii] = rs.getString(attribs[ii].getName());
                        break;    
                    
                    default:
                        // The message shows the Java type of the attribute, not the SQL type that
                        // was rejected.
                        throw new PersistenceException(
                            "The JDBC data type " + attribs[ii].getType() + " used by the "
                            + "attribute \"" + attribs[ii].getName() + "\" is not "
                            + "supported");
                }
            } catch (SQLException e) {
                this.handleAttributeRetrievalException(clazz, SIGNATURE, attribs[ii], e);
            } catch (IOException e) {
                this.handleAttributeRetrievalException(clazz, SIGNATURE, attribs[ii], e);
            } catch (ClassNotFoundException e) {
                this.handleAttributeRetrievalException(clazz, SIGNATURE, attribs[ii], e);
            }
        }
        
        T result = null;
        try {
            Constructor<T> ctor = clazz.getConstructor(paramTypes);
            result = ctor.newInstance(params);
        } catch (SecurityException e) {
            this.handleReflectionException(SIGNATURE, clazz, e);            
        } catch (NoSuchMethodException e) {
            this.handleReflectionException(SIGNATURE, clazz, e);            
        } catch (IllegalArgumentException e) {
            this.handleReflectionException(SIGNATURE, clazz, e);            
        } catch (InstantiationException e) {
            this.handleReflectionException(SIGNATURE, clazz, e);            
        } catch (IllegalAccessException e) {
            this.handleReflectionException(SIGNATURE, clazz, e);            
        } catch (InvocationTargetException e) {
            this.handleReflectionException(SIGNATURE, clazz, e);            
        }
        
        TRACE.exiting(SIGNATURE, result);
        return result;
    }
    
    /**
     * Auxiliary method that de-serializes an array of <code>String</code> or
     * <code>Integer</code> values.
     * De-serialization structure is as follows: the first line determines the array type
     * (i.e. <code>java.lang.Integer</code> or <code>java.lang.String</code>). The 
     * subsequent lines define the elements of the array, escaped via CRLF escaping and 
     * terminated via a newline character each. 
     * 
     * @param inStream the stream to deserialize the array from
     * @return the resulting deserialized array
     * @throws ClassNotFoundException if a class cannot be resolved based on the data in
     *   <code>inStream</code>
     * @throws IOException if reading from <code>inStream</code> fails
     * @throws SQLException if some data in <code>inStream</code> is of an unsupported 
     *      type
     */
    private Object[] arrayFromStream(InputStream inStream) 
            throws ClassNotFoundException, IOException, SQLException {
        final String SIGNATURE = "arrayFromStream(InputStream)";
        TRACE.entering(SIGNATURE, inStream);
        List<Object> result = new LinkedList<Object>();
        // The stream is read as UTF-8 text with one element per line; the first line is a class
        // name in the format written by arrayToByteArray.
        LineNumberReader in = new LineNumberReader(new InputStreamReader(inStream, "UTF-8"));
        Object[] resultArray = null;
        try {
            // The element class is resolved before the type check below, so an unknown name fails
            // with ClassNotFoundException rather than SQLException.
            Class clazz = Class.forName(in.readLine());
            String value; 
            while ((value = in.readLine()) != null) {
                // Elements were escaped when written, so embedded line breaks are stored as
                // escapes and do not split one element across lines.
                value = StringUtil.unescapeCRLF(value);
                if (String.class.equals(clazz)) {
                    result.add(value);
                } else if (Integer.class.equals(clazz)) {
                    result.add(Integer.valueOf(value));
                } else {
                    throw new SQLException("Unsupported array data type: " + clazz.getName());
                }
            }
            // The array is created with the element class, so the caller receives a String[] or
            // Integer[] that matches the attribute's declared type.
            resultArray = result.toArray((Object[]) Array.newInstance(clazz, result.size()));
        } finally {
            in.close();
        }
        TRACE.exiting(SIGNATURE, resultArray);
        return resultArray;
    }
    
    /**
     * Auxiliary method that converts an array of <code>String</code> or 
     * <code>Integer</code> values into a byte array.
     * The structure of the resulting byte array is as follows: the first line determines
     * the array type (i.e. <code>java.lang.Integer</code> or <code>java.lang.String</code>)
     * The subsequent lines define the elements of the array, escaped via CRLF escaping and 
     * terminated via a newline character each. 
     * 
     * @param array the array of <code>String</code> or <code>Integer</code> values to
     *   convert into a byte array
     * @return the resulting byte array
     * @throws UnsupportedEncodingException if UTF-8 is not supported
     * @throws SQLException if <code>array</code> is not of a supported data type
     */
    private byte[] arrayToByteArray(Object[] array) throws 
            UnsupportedEncodingException, SQLException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
        PrintWriter out = new PrintWriter(new OutputStreamWriter(baos, "UTF-8"));

        Class clazz = array.getClass().getComponentType();
        // The check runs before any output is written, so an unsupported type never produces
        // partial bytes.
        if (!String.class.equals(clazz)
                && !Integer.class.equals(clazz)) {
            throw new SQLException("Unsupported array data type: " + clazz.getName());
        }
        
        try {
            out.println(clazz.getName());
            for (int ii = 0; ii < array.length; ii++) {
                // A null element would throw here, because toString is called on it.
                out.println(StringUtil.escapeCRLF(array[ii].toString()));
            }
            out.flush();
        } finally {
            out.close();
        }
        
        return baos.toByteArray();
    }
    
    /**
     * Auxiliary method that stores the specified persistable object in the database
     * and returns an encoded reference (foreign key) to it. A previously referenced
     * object stored in the attribute <code>attrib</code> of the parent object is
     * deleted first.
     * 
     * @param tableName the name of the table the parent object resides in
     * @param parentAttribs the declared attributes of the parent object
     * @param parentValues the values of the parent object
     * @param attrib the attribute that defines where this object is persisted
     * @param obj the object to persist
     * @return the resulting serialized reference
     * @throws SQLException if an error occurs while accessing the database
     * @throws IOException if an error occurs while manipulating in-memory streams
     * @throws PersistenceException if an error occurs while persisting or deleting objects
     * @throws ClassNotFoundException if a class cannot be found while serializing
     *  the object
     */
    private byte[] serializePersistable(String tableName, Attribute[] parentAttribs, 
            Object[] parentValues, Attribute attrib, Persistable obj) 
                throws PersistenceException, IOException, ClassNotFoundException, SQLException {
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
        PrintWriter out = new PrintWriter(new OutputStreamWriter(baos, "UTF-8"));
        
        try {
            // delete entry in database if there were any
            String statement = StatementBuilder.buildSelectFewAttributesStatement(tableName, 
                    new Attribute[] {attrib},
                    parentAttribs, parentValues);
            
            Connection connection = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            try {
                connection = getConnection(true);
                ps = connection.prepareStatement(statement);
                // The parent's key values are used as they stand, with nulls skipped, to find the
                // row that holds the previous reference.
                setKeys(ps, tableName, parentAttribs, parentValues, 1, false, true);
                rs = ps.executeQuery();
                // With no existing parent row, nothing is deleted; this is the case when the
                // parent is first inserted.
                if (rs.next()) {
                    ForeignKey foreignKey = foreignKeyFromStream(rs.getBinaryStream(
                            attrib.getName()));
                    TypeInfo typeInfo = getTypeInfo(foreignKey.getClazz());
                    // The old referenced object is deleted through this connection, but the new
                    // one is persisted below through a connection of its own.
                    deleteObject(connection, typeInfo.getTableName(), typeInfo.getAttributes(),
                            foreignKey.getKeyValues(), true);
                }            
            } finally {
                finalizeDB(connection, new Statement[] {ps}, rs);
            }
            
            // This nested call may start and commit a transaction of its own if none is active.
            persistObject(obj);
                            
            // Format: class name, then a type line and an escaped value line for each key, in
            // declaration order. foreignKeyFromStream reads the same layout.
            out.println(obj.getClass().getName());
            Attribute[] attribs = obj.getDeclaredAttributes();
            Object[] values = obj.getAttributeValues();
            for (int ii = 0; ii < attribs.length; ii++) {
                if (attribs[ii] instanceof KeyAttribute) {
                    // A null key on the referenced object throws a NullPointerException here, so
                    // keys must be set before the parent is persisted.
                    if (String.class.equals(values[ii].getClass())
                            || Integer.class.equals(values[ii].getClass())) {
                        out.println(values[ii].getClass().getName());
                        out.println(StringUtil.escapeCRLF(values[ii].toString()));
                    } else {
                        throw new SQLException("Unsupported foreign key data type: " 
                                + values[ii].getClass().getName());
                    }
                }
            }
            out.flush();
        } finally {
            out.close();
        }
        
        return baos.toByteArray();
    }
    
    /**
     * Auxiliary method that resolves a single reference (foreign key) to 
     * a persistable object by retrieving it from the database and returns the
     * resulting object.
     * 
     * @param inStream the stream to retrieve the data for the object from
     * @return the resulting persistable object
     * @throws SQLException if an error occurs while accessing the database
     * @throws ClassNotFoundException if a class cannot be resolved based on the data in
     *   <code>inStream</code>
     * @throws IOException if reading from <code>inStream</code> fails
     * @throws PersistenceException if an error occurs while retrieving the object
     */
    private Object deserializePersistable(InputStream inStream) throws IOException, SQLException,
            ClassNotFoundException, PersistenceException {
        ForeignKey foreignKey = foreignKeyFromStream(inStream);
        return retrieveObject(foreignKey.getClazz(), foreignKey.getKeyValues());
    }
    
    /**
     * Auxiliary method that resolves a single foreign key reference to 
     * a persistable object based on its serialized form. The first line of
     * <code>inStream</code> holds the class name, followed by pairs of lines holding
     * the type and the CRLF-escaped value of each key.
     * 
     * @param inStream the stream to retrieve the data for the object from
     * @return the resulting foreign key reference
     * @throws ClassNotFoundException if a class cannot be resolved based on the data in
     *   <code>inStream</code>
     * @throws IOException if reading from <code>inStream</code> fails
     * @throws SQLException if some data in <code>inStream</code> is of an unsupported 
     *      type
     */
    private ForeignKey foreignKeyFromStream(InputStream inStream) 
            throws IOException, ClassNotFoundException, SQLException {
        LineNumberReader in = new LineNumberReader(new InputStreamReader(inStream, "UTF-8"));
        List<Object> keyValues = new LinkedList<Object>();
        String clazzName = in.readLine();
        // The cast is unchecked; a class name that is not a Persistable type fails only later,
        // when it is used.
        Class<? extends Persistable> clazz = (Class<? extends Persistable>) Class.forName(clazzName);
        String keyClazzName;
        while ((keyClazzName = in.readLine()) != null) {
            // A type line must always be followed by a value line; a stream cut off after a type
            // line passes null to unescapeCRLF.
            String keyValueStr = StringUtil.unescapeCRLF(in.readLine());
            Object keyValue = null;
            if (String.class.getName().equals(keyClazzName)) {
                keyValue = keyValueStr;
            } else if (Integer.class.getName().equals(keyClazzName)) {
                keyValue = Integer.valueOf(keyValueStr);
            } else {
                throw new SQLException("Unsupported foreign key data type: " + keyClazzName);
            }
            
            keyValues.add(keyValue);
        }
        
        return new ForeignKey(clazz, keyValues.toArray());    
    }
    
    /**
     * Use this method to set attribute values in a prepared statement (JDBC). Primary
     * keys are only set if <code>setKeys</code> is <code>true</code>.
     * 
     * @param stmt the statement to set the parameters in
     * @param tableName the name of the table associated with the to insert object
     * @param attribs an array with the attributes of the object that is to be inserted
     * @param values the values of the attributes of the object
     * @param setKeys <code>true</code> if this method shall also set the primary
     *   keys
     * @return the parameter number of the next parameter
     * @throws PersistenceException if an error occurs while converting 
     *   non primitive value types for database storage
     * @throws SQLException if an error occurs while accessing the database
     */
    private int setAttributes(PreparedStatement stmt, String tableName, 
            Attribute[] attribs, Object[] values, 
            boolean setKeys) throws PersistenceException, SQLException {
        return setParams(stmt, tableName, attribs, values, 1, setKeys, true, false, false);
    }
    
    /**
     * Use this method to set primary key values in a prepared statement (JDBC). 
     * 
     * @param stmt the statement to set the parameters in
     * @param tableName the name of the table associated with the to insert object
     * @param attribs an array with the attributes of the object that is to be inserted
     * @param values the values of the attributes of the object
     * @param offset the index of the first parameter that shall be set 
     * @param valuesAreKeys <code>true</code> if the amount of <code>values</code> is equal
     *   to the number of primary keys for valid results 
     * @param skipNull if <code>true</code> then <code>null</code> values are not set
     * @return the parameter number of the next parameter
     * @throws PersistenceException if an error occurs while converting 
     *   non primitive value types for database storage
     * @throws SQLException if an error occurs while accessing the database
     */    
    private int setKeys(PreparedStatement stmt, String tableName, 
            Attribute[] attribs, Object[] values, int offset, boolean valuesAreKeys, 
            boolean skipNull) throws PersistenceException, SQLException {
        return setParams(stmt, tableName, attribs, values, offset, true, false, valuesAreKeys, 
                skipNull);
    }
    
    /**
     * General-purpose auxiliary method for use by {@link #setAttributes(PreparedStatement,
     * String, Attribute[], Object[], boolean)} and {@link #setKeys(PreparedStatement,
     * String, Attribute[], Object[], int, boolean, boolean)}.
     * 
     * @param stmt the statement to set the parameters in
     * @param tableName the name of the table associated with the to insert object
     * @param attribs an array with the attributes of the object that is to be inserted
     * @param values the values of the attributes of the object
     * @param offset the index of the first parameter that shall be set 
     * @param setKeys <code>true</code> if this method shall set the primary
     *   keys
     * @param setAttributes <code>true</code> if this method shall set the non-primary
     *   key attributes
     * @param valuesAreKeys <code>true</code> if the amount of <code>values</code> is equal
     *   to the number of primary keys for valid results 
     * @param skipNull if <code>true</code> then <code>null</code> values are not set
     * @return the parameter number of the next parameter
     * @throws PersistenceException if an error occurs while converting 
     *   non primitive value types for database storage
     * @throws SQLException if an error occurs while accessing the database
     */
    private int setParams(PreparedStatement stmt, String tableName, Attribute[] attribs, 
            Object[] values, int offset, boolean setKeys, boolean setAttributes, 
            boolean valuesAreKeys, boolean skipNull) 
            throws PersistenceException, SQLException {
        
        final String SIGNATURE = "setParams(PreparedStatement, String, Persistable, int, "
            + "boolean, boolean, boolean)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, stmt, tableName, attribs, values, new Integer(offset), 
                    new Boolean(setKeys), new Boolean(setAttributes), new Boolean(valuesAreKeys), 
                    new Boolean(skipNull));
        }

        int idx = offset;
        // When the values are keys only, jj walks the compact key array while ii walks all
        // attributes. For example, with attributes (K1, A, K2) and values (k1, k2), K1 takes index
        // 0 and K2 takes index 1.
        int jj = 0;
        for (int ii = 0; ii < attribs.length; ii++) {
            try {
                if ((attribs[ii] instanceof KeyAttribute) && setKeys
                        || (setAttributes && !(attribs[ii] instanceof KeyAttribute))) {
                    // retrieve value
                    int valueIdx;
                    if (valuesAreKeys) {
                        valueIdx = jj++;
                    } else {
                        valueIdx = ii;
                    }
                    // set value as appropriate
                    if (valueIdx < values.length) {
                        if (values[valueIdx] != null) {
                            switch (attribs[ii].getSqlType()) {
                                case java.sql.Types.VARCHAR:
                                case java.sql.Types.CHAR:
                                case java.sql.Types.DATE:
                                case java.sql.Types.TIMESTAMP:
                                case java.sql.Types.INTEGER:
                                case java.sql.Types.BOOLEAN:
                                    // Basic types may bind a different number of parameters, so
                                    // the next index comes back from the helper instead of being
                                    // increased here.
                                    idx = StatementHelper.setBasicType(stmt, attribs[ii], 
                                            values[valueIdx], idx);
                                    break;
                                    
                                case java.sql.Types.JAVA_OBJECT:
                                    stmt.setBytes(idx++, 
                                        objectToByteArray(values[valueIdx]));
                                    break;
                                    
                                case java.sql.Types.BLOB:
                                    stmt.setBytes(idx++, (byte[]) values[valueIdx]);
                                    break;
                                    
                                // application type for foreign key references
                                case 4242:
                                    // Binding a foreign key writes to the database: it deletes the
                                    // previously referenced object and persists the new one before
                                    // the parent statement runs.
                                    stmt.setBytes(idx++, 
                                                  serializePersistable(tableName, attribs, values, 
                                                  attribs[ii], (Persistable) values[valueIdx]));
                                    break;
                                    
                                case java.sql.Types.ARRAY:
                                    stmt.setBytes(idx++, 
                                            arrayToByteArray((Object[]) values[valueIdx]));
                                    break;
                                    
                                case java.sql.Types.CLOB:
                                    stmt.setString(idx++, (String) values[valueIdx]);
                                    break;    
                                    
                                default:
                                    throw new PersistenceException(
                                        "The JDBC data type " + attribs[ii].getSqlType() + " used "
                                        + "by the attribute \"" + attribs[ii].getName() + "\" is not "
                                        + "supported");
                            }
                        } else if (!skipNull) {
                            // A skipped null does not move idx forward, so the statement must
                            // leave out the same positions.
                            stmt.setNull(idx++, attribs[ii].getSqlType());
                        }
                    } // else values wasn't explicitly filled
                }
            } catch (UnsupportedEncodingException e) {
                this.handleSetParamsException(attribs[ii], SIGNATURE, e);
            } catch (PersistenceException e) {
                this.handleSetParamsException(attribs[ii], SIGNATURE, e);
            } catch (SQLException e) {
                this.handleSetParamsException(attribs[ii], SIGNATURE, e);
            } catch (IOException e) {
                this.handleSetParamsException(attribs[ii], SIGNATURE, e);
            } catch (ClassNotFoundException e) {
                this.handleSetParamsException(attribs[ii], SIGNATURE, e);
            }
        }
        
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, new Integer(idx));
        }
        return idx;
    }
    
    /**
     * Finalize method that closes the given connection and the given statements
     * (JDBC) as well as the result set, if any. All parameters are allowed to be
     * <code>null</code>.
     * 
     * @param conn the connection to close.
     * @param statements the list of statements to close.
     * @param rs the result set to close.
     */
    private void finalizeDB(Connection conn, Statement[] statements, ResultSet rs) {
        
        final String SIGNATURE = "finalizeDB(Connection, Statement[], ResultSet)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, conn, statements, rs);
        }
        
        // Each resource is closed in its own try, and failures are only traced, so one failed
        // close never stops the others or hides an earlier exception.
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            TRACE.errorT(SIGNATURE, "Could not close result set. Reason: "  
                            + e);
        }
        
        if (statements != null) {
            for (int ii = 0; ii < statements.length; ii++) {
                try {
                    if (statements[ii] != null) {
                        statements[ii].close();
                    }
                } catch (SQLException e) {
                    TRACE.catching(SIGNATURE, e);
                    TRACE.errorT(SIGNATURE, "Could not close statement. Reason: "  
                            + e);
                }
            }
        }
        
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            TRACE.errorT(SIGNATURE, "Could not close connection. Reason: "  
                       + e);
        }           
        
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }    
    }
    
    /**
     * Finalize method that closes the given connection and the given statements,
     * if any. All parameters are allowed to be <code>null</code>.
     * 
     * @param conn the connection to close.
     * @param statements the list of statements to close.
     */
    private void finalizeDB(Connection conn, Statement[] statements) {
        final String SIGNATURE = "finalizeDB(Connection, Statement)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, conn, statements);
        }
        
        finalizeDB(conn, statements, null);
        
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }    
    }
    
    /**
     * Finalize method that closes the given statements
     * (JDBC), if any. The parameter is allowed to be <code>null</code>.
     * 
     * @param statements the array of statements to close.
     */
    private void finalizeDB(Statement[] statements) {
        final String SIGNATURE = "finalizeDB(Statement[])";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, new Object[] {statements});
        }
        
        finalizeDB(null, statements, null);
        
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }    
    }
    
    /**
     * Auxiliary method that serializes a java object into a byte array.
     * 
     * @param obj the object to serialize.
     * @return the newly created byte array after serializing the <code>Object</code>.
     * @throws PersistenceException if the object cannot be serialized to a byte array
     */
    private byte[] objectToByteArray(Object obj) throws PersistenceException {
        final String SIGNATURE = "objectToByteArray(Object)";
        TRACE.entering(SIGNATURE, obj);
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.flush();
            // The stream is closed before the bytes are read, so all buffered output is already in
            // baos.
            oos.close();
        } catch (IOException e) {
            TRACE.catching(SIGNATURE, e);
            PersistenceException pe = new PersistenceException("Unable to serialize object of "
                + "type " + obj.getClass().getName() + " into byte array", e);
            TRACE.throwing(SIGNATURE, pe);
            throw pe;
        }  
        
        TRACE.exiting(SIGNATURE);
        return baos.toByteArray();
    }
    
    /**
     * Auxiliary method that determines the {@link TypeInfo} of the given class.
     * If the class is not registered yet, it is loaded via <code>Class.forName</code>,
     * such that its static initializer can register the type information.
     * 
     * @param clazz the class for which to retrieve type registration information
     * @return the type info as provided at registration time
     * @throws IllegalStateException if <code>clazz</code> is not registered via 
     *   {@link #registerObjectType(Class, String, Attribute[])}
     */
    private TypeInfo getTypeInfo(Class<? extends Persistable> clazz) {
        
        final String SIGNATURE = "getTypeInfo(Class<? extends Persistable>)";
        TRACE.entering(SIGNATURE, clazz);
        
        TypeInfo typeInfo;
        
        // The registry is a plain HashMap, so every read and write goes through this lock.
        synchronized(typeRegistry_) {
            typeInfo = typeRegistry_.get(clazz);
        }
        
        if (typeInfo == null) {
            // loading the class runs its static initializer, which may register the type
            try {
                // A ClassNotFoundException is only traced; a class that cannot be loaded still
                // ends in the IllegalStateException below.
                Class.forName(clazz.getName());
            } catch (ClassNotFoundException e) {
                TRACE.catching(SIGNATURE, e);
            }
            
            synchronized(typeRegistry_) {
                typeInfo = typeRegistry_.get(clazz);
            }    
            
            if (typeInfo == null) {
                IllegalStateException e = new IllegalStateException(
                    "The class " + clazz.getName() 
                    + " needs to be registered via " + GenericPersistence.class.getName() 
                    + ".registerObjectType before invoking this method");
                TRACE.throwing(SIGNATURE, e);
                throw e;
            }
        }
        
        TRACE.exiting(SIGNATURE, typeInfo);
        return typeInfo;
    }
    
    /**
     * Auxiliary method that converts a byte array into a java object by 
     * de-serializing the object.
     * 
     * @param bytes the byte array to deserialize.
     * @return the newly created object after deserializing the byte array.
     * @throws PersistenceException if an error occurs while deserializing the byte array
     */
    private Object byteArrayToObject(byte[] bytes) throws PersistenceException {
        final String SIGNATURE = "byteArrayToObject(byte[])";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, new Object[] {bytes});
        }
        
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream ois;
        Object obj = null;
        
        try {
            ois = new ObjectInputStream(bais);
            obj = ois.readObject();
            ois.close();
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            PersistenceException pe = new PersistenceException(
                "Unable to de-serialize object from byte array", e);    
            TRACE.throwing(SIGNATURE, pe);
            throw pe;
        } 
        
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, obj);
        }
        return obj;
    }
    
    /**
     * Auxiliary method that determines whether <code>values</code> contains a <code>null</code> 
     * at a key attribute position.
     *
     * @param attribs the attribute types of <code>values</code>
     * @param values the values to inspect
     * @return <code>true</code> if <code>values</code> has a <code>null</code> key; 
     *   <code>false</code> otherwise
     */
    private boolean hasNullKeys(Attribute[] attribs, Object[] values) {
        for (int ii = 0; ii < attribs.length; ii++) {
            if (attribs[ii] instanceof KeyAttribute) {
                // This assumes values line up one-to-one with attribs; a shorter values array
                // throws ArrayIndexOutOfBoundsException.
                if (values[ii] == null) {
                    return true;
                } 
            }
        }        
        
        return false;        
    }
    
    /**
     * Auxiliary method that determines whether <code>attribs</code> contains 
     * at least one not-<code>KeyAttribute</code>.
     *
     * @param attribs the attribute types to inspect
     * @return <code>true</code> if <code>attribs</code> has a non key attribute; 
     *   <code>false</code> otherwise
     */
    private boolean hasNonKeyAttribs(Attribute[] attribs) {
        for (int ii =0; ii < attribs.length; ii++) {
            if (!(attribs[ii] instanceof KeyAttribute)) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Auxiliary method that determines whether <code>attribs</code> contains 
     * at least one <code>KeyAttribute</code>.
     *
     * @param attribs the attribute types to inspect
     * @return <code>true</code> if <code>attribs</code> has a <code>KeyAttribute</code>; 
     *   <code>false</code> otherwise
     */
    private boolean hasKeyAttribs(Attribute[] attribs)  {
        for (int ii = 0; ii < attribs.length; ii++) {
            if (attribs[ii] instanceof KeyAttribute) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Auxiliary method that handles an exception that occurred while retrieving 
     * an attribute of a specified class.
     * <code>e</code> is wrapped in a more expressive 
     * <code>PersistenceException</code> which is then thrown.
     * 
     * @param clazz the class of the object being constructed
     * @param signature the source method that caught <code>e</code>
     * @param attrib the attribute that was to be retrieved
     * @param e the exception that must be handled
     * @throws PersistenceException surrounding the given exception 
     */
    private void handleAttributeRetrievalException(Class clazz, String signature, 
            Attribute attrib, Exception e) throws PersistenceException {
        TRACE.catching(signature, e);
        PersistenceException pe = new PersistenceException("An exception occurred while trying "
            + "to retrieve the attribute " + attrib.getName() + " when constructing " 
            + clazz.getName(), e);
        TRACE.throwing(signature, pe); 
        throw pe;
    }
    
    /**
     * Auxiliary method that handles an exception that occurred while trying
     * to construct an object of a specified class by reflection.
     * <code>e</code> (or, for an <code>InvocationTargetException</code>, its cause)
     * is wrapped in a more expressive <code>PersistenceException</code> which is then thrown.
     * 
     * @param signature the source method that caught <code>e</code>
     * @param clazz the class of the object to instantiate
     * @param e the exception that must be handled
     * @throws PersistenceException surrounding the given exception
     */    
    private void handleReflectionException(String signature, Class clazz, 
            Exception e) throws PersistenceException {
        TRACE.catching(signature, e);
        Throwable cause;
        if (e instanceof InvocationTargetException) {
            // For a failing constructor, the exception thrown by the constructor itself is
            // wrapped, not the reflection wrapper around it.
            cause = ((InvocationTargetException) e).getCause();
        } else {
            cause = e;
        }
        PersistenceException pe = new PersistenceException("An exception was caught while trying "
            + "to instantiate an object of type " + clazz.getName(), cause);
        TRACE.throwing(signature, pe); 
        throw pe;        
    }
    
    /**
     * Auxiliary method that handles an exception that occurred while trying
     * to set an attribute in a <code>PreparedStatement</code>.
     * <code>e</code> is wrapped in a more expressive 
     * <code>PersistenceException</code> which is then thrown.
     * 
     * @param attrib the attribute that was to be set in the statement
     * @param signature the source method that caught <code>e</code>
     * @param e the exception that must be handled
     * @throws PersistenceException surrounding the given exception 
     */     
    private void handleSetParamsException(Attribute attrib, String signature, Exception e) 
            throws PersistenceException {
        TRACE.catching(signature, e);
        PersistenceException pe = new PersistenceException("An exception was caught while "
            + "setting the attribute \"" + attrib.getName() + "\"", e);
        TRACE.throwing(signature, pe);
        throw pe;        
    }
    
    /**
     * Auxiliary method that obtains the default JDBC connection for database
     * access in a mode that is determined by <code>transactional</code>.<br>
     * The following specification applies:
     * <ul>
     * <li>If <code>transactional</code> is <code>true</code> the messaging system's
     *   transactional DB connection is returned.</li>
     * <li>If <code>transactional</code> is <code>false</code>, the messaging system's
     *   non-transactional DB connection is returned.</li>
     * </ul>
     * 
     * @param transactional see description of this method
     * @return a connection to the database in the state/profile specified by 
     *   <code>transactional</code>
     * @throws SQLException if accessing the connection fails
     */
    private Connection getConnection(boolean transactional) throws SQLException {
        if (transactional) {
            return MessagingSystem.getResources().getDBConnection();
        } else {
            return MessagingSystem.getResources().getNoTXDBConnection();
        }
    }
    
    /**
     * Private method to start a transaction for persisting or deleting objects.
     * If no transaction is active a new transaction is started; otherwise 
     * <code>null</code> is returned.
     * 
     * @return the ticket for the started transaction, or <code>null</code>
     * @throws PersistenceException if the transaction cannot be started.
     */
    private MSTransactionTicket beginTransaction() throws PersistenceException {
        final String SIGNATURE = "beginTransaction()";
        TRACE.entering(SIGNATURE);
        MSTransactionTicket ticket = null;
        try {
            // A new transaction level is opened only when none is active. Otherwise the work joins
            // the outer transaction and the ticket stays null, which turns the commit and rollback
            // into no-ops.
            if (!MessagingSystem.getResources().getMSTransactionManager().isTxActive()) {
                ticket = MessagingSystem.getResources().getMSTransactionManager().requiresNew();
            } 
        } catch (TxException e) {
            TRACE.catching(SIGNATURE, e);
            PersistenceException pe = new PersistenceException(
                "Unable begin transaction", e);
            TRACE.throwing(SIGNATURE, pe);
            throw pe;
        }
        TRACE.exiting(SIGNATURE, ticket);
        return ticket;
    }

    /**
     * Private method to commit a transaction. After committing, the transaction
     * level of the {@link MSTransactionTicket} is left. Does nothing if 
     * <code>ticket</code> is <code>null</code>.
     * 
     * @param ticket the ticket received starting the transaction
     * @throws PersistenceException if the transaction cannot be committed.
     */
    private void commitTransaction(MSTransactionTicket ticket) throws PersistenceException {
        final String SIGNATURE = "commitTransaction(MSTransactionTicket)";
        TRACE.entering(SIGNATURE, ticket);
        if (ticket != null) {
            try {
                // The level is left only after a successful commit; if the commit throws,
                // leaveLevel is not called here.
                MessagingSystem.getResources().getMSTransactionManager().commitLevel(ticket);
                MessagingSystem.getResources().getMSTransactionManager().leaveLevel(ticket);
            } catch (TxException e) {
                TRACE.catching(SIGNATURE, e);
                PersistenceException pe = new PersistenceException(
                    "Unable to commit transaction", e);
                TRACE.throwing(SIGNATURE, pe);
                throw pe;
            }
        }
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Private method to rollback a transaction.<br>
     * The following constraints apply: a rollback only happens if the transaction
     * was started by this class (i.e. <code>ticket</code> is not <code>null</code>);
     * the transaction is then marked 'rollback only' and its level is left.
     * 
     * @param ticket the ticket received starting the transaction
     * @throws PersistenceException if the transaction cannot be rolled back.
     */
    private void rollbackTransaction(MSTransactionTicket ticket) throws PersistenceException {
        final String SIGNATURE = "rollbackTransaction(MSTransactionTicket)";
        TRACE.entering(SIGNATURE, ticket);
        if (ticket != null) {
            try {
                // Marking the transaction rollback-only and then leaving the level ends the
                // transaction this class started, so nothing in it is committed.
                MessagingSystem.getResources().getMSTransactionManager().setRollbackOnly();
                MessagingSystem.getResources().getMSTransactionManager().leaveLevel(ticket);
            } catch (TxException e) {
                TRACE.catching(SIGNATURE, e);
                PersistenceException pe = new PersistenceException(
                    "Unable to roll back transaction", e);
                TRACE.throwing(SIGNATURE, pe);
                throw pe;
            }
        }
        TRACE.exiting(SIGNATURE);
    }
}
