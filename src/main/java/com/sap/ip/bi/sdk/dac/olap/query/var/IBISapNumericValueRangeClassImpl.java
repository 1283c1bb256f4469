package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignType;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy implementation for {@link IBISapNumericValueRange}.
 */
public class IBISapNumericValueRangeClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericValueRangeClass {

  /* constants */
  static final long serialVersionUID = 1094634385L;

  /* logging location */
  protected static final Location ___location = Utilities.getUtilities().getLocation(IBISapNumericValueRangeClassImpl.refBaseObjectClass == null ? (IBISapNumericValueRangeClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBISapNumericValueRangeClassImpl.refBaseObjectClass);

  /* major internal attributes */
  protected String ___mofId;
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient com.sap.ip.mmr.IRepository ___repository;
  protected transient RefObject ___metaObject;

  /* class composite link (refers to Package class) */
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;

  /* instantiator (refers to a Class) */
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

  /* attribute ___CreatedAt */
  protected java.lang.String ___createdAt;

  /* attribute ___CreatedBy */
  protected java.lang.String ___createdBy;

  /* attribute ___LastChangedAt */
  protected java.lang.String ___lastChangedAt;

  /* attribute ___LastChangedBy */
  protected java.lang.String ___lastChangedBy;

  /* attribute ___Release */
  protected java.lang.String ___release;

  /* attribute ___Deprecated */
  protected int ___deprecated;

  /* attribute ___QualifiedName */
  protected String ___qualifiedName;

  /* attribute ___QualifiedNameImmediatePackage */
  protected String ___qualifiedNameImmediatePackage;

  /* reference of class ___ImmediatePackage */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  /* reference to instances of this class */
  protected transient List ___refInstances = new LinkedList();

  /* cached class used for the logging location */
  static Class refBaseObjectClass;

  /**
   * Creates a new instance of class {@link IBISapNumericValueRangeClass}.
   */
  public IBISapNumericValueRangeClassImpl() {
  }

  /**
   * Creates a new instance of class {@link IBISapNumericValueRangeClass} with repository.
   * @param repository The repository.
   */
  public IBISapNumericValueRangeClassImpl(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /**
   * @see IBISapNumericValueRangeClass#createIBISapNumericValueRange()
   */
  public IBISapNumericValueRange createIBISapNumericValueRange() {
    return (IBISapNumericValueRange) refCreateInstance(null);
  }

  /**
   * @see IBISapNumericValueRangeClass#createIBISapNumericValueRange(String,VisibilityKind,IBISapRangeSignType,IBIRelationalOperatorType,IBIAnyDataValue,IBIAnyDataValue)
   */
  public IBISapNumericValueRange createIBISapNumericValueRange(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignType sign, com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType option, com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue low, com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue high) {
    // The order here, name, visibility, sign, option, low, high, must match the order that
    // correctConstructorArgs reads and that the instantiator expects.
    ArrayList ___list = new ArrayList(6);

    ___list.add(name);
    ___list.add(visibility);
    ___list.add(sign);
    ___list.add(option);
    ___list.add(low);
    ___list.add(high);

    return (IBISapNumericValueRange) refCreateInstance(___list);
  }

  /**
   * @return false.
   */
  private boolean isSingleton() {
    return false;
  }

  /**
   * @return false.
   */
  private boolean isAbstract() {
    return false;
  }

  /**
   * @return A string containing the fully qualified name and the internal id, as well as the class and hash code of the instance.
   */
  public java.lang.String toString() {
    return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  /**
   * @see javax.jmi.reflect.RefBaseObject#refMetaObject()
   */
  public javax.jmi.reflect.RefObject refMetaObject() {
    return ((com.sap.ip.mmr.m2layer.IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericValueRange", false);
  }

  /**
   * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached package that is the M1 root is reported as null, so callers never see the root as
    // an immediate package.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName()))
        return null;
    } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      // With no cached package, the package is resolved lazily by qualified name from the
      // top-level M1 package and cached; when that name is null or the root name, null is
      // returned.
      ___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }

    return ___immediatePackage;
  }

  /**
   * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    javax.jmi.reflect.RefPackage pkg = refImmediatePackage();

    // A null or root immediate package makes this object its own outermost package; the cast
    // assumes the runtime object also implements RefPackage.
    if (pkg == null)
      return (javax.jmi.reflect.RefPackage) this;

    if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) pkg).get___QualifiedName()))
      return (javax.jmi.reflect.RefPackage) this;

    // pkg cannot be null at this point; the check guards only the self-reference case, which would
    // otherwise recurse without end.
    if (pkg == null || ((javax.jmi.reflect.RefBaseObject) pkg).equals(this)) {
      return pkg;
    } else {
      javax.jmi.reflect.RefPackage outerPackage = ((javax.jmi.reflect.RefBaseObject) pkg).refOutermostPackage();

      // The walk stops at the last package whose own outermost lookup returns null.
      if (outerPackage != null)
        return outerPackage;
      else
        return pkg;
    }
  }

  /**
   * @see javax.jmi.reflect.RefBaseObject#refMofId()
   */
  public java.lang.String refMofId() {
    return ___mofId;
  }

  /**
   * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository()
   */
  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository(com.sap.ip.mmr.IRepository)
   */
  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }

  /**
   * @see RefBaseObject#equals
   */
  public boolean equals(java.lang.Object other) {
    String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
    } else if (other instanceof String)
      otherMofId = (String) other;

    // Equality depends only on the MOF id, and a plain String holding the id also counts as equal;
    // hashCode uses the same id so the two stay consistent. A null ___mofId, as after the
    // no-argument constructor, makes both throw.
    return ___mofId.equals(otherMofId);
  }

  /**
   * @see RefBaseObject#hashCode
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#is___New()
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
   */
  public com.sap.ip.mmr.StateEnum get___State() {
    return ___state;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___State(com.sap.ip.mmr.StateEnum)
   */
  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The new state is not assigned directly: StateEnum.changeState decides the resulting state
    // from the current one and the requested one.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion()
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt(String)
   */
  public void set___CreatedAt(java.lang.String createdAt) {
    ___createdAt = createdAt;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt()
   */
  public java.lang.String get___CreatedAt() {
    return ___createdAt;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy(String)
   */
  public void set___CreatedBy(java.lang.String createdBy) {
    ___createdBy = createdBy;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
   */
  public java.lang.String get___CreatedBy() {
    return ___createdBy;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt(String)
   */
  public void set___LastChangedAt(java.lang.String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt()
   */
  public java.lang.String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy(String)
   */
  public void set___LastChangedBy(java.lang.String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
   */
  public java.lang.String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release(String)
   */
  public void set___Release(java.lang.String release) {
    ___release = release;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release()
   */
  public java.lang.String get___Release() {
    return ___release;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated(int)
   */
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated()
   */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite(javax.jmi.reflect.RefFeatured)
   */
  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#___copy(com.sap.ip.mmr.m1layer.IMMRObject)
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject source) {
    ___mofId = source.get___MofId();
    ___repository = source.get___Repository();
    ___qualifiedName = source.get___QualifiedName();
    ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    ___immediatePackage = source.get___ImmediatePackage();
    // The composite link is not copied; the copy starts without an owner.
    ___composite = null;
    ___createdAt = source.get___CreatedAt();
    ___createdBy = source.get___CreatedBy();
    ___lastChangedAt = source.get___LastChangedAt();
    ___lastChangedBy = source.get___LastChangedBy();
    ___release = source.get___Release();
    ___deprecated = source.get___Deprecated();

    if (source instanceof IBISapNumericValueRange) {
    }
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId()
   */
  public String get___MofId() {
    return ___mofId;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___MofId(String)
   */
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  /**
   * @return The qualified name.
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName()
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /**
   * @return The qualified name of the immediate package.
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedNameImmediatePackage()
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * @return The immediate package.
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ImmediatePackage()
   */
  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /**
   * Sets the qualified name.
   * @param aqnattr
   *          The new value.
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedName(String)
   */
  public void set___QualifiedName(String aqnattr) {
    ___qualifiedName = aqnattr;
  }

  /**
   * Sets the qualified name of the immediate package.
   * @param qniattr
   *          The new value.
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedNameImmediatePackage(String)
   */
  public void set___QualifiedNameImmediatePackage(String qniattr) {
    ___qualifiedNameImmediatePackage = qniattr;
  }

  /**
   * Sets the immediate package; the M1 root package is stored as <code>null</code>.
   * @param immediatePackage
   *          The new value.
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediatePackage(javax.jmi.reflect.RefPackage)
   */
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // The M1 root is stored as null to match refImmediatePackage, which never returns the root.
    if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators()
   */
  public java.util.List get___ListOfInstantiators() {
    java.util.List list = new ArrayList(1);
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();

    // Each instantiator found is put at the front of the list, so the outermost instantiator comes
    // first and the direct instantiator last; with none, the list is empty.
    while (parent != null) {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
      
      parent = parent.get___Instantiator();
    }

    return list;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator()
   */
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject)
   */
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * @return <code>false</code>.
   */
  public boolean throwsConstraintViolations() {
    return false;
  }

  /**
   * Calls refSetValue(String, Object). Flattens feature.
   * @param feature
   *          The feature.
   * @param value
   *          The new value.
   * @see javax.jmi.reflect.RefBaseObject#refSetValue(javax.jmi.reflect.RefObject, java.lang.Object)
   */
  public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
    // A feature that is not a ModelElement is ignored silently, whereas the name-based overload
    // always throws.
    if (feature == null || !(feature instanceof javax.jmi.model.ModelElement))
      return;

    refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
  }

  /**
   * Not supported.
   * @param featureName
   *          The attribute name.
   * @param value
   *          The new value.
   * @throws InvalidNameException
   *           if <code>null == featureName</code>.
   * @throws InvalidCallException
   *           Otherwise.
   * @see javax.jmi.reflect.RefBaseObject#refSetValue(java.lang.String, java.lang.Object)
   */
  public void refSetValue(java.lang.String featureName, java.lang.Object value) {
    if (featureName == null)
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    
    // No feature can be written through reflection on this class proxy; every non-null name fails.
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * Calls refGetValue(String). Flattens feature.
   * @param feature
   *          The feature.
   * @return The attribute value.
   * @see javax.jmi.reflect.RefBaseObject#refGetValue(javax.jmi.reflect.RefObject)
   */
  public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
    if (!(feature instanceof javax.jmi.model.ModelElement))
      return null;

    return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
  }

  /**
   * Not supported.
   * @param featureName
   *          The attribute name.
   * @return The attribute value.
   * @throws InvalidNameException
   *           if <code>null == featureName</code>.
   * @throws InvalidCallException
   *           Otherwise.
   * @see javax.jmi.reflect.RefBaseObject#refGetValue(java.lang.String)
   */
  public java.lang.Object refGetValue(java.lang.String featureName) {
    if (featureName == null)
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    
    // Reading works the same way as writing: a non-null name always fails with
    // InvalidCallException.
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * Not supported.
   * @param requestedOperation
   *          The Operation.
   * @param args
   *          The arguments.
   * @return <code>null</code>.
   * @see javax.jmi.reflect.RefObject#refInvokeOperation(javax.jmi.reflect.RefObject, java.util.List)
   */
  public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  /**
   * Not supported.
   * @param requestedOperation
   *          The Operation.
   * @param args
   *          The arguments.
   * @return <code>null</code>.
   * @see javax.jmi.reflect.RefObject#refInvokeOperation(java.lang.String, java.util.List)
   */
  public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  /**
   * Copies up to six constructor arguments in their order.
   * @param args
   *          The constructor arguments.
   * @return The newly created List, or <code>null</code> if args is <code>null</code>.
   */
  private java.util.List correctConstructorArgs(java.util.List args) {
    // A null args list stays null so that the instantiator can tell the no-argument create apart
    // from an empty list.
    if (args == null)
      return null;

    LinkedList list = new LinkedList();
    Iterator i = args.iterator();
    Object o = null;

    // Name
    if (i.hasNext()) {
      o = i.next();
      // Both branches add the same value, so a null name stays in first position and later
      // arguments keep their place.
      if (o == null) {
        list.add(null);
      } else
        list.add(o);
    }

    // Visibility
    if (i.hasNext())
      list.add(i.next());

    // Sign
    if (i.hasNext())
      list.add(i.next());

    // Option
    if (i.hasNext())
      list.add(i.next());

    // Low
    if (i.hasNext())
      list.add(i.next());

    // High
    if (i.hasNext())
      list.add(i.next());

    return list;
  }

  /**
   * @return A newly created instance of class {@link IBISapNumericValueRange}.
   */
  public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
    // Creation runs in a fixed order: abstract and singleton checks, argument normalisation,
    // instantiation with a generic fallback, then stamping the new instance with this class's
    // metadata, recording it in this class, and finally inserting it into the repository.
    if (isAbstract())
      throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");

    // Both checks return constants here, so these branches never throw for this class; they stay
    // so the method keeps the same shape as proxies for abstract or singleton classes.
    if (isSingleton() && ___refInstances.size() > 0)
      throw new AlreadyExistsException((javax.jmi.reflect.RefObject) ___refInstances.get(0));

    Object instance = null;

    try {
      // The normalised list, not the raw args, goes to the instantiator; correctConstructorArgs
      // passes at most six values in order and drops anything after them.
      java.util.List list = correctConstructorArgs(args);

      instance = (RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

      // When the instantiator yields null, a generic MMRObject is built from the original args,
      // not the normalised list, so the later null check only matters if that fallback also yields
      // null.
      if(instance == null) {
        instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository,args);

      }
    } catch (javax.jmi.reflect.TypeMismatchException tme) {
      // Type mismatches are rethrown unchanged so callers still see which argument had the wrong
      // type; every other failure is wrapped in a CreateException with code 2601 and the class
      // name.
      throw tme;
    } catch (Exception e) {   
      throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] { this.getClass().getName(), e.toString() });
    }

    // The error text lists each argument as index, runtime class and value, so a failed creation
    // can be traced back to the argument that caused it.
    if (instance == null) {
      String argsText = "";
      if (args != null) {
        int i = 0;
        Iterator iter = args.iterator();

        while (iter.hasNext()) {
          Object arg = iter.next();

          // Strings longer than zero characters are cut to at most 30 characters and marked with "
          // ... ", which keeps long names from flooding the message.
          if (arg != null && arg instanceof String) {
            int len = ((String) arg).length();
            if (len > 30)
              len = 30;
            if (len > 0)
              arg = ((String) arg).substring(0, len) + " ... ";
          }

          // A null argument reaches arg.getClass() here, so a null in args while building this
          // message raises a NullPointerException instead of the CreateException.
          argsText = argsText + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
          i++;
        }
      } 
      throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] { this.getClass().getName(), argsText });
    }

    // The instance inherits the instantiator link, qualified names and immediate package from this
    // class proxy before it is registered, so refImmediatePackage and refOutermostPackage on it
    // resolve the same way as on the proxy.
    if (instance instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
      ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___Instantiator(this);
      ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___QualifiedName(get___QualifiedName());
      ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___ImmediatePackage(get___ImmediatePackage());
    }

    // An instance is recorded in this class's list before insertM1; if insertM1 throws, the
    // instance stays in refAllOfClass without having been inserted into the repository.
    ___refInstances.add(instance);

    java.util.List list = new LinkedList();
    list.add(instance);
    ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).insertM1(list);

    return (RefObject) instance;
  }

  /**
   * @see javax.jmi.reflect.RefClass#refAllOfType()
   */
  public java.util.Collection refAllOfType() {
    LinkedList list = new LinkedList();
    RefPackage root = ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).getTopLevelPackageM1();
    MofClassImpl metaClass = (com.sap.ip.mmr.m2layer.model.MofClassImpl) refMetaObject();

    // allSubtypes does not include the metaclass itself
    Collection subtypes = ((com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl) metaClass).allSubtypes();
    // add metaclass to allSubtypes
    subtypes.add(metaClass);

    Iterator iter = subtypes.iterator();
    while (iter.hasNext()) {
      ModelElement element = (ModelElement) iter.next();
      // Each type's class proxy is looked up by its encoded qualified name under the top-level
      // package, so instances of subclasses are included as well.
      RefClass refClass = root.refClass(Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
      Collection instances = refClass.refAllOfClass();

      if (instances != null)
        list.addAll(instances);
    }

    // The returned view cannot be changed; the instance lists it was built from are left
    // untouched.
    return Collections.unmodifiableCollection(list);
  }

  /**
   * @see javax.jmi.reflect.RefClass#refAllOfClass()
   */
  public java.util.Collection refAllOfClass() {
    // This is a live read-only view of ___refInstances, so later creates and deletes show up in
    // it.
    return Collections.unmodifiableCollection(___refInstances);
  }

  /**
   * Flattens struct to strucName and calls refCreateStruct(String, List).
   * @param struct
   *          The struct type.
   * @param params
   *          The Struct parameters.
   * @see javax.jmi.reflect.RefPackage#refCreateStruct(javax.jmi.reflect.RefObject, java.util.List)
   */
  public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    if (struct instanceof javax.jmi.model.Classifier)
      return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);

    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  /**
   * @see javax.jmi.reflect.RefPackage#refCreateStruct(java.lang.String, java.util.List)
   */
  public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    String qualifiedStructName = structName;

    // A name with a dot after its first character is treated as already qualified; anything else
    // is prefixed with this class's qualified name.
    if (structName.indexOf('.') > 0)
      qualifiedStructName = structName;
    else
      qualifiedStructName = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();

    return ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).refCreateStructM1(qualifiedStructName, params);
  }

  /**
   * @see javax.jmi.reflect.RefPackage#refGetEnum(javax.jmi.reflect.RefObject, java.lang.String)
   */
  public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, java.lang.String value) {
    if (object instanceof javax.jmi.model.EnumerationType)
      return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), value);

    // otherwise take the enumeration name from the object's meta object
    javax.jmi.reflect.RefObject metaObject = ((javax.jmi.reflect.RefBaseObject) object).refMetaObject();

    if (metaObject != null && metaObject instanceof ModelElement) {
      String nameEnum = ((javax.jmi.model.ModelElement) metaObject).getName();
      return refGetEnum(nameEnum, value);
    }

    return null;
  }

  /**
   * @see javax.jmi.reflect.RefPackage#refGetEnum(java.lang.String, java.lang.String)
   */
  public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String value) {
    // Each call builds and inserts a new enum object into the repository; a repeated lookup does
    // not reuse an earlier one.
    RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl((new StringBuffer()).append(___qualifiedName).append(".").append(enumName).toString(), value);

    if (impl != null) {
      java.util.List list = new LinkedList();
      list.add(impl);

      ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).insertM1(list);
    }

    return impl;
  }

  /**
   * @return <code>null</code>.
   * @see com.sap.ip.mmr.m1layer.IRefClass#get___AssociationsContainer()
   */
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Deletes the instance from the repository and from this class.
   * @param instance
   *          The instance.
   * @see com.sap.ip.mmr.m1layer.IRefClass#deleteInstance(javax.jmi.reflect.RefBaseObject)
   */
  public void deleteInstance(RefBaseObject instance) {
    java.util.Collection objects = new ArrayList(1);
    // The instance is removed from the repository first and only then from this class's list, so a
    // failed delete leaves it still listed.
    objects.add(instance);
    ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).deleteM1(objects);
    ___refInstances.remove(instance);
  }

  /**
   * Delete all instances.
   * @see com.sap.ip.mmr.m1layer.IRefClass#deleteInstances()
   */
  public void deleteInstances() {
    ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).deleteM1(refAllOfClass());
    // The list is cleared only after deleteM1 returns, because refAllOfClass is a live view of the
    // same list.
    ___refInstances.clear();
  }

  /**
   * Loads a class by name.
   * @param className
   *          The class name.
   * @return The loaded class.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class is turned into an error during static initialisation, so the class itself
      // fails to load.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
