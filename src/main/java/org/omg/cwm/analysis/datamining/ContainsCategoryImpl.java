/*
 * Links CategoricalAttribute objects (first end) with Category objects (second end) in a
 * repository association, storing the links in a shared AssociationsContainer under an id equal to
 * this object's qualified name. The typed methods such as add, remove and exists pass through the
 * reflective refAddLink, refRemoveLink and refLinkExists, which type-check both ends, resolve the
 * two AssociationEnd descriptors lazily from the metaobject, and then forward to the container.
 * setQualifiedName must run before setAssociationImpl, and setAssociationImpl must run before any
 * query, because those calls fix the container and key. The other members hold repository
 * bookkeeping: the MOF id, which alone defines equality and hashing, plus lifecycle state, audit
 * strings and the package and instantiator chains.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

//--------------------------------------------------------------------
// implementation
//--------------------------------------------------------------------
public class ContainsCategoryImpl
	implements IMMRObject, IMMRAssociation, ContainsCategory
{
	static final long serialVersionUID = 2021501981l;
	/**
	 * The logging location is keyed on RefBaseObject, loaded once through loadClass and cached in
	 * classRefBaseObject. That field has no initializer of its own, so later static initialization
	 * does not reset the value assigned here.
	 */
	protected static final Location ___location
		= Utilities.getUtilities().getLocation
		(ContainsCategoryImpl.classRefBaseObject == null ? ContainsCategoryImpl.classRefBaseObject = loadClass("javax.jmi.reflect.RefBaseObject") : ContainsCategoryImpl.classRefBaseObject);

	/**
	 * This is the only identity used by equals and hashCode, and both of them dereference it. It
	 * must therefore be set by the repository constructor, ___copy or set___MofId before instances
	 * are compared or hashed.
	 */
	protected String ___mofId;
	/**
	 * Every instance starts as NEW and moves to other states only through set___State, which lets
	 * StateEnum.changeState decide the result.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	protected java.lang.String ___createdAt;
	protected java.lang.String ___createdBy;
	protected java.lang.String ___lastChangedAt;
	protected java.lang.String ___lastChangedBy;
	protected java.lang.String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * Each of these four fields starts empty. The container and id come from setAssociationImpl,
	 * and the two ends are filled on first use by setAssociationEnds.
	 */
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;

	//------------------------------------------------------
	// constructors
	//------------------------------------------------------
	public ContainsCategoryImpl() {
	}

	/**
	 * Unlike the no-arg constructor, this one gives the instance a fresh MOF id and binds it to a
	 * repository.
	 */
	public ContainsCategoryImpl(IRepository repository) {
	super();
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	//------------------------------------------------------
	// business methods and operations
	//------------------------------------------------------
	public boolean exists(CategoricalAttribute CategoricalAttribute, Category Category)
	throws JmiException {
		return refLinkExists(CategoricalAttribute, Category);
	}

	/**
	 * Reads the container directly, without a type check or end resolution. A Category has at most
	 * one owner because the first end is registered with upper bound 1, so only the first element
	 * is taken. An empty or null result yields null.
	 */
	public CategoricalAttribute getCategoricalAttribute(Category Category) throws JmiException {
		Collection col = ___associationImpl.querySecondEnd(___associationId, Category);
		CategoricalAttribute o = null;
		if(col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (CategoricalAttribute)iter.next();
		}
		return o;
	}

	/**
	 * The result is the container's collection, returned as is, of Categories linked to the given
	 * attribute.
	 */
	public java.util.Collection getCategory(CategoricalAttribute CategoricalAttribute) throws JmiException {
		return ___associationImpl.queryFirstEnd(___associationId, CategoricalAttribute);
	}

	public boolean add(CategoricalAttribute CategoricalAttribute, Category Category)
	throws JmiException {
		return refAddLink(CategoricalAttribute, Category);
	}

	public boolean remove(CategoricalAttribute CategoricalAttribute, Category Category)
	throws JmiException {
		return refRemoveLink(CategoricalAttribute, Category);
	}

	public String
	toString() {
		return this.___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
	}

	public javax.jmi.reflect.RefObject
	refMetaObject() {
		// The metaobject is looked up by its fixed M2 qualified name on every call and is never
		// cached.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.ContainsCategory", false);
	}

	public javax.jmi.reflect.RefPackage
	refImmediatePackage() {
		// A cached root package is reported as null, so callers never see the M1 root as an
		// immediate package.
		if(___immediatePackage != null) {
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		}
		else {
			// On first use the package is resolved by name through the top-level M1 package and
			// cached. A null name, or the root name itself, leaves the cache empty and the method
			// returns null.
			if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	public javax.jmi.reflect.RefPackage
	refOutermostPackage() {
	// Having no immediate package means this object is itself treated as the outermost package.
	javax.jmi.reflect.RefPackage rp = refImmediatePackage();  
	if(rp != null) {
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return (javax.jmi.reflect.RefPackage)this;
		}
	}
	else {
		return (javax.jmi.reflect.RefPackage)this;
	}
	// Walks up one level by asking the immediate package for its own outermost package. The equals
	// guard stops the recursion from coming back to this object, and a null answer keeps the
	// current package.
	if(rp != null && !rp.equals(this)) {
		javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage(); 
			if(rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}

	public String
	refMofId() {
		return ___mofId;
	}

	public java.util.Collection
	refVerifyConstraints(boolean deepVerify) {
	       Verifyer v = Verifyer.createVerifyer();
	       return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	//------------------------------------------------------------------------------------
	// overwritten methods of Object
	//------------------------------------------------------------------------------------
	public boolean
	equals(Object other) {
	// Accepts either a RefBaseObject, compared by its refMofId, or a raw MOF id string. For
	// example, equals("X1") is true when ___mofId is "X1". Any other type, including null,
	// compares against null and yields false.
	String otherMofId = null;

		if(other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if(other instanceof String) {
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		return ___mofId.hashCode();
	}

	//------------------------------------------------
	// IMMRObject implementation
	//------------------------------------------------
	public boolean is___Changed() {
	 return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return ___state ==  StateEnum.STATE_NEW;
	}

	public StateEnum get___State() {
		return ___state;
	}

	public void set___State(StateEnum state) {
		___state = StateEnum.changeState(this.___state, state);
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
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	public void set___Release(String release) {
		this.___release = release;
	}

	public String get___Release() {
		return ___release;
	}

	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return ___deprecated;
	}

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		this.___composite = feature;
	}

	/**
	 * Copies identity, naming, package and audit data. The composite is cleared instead of shared,
	 * and state, instantiator and association wiring stay as they were.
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
	}

	public String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(String mofId) {
		___mofId = mofId;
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
		// The M1 root is stored as null, which matches how refImmediatePackage treats the root as
		// no package.
		if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		}
		else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Builds the chain of instantiators with the outermost first. For example, if this object was
	 * instantiated by A and A by B, the loop adds A and then inserts B at index 0, giving [B, A].
	 * Without an instantiator the list is empty.
	 */
	public java.util.List get___ListOfInstantiators() {
	java.util.List list = new java.util.ArrayList(1);
	IMMRObject parent = get___Instantiator();

		while(parent != null) {
			if(list.size() == 0) {
				list.add(parent);
			}
			else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		// Returning true means refAddLink on either end object enforces the cross-package closure
		// rule rather than waiving it.
		return true;
	}

	//------------------------------------------------------------------------
	// for associations
	//------------------------------------------------------------------------
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		// The association id is the current qualified name, so that name must be set before this
		// call. The first end is registered as 0..1 and the second as 0 to -1, which in JMI
		// multiplicities means no upper bound.
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, 1, false, false), new MultiplicityTypeImpl(0, -1, false, true), true, false);
	}

	public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
		// A query object of neither end type is rejected. The exception names CategoricalAttribute
		// as the expected type in every such case.
		if(!(queryObject instanceof CategoricalAttribute) && !(queryObject instanceof Category)) {
			throw new TypeMismatchException(classCategoricalAttribute == null ? classCategoricalAttribute =
			 loadClass("org.omg.cwm.analysis.datamining.CategoricalAttribute") :
			 classCategoricalAttribute, queryObject, queryObject.refMetaObject());
		}
		// The cached ends are compared here before any call to setAssociationEnds in this method,
		// so an earlier query or link call must already have resolved them.
		if(!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}
		// Once the end descriptor is validated, dispatch happens by its name through
		// refQuery(String, RefObject).
		return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
	}

	public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
		if(!(queryObject instanceof CategoricalAttribute)) {
			throw new TypeMismatchException(classCategoricalAttribute == null ? classCategoricalAttribute =
			 loadClass("org.omg.cwm.analysis.datamining.CategoricalAttribute") : classCategoricalAttribute, queryObject, queryObject.refMetaObject());
		}
		// The ends are resolved before the container is consulted, so later reflective calls such
		// as refQuery(RefObject, RefObject) find them set.
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
		if(!(queryObject instanceof Category)) {
			throw new TypeMismatchException(classCategory == null ? classCategory =
			 loadClass("org.omg.cwm.analysis.datamining.Category") : classCategory, queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		// Null ends pass the type checks and go to the container unchanged.
		if(firstEnd != null && !(firstEnd instanceof CategoricalAttribute)) {
			throw new TypeMismatchException(classCategoricalAttribute == null ? classCategoricalAttribute =
			 loadClass("org.omg.cwm.analysis.datamining.CategoricalAttribute") : classCategoricalAttribute, firstEnd, firstEnd.refMetaObject());
		}
		if(secondEnd != null && !(secondEnd instanceof Category)) {
			throw new TypeMismatchException(classCategory == null ? classCategory =
			 loadClass("org.omg.cwm.analysis.datamining.Category") :
			 classCategory, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		if(firstEnd != null && !(firstEnd instanceof CategoricalAttribute)) {
			throw new TypeMismatchException(classCategoricalAttribute == null ? classCategoricalAttribute =
			 loadClass("org.omg.cwm.analysis.datamining.CategoricalAttribute") :
			 classCategoricalAttribute, firstEnd, firstEnd.refMetaObject());
		}
		if(secondEnd != null && !(secondEnd instanceof Category)) {
			throw new TypeMismatchException(classCategory == null ? classCategory =
			 loadClass("org.omg.cwm.analysis.datamining.Category") :
			 classCategory, secondEnd, secondEnd.refMetaObject());
		}
		// Ends from different outermost packages are rejected if either end is not an IMMRObject,
		// or if both insist on constraint checks. The link is allowed only when at least one of
		// them waives the checks. Unlike the other link methods, this comparison needs both ends
		// to be non-null.
		if(firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage())
		{
			if(!(firstEnd instanceof IMMRObject) || !(secondEnd instanceof IMMRObject)) {
				throw new ClosureViolationException(firstEnd, secondEnd);
			}
			else if(((IMMRObject)firstEnd).throwsConstraintViolations() && ((IMMRObject)secondEnd).throwsConstraintViolations()) {
				throw new ClosureViolationException(firstEnd, secondEnd);
			}
		}
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		if(firstEnd != null && !(firstEnd instanceof CategoricalAttribute)) {
			throw new TypeMismatchException(classCategoricalAttribute == null ? classCategoricalAttribute =
			 loadClass("org.omg.cwm.analysis.datamining.CategoricalAttribute") :
			 classCategoricalAttribute, firstEnd, firstEnd.refMetaObject());
		}
		if(secondEnd != null && !(secondEnd instanceof Category)) {
			throw new TypeMismatchException(classCategory == null ? classCategory =
			 loadClass("org.omg.cwm.analysis.datamining.Category") : classCategory, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	private void setAssociationEnds() {
		// The work is done once. The first two AssociationEnd elements, in the order the
		// metaobject lists its contents, become the first and second ends, and later calls do
		// nothing.
		if(___aeFirst == null || ___aeSecond == null) {
		Association assocMeta = (Association)refMetaObject();
		java.util.Iterator iter = assocMeta.getContents().iterator();
			while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
			Object o = iter.next();
				if(o instanceof AssociationEnd) {
				 	if(___aeFirst == null) {
						___aeFirst = (AssociationEnd)o;
					}
					else if(___aeSecond == null) {
						___aeSecond = (AssociationEnd)o;
					}
				}
			}
		}
	}

	public String getAssociationId() {
		return ___associationId;
	}

	public void setAssociationId(String associationId) {
		___associationId = associationId;
	}

	protected int getMofLayer() {
		return 1;
	}

	public java.util.Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	public java.util.Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		// An end name that matches neither resolved end raises InvalidNameException rather than
		// returning an empty result.
		if(___aeFirst.getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		}
		else if(___aeSecond.getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		}
		else {
		  throw new InvalidNameException(endName);
		}
		return c;
	}

	/**
	 * This lookup goes by MOF id string with no type check, unlike the RefObject overload.
	 */
	public java.util.List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	public java.util.List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked error so that this method can be
	 * used inside field initializers and the lazy-cache expressions.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);       
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());       
		}
	}
	/**
	 * These class caches are filled on first use by the ternary expressions above and are then
	 * reused.
	 */
	static Class classRefBaseObject;
	static Class classCategoricalAttribute;
	static Class classCategory;
}
