package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy for Contact instances; it keeps every instance it created and registers each with
 * the repository.
 */
public class ContactClassImpl
   implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, ContactClass {

  /* IMMRObject Attributes */
  static final long serialVersionUID = -958601320L;
  /**
   * The class literal is resolved lazily through the cached static field, so the lookup by name
   * runs once per class load.
   */
  protected static final com.sap.tc.logging.Location ___location =
              com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
	     (ContactClassImpl.class$javax$jmi$reflect$RefBaseObject == null) ? (ContactClassImpl.class$javax$jmi$reflect$RefBaseObject = ContactClassImpl.class$("javax.jmi.reflect.RefBaseObject")) : ContactClassImpl.class$javax$jmi$reflect$RefBaseObject);

  protected java.lang.String ___mofId;
  /**
   * Starts as new and moves only through StateEnum.changeState, so is___New holds until the first
   * state change.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final java.lang.String ___generatorVersion = "1.1.1";
  protected transient com.sap.ip.mmr.IRepository ___repository;
  protected transient javax.jmi.reflect.RefObject ___metaObject;

  protected transient javax.jmi.reflect.RefFeatured ___composite = null;

  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  protected java.lang.String ___createdAt, ___createdBy,
                             ___lastChangedAt, ___lastChangedBy,
                             ___release;
  protected int ___deprecated;

  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  /**
   * Only instances created or deleted through this proxy are tracked; refAllOfClass reads this
   * list.
   */
  protected transient List ___refInstances = new LinkedList();

  /**
   * Internal use only
   *
   */
  public ContactClassImpl () {
  }


/**
 * @param repository instance of the actual repository (used by generated code, to be ignored by caller)
 */
  public ContactClassImpl (com.sap.ip.mmr.IRepository repository) {
    this.___repository = repository;
    // A fresh MOF id is drawn per proxy; equals and hashCode depend on it being set.
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

/**
 * @return created instance.
 */
  public Contact createContact() { 
  
  // A null argument list means no constructor arguments.
  return   (Contact)refCreateInstance(null);
  }
/**
 * @param name name of the new contact.
 * @see VisibilityKind
 * @param visibility visibility of the new contact.
 * @return created instance.
 */
  public Contact createContact(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility) {
  
    // Order matters: correctConstructorArgs passes the first two entries on by position.
    ArrayList ___list = new ArrayList(2);
 
     ___list.add(name);
     ___list.add(visibility);
    return (Contact)refCreateInstance(___list);
  }
  
  private boolean isSingleton() { return false; }
  private boolean isAbstract() { return false; }

/*****************************************************************************
 * metamodel-independent feature-methods
 *****************************************************************************/

  public String toString() {
    // A null qualified name prints as "null".
    return (___qualifiedName+"::"+___mofId+" ("+super.toString()+") ");
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   */
  public javax.jmi.reflect.RefObject refMetaObject() {
    // The metaobject is looked up by a fixed M2 name on every call, not cached.
    return (___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.Contact", false));
  }
  /**
   * Internal use only
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // The M1 root package is reported as null, so callers see it as having no enclosing package.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage!=null&&(___qualifiedNameImmediatePackage).compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
      // is wahrscheinlich noch nicht im RAM, da ___immediatePackage=null
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Internal use only
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    // up to root
    javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
    // With no enclosing package, or one that is the root, the M1 top-level package of the
    // repository is returned as the outermost package.
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // Walks up recursively; a null answer from the parent keeps the parent itself as the result.
    if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
  	 rp = rp_;
      }
    }
    return rp;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   */
  public java.lang.String refMofId() {
    return this.___mofId;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   */
  public java.util.Collection refVerifyConstraints(boolean depth) {
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    // A new verifier is created per call; depth is passed on unchanged.
    return v.refVerifyConstraints(this, depth);
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return the repository
   */
  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @param repository the repository to be set
   */
  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    this.___repository = repository;
  }


  /****************************************************************************/

  public boolean equals(Object other) {
    // Equal to any RefBaseObject with the same MOF id, or to a String holding that id; this is not
    // symmetric with String.equals.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String)other;
    }
    // Throws NullPointerException if this object has no MOF id yet, as after the no-argument
    // constructor.
    return ___mofId.equals(otherMofId);
  }

  public int     hashCode() {
    return ___mofId.hashCode();
  }
    
  /**
   * Internal use only
   * For Repository-controlled InvalidatePool function, refFlush
   * Referenced by: ContactClassImpl
   * @return true, if object changed
   */
  public boolean is___Changed() {
    return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return true, if object never before refFlush-ed
   */
  public boolean is___New()     {
    return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return lifecycle-state of the object
   */
  public com.sap.ip.mmr.StateEnum get___State() {
    return ___state;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @param state new lifecycle-state
   */
  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The transition is decided by StateEnum.changeState, so the stored state may differ from the
    // argument.
    this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state,state);
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return version of the generator
   */
  public java.lang.String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @param createdAt createdAt to be set
   */
  public void set___CreatedAt(java.lang.String createdAt) {
    this.___createdAt = createdAt;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return createdAt
   */
  public java.lang.String get___CreatedAt() {
    return this.___createdAt;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @param createdBy createdBy to be set
   */
  public void set___CreatedBy(java.lang.String createdBy) {
    this.___createdBy = createdBy;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return createdBy
   */
  public java.lang.String get___CreatedBy() {
    return this.___createdBy;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @param lastChangedAt lastChangedAt to be set
   */
  public void set___LastChangedAt(java.lang.String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return lastChangedAt
   */
  public java.lang.String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @param lastChangedBy lastChangedBy to be set
   */
  public void set___LastChangedBy(java.lang.String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return lastChangedBy
   */
  public java.lang.String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @param release release of the model-element
   */
  public void set___Release(java.lang.String release) {
    this.___release = release;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return release of the model-element
   */
  public java.lang.String get___Release() {
    return this.___release;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @param deprecated deprecated or not
   */
  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return deprecated or not
   */
  public int get___Deprecated() {
    return this.___deprecated;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @param feature the composite containing this object
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }


  /****************************************************************************/


/**
 * Internal use only
 * Referenced by: ContactClassImpl
 */ 
  public void ___copy(IMMRObject o) {
    // Takes identity and metadata from o but clears the composite, so the copy has no containing
    // object.
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage =  o.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();

    if (o instanceof Contact) {
    }
  }

  /**
   * Internal use only
   * Only Implementation-classes
   * Referenced by: ContactClassImpl
   * @return the MOF id
   */
  public java.lang.String get___MofId()       { 
    return this.___mofId; 
  }

 
  /**
   * Internal use only
   * Only Implementation-classes
   * Referenced by: ContactClassImpl
   * @param mofId the MOF id to be set
   */
  public void set___MofId(java.lang.String mofId)     { 
    this.___mofId = mofId;
  }


  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return the qualified name
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return the qualified name of the immediate package
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return the package-instance
   */
  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @param n the qualified name
   */
  public void set___QualifiedName(String n) {
    this.___qualifiedName = n;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @param n the qualified name of the immediate package.
   */
  public void set___QualifiedNameImmediatePackage(String n) {
    ___qualifiedNameImmediatePackage = n;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @param p the package-instance; the M1 root package is stored as null.
   */
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage p) {
    // Storing the root as null keeps refImmediatePackage from reporting it.
    if (p != null) {
      String qN = ((IMMRObject)p).get___QualifiedName();
      // Throws NullPointerException if the package has no qualified name.
      if (qN.equals("MOF_PACKAGE_M1_ROOT")) {
        this.___immediatePackage = null;
        return;
      }
    }
    this.___immediatePackage = p;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return the chain of instantiators, outermost first
   */
  public java.util.List get___ListOfInstantiators() {
    // Each ancestor is put in front, so the list ends with the direct instantiator; for a chain A
    // instantiated B instantiated this, the result is [A, B].
    ArrayList           list   = new ArrayList(1);
    IMMRObject parent = this.get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0,parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return the instantiating instance
   */
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()       { 
    return this.___instantiator; 
  }

 
  /**
   * Internal use only
   * Only Entry-classes
   * Referenced by: ContactClassImpl
   * @param entry the instantiating instance to be set
   */
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject entry)     { 
    this.___instantiator = entry; 
    }


  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return true, if the implementation communicates constraint-violations with exceptions 
   *               at create-time to the repository
   */

  public boolean throwsConstraintViolations() { return true; }

  /****************************************************************************/

  public void refSetValue(javax.jmi.reflect.RefObject feature, Object newValue){
     // Features that are not ModelElements are ignored without error.
     if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
       refSetValue(((javax.jmi.model.ModelElement)feature).getName(),newValue);
      }
  }

  /**
   * This proxy has no settable features: a null name gives InvalidNameException, any other name
   * InvalidCallException.
   */
  public void refSetValue(java.lang.String featureName, Object newValue) {
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * Non-ModelElement features yield null rather than an exception.
   */
  public Object refGetValue(javax.jmi.reflect.RefObject feature) {
    if (feature instanceof javax.jmi.model.ModelElement) {
      return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    } 
    return null;
  }

  /**
   * No readable features: a null name gives InvalidNameException, any other name
   * InvalidCallException.
   */
  public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
  }

  public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
     return null;
  }

 public Object refInvokeOperation(String requestedOperation, java.util.List args) 
        throws javax.jmi.reflect.RefException {
  return null;
  }

  /**
   * Keeps at most the first two arguments in order, with null allowed; for example [n, v, x]
   * becomes [n, v]. A null list stays null.
   */
  private java.util.List correctConstructorArgs(java.util.List args) { 
    if (args == null) return null;
    java.util.List list = new java.util.LinkedList();
    Object o = null;

    java.util.Iterator i = args.iterator();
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
    return list;
  }

	/**
	 * Both guards are constant false for this class, so neither exception is thrown here.
	 */
	public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
		if (this.isAbstract()) {
			throw new javax.jmi.reflect.InvalidCallException((String)null, null, "Abstract class");
		}
		if (this.isSingleton()) {
			if (___refInstances.size() > 0) {
				throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));
			}
		}
		java.lang.Object o1 = null;
		try {
			java.util.List list = this.correctConstructorArgs(args);
			// If the instantiator returns null, a generic MMRObject is built from the uncorrected
			// args.
			o1 = (javax.jmi.reflect.RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if (o1 == null) {
				o1 = new com.sap.ip.mmr.m1layer.MMRObject(this.___repository, args);
			}									
		} catch (javax.jmi.reflect.TypeMismatchException tme1) {
			throw tme1;
		} catch (Exception e1) {
			throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{this.getClass().getName(), e1.toString()});
		}
		// Builds a readable argument list for the error: strings are cut to 30 characters with "
		// ... " appended, for example a 40-character name shows its first 30.
		if (o1 == null) {
			java.lang.String stra = ""; 
			if (args != null) {
				int i = 0; 
				java.util.Iterator iter = args.iterator();
				while (iter.hasNext()) {
					java.lang.Object arg = iter.next();
					if (arg != null && (arg instanceof String)) {
						int len = ((String) arg).length(); 
						if (len > 30) { 
							len = 30;
						}
						if (len > 0) {
							arg = ((String) arg).substring(0, len) + " ... ";
						}
					}
					// A null argument throws NullPointerException here while the message is being
					// built.
					stra = stra  +  " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
					i ++;
				}
			}
			throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{this.getClass().getName(), stra});
		}
		// The new instance inherits this proxy's qualified names and package, and records the
		// proxy as its instantiator.
		if (o1 instanceof IMMRObject) {
			((IMMRObject) o1).set___Instantiator(this);
			((IMMRObject) o1).set___QualifiedName(this.get___QualifiedName());
			((IMMRObject) o1).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
			((IMMRObject) o1).set___ImmediatePackage(this.get___ImmediatePackage());
		}
		// The instance is tracked locally before the repository insert; if insertM1 fails it stays
		// in the list.
		___refInstances.add(o1);
		java.util.List l = new java.util.LinkedList();
		l.add(o1);
		___repository.insertM1(l);

		return (javax.jmi.reflect.RefObject) o1;
	}


  public java.util.Collection refAllOfType() {
    java.util.LinkedList l = new java.util.LinkedList();
    javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();

    // Throws ClassCastException unless the metaobject is a MofClassImpl.
    com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)this.refMetaObject();

    java.util.Collection col = mo.allSubtypes();
    // Adds the class itself to the subtype collection returned by the metaobject, then gathers
    // instances of each through its class proxy.
    col.add(mo);
    java.util.Iterator iter = col.iterator();
    while (iter.hasNext()) {
      javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();
      javax.jmi.reflect.RefClass rc = 
          root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      java.util.Collection c = rc.refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }
    // The result is a read-only snapshot built on this call.
    return java.util.Collections.unmodifiableCollection(l);
  }



  public java.util.Collection refAllOfClass() {
    // This is a read-only view backed by the live list, so it reflects later creates and deletes.
    return java.util.Collections.unmodifiableCollection(___refInstances);
  }

  public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) 
                             throws javax.jmi.reflect.TypeMismatchException {
     if( struct instanceof javax.jmi.model.Classifier){
        return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(),params);
     } else {
        throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
    }
  }

  public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List params) 
                         throws javax.jmi.reflect.TypeMismatchException {
    // fully qualified name?
    String sn = structName;
    // A dot after the first character counts as qualified; otherwise this proxy's qualified name
    // is prefixed. A null name throws NullPointerException.
    if   (structName.indexOf('.')>0) {
        sn = structName;
    } else { // no, complete it
        sn = ___qualifiedName+'.'+structName;
    }
    return (___repository.refCreateStructM1(sn, params));
  }

  public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, java.lang.String name) {
    if (object instanceof EnumerationType) return refGetEnum(((EnumerationType)object).getName(), name);
    // Throws NullPointerException when object is null.
    java.lang.Object mo = object.refMetaObject();
    if (mo != null && (mo instanceof ModelElement)) {
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }

  public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {
    // Every call creates a new enum object and inserts it into the repository, even for the same
    // names.
    com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(___qualifiedName+"."+enumName, name);
    if (impl != null) {
      java.util.List l = new java.util.LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }

  /**
   * Internal use only
   * Referenced by: ContactClassImpl
   * @return the AssociationsContainer; this class has none
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null; }

/**
 * Internal use only
 * @param refbaseobject to be deleted
 */
  public void deleteInstance(RefBaseObject refbaseobject) {
    java.util.Collection objects = new java.util.ArrayList(1);
    objects.add(refbaseobject);
    // Removed from the repository first, then from the local list.
    ___repository.deleteM1(objects);
    ___refInstances.remove(refbaseobject);
    }

/**
 * Internal use only
 */

  public void deleteInstances() {
    // The view is passed before clear, so the repository receives the current instances.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
    }
    static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

static Class class$javax$jmi$reflect$RefBaseObject;


}
