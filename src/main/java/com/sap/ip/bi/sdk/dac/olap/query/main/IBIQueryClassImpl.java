package com.sap.ip.bi.sdk.dac.olap.query.main;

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

public class IBIQueryClassImpl implements Serializable, IMMRObject, IRefClass, IBIQueryClass
{
	static final long serialVersionUID = -2060908992L;
	/**
	 * refBaseObjectClass is filled in lazily here during static initialization. Its declaration
	 * further down has no initializer, so it does not overwrite the value cached here. Adding "=
	 * null" there would run after this line and clear the cached value.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(IBIQueryClassImpl.refBaseObjectClass==null ? (IBIQueryClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBIQueryClassImpl.refBaseObjectClass);
	/**
	 * 
	 * @directed n
	 */
	protected String ___mofId;
	/**
	 * 
	 * @directed n
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
 	protected final String ___generatorVersion = "1.1.1";
	/**
	 * 
	 * @directed n
	 */
	protected transient IRepository ___repository;
	/**
	 * 
	 * @directed n
	 */
	protected transient RefObject ___metaObject;
	/**
	 * 
	 * @directed n
	 */
	protected transient RefFeatured ___composite = null;

	/**
	 * Container for the instantiator of this class
	 * @directed n
	 */
	protected transient IMMRObject ___instantiator;
	
	/**
	 * 
	 * @directed n
	 */
	protected String ___createdAt;
	/**
	 * 
	 * @directed n
	 */
	protected String ___createdBy;
	/**
	 * 
	 * @directed n
	 */
	protected String ___lastChangedAt;
	/**
	 * 
	 * @directed n
	 */
	protected String ___lastChangedBy;
	/**
	 * 
	 * @directed n
	 */
	protected String ___release;
	/**
	 * 
	 * @directed n
	 */
	protected int ___deprecated;
	
	/**
	 * Qualified name of this M1 layer class.
	 * 
	 * @directed n
	 */
	protected String ___qualifiedName;
	
	/**
	 * Qualified name of the MOF package containing this M1 layer class.
	 * 
	 * @directed n
	 */
	protected String ___qualifiedNameImmediatePackage;
	
	/**
	 * Reference to the package of this class
	 * @directed n
	 */
	protected transient RefPackage ___immediatePackage = null;
	
	/**
	 * List with all instances of this refClass
	 * @directed n
	 */
	protected transient List ___refInstances = new LinkedList();

	public IBIQueryClassImpl()
	{
	}

	public IBIQueryClassImpl(IRepository repository)
	{
		___repository = repository;
		// Each repository-bound proxy gets a fresh MOF id. The no-argument constructor leaves the
		// id null until ___copy or set___MofId runs.
		___mofId = Repository.createMofId();
	}
	/**
	 * @return com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery
	 * @directed n
	 */
	public IBIQuery createIBIQuery()
	{
		return (IBIQuery) this.refCreateInstance(null);
	}
	/**
	 * Create an instance with initialized members.
	 * @param id
	 * @param label
	 * @param description
	 * @param optimizing
	 * @return
	 * 
	 */
	public IBIQuery createIBIQuery(
		String id,
		String label,
		String description,
		boolean optimizing)
	{
		ArrayList ___list = new ArrayList(4);
		___list.add(id);
		___list.add(label);
		___list.add(description);
		// The order here must match the positions read by correctConstructorArgs: id, label,
		// description, optimizing.
		___list.add(new Boolean(optimizing));
		return(IBIQuery) this.refCreateInstance(___list);
	}
	/**
	 *
	 * @return true, if the class is singleton
	 */
	private boolean isSingleton(){
		return false;
	}
	/**
	 *
	 * @return true, if the class is abstract
	 */
	private boolean isAbstract(){
		return false;
	}

	public String toString()
	{
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
	/**
	 * 
	 * @directed n
	 */
	public RefObject refMetaObject()
	{
 		return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery",false);
 	}
	/**
	 * 
	 * @directed n 
	 */
	public RefPackage refImmediatePackage()
	{
		// The package is resolved lazily from its qualified name and then cached. The
		// MOF_PACKAGE_M1_ROOT package counts as having no parent, so null is returned for it.
		if(___immediatePackage != null)
		{
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
			{
			 // the immediate package is the MOF_PACKAGE_M1_ROOT package => no immediate parent package
											return null;
			}
		} else
		{
			// A null name or the root name leaves the package unset, so null is returned.
			if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
			{
			 // create the RefPackage class for the immediate parent package
											___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}
	/**
	 * 
	 * @directed n
	 */
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		// With no parent package, this object is treated as the outermost package.
		if(rp == null)
		{
			return (RefPackage) this;
		}
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
		{
			 // the immediate package is the MOF_PACKAGE_M1_ROOT package => the primary package is the outermost one
												return (RefPackage) this;
		}
		// Delegates upward only when the parent is a different object. The parent is kept if the
		// delegated call yields null.
		if(rp != null && !((RefBaseObject) rp).equals(this))
		{
			RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
			if(rp_ != null)
			{
				rp = rp_;
			}
		}
		return rp;
	}
	/**
	 * 
	 * @directed n
	 */
	public String refMofId()
	{
		return ___mofId;
	}
	/**
	 * 
	 * @directed n
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify)
	{
 		Verifyer v = Verifyer.createVerifyer();
											return v.refVerifyConstraints(this,deepVerify);
	}
	/**
	 * 
	 * @directed n
	 */
	public IRepository get___Repository()
	{
		return ___repository;
	}
	/**
	 * 
	 * @directed n
	 */
	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}
	/**
	 * 
	 * @directed n
	 */
	public boolean equals(Object other)
	{
		String otherMofId = null;
		if(other instanceof RefBaseObject)
		{
			otherMofId = ((RefBaseObject) other).refMofId();
		} else
		{
			if(other instanceof String)
			{
				otherMofId = (String) other;
			}
		}
		// Identity is the MOF id alone. A RefBaseObject is compared by its refMofId(), a plain
		// String is compared as a MOF id, and any other type gives false. ___mofId must be set
		// first, so objects built with the no-argument constructor need set___MofId or ___copy
		// before equals or hashCode is used.
		return ___mofId.equals(otherMofId);
	}
	/**
	 * 
	 * @directed n
	 */
	public int hashCode()
	{
		// Uses the same MOF id as equals, so equal objects hash alike.
		return ___mofId.hashCode();
	}
	/**
	 * 
	 * @directed n
	 */
	public boolean is___Changed()
	{
	 	return(___state == StateEnum.STATE_CHANGED);
	}
	/**
	 * 
	 * @directed n
	 */
	public boolean is___New()
	{
	 	return(___state == StateEnum.STATE_NEW);
	}
	/**
	 * 
	 * @directed n
	 */
	public StateEnum get___State()
	{
	 	return ___state;
	}
	/**
	 * 
	 * @directed n
	 */
	public void set___State(StateEnum state)
	{
		// The next state is decided by StateEnum.changeState from the current and requested
		// states, not simply taken over from the argument.
		___state = StateEnum.changeState(___state, state);
	}
	/**
	 * 
	 * @directed n
	 */
	public String get___GeneratorVersion()
	{
	 	return ___generatorVersion;
	}
	/**
	 * 
	 * @directed n
	 */
	public void set___CreatedAt(String createdAt)
	{
	 	___createdAt = createdAt;
	}
	/**
	 * 
	 * @directed n
	 */
	public String get___CreatedAt()
	{
	 	return ___createdAt;
	}
	/**
	 * 
	 * @directed n
	 */
	public void set___CreatedBy(String createdBy)
	{
	 	___createdBy = createdBy;
	}
	/**
	 * 
	 * @directed n
	 */
	public String get___CreatedBy()
	{
	 	return ___createdBy;
	}
	/**
	 * 
	 * @directed n
	 */
	public void set___LastChangedAt(String lastChangedAt)
	{
	 	___lastChangedAt = lastChangedAt;
	}
	/**
	 * 
	 * @directed n
	 */
	public String get___LastChangedAt()
	{
	 	return ___lastChangedAt;
	}
	/**
	 * 
	 * @directed n
	 */
	public void set___LastChangedBy(String lastChangedBy)
	{
	 	___lastChangedBy = lastChangedBy;
	}
	/**
	 * 
	 * @directed n
	 */
	public String get___LastChangedBy()
	{
	 	return ___lastChangedBy;
	}
	/**
	 * 
	 * @directed n
	 */
	public void set___Release(String release)
	{
	 	___release = release;
	}
	/**
	 * 
	 * @directed n
	 */
	public String get___Release()
	{
	 	return ___release;
	}
	/**
	 * 
	 * @directed n
	 */
	public void set___Deprecated(int deprecated)
	{
	 	___deprecated = deprecated;
	}
	/**
	 * 
	 * @directed n
	 */
	public int get___Deprecated()
	{
	 	return ___deprecated;
	}
	/**
	 * 
	 * @directed n
	 */
	public void set___ImmediateComposite(RefFeatured feature)
	{
	 	___composite = feature;
	}
	/**
	 * System internal method for copying objects. Delivers the copy mechanism for objects.
	 * 
	 * @directed n
	 */
	public void ___copy(IMMRObject o)
	{
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is never copied; the copy starts without an owning composite.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		if(o instanceof IBIQuery)
		{
		}
	}
	/*
	* @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId()
	* @directed n
	*/
	public String get___MofId()
	{
		return ___mofId;
	}
	/*
	* @see com.sap.ip.mmr.m1layer.IMMRObject#set___MofId(java.lang.String)
	* @directed n
	*/
	public void set___MofId(String mofId)
	{
		___mofId = mofId;
	}
	/*
	* @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName()
	* @directed n
	*/
	public String get___QualifiedName()
	{
		return ___qualifiedName;
	}
	/**
	 * @return Returns the qualifiedNameImmediatePackage.
	 * @directed n
	 */
	public String get___QualifiedNameImmediatePackage()
	{
		return ___qualifiedNameImmediatePackage;
	}
	/**
	 * @return Returns the immediatePackage.
	 * @directed n
	 */
	public RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage;
	}
	/*
	* @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedName(java.lang.String)
	* @directed n
	*/
	public void set___QualifiedName(String qualifiedName)
	{
		___qualifiedName = qualifiedName;
	}
	/**
	 * @param qualifiedNameImmediatePackage The qualifiedNameImmediatePackage to set.
	 * @directed n
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
	{
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	/**
	 * @param immediatePackage The immediatePackage to set.
	 * @directed n
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
	 	// Passing the root package is stored as null, consistent with refImmediatePackage.
	 	if(immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		{
		 // immediate package is the MOF_PACKAGE_M1_ROOT package => no immediate parent package
											___immediatePackage = null;
		} else
		{
			___immediatePackage = immediatePackage;
		}
	}
	/*
	* @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators()
	* @directed n
	*/
	public List get___ListOfInstantiators()
	{
		java.util.ArrayList list = new java.util.ArrayList(1);
		// Walks up the instantiator chain and prepends each parent, so the outermost instantiator
		// comes first. For a chain of this, then A, then B, the result is [B, A]. Without an
		// instantiator the list is empty.
		for(IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
		{
			if(list.size() == 0)
			{
				list.add(parent);
			} else
			{
				list.add(0,parent);
			}
		}
		return list;
	}
	/*
	* @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator()
	* @directed n
	*/
	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}
	/*
	* @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject)
	* @directed n
	*/
	public void set___Instantiator(IMMRObject instantiator)
	{
		___instantiator = instantiator;
	}
 	/**
	 * @directed n 
	 */
	public boolean throwsConstraintViolations()
	{
		return false;
	}
	/**
	 * Set attribute values
	 * 
	 * @directed n
	 */
	public void refSetValue(RefObject feature, Object value)
	{
 		// Only ModelElement features are forwarded by name; anything else is ignored without
 		// error.
 		if(feature != null && feature instanceof ModelElement)
		{
			refSetValue(((ModelElement) feature).getName(),value);
		}
	}
	/**
	 * 
	 * @directed n
	 */
	public void refSetValue(String featureName, Object value)
	{
 		// This class proxy has no settable features. A null name gives InvalidNameException, and
 		// any other name gives InvalidCallException.
 		if(featureName == null)
		{
			throw new InvalidNameException(featureName);
		}
		throw new InvalidCallException(featureName,null,"refSetValue()");
	}
	/**
	 * get attribute values
	 * 
	 * @directed n
	 */
	public Object refGetValue(RefObject feature)
	{
 		// A feature that is not a ModelElement reads as null rather than throwing.
 		if(feature instanceof ModelElement)
		{
			return refGetValue(((ModelElement) feature).getName());
		}
		return null;
	}
	/**
	 * 
	 * @directed n
	 */
	public Object refGetValue(String featureName)
	{
 		// Same rule for reading: no feature can be read through the class proxy.
 		if(featureName == null)
		{
			throw new InvalidNameException(featureName);
		}
		throw new InvalidCallException(featureName,null,"refGetValue");
	}
	/**
	 * 
	 * @directed n
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args)
		throws RefException
	{
 		return null;
	}
	/**
	 * 
	 * @directed n
	 */
	public Object refInvokeOperation(String requestedOperation, List args)
		throws RefException
	{
 		return null;
	}
	/**
	 * Correct the supplied list of arguments
	 * 
	 * @param args to be corrected
	 * @return corrected list
	 * @directed n
	 */
	private List correctConstructorArgs(List args)
	{
		// A null argument list stays null. Only the first four positions (id, label, description,
		// optimizing) are carried over; any extra elements are dropped. A shorter list stays
		// shorter. A null optimizing value becomes Boolean false.
		if(args == null)
		{
			return null;
		}
		Object o;
		List list = new LinkedList();
		Iterator i = args.iterator();
		if(i.hasNext())
		{
			list.add(i.next()); //id
		}
		if(i.hasNext())
		{
			list.add(i.next()); //label
		}
		if(i.hasNext())
		{
			list.add(i.next()); //description
		}
		if(i.hasNext())
		{
			o = i.next();
			if(o == null)
			{
				list.add(new Boolean(false)); //optimizing

			} else
			{
				list.add(o); //optimizing
			}
		}
		return list;
	}
	/**
	 * Create a new instance.
	 * 
	 * @directed n
	 */
	public RefObject refCreateInstance(List args)
	{
 		// Both checks are inactive while isAbstract and isSingleton return false. They exist so
 		// that abstract or singleton variants reject creation.
 		if(this.isAbstract())
		{
			throw new InvalidCallException(null,null, "Abstract class");
		}
		if(this.isSingleton() && ___refInstances.size() > 0)
		{
			throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
		}
		RefObject o = null;
		try
		{
			List list = correctConstructorArgs(args);
			// If the instantiator returns null, a generic MMRObject is built instead, and it
			// receives the original, uncorrected args.
			o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if(o == null)
			{
				o = new MMRObject(___repository, args);
			}
		}
		catch(TypeMismatchException tme)
		{
			// TypeMismatchException passes through unchanged. Every other failure is wrapped in
			// CreateException with code "2601", the class name and the cause text.
			throw tme;
		}
		catch(Exception e)
		{
			throw new CreateException("2601",new Object[]{getClass().getName(),e.toString()});
		}
		if(o == null)
		{
			// Builds a diagnostic listing of the arguments. Each non-empty String is cut to at
			// most 30 characters and followed by " ... ". For example, "abc" becomes "abc ... ",
			// and a 40-character id keeps its first 30 characters. An empty string is listed as
			// is.
			String stra = "";
			if(args != null)
			{
				Iterator iter = args.iterator();
				Object arg;
				int i = 0;
				while(iter.hasNext())
				{
					arg = iter.next();
					if(arg != null && arg instanceof String)
					{
						int len = ((String) arg).length();
						if(len > 30)
						{
							len = 30;
						}
						if(len > 0)
						{
							arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
						}
					}
					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;
				}
			}
			throw new CreateException("2601",new Object[]{getClass().getName(),stra});
		}	
		// The new instance takes its instantiator, qualified names and package from this class
		// proxy, so its metaobject information matches the class that created it.
		if(o instanceof IMMRObject)
		{
			((IMMRObject) o).set___Instantiator(this);
		 // set the instantiator to deliver informations about the metaobject
			((IMMRObject) o).set___QualifiedName(get___QualifiedName()); // initialize qualifiedName
			((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage()); // initialize qualifiedNameImmediatePackage
			((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
		}
		// The instance is tracked locally for refAllOfClass and also inserted into the repository.
		___refInstances.add(o);
		List l = new LinkedList();
		l.add(o);
		((IRepositoryM1) ___repository).insertM1(l);
		return o;
	}
	/**
	* @see javax.jmi.reflect.RefClass#refAllOfType()
	* @directed n
	*/
	public Collection refAllOfType()
	{
		LinkedList l = new LinkedList();
		RefPackage root = ((IRepositoryM1) ___repository).getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl) this.refMetaObject();
		Collection col = ((GeneralizableElementImpl) mo).allSubtypes();
		// The metaobject's subtypes plus the metaobject itself are collected. The result is the
		// union of refAllOfClass over each of their class proxies.
		col.add(mo);
		Iterator iter = col.iterator();
		ModelElement ge;
		RefClass rc;
		Collection c;
		while(iter.hasNext())
		{
			ge = (ModelElement) iter.next();
			rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			c = rc.refAllOfClass();
			if(c != null)
			{
				l.addAll(c);
			}
		}
		// Returns a read-only snapshot collected at call time.
		return Collections.unmodifiableCollection(l);
	}
	/**
	* @see javax.jmi.reflect.RefClass#refAllOfClass()
	* @directed n
	*/
	public Collection refAllOfClass()
	{
		// Returns a read-only view, not a copy, so later creations and deletions show through it.
		return Collections.unmodifiableCollection(___refInstances);
	}
	/**
	* @see javax.jmi.reflect.RefClass#refCreateStruct(javax.jmi.reflect.RefObject, java.util.List)
	* @directed n
	*/
	public RefStruct refCreateStruct(RefObject struct, List params)
		throws TypeMismatchException
	{
	  if(struct instanceof Classifier)
	  {
			return refCreateStruct(((Classifier) struct).getName(),params);
	  }
	  throw new InvalidCallException(struct, null, "refCreateStruct()");
	}
	/**
	* @see javax.jmi.reflect.RefClass#refCreateStruct(java.lang.String, java.util.List)
	* @directed n
	*/
	public RefStruct refCreateStruct(String structName, List params)
		throws TypeMismatchException
	{
	 	String sn = structName;
		// Only a dot after the first character counts as qualified. "a.Row" is used as is, while
		// "Row" or ".Row" is prefixed with this class's qualified name.
		if(structName.indexOf('.') > 0)
		{
		 // structName is already a qualified name
											sn = structName;
		} else
		{
		 // prefix structName with the qualified name of the current package
											sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		return ((IRepositoryM1) ___repository).refCreateStructM1(sn,params);
	}
	/**
	 * 
	 * @directed n
	 */
	public RefEnum refGetEnum(RefObject object, String name)
	{
		if(object instanceof EnumerationType)
		{
			return refGetEnum(((EnumerationType) object).getName(), name);
		}
		// Otherwise the enum name is taken from the object's metaobject; null is returned if the
		// metaobject is not a ModelElement.
		RefObject mo = ((RefBaseObject) object).refMetaObject();
		if(mo != null && mo instanceof ModelElement)
		{
			String nameEnum = ((ModelElement) mo).getName();
			return refGetEnum(nameEnum, name);
		}
		return null;
	}
	/**
	 * Get RefEnum
	 * 
	 * @directed n
	 */
	public RefEnum refGetEnum(String enumName, String name)
	{
		// A new RefEnumImpl is created and inserted into the repository on every call, so repeated
		// calls add repeated entries.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);
		if(impl != null)
		{
			List l = new LinkedList();
			l.add(impl);
			((IRepositoryM1) ___repository).insertM1(l); // ensures that the RefEnum instance is referenced by the repository.
		}
		return(RefEnum) impl;
	}
	/*
	* @see com.sap.ip.mmr.m1layer.IMMRObject#get___AssociationsContainer()
	* @directed n
	*/
	public AssociationsContainer get___AssociationsContainer()
	{
		return null; // no associations within this object
	}
	/**
	 * Remove an instance of this class.
	 * 
	 * @directed n
	 */
	public void deleteInstance(RefBaseObject rbo)
	{
		// The object is deleted from the repository before it is dropped from the local list of
		// instances.
		Collection objects = new java.util.ArrayList(1);
		objects.add(rbo);
		((IRepositoryM1) ___repository).deleteM1(objects);
		___refInstances.remove(rbo);
	}
	/**
	 * Remove all instances this class instantiates.
	 * 
	 * @directed n
	 */
	public void deleteInstances()
	{
		((IRepositoryM1) ___repository).deleteM1(this.refAllOfClass());
		// Cleared only after the repository deletion, because refAllOfClass is a live view of this
		// list.
		___refInstances.clear();  // Now the class has no instances anymore.
	}
	static Class refBaseObjectClass;

	/** Finds class for the given name. Is used for the static initialization of ___location.
	 */
	static Class classForName (String className) {
		// A missing class is turned into NoClassDefFoundError because a static initializer cannot
		// throw the checked ClassNotFoundException.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
