/*
 * Acts as the class-level proxy for ResourceLocator instances held in a metadata repository. It
 * creates instances through a shared instantiator, records each one in a per-proxy list and
 * registers it with the repository. It also carries bookkeeping that the repository reads and
 * writes: a mof id that alone decides equality and hashing, a change state, audit strings, and
 * qualified names from which the owning package is resolved lazily. Reflective value access is not
 * supported here: the name-based get and set throw for any feature name, while operation calls
 * return null.
 */
package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.reflect.RefException;

public class ResourceLocatorClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.foundation.businessinformation.ResourceLocatorClass {

	static final long serialVersionUID = 499998736;
	static Class refBaseObjectClass;
	/**
	 * The class literal is obtained through loadClass while the class initializes, so if
	 * RefBaseObject cannot be loaded, a NoClassDefFoundError makes this class itself fail to
	 * initialize.
	 */
	protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(refBaseObjectClass==null?(refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject")):refBaseObjectClass);
	protected java.lang.String ___mofId;
	/**
	 * Transient, so deserialization leaves this null rather than STATE_NEW, and both is___New and
	 * is___Changed then return false.
	 */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
	protected final java.lang.String ___generatorVersion="1.1.1";
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
	protected java.lang.String ___createdAt;
	protected java.lang.String ___createdBy;
	protected java.lang.String ___lastChangedAt;
	protected java.lang.String ___lastChangedBy;
	protected java.lang.String ___release;
	protected int ___deprecated;
	protected java.lang.String ___qualifiedName;
	protected java.lang.String ___qualifiedNameImmediatePackage;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	/**
	 * Holds the instances this proxy created. refCreateInstance appends to it, deleteInstance
	 * removes from it, deleteInstances clears it, and refAllOfClass exposes it read-only. Being
	 * transient, it is not restored by deserialization.
	 */
	protected transient List ___refInstances = new java.util.LinkedList();

	/**
	 * Leaves the repository and mof id null, and equals and hashCode dereference the mof id, so
	 * set___MofId or ___copy must run before the object is compared or hashed.
	 */
	public ResourceLocatorClassImpl() {
	}

	public ResourceLocatorClassImpl(com.sap.ip.mmr.IRepository repository) {
		this.___repository = repository;
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	/**
	 * A null argument list passes through correctConstructorArgs unchanged, so the instantiator
	 * receives null.
	 */
	public ResourceLocator createResourceLocator() {
		return (ResourceLocator) this.refCreateInstance(null);
	}

	/**
	 * The instantiator receives the values by position, so name, visibility and url must stay in
	 * this order.
	 */
	public ResourceLocator createResourceLocator(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, java.lang.String url) {
        ArrayList ___list = new ArrayList(3);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(url);
		return (ResourceLocator) this.refCreateInstance(___list);
	}

	/**
	 * Both flags are fixed at false, so the abstract and singleton guards in refCreateInstance
	 * never throw.
	 */
	private boolean isSingleton() {
		return false;
	}

	private boolean isAbstract() {
		return false;
	}

	/**
	 * Example: with qualified name A.B and mof id x, the result is "A.B::x (" followed by
	 * Object.toString() (class name, @, hex hash) and ") ".
	 */
	public java.lang.String toString() {
		return (new java.lang.StringBuffer()).append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	public javax.jmi.reflect.RefObject refMetaObject() {
		// The repository is searched by a fixed M2 name on every call; nothing is cached.
		return (javax.jmi.reflect.RefObject) this.___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.ResourceLocator", false);
	}

	/**
	 * A cached package whose qualified name is the root marker yields null, although the cache is
	 * kept. With no cached package, the package is resolved once from its stored name, unless that
	 * name is null or the root marker, and then reused.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if (this.___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) this.___immediatePackage).get___QualifiedName()))
				return null;
		} else if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
		}
		return this.___immediatePackage;
	}

	/**
	 * Climbs recursively through each package's own refOutermostPackage. When there is no usable
	 * immediate package it returns this object. When the parent returns null, the immediate
	 * package is kept as the answer.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
		if (rp == null)
			return (javax.jmi.reflect.RefPackage) this;
		if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName()))
			return (javax.jmi.reflect.RefPackage) this;
		if (rp != null && !rp.equals(this)) {
			javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}
		return rp;
	}

	public java.lang.String refMofId() {
		return this.___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created per call, so no verification state carries over between calls.
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public com.sap.ip.mmr.IRepository get___Repository() {
		return this.___repository;
	}

	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Accepts another repository object or a bare mof id string. Example: x.equals(x.refMofId())
	 * is true. Any other type compares the mof id against null and gives false.
	 */
	public boolean equals(java.lang.Object other) {
		java.lang.String otherMofId = null;
		if (other instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
		} else if (other instanceof java.lang.String) {
			otherMofId = (java.lang.String) other;
		}
		return this.___mofId.equals(otherMofId);
	}

	public int hashCode() {
		// Consistent with equals, because both use only the mof id.
		return this.___mofId.hashCode();
	}

	public boolean is___Changed() {
		return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	}

	public com.sap.ip.mmr.StateEnum get___State() {
		return this.___state;
	}

	public void set___State(com.sap.ip.mmr.StateEnum state) {
		// The stored state is whatever changeState decides from the current and the requested
		// state, so a requested state is not necessarily the one kept.
		this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
	}

	public java.lang.String get___GeneratorVersion() {
		return this.___generatorVersion;
	}

	public void set___CreatedAt(java.lang.String createdAt) {
		this.___createdAt = createdAt;
	}

	public java.lang.String get___CreatedAt() {
		return this.___createdAt;
	}

	public void set___CreatedBy(java.lang.String createdBy) {
		this.___createdBy = createdBy;
	}

	public java.lang.String get___CreatedBy() {
		return this.___createdBy;
	}

	public void set___LastChangedAt(java.lang.String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	public java.lang.String get___LastChangedAt() {
		return this.___lastChangedAt;
	}

	public void set___LastChangedBy(java.lang.String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	public java.lang.String get___LastChangedBy() {
		return this.___lastChangedBy;
	}

	public void set___Release(java.lang.String release) {
		this.___release = release;
	}

	public java.lang.String get___Release() {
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
	 * Copies identity, repository, package links and audit data from o. The composite is reset to
	 * null, while the state, instantiator and instance list stay as they were.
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
		if (o instanceof org.omg.cwm.foundation.businessinformation.ResourceLocator) {
			;
		}
	}

	public java.lang.String get___MofId() {
		return this.___mofId;
	}

	public void set___MofId(java.lang.String mofId) {
		this.___mofId = mofId;
	}

	public java.lang.String get___QualifiedName() {
		return this.___qualifiedName;
	}

	public java.lang.String get___QualifiedNameImmediatePackage() {
		return this.___qualifiedNameImmediatePackage;
	}

	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return this.___immediatePackage;
	}

	public void set___QualifiedName(java.lang.String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
		// Storing the root package as null makes refImmediatePackage fall back to resolving from
		// the stored qualified name.
		if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			this.___immediatePackage = null;
		else
			this.___immediatePackage = immediatePackage;
	}

	/**
	 * Walks up the instantiator links and inserts each one at the front, so the outermost comes
	 * first. Example: if this object was instantiated by A, and A by B, the result is [B, A]. An
	 * object with no instantiator gives an empty list.
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject parent = this.get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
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
		return true;
	}

	public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
		// A feature that is not a ModelElement is ignored without error. Otherwise the call goes
		// through the name-based overload, which always throws.
		if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement)) {
			this.refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
		}
	}

	public void refSetValue(java.lang.String featureName, java.lang.Object value) {
		// A null name raises InvalidNameException, and any other name raises InvalidCallException,
		// because this proxy exposes no settable features.
		if (featureName == null)
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
	}

	public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
		// A feature that is not a ModelElement yields null instead of an exception.
		if (feature instanceof javax.jmi.model.ModelElement) {
			return this.refGetValue(((javax.jmi.model.ModelElement) feature).getName());
		}
		return null;
	}

	public java.lang.Object refGetValue(java.lang.String featureName) {
		// Same outcome as refSetValue: no name is readable here.
		if (featureName == null)
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
	}

	public java.lang.Object refInvokeOperation( javax.jmi.reflect.RefObject requestedOperation, java.util.List args )
			throws RefException
		{
		 	// Returns null whatever operation or arguments are given.
		 	return null;
		}

	public java.lang.Object refInvokeOperation( java.lang.String requestedOperation, java.util.List args )
			throws RefException
		{
			return null;
		}

	// Copies at most the first three constructor arguments.
	private java.util.List correctConstructorArgs(java.util.List args) {

        // Null is passed on as null, not turned into an empty list.
        if (args == null)
      	   return null;

         final LinkedList list = new LinkedList();
         java.lang.Object o = null;
         Iterator i = args.iterator();
         // A null first element is kept as null, so positions are preserved. Example: [a, b, c, d]
         // becomes [a, b, c], [a] becomes [a], and [] becomes [].
         if (i.hasNext()) {
             o = i.next();

              if(o == null) {
                 list.add(null);
         	    } else list.add(o);
             }

         if (i.hasNext() ) {
         	list.add(i.next());
         	}

        if (i.hasNext() ) {
       	    list.add( i.next());
       	    }

		return list;
	}

	/**
	 * Creation order: trim the arguments, ask the shared instantiator, fall back to a generic
	 * MMRObject, link the new object to this proxy, record it locally, then insert it into the
	 * repository.
	 */
	public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
		if (this.isAbstract())
			throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
		if (this.isSingleton() && this.___refInstances.size() > 0)
			throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject) this.___refInstances.get(0));
		java.lang.Object o = null;
		try {
			java.util.List list = correctConstructorArgs(args);
			o = (javax.jmi.reflect.RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
			if (o == null) {
				// The fallback receives the original, untrimmed argument list, not the trimmed
				// one.
				o = new com.sap.ip.mmr.m1layer.MMRObject(this.___repository, args);
			}
		} catch (javax.jmi.reflect.TypeMismatchException tme) {
			// A type mismatch reaches the caller unchanged. Any other exception is wrapped as
			// CreateException 2601 with this class name and the exception text.
			throw tme;
		} catch (java.lang.Exception e) {
			throw new com.sap.ip.mmr.foundation.CreateException("2601", new java.lang.Object[] { this.getClass().getName(), e.toString() });
		}
		if (o == null) {
			java.lang.String stra = "";
			if (args != null) {
				int i = 0;
				for (Iterator iter = args.iterator(); iter.hasNext();) {
					java.lang.Object arg = iter.next();
					if (arg != null && (arg instanceof java.lang.String)) {
						int len = ((java.lang.String) arg).length();
						if (len > 30) {
							len = 30;
						}
						if (len > 0) {
							arg = (new java.lang.StringBuffer()).append(((java.lang.String) arg).substring(0, len)).append(" ... ").toString();
						}
					}
					stra = (new java.lang.StringBuffer()).append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;
				}
			}
			throw new com.sap.ip.mmr.foundation.CreateException("2601", new java.lang.Object[] { this.getClass().getName(), stra });
		}
		// The new object takes its instantiator link, qualified names and immediate package from
		// this proxy, which lets refImmediatePackage and get___ListOfInstantiators work on it.
		if ((o instanceof com.sap.ip.mmr.m1layer.IMMRObject)) {
			((com.sap.ip.mmr.m1layer.IMMRObject) o).set___Instantiator((com.sap.ip.mmr.m1layer.IMMRObject) this);
			((com.sap.ip.mmr.m1layer.IMMRObject) o).set___QualifiedName(this.get___QualifiedName());
			((com.sap.ip.mmr.m1layer.IMMRObject) o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
			((com.sap.ip.mmr.m1layer.IMMRObject) o).set___ImmediatePackage(this.get___ImmediatePackage());
		}
		// The instance is recorded locally before insertM1 runs, and insertM1 receives a
		// one-element list.
		this.___refInstances.add(o);
		final java.util.List l = new java.util.LinkedList();
		l.add(o);
		this.___repository.insertM1(l);
		return (javax.jmi.reflect.RefObject) o;
	}

	/**
	 * Gathers instances of this type and of every subtype: each meta class from allSubtypes, plus
	 * this type's own meta class, is turned into an encoded qualified name, looked up in the
	 * top-level M1 package, and asked for refAllOfClass. A null result is skipped.
	 */
	public java.util.Collection refAllOfType() {
		final java.util.LinkedList l = new java.util.LinkedList();
		final javax.jmi.reflect.RefPackage root = this.___repository.getTopLevelPackageM1();
		com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl) this.refMetaObject();
		java.util.Collection col = mo.allSubtypes();
		col.add(mo);
		for (Iterator iter = col.iterator(); iter.hasNext();) {
			javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement) iter.next();
			javax.jmi.reflect.RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			java.util.Collection c = rc.refAllOfClass();
			if (c != null) {
				l.addAll(c);
			}
		}
		// The result is a read-only snapshot built for this call.
		return java.util.Collections.unmodifiableCollection(l);
	}

	public java.util.Collection refAllOfClass() {
		// A live read-only view, so later creations and deletions show through it.
		return java.util.Collections.unmodifiableCollection(this.___refInstances);
	}

	public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
		if (struct instanceof javax.jmi.model.Classifier) {
			return this.refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
		}
		throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
	}

	public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
		java.lang.String sn = structName;
		// A name with a dot after its first character is taken as already qualified. Otherwise the
		// qualified name of this proxy is prefixed. Example: "Foo" under A.B becomes "A.B.Foo",
		// and ".Foo" becomes "A.B..Foo".
		if (structName.indexOf('.') > 0) {
			sn = structName;
		} else {
			sn = (new java.lang.StringBuffer()).append(this.___qualifiedName).append('.').append(structName).toString();
		}
		return this.___repository.refCreateStructM1(sn, params);
	}

	public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, java.lang.String name) {
		// An enumeration type is looked up by its own name. Any other object is looked up by the
		// name of its meta object, and null is returned if that meta object is not a ModelElement.
		if (object instanceof javax.jmi.model.EnumerationType) {
			return this.refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), name);
		}
		javax.jmi.reflect.RefObject mo = object.refMetaObject();
		if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
			java.lang.String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
			return this.refGetEnum(nameEnum, name);
		}
		return null;
	}

	public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {
		// The enum name is qualified with this proxy's qualified name. Example: A.B plus Kind
		// gives "A.B.Kind". A new RefEnumImpl is inserted into the repository on each call.
		com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl((new java.lang.StringBuffer()).append(this.___qualifiedName).append(".").append(enumName).toString(), name);
		final java.util.List l = new java.util.LinkedList();
		if (impl != null) {
			l.add(impl);
			this.___repository.insertM1(l);
		}
		return impl;
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		// Returns null.
		return null;
	}

	public void deleteInstance(javax.jmi.reflect.RefBaseObject instance) {
		java.util.Collection objects = new java.util.ArrayList(1);
		objects.add(instance);
		// The repository deletes the instance first, and only then is it dropped from the local
		// list.
		this.___repository.deleteM1(objects);
		this.___refInstances.remove(instance);

	}

	public void deleteInstances() {
		// The collection passed to deleteM1 is a view backed by the instance list, so clearing the
		// list afterwards also empties what was passed.
		this.___repository.deleteM1(this.refAllOfClass());
		this.___refInstances.clear();
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so the call can run in
	 * a static field initializer.
	 */
	static java.lang.Class loadClass(java.lang.String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

}
