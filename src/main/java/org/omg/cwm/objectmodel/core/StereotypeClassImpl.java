/*
 * Acts as the class proxy for Stereotype objects in a repository-backed JMI model: it creates
 * Stereotype instances, tracks the ones it made, registers and deletes them through the
 * repository, and answers the reflective RefClass queries. Both createStereotype methods funnel
 * into refCreateInstance, which trims the arguments, asks the Instantiator for an object, stamps
 * it with this proxy's naming data and records it both in ___refInstances and in the repository
 * via insertM1. Identity rests on the MOF id alone, which equals and hashCode both use, so it must
 * be set before the object is compared or hashed. Package lookups resolve lazily from the stored
 * qualified package name, with the M1 root name treated as no package.
 */
package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class StereotypeClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.objectmodel.core.StereotypeClass {

    static final long serialVersionUID = 457439366L;
    /**
     * Holds the RefBaseObject class once it has been loaded; it is filled in while ___location is
     * initialised.
     */
    static Class refBaseObjectClass;
    protected transient  com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW; 
    protected final String ___generatorVersion = "1.1.1";
    /**
     * The logging location is keyed on the RefBaseObject class, which loadClass resolves by name
     * on first use.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
            	(refBaseObjectClass == null) ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
    protected String ___mofId;


    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    /**
     * The instances this proxy created, read by refAllOfClass; it is transient and is rebuilt
     * empty in readObject.
     */
    protected transient List ___refInstances = new java.util.LinkedList();

	public StereotypeClassImpl() {}; // end of constructor
	
	/**
	 * A new proxy gets a fresh MOF id from the repository; the no-argument constructor leaves
	 * ___mofId null until set___MofId or ___copy sets it.
	 */
	public StereotypeClassImpl(com.sap.ip.mmr.IRepository repository) {
		this.___repository = repository;
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();
	} // end of constructor

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		// The transient instance list comes back null after deserialization, so an empty one is
		// built here; refCreateInstance would fail on null, and instances made before
		// serialization are no longer tracked.
		this.___refInstances = new java.util.LinkedList();
	}

    public Stereotype createStereotype()
	{
		return (Stereotype)this.refCreateInstance(null);
	}

	/**
	 * The arguments go in the order name, visibility, baseClass, which correctConstructorArgs
	 * keeps.
	 */
	public Stereotype createStereotype(String name, VisibilityKind visibility, String baseClass)
	{
		java.util.ArrayList ___list;
		___list = new java.util.ArrayList(3);

		___list.add(name);
        ___list.add(visibility);
        ___list.add(baseClass);

		return (Stereotype)this.refCreateInstance(___list);
	}

	private boolean isSingleton() {
		return false;
	}

	private boolean isAbstract() {
		return false;
	}

	/**
	 * A missing class is turned into NoClassDefFoundError, an unchecked error that a static field
	 * initializer is allowed to throw.
	 */
	static Class loadClass(String className)
		{
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}// end method

	public String toString()
	{
		// The result looks like "qualifiedName::mofId (Class@hash) ", where the part in brackets
		// is Object.toString().
		return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).
      append(" (").append(super.toString()).append(") ").toString();
	} // end of toString()

	public RefObject refMetaObject() {
		return this.___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Stereotype", false);
  }

	public RefPackage refImmediatePackage() {
		// A package that is already cached is returned as it is, unless it is the M1 root, which
		// counts as no package.
		if (this.___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName()))
				return null;
		} else if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// With nothing cached, the package is looked up by its qualified name from the M1
			// top-level package and kept for later calls; a null name or the root name leaves the
			// result null.
			this.___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
		}

		return this.___immediatePackage;
	} // end of refImmediatePackage()

	/**
	 * With no immediate package, or the M1 root as it, the repository's M1 top-level package is
	 * returned.
	 */
	public RefPackage refOutermostPackage()
	{
        RefPackage rp = refImmediatePackage();
		if (rp == null) return ___repository.getTopLevelPackageM1();

	      // "MOF_PACKAGE_M1_ROOT" does not have an outermost package !
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
               return ___repository.getTopLevelPackageM1();

        // The immediate package is asked for its own outermost package; if that gives null, the
        // immediate package itself is the answer.
        if (rp != null && !rp.equals(this)) {
	  	  RefPackage rp_ = rp.refOutermostPackage();
		  if (rp_ != null) rp = rp_;
		}
		return rp;
	} // end of refOutermostPackage()

	public String refMofId() {
		return this.___mofId;
	} // end of refMofId()

	public Collection refVerifyConstraints(boolean deepVerify) {
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	} // end of refVerifyConstraints()

	public com.sap.ip.mmr.IRepository get___Repository()
	{
		return this.___repository;
	}

	public void set___Repository(com.sap.ip.mmr.IRepository repository)
	{
		this.___repository = repository;
	}


	public boolean equals(Object other) {
		String otherMofId = null;
	
		// A RefBaseObject is compared by its MOF id and a plain String is taken as a MOF id; any
		// other argument leaves otherMofId null, so the result is false.
		if (other instanceof javax.jmi.reflect.RefBaseObject)
			otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
		else if (other instanceof java.lang.String)
			otherMofId = (java.lang.String)other;

		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	public boolean is___New() {
		return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
	}

    public com.sap.ip.mmr.StateEnum get___State() {
		return ___state; 
	}

    public void set___State(com.sap.ip.mmr.StateEnum state) {
		// The new state comes from StateEnum.changeState, applied to the current and the requested
		// state, not from storing the argument directly.
		___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion() {
		return ___generatorVersion;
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

	/** Copies all relevant instance values of the given object to <tt>this</tt>; the instantiator is left unchanged.
	 * 
	 * @param o the object to be copied from
	 */
	public void ___copy(IMMRObject o) {

		// The MOF id is copied too, so afterwards this object equals o and has the same hash code.
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();

		this.___qualifiedName= o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage= o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		// The composite is cleared rather than copied, so the copy starts with no immediate
		// composite.
		this.___composite = null;

		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();

        if (o instanceof Stereotype) {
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

	/** The M1 root package is stored as no immediate package. */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if (immediatePackage != null &&
				((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			this.___immediatePackage = null;
		else
			this.___immediatePackage = immediatePackage;
	}

    public List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);

		// Each parent is put at index 0 when the list is not empty, so the farthest instantiator
		// comes first; for this→A→B the result is [B, A].
		for (IMMRObject parent=get___Instantiator(); parent!=null; parent=parent.get___Instantiator()) {
			if (list.size()==0)
				list.add(parent);
			else
				list.add(0, parent);
		}
	
	return list;
	}

	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}


	// -------------- jmi.reflect.RefClass interface -----------------------------------

	/** Returns all instances of the immediate instanceType to this RefClass - NOT the subtypes. */
	public Collection refAllOfClass() {
		// The view is read-only but live, so it reflects later refCreateInstance and delete calls.
		return java.util.Collections.unmodifiableCollection(this.___refInstances);
	}

	/** Returns all instances of either the instanceType of this RefClass and its subtypes. */
	public Collection refAllOfType() {
		java.util.LinkedList l = new java.util.LinkedList();
		
		RefPackage root = this.___repository.getTopLevelPackageM1();
		com.sap.ip.mmr.m2layer.model.MofClassImpl mo = 
				(com.sap.ip.mmr.m2layer.model.MofClassImpl) this.refMetaObject();

		// The meta object's subtypes plus the meta object itself make up the set of types whose
		// proxies are queried.
		java.util.Collection col = mo.allSubtypes();
		col.add(mo);

		Iterator iter = col.iterator();
		while(iter.hasNext()) {
			javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement) iter.next();

		  // Each type's proxy is found in the M1 top-level package by its encoded qualified name,
		  // and its own instances are collected; a null collection is skipped.
		  RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
		  if (c != null) l.addAll(c);
		}

		return java.util.Collections.unmodifiableCollection(l);
	} // end of refAllOfType()


	/** Creates a new struct.
	 */
	public javax.jmi.reflect.RefStruct refCreateStruct(
		javax.jmi.reflect.RefObject struct,
		java.util.List params)
		throws javax.jmi.reflect.TypeMismatchException {
			// Only a Classifier names a struct type; its simple name is passed to the String
			// overload.
			if (struct instanceof javax.jmi.model.Classifier) {
				return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
 			} else {
				throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
			}
	} // end of refCreateStruct()

	public javax.jmi.reflect.RefStruct refCreateStruct(String structName, java.util.List params)
		throws javax.jmi.reflect.TypeMismatchException {
			String sn = structName;
			// A name with a dot after its first character is used as it is; any other name is
			// prefixed with this proxy's qualified name, so "Point" under "a.b" becomes
			// "a.b.Point".
			if (structName.indexOf('.') > 0)
				sn = structName;
			else
				sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).
          				toString();

			return this.___repository.refCreateStructM1(sn, params);
	} // end of refCreateStruct()


	/** Getter for enum.
	 */
	public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name) {
			if (object instanceof javax.jmi.model.EnumerationType) {
				return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), name);
			} else {
				// For an object that is not an EnumerationType, the enum type name is taken from
				// its meta object; without a ModelElement meta object the result is null.
				javax.jmi.reflect.RefObject mo = object.refMetaObject();
				if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
					String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
					return refGetEnum(nameEnum, name);
				}
				else
					return null;
			}
	}

	public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name) {

		// The enum type name is this proxy's qualified name plus "." plus enumName, and the value
		// is registered in the repository as an M1 object before it is returned.
		javax.jmi.reflect.RefEnum impl = 
			new com.sap.ip.mmr.m1layer.RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").
                    	   append(enumName).toString(), name);

	    if (impl != null) {
        List l = new java.util.LinkedList();
	    l.add(impl);
		this.___repository.insertM1(l);
		}

		return impl;
	} // end of refGetEnum()


	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
			return null;
	}

	/** Creates a new instance from the given constructor arguments and registers it with the repository.
	 * 
	 * @param   args   the constructor arguments
	 * @return      The new RefObject
	 */
	public RefObject refCreateInstance(List args) {
		// Both checks are fixed by isAbstract and isSingleton, which return false here, so neither
		// exception is thrown for Stereotype.
		if(this.isAbstract())
			throw new javax.jmi.reflect.InvalidCallException((javax.jmi.reflect.RefBaseObject)null, null, "Abstract class");

		if(this.isSingleton()) {
			if ((this.___refInstances.size()>0)) {
				throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)((this.___refInstances).get(0)));
			}
		}

		RefObject o = null;
		Object instance = null;
		try {
			List list = correctConstructorArgs(args);
			instance =
			(RefObject)com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().
				createInstanceByClass(this.___repository, this, list);

			// When the Instantiator returns null, a generic MMRObject is built from the original
			// untrimmed arguments.
			if (instance==null)
				instance = new com.sap.ip.mmr.m1layer.MMRObject(this.___repository, args);
		} catch (javax.jmi.reflect.TypeMismatchException tme) {
			// Type mismatches pass through unchanged; any other failure is wrapped in
			// CreateException "2601" with this class name and the exception text.
			throw tme;
		} catch (Exception e) {
			throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]
				{this.getClass().getName(), e.toString()});
		}

			if (instance == null) {

				java.lang.Object arg;
		    // The message lists each argument as " i: [class] = value"; String values are cut to
		    // 30 characters and followed by " ... ".
		    String stra = "";
						if (args != null) {
            int i=0;
            for (Iterator iter = args.iterator(); iter.hasNext();i++) {
               arg=iter.next();
							 if (arg != null && arg instanceof String) {
              int len = ((String)arg).length();
 	            if (len>30) len=30; // Max. 30 characters of String argument
	             if (len>0) arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
							}
              stra=new StringBuffer().append(stra).append(" ").append(i).append(": [").
                    append(arg.getClass().getName()).append("] = ").append(arg).toString();
            }
       }
        throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] {this.getClass().getName(),stra});
      }

	    // The new object takes the proxy as its instantiator and copies its qualified names and
	    // immediate package.
	    if (instance instanceof IMMRObject) {
		   ((IMMRObject)instance).set___Instantiator(this);
		   ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
		   ((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
		   ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
	    }


		// It is recorded locally so refAllOfClass can see it, then inserted into the repository.
		this.___refInstances.add(instance);


		List l = new java.util.LinkedList();
		l.add(instance);

		this.___repository.insertM1(l);


		return (RefObject) instance; 	
	} // end of refCreateInstance()


	/** Copies at most the three constructor arguments (name, visibility, baseClass). */
	private List correctConstructorArgs(List args)
	{
		// At most the first three elements are kept, in order, with nulls kept; [n, v, b, x]
		// becomes [n, v, b] and [n] stays [n].
		if (args == null) return null;

		List list = new java.util.LinkedList();
		Object o = null;

		Iterator i = args.iterator();
		if (i.hasNext()) {
			o = i.next();
			if (o==null) list.add(null);
          else list.add(o);
  	}
		if (i.hasNext()) list.add(i.next());
		if (i.hasNext()) {
			o = i.next();
			if (o==null) list.add(null);
          else list.add(o);
  	}

		return list;
	} // end of correctConstructorArgs()


    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
			// A feature that is not a ModelElement is ignored without an error.
			if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement)) {
				refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
				}
	}


    public void refSetValue(String featureName, Object value) {
		// The proxy has no settable features: a null name throws InvalidNameException and every
		// other name throws InvalidCallException.
		if (featureName == null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
	} // end of refSetValue()
 

	public Object refGetValue(javax.jmi.reflect.RefObject feature) {
			if (feature instanceof javax.jmi.model.ModelElement)
				return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
			else 				
	    	return null;
	} // end of refGetValue()

    /**
     * The same rule as refSetValue applies: every call throws, with InvalidNameException for a
     * null name.
     */
    public Object refGetValue(String featureName) {
			if (featureName == null) {
  			throw new javax.jmi.reflect.InvalidNameException(featureName);
			}

			throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");

	} // end of refGetValue()


    /**
     * Operations are not dispatched; both overloads return null.
     */
    public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, List args) 
		throws javax.jmi.reflect.RefException {
			return null;
	}

  	public Object refInvokeOperation(String requestedOperation, List args) throws javax.jmi.reflect.RefException {
			return null;
	}

	public boolean throwsConstraintViolations() { return true; }
   	
	public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		// The repository deletes the object first, then it is dropped from the local list.
		this.___repository.deleteM1(objects);
	    this.___refInstances.remove(rbo);
    }

    public void deleteInstances() {
		// The view passed here is live, so the repository has to get it before clear(); clearing
		// first would hand it an empty collection.
		this.___repository.deleteM1(this.refAllOfClass());
		this.___refInstances.clear();
    }

}
