/*
 * Implements a two-ended association with Transformation objects on the first end and
 * DataObjectSet objects on the second. It holds no links itself: every link operation goes to a
 * shared AssociationsContainer, keyed by the association id. setAssociationImpl must run before
 * any query or link call, because it installs the container, sets the id from the qualified name
 * and registers both ends. The typed methods call the reflective refLinkExists, refAddLink and
 * refRemoveLink, which check argument types, lazily resolve the two AssociationEnd metaobjects and
 * then call the container. The other members keep repository bookkeeping: the MOF id, the state,
 * audit strings and the immediate package.
 */
package org.omg.cwm.analysis.transformation;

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

public class TransformationSourceImpl implements IMMRObject, IMMRAssociation, TransformationSource
{
	static final long serialVersionUID = 198137060L; 	 	 	
	/**
	 * The class object is read from the static refBaseObjectClass cache, and loadClass fills that
	 * cache on first use. If the class is missing, class initialization fails with
	 * NoClassDefFoundError.
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation(TransformationSourceImpl.refBaseObjectClass == null ? TransformationSourceImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : TransformationSourceImpl.refBaseObjectClass);
    /**
     * This is the identity used by equals and hashCode. Both dereference it, so it must be set
     * before either is called. The repository constructor, set___MofId and ___copy set it.
     */
    protected String ___mofId;
	/**
	 * The state only changes through set___State, which lets StateEnum.changeState decide the
	 * resulting state.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";	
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
	/**
	 * refImmediatePackage fills this lazily from ___qualifiedNameImmediatePackage.
	 * set___ImmediatePackage stores null in place of the M1 root package.
	 */
	protected transient RefPackage ___immediatePackage = null;
	protected transient AssociationsContainer ___associationImpl;
	/**
	 * setAssociationImpl sets this to the qualified name, and every container call passes it as
	 * the association key.
	 */
	protected transient String ___associationId;
	/**
	 * setAssociationEnds fills both ends lazily, from the first and second AssociationEnd it finds
	 * in the metaobject's contents.
	 */
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;
	
	/**
	 * This constructor leaves the repository and MOF id null, so they must be supplied later
	 * through the setters or ___copy.
	 */
	public TransformationSourceImpl()
    {
        super();
    }
    
	public TransformationSourceImpl(IRepository repository)
	{
		super();
		___repository = repository;
		// Each instance built this way gets a fresh MOF id from the repository.
		___mofId = Repository.createMofId();
	}

	/**
	 * This goes through refLinkExists, so the same type checks and end resolution apply.
	 */
	public boolean exists(Transformation SourceTransformation, DataObjectSet Source) throws JmiException
    {
		return refLinkExists(SourceTransformation, Source);
	}
	
	public Collection getSourceTransformation(DataObjectSet Source) throws JmiException
	{
		// The container is called directly, without type checks or end resolution, and the lookup
		// is keyed on the second end. It needs setAssociationImpl to have run, or
		// ___associationImpl is null.
		return ___associationImpl.querySecondEnd(___associationId, Source);
	}

	public Collection getSource(Transformation SourceTransformation) throws JmiException
	{
		// Same as getSourceTransformation, but the lookup is keyed on the first end. The
		// Transformation argument is not type-checked here.
		return ___associationImpl.queryFirstEnd(___associationId, SourceTransformation);
	}

	public boolean add(Transformation SourceTransformation, DataObjectSet Source) throws JmiException
	{
		return refAddLink(SourceTransformation, Source);
	}

	public boolean remove(Transformation SourceTransformation, DataObjectSet Source) throws JmiException
	{
		return refRemoveLink(SourceTransformation, Source);
	}

	public String toString()
    {
    	// The output takes the form qualifiedName::mofId followed by Object.toString in
    	// parentheses, for example "P::id1 (TransformationSourceImpl@1f) ".
    	return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }
    
    public RefObject refMetaObject()
	{
    	// The metaobject is fetched from the repository by its fixed qualified name on every call;
    	// it is not cached in ___metaObject. setAssociationEnds casts the result to Association.
    	return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.TransformationSource", false);
	}
    
    public RefPackage refImmediatePackage()
	{
		// A cached package that is the M1 root is reported as null. With no cache, the package is
		// looked up only when a package name exists and is not the root. For example, the name
		// "MOF_PACKAGE_M1_ROOT" with no cache returns null without any lookup.
		if (___immediatePackage != null)
		{
			if (("MOF_PACKAGE_M1_ROOT").equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            {
				return null;
            }
            
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        {
			// The resolved package is cached, so later calls skip the lookup.
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        
		return ___immediatePackage;
	}
    
    public RefPackage refOutermostPackage()
	{
		// A null immediate package, or the M1 root, maps to the repository's top-level package.
		// Otherwise the method asks that package for its own outermost package and keeps the
		// immediate package if the answer is null.
		RefPackage rp = refImmediatePackage();
		if (rp == null)
        {
			return ___repository.getTopLevelPackageM1();
        }
        
		if (("MOF_PACKAGE_M1_ROOT").equals(((IMMRObject)rp).get___QualifiedName()))
		{
			return ___repository.getTopLevelPackageM1();
		}
        
		if (rp != null && ! ((Object)rp).equals(this))
		{
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
            {
				rp = rp_;
            }
		}
        
		return rp;
	}
    
    public String refMofId()
	{
		return ___mofId;
	}
    
    public Collection refVerifyConstraints(boolean deepVerify)
	{
		Verifyer v = Verifyer.createVerifyer();
		// A new Verifyer is created on each call, and deepVerify is passed through unchanged.
		return v.refVerifyConstraints(this, deepVerify);
	}
	
	/***************************************************
	 * Implementation of interface IMMRObject
	 ***************************************************/
    public IRepository get___Repository()
	{
		return ___repository;
	}
	
	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}
	
	public boolean equals(Object other)
	{
		// A RefBaseObject compares by its refMofId, and a plain String holding the id also
		// compares equal. Any other argument leaves otherMofId null, which gives false.
		String otherMofId = null;
		if (other instanceof RefBaseObject)
        {
			otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String)
        {
			otherMofId = (String)other;
        }
		return ___mofId.equals(otherMofId);
	}
	
	public int hashCode()
	{
		// The hash is based on the MOF id alone, to match equals.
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
		// The stored state is whatever StateEnum.changeState returns for the current state and the
		// requested one, which need not be the requested state.
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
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


	public void ___copy(IMMRObject o)
	{
		// This copies the identity, repository, names, cached package and audit fields. It leaves
		// the state, instantiator, association container, id and ends unchanged.
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is cleared rather than copied.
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
		// The argument must be an IMMRObject, because it is cast. Storing null for the M1 root
		// keeps refImmediatePackage treating the object as top level.
		if(immediatePackage !=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
        {
			___immediatePackage = null;
        }else
        {
			___immediatePackage = immediatePackage;
        }
	}

	public List get___ListOfInstantiators()
	{
		// The loop walks up the instantiator chain and inserts each parent at the front, so the
		// outermost ancestor comes first. For example, this→A→B gives [B, A]. With no instantiator
		// the list is empty.
		List list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null)
		{
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);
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

	/***************************************************
	 * Implementation of interface IMMRAssociation
	 ***************************************************/

	public void setAssociationImpl(AssociationsContainer associationImpl)
	{
		// The qualified name must already be set, because it becomes the association id. The order
		// is: assign the container, set the id, then register both ends with multiplicity 0 to -1.
		this.___associationImpl = associationImpl;		 
		setAssociationId(___qualifiedName);
		
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, -1, false, true), false, false);
	} 	

	public Collection refQuery (RefObject queryEnd, RefObject queryObject)
	{
		// The object must belong to either end type; on failure the exception names Transformation
		// as the expected type. Both ends are then resolved, the given end must equal one of them,
		// and the call continues through the String overload by end name. That overload re-checks
		// the type per end, so a DataObjectSet queried with the first end still fails in
		// queryFirstEnd.
		if (   ! (queryObject instanceof Transformation)
			   &&
               ! (queryObject instanceof DataObjectSet))
		{
			throw new TypeMismatchException(transformationClass == null ? transformationClass = loadClass("org.omg.cwm.analysis.transformation.Transformation") : transformationClass, queryObject, queryObject.refMetaObject());
		}
		// Checks run in order: the object's type first, then whether the end is one of this
		// association's two ends. The ends are populated by setAssociationEnds before they are
		// compared.
		setAssociationEnds();
		if (   ! ___aeFirst.equals(queryEnd)
			   &&
               ! ___aeSecond.equals(queryEnd))
		{
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}

		return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
	}

	public List queryFirstEnd(RefObject queryObject)
	{
		// Only a Transformation is accepted as the query object on the first end.
		if ( ! (queryObject instanceof Transformation))
		{
			throw new TypeMismatchException(transformationClass == null ? transformationClass = loadClass("org.omg.cwm.analysis.transformation.Transformation") : transformationClass, queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	public List querySecondEnd(RefObject queryObject)
	{
		// Only a DataObjectSet is accepted as the query object on the second end.
		if ( ! (queryObject instanceof DataObjectSet))
		{
			throw new TypeMismatchException(dataObjectSetClass == null ? dataObjectSetClass = loadClass("org.omg.cwm.analysis.transformation.DataObjectSet") : dataObjectSetClass, queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
	{
		// Either end may be null; a null passes the type checks and is forwarded to the container
		// unchanged.
		if (firstEnd != null && ! (firstEnd instanceof Transformation))
		{
			throw new TypeMismatchException(transformationClass == null ? transformationClass = loadClass("org.omg.cwm.analysis.transformation.Transformation") : transformationClass, firstEnd, firstEnd.refMetaObject());
		}  
		if (secondEnd != null && ! (secondEnd instanceof DataObjectSet))
		{
			throw new TypeMismatchException(dataObjectSetClass == null ? dataObjectSetClass = loadClass("org.omg.cwm.analysis.transformation.DataObjectSet") : dataObjectSetClass, secondEnd, secondEnd.refMetaObject());
		}   
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
	{
		// The same null and type rules as refLinkExists apply before the container adds the link.
		if (firstEnd != null && ! (firstEnd instanceof Transformation))
		{
			throw new TypeMismatchException(transformationClass == null ? transformationClass = loadClass("org.omg.cwm.analysis.transformation.Transformation") : transformationClass, firstEnd, firstEnd.refMetaObject());
		}  
		if (secondEnd != null && ! (secondEnd instanceof DataObjectSet))
		{
			throw new TypeMismatchException(dataObjectSetClass == null ? dataObjectSetClass = loadClass("org.omg.cwm.analysis.transformation.DataObjectSet") : dataObjectSetClass, secondEnd, secondEnd.refMetaObject());
		}    
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}   

	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
	{
		// The same null and type rules as refLinkExists apply before the container removes the
		// link.
		if (firstEnd != null && ! (firstEnd instanceof Transformation))
		{
			throw new TypeMismatchException(transformationClass == null ? transformationClass = loadClass("org.omg.cwm.analysis.transformation.Transformation") : transformationClass, firstEnd, firstEnd.refMetaObject());
		}  
		if (secondEnd != null && ! (secondEnd instanceof DataObjectSet))
		{
			throw new TypeMismatchException(dataObjectSetClass == null ? dataObjectSetClass = loadClass("org.omg.cwm.analysis.transformation.DataObjectSet") : dataObjectSetClass, secondEnd, secondEnd.refMetaObject());
		} 
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	} 
	
	private void setAssociationEnds()
	{
		// Resolution only runs while an end is still missing. If the metaobject has fewer than two
		// AssociationEnd entries, the gap stays null and a later call tries again.
		if (___aeFirst == null || ___aeSecond == null)
		{
			Association assocMeta = (Association)refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			// The loop stops as soon as both ends are set. Contents that are not AssociationEnd
			// objects are skipped.
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null))
			{
				Object o = iter.next();
				if (o instanceof AssociationEnd)
				{
					if (___aeFirst == null)
						___aeFirst = (AssociationEnd)o;
					else if (___aeSecond == null)
						___aeSecond = (AssociationEnd)o;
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
		// Instances of this class live on MOF layer 1.
		return 1;
	}

	public Collection refAllLinks()
	{
		setAssociationEnds();
		// The ends are resolved first, as in the other container calls, and then all links for
		// this id are returned.
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	public Collection refQuery(String endName, RefObject queryObject)
	{
		Collection c = null;
		setAssociationEnds();
		// The name is matched against the first end, then the second. If both ends share a name,
		// the first end wins. An unknown name raises InvalidNameException.
		if (___aeFirst.getName().compareTo(endName) == 0)
			c = queryFirstEnd(queryObject);
		else if (___aeSecond.getName().compareTo(endName) == 0)
			c = querySecondEnd(queryObject);
		else
			throw new InvalidNameException(endName);
		
		return c;
	}

	public List queryFirstEnd(String mofId)
	{
		setAssociationEnds();
		// The lookup is by MOF id string, so no type check applies.
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	public List querySecondEnd(String mofId)
	{
		setAssociationEnds();
		// The lookup is by MOF id string, so no type check applies.
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	public AssociationsContainer get___AssociationsContainer()
	{
		return ___associationImpl;
	}
	
	/**
	 * These lazily loaded class objects are used when building TypeMismatchException and for the
	 * logging location.
	 */
	static Class refBaseObjectClass;
	static Class transformationClass;
	static Class dataObjectSetClass;
	
	static Class loadClass(String className)
	{
        try
        {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe)
        {
            // The ClassNotFoundException is rethrown as NoClassDefFoundError, keeping its message,
            // so callers need no checked-exception handling.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
	}
}
