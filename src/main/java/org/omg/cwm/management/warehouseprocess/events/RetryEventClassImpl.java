package org.omg.cwm.management.warehouseprocess.events;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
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

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class RetryEventClassImpl implements Serializable, IMMRObject, IRefClass, RetryEventClass {

  static final long serialVersionUID = -479465754L;
  // Cached class object for javax.jmi.reflect.RefBaseObject, resolved lazily
  static Class refBaseObjectClass;
  /**
   * The logger location is resolved during class initialization; a missing RefBaseObject class
   * surfaces as NoClassDefFoundError from classForName.
   */
  protected final static Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

  protected java.lang.String ___mofId;
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient javax.jmi.reflect.RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  protected java.lang.String ___createdAt;
  protected java.lang.String ___createdBy;
  protected java.lang.String ___lastChangedAt;
  protected java.lang.String ___lastChangedBy;
  protected java.lang.String ___release;
  protected int ___deprecated;
  protected java.lang.String ___qualifiedName;
  protected java.lang.String ___qualifiedNameImmediatePackage;
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
  protected transient java.util.List ___refInstances = new java.util.LinkedList();

  /**
   * constructors.
   **/
  public RetryEventClassImpl () {
  }
  /**
   * Only this constructor assigns a fresh MOF id; the no-argument form leaves it null until
   * set___MofId or ___copy supplies one.
   */
  public RetryEventClassImpl (final IRepository repository) {
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  /**
   * Creates an instance of RetryEvent
   * @return
   * RetryEvent the newly created class.
   * @exception javax.jmi.reflect.TypeMismatchException
   */
  public org.omg.cwm.management.warehouseprocess.events.RetryEvent createRetryEvent () {
    return (org.omg.cwm.management.warehouseprocess.events.RetryEvent)refCreateInstance(null);
  }

  /**
   * Creates an instance of RetryEvent.
   * @return RetryEvent the newly created class.
   * @exception javax.jmi.reflect.TypeMismatchException
   */
  public org.omg.cwm.management.warehouseprocess.events.RetryEvent createRetryEvent (final String name, final VisibilityKind visibility, final org.omg.cwm.objectmodel.core.BooleanExpression condition, final float waitDuration, final int maxCount) {
    // The argument order must match the slots that correctConstructorArgs reads; the primitives
    // are boxed because the list holds objects.
    final java.util.List ___list = new java.util.ArrayList(5);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(condition);
    ___list.add(new Float(waitDuration));
    ___list.add(new Integer(maxCount));
    return (org.omg.cwm.management.warehouseprocess.events.RetryEvent)refCreateInstance(___list);
  }

  /**
   * Singleton?
   * @return boolean
   */
  private boolean isSingleton () {
    return false;
  }

  /**
   * Abstract?
   * @return boolean
   */
  private boolean isAbstract () {
    return false;
  }

  /**
   * Returns string representation (qualified name of class and id).
   * @return java.lang.String
   */
  public java.lang.String toString () {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  /**
   * Returns the instance of RefObject which represents the meta object.
   * @return javax.jmi.reflect.RefObject
   */
  public javax.jmi.reflect.RefObject refMetaObject () {
    return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.RetryEvent", false);
  }

  /**
   * Returns the RefPackage this object is contained in.
   * @return javax.jmi.reflect.RefPackage
   */
  public RefPackage refImmediatePackage () {
    // An immediate package equal to the M1 root is reported as null, matching
    // set___ImmediatePackage, which never stores the root.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Returns the outermost RefPackage this object is contained in.
   * @return javax.jmi.reflect.RefPackage
   */
  public RefPackage refOutermostPackage () {
    // With no enclosing package, or one that is the M1 root, the M1 top-level package of the
    // repository is returned.
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // The self check stops recursion when the package resolves to this object; a null result from
    // the parent keeps the nearer package.
    if (rp != null && ! rp.equals((Object)this)) {
      final RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  /**
   * Returns the object identifier of the instance.
   * @return java.lang.String
   */
  public java.lang.String refMofId () {
    return ___mofId;
  }

  /**
   * Checks constraints for this object.
   * @return java.util.Collection
   * @param  deepVerify
   * boolean if <code>true</code> the contained object will be checked too, else only the current object.
   */
  public java.util.Collection refVerifyConstraints (final boolean deepVerify) {
    final Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }

  /**
   * Get repository.
   * @return IRepository
   */
  public IRepository get___Repository () {
    return ___repository;
  }

  /**
   * Set repository.
   * @param repository - IRepository
   */
  public void set___Repository (final IRepository repository) {
    ___repository = repository;
  }

  /**
   * Compares specified object with this object.
   * @return boolean
   * @param  other
   * java.lang.Object
   * @rationale for more information: java.lang.Object.equals(java.lang.Object).
   */
  public boolean equals (final Object other) {
    // Equality rests only on the MOF id: a RefBaseObject with the same id or the plain id string
    // compares equal, which makes equals asymmetric with String.equals. A null ___mofId, as after
    // the no-argument constructor, throws NullPointerException here and in hashCode.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }

  /**
   * Returns hash code of unique identifier of this object.
   * @return int
   * @rationale for more information: java.lang.Object.hashCode().
   */
  public int hashCode () {
    return ___mofId.hashCode();
  }

  /**
   * Is the state of the instance changed?
   * @return boolean
   */
  public boolean is___Changed () {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   * Is the state of the instance new?
   * @return boolean
   */
  public boolean is___New () {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   * Returns the state.
   * @return StateEnum
   */
  public StateEnum get___State () {
    return ___state;
  }

  /**
   * Set the state to the passed state.
   * @param state - StateEnum
   */
  public void set___State (final StateEnum state) {
    // The new state is passed through StateEnum.changeState, so the stored state may differ from
    // the requested one.
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * Returns the generator version.
   * @return java.lang.String
   */
  public java.lang.String get___GeneratorVersion () {
    return ___generatorVersion;
  }

  /**
   * Set CreatedAt to the passed createdAt.
   * @param createdAt - java.lang.String
   */
  public void set___CreatedAt (final java.lang.String createdAt) {
    ___createdAt = createdAt;
  }

  /**
   * Returns CreatedAt.
   * @return java.lang.String
   */
  public java.lang.String get___CreatedAt () {
    return ___createdAt;
  }

  /**
   * Set CreatedBy to the passed createdBy.
   * @param createdBy - java.lang.String
   */
  public void set___CreatedBy (final java.lang.String createdBy) {
    ___createdBy = createdBy;
  }

  /**
   * Returns CreatedBy.
   * @return java.lang.String
   */
  public java.lang.String get___CreatedBy () {
    return ___createdBy;
  }

  /**
   * Set LastChangedAt to the passed lastChangedAt.
   * @param lastChangedAt - java.lang.String
   */
  public void set___LastChangedAt (final java.lang.String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  /**
   * Returns LastChangedAt.
   * @return java.lang.String
   */
  public java.lang.String get___LastChangedAt () {
    return ___lastChangedAt;
  }

  /**
   * Set LastChangedBy to the passed lastChangedBy.
   * @param lastChangedBy - java.lang.String
   */
  public void set___LastChangedBy (final java.lang.String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  /**
   * Returns LastChangedBy.
   * @return java.lang.String
   */
  public java.lang.String get___LastChangedBy () {
    return ___lastChangedBy;
  }

  /**
   * Set Release to the passed release.
   * @param release - java.lang.String
   */
  public void set___Release (final java.lang.String release) {
    ___release = release;
  }

  /**
   * Returns Release.
   * @return java.lang.String
   */
  public java.lang.String get___Release () {
    return ___release;
  }

  /**
   * Set Deprecated to the passed deprecated.
   * @param deprecated - int
   */
  public void set___Deprecated (final int deprecated) {
    ___deprecated = deprecated;
  }

  /**
   * Returns Deprecated.
   * @return int
   */
  public int get___Deprecated () {
    return ___deprecated;
  }

  /**
   * Set ImmediateComposite to the passed composite. Those is the container of this object.
   * @param composite - RefFeatured
   */
  public void set___ImmediateComposite (final RefFeatured composite) {
    ___composite = composite;
  }

  /**
   * Copy all attributes from the passed object to this object.
   * @param o - IMMRObject
   */
  public void ___copy (final IMMRObject o) {
    // Only the repository bookkeeping fields are copied; the composite is reset to null rather
    // than shared, and RetryEvent carries no extra fields to copy here.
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
    if (o instanceof org.omg.cwm.management.warehouseprocess.events.RetryEvent) {
    }
  }

  /**
   * Get MofId.
   * @return java.lang.String
   */
  public java.lang.String get___MofId () {
    return ___mofId;
  }

  /**
   * Set MofId to the passed mofId.
   * @param mofId - java.lang.String
   */
  public void set___MofId (final java.lang.String mofId) {
    ___mofId = mofId;
  }

  /**
   * Get QualifiedName.
   * @return java.lang.String
   */
  public java.lang.String get___QualifiedName () {
    return ___qualifiedName;
  }

  /**
   * Get QualifiedNameImmediatePackage.
   * @return java.lang.String
   */
  public java.lang.String get___QualifiedNameImmediatePackage () {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * Get ImmediatePackage.
   * @return RefPackage
   */
  public RefPackage get___ImmediatePackage () {
    return ___immediatePackage;
  }

  /**
   * Set QualifiedName to the passed qualifiedName.
   * @param qualifiedName - java.lang.String
   */
  public void set___QualifiedName (final java.lang.String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  /**
   * Set QualifiedNameImmediatePackage to the passed qualifiedNameImmediatePackage.
   * @param qualifiedNameImmediatePackage - java.lang.String
   */
  public void set___QualifiedNameImmediatePackage (final java.lang.String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Set ImmediatePackage to the passed immediatePackage.
   * @param immediatePackage - javax.jmi.reflect.RefPackage
   */
  public void set___ImmediatePackage (final javax.jmi.reflect.RefPackage immediatePackage) {
    // The M1 root package is stored as null so refImmediatePackage treats it as having no
    // enclosing package.
    if ( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Returns a list with all object which are responsible that this object is existing.
   * @return java.util.List
   */
  public java.util.List get___ListOfInstantiators () {
    // The chain is built from the nearest instantiator outward with each new parent put at index
    // 0, so the outermost instantiator ends up first; for A instantiating B instantiating this,
    // the result is [A, B].
    final java.util.ArrayList list = new java.util.ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if ( list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  /**
   * Returns the instantiator of this object.
   * @return com.sap.ip.mmr.m1layer.IMMRObject
   */
  public IMMRObject get___Instantiator () {
    return ___instantiator;
  }

  /**
   * Sets the instantiator of this object.
   * @param instantiator - com.sap.ip.mmr.m1layer.IMMRObject
   */
  public void set___Instantiator (final IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * Returns flag to verify that this object throws constraint violations.
   * @return boolean
   */
  public boolean throwsConstraintViolations () {
    return true;
  }

  /**
   * Forwards to the name-based variant when the feature is a model element; otherwise does nothing.
   * @param feature javax.jmi.reflect.RefObject the requested feature.
   * @param value java.lang.Object the requested value.
   * @throws javax.jmi.reflect.InvalidCallException in case that an invalid call is done.
   */
  public void refSetValue (final javax.jmi.reflect.RefObject feature, final java.lang.Object value) {
    // A feature that is not a ModelElement, including null, is silently ignored instead of raising
    // an error.
    if (feature != null && feature instanceof ModelElement) {
      refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  /**
   * This class has no settable features; always throws.
   * @param featureName java.lang.String the name of the requested feature.
   * @param value java.lang.Object the requested value.
   * @throws javax.jmi.reflect.InvalidNameException in case that the feature name is null
   * @throws javax.jmi.reflect.InvalidCallException otherwise.
   */
  public void refSetValue (final java.lang.String featureName, final java.lang.Object value) {
    // A null name raises InvalidNameException; any other name raises InvalidCallException, because
    // the class level exposes no attributes.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * Forwards to the name-based variant when the feature is a model element; otherwise returns null.
   * @param feature javax.jmi.reflect.RefObject the requested feature.
   * @return java.lang.Object always null when not forwarded.
   */
  public java.lang.Object refGetValue (final javax.jmi.reflect.RefObject feature) {
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement)feature).getName());
    }
    return null;
  }

  /**
   * This class has no readable features; always throws.
   * @param featureName java.lang.String the name of the requested feature.
   * @return java.lang.Object never returns normally.
   */
  public java.lang.Object refGetValue (final java.lang.String featureName) {
    // Same rule as refSetValue: null gives InvalidNameException, any other name gives
    // InvalidCallException.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * No operations are supported; always returns null.
   * @param args java.util.List a list with arguments for the operation.
   * @param requestedOperation javax.jmi.reflect.RefObject the requested operation.
   * @return java.lang.Object always null.
   */
  public java.lang.Object refInvokeOperation (final javax.jmi.reflect.RefObject requestedOperation, final java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  /**
   * No operations are supported; always returns null.
   * @param args java.util.List a list with arguments for the operation.
   * @param requestedOperation java.lang.String the name of the requested operation.
   * @return java.lang.Object always null.
   */
  public java.lang.Object refInvokeOperation (final java.lang.String requestedOperation, final java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  /**
   * Correct constructor args.
   * @param args - java.util.List
   * @return java.util.List
   */
  private java.util.List correctConstructorArgs (final java.util.List args) {
    // A null list stays null so refCreateInstance(null) reaches the instantiator with no arguments
    // at all.
    if (args == null) {
      return null;
    }
    // Slots follow createRetryEvent: name, visibility, condition, waitDuration, maxCount; extra
    // entries beyond five are dropped, and a shorter list yields a shorter result.
    final java.util.List list = new java.util.LinkedList();
    Object o = null;
    Iterator i = args.iterator();
    if (i.hasNext()) {
      o = i.next();
      if (o == null) {
        list.add(null);
      } else {
        list.add(o);
      }
    }
    if (i.hasNext()) {
      list.add(i.next());
    }
    if (i.hasNext()) {
      list.add(i.next());
    }
    // Nulls in the numeric slots are replaced because primitive float and int attributes cannot
    // hold null.
    if (i.hasNext()) {
      o = i.next();
      if (o == null) {
        list.add(new Float(0));
      } else {
        list.add(o);
      }
    }
    if (i.hasNext()) {
      o = i.next();
      if (o == null) {
        list.add(new Integer(0));
      } else {
        list.add(o);
      }
    }
    return list;
  }

  /**
   * Creates an instance of the Classifier.
   * @param args java.util.List a list with arguments for the command factory to create an instance (the order of the list is crucial: 1. Parameter is as 1. attribute ...).
   * @throws javax.jmi.reflect.TypeMismatchException
   * @return javax.jmi.reflect.RefObject the newly created class.
   */
  public javax.jmi.reflect.RefObject refCreateInstance (final java.util.List args) {
    // Both guards below are constant false here, so creation never throws InvalidCallException or
    // AlreadyExistsException for this class; keep them if isAbstract or isSingleton can change.
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    if (isSingleton() && ___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    }
    Object o = null;
    try {
      // Argument lists are normalized first so a null float slot becomes 0.0f and a null int slot
      // becomes 0; the original args are still what the MMRObject fallback receives.
      java.util.List list = correctConstructorArgs(args);
      // The instantiator is asked first; only when it returns null is a generic MMRObject built
      // from the raw args.
      o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      if ( o == null ) {
        o = new MMRObject(___repository, args);
      }
    } catch(TypeMismatchException tme) {
      throw tme;
    } catch (Exception e) {
      throw new CreateException("2601", new Object [] {((Object)this).getClass().getName(), e.toString()});
    }
    // This branch builds a readable dump of the arguments, e.g. " 0: [java.lang.String] = retryJob
    // ... 1: [java.lang.Float] = 2.5", with strings cut to 30 characters plus " ... ".
    if (o == null) {
      String stra = "";
      if (args != null) {
        int i = 0;
        final java.util.Iterator iter = args.iterator();
        while (iter.hasNext()) {
          Object arg = iter.next();
          if (arg != null ) {
            if (arg instanceof String) {
              int len = ((String)arg).length();
              if (len > 30) {
                len = 30;
              }
              if (len > 0 ) {
                arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
              }
            }
          }
          // A null argument reaches arg.getClass() here, so a null entry in args turns into a
          // NullPointerException instead of the intended CreateException.
          stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
          i++;
        }
      }
      throw new CreateException("2601", new Object [] {((Object)this).getClass().getName(), stra});
    }
    // The new instance inherits this class's qualified names and package, and records this class
    // as its instantiator so get___ListOfInstantiators can walk back up.
    if (o instanceof IMMRObject) {
      ((IMMRObject)o).set___Instantiator(this);
      ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
    }
    // The instance is tracked locally before it goes to the repository, so refAllOfClass includes
    // it even if insertM1 throws.
    ___refInstances.add(o);
    java.util.List l = new java.util.LinkedList();
    l.add(o);
    ___repository.insertM1(l);
    return (RefObject)o;
  }

  /**
   * Returns all instances with the same type as the metaClass of the current class or subclasses.
   * @return java.util.Collection
   */
  public java.util.Collection refAllOfType () {
    final LinkedList l = new LinkedList();
    final RefPackage root = ___repository.getTopLevelPackageM1();
    // The metaobject must be a MofClassImpl or the cast fails. The class itself is appended to its
    // subtypes so that its direct instances are counted along with those of every subclass.
    final MofClassImpl mo = (MofClassImpl)refMetaObject();
    final Collection col = mo.allSubtypes();
    col.add(mo);
    Iterator iter = col.iterator();
    while (iter.hasNext()) {
      ModelElement ge = (ModelElement)iter.next();
      // Each type is resolved through the top-level M1 package by its encoded qualified name; a
      // null refClass result would throw here.
      final RefClass rc  = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      final Collection c = rc.refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }
    return Collections.unmodifiableCollection(l);
  }

  /**
   * Returns all instances of a class.
   * @return java.util.Collection
   */
  public java.util.Collection refAllOfClass () {
    // The view is live and read-only, so callers see later creations and deletions but cannot
    // change the list.
    return Collections.unmodifiableCollection(___refInstances);
  }

  /**
   * Creates a struct by the name of the passed classifier.
   */
  public javax.jmi.reflect.RefStruct refCreateStruct (final javax.jmi.reflect.RefObject struct, final java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier)struct).getName(), params);
    }
    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  /**
   * Creates a struct; unqualified names are prefixed with the qualified name of this class.
   */
  public javax.jmi.reflect.RefStruct refCreateStruct (final java.lang.String structName, final java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    String sn = structName;
    // A name with a dot after the first character counts as already qualified; a name starting
    // with a dot or without one is prefixed, e.g. "Foo" becomes "<qualifiedName>.Foo".
    if (structName.indexOf('.') > 0) {
      sn = structName;
    } else {
      sn =  new StringBuffer(). append(___qualifiedName).append('.').append(structName).toString();
    }
    return ___repository.refCreateStructM1(sn, params);
  }

  /**
   * Creates an instance of the enumeration and return it.
   * @param  object javax.jmi.reflect.RefObject
   * @param  name java.lang.String
   * @return javax.jmi.reflect.RefEnum
   */
  public javax.jmi.reflect.RefEnum refGetEnum (final javax.jmi.reflect.RefObject object, final java.lang.String name) {
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(), name);
    }
    // For a non-enumeration object, its metaobject's name is used as the enumeration name; a null
    // object throws NullPointerException here.
    final RefObject mo = object.refMetaObject();
    if (mo != null && mo instanceof ModelElement) {
      final String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }

  /**
   * Creates an instance of the enumeration and return it.
   * @param  enumName java.lang.String
   * @param  name java.lang.String
   * @return javax.jmi.reflect.RefEnum
   */
  public javax.jmi.reflect.RefEnum refGetEnum (final java.lang.String enumName, final java.lang.String name) {
    // Each call creates a new enumeration value and inserts it into the repository, so repeated
    // calls add repeated entries.
    final RefEnumImpl impl = new RefEnumImpl(new StringBuffer(). append(___qualifiedName).append(".").append(enumName).toString(), name);
    if (impl != null) {
      final java.util.List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }

  /**
   * Get container of all associations belonging to this object.
   * @return AssociationsContainer
   */
  public AssociationsContainer get___AssociationsContainer () {
    return null;
  }

  /**
   * Delete an instance.
   */
  public void deleteInstance (final javax.jmi.reflect.RefBaseObject rbo) {
    // The repository deletion runs before the local removal; if deleteM1 throws, the instance
    // stays in refAllOfClass.
    Collection objects = new java.util.ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  /**
   * Delete all instances.
   */
  public void deleteInstances () {
    // The whole read-only view is handed to the repository before the backing list is cleared, so
    // the deletion sees every tracked instance.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

  /**
   * Load class; if the class is not found transform the error and throw it.
   * @param className - java.lang.String
   * @return java.lang.Class
   */
  static Class classForName (final String className) {
    try {
      return Class.forName(className);
    } catch (final java.lang.ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
