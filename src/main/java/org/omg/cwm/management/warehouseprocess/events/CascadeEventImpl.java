/*
 * Represents a cascade event in the warehouse-process events metamodel as a repository-backed
 * reflective object. Four plain attributes (name, visibility, condition, waitRule) live in fields,
 * and every setter passes a changed state through StateEnum.changeState. The reference features
 * (client dependencies, constraints, importers, namespace, parameters, warehouse process,
 * triggering processes) are not stored here; each call queries them live from the repository's
 * association container 1 by association name and end. refGetValue and refSetValue dispatch by
 * feature name to the same fields and accessors, and toString reads through refGetValue. Identity
 * rests only on the MOF id, and the repository must be set before any association query, refClass
 * or refDelete.
 */
package org.omg.cwm.management.warehouseprocess.events;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.management.warehouseprocess.WarehouseProcess;
import org.omg.cwm.management.warehouseprocess.datatype.WaitRuleType;
import org.omg.cwm.objectmodel.core.BooleanExpression;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class CascadeEventImpl implements Serializable, IMMRObject, CascadeEvent {
//----------------------------------------------------------------
// Generic data 
//----------------------------------------------------------------

  static final long serialVersionUID = -1232530522;
  
  /**
   * The RefBaseObject class is cached lazily in refBaseObjectClass while statics initialise. That
   * field has no initializer, so the value assigned here survives its later declaration, and a
   * missing class surfaces as NoClassDefFoundError.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((CascadeEventImpl.refBaseObjectClass != null) ? CascadeEventImpl.refBaseObjectClass : (CascadeEventImpl.refBaseObjectClass = CascadeEventImpl.classForName("javax.jmi.reflect.RefBaseObject")));
  protected String ___mofId;
  /**
   * Transient like the other bookkeeping references, so after Java deserialisation this is null,
   * not STATE_NEW, and is___New and is___Changed both return false.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;   
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Not serialised: a deserialised object needs set___Repository or ___copy before any association
   * getter, refMetaObject or refDelete, all of which dereference it.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;  
  /**
   * Owner of this object when it is held as a composite value, set through
   * set___ImmediateComposite by the owner's setter; refDelete and ___copy reset it to null.
   */
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  /**
   * Name from which refImmediatePackage lazily resolves ___immediatePackage; the value
   * "MOF_PACKAGE_M1_ROOT" means the object has no enclosing package.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;  

//----------------------------------------------------------------
// Attributes 
//----------------------------------------------------------------

   private String __name;
   private VisibilityKind __visibility;
   private BooleanExpression __condition;
   private WaitRuleType __waitRule;
   
//----------------------------------------------------------------
// CascadeEvent interface
//----------------------------------------------------------------

   public String getName() {
      return __name;
   }
   public void setName(String newValue) {
      __name = newValue;
      // The stored state is whatever StateEnum.changeState derives from the current and the
      // requested state, not simply STATE_CHANGED.
      set___State(StateEnum.STATE_CHANGED);
   }

   


    public VisibilityKind getVisibility() {
      return __visibility;
   }
   public void setVisibility(VisibilityKind newValue) {
      __visibility = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   


    public BooleanExpression getCondition() {
      return __condition;
   }
   public void setCondition(BooleanExpression newValue) {
     
      // A condition already owned by a different composite is rejected before any field changes;
      // reassigning one already owned by this object passes. On success the condition records this
      // object as its composite, while null skips the check and just clears the field.
      if (newValue != null) {
        if ((((RefObject)newValue).refImmediateComposite() != null) && (((RefObject)newValue).refImmediateComposite() != this))
          throw new CompositionViolationException(newValue, null);
        ((IMMRObject)newValue).set___ImmediateComposite(this);
      }

      __condition = newValue;
      set___State(StateEnum.STATE_CHANGED);

    }

   


    public WaitRuleType getWaitRule() {
      return __waitRule;
   }
   public void setWaitRule(WaitRuleType newValue) {
      __waitRule = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   


   public Collection getClientDependency() {
      // This object is the first end of the DependencyClient association; the list returned is the
      // one the container builds for this query.
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }


   public Collection getConstraint() {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }


   public Collection getImporter() {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }


   public Namespace getNamespace() {
      // Only the first ElementOwnership match is used; a null or empty result gives a null
      // namespace.
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
      Object o = null;
      if (list!=null && list.size()>0) 
         o = list.iterator().next();      
      return (Namespace)o;
    }
   public void setNamespace(Namespace newValue) {
      // Adds a link with this element at the first end and the namespace at the second, the end
      // getNamespace reads back.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

   


   public List getParameter() {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Behavioral.EventParameter", this);
    }


   public WarehouseProcess getWarehouseProcess() {
      // Here this event is the second end and the process the first; the first match is returned,
      // or null when there is none.
      List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.management.WarehouseProcess.Event", this);
      Object o = null;
      if (list!=null && list.size()>0) 
         o = list.iterator().next();      
      return (WarehouseProcess)o;
    }
   public void setWarehouseProcess(WarehouseProcess newValue) {
      // Argument order mirrors the getter: process first, event second.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.management.WarehouseProcess.Event", newValue, this);
    }

   


   public Collection getTriggeringWp() {
      // Reflective access reaches this through the feature name "triggeringWP".
      return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.management.WarehouseProcess.TriggeringProcess", this);
    }


 
//----------------------------------------------------------------
// Constructors
//----------------------------------------------------------------
public CascadeEventImpl() {
}

/**
 * A fresh MOF id comes from Repository.createMofId; qualified names and package stay null until
 * the set___ methods supply them.
 */
public CascadeEventImpl(IRepository repository) {
  ___repository = repository;
  ___mofId = Repository.createMofId();
}

/**
 * Fields are assigned directly, so the state stays STATE_NEW and, unlike setCondition, the
 * condition gets no composition check and no composite link to this object.
 */
public CascadeEventImpl(IRepository repository, String name, VisibilityKind visibility, BooleanExpression condition, WaitRuleType waitRule) {
  //First place all attributes
  ___repository = repository;
  ___mofId = Repository.createMofId();

  __name = name;
  __visibility = visibility;
  __condition = condition;
  __waitRule = waitRule;
}

//----------------------------------------------------------------
// Object interface
//----------------------------------------------------------------
  public String toString() {
    // Each value longer than 20 characters is cut to its first 20 plus "...". For example name
    // "abc" with the rest null and qualified name Q gives
    // "Q::id(name='abc',visibility='null',condition='null',waitRule='null')".
    final int maxValueLen = 20;

    String str = ___qualifiedName+"::"+___mofId+"(";
    String atrValue ;
 
    // ------- Attribute name: 
    Object atrV = this.refGetValue("name");
    if (atrV == null) atrValue = null;
    else atrValue = atrV.toString();
      
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) 
         atrValue = atrValue.substring(0,maxValueLen)+"...";

    str += "name='"+ atrValue+ "'";

   str += ',';

 
    // ------- Attribute visibility: 
    atrV = this.refGetValue("visibility");
    if (atrV == null) atrValue = null;
    else atrValue = atrV.toString();
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) 
         atrValue = atrValue.substring(0,maxValueLen)+"...";

    str += "visibility='"+ atrValue+ "'";

   str += ',';

 
    // ------- Attribute condition: 
    atrV = this.refGetValue("condition");
    if (atrV == null) atrValue = null;
    else atrValue = atrV.toString();
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) 
         atrValue = atrValue.substring(0,maxValueLen)+"...";

    str += "condition='"+ atrValue+ "'";

   str += ',';

 
    // ------- Attribute waitRule: 
    atrV = this.refGetValue("waitRule");
    if (atrV == null) atrValue = null;
    else atrValue = atrV.toString();
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) 
         atrValue = atrValue.substring(0,maxValueLen)+"...";

    str += "waitRule='"+ atrValue+ "'";

 
     str += ")";
     return str;

  }

//----------------------------------------------------------------
// RefBaseObject interface
//----------------------------------------------------------------
  
  
  
   public RefObject refMetaObject()
   {
       // The meta object is looked up by its M2 qualified name on every call rather than taken
       // from a field.
       return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.CascadeEvent", false);      
   }
  
  public RefPackage refImmediatePackage()
  {    
    // A cached M1 root package is reported as null. With nothing cached, a non-root package name
    // is resolved through the top-level M1 package and cached; otherwise the cache, possibly null,
    // is returned.
    if (___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    }
    else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) 
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    return ___immediatePackage;    
  }  

  public RefPackage refOutermostPackage()
  {
	  // Relies on refImmediatePackage returning null for the root. When the enclosing package's
	  // own outermost lookup returns null, the enclosing package itself is the answer.
	  RefPackage rp = refImmediatePackage();
	  
	  // With no enclosing package, or with the M1 root as package, the M1 top-level package of the
	  // repository is returned.
	  if (rp == null)
          return ___repository.getTopLevelPackageM1(); 
     
     if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
        return ___repository.getTopLevelPackageM1();
        
     if (rp != null && ! rp.equals(this))	  
	 	 {  	               	  		 	 
	 	   RefPackage rp_ = rp.refOutermostPackage();   		 	 
	 	   
	 	   if (rp_ != null)
	 	      rp = rp_;	 	 	 	 		 
	 	 }
	 
	 return rp;	   
  }
	  
  public String refMofId( )
  {
	return ___mofId;  	  
  }
   
  public Collection refVerifyConstraints(boolean deepVerify) 
  {
    // A new Verifyer is created per call, and deepVerify is passed through unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);     
  }

//--------------------------------------------------------------------
//  Repository access
//--------------------------------------------------------------------

  public IRepository get___Repository( )
  {
  	return ___repository;  	
  }
    
  public void set___Repository(IRepository repository)
  {
  	___repository = repository;
  }
  
//--------------------------------------------------------------------
//  Object interface
//--------------------------------------------------------------------

  public boolean equals(Object other)
  {
    String otherMofId = null;    
    
    // A raw String is taken as a MOF id, so this.equals(mofIdString) can be true; any other type
    // compares against null and gives false.
    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject)other).refMofId(); 
    else if (other instanceof String)
      otherMofId = (String)other;
    
    // ___mofId must be non-null here and in hashCode. The no-argument constructor leaves it null
    // until set___MofId or ___copy runs.
    return ___mofId.equals(otherMofId);
  }

  public int hashCode( )
  {
    return ___mofId.hashCode(); 
  }
  
//--------------------------------------------------------------------
//  IMMRObject interface
//--------------------------------------------------------------------

  public boolean is___Changed( )
  {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New( )
  {
    return ___state == StateEnum.STATE_NEW;
  }
    
  public StateEnum get___State( )
  {
    return ___state;
  }
  
  public void set___State(StateEnum state)
  {
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion( )
  {
    return ___generatorVersion;
  }
  
  public void set___CreatedAt(String createdAt)
  {
    ___createdAt = createdAt; 
  }
  
  public String get___CreatedAt( )
  {
    return ___createdAt; 
  }
  
  public void set___CreatedBy(String createdBy)
  {
    ___createdBy = createdBy;
  }
  
  public String get___CreatedBy( )
  {
    return ___createdBy;
  }
  
  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }
  
  public String get___LastChangedAt( )
  {
    return ___lastChangedAt;
  }
  
  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }
  
  public String get___LastChangedBy( )
  {
    return ___lastChangedBy;
  }
  
  public void set___Release(String release)
  {
    ___release = release;
  }
  
  public String get___Release( )
  {
    return ___release;
  }
  
  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  }
  
  public int get___Deprecated( )
  {
    return ___deprecated;
  }
  
   public void set___ImmediateComposite(RefFeatured feature)
  {
	  ___composite = feature;
  }
  
  /**
   * Copies identity, repository, package names and audit fields from o, but leaves state and
   * instantiator as they were and drops the composite link. Attribute values are copied only when
   * o is a CascadeEvent, the condition by reference and without a composition check.
   */
  public void ___copy(IMMRObject o)
  {    
	  ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated(); 
    
    if (o instanceof CascadeEvent)
    {
    	__name = ((CascadeEvent)o).getName();
    	__visibility = ((CascadeEvent)o).getVisibility();
    	__condition = ((CascadeEvent)o).getCondition();
    	__waitRule = ((CascadeEvent)o).getWaitRule();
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
    // The M1 root is stored as null, so refImmediatePackage falls back to
    // ___qualifiedNameImmediatePackage. A non-null argument must be an IMMRObject with a non-null
    // qualified name.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }
  
  public List get___ListOfInstantiators()
  {
  	// Walks up the instantiator chain, inserting each one at the front, so the farthest ancestor
  	// comes first. With instantiator A whose instantiator is B, the result is [B, A]; with no
  	// instantiator the list is empty.
  	ArrayList list = new ArrayList(1);
  	
  	IMMRObject parent = get___Instantiator();
  	
  	while (parent != null)
  	{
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
    return true;
  }
  
//--------------------------------------------------------------------
//  RefObject interface
//--------------------------------------------------------------------
  
  public void refSetValue(RefObject feature, Object value) 
  {      
    // A null or non-ModelElement feature is ignored silently, while the getter counterpart returns
    // null for it.
    if (feature == null || !(feature instanceof ModelElement)) 
      return;

    refSetValue(((ModelElement)feature).getName(), value);    
  }
  
  public void refSetValue(String featureName, Object value) 
  {

    // A null name raises InvalidNameException and an unknown name raises InvalidCallException; a
    // value of the wrong type fails its cast with ClassCastException.
    if (featureName == null)
      throw new InvalidNameException(featureName);
      
    if (featureName.compareTo("name")==0) {
        this.__name = (String)value; //TODO check Constraints 
        set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("visibility")==0) {
        this.__visibility = (VisibilityKind)value; //TODO check Constraints 
        set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("condition")==0) {
        // This path assigns the condition without setCondition's composition check or composite
        // link.
        this.__condition = (BooleanExpression)value; //TODO check Constraints 
        set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("waitRule")==0) {
        this.__waitRule = (WaitRuleType)value; //TODO check Constraints 
        set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("clientDependency")==0) {
        // The members of a collection value are added to the queried list, a single object as one
        // element.
        addValues(this.getClientDependency(), value); //TODO check Constraints 
      
    }
    else if (featureName.compareTo("constraint")==0) {
        // Multi-valued features are extended by adding to the collection the getter returns from
        // the association container; nothing is replaced.
        addValues(this.getConstraint(), value); //TODO check Constraints 
      
    }
    else if (featureName.compareTo("importer")==0) {
        addValues(this.getImporter(), value); //TODO check Constraints 
      
    }
    else if (featureName.compareTo("namespace")==0) {
        // Single-valued references go through their setters, which add a link in the association
        // container rather than setting a field.
        this.setNamespace((org.omg.cwm.objectmodel.core.Namespace)value); //TODO check Constraints 
      
    }
    else if (featureName.compareTo("parameter")==0) {
        addValues(this.getParameter(), value); //TODO check Constraints 
      
    }
    else if (featureName.compareTo("warehouseProcess")==0) {
        this.setWarehouseProcess((org.omg.cwm.management.warehouseprocess.WarehouseProcess)value); //TODO check Constraints 
      
    }
    else if (featureName.compareTo("triggeringWP")==0) {
        addValues(this.getTriggeringWp(), value); //TODO check Constraints 
      
    }
    else
      throw new InvalidCallException(featureName, null, "refSetValue()");    
  }          

  private static void addValues(Collection target, Object value)
  {
    // A null value is not a Collection, so it is added as one null element.
    if (value instanceof Collection) target.addAll((Collection)value); else target.add(value);
  }

  public Object refGetValue(RefObject feature)  
  {  	
    // A null or non-ModelElement feature yields null instead of an exception.
    return (feature instanceof ModelElement) ? refGetValue(((ModelElement)feature).getName()) : null;   
  }
  
  public Object refGetValue(String featureName) 
  {  	
    // Accepts exactly the feature names refSetValue accepts, with the same two exceptions for null
    // and unknown names.
    if (featureName == null)
       throw new InvalidNameException(featureName);
  	
    if (featureName.compareTo("name")==0) {
        return __name;  
        
    }
    else if (featureName.compareTo("visibility")==0) {
        return __visibility;  
        
    }
    else if (featureName.compareTo("condition")==0) {
        return __condition;  
        
    }
    else if (featureName.compareTo("waitRule")==0) {
        return __waitRule;  
        
    }
    else if (featureName.compareTo("clientDependency")==0) {
        return this.getClientDependency();
    }
    else if (featureName.compareTo("constraint")==0) {
        return this.getConstraint();
    }
    else if (featureName.compareTo("importer")==0) {
        return this.getImporter();
    }
    else if (featureName.compareTo("namespace")==0) {
        return this.getNamespace();
    }
    else if (featureName.compareTo("parameter")==0) {
        return this.getParameter();
    }
    else if (featureName.compareTo("warehouseProcess")==0) {
        return this.getWarehouseProcess();
    }
    else if (featureName.compareTo("triggeringWP")==0) {
        return this.getTriggeringWp();
    }
    else
      throw new InvalidCallException(featureName, null, "refGetValue");  	
  }

  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException   
  {    
    // No operations are dispatched: both overloads return null whatever their arguments are.
    return null;
  }
  
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException  
  {
    return null;
  }
   
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) 
  {  	
  	boolean flag = false;  	
    // objType must be a MofClass, and ___qualifiedName must be non-null for the comparison.
    MofClass mc = (MofClass) objType;
    
    // The exact match compares the encoded form of objType's qualified name with this object's
    // stored qualified name.
    flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);              
      
    if (! flag && considerSubtypes)
    {
      MofClass mo = (MofClass)refMetaObject();
      
      Iterator i = mo.allSupertypes().iterator();
      
      while (i.hasNext() && ! flag)
      {
        MofClass mcs = (MofClass)i.next();
        // The supertype search compares raw, unencoded qualified names of the meta object's
        // supertypes and stops at the first match.
        flag = (flag = mc.getQualifiedName().equals(mcs.getQualifiedName()));                  
      }
    }              
      
    return flag;  	
  }

   public RefClass refClass()
  {  	
    RefPackage p = refImmediatePackage();
    
  	// Takes the text after the last '.', or the whole name when there is none, since lastIndexOf
  	// gives -1; "a.b.CascadeEvent" yields "CascadeEvent".
  	int n = ___qualifiedName.lastIndexOf('.');
  	
  	String name = ___qualifiedName.substring(n+1);

  	// Needs a resolvable immediate package; refImmediatePackage returns null for the M1 root, and
  	// the call then fails with NullPointerException.
  	return p.refClass(name);    
  }      
  
  public RefFeatured refImmediateComposite()
  {
	  return ___composite;
  }

public RefFeatured refOutermostComposite()
  {
    // Returns this object whatever ___composite holds.
    return (RefFeatured)this;    
  }

  public AssociationsContainer get___AssociationsContainer()
  {
    // No per-object container is kept; association access goes through the repository.
    return null;
  }
  
//--------------------------------------------------------------------
//  RefObject delete method 
//--------------------------------------------------------------------

  public void refDelete()
  {
    // Deletion detaches from the owner, cascades to every parameter, removes links and finally
    // drops the instance from its class. The parameters are copied into a separate list first, so
    // no deletes run while the queried collection is being iterated.
    ___composite = null;

    List list = new LinkedList();
    
    Collection c = null;
    
    Iterator i = null;
    
    RefObject ro = null;

    // add 1:n links to container
  
    c = (Collection)refGetValue("parameter");  
    i = c.iterator();    
    while (i.hasNext())
    {
      ro = (RefObject)i.next();
      if (ro != null) list.add(ro);    
    }       

    // delete container instance; ensures all links are deleted
    
    list.add(this);
    
    i = list.iterator();    
    
    while (i.hasNext()) 
    {    
      ro = (RefObject)i.next();

      if (ro != null)
      {
        // This object is excluded from refDelete here to avoid endless recursion, though its links
        // are still removed on the next step.
        if (! ro.equals(this))
          ro.refDelete();          
        // Each parameter's links are removed after its own refDelete, and this object's links are
        // removed last because it was appended last.
        ___repository.removeAllLinksM1(ro);
      }

    }

    // now delete instance

    RefClass rcl = refClass();

    ((IRefClass)rcl).deleteInstance(this);
    
  }
  
//----------------------------------------------------------------
// Utility method 
//----------------------------------------------------------------

  static Class classForName(String className) {
    // A missing class is rethrown as NoClassDefFoundError, which keeps the static initialiser of
    // ___location free of checked exceptions.
    try {
     return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError ( e.getMessage());
    }
  }   
  
  static Class refBaseObjectClass;  
  
}
