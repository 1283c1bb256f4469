/*
 * Acts as the class proxy for HierarchyLevelAssociation objects in a metadata repository.
 * refCreateInstance normalizes constructor arguments and has the repository's instantiator build
 * the object. It then stamps the object with this proxy's qualified names and package, records it
 * in ___refInstances and inserts it into the repository. The same list backs refAllOfClass and is
 * emptied by the delete methods, while refAllOfType gathers instances of the metaclass and its
 * subtypes through the top-level package. Identity rests on the MOF id, which drives equals,
 * hashCode and toString, and the immediate package is resolved lazily from its qualified name.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.StateEnum;

import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class HierarchyLevelAssociationClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, HierarchyLevelAssociationClass {


  // No extends, no final or abstract modifier.
  static final long serialVersionUID = 1774546246L;

  /**
   * Returning false means refCreateInstance never raises AlreadyExistsException, so any number of
   * instances may be created through this proxy.
   */
  private boolean isSingleton() {
    return false;
     
  }

  /**
   * Returning false lets refCreateInstance pass its first check and go on to build an instance.
   */
  private boolean isAbstract() {
    return false;
     
  }

  

  /**
   * Identity of this proxy: equals, hashCode and toString read it. The repository constructor,
   * ___copy or set___MofId must set it before equals or hashCode is called, since the no-argument
   * constructor leaves it null.
   */
  protected String ___mofId;

  /**
   * Starts as NEW, so is___New is true right after construction; transient, so it is not written
   * when the object is serialized.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = StateEnum.STATE_NEW;

  protected final String ___generatorVersion = "1.1.1";

  /**
   * Transient and required by every repository-backed method here (refMetaObject,
   * refImmediatePackage, refCreateInstance, refAllOfType, the delete methods). It comes from the
   * repository constructor, set___Repository or ___copy.
   */
  protected transient com.sap.ip.mmr.IRepository ___repository;

  protected transient javax.jmi.reflect.RefObject ___metaObject;

  /**
   * Only written here: set___ImmediateComposite stores it and ___copy resets it to null.
   */
  protected transient javax.jmi.reflect.RefFeatured ___composite  = null;

  /**
   * The object that created this one; get___ListOfInstantiators follows this link from object to
   * object until it reaches null.
   */
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

  protected String ___createdAt;

  protected String ___createdBy;

  protected String ___lastChangedAt;

  protected String ___lastChangedBy;

  protected String ___release;

  protected int ___deprecated;

  protected String ___qualifiedName;

  /**
   * Qualified name from which refImmediatePackage resolves and caches ___immediatePackage when no
   * package object is held yet.
   */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * Cache for the resolved package; null means it is not resolved yet or it is the M1 root, which
   * set___ImmediatePackage stores as null.
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  /**
   * Every instance made by refCreateInstance is added here; refAllOfClass exposes it read-only and
   * the delete methods remove entries.
   */
  protected transient java.util.List ___refInstances = new java.util.LinkedList();


  /**
   * Caches the Class looked up for ___location, so classForName runs only while this field is
   * still null.
   */
  static Class refBaseObjectClass;

  /**
   * Evaluated at class initialization; if the class cannot be found, classForName raises
   * NoClassDefFoundError and the class fails to load.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(refBaseObjectClass == null ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : refBaseObjectClass);

  public HierarchyLevelAssociationClassImpl() {
    super();
  }

  /**
   * @param repository the repository this class proxy belongs to
   */
  public HierarchyLevelAssociationClassImpl(com.sap.ip.mmr.IRepository repository) {
    this.___repository = repository;
    // Each proxy built this way gets a fresh MOF id, so two such proxies never compare equal.
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  /**
   * @return the new HierarchyLevelAssociation
   */
  public HierarchyLevelAssociation createHierarchyLevelAssociation(){
    // A null argument list passes through correctConstructorArgs unchanged, so the instantiator
    // receives no attribute values.
    return (HierarchyLevelAssociation)refCreateInstance(null);
  }

	  /**
   * @return the new HierarchyLevelAssociation
   */
  public HierarchyLevelAssociation createHierarchyLevelAssociation(java.lang.String name, VisibilityKind visibility, boolean isAbstract)
  {
    // The order name, visibility, isAbstract must match the order in which correctConstructorArgs
    // reads the list; the boolean is boxed because the list holds objects.
    java.util.ArrayList ___list = new java.util.ArrayList(3);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(new Boolean(isAbstract));

    return (HierarchyLevelAssociation)refCreateInstance(___list);

  }




  /**
   * @return java.lang.String
   */
  public String toString() {
    // For qualified name "P.C" and MOF id "m1" this yields "P.C::m1 (" followed by Object's
    // class-name-and-hash text and ") ".
    return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  }

  /**
   * @return javax.jmi.reflect.RefObject
   */
  public javax.jmi.reflect.RefObject refMetaObject() {
      // The metaclass is looked up by its fixed qualified name on every call rather than cached.
      return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.HierarchyLevelAssociation", false); 
  }

  /**
   * @return javax.jmi.reflect.RefPackage
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached package that is the M1 root yields null. Without a cache, a name other than the
    // root is resolved through the top-level M1 package and cached. A null name leaves the result
    // null.
    if (___immediatePackage != null) {
		if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName()))   {
			return null;
		}
    } else {
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
		___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }

    return ___immediatePackage;
  }

  /**
   * @return javax.jmi.reflect.RefPackage
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    // A null immediate package or the M1 root gives the repository's M1 top-level package.
    RefPackage outermost = refImmediatePackage();
	if (outermost == null)  {
		return ___repository.getTopLevelPackageM1();
	}
    if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) outermost).get___QualifiedName()))   {
      return ___repository.getTopLevelPackageM1();
    }
	 
    // For any other package, its own outermost package is asked for and kept only when non-null;
    // otherwise the immediate package itself is returned.
    if (outermost != null && ! outermost.equals(this)) {
      javax.jmi.reflect.RefPackage outer = outermost.refOutermostPackage();
      if (outer != null) {
        outermost = outer;
      }
    }
    return outermost;
  }


  /**
   * @return java.lang.String
   */
  public java.lang.String refMofId() {
    return ___mofId;
  }

  
  /**
   * @return java.util.Collection
   *
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    // A new verifier is created per call, and deepVerify is passed through unchanged.
    return v.refVerifyConstraints(this, deepVerify);
  }

  
  /**
   * @return com.sap.ip.mmr.IRepository
   */
  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }

  /**
   * @return boolean
   */
  public boolean equals(java.lang.Object other) {
    // Accepts either a RefBaseObject, compared by its MOF id, or a bare MOF id String; any other
    // argument leaves otherMofId null, so the result is false.
    String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId  = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
    } else if (other instanceof java.lang.String) {
      otherMofId = (java.lang.String) other;
    }

    return this.___mofId.equals(otherMofId);
  }

  /**
   * @return int
   */
  public int hashCode() {
    // Uses the MOF id, like equals, so objects that compare equal through their ids share a hash
    // code.
    return this.___mofId.hashCode();
  }


  /**
   * @return boolean
   */
  public boolean is___Changed() {
    return (this.___state == StateEnum.STATE_CHANGED);
  }

  /**
   * @return boolean
   */
  public boolean is___New() {
    return (this.___state == StateEnum.STATE_NEW);
  }


  /**
   * @return com.sap.ip.mmr.StateEnum
   */
  public com.sap.ip.mmr.StateEnum get___State() {
    return this.___state;
  }
  
  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The requested state is not assigned directly; StateEnum.changeState computes the new state
    // from the current and the requested one.
    this.___state = StateEnum.changeState(this.___state, state);
  }
 
  /**
   * @return java.lang.String
   */
  public java.lang.String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  public void set___CreatedAt(java.lang.String createdAt) {
    this.___createdAt = createdAt;
  }

  /**
   * @return java.lang.String
   */
  public java.lang.String get___CreatedAt() {
    return this.___createdAt;
  }


  public void set___CreatedBy(java.lang.String createdBy) {
    this.___createdBy = createdBy;
  }

  /**
   * @return java.lang.String
   */
  public java.lang.String get___CreatedBy() {
    return this.___createdBy;
  }

  public void set___LastChangedAt(java.lang.String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  /**
   * @return java.lang.String
   */
  public java.lang.String get___LastChangedAt() {
    return this.___lastChangedAt;
  }


  public void set___LastChangedBy(java.lang.String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  /**
   * @return java.lang.String
   */
  public java.lang.String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  public void set___Release(java.lang.String release) {
    this.___release = release;
  }

  /**
   * @return java.lang.String
   */
  public java.lang.String get___Release() {
    return this.___release;
  }


  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  /**
   * @return int
   */
  public int get___Deprecated() {
    return this.___deprecated;
  }


  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copies identity, package and bookkeeping values from another object.
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
    // Copying the MOF id and repository makes this object equal to the source under equals. The
    // composite is reset to null rather than copied, and state and instantiator are left as they
    // were.
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();


    // REFERENCE
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    this.___composite = null;

    // INSTANCE VALUES
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();

    // ATTRIBUTES
    if (o instanceof org.omg.cwm.analysis.olap.HierarchyLevelAssociation) {
    }
  }

  public java.lang.String get___MofId() {
    return this.___mofId;
  }

  public void set___MofId(java.lang.String mofId) {
    this.___mofId = mofId;
  }


  /**
   * get___QualifiedName
   */
  public java.lang.String get___QualifiedName()
  {
    return this.___qualifiedName;
  }

  /**
   * get___QualifiedNameImmediatePackage
   */
  public java.lang.String get___QualifiedNameImmediatePackage()
  {
    return this.___qualifiedNameImmediatePackage;
  }

  /**
   * get___ImmediatePackage
   */
  public javax.jmi.reflect.RefPackage get___ImmediatePackage()
  {
    return this.___immediatePackage;
  }


  /**
   * set___QualifiedName
   */
  public void set___QualifiedName(java.lang.String qualifiedName)
  {
    this.___qualifiedName = qualifiedName;
  }

  /**
   * set___QualifiedNameImmediatePackage
   */
  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage)
  {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * set___ImmediatePackage; the M1 root package is stored as null.
   */
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
  {
    // The package must implement IMMRObject for this cast to work; any package other than the M1
    // root is stored as given.
    if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }

  /**
   * Get the complete List of instantiators up to the root inclusively.
   *
   * @return List
   */
  public java.util.List get___ListOfInstantiators()
  {
    // Returns the chain ordered root first. For this→A→B with B having no instantiator, A is added
    // first and B is then inserted at index 0, giving [B, A]. An object with no instantiator
    // yields an empty list.
    java.util.ArrayList list = new java.util.ArrayList(1);
    com.sap.ip.mmr.m1layer.IMMRObject uc = this.get___Instantiator();
    while (uc != null) {
      if (list.size() == 0) {
        list.add(uc);
      } else {
        list.add(0, uc);
      }
      uc = uc.get___Instantiator();
    }

    return list;
  }

  /**
   * get___Instantiator
   */
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
  {
    return this.___instantiator;
  }

  /**
   * set___Instantiator
   */
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)
  {
    this.___instantiator = instantiator;
  }

  /**
   * @return boolean
   */
  public boolean throwsConstraintViolations() {
    // Always true for this proxy.
    return true;


  }

  public void refSetValue(javax.jmi.reflect.RefObject feature, Object value)
  {
    // Only ModelElement features are forwarded by name; any other argument, including null, is
    // ignored without an exception.
    if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
      refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
    }
  }

  public void refSetValue(String featureName, Object value)
  {
    // A null name raises InvalidNameException; any other name raises InvalidCallException, because
    // this proxy has no settable features.
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    } else {
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  /**
   * @return java.lang.Object
   */
  public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature)
  {
    // Non-ModelElement arguments return null instead of throwing, unlike the String overload,
    // which always throws.
    if (feature instanceof javax.jmi.model.ModelElement) {
      return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
    }
    return null;
  }

  /**
   * @return java.lang.Object
   */
  public java.lang.Object refGetValue(java.lang.String featureName)
  {
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    } else {
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }
  }

  /**
   * @return java.lang.Object
   */
  public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
  {
    // Every operation request returns null without inspecting its arguments.
    return null;
  }

  /**
   * @return java.lang.Object
   */
  public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
  {
    return null;
  }

  /**
   * Reads at most three positions (name, visibility, isAbstract) and drops anything after them. A
   * null name stays null, visibility is copied as is, and a null isAbstract becomes false. For
   * example, [null, v, null] becomes [null, v, false], and ["n"] becomes ["n"].
   */
  private java.util.List correctConstructorArgs(java.util.List args) {
    if (args == null) {
      return null;
    } else {
      java.util.List list = new java.util.LinkedList();
      Object value = null;
      java.util.Iterator it = args.iterator();

      // ATTRIBUTE: name
      if (it.hasNext()) {
        value = it.next();
        if (value == null) {
        	list.add(null); // no string == no name
        } else {
        	list.add(value);
        }
      }

      // ATTRIBUTE: visibility
      if (it.hasNext()) {
        list.add(it.next());
      }

      // ATTRIBUTE: isAbstract
      if (it.hasNext()) {
        value = it.next();
        if (value == null) {
        	list.add(new Boolean(false)); // no boolean == false
        } else {
        	list.add(value);
        }
      }

      return list;
    }
  }

  public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {

    // The abstract and singleton checks run before any instance is built, so a rejected call
    // leaves ___refInstances and the repository unchanged.
    if (isAbstract()) {
      throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
    } else if (isSingleton() && ___refInstances.size() > 0) {
    	throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject) ___refInstances.get(0));
    } else {
      Object instance = null;
      java.util.List list = null;

      try {

        list = correctConstructorArgs(args);
        instance = (javax.jmi.reflect.RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
        // fall back to a generic object if no specific instance was created
        if (instance == null) {
          instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
        }
      } catch (javax.jmi.reflect.TypeMismatchException tme) {
        throw tme;
      } catch (Exception e) {
        throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{(Object)this.getClass().getName(), e.toString()});
      }

      // Builds a diagnostic listing each argument's index, class and value. Every non-empty string
      // is cut to at most 30 characters and followed by " ... ". For example, "abc" becomes "abc
      // ... " and a 40-character name keeps its first 30 characters.
      if (instance == null) {
        String message = "";
        if (args != null) {
          int index = 0;
          java.util.Iterator iter = args.iterator();
          while(iter.hasNext()) {
            Object arg = iter.next();
            if (arg != null && arg instanceof java.lang.String) {
              int len = ((java.lang.String) arg).length();
              len = len > 30 ? 30 : len;
              if (len > 0) {
                arg = ((java.lang.String) arg).substring(0, len) + " ... ";
              }
            }
            message += " " + index + ": [" + arg.getClass().getName() + "] = " + arg;
            index++;
          }
        }

        throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{(Object)this.getClass().getName(), message});
      }

      // Gives the new object this proxy as instantiator and the proxy's qualified names and
      // package, so its package resolution and instantiator chain lead back here.
      if (instance instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
        ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___Instantiator(this);
        ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___QualifiedName(this.get___QualifiedName());
        ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
        ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___ImmediatePackage(this.get___ImmediatePackage());
      }
      // The local record comes before the repository insert, which takes a list even for one
      // object.
      ___refInstances.add(instance);

      java.util.List l = new java.util.LinkedList();
      l.add(instance);
      ___repository.insertM1(l);

      return (javax.jmi.reflect.RefObject) instance;
    }
  }

  /**
   * @return java.util.Collection
   */
  public java.util.Collection refAllOfType()
  {
    // Collects instances of the metaclass and all its subtypes. Each type's class proxy is found
    // in the top-level M1 package by its encoded qualified name, and the combined list is returned
    // read-only.
    java.util.LinkedList list  = new java.util.LinkedList();

    javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();

    com.sap.ip.mmr.m2layer.model.MofClassImpl mo =  (com.sap.ip.mmr.m2layer.model.MofClassImpl) this.refMetaObject();
    java.util.Collection col = mo.allSubtypes();
    col.add(mo);

    java.util.Iterator iter = col.iterator();
    while (iter.hasNext()) {
      javax.jmi.model.ModelElement element = (javax.jmi.model.ModelElement) iter.next();

      javax.jmi.reflect.RefClass refClass =
      root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
      java.util.Collection classes = refClass.refAllOfClass();
      if (classes != null) {
        list.addAll(classes);
      }
    }

    return java.util.Collections.unmodifiableCollection(list);
  }

  /**
   * @return java.util.Collection
   */
  public java.util.Collection refAllOfClass()
  {
    // A read-only view backed by ___refInstances, so later creates and deletes show through it.
    return java.util.Collections.unmodifiableCollection(___refInstances);
 
  }

  /**
   * @return javax.jmi.reflect.RefStruct
   */
  public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    // A Classifier is resolved by its simple name; any other argument raises InvalidCallException.
    if (struct instanceof javax.jmi.model.Classifier) {
      return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
    } else {
      throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
    }
  }

  /**
   * @return javax.jmi.reflect.RefStruct
   */
  public javax.jmi.reflect.RefStruct refCreateStruct(String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    String sn = structName;

    // A dot after the first character marks the name as already qualified; otherwise this proxy's
    // qualified name is prefixed. With qualified name "P.C", "Foo" becomes "P.C.Foo" and ".Foo"
    // becomes "P.C..Foo".
    if (structName.indexOf('.') > 0) {
      sn = structName;
    } else {
      sn = this.___qualifiedName + '.' + structName;
    }

    return ___repository.refCreateStructM1(sn, params);
  }

  /**
   * @return javax.jmi.reflect.RefEnum
   */
  public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, java.lang.String name) {
    // An EnumerationType gives its own name; any other object gives the name of its metaobject.
    // The result is null when that metaobject is not a ModelElement.
    if (object instanceof javax.jmi.model.EnumerationType) {
      return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), name);
    }

    javax.jmi.reflect.RefObject mo = object.refMetaObject();
    if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
      String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }

	/**
	 * @param enumName String
	 * @param name String
	 * @return javax.jmi.reflect.RefEnum
	 */
	public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name) {
		// The enum name is qualified with this proxy's qualified name, and each call builds and
		// inserts a new enum object into the repository.
		com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(this.___qualifiedName + "." + enumName, name);
		if (impl != null) {
			java.util.List list = new java.util.LinkedList();
			list.add(impl);
			___repository.insertM1(list);
  		}
		return impl;
    }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
  {
    // This proxy supplies no associations container.
    return null;
  }


  /**
   * @param rbo the instance to delete
   *
   */
   public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo)
   {
     // The repository deletion happens first, then the object is dropped from the local list that
     // refAllOfClass exposes.
     java.util.Collection objects = new java.util.ArrayList(1);
     objects.add(rbo);
     ___repository.deleteM1(objects);
     ___refInstances.remove(rbo);
   }
   
   public void deleteInstances()
   {
     // refAllOfClass is a live view of ___refInstances, so the repository must receive it before
     // the clear; clearing first would pass an empty collection.
     ___repository.deleteM1(refAllOfClass());
     ___refInstances.clear();
   }
   
  
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so this can be called
	 * from the static initializer of ___location.
	 */
	static Class classForName(String className) {
		Class clazz = null;
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return clazz;
	}

}
