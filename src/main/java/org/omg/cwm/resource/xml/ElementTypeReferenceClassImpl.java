/*
 * Acts as the class proxy for ElementTypeReference objects in an MMR repository: it creates
 * instances, keeps them in a local list and registers them with the repository. Typed factories
 * pack their arguments into a list and call refCreateInstance, which trims the list and asks the
 * Instantiator for an object, falling back to a plain MMRObject. The result is stamped with this
 * proxy and its naming and package data, then stored locally and inserted into the repository.
 * refAllOfClass reads the local list, while refAllOfType gathers instances across subtype proxies
 * found through the metaobject. Package lookups and struct and enum creation all go through the
 * shared repository reference, and identity rests on the mof id.
 */
package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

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
 * Each proxy keeps its own list of created instances, so refAllOfClass sees only objects made
 * through this proxy, while equality and hashing rest solely on the mof id.
 */
public class ElementTypeReferenceClassImpl
   implements java.io.Serializable, IMMRObject, IRefClass, ElementTypeReferenceClass
{	
	// Generated version id    
   final static long serialVersionUID = 1226780547L;

	// Location
   protected static final Location ___location   	= Utilities.getUtilities().getLocation(ElementTypeReferenceClassImpl.refBaseObjectClass == null ? refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : ElementTypeReferenceClassImpl.refBaseObjectClass);

	// Mof Id
	protected String 					             ___mofId;

	// State

	protected transient StateEnum 					___state = StateEnum.STATE_NEW;
	
	// Generator version
	protected final String							___generatorVersion = "1.1.1";
	
	// Repository
	protected transient IRepository				___repository;

	// MetaObject
	protected transient RefObject 					___metaObject;			// Modelelement of the corresponding type
	
	// Containment
	protected transient RefFeatured					___composite = null;		// Immediate container

	/**
	 * get___ListOfInstantiators walks this link upward, and refCreateInstance sets it on every new
	 * instance to point back at this proxy.
	 */
	protected transient IMMRObject					___instantiator;			// Instantiator
	
	// Meta Attributes
	protected String								___createdAt;
	protected String								___createdBy;
	protected String								___lastChangedAt;
	protected String								___lastChangedBy;
	protected String								___release;
	protected int									___deprecated;
	protected String								___qualifiedName;
	/**
	 * Qualified name of the enclosing package; refImmediatePackage resolves it lazily into
	 * ___immediatePackage unless it equals MOF_PACKAGE_M1_ROOT.
	 */
	protected String								___qualifiedNameImmediatePackage;
	/**
	 * Cache for the resolved package; null means either not yet resolved or the root package,
	 * which set___ImmediatePackage stores as null.
	 */
	protected transient RefPackage					___immediatePackage = null;
	
	// References
	protected transient List						___refInstances = new LinkedList();

	// Generated
	static Class 									refBaseObjectClass;

	/**
	 * Leaves the repository and mof id null, so set___Repository and set___MofId are needed before
	 * equals, hashCode or any repository-backed method.
	 */
	public ElementTypeReferenceClassImpl()
	{
		super();	
	}
	
	public ElementTypeReferenceClassImpl(IRepository repository)
	{
		super();

		// The fresh mof id drawn below then defines this proxy's equality and hash code.
		___repository = repository;

		// Generate unique mof id
		___mofId = Repository.createMofId();
	}

	// Instance creation
	public org.omg.cwm.resource.xml.ElementTypeReference createElementTypeReference()
	{
		// A null argument list passes through correctConstructorArgs as null, so the instantiator
		// receives no constructor arguments.
		return (org.omg.cwm.resource.xml.ElementTypeReference)refCreateInstance(null);
	}

	/**
	 * Packs the nine feature values into a list in fixed order; correctConstructorArgs copies up
	 * to nine entries, so this order is exactly what the instantiator sees.
	 */
	public org.omg.cwm.resource.xml.ElementTypeReference createElementTypeReference(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.ScopeKind ownerScope, org.omg.cwm.objectmodel.core.ChangeableKind changeability, org.omg.cwm.objectmodel.core.Multiplicity multiplicity, org.omg.cwm.objectmodel.core.OrderingKind ordering, org.omg.cwm.objectmodel.core.ScopeKind targetScope, org.omg.cwm.objectmodel.core.Expression initialValue, org.omg.cwm.resource.xml.OccurrenceType occurrence)
	{
		// Create argument list
		ArrayList ___list = new ArrayList(9);
		
		//Add arguments to the list
		___list.add(name);
		___list.add(visibility);
		___list.add(ownerScope);
		___list.add(changeability);
		___list.add(multiplicity);
		___list.add(ordering);
		___list.add(targetScope);
		___list.add(initialValue);
		___list.add(occurrence);
		
		//  invoke create
		return (org.omg.cwm.resource.xml.ElementTypeReference)refCreateInstance(___list);
	}

	// Helper functions
	private boolean isSingleton()
	{
		// Returning false means the singleton check in refCreateInstance never throws
		// AlreadyExistsException for this class.
		return false;
   }


	/**
	 * Returning false lets refCreateInstance pass its abstract-class check.
	 */
	private boolean isAbstract()
	{
		// Is this class abstract or has it been generated to be abstract
		return false;
	}


	public String toString()
	{
		// Produces qualifiedName::mofId followed by the default Object text in parentheses, e.g.
		// X::id (Impl@1a2b) ; a null qualified name prints as null.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
	
	// This operation is common to all RefBaseObject instances
	public RefObject refMetaObject()
	{
		// Looks up the M2 element by a fixed qualified name on every call; refAllOfType casts the
		// result to MofClassImpl.
		return ___repository.selectM2ByName("org.omg.cwm.resource.XML.ElementTypeReference", false);
	}
	
	// This operation is common to all RefBaseObject instances
	public RefPackage refImmediatePackage()
	{
		// Three cases: a cached package that is the root yields null; no cache but a non-root
		// package name resolves it through the top-level M1 package and caches it; otherwise the
		// cached value, possibly null, is returned.
		if (___immediatePackage != null)
		{
			// Check for top package problem
			if ("MOF_PACKAGE_M1_ROOT".equals((((IMMRObject)___immediatePackage)).get___QualifiedName()))
				return null;
		}
		else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
		{
			this.___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		
		return ___immediatePackage;
	}


	/**
	 * With no enclosing package or with the root as parent, the repository's M1 top-level package
	 * is outermost.
	 */
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();

		// Recurses through the parent's own refOutermostPackage; a null answer keeps the immediate
		// parent as the result.
		if (rp != null && !rp.equals(this))
		{
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}

		return rp;
	}


	// This operation is common to all RefBaseObject instances
	public String refMofId()
	{
		return ___mofId;
	}
		

	public Collection refVerifyConstraints(boolean deepVerify)
	{
		// Checking is handed to a new Verifyer, with deepVerify passed through unchanged.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}


	// Repository
	public IRepository get___Repository()
	{
		return ___repository;
	}


	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}


	// Override equals method
	public boolean equals(Object other)
	{
		// Accepts either another repository object or a bare mof id string, so equals("abc") is
		// true when this mof id is abc; any other type, or null, compares against null and yields
		// false.
		String otherMofId = null;
			
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject)other).refMofId();
		else if (other instanceof String)
			otherMofId = (String)other;

		return ___mofId.equals(otherMofId);
	}

	// Override hashCode method
	public int hashCode()
	{
		// Uses only the mof id, consistent with equals.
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
		// StateEnum.changeState decides the transition from the current and requested states, so
		// the stored state need not equal the argument.
		___state = StateEnum.changeState(___state, state);
	}


	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}		

	// Modification Attributes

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
	 * Copies identity, naming, package and meta attributes from another object; the composite is
	 * cleared, while state, instantiator and the local instance list keep their current values.
	 */
	public void ___copy(IMMRObject o)
	{
		// Copy
		___mofId 						= o.get___MofId();
		___repository					= o.get___Repository();
		___qualifiedName				= o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		// Assigned directly, without the root mapping done in set___ImmediatePackage;
		// refImmediatePackage still returns null for a cached root package.
		___immediatePackage				= o.get___ImmediatePackage();
		___composite					= null;
		
		// Meta attributes
		___createdAt					= o.get___CreatedAt();
		___createdBy					= o.get___CreatedBy();
		___lastChangedAt				= o.get___LastChangedAt();
		___lastChangedBy				= o.get___LastChangedBy();
		___release						= o.get___Release();
		___deprecated					= o.get___Deprecated();
			
		if (o instanceof org.omg.cwm.resource.xml.ElementTypeReference)
		{
		}
	}

	// MOF ID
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


	/**
	 * Storing the root package as null makes refImmediatePackage and refOutermostPackage treat
	 * this object as having no enclosing package.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		// Check top package switch
		if (immediatePackage != null && (((IMMRObject)immediatePackage)).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else
			___immediatePackage = immediatePackage;
	}


	// List of Instantiator
	public List get___ListOfInstantiators()
	{
		// Walk up until everything was collected
		List list = new ArrayList(1);
		// Collects instantiators from the outermost down: with this created by A and A by B, the
		// list becomes [B, A]; it is empty when there is no instantiator.
		IMMRObject parent = this.get___Instantiator();
		
		while (parent != null)
		{
			// Create the list if nothing is in it
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);
			
			parent = parent.get___Instantiator();
		}

		return list;
	}

	// Instantiator
	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}


	public void set___Instantiator(IMMRObject instantiator)
	{
		___instantiator = instantiator;
	}


	// Utilities
	public boolean throwsConstraintViolations()
	{
		// Check all constraints and throw if any occurs
		return true;
	}


	public void refSetValue(RefObject feature, Object value)
	{
		// A feature that is null or not a ModelElement is ignored without error.
		if (feature != null && feature instanceof ModelElement)
			refSetValue(((ModelElement)feature).getName(), value);
	}


	public void refSetValue(String featureName, Object value)
	{
		// Name
		if (featureName == null)
			throw new InvalidNameException(featureName);

		// No feature name is accepted, so every non-null name ends in InvalidCallException.
		throw new InvalidCallException(featureName, null, "refSetValue()");
	}


	public Object refGetValue(RefObject feature)
	{
		if (feature instanceof ModelElement)
			return refGetValue(((ModelElement)feature).getName());

		// Null or non-ModelElement features yield null rather than an exception, unlike the string
		// form.
		return null;
	}


	public Object refGetValue(String featureName)
	{
		// Name
		if (featureName == null)
			throw new InvalidNameException(featureName);
		else
			throw new InvalidCallException(featureName, null, "refGetValue");
	}

	public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException
	{
		return null;
	}


	public Object refInvokeOperation(String requestedOperation, List args) throws RefException
	{
		return null;
	}

	// Create instance (depends on implementation details during generation)
	private List correctConstructorArgs(List args)
	{		
		// Null is passed back as null. Otherwise the first nine elements are copied in order into
		// a new list; shorter lists give fewer entries and extras are dropped, e.g. eleven
		// arguments yield nine.
		if (args == null)
			return null;
		
		List list = new LinkedList();
		Object		o = null;
		Iterator	i = args.iterator();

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

		if (i.hasNext())
			list.add(i.next());

		if (i.hasNext())
			list.add(i.next());

		if (i.hasNext())
			list.add(i.next());

		if (i.hasNext())
			list.add(i.next());

		if (i.hasNext())
			list.add(i.next());

		return list;
	}

	// Create instance (depends on implementation details during generation)
	public RefObject refCreateInstance(List args)
	{
		// Both helpers return false here, so creation always goes on to the instantiator.
		if (isAbstract())
			throw new InvalidCallException(null, null, "Abstract class");

		if (isSingleton())
		{
			if (___refInstances.size() > 0)
			{
				throw new AlreadyExistsException((RefObject)___refInstances.get(0));
			}
		}

		RefObject o = null;
		
		try
		{
			
			// Correct the args in context with the required constructor args and resulting
			// instance class
			List list = correctConstructorArgs(args);
			
			// The instantiator gets the trimmed list, but the MMRObject fallback below receives
			// the caller's original list.
			o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			
			if (o == null)
				o = (new MMRObject(___repository, args));
		}
		catch (TypeMismatchException tme)
		{
			// Type mismatches reach the caller unchanged; every other failure is wrapped as
			// CreateException code 2601 with the class name and the exception text.
			throw tme;
		}
		catch (Exception e)
		{
			throw new CreateException("2601", new Object[]{getClass().getName(), e.toString()});
		}

		if (o == null)
		{
			// Builds a readable summary of the arguments for the error, where each entry reads
			// like " 0: [java.lang.String] = value".
			String stra	= "";
			
			if (args != null)
			{
				int i = 0;
				for (Iterator iter = args.iterator(); iter.hasNext(); i ++)
				{
					Object arg = iter.next();
					if (arg != null && arg instanceof String)
					{
						int len = ((String)arg).length();
						// A 40-character string shows as its first 30 characters plus " ... ";
						// empty strings are shown as they are.
						if (len > 30)
							len = 30;
						
						if (len > 0)
							arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
					}
					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
				}
			}
			
			// $JL-EXC$
			throw new CreateException("2601", new Object[]{getClass().getName(), stra});
		}

		// Initialize instantiator
		if (o instanceof IMMRObject)
		{
			((IMMRObject)o).set___Instantiator(this);
			((IMMRObject)o).set___QualifiedName(this.get___QualifiedName());
			((IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
			((IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage());
		}

		// Keep it locally
		___refInstances.add(o);

		// add the instance to the repository
		List l = new LinkedList();
		l.add(o);
		// Local registration happens before this insert, so if insertM1 throws, the object stays
		// in the local list.
		___repository.insertM1(l);

		return o;
	}


	// This operation is common to all RefBaseObject instances
	public Collection refAllOfType()
	{
		// Fill list with all instances of this metaclass and all of subtypes.
		// $JL-UI_THREADS$
		LinkedList l = new LinkedList();
		// Gathers instances of the metaclass and all its subtypes by asking each one's class
		// proxy, found by encoded qualified name under the top-level M1 package, for its own
		// instances; the result wraps a new list, so later changes do not show through.
		RefPackage root = ___repository.getTopLevelPackageM1();		
		MofClassImpl mo = (MofClassImpl)this.refMetaObject();
		Collection col = mo.allSubtypes();
		// The metaclass itself is added so its own instances are included alongside those of its
		// subtypes.
		col.add(mo);
		Iterator iter = col.iterator();
		while (iter.hasNext())
		{
			ModelElement ge = (ModelElement)iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if (c != null)
				l.addAll(c);
		}

		return Collections.unmodifiableCollection(l);
	}


	/**
	 * A read-only view over the live list, so later creations and deletions show through it.
	 */
	public Collection refAllOfClass()
	{
		// Only from local instances
		return Collections.unmodifiableCollection(___refInstances);
	}

	public RefStruct refCreateStruct(RefObject struct, List contentValues) throws TypeMismatchException
	{
		// Try to cast
		if (struct instanceof Classifier)
		{
			return refCreateStruct(((Classifier)struct).getName(), contentValues);
		}
		else
		{
			// Anything other than a Classifier, null included, is rejected.
			throw new InvalidCallException(struct, (RefObject)null, "refCreateStruct()");
		}
	}

	public RefStruct refCreateStruct(String structName, List contentValues) throws TypeMismatchException
	{			

		// Qualify the struct name if needed and let the repository create the struct
		String sn = structName;
		
		// A dot after the first character marks an already qualified name; otherwise the name is
		// qualified by this class, e.g. Foo under A.B becomes A.B.Foo.
		if (structName.indexOf('.') > 0)
		{
			sn = structName;
		}
		else
		{
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}

		return ___repository.refCreateStructM1(sn, contentValues);
	}

	public RefEnum refGetEnum(RefObject object, String name)
	{
		// Try to cast
		if (object instanceof EnumerationType)
		{
			return refGetEnum(((EnumerationType)object).getName(), name);
		}
		else
		{
			// Get Meta object
			RefObject mo = object.refMetaObject();

			// For an object that is not an enumeration type, the name of its metaobject serves as
			// the enumeration name.
			if (mo != null && mo instanceof ModelElement)
			{
				String nameEnum = ((ModelElement)mo).getName();

				return refGetEnum(nameEnum, name);
			}
		}
		
		// Not valid
		return null;
	}

	/**
	 * Builds the literal under the qualified enumeration name, e.g. enum Kind under A.B gives
	 * A.B.Kind, and inserts a new literal object into the repository on each call.
	 */
	public RefEnum refGetEnum(String enumName, String name)
	{
		// Create instance
		// $JL-EXC$
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);

		// Check if enum instance is okay and add it
		if (impl != null)
		{
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}

		//Result
		return impl;
	}

	public AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}


	/**
	 * Removes from the repository first, then from the local list that refAllOfClass exposes.
	 */
	public void deleteInstance(RefBaseObject rbo)
	{
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}


	/**
	 * Clearing must follow deleteM1 because refAllOfClass returns a view of this same list;
	 * clearing first would hand the repository an empty collection.
	 */
	public void deleteInstances()
	{
		//delegate to repository
		___repository.deleteM1(this.refAllOfClass());
		___refInstances.clear();
	}

    
	/**
	 * Turns ClassNotFoundException into an unchecked error so it can run inside the static
	 * initializer of ___location, which caches the loaded class in refBaseObjectClass.
	 */
	static Class loadClass(String className)
	{
		try 
		{				
			return Class.forName(className);
		} 
		catch (ClassNotFoundException ex) 
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
