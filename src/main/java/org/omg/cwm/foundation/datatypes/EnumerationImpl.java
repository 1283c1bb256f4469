package org.omg.cwm.foundation.datatypes;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * A type whose values consist of named literals.
 */
public class EnumerationImpl implements
		Serializable,
		IMMRObject,
		Enumeration {
// ---------------------------------------------------------------------------
// field
// ---------------------------------------------------------------------------

	static final long
		serialVersionUID = -891020057L;

	/**
	 * The logging location is keyed to the RefBaseObject class, which is loaded lazily through
	 * classForName and cached in refBaseObjectClass so later loads reuse it.
	 */
	protected static final Location
		___location = Utilities.getUtilities().getLocation(
			EnumerationImpl.refBaseObjectClass == null
				? (EnumerationImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
				: EnumerationImpl.refBaseObjectClass);

	protected String
		___mofId;

	/**
	 * Objects start as new; set___State merges every later state through StateEnum.changeState
	 * rather than overwriting it.
	 */
	protected transient StateEnum
		___state = StateEnum.STATE_NEW;

	// actual generator version
	protected final String
		___generatorVersion = "1.1.1";

	// the repository the instance belongs to
	protected transient IRepository
		___repository;

	// the corresponding instance of meta model class
	protected transient RefObject
		___metaObject;

	// the (M1) object that is the immediate composite resource of this M1 object.
	// Set by the set___ImmediateComposite method if the M1 object is composed in a containment relationship of another M1 object.
	protected transient RefFeatured
		___composite = null;

	// the instantiator; null if no instantiator exists.
	protected transient IMMRObject
		___instantiator;

	protected String
		___createdAt;

	protected String
		___createdBy;

	protected String
		___lastChangedAt;

	protected String
		___lastChangedBy;

	protected String
		___release;

	protected int
		___deprecated;

	protected String
		___qualifiedName;

	protected String
		___qualifiedNameImmediatePackage;

	protected transient RefPackage
		___immediatePackage = null;
	

	static Class
		refBaseObjectClass;
	

	private String
		__name;
	

	private VisibilityKind
		__visibility;
	

	private boolean
		__isAbstract = false;
	

	private boolean
		__isOrdered = false;
	
// ---------------------------------------------------------------------------
// constructor
// ---------------------------------------------------------------------------

	public EnumerationImpl()
	{
		super();
	}

	/**
	 * The no-argument constructor leaves the repository and MOF id null; set___Repository and
	 * set___MofId or ___copy must run before association accessors, equals or hashCode are used.
	 */
	public EnumerationImpl(
			IRepository repository)
	{
		super();
		___repository = repository;
		// Each repository-bound instance gets a fresh MOF id, and equals and hashCode depend on
		// it, so it must be set before the object is compared or hashed.
		___mofId = Repository.createMofId();
	}
	
// ---------------------------------------------------------------------------
// attribute accessors
// ---------------------------------------------------------------------------

	public String getName()
	{
		return __name;
	}

	public void setName(
			String newValue)
	{
		__name = newValue;
		// Every attribute setter marks the object changed so the repository knows to persist it;
		// setting a value equal to the old one still counts as a change.
		set___State(StateEnum.STATE_CHANGED);
	}

	public VisibilityKind getVisibility()
	{
		return __visibility;
	}

	public void setVisibility(
			VisibilityKind newValue)
	{
		__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public boolean isAbstract()
	{
		return __isAbstract;
	}

	public void setAbstract(
			boolean newValue)
	{
		__isAbstract = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public boolean isOrdered()
	{
		return __isOrdered;
	}

	public void setOrdered(
			boolean newValue)
	{
		__isOrdered = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

// ---------------------------------------------------------------------------
// association accessors
// ---------------------------------------------------------------------------

	public Collection getClientDependency()
	{
		// Association ends are read live from association container 1 on each call, so the
		// returned list reflects the repository at call time.
		return ___repository.getAssociationsContainer(1).
				queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}

	public Collection getConstraint()
	{
		return ___repository.getAssociationsContainer(1).
				queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}

	public Collection getImporter()
	{
		return ___repository.getAssociationsContainer(1).
				queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}

	public Namespace getNamespace()
	{
		List
			list = ___repository.getAssociationsContainer(1).
				queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object
			o = null;
		// An empty or null result means no owning namespace, and null is returned; if several
		// links exist, only the first is used.
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (Namespace)o;
	}

	public void setNamespace(
			Namespace newValue)
	{
		// This adds an ownership link without removing any earlier one, so calling it twice leaves
		// two links, and getNamespace returns whichever is listed first.
		___repository.getAssociationsContainer(1).
			refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	public Collection getOwnedElement()
	{
		return ___repository.getAssociationsContainer(1).
				querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
	}

	public List getFeature()
	{
		return ___repository.getAssociationsContainer(1).
				queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
	}

	public Collection getLiteral()
	{
		return ___repository.getAssociationsContainer(1).
				queryFirstEnd("org.omg.cwm.foundation.DataTypes.EnumerationLiterals", this);
	}
// ---------------------------------------------------------------------------
// convenience constructor
// ---------------------------------------------------------------------------

	public EnumerationImpl(
			IRepository repository,
			String name,
			VisibilityKind visibility,
			boolean isAbstract,
			boolean isOrdered)
	{
		// Unlike the setters, the convenience constructor assigns fields directly, so the state
		// stays new rather than changed.
		super();
		___repository = repository;
		___mofId = Repository.createMofId();
		__name = name;
		__visibility = visibility;
		__isAbstract = isAbstract;
		__isOrdered = isOrdered;
	}
// ---------------------------------------------------------------------------
// toString()
// ---------------------------------------------------------------------------
	public String toString()
	{
		// Attribute values longer than 20 characters are cut to 20 and followed by "...", so a
		// 25-character name shows as its first 20 characters plus "...".
		final int
			maxValueLen = 20;

		
		String
			str = ___qualifiedName + "::" + ___mofId + "(";
		Object
			atrV;
		String
			atrValue;

		// show attribute: name
		atrV = refGetValue("name");
		atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "name='" + atrValue + "'";
		str += ',';

		// show attribute: visibility
		atrV = refGetValue("visibility");
		atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "visibility='" + atrValue + "'";
		str += ',';

		// show attribute: isAbstract
		atrV = refGetValue("isAbstract");
		atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "isAbstract='" + atrValue + "'";
		str += ',';

		// show attribute: isOrdered
		atrV = refGetValue("isOrdered");
		atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "isOrdered='" + atrValue + "'";
		str += ',';

		str += ")";
		return str;
	}

// ---------------------------------------------------------------------------
// implementation of the RefObject interface
// ---------------------------------------------------------------------------
	public RefObject refMetaObject()
	{ 
		return ___repository.selectM2ByName("org.omg.cwm.foundation.DataTypes.Enumeration", false); 
	}

	public RefPackage refImmediatePackage()
	{
		// not (yet) merged: try to merge now.
		if (___immediatePackage != null) {
			// The M1 root package is never exposed as an immediate package; callers get null
			// instead.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) // immediate package is m1root?
				return null;
		}
		else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// The package is resolved from its qualified name only on first use and then cached in
			// ___immediatePackage.
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/* outermostPackage anchor package */
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		// A null immediate package means this object sits directly under the M1 root, so the
		// repository's top-level M1 package is returned as the outermost package.
		if (rp == null) { // reached the top level package (MOF_PACKAGE_M1_ROOT)
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		if (rp != null && !rp.equals(this)) { // get the outermost package recursively	
			// The outermost package is found by recursion up the package chain; a null result from
			// the parent keeps the parent itself.
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}
		return rp;
	}

	public String refMofId()
	{
		return ___mofId;
	}
	
	// Constraint Verifyer
	public Collection refVerifyConstraints(
			boolean deepVerify)
	{
		Verifyer
			v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}


// ---------------------------------------------------------------------------
// implementation of the IMMRObject interface
// ---------------------------------------------------------------------------

	// get repository object
	public IRepository get___Repository()
	{
		return ___repository;
	}

	// set repository object
	public void set___Repository(
			IRepository repository)
	{
		___repository = repository;
	}

	// compare two objects
	public boolean equals(Object other)
	{
		String
			otherMofId = null;

		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if (other instanceof String) {
			otherMofId = (String) other;
		}
		// Equality compares MOF ids only, so an object equals any RefBaseObject with the same id
		// and also the id string itself; a null own id throws.
		return ___mofId.equals(otherMofId);
	}
	
	// hashCode
	public int hashCode()
	{
		return ___mofId.hashCode();
	}

	// test this object if modified
	public boolean is___Changed()
	{
		return ___state == StateEnum.STATE_CHANGED;
	}

	// test this object if new
	public boolean is___New()
	{
		return ___state == StateEnum.STATE_NEW;
	}

	// get state of this object
	public StateEnum get___State()
	{
		return ___state;
	}

	// set state of this object 
	public void set___State(
			StateEnum state)
	{
		// The new state is combined with the current one by StateEnum.changeState, so a request
		// may not replace the old state outright.
		___state = StateEnum.changeState(___state, state);
	}

	// get generator version of this object
	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}

	// set creation time of this object
	public void set___CreatedAt(
			String createdAt)
	{
		___createdAt = createdAt;
	}

	// get creation time of this object
	public String get___CreatedAt()
	{
		return ___createdAt;
	}

	// set creator of this object
	public void set___CreatedBy(
			String createdBy)
	{
		___createdBy = createdBy;
	}

	// get creator of this object
	public String get___CreatedBy()
	{
		return ___createdBy;
	}

	// set last change time of this object
	public void set___LastChangedAt(
			String lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}

	// get last change time of this object
	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	// set last change user of this object
	public void set___LastChangedBy(
			String lastChangedBy)

	{
		___lastChangedBy = lastChangedBy;
	}

	// get last change user of this object
	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}

	// set release information
	public void set___Release(
			String release)

	{
		___release = release;
	}

	// get release information
	public String get___Release()
	{
		return ___release;
	}

	// set deprecated information
	public void set___Deprecated(
			int deprecated)

	{
		___deprecated = deprecated;
	}

	// get deprecated information
	public int get___Deprecated()
	{
		return ___deprecated;
	}

	// sets composite used by refDelete() of RefFeatured
	public void set___ImmediateComposite(
			RefFeatured feature)
	{
		___composite = feature;
	}

	// copy the state of another object into this one
	public void ___copy(
			IMMRObject o)
	{
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// M1 classes assume they directly exist under a package.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		// Enumeration attributes are copied only when the source is an Enumeration; otherwise the
		// current values stay unchanged.
		if (o instanceof Enumeration) {
			__name = ((Enumeration)o).getName();
			__visibility = ((Enumeration)o).getVisibility();
			__isAbstract = ((Enumeration)o).isAbstract();
			__isOrdered = ((Enumeration)o).isOrdered();
		}
	}

	// get mofId
	public String get___MofId()
	{
		return ___mofId;
	}

	// set mofId, used by extent class
	public void set___MofId(
			String mofId)
	{
		___mofId = mofId;
	}

	// get qualified name of this object
	public String get___QualifiedName()
	{
		return ___qualifiedName;
	}

	// get the qualified name of last Package in the list of imported Package
	public String get___QualifiedNameImmediatePackage()
	{
		return ___qualifiedNameImmediatePackage;
	}

	// get immediate package of this object
	public RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage;
	}

	// set qualified name of this object
	public void set___QualifiedName(
			String qualifiedName)
	{
		___qualifiedName = qualifiedName;
	}

	// set last Package in the list of imported Package
	public void set___QualifiedNameImmediatePackage(
			String qualifiedNameImmediatePackage)
	{
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	// set immediate package
	public void set___ImmediatePackage(
			RefPackage immediatePackage)
	{
		// Passing the M1 root package stores null, so refImmediatePackage never returns the root.
		if ((immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) 
		{
			___immediatePackage = null;
			return;
		}
		___immediatePackage = immediatePackage;
	}
	
	// get list of all instantiators
	public List get___ListOfInstantiators()
	{
		ArrayList
			list = new ArrayList(1);

		for (
				IMMRObject parent = get___Instantiator();
				parent != null;
				parent = parent.get___Instantiator())
		{
			// Each higher instantiator is put at the front, so the list runs from the outermost
			// instantiator down to the direct one; an object without an instantiator gives an
			// empty list.
			if (list.size() == 0) {
				list.add(parent);
			}
			else {
				list.add(0, parent);
			}
		}
		return list;
	}

	// get the instantiator
	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}

	// set the instantiator
	public void set___Instantiator(
			IMMRObject instantiator)
	{
		___instantiator = instantiator;
	}
	
	// Reflective Interface
	public boolean throwsConstraintViolations()
	{
		return true;
	}
// ---------------------------------------------------------------------------
// implementation of the RefBaseObject interface
// ---------------------------------------------------------------------------

	public void refSetValue(
			RefObject feature,
			Object value)
	{
		// Features that are null or not ModelElements are ignored without error, whereas the
		// by-name overload throws for unknown names.
		if (feature != null) {
			if (feature instanceof ModelElement) {
				refSetValue(((ModelElement)feature).getName(), value);
			}
		}
	}

	public void refSetValue(
			String featureName,
			Object value)
	{
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}

		if (featureName.compareTo("name") == 0) {
			__name = (String)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("visibility") == 0) {
			__visibility = (VisibilityKind)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("isAbstract") == 0) {
			// Boolean attributes need a non-null Boolean value; null throws NullPointerException
			// and any other type throws ClassCastException.
			__isAbstract = ((Boolean)value).booleanValue();
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("isOrdered") == 0) {
			__isOrdered = ((Boolean)value).booleanValue();
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("clientDependency") == 0) {
			 // Multi-valued ends add the members of a collection to the live list, or a single
			 // object itself.
			 addToLinks(getClientDependency(), value);
		}
		else if (featureName.compareTo("constraint") == 0) {
			 addToLinks(getConstraint(), value);
		}
		else if (featureName.compareTo("importer") == 0) {
			 addToLinks(getImporter(), value);
		}
		else if (featureName.compareTo("namespace") == 0) {
			setNamespace((Namespace)value);
		}
		else if (featureName.compareTo("ownedElement") == 0) {
			 addToLinks(getOwnedElement(), value);
		}
		else if (featureName.compareTo("feature") == 0) {
			 addToLinks(getFeature(), value);
		}
		else if (featureName.compareTo("literal") == 0) {
			 addToLinks(getLiteral(), value);
		}
		else {
			throw new InvalidCallException(featureName, null, "refSetValue()");			
		}
	}

	private static void addToLinks(java.util.Collection links, Object value) {
		if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
		else links.add(value);
	}

	public Object refGetValue(
			RefObject feature)
	{
		// A feature that is not a ModelElement yields null, not an exception.
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		}
		return null;
	}

	public Object refGetValue(
			String featureName)
	{
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}

		if (featureName.compareTo("name") == 0) {
			return __name;
		}
		else if (featureName.compareTo("visibility") == 0) {
			return __visibility;
		}
		else if (featureName.compareTo("isAbstract") == 0) {
			// Boolean attributes come back boxed, because the reflective interface returns Object.
			return new Boolean(__isAbstract);
		}
		else if (featureName.compareTo("isOrdered") == 0) {
			return new Boolean(__isOrdered);
		}
		else if (featureName.compareTo("clientDependency") == 0) {
			return getClientDependency();
		}
		else if (featureName.compareTo("constraint") == 0) {
			return getConstraint();
		}
		else if (featureName.compareTo("importer") == 0) {
			return getImporter();
		}
		else if (featureName.compareTo("namespace") == 0) {
			return getNamespace();
		}
		else if (featureName.compareTo("ownedElement") == 0) {
			return getOwnedElement();
		}
		else if (featureName.compareTo("feature") == 0) {
			return getFeature();
		}
		else if (featureName.compareTo("literal") == 0) {
			return getLiteral();
		}
		else
		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	public Object refInvokeOperation(RefObject requestedOperation, List args)
			throws RefException
	{
		// M1 class has no operation
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args)
			throws RefException
	{
		// M1 class has no operation
		return null;
	}

// ---------------------------------------------------------------------------
// implementation of the RefObject interface
// ---------------------------------------------------------------------------

	// Reflective Interface
	public boolean refIsInstanceOf(
			RefObject objType,
			boolean considerSubtypes)
	{
		boolean
			flag = false;
		MofClass
			mc = (MofClass)objType;
		

		// The own qualified name is compared with the encoded form of the type's name, while
		// supertypes below are compared by their raw qualified names.
		flag = 
			___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;

		if (!flag && considerSubtypes) {
			MofClass
				mo = (MofClass)refMetaObject();

			// The loop stops at the first matching supertype.
			for (Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag; ) {
				MofClass
					mcs = (MofClass)i.next();
				
				flag =
					flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		return flag;
	}

	// Instance Access Interface: refClass()
	public RefClass refClass()
	{
		RefPackage p = refImmediatePackage();
		// The simple class name is the part after the last dot; a name with no dot is used whole,
		// since lastIndexOf returns -1.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);
		return p.refClass(name);
	}
	
	// Returns the immediate composite of this object in a containment relationship, or null if this object is not composed in a containment relationship of another object.
	public RefFeatured refImmediateComposite()
	{
		return ___composite;
	}

	// Returns the outermost composite; always this object.
	public RefFeatured refOutermostComposite()
	{
		return this;
	}

	public AssociationsContainer get___AssociationsContainer() 
	{	
		return null;
	}

	public void refDelete()
	{
		// The composite is cleared first so this object no longer counts as contained while its
		// children are deleted.
		___composite = null;
		// collect children
		java.util.List
			list = new java.util.LinkedList();
		Collection
			c = null;
		Iterator
			i = null;
		RefObject	
			ro = null;
				
		// Owned elements, features and literals are collected before anything is deleted, so
		// deleting them does not change the collections being iterated.
		c = (Collection)refGetValue("ownedElement");
		for (i = c.iterator(); i.hasNext(); ) {
			ro = (RefObject)i.next();
			if (ro != null) {
				list.add(ro);
			}
		}

		c = (Collection)refGetValue("feature");
		for (i = c.iterator(); i.hasNext(); ) {
			ro = (RefObject)i.next();
			if (ro != null) {
				list.add(ro);
			}
		}

		c = (Collection)refGetValue("literal");
		for (i = c.iterator(); i.hasNext(); ) {
			ro = (RefObject)i.next();
			if (ro != null) {
				list.add(ro);
			}
		}
		
		// This object goes last, so its own links are removed only after every child has been
		// deleted and unlinked.
		list.add(this);

		// delete the collected children and remove the links of every collected element
		for (i = list.iterator(); i.hasNext(); ) {
			ro = (RefObject)i.next();
			if (ro != null) {
				// Deletion cascades to every collected child, while this object is only unlinked
				// here and removed from its class extent at the end.
				if (!ro.equals(this)) 
					ro.refDelete();
				// remove links where this element stands at the first end of an asso
				___repository.removeAllLinksM1(ro);
			}
		}

		// The class is found through the immediate package, so that package must still resolve at
		// this point.
		RefClass rcl = refClass();
		((IRefClass)rcl).deleteInstance(this);
	}
// ---------------------------------------------------------------------------
// Class.forName
// ---------------------------------------------------------------------------	

	// wraps Class.forName(String), turning ClassNotFoundException into NoClassDefFoundError
	static Class
		classForName(String className)
	{
		try {
			return Class.forName(className);
		} 
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
