/*
 * Serves as the JMI class proxy for descendants-level query objects. It creates instances through
 * the shared repository instantiator, keeps the instances it created in an in-memory list, and
 * registers each one with the repository's M1 layer. Creation first normalizes the eight
 * positional constructor arguments, turning null booleans into false, then links the new object
 * back to this proxy and hands it this proxy's qualified names and package. The immediate package
 * is resolved lazily from a stored qualified name, and the M1 root package is treated as no
 * package. Equality and hashing rest only on the MOF id. Generic feature get and set calls throw,
 * and operation calls return null.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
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
 * Generated code -  please do not modify!
 */

public class IBIDescendantsLevelClassImpl implements java.io.Serializable, 
    IMMRObject, IRefClass, IBIDescendantsLevelClass
{
    /**
     * Changing this value makes previously serialized instances unreadable; transient fields below
     * are not serialized and are null after deserialization, since their initializers do not run
     * then.
     */
    static final long serialVersionUID = 1657044186L;

    /**
     * constances
     */

    protected static final com.sap.tc.logging.Location ___location = 
        com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(RefBaseObject.class);
                    

    /**
     * attributes
     */

    protected String ___mofId;
    /**
     * Starts as NEW; set___State moves it on through StateEnum.changeState instead of assigning
     * directly.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    /**
     * Concatenation yields "1.1.1"; the field is per instance and, being non-transient, is
     * serialized with the object.
     */
    protected final String ___generatorVersion = "1.1." + 1;
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Set only through set___ImmediateComposite; ___copy resets it to null rather than copying it.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * The object that created this one; get___ListOfInstantiators walks this link upward.
     */
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt; 
    protected String ___lastChangedBy;
    protected String ___release;
    protected int	 ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage; 
    /**
     * Cache for refImmediatePackage; while null, that method tries to rebuild it from
     * ___qualifiedNameImmediatePackage.
     */
    protected transient RefPackage ___immediatePackage = null; 
    /**
     * Holds every object created by refCreateInstance until deleteInstance or deleteInstances
     * removes it; refAllOfClass exposes it read-only and the singleton guard checks its size.
     */
    protected transient List ___refInstances = new LinkedList();
  
   //////////////////////////////////////////////
   //////////////////////////////////////////////
   // Methods of com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel
   //////////////////////////////////////////////
   //////////////////////////////////////////////
	 
	public IBIDescendantsLevelClassImpl() {
            
       }
	

   /**
     * Generated constructor
     * @param repository com.sap.ip.mmr.IRepository - The repository
     */
    public IBIDescendantsLevelClassImpl (com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
        // Each proxy built with a repository gets a fresh MOF id; the no-argument constructor
        // leaves the id null, so equals and hashCode throw until set___MofId is called.
        ___mofId = com.sap.ip.mmr.Repository.createMofId();




        
    }
    

    /**
     *  Create IBIDescendantsLevel instance
     */
    public IBIDescendantsLevel createIBIDescendantsLevel () {
        // Passes null, which correctConstructorArgs returns unchanged, so the instantiator
        // receives no argument list at all.
        return (IBIDescendantsLevel)refCreateInstance(null);
    }
    
    /**
     * Create IBIDescendantsLevel instance
     * @param id	String - Inherited Attribute
     * @param label	String - Inherited Attribute
     * @param description	String - Inherited Attribute
     * @param active	boolean - Inherited Attribute
     * @param joinType	IBIJoinType - Inherited Attribute
     * @param self	boolean - Inherited Attribute
     * @param before	boolean - Inherited Attribute
     * @param after	boolean - Inherited Attribute
     */
    public IBIDescendantsLevel createIBIDescendantsLevel(String id, String label, String description, boolean active, IBIJoinType joinType, boolean self, boolean before, boolean after) {
        // Positions must match correctConstructorArgs, which treats indexes 3, 5, 6 and 7 as
        // booleans; for example active=true and self=false give [id, label, description, TRUE,
        // joinType, FALSE, before, after].
        ArrayList ___list = new ArrayList(8);
        
        ___list.add(id);
		 ___list.add(label);
		 ___list.add(description);
		 ___list.add(new Boolean(active));
		 ___list.add(joinType);
		 ___list.add(new Boolean(self));
		 ___list.add(new Boolean(before));
		 ___list.add(new Boolean(after));
		 return (IBIDescendantsLevel)refCreateInstance(___list);
    }
    
    /**
     *  Singleton ?
     */
    private boolean isSingleton()   { return false; }

    /**
     *  Abstract ?
     */
    private boolean isAbstract()   { return false; }




    public String toString() {
    
        // With qualified name "a.B" and id "X" this gives "a.B::X (" plus Object's default text
        // plus ") "; super.toString is Object's, so there is no recursion.
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
        
    }

    /** getter for metaObject */
    public RefObject refMetaObject() {
        // Looks the meta object up by its fixed qualified name on every call instead of using a
        // cached value; the repository must also be an IRepositoryM2 or the cast fails.
        return ((com.sap.ip.mmr.m2layer.IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel", false);
    }

     
    /** getter for package */
    public RefPackage refImmediatePackage() {

        if (___immediatePackage != null) {
             // A cached root package is reported as null but stays cached, so each later call
             // repeats this check.
             if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                  return null;
             }
        }
        else {
             //////////////////////////////////////////////////////
             // restore package
             //////////////////////////////////////////////////////
             
             if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                  ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);                
             }
        }
        return ___immediatePackage;
    }

    /** getter for package */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();

        // With no real immediate package the proxy reports itself as the outermost package.
        if (rp == null) return (RefPackage)this;
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return (RefPackage)this;
        
        // Otherwise the immediate package is asked for its own outermost package, and the
        // immediate package is kept if that answer is null.
        if(rp != null && !((RefBaseObject)rp).equals(this)) {
                RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
                if (rp_ != null) rp = rp_;
                }
        return rp;
    }

    /** getter for identifier */
    public String refMofId() {
        return ___mofId;
    }

    /** invoked constraint verification */
    public Collection refVerifyConstraints(boolean deepVerify) {
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        // The deepVerify flag is passed through unchanged, and the verifier builds the returned
        // collection of violations.
        return v.refVerifyConstraints(this, deepVerify);
    }
   
    /** getter for repository */
    public com.sap.ip.mmr.IRepository get___Repository () {
        return ___repository;
    }

    /** setter for repository */
    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
    }

    /** 
     *  Object equality: compare mofid's 
     */
    public boolean equals(Object other) {
        String otherMofId = null;

        // Accepts either a JMI object or a raw id string, so equals("X") is true when this id is
        // "X"; any other type compares against null and gives false.
        if (other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)other).refMofId();
                else if(other instanceof String)
                otherMofId = (String)other;


        return ___mofId.equals(otherMofId);
    }

    /** 
     *  From java doc "... should be overriden whenever equals(Object) are overridden"
     */
    public int hashCode() {
        // Hashes the id alone, matching equals for JMI objects that share the same MOF id.
        return ___mofId.hashCode();
    }


    /** has state "CHANGED" ? */
    public boolean is___Changed()   { return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED); }

    /** has state "NEW" ? */
    public boolean is___New()       { return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW); }

    /** getter for state */
    public com.sap.ip.mmr.StateEnum get___State()  { return ___state; }

    /** setter for state */
    public void set___State(com.sap.ip.mmr.StateEnum state) {
        // changeState picks the resulting state from both the current and the requested state.
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state,state);
    }
    
    /** getter for generatorVersion */
    public String get___GeneratorVersion() {
    	return ___generatorVersion;
    }

    /** setter for createdAt */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    /** getter for createdAt */
    public String get___CreatedAt() {
    	return ___createdAt;
    }
    
    /** setter for createdBy */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /** getter for createdBy */
    public String get___CreatedBy() {
    	return ___createdBy;
    }
    
    /** setter for lastChangedAt */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /** getter for lastChangedAt */
    public String get___LastChangedAt() {
    	return ___lastChangedAt;
    }
    
    /** setter for lastChangedBy */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /** getter for lastChangedBy */
    public String get___LastChangedBy() {
    	return ___lastChangedBy;
    }

   /** setter for release */
    public void set___Release(String release) {
        ___release = release;
    }

    /** getter for release */
    public String get___Release() {
    	return ___release;
    }
    /** setter for deprecated */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /** getter for deprecated */
    public int get___Deprecated() {
    	return ___deprecated;
    }

    /** setter for composite */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }
    

    /**
     * Copy value from existing instance
     */
    public void ___copy(IMMRObject o) {
        // Copies identity, repository, names, package and audit fields; the composite is cleared,
        // while state, instantiator and the instance list keep this object's own values.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName=o.get___QualifiedName();
        ___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = o.get___CreatedAt();  
        ___createdBy = o.get___CreatedBy();  
        ___lastChangedAt = o.get___LastChangedAt();  
        ___lastChangedBy = o.get___LastChangedBy();  
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        
        if (o instanceof IBIDescendantsLevel) {


        }
        
    }


    /** getter for select id. */
    public String get___MofId () {
        return ___mofId;
    }
	
    /** setter for select id. */
    public void set___MofId (String mofId) {
        ___mofId = mofId;
    }

    /** getter for qualifiedName */
    public String get___QualifiedName () {
        return ___qualifiedName;
    }

    /** getter for qualifiedNameImmediatePackage */
    public String get___QualifiedNameImmediatePackage () {
        return ___qualifiedNameImmediatePackage;
    }

    /** getter for immediate package */
    public RefPackage get___ImmediatePackage () {
        return ___immediatePackage;
    }

    /** setter for qualifiedName */
    public void set___QualifiedName (String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /** setter for qualifiedNameImmediatePackage */
    public void set___QualifiedNameImmediatePackage (String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /** setter for immediate package */
    public void set___ImmediatePackage (RefPackage immediatePackage) {
        // Stores the M1 root as null, so refImmediatePackage neither returns nor rebuilds it; a
        // non-null argument must be an IMMRObject or the cast fails.
        if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
        else
            ___immediatePackage = immediatePackage;
    }


    /**
     *  get List of refBaseOjbects (Predecessors)
     *
     */
    public List get___ListOfInstantiators() {
        // Builds the chain oldest first. If this object was made by A and A by B, A is added first
        // and B is then inserted at index 0, giving [B, A]; with no instantiator the list is
        // empty.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) 
                list.add(parent);
            else
                list.add(0,parent);
            parent = parent.get___Instantiator();
        }
        return list;
    }


    /**
     *  get predecessor (RefBaseObject)
     *
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     *  set predecessor (RefBaseObject)
     *
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

   //////////////////////////////////////////////
   //////////////////////////////////////////////
   // Methods of javax.jmi.reflect.RefObject
   //////////////////////////////////////////////
   //////////////////////////////////////////////
    /** has instance a constraintviolation */
    public boolean throwsConstraintViolations()   {
        // Objects of this proxy never report constraint violations this way.
        return false;
    }


    /** setter for attribute value
    *  @param  feature the ref feature
    *  @param  value the value
    */
    public void refSetValue(RefObject feature, Object value) {
        // A null feature or one that is not a ModelElement is ignored silently; otherwise the call
        // goes on by name.
        if (feature == null || !(feature instanceof ModelElement)) {
            return;
        }
        refSetValue(((ModelElement)feature).getName(), value);
    }

    /** setter for attribute value
    *  @param  featureName name of feature
    *  @param  value the value
    *  @throws InvalidNameException if featureName is null, InvalidCallException otherwise
    */
    public void refSetValue(String featureName, Object value) {
        // Even a valid name ends in InvalidCallException, because this proxy has no settable
        // features.
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }


    /** getter for attribute value
    *  @param  feature the ref feature
    *  @return null if feature is no ModelElement
    */
    public Object refGetValue(RefObject feature) {
        // Also returns null for a null feature, since instanceof fails on null.
        if (!(feature instanceof ModelElement)) 
            return null;
        return refGetValue(((ModelElement)feature).getName());
    }


    /** getter for attribute value
    *  @param  featureName name of feature
    *  @throws InvalidNameException if featureName is null, InvalidCallException otherwise
    */
    public Object refGetValue(String featureName) {
        // As with the setter, no name can be read: null gives InvalidNameException and anything
        // else gives InvalidCallException.
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }


    /** invoke operation; always returns null
    *  @param  requestedOperation the operation to be called
    *  @param  args a list of the operation parameters
    */
    public Object refInvokeOperation(RefObject requestedOperation, List args)
        throws javax.jmi.reflect.RefException
    {
        // Performs no work and returns null for any operation.
        return null;
    }

    /** invoke operation; always returns null
    *  @param  requestedOperation name of the operation to be called
    *  @param  args a list of the operation parameters
    */
    public Object refInvokeOperation(String requestedOperation, List args)
        throws RefException
    {
        // runtime information not available
        return null;
    }

	/**
	* Replace null values of boolean arguments by Boolean(false)
	*/
	private List correctConstructorArgs(List args) {
		   
		   // Keeps a null list null so that createIBIDescendantsLevel() still sends no arguments.
		   if(args == null) return null;
		   
		   // Builds a new list, so the caller's list is left unchanged.
		   List list = new LinkedList();
		   Object o = null;
		   
		   Iterator i = args.iterator();
		   // Copies while input remains: a short list gives a short result and items past the
		   // eighth are dropped. For example, [id, null, null, null, jt, TRUE] becomes [id, null,
		   // null, FALSE, jt, TRUE]; null strings and a null join type stay null.
		   if(i.hasNext()) list.add(i.next()); //id
		   if(i.hasNext()) list.add(i.next()); //label
		   if(i.hasNext()) list.add(i.next()); //description
		   if(i.hasNext()) {
				 //active
				 o=i.next();
				 // Only the four boolean positions are defaulted, to false.
				 if(o==null) list.add(new Boolean(false));
				 else
				 list.add(o);
		   }
		   if(i.hasNext()) list.add(i.next()); //joinType
		   if(i.hasNext()) {
				 //self
				 o=i.next();
				 if(o==null) list.add(new Boolean(false));
				 else
				 list.add(o);
		   }
		   if(i.hasNext()) {
				 //before
				 o=i.next();
				 if(o==null) list.add(new Boolean(false));
				 else
				 list.add(o);
		   }
		   if(i.hasNext()) {
				 //after
				 o=i.next();
				 if(o==null) list.add(new Boolean(false));
				 else
				 list.add(o);
		   }
		   return list;
	}


    
    /** invoke creating new MOF-object
    *  @param  args a list of the object parameters
    */
    public RefObject refCreateInstance(List args) {
        // Both checks return fixed false for this class, so neither exception is raised here.
        if(isAbstract()){
            throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
        }
        if(isSingleton() && ___refInstances.size() > 0){
              throw new javax.jmi.reflect.AlreadyExistsException((RefObject)___refInstances.get(0));
        }
        RefObject o = null;

        Object o1 = null;
        try {
            // The corrected list reaches the instantiator, which receives this proxy as the class
            // object.
            List list = correctConstructorArgs(args);
            o1 = (RefObject)com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);

            // When the instantiator yields null, a generic MMRObject is built, and it gets the
            // original args rather than the corrected list.
            if (o1==null) o1 = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);

        }
        catch(TypeMismatchException tme) {
            // Type mismatches propagate unchanged; every other failure is wrapped in
            // CreateException 2601 with the class name and the exception text.
            throw tme;
        }
        catch(Exception e) {
            throw new com.sap.ip.mmr.foundation.CreateException("2601",
                                                                new Object[]{((Object)this).getClass().getName(), (Object)e.toString()});
        }
        if (o1 == null) {
        
            // Builds a summary of the arguments for the error message: any non-empty string is cut
            // to at most 30 characters and marked with " ... ", so a 40-character id shows as its
            // first 30 characters plus " ... ", while an empty string is shown as is.
            String stra = "";
            int len;
            if (args != null) {
                    int i = 0;
                    for (Iterator iter = args.iterator(); iter.hasNext(); ) {
                        Object arg = iter.next();
                        if (arg != null && arg instanceof String) {
                            len=((String)arg).length();
                            if (len>30) len=30;
                            if (len>0) arg=((String)arg).substring(0,len)+" ... ";
                        }
                        
                        // Each entry reads like " 0: [java.lang.String] = value", numbered from
                        // zero in list order.
                        stra = stra + " " +  i + ": [" + arg.getClass().getName() + "] = " + arg;
                        i++;
                    }
                }
            
            throw new com.sap.ip.mmr.foundation.CreateException("2601",
                                                                new Object[]{((Object)this).getClass().getName(), stra});
         }

 
        // Only IMMRObject results are linked back to this proxy and given its qualified names and
        // package; a root package is stored as null by the child's setter.
        if (o1 instanceof IMMRObject) {
            ((IMMRObject)o1).set___Instantiator(this);
            ((IMMRObject)o1).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)o1).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)o1).set___ImmediatePackage(get___ImmediatePackage());
        }

        // Recording the object here makes it visible to refAllOfClass and deleteInstances; it is
        // then registered with the repository as a one-element list.
        ___refInstances.add(o1);

        List l = new LinkedList();
        l.add(o1);
        ((IRepositoryM1)___repository).insertM1(l);
        return (RefObject)o1;
    }


   //////////////////////////////////////////////
   //////////////////////////////////////////////
   // Methods of javax.jmi.reflect.RefClass
   //////////////////////////////////////////////
   //////////////////////////////////////////////
    
    public Collection refAllOfType() {
    
        // Collects instances across the type hierarchy: the meta class and all its subtypes are
        // resolved to their class proxies by encoded qualified name under the top-level M1
        // package, and each proxy's instances are appended.
        LinkedList l = new LinkedList();

        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
                
        // The meta object must be a MofClassImpl, or this cast throws.
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
        col.add(mo);


        for(Iterator iter = col.iterator(); iter.hasNext(); ) {
            ModelElement ge = (ModelElement)iter.next();
            RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));

            Collection c = rc.refAllOfClass();
            if (c != null)
                l.addAll(c);
        }

        // The result is a read-only view of a list built during this call, so later creations and
        // deletions do not show up in it.
        return java.util.Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass() {
        // Read-only but live: later creations and deletions on this proxy are visible through the
        // returned view.
        return java.util.Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject struct, java.util.List params)
        throws TypeMismatchException
    {
        // Only a Classifier supplies a struct name; any other object, null included, gives
        // InvalidCallException.
        if(struct instanceof javax.jmi.model.Classifier) {
            return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
        }else {
            throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
        }
    }

    public RefStruct refCreateStruct(String structName, java.util.List params) 
        throws TypeMismatchException
    {
        String sn = structName;
        // A dot after the first character marks a qualified name that is used as is. Otherwise the
        // proxy's name is prefixed: "Range" under "a.b.C" becomes "a.b.C.Range", and ".Range"
        // becomes "a.b.C..Range".
        if (structName.indexOf('.')>0) sn = structName;
        else sn = ___qualifiedName + '.' + structName;
        return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
    }

    public RefEnum refGetEnum(RefObject object, String name) {
        // An enumeration type gives its own name; for any other object, the name of that object's
        // meta object is used, and null is returned when that meta object is not a ModelElement.
        if(object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType) object).getName(), name);
        }else {
            RefObject mo = ((RefBaseObject)object).refMetaObject();
            if(mo != null && (mo  instanceof ModelElement)) {
                String nameEnum = ((ModelElement)mo).getName();
                return refGetEnum(nameEnum, name);
            }
        }
        return null;
    }

    public RefEnum refGetEnum(String enumName, String name) {
        
        // Creates a new enum object on every call, qualified by this proxy's name, and inserts it
        // into the repository each time.
        RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumName, name);
        
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ((IRepositoryM1)___repository).insertM1(l);
        }
        return (RefEnum)impl;
    }

    /** getter for container */
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        // This proxy has no associations container.
        return null;
    }

    public void deleteInstance(RefBaseObject rbo) {

        // Deletes in the repository first, then drops the object from the local list; the removal
        // matches by rbo's equals, that is, by MOF id.
        Collection objects = new java.util.ArrayList(1);
        objects.add(rbo);
        ((IRepositoryM1)___repository).deleteM1(objects);
        
        ___refInstances.remove(rbo);
    }

    public void deleteInstances() {
        ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

}
