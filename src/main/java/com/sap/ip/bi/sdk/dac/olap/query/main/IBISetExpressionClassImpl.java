package com.sap.ip.bi.sdk.dac.olap.query.main;

import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;



public class IBISetExpressionClassImpl
implements java.io.Serializable

, IMMRObject
, IRefClass

, IBISetExpressionClass

{


    /* serialVersionUID is needed for Java serialization */
    static final long serialVersionUID = -496254290L;

  /* === cache some important objects in a static variable === */

  // Location for this class (for logging service)
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(IBISetExpressionClassImpl.refBaseObjectClass != null ? IBISetExpressionClassImpl.refBaseObjectClass : (IBISetExpressionClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

  /******************************************************
   *              variables for M1 layer
   ******************************************************/

    /**
     * MUST BE INTERNAL !
     */
    protected java.lang.String ___mofId;


    /**
     * current persistence state
     */
    protected transient com.sap.ip.mmr.StateEnum ___state =
    com.sap.ip.mmr.StateEnum.STATE_NEW;

    /**
     * MUST BE INTERNAL !
     */
    protected final java.lang.String ___generatorVersion =
    "1.1.1";

    /**
     * run-time instance variables: must be protected
     */
    protected transient com.sap.ip.mmr.IRepository ___repository;

    /**
     * The meta object
     */
    protected transient javax.jmi.reflect.RefObject ___metaObject;


    /**
     * == The object which manage a complex attribute (struct object)
     * myself is a struct object. For all attributes, which are structs
     * (complex attributes), the concerning object in replicated memory
     * needs a reference to the outer struct object. For entity objects
     * ___composite is null !!
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    /**
     * for Java instances
     * Inverse side of the 1:n relation (Class[Meta1] --1:n-> Class[M0]) !!!
     * MUST BE INTERNAL !
     */
    protected transient IMMRObject ___instantiator;

    /**
     * //------------------------------------
     * // Standard attributes on MetaLevel 2
     * //------------------------------------
     */
    protected java.lang.String ___createdAt;

    protected java.lang.String ___createdBy;

    protected java.lang.String ___lastChangedAt;

    protected java.lang.String ___lastChangedBy;

    protected java.lang.String ___release;

    protected int ___deprecated;

    protected java.lang.String ___qualifiedName;

    /**
     * full name of the enclosing package
     */
    protected java.lang.String ___qualifiedNameImmediatePackage;

  /**
   * reference to enclosing package
   * Inverse side of the 1:n relation (Package[Meta1] --1:n-> Class[M0]) !!!
   * MUST BE INTERNAL !
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    /**
     * run-time instance variables: must be protected
     */
    protected transient java.util.List ___refInstances = new java.util.LinkedList();


    public IBISetExpressionClassImpl()
{
}


    /**
     * Each object built through this constructor gets a fresh mofId. The no-argument constructor
     * leaves ___mofId null until ___copy or set___MofId sets it, and equals and hashCode fail
     * until then.
     */
    public IBISetExpressionClassImpl(com.sap.ip.mmr.IRepository repository)
    {
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }


    /**
     * ==== other methods (MOF) ====
     */
private boolean isSingleton(){
    boolean ret = false;

    return ret;
}

    /**
     * get flag for abstract class
     */
private boolean isAbstract(){
    boolean ret = true;

    return ret;
}

    /**
     * Returns human readable representation of this object.
     */
    public String toString()
{

	return
	"" + ___qualifiedName + "::" + ___mofId + 
	" (" + super.toString() + ") ";

}

    /**
     * Return the meta-object of this object.
     */
    public RefObject refMetaObject()
{
        return ((IRepositoryM2) ___repository).selectM2ByName(
            "com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression", false);
}

    /**
     *  Return the nearest enclosing package of this object.
     */
    public RefPackage refImmediatePackage()
{
		// A cached package that is the M1 root counts as no enclosing package, so null is
		// returned. Otherwise the package is resolved by name once and then cached.
		if (___immediatePackage != null){
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())){
				return null;
			}
		}
		else{
			// A null or root package name leaves the field null, so the method returns null and
			// the lookup is retried on the next call.
			if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)){
				___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
	
			}
		}
        return (___immediatePackage);
}

    /**
     * Return the outermost package (top) of this object.
     */
    public RefPackage refOutermostPackage()
{

		RefPackage rp = refImmediatePackage();
		
		// With no enclosing package this class proxy has no outermost package, so null is
		// returned, matching how refImmediatePackage treats the root.
		if (rp == null){
			return null;
		}
		else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())){
			return null;
		}
		else{
			// The recursion stops when the package equals this object (compared by mofId), so an
			// object that is its own package does not recurse forever.
			if ((rp != null) && (!(rp).equals((RefBaseObject) this))){
				RefPackage outerRp = (rp).refOutermostPackage();
				// If the outer lookup yields null, the immediate package is kept as the result.
				if (outerRp != null)
				{	rp = outerRp;
				}
			}
		}
		return rp;
}

    /**
     * Return the mofid of this object as a String.
     */
    public String refMofId()
{
        return ___mofId;
}


    /**
     * Returns a Collection of ConstraintViolationException.
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify)
{


        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);

}
// End refVerifyConstraints.



/******************************************************
 *           run-time support methods for M1 layer
 ******************************************************/

    /**
     * get the repository of this object
     */
    public com.sap.ip.mmr.IRepository get___Repository()
{
        return ___repository;
}

    /**
     * set the repository of this object
     */
    public void set___Repository(com.sap.ip.mmr.IRepository repository)
{
        ___repository = repository;
}

    /**
     * compares MOF-id
     */
    public boolean equals(Object other)
{
		// Equality compares only mofIds. A String equal to the mofId counts as equal, which
		// String.equals will not return in turn, so the relation is not symmetric. ___mofId must
		// be non-null or this throws NullPointerException.
		String otherMofId = null;

		if (other instanceof RefBaseObject){
			otherMofId = ((RefBaseObject) other).refMofId();
		}
		else if (other instanceof String){
			otherMofId = (String) other;
		}

	return  ( ___mofId.equals(otherMofId));
}

    /**
     * With this method the object provides its HashCode.
     */
    public int hashCode()
{
        // Hashing on mofId keeps equals and hashCode consistent. A set___MofId call on an object
        // already stored in a hash collection makes it unreachable there.
        return ___mofId.hashCode();
}


    /**
     * return true if the object has been changed
     */
    public boolean is___Changed()
{
        return ___state ==
        com.sap.ip.mmr.StateEnum.STATE_CHANGED;
}

    /**
     * return true if the object has no persistent representation
     */
    public boolean is___New()
{
        return ___state ==
        com.sap.ip.mmr.StateEnum.STATE_NEW;
}

    /**
     * get current persistence state
     */
    public com.sap.ip.mmr.StateEnum get___State()
{
        return ___state;
}

    /**
     * set current persistence state
     */
    public void set___State(com.sap.ip.mmr.StateEnum state)
{
        // The new state is passed through StateEnum.changeState, so the stored value may differ
        // from the argument.
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
}

    /**
     * return Version of Generator used to produce this class
     */
    public String get___GeneratorVersion()
{
        return ___generatorVersion;
}

    public void set___CreatedAt(java.lang.String param)
{    ___createdAt = param;
}
    public java.lang.String get___CreatedAt()
{    return ___createdAt;
}
    public void set___CreatedBy(java.lang.String param)
{    ___createdBy = param;
}
    public java.lang.String get___CreatedBy()
{    return ___createdBy;
}
    public void set___LastChangedAt(java.lang.String param)
{    ___lastChangedAt = param;
}
    public java.lang.String get___LastChangedAt()
{    return ___lastChangedAt;
}
    public void set___LastChangedBy(java.lang.String param)
{    ___lastChangedBy = param;
}
    public java.lang.String get___LastChangedBy()
{    return ___lastChangedBy;
}
    public void set___Release(java.lang.String param)
{    ___release = param;
}
    public java.lang.String get___Release()
{    return ___release;
}
    public void set___Deprecated(int param)
{    ___deprecated = param;
}
    public int get___Deprecated()
{    return ___deprecated;
}

    /**
     * set the RefFeatured of this object
     */
    public void set___ImmediateComposite(
        javax.jmi.reflect.RefFeatured feat)
{
            ___composite = feat;
}

    /**
     * Copies the contents of the underlying managed object into this object.
     */
    public void ___copy(IMMRObject managedO)
{
        ___mofId =                   managedO.get___MofId();
        ___repository =              managedO.get___Repository();
        ___qualifiedName =           managedO.get___QualifiedName();
        ___qualifiedNameImmediatePackage =           managedO.get___QualifiedNameImmediatePackage();
        ___immediatePackage =       managedO.get___ImmediatePackage();
        // The composite is reset rather than copied, so a copy is always treated as an entity
        // object, not as part of an outer struct.
        ___composite =               null;
        ___createdAt =               managedO.get___CreatedAt();
        ___createdBy =               managedO.get___CreatedBy();
        ___lastChangedAt =           managedO.get___LastChangedAt();
        ___lastChangedBy =           managedO.get___LastChangedBy();
        ___release =                 managedO.get___Release();
        ___deprecated =              managedO.get___Deprecated();
        if (managedO instanceof IBISetExpression)
        {
        }
}


    /**
         * get MofId of this M0Object
         *
         */
    public java.lang.String get___MofId()
{
        return ___mofId;
}

    /**
         * set MofId of this M0Object
         *
         */
    public void set___MofId(java.lang.String mofId)
{
        ___mofId = mofId;
}

    /**
         * get qualified name of this M0Object
         *
         */
    public java.lang.String get___QualifiedName()
{
        return ___qualifiedName;
}



    /**
         * get qualified name of the enclosing package
         * that is the package which CONTAINS this object
         */
    public java.lang.String get___QualifiedNameImmediatePackage()
{
        return ___qualifiedNameImmediatePackage;
}

    /**
         * get the reference of the enclosing package
         * that is the package which CONTAINS this object
         */
    public javax.jmi.reflect.RefPackage get___ImmediatePackage()
{
        return ___immediatePackage;
}



    /**
         * set qualified name of this M0Object
         *
         */
    public void set___QualifiedName(java.lang.String qn)
{
        ___qualifiedName = qn;
}

    /**
         * set the named of the enclosing Package of this Object
         * that is the package which CONTAINS this object
         */
    public void set___QualifiedNameImmediatePackage(java.lang.String qnip)
{
        ___qualifiedNameImmediatePackage = qnip;
}
    /**
         * set the reference of the enclosing Package of this Object
         * that is the package which CONTAINS this object
         */
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage rp)
{
		// The M1 root package is stored as null, matching how refImmediatePackage treats the root.
		// A package whose qualified name is null throws NullPointerException here.
		if (rp != null){
		        if ( ((IMMRObject) rp).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
		        	___immediatePackage = null;
		        }
			else ___immediatePackage = rp;
	
		}
		else ___immediatePackage = rp;
}



    /**
         * get list of Instantiators (from all superclass's) for M0-M1 instantiation
         *
         * @return List of Meta1-Objectes
         */
    public java.util.List get___ListOfInstantiators()
{
        java.util.List l = new java.util.ArrayList(1);

        // Walks the instantiator chain up from this object, adding each element at the front. The
        // outermost instantiator ends up first: for the chain this→A→B the list is [B, A].
        for (IMMRObject instantiator = get___Instantiator(); instantiator != null; instantiator = instantiator.get___Instantiator())
        {
            if (l.size() == 0) l.add(instantiator); else l.add(0, instantiator);
        }
        return l;
}
    /**
         * get the Instantiators from this class for M0-M1 instantiation
         *
         * @return List of Meta1-Objectes
         */
    public IMMRObject get___Instantiator()
{
        return ___instantiator;
}

    /**
         * Set the Instantiators
         *
         */
    public void set___Instantiator(IMMRObject instantiator)
{
        ___instantiator = instantiator;
}



    /**
     * Returns true if this class itself defines constraints or
     * it implements an interface that defines constraints.
     * Used by Verifyer.
     */
    public boolean throwsConstraintViolations()
{
        boolean ret = false;

        return ret;
}


    /**
     * Find the named feature and set its value
     *
     * @param feat Describes the feature to be changed
     * @param val  The new value of the feature
     */
    public void refSetValue(javax.jmi.reflect.RefObject feat, java.lang.Object val)
{

            // A null or non-ModelElement feature is ignored silently, unlike the String overload,
            // which always throws.
            if ((feat != null) && (feat instanceof javax.jmi.model.ModelElement))
            {
                refSetValue(((javax.jmi.model.ModelElement) feat).getName(), val);
            }

}


    /**
     * Set the value of the named feature; this class has no settable features
     */
    public void refSetValue(java.lang.String featName, java.lang.Object val)
{
        // Every non-null name ends in InvalidCallException because this class has no settable
        // features; a null name gives InvalidNameException instead.
        if (featName == null)
        {
            throw new javax.jmi.reflect.InvalidNameException(featName);
        }
        throw new javax.jmi.reflect.InvalidCallException(featName, null, "refSetValue()");
}



    /**
     * Returns the value of the given feature or null if it is
     * no ModelElement
     */
    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feat)
{
        // A feature that is not a ModelElement yields null instead of an exception.
        if (feat instanceof javax.jmi.model.ModelElement)
        {
            return refGetValue(((javax.jmi.model.ModelElement) feat).getName());
        }
        return null;
}


    /**
     * Get the value of the named feature; this class has no readable features
     */
    public java.lang.Object refGetValue(java.lang.String featName)
{
        // As with refSetValue, no feature is readable; only the exception type depends on whether
        // the name is null.
        if (featName == null)
        {
            throw new javax.jmi.reflect.InvalidNameException(featName);
        }
        throw new javax.jmi.reflect.InvalidCallException(featName, null, "refGetValue");
}


    /**
     * Operations are not supported; always returns null
     */
    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject operation,
    java.util.List args) throws javax.jmi.reflect.RefException
{    return null;
}


    /**
     * Operations are not supported; always returns null
     */
    public java.lang.Object refInvokeOperation(java.lang.String operation,
    java.util.List args) throws javax.jmi.reflect.RefException
{    return null;
}



    /**
     * correct array of parameter for constructor of this class
     */
    private java.util.List correctConstructorArgs(java.util.List args)
{
        // A null argument list stays null rather than becoming an empty list, so the instantiator
        // sees the difference between no list and an empty one.
        if (args == null) return null;

        java.util.List list = new java.util.LinkedList();
        Object o = null;
        java.util.Iterator it = args.iterator();
        // Only the first three entries are copied as given; a null fourth entry becomes Boolean
        // false. Entries past the fourth are dropped, so a five-element list yields four
        // constructor arguments.
        if (it.hasNext()) list.add(it.next());
        if (it.hasNext()) list.add(it.next());
        if (it.hasNext()) list.add(it.next());
        if (it.hasNext())
        {
            if ( (o = it.next()) == null)
            {
                list.add(new Boolean(false));
            } else
            {
                list.add(o);
            }
        }

        return list;
}



    /**
     * Create a new instance of this class given the initialization parameters and return it.
     */
    public javax.jmi.reflect.RefObject refCreateInstance(java.util.List argList)
{
        // isAbstract always returns true here, so every call ends in InvalidCallException before
        // any instance is created or registered.
        if (isAbstract())
        {
            throw new javax.jmi.reflect.InvalidCallException(null, null,
            "Abstract class");
        }

        // isSingleton always returns false, so this check never fires for this class; the
        // repeat-instance rule only matters where isSingleton can return true.
        if (isSingleton() && (___refInstances.size() > 0))
        {
            throw new javax.jmi.reflect.AlreadyExistsException(
            (javax.jmi.reflect.RefObject) ___refInstances.get(0));
        }

        java.lang.Object result = null;
        try
        {
            java.util.List constructorArgs = this.correctConstructorArgs(argList);
            result =
            (javax.jmi.reflect.RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator()
                .createInstanceByClass(___repository, this, constructorArgs);

		// If the instantiator finds no generated class it returns null, and a generic MMRObject
		// built from the uncorrected argList is used instead.
		if (result == null){
			
			result = new com.sap.ip.mmr.m1layer.MMRObject(___repository, argList);
		}
        }
        catch (javax.jmi.reflect.TypeMismatchException tme)
        {
            throw tme;
        }

        catch (Exception ex)
        {
            throw new com.sap.ip.mmr.foundation.CreateException("2601",
                new Object[]{this.getClass().getName(), ex.toString()});
        }

        // Each String argument longer than zero characters is cut to at most 30 characters plus "
        // ... " for the message. A null argument reaches arg.getClass() and throws
        // NullPointerException while the message is being built.
        if (result == null)
        {
            String stra = "";
            if (argList != null)
            {
                int index = 0;
                java.util.Iterator iter = argList.iterator();
                while (iter.hasNext())
                {
                    Object arg = iter.next();
                    if ((arg != null) && (arg instanceof String))
                    {
                        int len = ((String) arg).length();
                        if (len > 30) len = 30;
                        if (len > 0)
                        {
                            arg = ((String) arg).substring(0, len) + " ... ";
                        }
                    }
                    stra += " " + index + ": [" + arg.getClass().getName() + "] = " + arg;
                    index++;
                }
            }

            throw new com.sap.ip.mmr.foundation.CreateException("2601",
                new Object[]{this.getClass().getName(), stra});
        }

        // The new object inherits this class's qualified name and package so its
        // refImmediatePackage and refOutermostPackage resolve to the same place as this class.
        if (result instanceof IMMRObject)
        {
            ((IMMRObject) result).set___Instantiator(this);
            ((IMMRObject) result).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) result).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
		((IMMRObject) result).set___ImmediatePackage(get___ImmediatePackage());
        }

            // add the new instance to the list
            ___refInstances.add(result);

	    // register the new instance in the repository
	    java.util.List inserted = new java.util.LinkedList();
	    inserted.add(result);
	    ((IRepositoryM1)___repository).insertM1(inserted);

        return (javax.jmi.reflect.RefObject) result;
}



    /**
     * Get all instances of this class and its subclasses.
     */
    public java.util.Collection refAllOfType()
{

        java.util.LinkedList l = new java.util.LinkedList();
	    RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
          MofClassImpl mo = (MofClassImpl)this.refMetaObject();
	    // allSubtypes returns the collection that mo is added to next. Whether that alters the
	    // model's own data depends on whether allSubtypes hands back a copy.
	    java.util.Collection col = ((com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl)mo).allSubtypes(); 
          col.add(mo);
          for (java.util.Iterator iter = col.iterator(); iter.hasNext(); ) {
                ModelElement me = (ModelElement)iter.next();
                // Qualified names are encoded before lookup because refClass expects the encoded
                // form. A subtype with no registered class makes rc null and throws
                // NullPointerException.
                RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(me.getQualifiedName()));
              java.util.Collection c = rc.refAllOfClass();
              if (c != null){
                    l.addAll(c);
              }
	    }
        // The result is a read-only snapshot; later instance creation does not show up in it.
        return java.util.Collections.unmodifiableCollection(l);

}


    /**
     * Get all instances of this class.
     */
    public java.util.Collection refAllOfClass()
{        return java.util.Collections.unmodifiableCollection(___refInstances);
}


    /**
     * Create a new structure value given a structure defined in the same package as this class.
     */
    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject obj,
    java.util.List argList)
    throws javax.jmi.reflect.TypeMismatchException
{
        if (!(obj instanceof javax.jmi.model.Classifier))
        {
            throw new javax.jmi.reflect.InvalidCallException(obj, null,
            "refCreateStruct()");
        }

        return refCreateStruct(((javax.jmi.model.Classifier) obj).getName(), argList);
}



    /**
     * Create a new structure value given a structure defined in the same package as this class.
     * Struct names without a package name are prefixed with the qualified name of this class.
     *
     */
    public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName,
    java.util.List argList)
    throws javax.jmi.reflect.TypeMismatchException
{
        String sn = structName;

        // If the structName already contains a package name, it is used as is
        if (structName.indexOf('.') > 0)
        {
            sn = structName;
        }
        // Otherwise, prefix it with the qualified name of this class
        else
        {
            sn = ___qualifiedName + '.' + structName;
        }
        return ((IRepositoryM1) ___repository).refCreateStructM1(sn, argList);

}



    /**
     * Return a JMI enum from this package.
     */
    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject enumType,
    java.lang.String enumValue)
{
        if (enumType instanceof javax.jmi.model.EnumerationType)
        {
            return refGetEnum(((javax.jmi.model.EnumerationType) enumType).getName(), enumValue);
        } else
        {
            // enumType must be a RefBaseObject here, or the cast throws ClassCastException. A null
            // enumType also throws here, because the instanceof test above fails for null.
            javax.jmi.reflect.RefObject mo = ((RefBaseObject) enumType).refMetaObject();

            if ((mo != null) && (mo instanceof javax.jmi.model.ModelElement))
            {
                java.lang.String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
                return refGetEnum(nameEnum, enumValue);
            }
        }

        return null;

}



    /**
     * Return a JMI enum from this package.
     */
    public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumType,
    java.lang.String enumValue)
{
        // Every call creates a new enum value and inserts it into the repository, so repeated
        // calls for the same value register separate objects.
        RefEnumImpl impl =
        new RefEnumImpl(___qualifiedName +
        "." + enumType, enumValue);

        if (impl != null)
        {
            java.util.List inserted = new java.util.LinkedList();
            inserted.add(impl);
            ((IRepositoryM1) ___repository).insertM1(inserted);
        }
        return impl;

}


    public AssociationsContainer get___AssociationsContainer()
{
        return null;
}



    /**
     * Deletes the given instance.
     *
     * @param obj  The Object which has to be deleted
     */
    public void deleteInstance(javax.jmi.reflect.RefBaseObject obj)
{
        // The repository delete runs first. If it throws, the instance stays in the local list.
        java.util.Collection coll = new java.util.ArrayList(1);
        coll.add(obj);
        ((IRepositoryM1) ___repository).deleteM1(coll);

        // remove it from the list
        ___refInstances.remove(obj);
}


    public void deleteInstances()
{
        // delete all instances
        ((IRepositoryM1) ___repository).deleteM1(this.refAllOfClass());
        // and clear the list
        ___refInstances.clear();
}

    // loads a class by name, reporting a missing class as NoClassDefFoundError
    static  Class classForName(String className) {
        try {
            // A missing class is reported as NoClassDefFoundError, which is unchecked and can be
            // thrown from static initialisers.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static
    Class refBaseObjectClass;
}
