/*
 * Holds one hierarchy-members expression of an OLAP query model inside a metadata repository. Five
 * plain attributes (id, label, description, active, joinType) live in fields. The member set, the
 * owning composite expression and the hierarchy are not stored here; they are looked up in or
 * written to the repository's associations container on each call. Typed setters and the
 * name-based refSetValue both write the same fields and move the object's state through
 * set___State, and refGetValue reads the same fields and lookups. Identity, equality and hashing
 * rest on the MOF id, and package and class navigation rely on the repository and qualified names
 * being set first.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public  class IBIHierarchyMembersImpl
   implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, IBIHierarchyMembers
{
    
    static final long serialVersionUID = 2075558868;
    /**
     * The class object is cached in refBaseObjectClass during class initialization. That field has
     * no initializer of its own, so its later declaration does not reset the cached value. A
     * missing class surfaces as NoClassDefFoundError via classForName.
     */
    protected final static com.sap.tc.logging.Location ___location= com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(IBIHierarchyMembersImpl.refBaseObjectClass == null ? (IBIHierarchyMembersImpl.refBaseObjectClass = IBIHierarchyMembersImpl.classForName("javax.jmi.reflect.RefBaseObject")) : IBIHierarchyMembersImpl.refBaseObjectClass);
    /** MOF ref Id. */
    protected String   ___mofId;
    /** Holds the state of the object represented by {@link #___state}. */
    protected transient StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    /** Repository generator version */
    protected final String ___generatorVersion="1.1.1";
    /** Reference to repository. */
    protected transient IRepository ___repository;
    /** meta object for the current instance */
    protected transient RefObject ___metaObject;
    /**
     * Set only through set___ImmediateComposite and returned by refImmediateComposite; ___copy and
     * refDelete reset it to null.
     */
    protected transient RefFeatured        ___composite=null;
    /**
     * Parent link followed by get___ListOfInstantiators to build the whole chain of instantiators.
     */
    protected transient IMMRObject         ___instantiator;
    /**
     * Audit and release metadata, carried over by ___copy and otherwise only read and written
     * through their accessors.
     */
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Used as the prefix of toString, compared in refIsInstanceOf, and cut at its last '.' by
     * refClass to find the class name.
     */
    protected String ___qualifiedName;
    /**
     * Name from which refImmediatePackage resolves and caches ___immediatePackage when no package
     * object is held yet.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cached package; the root package is never kept here as a real value and is turned into null
     * when set.
     */
    protected transient RefPackage ___immediatePackage=null;
    /**
     * Backing fields for the five modeled attributes; refGetValue and refSetValue address them by
     * the names id, label, description, active and joinType.
     */
    private  String __id;
    private  String __label;
    private  String __description;
    private  boolean __active=false;
    private  com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType __joinType;
    /** Cached class object used to look up the logging location. */
    static Class refBaseObjectClass;

    /**
     * Constructor for modified or new objects.
     */
    public IBIHierarchyMembersImpl() {
        
    }

    /**
     * Constructor for new objects.
     * @param repository
     */
    public IBIHierarchyMembersImpl(IRepository repository) {

        // State keeps its field default STATE_NEW; only the repository reference and a fresh MOF
        // id are set.
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

     public String getId(){
            return this.__id;
        }
        
        /**
         * Each attribute setter stores the value even if it is unchanged, then asks set___State
         * for STATE_CHANGED; the resulting state is whatever StateEnum.changeState returns.
         */
        public void setId(String new_value){
            this.__id=new_value;
            this.set___State(StateEnum.STATE_CHANGED);
        }
       
public String getLabel(){
            return this.__label;
        }
        
        public void setLabel(String new_value){
            this.__label=new_value;
            this.set___State(StateEnum.STATE_CHANGED);
        }
       
public String getDescription(){
            return this.__description;
        }
        
        public void setDescription(String new_value){
            this.__description=new_value;
            this.set___State(StateEnum.STATE_CHANGED);
        }
       
public boolean isActive(){
            return this.__active;
        }
        
        public void setActive(boolean new_value){
            this.__active=new_value;
            this.set___State(StateEnum.STATE_CHANGED);
        }
       
public com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType getJoinType(){
            return this.__joinType;
        }
        
        public void setJoinType(com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType new_value){
            this.__joinType=new_value;
            this.set___State(StateEnum.STATE_CHANGED);
        }
    
        /**
         * Returns the first object the repository reports for this association with this object at
         * the second end, or null when the query gives null or an empty list.
         */
        public IBIMemberSet getMemberSet() {
            java.lang.Object obj = null;
            java.util.List list = null;
            list = ___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression", this);
            
            // Only the first entry is used; any further links in the list are ignored.
            if (list != null && list.size() > 0) {
                obj = list.iterator().next();
            }
            return (IBIMemberSet)obj;
        }
        
    
        public IBICompositeMemberSetExpression getCompositeMemberSetExpression() {
            java.lang.Object obj = null;
            java.util.List list = null;
            list = ___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression", this);
            
            if (list != null && list.size() > 0) {
                obj = list.iterator().next();
            }
            return (IBICompositeMemberSetExpression)obj;
        }
        
    
        /**
         * Unlike the two lookups above, this one uses queryFirstEnd for the hierarchy association.
         * The first result is returned, or null when there is none.
         */
        public org.omg.cwm.analysis.olap.Hierarchy getHierarchy() {
            java.lang.Object obj = null;
            java.util.List list = null;
            list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIHierarchyMembersReferenceHierarchy", this);
            
            if (list != null && list.size() > 0) {
                obj = list.iterator().next();
            }
            return (org.omg.cwm.analysis.olap.Hierarchy)obj;
        }
        
        /**
         * Writes a link straight into the associations container and, unlike the attribute
         * setters, does not call set___State.
         */
        public void setHierarchy(org.omg.cwm.analysis.olap.Hierarchy information) {
            ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIHierarchyMembersReferenceHierarchy", this, information);
        }
        
    
    /**
     * Fills all attributes at once without calling set___State, so a freshly built object stays
     * STATE_NEW.
     */
    public IBIHierarchyMembersImpl( IRepository repository,String id, String label, String description, boolean active, com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType joinType) {
    
        this.___repository = repository;
        this.___mofId = com.sap.ip.mmr.Repository.createMofId();
        this.__id = id;
        this.__label = label;
        this.__description = description;
        this.__active = active;
        this.__joinType = joinType;
    }
    
    /**
     * Builds qualifiedName::mofId(attr='value',...,) with a trailing comma before the closing
     * bracket. Null values print as null. Any value longer than 20 characters is cut to its first
     * 20 plus "...", so a 25-character id prints as 20 characters followed by "...".
     */
    public String toString() {
        final int maxValueLen = 20;
        String ret = ___qualifiedName + "::" + ___mofId + "(";
        String value = null;
        Object atrV = null;
        
        // Values are read through refGetValue, so "active" arrives as a Boolean and prints as true
        // or false.
        atrV = refGetValue("id");
        if (atrV == null) {
               value = null;
            
        } else {
               value = atrV.toString();
               
        }
        if (value != null && value.length() > maxValueLen) {
               value = value.substring(0, maxValueLen) + "...";
        }
        ret += "id='" + value + "'";
        ret += ',';
        atrV = refGetValue("label");
        if (atrV == null) {
               value = null;
            
        } else {
               value = atrV.toString();
               
        }
        if (value != null && value.length() > maxValueLen) {
               value = value.substring(0, maxValueLen) + "...";
        }
        ret += "label='" + value + "'";
        ret += ',';
        atrV = refGetValue("description");
        if (atrV == null) {
               value = null;
            
        } else {
               value = atrV.toString();
               
        }
        if (value != null && value.length() > maxValueLen) {
               value = value.substring(0, maxValueLen) + "...";
        }
        ret += "description='" + value + "'";
        ret += ',';
        atrV = refGetValue("active");
        if (atrV == null) {
               value = null;
            
        } else {
               value = atrV.toString();
               
        }
        if (value != null && value.length() > maxValueLen) {
               value = value.substring(0, maxValueLen) + "...";
        }
        ret += "active='" + value + "'";
        ret += ',';
        atrV = refGetValue("joinType");
        if (atrV == null) {
               value = null;
            
        } else {
               value = atrV.toString();
               
        }
        if (value != null && value.length() > maxValueLen) {
               value = value.substring(0, maxValueLen) + "...";
        }
        ret += "joinType='" + value + "'";
        ret += ',';
        ret += ")";
        
        return ret;
      
    }
    
    /**
     * Looks up the meta element by this class's fixed qualified name on every call; the repository
     * must also implement IRepositoryM2 or the cast fails.
     */
    public RefObject refMetaObject() {
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers",false);
    }
    
    /**
     * A held package is returned unless it is the root package, in which case null is returned.
     * With no package held, the package is resolved from ___qualifiedNameImmediatePackage through
     * the top-level M1 package and cached. A null name or the root name leaves it null.
     */
    public RefPackage refImmediatePackage() {
       if (this.___immediatePackage != null) {
          if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)(this.___immediatePackage)).get___QualifiedName()))
             return(null);
       } else {
          if (this.___qualifiedNameImmediatePackage != null) {
             if (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
               this.___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
             } 
          }
       }
       return this.___immediatePackage;
    }
    
    
    /**
     * With no immediate package, or when it is the root, the object returns itself as the
     * outermost package. Otherwise it asks the package for its own outermost package and falls
     * back to that package if the answer is null.
     */
    public RefPackage refOutermostPackage() {
              RefPackage rp = refImmediatePackage();
              if (rp == null) {
                  return (RefPackage) this;
              }
              if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
                 return (RefPackage) this;
              // equals compares MOF ids, so a package sharing this object's id is returned
              // directly instead of recursing into it.
              if (rp != null && ((RefBaseObject)rp).equals(this)) return rp;
      
              RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
              if (rp_ != null) return rp_;
              else return rp;            
    }

    
    public String refMofId() {
        return ___mofId;
    }
    
    /**
     * A new Verifyer is created for every call; recurse is passed through unchanged.
     */
    public Collection refVerifyConstraints(boolean recurse) {
       Verifyer v = Verifyer.createVerifyer();
       return v.refVerifyConstraints(this, recurse);
    }

    /**
     * Return a reference to repository.
     * @return a reference to repository.
     * @jmi:attributemetainfo  name=___REPOSITORY
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Set a reference to repository
     * @param repository a reference to repository.
     * @jmi:attributemetainfo  name=___REPOSITORY
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }
    
    /**
     * Compare the MOF ID of the instance with the MOF ID of other.
     * @param other the other object to compare with.
     */
 
    public boolean equals(Object other) {
        // Accepts either another repository object or a bare MOF id string. Any other type leaves
        // otherMofId null, so the result is false. Example: with MOF id "x", equals("x") is true.
        String     otherMofId = null;
        if (other instanceof RefBaseObject) {
           otherMofId = ((RefBaseObject)other).refMofId();
         
        } else if (other instanceof String) {
           otherMofId = (String) other;
        }
        // ___mofId must be set before comparing, since the no-argument constructor leaves it null;
        // hashCode below relies on it too and matches this equality.
        return (___mofId.equals( otherMofId ));
    }
    
    /**
     * Get the hash object of this instance.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }


    /**
     * @return true if the attribute state of the instance is changed, else returns false
     */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }
    
    /**
     * @return true if the attribute state of the instance is new, else returns false
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }
    
    /**
     * Get the State of object
     * @return StateEnum
     */
     public StateEnum get___State() {
        return ___state;
    }
    
    /**
     * Set the State of the object through the enum StateEnum's method changeState.
     * @param state 
     */
     
    public void set___State(StateEnum state) {
        // The new state is not assigned directly; StateEnum.changeState combines the current and
        // requested states.
        ___state = StateEnum.changeState(___state, state);
    }
    
    /**
     * used in query result to know the version of a query.
     * @return <code>String</code> generator Version
     */
    public String get___GeneratorVersion(){
       
        return ___generatorVersion;
    }
    
    /**
     * @jmi:attributemetainfo name=___CREATED_AT
     */
    public void set___CreatedAt(String createdAt)    
    {
        this.___createdAt = createdAt;
    }

    public String get___CreatedAt()
    {
        return this.___createdAt;
    }

    /**
     * @jmi:attributemetainfo name=___CREATED_BY
     */
    public void set___CreatedBy(String createdBy) 
    {
        this.___createdBy = createdBy;
    }

    public String get___CreatedBy()
    {
        return this.___createdBy;
    }

    /**
     * @jmi:attributemetainfo name=___LAST_CHANGED_AT
     */
    public void set___LastChangedAt(String lastChangedAt)
    {
        this.___lastChangedAt = lastChangedAt;
    }
    
    public String get___LastChangedAt()
    {
        return this.___lastChangedAt;
    }
    
    /**
     * @jmi:attributemetainfo name=___LAST_CHANGED_BY
     */
    public void set___LastChangedBy(String lastChangedBy) 
    {
        this.___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy()
    {
        return this.___lastChangedBy;
    }
    
    /**
     * @jmi:attributemetainfo name=___RELEASE
     */
    public void set___Release(String release) 
    {
        this.___release = release;
    }

    public String get___Release()
    {
        return this.___release;
    }

    /**
     * @jmi:attributemetainfo name=___DEPRECATED
     */
    public void set___Deprecated(int deprecated)
    {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated()
    {
        return this.___deprecated;
    }
    
    public void set___ImmediateComposite(RefFeatured feature) {
      ___composite = feature;
    }
    
    /**
     * @jmi:attributemetainfo name=___COPY
     */
    public void ___copy(IMMRObject o) {
      // Copies identity, repository, naming and audit metadata from o. ___composite is cleared
      // rather than copied, and state and instantiator are left as they were. The five attributes
      // are copied only when o is an IBIHierarchyMembers, and no state change is recorded.
      this.___mofId = o.get___MofId();
      this.___repository = o.get___Repository();
      this.___qualifiedName = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      this.___immediatePackage = o.get___ImmediatePackage();
      this.___composite=null;
      this.___createdAt = o.get___CreatedAt();
      this.___createdBy = o.get___CreatedBy();
      this.___lastChangedAt = o.get___LastChangedAt();
      this.___lastChangedBy = o.get___LastChangedBy();
      this.___release = o.get___Release();
      this.___deprecated = o.get___Deprecated();
      if (o instanceof IBIHierarchyMembers) {
          this.__id = ((IBIHierarchyMembers)o).getId();
          this.__label = ((IBIHierarchyMembers)o).getLabel();
          this.__description = ((IBIHierarchyMembers)o).getDescription();
          this.__active = ((IBIHierarchyMembers)o).isActive();
          this.__joinType = ((IBIHierarchyMembers)o).getJoinType();
      }
    }

    public String get___MofId() {
        return this.___mofId;
     }

    public void set___MofId(String mofId) {
        this.___mofId=mofId;
    }
    
    /**
     * @jmi:attributemetainfo  name=___QUALIFIED_NAME
     */
    public String get___QualifiedName() {
      return this.___qualifiedName;
    }

    /**
     * @jmi:attributemetainfo  name=___QUALIFIED_NAME_IMMEDIATE_PACKAGE
     */
    public String get___QualifiedNameImmediatePackage() {
      return this.___qualifiedNameImmediatePackage;
    }

    /**
     * @jmi:attributemetainfo  name=___IMMEDIATE_PACKAGE
     */
    public RefPackage get___ImmediatePackage() {
      return this.___immediatePackage;
    }

    /**
     * @jmi:attributemetainfo  name=___QUALIFIED_NAME
     */
    public void set___QualifiedName(String qualifiedName) {
      this.___qualifiedName = qualifiedName;
    }

    /**
     * @jmi:attributemetainfo  name=___QUALIFIED_NAME_IMMEDIATE_PACKAGE
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * @jmi:attributemetainfo  name=___IMMEDIATE_PACKAGE
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
      // The root package is stored as null, which keeps refImmediatePackage and
      // refOutermostPackage treating it as "no package". A non-null package must implement
      // IMMRObject for the name check.
      if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
        this.___immediatePackage = null;
      else 
        this.___immediatePackage = immediatePackage;
    }
    
    /**
     * @jmi:attributemetainfo name=___LIST_OF_INSTANTIATORS
     */
     public List get___ListOfInstantiators()  {
       // Follows get___Instantiator upward, inserting each ancestor at the front, so the list runs
       // from outermost to nearest. Example: this has instantiator A, and A has B; the list
       // becomes [A] and then [B, A]. It is empty when there is no instantiator.
       ArrayList list = new ArrayList(1);
       IMMRObject parent = this.get___Instantiator();
       while ( parent != null ) {
          if(list.size() == 0) list.add(parent);
          else list.add(0, parent);
          parent = parent.get___Instantiator();
       }
       return list;
    }
    
    /**
     * @jmi:attributemetainfo name=___INSTANTIATOR
     */
     public IMMRObject get___Instantiator()  {
       return this.___instantiator;
    }
    
    /**
     * @jmi:attributemetainfo name=___INSTANTIATOR
     */
     public void set___Instantiator(IMMRObject value)  {
       this.___instantiator = value;
    }
    
    
    
    /** 
     * @jmi:operationmetainfo  name=throwsConstraintViolations 
     */
    public boolean throwsConstraintViolations() {
        // Constant answer: this object reports that it does not throw on constraint violations.
        return false;
    }
    
    
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //RefObject methods
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    
    public void refSetValue(RefObject feature, Object value) {
       // Features that are null or not ModelElements are ignored silently; ModelElements are
       // dispatched by name.
       if (feature != null && feature instanceof ModelElement)
          refSetValue(((ModelElement)feature).getName(), value);
    }
    
    /**
     * Names are matched exactly and case-sensitively. Values are cast to the attribute's type, so
     * a wrong type raises ClassCastException, and "active" needs a non-null Boolean. memberSet and
     * compositeMemberSetExpression can be read but not set here; they, like any unknown name,
     * raise InvalidCallException.
     */
    public void refSetValue(String featureName, Object value) {
      if (featureName == null) throw new InvalidNameException(featureName);

      if (featureName.compareTo("id")==0) {
          this.__id=(java.lang.String)value;
          this.set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("label")==0) {
          this.__label=(java.lang.String)value;
          this.set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("description")==0) {
          this.__description=(java.lang.String)value;
          this.set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("active")==0) {
          this.__active=((Boolean)value).booleanValue();
          this.set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("joinType")==0) {
          this.__joinType=(com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType)value;
          this.set___State(StateEnum.STATE_CHANGED);
      
        } else if (featureName.compareTo("hierarchy") == 0) {
            // The hierarchy goes through setHierarchy, so unlike the attribute branches no state
            // change is recorded.
            this.setHierarchy((org.omg.cwm.analysis.olap.Hierarchy)value);
        } else {
          throw new InvalidCallException(featureName, null, "refSetValue()");
      }
    }
    
    
    //getValue
    
    public Object refGetValue(RefObject feature) {
       // Unlike the String form, an unusable feature yields null instead of an exception.
       if (feature instanceof ModelElement)
          return refGetValue(((ModelElement)feature).getName());
       else
          return null;
    }

    
    /**
     * A null name raises InvalidNameException and an unknown name raises InvalidCallException.
     * Attributes come from the fields, and "active" is wrapped in a new Boolean. The three
     * association names run the same repository lookups as their getters.
     */
    public Object refGetValue(String featureName) {
      if (featureName == null) throw new InvalidNameException(featureName);

      if (featureName.compareTo("id")==0) {
           return this.__id;
      } else if (featureName.compareTo("label")==0) {
           return this.__label;
      } else if (featureName.compareTo("description")==0) {
           return this.__description;
      } else if (featureName.compareTo("active")==0) {
           return new Boolean(this.__active);
      } else if (featureName.compareTo("joinType")==0) {
           return this.__joinType;

        } else if (featureName.compareTo("memberSet") == 0) {
            return this.getMemberSet();
        } else if (featureName.compareTo("compositeMemberSetExpression") == 0) {
            return this.getCompositeMemberSetExpression();
        } else if (featureName.compareTo("hierarchy") == 0) {
            return this.getHierarchy();
        } else {
          throw new InvalidCallException(featureName, null, "refGetValue");
       }
    }
    
    
    //Invoke method
    public Object refInvokeOperation(RefObject requestedOperation, List arguments) throws RefException{
    //not yet implemented
     return null;
    }    
   
    public Object refInvokeOperation(String requestedOperation, List arguments) throws javax.jmi.reflect.RefException{
    //not yet implemented
     return null;
    }
    
     /**
      * objType must be a MofClass. Its qualified name is encoded and compared with
      * ___qualifiedName. If that fails and subtypes are allowed, every supertype of this object's
      * meta class is checked by raw qualified name, stopping at the first match.
      */
     public boolean refIsInstanceOf(
         RefObject objType, 
         boolean considerSubtypes
    ) {
        boolean flag = false;
        MofClass mc = (MofClass)objType;
        flag = this.___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(((javax.jmi.model.ModelElement)(mc)).getQualifiedName())) == 0;
        if (!flag && considerSubtypes) {
           MofClass mo = (MofClass) this.refMetaObject();
           java.util.Iterator i = ((GeneralizableElement)(mo)).allSupertypes().iterator();
           while (i.hasNext() && !flag) {
               MofClass mcs = (MofClass)i.next();
               flag = ((javax.jmi.model.ModelElement)(mc)).getQualifiedName().equals(((javax.jmi.model.ModelElement)(mcs)).getQualifiedName());
              }
           }
      return flag;
    }
    
    /**
     * Takes the text after the last '.' of ___qualifiedName, for example "a.b.IBIHierarchyMembers"
     * gives "IBIHierarchyMembers"; with no '.', n is -1 and the whole name is used.
     * refImmediatePackage must not be null here.
     */
    public RefClass refClass() {
       RefPackage p = refImmediatePackage();
       int n = this.___qualifiedName.lastIndexOf('.');
       String name =  this.___qualifiedName.substring(n+1);
      return p.refClass(name);
    }
    
    
    public RefFeatured refImmediateComposite() {
      return this.___composite;
    }
    
    
    /**
     * Returns this object itself, whatever ___composite holds.
     */
    public RefFeatured refOutermostComposite() {
      return this;
    }
    
     /**
      * No container is kept per instance; association lookups go through ___repository instead.
      */
     public AssociationsContainer get___AssociationsContainer() {
      return null;
    }

     /**
      * @jmi:operationmetainfo  name=refDelete
      */
    public void refDelete() {
       // The composite link is cleared first. The loop only visits this object: it skips refDelete
       // on itself, which would recurse, but removes all its M1 links. Only afterwards is the
       // instance removed from its class, which still needs the package and qualified name to find
       // that class.
       this.___composite=null;
       java.util.List list = new LinkedList();
       java.util.Collection c = null;
       java.util.Iterator i = null;
       RefObject ro = null;
       list.add(this);
		   i=list.iterator();
          while (i.hasNext()) {
              ro = (RefObject)i.next();
              if (ro != null) {
                  if (!((RefBaseObject)ro).equals(this)) ro.refDelete();
                    ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).removeAllLinksM1(ro);
              }
          }

       RefClass rcl = refClass() ;
       ((IRefClass) rcl).deleteInstance(this);
    }
    
    /**
     * Turns the checked ClassNotFoundException into an Error so it can be used in the static field
     * initializer above.
     */
    static Class classForName(String s) {
       try { return Class.forName(s); }
       catch (ClassNotFoundException ex) { throw new java.lang.NoClassDefFoundError(ex.getMessage()); }
   }

    
    
}
