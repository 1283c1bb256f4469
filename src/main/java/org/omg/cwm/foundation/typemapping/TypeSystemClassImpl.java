/*
 * Acts as the class-level proxy and factory for TypeSystem objects in a repository.
 * createTypeSystem packs its arguments into a list and calls refCreateInstance. That method keeps
 * at most three arguments, has the Instantiator build the object (falling back to MMRObject),
 * stamps it with this proxy's instantiator link, qualified names and package, records it in
 * ___refInstances and inserts it into the repository's M1 layer. refAllOfClass exposes that
 * record, refAllOfType merges the records of every subtype's class proxy, and
 * deleteInstance/deleteInstances remove objects from both the repository and the record. Identity,
 * equality and hashing all rest on ___mofId, so it must be set before those calls are used.
 */
package org.omg.cwm.foundation.typemapping;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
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
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Generated Class for refMetaObject = org.omg.cwm.foundation.TypeMapping.TypeSystem.
 * <p>
 */
public class TypeSystemClassImpl implements Serializable, IMMRObject, IRefClass, TypeSystemClass {

  static final long serialVersionUID = 1801784207;

	/**
	 * Leaves ___repository and ___mofId unset, so set___Repository and set___MofId, or ___copy,
	 * must run before equals, hashCode or any repository-backed call.
	 */
	public TypeSystemClassImpl() {
	}

	/**
	 * A fresh MofId is generated here, and it becomes the value that equals and hashCode compare.
	 */
	public TypeSystemClassImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	/**
	 * A null argument list reaches correctConstructorArgs, which passes null on, so the
	 * Instantiator receives no constructor values.
	 */
	public TypeSystem createTypeSystem() {
		return (TypeSystem) refCreateInstance(null);
	}

	/**
	 * The order name, visibility, version matters, because correctConstructorArgs keeps only the
	 * first three positions.
	 */
	public TypeSystem createTypeSystem(String name, VisibilityKind visibility, String version) {
		ArrayList ___list = new ArrayList(3);
		___list.add(name);
		___list.add(visibility);
		___list.add(version);
		return (TypeSystem) refCreateInstance(___list);
	}

	/**
	 * Returns false, so the singleton branch in refCreateInstance never rejects a further
	 * instance.
	 */
	private boolean isSingleton() {
		return false;
	}

	/**
	 * Returns false, so refCreateInstance never refuses creation as abstract.
	 */
	private boolean isAbstract() {
		return false;
	}


  // ***********************************************************************
  //
  //                         RefObject
  //
  // ***********************************************************************

  public String toString() {
    // For qualified name "a.B" and MofId "X" this yields "a.B::X (" followed by Object's default
    // text and ") ".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

	public RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.foundation.TypeMapping.TypeSystem", false);
	}

  /**
   * Resolves the package lazily and caches it. A package whose qualified name is
   * MOF_PACKAGE_M1_ROOT counts as no package and yields null.
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else {
      // With a null or root name nothing is looked up, and null is returned; otherwise the name is
      // resolved under the repository's M1 top-level package.
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }

    return ___immediatePackage;
  }

  /**
   * With no immediate package, or when that package is the M1 root, the M1 top-level package of
   * the repository is returned.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();

    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }

    // Delegates to the package's own refOutermostPackage, keeping the immediate package when that
    // call returns null.
    if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }

    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  /**
   * All constraint checking is delegated to a new Verifyer, which receives this proxy and the
   * depth flag.
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

	public boolean throwsConstraintViolations() {
		return true;
	}

  /**
   * Only ModelElement features are resolved, by their name. Any other feature, or null, is ignored
   * without an error.
   */
  public void refSetValue(RefObject feature, Object value) {
    if ((feature != null) && (feature instanceof ModelElement))
      refSetValue(((ModelElement)feature).getName(), value);
  }

  /**
   * The class proxy exposes no settable features: a null name throws InvalidNameException, and any
   * other name throws InvalidCallException.
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }

    throw (new InvalidCallException(featureName, null, "refSetValue()"));
  }

  /**
   * Non-ModelElement features return null instead of throwing, unlike a string name passed to
   * refGetValue.
   */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }

  public Object refGetValue(String featureName) {
    if (featureName == null) {
    	throw new InvalidNameException(featureName);
    }

    throw (new InvalidCallException(featureName, null, "refGetValue"));
  }


  /**
   * No operations are defined at class level, so both overloads return null for every request.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException{
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException{
    return null;
  }


  // **********************************************************************
  //
  //                         RefClass
  //
  // **********************************************************************

  // Keeps at most the first three constructor arguments
  private List correctConstructorArgs(List args) {
		// Null stays null. Otherwise the first three elements are copied in order, including null
		// entries, so positions are kept; [a,b,c,d] becomes [a,b,c], and an empty list stays
		// empty.
		if (args == null) {
  		return null;
  	}

		List list = new LinkedList();
    Object o = null;

		Iterator i = args.iterator();
    if (i.hasNext()) {
      o = i.next();
      if (o == null) {
        list.add(null);
      }
      else {
        list.add(o);
      }
    }
    if (i.hasNext()) {
      list.add(i.next());
    }
    if (i.hasNext()) {
      list.add(i.next());
    }
    return list;
  }

  /**
   * Cached lazily by the ___location initializer so the RefBaseObject class is loaded only once.
   */
  static Class refBaseObjectClass;

  /**
   * The logging location is keyed to RefBaseObject. If that class cannot be loaded, loadClass
   * raises NoClassDefFoundError while this class initializes.
   */
  protected final static Location ___location =
    Utilities.getUtilities().getLocation(refBaseObjectClass == null ?
                       (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) :  refBaseObjectClass );

  protected String ___mofId;
  /**
   * Transient fields are not serialized, and their initializers do not run again on
   * deserialization, so state, repository, links and the instance list must be set again
   * afterward.
   */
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
   * Holds the instances created through this proxy. It backs refAllOfClass and is trimmed by
   * deleteInstance and deleteInstances.
   */
  protected transient List ___refInstances = new LinkedList();


  public RefObject refCreateInstance(List args){

		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}

		if (isSingleton()) {
			if (___refInstances.size() > 0) {
				throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
			}
		}

    Object o1;
    RefObject o = null;

    try {
    	List list = correctConstructorArgs(args);
      o1 = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, (RefClass)this, list);
      // The fallback MMRObject receives the untrimmed args, not the three-element list given to
      // the Instantiator.
      if (o1 == null) o1 = new MMRObject(___repository, args);
    }
    catch (TypeMismatchException tme) {
      // Type mismatches propagate unchanged so callers see argument-type errors. Every other
      // exception is wrapped in CreateException "2601" with this class name and the exception
      // text.
      throw tme;
    }
    catch (Exception e) {
      throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
    }

    if (o1 == null) {
      // Builds a readable argument dump for the error, one " i: [class] = value" entry per
      // argument. A non-empty string is cut to at most 30 characters and followed by " ... ", so a
      // 40-character name shows its first 30 characters then " ... ".
      String stra = "";
    	if (args != null) {
	      int i = 0;
  	    for (Iterator iter = args.iterator(); iter.hasNext();) {
      	  Object arg = iter.next();
      	  if (arg != null && arg instanceof String) {
      	  	int len = ((String) arg).length();
      	  	if (len > 30) {
      	  	  len = 30;
      	  	}
      	  	if (len > 0) {
      	  	  arg = new String(new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString());
      	  	}
      	  }
      	  stra = new String(new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString());
          i++;
      	}
  	  }
      throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
    }

    // Copies this proxy's naming and package context into the new object so it resolves its class
    // and package the same way; objects outside IMMRObject skip this.
    if (o1 instanceof IMMRObject) {
      ((IMMRObject)o1).set___Instantiator((IMMRObject)this);
      ((IMMRObject)o1).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)o1).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)o1).set___ImmediatePackage(get___ImmediatePackage());
    }

		// The object is recorded locally first and then persisted to M1 as a one-element list.
		___refInstances.add(o1);

    List l = new LinkedList();
    l.add(o1);
    ___repository.insertM1(l);

    return (RefObject)o1;
  }


  /**
   * Collects the metaobject and all its subtypes, encodes each qualified name, resolves its class
   * proxy under the M1 root and merges their refAllOfClass results. The result is an unmodifiable
   * copy that does not track later changes.
   */
  public Collection refAllOfType() {

    LinkedList l = new LinkedList();

    RefPackage root = ___repository.getTopLevelPackageM1();

    MofClassImpl mo = (MofClassImpl) refMetaObject();

    Collection col = mo.allSubtypes();
    col.add(mo);

    Iterator iter = col.iterator();

    while (iter.hasNext()) {

      ModelElement ge = (ModelElement) iter.next();

      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));

      Collection c = rc.refAllOfClass();

      if (c != null) {
        l.addAll(c);
      }

    }
    return Collections.unmodifiableCollection(l);
  }

  public Collection refAllOfClass() {
    // This is a read-only view, not a copy, so later creates and deletes show through it.
    return Collections.unmodifiableCollection(___refInstances);
  }


  public RefStruct refCreateStruct (RefObject struct, List params) throws TypeMismatchException {
    // Only Classifier metaobjects are resolved by name; anything else throws InvalidCallException.
    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier)struct).getName(), params);
    }
    throw new InvalidCallException(struct, null, "refCreateStruct()" );
  }

  public RefStruct refCreateStruct (String structName, List params) throws TypeMismatchException {
    // unqualified struct names are resolved relative to this class
    String sn = structName;

    // A dot after the first character marks a qualified name, which is used unchanged. "Foo" with
    // ___qualifiedName "a.B" becomes "a.B.Foo", and ".Foo" counts as unqualified.
    if (structName.indexOf('.') > 0) {
    	sn = structName;
    }   else {
        sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }

    return ___repository.refCreateStructM1(sn, params);
  }

  public RefEnum refGetEnum(RefObject object, String name) {
    // An EnumerationType supplies its own name; otherwise the enum name comes from the object's
    // metaobject, and null is returned when that is not a ModelElement.
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(), name);
    }
    // Otherwise use the name of the object's meta object as the enum name.
    RefObject mo = object.refMetaObject();
    if (mo != null && mo instanceof ModelElement) {
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }

  public RefEnum refGetEnum(String enumName, String name) {
    RefEnum impl = null;

    // The enum is qualified under this class name and inserted into M1 on every call, so repeated
    // calls insert new RefEnumImpl objects.
    impl = (RefEnum) new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);

    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }



  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }


	public void set___CreatedAt (String createdAt) {
		___createdAt = createdAt;
	}

	public java.lang.String get___CreatedAt() {
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	public String get___CreatedBy() {
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy() {
	  return ___lastChangedBy;
	}

  public void set___Release(String release) {
    ___release = release;
  }

  public String get___Release() {
    return ___release;
  }

  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return ___deprecated;
  }


  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copies identity, repository, naming, package and audit fields from o. The composite is
   * cleared, while state, instantiator and the instance list are kept.
   */
  public void ___copy(IMMRObject o) {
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

    if (o instanceof TypeSystem) {
    }

  }

  public String get___MofId() {
    return ___mofId;
  }

  public void set___MofId(String mofId) {
    ___mofId = mofId;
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

  public void set___State(StateEnum state) {
    // StateEnum.changeState decides the resulting state from the current and requested states, so
    // the stored state need not equal the argument.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }


	public String get___QualifiedName() {
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root package is stored as null, which matches refImmediatePackage treating the root
    // as no package.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  public java.util.List get___ListOfInstantiators() {
  	// Walks the instantiator chain upward, inserting each further ancestor at the front. If A
  	// instantiated this and B instantiated A, the result is [B, A]; this object is not included.
  	ArrayList list = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
        list.add(0, parent);
      }
    }
    return list;
  }

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Matches another RefBaseObject by its refMofId or a raw String by value; any other type
   * compares against null and is unequal.
   */
  public boolean equals(Object other) {

    String otherMofId = null;

    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = ((String) other);
    }

    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Uses the MofId's own hash, so it agrees with equals, including equality with a plain MofId
    // string.
    return ___mofId.hashCode();
  }

  public void deleteInstance(RefBaseObject rbo) {
    // The repository deletion runs before the local record drops the object.
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  public void deleteInstances() {
    // The repository receives the live view of ___refInstances, so it must be called before
    // clear(); clearing first would pass an empty collection.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }


	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so it can be used in
	 * the static field initializer.
	 */
	static Class loadClass(String className) {
		  try {
			  return Class.forName(className);
		  }
		  catch (ClassNotFoundException e) {
			  throw new NoClassDefFoundError(e.getMessage());
		  }
	}

}
