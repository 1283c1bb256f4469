/*
 * Implements a repository-backed association that links a ModelElement, as its first end, to
 * Measurement objects, as its second end. The typed methods exists, add and remove hand off to
 * refLinkExists, refAddLink and refRemoveLink. Those methods check the type of each end, then
 * forward to a shared AssociationsContainer keyed by the association id. The qualified name must
 * be set before setAssociationImpl, because that call copies the name into the association id and
 * registers the end multiplicities; every query and link call after that depends on the container.
 * The association ends are read from the metaobject on first use and then cached. Equality and
 * hashing rest only on the MOF id.
 */
package org.omg.cwm.management.warehouseoperation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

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

public class ModelElementMeasurementImpl
   implements IMMRObject, IMMRAssociation, org.omg.cwm.management.warehouseoperation.ModelElementMeasurement
{
	static final long serialVersionUID = -2101506103L;

	/**
	 * The Location used for logging/tracing purposes.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(ModelElementMeasurementImpl.class$javax$jmi$reflect$RefBaseObject == null ? (class$javax$jmi$reflect$RefBaseObject = class$("javax.jmi.reflect.RefBaseObject")) : ModelElementMeasurementImpl.class$javax$jmi$reflect$RefBaseObject);

	/**
	 * Sole basis of equals and hashCode, so it must be non-null before either is called. It is set
	 * by the repository constructor, ___copy or set___MofId.
	 */
	protected String ___mofId;

	/**
	 * Changes go through set___State, which lets StateEnum.changeState decide the resulting state
	 * rather than assigning it directly.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	protected final String ___generatorVersion = "1.1.1";

	protected transient IRepository ___repository;

	protected transient RefObject ___metaObject;

	/**
	 * Set only through set___ImmediateComposite; ___copy clears it to null.
	 */
	protected transient RefFeatured ___composite = null;

	protected transient IMMRObject ___instantiator;

	protected String ___createdAt;

	protected String ___createdBy;

	protected String ___lastChangedAt;

	protected String ___lastChangedBy;

	protected String ___release;

	protected int ___deprecated;

	/**
	 * Also serves as the association id, copied in by setAssociationImpl, and as the prefix of
	 * toString.
	 */
	protected String ___qualifiedName;

	/**
	 * Used by refImmediatePackage to resolve ___immediatePackage lazily through the M1 top-level
	 * package.
	 */
	protected String ___qualifiedNameImmediatePackage;

	/**
	 * Holds the resolved package; null means it is not yet resolved, or that the M1 root was
	 * given, which set___ImmediatePackage stores as null.
	 */
	protected transient RefPackage ___immediatePackage = null;

	protected transient AssociationsContainer ___associationImpl;

	/**
	 * Key under which all links of this association are stored in ___associationImpl.
	 */
	protected transient String ___associationId;

	/**
	 * First and second AssociationEnd of the metaobject, filled in by setAssociationEnds in
	 * content order.
	 */
	protected transient AssociationEnd ___aeFirst;

	protected transient AssociationEnd ___aeSecond;

	/**
	 * Leaves the repository and MOF id unset; set them with set___Repository and set___MofId, or
	 * with ___copy, before use.
	 */
	public ModelElementMeasurementImpl()
	{
	}

	public ModelElementMeasurementImpl(IRepository repository)
	{
		___repository = repository;
		// Each instance created this way gets a freshly generated MOF id.
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	public boolean exists(org.omg.cwm.objectmodel.core.ModelElement ModelElement, org.omg.cwm.management.warehouseoperation.Measurement Measurement) throws JmiException
	{
		return refLinkExists(ModelElement, Measurement);
	}

	/**
	 * Takes the first element of the query result as the single linked ModelElement, since the
	 * first end is registered as exactly one. Returns null when the result is null or empty.
	 */
	public org.omg.cwm.objectmodel.core.ModelElement getModelElement(org.omg.cwm.management.warehouseoperation.Measurement Measurement) throws JmiException
	{
		java.util.Collection col = ___associationImpl.querySecondEnd(___associationId, Measurement);

		org.omg.cwm.objectmodel.core.ModelElement o = null;
		if (col != null && col.size() > 0)
		{
			Iterator iter = col.iterator();
			o = (org.omg.cwm.objectmodel.core.ModelElement)iter.next();
		}
		return o;
	}

	/**
	 * Unlike queryFirstEnd(RefObject), this does no type check and does not resolve the ends
	 * first.
	 */
	public java.util.List getMeasurement(org.omg.cwm.objectmodel.core.ModelElement ModelElement) throws JmiException
	{
		return ___associationImpl.queryFirstEnd(___associationId, ModelElement);
	}

	public boolean add(org.omg.cwm.objectmodel.core.ModelElement ModelElement, org.omg.cwm.management.warehouseoperation.Measurement Measurement) throws JmiException
	{
		return refAddLink(ModelElement, Measurement);
	}

	public boolean remove(org.omg.cwm.objectmodel.core.ModelElement ModelElement, org.omg.cwm.management.warehouseoperation.Measurement Measurement) throws JmiException
	{
		return refRemoveLink(ModelElement, Measurement);
	}

	public String toString()
	{
		// For example, this produces "qn::id (ClassName@hash) ". Because hashCode is overridden,
		// the hex hash shown is that of the MOF id.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	public RefObject refMetaObject()
	{
		// The metaobject is looked up by its fixed qualified name on every call and is not cached.
		return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseOperation.ModelElementMeasurement", false);
	}

	/**
	 * Returns the cached package unless it is the M1 root, in which case it returns null.
	 * Otherwise it resolves the package from the stored name and caches it; a null name or the
	 * root name leaves the result null.
	 */
	public RefPackage refImmediatePackage()
	{
		if (___immediatePackage != null)
		{
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
			{
				return null;
			}
		}
		else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
		{
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		// With no immediate package, or the M1 root as it, the repository's M1 top-level package is
		// returned.
		if (rp == null)
		{
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
		{
			return ___repository.getTopLevelPackageM1();
		}
		else
		{
			// Climbs to the package's own outermost package, but keeps rp when that call returns
			// null.
			if (rp != null && !rp.equals(this))
			{
				RefPackage rp_ = rp.refOutermostPackage();
				if (rp_ != null)
				{
					rp = rp_;
				}
			}
		}
		return rp;
	}

	public String refMofId()
	{
		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify)
	{
		// A new Verifyer is created on each call.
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
	 * Matches another RefBaseObject by its refMofId, or a plain String against the MOF id itself,
	 * so equals("abc") is true when ___mofId is "abc". Any other argument compares the id to null
	 * and yields false.
	 */
	public boolean equals(Object other)
	{
		String otherMofId = null;
		if (other instanceof RefBaseObject)
		{
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else
		{
			if (other instanceof String)
			{
				otherMofId = (String)other;
			}
		}
		return ___mofId.equals(otherMofId);
	}

	public int hashCode()
	{
		// Hashing the MOF id keeps equal objects, and a String equal to the id, on the same hash.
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
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion()
	{
		// Returns the same literal held in ___generatorVersion.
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
	 * Copies the identity, repository, naming, package and audit fields from o. It clears the
	 * composite and leaves the state, instantiator and all association fields of this instance
	 * untouched.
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

	public RefPackage get___ImmediatePackage()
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

	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		// The M1 root is stored as null, so refImmediatePackage and refOutermostPackage treat it
		// as having no package.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		{
			___immediatePackage = null;
		}
		else
		{
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks up the instantiator chain and inserts each further ancestor at index 0, so the root
	 * comes first. For example, if this object was made by A and A by B, the result is [B, A].
	 * With no instantiator the list is empty.
	 */
	public java.util.List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		for (; parent != null; parent = parent.get___Instantiator())
		{
			if (list.size() == 0)
			{
				list.add(parent);
			}
			else
			{
				list.add(0, parent);
			}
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
	 * Call this only after the qualified name is set, since the name becomes the association id.
	 * It registers the first end as exactly one (1, 1) and the second end with lower bound 0 and
	 * upper bound -1.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl)
	{
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		___associationImpl.addAssociationEndInfo(___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(1, 1, false, false), new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, true, true), false, false);
	}

	/**
	 * queryObject may be of either end type, and queryEnd must equal one of the cached ends,
	 * otherwise InvalidCallException is thrown. The call is then routed by end name to the String
	 * overload, which checks the type for that particular end.
	 */
	public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject)
	{
		if (!(queryObject instanceof org.omg.cwm.objectmodel.core.ModelElement) && !(queryObject instanceof org.omg.cwm.management.warehouseoperation.Measurement))
		{
			throw new TypeMismatchException(class$org$omg$cwm$objectmodel$core$ModelElement == null ? (class$org$omg$cwm$objectmodel$core$ModelElement = class$("org.omg.cwm.objectmodel.core.ModelElement")) : class$org$omg$cwm$objectmodel$core$ModelElement, queryObject, queryObject.refMetaObject());
		}
		else
		{
			setAssociationEnds();
			if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd))
			{
				throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
			}
			else
			{
				return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
			}
		}
	}

	/**
	 * Given a ModelElement, returns the Measurements linked to it.
	 */
	public java.util.List queryFirstEnd(RefObject queryObject)
	{
		if (!(queryObject instanceof org.omg.cwm.objectmodel.core.ModelElement))
		{
			throw new TypeMismatchException(class$org$omg$cwm$objectmodel$core$ModelElement == null ? (class$org$omg$cwm$objectmodel$core$ModelElement = class$("org.omg.cwm.objectmodel.core.ModelElement")) : class$org$omg$cwm$objectmodel$core$ModelElement, queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	/**
	 * Given a Measurement, returns the ModelElements linked to it.
	 */
	public java.util.List querySecondEnd(RefObject queryObject)
	{
		if (!(queryObject instanceof org.omg.cwm.management.warehouseoperation.Measurement))
		{
			throw new TypeMismatchException(class$org$omg$cwm$management$warehouseoperation$Measurement == null ? (class$org$omg$cwm$management$warehouseoperation$Measurement = class$("org.omg.cwm.management.warehouseoperation.Measurement")) : class$org$omg$cwm$management$warehouseoperation$Measurement, queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	/**
	 * A null end passes both type checks and is forwarded unchanged to the container.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
	{
		if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.ModelElement))
		{
			throw new TypeMismatchException(class$org$omg$cwm$objectmodel$core$ModelElement == null ? (class$org$omg$cwm$objectmodel$core$ModelElement = class$("org.omg.cwm.objectmodel.core.ModelElement")) : class$org$omg$cwm$objectmodel$core$ModelElement, firstEnd, firstEnd.refMetaObject());
		}
		else
		{
			if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.management.warehouseoperation.Measurement))
			{
				throw new TypeMismatchException(class$org$omg$cwm$management$warehouseoperation$Measurement == null ? (class$org$omg$cwm$management$warehouseoperation$Measurement = class$("org.omg.cwm.management.warehouseoperation.Measurement")) : class$org$omg$cwm$management$warehouseoperation$Measurement, secondEnd, secondEnd.refMetaObject());
			}
			else
			{
				setAssociationEnds();
				return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
			}
		}
	}

	/**
	 * Applies the same end checks as refLinkExists; the boolean result comes from the container.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
	{
		if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.ModelElement))
		{
			throw new TypeMismatchException(class$org$omg$cwm$objectmodel$core$ModelElement == null ? (class$org$omg$cwm$objectmodel$core$ModelElement = class$("org.omg.cwm.objectmodel.core.ModelElement")) : class$org$omg$cwm$objectmodel$core$ModelElement, firstEnd, firstEnd.refMetaObject());
		}
		else
		{
			if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.management.warehouseoperation.Measurement))
			{
				throw new TypeMismatchException(class$org$omg$cwm$management$warehouseoperation$Measurement == null ? (class$org$omg$cwm$management$warehouseoperation$Measurement = class$("org.omg.cwm.management.warehouseoperation.Measurement")) : class$org$omg$cwm$management$warehouseoperation$Measurement, secondEnd, secondEnd.refMetaObject());
			}
			else
			{
				setAssociationEnds();
				return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
			}
		}
	}

	/**
	 * Applies the same end checks as refLinkExists; the boolean result comes from the container.
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
	{
		if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.ModelElement))
		{
			throw new TypeMismatchException(class$org$omg$cwm$objectmodel$core$ModelElement == null ? (class$org$omg$cwm$objectmodel$core$ModelElement = class$("org.omg.cwm.objectmodel.core.ModelElement")) : class$org$omg$cwm$objectmodel$core$ModelElement, firstEnd, firstEnd.refMetaObject());
		}
		else
		{
			if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.management.warehouseoperation.Measurement))
			{
				throw new TypeMismatchException(class$org$omg$cwm$management$warehouseoperation$Measurement == null ? (class$org$omg$cwm$management$warehouseoperation$Measurement = class$("org.omg.cwm.management.warehouseoperation.Measurement")) : class$org$omg$cwm$management$warehouseoperation$Measurement, secondEnd, secondEnd.refMetaObject());
			}
			else
			{
				setAssociationEnds();
				return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
			}
		}
	}

	/**
	 * Runs only while either end is still unset. It scans the metaobject's contents and assigns
	 * the first AssociationEnd found to ___aeFirst and the next one to ___aeSecond, stopping once
	 * both are filled. Which end counts as first therefore follows the contents order.
	 */
	private void setAssociationEnds()
	{
		if (___aeFirst == null || ___aeSecond == null)
		{
			Association assocMeta = (Association)refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null))
			{
				Object o = iter.next();
				if (o instanceof AssociationEnd)
				{
					if (___aeFirst == null)
					{
						___aeFirst = (AssociationEnd)o;
					}
					else
					{
						if (___aeSecond == null)
						{
							___aeSecond = (AssociationEnd)o;
						}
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
		return 1;
	}

	/**
	 * Returns every link stored under the association id.
	 */
	public java.util.Collection refAllLinks()
	{
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	/**
	 * Compares endName exactly with the two cached end names and dispatches to queryFirstEnd or
	 * querySecondEnd; a name matching neither throws InvalidNameException.
	 */
	public java.util.Collection refQuery(String endName, RefObject queryObject)
	{
		setAssociationEnds();
		Collection c = null;
		if (___aeFirst.getName().compareTo(endName) == 0)
		{
			c = queryFirstEnd(queryObject);
		}
		else
		{
			if (___aeSecond.getName().compareTo(endName) == 0)
			{
				c = querySecondEnd(queryObject);
			}
			else
			{
				throw new InvalidNameException(endName);
			}
		}
		return c;
	}

	/**
	 * Looks up by MOF id directly, with no type check.
	 */
	public java.util.List queryFirstEnd(String mofId)
	{
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	public java.util.List querySecondEnd(String mofId)
	{
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	public AssociationsContainer get___AssociationsContainer()
	{
		return ___associationImpl;
	}

	/**
	 * Loads a class by name, turning ClassNotFoundException into NoClassDefFoundError; it fills
	 * the static Class fields below on first use.
	 */
	static Class class$(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Null until first needed; the ternary expressions that reference it then load and keep the
	 * class.
	 */
	static Class class$javax$jmi$reflect$RefBaseObject;

	static Class class$org$omg$cwm$objectmodel$core$ModelElement;

	static Class class$org$omg$cwm$management$warehouseoperation$Measurement;
}
