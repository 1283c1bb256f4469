package com.sap.ip.bi.sdk.dac.olap.query.member;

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

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Implementation of class <code>IBINextMember</code>.
 */

public class IBINextMemberImpl implements Serializable, IMMRObject, IBINextMember {

    /**
     * Each java.io.Serializable class has unique IDs.
     */
    static final long serialVersionUID = -324750947L;


    /**
     * Defines the logging location.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((IBINextMemberImpl.refBaseObjectClass!=null)?IBINextMemberImpl.refBaseObjectClass:(IBINextMemberImpl.refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")));
    /**
     * Holds the MOF id of this object.
     */
    protected String ___mofId ;


    /**
     * Holds the state of the object.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;


    /**
     * Holds the version of the generator creating this class.
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * Holds the repository proxy.
     */
    protected transient IRepository ___repository ;

    /**
     * Holds the meta object.
     */
    protected transient RefObject ___metaObject ;
    /**
     * Holds the immediate composite.
     */
    protected transient RefFeatured ___composite = null ;

    /**
     * MMR internal instantiator/creator of the object.
     */
    protected transient IMMRObject ___instantiator ;

    /**
     * Creation and change information.
     */
    protected String ___createdAt ;
    protected String ___createdBy ;
    protected String ___lastChangedAt ;
    protected String ___lastChangedBy ;
    protected String ___release ;
    protected int ___deprecated ;


    /**
     * Stores the name of the class qualified within the Refpackage name which 
     * this classes belongs to. It is necessary to perform checks between ref objects
     */
    protected String ___qualifiedName ;

    /**
     * Stores the name of package qualifier name
     * this classes belongs to. It is necessary to perform checks between ref objects
     */
    protected String ___qualifiedNameImmediatePackage ;

    /**
     * Holds the package.
     */
    protected transient RefPackage ___immediatePackage  = null;


    /**
     * MOF defined instance of cwm:IBINextMember.id
     */
    private java.lang.String __id  ;
    /**
     * MOF defined instance of cwm:IBINextMember.label
     */
    private java.lang.String __label  ;
    /**
     * MOF defined instance of cwm:IBINextMember.description
     */
    private java.lang.String __description  ;
    /**
     * MOF defined instance of cwm:IBINextMember.name
     */
    private java.lang.String __name  ;
    /**
     * MOF defined instance of cwm:IBINextMember.visibility
     */
    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility  ;


    /**
     * Cache for the class object of javax.jmi.reflect.RefBaseObject.
     */
    static Class refBaseObjectClass;

    /**
     * Basic constructor.
     */
    public IBINextMemberImpl() {
    }

    /**
     * Constructor taking only mandantory elements into account.
     */
    public IBINextMemberImpl(IRepository repository) {
        this.___repository = repository;
        // Each object gets a fresh mofId, which is the only identity used by equals and hashCode.
        this.___mofId = Repository.createMofId();
    }

    /**
     * Returns the value of attribute id.
     */
    public java.lang.String getId() {
        return __id;
    }
    /**
     * Sets the value of attribute id.
     *
     * @param newValue
     *          New value for attribute id.
     */
    public void setId(java.lang.String newValue) {
        __id = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }
    /**
     * Returns the value of attribute label.
     */
    public java.lang.String getLabel() {
        return __label;
    }
    /**
     * Sets the value of attribute label.
     *
     * @param newValue
     *          New value for attribute label.
     */
    public void setLabel(java.lang.String newValue) {
        __label = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }
    /**
     * Returns the value of attribute description.
     */
    public java.lang.String getDescription() {
        return __description;
    }
    /**
     * Sets the value of attribute description.
     *
     * @param newValue
     *          New value for attribute description.
     */
    public void setDescription(java.lang.String newValue) {
        __description = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }
    /**
     * Returns the value of attribute name.
     */
    public java.lang.String getName() {
        return __name;
    }
    /**
     * Sets the value of attribute name.
     *
     * @param newValue
     *          New value for attribute name.
     */
    public void setName(java.lang.String newValue) {
        __name = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }
    /**
     * Returns the value of attribute visibility.
     */
    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
        return __visibility;
    }
    /**
     * Sets the value of attribute visibility.
     *
     * @param newValue
     *          New value for attribute visibility.
     */
    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Returns the collection of association ends of association cwm:org.omg.cwm.objectmodel.Core.DependencyClient.
     */
    public java.util.Collection getClientDependency() {
        // Every association query goes through container 1 of the repository; with no repository
        // attached, as after the no-argument constructor or deserialization, this throws a
        // NullPointerException.
        java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
        // Returns the repository's list as is; the result may be null.
        return list;
    }
    /**
     * Returns the collection of association ends of association cwm:org.omg.cwm.objectmodel.Core.ElementConstraint.
     */
    public java.util.Collection getConstraint() {
        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
    }
    /**
     * Returns the collection of association ends of association cwm:org.omg.cwm.objectmodel.Core.ImportedElements.
     */
    public java.util.Collection getImporter() {
        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
    }
    /**
     * Returns the first end of association cwm:org.omg.cwm.objectmodel.Core.ElementOwnership.
     *
     * @return The owning instance or <code>null</code> if 
     *          association is unset.
     */
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
        java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
        Object o = null;
        // Only the first link is returned when the association holds several; an empty or null
        // result gives null.
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace) o;
    }

    /**
     * Adds a link of association ElementOwnership to the given namespace.
     *
     * @param newValue
     *          New value for attribute namespace.
     */
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
        // Adds a link and does not remove an existing one, so repeated calls can leave more than
        // one namespace linked, and getNamespace then returns only the first.
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
    }

    /**
     * Returns the first end of association cwm:org.omg.cwm.objectmodel.Instance.InstanceClassifier.
     *
     * @return The instance or <code>null</code> if 
     *          association is unset.
     */
    public org.omg.cwm.objectmodel.core.Classifier getClassifier() {
        java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier",this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Classifier) o;
    }

    /**
     * Adds a link of association InstanceClassifier to the given classifier.
     *
     * @param newValue
     *          New value for attribute classifier.
     */
    public void setClassifier(org.omg.cwm.objectmodel.core.Classifier newValue) {
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier",this,newValue);
    }
    /**
     * Returns the collection of association ends of association cwm:org.omg.cwm.objectmodel.Instance.ObjectSlot.
     */
    public java.util.Collection getSlot() {
        // Slots are read from the second end of the association, unlike the other queries, which
        // read the first end.
        return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot",this);
    }


    /**
     * Returns the first end of association 
     * cwm:com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension,
     * or <code>null</code> if none is set.
     */
    public org.omg.cwm.analysis.olap.Dimension getDimension() {
        // No setter exists for dimension, and refSetValue rejects "dimension"; it can only be
        // read.
        java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension",this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (org.omg.cwm.analysis.olap.Dimension) o;
    }

    /**
     * Returns the first end of association cwm:com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember.
     *
     * @return The instance or <code>null</code> if 
     *          association is unset.
     */
    public com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember getMember() {
        java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember",this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember) o;
    }

    /**
     * Adds a link of association IBIMemberExpressionReferenceMember to the given member.
     *
     * @param newValue
     *          New value for attribute member.
     */
    public void setMember(com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember newValue) {
        this.___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember",this,newValue);
    }  

    /**
     * Constructor taking all attributes into account.
     */
    public IBINextMemberImpl(IRepository repository,java.lang.String id,java.lang.String label,java.lang.String description,java.lang.String name,org.omg.cwm.objectmodel.core.VisibilityKind visibility) {
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
        this.__id = id;
        this.__label = label;
        this.__description = description;
        this.__name = name;
        this.__visibility = visibility;
    }


    /**
     * Returns a string describing the state of this object.
     * Attribute values longer than 20 characters are truncated.
     */
    public java.lang.String toString() {
       // Each value is cut to 20 characters plus "..."; for example, a 25-character id shows as
       // its first 20 characters followed by "...". Null values print as 'null'.
       final int maxValueLen = 20;
        String str = ___qualifiedName+"::"+___mofId+"(";
        Object aV = refGetValue("id");
        String strV = aV==null?null:aV.toString();
        if (strV != null && strV.length() > maxValueLen) {
            strV = strV.substring(0,maxValueLen)+"...";
        }
        str = str + "id='"+strV+"'";
        str = str + ',';
        aV = refGetValue("label");
        strV = aV==null?null:aV.toString();
        if (strV != null && strV.length() > maxValueLen) {
            strV = strV.substring(0,maxValueLen)+"...";
        }
        str = str + "label='"+strV+"'";
        str = str + ',';
        aV = refGetValue("description");
        strV = aV==null?null:aV.toString();
        if (strV != null && strV.length() > maxValueLen) {
            strV = strV.substring(0,maxValueLen)+"...";
        }
        str = str + "description='"+strV+"'";
        str = str + ',';
        aV = refGetValue("name");
        strV = aV==null?null:aV.toString();
        if (strV != null && strV.length() > maxValueLen) {
            strV = strV.substring(0,maxValueLen)+"...";
        }
        str = str + "name='"+strV+"'";
        str = str + ',';
        aV = refGetValue("visibility");
        strV = aV==null?null:aV.toString();
        if (strV != null && strV.length() > maxValueLen) {
            strV = strV.substring(0,maxValueLen)+"...";
        }
        str = str + "visibility='"+strV+"'";
        // Leaves a trailing comma before the closing parenthesis.
        str = str + ',';        
        str = str + ")";
        return str;
    }



    /**
     * Returns the meta object for this typed reference object.
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looks the meta object up by name on every call; the ___metaObject field is never used
        // for this.
        return ((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBINextMember", false);

    }

    /**
     * Returns the immediate context package.
     * <br>
     * This method retrieves the package that contains the package extent which
     * "itemProxy" belongs to. This must return the java representation of a package
     * (the *Package interface).
     *
     * @return RefPackage
     *         the package that directly contains the extent "itemProxy" is part of
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            // A cached package may still be the M1 root when it was set through ___copy; the root
            // is reported as null, never returned.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
            return ___immediatePackage;
        }
        // The package is resolved by name only once and then cached; the M1 root is never
        // resolved, so this returns null for objects whose package is the root.
        if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
            ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }
    /**
     * Returns the context package where the outermost extent of this class
     * is defined.
     * <br>
     * This method retrieves the package of the outermost package extent that
     * "itemProxy" belongs to. This must return the java representation of a package
     * (the *Package interface).
     *
     * @return RefPackage
     *         the package of the outermost package extent that "itemProxy" refers
     *          to
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        // With no immediate package, or when it is the root package, there is no outermost
        // package and null is returned.
        if (rp == null) return null;
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return null;
        // Asks the package for its outermost package and keeps the immediate package when that
        // call returns null.
        if (rp != null && !((RefBaseObject)rp).equals(this)) {
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            if (rp_!=null) {
                rp = rp_;
            }
        }
        return rp;
    }

    /**
     * The mofId is a stable means to identify a reference object.
     *
     * @return String
     *         the MofId of instance.
     */
    public java.lang.String refMofId() {
        return ___mofId;
    }


    /**
     * Verify all constraints on this object.
     *
     * @param withDescendents If true, the constraints over descandents of
     *             this composite RefBaseObject are checked as well
     * @return A collection of constraint violations detected on target and
     *         on optional descendent objects.
     */
    public java.util.Collection refVerifyConstraints(boolean withDescendents) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, withDescendents);
    }




    /**
     * Returns the attached repository.
     *
     * @return The attached repository.
     */
    public IRepository get___Repository() {
        return this.___repository;
    }
    /**
     * Sets the attached repository.
     *
     * @param repository The attached repository.
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }



    /**
     * Compare this object with another object.
     *
     * @param other
     *          The other object.
     * @return
     *          true if mofId of both objects are equal.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return this.___mofId.equals(otherMofId);
    }

    /**
     * Calculate hash code for this object.
     *
     * @return
     *          hash code depending on mofId.
     */
    public int hashCode() {
        return this.___mofId.hashCode();
    }


    /**
     * Checks if the object is changed and not yet persistent.
     *
     * @return
     *      boolean indicating if object is changed.
     */
    public boolean is___Changed() {
        return this.___state == StateEnum.STATE_CHANGED;
    }
    /**
     * Checks if the object is new and not yet persistent.
     *
     * @return
     *      boolean indicating if object is new.
     */
    public boolean is___New() {
        return this.___state == StateEnum.STATE_NEW;
    }
    /**
     * Returns the state of the object.
     *
     * @return
     *      get's the state of the instance
     */
    public StateEnum get___State() {
        return this.___state;
    }
    /**
     * Sets a new state for the object; the resulting state is computed
     * by StateEnum.changeState from the current and the given state.
     *
     * @param state
     *        state of object to be set
     */
    public void set___State(StateEnum state) {
        this.___state = StateEnum.changeState(this.___state, state);
    }

    /**
     * Returns the version of the generator that generated this code.
     */
    public String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    /**
     * Sets Helper attribute.
     */
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }
    /**
     * Gets Helper attribute.
     */
    public String get___CreatedAt() {
        return this.___createdAt;
    }
    /**
     * Created by.
     */
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }
    /**
     * Created by.
     */
    public String get___CreatedBy() {
        return this.___createdBy;
    }
    /**
     * LastChangedAt.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }
    /**
     * LastChangedAt.
     */
    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }
    /**
     * LastChangedBy.
     */
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }
    /**
     * LastChangedBy.
     */
    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }
    /**
     * Release.
     */
    public void set___Release(String release) {
        this.___release = release;
    }
    /**
     * Release.
     */
    public String get___Release() {
        return this.___release;
    }
    /**
     * Deprecation.
     */
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }
    /**
     * Deprecation.
     */
    public int get___Deprecated() {
        return this.___deprecated;
    }
    


    /**
     * Set the composite for this object.
     *
     * @param feature
     *          the composite feature.
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    }


    

    public void ___copy(IMMRObject o) {
        // The copy takes over the source's mofId, so after this call equals and hashCode treat the
        // two objects as the same.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();  
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        // Copies the package reference directly, without the root check done in
        // set___ImmediatePackage.
        this.___immediatePackage = o.get___ImmediatePackage();  
        // The composite is not copied; the copy starts without a parent.
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();

        // Model attributes are copied only from another IBINextMember; for other types they keep
        // their current values. ___state and ___instantiator are never copied.
        if (o instanceof IBINextMember) {
            this.__id = ((IBINextMember)o).getId();
            this.__label = ((IBINextMember)o).getLabel();
            this.__description = ((IBINextMember)o).getDescription();
            this.__name = ((IBINextMember)o).getName();
            this.__visibility = ((IBINextMember)o).getVisibility();
        }  
    }
    
    

    public String get___MofId() {
        return this.___mofId;
    }
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }
    public String get___QualifiedName() {
        return this.___qualifiedName;
    }
    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }
    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // the M1 root package is not stored
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
	    this. ___immediatePackage = null ;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }    
    
    

    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = this.get___Instantiator();
        // Walks the instantiator chain and inserts each parent at the front, so the list runs from
        // outermost to immediate instantiator; the list is empty when there is none.
        while (parent != null) {
           if (list.size()==0) {
               list.add(parent);
           } else {
               list.add(0,parent);
           }
           parent = parent.get___Instantiator();
        }
        return list;
    }
    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

            

    /**
     * Always false, so constraint violations are reported by refVerifyConstraints only and are
     * never thrown.
     */
    public boolean throwsConstraintViolations() {
        return false;
    }
      

    public void refSetValue(RefObject feature,Object value) {
        // Features that are not ModelElements are ignored silently rather than rejected.
        if (feature != null && feature instanceof ModelElement) {
            refSetValue(((ModelElement)feature).getName(), value);
        }
    }

    public void refSetValue(java.lang.String featureName,Object value) {
        if (featureName == null) {
            // A null name is reported as InvalidNameException, while an unknown name raises
            // InvalidCallException.
            throw new InvalidNameException(featureName);
        }
        // Only the five plain attributes mark the object as changed; link-valued features change
        // the repository and not ___state.
        if (featureName.compareTo("id") == 0) {
            __id = (String)value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("label") == 0) {
            __label = (String)value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("description") == 0) {
            __description = (String)value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("name") == 0) {
            __name = (String)value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            // A value of the wrong type throws ClassCastException here, after the name has
            // matched.
            __visibility = (VisibilityKind)value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) {
            // Adds each element of the value collection to the returned link list.
            getClientDependency().addAll((Collection)value);
        } else if (featureName.compareTo("constraint") == 0) {
            getConstraint().addAll((Collection)value);
        } else if (featureName.compareTo("importer") == 0) {
            getImporter().addAll((Collection)value);
        } else if (featureName.compareTo("namespace") == 0) {
            setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
        } else if (featureName.compareTo("classifier") == 0) {
            setClassifier((org.omg.cwm.objectmodel.core.Classifier)value);
        } else if (featureName.compareTo("slot") == 0) {
            getSlot().addAll((Collection)value);
        } else if (featureName.compareTo("member") == 0) {
            setMember((com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)value);
        } else {
            throw new InvalidCallException(featureName,null,"refSetValue()");
        }
    }


    public Object refGetValue(RefObject feature) {
        // Non-ModelElement features give null instead of an exception.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement)feature).getName());
        }
        return null;
    }

    public Object refGetValue(java.lang.String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("id") == 0) {
            return __id;
        } else if (featureName.compareTo("label") == 0) {
            return __label;
        } else if (featureName.compareTo("description") == 0) {
            return __description;
        } else if (featureName.compareTo("name") == 0) {
            return __name;
        } else if (featureName.compareTo("visibility") == 0) {
            return __visibility;
        } else if (featureName.compareTo("clientDependency") == 0) {
            return getClientDependency();
        } else if (featureName.compareTo("constraint") == 0) {
            return getConstraint();
        } else if (featureName.compareTo("importer") == 0) {
            return getImporter();
        } else if (featureName.compareTo("namespace") == 0) {
            return getNamespace();
        } else if (featureName.compareTo("classifier") == 0) {
            return getClassifier();
        } else if (featureName.compareTo("slot") == 0) {
            return getSlot();
        } else if (featureName.compareTo("dimension") == 0) {
        return getDimension ();
        } else if (featureName.compareTo("member") == 0) {
            return getMember();
        } else {
            throw new InvalidCallException(featureName,null,"refGetValue");
        }
    }

    /**
     * Operations are not supported; every request returns null.
     */
    public Object refInvokeOperation(RefObject requestedOperation,List args) throws RefException {
        return null;
    }
    public Object refInvokeOperation(java.lang.String requestedOperation,List args) throws RefException {
        return null;
    }    


    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        MofClass mc = (MofClass)objType;
        // The exact-type check compares against the encoded qualified name, while the supertype
        // loop below compares raw qualified names, so the two checks do not use the same form.
        flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) ==0;
        if (!flag && considerSubtypes) {
            // Supertypes come from the meta object looked up by name in the repository, so this
            // branch needs the repository to be an IRepositoryM2.
            MofClass mo = (MofClass)refMetaObject();
            Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();
            // for element of super type
            while (i.hasNext()&& !flag){
                MofClass mcs = (MofClass)i.next();
                flag = ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
            }
        }
        return flag;
    }

    public RefClass refClass() {
        RefPackage p = this.refImmediatePackage();
        // Keeps only the text after the last dot, so "a.b.IBINextMember" gives "IBINextMember"; a
        // name without a dot gives lastIndexOf -1 and the whole name is kept.
        int n = this.___qualifiedName.lastIndexOf('.');
        String name = this.___qualifiedName.substring(n+1);
        return p.refClass(name);
    }


    public RefFeatured refImmediateComposite() {
        return this.___composite;
    }
    /**
     * Always returns this object, even when an immediate composite is set.
     */
    public RefFeatured refOutermostComposite() {
        return this;
    }






    /**
     * Returns no associations container; associations are held by the repository.
     * 
     * @return   always <code>null</code>
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }


    /**
     * Delete this object from the repository.
     * <br>
     * The slots of this object are deleted first, then all links of the
     * deleted elements are removed and the instance is deleted from its class.
     */
    public void refDelete() {
        this.___composite = null;
        //
        // create a list that contains all 
        // composite elements
        // and delete them first
        //
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        // Collects the slot ends before any deletion starts, because deleting a slot changes the
        // association the query reads from.
        c  = (java.util.Collection)this.refGetValue("slot");
        i  = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject)i.next();    
            if (ro != null) {
                list.add(ro);
            }
        }
        
        // This object is appended after its slots so that slot links are cleared first and its own
        // links are cleared last, just before the instance is removed from its class.
        list.add(this);
        i  = list.iterator();
        // Each collected slot is deleted before its links are removed; this object is in the list
        // too but is not deleted recursively, which would loop back into this method, so only its
        // links are removed here.
        while (i.hasNext()) {
            ro = (RefObject)i.next();    
            if (ro != null) {
                if (!((RefBaseObject)ro).equals(this)) {
                    ro.refDelete();
                }
                // delete all links of this element
                ((IRepositoryM1)this.___repository).removeAllLinksM1(ro);
            }
        }
        // Needs an immediate package; when refImmediatePackage returns null (root package or no
        // package name), refClass throws a NullPointerException at this step.
        RefClass rcl = this.refClass();
        ((IRefClass)rcl).deleteInstance(this);
        
    }
    
    
    
    

    /**
     * Loads the class with the given name.
     */
    static Class classForName(String s) {
        // Turns a missing class into an Error, which fails the static initialization of
        // ___location.
        Class c = null;
        try {
            c = Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return c;
    }

}
