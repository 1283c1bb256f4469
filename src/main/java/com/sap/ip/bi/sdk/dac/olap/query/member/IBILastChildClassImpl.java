/*
 * A JMI class proxy for IBILastChild objects kept in an MMR repository. refCreateInstance trims
 * the constructor arguments, asks the shared Instantiator for an object and falls back to a
 * generic MMRObject when that gives null. It stamps the new object with this proxy's names,
 * package and instantiator, records it in the proxy's own list and inserts it into the
 * repository's M1 layer. The proxy also carries repository bookkeeping (MOF id, state, qualified
 * names, audit strings), which ___copy takes over from another object. Equality and hashing depend
 * only on the MOF id, so the id must be set before either is used.
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.m1layer.RefEnumImpl;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefStruct;

public class IBILastChildClassImpl
    implements Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, com.sap.ip.bi.sdk.dac.olap.query.member.IBILastChildClass
{
	static final long serialVersionUID = -894160734; 
	/**
	 * Loads the RefBaseObject class once and caches it in refBaseObjectClass; if that class is
	 * missing, class initialization fails with NoClassDefFoundError from classForName.
	 */
	protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((IBILastChildClassImpl.refBaseObjectClass==null?(IBILastChildClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):IBILastChildClassImpl.refBaseObjectClass));
	protected String ___mofId;
	/**
	 * Every proxy starts as new, so is___New is true until set___State moves the state on.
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
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	/**
	 * Holds the instances this proxy created; refAllOfClass exposes them, and deleteInstance and
	 * deleteInstances remove them.
	 */
	protected transient List ___refInstances = new LinkedList();
	/**
	 * Leaves the repository and MOF id unset; equals and hashCode dereference the id, so
	 * set___MofId must be called before the object is compared or hashed.
	 */
	public IBILastChildClassImpl()
	{
	}

	/**
	 * Gives every proxy built this way a fresh MOF id from the repository, which is what equals
	 * and hashCode use.
	 */
	public IBILastChildClassImpl(com.sap.ip.mmr.IRepository repository)
	{
		this.___repository = repository;
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	public com.sap.ip.bi.sdk.dac.olap.query.member.IBILastChild createIBILastChild()
	{
		return (com.sap.ip.bi.sdk.dac.olap.query.member.IBILastChild)refCreateInstance(null);
	}

	/**
	 * Packs the five values in the fixed order id, label, description, name, visibility;
	 * correctConstructorArgs copies them by position, so that order is what the instantiator
	 * receives.
	 */
	public com.sap.ip.bi.sdk.dac.olap.query.member.IBILastChild createIBILastChild(String id, String label, String description, String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility)
	{
		java.util.ArrayList ___list = new java.util.ArrayList(5);
		___list.add(id);
		___list.add(label);
		___list.add(description);
		___list.add(name);
		___list.add(visibility);
		return (com.sap.ip.bi.sdk.dac.olap.query.member.IBILastChild)refCreateInstance(___list);
	}

	private boolean isSingleton()
	{
		return false;
	}

	private boolean isAbstract()
	{
		return false;
	}

	/**
	 * Gives "qualifiedName::mofId (Object.toString()) "; with neither set, the text starts with
	 * "null::null".
	 */
	public String toString()
	{
		return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	public javax.jmi.reflect.RefObject refMetaObject()
	{
		// Looks the metaclass up in the M2 layer by its fixed qualified name, so the repository
		// must also implement IRepositoryM2.
		return ((com.sap.ip.mmr.m2layer.IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBILastChild",false);
	}

	/**
	 * Returns a cached package unless it is the M1 root, which yields null. With nothing cached,
	 * it resolves the stored qualified package name through the top-level M1 package and caches
	 * the result. A null or root name leaves it null.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage()
	{
		if (this.___immediatePackage != null)
		{
			if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)this.___immediatePackage).get___QualifiedName()))
				return null;
		}
		else 
			if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") !=0)
				this.___immediatePackage =((com.sap.ip.mmr.m1layer.IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);

		return this.___immediatePackage;
	}

	/**
	 * Takes the package returned by the enclosing package's own refOutermostPackage, and keeps the
	 * enclosing package itself when that call gives null.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage()
	{
		javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();

		// With no enclosing package, or the root as the enclosing package, there is no outermost
		// package and null is returned.
		if(rp == null)
			return null;
		if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
			return null;
		if ( rp != null && rp.equals(this) == false)
		{
			javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();

			if (rp_ != null )
				rp = rp_;
		}

		return rp;
	}

	public String refMofId()
	{
		return this.___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify)
	{
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public com.sap.ip.mmr.IRepository get___Repository()
	{
		return this.___repository;
	}

	public void set___Repository(com.sap.ip.mmr.IRepository repository)
	{
		this.___repository = repository;
	}

	/**
	 * Accepts another repository object or a bare MOF id string; for example equals("X1") is true
	 * when the MOF id is "X1". Any other argument, null included, is compared against null and
	 * gives false.
	 */
	public boolean equals(Object other)
	{
		String otherMofId = null;
		if(other instanceof javax.jmi.reflect.RefBaseObject)
			otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
		else if(other instanceof java.lang.String)
			otherMofId = (String)other;
		return this.___mofId.equals(otherMofId);
	}

	public int hashCode()
	{
		return this.___mofId.hashCode();
	}

	public boolean is___Changed()
	{
		return (this.___state==StateEnum.STATE_CHANGED);
	}

	public boolean is___New()
	{
		return (this.___state==StateEnum.STATE_NEW);
	}

	public com.sap.ip.mmr.StateEnum get___State()
	{
		return this.___state;
	}

	public void set___State(com.sap.ip.mmr.StateEnum state)
	{
		// The new state is worked out by StateEnum.changeState from the current state and the one
		// requested, not assigned directly.
		this.___state = StateEnum.changeState(this.___state, state);
	}

	public String get___GeneratorVersion()
	{
		return this.___generatorVersion;
	}

	public void set___CreatedAt(String createdAt)
	{
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt()
	{
		return this.___createdAt;
	}

	public void set___CreatedBy(String createdBy)
	{
		this.___createdBy = createdBy;
	}

	public String get___CreatedBy()
	{
		return this.___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt)
	{
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt()
	{
		return this.___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy)
	{
		this.___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy()
	{
		return this.___lastChangedBy;
	}

	public void set___Release(String release)
	{
		this.___release = release;
	}

	public String get___Release()
	{
		return this.___release;
	}

	public void set___Deprecated(int deprecated)
	{
		this.___deprecated = deprecated;
	}

	public int get___Deprecated()
	{
		return this.___deprecated;
	}

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
	{
		this.___composite = feature;
	}

	/**
	 * Takes over identity, names, package and audit fields from o, but sets the composite to null
	 * and leaves state, instantiator and the instance list as they were.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o)
	{
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();

		if(o instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBILastChild)
		{}
	}

	public String get___MofId()
	{
		return this.___mofId;
	}

	public void set___MofId(String mofId)
	{
		this.___mofId = mofId;
	}

	public String get___QualifiedName()
	{
		return this.___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage()
	{
		return this.___qualifiedNameImmediatePackage;
	}

	public javax.jmi.reflect.RefPackage get___ImmediatePackage()
	{
		return this.___immediatePackage;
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
		if(immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			this.___immediatePackage = null;
		else
			this.___immediatePackage = immediatePackage;
	}

	/**
	 * Follows the instantiator chain upward and puts each link at the front, so the list runs from
	 * the outermost instantiator to the direct one. If this object was made by B and B by A, the
	 * result is [A, B]; with no instantiator it is empty.
	 */
	public List get___ListOfInstantiators()
	{
		com.sap.ip.mmr.m1layer.IMMRObject parent;
		java.util.ArrayList list;

		list = new java.util.ArrayList(1);

		for (parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
		{
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);
		}

		return list;
	}

	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
	{
		return this.___instantiator;
	}

	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)
	{
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations()
	{
		return false;
	}

	/**
	 * Features that are not ModelElements, null included, are ignored; a ModelElement is passed on
	 * by name to the String overload, which always throws.
	 */
	public void refSetValue(javax.jmi.reflect.RefObject feature, Object value)
	{
		if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement))
			refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
	}

	/**
	 * This proxy has no settable features: a null name gives InvalidNameException and any other
	 * name gives InvalidCallException.
	 */
	public void refSetValue(String featureName, Object value) {
		if (featureName == null)
			throw (new javax.jmi.reflect.InvalidNameException(featureName));
		else
			throw (new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()"));
	}

	/**
	 * Returns null for features that are not ModelElements; a ModelElement goes on by name to the
	 * String overload, which always throws.
	 */
	public Object refGetValue(javax.jmi.reflect.RefObject feature)
	{
		if (feature instanceof javax.jmi.model.ModelElement)
			return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
		else
			return null;
	}

	public Object refGetValue (String featureName) {

		if (featureName == null)
			throw (new javax.jmi.reflect.InvalidNameException(featureName));

		throw (new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue"));
	}

	/**
	 * Both overloads return null for any operation without invoking anything.
	 */
	public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, List args) throws javax.jmi.reflect.RefException
	{
		return null;
	}

	public Object refInvokeOperation (String requestedOperation, List args) throws javax.jmi.reflect.RefException {
		return null;
	}

	/**
	 * Copies at most the first five arguments, in order, and drops any beyond them. A
	 * seven-element list becomes its first five, a two-element list is copied whole, and null
	 * stays null.
	 */
	private List correctConstructorArgs(List args)
	{
		List list;
		Object item;
		Iterator iter;

		if( args == null )
			return null;
		list = new LinkedList();
		iter = args.iterator();
		if (iter.hasNext())
			list.add(iter.next());
		if (iter.hasNext())
			list.add(iter.next());
		if (iter.hasNext())
			list.add(iter.next());
		if (iter.hasNext())
		{
			item = iter.next();
			if (item == null)
				list.add(null);
			else
				list.add(item);
		}
		if (iter.hasNext())
			list.add(iter.next());

		return list;
	}

	public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args)
	{
		Object created;
		String argsText;

		// isAbstract and isSingleton both return false, so neither guard fires for this proxy.
		if( isAbstract())
			throw(new javax.jmi.reflect.InvalidCallException(null,null,"Abstract class"));
		else if ( isSingleton() && ___refInstances.size() > 0 )
			throw( new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0)));

		created = null;

		try
		{
			List list = correctConstructorArgs(args);

			// The instantiator receives the trimmed list, while the MMRObject fallback below is
			// built from the original args.
			created = (javax.jmi.reflect.RefObject)com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);

			if ( created == null )  // fall back to a generic object
				created = new com.sap.ip.mmr.m1layer.MMRObject(this.___repository, args);
		}
		catch(javax.jmi.reflect.TypeMismatchException tme)
		{
			throw tme;
		}
		catch(Exception e)
		{

			throw(new com.sap.ip.mmr.foundation.CreateException("2601",
															new Object[]{this.getClass().getName(), e.toString()}));
		}

		if( created == null )
		{
			argsText = "";

			if( args!= null )
			{
				int index = 0;
				Iterator argIter = args.iterator();

				while( argIter.hasNext() )
				{
					Object arg =  argIter.next();

					if( arg != null && arg instanceof String )
					{
						int len = ((String) arg).length();

						if( len > 30 ) len = 30;

						if(len >0)
							arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
					}

					argsText = new StringBuffer().append(argsText).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					index++;
				}
			}

			throw(new com.sap.ip.mmr.foundation.CreateException("2601",
															new Object[]{this.getClass().getName(),  argsText}));
		}

		// The new object inherits this proxy's qualified names and package and records the proxy
		// as its instantiator; get___ListOfInstantiators follows that link.
		if(created instanceof com.sap.ip.mmr.m1layer.IMMRObject)
		  {
			  ((com.sap.ip.mmr.m1layer.IMMRObject)created).set___Instantiator(this);
			  ((com.sap.ip.mmr.m1layer.IMMRObject)created).set___QualifiedName(this.get___QualifiedName());
			  ((com.sap.ip.mmr.m1layer.IMMRObject)created).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
			  ((com.sap.ip.mmr.m1layer.IMMRObject) created).set___ImmediatePackage(this.get___ImmediatePackage());
		  }

		// The instance is both remembered locally, for refAllOfClass, and handed to the
		// repository's M1 layer as a one-element list.
		___refInstances.add(created);
		{ List ___l; { ___l = new LinkedList(); }; ___l.add(created) ; ((com.sap.ip.mmr.m1layer.IRepositoryM1)this.___repository).insertM1(___l); };
		return (javax.jmi.reflect.RefObject)created;
	}

	/**
	 * Collects the instances of this metaclass and of every subtype. Each class proxy is found in
	 * the top-level M1 package by its encoded qualified name, proxies that return a null
	 * collection are skipped, and the result is read-only.
	 */
	public java.util.Collection refAllOfType()
	{
		List l = new LinkedList();
		javax.jmi.reflect.RefPackage root = ((com.sap.ip.mmr.m1layer.IRepositoryM1)this.___repository).getTopLevelPackageM1();
		com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)refMetaObject();
		javax.jmi.model.ModelElement ge;
		Collection col = ((com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl)mo).allSubtypes();
		col.add(mo);
		Iterator iter = col.iterator();
		RefClass rc;
		Collection c;

		while ( iter.hasNext() )

		{
			ge = (javax.jmi.model.ModelElement)iter.next();
			rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));

			c = rc.refAllOfClass();
			if ( c!=null )
				l.addAll(c);
		}

		return java.util.Collections.unmodifiableCollection(l);
	}

	/**
	 * A read-only view of ___refInstances, so it reflects later creations and deletions.
	 */
	public java.util.Collection refAllOfClass()
	{
		return java.util.Collections.unmodifiableCollection(___refInstances);
	}

	public javax.jmi.reflect.RefStruct refCreateStruct (javax.jmi.reflect.RefObject struct, List params) throws javax.jmi.reflect.TypeMismatchException
	{
		RefStruct result;
		// A Classifier is resolved by its simple name; any other descriptor gives
		// InvalidCallException.
		if (struct instanceof javax.jmi.model.Classifier) {
			result = refCreateStruct (((javax.jmi.model.Classifier)struct).getName(), params);
		} else {
			throw new javax.jmi.reflect.InvalidCallException (struct, null, "refCreateStruct()");
		}
		return result;
	}

	public javax.jmi.reflect.RefStruct refCreateStruct (String structName, List params) throws javax.jmi.reflect.TypeMismatchException
	{
		String sn = structName;

		// Names with a dot after their first character are used as given; others are prefixed with
		// this proxy's qualified name, so "Range" under "a.B" becomes "a.B.Range". A null name
		// throws NullPointerException here.
		if ( structName.indexOf('.') > 0 ) {
			sn = structName;
		} else {
			sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
		}

		return ((com.sap.ip.mmr.m1layer.IRepositoryM1)this.___repository).refCreateStructM1(sn, params);
	}

	public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name)
	{
		// An EnumerationType supplies its own name; for any other object the name of its
		// metaobject is used, and null is returned when that metaobject is not a ModelElement.
		if (object instanceof javax.jmi.model.EnumerationType)
			return refGetEnum (((javax.jmi.model.EnumerationType)object).getName(), name);

		// Casts to RefBaseObject, so an object of any other type throws ClassCastException.
		RefObject mo = ((javax.jmi.reflect.RefBaseObject)object).refMetaObject();
		String nameEnum;

		if (mo != null && mo instanceof javax.jmi.model.ModelElement )
			{
				nameEnum = ((javax.jmi.model.ModelElement)mo).getName();

				return refGetEnum (nameEnum, name);
			}

		return null;
	}

	public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name)
	{
		// The literal is qualified as qualifiedName.enumName, and every call inserts a new
		// RefEnumImpl into the M1 layer.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);

		if(impl != null)
			{  List ___l; { ___l = new LinkedList(); }; ___l.add(impl) ; ((com.sap.ip.mmr.m1layer.IRepositoryM1)this.___repository).insertM1(___l); };
		return impl;
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}

	/**
	 * Deletes the object from the repository first, then drops it from the local list; that
	 * removal matches by equals, and so by MOF id.
	 */
	public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo)
	{
		Collection objects = new java.util.ArrayList(1);
		objects.add(rbo);
		((com.sap.ip.mmr.m1layer.IRepositoryM1)this.___repository).deleteM1(objects);
		___refInstances.remove(rbo);
	}

	/**
	 * Hands the repository a read-only view of all local instances, then clears the list that view
	 * is backed by.
	 */
	public void deleteInstances()
	{
		((com.sap.ip.mmr.m1layer.IRepositoryM1)this.___repository).deleteM1(refAllOfClass());
		___refInstances.clear();
	}
/**
 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the ___location
 * initializer can call it without a try block.
 */
static Class classForName(String className)
{
	try
	{
		return Class.forName(className);
	}
	catch(ClassNotFoundException e)
	{
		throw new NoClassDefFoundError(e.getMessage());
	}
}
   /**
    * Filled on first use by the ___location initializer and reused after that.
    */
   static Class refBaseObjectClass;
}
