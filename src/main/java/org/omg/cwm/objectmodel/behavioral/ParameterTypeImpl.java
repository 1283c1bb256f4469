package org.omg.cwm.objectmodel.behavioral;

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

import org.omg.cwm.objectmodel.core.Classifier;

public class ParameterTypeImpl
	implements IMMRObject, IMMRAssociation, ParameterType
{
	// +++ Constructors for ParameterTypeImpl.
	public ParameterTypeImpl() {;}
	// ---
	
	public ParameterTypeImpl(IRepository repository) {
		
		// +++ Initialize the repository and create the MOF id.
		___repository = repository;
		// Every instance built with a repository gets a fresh MOF id. The no-argument constructor
		// leaves ___mofId null, so set___MofId or ___copy must run before equals, hashCode or any
		// association lookup.
		___mofId = Repository.createMofId();
		// ---
	}
	
	// +++ Implementation of the ParameterType interface.
	
	// ++++Start implementation of "exists" query for ParameterType.parameter.type
	/**
	 * Checks whether a link exists between the two objects without specifying query type.
	 */
	public boolean exists (
		org.omg.cwm.objectmodel.behavioral.Parameter value1,
		org.omg.cwm.objectmodel.core.Classifier value2)
		throws JmiException {
		
		return refLinkExists(value1, value2);
	}
	// ----End implementation of "exists" query for ParameterType.parameter.type
	
	// ++++Start implementation of "getParameter" query for ParameterType.parameter.type
	public Collection getParameter (
		org.omg.cwm.objectmodel.core.Classifier value2)
		throws JmiException {
		
		// Returns every Parameter linked to the given Classifier. The Parameter end is unbounded
		// (0..-1), so many parameters may share one type.
		return ___associationImpl.querySecondEnd(___associationId, value2);	
	}
	// ----End implementation of "getParameter" query for ParameterType.parameter.type
	
	// ++++Start implementation of "getType" query for ParameterType.parameter.type
	/**
	 * Returns the Classifier reference for the parameter.
	 * @return The Classifier reference for the parameter.
	 * @param parameter The parameter for which the Classifier's reference is wanted.
	 * @see org.omg.cwm.objectmodel.behavioral.ParameterType
	 */	
	public org.omg.cwm.objectmodel.core.Classifier getType (
		org.omg.cwm.objectmodel.behavioral.Parameter parameter)
		throws JmiException {
		
		// +++ Get the collection of types associated with the parameter.
		Collection col =
			___associationImpl.queryFirstEnd(___associationId, parameter);
		// ---
		
		// +++ From the collection take the first type.
		Classifier result = null;
		// The Classifier end is registered with multiplicity 1..1, so only the first element is
		// used. A null or empty result yields null, meaning the parameter has no type.
		if ((col != null) && (col.size() > 0)) {
			Iterator iter = col.iterator();
			result = (Classifier)iter.next();
		} // end if collection is not empty.
		// ---
		
		return result;
	}
	// ----End implementation of "getType" query for ParameterType.parameter.type
	
	// ++++Start implementation of "add" command for ParameterType.parameter.type
	/**
	 * Creates a link between the parameter and the classifier.
	 */
	public boolean add (
		org.omg.cwm.objectmodel.behavioral.Parameter value1,
		org.omg.cwm.objectmodel.core.Classifier value2)
		throws JmiException {
		
		return refAddLink(value1, value2);
	}
	// ----End implementation of "add" command for ParameterType.parameter.type
	
	// ++++Start implementation of "remove" command for ParameterType.parameter.type
	public boolean remove (
		org.omg.cwm.objectmodel.behavioral.Parameter value1,
		org.omg.cwm.objectmodel.core.Classifier value2)
		throws JmiException {
		
		return refRemoveLink(value1, value2);
	}
	
	// ----End implementation of "remove" command for ParameterType.parameter.type
	
	// ----End implementation of the ParameterType interface.
	
	// ++++Start implementation of the IMMRObject interface.
	
	// ++++Start implementation of the javax.jmi.reflect.RefBaseObject interface.
	
	/**
	 * Overridden to provide a textual representation for the object.
	 */
	public String toString() {
			
		// Includes the default Object string, so two objects with the same MOF id still print
		// differently.
		return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
	}
	
	/**
	 * @see javax.jmi.reflect.RefBaseObject#refMetaObject()
	 */
	public RefObject refMetaObject() {
		
		// The metaobject is looked up by its fixed M2 qualified name each time it is requested.
		return ___repository.selectM2ByName(
			"org.omg.cwm.objectmodel.Behavioral.ParameterType", false);
	}
	
	protected transient RefPackage ___immediatePackage = null;
	
	/**
	 * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
	 */
	public RefPackage refImmediatePackage () {
		
		// +++ If the immediate package is already set, the M1 root package counts as none.
		if (___immediatePackage != null) {
			// The M1 root package is reported as no package at all, matching
			// set___ImmediatePackage, which never stores the root.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else {
			// +++ Retrieve the reference to the immediatePackage from Repository.
			if (___qualifiedNameImmediatePackage != null
				&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				// The package is resolved lazily from its qualified name and then cached. A null
				// name or the root name leaves it null.
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(
				___qualifiedNameImmediatePackage);
			}
		} // end if the immediate package is set
		// ---
		
		return ___immediatePackage;
	}
	
	/**
	 * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
	 */
	public RefPackage refOutermostPackage() {
		
		// +++ Get the immediate package.
		RefPackage rp = refImmediatePackage();
		// ---
		
		// +++ If there is no immediate package, the M1 top-level package is the outermost one.
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}
		// ---
		
		// +++ If this is the M1 root package, the M1 top-level package is the outermost one.
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		// ---
		
		// +++ If not the package in hand continue in the immediate package.
		if ((rp != null) && (!rp.equals(this))) { 
			// Recurses up through the immediate packages. A null answer from the outer package
			// keeps rp as the outermost one.
			RefPackage outer = rp.refOutermostPackage();
			if (outer != null) {
				rp = outer;
			}
		}
		// ---
		
		return rp;
		
	}
	
	/**
	 * @see javax.jmi.reflect.RefBaseObject#refMofId()
	 */
	public String refMofId() {	
		
		return ___mofId;
	}
	
	/**
	 * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
	  Verifyer verifyer;
	  verifyer = Verifyer.createVerifyer();
	
	  // A new Verifyer does the checking. deepVerify is passed through unchanged.
	  return verifyer.refVerifyConstraints(this, deepVerify);
	}
	
	// ----End implementation of the javax.jmi.reflect.RefBaseObject interface.
	
	// ++++Start repository access.
	/**
	 * Retrieves the local instance of the repository to which this object belongs.
	 * @return The repository to which this object belongs.
	 */
	public IRepository get___Repository() {	
		
		return ___repository;
	}
	
	/**
	 * @see IMMRObject#set___Repository(IRepository)
	 */
	public void set___Repository(IRepository repository) {	
		
		___repository = repository;
	}
	
	// ----End repository access.
	
	/**
	 * Performs a comparison between the current object and toBeCompared object.
	 * The comparison is based on the MofId in case the toBeCompared object is
	 * either of type RefBaseObject or of type String. For any other type
	 * the result is false.
	 * @param toBeCompared - the object which should be compared with the
	 * current object.
	 * @return - boolean true in case if the mofId's are equal false otherwise.
	 */
	public boolean equals(Object toBeCompared) {
		
		String otherMofId = null;
		
		if (toBeCompared instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) toBeCompared).refMofId();  
		} else if (toBeCompared instanceof String) {
			otherMofId = (String) toBeCompared;
		}
		
		// Equal when the other object's MOF id, or a plain MOF id string, matches this one.
		// Anything else, including null, compares unequal.
		return ___mofId.equals(otherMofId);
	}
	
	/**
	 * Overrides Object.hashCode() to provide a hashCode value based on the MofId.
	 * @return int - the hashcode based on MofId.
	 */
	public int hashCode() {
		
		// Uses the MOF id only, consistent with equals. Objects that share a MOF id hash alike.
		return ___mofId.hashCode();
	}
	
	// +++ State model.
	/**
	 * Returns whether the related object is in a "changed" state.
	 * @return Whether the related object is in a "changed" state.
	 */
	public boolean is___Changed() {	
		
		return ___state == StateEnum.STATE_CHANGED;
	}
	
	/**
	 * Returns whether the related object is in a "new" state.
	 * @return Whether the related object is in a "new" state.
	 */
	public boolean is___New() {	
		
		return ___state == StateEnum.STATE_NEW;
	}
	
	/**
	 * Returns the state of the related object.
	 * @return The state of the related object.
	 */
	public StateEnum get___State() {
		
		return ___state;
	}
	
	/**
	 * Changes the state of the object if allowed.
	 * @param state The state of the related object.
	 */
	public void set___State(StateEnum state) {
		
		// StateEnum.changeState decides the resulting state, so the requested state may not be the
		// one stored.
		___state = StateEnum.changeState(___state, state);
	}
	
	// ---
	
	/**
	 * Returns the Generator version of this class.
	 * @return The Generator version of this class.
	 */
	public String get___GeneratorVersion() {
		
		return ___generatorVersion;
	}
	
	/**
	 * @see IMMRObject#set___CreatedAt(String)
	 */
	public void set___CreatedAt(String createdAt) {	
		
		___createdAt = createdAt;
	}
	
	/**
	 * @see IMMRObject#get___CreatedAt()
	 */
	public String get___CreatedAt() {	
		
		return ___createdAt;
	}
	
	/**
	 * @see IMMRObject#set___CreatedBy(String)
	 */
	public void set___CreatedBy(String createdBy) {	
		
		___createdBy = createdBy;
	}
	
	/**
	 * @see IMMRObject#get___CreatedBy()
	 */
	public String get___CreatedBy() {	
		
		return ___createdBy;
	}
	
	/**
	 * @see IMMRObject#set___LastChangedAt(String)
	 */
	public void set___LastChangedAt(String lastChangedAt) {	
		
		___lastChangedAt = lastChangedAt;
	}
	
	/**
	 * @see IMMRObject#get___LastChangedAt()
	 */
	public String get___LastChangedAt() {	
		
		return ___lastChangedAt;
	}
	
	/**
	 * @see IMMRObject#set___LastChangedBy(String)
	 */
	public void set___LastChangedBy(String lastChangedBy) {	
		
		___lastChangedBy = lastChangedBy;
	}
	
	/**
	 * @see IMMRObject#get___LastChangedBy()
	 */
	public String get___LastChangedBy() {	
		
		return ___lastChangedBy;
	}
	
	/**
	 * @see IMMRObject#set___Release(String)
	 */
	public void set___Release(String release) {	
		
		___release = release;
	}
	
	/**
	 * @see IMMRObject#get___Release()
	 */
	public String get___Release() {	
		
		return ___release;
	}
	
	/**
	 * @see IMMRObject#set___Deprecated(int)
	 */
	public void set___Deprecated(int deprecated) {	
		
		___deprecated = deprecated;
	}
	
	/**
	 * @see IMMRObject#get___Deprecated()
	 */
	public int get___Deprecated() {	
		
		return ___deprecated;
	}
	
	/**
	 * @see IMMRObject#set___ImmediateComposite(RefFeatured)
	 */
	public void set___ImmediateComposite(RefFeatured feature) {	
		
		___composite = feature;
	}
	
	/**
	 * Sets the mandatory attributes of this object from another IMMRObject.
	 * The composite is reset.
	 * @param o A IMMRObject that holds the mandatory attributes of this class.
	 */
	public void ___copy(IMMRObject o) {	
		
		// Copies identity, naming and audit fields only. The composite is cleared, and state,
		// instantiator and association data are left as they were.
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
	
	/**
	 * @see IMMRObject#get___MofId()
	 */
	public String get___MofId() {	
		
		return ___mofId;
	}
	
	/**
	 * Sets the MOF id of this object.
	 */
	public void set___MofId(String mofId) {
		
		___mofId = mofId;
	}
	
	/**
	 * @see IMMRObject#get___QualifiedName()
	 */
	public String get___QualifiedName() {	
		
		return ___qualifiedName;
	}
	
	/**
	 * @see IMMRObject#get___QualifiedNameImmediatePackage()
	 */
	public String get___QualifiedNameImmediatePackage() {
		
		return ___qualifiedNameImmediatePackage;
	}	
	
	/**
	 * @see IMMRObject#get___ImmediatePackage()
	 */
	public RefPackage get___ImmediatePackage() {
		
		return ___immediatePackage;
	}
		
	/**
	 * @see IMMRObject#set___QualifiedName(String)
	 */
	public void set___QualifiedName(String qualifiedName) {	
		
		___qualifiedName = qualifiedName;
	}	
	
	/**
	 * @see IMMRObject#set___QualifiedNameImmediatePackage(String) 
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}	
	
	// +++ Navigation.
	/**
	 * @see IMMRObject#set___ImmediatePackage(RefPackage)
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		
		// +++ If the new immediatePackage is actually the M1_ROOT,
		// than put here null as value.
		if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName()
			.equals("MOF_PACKAGE_M1_ROOT"))) {
			// The root package is stored as null, so refImmediatePackage treats it as having no
			// package.
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
		// ---
	}
	
	/**
	 * @see IMMRObject#get___ListOfInstantiators()
	 */
	public List get___ListOfInstantiators() {
		
		// +++ Instantiate a list for holding the instantiators and populate it.
		List list = new ArrayList(1);
		// Walks the instantiator chain upward and inserts each parent at the front, so the list
		// runs from the outermost instantiator down to the direct one. For example, with this → P
		// → G the result is [G, P]. The chain must end in null, or the loop never ends.
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		// ---
		
		return list;
	}
	
	/**
	 * @see IMMRObject#get___Instantiator()
	 */
	public IMMRObject get___Instantiator() {	
		
		return ___instantiator;
	}
	
	/**
	 * @see IMMRObject#set___Instantiator(IMMRObject)
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		
		___instantiator = instantiator;
	}
	
	/**
	 * Whether this class will throw exceptions for constraint violations.
	 * @return Whether this class will throw exceptions for constraint violations.
	 * @see IMMRObject#throwsConstraintViolations()
	 */
	public boolean throwsConstraintViolations() {	
		
		// Always true, so constraint violations found for this class are raised rather than only
		// collected.
		return true;
	}
	
	/**
	 * Sets the AssociationsContainer implementation, which provides all facilities
	 * to be able to implement the Association Class Blue print in JMI.
	 * @param associationImpl The AssociationsContainer implementation, which provides all facilities
	 * to be able to implement the Association Class Blue print in JMI.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		
		// +++ Initiate the AssociationContainer implementation end put it as data member.
		___associationImpl = associationImpl;
		// ---
		
		// +++ Put the association id.
		setAssociationId(___qualifiedName);
		// ---
		
		// +++ Add the information about the navigation.
		___associationImpl.addAssociationEndInfo(___qualifiedName,
			new MultiplicityTypeImpl(0, -1, false, true),
			new MultiplicityTypeImpl(1, 1, false, false), false,
			false);
		// ---
	}
	
	 
	
	/**
	 * @see RefAssociation#refQuery(RefObject, RefObject)
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		
		// An object of either end type passes here, since the named end is resolved below. The
		// mismatch report always names Parameter as the expected type.
		if (!(queryObject instanceof Parameter)) {
			if (!(queryObject instanceof Classifier)) {
				// The Class object is loaded once on first use and cached in the static field by
				// the assignment inside the conditional.
				throw new TypeMismatchException(
					(parameterClass == null) ?
						parameterClass = loadClass("org.omg.cwm.objectmodel.behavioral.Parameter")
						: parameterClass, queryObject, queryObject.refMetaObject());
			}
		}
		
		// Compares against the cached ends, which setAssociationEnds fills first.
		setAssociationEnds();
		if ((!___aeFirst.equals(queryEnd)) && (!___aeSecond.equals(queryEnd))) {
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}
		
		// Resolves the end by its name, so the query is dispatched by name rather than by the
		// object passed in.
		return refQuery (((AssociationEnd) queryEnd).getName(), queryObject);
	}
	
	 
	
	/**
	 * @see RefAssociation#queryFirstEnd(RefObject)
	 */
	public List queryFirstEnd(RefObject queryObject) {
		
		if (!(queryObject instanceof Parameter)) {
			throw new TypeMismatchException(
				(parameterClass == null) ?
					parameterClass = loadClass("org.omg.cwm.objectmodel.behavioral.Parameter")
					: parameterClass, queryObject, queryObject.refMetaObject());
		}
		
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}
	
	 
	
	/**
	 * @see RefAssociation#querySecondEnd(RefObject)
	 */
	public List querySecondEnd(RefObject queryObject) {
		
		if (!(queryObject instanceof Classifier)) {
			throw new TypeMismatchException(
				(classifierClass == null) ?
					classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier")
					: classifierClass, queryObject, queryObject.refMetaObject());
		}
		
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}
	
	 
	
	/**
	 * @see RefAssociation#refLinkExists(RefObject, RefObject)
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		
		// A null end skips the type check and is passed to the container unchanged. The same rule
		// holds in refAddLink and refRemoveLink.
		if (firstEnd != null) {
			if (!(firstEnd instanceof Parameter)) {
				throw new TypeMismatchException(
					(parameterClass == null) ?
						parameterClass = loadClass("org.omg.cwm.objectmodel.behavioral.Parameter")
						: parameterClass, firstEnd, firstEnd.refMetaObject());
			}
		}
		
		if (secondEnd != null) {
			if (!(secondEnd instanceof Classifier)) {
				throw new TypeMismatchException(
					(classifierClass == null) ?
						classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier")
						: classifierClass, secondEnd, secondEnd.refMetaObject());
			}
		}
		
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}
	
	 
	
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		
		if (firstEnd != null) {
			if (!(firstEnd instanceof Parameter)) {
				throw new TypeMismatchException(
					(parameterClass == null) ?
						parameterClass = loadClass("org.omg.cwm.objectmodel.behavioral.Parameter")
						: parameterClass, firstEnd, firstEnd.refMetaObject());
			}
		}
		
		if (secondEnd != null) {
			if (!(secondEnd instanceof Classifier)) {
				throw new TypeMismatchException(
					(classifierClass == null) ?
						classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier")
						: classifierClass, secondEnd, secondEnd.refMetaObject());
			}
		}
		
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}
	
	 
	
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		
		if (firstEnd != null) {
			if (!(firstEnd instanceof Parameter)) {
				throw new TypeMismatchException(
					(parameterClass == null) ?
						parameterClass = loadClass("org.omg.cwm.objectmodel.behavioral.Parameter")
						: parameterClass, firstEnd, firstEnd.refMetaObject());
			}
		}
		
		if (secondEnd != null) {
			if (!(secondEnd instanceof Classifier)) {
				throw new TypeMismatchException(
					(classifierClass == null) ?
						classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier")
						: classifierClass, secondEnd, secondEnd.refMetaObject());
			}
		}
		
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}
	
	/**
	 * Lazily caches the first two AssociationEnd elements found in the metaobject's contents, in
	 * content order. Non-end contents are skipped, and the scan stops once both are set. Every
	 * association operation calls this first, so ___aeFirst is the Parameter end and ___aeSecond
	 * the Classifier end only as long as the metamodel lists them in that order.
	 */
	private void setAssociationEnds() {
	  // +++ Whether the association ends are initialized.
	  if ((___aeFirst == null) || (___aeSecond == null)) {
	    Association assocMeta =
	      (Association) this.refMetaObject();
	      // Iterate over all association ends.
	      Iterator iter = assocMeta.getContents().iterator();
	      while ((iter.hasNext())
	        && ((___aeFirst == null) || (___aeSecond == null))) {
	        Object end = iter.next();
	        // Keep only the association end objects.
	        if (end instanceof AssociationEnd) {
	          if (___aeFirst == null) {
	            ___aeFirst = (AssociationEnd) end;
	            // The continue keeps the same element from being assigned to both ends; the next
	            // AssociationEnd fills ___aeSecond.
	            continue;
	          } else if (___aeSecond == null) {
	            ___aeSecond = (AssociationEnd) end;
	          }
	        } // end if end is an AssociationEnd object.
	      } // end for all contents of the Association.
	  } // end if firstEnd or secondEnd instances are not set.
	  // ---
	}
	
	/**
	 * Retrieves the information for this as association.
	 * @return The information for this as association.
	 */
	public String getAssociationId() {	
		
		return ___associationId;
	}
	
	/**
	 * Sets the association id.
	 */
	public void setAssociationId(String associationId) {	
		
		___associationId = associationId;
	}
	
	protected int getMofLayer() {	
		
		// This object lives on the M1 (model instance) layer.
		return 1;
	}
	
	public Collection refAllLinks() {
		
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}
	
	public Collection refQuery(String endName, RefObject queryObject) {
		
		setAssociationEnds();
		Collection result = null;
		// The first end's name is checked first. If both ends had the same name, the first end
		// would always win.
		if (___aeFirst.getName().compareTo(endName) == 0) {
			result = queryFirstEnd(queryObject);
		} else {
			if (___aeSecond.getName().compareTo(endName) == 0) {
				result = querySecondEnd(queryObject);
			} else {
				throw new InvalidNameException(endName);
			}
		}
		
		return result;
	}
	
	public List queryFirstEnd(String mofId) {
		
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}
	
	public List querySecondEnd(String mofId) {
		
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}
	
	// ----End Implementation of the javax.jmi.reflect.RefAssociation interface.
	
	public AssociationsContainer get___AssociationsContainer() {
		
		return ___associationImpl;
	}
	
	// +++ Private structural data members.
	protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
	// +++ Set of data fields for attributes of the class.
	/**
	 * The MOF id of the class.
	 * @see javax.jmi.reflect.RefBaseObject
	 */
	protected String ___mofId;
	
	// +++ Set of data fields needed for state model.
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	// ---
	
	protected final String ___generatorVersion = "1.1.1";
	
	// +++ Subordinate CODE BLOCK DO NOT TOUCH !!!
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
	// ---
	
	// +++ Association data.
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;
	/**
	 * The cached association ends are filled on demand by setAssociationEnds.
	 */
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;
	// Lazily loaded class types used for type mismatch reports.
	static Class parameterClass;
	static Class classifierClass;
	// ---
	static final long serialVersionUID = -1751984349L;
	
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the type checks
	 * never have to declare it.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
