package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
 * <code>IBICompositeMemberSetExpressionClassImpl</code> represents the class
 * object for the class IBICompositeMemberSetExpression.
 *
 */
public class IBICompositeMemberSetExpressionClassImpl implements Serializable, IMMRObject,
														   IRefClass,
														   IBICompositeMemberSetExpressionClass
{
	/**
	 * Changing this value makes previously serialized instances unreadable by this class.
	 */
	static final long serialVersionUID = 1644178735L;	

	/*** location of this class */
    protected static final Location ___location = Utilities.getUtilities().getLocation(IBICompositeMemberSetExpressionClassImpl.refBaseObjectClass == null?  (IBICompositeMemberSetExpressionClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBICompositeMemberSetExpressionClassImpl.refBaseObjectClass);
		
    /*** MOF ID is a unique number for all object which are created */
    protected String 		___mofId;
    
	/*** state of this class instance (created, changed, ...). */
    protected transient StateEnum ___state		= StateEnum.STATE_NEW;

    /*** current version of the MetaModelRepository code generator */
    protected final String ___generatorVersion	= "1.1.1";

    /*** repository which contains this class instance */
    protected transient IRepository		___repository;

    /*** Meta object = corresponding meta object of this instance (in the M2 layer) */
    protected transient RefObject		___metaObject;

    /*** Immediate composite of this object */
    protected transient RefFeatured 	___composite = null;

    /*** instantiator of this class */
    protected transient IMMRObject			___instantiator;

    /*** Tracking information: date of creating object */
    protected String 		___createdAt;

    /*** Tracking information: user who has created the object  */
    protected String 		___createdBy;

    /*** Tracking information: date of latest changes */
    protected String 		___lastChangedAt;

    /*** Tracking information: user who has changed the object latest */
    protected String 		___lastChangedBy;

    /*** Tracking information: release; the release information when this object was created */
    protected String 		___release;

    /*** Tracking information: indicator if this object is deprecated or not */
    protected int			___deprecated;

    /*** Qualified name of the MOF class */
    protected String		___qualifiedName;
    
    /*** Qualified name of the MOF class's immediate package */
    protected String		___qualifiedNameImmediatePackage;
    
    /*** Reference to the class' immediate package. <br><b>NOTE: This is a helper, not exported!</b> */
    protected transient RefPackage		___immediatePackage = null;

    /*** All instances of this class (if instances are created) */
    protected transient List	___refInstances = new LinkedList();

    /*** Cached class object of javax.jmi.reflect.RefBaseObject, used for the location */
    static Class refBaseObjectClass;

    /*** 
     * Constructor.
     */
    public IBICompositeMemberSetExpressionClassImpl()
    {
    }

		/*** 
		* Constructor.
		*/
		public IBICompositeMemberSetExpressionClassImpl(IRepository repository) {
			___repository = repository;
			// create MofId
			___mofId = Repository.createMofId();
		}
		
    /*** 
     * Creates an instance of the given object
     */
    public IBICompositeMemberSetExpression createIBICompositeMemberSetExpression() 
    {
        // A null argument list reaches correctConstructorArgs, which returns null, so the
        // instantiator gets no constructor values at all.
        return (IBICompositeMemberSetExpression)refCreateInstance(null);
    }

    /*** 
     * Creates an instance of the given object
     */
    public IBICompositeMemberSetExpression createIBICompositeMemberSetExpression(String mdxIdentifier, String logicalLabel, String description, boolean negate, IBIJoinType operator) 
    {
		// The order here is the positional contract read by correctConstructorArgs: identifier,
		// label, description, negate flag, then join type. Reordering these adds breaks every
		// instance built through this path.
		ArrayList ___list = new ArrayList(5);
			___list.add(mdxIdentifier);
			___list.add(logicalLabel);
			___list.add(description);
			// The flag is boxed because the list carries objects; a null in this slot is later
			// replaced by false, but this path always supplies a value.
			___list.add(new Boolean(negate));
			___list.add(operator);
        
		return (IBICompositeMemberSetExpression)refCreateInstance(___list);
    }

    /*** 
     * Returns true if the implemented class is a singleton
     * 
     */
    private boolean isSingleton() 
    {
        return false;
	}

    /*** 
     * Returns true if the implemented class is Abstract
     * 
     */
    private boolean isAbstract() 
    {
        return false;
	}

    public String toString() 
    {
		// Produces "qualifiedName::mofId (defaultObjectString) "; a null qualified name or MOF ID
		// prints as "null" rather than failing.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject() 
    {
        // look up the M2 class by its qualified name
        return (RefObject)(((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression", false));
    }

    public RefPackage refImmediatePackage() 
    {
		// A cached package is preferred over resolving by name; once resolved by name the result
		// is cached for later calls.
		if (___immediatePackage != null)
		{
			// check if top-level package
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
			{
				return null;
			}
		}
		else if (___qualifiedNameImmediatePackage != null)
		{
			// check if top-level package
			if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0)
			{
				// The M1 root is never reported as an immediate package, so callers see null at
				// the top of the hierarchy.
				return null;
			}
			
			// the package itself 
			___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage() 
    {
		// first, get immediate package
        RefPackage rp = refImmediatePackage();
        // With no enclosing package this object is returned as its own outermost package; the cast
        // throws ClassCastException unless this instance also implements RefPackage.
        if (rp == null)
        {
            // be careful, for a package this must return itself, not null!
            return (RefPackage)this;
        }
		
		// check if top-level package
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
		{
			return (RefPackage)this;
		}

		// recursion only if not myself (to avoid endless loops!)
		if (rp != null && !rp.equals(this))
		{
			// The recursion guard prevents an endless loop when the package resolves to this same
			// object; a null result keeps the immediate package as the answer.
			RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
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
        // create the appropriate verifyer from our metaObject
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
     * Equality is by MOF ID only, and a plain String holding the same MOF ID also compares equal,
     * so equals is not symmetric with String.equals. A null MOF ID throws NullPointerException
     * here and in hashCode.
     */
    public boolean equals(Object other)
    {
		String otherMofId = null;
		if (other instanceof RefBaseObject)
		{
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if (other instanceof String)
		{
			otherMofId = (String)other;
		}
		
        return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
        // Kept consistent with equals: both depend only on the MOF ID, so changing the MOF ID of
        // an object stored in a hash collection makes it unfindable.
        return ___mofId.hashCode();
    }

	/*** 
	 * Returns true if the current state is STATE_CHANGED.
	 * 
	 * @return true if the current state is STATE_CHANGED
	 */
	public boolean is___Changed() 
	{
		return (___state == StateEnum.STATE_CHANGED);
    }

	/*** 
	 * Returns true if the current state is STATE_NEW.
	 * 
	 * @return true if the current state is STATE_NEW
	 */
	public boolean is___New() 
	{
		return (___state == StateEnum.STATE_NEW);
    }

	/*** 
	 * Gets the current state of this object.
	 * 
	 * @return	The current state
	 */
	public StateEnum get___State() 
	{
		return ___state;
    }

	/*** 
	 * Sets the current state of this object
	 * 
	 * @param state	The state to set
	 */
	public void set___State(StateEnum state) 
	{
		// The transition is delegated to StateEnum.changeState, so the resulting state may differ
		// from the requested one.
		___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

	/*** 
	 * Sets the created at date
	 * 
	 * @param createdAt The new created at date
	 */
	public void set___CreatedAt(String createdAt) 
	{
		___createdAt = createdAt;
    }

	/*** 
	 * Gets the created at date
	 * 
	 * @return The created at date
	 */
	public String get___CreatedAt() 
	{
		return ___createdAt;
    }

	/*** 
	 * Sets the user who created this instance.
	 * 
	 * @param createdBy The new user ID
	 */
	public void set___CreatedBy(String createdBy) 
	{
		___createdBy = createdBy;
    }

	/*** 
	 * Gets the user who created this instance.
	 * 
	 * @return The user ID
	 */
	public String get___CreatedBy() 
	{
		return ___createdBy;
    }

	/*** 
	 * Sets the latest date when this instance has been changed.
	 * 
	 * @param lastChangedAt The new latest changed date
	 */
	public void set___LastChangedAt(String lastChangedAt) 
	{
		___lastChangedAt = lastChangedAt;
    }

	/*** 
	 * Gets the latest date when this instance has been changed.
	 * 
	 * @return The latest changed date
	 */
	public String get___LastChangedAt() 
	{
		return ___lastChangedAt;
    }

	/*** 
	 * Sets the user who has latest changed this instance
	 * 
	 * @param lastChangedBy The user ID.
	 */
	public void set___LastChangedBy(String lastChangedBy) 
	{
		___lastChangedBy = lastChangedBy;
    }

	/*** 
	 * Gets the user who has latest changed this instance
	 * 
	 * @return The user ID.
	 */
	public String get___LastChangedBy() 
	{
		return ___lastChangedBy;
    }

	/*** 
	 * Sets the release information where this instance has been created.
	 * 
	 * @param release Release information
	 */
	public void set___Release(String release)
	{
		___release = release;
	}

	/*** 
	 * Gets the release information where this instance has been created.
	 * 
	 * @return Release information
	 */
	public String get___Release()
	{
		return ___release;
	}

	/*** 
	 * Sets the information whether this instance is deprecated or not.
	 * 
	 * @param deprecated Deprecation information
	 */
	public void set___Deprecated(int deprecated)
	{
		___deprecated = deprecated;
	}

	/*** 
	 * Gets the deprecation information.
	 * 
	 * @return Deprecation information
	 */
	public int get___Deprecated()
	{
		return ___deprecated;
	}

    /**
     * The composite is stored but ___copy always resets it to null.
     */
    public void set___ImmediateComposite(RefFeatured feature) 
    {
        ___composite = feature;
    }

      /**
     * Helper function to copy an instance.
     * @attention It will NOT be copied the instantiator (!)
     * @param o The instance which states to copy
     */
    public void ___copy(IMMRObject o)
    {
        ___mofId	= o.get___MofId();
        ___repository	= o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        
        // The composite is deliberately not taken over from the source; the instantiator and state
        // are not copied either.
        ___composite  = null;
        
        // T R A C K I N G
        ___createdAt	= o.get___CreatedAt();
        ___createdBy	= o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release		= o.get___Release();
        ___deprecated	= o.get___Deprecated();

      
        if (o instanceof IBICompositeMemberSetExpression)
        {
        }
    }
    
	/*** 
	 * Gets the MofId of this instance. The MofId is the unique identifier of
	 * this object.
	 * 
	 * @return	The MofId
	 */
    public String get___MofId() 
    {
        return ___mofId;
    }

    /*** 
    * Sets the MofId of this instance. The MofId is the unique identifier of
    * this object.
    * 
    */
	public void set___MofId(String mofId) 
	{
        ___mofId = mofId;
	}

	/*** 
	 * Return the qualified name of this instance's class.
	 * 
	 * @return The qualified name of this instance's class
	 */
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

	/*** 
	 * Sets the qualified name of this instance's class.
	 * @param qualifiedName The qualified name to set
	 */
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
		// Passing the M1 root package stores null, matching refImmediatePackage, which never
		// returns the root.
		if (immediatePackage != null 
			&& ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		{
			___immediatePackage = null;
		}
		else
		{
			___immediatePackage = immediatePackage;
		}
    }

    /**
     * Walks the instantiator chain upward and inserts each parent at the front, so the outermost
     * instantiator comes first and the direct one last. For a chain this -> A -> B the result is
     * [B, A]. A cyclic chain never terminates.
     */
    public List get___ListOfInstantiators() 
    {
        List list;
		// initial capacity of 1
		list = new ArrayList(1);

        IMMRObject parent = get___Instantiator();
        while (parent != null)
        {
            // put new instantiator in front of the list .. without using reverse() ...
            if (list.size() == 0)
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
        return false;
    }

    public void refSetValue(RefObject feature,
                            Object value) 
    {
        if (feature != null)
        {
            if (feature instanceof ModelElement)
            {
                refSetValue(((ModelElement)feature).getName(), value);
            }
        }
    }
    
    /**
     * No features are readable or writable on this class object: null names raise
     * InvalidNameException, every other name raises InvalidCallException.
     */
    public void refSetValue(String featureName,
                            Object value) 
    {
        if (featureName == null)
        {
            throw new InvalidNameException(featureName);
        }
        
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * Non-ModelElement features, including null, yield null instead of an exception.
     */
    public Object refGetValue(RefObject feature) 
    {
        if (feature instanceof ModelElement)
        {
            return refGetValue(((ModelElement)feature).getName());
        }
        
        return null;
    }

    public Object refGetValue(String featureName) 
    {
        if (featureName == null)
        {
            throw new InvalidNameException(featureName);
        }
        
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /**
     * Operations are not supported; both overloads return null for any request.
     */
    public Object refInvokeOperation(RefObject requestedOperation,
                                     List args) 
        throws RefException
    {
		return null;
    }

    public Object refInvokeOperation(String requestedOperation,
                                     List args) 
        throws RefException
    {
		return null;
    }

    /**
     * Copies at most the first five arguments in positional order and drops any extras. A shorter
     * list yields a shorter result, e.g. three arguments give [identifier, label, description]
     * with no flag or join type.
     */
    private List correctConstructorArgs(List args)
    {
		if (args == null)
		{
			return null;
		}

		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
		if (i.hasNext())
		{
			// identifier
			list.add(i.next());
		}
		if (i.hasNext())
		{
			// label
			list.add(i.next());
		}
		if (i.hasNext())
		{
			// description
			list.add(i.next());
		}
		if (i.hasNext())
		{
			// Boolean flag
			o = i.next();

			// default to false when missing
			if (o == null)
			{
				list.add(new Boolean(false));
			}
			else
			{
				list.add(o);
			}
		}
		if (i.hasNext())
		{
			// JoinType
			list.add(i.next());
		}
		return list;
    }

    /*** 
     * Creates a new instance of this class
     * 
     */
    public RefObject refCreateInstance(List args) 
    {
		// Both guards are constant false for this class, so neither exception is thrown here and
		// the instance list may hold any number of entries.
		if (isAbstract())
		{
			throw new InvalidCallException(null, null, "Abstract class");
		}
		
        if (isSingleton())
        {
	        if (___refInstances.size() > 0)
		    {
		        throw new AlreadyExistsException((RefObject)___refInstances.get(0));
		    }
        }

        Object o = null;
        
        try 
        {
	        List list = correctConstructorArgs(args);
			
			// The normalized list goes to the instantiator, but the fallback MMRObject receives
			// the raw args.
			o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if (o == null)
			{
				o = new MMRObject(___repository, args);
			}
		}
		catch (javax.jmi.reflect.TypeMismatchException tme)
		{
			// Type mismatches are rethrown unchanged so callers can tell them apart; every other
			// failure is wrapped as CreateException "2601".
			throw tme;
		}
		catch (Exception e)
		{
			// message: instance not created
			throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString() } );
		}

		// in case something went wrong ...
		if (o == null)
		{
			// Builds a diagnostic listing each argument's index, class and value, with strings cut
			// to 30 characters. For "abcdef" the entry reads " 0: [java.lang.String] = abcdef ...
			// ".
			String stra = "";
			if (args != null)
			{
				int i = 0;
				Iterator iter = args.iterator();
				while (iter.hasNext())
				{
					Object arg = iter.next();
					if (arg != null && arg instanceof String)
					{
						int len = ((String)arg).length();
						if (len > 30)
						{
							len = 30;  
						}
						
						if (len > 0)
						{
							arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
						}
					}
					
					// A null argument would throw NullPointerException on getClass here.
					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;
				}
			}

			// message: instance not created
			throw new CreateException("2601", new Object[] { this.getClass().getName(), stra } );
		}
		
		// if we have a M1 instance, set the instantiator now
		if (o instanceof IMMRObject)
		{
			((IMMRObject)o).set___Instantiator(this);
			((IMMRObject)o).set___QualifiedName(get___QualifiedName());
			((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
		}

		// the "official" collection to be handled now	
		___refInstances.add(o);
		
		// register the new instance in the repository
		List l = new LinkedList();
		// The instance is recorded locally before repository registration; if insertM1 fails the
		// local list still holds it.
		l.add(o);
		((IRepositoryM1)___repository).insertM1(l);

        return (RefObject)o;
    }

	/*** 
	 * Returns a union of instances of this type's types that have been created in this Repository.
	 * 
	 * @see javax.jmi.reflect.RefClass#refAllOfType()
	 */
    public Collection refAllOfType() 
    {
        LinkedList l = new LinkedList();
        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        // we get the complete class (the meta object) and its specializations
        // these are the valid m1 instances which this class allows ...
        Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
        // The class itself is added to its subtypes, so instances of this exact class are
        // included. The collection returned by allSubtypes is modified in place.
        col.add(mo);
        Iterator iter = col.iterator();
        while (iter.hasNext())
        {
            ModelElement ge = (ModelElement)iter.next();
            // this gives us the "instantiator" (class) of this tree
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
			// there may be classes which has no instance. so there may be no entry at all ...
			// in that case this returns null.
			if (c != null)
			{
				l.addAll(c);
			}
        } 
        
        // The result is a snapshot wrapped read-only; refAllOfClass, in contrast, is a live
        // read-only view of the internal list.
        return Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass() 
    {
		return Collections.unmodifiableCollection(___refInstances);
    }

      
    public RefStruct refCreateStruct(RefObject struct,
                                     List params) 
         throws TypeMismatchException
    {
     	// struct is a classifier
    	if (struct instanceof javax.jmi.model.Classifier)
    	{
    		return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
    	}
    	
        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    public RefStruct refCreateStruct(String structName,
                                     List params) 
         throws TypeMismatchException
    {
		// make a fully qualified name out of it to handle it in uniform way
		String sn = structName;
		// A dot after the first character marks an already qualified name; otherwise the name is
		// qualified with this class's name, e.g. "S" becomes "<qualifiedName>.S". A null name
		// throws NullPointerException.
		if (structName.indexOf('.') > 0)
		{
			// it's a fully qualified name
			sn = structName;
		}
		else
		{
			// append the qualified name of this class
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		
		return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
    }

    public RefEnum refGetEnum(RefObject object,
                              String name)
    {
    	// the passed object is an enumeration type
    	if (object instanceof EnumerationType)
    	{
    		return refGetEnum(((EnumerationType)object).getName(), name);
    	}

    	// the value
    	RefObject mo = ((RefBaseObject)object).refMetaObject();
    	if (mo != null && mo instanceof ModelElement)
    	{
    		// delegate
    		String nameEnum = ((ModelElement)mo).getName();
    		return refGetEnum(nameEnum, name);
    	}
    	
    	return null;
    }

    public RefEnum refGetEnum(String enumName,
                              String name)
    {
		// create an Enum
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        // The constructor result is never null, so every call registers a new enum object in the
        // repository, even for repeated identical requests.
        if (impl != null)
		{
			// register the new enum or struct in the model
			List l = new LinkedList();
			l.add(impl);
			((IRepositoryM1)___repository).insertM1(l);
		}

		return impl;    	
    }

    /*** 
     * Returns null because this class has no associations.
     */
    public AssociationsContainer get___AssociationsContainer()
    {
    	// no associations
    	return null;
    }
    
    public void deleteInstance(RefBaseObject rbo)
    {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ((IRepositoryM1)___repository).deleteM1(objects);
		// The instance is removed from the repository before the local list; both must stay in
		// step for refAllOfClass to be accurate.
		___refInstances.remove(rbo);
   }

    public void deleteInstances()
    {
        ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
		___refInstances.clear();
    }

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// A missing class surfaces as NoClassDefFoundError during static initialization of the
			// location field.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
