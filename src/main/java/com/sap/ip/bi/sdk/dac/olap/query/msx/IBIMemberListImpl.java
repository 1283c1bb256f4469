package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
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

/**
 * This class defines a class implementation of the interface IBIMemberList.
 * 
 * 
 */
public class IBIMemberListImpl implements java.io.Serializable,
        com.sap.ip.mmr.m1layer.IMMRObject, IBIMemberList {
    /**
     * The attribute version ID
     */
    static final long serialVersionUID = -760129784;

    /**
     * Cached class object of RefBaseObject, loaded lazily
     */
    static Class refBaseObjectClass;

    /**
     * The location of this class
     */
    protected static final Location ___location = 
        Utilities.getUtilities().getLocation(  
            (refBaseObjectClass != null) ? refBaseObjectClass : 
             (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

    /**
     * The MOF ID of this IBIMemberListImpl instance. remarks {@link set___MofId} and
     * {@link get___MofId}.
     */
    protected String ___mofId;

    /**
     * The state of this IBIMemberListImpl instance. remarks {@link set___State} and {@link
     * get___State}.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * The generator version of the generator which generated this IBIMemberListImpl
     * instance. remarks {@link get___GeneratorVersion}.
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * The repository holding this IBIMemberListImpl instance. remarks {@link
     * set___Repository} and {@link get___Repository}.
     */
    protected transient IRepository ___repository;

    /**
     * The meta object of this IBIMemberListImpl instance.
     */
    protected transient RefObject ___metaObject;

    /**
     * The composite instance owning this IBIMemberListImpl instance. remarks {@link
     * set___ImmediateComposite} and {@link refImmediateComposite}.
     */
    protected transient RefFeatured ___composite = null;
    
    /**
     * The instantiator of this IBIMemberListImpl instance. remarks {@link
     * set___Instantiator} and {@link get___Instantiator}.
     */
    protected transient IMMRObject ___instantiator;

    /**
     * The time of creation of this IBIMemberListImpl instance
     */
    protected String ___createdAt;

    /**
     * The user who created this IBIMemberListImpl instance
     */
    protected String ___createdBy;

    /**
     * The time of last modification of this IBIMemberListImpl instance
     */
    protected String ___lastChangedAt;

    /**
     * The user who did the last modification of this IBIMemberListImpl
     * instance
     */
    protected String ___lastChangedBy;

    /**
     * The release number of this IBIMemberListImpl instance
     */
    protected String ___release;

    /**
     * The deprecation level of this IBIMemberListImpl instance
     */
    protected int ___deprecated;

    /**
     * The name of the java class of the instance remarks {@link set___QualifiedName} and
     * {@link get___QualifiedName}.
     */
    protected String ___qualifiedName;

    /**
     * The qualified name of the immediate package remarks {@link
     * set___QualifiedNameImmediatePackage} and {@link get___QualifiedNameImmediatePackage}.
     */
    protected String ___qualifiedNameImmediatePackage;
    
    /**
     * The immediate package of the element remarks {@link set___ImmediatePackage} and {@link
     * get___ImmediatePackage}.
     */
    protected transient RefPackage  ___immediatePackage = null;
    
    private String __id;

    private String __label;

    private String __description;

    private boolean __active = false;

    private IBIJoinType __joinType;

    /**
     * A default constructor.
     */
    public IBIMemberListImpl() {
        // Leaves the MOF id and repository unset; equals, hashCode and every repository lookup
        // need them set before use.
        super(  );
    }

    /**
     * This constructor creates an instance of IBIMemberListImpl in the
     * given repository.
     * 
     * @param repository The given repository.
     */
    public IBIMemberListImpl(IRepository repository   ) {
        super();
        this.___repository = repository;
        // Each instance gets a fresh MOF id, which drives equals and hashCode.
        this.___mofId = Repository.createMofId();
    }

    /**
     * This constructor creates an instance of IBIMemberListImpl in the given
     * repository
     * 
     * @param repository The repository
     * @param id The id
     * @param label The label
     * @param description The description
     * @param active The active
     * @param joinType The joinType
     */
    public IBIMemberListImpl(IRepository repository, String id, String label,
        String description, boolean active, IBIJoinType joinType) {
        super();
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
        this.__id = id;
        this.__label = label;
        this.__description = description;
        this.__active = active;
        this.__joinType = joinType;
    }

    public String getId(  ) {
        return this.__id;
    }

    /**
     * Every attribute setter marks the instance as changed through set___State, so is___Changed
     * reports edits; writing a field directly would skip that.
     */
    public void setId(String newValue) {
        this.__id = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    public String getLabel(  ) {
        return this.__label;
    }

    public void setLabel(String newValue) {
        this.__label = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    public String getDescription(  ) {
        return this.__description;
    }

    public void setDescription(String newValue) {
        this.__description = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    public boolean isActive(  ) {
        return this.__active;
    }

    public void setActive(boolean newValue) {
        this.__active = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    public IBIJoinType getJoinType(  ) {
        return this.__joinType;
    }

    public void setJoinType(IBIJoinType newValue) {
        this.__joinType = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * This method returns a textual representation of the instance of
     * IBIMemberListImpl.
     * 
     * @return A textual representation of the instance of IBIMemberListImpl.
     */
    public String toString(  ) {
        // Each value longer than 20 characters is cut to 20 and gets "...", so a 25-character
        // label shows as its first 20 characters followed by "...". maxValueLen is not used; the
        // literal 20 is.
        final int maxValueLen = 20;
        String str = this.___qualifiedName + "::" + this.___mofId + "(";
        // Values are read through refGetValue by feature name, so they always match what
        // reflective callers see.
        Object atrV = refGetValue("id");
        String atrValue = (atrV == null) ? null : atrV.toString(  );
        if ((atrValue != null) && (atrValue.length(  ) > 20)) {
            atrValue = atrValue.substring(0, 20) + "...";
        }

        str = str + "id" + "='" + atrValue + "'";
        str = str + ',';

        atrV = refGetValue("label");
        atrValue = (atrV == null) ? null : atrV.toString(  );
        if ((atrValue != null) && (atrValue.length(  ) > 20)) {
            atrValue = atrValue.substring(0, 20) + "...";
        }

        str = str + "label" + "='" + atrValue + "'";
        str = str + ',';

        atrV = refGetValue("description");
        atrValue = (atrV == null) ? null : atrV.toString(  );
        if ((atrValue != null) && (atrValue.length(  ) > 20)) {
            atrValue = atrValue.substring(0, 20) + "...";
        }

        str = str + "description" + "='" + atrValue + "'";
        str = str + ',';

        atrV = refGetValue("active");
        atrValue = (atrV == null) ? null : atrV.toString(  );
        if ((atrValue != null) && (atrValue.length(  ) > 20)) {
            atrValue = atrValue.substring(0, 20) + "...";
        }

        str = str + "active" + "='" + atrValue + "'";
        str = str + ',';

        atrV = refGetValue("joinType");
        atrValue = (atrV == null) ? null : atrV.toString(  );
        if ((atrValue != null) && (atrValue.length(  ) > 20)) {
            atrValue = atrValue.substring(0, 20) + "...";
        }

        str = str + "joinType" + "='" + atrValue + "'";
        // A comma also follows the last attribute, so the text ends in ",)".
        str = str + ',';

        str = str + ")";

        return str;
    }

    /**
     * This method returns the meta object describing this object.
     * 
     * @return The meta object describing this object.
     */
    public RefObject refMetaObject(  ) {
        return ((IRepositoryM2) this.___repository).selectM2ByName(
            "com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList", false);
    }

    /**
     * This method returns the immediate package of this object.
     * 
     * @return Returns the immediate package of the element
     */
    public RefPackage refImmediatePackage() {
        // A cached package that is the M1 root is reported as null. That root marks the top of the
        // hierarchy, not a real parent.
        if (this.___immediatePackage != null) {
            //check for root of MOF hierarchy
            if ("MOF_PACKAGE_M1_ROOT".equals(
                        ((IMMRObject)this.___immediatePackage).
                            get___QualifiedName())) {
                return null;                            
            }
        } else
            if (this.___qualifiedNameImmediatePackage != null && 
            	(this.___qualifiedNameImmediatePackage.compareTo(
        				"MOF_PACKAGE_M1_ROOT") != 0)) {
                //find the parent of this instance
                this.___immediatePackage =
                    ((IRepositoryM1) this.___repository).
                        getTopLevelPackageM1().refPackage(
                            this.___qualifiedNameImmediatePackage);
        }
        // Null when neither a package nor its name is known.
        return this.___immediatePackage;
    }

    /**
     * This method returns the outermost package of this object If this object is no root
     * element, the outermost package itself is returned.
     * 
     * @return The outermost package.
     */
    public RefPackage refOutermostPackage(  ) {
    	RefPackage rp = this.refImmediatePackage(  );
    	// With no immediate package, this object is treated as the outermost package. The cast
    	// throws ClassCastException, because this class does not implement RefPackage.
    	if (rp == null) {
    		return (RefPackage) this;
    	}
        //check for the root element of the MRx package hierarchy
        if ("MOF_PACKAGE_M1_ROOT".equals(
                    ((IMMRObject)rp).get___QualifiedName())) {
            return (RefPackage) this;
        }
        // Goes up through the parent's own refOutermostPackage and keeps the parent itself when
        // that returns null.
        if (rp != null && !rp.equals(this)) {
            RefPackage outerPackage = rp.refOutermostPackage();
            if (outerPackage != null) {
                rp = outerPackage;
            }
        }
        return rp;
    }

    /**
     * Returns the mof id of this IBIMemberListImpl instance.
     * 
     * @return the mof id
     */
    public String refMofId(  ) {
        return this.___mofId;
    }

    /**
     * Verifies the constraints of this IBIMemberListImpl instance.
     * 
     * @param deepVerify true: Constraints of all contained instances are verified as well.
     * @return the violated constraints.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * This method returns the repository in which this object lives.
     * 
     * @return The repository.
     */
    public IRepository get___Repository(  ) {
        return this.___repository;
    }

    /**
     * This method sets the repository in which this object lives.
     * 
     * @param repository The repository.
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * This method compares two MDS instances for equality. Two MDS instances are equal if
     * they have the same MOF id.
     * 
     * @param other The instance to compare with
     * @return <code>true</code> if instances are equal, <code>false</code> otherwise.
     */
    public boolean equals(Object other) {
        // Equality is by MOF id only, and a bare String holding a MOF id also counts as equal. The
        // comparison is one-sided: a String never equals this object back, so the symmetry of
        // equals does not hold for strings.
        String otherMofId = null;

        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId(  );
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }

        // Throws NullPointerException when this instance has no MOF id, which is the case after
        // the no-argument constructor until set___MofId or ___copy runs.
        return this.___mofId.equals(otherMofId);
    }

    /**
     * Overrides the hashcode to have the same hashcode for entries which equals() returns
     * true.
     * 
     * @return The hashcode for this object.
     */
    public int hashCode(  ) {
        // Matches equals by hashing the MOF id; changing the id after the object is placed in a
        // hash-based collection makes it unfindable there.
        return this.___mofId.hashCode(  );
    }

    /**
     * This method returns true if the state of this IBIMemberListImpl
     * instance is equal with StateEnum.STATE_CHANGED. remarks {@link
     * StateEnum.STATE_CHANGED}
     * 
     * @return true if the state of this IBIMemberListImpl instance is
     *         StateEnum.STATE_CHANGED, otherwise false
     */
    public boolean is___Changed(  ) {
        return this.___state == StateEnum.STATE_CHANGED;
    }

    /**
     * This method returns true if the state of the IMMRObject instance is equal with
     * StateEnum.STATE_NEW. remarks {@link StateEnum.STATE_NEW}
     * 
     * @return true if the state of this IBIMemberListImpl instance is
     *         StateEnum.STATE_NEW, otherwise false
     */
    public boolean is___New(  ) {
        return this.___state == StateEnum.STATE_NEW;
    }

    /**
     * This method returns the state of this IBIMemberListImpl instance. remarks {@link
     * StateEnum}
     * 
     * @return The state of this IBIMemberListImpl instance
     */
    public StateEnum get___State(  ) {
        return this.___state;
    }

    /**
     * This method sets the state of this IBIMemberListImpl instance. remarks
     * {@link StateEnum}
     * 
     * @param state The state of this IBIMemberListImpl instance
     */
    public void set___State(StateEnum state) {
        // The new state goes through StateEnum.changeState together with the current one, so the
        // stored state may differ from the one passed in.
        this.___state = StateEnum.changeState(this.___state, state);
    }

    /**
     * This method returns the generator version of the generator which generated this
     * IBIMemberListImpl instance.
     * 
     * @return The generator version
     */
    public String get___GeneratorVersion(  ) {
        return this.___generatorVersion;
    }

    /**
     * This method sets the time stamp of the creation of this Instance.
     * 
     * @param createdAt The date/time of creation
     */
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    /**
     * This method returns the date/time of creation 
     * 
     * @return The date/time of creation
     */
    public String get___CreatedAt(  ) {
        return this.___createdAt;
    }

    /**
     * This method sets the user of the creation of this Instance.
     * 
     * @param createdBy The creating user
     */
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    /**
     * This method returns the user of creation 
     * 
     * @return The creating user
     */
    public String get___CreatedBy(  ) {
        return this.___createdBy;
    }

    /**
     * This method sets the time of last modification.
     * 
     * @param lastChangedAt The time of last modification
     */
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    /**
     * This method returns the time of last modification
     * 
     * @return The date/time of last modification
     */
    public String get___LastChangedAt(  ) {
        return this.___lastChangedAt;
    }

    /**
     * This method sets the user who did the last modification
     * 
     * @param lastChangedBy The user who did the last modification
     */
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    /**
     * This method returns the user who did last modification
     * 
     * @return The user who did the last modification
     */
    public String get___LastChangedBy(  ) {
        return this.___lastChangedBy;
    }

    /**
     * This method sets the release number of this instance
     * 
     * @param release The release number
     */
    public void set___Release(String release) {
        this.___release = release;
    }

    /**
     * This method returns the release number of this instance
     * 
     * @return The release number
     */
    public String get___Release(  ) {
        return this.___release;
    }

    /**
     * This method sets the deprecation level of this instance
     * 
     * @param deprecated The deprecation level
     */
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    /**
     * This method returns the deprecation level
     * 
     * @return The deprecation level
     */
    public int get___Deprecated(  ) {
        return this.___deprecated;
    }

    /**
     * This method sets the immediate composite of this instance.
     * 
     * @param feature The immediate composite
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    }

    /**
     * This method copies the values from the given instance into this instance.
     * 
     * @param o The objet which should be copied.
     */
    public void ___copy(final com.sap.ip.mmr.m1layer.IMMRObject o) {
        // Takes over the MOF id of the source, so afterwards the two objects compare equal and
        // share a hash code.
        this.___mofId = o.get___MofId(  );

        this.___repository = o.get___Repository(  );

        this.___qualifiedName = o.get___QualifiedName(  );

        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage(  );

        this.___immediatePackage = o.get___ImmediatePackage(  );

        // The composite is not copied; the copy starts outside any composite.
        this.___composite = null;

        this.___createdAt = o.get___CreatedAt(  );

        this.___createdBy = o.get___CreatedBy(  );

        this.___lastChangedAt = o.get___LastChangedAt(  );

        this.___lastChangedBy = o.get___LastChangedBy(  );

        this.___release = o.get___Release(  );

        this.___deprecated = o.get___Deprecated(  );
        // Attribute values are copied only when the source is an IBIMemberList; otherwise they
        // keep their current values.
        if (o instanceof IBIMemberList) {
            this.__id = ((IBIMemberList) o).getId(  );
        	this.__label = ((IBIMemberList) o).getLabel(  );
        	this.__description = ((IBIMemberList) o).getDescription(  );
        	this.__active = ((IBIMemberList) o).isActive(  );
        	this.__joinType = ((IBIMemberList) o).getJoinType(  );
        }        
    }

    /**
     * This method returns the MofId of this IBIMemberListImpl instance. remarks {@link
     * set___MofId}
     * 
     * @return The MofId of this IBIMemberListImpl instance
     */
    public String get___MofId(  ) {
        return this.___mofId;
    }

    /**
     * This method sets the MofId of this IBIMemberListImpl instance. remarks
     * {@link get___MofId}
     * 
     * @param mofId The MofId of this IBIMemberListImpl instance
     */
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }

    /**
     * This method returns the names of the java class of the instance remarks
     * {@link set___QualifiedName}
     * 
     * @return The names of the java class of the instance
     */
    public String get___QualifiedName(  ) {
        return this.___qualifiedName;
    }

    /**
     * This method returns the qualified name of the immediate package of the element
     * remarks {@link set___QualifiedNameImmediatePackage}
     * 
     * @return The qualified name of the immediate package of the element
     */
    public String get___QualifiedNameImmediatePackage(  ) {
         return this.___qualifiedNameImmediatePackage;
    }    

    /**
     * This method returns the immediate package of the element remarks {@link
     * set___ImmediatePackage}
     * 
     * @return The immediate package of the element
     */
    public RefPackage get___ImmediatePackage(  ) {
        return this.___immediatePackage;
    }    

    /**
     * This method sets the names of the java class of the instance remarks
     * {@link get___QualifiedName}
     * 
     * @param qualifiedName The names of the java class of the instance
     */
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    /**
     * This method sets the qualified name of the immediate package of the element
     * remarks {@link get___QualifiedNameImmediatePackage}
     * 
     * @param qualifiedNameImmediatePackage The qualified name of the immediate
     *        package of the element
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * This method sets the immediate package of the element remarks {@link
     * get___ImmediatePackage}
     * 
     * @param immediatePackage The immediate package of the element
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {        

        // The root package is stored as null, so refImmediatePackage never returns the root. A
        // non-null package must be an IMMRObject with a qualified name, or the cast or equals call
        // fails.
        if (immediatePackage != null && 
            ((IMMRObject)immediatePackage).get___QualifiedName().equals(
                "MOF_PACKAGE_M1_ROOT")
           ) {            
            this.___immediatePackage = null;
        } else {          
            this.___immediatePackage = immediatePackage;
        }
    }

    /**
     * This method returns the list of instantiators of the element, outermost first.
     * 
     * @return The list of instantiators of the element
     */
    public List get___ListOfInstantiators(  ) {
        // Each new instantiator is put in front, so the result reads outermost first. A cycle
        // among instantiators would loop forever.
        List list = new ArrayList(  1);
	    IMMRObject parent = this.get___Instantiator(  );
	   
	    while (parent != null) {        
	    	if (list.size(  ) == 0) {
	    		list.add(parent);    		
	    	} else {
	    		list.add(0, parent);                
	    	}
	    	parent = parent.get___Instantiator(  );
        } 
        return list;
    }

    /**
     * This method returns the instantiator of this IBIMemberListImpl instance.
     * remarks {@link set___Instantiator}.
     * 
     * @return The instantiator of this IBIMemberListImpl instance
     */
    public IMMRObject get___Instantiator(  ) {
        return ___instantiator;
    }
    
    /**
     * This method sets the instantiator of this instance.
     * 
     * @param instantiator the instantiator to set
     */
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }    

    /**
     * Is it possible that an UpdateConstraintsViolationException
     * can be thrown when calling set operations? Set will always be possible, all changes
     * will be transient.
     * 
     * @return always false
     */
    public boolean throwsConstraintViolations(  ) {
        return false;
    }

    /**
     * This method sets the value of the given feature for this instance.
     * 
     * @param feature The feature for which a new value should be set.
     * @param value The new value of the feature.
     */
    public void refSetValue(RefObject feature, Object value) {
        // A feature that is not a ModelElement, or is null, is ignored silently.
        if (feature != null && feature instanceof ModelElement) {
            this.refSetValue(((ModelElement) feature).getName(), value);
        }
    }

    /**
     * Sets the value of the feature with the given name.
     * 
     * @param featureName a <code>String</code> value
     * @param value an <code>Object</code> value
     */
    public void refSetValue(final String featureName, Object value) {
        // A null name throws InvalidNameException; an unknown name throws InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }

        //do set values                
        if (featureName.compareTo("id") == 0) {
            // The value must be a String or null; any other type throws ClassCastException before
            // the state changes.
            this.__id = (String) value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("label") == 0) {
            this.__label = (String) value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("description") == 0) {
            this.__description = (String) value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("active") == 0) {
            // The value must be a non-null Boolean; null throws NullPointerException on unboxing
            // and any other type throws ClassCastException.
            this.__active = ((Boolean) value).booleanValue(  );
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("joinType") == 0) {
            this.__joinType = (IBIJoinType) value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("member") == 0) {
            // The value must be a List; each of its elements is added to the member list, so a
            // list of three members adds three entries. Neither the state nor
            // the instance itself changes here, only the association result.
            this.getMember(  ).addAll((List)value);
        } else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    /**
     * This method returns the value of the given feature for this instance.
     * 
     * @param feature The feature for which the value should be returned.
     * @return The value of the given feature for this instance.
     */
    public Object refGetValue(RefObject feature) {
        // A feature that is not a ModelElement returns null instead of throwing.
        if (feature instanceof ModelElement) {
            return this.refGetValue(((ModelElement) feature).getName(  ));
        }

        return null;
    }

    /**
     * Returns the value of the feature with the given name.
     * 
     * @param featureName a <code>String</code> value
     * @return an <code>Object</code> value
     */
    public Object refGetValue(final String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
		//do get values             
        if (featureName.compareTo("id") == 0) {
            return this.__id;
        } else if (featureName.compareTo("label") == 0) {
            return this.__label;
        } else if (featureName.compareTo("description") == 0) {
            return this.__description;
        } else if (featureName.compareTo("active") == 0) {
            // The boolean is boxed so it can be returned as an Object.
            return new Boolean(this.__active);
        } else if (featureName.compareTo("joinType") == 0) {
            return this.__joinType;
        } else if (featureName.compareTo("memberSet") == 0) {
            return this.getMemberSet(  );
        } else if (featureName.compareTo("compositeMemberSetExpression") == 0) {
            return this.getCompositeMemberSetExpression(  );
        } else if (featureName.compareTo("member") == 0) {
            return this.getMember(  );
        } else {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
	}

    /**
     * This method invokes the given operation on this instance.
     * 
     * @param requestedOperation The operation which should be executed.
     * @param args The operation arguments.
     * @return The result of the operation execution.
     * @exception RefException Thrown in case the operation execution produces an error.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args)
    throws RefException {
        // No operations exist, so both variants always return null and never throw.
        return null;
    }
    
    /**
     * Invokes the operation with the given name; no operations are defined, so null is returned.
     * 
     * @param operationName a <code>String</code> value
     * @param argList a <code>List</code> value
     * @return an <code>Object</code> value
     * @exception RefException if an error occurs
     */
    public Object refInvokeOperation(String operationName, List argList)
    throws RefException {
        return null;
    }
    
    /**
     * Asks the instance if it is instance of the given meta-object.
     * 
     * @param objType The meta-object to check against.
     * @param considerSubtypes If this parameter is true the supertypes of the meta object
     *        are also examined (if it is not an instance of objType directly).
     * @return true when the instance is of objType or a subtype.
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;

        // objType must be a MofClass, or ClassCastException is thrown. The direct check compares
        // the encoded qualified name with ___qualifiedName, which must not be null.
        MofClass mc = (MofClass) objType;

        flag = this.___qualifiedName.compareTo(
                Utilities.getUtilities(  ).encodeQualifiedName(mc.getQualifiedName(  ))) == 0;

        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass) refMetaObject(  );

            Iterator i = mo.allSupertypes(  ).iterator(  );
            MofClass mcs;

            // Supertypes are checked by their plain qualified names. The loop stops at the first
            // match.
            while (i.hasNext(  ) && !flag) {
                mcs = (MofClass) i.next(  );
                flag = flag =
                        mc.getQualifiedName(  ).equals(mcs.getQualifiedName(  ));
            }
        }

        return flag;
    }

    /**
     * Retrieves the instance meta class.
     * 
     * @return the meta class of this instance.
     */
    public RefClass refClass(  ) {
        RefPackage p = this.refImmediatePackage(  );
        // Takes the simple name after the last dot; with no dot, lastIndexOf gives -1 and the
        // whole name is used. This fails if there is no immediate package.
        int n = this.___qualifiedName.lastIndexOf('.');
        String name = this.___qualifiedName.substring(n + 1);

        return p.refClass(name);
    }

    /**
     * Returns the immediate composite of this instance.
     * 
     * @return the immediate composite. null means:" does not live in a composite
     *         (so an instance is automatically the outermost composite)"
     */
    public RefFeatured refImmediateComposite(  ) {
        return this.___composite;
    }

    /**
     * Returns the outermost composite of this instance.
     * 
     * @return the outermost composite.
     */
    public RefFeatured refOutermostComposite(  ) {
        // Always returns this, even when a composite was set.
        return this;
    }

    /**
     * Returns the container of those association instances to which this instance is
     * linked to.
     * 
     * @return always null
     */
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer(  ) {
        return null;
    }

    /**
     * Deletes the instance and removes all association links of it.
     */
    public void refDelete(  ) {
        this.___composite = null;

        List list = new LinkedList(  );
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        // The work list only ever holds this instance, so only its own links are removed; the
        // refDelete branch never runs.
        list.add(this);

        i = list.iterator(  );

        while (i.hasNext(  )) {
            ro = (RefObject) i.next(  );

            if (ro != null) {
                if (!ro.equals(this)) {
                    ro.refDelete(  );
                }
                ((IRepositoryM1) this.___repository).removeAllLinksM1(ro);
            }
        }

        // The instance is removed from its meta class only after its links are gone.
        RefClass rcl = this.refClass(  );
        ((IRefClass) rcl).deleteInstance(this);
    }
    
    public IBICompositeMemberSetExpression getCompositeMemberSetExpression(  ) {    
        // Associations container 1 serves all three association queries in this class.
        AssociationsContainer acCompositeMemberSetExpressionOwnsMemberSetExpression = 
            this.___repository.getAssociationsContainer(1);
    
        List qresult = acCompositeMemberSetExpressionOwnsMemberSetExpression. 
            querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression", this);
            
        Object o = null;
        // Only the first link is used and the rest are ignored; no link gives null.
        if (qresult != null && qresult.size(  ) > 0) {
            o = qresult.iterator(  ).next(  );
        }    
        return (IBICompositeMemberSetExpression) o;
    }
    
    public IBIMemberSet getMemberSet(  ) {    
        AssociationsContainer acMemberSetExpressionReferenceMemberSetExpression = 
            this.___repository.getAssociationsContainer(1);
    
        List qresult = acMemberSetExpressionReferenceMemberSetExpression. 
            querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression", this);
            
        Object o = null;
        if (qresult != null && qresult.size(  ) > 0) {
            o = qresult.iterator(  ).next(  );
        }    
        return (IBIMemberSet) o;
    }
    
    /**
     * Reads the links from the first end of the member-list association, so the list holds the
     * members this instance references; an empty or null result comes straight from the
     * associations container.
     */
    public List getMember(  ) {    
        AssociationsContainer acMemberListReferenceMember = 
            this.___repository.getAssociationsContainer(1);
        
       
        return acMemberListReferenceMember.queryFirstEnd(
             "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberListReferenceMember",
             this);
    }

    /**
     * Loads the class with the given name.
     * 
     * @return   The loaded class
     */
    static Class classForName(String className) {
        // Used once in the static initializer; a missing class turns into NoClassDefFoundError, so
        // the failure shows up when the class is loaded.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage(  ));
        }
    }
}
