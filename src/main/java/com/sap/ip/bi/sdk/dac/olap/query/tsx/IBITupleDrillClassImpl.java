/*
 * Acts as the class proxy for tuple drill objects in a metadata repository: it creates instances,
 * tracks them and answers reflective queries about them. Both create methods lead into
 * refCreateInstance. That method normalizes the argument list and asks the shared Instantiator for
 * an object. It then stamps the object with this proxy's qualified names and package, records it
 * in the local instance list and inserts it into the repository. refAllOfClass and the delete
 * methods work on that same local list, while refAllOfType walks the metaclass and its subtypes
 * through the root package. Equality and hashing rest only on the MOF id, so it must be set before
 * either is used.
 */
package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

public class IBITupleDrillClassImpl
		implements Serializable, IMMRObject, IRefClass, IBITupleDrillClass {
	static final long serialVersionUID = -1775811819L;

	/**
	 * The class object is cached in refBaseObjectClass on first use, so the logging location is
	 * keyed by the reflective base object type rather than by this class.
	 */
	protected static final Location ___location = Utilities.getUtilities()
			.getLocation((IBITupleDrillClassImpl.refBaseObjectClass != null) ? IBITupleDrillClassImpl.refBaseObjectClass :
						 (IBITupleDrillClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

	// fields
	protected String ___mofId;
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";

	/**
	 * Set by the constructor, set___Repository or ___copy; most reflective calls below cast it to
	 * the M1 or M2 repository interface, so it must be present before they run.
	 */
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;

	/**
	 * The object that created this one; get___ListOfInstantiators follows this link upward.
	 */
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Resolved lazily from ___qualifiedNameImmediatePackage in refImmediatePackage and cached
	 * here; null also stands for the root package.
	 */
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * Holds each instance created through refCreateInstance until it is deleted; refAllOfClass
	 * exposes it read-only and the delete methods shrink it.
	 */
	protected transient List ___refInstances = new LinkedList();

	// constructors
	public IBITupleDrillClassImpl() { }

	/**
	 * Gives the proxy a fresh MOF id from the repository, which equals and hashCode depend on; the
	 * no-argument constructor leaves it null.
	 */
	public IBITupleDrillClassImpl(com.sap.ip.mmr.IRepository repository) {
		this.___repository = repository;
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	// op's
	public IBITupleDrill createIBITupleDrill() {
		// Passing null skips argument normalization, since correctConstructorArgs returns null for
		// null input.
		return (com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill)this.refCreateInstance(null);
	}

	public IBITupleDrill createIBITupleDrill(java.lang.String id, java.lang.String label, java.lang.String description, boolean active, com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType drillDirection, boolean zooming) {
		// The order here matches the positions correctConstructorArgs expects: three strings, a
		// Boolean, the drill direction, then a Boolean.
		ArrayList ___list = new ArrayList(6);
		___list.add(id);
		___list.add(label);
		___list.add(description);
		___list.add(new Boolean(active));
		___list.add(drillDirection);
		___list.add(new Boolean(zooming));
		return (com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill)this.refCreateInstance(___list);
	}

	// helper
	private boolean isSingleton() {
		// refCreateInstance consults this and isAbstract; both return false, so neither the
		// abstract guard nor the single-instance guard ever fires.
		return false; // not singleton
	}

	private boolean isAbstract() {
		return false; // not abstract
	}

	public String toString() {
		// Example: qualified name Q and MOF id M give "Q::M (" followed by Object's own toString
		// text and ") ".
		return new StringBuffer()
			.append(___qualifiedName)
			.append("::" + ___mofId)
			.append(" (" + super.toString() + ") ")
			.toString();
	}




	// RefObject implementation
	public javax.jmi.reflect.RefObject refMetaObject() {
	  // Looks the metaclass up by its fixed qualified name in the M2 layer on every call;
	  // refAllOfType casts the result to MofClassImpl.
	  return ((com.sap.ip.mmr.m2layer.IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill", false);
	}


	/**
	 * Returns null for the root package in both cases: when the cached package is the root, and
	 * when the stored name is the root name or absent.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if (this.___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)this.___immediatePackage).get___QualifiedName())) {
				return (RefPackage)null;
			}
		}
		else if (this.___qualifiedNameImmediatePackage != null &&
				 ((this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")) != 0)) {
 			// Resolution goes through the top-level M1 package, and the result is cached so later
 			// calls skip the lookup.
 			this.___immediatePackage =
				((com.sap.ip.mmr.m1layer.IRepositoryM1)this.___repository)
				.getTopLevelPackageM1()
				.refPackage(this.___qualifiedNameImmediatePackage);
      	}

		return this.___immediatePackage;
	}

	/**
	 * With no immediate package, or a root one, this object itself is returned; otherwise the
	 * result comes one level up through the package's own refOutermostPackage, keeping the
	 * immediate package if that yields null.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) return (RefPackage)this;
		if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) return (RefPackage)this;
		if (rp != null && ! ((RefBaseObject)rp).equals(this)) {
			javax.jmi.reflect.RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
			if (rp_ != null) rp = rp_;
		}
		return rp;
	}

	public String refMofId() {
		return this.___mofId;
	}

	public Collection refVerifyConstraints(boolean deepVerify) {
        // Delegates to a newly created Verifyer, passing deepVerify through unchanged.
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
  		return v.refVerifyConstraints( this, deepVerify );
	}

	// IMMRObject implementation
	public com.sap.ip.mmr.IRepository get___Repository() {
		return this.___repository;
	}

	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Accepts another reflective object or a bare MOF id string, so obj.equals(obj.refMofId()) is
	 * true; any other type compares against null and yields false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;

		if(other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if(other instanceof java.lang.String) {
			otherMofId = (String)other;
		}

		return (___mofId.equals(otherMofId));
	}

	/**
	 * Consistent with equals, since both use only the MOF id.
	 */
	public int hashCode() {
		return (___mofId.hashCode());
	}

	public boolean is___Changed() {
		return (this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	public boolean is___New() {
		return (this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
	}

	public com.sap.ip.mmr.StateEnum get___State() {
		return this.___state;
	}

	public void set___State(com.sap.ip.mmr.StateEnum state) {
		// StateEnum.changeState derives the result from the current and requested states, so the
		// stored value may differ from the argument.
		this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
	}

	public String get___GeneratorVersion() {
		return this.___generatorVersion;
	}

	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt() {
		return this.___createdAt;
	}

	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	public String get___CreatedBy() {
		return this.___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return this.___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy() {
		return this.___lastChangedBy;
	}

	public void set___Release(String release) {
		this.___release = release;
	}

	public String get___Release() {
		return this.___release;
	}

	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return this.___deprecated;
	}

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		this.___composite = feature;
	}

	/**
	 * Copies identity and audit fields from o, so afterwards this equals o by MOF id; the
	 * composite is reset rather than copied.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();

		if (o instanceof IBITupleDrill) {
		}
	}

	public String get___MofId() {
		return this.___mofId;
	}

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}

	public String get___QualifiedName() {
		return this.___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage() {
		return this.___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage() {
		return this.___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if (immediatePackage != null &&
			((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = (RefPackage)null;
		}
		else {
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks the instantiator chain upward and inserts each ancestor at the front, so the list runs
	 * from the topmost creator down to the direct one. Example: if B created this and A created B,
	 * the result is [A, B].
	 */
	public java.util.List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);

		for( com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
			 parent != null;
			 parent = parent.get___Instantiator()) {
			if( list.size() == 0 ) {
				list.add(parent);
			}
			else {
				list.add(0, parent);
			}
		}

		return list;
	}


	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
	  return false;
	}

//	IRefClass-Implementation
	public void refSetValue(RefObject feature, Object value) {
		// A null feature, or one that is not a model element, is ignored without error.
		if (feature != null && feature instanceof ModelElement) {
			refSetValue( ( (ModelElement) feature).getName(), value);
		}
	}

	/**
	 * Every non-null name ends in InvalidCallException, so no value can be set through this proxy;
	 * null gives InvalidNameException.
	 */
	public void refSetValue(String featureName, Object value) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}

		// force exception
		throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	/**
	 * Returns null for a feature that is not a model element; otherwise it delegates by name and
	 * so throws.
	 */
	public Object refGetValue(RefObject feature) {
		if (feature instanceof ModelElement) {
			return refGetValue( ( (ModelElement) feature).getName());
		}
		return null;
	}

	public Object refGetValue(String featureName) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}

		// force exception
		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	/**
	 * Both overloads return null for any operation and arguments.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException{
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args) throws RefException{
		return null;
	}

  /**
   * Rebuilds the list position by position and replaces a null in the fourth or sixth slot with
   * Boolean false. It stops at the first missing position, so shorter lists stay short and
   * elements beyond six are dropped. Example: [id, label, desc, null, dir, null] becomes [id,
   * label, desc, false, dir, false].
   */
  private List correctConstructorArgs(List args) {
    {
      if ( args == null ) {
        return null;
      }
      List list = new LinkedList();
      Object o = null;
      Iterator i = args.iterator();
      if ( i.hasNext() ) list.add(i.next()); // first string
      if ( i.hasNext() ) list.add(i.next()); // second string
      if ( i.hasNext() ) list.add(i.next()); // third string
      if ( i.hasNext() ) { // Boolean
        o = i.next();
        if ( o == null ) {
          list.add(new Boolean(false));
        }
        else {
          list.add( o );
        }
      }
      if ( i.hasNext() ) list.add(i.next()); // enum value
      if ( i.hasNext() ) { // Boolean
        o = i.next();
        if ( o == null ) {
          list.add(new Boolean(false));
        }
        else {
          list.add( o );
        }
      }
      return list;
    }
  }

	/**
	 * The abstract and singleton guards run first; only then is the argument list normalized and
	 * passed to the Instantiator.
	 */
	public javax.jmi.reflect.RefObject refCreateInstance(List args) {
		if (this.isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}
		else if (this.isSingleton() && this.___refInstances.size() > 0) {
			throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
		}

		RefObject o = null;

		try {
		  List list = correctConstructorArgs(args);
			o = (javax.jmi.reflect.RefObject)
				Instantiator
				.getInstantiator()
				.createInstanceByClass(this.___repository, this, list);

			// Fall back: MMR Generic Create
			if (o == null) {
				// The generic object receives the caller's original args, not the normalized list.
				o = new MMRObject(this.___repository, args);
			}
		}
		catch (TypeMismatchException tme) {
				// rethrow unchanged
				throw tme;
		}
		catch (Exception e) {
			// Any other failure is wrapped in a CreateException with key 2601, carrying this class
			// name and the cause's text; a TypeMismatchException escapes unwrapped.
			throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString() });
		}

		// Throw CreateException if 'o' is NULL
		if (o == null) {
			// Builds an argument dump for the error message: each entry gives its index, runtime
			// class and value. Strings are cut to their first 30 characters plus " ... ", and
			// empty strings are left as they are. Example: a 40-character id appears as " 0:
			// [java.lang.String] = " followed by 30 characters and " ... ".
			String stra = "";
			if (args != null ) {
				int i = 0;
				Iterator iter = args.iterator();
				while (iter.hasNext()) {
					Object arg = iter.next();
					if( arg != null && arg instanceof String ) {
						int len = ((String)arg).length();
						if ( len > 30 ) len = 30;
						if ( len > 0 ) arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
					}
					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;
				}
			}
			throw new CreateException("2601", new Object[] { this.getClass().getName(), stra });
		}
		else if (o instanceof IMMRObject) {
			// set IMMRObject properties
			// e.g. instantiation, qualified names, etc.
			((com.sap.ip.mmr.m1layer.IMMRObject)o).set___Instantiator(this);
			((com.sap.ip.mmr.m1layer.IMMRObject)o).set___QualifiedName(
			  this.get___QualifiedName());
			((com.sap.ip.mmr.m1layer.IMMRObject)o).set___QualifiedNameImmediatePackage(
			  this.get___QualifiedNameImmediatePackage());
			((com.sap.ip.mmr.m1layer.IMMRObject)o).set___ImmediatePackage(
			  this.get___ImmediatePackage());
		}

		// The object is stamped with instantiator, names and package before registration, so both
		// the local list and the repository receive it fully set up.
		this.___refInstances.add(o);

		// Register created instance with the repository
		List l = new LinkedList();
		l.add(o);
		((IRepositoryM1)___repository).insertM1(l);

		return o;
	}

	/**
	 * Each type's class proxy is found in the root package by its encoded qualified name and
	 * contributes its own refAllOfClass. The result is a read-only snapshot, unlike the live view
	 * from refAllOfClass.
	 */
	public Collection refAllOfType() {
		LinkedList l = new LinkedList();

		RefClass rc;

		RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
		// Collect instances of the metaclass and all of its subtypes:
		Collection col;
		MofClassImpl mo = (MofClassImpl)refMetaObject();
		col = ((GeneralizableElementImpl)mo).allSubtypes();
		// Adds the metaclass itself to its subtypes, so instances of this exact type are included.
		col.add(mo);
		Iterator iter = col.iterator();
		while (iter.hasNext()) {
			ModelElement ge =  (ModelElement)iter.next();
			rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if ( c != null ) l.addAll( c );
		}

		return Collections.unmodifiableCollection(l);
	}

	public Collection refAllOfClass() {
		// A live read-only view: it reflects later creates and deletes, but callers cannot change
		// it.
		return Collections.unmodifiableCollection(___refInstances);
	}

	public RefStruct refCreateStruct(RefObject struct, List params)
																throws
																javax.jmi.reflect.TypeMismatchException {
		if (struct instanceof javax.jmi.model.Classifier) {
			return refCreateStruct( ( (javax.jmi.model.Classifier) struct).getName(), params);
		}

		// force exception
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}

	/**
	 * A name with a dot after its first character is used as given; otherwise it is prefixed with
	 * this proxy's qualified name. Example: with qualified name P, "S" becomes "P.S".
	 */
	public RefStruct refCreateStruct(String structName, List params)
																throws
																javax.jmi.reflect.TypeMismatchException {
			String sn = structName;
			if( structName.indexOf('.') > 0 ) {
				sn = structName;
			}
			else {
	  		sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
			}
		return ((IRepositoryM1)___repository).refCreateStructM1( sn, params );
	}

	/**
	 * An enumeration type supplies its own name; any other object is resolved through its
	 * metaobject's name, and null is returned when that metaobject is not a model element.
	 */
	public RefEnum refGetEnum(RefObject object, java.lang.String name) {
		if( object instanceof EnumerationType ) {
			return refGetEnum( ( (EnumerationType)object).getName(), name );
		}

		RefObject mo = ((RefBaseObject)object).refMetaObject();
		if( mo != null && mo instanceof ModelElement ) {
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum, name);
		}

		return null;
	}


	/**
	 * Each call creates a new RefEnumImpl named from this proxy's qualified name and passes it to
	 * insertM1 before returning it.
	 */
	public RefEnum refGetEnum(String enumName, java.lang.String name) {
		RefEnumImpl impl = new RefEnumImpl( new StringBuffer()
											.append(this.___qualifiedName)
											.append(".")
											.append(enumName)
											.toString(),
											name );
		if( impl != null ) {
			List l = new LinkedList();
			l.add(impl);
			((IRepositoryM1)___repository).insertM1(l);
		}

		return impl;
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * Removes the object from the repository first and then from the local list; the list removal
	 * matches by rbo's equals.
	 */
	public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		((IRepositoryM1)___repository).deleteM1(objects);
		___refInstances.remove(rbo);
	}

	/**
	 * Hands the repository the live read-only view of the local list and clears the list only
	 * afterwards; clearing first would leave the view empty.
	 */
	public void deleteInstances() {
		((IRepositoryM1)___repository).deleteM1(refAllOfClass());
		___refInstances.clear();
	}

    static Class refBaseObjectClass;

    /**
     * Turns a missing class into NoClassDefFoundError, so the static initializer of ___location
     * can call this without handling a checked exception.
     */
    static Class classForName(String className) {
    	try {
    		return Class.forName(className);
    	} catch (ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
