package org.omg.cwm.objectmodel.relationships;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.CorePackage;

/**
 * The Relationships metamodel represents relationships. It provides for the
 * representation of associations with properties of relationship ends such as
 * aggregation and containment. It also defines generalizations among similar
 * elements.
 */
public class RelationshipsPackageImpl implements Serializable, com.sap.ip.mmr.m1layer.IMMRObject,
                                          RelationshipsPackage
{
	static final long serialVersionUID = -1707446421L;

    static Class refBaseObjectClass;

    /**
     * The cached Class field is still null during static initialisation, so classForName runs once
     * here and stores the RefBaseObject class for reuse. The log Location is keyed by that JMI
     * interface rather than by this class.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(
             (refBaseObjectClass == null) ? 
             (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

	protected String ___mofId;
    /**
     * The state is transient, so a deserialised instance starts again at STATE_NEW rather than
     * keeping its persisted state.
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
    protected transient RefPackage ___immediatePackage = null;

	/**
	 * These three lookup caches are transient and filled lazily by initialize(). After
	 * deserialisation they are null and are rebuilt on the next lookup.
	 */
	private transient List ___refPackages = null;
	private transient List ___refClasses = null;
	private transient List ___refAssociations = null;

    /**
     * Constructor
     */
    public RelationshipsPackageImpl(){}

    /**
     * Constructor
     */
    public RelationshipsPackageImpl(IRepository repository)
    {
        ___repository = repository;
        // Each repository-bound instance gets a fresh MOF id. equals() and hashCode() depend on
        // it, so the no-argument constructor leaves an instance that must have set___MofId called
        // before it is compared or hashed.
        ___mofId = Repository.createMofId();
	}

	public CorePackage getCore()
	{
		return (CorePackage) refPackage("Core");
	}

	public AssociationClass getAssociation()
	{
		return (AssociationClass) refClass("Association");
	}

	/**
	 * Represents participants in a particular relationship.
	 */
	public AssociationEndClass getAssociationEnd()
	{
		return (AssociationEndClass) refClass("AssociationEnd");
	}

	public GeneralizationClass getGeneralization()
	{
		return (GeneralizationClass) refClass("Generalization");
	}

	public  ChildElement getChildElement()
	{
		return (ChildElement) refAssociation("ChildElement");
	}

	public  ParentElement getParentElement()
	{
		return (ParentElement) refAssociation("ParentElement");
	}

	public AggregationKind createAggregationKind(String value)
	{
		return (AggregationKind) refGetEnum(
			"AggregationKind",value);
	}
	
	/**
	 * Returns a string representation of this object.
	 * Format: Full qualified name::Mofid
	 *
	 * @return	A string representation of this object
	 */
	public String toString()
	{
		// The format is the qualified name, then "::", then the MOF id, followed by
		// Object.toString() in parentheses. A null qualified name prints as "null".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

    /**
	 * refMetaObject()
	 */
	public RefObject refMetaObject()
	{
		// The metaobject is looked up by the fixed M2 name on every call, with no caching.
		return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Relationships", false);
	}

    /**
     * refImmediatePackage()
     */
    public RefPackage refImmediatePackage()
    {
        // A cached link to the M1 root package is reported as null, so callers never see the root
        // as a parent. If nothing is cached, the package is resolved once by qualified name
        // through the top-level package and then kept.
        if ( ___immediatePackage != null ) {
            if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) ) {
                return null;
            }
        }
        else if ( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") !=  0 ) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * refOutermostPackage()
     */
    public RefPackage refOutermostPackage()
    {
        // With no parent, or with the root as parent, this package is itself the outermost one.
        RefPackage rp = refImmediatePackage();

        if ( rp == null ) {
            return this;
        }

        if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) ) {
            return this;
        }

        // This recurses up through the parents. If a parent answers null, the nearest non-null
        // package found so far is kept.
        if ( rp != null && !rp.equals(this) ) {
            RefPackage outer = rp.refOutermostPackage();
            if ( outer != null ) {
                rp = outer;
            }
        }

        return rp;
    }

   /**
	 * refMofId()
	 */
	public String refMofId()
	{
		return ___mofId;
	}

	/**
	 * <p>
	 * Verifies constraints imposed by the metaobject and provides a
	 * collection of all <tt>ConstraintViolationException</tt>.
     * </p>
	 *
	 * @param deepVerify	Unlimited number of JMI Object levels to be verified.<br>
	 * 						<ul>
	 *  						<li>
	 * 								true  - Do a deep verification
	 * 							</li>
	 * 							<li>
	 *								false - Do not do a deep Verification
	 * 							</li>
	 *						</ul>
	 * @return A collection of <tt>ConstraintViolationExceptions</tt>, or an empty collection,
	 * 		   if the JMI Object fullfills the constraints imposed by the metaobject.
	 *
	 */
	public Collection refVerifyConstraints(boolean deepVerify)
	{
	    Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * Returns the repository of this object.
	 */
	public IRepository get___Repository()
	{
		return ___repository;
	}
	/**
	 * Sets the repository of this object.
	 */
	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}
	/**
	 * Compares two RefObjects.
	 *
	 * @param other	The RefObject or a RefObject MofId
	 *
	 * @return <b>true</b>  if both are the same JMI Object, 
	 * 		   <b>false</b> otherwise.
	 */
	public boolean equals(Object other)
	{
		// Equality is by MOF id only, and a plain String holding a MOF id also compares equal. Any
		// other type, and null, gives a null id and therefore false. This assumes ___mofId has
		// been set.
		String otherMofId = null;
		if(other instanceof RefBaseObject)
		{
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if(other instanceof String)
		{
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}

	/**
	 * Returns the hashCode.
	 */
	public int hashCode()
	{
		// This must stay consistent with equals(), which compares only the MOF id.
		return ___mofId.hashCode();
	}

	/**
	 * Checks whether the JMI Object has been changed.<br>
	 *
	 * @return <ul>
	 *				<li>
	 *					true  -	if the JMI Object has changed
	 *				</li>
	 *				<li>
	 *					false - otherwise
	 *				</li>
	 * 			</ul>
	 */
	public boolean is___Changed()
	{
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	 * Checks whether the JMI Object is new, i.e. newly created and not committed, yet.<br>
	 *
	 * @return	<ul>
	 *				<li>
	 *					true  - if the JMI Object is new
	 *				</li>
	 *				<li>
	 *					false - if the JMI Object is not new
	 *				</li>
	 * 			</ul>
	 *
	 */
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
		// The new state is worked out by StateEnum.changeState from the current and the requested
		// state, so the argument is not necessarily what get___State() returns afterwards.
		___state = StateEnum.changeState(___state,state);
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

   /**
     * Sets the immediate composite
     *
     *     @param feature the composite
     */
    public void set___ImmediateComposite(RefFeatured feature)
    {
        ___composite = feature;
    }

    /**
     * Copies the data from another object
     * ATTENTION: Does not copy composite!!!!!!!!!!!!!!!!!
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

    /**
     * Returns the mofid.
     *
     * @return the mofid
     */
     public  String get___MofId()
     {
        return ___mofId;
     }

    /**
     * Sets the mofid.
     *
     * @param mofId the mofid
     */
     public  void set___MofId(String mofId)
     {
        ___mofId = mofId;
     }

    /**
     * Returns the qualified name.
     *
     * @return the qualified name
     */
     public  String get___QualifiedName()
     {
        return ___qualifiedName;
     }

    /**
     * Returns the qualified name of the immediate package.
     *
     * @return the qualified name of the immediate package.
     */
     public  String get___QualifiedNameImmediatePackage()
     {
        return ___qualifiedNameImmediatePackage;
     }

    /**
     * Returns the immediate package.
     *
     * @return the immediate package
     */
     public  RefPackage get___ImmediatePackage()
     {
        return ___immediatePackage;
     }

    /**
     * Sets the qualified name.
     *
     * @param qualifiedName the qualified name
     */
     public  void set___QualifiedName(String qualifiedName)
     {
        ___qualifiedName = qualifiedName;
     }

    /**
     * Sets the qualified name of the immediate package.
     *
     * @param qualifiedNameImmediatePackage the qualified name of the immediate package
     */
     public  void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
     {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
     }

    /**
     * Sets the immediate package.
     *
     * @param immediatePackage the immediate package
     */
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // The M1 root package is stored as null, matching refImmediatePackage(), which never
        // reports the root as a parent.
        if( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Returns the chain of instantiators of this JMI-Object, outermost first.
     * The last object in the list is the instantiator of this JMI-Object.
     *
     */
    public List get___ListOfInstantiators()
    {
        // The loop walks up the instantiator chain and inserts each one at the front, so the
        // outermost comes first. For example, if A instantiated B and B instantiated this, the
        // result is [A, B]. With no instantiator the list is empty.
        List resultList = new ArrayList(1);
        IMMRObject instantiator = get___Instantiator();
        while( instantiator != null ) {
            // On an empty list, add and add(0, ...) have the same effect.
            if (resultList.size() == 0) {
                resultList.add(instantiator);
            }
            else {
                resultList.add(0, instantiator);
            }
            instantiator = instantiator.get___Instantiator();
        }
        return resultList;
    }

    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }

    /**
     * <p>
     * Returns <b>true</b>.
     * </p>
     *
     * @return true
     */
    public boolean throwsConstraintViolations()
    {
        return true;
    }

	/**
	 * <p>
	 * Returns the enum constant for a given enum name.
     * </p>
     * <p>
     * This RefPackage doesn't inherit enum names and constants
     * from other \"using\" RefPackages.
     * Thus the question whether it is an enum constant from this
     * RefPackage or not is not answered here.
     * </p>
     * 
	 * @param	enumName			The name of the enum name.
	 * @param	enumConstantName	The name of the enum constant.
	 *
	 * @return	The RefEnum for the enum and the given constant name.
	 */
	public RefEnum refGetEnum(String enumName, String enumConstantName)
	{
	  // Only the simple enum name "AggregationKind" is matched here. An unknown enum name or
	  // constant gives null rather than an exception.
	  RefEnum re = null;
	  
	  if (enumName.compareTo("AggregationKind") == 0)
	  {
		if(enumConstantName.compareTo("ak_aggregate") == 0){	re = AggregationKindEnum.AK_AGGREGATE;	}
		else if(enumConstantName.compareTo("ak_composite") == 0){	re = AggregationKindEnum.AK_COMPOSITE;	}
		else if(enumConstantName.compareTo("ak_none") == 0){	re = AggregationKindEnum.AK_NONE;	}
	  }
	  return re;
	}

 	/**
 	 * This is a cache entry. The name and qualified name are fixed, and refAssociation stays null
 	 * until it is first resolved from the repository.
 	 */
 	private class RefAssociationAndName
	{
		public String name = null;
		public String qualifiedName = null;
		public RefAssociation refAssociation = null;

		public RefAssociationAndName(String name, String qualifiedName, RefAssociation refAssociation)
		{
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.refAssociation = refAssociation;
		}

	}

	private class RefClassAndName
	{
		public String name = null;
		public String qualifiedName = null;
		public RefClass refClass = null;

		public RefClassAndName(String name, String qualifiedName, RefClass refClass)
		{
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.refClass = refClass;
		}
	}

	/**
	 * The imported flag is recorded, but getRefPackage() resolves imported and non-imported
	 * packages in the same way.
	 */
	private class RefPackageAndName
	{
		public String name = null;
		public String qualifiedName = null;
		public boolean imported = false;
		public RefPackage refPackage = null;

		public RefPackageAndName(String name, String qualifiedName, boolean imported, RefPackage refPackage)
		{
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.imported = imported;
			this.refPackage = refPackage;
		}
	}

	/**
	 * Each list is built only if it is null, so repeated calls are cheap, and lists already
	 * cleared by refDelete() are not refilled.
	 */
	private void initialize()
	{
		if(___refPackages == null)
		{
			___refPackages = new LinkedList();
			// Core is the only nested or imported package. Class, package and association lookups
			// that miss locally are delegated to it when the name starts with its qualified name.
			___refPackages.add(new RefPackageAndName("Core","org.omg.cwm.objectmodel.Core",true, null));
		}
		if(___refClasses == null)
		{
			___refClasses = new LinkedList();
			___refClasses.add(new RefClassAndName("Association","org.omg.cwm.objectmodel.Relationships.Association",null));
			___refClasses.add(new RefClassAndName("AssociationEnd","org.omg.cwm.objectmodel.Relationships.AssociationEnd",null));
			___refClasses.add(new RefClassAndName("Generalization","org.omg.cwm.objectmodel.Relationships.Generalization",null));
		}
		if(___refAssociations == null)
		{
			___refAssociations = new LinkedList();
			___refAssociations.add(new RefAssociationAndName("ChildElement","org.omg.cwm.objectmodel.Relationships.ChildElement",null));
			___refAssociations.add(new RefAssociationAndName("ParentElement","org.omg.cwm.objectmodel.Relationships.ParentElement",null));
		}
	}

	/**
	 * <p>
	 * Returns the RefClass object associated with the Class.
     * </p>
     * <p>
     * Attention: The type can be a subpackage.
     * </p>
     *
     * @param	type	The model element to search for.
	 *
	 * @return	The RefClass for the element.
	 * @exception	InvalidCallException if the type is not a Classifier.
	 */
	public RefClass refClass(javax.jmi.reflect.RefObject type)
	{
		if(type instanceof Classifier)
		{
			return refClass(((Classifier)type).getName());
		}
		else
		{
			throw new InvalidCallException(type, null, "refClass()");
		}
	}

 	/**
	 * <p>
	 * Returns the RefClass object associated with the Class.
     * </p>
     * <p>
     * Attention: The type can be a subpackage.
     * </p>
     *
     * @param	typeName	The name of the class to search for.
	 *
	 * @return	The RefClass for the class.
	 * @exception	InvalidNameException if no class with this name is found.
	 */
 	public RefClass refClass(String typeName)
	{
		initialize();
		if(typeName == null)
		{
			throw new InvalidCallException(typeName, null, "refClass()");
		}

		RefClass rc = null;
		RefClassAndName rcan = null;
		// search by qualified name
		if(typeName.indexOf('.') > 0)
		{
			for(Iterator iterator = ___refClasses.iterator(); iterator.hasNext() && rcan == null;)
			{
				RefClassAndName rcanTemp = (RefClassAndName)iterator.next();
				if(typeName.equals(rcanTemp.qualifiedName))
				{
					rcan = rcanTemp;
				}
			}
		}
		// search by name
		else
		{
			for(Iterator iterator = ___refClasses.iterator(); iterator.hasNext() && rcan == null;)
			{
				RefClassAndName rcanTemp = (RefClassAndName)iterator.next();
				if(typeName.equals(rcanTemp.name))
				{
					rcan = rcanTemp;
				}
			}
		}

		// search class in this package
		// ----------------------------
		if(rcan != null)
		{
			if(rcan.refClass == null)
			{
				// The class is resolved from the repository on first use and cached in its entry.
				// A null result is not cached, so the lookup is tried again on the next call.
				rcan.refClass = ___repository.refClassM1(rcan.qualifiedName);
				if(rcan.refClass != null)
				{
					// A newly resolved class is attached to this package as its parent and
					// instantiator, and its state is reset to new.
					initInstance(rcan.refClass,rcan.qualifiedName);
				}
			}
			rc = rcan.refClass;
		}

		// search class in packages
		// ------------------------
		if(rc == null)
		{
			for(Iterator iterator = ___refPackages.iterator(); iterator.hasNext() && rc == null;)
			{
				RefPackageAndName rpanTemp = (RefPackageAndName)iterator.next();
				// Delegation happens only when typeName starts with the package's qualified name.
				// A simple name such as "Association" therefore never reaches Core through this
				// branch.
				if(typeName.indexOf(rpanTemp.qualifiedName) == 0)
				{
					getRefPackage(rpanTemp);
					// This assumes getRefPackage resolved a non-null package.
					RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
					if(rcTemp != null)
					{
						rc = rcTemp;
					}
				}
			}
		}

		if(rc == null)
		{
			throw new InvalidNameException(typeName,null);
		}
		return rc;
	}

    private void initInstance(Object instance, String qualifiedName)
    {
       // Objects that do not implement IMMRObject are left untouched. The state is set last, after
       // the names and links are in place.
       if ((instance != null) && (instance instanceof IMMRObject)) {
		  IMMRObject mmro = (IMMRObject)instance;
		  mmro.set___ImmediatePackage(this);
		  mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
		  mmro.set___QualifiedName(qualifiedName);
		  mmro.set___Instantiator(this);
          mmro.set___Repository(___repository);
		  mmro.set___State(StateEnum.STATE_NEW);
       }
    }

	/**
	 * <p>
	 * Returns the RefPackage object associated with the element.
     * </p>
     */
	public RefPackage refPackage(RefObject ro)
	{
	  String method = "refPackage(RefObject ro)";
	  
      RefPackage rp = null;
	  if (ro instanceof ModelElement)
	  {
		rp = refPackage(Utilities.getUtilities().encodeQualifiedName(((ModelElement)ro).getQualifiedName()));
		return rp;
	  }
	  else
	  {
		// The error is logged before throwing, for metaobjects that are not ModelElements.
		Repository.getCategory().errorT(___location, method, MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(), "0000"));
	  }
	  throw new InvalidCallException(ro, null, "refPackage()");
	}

    public RefPackage refPackage(String packageName)
	{
		initialize();
		if(packageName == null)
		{
			throw new InvalidCallException(packageName, null, "refPackage()");
		}

		Object found = null;

		// search package in packages
		// --------------------------
		RefPackageAndName rpan = null;
		// search by qualified name
		if(packageName.indexOf('.') > 0)
		{
			for(Iterator iterator = ___refPackages.iterator(); iterator.hasNext() && rpan == null;)
			{
				RefPackageAndName rpanTemp = (RefPackageAndName)iterator.next();
				if(packageName.equals(rpanTemp.qualifiedName))
				{
					rpan = rpanTemp;
				}
			}
		}
		// search by name
		else
		{
			for(Iterator iterator = ___refPackages.iterator(); iterator.hasNext() && rpan == null;)
			{
				RefPackageAndName rpanTemp = (RefPackageAndName)iterator.next();
				if(packageName.equals(rpanTemp.name))
				{
					rpan = rpanTemp;
				}
			}
		}
		if(rpan != null)
		{
			found = getRefPackage(rpan);
		}
		if(found == null)
		{
			for(Iterator iterator = ___refPackages.iterator(); iterator.hasNext() && found == null;)
			{
				RefPackageAndName rpanTemp = (RefPackageAndName)iterator.next();
				if(packageName.indexOf(rpanTemp.qualifiedName) == 0)
				{
					getRefPackage(rpanTemp);
					RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
					if(rpTemp != null)
					{
						found = rpTemp;
					}
				}
			}
		}
		// This falls back to the top-level package for qualified names. The identity check keeps
		// the top-level package from delegating to itself without end.
		if(found == null && packageName.indexOf('.') > 0 && this != ___repository.getTopLevelPackageM1())
		{
			found = ___repository.getTopLevelPackageM1().refPackage(packageName);
		}
        // When nothing is found, a placeholder package is created carrying the requested name.
        // Because of this, the exception below is never reached and this method does not throw for
        // unknown names.
        if(found == null)
        {
			found = new RefPackageImpl(___repository);
			((RefPackageImpl)found).set___QualifiedName(packageName);
            RefPackage ip = null;
			MofPackage mp = ((MofPackage)this.refMetaObject());
			if(mp != null)
			{
				Namespace container = mp.getContainer();
				// The new package gets this package as its parent only when this package's
				// metamodel is nested under something other than the M2 root.
				if(container != null && ! container.equals(___repository.getMofPackageRootM2()))
				{
					ip = this;
				}
				else
				{
					ip = null;
				}
			}
			((RefPackageImpl)found).set___ImmediatePackage(ip);
        }

		if(found == null)
		{
			throw new InvalidNameException(packageName,null);
		}
		return (RefPackage)found;
	}

	private RefPackage getRefPackage(RefPackageAndName rpan)
	{
		// The resolved package is cached in its entry. Every resolved package, imported or not, is
		// attached to this package through initInstance.
		if(rpan.refPackage == null)
		{
			if(rpan.imported)
			{
				rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
				initInstance(rpan.refPackage,rpan.qualifiedName);
			}
			else
			{
				rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
				initInstance(rpan.refPackage,rpan.qualifiedName);
			}
		}
		return rpan.refPackage;
	}

	/**
	 * <p>
	 * Returns the RefAssociation object associated with the javax.jmi.reflect.RefObject.
	 * </p>
     * <p>
     * Attention: The javax.jmi.reflect.RefObject my be a javax.jmi.model.Package and the RefAssociation returned
     * can be the end of an association ("role").
     * </p>
     *
     * @param	association	javax.jmi.model.Association to search for.
	 *
	 * @return	The RefAssociation for the javax.jmi.model.Association.
	 * @exception	InvalidCallException if the object is not an Association.
	 */
	public RefAssociation refAssociation(javax.jmi.reflect.RefObject association)
	{
		if(association instanceof javax.jmi.model.Association)
		{
			return refAssociation(((javax.jmi.model.Association)association).getName());
		}
		else
		{
			throw new InvalidCallException(association, null, "refAssociation()");
		}
	}

	/**
	 * <p>
	 * Returns the RefAssociation object with the given name.
	 * </p>
     *
     * @param	associationName	Name of the association to search for.
	 *
	 * @return	The RefAssociation for the name.
	 * @exception	InvalidNameException if no association with this name is found.
	 */
	public RefAssociation refAssociation(String associationName)
	{
		initialize();
		if(associationName == null)
		{
			throw new InvalidCallException(associationName, null, "refAssociation()");
		}

		RefAssociation ra = null;
		RefAssociationAndName raan = null;
		// search by qualified name
		if(associationName.indexOf('.') > 0)
		{
			for(Iterator iterator = ___refAssociations.iterator(); iterator.hasNext() && raan == null;)
			{
				RefAssociationAndName raanTemp = (RefAssociationAndName)iterator.next();
				if(associationName.equals(raanTemp.qualifiedName))
				{
					raan = raanTemp;
				}
			}
		}
		// search by name
		else
		{
			for(Iterator iterator = ___refAssociations.iterator(); iterator.hasNext() && raan == null;)
			{
				RefAssociationAndName raanTemp = (RefAssociationAndName)iterator.next();
				if(associationName.equals(raanTemp.name))
				{
					raan = raanTemp;
				}
			}
		}

		// search association in this package
		// ----------------------------------
		if(raan != null)
		{
			if(raan.refAssociation == null)
			{
				raan.refAssociation = ___repository.refAssociationM1(raan.qualifiedName);
				if(raan.refAssociation != null)
				{
					initInstance(raan.refAssociation,raan.qualifiedName);
				}
			}
			ra = raan.refAssociation;
            // The association is re-bound to the shared container of the top-level package on
            // every lookup, including cached ones. All packages therefore store links in one
            // place.
            if (raan.refAssociation instanceof com.sap.ip.mmr.m1layer.IMMRAssociation) {
                ((com.sap.ip.mmr.m1layer.IMMRAssociation)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
            }
            if (raan.refAssociation instanceof RefAssociationImpl) {
                ((RefAssociationImpl)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
            }
		}

		// search association in packages
		// ------------------------------
		if(ra == null)
		{
			for(Iterator iterator = ___refPackages.iterator(); iterator.hasNext() && ra == null;)
			{
				RefPackageAndName rpanTemp = (RefPackageAndName)iterator.next();
				// Delegation applies only when the association name starts with the nested
				// package's qualified name.
				if(associationName.indexOf(rpanTemp.qualifiedName) == 0)
				{
					getRefPackage(rpanTemp);
					RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
					if(raTemp != null)
					{
						ra = raTemp;
					}
				}
			}
		}

		if(ra == null)
		{
			throw new InvalidNameException(associationName,null);
		}
		return ra;
	}

    public AssociationsContainer get___AssociationsContainer()
    {
		// This is always the top-level package's container, not one owned by this package.
		return ((IMMRObject)___repository.getTopLevelPackageM1()).get___AssociationsContainer();
	}

	/**
	 * <p>
	 * Returns the immediate RefClass objects assigned to this RefPackage.
	 * </p>
	 * <p>
	 * Attention: "immediate" means: only the classes associated with THIS RefPackage, NOT classes in RefPackages.
	 * </p>
     *
     * @return	All immediate classes assosiated with this RefPackage.
	 */
	public Collection refAllClasses()
	{
		initialize();
		List list = new LinkedList();
		for(Iterator iterator = ___refClasses.iterator(); iterator.hasNext();)
		{
			RefClassAndName rcan = (RefClassAndName)iterator.next();
			RefClass rc = rcan.refClass;
			if(rc == null)
			{
                // Unresolved entries are resolved through the named lookup, which throws
                // InvalidNameException if the repository has no such class.
                rc = refClass(rcan.name);
			}
			list.add(rc);
		}
		return list;
	}

	/**
	 * <p>
	 * Returns the RefPackage objects assigned to this RefPackage.
	 * </p>
     *
     * @return	All packages assosiated with this RefPackage.
	 */
	public Collection refAllPackages()
	{
		initialize();
		List list = new LinkedList();
		for(Iterator iterator = ___refPackages.iterator(); iterator.hasNext();)
		{
			RefPackageAndName rpan = (RefPackageAndName)iterator.next();
			RefPackage rp = rpan.refPackage;
			if(rp == null)
			{
                // This goes through refPackage(String), which creates a placeholder rather than
                // failing when resolution gives nothing.
                rp = refPackage(rpan.name);
			}
			list.add(rp);
		}
		return list;
	}

	/**
	 * <p>
	 * Returns the <b>immediate</b> RefAssociation objects defined in (contained in) this RefPackage.
	 * </p>
     *
     * @return	All immediate associations contained in this RefPackage.
	 */
	public Collection refAllAssociations()
	{
		initialize();
		List list = new LinkedList();
		for(Iterator iterator = ___refAssociations.iterator(); iterator.hasNext();)
		{
			RefAssociationAndName raan = (RefAssociationAndName)iterator.next();
			RefAssociation ra = raan.refAssociation;
			if(ra == null)
			{
                ra = refAssociation(raan.name);
			}
			list.add(ra);
		}
		return list;
	}

	/**
	 * <p>
	 * Returns a struct instance for the metaobject given by a RefObject if it is a StructType
	 * with the given argument list where each argument specifies a value for the corresponding
	 * attribute of the struct type.
	 * </p>
	 *
     * @param metaObject
     * @param paramList
     *
	 * @return	A new struct instance, if the metaobject was ok and the arguments were type save.
	 *
	 * @exception	javax.jmi.reflect.InvalidCallException
	 * 				if the metaobject is not a Classifier.
	 * @exception	javax.jmi.reflect.TypeMismatchException
	 * 				if at least one argument value is not of the expected type.
	 */
	public RefStruct refCreateStruct(javax.jmi.reflect.RefObject metaObject, java.util.List paramList) throws TypeMismatchException
	{
		if(metaObject instanceof Classifier)
		{
			return refCreateStruct(((Classifier)metaObject).getName(), paramList);
		}
		else
		{
			throw new InvalidCallException(metaObject, null, "refCreateStruct()");
		}
	}

    public RefStruct refCreateStruct(String name, List paramList) throws TypeMismatchException
	{
		String sn = name;
		// A name with a dot after its first character is used as given. Otherwise it is qualified
		// by this package. For example, with ___qualifiedName
		// "org.omg.cwm.objectmodel.Relationships", the name "X" becomes
		// "org.omg.cwm.objectmodel.Relationships.X".
		if(name.indexOf('.') > 0)
		{
			sn = name;
		}
		else
		{
			sn = new StringBuffer().append(___qualifiedName).append('.').append(name).toString();
		}
		return ___repository.refCreateStructM1(sn,paramList);
	}

	public RefEnum refGetEnum(RefObject refObject, String constantName) 
	{
		if(refObject instanceof EnumerationType)
		{
			return refGetEnum(((EnumerationType)refObject).getName(), constantName);
		}
		
		// For an object that is not an EnumerationType, the enum name is taken from its
		// metaobject. If there is none, the result is null. A null refObject throws here.
		RefObject mo = refObject.refMetaObject();
		if (mo != null && mo instanceof ModelElement) 
		{										  
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum, constantName);
		}
		return null;
	 
	}
	/**
	 * <p>
	 * Deletes this JMI Object.
	 * </p>
	 * <p>
	 * Further processing on this object is not possible
	 * </p>
	 */
	public void refDelete()
	{
		// The repository deletion runs first. The lookup caches are then emptied and, being
		// non-null, are not rebuilt by initialize(), so later lookups through this object find
		// nothing locally.
		___repository.refDeleteM1(this);
		// the caches exist only after initialize() has run
		if(___refPackages != null) ___refPackages.clear();
		if(___refClasses != null) ___refClasses.clear();
		if(___refAssociations != null) ___refAssociations.clear();
	}
    /**
     * This wraps the checked ClassNotFoundException as an Error, so the static initialiser above
     * can call it without a try block. A missing class then fails class loading instead of leaving
     * the logger null.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Only the message text is kept, and the original exception is not chained as the
            // cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
