/*
 * Acts as the reflective class proxy for Description objects in a metadata repository: it creates
 * Description instances, keeps the ones it created, and answers reflective queries about them.
 * Creation runs from createDescription into refCreateInstance, which normalizes the arguments,
 * asks the repository's instantiator for the object, stamps it with this proxy's qualified name,
 * package and instantiator link, records it in an in-memory list and inserts it into the
 * repository. Identity rests on the MOF id alone, which equals and hashCode both use. The
 * immediate package is resolved lazily from a stored qualified name, and the M1 root package
 * counts as no package. Feature access by name always throws, because the proxy has no features of
 * its own.
 */
package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DescriptionClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.foundation.businessinformation.DescriptionClass
{
    static final long serialVersionUID = -2110288068L;
	
	/**
	 * Cache for the RefBaseObject Class, filled the first time the logging location below is
	 * initialized.
	 */
	static Class refBaseObjectClass;
	
	/**
	 * The conditional assigns the cache field when it is still null. classForName turns a missing
	 * class into NoClassDefFoundError, so class initialization fails instead of logging under a
	 * null class.
	 */
	protected final static com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation(null == refBaseObjectClass ? refBaseObjectClass = DescriptionClassImpl.classForName("javax.jmi.reflect.RefBaseObject") : DescriptionClassImpl.refBaseObjectClass);
	
    /**
     * The MOF id is this object's identity. equals and hashCode dereference it, so it must be set
     * before either is called; the no-arg constructor leaves it null until set___MofId or ___copy
     * supplies one.
     */
    protected String ___mofId;
    /**
     * Transient fields are not serialized, and their initializers do not rerun when a Serializable
     * object is read back, so after deserialization this state and the instance list are null.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
	
	
	
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
	
    /**
     * Passed unchanged to every instance this proxy creates, and used as the prefix for struct and
     * enum names.
     */
    protected String ___qualifiedName;
    /**
     * Lets refImmediatePackage look up the package on demand when no package object is cached.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * A null value means either that the package is not resolved yet or that it is the root
     * package.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	
	
	
    /**
     * Holds only instances created through this proxy. refAllOfClass exposes it, and the delete
     * methods shrink it.
     */
    protected transient List ___refInstances = new LinkedList();
	
	
	
	
    /**
     * Leaves the repository and MOF id unset; callers must supply both before using
     * repository-backed or identity-based methods.
     */
    public DescriptionClassImpl()
    {
        super();
		
    }
	
    public DescriptionClassImpl(com.sap.ip.mmr.IRepository repository)
    {
        super();
		this.___repository = repository;
        // Each proxy built with a repository gets a freshly generated MOF id.
        this.___mofId = com.sap.ip.mmr.Repository.createMofId();
    }
	
	public org.omg.cwm.foundation.businessinformation.Description createDescription()
	{
		// A null argument list makes correctConstructorArgs return null, so the instantiator
		// receives no constructor values.
		return (org.omg.cwm.foundation.businessinformation.Description)refCreateInstance(null);
	}
	
	
	public org.omg.cwm.foundation.businessinformation.Description createDescription(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, String body, String language, String type)
	{
		// The order name, visibility, body, language, type matters, because correctConstructorArgs
		// reads the values by position in exactly this order.
		final List __list = new ArrayList(5);
		__list.add(name);
		__list.add(visibility);
		__list.add(body);
		__list.add(language);
		__list.add(type);
		
		return (org.omg.cwm.foundation.businessinformation.Description)refCreateInstance(__list);
	}
		
	/**
	 * Because this returns false, the singleton check in refCreateInstance never rejects a second
	 * instance.
	 */
	private boolean isSingleton()
    {
        return false;
    }
	
	/**
	 * Because this returns false, refCreateInstance never refuses creation as abstract.
	 */
	private boolean isAbstract()
    {
        return false;
    }
	
	
    
	
    public String toString()
    {
        // With qualified name "A.Description" and MOF id "42", this yields "A.Description::42 ("
        // followed by Object's class@hash text and ") ".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }
	
    public javax.jmi.reflect.RefObject refMetaObject()
    {
        // The M2 meta object is looked up by its fixed name on every call rather than read from
        // ___metaObject.
        return (javax.jmi.reflect.RefObject)___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.Description", false);
    }
	
	
    
    
    
    public javax.jmi.reflect.RefPackage refImmediatePackage()
    {
        // A cached package is returned as is, except that a cached root package reports null.
        // ___copy stores packages without the root filter that set___ImmediatePackage applies, so
        // a root package can reach this point.
        if ( ___immediatePackage != null )
        {
            if ( "MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()) )
            {
                return null;
            }
        }
        else
        {
            // The package is resolved only when a name is known and is not the root; the result is
            // cached for later calls. A null name keeps returning null.
            if ( ___qualifiedNameImmediatePackage != null
                 && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 )
            {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }
	
    
    public javax.jmi.reflect.RefPackage refOutermostPackage()
    {
        // Walks upward: with no package, or a root package, this object itself counts as
        // outermost; otherwise the package's own outermost package is used, falling back to the
        // immediate package if that lookup returns null.
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();
		
        if ( rp == null )
        {
            return (javax.jmi.reflect.RefPackage)this;
        }
		
        if ( "MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()) )
        {
            return (javax.jmi.reflect.RefPackage)this;
        }
		
        if ( rp != null
             && !rp.equals(this) )
        {
            javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
			
            if ( rp_ != null)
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
	
    public java.util.Collection refVerifyConstraints(boolean deepVerify)
    {
        // Constraint checking is delegated to a fresh Verifyer, with deepVerify passed through
        // unchanged.
        Verifyer v = Verifyer.createVerifyer();
		
        return v.refVerifyConstraints(this, deepVerify);
    }
	
	
	
	
    public com.sap.ip.mmr.IRepository get___Repository()
    {
        return ___repository;
    }
	
	
    public void set___Repository(com.sap.ip.mmr.IRepository repository)
    {
        ___repository = repository;
    }
	
	
	
    public boolean equals(Object other)
    {
        String otherMofId = null;
		
        // A RefBaseObject is compared by its MOF id, and a String argument is treated directly as
        // a MOF id. Any other type leaves otherMofId null, so the result is false.
        if ( other instanceof javax.jmi.reflect.RefBaseObject )
        {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        }
        else
        {
            if ( other instanceof String )
            {
                otherMofId = (String)other;
            }
        }
		
        return ___mofId.equals(otherMofId);
    }
	
    public int hashCode()
    {
        // Consistent with equals, since both depend only on the MOF id.
        return ___mofId.hashCode();
    }
	
	
	
    public boolean is___Changed()
    {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }
	
	
	
    public boolean is___New()
    {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }
	
	
	
    public com.sap.ip.mmr.StateEnum get___State()
    {
        return ___state;
    }
	
	
    public void set___State(com.sap.ip.mmr.StateEnum state)
    {
        // StateEnum.changeState decides the resulting state from the current and the requested
        // state, so the stored state may differ from the argument.
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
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
        this.___createdBy = createdBy;
    }
	
	
	
    public String get___CreatedBy()
    {
        return ___createdBy;
    }
	
	
	
    public void set___LastChangedAt(String lastChangedAt)
    {
        this.___lastChangedAt = lastChangedAt;
    }
	
	
	
    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }
	
	
	
    public void set___LastChangedBy(String lastChangedBy)
    {
        this.___lastChangedBy = lastChangedBy;
    }
	
	
	
    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }
	
	
	
    public void set___Release(String release)
    {
        this.___release = release;
    }
	
	
	
    public String get___Release()
    {
        return ___release;
    }
	
	
	
    public void set___Deprecated(int deprecated)
    {
        this.___deprecated = deprecated;
    }
	
	
	
    public int get___Deprecated()
    {
        return ___deprecated;
    }
	
	
	
    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
    {
        ___composite = feature;
    }
	
	
	
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o)
    {
        // Copies identity, naming, package and audit fields. The composite is cleared, and state,
        // instantiator and instance list keep this object's own values.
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
		
        if ( o instanceof org.omg.cwm.foundation.businessinformation.Description )
        {
        }
    }
	
    public String get___MofId()
    {
        return ___mofId;
    }
	
    public void set___MofId(String mofId)
    {
        this.___mofId = mofId;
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
        this.___qualifiedName = qualifiedName;
    }
	
     
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
	
    
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
    {
        // A non-null package must implement IMMRObject and have a non-null qualified name. The
        // root package is stored as null, so it never counts as a real package.
        if ( immediatePackage != null
             && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") )
        {
            this.___immediatePackage = null;
            return;
        }
        this.___immediatePackage = immediatePackage;
    }
	
	
	
	/**
	*	Get the list of instances that instantiate the referred objects. The list is ordered from the
	*	outermost Instantiator (first) to the current one (last).
	*/
	
    public java.util.List get___ListOfInstantiators()
    {
        // Walks the instantiator chain upward, inserting each parent at the front. If this
        // object's instantiator is A and A's is B, the result is [B, A].
        ArrayList list = new ArrayList(1);
        com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
        if (null == parent)
        {
            return list;    // return an empty list
        }
        while (null != parent)
        {
            if (0 == list.size())
            {
                list.add(parent);
            }
            else
            {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }
	
    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }
	
	
	
    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)
    {
        this.___instantiator = instantiator;
    }
	
	
	
    public boolean throwsConstraintViolations()
    {
        // Tells callers that constraint violations are reported by throwing rather than by return
        // values.
        return true;
    }
	
	
	
    /*
     * RefFeatured
     */
	
	
    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value)
    {
        // A null feature, or one that is not a ModelElement, is silently ignored; a ModelElement
        // goes to the by-name overload, which throws.
        if ( feature != null )
        {
            if ( feature instanceof javax.jmi.model.ModelElement )
            {
                refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
            }
        }
    }
	
	
	
    public void refSetValue(String featureName, Object value)
    {
        // A null name gives InvalidNameException; any other name gives InvalidCallException, since
        // this proxy has no settable features.
        if ( featureName == null )
        {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
		
        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }
	
	
	
    public Object refGetValue(javax.jmi.reflect.RefObject feature)
    {
        // A null feature, or one that is not a ModelElement, yields null instead of an exception.
        if ( feature instanceof javax.jmi.model.ModelElement )
        {
            return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        }
		
        return null;
    }
	
	
	
    public Object refGetValue(String featureName)
    {
        if ( featureName == null )
        {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
		
        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }
	
	
	
    public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args)
        throws javax.jmi.reflect.RefException
    {
        // Operations are not dispatched; both overloads return null without acting.
        return null;
    }
	
	
	
    public Object refInvokeOperation(String requestedOperation, java.util.List args)
        throws javax.jmi.reflect.RefException
    {
        return null;
    }
	
	
	
    /*
     * Check the arguments of the constructor and correct them (where possible)
     */
	
    private List correctConstructorArgs( java.util.List args )
    {
        // Copies up to the first five arguments in order. A shorter list gives a shorter result,
        // and elements past the fifth are dropped; null entries are kept as null.
        if ( args == null )
            return null;
		
        List list = new LinkedList();
        Object o = null;
		
        Iterator i = args.iterator();
        if ( i.hasNext() )
        {
            o = i.next();   // name
            if ( null == o ) {
                list.add(null);
            }
            else {
                list.add(o);
            }
        }
        if ( i.hasNext() )
            list.add(i.next()); // visibility
		
        if ( i.hasNext() )
            list.add(i.next()); // body
		
        if ( i.hasNext() )
        {
            o = i.next();   // language
            if ( null == o ) {
                list.add(null);
            }
            else {
                list.add(o);
            }
        }
        if ( i.hasNext() )
            list.add(i.next()); // type
		
		
        return list;
    }
	
	
	
	
    /*
     * RefClass
     */
	
	
    public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args)
    {
        // Order: reject abstract or duplicate-singleton creation, build the object, stamp it,
        // record it locally, then insert it into the repository.
        if ( isAbstract() )
        {
            throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
        }
		
        if ( isSingleton() && ___refInstances.size() > 0 )
        {
            throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));
        }
		
        javax.jmi.reflect.RefObject o = null;
        try
        {
            List list = correctConstructorArgs(args);
			
            // The instantiator gets the corrected list. If it returns null, a generic MMRObject is
            // built from the original arguments instead.
            o = (javax.jmi.reflect.RefObject)com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if ( o == null )
            {
                o = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
            }
        }
        catch ( javax.jmi.reflect.TypeMismatchException tme )
        {
            // Rethrown unchanged so callers see argument type errors as such. Every other
            // exception is wrapped in CreateException "2601" with the class name and the exception
            // text.
            throw tme;
        }
        catch ( Exception e )
        {
            throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] {this.getClass().getName(), e.toString()} );
        }
		
        if ( o == null )
        {
            // Builds a diagnostic listing of the arguments, each as " i: [class] = value". A
            // 45-character String at index 2 appears as its first 30 characters followed by " ...
            // ".
            String stra = "";
			
            if ( args != null )
            {
                int i = 0;
                for ( Iterator iter = args.iterator(); iter.hasNext( ); ++i )
                {
                    Object arg = iter.next();
					
                    if ( arg != null && arg instanceof String )
                    {
                        int len = ((String)arg).length();
						
                        // Caps the preview at 30 characters; an empty string is left unchanged.
                        if ( len > 30 )
                            len = 30;
						
                        if ( len > 0 )
                            arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                    }
					
                    stra = new StringBuffer().append(stra).append(" ").append(i).append(": [")
                            .append(arg.getClass().getName()).append("] = ").append(arg).toString();
                }
            }
            throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] {this.getClass().getName(), stra} );
        }
		
        // Stamps the new object with this proxy's qualified name and package and points it back
        // here, which is the link get___ListOfInstantiators follows.
        if(o instanceof com.sap.ip.mmr.m1layer.IMMRObject)
        {
            ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___Instantiator(this);
            ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___QualifiedName(this.get___QualifiedName());
            ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
            ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage());
        }
		
        // Recorded locally so refAllOfClass sees it, then handed to the repository as a
        // one-element list.
        ___refInstances.add(o);
		
        List l = new LinkedList();
        l.add(o);
        ___repository.insertM1(l);


        return o;
    }
	
	
	
    public java.util.Collection refAllOfType()
    {
        LinkedList l = new LinkedList();
        // Collects every subtype from the metamodel plus the type itself, finds each one's class
        // proxy in the root package by its encoded qualified name, and concatenates their
        // instances into a read-only result.
        javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();
		
        com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)refMetaObject();
        java.util.Collection col = mo.allSubtypes();
        col.add( mo );
		
        Iterator iter = col.iterator();
        while ( iter.hasNext() )
        {
            javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();
            javax.jmi.reflect.RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            java.util.Collection c = rc.refAllOfClass();
            if ( c != null )
                l.addAll(c);
        }
		
        return java.util.Collections.unmodifiableCollection(l);
    }
	
    
    public java.util.Collection refAllOfClass()
    {
        // A read-only view of the live list, so later creations and deletions show through it.
        return java.util.Collections.unmodifiableCollection(___refInstances);
    }
	
	
	/*
	*	M2 class (Class, Exception, Struct)
	*/
	
    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params)
        throws javax.jmi.reflect.TypeMismatchException
    {
        if ( struct instanceof javax.jmi.model.Classifier )
        {
            return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
        }
		
        throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
    }
	
	
    public javax.jmi.reflect.RefStruct refCreateStruct(String structName, java.util.List params)
        throws javax.jmi.reflect.TypeMismatchException
    {
        String sn = structName;
        // A name containing a dot after its first character is taken as already qualified.
        // Otherwise it is prefixed, so "Point" under qualified name "A.B" becomes "A.B.Point".
        if ( structName.indexOf('.') > 0 )
        {
            sn = structName;
        }
        else
        {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn, params);
    }
	
	
	
	/*
	 *	Enumerations
	 */
	
    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name)
    {
        // An EnumerationType is resolved by its own name; any other object by the name of its meta
        // object. A meta object that is not a ModelElement yields null.
        if ( object instanceof javax.jmi.model.EnumerationType )
        {
            return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
		}
        else
        {
            javax.jmi.reflect.RefObject mo = object.refMetaObject();
            if ( mo != null && mo instanceof javax.jmi.model.ModelElement )
            {
                String nameEnum =  ((javax.jmi.model.ModelElement)mo).getName();
                return this.refGetEnum(nameEnum, name);
			}
		}
        return null;
	}
	
    public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name)
    {
        // Each call creates a new enum value named qualifiedName.enumName and inserts it into the
        // repository.
        com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		
        if ( impl != null )
        {
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
		
        return (javax.jmi.reflect.RefEnum)impl;
	}
	
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
    {
        // This proxy offers no associations container.
        return null;
    }
	
	
	
	/*
	 *	internal methods for the Extents
	 */
	
	
    public void deleteInstance( javax.jmi.reflect.RefBaseObject rbo )
    {
        // Deletes the instance from the repository first, then forgets it locally.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }
	
	
	
    public void deleteInstances()
    {
        // The view passed to deleteM1 is backed by the live list, so clearing must come after the
        // repository call; clearing first would pass an empty collection.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }
	
	
    static Class classForName(String className)
    {
        try
        {
            // Converts the checked ClassNotFoundException into an error so the method can be used
            // in a static field initializer.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
	
}
