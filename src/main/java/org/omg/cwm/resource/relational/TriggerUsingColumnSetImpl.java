/*
 * Keeps the links of an association whose first end holds named column sets and whose second end
 * holds triggers. Each link call checks the argument types, resolves the two association ends once
 * from the metaobject, and hands the work to a shared AssociationsContainer under this
 * association's id. setAssociationImpl must run after the qualified name is set and before any
 * query or link call, because those calls use the container and take the qualified name as the id.
 * Equality and hashing rest only on the MOF id; the other members hold repository bookkeeping that
 * is set field by field or copied by ___copy.
 */
package org.omg.cwm.resource.relational;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class TriggerUsingColumnSetImpl implements IMMRObject, IMMRAssociation, TriggerUsingColumnSet {
	//Data members
	static final long serialVersionUID = -1999534336L;
	/**
	 * Cached Class for RefBaseObject, filled the first time the initializer of ___location runs.
	 */
	static Class refBaseObjectClass;
	/**
	 * The conditional loads the class once and stores it in the static field; if it cannot be
	 * found, loadClass raises NoClassDefFoundError while the class initializes.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : refBaseObjectClass);
	protected String ___mofId;
	/**
	 * New instances start in the new state; later changes go through StateEnum.changeState and are
	 * not plain assignments.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject; 
	protected transient RefFeatured	___composite = null;
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Cache filled lazily by refImmediatePackage from ___qualifiedNameImmediatePackage; null
	 * stands for the hidden root package.
	 */
	protected transient RefPackage ___immediatePackage = null;
	//Additional data member, neccessary for m:n associations with querying		
	protected transient  AssociationsContainer ___associationImpl;    
	/**
	 * Key under which the container stores this association's links; setAssociationImpl sets it to
	 * the qualified name.
	 */
	protected transient  String ___associationId;
	/**
	 * First and second ends, null until setAssociationEnds takes the first two AssociationEnd
	 * entries from the metaobject's contents.
	 */
	protected transient  AssociationEnd ___aeFirst; 
	protected transient  AssociationEnd ___aeSecond; 
	/**
	 * Lazily loaded Class objects, used only as the expected type in TypeMismatchException.
	 */
	static Class namedColumnSetClass;
	static Class triggerClass;


	//Empty constructor; repository and identifyer are set later
	public  TriggerUsingColumnSetImpl() {
	}

	//Constructor with repository; creates a new repository identifyer
	public TriggerUsingColumnSetImpl(IRepository repository) {
		___repository = repository;
		// A fresh MOF id is needed here because equals and hashCode dereference ___mofId; after
		// the empty constructor it must come from set___MofId or ___copy.
		___mofId = Repository.createMofId();
		
	}

	//This returns whether the link between the two objects exists
	public boolean exists(NamedColumnSet UsedColumnSet, Trigger UsingTrigger) throws JmiException {
		// Goes through refLinkExists, so a wrong argument type raises TypeMismatchException, while
		// a null end passes the check and reaches the container.
		return refLinkExists(UsedColumnSet, UsingTrigger);
	}

	//This returns all objects of a specific type residing on the side of the
	//association opposite to the given one
	public Collection getUsedColumnSet(Trigger UsingTrigger) throws JmiException {
		// Calls the container directly, with no type check and no end resolution, so
		// setAssociationImpl must already have run.
		return ___associationImpl.querySecondEnd(___associationId, UsingTrigger);
	}

	//This returns all objects of a specific type residing on the side of the
	//association opposite to the given one
	public Collection getUsingTrigger(NamedColumnSet UsedColumnSet) throws JmiException {
		return ___associationImpl.queryFirstEnd(___associationId, UsedColumnSet);
	}


	//This adds a link between the two objects
	public boolean add(NamedColumnSet UsedColumnSet, Trigger UsingTrigger) throws JmiException {
		return refAddLink(UsedColumnSet, UsingTrigger);
	}

	//This removes the link between the two objects
	public boolean remove(NamedColumnSet UsedColumnSet, Trigger UsingTrigger) throws JmiException {
		return refRemoveLink(UsedColumnSet, UsingTrigger);
	}

	//This is to get a string representing the object
	public String toString() {
		// Produces qualifiedName::mofId followed by Object's default text in parentheses; unset
		// fields print as null.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	//Return MetaObject(m2)
	public RefObject refMetaObject() {
		// Looks the metaobject up by a fixed qualified name on each call; the result is not
		// cached.
		return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.TriggerUsingColumnSet", false);
	}

	// return the package in which this element is defined
	// a hidden root is used at top level to avoid null
	public RefPackage refImmediatePackage() {
		// There are three cases: a cached root package yields null; with no cache and a non-root
		// package name, the package is resolved from the top-level package and cached; otherwise
		// the cache, possibly null, is returned.
		if (___immediatePackage != null){
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		} else if ((___qualifiedNameImmediatePackage != null) && 
				(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		// For example, a package name of MOF_PACKAGE_M1_ROOT with nothing cached returns null
		// without any lookup.
		return ___immediatePackage;
	}

	// return the outermost package of this element
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null)
			return (RefPackage)(Object)this;// this is the top level
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
			return (RefPackage)(Object)this;
		// For a real package, its own outermost package is asked for, and the immediate package is
		// kept if that call yields null.
		if (rp != null && !rp.equals(this)){
			RefPackage rp_ = rp.refOutermostPackage(); 
			if (rp_ != null)
				rp = rp_;
		}
		return rp;
	}

	//Return the repository identifyer
	public String refMofId() {
		return ___mofId;
	}

	//This is to verify the constraints
	public Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created per call; deepVerify is passed through unchanged.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	//This returns the repository where the instance resides
	public IRepository get___Repository() {
		return ___repository;
	}

	//This sets the repository where the instance resides
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	//This is to verify equality with another object
	public boolean equals(Object other) {
		// Compares against another repository object's MOF id or against a bare id string; for any
		// other type otherMofId stays null, giving false. For example, equals("abc") is true when
		// ___mofId is "abc".
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject)other).refMofId();
		else if (other instanceof String)
			otherMofId = (String)other;
		return ___mofId.equals(otherMofId);
	}     

	//Hash code from metadata identifyer
	public int hashCode() {
		// Matches equals because both depend only on ___mofId.
		return ___mofId.hashCode();
	}

	//Returns true if this element has been modified in the current transaction
	//and false otherwise
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	//Returns true if this element has been created in the current transaction
	//and false otherwise
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	//This returns the internal state
	public StateEnum get___State() {
		return ___state;
	}

	//This changes the internal state
	public void set___State(StateEnum state) {
		// The resulting state is chosen by StateEnum.changeState from the current state and the
		// requested one.
		___state = StateEnum.changeState(___state, state);
	}

	//This returns the version of the current JMI-generator
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}
	public String get___CreatedAt() {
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
	 * Copies identity, package and change metadata from o; the composite is reset to null, and
	 * state, instantiator and association fields are left as they were.
	 */
	public void ___copy(IMMRObject o){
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

	//Internal repository identifyers, not part of the MOF-model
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

	/**
	 * The hidden root is stored as null so that it matches what refImmediatePackage returns for
	 * the top level.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// a hidden root is used at top level to avoid null
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else ___immediatePackage = immediatePackage;
	}

	// return the chain of instantiators of this element, outermost first
	public List get___ListOfInstantiators() {
		// Walks from the direct instantiator outward, inserting each one at the front. For
		// example, if A instantiated this and B instantiated A, the list goes [A] then [B, A].
		// With no instantiator the list is empty.
		ArrayList list = new ArrayList(1);
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()){
			if (list.size() == 0) list.add(parent);
			else list.add(0, parent);
		}
		return list;
	}

	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * The order matters: the id is taken from ___qualifiedName, so that must be set first. Both
	 * ends are registered with lower bound 0 and upper bound -1, the MOF unbounded value.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, -1, false, true), false, false);
	}

	public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		// Accepts an object of either end's type; the exception names NamedColumnSet as the
		// expected type in both cases.
		if ((!(queryObject instanceof NamedColumnSet)) && (!(queryObject instanceof Trigger)))
			throw new javax.jmi.reflect.TypeMismatchException(namedColumnSetClass == null ? namedColumnSetClass = loadClass("org.omg.cwm.resource.relational.NamedColumnSet") : namedColumnSetClass, queryObject, queryObject.refMetaObject());
		// ___aeFirst and ___aeSecond are only filled by setAssociationEnds, so it runs first.
		setAssociationEnds();
		// queryEnd must equal one of the resolved ends, or InvalidCallException is thrown.
		if ((!___aeFirst.equals(queryEnd)) && (!___aeSecond.equals(queryEnd)))
			throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
		// The name-based overload picks queryFirstEnd or querySecondEnd, which check the object
		// type again for that specific end.
		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}

	public List queryFirstEnd(RefObject queryObject) {
		// Only named column sets may be queried against the first end.
		if (!(queryObject instanceof NamedColumnSet))
			throw new javax.jmi.reflect.TypeMismatchException(namedColumnSetClass == null ? namedColumnSetClass = loadClass("org.omg.cwm.resource.relational.NamedColumnSet") : namedColumnSetClass, queryObject, queryObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	public List querySecondEnd(RefObject queryObject) {
		// Only triggers may be queried against the second end.
		if (!(queryObject instanceof Trigger))
			throw new javax.jmi.reflect.TypeMismatchException(triggerClass == null ? triggerClass = loadClass("org.omg.cwm.resource.relational.Trigger") : triggerClass, queryObject, queryObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// A null end skips its type check and is passed to the container unchanged; only non-null
		// values of the wrong type are rejected.
		if ((firstEnd != null) && (!(firstEnd instanceof NamedColumnSet)))
			throw new javax.jmi.reflect.TypeMismatchException(namedColumnSetClass == null ? namedColumnSetClass = loadClass("org.omg.cwm.resource.relational.NamedColumnSet") : namedColumnSetClass, firstEnd, firstEnd.refMetaObject());
		if ((secondEnd != null) && (!(secondEnd instanceof Trigger)))
			throw new javax.jmi.reflect.TypeMismatchException(triggerClass == null ? triggerClass = loadClass("org.omg.cwm.resource.relational.Trigger") : triggerClass, secondEnd, secondEnd.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Uses the same type checks as refLinkExists before the container adds the link under this
	 * association id.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if ((firstEnd != null) && (!(firstEnd instanceof NamedColumnSet)))
			throw new javax.jmi.reflect.TypeMismatchException(namedColumnSetClass == null ? namedColumnSetClass = loadClass("org.omg.cwm.resource.relational.NamedColumnSet") : namedColumnSetClass, firstEnd, firstEnd.refMetaObject());
		if ((secondEnd != null) && (!(secondEnd instanceof Trigger)))
			throw new javax.jmi.reflect.TypeMismatchException(triggerClass == null ? triggerClass = loadClass("org.omg.cwm.resource.relational.Trigger") : triggerClass, secondEnd, secondEnd.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {

		// Uses the same type checks before the container removes the link.
		if ((firstEnd != null) && (!(firstEnd instanceof NamedColumnSet)))
			throw new javax.jmi.reflect.TypeMismatchException(namedColumnSetClass == null ? namedColumnSetClass = loadClass("org.omg.cwm.resource.relational.NamedColumnSet") : namedColumnSetClass, firstEnd, firstEnd.refMetaObject());
		if ((secondEnd != null) && (!(secondEnd instanceof Trigger)))
			throw new javax.jmi.reflect.TypeMismatchException(triggerClass == null ? triggerClass = loadClass("org.omg.cwm.resource.relational.Trigger") : triggerClass, secondEnd, secondEnd.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	private void setAssociationEnds() {
		// After both ends are found this returns at once; if the metaobject has fewer than two
		// ends, the search repeats on every call.
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association) refMetaObject();
			Iterator iter  = ((Collection)assocMeta.getContents()).iterator();
			// Entries that are not association ends are skipped, and the loop stops as soon as
			// both ends are filled, so content order decides which end is first.
			for (;iter.hasNext() && (___aeFirst == null || ___aeSecond == null) ;) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (___aeFirst == null) 
						___aeFirst = (AssociationEnd) o;
					else if (___aeSecond == null) 
						___aeSecond = (AssociationEnd) o;          
				}
			}
		}    
	}

	public String getAssociationId() {
		return ___associationId;
	}

	public void setAssociationId(String associationId ) {
		___associationId = associationId;
	}

	protected int getMofLayer() {
		return 1;
	}
	public java.util.Collection refAllLinks() {
		setAssociationEnds();
		// Returns every link that the container holds under this association id.
		return ___associationImpl.refAllLinks(getAssociationId());
	}
	public java.util.Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		java.util.Collection c = null;
		// An exact name match is required; a name matching neither end raises
		// InvalidNameException.
		if (___aeFirst.getName().compareTo(endName) == 0)
			c = queryFirstEnd(queryObject);
		else if (___aeSecond.getName().compareTo(endName) == 0)
			c = querySecondEnd(queryObject);
		else throw new javax.jmi.reflect.InvalidNameException(endName);
		return c;
	}               
	/**
	 * The id-based lookups skip all type checks and pass the MOF id straight to the container.
	 */
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}
	public List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}
	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

	static Class loadClass(String className) {
		// Turns the checked ClassNotFoundException into NoClassDefFoundError so that field
		// initializers and inline expressions can call this without handling it.
		try { return Class.forName(className); }
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
}
