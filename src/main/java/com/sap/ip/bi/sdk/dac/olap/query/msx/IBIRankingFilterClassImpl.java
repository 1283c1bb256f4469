/*
 * Acts as the class proxy for ranking filter objects in a metadata repository. refCreateInstance
 * normalises the constructor arguments and asks the shared Instantiator for an object, falling
 * back to a generic MMRObject. It stamps the new object with this proxy's name and package,
 * records it in ___refInstances and inserts it into the repository. refAllOfClass, refAllOfType
 * and the delete methods then work over that instance list and the repository. Package lookup is
 * lazy: a qualified package name is resolved against the top-level M1 package on first use and
 * cached.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRankType;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class IBIRankingFilterClassImpl
    implements java.io.Serializable, IMMRObject, IRefClass, IBIRankingFilterClass {

  static final long serialVersionUID = -2031803782L;
  static Class refBaseObjectClass;
  /**
   * Resolved once during class initialisation; the ternary fills refBaseObjectClass on first use
   * so the lookup goes through classForName only once.
   */
  protected static final Location ___location =
      Utilities.getUtilities().getLocation(
              refBaseObjectClass == null
                  ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
                  : refBaseObjectClass);

  protected String ___mofId;
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  /**
   * Every instance created by this proxy, in creation order; refAllOfClass exposes it and the
   * delete methods shrink it. Transient, so it is not written when serialized.
   */
  protected transient List ___refInstances = new LinkedList();


  //
  // Constructors
  //

  public IBIRankingFilterClassImpl() {
  }

  /**
   * The no-argument constructor leaves ___mofId null, so equals and hashCode need a mofId from
   * this constructor, set___MofId or ___copy before they are called.
   */
  public IBIRankingFilterClassImpl(IRepository __Repository) {
    ___repository = __Repository;
    ___mofId = Repository.createMofId();
  }

  public IBIRankingFilter createIBIRankingFilter() {
    return (IBIRankingFilter)refCreateInstance(null);
  }


  /**
   * The six values are added in the positional order that correctConstructorArgs expects, with
   * active boxed so it can travel in the list.
   */
  public IBIRankingFilter createIBIRankingFilter(String id, String label, String description, boolean active, IBIJoinType joinType, IBIRankType rankType) {
    ArrayList ___list = new ArrayList(6);
    ___list.add(id);
    ___list.add(label);
    ___list.add(description);
    ___list.add(new Boolean(active));
    ___list.add(joinType);
    ___list.add(rankType);
    return (IBIRankingFilter)refCreateInstance(___list);
  }

  private boolean isSingleton() {
    return false;
  }

  private boolean isAbstract() {
    return false;
  }

  public String toString() {
    // Produces "qualifiedName::mofId (Object.toString) " with a trailing space, so the identity
    // hash still tells apart proxies that share a mofId.
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(' ').append('(').append(super.toString()).append(')').append(' ').toString() ;
  }
  public javax.jmi.reflect.RefObject refMetaObject() {
    // Looked up by fixed name in the M2 layer on each call, so the repository must implement
    // IRepositoryM2 or the cast fails.
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter", false);
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached package that is the M1 root counts as no package, so top-level proxies report null
    // instead of the root.
    if (___immediatePackage != null) {
      if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) ) {
        return null;
      }
    }else if ( ___qualifiedNameImmediatePackage == null  ||  ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0 ) {
      return null;
    }else {
      // Not cached and named below the root: resolve by qualified name from the top-level M1
      // package and cache it for later calls.
      RefPackage tl = ((IRepositoryM1)___repository).getTopLevelPackageM1();
      ___immediatePackage = tl.refPackage(___qualifiedNameImmediatePackage );
    }
    return ___immediatePackage;
  }
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    // Climbs by asking the immediate package for its own outermost package; if that answer is
    // null, the immediate package itself is returned.
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return (RefPackage)this ;
    }else if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) ) {
      return (RefPackage)this ;
    }else if (rp != null  && !rp.equals(this) ) {
      RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
      if (outer != null) {
        rp = outer;
      }
    }
    return rp;
  }
  public String refMofId() {
    return ___mofId;
  }
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
  public IRepository get___Repository() {
    return ___repository;
  }
  public void set___Repository(IRepository __Repository) {
    ___repository = __Repository;
  }

  /**
   * Identity is the mofId alone, and a bare String is compared as a mofId, so
   * proxy.equals(proxy.refMofId()) is true; hashCode uses the same value to stay consistent.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    }else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }
  public int hashCode() {
    return ___mofId.hashCode();
  }
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }
  public StateEnum get___State() {
    return ___state;
  }
  public void set___State(StateEnum __State) {
    // The next state is decided by StateEnum.changeState from the current and requested states,
    // not simply overwritten.
    ___state = StateEnum.changeState(___state, __State);
  }
  public String get___GeneratorVersion() {
    return "1.1.1";
  }
  public void set___CreatedAt(String __CreatedAt) {
    ___createdAt = __CreatedAt;
  }
  public String get___CreatedAt() {
    return ___createdAt;
  }
  public void set___CreatedBy(String __CreatedBy) {
    ___createdBy = __CreatedBy;
  }
  public String get___CreatedBy() {
    return ___createdBy;
  }
  public void set___LastChangedAt(String __LastChangedAt) {
    ___lastChangedAt = __LastChangedAt;
  }
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }
  public void set___LastChangedBy(String __LastChangedBy) {
    ___lastChangedBy = __LastChangedBy;
  }
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }
  public void set___Release(String __Release) {
    ___release = __Release;
  }
  public String get___Release() {
    return ___release;
  }
  public void set___Deprecated(int __Deprecated) {
    ___deprecated = __Deprecated;
  }
  public int get___Deprecated() {
    return ___deprecated;
  }
  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }
  public void ___copy(IMMRObject o) {

    // Takes identity, location and audit fields from the source but clears the composite, so the
    // copy is not attached to the source's owner.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    if (o instanceof IBIRankingFilter) {
    }
  }
  public String get___MofId() {
    return ___mofId;
  }
  public void set___MofId(String __MofId) {
    ___mofId = __MofId;
  }
  public String get___QualifiedName() {
    return ___qualifiedName;
  }
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }
  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }
  public void set___QualifiedName(String __QualifiedName) {
    ___qualifiedName = __QualifiedName;
  }
  public void set___QualifiedNameImmediatePackage(String __QualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = __QualifiedNameImmediatePackage;
  }
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage __ImmediatePackage) {
    // The M1 root is stored as null, matching how refImmediatePackage treats the root as no
    // package.
    if (__ImmediatePackage != null  && ((IMMRObject)__ImmediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }else {
      ___immediatePackage = __ImmediatePackage;
    }
  }
  public java.util.List get___ListOfInstantiators() {
    // Walks the instantiator chain upward and inserts each parent at the front, so the result runs
    // outermost first; a chain this -> A -> B yields [B, A], and no instantiator yields an empty
    // list.
    ArrayList list = new ArrayList(1);

    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      }else {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  public void set___Instantiator(IMMRObject __Instantiator) {
    ___instantiator = __Instantiator;
  }
  public boolean throwsConstraintViolations() {
    return false;
  }
  public void refSetValue(javax.jmi.reflect.RefObject feature, Object value)
{
    // A feature that is not a ModelElement is ignored without error; otherwise the name-based
    // overload decides.
    if (feature != null  && feature instanceof javax.jmi.model.ModelElement) {
      refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
    }
  }
  public void refSetValue(String featureName, Object value)
{
    // A class proxy has no settable features: a null name gives InvalidNameException and any other
    // name gives InvalidCallException.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }
  public Object refGetValue(javax.jmi.reflect.RefObject feature)
{
    // Non-ModelElement features return null rather than throwing.
    if (feature instanceof javax.jmi.model.ModelElement) {
      return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    }
    return null;
  }
  public Object refGetValue(String featureName)
{
    // Like refSetValue, every non-null name fails with InvalidCallException because no readable
    // features are defined here.
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refGetValue");
  }
  public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }
  /**
   * No operations are defined, so both overloads return null for any request.
   */
  public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  // Copies the constructor arguments; a null active flag becomes false.
  private List correctConstructorArgs(List args) {
    // Positions follow createIBIRankingFilter: id, label, description, active, joinType, rankType.
    // A shorter list gives a shorter copy, e.g. three items stay three, and items past the sixth
    // are dropped.
    if (args == null) {
      return null;
    }
    List list = new LinkedList();
    Object arg = null;
    Iterator i = args.iterator();
    if (i.hasNext()) {
      list.add(i.next());  // id
    }
    if (i.hasNext()) {
      list.add(i.next());  // label
    }
    if (i.hasNext()) {
      list.add(i.next());  // description
    }
    if (i.hasNext()) {
      arg = i.next();
      if (arg == null) {
        list.add(new Boolean(false));  // active
      }else {
        list.add(arg);
      }
    }
    if (i.hasNext()) {
      list.add(i.next());  // joinType
    }
    if (i.hasNext()) {
      list.add(i.next());  // rankType
    }
    return list;
  }
  public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    if (isSingleton()  && ___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    }
    Object instance = null;

    try {
      // TypeMismatchException is passed through as is; any other failure in normalising or
      // instantiating is wrapped in CreateException code 2601 with this class name and the cause
      // text.
      List list = correctConstructorArgs(args);
      // The corrected list goes to the Instantiator, while the fallback below receives the
      // caller's original args.
      instance = ((RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list));
      if (instance == null) {
        instance = new MMRObject(___repository, args);
      }
    }catch (TypeMismatchException tme) {
      throw tme;
    }catch (Exception e) {
      throw new CreateException("2601", new Object[] { getClass().getName(), e.toString() });
    }
    if (instance == null) {
      String argsText = "";
      if (args != null) {
        int i=0;
        Iterator iter = args.iterator();
        while (iter.hasNext()) {
          Object arg = iter.next();
          if (arg != null  && arg instanceof String) {
            int len = ((String)arg).length();
            if (len > 30) {
              len = 30;
            }
            if (len > 0)
              arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString() ;
          }
          argsText = new StringBuffer().append(argsText).append(' ').append(i).append(':').append(' ').append('[').append(arg.getClass().getName()).append(']').append(' ').append('=').append(' ').append(arg).toString() ;
          i++;
        }
      }
      throw new CreateException("2601", new Object[] { getClass().getName(), argsText });
    }
    // The new object inherits this proxy's qualified name and package and points back to it as
    // instantiator, which get___ListOfInstantiators later follows.
    if (instance instanceof IMMRObject) {
      ((IMMRObject)instance).set___Instantiator(this);
      ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
    }
    // Recorded locally before insertion into the repository, so refAllOfClass includes it even if
    // insertM1 throws.
    ___refInstances.add(instance);
    List l = new LinkedList();
    l.add(instance);
    ((IRepositoryM1)___repository).insertM1(l);
    return (RefObject)instance;
  }
  public java.util.Collection refAllOfType() {
    // Gathers the meta class and all its subtypes, finds each one's class proxy under the
    // top-level package by encoded qualified name, and joins their refAllOfClass results into one
    // read-only collection.
    LinkedList l = new LinkedList();
    RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl)refMetaObject();
    java.util.Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
    col.add(mo);
    java.util.Iterator iter = col.iterator();
    while (iter.hasNext()) {
      ModelElement ge = (ModelElement)iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      java.util.Collection c = rc.refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }
    return java.util.Collections.unmodifiableCollection(l);
  }
  public java.util.Collection refAllOfClass() {
    // A read-only view over the live list, so later creations and deletions show through it.
    return java.util.Collections.unmodifiableCollection(___refInstances);
  }
  public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    if (struct instanceof javax.jmi.model.Classifier) {
      return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
    }
    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }
  public javax.jmi.reflect.RefStruct refCreateStruct(String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    // A name with a dot after its first character is taken as already qualified; otherwise it is
    // prefixed, e.g. "Range" under qualified name "A.B" becomes "A.B.Range". A leading dot, as in
    // ".Range", still gets the prefix.
    String sn = structName;
    if (structName.indexOf('.') > 0) {
      sn = structName;
    }else {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString() ;
    }
    return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
  }
  public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name) {
    // An EnumerationType supplies its own name; any other object is resolved through the name of
    // its meta object, and null is returned when that is not a ModelElement.
    if (object instanceof javax.jmi.model.EnumerationType) {
      return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
    }
    RefObject mo = ((RefBaseObject)object).refMetaObject();
    if (mo != null  && mo instanceof javax.jmi.model.ModelElement) {
      String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }
  public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name) {
    // Each call builds a fresh enum value named under this proxy's qualified name and inserts it
    // into the repository, so repeated calls insert repeated values.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString() , name);
    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ((IRepositoryM1)___repository).insertM1(l);
    }
    return impl;
  }
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }
  public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
    // Removes the object from the repository first and then from the local list; an object not
    // created here is still passed to deleteM1.
    java.util.Collection objects = new ArrayList(1);
    objects.add(rbo);
    ((IRepositoryM1)___repository).deleteM1(objects);
    ___refInstances.remove(rbo);
  }
  public void deleteInstances() {
    ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

  /**
   * Turns the checked ClassNotFoundException into an Error so the call can run inside the static
   * field initialiser above.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }

	}
