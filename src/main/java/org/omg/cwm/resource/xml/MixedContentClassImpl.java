/*
 * Acts as the reflective class proxy for MixedContent objects in an MMR repository: it builds
 * instances, registers them and deletes them. refCreateInstance trims the constructor arguments
 * and asks the repository Instantiator for an object, falling back to a plain MMRObject. It then
 * stamps the new object with this proxy as instantiator plus its qualified name and package, keeps
 * it in ___refInstances and inserts it into the repository's M1 layer. Identity rests on the MOF
 * id alone, and reflective feature access and operations are not supported.
 */
package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import javax.jmi.model.EnumerationType;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefObject;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class MixedContentClassImpl implements Serializable, IMMRObject, IRefClass, org.omg.cwm.resource.xml.MixedContentClass
{
	static final long serialVersionUID = -1902071494L;

	protected static final com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

	/**
	 * Transient fields are not restored by Java deserialization and no initializer runs, so after
	 * reading an object back ___state and ___refInstances are null and the repository must be set
	 * again through set___Repository.
	 */
	transient protected com.sap.ip.mmr.IRepository ___repository;

	transient protected com.sap.ip.mmr.StateEnum ___state = StateEnum.STATE_NEW;

	protected final String ___generatorVersion = "1.1.1";

	transient protected javax.jmi.reflect.RefObject ___metaObject;

	transient protected javax.jmi.reflect.RefFeatured ___composite = null;

	transient protected IMMRObject ___instantiator;

	/**
	 * The audit strings and ___deprecated are only stored and returned here, and ___copy carries
	 * them over from another object.
	 */
	protected String ___createdAt;

	protected String ___createdBy;

	protected String ___lastChangedAt;

	protected String ___lastChangedBy;

	protected String ___release;

	protected int ___deprecated;

	protected String ___mofId;

	protected String ___qualifiedName;

	/**
	 * Holds the package name as text so refImmediatePackage can resolve the package lazily when
	 * ___immediatePackage is null.
	 */
	protected String ___qualifiedNameImmediatePackage;

	transient protected javax.jmi.reflect.RefPackage ___immediatePackage = null;

	/**
	 * Instances built by this proxy, in creation order; refAllOfClass returns a read-only view of
	 * this live list.
	 */
	transient protected java.util.List ___refInstances = new java.util.LinkedList();

	/**
	 * Leaves the repository and MOF id null, so equals, hashCode and every repository call fail
	 * until both are set.
	 */
	public MixedContentClassImpl()
	{
	}

	public MixedContentClassImpl(IRepository repository)
	{
		this.___repository = repository;
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	public MixedContent createMixedContent()
	{
		return (MixedContent) refCreateInstance(null);
	}

	/**
	 * The four values are passed by position; correctConstructorArgs keeps exactly these four
	 * slots in this order.
	 */
	public MixedContent createMixedContent(
			String name,
			VisibilityKind visibility,
			ContentType type,
			OccurrenceType occurrence)
	{
		ArrayList ___list=new ArrayList(4);
		___list.add(name);
		___list.add(visibility);
		___list.add(type);
		___list.add(occurrence);
		return (MixedContent) refCreateInstance(___list);
	}

	private boolean isSingleton()
	{
		return false;
	}

	private boolean		isAbstract()
	{
		return false;
	}

	public String toString()
	{
		// Produces text such as "<qualifiedName>::<mofId> (<Object.toString()>) ".
		return this.___qualifiedName + "::" + this.___mofId + " (" + super.toString() +") ";
	}

	public javax.jmi.reflect.RefObject refMetaObject()
	{
		// Looks the metaclass up in the repository by its fixed name on each call; refAllOfType
		// casts the result to MofClassImpl.
		return ___repository.selectM2ByName("org.omg.cwm.resource.XML.MixedContent", false);
	}

	public javax.jmi.reflect.RefPackage refImmediatePackage()
	{
		// Returns null when the cached package is the M1 root; otherwise the stored package name
		// is resolved from the M1 top-level package on first use and cached.
		if(___immediatePackage!=null) {
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		}
		else {
			if(___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
				___immediatePackage=((___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage)));
		}
		return ___immediatePackage;
	}

	public javax.jmi.reflect.RefPackage refOutermostPackage()
	{
		javax.jmi.reflect.RefPackage rp = refImmediatePackage();
		// When there is no enclosing package, or it is the M1 root, the repository's M1 top-level
		// package is returned as the outermost package.
		if(rp==null)
			return ___repository.getTopLevelPackageM1();
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		// Delegates to the enclosing package's own outermost lookup and keeps the immediate
		// package when that lookup returns null.
		if(rp!=null && !rp.equals(this)) {
			javax.jmi.reflect.RefPackage rp_=rp.refOutermostPackage();
			if(rp_ != null)
				rp=rp_;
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
		return v.refVerifyConstraints(this,deepVerify);
	}

	public IRepository get___Repository()
	{
		return ___repository;
	}

	public void set___Repository(IRepository ____r)
	{
		this.___repository=____r;
	}

	public boolean equals(Object other)
	{
		String otherMofId = null;
		// A RefBaseObject is compared by its MOF id and a String is taken as a MOF id itself; any
		// other argument leaves otherMofId null, so the result is false.
		if (other instanceof javax.jmi.reflect.RefBaseObject)
			otherMofId = ( (javax.jmi.reflect.RefBaseObject)other).refMofId();
		else
			if (other instanceof String)
				otherMofId = (String) other;

		return (___mofId.equals(otherMofId));
	}

	public int hashCode()
	{
		// Hashes only the MOF id, which keeps it consistent with equals for RefBaseObject
		// arguments.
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

	public com.sap.ip.mmr.StateEnum get___State()
	{
		return this.___state;
	}


	public void set___State(com.sap.ip.mmr.StateEnum state)
	{
		// Stores whatever StateEnum.changeState derives from the current and requested states,
		// which is not necessarily the requested state.
		this.___state = StateEnum.changeState(___state, state);
	}



	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}


	public void set___CreatedAt(String createdAt)
	{
		this.___createdAt=createdAt;
	}

	public String get___CreatedAt()
	{
		return this.___createdAt;
	}

	public void set___CreatedBy(String createdBy)
	{
		this.___createdBy= createdBy;
	}

	public String get___CreatedBy()
	{
		return this.___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt)
	{
		this.___lastChangedAt= lastChangedAt;
	}

	public String get___LastChangedAt()
	{
		return this.___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy)
	{
		this.___lastChangedBy=lastChangedBy;
	}

	public String get___LastChangedBy()
	{
		return this.___lastChangedBy;
	}

	public void set___Release(String release)
	{
		this.___release= release;
	}

	public String get___Release()
	{
		return this.___release;
	}

	public void set___Deprecated(int deprecated)
	{
		this.___deprecated= deprecated;
	}

	public int get___Deprecated()
	{
		return this.___deprecated;
	}

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
	{
		___composite=feature;
	}


	public void ___copy(IMMRObject o)
	{
		___mofId=o.get___MofId();
		___repository=o.get___Repository();
		___qualifiedName=o.get___QualifiedName();
		___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
		___immediatePackage=o.get___ImmediatePackage();

		// Takes over identity, repository, naming and audit data from o, but clears the composite
		// and leaves state, instantiator and tracked instances as they were.
		___composite=null;
		___createdAt= o.get___CreatedAt();
		___createdBy= o.get___CreatedBy();
		___lastChangedAt= o.get___LastChangedAt();
		___lastChangedBy= o.get___LastChangedBy();
		___release= o.get___Release();
		___deprecated= o.get___Deprecated();

		if(o instanceof MixedContent);
			;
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
		return this.___qualifiedName ;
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
		// Normalises the M1 root package to null, which matches refImmediatePackage and
		// refOutermostPackage treating that root as no enclosing package.
		if(immediatePackage!=null&&((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			this.___immediatePackage = null;
		else
			this.___immediatePackage = immediatePackage;
	}


	/**
	 * returns a list of the instantiator objects starting from the top-level instantiator object.<br>
	 * the last item in the list is the direct instantiator of ___this___.
	 *
	 * @return java.util.List
	 */


	public java.util.List get___ListOfInstantiators()
	{
		java.util.ArrayList list=new java.util.ArrayList(1);
		IMMRObject parent=get___Instantiator();
		// Each ancestor is inserted at the front, so if this proxy's instantiator is A and A's is
		// B, the result is [B, A].
		while(parent!=null) {
			if(list.size()==0)
				list.add(parent);
			else
				list.add(0,parent);
			parent=parent.get___Instantiator();
		}
		return list;
	}


	public IMMRObject get___Instantiator()
	{
		return this.___instantiator;
	}


	public void set___Instantiator(IMMRObject instantiator)
	{
		this.___instantiator = instantiator;
	}


	public boolean throwsConstraintViolations()
	{
		return true;
	}


	public void refSetValue(javax.jmi.reflect.RefObject feature, Object value)
	{
		// A null feature, or one that is not a ModelElement, is ignored without an error.
		if (feature != null && feature instanceof javax.jmi.model.ModelElement)
		{
			refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
		}
	}


	public void refSetValue(String featureName, Object value)
	{
		// A null name gives InvalidNameException; every other name gives InvalidCallException,
		// since this proxy accepts no feature values.
		if (featureName == null)
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
	}


	public Object refGetValue(javax.jmi.reflect.RefObject feature)
	{
		if (feature instanceof javax.jmi.model.ModelElement)
		{
			return refGetValue(((javax.jmi.model.ModelElement)feature).getName() );
		}
		// A feature that is not a ModelElement yields null instead of an exception.
		return null;
	}


	public Object refGetValue(String featureName)
	{
		if (featureName == null)
			throw new javax.jmi.reflect.InvalidNameException(featureName);

		// As in refSetValue, no feature name is readable here.
		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");

	}


	public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args)
		throws javax.jmi.reflect.RefException
	{
		// Both operation overloads return null for any operation and any arguments.
		return null;
	}


	public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
	{
		return null;
	}


	private java.util.List correctConstructorArgs(java.util.List args)
	{
		// A null list stays null so the Instantiator sees no arguments, as with
		// createMixedContent().
		if(args == null)
			return null;

		java.util.List list = new java.util.LinkedList();

		Object o = null;

		// Copies at most four elements in order; a five-element list keeps its first four and
		// drops the last, and null elements are kept in their positions.
		Iterator i = args.iterator();

		if (i.hasNext())
		{
			o = i.next();
			if (o == null)
				list.add(null);
			else
				list.add(o);
		}

		if (i.hasNext())
			list.add(i.next());
		if (i.hasNext())
			list.add(i.next());
		if (i.hasNext())
			list.add(i.next());

		return list;
	}


	public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args)
	{
		// With isAbstract and isSingleton both returning false, neither guard ever throws for this
		// class.
		if(isAbstract())
			throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");

		if(isSingleton() && ___refInstances.size()>0)
			throw new javax.jmi.reflect.AlreadyExistsException((RefObject)___refInstances.get(0));

		Object o = null;

		try {
			java.util.List list=correctConstructorArgs(args);
			o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
			// The fallback MMRObject receives the original args, not the trimmed list.
			if(o == null)
				o= new MMRObject(___repository, args);
		}
		catch(javax.jmi.reflect.TypeMismatchException tme) {
			throw tme;
		}
		catch (Exception e) {
			throw new CreateException("2601",new Object[]{ this.getClass().getName(), e.toString()});
		}

		if(o == null) {
			String stra = "";
			java.util.Iterator iter = null;
			if(args != null)
			{
				int i = 0;
				iter = args.iterator();
				while (iter.hasNext())
				{
					Object arg = iter.next();
					if(arg!=null&&arg instanceof java.lang.String) {
						int len=((java.lang.String)arg).length();
						if(len>30)
							len=30;
						if(len >0)
							arg=new StringBuffer().append(((java.lang.String)arg).substring(0,len)).append(" ... ").toString();
					}
					stra = stra + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
					i++;
				}
			}
			throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] {this.getClass().getName(), stra});
		}

		// Copying naming and package data from the proxy lets the new instance resolve
		// refImmediatePackage and refOutermostPackage the same way this proxy does.
		if(o instanceof IMMRObject) {
			((IMMRObject)o).set___Instantiator(this);
			((IMMRObject)o).set___QualifiedName(get___QualifiedName());
			((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
		}

		// The instance is tracked locally before the repository insert, so if insertM1 throws it
		// remains in ___refInstances anyway.
		___refInstances.add(o);

		java.util.List l=new java.util.LinkedList();
		l.add(o);
		___repository.insertM1(l);

		return (RefObject) o;
	}


	public java.util.Collection refAllOfType()
	{
		// depends in refAllOfClass(), make sure that this function is returning the instances of the current class AND
		// of the subclasses
		java.util.LinkedList l = new java.util.LinkedList();

		// Instances of subclasses live in their own class proxies, so each subtype's proxy is
		// looked up from the M1 root by its encoded qualified name.
		javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();

		MofClassImpl mo = (MofClassImpl)refMetaObject();
		java.util.Collection col = mo.allSubtypes();
		// Adds the metaclass itself to the subtype collection so that this class's own instances
		// are included.
		col.add(mo);

		java.util.Iterator iter = col.iterator();

		while (iter.hasNext())
		{
			javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();
			javax.jmi.reflect.RefClass rc =root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			java.util.Collection c = rc.refAllOfClass();
			// Proxies that return null are skipped; the combined list is handed back read-only.
			if (c !=null)
				l.addAll(c);
		}

		return java.util.Collections.unmodifiableCollection(l);
	}

	public java.util.Collection refAllOfClass()
	{
		return java.util.Collections.unmodifiableCollection(___refInstances);
	}


	public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params)
		throws javax.jmi.reflect.TypeMismatchException
	{
		// Only a Classifier is resolved, by its simple name; any other object gives
		// InvalidCallException.
		if (struct instanceof javax.jmi.model.Classifier)
			return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
		else
			throw new javax.jmi.reflect.InvalidCallException(struct,null, "refCreateStruct()");
	}


	public javax.jmi.reflect.RefStruct refCreateStruct(String structName, java.util.List params)
		throws javax.jmi.reflect.TypeMismatchException
	{
		String sn=structName;
		// A name with a dot after its first character counts as already qualified; otherwise this
		// proxy's qualified name is put in front, so "Foo" becomes "<qualifiedName>.Foo", and so
		// does ".Foo" since its dot is at index 0.
		if(structName.indexOf('.')>0) {
			sn=structName;
		}
		else {
			sn=new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
		}
		return ___repository.refCreateStructM1(sn, params);
	}


	public RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name)
	{
		// An EnumerationType supplies its own name; for any other object the name of its
		// metaobject is used, and null is returned when that metaobject is not a ModelElement.
		if(object instanceof EnumerationType)
		{
			return refGetEnum(((EnumerationType)object).getName(), name);
		}

		javax.jmi.reflect.RefObject mo = object.refMetaObject();

		if(mo != null && mo instanceof javax.jmi.model.ModelElement)
		{
			String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
			return refGetEnum(nameEnum, name);
		}
		return null;
	}


	public RefEnum refGetEnum(String enumName, String name)
	{
		// Each call builds a new enum value named "<qualifiedName>.<enumName>" and inserts it into
		// the M1 layer, even for a label that was requested before.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if(impl != null) {
		{
			java.util.List l = new java.util.LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		}
		return impl;
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}

	public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo)
	{
		{
		// The repository delete runs first, so if deleteM1 throws, the instance stays in the local
		// list.
		java.util.Collection objects = new java.util.ArrayList(1);
		objects.add(rbo);
		___repository.deleteM1(objects);
		}
		___refInstances.remove(rbo);
	}

	public void deleteInstances()
	{
		// deleteM1 receives a read-only view of the live list, which is cleared only after the
		// repository call returns.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();

	}

}
