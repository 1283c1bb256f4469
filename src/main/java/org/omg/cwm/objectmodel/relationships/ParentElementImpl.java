/*
 * Keeps the links between a Classifier at one end and Generalizations at the other, but stores
 * none itself: every add, remove, existence check and query goes to a shared
 * AssociationsContainer, keyed by an association id. setAssociationImpl must run before any link
 * call, because it supplies the container, copies the qualified name into the association id and
 * registers both end multiplicities. Link methods check argument types, lazily resolve the two
 * AssociationEnd metaobjects from the M2 association returned by refMetaObject, then forward to
 * the container. The remaining members keep repository bookkeeping: the MOF id that defines
 * identity, the change state, audit fields and enclosing-package lookup.
 */
package org.omg.cwm.objectmodel.relationships;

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

import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.Classifier;

public class ParentElementImpl implements IMMRObject, IMMRAssociation, ParentElement
{

	static final long serialVersionUID = 1374406674;

	/**
	 * Static initializers run in text order, so this runs while classRefBaseObject (declared
	 * further down with no initializer) is still null; it loads the class and caches it there.
	 * Giving that later declaration an initializer would overwrite the cached value after this
	 * line.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(
		ParentElementImpl.classRefBaseObject == null
			? ParentElementImpl.classRefBaseObject = loadClass("javax.jmi.reflect.RefBaseObject")
			: ParentElementImpl.classRefBaseObject);
	protected String ___mofId;
	/**
	 * Every instance starts as new; later transitions go through StateEnum.changeState in
	 * set___State, not by direct assignment.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	/**
	 * Holds the composite passed to set___ImmediateComposite; ___copy always resets it to null
	 * rather than taking the source's.
	 */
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
	/**
	 * Cache filled lazily by refImmediatePackage from ___qualifiedNameImmediatePackage; null also
	 * stands for the M1 root package.
	 */
	protected transient RefPackage ___immediatePackage = null;
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId; //the id of the association in the association container
	/**
	 * Both ends are filled by setAssociationEnds in the order the AssociationEnds appear in the
	 * metaobject's contents, and stay set once resolved.
	 */
	protected transient javax.jmi.model.AssociationEnd ___aeFirst;
	protected transient javax.jmi.model.AssociationEnd ___aeSecond;

	/**
	 * Leaves the MOF id null, so set___MofId or ___copy must run before equals, hashCode or
	 * toString depend on it.
	 */
	public ParentElementImpl()
	{
	}

	/**
	 * Each instance built this way gets a fresh MOF id, which alone decides equality.
	 */
	public ParentElementImpl(IRepository repository)
	{
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	public boolean exists(Classifier Parent, Generalization Specialization)
		throws JmiException
	{
		return refLinkExists(Parent, Specialization);
	}

	/**
	 * Skips the type check and end resolution done by the ref methods; takes the first element the
	 * container returns and gives null when the result is null or empty.
	 */
	public Classifier getParent(Generalization Specialization)
		throws JmiException
	{
		Collection col =
			___associationImpl.querySecondEnd(___associationId, Specialization);
		Classifier o = null;
		if (null != col && col.size() > 0)
		{
			Iterator iter = col.iterator();
			o = (Classifier)iter.next();
		}
		return o;
	}

	/**
	 * Returns the container's collection as is, with no type check on Parent.
	 */
	public Collection getSpecialization(Classifier Parent)
		throws JmiException
	{
		return ___associationImpl.queryFirstEnd(___associationId, Parent);
	}

	/**
	 * Goes through refAddLink so the Classifier and Generalization type checks apply; remove does
	 * the same through refRemoveLink.
	 */
	public boolean add(Classifier Parent, Generalization Specialization)
		throws JmiException
	{
		return refAddLink(Parent, Specialization);
	}

	public boolean remove(Classifier Parent, Generalization Specialization)
		throws JmiException
	{
		return refRemoveLink(Parent, Specialization);
	}

	public String toString()
	{
		// For qualified name "A.B" and MOF id "x" this yields "A.B::x (" plus Object's own text
		// plus ") ".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(
			" (").append(super.toString()).append(") ").toString();
	}

	public RefObject refMetaObject()
	{
		// The M2 metaobject is looked up by a fixed qualified name; setAssociationEnds casts this
		// result to javax.jmi.model.Association.
		return ___repository.selectM2ByName(
			"org.omg.cwm.objectmodel.Relationships.ParentElement",
			false);
	}

	public RefPackage refImmediatePackage()
	{
		// A cached root package is reported as null; a missing cache is rebuilt from the stored
		// package name unless that name is null or the root name, in which case null is returned.
		if (null != ___immediatePackage)
		{
			if ("MOF_PACKAGE_M1_ROOT".equals(
				((IMMRObject)___immediatePackage).get___QualifiedName()))
			{
				return null;
			}
		}
		else
		{
			if ((null != ___qualifiedNameImmediatePackage)
				&& (___qualifiedNameImmediatePackage.compareTo(
					"MOF_PACKAGE_M1_ROOT")
					!= 0))
			{
				___immediatePackage =
					___repository.getTopLevelPackageM1().refPackage(
						___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		// With no enclosing package, the repository's M1 top-level package is the outermost one.
		if (null == rp)
			return ___repository.getTopLevelPackageM1();

		// The M1 root maps to the repository's top-level package as well; rp is only dereferenced
		// here after the null check above.
		if ("MOF_PACKAGE_M1_ROOT".equals(
			((IMMRObject)rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();

		// Otherwise the enclosing package is asked for its own outermost package, and rp itself is
		// kept if that call returns null.
		if ((null != rp) && (!rp.equals(this)))
		{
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

	public java.util.Collection refVerifyConstraints(boolean deepVerify)
	{
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository()
	{
		return ___repository;
	}

	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}

	/**
	 * Accepts either a RefBaseObject or a plain String MOF id, so equals("x") is true when this id
	 * is "x"; any other type compares against null and gives false.
	 */
	public boolean equals(Object other)
	{
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject)other).refMofId();
		else if (other instanceof String)
			otherMofId = (String)other;
		return ___mofId.equals(otherMofId);
	}

	public int hashCode()
	{
		// Consistent with equals, since both use only the MOF id.
		return ___mofId.hashCode();
	}

	public boolean is___Changed()
	{
		return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New()
	{
		return ___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State()
	{
		return ___state;
	}

	public void set___State(StateEnum state)
	{
		// StateEnum.changeState receives the current and requested state and decides the result.
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion()
	{
		return "1.1.1";
	}

	public void set___CreatedAt(String createdAt)
	{
		___createdAt = createdAt;
	}

	public String get___CreatedAt()
	{
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy)
	{
		___createdBy = createdBy;
	}

	public String get___CreatedBy()
	{
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy)
	{
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}

	public void set___Release(String release)
	{
		___release = release;
	}

	public String get___Release()
	{
		return ___release;
	}

	public void set___Deprecated(int deprecated)
	{
		___deprecated = deprecated;
	}

	public int get___Deprecated()
	{
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}

	/**
	 * Copies identity, repository, names, package and audit fields; state, instantiator,
	 * association container, association id and resolved ends are left as they were.
	 */
	public void ___copy(IMMRObject o)
	{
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

	public String get___MofId()
	{
		return ___mofId;
	}

	public void set___MofId(String mofId)
	{
		___mofId = mofId;
	}

	public String get___QualifiedName()
	{
		return ___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage()
	{
		return ___qualifiedNameImmediatePackage;
	}

	public javax.jmi.reflect.RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName)
	{
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
	{
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
	{
		// The root package is stored as null so refImmediatePackage treats this object as having
		// no enclosing package; a non-null argument must be an IMMRObject or the cast throws
		// ClassCastException.
		if ((null != immediatePackage)
			&& ((IMMRObject)immediatePackage).get___QualifiedName().equals(
				"MOF_PACKAGE_M1_ROOT"))
		{
			___immediatePackage = null;
		}
		else
		{
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks the instantiator chain and inserts each ancestor at the front, so for this→A→B the
	 * result is [B, A], outermost first; with no instantiator it is empty.
	 */
	public List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (null != parent)
		{
			if (list.size() == 0)
			{
				list.add(parent);
			} else
			{
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator)
	{
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations()
	{
		return true;
	}

	/**
	 * The association id becomes the current qualified name, so set___QualifiedName must be called
	 * first; the first end is registered with lower and upper bounds of 1, the second with lower 0
	 * and upper -1.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl)
	{
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);

		___associationImpl.addAssociationEndInfo(
			___qualifiedName,
			new MultiplicityTypeImpl(1, 1, false, false), //first  end 
			new MultiplicityTypeImpl(0, -1, false, true), //second end
			false,
			false);
	}

	public Collection refQuery(RefObject queryEnd, RefObject queryObject)
	{
		// Accepts an object of either end type here, although the exception names Classifier; the
		// per-end methods reached through refQuery(String, RefObject) then check the exact type.
		if( !(queryObject instanceof Classifier) &&  !(queryObject instanceof Generalization)
			) {
			throw new TypeMismatchException(
				classClassifier == null
					?classClassifier = loadClass(			
				"org.omg.cwm.objectmodel.core.Classifier")
						
					: classClassifier,
						
				queryObject,
				queryObject.refMetaObject());
		}
		// The association ends are resolved first so that the end check below can compare them.
		setAssociationEnds();
		// queryEnd must equal one of the two resolved AssociationEnd metaobjects; any other end is
		// rejected before its name is used.
		if(!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}

		return refQuery(
			((javax.jmi.model.AssociationEnd)queryEnd).getName(),
			queryObject);
	}

	public List queryFirstEnd(RefObject queryObject)
	{
		// This end accepts only Classifier arguments; querySecondEnd accepts only Generalization.
		if( !(queryObject instanceof Classifier)
			)
			throw new TypeMismatchException(
				classClassifier == null
					? classClassifier = 
						loadClass(			
							"org.omg.cwm.objectmodel.core.Classifier")
   					: classClassifier,
				queryObject,
				queryObject.refMetaObject());
			
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(
			getAssociationId(),
			queryObject);
	}

	public List querySecondEnd(RefObject queryObject)
	{
		// The exception names Generalization, the expected type for this end.
		if( !(queryObject instanceof Generalization)
			)
			throw new TypeMismatchException(classGeneralization == null
				? classGeneralization = 
					loadClass(			
						"org.omg.cwm.objectmodel.relationships.Generalization")
						
					
				: classGeneralization,
					
			queryObject,
			queryObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
	{
		// A null end passes the type check and is passed to the container unchanged; only a
		// non-null object of the wrong type is rejected, with Classifier checked before
		// Generalization.
		boolean fe = ((firstEnd == null) || 
									 (firstEnd instanceof Classifier)); 

		boolean se = (secondEnd == null) || 
									(secondEnd instanceof Generalization); 

		if (!fe)
			throw new TypeMismatchException(
				classClassifier == null
					? classClassifier = 
						loadClass(			
							"org.omg.cwm.objectmodel.core.Classifier")
					: classClassifier,
				firstEnd,
				firstEnd.refMetaObject());
		if (!se)
			throw new TypeMismatchException(
				classGeneralization == null
					? classGeneralization = 
						loadClass("org.omg.cwm.objectmodel.relationships.Generalization")
					: classGeneralization,
				secondEnd,
				secondEnd.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refLinkExists(
			getAssociationId(),
			firstEnd,
			secondEnd);
	}

	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
	{
		// Same checks as refLinkExists, so a link can only be added between a Classifier and a
		// Generalization.
		boolean fe = ((firstEnd == null) || 
									 (firstEnd instanceof Classifier)); 

		boolean se = (secondEnd == null) || 
									(secondEnd instanceof Generalization); 

		if (!fe)
			throw new TypeMismatchException(
				classClassifier == null
					? classClassifier = 
						loadClass(			
							"org.omg.cwm.objectmodel.core.Classifier")
					: classClassifier,
				firstEnd,
				firstEnd.refMetaObject());
		if (!se)
			throw new TypeMismatchException(
				classGeneralization == null
					? classGeneralization = 
							loadClass("org.omg.cwm.objectmodel.relationships.Generalization")
					: classGeneralization,
				secondEnd,
				secondEnd.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refAddLink(
			getAssociationId(),
			firstEnd,
			secondEnd);
	}

	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
	{
		// Same checks as refAddLink before the container removes the link.
		boolean fe = ((firstEnd == null) || 
									 (firstEnd instanceof Classifier)); 

		boolean se = (secondEnd == null) || 
									(secondEnd instanceof Generalization); 

		if (!fe)
			throw new TypeMismatchException(
				classClassifier == null
					? classClassifier = 
						loadClass(			
							"org.omg.cwm.objectmodel.core.Classifier")
					: classClassifier,
				firstEnd,
				firstEnd.refMetaObject());
		if (!se)
			throw new TypeMismatchException(classGeneralization == null
						? classGeneralization = 
							loadClass("org.omg.cwm.objectmodel.relationships.Generalization")
					: classGeneralization,
				secondEnd,
				secondEnd.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(
			getAssociationId(),
			firstEnd,
			secondEnd);
	}

	private void setAssociationEnds()
	{
		// resolve the association ends lazily from the M2 metaobject
		if (null == ___aeFirst || null == ___aeSecond)
		{
			javax.jmi.model.Association assocMeta =
				(javax.jmi.model.Association)refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			// Non-end contents are skipped; the loop stops as soon as both ends are set, so the
			// first AssociationEnd found becomes the first end and the next one the second.
			while (iter.hasNext() && (null == ___aeFirst || null == ___aeSecond))
			{
				Object o = iter.next();
				if (o instanceof javax.jmi.model.AssociationEnd)
				{
					if (null == ___aeFirst)
					{
						___aeFirst = (javax.jmi.model.AssociationEnd)o;
					} else if (null == ___aeSecond)
					{
						___aeSecond = (javax.jmi.model.AssociationEnd)o;
					}
				}
			}
		}
	}

	public String getAssociationId()
	{
		return ___associationId;
	}

	public void setAssociationId(String associationId)
	{
		___associationId = associationId;
	}

	protected int getMofLayer()
	{
		// The value 1 marks this as an M1-layer object.
		return 1;
	}

	/**
	* Returns all links of this association.
	* @return Collection The links
	*/
	public java.util.Collection refAllLinks()
	{
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	/**
	* Queries the association from the end with the given name.
	* @param endName Name of the end to query
	* @param queryObject The object at that end
	* @return Collection The associated objects
	*/
	public java.util.Collection refQuery(String endName, RefObject queryObject)
	{
		setAssociationEnds();
		java.util.Collection c = null;
		// The first end's name is checked first, so if both ends had the same name the first end
		// would win; an unknown name throws InvalidNameException.
		if (___aeFirst.getName().compareTo(endName) == 0)
		{
			c = queryFirstEnd(queryObject);
		} else if (___aeSecond.getName().compareTo(endName) == 0)
		{
			c = querySecondEnd(queryObject);
		} else
		{
			throw new InvalidNameException(endName);
		}
		return c;
	}

	/**
	* Queries the first end by the MOF id of the object at the other end.
	* @see com.sap.ip.mmr.m1layer.IMMRAssociation#queryFirstEnd(String)
	*/
	public List queryFirstEnd(String mofId)
	{
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	/**
	* Queries the second end by the MOF id of the object at the other end.
	* @see com.sap.ip.mmr.m1layer.IMMRAssociation#querySecondEnd(String)
	*/
	public List querySecondEnd(String mofId)
	{
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	public AssociationsContainer get___AssociationsContainer()
	{
		return ___associationImpl;
	}

	static Class loadClass(String className)
		{
			try
			{
				// Wraps ClassNotFoundException in NoClassDefFoundError with the same message, so a
				// missing class fails as an Error rather than a checked exception.
				return Class.forName(className);
			} catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

	static Class classRefBaseObject;
	static Class classClassifier;
	static Class classGeneralization;
}
