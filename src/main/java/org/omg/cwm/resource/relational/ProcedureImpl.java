/*
 * Implements a relational procedure as a repository-backed object that serves both typed accessors
 * and the reflective refGetValue and refSetValue calls. Name, visibility, owner scope, query flag,
 * body and type are held in private fields, and each of the six attribute setters marks the object
 * changed through set___State. Namespace, owner, parameters, client dependencies, constraints,
 * importers and specification are not stored here; they are read from and written to the
 * repository's associations container. The mofId is the identity behind equals and hashCode. The
 * repository, composite, instantiator and package cache are transient and so are not serialized.
 * refDelete first deletes the parameters, then unlinks and removes this object from its class
 * extent.
 */
package org.omg.cwm.resource.relational;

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
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.behavioral.Operation;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;
import org.omg.cwm.resource.relational.enumerations.ProcedureType;

public class ProcedureImpl
  implements Serializable, IMMRObject, Procedure
{
  /**
   * Fixed serialization version, so serialized forms stay compatible as long as this value is
   * kept.
   */
  static final long serialVersionUID = 101115763L;
  
  
  /**
   * Logging location keyed on the RefBaseObject class, which is resolved once through classForName
   * and cached in the static refBaseObjectClass field.
   */
  protected static final Location ___location = 
    Utilities.getUtilities().getLocation(
      ProcedureImpl.refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : ProcedureImpl.refBaseObjectClass);
  
  /**
   * Repository-wide identifier; equals and hashCode use nothing else, so it must be set before
   * instances are compared or put into hashed collections.
   */
  protected String ___mofId;
  /**
   * Starts as STATE_NEW. Transitions go through StateEnum.changeState, so a setter's request for
   * STATE_CHANGED is combined with the current state rather than written directly.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  
  protected transient IRepository ___repository;  
  protected transient RefObject ___metaObject;
  /**
   * Owning object in a composition. setBody sets it on the body it receives, and refDelete and
   * ___copy clear it here.
   */
  protected transient RefFeatured ___composite = null;
  /**
   * Object that instantiated this one, and the start of the chain walked by
   * get___ListOfInstantiators.
   */
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  /**
   * Qualified name of this object's metaclass. toString prints it, refClass takes the class name
   * from its last segment, and refIsInstanceOf compares it with an encoded metaclass name.
   */
  protected String ___qualifiedName;
  /**
   * Name used to look up the immediate package lazily in refImmediatePackage, which then caches
   * the result in ___immediatePackage.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  
  private String __name;
  private VisibilityKind __visibility;
  private ScopeKind __ownerScope = null;
  private boolean __isQuery = false;
  private ProcedureExpression __body;
  private ProcedureType __type;



 
  /**
   * Leaves the repository and mofId unset; set___Repository, set___MofId or ___copy supply them
   * later.
   */
  public ProcedureImpl()
  {    
    super();
  }
  
  /**
   * Gives the new object a fresh mofId from Repository.createMofId. The state stays STATE_NEW
   * because no setter runs.
   */
  public ProcedureImpl(IRepository repository)
  {
    super();
    
    ___repository = repository;
    ___mofId = Repository.createMofId();
    // set repository
  }

  public String getName() {
    return __name;
  }

  public void setName(String newValue) {
    __name = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public VisibilityKind getVisibility() {
    return __visibility;
  }

  public void setVisibility(VisibilityKind newValue) {
    __visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public ScopeKind getOwnerScope() {
    return __ownerScope;
  }

  public void setOwnerScope(ScopeKind newValue) {
    __ownerScope = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public boolean isQuery() {
    return __isQuery;
  }

  public void setQuery(boolean newValue) {
    __isQuery = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public ProcedureExpression getBody() {
    return __body;
  }

  public void setBody(ProcedureExpression newValue) {

    // A null body skips the ownership check and simply clears the field.
    if(newValue != null)
    {
      // A body that already has a different composite cannot be claimed, so the call throws before
      // anything changes. A body already owned by this object, or by no one, passes the check.
      if (((RefObject)newValue).refImmediateComposite()!=null && ((RefObject)newValue).refImmediateComposite() != this)
      {
        throw new CompositionViolationException(newValue, null);
      }
      ((IMMRObject)newValue).set___ImmediateComposite(this);
    }
    __body = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public ProcedureType getType() {
    return __type;
  }

  public void setType(ProcedureType newValue) {
    __type = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

    /**
     * This object is the first end of the DependencyClient link, and the result holds the objects
     * found at the other end.
     */
    public Collection getClientDependency() {
        return ___repository.getAssociationsContainer (1).queryFirstEnd
                ("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    

    public Collection getConstraint() {
        return ___repository.getAssociationsContainer (1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    

    public Collection getImporter() {
        return ___repository.getAssociationsContainer (1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    

    /**
     * Only the first ownership link found counts. A null or empty query result gives null.
     */
    public Namespace getNamespace() {
        List list = ___repository.getAssociationsContainer (1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ElementOwnership", this);

        Object o = null;
        if(list!=null && list.size() > 0)
        {
            o = list.iterator().next();
        }
        
        return (Namespace)o;
    }

    /**
     * Stores ownership as an association link with this object at the first end, matching the
     * queryFirstEnd lookup in getNamespace.
     */
    public void setNamespace (Namespace newValue)
    {        
        ___repository.getAssociationsContainer (1).refAddLink(
                "org.omg.cwm.objectmodel.Core.ElementOwnership", this,
                newValue);

    }

    

    /**
     * Here this object is the second end, matching setOwner, which adds the link as (owner, this).
     */
    public Classifier getOwner() {
        List list = ___repository.getAssociationsContainer (1).querySecondEnd(
                "org.omg.cwm.objectmodel.Core.ClassifierFeature", this);

        Object o = null;
        if(list!=null && list.size() > 0)
        {
            o = list.iterator().next();
        }

        return (Classifier)o;
    }

    public void setOwner (Classifier newValue)
    {
        ___repository.getAssociationsContainer (1).refAddLink(
                "org.omg.cwm.objectmodel.Core.ClassifierFeature", newValue,
                this);
    }



    
    /**
     * Parameters come from the BehavioralFeatureParameter association. refDelete uses this same
     * list to cascade deletes.
     */
    public List getParameter() {
        return ___repository.getAssociationsContainer (1).queryFirstEnd
                ("org.omg.cwm.objectmodel.Behavioral.BehavioralFeatureParameter", this);
    }
    

    /**
     * Returns the first Operation linked through OperationMethod, or null when there is none.
     */
    public Operation getSpecification() {
        List list = ___repository.getAssociationsContainer (1).querySecondEnd(
                "org.omg.cwm.objectmodel.Behavioral.OperationMethod", this);

        Object o = null;
        if(list!=null && list.size() > 0)
        {
            o = list.iterator().next();
        }

        return (Operation)o;
    }

    public void setSpecification (Operation newValue)
    {
        ___repository.getAssociationsContainer (1).refAddLink(
                "org.omg.cwm.objectmodel.Behavioral.OperationMethod", newValue,
                this);
    }
   
    
  
  /**
   * Assigns all six attributes directly without calling set___State, so the object stays
   * STATE_NEW. Unlike setBody, it does not register this object as the body's composite.
   */
  public ProcedureImpl(IRepository repository, String name, VisibilityKind visibility, ScopeKind ownerScope, boolean isQuery, ProcedureExpression body, ProcedureType type)
  {
    super();
    
    ___repository = repository;
    ___mofId = Repository.createMofId();
    // set repository
    __name = name;
    __visibility = visibility;
    __ownerScope = ownerScope;
    __isQuery = isQuery;
    __body = body;
    __type = type;
  
  }

 

  public String toString()
  {
    // Attribute texts longer than this are cut. For a 25-character name, the first 20 characters
    // are kept and "..." is added.
    int maxValueLen=20;
    // fully qualified name, mofid, and all readable attributes
    
    String str = ___qualifiedName + "::" + ___mofId + "(";
    Object atrV = null;
    String atrValue = null;
    
    // Values are read through refGetValue, so isQuery arrives as a Boolean and prints as true or
    // false. A null attribute prints as 'null'.
    atrV = refGetValue("name");
    if(atrV==null){atrValue=null;} else {atrValue = atrV.toString();}
    if(atrValue != null && atrValue.length() > maxValueLen)
    {    
        atrValue = atrValue.substring(0, maxValueLen) +"...";
    }
    str += "name='"+atrValue+"'";
    
    str +=',';
    atrV = refGetValue("visibility");
    if(atrV==null){atrValue=null;} else {atrValue = atrV.toString();}
    if(atrValue != null && atrValue.length() > maxValueLen)
    {    
        atrValue = atrValue.substring(0, maxValueLen) +"...";
    }
    str += "visibility='"+atrValue+"'";
    
    str +=',';
    atrV = refGetValue("ownerScope");
    if(atrV==null){atrValue=null;} else {atrValue = atrV.toString();}
    if(atrValue != null && atrValue.length() > maxValueLen)
    {    
        atrValue = atrValue.substring(0, maxValueLen) +"...";
    }
    str += "ownerScope='"+atrValue+"'";
    
    str +=',';
    atrV = refGetValue("isQuery");
    if(atrV==null){atrValue=null;} else {atrValue = atrV.toString();}
    if(atrValue != null && atrValue.length() > maxValueLen)
    {    
        atrValue = atrValue.substring(0, maxValueLen) +"...";
    }
    str += "isQuery='"+atrValue+"'";
    
    str +=',';
    atrV = refGetValue("body");
    if(atrV==null){atrValue=null;} else {atrValue = atrV.toString();}
    if(atrValue != null && atrValue.length() > maxValueLen)
    {    
        atrValue = atrValue.substring(0, maxValueLen) +"...";
    }
    str += "body='"+atrValue+"'";
    
    str +=',';
    atrV = refGetValue("type");
    if(atrV==null){atrValue=null;} else {atrValue = atrV.toString();}
    if(atrValue != null && atrValue.length() > maxValueLen)
    {    
        atrValue = atrValue.substring(0, maxValueLen) +"...";
    }
    str += "type='"+atrValue+"'";
    
    str += ")";
    
    return str;
  }

  

  /**
    * Returns the metaobject describing this object.
    */
  public RefObject refMetaObject()
  {
      return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.Procedure", false);

  }
  /**
   * Get the immediate package representing the immediate outermost package of the this element.
   * This package is a valid RefObject to access the capabilities provided by this package.
   */
  public RefPackage refImmediatePackage()
  {
    // A cached package whose qualified name is the M1 root marker is reported as null, so callers
    // never see the root as an immediate package.
    if(___immediatePackage != null)
    {
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage)
                .get___QualifiedName())) {
            return null;
        }
    }
    else {
      // On a cache miss, the package is resolved by name through the top-level M1 package only
      // when a name exists and it is not the root marker. Otherwise null is returned and the
      // lookup is tried again on the next call.
      if(___qualifiedNameImmediatePackage != null &&
         ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    
    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();

    // With no enclosing package the repository's M1 top-level package is outermost.
    if(rp == null)
      return ___repository.getTopLevelPackageM1();

    // A package that reports the root marker name also maps to the top-level M1 package.
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
       return ___repository.getTopLevelPackageM1();

    // Otherwise the enclosing package is asked for its own outermost package. A null answer keeps
    // the immediate package as the result.
    if(rp != null && !rp.equals(this))
    {
        RefPackage rp_ = rp.refOutermostPackage();
        if(rp_ != null)
            rp = rp_;
    }
    return rp;

  }
    
  /**
   * Get the moffId for this object.  Each RefObject that is a MOF Element
   * or MOF Object is assigned a unique String which identifies it uniquely
   * within a RefRepository.
   * 
   * @return The mofId as a string.
   */
  public String refMofId()
  {
    return ___mofId;
  }

  /**
   * Verify that this object satisfies all constraints.  Note that
   * this method returns a <code>Collection</code> of 
   * <code>ConstraintViolation</code>.  In the case where the
   * constraint is violated by an object, the objects involved
   * in the violation are returned by <code>ConstraintViolation::
   * getConstrainedObjects</code>.  In the case where the
   * constraint itself is malformed, the constraint is returned
   * by <code>ConstraintViolation::getConstraint</code>.
   * 
   * @param deepVerify Indicate if a deep verification should be
   * performed, which processes this object and all objects in its
   * transitive composition closure.
   * @return A <code>Collection</code> of
   * <code>ConstraintViolation</code>.
   */
  public Collection refVerifyConstraints(boolean deepVerify)
  {    
    // A new Verifyer is created on every call, and all the checking is delegated to it.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }

  public IRepository get___Repository()
  {
    return ___repository;
  }
  
  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }  

  /**
   * Accepts either another repository object or a bare mofId string. Any other argument, including
   * null, gives a null id, which makes the comparison false.
   */
  public boolean equals (Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject) other).refMofId();
    else if (other instanceof String)
      otherMofId = (String) other;
    
    return ___mofId.equals(otherMofId);
  }
    
  public int hashCode () {
    return ___mofId.hashCode();
  }

  // Implementation of IMMRObject
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State()
  {
    return ___state;
  }

  public void set___State(StateEnum state)
  {
    // The resulting state is whatever changeState returns for the current and requested states,
    // not necessarily the requested one.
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
      // Takes over the source's identity and bookkeeping, so afterwards this object is equal to
      // the source. The composite is cleared, while state and instantiator are left as they were.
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
  
      // Attribute values are copied only when the source is a Procedure. The body is assigned by
      // reference, so both objects then point to the same expression.
      if(o instanceof org.omg.cwm.resource.relational.Procedure)
      {
        __name = ((org.omg.cwm.resource.relational.Procedure)o).getName();
        __visibility = ((org.omg.cwm.resource.relational.Procedure)o).getVisibility();
        __ownerScope = ((org.omg.cwm.resource.relational.Procedure)o).getOwnerScope();
        __isQuery = ((org.omg.cwm.resource.relational.Procedure)o).isQuery();
        __body = ((org.omg.cwm.resource.relational.Procedure)o).getBody();
        __type = ((org.omg.cwm.resource.relational.Procedure)o).getType();
  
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
      this.___qualifiedName = qualifiedName;
    }
    
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
      this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // The root package is stored as null, which keeps it consistent with how
        // refImmediatePackage reports it.
        if(immediatePackage !=null && ((IMMRObject) immediatePackage).get___QualifiedName()
                .equals("MOF_PACKAGE_M1_ROOT"))
        {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain from the direct instantiator upward and inserts each one at the
     * front. For a chain A then B then C, the list grows [A], [B, A], [C, B, A], so the most
     * distant instantiator comes first.
     */
    public List get___ListOfInstantiators()
    {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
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

    public void refSetValue(RefObject feature, Object value)
    {
      // Only features given as ModelElement are resolved by their name. Any other feature, or
      // null, is ignored without error.
      if(feature != null && (feature instanceof ModelElement))
      {
        refSetValue(((ModelElement) feature).getName(),value);
      }
    }
    public void refSetValue(String featureName, Object value)
    {
        // A null feature name is rejected at once with InvalidNameException.
        if(featureName == null)
        {
          throw new InvalidNameException(featureName);
        }
        if( featureName.compareTo("name")==0)
        {
            __name = (String) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if( featureName.compareTo("visibility")==0)
        {
            __visibility = (VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if( featureName.compareTo("ownerScope")==0)
        {
            __ownerScope = (ScopeKind) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if( featureName.compareTo("isQuery")==0)
        {
            // The value must be a non-null Boolean. Any other type fails the cast, and null fails
            // the unboxing.
            __isQuery = ((Boolean) value).booleanValue();
            set___State(StateEnum.STATE_CHANGED);
        }
        else if( featureName.compareTo("body")==0)
        {
            __body = (ProcedureExpression) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if( featureName.compareTo("type")==0)
        {
            __type = (ProcedureType) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        
            else if(featureName.compareTo("clientDependency") == 0)
            {
                // Multi-valued associations go through addLinks, which accepts either one object
                // or a collection. Single-valued ones reuse the typed setters.
                addLinks("org.omg.cwm.objectmodel.Core.DependencyClient", value);
            }
            
                
            else if(featureName.compareTo("constraint") == 0)
            {
                addLinks("org.omg.cwm.objectmodel.Core.ElementConstraint", value);
            }
            
                
            else if(featureName.compareTo("importer") == 0)
            {
                addLinks("org.omg.cwm.objectmodel.Core.ImportedElements", value);
            }
            
                
            else if(featureName.compareTo("namespace") == 0)
            {
                setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
            }
            
                
            else if(featureName.compareTo("owner") == 0)
            {
                setOwner((org.omg.cwm.objectmodel.core.Classifier) value);
            }
            
                
            else if(featureName.compareTo("parameter") == 0)
            {
                addLinks("org.omg.cwm.objectmodel.Behavioral.BehavioralFeatureParameter", value);
            }
            
                
            else if(featureName.compareTo("specification") == 0)
            {
                setSpecification((org.omg.cwm.objectmodel.behavioral.Operation) value);
            }
            
                
      else
      {
        
        // Any name that matches no attribute or association is rejected with InvalidCallException.
        throw new InvalidCallException(featureName, null,"refSetValue()");
      }
    }
    
    public Object refGetValue(RefObject feature)
    {
      // A feature that is not a ModelElement yields null instead of an exception.
      if(feature instanceof ModelElement)
      {
        return refGetValue(((ModelElement)feature).getName());
      }
      return null;
    }

    public Object refGetValue(String featureName)
    {
        if(featureName == null)
        {
          throw new InvalidNameException(featureName);
        }
        if(featureName.compareTo("name")==0)
        {
            return __name;
        }
        else if(featureName.compareTo("visibility")==0)
        {
            return __visibility;
        }
        else if(featureName.compareTo("ownerScope")==0)
        {
            return __ownerScope;
        }
        else if(featureName.compareTo("isQuery")==0)
        {
            // The primitive flag is boxed, so reflective callers always get an object.
            return new Boolean(__isQuery);
        }
        else if(featureName.compareTo("body")==0)
        {
            return __body;
        }
        else if(featureName.compareTo("type")==0)
        {
            return __type;
        }
        
            
        else if(featureName.compareTo("clientDependency") == 0)
        {
            return getClientDependency();
        }
        
            
        else if(featureName.compareTo("constraint") == 0)
        {
            return getConstraint();
        }
        
            
        else if(featureName.compareTo("importer") == 0)
        {
            return getImporter();
        }
        
            
        else if(featureName.compareTo("namespace") == 0)
        {
            return getNamespace();
        }
        
            
        else if(featureName.compareTo("owner") == 0)
        {
            return getOwner();
        }
        
            
        else if(featureName.compareTo("parameter") == 0)
        {
            return getParameter();
        }
        
            
        else if(featureName.compareTo("specification") == 0)
        {
            return getSpecification();
        }
        
            
        else
        {
          throw new InvalidCallException(featureName, null,"refGetValue");
        }

    }
  
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
    {
      return null;
    }
  
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException
    {
      return null;
    }
  
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
    {
        boolean flag = false;
        // The requested type must be a MofClass; any other RefObject fails the cast.
        javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;
        
        String qnCheck = Utilities.getUtilities().encodeQualifiedName(
                mc.getQualifiedName());
        // The stored qualified name is compared with the encoded form of the requested class's
        // qualified name. An exact match returns true without looking at supertypes.
        flag = (___qualifiedName.compareTo(qnCheck) == 0);
        if (flag == false && considerSubtypes) {
            // if the object's own class does not match, check whether the
            // requested type is one of the supertypes of that class
            javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) this
                    .refMetaObject();
            java.util.Iterator i = mo.allSupertypes().iterator();
            while (i.hasNext() && flag == false) {
                javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i
                        .next();
                // During the supertype scan, the plain qualified names of the requested class and
                // each supertype of this object's metaclass are compared. The scan stops at the
                // first match.
                flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }   
    
    public RefClass refClass()
    {
      RefPackage p = refImmediatePackage();
      
      // The class name is the text after the last dot. For "a.b.Procedure" that is "Procedure";
      // with no dot, lastIndexOf gives -1 and the whole name is used.
      int n = ___qualifiedName.lastIndexOf('.');
      String name = ___qualifiedName.substring(n+1);

      return p.refClass(name);
    }
    
    public RefFeatured refImmediateComposite()
    {
      return ___composite;
    }
    
    public RefFeatured refOutermostComposite()
    {
      // Walks up the composite chain; an object without a composite is its own outermost one.
      RefFeatured outer = this;
      while (outer instanceof RefObject && ((RefObject) outer).refImmediateComposite() != null)
        outer = ((RefObject) outer).refImmediateComposite();
      return outer;
    }

    public AssociationsContainer get___AssociationsContainer()
    {
      return null;  
    }
  
    /**
    * deletes the instance and removes correspondent links
    */
    public void refDelete()
    {
        // detach from the composite
               
        ___composite = null;
       
        // Parameters are collected into a separate list before any link is removed, so the
        // deletions below do not depend on the association query while it is being unlinked.
        List list = new LinkedList();
        
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        
        
        c = (Collection) refGetValue("parameter");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject)i.next();
            if (ro != null) {
                list.add(ro);
            }
        }              
        
        
        // This object goes last, so its own links are removed only after every parameter has been
        // deleted and unlinked.
        list.add(this);
        
        // delete the terminal objects
        i = list.iterator();
        while (i.hasNext()) {
            ro = (RefObject)i.next();
            if (ro != null) {
                // The equality check keeps refDelete from calling itself again on this object,
                // which is also in the list.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                // delete an object from all links
                ___repository.removeAllLinksM1(ro);                
            }
        }
        
        // delete instance from RefClass extent
        RefClass rcl = refClass();        
        ((IRefClass)rcl).deleteInstance(this);
        
        
    }
    
    private void addLinks(String association, Object value)
    {
        // Each element of a collection gets its own link with this object at the first end. A
        // single value gets exactly one link. Every element must be a RefObject.
        if (value instanceof Collection)
        {
            Iterator it = ((Collection) value).iterator();
            while (it.hasNext())
            {
                ___repository.getAssociationsContainer (1).refAddLink(
                        association, this, (RefObject) it.next());
            }
        }
        else
        {
            ___repository.getAssociationsContainer (1).refAddLink(
                    association, this, (RefObject) value);
        }
    }
    
    static Class refBaseObjectClass;
    
    /**
     * Wraps Class.forName so that a missing class surfaces as NoClassDefFoundError during static
     * initialization instead of a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
