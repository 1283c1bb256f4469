/*
 * A JMI-style model object for a range inside a query member-set expression. Its plain attributes
 * (id, label, description, active flag, join type) live in fields. Its links to the begin and end
 * members, the owning member set and the composite expression live only in associations container
 * 1 of the repository. Attribute setters and refSetValue move the lifecycle state through
 * StateEnum.changeState, and reflective access dispatches on feature-name strings. Identity is the
 * MOF id, so the repository and MOF id must be set (by the repository constructors, set___MofId or
 * ___copy) before association methods, equals or hashCode are used.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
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

public class IBIRangeImpl implements  Serializable, IMMRObject,IBIRange { 

	/**
	 * The transient fields (state, repository, meta object, composite, instantiator, immediate
	 * package) are not restored on deserialization, so set___Repository must be called again
	 * before any association or package lookup.
	 */
	static final long serialVersionUID = -2010134387L;

    
    protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

    // framework attributes   
    protected String ___mofId;
    /**
     * Objects start as new; every later change goes through set___State, which lets
     * StateEnum.changeState decide the resulting state from the current one.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Set only through set___ImmediateComposite and returned by refImmediateComposite; ___copy and
     * refDelete reset it to null.
     */
    protected transient RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Used by toString, refIsInstanceOf and refClass; refClass takes the text after the last dot
     * as the class name, so this must be set before those calls.
     */
    protected String ___qualifiedName;
    /**
     * The name "MOF_PACKAGE_M1_ROOT" here means "no package": refImmediatePackage never resolves
     * it and leaves the cached package null.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Lazily filled by refImmediatePackage from ___qualifiedNameImmediatePackage, or set directly
     * by set___ImmediatePackage and ___copy.
     */
    protected transient RefPackage ___immediatePackage = null;
    
    //implementation of attributes
    private String __id;
    private String __label;
    private String __description;
    /**
     * Defaults to false, so an object built with the no-argument or repository-only constructor
     * reports inactive until set.
     */
    private boolean __active = false;
    private IBIJoinType __joinType;

    
    /**
     * constructor
     */
    public IBIRangeImpl() {
    }
        
    /**
     * constructor
     * @param repository
     */
    public IBIRangeImpl(
        IRepository repository
    ) {
         // Only the repository and a fresh MOF id are assigned; qualified names stay null, and the
         // state stays new.
         ___repository = repository;
         ___mofId = Repository.createMofId();
                      
    }
    
    public String getId() {
               return __id;
    }
                
    public void setId(String newValue) {
         __id = newValue;
         
         
                  // The same state call follows every attribute setter, so any attribute write
                  // marks the object changed; association setters below do not do this.
                  set___State(StateEnum.STATE_CHANGED);     
            
    }
                    
    public String getLabel() {
               return __label;
    }
                
    public void setLabel(String newValue) {
         __label = newValue;
         
         
                  set___State(StateEnum.STATE_CHANGED);     
            
    }
                    
    public String getDescription() {
               return __description;
    }
                
    public void setDescription(String newValue) {
         __description = newValue;
         
         
                  set___State(StateEnum.STATE_CHANGED);     
            
    }
                    
    public boolean isActive() {
               return __active;
    }
                
    public void setActive(boolean newValue) {
         __active = newValue;
         
         
                  set___State(StateEnum.STATE_CHANGED);     
            
    }
                    
    public IBIJoinType getJoinType() {
               return __joinType;
    }
                
    public void setJoinType(IBIJoinType newValue) {
         __joinType = newValue;
         
         
                  set___State(StateEnum.STATE_CHANGED);     
            
    }
        
        
    public IBIMemberSet getMemberSet(){
// The member set is found by querying the second end of the named association with this object,
// while begin and end query the first end of their associations.
List list = this.___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression", this);

                Object o = null;

                // A null or empty result yields null; with several linked objects only the first
                // returned by the list iterator is used, and the cast assumes the container holds
                // an IBIMemberSet.
                if (list != null && list.size() > 0) {
                    o = list.iterator().next();
                }

                return (IBIMemberSet)o;   
    }
        
        
            
        
    public IBICompositeMemberSetExpression getCompositeMemberSetExpression(){
// Same lookup pattern as getMemberSet, against the ownership association of a composite
// expression; null when nothing is linked.
List list = this.___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression", this);

                Object o = null;

                if (list != null && list.size() > 0) {
                    o = list.iterator().next();
                }

                return (IBICompositeMemberSetExpression)o;   
    }
        
        
    public IBIMember getBegin(){
// The begin member is read back from the associations container, not from a field, so it is
// visible only while the repository is attached.
List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRangeReferenceMemberBegin", this);

                Object o = null;

                if (list != null && list.size() > 0) {
                    o = list.iterator().next();
                }

                return (IBIMember)o;   
    }
        
    public void setBegin(IBIMember newValue) {
         // Adds a link in associations container 1 with this object as first end; the lifecycle
         // state is left untouched, unlike the attribute setters.
         this.___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRangeReferenceMemberBegin", this, newValue);
          
    }
                    
            
        
    public IBIMember getEnd(){
// Mirrors getBegin for the end-member association; returns the first linked member or null.
List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRangeReferenceMemberEnd", this);

                Object o = null;

                if (list != null && list.size() > 0) {
                    o = list.iterator().next();
                }

                return (IBIMember)o;   
    }
        
    public void setEnd(IBIMember newValue) {
         // Mirrors setBegin for the end association; no state change is recorded.
         this.___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRangeReferenceMemberEnd", this, newValue);
          
    }
                    
    /**
     * @param repository
     * @param id
     * @param label
     * @param description
     * @param active
     * @param joinType
     */
    public IBIRangeImpl(
        IRepository repository, 
        String id,
        String label,
        String description,
        boolean active,
        IBIJoinType joinType
    ) {
         ___repository = repository;
         ___mofId = Repository.createMofId();
                  
         // Fields are assigned directly rather than through the setters, so the new object keeps
         // STATE_NEW instead of being marked changed.
         __id = id;
        
         __label = label;
        
         __description = description;
        
         __active = active;
        
         __joinType = joinType;
        
    }
    
    
    public java.lang.String toString() {
        String text;
        // Each attribute value longer than 20 characters is cut to its first 20 characters plus
        // "..."; a 25-character label prints as its first 20 characters followed by "...".
        int maxValueLen = 20;
        // Output has the form
        // qualifiedName::mofId(id='x',label='y',description='z',active='true',joinType='j',) with
        // a comma kept before the closing parenthesis.
        text = ___qualifiedName + "::" + ___mofId + "(";
        // Values are read through refGetValue, so a null attribute prints as 'null' and active
        // prints through its Boolean wrapper as 'true' or 'false'.
        Object value = refGetValue("id");        
        String valueText;
        if (value == null) { valueText = null; } else { valueText = value.toString(); }
        if (valueText != null && (valueText.length() > maxValueLen)) {        
            valueText = valueText.substring(0, maxValueLen) + "...";
        }
        text += "id='" + valueText + "'";                
text += ',';
        value = refGetValue("label");        
        if (value == null) { valueText = null; } else { valueText = value.toString(); }
        if (valueText != null && (valueText.length() > maxValueLen)) {        
            valueText = valueText.substring(0, maxValueLen) + "...";
        }
        text += "label='" + valueText + "'";                
text += ',';
        value = refGetValue("description");        
        if (value == null) { valueText = null; } else { valueText = value.toString(); }
        if (valueText != null && (valueText.length() > maxValueLen)) {        
            valueText = valueText.substring(0, maxValueLen) + "...";
        }
        text += "description='" + valueText + "'";                
text += ',';
        value = refGetValue("active");        
        if (value == null) { valueText = null; } else { valueText = value.toString(); }
        if (valueText != null && (valueText.length() > maxValueLen)) {        
            valueText = valueText.substring(0, maxValueLen) + "...";
        }
        text += "active='" + valueText + "'";                
text += ',';
        value = refGetValue("joinType");        
        if (value == null) { valueText = null; } else { valueText = value.toString(); }
        if (valueText != null && (valueText.length() > maxValueLen)) {        
            valueText = valueText.substring(0, maxValueLen) + "...";
        }
        text += "joinType='" + valueText + "'";                
text += ',';
        text += ")";
        return text;
    }
    
    /**
     * 
     * @call javax.jmi.reflect.RefObject$refMetaObject
     * @return the meta object of this RefObject.
     */
    public RefObject refMetaObject() {
        // Looks the meta object up by its fixed M2 qualified name; the cast requires the
        // repository to implement IRepositoryM2.
        return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange", false);
    }
    
    /**
     *  Resolves the M1 package from its qualified name if it is not yet known;
     *  returns null for the M1 root package.
     * 
     * @call javax.jmi.reflect.RefObject$refImmediatePackage
     */
    public RefPackage refImmediatePackage() {
        
        // A cached package that is the M1 root is reported as null; any other cached package is
        // returned as is.
        if (___immediatePackage != null) {
           if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName() )) {
              return null;
           }
        } else {
           // Resolution happens only when a package name is known and is not the root name;
           // otherwise the cache stays null and null is returned.
           if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
              // The resolved package is cached, so later calls skip the lookup through the
              // top-level M1 package.
              ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);        
           } 
        }

        return ___immediatePackage;
    }
    
    /**
     *  @call javax.jmi.reflect.RefObject$refOutermostPackage
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();

        // With no immediate package, this object is returned only if the runtime object also
        // implements RefPackage, and null otherwise. For the root package this object is cast to
        // RefPackage.
        if (rp == null) {
            return (this instanceof RefPackage) ? (RefPackage) this : null;
		}

        if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName() )) {
            return (RefPackage) this;
        }

        // rp is non-null here; the code asks the immediate package for its own outermost package
        // and keeps the immediate package when that answer is null.
        if ( rp != null && (!((RefBaseObject)rp).equals(this)) ) {
            RefPackage outerPackage = ((RefBaseObject)rp).refOutermostPackage();
			if (outerPackage != null) {
				rp = outerPackage; 
			}
        }

        return rp;
    }


    /**
     * 
     * @call javax.jmi.reflect.RefBaseObject$refMofId
     * @return the MOF id of this instance
     */
    public String refMofId() {
	    return ___mofId;
    }

    /**
     * framework method to get the constraints violation
     * 
     * @call javax.jmi.reflect.RefObject$refVerifyConstraints
     * @param recursively 
     */    
    public Collection refVerifyConstraints(boolean recursively) {
        // Constraint checking is delegated to a new Verifyer; the recursively flag is passed
        // through unchanged.
        Verifyer v = Verifyer.createVerifyer();

        return v.refVerifyConstraints(this, recursively);
    }
    
    public IRepository get___Repository() {
        return ___repository;
    }
    
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }
        
    /**
     * framework method to support RefBaseObject.equals()
     * 
     * @param other
     */
    
    public boolean equals(Object other) {

        String otherMofId = null;

        // Another repository object is compared by its refMofId, and a plain String is compared
        // directly as a MOF id, so equals("id1") is true when this object's MOF id is "id1".
        if (other instanceof RefBaseObject) {
                otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
                otherMofId = (String) other;
        }
      
        // Any other argument, including null, leaves otherMofId null and gives false; a null own
        // MOF id throws here instead.
        return this.___mofId.equals(otherMofId);
                
    }
    
    /**
     * framework method to support equals()
     */
    public int hashCode() {
       // Hashing uses the same MOF id as equals, so objects that compare equal by MOF id land in
       // the same hash bucket.
       return ___mofId.hashCode();
    }               
        
   public boolean is___Changed() {
         return ___state == StateEnum.STATE_CHANGED;
   }  
        
                
    public boolean is___New() {
       return ___state == StateEnum.STATE_NEW;
    }
    
    public StateEnum get___State() {
       return ___state;
    }
    
    /**
     * 
     * @param state
     */
    public void set___State(StateEnum state) {
       // The requested state is not stored directly; StateEnum.changeState combines it with the
       // current state.
       ___state = StateEnum.changeState(___state, state);
    }
    
    public String get___GeneratorVersion() {
       return ___generatorVersion;
    }
    
    /**
     * 
     * @param createdAt
     */
    public void set___CreatedAt(String createdAt) {
          ___createdAt = createdAt;                             
    }
    
    public String get___CreatedAt() {
     return ___createdAt;
    }
        
    /**
     * 
     * @param createdBy
     */ 
    public void set___CreatedBy(String createdBy) {
          ___createdBy = createdBy;                             
    }
    
    public String get___CreatedBy() {
       return ___createdBy;
    }
        
    /**
     * 
     * @param lastChangedAt
     */
     public void set___LastChangedAt(String lastChangedAt) {
          ___lastChangedAt = lastChangedAt;                             
    }
    
    public String get___LastChangedAt() {
       return ___lastChangedAt;
    }
        
    /**
     * 
     * @param lastChangedBy
     */
     public void set___LastChangedBy(String lastChangedBy) {
          ___lastChangedBy = lastChangedBy;                             
    }
    
    public String get___LastChangedBy() {
       return ___lastChangedBy;
    }   
        
    /**
     * 
     * @param release
     */
     public void set___Release(String release) {
          ___release = release;                             
    }
    
    public String get___Release() {
       return ___release;
    }
    
    /**
     * 
     * @param deprecated
     */
    public void set___Deprecated(int deprecated) {
          ___deprecated = deprecated;                             
    }
    
    public int get___Deprecated() {
       return ___deprecated;
    }
             
    /**
     * 
     * @param feature
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }       
        
    /**
     * copies all framework attributes and values from another object (id, createdAt, etc.)
     * 
     * @param o
     */
    public void ___copy(IMMRObject o) {
        
        // Copying the MOF id gives the copy the same identity, so it equals the source under
        // equals and hashCode.
        ___mofId = o.get___MofId();
        
        ___repository = o.get___Repository();
                    

        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();

        // The composite is not taken over; the copy starts without a containing object, and its
        // state is not touched by the copy.
        ___composite = null;
        
        ___createdAt = o.get___CreatedAt();
        
        ___createdBy = o.get___CreatedBy();
        
        ___lastChangedAt = o.get___LastChangedAt();
        
        ___lastChangedBy = o.get___LastChangedBy();
        
        ___release = o.get___Release();
        
        ___deprecated = o.get___Deprecated();
                               
        // copy all attribute values
        if ( o instanceof IBIRange) {
    
            // Attribute values are copied only when the source is an IBIRange; association links
            // are not copied here.
            this.__id = ((IBIRange)o).getId();
    
            this.__label = ((IBIRange)o).getLabel();
    
            this.__description = ((IBIRange)o).getDescription();
    
            this.__active = ((IBIRange)o).isActive();
    
            this.__joinType = ((IBIRange)o).getJoinType();
    
            
        }
             
    }
    
    public String get___MofId() {
        return ___mofId;
    }
            
    /**
     * @param mofId
     */
    public void set___MofId(String mofId) {
        this.___mofId = mofId;                     
    }

    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }
    

    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName; 
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // Storing the M1 root package as null keeps the rule that the root counts as no immediate
        // package.
        if ( immediatePackage == null || (!((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) ) {
           ___immediatePackage = immediatePackage;
        } else {
           ___immediatePackage = null;
        }
    }

    
    /**
     * Builds the chain of instantiators ordered from the outermost to the direct one: if B
     * instantiated this and A instantiated B, B is added first, then A is inserted at the front,
     * giving [A, B].
     */
    public List get___ListOfInstantiators() {
        List list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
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

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return false;            
    }
    
    public void refSetValue(RefObject feature, Object value) {
       // A null feature or one that is not a ModelElement is ignored without error; otherwise the
       // feature's name selects the field.
       if (feature == null || !(feature instanceof ModelElement)) return;
       refSetValue(((ModelElement)feature).getName(), value);
    }
         
    public void refSetValue(String featureName, Object value) {

        // Names match exactly and case-sensitively; a value of the wrong type throws
        // ClassCastException, and a null value for active throws NullPointerException when
        // unboxed.
        if (featureName == null) { throw new InvalidNameException(featureName); }
		
        if (featureName.compareTo("id") == 0) {
            this.__id = (String)value;
                		    set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("label") == 0) {
            this.__label = (String)value;
                		    set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("description") == 0) {
            this.__description = (String)value;
                		    set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("active") == 0) {
            this.__active = ((Boolean)value).booleanValue();
                	    	    set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("joinType") == 0) {
            this.__joinType = (com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType)value;
                		    set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("begin") == 0) {
            // begin and end are written through the association setters, while memberSet and
            // compositeMemberSetExpression are readable only and fall through to
            // InvalidCallException.
            setBegin((com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)value);
        } else if (featureName.compareTo("end") == 0) {
            setEnd((com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)value);
        } else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    /**
     * Unlike refSetValue(String, Object), a non-ModelElement or null feature returns null instead
     * of throwing.
     */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement)feature).getName());
        }
        return null;
    }
    
    public Object refGetValue(String featureName) {
       if (featureName == null) { throw new InvalidNameException(featureName); }
       if (featureName.compareTo("id") == 0) {
           return this.__id;
       }
       else if (featureName.compareTo("label") == 0) {
           return this.__label;
       }
       else if (featureName.compareTo("description") == 0) {
           return this.__description;
       }
       else if (featureName.compareTo("active") == 0) {
           // The primitive flag is wrapped in a new Boolean on each call.
           return new Boolean(this.__active);
       }
       else if (featureName.compareTo("joinType") == 0) {
           return this.__joinType;
       }
       else if (featureName.compareTo("memberSet") == 0) {
           // Association-backed features are read through the same getters as the typed API, so
           // they need the repository to be set.
           return getMemberSet();
       }
       else if (featureName.compareTo("compositeMemberSetExpression") == 0) {
           return getCompositeMemberSetExpression();
       }
       else if (featureName.compareTo("begin") == 0) {
           return getBegin();
       }
       else if (featureName.compareTo("end") == 0) {
           return getEnd();
       } else {
          throw new InvalidCallException(featureName, null, "refGetValue");
       }
    }

    /**
     * No operations are dispatched; every call with a RefObject operation returns null.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null; 
    }

    /**
     * The name-based variant likewise returns null for any operation name.
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null; 
    }

    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
       boolean flag = false;            
       // objType must be a MofClass, otherwise the cast throws ClassCastException.
       MofClass mc = (MofClass)objType;
               
       // check if object type is equal 

       flag = (  this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0);
                           
       // check if object type is supertype of instantiated class
       if (!flag && considerSubtypes) {
                    
             MofClass mo = (MofClass)refMetaObject();

             // The supertype walk compares raw, unencoded qualified names of each supertype of
             // this object's meta object and stops at the first match.
             Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();

             while(i.hasNext() && !flag) {
                 MofClass mcs = (MofClass)i.next();
                  flag = (  ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName()) );
              }
         }
                
         return flag;
    }

    public RefClass refClass() {

        RefPackage p = refImmediatePackage();
        // For "a.b.IBIRange" the name becomes "IBIRange"; with no dot, lastIndexOf gives -1 and
        // the whole name is used.
        int n  =  this.___qualifiedName.lastIndexOf('.');
        String name = this.___qualifiedName.substring(n + 1);
        // refImmediatePackage returns null when there is no package or it is the M1 root, and this
        // call then throws NullPointerException.
        return p.refClass(name);   
    }

    public RefFeatured refImmediateComposite() {
        return this.___composite;
    }


    /**
     * Always answers this object, whatever ___composite holds.
     */
    public RefFeatured refOutermostComposite() {
        return this;
    }
    
    public AssociationsContainer get___AssociationsContainer() {
    return null;
    }


    public void refDelete() {
        // remove object from cluster
        this.___composite = null;
		
        Collection c = null;
        
        List list = new LinkedList();
        Iterator i = null;
        RefObject ro = null;
        

            // The list holds only this object, so the loop below never makes a recursive refDelete
            // call and only removes this object's M1 links.
            list.add(this);
            
        
        i = list.iterator();

        while( i.hasNext() ) {
            ro = (RefObject)i.next();
            if (ro != null) {
            
                if ( !(((RefBaseObject)ro).equals( this ))) {
                    ro.refDelete();    
                }
                
                // remove all references from model element
                ((IRepositoryM1)this.___repository).removeAllLinksM1(ro);
                    
            }
        }
        
        // After the links are gone the instance is removed from its class extent, which requires
        // refClass to return an IRefClass and so needs the qualified name and a non-root package.
        RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance(this);

    }
            
    
} // class end
