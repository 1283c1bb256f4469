/*
 * Acts as the class-level proxy for Nomenclature instances in an MMR repository. refCreateInstance
 * builds each instance through the shared Instantiator, copies this object's name and package onto
 * it, registers it with insertM1 and then records it in ___refInstances. That list backs
 * refAllOfClass, refAllOfType and the delete methods. Identity is the mofId, which equals and
 * hashCode use. The repository must be set, by constructor or set___Repository, before any
 * creating, lookup or delete call.
 */
package org.omg.cwm.analysis.businessnomenclature;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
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

public class NomenclatureClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, NomenclatureClass
{
	static final long serialVersionUID = -2078611999L;

	/**
	 * refBaseObjectClass has no initializer, so it is still null here; classForName loads
	 * RefBaseObject and caches it in that field.
	 */
	protected static final com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation( (NomenclatureClassImpl.refBaseObjectClass!=null) ? NomenclatureClassImpl.refBaseObjectClass : 
             (NomenclatureClassImpl.refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")));

	protected String ___mofId;
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";

	/**
	 * Transient, so it is null after deserialization until set___Repository supplies it again.
	 */
	protected transient com.sap.ip.mmr.IRepository ___repository;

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
	 * Caches the package that refImmediatePackage resolves; null means not resolved yet, or that
	 * the package is the M1 root.
	 */
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * Holds the instances created through this class object; refAllOfClass, deleteInstance and
	 * deleteInstances all read this list.
	 */
	protected transient List ___refInstances = new LinkedList();

private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
{
	in.defaultReadObject();
	// Field initializers do not run for deserialized objects, so the transient list is recreated
	// here and starts empty.
	___refInstances = new LinkedList();
}

public NomenclatureClassImpl()
{
}

public NomenclatureClassImpl(IRepository repository)
{
	___repository = repository;
	// Each class object created this way gets a fresh mofId, which equals and hashCode depend on.
	___mofId = Repository.createMofId();
}

public Nomenclature createNomenclature()
{
	return (Nomenclature)refCreateInstance(null);
}

public Nomenclature createNomenclature(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility)
{
	// Arguments are positional, name then visibility; correctConstructorArgs forwards only the
	// first two.
	ArrayList ___list = new ArrayList(2);
	___list.add(name);
	___list.add(visibility);
	return (Nomenclature)refCreateInstance(___list);
}

private boolean isSingleton() 
{
// Constant false, so the singleton check in refCreateInstance never fires.
return false;
}


private boolean isAbstract() 
{
// Constant false, so refCreateInstance never rejects creation as abstract.
return false;
}


public String toString()
{
	// Produces qualifiedName, "::", mofId, then Object's own toString in parentheses.
	return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
}

public RefObject refMetaObject()
{
	// Looks up the M2 metaobject by its fixed qualified name on every call; nothing is cached.
	return ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.Nomenclature", false);
}

public RefPackage refImmediatePackage()
{
	// A cached package whose qualified name is the M1 root is reported as null.
	if (___immediatePackage != null)
	{
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
			return null;
	}
	else
	{
		// The lookup runs only when nothing is cached and a non-root package name is known; the
		// result is cached for later calls.
		if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
	}

	return ___immediatePackage;
}

/**
 * With no enclosing package, or the root as enclosing package, the repository's M1 top-level
 * package is returned.
 */
public RefPackage refOutermostPackage()
{
	RefPackage rp = refImmediatePackage();

	if (rp == null)
		return ___repository.getTopLevelPackageM1();

	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();

	// Asks the immediate package for its own outermost package and keeps rp itself if that answer
	// is null.
	if (rp != null && !rp.equals(this))
	{
		RefPackage outer = rp.refOutermostPackage();
		if (outer != null)
			rp = outer;
	}

	return rp;
}

public java.lang.String refMofId()
{
	return ___mofId;
}

public Collection refVerifyConstraints(boolean deepVerify)
{
	Verifyer verifyer = Verifyer.createVerifyer();
	return verifyer.refVerifyConstraints(this, deepVerify);
}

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
	String otherMofId = null;

	if (other instanceof RefBaseObject)
		otherMofId = ((RefBaseObject)other).refMofId();
	else if (other instanceof String)
		otherMofId = (String)other;

	return ___mofId.equals(otherMofId);
}

public int hashCode()
{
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
	// The stored state is whatever StateEnum.changeState returns for the current and requested
	// states, not the argument itself.
	___state = StateEnum.changeState(___state, state);
}

public java.lang.String get___GeneratorVersion()
{
	// Returns the literal rather than the field; both hold the same text.
	return "1.1.1";
}

public void set___CreatedAt(java.lang.String createdAt)
{
	___createdAt = createdAt;
}

public java.lang.String get___CreatedAt()
{
	return ___createdAt;
}

public void set___CreatedBy(java.lang.String createdBy)
{
	___createdBy = createdBy;
}

public java.lang.String get___CreatedBy()
{
	return ___createdBy;
}

public void set___LastChangedAt(java.lang.String lastChangedAt)
{
	___lastChangedAt = lastChangedAt;
}

public java.lang.String get___LastChangedAt()
{
	return ___lastChangedAt;
}

public void set___LastChangedBy(java.lang.String lastChangedBy)
{
	___lastChangedBy = lastChangedBy;
}

public java.lang.String get___LastChangedBy()
{
	return ___lastChangedBy;
}

public void set___Release(java.lang.String release)
{
	___release = release;
}

public java.lang.String get___Release()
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

public void ___copy(IMMRObject source)
{
	// Copies identity, name, package and audit data from the source; the composite is reset and
	// the instantiator, state and instance list are left unchanged.
	___mofId = source.get___MofId();
	___repository = source.get___Repository();
	___qualifiedName = source.get___QualifiedName();
	___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
	___immediatePackage = source.get___ImmediatePackage();
	___composite = null;

	___createdAt = source.get___CreatedAt();
	___createdBy = source.get___CreatedBy();
	___lastChangedAt = source.get___LastChangedAt();
	___lastChangedBy = source.get___LastChangedBy();
	___release = source.get___Release();
	___deprecated = source.get___Deprecated();

	if (source instanceof Nomenclature)
	{
	}
}

public java.lang.String get___MofId()
{
	return ___mofId;
}

public void set___MofId(java.lang.String mofId)
{
	___mofId = mofId;
}

public java.lang.String get___QualifiedName()
{
	return ___qualifiedName;
}

public java.lang.String get___QualifiedNameImmediatePackage()
{
	return ___qualifiedNameImmediatePackage;
}

public RefPackage get___ImmediatePackage()
{
	return ___immediatePackage;
}

public void set___QualifiedName(java.lang.String qualifiedName)
{
	___qualifiedName = qualifiedName;
}

public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage)
{
	___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
}

public void set___ImmediatePackage(RefPackage immediatePackage)
{
	// The M1 root package is stored as null, which matches refImmediatePackage reporting the root
	// as no package.
	if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
	else
		___immediatePackage = immediatePackage;
}

public List get___ListOfInstantiators()
{
	IMMRObject parent;
	ArrayList list = new ArrayList(1);
	// Walks up the instantiator chain and puts each parent at the front, so the list runs from the
	// farthest ancestor down to the direct instantiator. With instantiator A whose own
	// instantiator is B, the result is [B, A]. With no instantiator the list is empty.
	for (parent = get___Instantiator() ; parent != null; parent = parent.get___Instantiator())
	{
		if (list.size() == 0)
			list.add(parent);
		else
			list.add(0, parent);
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

public void refSetValue(RefObject feature, java.lang.Object value)
{
	// A feature that is not a ModelElement is ignored silently.
	if (feature != null && feature instanceof ModelElement)
		refSetValue(((ModelElement)feature).getName(), value);
}

public void refSetValue(java.lang.String featureName, java.lang.Object value)
{
	if (featureName == null)
		throw new InvalidNameException(featureName);
	// Every non-null name throws, because this class object exposes no settable features; a null
	// name gives InvalidNameException instead.
	throw new InvalidCallException(featureName, null, "refSetValue()");
}

public java.lang.Object refGetValue(RefObject feature)
{
	// A feature that is not a ModelElement yields null instead of an exception.
	if (feature instanceof ModelElement)
		return refGetValue(((ModelElement)feature).getName());
	else
		return null;
}

public java.lang.Object refGetValue(java.lang.String featureName)
{
	if (featureName == null)
		throw new InvalidNameException(featureName);
	// As with refSetValue, every lookup by name throws.
	throw new InvalidCallException(featureName, null, "refGetValue");
}

public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException 
{
	// Returns null without invoking anything.
	return null;
}

public Object refInvokeOperation(java.lang.String requestedOperation, List args) throws RefException 
{
	return null;
}

private List correctConstructorArgs( List args)
{
	// A null list stays null, so the instantiator receives null just as createNomenclature()
	// passes it.
	if (args == null)
		return null;

	List list = new LinkedList();

    Object o = null;
    Iterator i = args.iterator();
    if (i.hasNext()) {
        o = i.next();
        if (o == null)
            list.add(null);
        else
            list.add(o);
    }

    // Only the first two arguments are copied and any further ones are dropped: [n, v, x] becomes
    // [n, v] and [] becomes [].
    if (i.hasNext()) {
        o = i.next();
        list.add(o);
    }
    return list;
}

public RefObject refCreateInstance(List args)
{
	if (isAbstract())
		throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
	if (isSingleton() && (___refInstances.size() > 0))
		throw new javax.jmi.reflect.AlreadyExistsException((RefObject)___refInstances.get(0));

	RefObject object = null;
	RefObject instance;

	try
	{
  
		// The instantiator gets the trimmed list, while the MMRObject fallback receives the
		// caller's untrimmed args.
		List list = correctConstructorArgs(args);
		instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
		if (instance == null)
			instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
	}
	catch (javax.jmi.reflect.TypeMismatchException tme)
	{
		// Type mismatches propagate unchanged; any other exception is wrapped in CreateException
		// "2601" with the class name and the exception text.
		throw tme;
	}
    catch (java.lang.Exception e)
	{
		throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
	}

	if (instance == null)
	{
		String argsText = "";
		if (args != null)
		{
			int i = 0;
			for (Iterator iter = args.iterator(); iter.hasNext(); ++i)
			{
				Object arg = iter.next();

				if (arg != null && arg instanceof String)
				{
					int len = ((String)arg).length();
					if (len > 30)
						len = 30;
					if (len > 0)
						arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
				}

				argsText = new StringBuffer().append(argsText).append(" ").append(i).append(": [")
					.append(arg.getClass().getName()).append("] = ").append(arg).toString();
			}
		}

		throw new CreateException("2601", new Object[]{this.getClass().getName(), argsText});
	}

	// The instance inherits this class object as its instantiator, plus this class object's
	// qualified name and package, so it reports the same qualified name as the class.
	if (instance instanceof IMMRObject)
	{
		((IMMRObject)instance).set___Instantiator(this);
		((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
		((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
		((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
	}

	// The instance is recorded locally after the repository insert. If insertM1 fails,
	// ___refInstances does not hold the instance.
	List instanceList = new LinkedList();
	instanceList.add(instance);
	___repository.insertM1(instanceList);

	___refInstances.add(instance);

	object = instance;

	return object;
}

public Collection refAllOfType()
{
	LinkedList l = new LinkedList();

	// Collects instances of the metaclass and all its subtypes by resolving each one's class proxy
	// under the M1 root from its encoded qualified name.
	RefPackage root = ___repository.getTopLevelPackageM1();
	com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)refMetaObject();

	Collection col = mo.allSubtypes();
	col.add(mo);
	for(Iterator iter = col.iterator(); iter.hasNext();)
	{
		ModelElement element = (ModelElement) iter.next();
		RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
		Collection c = rc.refAllOfClass();
		if (c != null)
			l.addAll(c);
	}

	// l is a new list, so the result is a read-only snapshot taken at call time.
	return java.util.Collections.unmodifiableCollection(l);
}

public Collection refAllOfClass()
{
	// Read-only view of the live list: later creations and deletions show up through it, but
	// callers cannot modify it.
	return java.util.Collections.unmodifiableCollection(___refInstances);
}

public RefStruct refCreateStruct(RefObject struct, List params)  throws javax.jmi.reflect.TypeMismatchException
{
	if (struct instanceof Classifier)
		return refCreateStruct(((Classifier)struct).getName(), params);
	else
		throw new InvalidCallException(struct, null, "refCreateStruct()");

}

public RefStruct refCreateStruct(String structName, List params)  throws javax.jmi.reflect.TypeMismatchException
{
	String sn = structName;

	// A name with a dot after its first character is used as is; any other name is prefixed with
	// this class's qualified name. "Pt" becomes qualifiedName + ".Pt", "a.Pt" stays unchanged, and
	// ".Pt" is prefixed because its dot is at index 0.
	if (structName.indexOf('.') > 0)
		sn = structName;
	else
		sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		
	return ___repository.refCreateStructM1(sn, params);
}

public RefEnum refGetEnum(RefObject object, String name)
{
	// An EnumerationType supplies its own name; for any other object the name of its metaobject is
	// used, and null is returned if that metaobject is not a ModelElement.
	if (object instanceof EnumerationType)
		return refGetEnum(((EnumerationType)object).getName(), name);
	else
	{
		RefObject mo = object.refMetaObject();
		if ( (mo != null) && (mo instanceof ModelElement) )
		{
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum( nameEnum, name );
		}
		else
			return null;
	}
}

public RefEnum refGetEnum(String enumName, String name)
{
	// The enum type name is qualified with this class's name, and each call registers a new
	// RefEnumImpl with the repository.
	RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName)
				.append(".").append(enumName).toString(), name);

	if (impl != null)
	{
		List instanceList = new LinkedList();
		instanceList.add(impl);
		___repository.insertM1(instanceList);
	}

	return impl;
}


public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
{
	return null;
}


public void deleteInstance(RefBaseObject rbo)
{
	Collection objects = new ArrayList(1);
	objects.add(rbo);
	// The instance is deleted in the repository first and only then dropped from the local list.
	___repository.deleteM1(objects);
	___refInstances.remove(rbo);
}

public void deleteInstances()
{
	// refAllOfClass is a live view of ___refInstances, so deleteM1 must run before clear();
	// clearing first would pass it an empty collection.
	___repository.deleteM1(refAllOfClass());
	___refInstances.clear();

}


static Class refBaseObjectClass;

static Class classForName( java.lang.String className ) {
        try {
            // The checked ClassNotFoundException becomes NoClassDefFoundError, so this method can
            // run inside the static initializer of ___location.
            return java.lang.Class.forName( className );
        } catch ( java.lang.ClassNotFoundException e ){
            throw new java.lang.NoClassDefFoundError( e.getMessage() );
        }
 }
}
