package com.sap.ip.bi.sdk.dac.olap.query.member;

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

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 *	Default implementation of the class interface  
 **/
public class IBIOpeningPeriodClassImpl implements Serializable, IMMRObject, IRefClass, IBIOpeningPeriodClass
{
	static final long serialVersionUID = -1492203281L;

	/**
	 * The static field is read before any assignment in this initializer, so it is null at this
	 * point and the class is always loaded by name here; the loaded class is cached for later
	 * uses.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(IBIOpeningPeriodClassImpl.refBaseObjectClass == null ? 
		(IBIOpeningPeriodClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBIOpeningPeriodClassImpl.refBaseObjectClass);

    protected               String                 ___mofId;
	protected transient     StateEnum              ___state = StateEnum.STATE_NEW;
    protected final         String                 ___generatorVersion = "1.1.1";
	protected transient     IRepository            ___repository;
	protected transient     RefObject              ___metaObject;
	protected transient     RefFeatured            ___composite = null;
    protected transient     IMMRObject             ___instantiator;
	protected               String                 ___createdAt;
	protected               String                 ___createdBy;
	protected               String                 ___lastChangedAt;
	protected               String                 ___lastChangedBy;
	protected               String                 ___release;
	protected               int                    ___deprecated;
	protected               String                 ___qualifiedName;
	protected               String                 ___qualifiedNameImmediatePackage;
	protected transient     RefPackage             ___immediatePackage = null;
    protected transient     List                   ___refInstances = new LinkedList();

	//-----------------------------------------------------------------------------------------------

	static Class refBaseObjectClass;

	public IBIOpeningPeriodClassImpl()
	{
	} 

	public IBIOpeningPeriodClassImpl(IRepository repository)
	{
		___repository = repository;
		___mofId = Repository.createMofId();
	} 


	//-----------------------------------------------------------------------------------------------
	// IBIOpeningPeriodClass

	/** creates an instance */
	public IBIOpeningPeriod createIBIOpeningPeriod()
	{
		return (IBIOpeningPeriod)refCreateInstance(null);
	}
	
	/** creates an instance */
	public IBIOpeningPeriod createIBIOpeningPeriod(java.lang.String id, java.lang.String label, java.lang.String description, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility)
	{
		List ___list = new ArrayList(5);
		___list.add(id);
		___list.add(label);
		___list.add(description);
		___list.add(name);
		___list.add(visibility);

		return (IBIOpeningPeriod)refCreateInstance(___list);
	}


	//-----------------------------------------------------------------------------------------------
	// IClass

   /** returns true if the class is an interface for singleton objects, that is objects that occur only once in the whole graph.
	*/
 	private boolean isSingleton()
	{
		return false;
	} 
	
	/** returns true if the class is an interface for abstract objects, that is objects that may only exist in subclasses
	*/
 	private boolean isAbstract()
	{
		return false;
	} 

	//-----------------------------------------------------------------------------------------------
	// MOF Samples

	public String toString()
	{
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString())
			.append(") ").toString();
	}
	/** returns ModelElement that describes this object */
	public RefObject refMetaObject()
	{
		// lookup in repository for class
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIOpeningPeriod",false);
	}

	/** returns the package that immediately contains this object, or null for the M1 root package */
	public RefPackage refImmediatePackage()
	{
		if (___immediatePackage != null) {
			// The M1 root package is never reported as an immediate package; callers receive null
			// for it, as the doc comment states.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}		
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// The package is looked up lazily by its qualified name and then cached. No lookup
			// happens when the name is null or names the M1 root.
			___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/** returns the outermost package that contains this object */
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
		 	// With no enclosing package, or with the root package, null is returned.
		 	return null;
		}
		
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
		 	return null;
		}
		
	   	// The equality test stops the recursion when the package is this object itself; otherwise
	   	// the outermost package of the enclosing package is used when it is not null.
	   	if (rp != null &&	!((RefBaseObject)rp).equals(this))
	    {
		   	RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
		   	if (outer != null)
		    {	
			   	rp = outer;
		   	}
	    }
	   	return rp;
	}

    /** returns an identifier value that is used by the MOF framework to uniquely identify this object.
     */
    public String refMofId()
    {
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify)
    {
    	Verifyer v = Verifyer.createVerifyer();
    	return v.refVerifyConstraints(this, deepVerify);
    }


	//-----------------------------------------------------------------------------------------------
	// IMMRObject

	public IRepository get___Repository()
	{
		return ___repository;
	}
	
	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}

	// Interface Equality-methods
	// ==========================
	public boolean equals(Object other)
	    {
	    String otherMofId = null;
	    if (other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)other).refMofId();
	    else if (other instanceof String)
            otherMofId = (String)other;
	    // Equality is by MOF id only. Another object equals this one when its refMofId matches,
	    // and so does a plain String holding the same id. A null ___mofId, left by the no-argument
	    // constructor, makes equals and hashCode throw NullPointerException.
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

	public void set___State(final StateEnum state)
	{
		// The new state is not stored directly; StateEnum.changeState derives it from the current
		// state and the requested one.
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
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is cleared rather than copied, so a copy never keeps the source's owner.
		// refInstances, state and instantiator are not taken over either.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		if (o instanceof IBIOpeningPeriod)
		{
		}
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
		// Passing the M1 root package stores null, which keeps this setter consistent with
		// refImmediatePackage.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

    public List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);
		// loop over all instantiators:
		IMMRObject parent = get___Instantiator();
		// The chain is walked from this object's direct instantiator upward, and each parent is
		// inserted at the front. The list therefore ends up ordered from the outermost
		// instantiator down to the direct one, e.g. for a chain C->B->A the list is [A, B, C].
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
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


	//-----------------------------------------------------------------------------------------------
	// RefFeatured

		/** Common method of set functions for RefStructs and RefObjects.
	    @param RefObject feature : the feature to set
	    @param Object val : new value of feature
	  */
	public void refSetValue(RefObject feature, Object value)
	{
		if (feature != null && feature instanceof ModelElement)
			refSetValue(((ModelElement)feature).getName(), value);
 	}

	/** Common method of set functions for RefStructs and RefObjects.
	    @param String name : name as String
	    @param Object val : new value of feature
	  */
	public void refSetValue(String featureName, Object value)
	{
		if (featureName == null) throw new InvalidNameException(featureName);
		// This class object has no settable features, so every non-null name is rejected. A null
		// name gets the more specific InvalidNameException instead.
		throw new InvalidCallException(featureName, null, "refSetValue()");
 	}

	/** Common method of get functions for RefStructs and RefObjects.
	    @param RefObject feature : the feature to read
	    @return Object : function finally returns Object to enable a via reflection based accessibility to all attributes.
	  */
	public Object refGetValue(RefObject feature)
	{
		if (feature instanceof ModelElement)
			return refGetValue(((ModelElement)feature).getName());
		else
			return null;
	}

	public Object refGetValue(String featureName)
	{
		if (featureName == null) throw new InvalidNameException(featureName);
		// Like refSetValue, reads of any feature are rejected; only a null name is reported as an
		// invalid name.
		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	//-----------------------------------------------------------------------------------------------
	// RefFeatured - Methods - Furthermore Class, Association and Package provide access to the created instances


	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException 
	{
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args) throws RefException
	{
		return null;
	}
	
	private List correctConstructorArgs(List args)
	{
		// A null argument list stays null, so the instantiator can tell "no arguments" apart from
		// an empty list. At most the first five elements are copied in their original order, and
		// any further ones are dropped.
		if (args == null) return null;
		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			o = i.next();
			if (o == null) {
				list.add(null);
			} else {
				list.add(o);
			}
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		
		return list;
	}

	/**
	 * create, insert, operation of Class
	
	 @param List args: optional constructor arguments
	 @return RefObject: will finally return the instance that have been created
	
	**/
	public RefObject refCreateInstance(final List args)
	{
		RefObject o = null;
		
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}
		
		if (isSingleton() && ___refInstances.size() > 0) {
			throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
		}
		
		try {
		     List list = this.correctConstructorArgs(args);
		     // as constructor args we always will use a list
		     o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
		     if (o == null) {
		     	// Create an instance by java
		     	o = new MMRObject (___repository, args);
		     }
		}
		catch (TypeMismatchException tme)
		{
	        throw tme;
		}
		catch (Exception e)
		{
			// Any failure other than a type mismatch is wrapped as CreateException "2601" with the
			// class name and the cause text; type mismatches pass through unchanged so callers can
			// tell bad argument types apart.
			throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
		}
		if (o == null)
		{
			String argsText = "";
			if (args != null) {
				int i = 0;
				for (Iterator iter = args.iterator(); iter.hasNext();i++)
				{
					Object arg = iter.next();
					if (arg != null && arg instanceof String) {
						int len = ((String) arg).length();
						if (len > 30) len = 30;
						if (len > 0) arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
					}
					// Each string argument is cut to at most 30 characters and then gets " ... "
					// appended, even when it was shorter. A null argument in the list throws
					// NullPointerException here, because arg.getClass() is called on it.
					argsText = new StringBuffer().append(argsText).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
				}
			}
			throw new CreateException("2601", new Object[] {this.getClass().getName(), argsText});
		
		} else {
			// The new instance takes its instantiator, qualified name and package from this class
			// object, so instances report the same qualified names as the class that made them.
			if (o instanceof IMMRObject) {
				((IMMRObject)o).set___Instantiator(this);
				((IMMRObject)o).set___QualifiedName(get___QualifiedName());
				((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
				((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
			}
		}
		
		// add to refInstances array, so that they can be found easily
		___refInstances.add(o);

		// insert in repository

		List l = new LinkedList();

		// Each instance is recorded locally in refInstances and also inserted into the M1
		// repository. deleteInstance and deleteInstances remove from both, so the two stay in step
		// only if every removal goes through those methods.
		l.add(o); 
		((IRepositoryM1)___repository).insertM1(l);	
			
		return o;
	}

	/** returns all objects of a type. */
	public Collection refAllOfType()
	{
		// just like refAllOfClass, but we have to check all subclasses as well
		LinkedList l = new LinkedList();
		RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();

		// All subtypes are gathered along with this class's own metaclass, and the instances of
		// each are merged. If a subtype has no RefClass under the top-level package, rc is null
		// and this loop throws NullPointerException.
		MofClassImpl mo = (MofClassImpl)refMetaObject();
		// get all subtypes of element meta object
		Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
		// add myself to the list to get my own instances also
		col.add(mo);

		for (Iterator iter = col.iterator(); iter.hasNext(); )
		{
			ModelElement ge = (ModelElement)iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if (c != null) l.addAll(c);
		}

		return Collections.unmodifiableCollection(l);
	}

	/** returns all objects of a class (own instances). */
	public Collection refAllOfClass()
	{
		// The returned view is read-only but live: it reflects later creates and deletes on
		// ___refInstances.
		return Collections.unmodifiableCollection(___refInstances);
	}

	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException
	{
		if (struct instanceof Classifier)
		{
			return refCreateStruct(((Classifier)struct).getName(), params);		
		}
		else
		{
			throw new InvalidCallException(struct, null, "refCreateStruct()");
		}
	}
	
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException
	{
		//create a new instance of a certain struct
		//keep structName if it is package qualified,
		//otherwise add current package qualification

		String sn = structName;
		// A name with a dot after its first character is treated as already qualified. Otherwise
		// it is prefixed with this class's qualified name, e.g. "S" under "a.B" becomes "a.B.S".
		if (structName.indexOf('.') > 0)
		{
			//is a qualified-Name
			sn = structName;
		}
		else
		{
			sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
		}
		return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
	}

    public RefEnum refGetEnum(RefObject object, String name)
	{
    	if (object instanceof EnumerationType)
    	{
    		return refGetEnum(((EnumerationType)object).getName(), name);
    	}
    	// check if we have an m2-instance in this case
		RefObject mo = ((RefBaseObject)object).refMetaObject();
		if (mo != null && mo instanceof ModelElement)
		{
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum, name);
		}
		return null;

	}

    public RefEnum refGetEnum(String enumName, String name)
	{
    	// Every call builds a new enum value named "<qualifiedName>.<enumName>" and inserts it
    	// into the repository. The null check that follows is always true, since impl was just
    	// created.
    	RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			((IRepositoryM1)___repository).insertM1(l);	
		}
		return impl;
	}

	//-----------------------------------------------------------------------------------------------

   /** this class has no associations container
     */
	public AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}

	/** delete an object from the repository
	 */
	public void deleteInstance(RefBaseObject rbo)
	{
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		((IRepositoryM1)___repository).deleteM1(objects);

		// The object is deleted from the repository before it is dropped from the local list.
		___refInstances.remove(rbo);
	}/** 
	 *  delete all objects that are instances of this class out of the repository
	 */
	public void deleteInstances()
	{
		((IRepositoryM1)___repository).deleteM1(refAllOfClass());
		// refAllOfClass returns a live view of ___refInstances, so the repository deletion must
		// run before the list is cleared. Clearing first would hand deleteM1 an empty collection.
		___refInstances.clear();
	}

    static Class loadClass(String className)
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


}
