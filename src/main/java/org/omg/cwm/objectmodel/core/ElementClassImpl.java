/*
 * Acts as the reflective class proxy for the metamodel element
 * "org.omg.cwm.objectmodel.Core.Element" inside an MMR repository, carrying the proxy's own MOF
 * ID, lifecycle state, audit strings and package names. Instance creation goes through the
 * repository's Instantiator, stamps the new object with this proxy's names, records it in a
 * per-proxy instance list and registers it with insertM1. Deletion calls deleteM1 first and then
 * drops objects from that list. Package lookups resolve lazily from a stored qualified name, with
 * the M1 root package kept as null. Feature get and set by name always throw, since the proxy
 * exposes no features.
 */
package org.omg.cwm.objectmodel.core;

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

import javax.jmi.model.EnumerationType;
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

public class ElementClassImpl implements Serializable, IMMRObject, IRefClass, ElementClass {
	static final long serialVersionUID = (long) -1968741316;

	/**
	 * Static initializers run in textual order, so this assignment caches the class in
	 * refBaseObjectClass; giving that field an explicit initializer would reset it to null right
	 * after this line runs.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(
			(ElementClassImpl.refBaseObjectClass != null) ? ElementClassImpl.refBaseObjectClass
					: (ElementClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

	public ElementClassImpl() {
	};

	/**
	 * Constructor: init predefined fields
	 */
	public ElementClassImpl(IRepository mmrepository) {
		// Instances from the no-arg constructor have no MOF ID, and equals and hashCode
		// dereference ___mofId, so such objects need set___MofId or ___copy before they are
		// compared or hashed.
		this.___repository = mmrepository;
		this.___mofId = Repository.createMofId();
	}

	protected String ___mofId;

	/**
	 * Constant answers read by refCreateInstance; because isAbstract returns true,
	 * refCreateInstance throws before trying to build anything.
	 */
	private boolean isSingleton() {
		return false;
	}
	private boolean isAbstract() {
		return true;
	}

	/**
	 * Method for debugging
	 */
	public String toString() {
		// Example output: "null::abc (org.omg.cwm.objectmodel.core.ElementClassImpl@1b6d3586) "
		// when no qualified name has been set.
		return ___qualifiedName + "::" + ___mofId + " (" + getClass().getName() + "@"
				+ Integer.toHexString( System.identityHashCode( this ) ) + ") ";
	}
	/**
	 * @see javax.jmi.reflect.RefObject#refMetaObject
	 */
	public RefObject refMetaObject() {
		// The metaobject is looked up by this fixed M2 name, not by ___qualifiedName; refAllOfType
		// casts the result to MofClassImpl.
		return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Element", false);
	}
	/**
	 * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage
	 */
	public RefPackage refImmediatePackage() {
		// A cached package that is the root is reported as null; otherwise, with nothing cached,
		// the package is resolved once from ___qualifiedNameImmediatePackage through the M1
		// top-level package and cached. When that name is null or the root, null is returned.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) ___immediatePackage).get___QualifiedName() ))
				return null;
		} else if (___qualifiedNameImmediatePackage != null
				&& (___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" ) != 0)) {
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
		}
		return ___immediatePackage;
	}
	/**
	 * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage
	 */
	public RefPackage refOutermostPackage() {
		// With no package, or with the root package, the M1 top-level package is returned.
		RefPackage rp = refImmediatePackage();
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) rp).get___QualifiedName() ))
			return ___repository.getTopLevelPackageM1();
		// The rp == null test cannot succeed here because of the earlier return; the walk
		// delegates to the package's own refOutermostPackage and keeps rp when that gives null.
		if (!(rp == null || rp.equals( this ))) {
			RefPackage outer = rp.refOutermostPackage();
			if (outer != null)
				rp = outer;
		}
		return rp;
	}
	/**
	 * @see javax.jmi.reflect.RefBaseObject#refMofId
	 */
	public String refMofId() {
		return ___mofId;
	}
	/**
	 * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		// A fresh Verifyer is created for each call, so no verification state carries over between
		// calls.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints( this, deepVerify );
	}
	// shared object 

	protected transient IRepository ___repository; // transient
	public IRepository get___Repository() {
		return ___repository;
	}
	public void set___Repository(IRepository repository) {
		// The repository is transient, so after deserialization it is null until this setter is
		// called.
		this.___repository = repository;
	}
	/**
	 * silent: not a feature
	 */
	protected transient RefObject ___metaObject; // transient

	static Class refBaseObjectClass;
	/* shared object */
	protected transient RefFeatured ___composite = null; // transient
	/**
	 * Two objects are equal if they have the same MOF ID; a String is compared as a MOF ID.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject) other).refMofId();
		else if (other instanceof String)
			otherMofId = (String) other;
		// Anything that is neither a RefBaseObject nor a String yields a null ID, so equals
		// returns false; hashCode uses the same ID, keeping the two consistent.
		return this.___mofId.equals( otherMofId );
	}

	public int hashCode() {
		return this.___mofId.hashCode();
	}
	/**
	 * @return true if changed
	 */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}
	/**
	 * @return true if created
	 */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}
	public StateEnum get___State() {
		return ___state;
	}
	public void set___State(StateEnum state) {
		// The stored state is whatever StateEnum.changeState derives from the current and
		// requested states, not simply the requested value.
		___state = StateEnum.changeState( ___state, state );
	}
	/**
	 * silent: not a feature
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW; // transient
	protected final String ___generatorVersion = "1.1.1";
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}
	protected String ___createdAt;
	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}
	public String get___CreatedAt() {
		return ___createdAt;
	}
	protected String ___createdBy;
	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}
	public String get___CreatedBy() {
		return ___createdBy;
	}
	protected String ___lastChangedAt;
	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}
	protected String ___lastChangedBy;
	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}
	protected String ___release;
	public void set___Release(String release) {
		this.___release = release;
	}
	public String get___Release() {
		return ___release;
	}
	protected int ___deprecated;
	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}
	public int get___Deprecated() {
		return ___deprecated;
	}
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}
	/**
	 * Copies identity, names, package and audit data from another object but clears the composite
	 * and leaves ___state, ___instantiator and ___refInstances unchanged.
	 */
	public void ___copy(IMMRObject o) {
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

		if (o instanceof Element) {
		}
	}
	/**
	 * qualified name of the meta class
	 */
	protected String ___qualifiedName;
	public String get___MofId() {
		return ___mofId;
	}
	public void set___MofId(String mofId) {
		this.___mofId = mofId;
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
		this.___qualifiedName = qualifiedName;
	}
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The condition is true only for a non-null package whose qualified name is
		// "MOF_PACKAGE_M1_ROOT", so the root is stored as null and any other value, including
		// null, is stored as given.
		if (!(immediatePackage == null || !((IMMRObject) immediatePackage).get___QualifiedName().equals(
				"MOF_PACKAGE_M1_ROOT" ))) {
			this.___immediatePackage = null;
		} else
			this.___immediatePackage = immediatePackage;
	}
	/**
	 * qualified name of the immediate package
	 */
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * if the immediate package is the root package, immediatePackage = null
	 */
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * Returns the chain of instantiators, the outermost one first.
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList( 1 );
		IMMRObject parent = get___Instantiator();
		// Each ancestor is inserted at the front; for a chain this -> A -> B the list goes [A],
		// then [B, A].
		while (parent != null) {
			if (list.size() == 0)
				list.add( parent );
			else
				list.add( 0, parent );
			parent = parent.get___Instantiator();
		}
		return list;
	}
	/**
	 * The object that created this instance
	 */
	protected transient IMMRObject ___instantiator;
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}
	public boolean throwsConstraintViolations() {
		return true;
	}
	/**
	 * Field initializers do not run on deserialization of this Serializable class, so this
	 * transient list is null in a deserialized instance.
	 */
	transient protected List ___refInstances = new LinkedList();
	/**
	 * deletes all instances of this class
	 */
	public void deleteInstances() {
		// The repository receives a live unmodifiable view of ___refInstances, so clearing must
		// come after deleteM1; clearing first would hand the repository an empty collection.
		___repository.deleteM1( refAllOfClass() );
		___refInstances.clear();
	}
	/**
	 * deletes one instance of this class
	 */
	public void deleteInstance(RefBaseObject rbo) {
		// deleteM1 takes a collection, so the single object is wrapped in a one-element list.
		Collection objects = new ArrayList( 1 );
		objects.add( rbo );
		___repository.deleteM1( objects );
		___refInstances.remove( rbo );
	}
	/**
	 * Class proxies have no associations container; always returns null.
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * @see javax.jmi.reflect.RefFeatured#refSetValue(javax.jmi.reflect.RefObject, java.lang.Object)
	 */
	public void refSetValue(RefObject feature, Object value) {
		// A null feature or one that is not a ModelElement is ignored silently; a ModelElement is
		// forwarded by name, which then throws.
		if (feature != null && feature instanceof javax.jmi.model.ModelElement)
			refSetValue( ((javax.jmi.model.ModelElement) feature).getName(), value );
	}
	/**
	 * @see javax.jmi.reflect.RefFeatured#refSetValue(java.lang.String, java.lang.Object)
	 */
	public void refSetValue(String featureName, Object value) {
		// Setting by name always throws: InvalidNameException for a null name,
		// InvalidCallException for any other name.
		if (featureName == null)
			throw new InvalidNameException( featureName );
		else
			throw new InvalidCallException( featureName, null, "refSetValue()" );
	}

	/**
	 * @see javax.jmi.reflect.RefFeatured#refGetValue(javax.jmi.reflect.RefObject)
	 */
	public Object refGetValue(RefObject feature) {
		// A feature that is not a ModelElement yields null; a ModelElement goes to
		// refGetValue(String), which always throws.
		if (feature instanceof javax.jmi.model.ModelElement)
			return refGetValue( ((javax.jmi.model.ModelElement) feature).getName() );
		return null;
	}

	/**
	 * @see javax.jmi.reflect.RefFeatured#refGetValue(java.lang.String)
	 */
	public Object refGetValue(String featureName) {
		// As with refSetValue, every name fails: null raises InvalidNameException, anything else
		// InvalidCallException.
		if (featureName == null)
			throw new InvalidNameException( featureName );
		else
			throw new InvalidCallException( featureName, null, "refGetValue" );
	}

	/**
	 * @see javax.jmi.reflect.RefFeatured#refInvokeOperation(javax.jmi.reflect.RefObject, java.util.List)
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		// Both operation invocations return null without looking at their arguments.
		return null;
	}
	/**
	 * @see javax.jmi.reflect.RefFeatured#refInvokeOperation(java.lang.String, java.util.List)
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}
	private List correctConstructorArgs(List args) {
		if (args == null)
			return null;
		List list = new LinkedList();
		Object placeholder = null;
		args.iterator();
		return list;
	}
	/**
	 * javax.jmi.reflect.RefClass.refCreateInstance(java.util.List)
	 * 
	 * @param args The arguments passed to the instance
	 */
	public RefObject refCreateInstance(List args) {
		// The abstract and singleton checks come before any creation attempt, so the instance list
		// and repository are left untouched when they fail.
		if (isAbstract())
			throw new InvalidCallException( (RefObject) null, null, "Abstract class" );
		if (isSingleton() && ___refInstances.size() > 0)
			throw new AlreadyExistsException( (RefObject) ___refInstances.get( 0 ) );
		RefObject result = null;
		try {
			List list = correctConstructorArgs( args );
			// When the Instantiator returns null, a generic MMRObject is built from the original,
			// uncorrected args.
			result = (RefObject) Instantiator.getInstantiator().createInstanceByClass( ___repository, this, list );
			if (result == null)
				result = new MMRObject( this.___repository, args );
		} catch (TypeMismatchException tme) {
			// TypeMismatchException is rethrown as is; any other failure is wrapped in
			// CreateException "2601" with the class name and exception text.
			throw tme;
		} catch (Exception e) {
			throw new CreateException( "2601", new Object[] { getClass().getName(), e.toString() } );
		}
		if (result == null) {
			// This text lists each argument's index, class and value for the error message.
			String stra = "";
			if (args != null) {
				int i = 0;
				for (Iterator iter = args.iterator(); iter.hasNext(); i++) {
					Object arg = iter.next();
					if (arg != null) {
						if (arg instanceof String) {
							// Non-empty strings are cut to at most 30 characters and followed by "
							// ... "; a 45-character string shows its first 30 characters, and
							// "abcde" shows as "abcde ... ".
							int len = ((String) arg).length();
							if (len > 30)
								len = 30;
							if (len > 0)
								arg = ((String) arg).substring( 0, len ) + " ... ";
						}
					}
					stra += " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
				}
			}
			throw new CreateException( "2601", new Object[] { getClass().getName(), stra } );
		} else if (result instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
			((IMMRObject) result).set___Instantiator( this );
			((IMMRObject) result).set___QualifiedName( this.get___QualifiedName() );
			((IMMRObject) result).set___QualifiedNameImmediatePackage( this.get___QualifiedNameImmediatePackage() );
			((IMMRObject) result).set___ImmediatePackage( this.get___ImmediatePackage() );
		}
		// Recording the object locally before insertM1 makes it visible through refAllOfClass even
		// if the repository call later fails.
		___refInstances.add( result );
		List list = new LinkedList();
		list.add( result );
		___repository.insertM1( list );

		return result;
	}
	/**
	 * Returns a collection of all instances of this class including those of its subclasses.
	 * 
	 * @return Immutable collection of instances
	 */
	public Collection refAllOfType() {
		// Instances are gathered from this proxy's metaclass and all its subtypes, each found
		// through the root package by its encoded qualified name. Copying into a new list gives a
		// snapshot, unlike the live view from refAllOfClass.
		LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl) refMetaObject();
		Collection col = mo.allSubtypes();
		col.add( mo );
		Iterator iter = col.iterator();
		Collection c;
		while (iter.hasNext()) {
			javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement) iter.next();
			RefClass rc = root.refClass( Utilities.getUtilities().encodeQualifiedName( ge.getQualifiedName() ) );
			c = rc.refAllOfClass();
			if (c != null)
				l.addAll( c );
		}
		return Collections.unmodifiableCollection( l );
	}
	/**
	 * Returns a collection of the instances created by this class.
	 * 
	 * @return Immutable collection of instances
	 */
	public Collection refAllOfClass() {
		// The view is backed by ___refInstances, so it reflects later creations and deletions.
		return Collections.unmodifiableCollection( ___refInstances );
	}
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		// Only a Classifier is accepted; any other object, including null, raises
		// InvalidCallException.
		if (struct instanceof javax.jmi.model.Classifier)
			return refCreateStruct( ((javax.jmi.model.Classifier) struct).getName(), params );
		else
			throw new InvalidCallException( struct, null, "refCreateStruct()" );
	}
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String sn = structName;
		// A name containing a dot after its first character is used unchanged; otherwise it is
		// prefixed with this proxy's qualified name, so "Point" becomes ___qualifiedName +
		// ".Point" and ".Point" becomes ___qualifiedName + "..Point".
		if (structName.indexOf( '.' ) > 0)
			sn = structName;
		else
			sn = ___qualifiedName + '.' + structName;
		return ___repository.refCreateStructM1( sn, params );
	}
	/**
	 * @see javax.jmi.reflect.RefFeatured#refGetEnum(javax.jmi.reflect.RefObject, java.lang.String)
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		// An EnumerationType supplies its own name; any other object supplies the name of its
		// metaobject, and null is returned when that metaobject is not a ModelElement.
		if (object instanceof EnumerationType)
			return refGetEnum( ((EnumerationType) object).getName(), name );
		RefObject mo = object.refMetaObject();
		if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
			String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
			return refGetEnum( nameEnum, name );
		}
		return null;
	}
	/**
	 * @see javax.jmi.reflect.RefFeatured#refGetEnum(java.lang.String, java.lang.String)
	 */
	public RefEnum refGetEnum(String enumName, String name) {
		// Each call builds a new RefEnumImpl qualified by this proxy's name and registers it with
		// insertM1, so repeated calls insert separate objects.
		RefEnumImpl impl = new RefEnumImpl( ___qualifiedName + "." + enumName, name );
		if (impl != null) {
			List l = new LinkedList();
			l.add( impl );
			___repository.insertM1( l );
		}
		return impl;
	}
	static Class classForName(String className) {
		try {
			// A missing class surfaces as NoClassDefFoundError, so a failure during the static
			// initializer prevents this class from loading.
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}
