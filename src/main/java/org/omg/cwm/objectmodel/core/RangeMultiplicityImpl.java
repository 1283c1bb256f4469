package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Association between Multiplicity (first end) and MultiplicityRange (second end).
 */
public class RangeMultiplicityImpl implements IMMRObject , IMMRAssociation, RangeMultiplicity {

	static final long serialVersionUID = 864929660L;

	/**
	 * The Location is obtained for the RefBaseObject class, resolved lazily through the shared
	 * refBaseObjectClass cache so the class literal is looked up only once.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(
		 RangeMultiplicityImpl.refBaseObjectClass == null ? RangeMultiplicityImpl.refBaseObjectClass = classForName ("javax.jmi.reflect.RefBaseObject") : RangeMultiplicityImpl.refBaseObjectClass);


	/**
 	* The unique identifier of this object within the repository
 	*/
	
	protected String ___mofId;
	/**
	 * A freshly built object starts as new; later transitions go through set___State, which
	 * delegates to StateEnum.changeState rather than assigning directly.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	
	protected final String ___generatorVersion = "1.1.1";
	
	protected transient IRepository ___repository;

	/** The meta object of this object */

	protected transient RefObject ___metaObject; 


	protected transient RefFeatured ___composite=null;

	/** The object this object was instantiated from (if any) */

	protected transient IMMRObject ___instantiator; 


	protected String ___createdAt;

	protected String ___createdBy;

	protected String ___lastChangedAt;

	protected String ___lastChangedBy;

	protected String ___release;

	protected int ___deprecated;


	/** The full qualified name of this obect */

	protected String ___qualifiedName;


	/** The fully qualified name of this objects immediate package */

	protected String ___qualifiedNameImmediatePackage;


	/** The immediate package of this object */

	protected  transient RefPackage ___immediatePackage = null; 

	/** The container holding the links of this association */
	
	protected transient AssociationsContainer ___associationImpl;

	/** The unique identifier of the association */

	protected transient String ___associationId;


	/** The first association end found in the meta object */

	protected transient AssociationEnd ___aeFirst;

	/** The second association end found in the meta object */

	protected transient AssociationEnd ___aeSecond;


	/**
	 * Lazily filled caches for Class objects used in exception construction; each is set on first
	 * use by classForName and reused afterwards.
	 */
	static Class refBaseObjectClass;
	static Class multiplicityClass;
	static Class multiplicityRangeClass;

	public RangeMultiplicityImpl() {}

	/**
	 * Each object created with a repository gets a fresh MOF id, which equals and hashCode depend
	 * on; the no-argument constructor leaves the id null until set___MofId or ___copy supplies it.
	 */
	public RangeMultiplicityImpl (IRepository repository) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId ();
	}



	/**
	 * Checks if a link between the two instances this association relates exists.
	 * 
	 * @param firstEnd One of the instances this association relates.
	 * @param secondEnd One of the instances this association relates.
	 * @return <code>true</code> if a link between the two instances exists, and <code>false</code> otherwise.
	 * @exception javax.jmi.reflect.TypeMismatchException Thrown if one of the given instances 
	 * 		does not have a type compatible with the references type of the link end.
	 */

	public boolean exists (Multiplicity firstEnd, MultiplicityRange secondEnd) throws javax.jmi.reflect.JmiException {
			return refLinkExists ((RefObject)firstEnd, (RefObject)secondEnd);
	}




	/**
	 * Gets a Multiplicity.
	 * 
	 * @param exemplar An exemplar of the Range role.
	 * @return The Multiplicity which is linked to the given exemplar of the Range role,
	 * 		or <code>null</code> if there is none.
	 */
	public Multiplicity getMultiplicity(MultiplicityRange exemplar) throws JmiException
	{
		// Only the first element of the query result is returned, so a Range linked to several
		// Multiplicity objects yields just one; an empty or null result yields null.
		Collection col = ___associationImpl.querySecondEnd(___associationId, exemplar);
		Multiplicity o = null;
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator(); 
			o = (Multiplicity) iter.next();
		}
		return o;
	}


	/**
	 * Gets the Range.
	 * 
	 * @param exemplar An exemplar of the Multiplicity role.
	 * @return A collection of Range which are linked to the given exemplar of the Multiplicity role.
	 */

	public Collection getRange(Multiplicity exemplar) throws JmiException
	{
		// The collection comes straight from the associations container; whether it is live or a
		// copy depends on that container.
		return ___associationImpl.queryFirstEnd(___associationId, exemplar);
	}



	/**
	 * Adds a link between two instances this association relates.
	 * 
	 * @param firstEnd One of the instances this association relates.
	 * @param secondEnd One of the instances this association relates.
	 * @return <code>false</code> if a link between the two instances exists already, and 
	 * 			<code>true</code> otherwise.
	 * @exception javax.jmi.reflect.TypeMismatchException Thrown if one of the given instances 
	 * 		does not have a type compatible with the references type of the link end.
	 * @exception javax.jmi.reflect.ClosureViolationException Thrown if the two instances
	 * 		belong to different outermost packages and both enforce constraints.
	 */

	public boolean add(Multiplicity firstEnd, MultiplicityRange secondEnd) throws JmiException
	{
		return refAddLink ((javax.jmi.reflect.RefObject)firstEnd, (javax.jmi.reflect.RefObject)secondEnd);
	}




	/**
	 * Removes the link between the two given instances.
	 * 
	 * @param firstEnd One of the instances this association relates.
	 * @param secondEnd One of the instances this association relates.
	 * @return <code>false</code> if no link between the two instances exists, and 
	 * 			<code>true</code> otherwise.
	 * @exception javax.jmi.reflect.TypeMismatchException Thrown if one of the given instances 
	 * 		does not have a type compatible with the references type of the link end.
 	 */


	public boolean remove(Multiplicity firstEnd, MultiplicityRange secondEnd) throws JmiException
	{
		return refRemoveLink ((javax.jmi.reflect.RefObject)firstEnd, (javax.jmi.reflect.RefObject)secondEnd);

	}


	public String toString () {
		// Combines the qualified name, the MOF id and the default Object form, so two instances
		// sharing a MOF id are still told apart in logs.
		return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
	}

	public RefObject refMetaObject () {
		// The meta object is looked up by name on every call rather than cached in ___metaObject.
		return ___repository.selectM2ByName (
					"org.omg.cwm.objectmodel.Core.RangeMultiplicity", false);
	}
  

	public RefPackage refImmediatePackage () {

		// A cached package that turns out to be the M1 root is reported as null, because the root
		// is not treated as a real immediate package.
		if (___immediatePackage != null) {

			// not add top package meta object;
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else {
			// The package is resolved lazily from its qualified name and cached; a null name or
			// the root name leaves it null.
			if (___qualifiedNameImmediatePackage != null && 
				___qualifiedNameImmediatePackage.compareTo ("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ___repository.getTopLevelPackageM1 ().refPackage (
					___qualifiedNameImmediatePackage);
			}
		}



		return ___immediatePackage;
	}


	public RefPackage refOutermostPackage () {

		RefPackage rp =  refImmediatePackage ();

		// With no immediate package, or the M1 root as it, the repository's M1 top-level package
		// is returned.
		if (rp == null) {
			return ___repository.getTopLevelPackageM1 ();
		}

		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1 ();
		}

		// The equality guard avoids recursing into this object; a null result from the parent
		// keeps the immediate package as the answer.
		if (rp != null && !rp.equals (this)) {
			RefPackage rp_ = rp.refOutermostPackage ();
			if (rp_ != null) {
				rp = rp_;
			}
		}

		return rp;
	
	}




	/**
		This method is defined in the JMI specification RefObject interface

		@return MofId
	*/

	public String refMofId () {
		return ___mofId;
	}


	/**
		Check the constraints of the attached m1 object.

		@return A collection of the constraint violations found.
	*/

	public Collection refVerifyConstraints (boolean recursive) {

		Verifyer v = Verifyer.createVerifyer ();
		return v.refVerifyConstraints (this, recursive);

	}



	/**
		This method returns the repository this object is associated with.
		@return Repository which implements IRepository;
	*/


	public IRepository get___Repository () {
		return ___repository;
	}


	/**
		The repository which this object belongs to.
		@param repository Repository which implements IRepository
	*/

	public void set___Repository (IRepository repository) {
		this.___repository = repository;
	}



	/**
		The method that checks if this is equal to another object (e.g. in
		a list, collection). This method uses the mofId string of the object.
		@param other The object to test.
		@return True if the object are equal or false if not.
	*/



	public boolean equals (Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId ();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		// Equality is by MOF id and also accepts a plain String holding the id; a null ___mofId
		// makes this throw.
		return ___mofId.equals (otherMofId);
	}

	public int hashCode () {
		return ___mofId.hashCode();
	}


	public boolean is___Changed () {
		return (___state == StateEnum.STATE_CHANGED);
	}

	public boolean is___New () {
		return (___state == StateEnum.STATE_NEW);
	}

	public StateEnum get___State () {
		return ___state;
	}

	public void set___State (StateEnum state) {
		// StateEnum.changeState decides the resulting state from the current and requested one, so
		// the stored state may differ from the argument.
		___state = StateEnum.changeState (___state, state);
	}


	public String get___GeneratorVersion () {
		return ___generatorVersion;
	}


	public void set___CreatedAt (String createdAt) {
		___createdAt = createdAt;
	}

	public String get___CreatedAt () {
		return ___createdAt;
	}

	public void set___CreatedBy (String createdBy) {
		___createdBy = createdBy;
	}

	public String get___CreatedBy () {
		return ___createdBy;
	}

	public void set___LastChangedAt (String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt () {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy (String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy () {
		return ___lastChangedBy;
	}

	public void set___Release (String release) {
		___release = release;
	}

	public String get___Release () {
		return ___release;
	}

	public void set___Deprecated (int deprecated) {
		___deprecated = deprecated;
	}

	public int get___Deprecated () {
		return ___deprecated;
	}

	public void set___ImmediateComposite (RefFeatured feature) {
		___composite = feature;
	}
	
	
	/** Copies the identifying and bookkeeping data of another object into this one */
	
	public void ___copy (IMMRObject o) {
		
		___mofId = o.get___MofId ();
		___repository = o.get___Repository ();
		___qualifiedName = o.get___QualifiedName ();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage ();
		___immediatePackage = o.get___ImmediatePackage (); 
		// The composite is deliberately not copied; the copy starts with no immediate composite.
		___composite = null; 
		___createdAt = o.get___CreatedAt ();
		___createdBy = o.get___CreatedBy ();
		___lastChangedAt = o.get___LastChangedAt ();
		___lastChangedBy = o.get___LastChangedBy ();
		___release = o.get___Release ();
		___deprecated = o.get___Deprecated ();

	}



	public String get___MofId () {
		return ___mofId;
	} 


	public void set___MofId (String mofId) {
		___mofId = mofId;
	} 



	public String get___QualifiedName () {
		return ___qualifiedName;
	} 


	public String get___QualifiedNameImmediatePackage () {
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage () {
		return ___immediatePackage;
	}  
	 
 
	public void set___QualifiedName (String qualifiedName) {
		___qualifiedName = qualifiedName;
	} 

	public void set___QualifiedNameImmediatePackage (String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * Storing the M1 root package is refused so that refImmediatePackage never reports the root as
	 * a package.
	 */
	public void set___ImmediatePackage (RefPackage immediatePackage) {

		// root element may not have a package;
		if (immediatePackage != null && 
			((IMMRObject) immediatePackage).get___QualifiedName().equals ("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage =  null;
		} else {
			___immediatePackage = immediatePackage;
		}

	}



	public java.util.List get___ListOfInstantiators () {

		java.util.ArrayList list = new java.util.ArrayList (1);

		// Walks the instantiator chain from nearest to farthest, inserting each at the front, so
		// the list ends up ordered from the farthest ancestor down to the direct instantiator.
		for (IMMRObject parent = get___Instantiator (); parent != null; 
			parent = parent.get___Instantiator ()) {

			if (list.size () == 0) {
				list.add (parent);
			} else {
				list.add (0, parent);
			}
		}

		return list;

	}


	public IMMRObject get___Instantiator () {
		return ___instantiator;
	} 


	public void set___Instantiator (IMMRObject instantiator) {
		___instantiator = instantiator;
	} 


	public boolean throwsConstraintViolations () {
		return true;
	}

	/**
	 * Must be called after the qualified name is set, because the name becomes the association id.
	 * Ends are registered as exactly one Multiplicity (1..1) and one-to-many ranges (1..-1, where
	 * -1 means unbounded).
	 */
	public void setAssociationImpl (AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		setAssociationId (___qualifiedName);
		___associationImpl.addAssociationEndInfo
			(___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl (1,1,false,false),
			new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl (
					1,-1,false,true), true, false);
	}

	public java.util.Collection refQuery (javax.jmi.reflect.RefObject exemplar1,
		javax.jmi.reflect.RefObject exemplar2) {

		// Accepts either end type; anything else is rejected, although the exception always names
		// Multiplicity as the expected type.
		if (!(exemplar2 instanceof Multiplicity)) {
			if (!(exemplar2 instanceof MultiplicityRange)) {
				throw new javax.jmi.reflect.TypeMismatchException (
					multiplicityClass == null ? multiplicityClass = classForName ("org.omg.cwm.objectmodel.core.Multiplicity") : multiplicityClass, exemplar2, exemplar2.refMetaObject());
			}
		}


		// The first argument must be one of this association's own ends, which are cached by
		// setAssociationEnds before the comparison.
		setAssociationEnds ();
		if (!___aeFirst.equals (exemplar1) && !___aeSecond.equals (exemplar1)) {
			throw new javax.jmi.reflect.InvalidCallException (exemplar1, exemplar1.refMetaObject());
		}


		return refQuery (((AssociationEnd) exemplar1).getName (), exemplar2);

	}



	public java.util.List queryFirstEnd (javax.jmi.reflect.RefObject exemplar) {

		// The first end is queried with a Multiplicity exemplar and the second with a
		// MultiplicityRange.
		if (!(exemplar instanceof Multiplicity)) {
					throw new javax.jmi.reflect.TypeMismatchException (
					multiplicityClass == null ? multiplicityClass = classForName ("org.omg.cwm.objectmodel.core.Multiplicity") : multiplicityClass, exemplar, exemplar.refMetaObject());
		}

		setAssociationEnds ();
		return ___associationImpl.queryFirstEnd (getAssociationId (), exemplar);

	}

	public java.util.List querySecondEnd (javax.jmi.reflect.RefObject exemplar) {

		if (!(exemplar instanceof MultiplicityRange)) {
					throw new javax.jmi.reflect.TypeMismatchException (
					multiplicityRangeClass == null ? multiplicityRangeClass = classForName ("org.omg.cwm.objectmodel.core.MultiplicityRange") : multiplicityRangeClass, exemplar, exemplar.refMetaObject());
		}

		setAssociationEnds ();
		return ___associationImpl.querySecondEnd (getAssociationId(), exemplar);
	}

	public boolean refLinkExists (javax.jmi.reflect.RefObject firstAe,
		javax.jmi.reflect.RefObject secondAe) {

		// A null end passes the type check, so callers can use null as a wildcard for that side.
		if (firstAe != null && !(firstAe instanceof Multiplicity)) {
					throw new javax.jmi.reflect.TypeMismatchException (multiplicityClass == null ? multiplicityClass = classForName ("org.omg.cwm.objectmodel.core.Multiplicity") : multiplicityClass, firstAe, firstAe.refMetaObject());
		}
		if (secondAe != null && !(secondAe instanceof MultiplicityRange)) {
					throw new javax.jmi.reflect.TypeMismatchException (multiplicityRangeClass == null ? multiplicityRangeClass = classForName ("org.omg.cwm.objectmodel.core.MultiplicityRange") : multiplicityRangeClass, secondAe, secondAe.refMetaObject());
		}

		setAssociationEnds ();
		return ___associationImpl.refLinkExists (getAssociationId (), firstAe, secondAe);
	}

	public boolean refAddLink (javax.jmi.reflect.RefObject firstAe,
		javax.jmi.reflect.RefObject secondAe)  {

		if (firstAe != null && !(firstAe instanceof Multiplicity)) {
					throw new javax.jmi.reflect.TypeMismatchException (multiplicityClass == null ? multiplicityClass = classForName ("org.omg.cwm.objectmodel.core.Multiplicity") : multiplicityClass, firstAe, firstAe.refMetaObject());
		}
		if (secondAe != null && !(secondAe instanceof MultiplicityRange)) {
					throw new javax.jmi.reflect.TypeMismatchException (multiplicityRangeClass == null ? multiplicityRangeClass = classForName ("org.omg.cwm.objectmodel.core.MultiplicityRange") : multiplicityRangeClass, secondAe, secondAe.refMetaObject());
		}

		
		// across outermost packages the violation is only thrown if both
		// objects enforce constraints.
		if (firstAe.refOutermostPackage() != secondAe.refOutermostPackage()) {
			if (!(firstAe instanceof IMMRObject) || !(secondAe instanceof IMMRObject)) {
				throw new ClosureViolationException (firstAe, secondAe);
			} 

			if (((IMMRObject) firstAe).throwsConstraintViolations() && 
				((IMMRObject) secondAe).throwsConstraintViolations()) {
				throw new ClosureViolationException (firstAe, secondAe);
			}

		}

		setAssociationEnds ();
		return ___associationImpl.refAddLink (getAssociationId(), firstAe, secondAe);
	}

	public boolean refRemoveLink (javax.jmi.reflect.RefObject firstAe,
		javax.jmi.reflect.RefObject secondAe)  {

		if (firstAe != null && !(firstAe instanceof Multiplicity)) {
					throw new javax.jmi.reflect.TypeMismatchException (multiplicityClass == null ? multiplicityClass = classForName ("org.omg.cwm.objectmodel.core.Multiplicity") : multiplicityClass, firstAe, firstAe.refMetaObject());
		}
		if (secondAe != null && !(secondAe instanceof MultiplicityRange)) {
					throw new javax.jmi.reflect.TypeMismatchException (multiplicityRangeClass == null ? multiplicityRangeClass = classForName ("org.omg.cwm.objectmodel.core.MultiplicityRange") : multiplicityRangeClass, secondAe, secondAe.refMetaObject());
		}


		setAssociationEnds ();
		return ___associationImpl.refRemoveLink(getAssociationId (), firstAe, secondAe);
	}
	
	/**
	 * Caches the first two AssociationEnd entries of the meta object in declaration order; that
	 * order fixes which end counts as first and which as second.
	 */
	private void setAssociationEnds () {

		if (___aeFirst == null || ___aeSecond == null) {

			Association assocMeta = (Association) refMetaObject ();
			java.util.Iterator iter = assocMeta.getContents ().iterator ();

			while (iter.hasNext () && (___aeFirst == null || ___aeSecond == null)) {

				Object o = iter.next ();
				if (o instanceof AssociationEnd) {

					if (___aeFirst == null) {
						___aeFirst = (AssociationEnd) o;
					} else if (___aeSecond == null) {
						___aeSecond = (AssociationEnd) o;
					}

				}
			}
		}

	}	



	public java.lang.String getAssociationId() {
		return ___associationId;
	}

	public void setAssociationId(java.lang.String string) {
		___associationId = string;
	}
	
	protected int getMofLayer() {
		return 1;		
	}
	
	
	public java.util.Collection refAllLinks() {
		setAssociationEnds ();
		return ___associationImpl.refAllLinks (getAssociationId ());
	}
	
	public java.util.Collection refQuery (String epName, javax.jmi.reflect.RefObject exemplar) {
		 
		setAssociationEnds ();
		java.util.Collection c = null;
		// The end name selects the query direction; an unknown name raises InvalidNameException.
		if (___aeFirst.getName().compareTo(epName) == 0) {
			c = queryFirstEnd(exemplar);
		} else if (___aeSecond.getName().compareTo(epName) == 0) {
			c = querySecondEnd(exemplar);
		} else {
			throw new javax.jmi.reflect.InvalidNameException(epName); 
		}
	
		return c;
	}
	

	public java.util.List queryFirstEnd (String exemplarId) {
		setAssociationEnds ();
		return ___associationImpl.queryFirstEnd (getAssociationId (), exemplarId);
	}
	
	
	public java.util.List querySecondEnd (String exemplarId) {
		setAssociationEnds ();
		return ___associationImpl.querySecondEnd (getAssociationId(), exemplarId);
	}
                                                  
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer () {
		return ___associationImpl;
	}

	/**
	 * A missing class becomes a NoClassDefFoundError, so callers need not handle the checked
	 * exception.
	 */
	static Class classForName (String className) {
		try {	
			return Class.forName (className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError (e.getMessage());
		}
	}
 
}
