package org.omg.cwm.analysis.olap;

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
 * This class represents the contract set for the M1 class <code>jmiEntity.org.omg.cwm.analysis.Olap.MemberSelectionGroup</code> .
*/
public class MemberSelectionGroupClassImpl implements Serializable, IMMRObject, IRefClass, MemberSelectionGroupClass {


   static final long serialVersionUID = 1874990219L;


    /**
     *          Trace and location for this class
     */
   protected final static Location ___location = Utilities.getUtilities().getLocation(MemberSelectionGroupClassImpl.refBaseObjectClass != null ? MemberSelectionGroupClassImpl.refBaseObjectClass : ( MemberSelectionGroupClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));
   /**
    *      The unique mof id of the object
    */
   protected String ___mofId;
   /**
    *  	   state of object
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   /**
    *      generator version for this object
    */
   protected final String ___generatorVersion ="1.1.1";
   /**
    *      the repository of the object
    */
    protected transient IRepository ___repository;
   /**
    *      the meta object of this object
    */
   protected transient RefObject ___metaObject;

// to get from the object to its composite
   /**
    *      a field reference to the composite
    */
   protected transient RefFeatured ___composite = null;
   /**
    *      the instantiator of this class
    */
   protected transient IMMRObject ___instantiator;
   /**
    *      The creation date
    */
   protected String ___createdAt;
   /**
    *      Name of creater
    */
   protected String ___createdBy;
   /**
    *      Date of last change
    */
   protected String ___lastChangedAt;
   /**
    *      User of last change
    */
   protected String ___lastChangedBy;
   /**
    *      Release number 
    */
   protected String ___release;
   /**
    *      Deprecation flag
    */
   protected int ___deprecated ;
   /**
    *      Fully qualified name
    */
   protected String ___qualifiedName;
   /**
    *      Fully qualified name of direct package
    */
   protected String ___qualifiedNameImmediatePackage;
   /**
    *      Reference for direct package
    */
    protected transient RefPackage ___immediatePackage = null;
   /**
    *      All instances of this class
    */
   protected transient List	___refInstances = new LinkedList();  
   /**
    * Cached class object, filled in lazily by loadClass on first use by ___location.
    */
   static Class refBaseObjectClass;


    /**
     *          Constructor for deserialization only
     */
   public MemberSelectionGroupClassImpl() {
   }

    /**
     *          Default constructor
     *          @param  repository  Repository of instance
     */
   public MemberSelectionGroupClassImpl(IRepository repository) {
	   this.___repository = repository;
	   this.___mofId = Repository.createMofId();
   }


    /**
     *          Creates a MemberSelectionGroup instance
     *          @return                                                                 created MemberSelectionGroup
     */
   public MemberSelectionGroup createMemberSelectionGroup() {
	   // A null argument list means no constructor values; correctConstructorArgs passes the null
	   // on unchanged.
	   return (org.omg.cwm.analysis.olap.MemberSelectionGroup) refCreateInstance(null);
   }


    /**
     *          Creates a MemberSelectionGroup instance
     *          @return                                                                 created MemberSelectionGroup
     *          @param org_omg_cwm_foundation_softwaredeployment_comp                  org.omg.cwm.objectmodel.core.ModelElement::name
     *          @param org_omg_cwm_foundation_softwaredeployment_comp_0                org.omg.cwm.objectmodel.core.ModelElement::visibility
     *          @param org_omg_cwm_foundation_softwaredeployment_comp_1                org.omg.cwm.objectmodel.core.ModelElement::isAbstract
     */
   public MemberSelectionGroup createMemberSelectionGroup(
      java.lang.String org_omg_cwm_foundation_softwaredeployment_comp,
      VisibilityKind org_omg_cwm_foundation_softwaredeployment_comp_0,
      boolean org_omg_cwm_foundation_softwaredeployment_comp_1) {
      // The order name, visibility, isAbstract must match the slot order that
      // correctConstructorArgs expects.
      ArrayList ___list = new ArrayList(3);
      ___list.add(org_omg_cwm_foundation_softwaredeployment_comp);
      ___list.add(org_omg_cwm_foundation_softwaredeployment_comp_0);
      ___list.add(new Boolean(org_omg_cwm_foundation_softwaredeployment_comp_1));
	   return (org.omg.cwm.analysis.olap.MemberSelectionGroup) refCreateInstance(___list);
   }


    /**
     *          Identifies whether this class is a singleton
     *          @return                                                                 flag for singleton
     */
   private boolean isSingleton() {
      return false;
   }


    /**
     *          Identifies whether this class is a abstract
     *          @return                                                                 flag for abstract
     */
   private boolean isAbstract() {
      return false;
   }


 public String toString() {
    return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
 }


   public RefObject refMetaObject() {
      return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.MemberSelectionGroup",false);
   }


   /**
    * The M1 root package is treated as having no parent and is reported as null. When no package
    * object is cached, it is resolved lazily from the stored qualified name and kept for later
    * calls.
    */
   public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
       if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
          return null;
    } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!= 0) {
       ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
   }


   /**
    * Falls back to the repository's top-level M1 package when there is no parent or the parent is the M1 root; otherwise it
    * walks upward through the parent's own refOutermostPackage.
    */
   public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) return ___repository.getTopLevelPackageM1();
       if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
          return ___repository.getTopLevelPackageM1();
    if (rp != null && !rp.equals(this)) {
	    RefPackage rp_ = rp.refOutermostPackage(); 
	    if (rp_ != null) rp = rp_;
    }
    return rp;
   }


   public String refMofId() {
      return ___mofId;
   }


   public Collection refVerifyConstraints(boolean do_deep) {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this,do_deep);
   }


	/**
	 *          Returns the repository from this glued model element
	 *          @return                                                                 the repository
	 */
	public IRepository get___Repository() {
		return this.___repository;
	}


	/**
	 *          Sets the repository for this model element
	 *          @param  repository_  the repository
	 */
	public void set___Repository(IRepository repository_) {
		this.___repository = repository_;
	}


	/**
	 *          Tests mof ids for equality
	 *          @param  other  the other object to compare
	 *          @return                                                                 true if the two mof ids are equal
	 */
	public boolean equals(Object other) {
		// Equality rests only on the MOF id. A plain String holding the same id also compares
		// equal, so equals is not symmetric with String.equals. A null ___mofId here throws, which
		// can happen after the deserialization-only constructor.
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		return this.___mofId.equals(otherMofId);
	}


	/**
	 * Consistent with equals: objects with the same MOF id hash alike.
	 */
	public int hashCode() {
		return this.___mofId.hashCode();
	}


   public boolean is___Changed() {
      return this.___state == StateEnum.STATE_CHANGED;
   }


   public boolean is___New() {
      return this.___state ==  StateEnum.STATE_NEW;
   }


   public StateEnum get___State() {
      return this.___state;
   }


   /**
    * The new state goes through StateEnum.changeState, so the stored state may differ from the
    * argument.
    */
   public void set___State(StateEnum state) {
      this.___state = StateEnum.changeState(this.___state,state);
   }


   public String get___GeneratorVersion() {
      return this.___generatorVersion;
   }


   /**
    *           Set the creation date of this object
    *           @param created_at
    */
   public void set___CreatedAt(String created_at)
   {
       this.___createdAt = created_at;
   }


   /**
    *           Get the creation date of this object
    */
   public String get___CreatedAt()
   {
       return this.___createdAt;
   }


   /**
    *           Set the creater of this object
    *           @param created_by
    */
   public void set___CreatedBy(String created_by)
   {
       this.___createdBy = created_by;
   }


   /**
    *           Get the creater of this object
    */
   public String get___CreatedBy()
   {
       return this.___createdBy;
   }


   /**
    *           Set the change date of this object
    *           @param last_changed_at
    */
   public void set___LastChangedAt(String last_changed_at)
   {
       this.___lastChangedAt = last_changed_at;
   }


   /**
    *           Get the change date of this object
    */
   public String get___LastChangedAt()
   {
       return this.___lastChangedAt;
   }


   /**
    *           Set the changer of this object
    *           @param last_changed_by
    */
   public void set___LastChangedBy(String last_changed_by)
   {
       this.___lastChangedBy = last_changed_by;
   }


   /**
    *           Get the changer of this object
    */
   public String get___LastChangedBy()
   {
       return this.___lastChangedBy;
   }


   /**
    *           Set the release number of this object
    *           @param release
    */
   public void set___Release(String release)
   {
       this.___release = release;
   }


   /**
    *           Get the release number of this object
    */
   public String get___Release()
   {
       return this.___release;
   }


   /**
    *           Set the deprecation flag of this object
    *           @param deprecated
    */
   public void set___Deprecated(int deprecated)
   {
       this.___deprecated = deprecated;
   }


   /**
    *           Get the deprecation flag of this object
    */
   public int get___Deprecated()
   {
       return this.___deprecated;
   }


    /**
     *   Set a reference to this object's composite
     */
   public void set___ImmediateComposite(RefFeatured f ) {
		this.___composite = f;
   }


   /**
    *           Copy this object from an equivalent
    *           @param copy_from
    */
   public void ___copy(IMMRObject copy_from) {
      // The transient composite is reset to null rather than copied from the source; the
      // instantiator and the instance list are left untouched.
      this.___mofId = copy_from.get___MofId();
      this.___repository = copy_from.get___Repository();
      this.___qualifiedName = copy_from.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = copy_from.get___QualifiedNameImmediatePackage();
      this.___immediatePackage = copy_from.get___ImmediatePackage();
      this.___composite = null;
      this.___createdAt = copy_from.get___CreatedAt();
      this.___createdBy = copy_from.get___CreatedBy();
      this.___lastChangedAt = copy_from.get___LastChangedAt();
      this.___lastChangedBy = copy_from.get___LastChangedBy();
      this.___release = copy_from.get___Release();
      this.___deprecated = copy_from.get___Deprecated();

      if (copy_from instanceof MemberSelectionGroup) {
      }
   }


   /**
    *           Get the MOF id of this object
    */
   public String get___MofId()
   {
       return this.___mofId;
   }


   /**
    *           Set the MOF id of this object
    *           @param id
    */
   public void set___MofId(String id)
   {
       this.___mofId = id;
   }


   /**
    *           Get the qualified name of this object
    */
   public String get___QualifiedName()
   {
       return this.___qualifiedName;
   }


   /**
    *           Get the qualified name of the parent of this object
    */
   public String get___QualifiedNameImmediatePackage()
   {
       return this.___qualifiedNameImmediatePackage;
   }


   /**
    *           Get the parent of this object
    */
   public RefPackage get___ImmediatePackage()
   {
       return this.___immediatePackage;
   }


   /**
    *           Set the qualified name of this object
    *           @param qualified_name
    */
   public void set___QualifiedName(String qualified_name)
   {
       this.___qualifiedName = qualified_name;
   }


   /**
    *           Set the qualified name of the parent of this object
    *           @param qualified_name
    */
   public void set___QualifiedNameImmediatePackage(String qualified_name)
   {
       this.___qualifiedNameImmediatePackage = qualified_name;
   }


   /**
    *           Set the parent of this object
    *           @param package_
    */
   public void set___ImmediatePackage(RefPackage package_)
   {
       // The M1 root is stored as null, so refImmediatePackage never returns the root itself.
       if ( package_ != null && ((IMMRObject)package_).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
          ___immediatePackage = null;
       else
          this.___immediatePackage = package_;
   }


   /**
    *           Get the list of all instantiators ot this class
    *           @return                                                                 the list of all instantiators ot this class
    */
   public java.util.List get___ListOfInstantiators() {
	   // Walks the instantiator chain upward and inserts each ancestor at the front, so the
	   // outermost instantiator comes first and the direct instantiator last. An empty list means
	   // no instantiator is set.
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
    *          Get the instantiator of this object
    */
   public IMMRObject get___Instantiator() {
	   return ___instantiator;
   }


   /**
    *          Set the instantiator for this object
    *          @param instantiator  the instantiator of this object
    */
   public void set___Instantiator(IMMRObject instantiator) {
	   ___instantiator = instantiator;
   }


    /**
     *          Get the flag for constraint violation
     *          @return                                                                 flag for constraint violation
     */
   public boolean throwsConstraintViolations() {
	   return true;
   }


    /**
     *          Sets the attributes of this class
     *          @param instance  feature to set the value
     *          @param value  value to set
     */
   public void refSetValue(RefObject instance, Object value) {
	   // Features that are not ModelElements are ignored silently instead of raising an error.
	   if (instance == null || !(instance instanceof ModelElement)) return;
	   refSetValue(((ModelElement)instance).getName(), value);		
   }


    /**
     *          Sets the attributes of this class
     *          @param attributeName  name of the feature to set the value
     *          @param value  value to set
     */
   public void refSetValue(String attributeName, Object value) {
	   // A class proxy has no settable attributes: a null name gives InvalidNameException and any
	   // other name gives InvalidCallException.
	   if (attributeName == null)
		   throw new InvalidNameException(attributeName);
	   throw new InvalidCallException(attributeName,null,"refSetValue()");
   }


    /**
     *          Get the attribute of this class
     *          @param attribute  the feature to get the value of
     *          @return                                                                 the value
     */
   public Object refGetValue(RefObject attribute) {
	   // Non-ModelElement features return null; names are dispatched to the string version, which
	   // always throws.
	   if (attribute instanceof ModelElement)
		   return refGetValue(((ModelElement)attribute).getName()); 
	   return null;		
   }


    /**
     *          Get the attribute value of this class
     *          @param attributeName  the name of the feature to get the value of
     *          @return                                                                 the value
     */
   public Object refGetValue(String attributeName) {
	   // Same rule as refSetValue: no attribute values are readable on this class proxy.
	   if (attributeName == null)
		   throw new InvalidNameException(attributeName);
	   throw new InvalidCallException(attributeName,null,"refGetValue");
   }


    /**
     *          Invoces the operation on this class
     *          @param operation  the operation to be invoked
     *          @param parametervalues  values to be set
     *          @return                                                                 always null
     */
   public Object refInvokeOperation(RefObject operation , List parametervalues	) throws RefException {
	   return null;
   }


    public Object refInvokeOperation(String operationName , List parametervalues ) throws RefException {
	   return null;
   }


    /**
     *          Corrects the fetched constructor arguments
     *          @param args  args to correct
     *          @return                                                                the corrected args
     */
   private List correctConstructorArgs(List args) {
	   	// Fills defaults for the three-slot argument list used by the generated create method:
	   	// slot one (name) and slot two (visibility) pass through, a null in slot three
	   	// (isAbstract) becomes Boolean false. Arguments beyond the third are dropped, and a null
	   	// list stays null.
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
	 	if (i.hasNext()) {
		 	list.add(i.next());
	 	}
	 	if (i.hasNext()) {
		 	o = i.next();
		 	if (o == null)
		 		list.add(new Boolean(false));
		 	else
		 		list.add(o);
	 	}
	 	return list;
   }


   /**
    * Instances are created only through here; the abstract and singleton checks come before any
    * argument work, and in this class both flags are constant false so neither check ever throws.
    */
   public RefObject refCreateInstance(List constructorValues) {
	   if (isAbstract())
		   throw new InvalidCallException(null,null,"Abstract class");
	   if (isSingleton() == true && ___refInstances.size()>0) 
		   throw new AlreadyExistsException((RefObject)___refInstances.get(0));
	   IRepository repository = ___repository; 
	   Object instance = null;
	   try {
		   // Arguments are normalized before the instantiator sees them, but the fallback
		   // MMRObject below receives the original uncorrected list.
		   List list = correctConstructorArgs(constructorValues);
		   instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(repository,this,list);
		   // A null from the instantiator is not an error by itself; a generic MMRObject is built
		   // instead, so the failure branch further down is reached only if that also yields null.
		   if (instance == null)
			   instance = new MMRObject(repository, constructorValues);
	   } catch (TypeMismatchException tme) {
	       throw tme;
	   } catch (Exception e) {
		    throw new CreateException("2601",new Object[]{getClass().getName(), e.toString()});
	   }
	   if (instance == null) {
	   	    String stra = "";
	   	    if (constructorValues != null) {
	   	    	int i = 0;
	   	    	for (Iterator iter = constructorValues.iterator(); iter.hasNext();) {
	   	    		Object arg = iter.next();
	   	    		// String arguments are cut to at most 30 characters plus " ... " so the error
	   	    		// text stays short; empty strings are left as they are.
	   	    		if (arg != null && arg instanceof String) {
	   	    			int len = ((String)arg).length();
	   	    			if (len > 30)
	   	    				len = 30;
	   	    			if (len>0)
	   	    				arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
	   	    		}
	   	    		// Each argument is listed as its position, runtime class and value, e.g. " 0:
	   	    		// [java.lang.String] = abc ... ". A null argument here throws a
	   	    		// NullPointerException on getClass().
	   	    		stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
	   	    		i++;
	   	    	}
	   	    }
	    	throw new CreateException("2601",new Object[]{getClass().getName(),stra}); // failure
	   }

// Copy all important fields from parent to instance.
if (instance instanceof IMMRObject) {
	((IMMRObject)instance).set___Instantiator(this);
    ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
    ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
    ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
}

   	   // The instance is recorded locally before it is inserted into the repository, so
   	   // refAllOfClass already lists it even if the insert fails.
   	   ___refInstances.add(instance);
	   List l = new LinkedList();
	   l.add(instance);
	   repository.insertM1(l);
	   return (RefObject) instance;
   }


	/**
	 *          Returns all objects of the metatype and its complete subtype hierarchy
	 *          @return                                                                 all objects of this metatype the set
	 */
	public Collection refAllOfType() {
	       // Gathers instances of the metaclass and every subtype. The metaobject is added to the
	       // collection returned by allSubtypes, so that collection must accept additions. A
	       // subtype whose class proxy cannot be found makes rc null and throws.
	       java.util.LinkedList l = new java.util.LinkedList();
	       RefPackage root = this.___repository.getTopLevelPackageM1();
	       MofClassImpl mo = (MofClassImpl)refMetaObject();
	       java.util.Collection col = mo.allSubtypes();
	       col.add(mo);
	       java.util.Iterator iter = col.iterator();
	       while (iter.hasNext()) {
	    	   ModelElement ge = (ModelElement)iter.next();
	           RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
	           java.util.Collection c = rc.refAllOfClass();
	           if (c != null) {
	        	   l.addAll(c);
	           }
	       }
	       // Both this result and refAllOfClass are read-only views; refAllOfClass is backed by
	       // ___refInstances, so it reflects later creations and deletions.
	       return Collections.unmodifiableCollection(l);
	}


   public Collection refAllOfClass() {
	   return Collections.unmodifiableCollection(___refInstances);
   }


    /**
     *          Creates a RefStruct that is a JMI representation of a modelelement represented by its name. An instance of RefStruct allows navigating its attributes and associations.
     *          @param aStructName  the modelelement describing the struct
     *          @param params  list of parameters
     *          @return                                                                 the created RefStruct instance
     *          @exception javax.jmi.reflect.TypeMismatchException  
     */
   public RefStruct refCreateStruct( RefObject aStructName,java.util.List params ) throws TypeMismatchException {
	   if (aStructName instanceof Classifier)
		   return refCreateStruct(((Classifier)aStructName).getName(),params);
	   throw new InvalidCallException(aStructName,null,"refCreateStruct()");
   }


    public RefStruct refCreateStruct( String structName,java.util.List params ) throws TypeMismatchException{
       String sn = structName; 
       // A name with a dot after its first character is taken as already qualified; otherwise it
       // is prefixed with this class's qualified name, e.g. "S" becomes qualifiedName + ".S".
       if (structName.indexOf('.') > 0)
           sn = structName;
       else 
           sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
       return ___repository.refCreateStructM1(sn,params);
    }


    /**
     *          Returns the RefEnum for the enum defined by enumDef, with the literal value literal
     *          @param enumDef  definition of the enumeration
     *          @param literal  value of enumeration
     *          @return                                                                 enumeration as RefEnum
     */
   public RefEnum refGetEnum(RefObject enumDef , String literal) {
	   if (enumDef instanceof EnumerationType)
		   return refGetEnum(((EnumerationType)enumDef).getName(),literal);
	   // For a non-EnumerationType the name of its metaobject is used instead; null is returned
	   // when that is not a ModelElement.
	   RefObject mo = enumDef.refMetaObject();
	   if (mo != null && mo instanceof ModelElement) {
		   String nameEnum = ((ModelElement)mo).getName();
		   return refGetEnum(nameEnum,literal);
	   }
	      return null;
   }


    /**
     *          Returns the RefEnum for the enum named enumName, with the literal value literal
     *          @param enumName  name of enumeration
     *          @param literal  value of enumeration
     *          @return                                                                 enumeration as RefEnum
     */
   public RefEnum refGetEnum(String enumName , String literal) {
	   // The enum name is always prefixed with this class's qualified name, and every call inserts
	   // a new RefEnumImpl into the repository.
	   RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),literal);
	   if (impl != null) {
		   java.util.List l = new java.util.LinkedList();
		   l.add(impl);
		   ___repository.insertM1(l);
	   }
	   return impl;
   }


	/**
	 *          Returns the Association proxy
	 *          @return                                                                 the Association proxy
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}


    /**
     *          Deletes the object from the list ___refInstances
     *          @param obj  Object to be deleted
     */
   public void deleteInstance(RefBaseObject obj)	{
	   Collection objects = new java.util.ArrayList(1);
	   objects.add(obj);
	   // The repository delete runs before the local removal, so an exception from deleteM1 leaves
	   // the object listed.
	   ___repository.deleteM1(objects);
	   ___refInstances.remove(obj);
   }


    /**
     *          Deletes all objects from the list ___refInstances
     */
   public void deleteInstances() {
	   // The read-only view is passed to the repository before the backing list is cleared, so the
	   // repository must finish with the collection before clear empties it.
	   ___repository.deleteM1(refAllOfClass());
	   ___refInstances.clear();
   }


   /**
    * A missing class is turned into NoClassDefFoundError, so a failure here surfaces as an Error
    * while the class is being initialized.
    */
   static Class loadClass(String className) {
	   try {
		   return Class.forName(className);
	   } catch (ClassNotFoundException e) {
		   throw new NoClassDefFoundError(e.getMessage());
	   }
   }

}
