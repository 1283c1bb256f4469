/*
 * Keeps the in-memory set of many-to-many link objects for one relation inside one transaction and
 * moves each link through create, delete, flush and load. init must run first: it ties the set to
 * the persistent caches of both sides, their CMR field names and foreign-key columns, and loads
 * the constructor of a generated link class. Every later operation builds candidate links through
 * that constructor. It finds existing ones by a linear scan that relies on PersistentM2M.equals.
 * It then changes them through their create and delete methods, under the lock system taken from
 * the persistence manager.
 */
package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.lib.util.Set;
import com.sap.engine.lib.util.iterators.SnapShotEnumeration;
import com.sap.engine.services.ejb.deploy.descriptors.M2MRelationDescriptor;
import com.sap.engine.services.ejb.entity.pm.lock.LockSystem;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Stores only PersistentM2M instances. The set methods below cast every element to that type.
 */
public class PersistentCacheM2M extends Set implements EntityExceptionConstants {
  /**
   * Generated class loaded by init. Its constructor is stored in the constructor field.
   */
  protected Class persistentM2M;

  private LockSystem lockSystem = null;

  /**
   * Caches of side 1 and side 2. Links put the side-1 object in their first slot and the side-2
   * object in their second.
   */
  protected PersistentCache pCache1 = null;
  protected PersistentCache pCache2 = null;

  protected String cmrFieldName1 = null;
  protected String cmrFieldName2 = null;

  private Constructor constructor = null;
  private String[] columns1 = null;
  private String[] columns2 = null;
  protected int relId = -1;

  protected PersistenceManager pm = null;
  /**
   * Transaction passed to every create and delete call made here.
   */
  private TransactionContext myTransaction = null;

  public PersistentCacheM2M(int initialSize) {
    super(initialSize);
  }

  public PersistentCacheM2M() {
  }

  protected LockSystem getLockSystem() {
    return lockSystem;
  }

  /**
   * Resolves both sides of the many-to-many relation and loads the constructor
   * of the generated relation class.
   *
   * @exception  com.sap.engine.services.ejb.exceptions.BaseEJBException
   */
  protected void init(int relId, ClassLoader cLoader, PersistenceManager pm, int abstractSchemaId, TransactionContext myTransaction) {
    this.pm = pm;
    this.myTransaction = myTransaction;

    this.relId = relId;

    // The descriptor's side 1 and side 2 decide which cache, field name and columns become "1" and
    // which become "2".
    M2MRelationDescriptor relDescr = pm.getM2MRelDescriptor(relId);


    this.pCache1 = myTransaction.getPersistentCache(relDescr.getSide1().getIntPersistentObjectID());
    this.pCache2 = myTransaction.getPersistentCache(relDescr.getSide2().getIntPersistentObjectID());
    this.cmrFieldName1 = relDescr.getSide1().getFieldName();
    this.cmrFieldName2 = relDescr.getSide2().getFieldName();

    this.columns1 = relDescr.getSide1().getFKColumns();
    this.columns2 = relDescr.getSide2().getFKColumns();

    lockSystem = pm.getLockSystem();

    // For abstractSchemaId 2 and relId 7 this gives "many2many2.PersistentM2M7".
    String persistentM2MName = "many2many" + abstractSchemaId + ".PersistentM2M" + relId;

    try {
      persistentM2M = cLoader.loadClass(persistentM2MName);
      // The signature matches the PersistentM2M constructor, so newInstance can pass (this, first,
      // second).
      Class[] constrArgTypes = new Class[3];
      constrArgTypes[0] = PersistentCacheM2M.class;
      constrArgTypes[1] = UpdatablePersistent.class;
      constrArgTypes[2] = UpdatablePersistent.class;
      constructor = persistentM2M.getConstructor(constrArgTypes);
    } catch (Exception e) {
      // Any loading or lookup failure becomes ejb_0065, naming the persistent classes of both
      // sides.
      Throwable t = e;
      if (e instanceof InvocationTargetException) {
        t = ((InvocationTargetException)e).getTargetException();
        if (t == null) {
          t = e;
        }
      }
      throw new BaseEJBException("ejb_0065", new Object[] { pCache1.persistentClass.getName(), pCache2.persistentClass.getName() }, t);
    }
  }

  public Class getPersistentM2MClass() {
    return persistentM2M;
  }

  /**
   * Flushes only the links whose endpoint for cmrFieldName is ref. The snapshot lets the set
   * change while it is being walked.
   */
  public void ejbFlush(Connection conn, Persistent ref, String cmrFieldName) {
    SnapShotEnumeration enumeration = elementsEnumeration();
    while (enumeration.hasNext()) {
      PersistentM2M m2m = (PersistentM2M) enumeration.next();
      if (m2m.checkRelation(ref, cmrFieldName)) {
        m2m.ejbFlush(conn);
      }
    }
  }

  public int getRelationId() {
    return relId;
  }

  /**
   * Linear scan, so a key matches when equals finds the same relation id and equal first and
   * second objects.
   */
  public Object get(Object key) {
    SnapShotEnumeration enumeration = elementsEnumeration();
    PersistentM2M m2m;
    while (enumeration.hasNext()) {
      m2m = (PersistentM2M) enumeration.next();
      if (m2m.equals(key)) {
        return m2m;
      }
    }
    return null;
  }

  /**
   * Maps a persistent type id to side 1 or 2, testing side 1 first. An unknown type throws
   * ejb_0066.
   */
  private int isMember(int type) {
    if (pCache1.getType() == type) {
      return 1;
    } else if (pCache2.getType() == type) {
      return 2;
    }
    throw new BaseEJBException("ejb_0066", new Object[] { new Integer(type) });
  }

  /**
   * Places pers1 into the slot of the side whose type and CMR field name match cmr1, and pers2
   * into the other slot if its type fits. Returns null only when both arguments are null.
   */
  public PersistentM2M newPersistentM2M(Persistent pers1, String cmr1, Persistent pers2) {
    if (pers1 == null && pers2 == null) {
      return null;
    }
    Object[] args = new Object[3];
    args[0] = this;
    args[1] = null;
    args[2] = null;
    // Side 1 matches when the types agree and either both names are null or cmr1 equals
    // cmrFieldName1.
    if (pCache1.getType() == pers1.getPersistentTypeId() && ((cmr1 == null && cmrFieldName1 == null) || 
        (cmr1 != null && cmr1.equals(cmrFieldName1)))) {
      args[1] = pers1;
      if (pers2 != null && pCache2.getType() == pers2.getPersistentTypeId()) {
        args[2] = pers2;
      }
    }
    // Runs even after side 1 matched. When both sides share one type and cmr1 names side 2, this
    // overwrites args[2] and args[1].
    if (pCache2.getType() == pers1.getPersistentTypeId() && ((cmr1 == null && cmrFieldName2 == null) || 
        (cmr1 != null && cmr1.equals(cmrFieldName2)))) {
      args[2] = pers1;
      if (pers2 != null && pCache1.getType() == pers2.getPersistentTypeId()) {
        args[1] = pers2;
      }
    }
    return createNewInstance(args);
  }

  /**
   * The target exception inside an InvocationTargetException is unwrapped so that ejb_0068 carries
   * the real cause.
   */
  private PersistentM2M createNewInstance(Object[] args) {
    try {
      return (PersistentM2M) constructor.newInstance(args);
    } catch (InstantiationException ie) {
      throw new BaseEJBException("ejb_0068", new Object[] { (constructor.getDeclaringClass()).getName() }, ie);
    } catch (IllegalAccessException ia) {
      throw new BaseEJBException("ejb_0068", new Object[] { (constructor.getDeclaringClass()).getName() }, ia);
    } catch (InvocationTargetException ite) {
      Throwable toThrow = ite.getTargetException();
      if (toThrow == null) {
        toThrow = ite;
      }
      throw new BaseEJBException("ejb_0068", new Object[] { (constructor.getDeclaringClass()).getName() }, toThrow);
    }
  }

  /**
   * Marks as deleted every link where per is the endpoint for cmrFieldName. The links stay in the
   * set.
   */
  public void clear(Persistent per, String cmrFieldName) {
    SnapShotEnumeration enumeration = elementsEnumeration();
    while (enumeration.hasNext()) {
      PersistentM2M m2m = (PersistentM2M) enumeration.next();
      if (m2m.checkRelation(per, cmrFieldName)) {
        m2m.delete(myTransaction);
      }
    }
  }

  public boolean retainAll(Persistent owner, String cmrFieldName, Vector vector) {
    SnapShotEnumeration enumeration = elementsEnumeration();
    boolean modified = false;
    while (enumeration.hasNext()) {
      PersistentM2M m2m = (PersistentM2M) enumeration.next();
      // Deletes a link of the owner when the key that getPK gives for the type returned by getType
      // is not in vector.
      if (m2m.checkRelation(owner, cmrFieldName) && !vector.contains(m2m.getPK(m2m.getType(owner.getPersistentTypeId()), cmrFieldName))) {
        m2m.delete(myTransaction);
        modified = true;
      }
    }
    return modified;
  }

  public boolean add(Persistent ref, String refCmrName, Persistent persistent) {
    PersistentM2M relation = newPersistentM2M(ref, refCmrName, persistent);
    // The candidate is used only as a lookup key, and it is put into the set only when no equal
    // link exists.
    PersistentM2M oldRel = (PersistentM2M)get(relation);
    if (oldRel == null) {
      // A new link takes the write lock and gets status 4 (new) before it joins the set.
      relation.create(myTransaction, true);
      add(relation);
      return true;
    }
    // An existing link is revived: deleted (3) goes back to in use, and deleted in the database
    // (5) goes back to new.
    oldRel.create(myTransaction, false);
    return false;
  }

  /**
   * Returns false when no equal link is in the set. Otherwise the link is marked deleted and stays
   * in the set.
   */
  public boolean remove(Persistent ref, String refCmrName, Persistent persistent) {
    PersistentM2M relation = (PersistentM2M) get(newPersistentM2M(ref, refCmrName, persistent));
    if (relation == null) {
      return false;
    }
    relation.delete(myTransaction);
    return true;
  }

  /**
   * Does not take obj out of the set. It only marks it through delete under this transaction.
   */
  public boolean remove(Object obj) {
    PersistentM2M relation = (PersistentM2M)obj;
    relation.delete(myTransaction);
    return true;
  }

  /**
   * For each live link of per through refCmrName, collects the local object of the opposite
   * endpoint.
   */
  public Object[] toArray(Persistent per, String refCmrName) {
    Vector ejblos = new Vector();
    SnapShotEnumeration enumeration = elementsEnumeration();
    while (enumeration.hasNext()) {
      PersistentM2M m2m = (PersistentM2M) enumeration.next();
      // Links with status 3 or 5 are skipped, as they are in countSize.
      if (m2m.checkRelation(per, refCmrName) && !m2m.checkDeleted()) {
        ejblos.add(m2m.getEJBLocalObject(per.getPersistentTypeId(), refCmrName));
      }
    }
    return ejblos.toArray();
  }

  public int countSize(Persistent per, String refCmrName) {
    int size = 0;
    SnapShotEnumeration enumeration = elementsEnumeration();
    while (enumeration.hasNext()) {
      PersistentM2M m2m = (PersistentM2M) enumeration.next();
      if (m2m.checkRelation(per, refCmrName) && !m2m.checkDeleted()) {
        size++;
      }
    }
    return (size);
  }

  /**
   * Builds one link from a result-set row. The row holds both sides' keys in the foreign-key
   * columns stored by init.
   */
  public void extractPersistent(ResultSet rset, boolean repRead) throws SQLException {
    Object pk1 = (pm.getStaticInstance(pCache1.getType())).extractPrimaryKey(rset, columns1);
    Object pk2 = (pm.getStaticInstance(pCache2.getType())).extractPrimaryKey(rset, columns2);
    // supply turns each key into a persistent object taken from that side's cache.
    Persistent persistent1 = (Persistent) pCache1.supply(pk1);
    Persistent persistent2 = (Persistent) pCache2.supply(pk2);
    Object[] args = new Object[3];
    args[0] = this;
    args[1] = persistent1;
    args[2] = persistent2;
    PersistentM2M perM2M = createNewInstance(args);
    // Only a row not already represented in the set is added, so reading the same row twice leaves
    // one link.
    if (get(perM2M) == null) {
      add(perM2M);
      TransactionContext tx = myTransaction;
      // With repeatable read, the freshly added link also takes a read lock for this transaction.
      if (repRead) {
        lockSystem.read(perM2M, tx);
      }
    }
  }
}
