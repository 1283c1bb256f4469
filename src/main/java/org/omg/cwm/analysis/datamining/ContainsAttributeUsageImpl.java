package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * A Containing Attribute Usage.
 */
public class ContainsAttributeUsageImpl
       implements  IMMRObject, IMMRAssociation, org.omg.cwm.analysis.datamining.ContainsAttributeUsage{
         static final long serialVersionUID = 1723950276;
	/**
	 * The class reference is loaded lazily through a static field that is declared later in the
	 * file. The check for null is needed because that field has not yet been initialized when this
	 * line runs.
	 */
	protected static final Location ___location =
	    Utilities.getUtilities().getLocation( (ContainsAttributeUsageImpl.refBaseObjectClass==null ? ContainsAttributeUsageImpl.refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject") : ContainsAttributeUsageImpl.refBaseObjectClass) );

	protected String ___mofId; // this is the _mofId of this instance

	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	protected final String ___generatorVersion = "1.1.1";

	protected transient IRepository ___repository;

	protected transient RefObject ___metaObject;

	protected transient RefFeatured ___composite = null;

	protected transient IMMRObject ___instantiator;

	protected String ___createdAt;

	protected String ___createdBy;

	protected String ___lastChangedAt;

	protected String ___lastChangedBy;

	protected String ___release;

	protected int ___deprecated;

	protected String ___qualifiedName;

	protected String ___qualifiedNameImmediatePackage;

	protected transient RefPackage ___immediatePackage = null;

	protected transient AssociationsContainer ___associationImpl;

	protected transient String ___associationId;

/**
 * Cached association end reference
 */
	protected transient AssociationEnd ___aeFirst;
/**
 * Cached association end reference
 */
	protected transient AssociationEnd ___aeSecond;

	/**
	 * Construct non-initalized association.
	 */
	public ContainsAttributeUsageImpl() {
		super();
	}

	/**
	 * Constructor.
	 *
	 * @param	repository
	 *			The instance of the IRepository of this instance.
	 */
	public ContainsAttributeUsageImpl(IRepository repository) {
		super();

		___repository = repository;

		// A fresh mofId is made only here. The no-argument constructor leaves the mofId null until
		// set___MofId or ___copy supplies one.
		___mofId = Repository.createMofId();
	}

        public boolean exists(org.omg.cwm.analysis.datamining.MiningSettings Settings,org.omg.cwm.analysis.datamining.AttributeUsageRelation AttributeUsage) throws javax.jmi.reflect.JmiException{
            return refLinkExists(Settings,AttributeUsage);
         }

         public org.omg.cwm.analysis.datamining.MiningSettings getSettings(org.omg.cwm.analysis.datamining.AttributeUsageRelation AttributeUsage) throws javax.jmi.reflect.JmiException {
            // This reads through the container directly, without the type check or the end
            // resolution that querySecondEnd(RefObject) performs. The association container must
            // already be set.
            Collection col = this.___associationImpl.querySecondEnd(___associationId, AttributeUsage);
            org.omg.cwm.analysis.datamining.MiningSettings o = null;
            // A null or empty result gives null. When more than one settings object is returned,
            // only the first one the iterator yields is used.
            if (col != null && col.size() > 0) {
              java.util.Iterator iter = col.iterator();
              o = (org.omg.cwm.analysis.datamining.MiningSettings) (iter.next());
            }
            return o;
          }

         public Collection getAttributeUsage(org.omg.cwm.analysis.datamining.MiningSettings Settings) throws javax.jmi.reflect.JmiException{
            // Like getSettings, this goes straight to the container with no type check.
            return this.___associationImpl.queryFirstEnd(___associationId,Settings);
          }

          public boolean add(org.omg.cwm.analysis.datamining.MiningSettings Settings,org.omg.cwm.analysis.datamining.AttributeUsageRelation AttributeUsage) throws javax.jmi.reflect.JmiException{
            return refAddLink(Settings,AttributeUsage);
         }

         public boolean remove(org.omg.cwm.analysis.datamining.MiningSettings Settings,org.omg.cwm.analysis.datamining.AttributeUsageRelation AttributeUsage) throws javax.jmi.reflect.JmiException {
            return refRemoveLink(Settings,AttributeUsage);
         }

	/**
	 * @return          string representation of this
	 */
	public String toString() {
		return ___qualifiedName +
			"::" +
			___mofId +
			" (" +
			super.toString() +
			") ";
	}

	/**
	 * Returns the MOF metaobject corresponding to this object.  This will be
	 * a metaobject in the package represented by the model name
	 * <code>org.omg.cwm.analysis.DataMining.ContainsAttributeUsage</code>.
	 * @return This object's metaobject.
	 */
	public RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.ContainsAttributeUsage", false);
	}

	/**
	 * Returns the immediate package object that contains the
	 * meta-element of this object.
	 * @return The package object that contains the metaelement
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null ) {
			// The repository root package counts as having no immediate package, so null is
			// returned for it.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		}
	    else {
	        // The package is resolved lazily from its qualified name and cached. A null name, or
	        // the root name, leaves the package null.
	        if (  (___qualifiedNameImmediatePackage != null) &&
	                (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) ) {
	            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
	        }
	    }

		return ___immediatePackage;
	}

	/**
	 * Returns the package object that outermost contains the instance of
	 * this object.
	 * @return The package object that contains the metaelement.
	 */
	public RefPackage refOutermostPackage() {

		RefPackage rp = this.refImmediatePackage();

		// With no enclosing package, the repository's M1 top-level package is returned.
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();

		// The search recurses upward. A null result from the parent keeps the parent itself as the
		// outermost package.
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}

		return rp;
	}

	/**
	 * Returns the mofId of this object. To each MOF compliant object, the REP
	 * assigns a unique mofId that permanently identifies the respective object.
	 * @return The unique MofID of this object.
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Returns an array of all constraints in this object which are
	 * violated.  Invoking this function corresponds to periodically
	 * invoking a validation check on the object. The user might
	 * choose to set up a separate thread so that the verification
	 * function can be performed asynchronously from other activities
	 * in the repository.
	 *
	 * @param deepVerify defines whether all attributes in this object shall be also verified.
	 * @return An array of all constraints in this object where the object does not
	 * satisfy the constraints. Each element in the list is of type
	 * javax.jmi.model.ConstraintViolation and describes the nature of a particular
	 * constraint violation.
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		final Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * Returns the refs repository.
	 * @return	the Repository.
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * Sets the repository.
	 * @param	repository
	 *			the Repository.
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * @param	other
	 *			The other object to compare with.
	 * @return	true if one object equals another else false
	 */
	public boolean equals(Object other) {
		String otherMofId = null;

		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}

		// A String argument is compared as a mofId, so equality is not symmetric with
		// String.equals. This throws a NullPointerException if the mofId was never set, as with
		// the no-argument constructor.
		return ___mofId.equals(otherMofId);
	}

	/**
	 * @return	The hash code representing this object
	 */
	public int hashCode() {
		// The hash code follows equals, which is based only on the mofId. It therefore changes if
		// set___MofId is called while the object sits in a hash-based collection.
		return ___mofId.hashCode();
	}

	/**
	 * @return	true if the state is STATE_CHANGED, else false
	 */
	public boolean is___Changed() {
		return (___state == StateEnum.STATE_CHANGED);
	}

	/**
	 * @return	true if the state is STATE_NEW, else false
	 */
	public boolean is___New() {
		return (___state == StateEnum.STATE_NEW);
	}

	/**
	 * @return	The state
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * @param	state
	 *			The state to set
	 */
	public void set___State(StateEnum state) {
		// The new state is whatever StateEnum.changeState derives from the current state and the
		// requested one. It is not necessarily the value passed in.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * @return          generator version.
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * @param	createdAt	The createdAt to set
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/**
	 * @return	The createdAt date
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * @param	createdBy	The createdBy to set
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/**
	 * @return	The createdBy user id
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * @param	lastChangedAt	The lastChangedAt to set
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * @return	The lastChangedAt
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * @param	lastChangedBy	The lastChangedBy to set
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * @return	The lastChangedBy user id
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * @param	release	The release to set
	 */
	public void set___Release(String release) {
		___release = release;
	}

	/**
	 * @return	The release
	 */
	public String get___Release() {
		return ___release;
	}

	/**
	 * @param	deprecated	The deprecated to set
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/**
	 * @return	The deprecated
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 * @param	feature	the immediate composite.
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}
	/**
	 * @param	o	source object.
	 */
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is reset rather than copied. The transient metaobject, instantiator, state
		// and association fields are also left as they are.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
	}

	/**
	 * @return          The MofId of Object
	 */
	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * @param	mofId	The MofId of this object.
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/**
	 * @return          The qualified name of Object
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 * @return          The qualified name of Object's package
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * @return          The name of Object's package.
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 * @param	qualifiedName	The qualified name of this object.
	 */
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	/**
	 * @param	qualifiedNameImmediatePackage	The qualified name of this object's package.
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * @param	immediatePackage	The name of this object's package.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The repository root package is stored as null, which matches how refImmediatePackage
		// treats it.
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
			___immediatePackage = null;
		}
		else {
			___immediatePackage = immediatePackage;
		}
	}


	/**
	 * @return		list of all instantiating objects which instantiate our
	 *			instance
	 */
	public java.util.List get___ListOfInstantiators() {
		java.util.ArrayList list = new java.util.ArrayList(1);

		// The walk goes up the instantiator chain, placing each parent at the front. The result is
		// ordered from the outermost instantiator down to the direct one. An object with no
		// instantiator yields an empty list. A cyclic chain would never end.
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			if (list.size() == 0 )
				list.add(parent);
				else
					list.add(0, parent);
		}

		return list;
	}

	/**
	 * @return	instantiating object which instantiates our instance
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * @param	instantiator, who instantiates our instance
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

        public boolean throwsConstraintViolations() {
                return true;
        }

	/**
	 * Set AssociationsContainer
        */
        public void setAssociationImpl(AssociationsContainer associationImpl) {
		this.___associationImpl = associationImpl;
                // The association id is taken from the qualified name at this moment. If the
                // qualified name changes later, the id does not follow it.
                this.setAssociationId(this.___qualifiedName);
                // The first end, MiningSettings, is registered with multiplicity exactly one. The
                // second end, AttributeUsageRelation, is registered with lower bound 1 and upper
                // bound -1, with the last flag set on that end only. The association id is the
                // qualified name, so the qualified name must already be set before this method is
                // called.
                this.___associationImpl.addAssociationEndInfo( this.___qualifiedName,
                                        new MultiplicityTypeImpl(1, 1, false, false),
                                        new MultiplicityTypeImpl(1, -1, false, true),
                                        true, false );
         }
	/**
	 * Query on one end by the other, similar to JMI getter method.
	 * @param queryEnd - The association end to be queried
         * @param queryObject - the reference of the corresponding instance.
	 * @return Collection of Objects in the Association
	 */
        public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject) {

        if (!((queryObject instanceof org.omg.cwm.analysis.datamining.MiningSettings) ||
              (queryObject instanceof org.omg.cwm.analysis.datamining.AttributeUsageRelation))) {
            // This reports MiningSettings as the expected type even when the object fits neither
            // end. A null queryObject fails the instanceof test and then throws a
            // NullPointerException here.
            throw new TypeMismatchException((miningSettingsClass==null ? miningSettingsClass=loadClass("org.omg.cwm.analysis.datamining.MiningSettings") : miningSettingsClass), queryObject, queryObject.refMetaObject());
        }

        // The cached ends are resolved here before they are compared with the given end.
        setAssociationEnds();
        if (!(this.___aeFirst.equals(queryEnd) || this.___aeSecond.equals(queryEnd))) {
            throw new InvalidCallException(queryEnd,queryEnd.refMetaObject());
        }

        // The query is dispatched by end name. The overload taking a String repeats the type check
        // for the chosen end.
        return this.refQuery(((AssociationEnd)queryEnd).getName(),queryObject);
    }

	/**
	 * Query on one end by the other, similar to JMI getter method.
         * @param queryObject - the MiningSettings instance to query by.
	 * @return List of Objects in the Association
	 */
        public List queryFirstEnd(RefObject queryObject) {
                if (!(queryObject instanceof org.omg.cwm.analysis.datamining.MiningSettings) ) {
                        throw new TypeMismatchException((miningSettingsClass==null ? miningSettingsClass=loadClass("org.omg.cwm.analysis.datamining.MiningSettings") : miningSettingsClass), queryObject, queryObject.refMetaObject());
                }
             // The ends are resolved for consistency with the other operations. The container
             // query itself is keyed only by the association id.
             setAssociationEnds();

                return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
        }

	/**
	 * Query on one end by the other, similar to JMI getter method.
         * @param queryObject - the AttributeUsageRelation instance to query by.
	 * @return List of Objects in the Association
	 */
        public List querySecondEnd(RefObject queryObject) {
                if (!(queryObject instanceof org.omg.cwm.analysis.datamining.AttributeUsageRelation) ) {
                        throw new TypeMismatchException((attributeUsageRelationClass==null ? attributeUsageRelationClass=loadClass("org.omg.cwm.analysis.datamining.AttributeUsageRelation") : attributeUsageRelationClass), queryObject, queryObject.refMetaObject());
                }
                setAssociationEnds();

                return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
        }

	/**
	 * Returns true if an association between the given two objects exists.
	 *
	 * @param firstEnd could be null but not set to some different type
	 * @param secondEnd could be null but not set to some different type
	 * @return boolean value.
	 */
        public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
                // A null end passes the type check, presumably as a wildcard. Its meaning is left
                // to the container.
                if((firstEnd != null) && !(firstEnd instanceof org.omg.cwm.analysis.datamining.MiningSettings) ) {
                        throw new TypeMismatchException((miningSettingsClass==null ? miningSettingsClass=loadClass("org.omg.cwm.analysis.datamining.MiningSettings") : miningSettingsClass), firstEnd, firstEnd.refMetaObject());
                }
                if((secondEnd != null) &&  !(secondEnd instanceof org.omg.cwm.analysis.datamining.AttributeUsageRelation) ) {
                        throw new TypeMismatchException((attributeUsageRelationClass==null ? attributeUsageRelationClass=loadClass("org.omg.cwm.analysis.datamining.AttributeUsageRelation") : attributeUsageRelationClass), secondEnd, secondEnd.refMetaObject());
                }

                setAssociationEnds();
                return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
        }

	/**
	 * Adds a link between the given two objects.
	 *
	 * @param firstEnd     The reference( RefObject ) of new object in first end of association.
	 * @param secondEnd    The reference( RefObject ) of new object in second end of association.
	 * @return boolean value, true if operation succeeded
	 */
        public boolean refAddLink (RefObject firstEnd, RefObject secondEnd) {
                if((firstEnd != null) && !(firstEnd instanceof org.omg.cwm.analysis.datamining.MiningSettings) ) {
                        throw new TypeMismatchException((miningSettingsClass==null ? miningSettingsClass=loadClass("org.omg.cwm.analysis.datamining.MiningSettings") : miningSettingsClass), firstEnd, firstEnd.refMetaObject());
                }
                if((secondEnd != null) && !(secondEnd instanceof org.omg.cwm.analysis.datamining.AttributeUsageRelation) ) {
                        throw new TypeMismatchException((attributeUsageRelationClass==null?attributeUsageRelationClass=loadClass("org.omg.cwm.analysis.datamining.AttributeUsageRelation"):attributeUsageRelationClass), secondEnd, secondEnd.refMetaObject());
                }

                // Only links whose ends come from different outermost packages are checked. A
                // mismatch is refused unless both ends are IMMRObjects and at least one of them
                // returns false from throwsConstraintViolations. A null end passes the type checks
                // above but is dereferenced here, so this method needs both ends to be non-null.
                if ( firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage() ) {
                if ( ((firstEnd instanceof IMMRObject) && (secondEnd instanceof IMMRObject)) == false ) {
                  throw new ClosureViolationException(firstEnd, secondEnd);
                }
                else if ( ((IMMRObject) firstEnd).throwsConstraintViolations()
                          && ((IMMRObject) secondEnd).throwsConstraintViolations() ) {
                  throw new ClosureViolationException(firstEnd, secondEnd);
                    }
                }
                setAssociationEnds();
                return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
        }

	/**
	 * Removes the link between the given two objects.
	 *
	 * @param firstEnd   first object of link.
	 * @param secondEnd  second object of link.
	 * @return  boolean value, true if operation succeeded
	 */
        public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
                if((firstEnd != null) && !(firstEnd instanceof org.omg.cwm.analysis.datamining.MiningSettings) ) {
                        throw new TypeMismatchException((miningSettingsClass==null ? miningSettingsClass=loadClass("org.omg.cwm.analysis.datamining.MiningSettings") : miningSettingsClass), firstEnd, firstEnd.refMetaObject());
                }
                if((secondEnd != null) && !(secondEnd instanceof org.omg.cwm.analysis.datamining.AttributeUsageRelation) ) {
                        throw new TypeMismatchException((attributeUsageRelationClass==null?attributeUsageRelationClass=loadClass("org.omg.cwm.analysis.datamining.AttributeUsageRelation"):attributeUsageRelationClass), secondEnd, secondEnd.refMetaObject());
                }

                setAssociationEnds();
                return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
        }

	/**
	 * Set the Association Ends.
	 */
        private void setAssociationEnds() {
                // The two ends are resolved only once and then cached in transient fields. After
                // deserialization they are null again, so they are looked up a second time on
                // first use.
                if( (___aeFirst == null) || (___aeSecond == null))  {
                    Association assocMeta = (Association) refMetaObject();

                    // The first AssociationEnd found in the metaobject contents becomes the first
                    // end and the next one becomes the second end. This order has to match the
                    // first-end/second-end order that the AssociationsContainer uses.
                    for (java.util.Iterator iter = assocMeta.getContents().iterator(); iter.hasNext(); ) {
                            Object o = iter.next();
                            if (o instanceof AssociationEnd ) {
                                if(___aeFirst == null)
                                    ___aeFirst = (AssociationEnd)o;
                                else if(___aeSecond == null)
                                    ___aeSecond = (AssociationEnd)o;
                            }
                    // Stop scanning as soon as both ends are known, so any extra contents of the
                    // metaobject are not visited.
                    if((___aeFirst != null) && (___aeSecond != null)) break;
                    }
                }
        }

	/**
	 * Get the Association Id.
	 */
        public String getAssociationId() {
                return ___associationId;
        }

	/**
	 * Set the Association Id.
	 */
        public void setAssociationId(String associationId) {
                this.___associationId = associationId;
        }

        protected int getMofLayer()
        {
                return 1;
        }


        /**
         * Returns all  links associated with the current association.
         *
         * @return the collection of links
         */
        public java.util.Collection refAllLinks(){
                setAssociationEnds();
                return ___associationImpl.refAllLinks(getAssociationId());
        }


        /**
         * Query on one end by the other, similar to JMI getter method.
         * @param endName - The name of the association end to be queried
         * @param queryObject - the reference of the corresponding instance
         * @return Collection of Objects in the Association
         */
        public java.util.Collection refQuery(String endName, RefObject queryObject) {
                setAssociationEnds();

                java.util.Collection c = null;
                // The first end is matched before the second. If both ends had the same name, the
                // second one could never be reached by name.
                if( ___aeFirst.getName().compareTo(endName) == 0 ) {
                        c = queryFirstEnd(queryObject);
                }
                else if(___aeSecond.getName().compareTo(endName) == 0) {
                        c = querySecondEnd(queryObject);
                }
                else throw new InvalidNameException(endName);

                return c;
        }

        /**
         * Query on one end by the other, similar to JMI getter method.
         * @param mofId - The mofId of the class instance
         * @return List of Objects in the Association
         */
        public List queryFirstEnd(java.lang.String mofId)  {
                setAssociationEnds();

                return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
        }

        /**
         * Query on one end by the other, similar to JMI getter method.
         * @param mofId - The mofId of the class instance
         * @return List of Objects in the Association
         */
        public List querySecondEnd(java.lang.String mofId)  {
                setAssociationEnds();

                return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
        }

        public AssociationsContainer get___AssociationsContainer() {
                return this.___associationImpl;
        }

        // Lazily loaded class references
        static Class refBaseObjectClass;
        static Class miningSettingsClass;
        static Class attributeUsageRelationClass;

        static Class loadClass (String className){
                try {
                        // On failure this throws an Error rather than a checked exception, so a
                        // missing metamodel class surfaces while the static fields are being
                        // initialized or while a type check is being built.
                        return Class.forName (className);
                } catch (java.lang.ClassNotFoundException e) {
                        throw new java.lang.NoClassDefFoundError (e.getMessage());
                }
        }
}
