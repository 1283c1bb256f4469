/*
 * Holds one entity bean instance together with its container, transaction association, primary
 * key, resource contexts and linked component interfaces, and answers the EJB entity context calls
 * for it. The state is an int of bit flags: high bits mark pooled, passive, active, loaded and
 * similar phases, and low bits say which context methods and resources the current phase allows.
 * BeanFactory moves contexts through these states and the pool, while the fragments bind them to a
 * transaction and key with associateWith. Equality and hashCode depend on key and transaction, so
 * a context must be associated before it is hashed or compared.
 */
package com.sap.engine.services.ejb.entity70;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.services.ejb.base.BeanIdentity;
import com.sap.engine.services.ejb.base.ComponentInterface;
import com.sap.engine.services.ejb.baseimpl.BaseContainer;
import com.sap.engine.services.ejb.baseimpl.BaseContext;
import com.sap.tc.logging.Location;

import java.io.Serializable;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.EntityBean;

class EntityContext extends BaseContext implements javax.ejb.EntityContext {

  private static final Location LOCATION = Location.getLocation(EntityContext.class);

  // ===========================================
  // states
  // ===========================================
  protected static final int mi_getEJBLocalObject              = 512;
  /**
   * Each mi_ value is one bit; a state allows that context method when it has the bit set, as
   * assertMethodAllowed tests, and mi_accResources decides between the full and the restricted
   * resource context.
   */
  protected static final int mi_getEJBObject                   = 1024;
  protected static final int mi_getPrimaryKey                  = 2048;
  protected static final int mi_accResources                   = 4096; //same for all resources
  protected static final int mi_max                         = 4096; //specifies the last method index
  /**
   * Phase flags above the method bits; isActive, isLoaded and toString test them.
   */
  protected static final int st_passive                        = 1073741824;
  protected static final int st_pooled                         = 0x20000000;
  protected static final int st_active                         = 0x10000000;
  // loaded1        we are connected with loaded state of the fields (xor with bean already connected with the store data)

  protected static final int st_loaded                         = 0x8000000;
  protected static final int st_discarded                      = 0x4000000;
  protected static final int st_constructed                    = 0x2000000;

  /**
   * No bits set, so every check fails and isActive is false.
   */
  public  static final int DOES_NOT_EXIST = 0;
  public  static final int CONSTRUCTED = st_constructed;
  public  static final int DISCARDED = st_discarded;

  /**
   * SETTING_CONTEXT has no method bits. Several named states share one value (CREATING_BEAN and
   * HOME_METHOD; ACTIVE, LOAD_BEAN and STORE_BEAN; READY and TIMEOUT_BEAN), so getState cannot
   * tell them apart.
   */
  static final int SETTING_CONTEXT    = 6;
  static final int UNSETTING_CONTEXT  = 536870918;

  static final int CREATING_BEAN      = 536875423;

  static final int POOLED             = 536870912;

  static final int PASSIVE            = 1073741824;

  /**
   * READY is 0x18001FFF: the active and loaded flags plus the low thirteen bits, so all method
   * bits, full resources and the timer bit 0x20 are allowed.
   */
  static final int READY              = 402661375;

  static final int ACTIVE             = 268443647;

  static final int HOME_METHOD        = 536875423;

  static final int FIND_METHOD        = 536875407;

  /**
   * ACTIVATE_BEAN and PASSIVATE_BEAN set the active flag and all four mi_ bits but not bit 0x20,
   * so timer methods are refused.
   */
  static final int ACTIVATE_BEAN      = 268443158;

  static final int PASSIVATE_BEAN     = 268443158;

  static final int LOAD_BEAN      = 268443647;

  static final int STORE_BEAN         = 268443647;

  static final int TIMEOUT_BEAN       = 402661375;

  // ===========================================
  // end of states
  // ===========================================

  private int state;

  private EntityContainer container;
  private EntityTransactionAssociation ta;

  private ResourceContext resourceContext;
  private ResourceContext restrictedContext;
  private BeanContext beanContext;
  private ContextItem item;
  private TransactionalContextItem titem;
  private Object key;
  private Integer hash;
  /**
   * Reentrancy depth: enter and exit must be paired, and checkReentrant reports a call already in
   * progress.
   */
  private int entries; //number of reentrancy calls
  private ComponentInterfaceAssociation cia;


  public EntityContext(EntityContainer container, EntityBean instance) {
    super(instance);
    state = st_constructed;

    if (container == null) {
      throw new EntityAssertionException("container == null");
    }

    this.container = container;
    beanContext = new BeanContext(this);
    item = new ContextItem(this);
    titem = new TransactionalContextItem(this);
    cia = new ComponentInterfaceAssociation();
  }

  protected EntityTransactionAssociation getTransactionAssociation() {
    return ta;
  }

  protected ContextItem getItem() {
    return item;
  }

  protected TransactionalContextItem getTransactionalItem() {
    return titem;
  }

  protected void setTransactionAssociation(EntityTransactionAssociation ta) {
    if (ta == null) {
      throw new NullPointerException("ta");
    }

    this.ta = ta;
  }

  /**
   * Matches when both key and transaction object are equal; a null key or association becomes an
   * AssertionError carrying diagnostics.
   */
  protected boolean equals(Object obj, Object t) {
    try {
      return (key.equals(obj) && ta.getObject().equals(t));
    } catch (NullPointerException npex) {
      throw new AssertionError("key = " + key + " ta = " + ta + (ta != null ? (" ta.getObject() = " + ta.getObject()) : ""));
    }
  }

  protected boolean isLoaded() {
    return (getState() & st_loaded) != 0;
  }

  protected boolean isActive() {
    return (getState() & st_active) != 0;
  }

  public int getState() {
    return state;
  }

  protected void setState(int state) {
    this.state = state;
  }

  protected final boolean isUserTransactionAllowed() {
    return false;
  }


  /**
   * Full resources only when the state has mi_accResources: SETTING_CONTEXT (6) yields the
   * restricted context, READY the full one.
   */
  public ResourceContext getResourceContext() {
    if ((getState() & mi_accResources) == 0) {
      return restrictedContext;
    } else {
      return resourceContext;
    }
  }

  protected void enter() {
    entries++;
  }

  protected void exit() {
    entries--;
  }

  protected boolean checkReentrant() {
    return entries > 0;
  }

  protected EntityContainer getContainer() {
    return container;
  }

  /**
   * The key's hash is cached here, so key must not be null; only a global association also gets
   * the transactional item appended.
   */
  protected final void associateWith(EntityTransactionAssociation ta, Serializable key) {
    this.ta = ta;
    this.key = key;
    this.hash = new Integer(key.hashCode());
    if (LOCATION.beDebug()) {
      LOCATION.logT(100, "exec", "associate {0} with key {1} and transaction {2}", new Object[] { new Integer(System.identityHashCode(this)), key, ta.getObject() });
    }
    if (ta.isGlobal()) {
      this.ta.addLastItem(getTransactionalItem());
    }
  }

  protected final void associateWith(ComponentInterface ci) {
    cia.add(ci);
  }

  protected ComponentInterfaceAssociation getCIs() {
    return cia;
  }

  protected void setResourceContext(ResourceContext rc) {
    if (rc == null) {
      throw new AssertionError("rc == null");
    }
    resourceContext = rc;
  }

  protected void setRestrictedResourceContext(ResourceContext rc) {
    if (rc == null) {
      throw new AssertionError("rc == null");
    }
    restrictedContext = rc;
  }

  public BeanIdentity getBeanIdentity() {
    // Identity type is fixed at 0 here, unlike the container's identity type used by the create
    // fragment.
    return new BeanIdentity(container.getContainerIdentity(), 0, (Serializable) key);
  }

  public final BaseContainer getBaseContainer() {
    if (container == null) {
      throw new EntityAssertionException("container == null");
    }

    return container;
  }

  public void assertMethodAllowed(int mi) {
    // Example: getPrimaryKey tests 2048 against SETTING_CONTEXT 6, which gives 0 and an
    // IllegalStateException; against READY it passes.
    if ((mi & getState()) == 0) {
      throw new IllegalStateException();
    }
  }

  /**
   * Final teardown; it needs the resourceContext set by the factory, and unexport chooses between
   * calling ejb_destroy on component interfaces and only forgetting them. Afterwards container is
   * null, so getBaseContainer and toString fail; the restricted context and state are kept.
   */
  protected void destroy(boolean unexport) {
    resourceContext.destroy();
    titem.clearItem();
    if (unexport) {
      cia.destroy();
    } else {
      cia.clear();
    }

    container = null;
    ta = null;
    resourceContext = null;
    beanContext = null;
    item = null;
    key = null;
    hash = null;
  }

  /**
   * Reset for pooling: unlike destroy, it keeps container, resource contexts, state and the cached
   * items.
   */
  protected void clear() {
    titem.clearItem();
    cia.clear();
    ta = null;
    key = null;
    hash = null;
  }

  /**
   * Requires a prior associateWith; with hash null, as after clear, this throws
   * NullPointerException.
   */
  public int hashCode() {
    return hash.hashCode();
  }

  /**
   * Compares the other context's key and transaction with this one's; any failure, such as a
   * missing association, is traced and yields false.
   */
  public boolean equals(Object obj) {
    if (obj instanceof EntityContext) {
      try {
        return ((EntityContext) obj).equals(key, ta.getObject());
      } catch (Exception e) {
        LOCATION.traceThrowableT(200, "equals", e);
        return false;
      } catch (AssertionError e) {
        LOCATION.traceThrowableT(200, "equals", e);
        return false;
      }
    } else {
      return false;
    }
  }

  public javax.ejb.EntityContext getBeanContext() {
    return beanContext;
  }

  public EJBLocalObject getEJBLocalObject() {
    assertMethodAllowed(mi_getEJBLocalObject);
    return container.getEJBLocalObject((Serializable) key);
  }

  public EJBObject getEJBObject() {
    assertMethodAllowed(mi_getEJBObject);
    return container.getEJBObject((Serializable) key);
  }

  public Object getPrimaryKey() {
    assertMethodAllowed(mi_getPrimaryKey);
    return key;
  }

  /**
   * Timer calls need bit 0x20, which READY, ACTIVE and TIMEOUT_BEAN have and CREATING_BEAN,
   * FIND_METHOD and ACTIVATE_BEAN lack.
   */
  public boolean timerMethodAllowed() {
    return ((getState() & 0x20) != 0);
  }


  public boolean timerServiceMethodAllowed() {
    return ((getState() & 0x20) != 0);
  }

  /**
   * Names only the active, loaded, passive and pooled flags next to the raw state number.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer(256);
    sb.append(container.getBeanName());
    sb.append(" [");
    sb.append("state = ").append(state).append(" (");
      if ((getState() & st_active) != 0) {
        sb.append("st_active,");
      }
      if ((getState() & st_loaded) != 0) {
        sb.append("st_loaded,");
      }
      if ((getState() & st_passive) != 0) {
        sb.append("st_passive,");
      }
      if ((getState() & st_pooled) != 0) {
        sb.append("st_pooled,");
      }
      sb.append(");");
    sb.append("association = ").append(ta).append(";");
    sb.append("key = ").append(key).append(";");
    sb.append("hash = ").append(hash).append(";");
    sb.append("]");
    return sb.toString();
  }


}
