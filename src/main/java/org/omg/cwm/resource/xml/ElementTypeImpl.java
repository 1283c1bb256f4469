/*
 * Implements a repository-held instance of the XML ElementType metaclass. The name, visibility and
 * isAbstract attributes live in fields. References such as namespace, schema, owned elements,
 * features, attributes, constraints and content are read and written as links in the repository's
 * associations container. The reflective refGetValue and refSetValue map feature names onto those
 * getters, setters and addLinks, and toString and refDelete build on refGetValue. The MOF id is
 * the object's identity for equals and hashCode, and a state value records whether the object is
 * new or changed. Package and class lookups resolve lazily from stored qualified names against the
 * repository's M1 top-level package, which treats the M1 root package as no package.
 */
package org.omg.cwm.resource.xml;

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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class ElementTypeImpl implements Serializable, IMMRObject, ElementType {

	static final long serialVersionUID = -1571113098L;

	protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
	/**
	 * MOF id that serves as the object's identity. equals and hashCode use it directly, so it must
	 * be set before either is called, by the repository constructors, set___MofId or ___copy. The
	 * no-argument constructor leaves it null.
	 */
	protected String ___mofId;
	/**
	 * Lifecycle state, starting as STATE_NEW, which the attribute setters change only through
	 * set___State. Because it is transient, it is null after Java deserialization rather than
	 * STATE_NEW, since field initializers do not run then.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	protected final String ___generatorVersion = "1.1.1";
	/**
	 * Repository that holds the association links and answers metaclass and package lookups. The
	 * reference getters and setters dereference it, so it must be set by a constructor or
	 * set___Repository before they are called. Being transient, it is null again after
	 * deserialization.
	 */
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;

	/**
	 * Immediate composite, set through set___ImmediateComposite and cleared by ___copy and
	 * refDelete.
	 */
	protected transient RefFeatured ___composite = null;
	
	/**
	 * Object that instantiated this one; following these links upward gives
	 * get___ListOfInstantiators.
	 */
	protected transient IMMRObject ___instantiator;
	
	/* Utility attributes */
	
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	
	/**
	 * Encoded qualified name of this object's type. refIsInstanceOf compares against it, refClass
	 * cuts the class name out of it, and toString uses it as a prefix.
	 */
	protected String ___qualifiedName;
	/**
	 * Qualified name from which refImmediatePackage resolves and caches ___immediatePackage; the
	 * value MOF_PACKAGE_M1_ROOT stands for no package.
	 */
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Cached immediate package, where null means either not yet resolved or the M1 root.
	 */
	protected transient RefPackage ___immediatePackage = null;

	
	private String __name;
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
	private boolean __isAbstract = false;

	
	/**
	 * Leaves the repository and MOF id unset, so they must be supplied afterwards, for instance
	 * through ___copy.
	 */
	public ElementTypeImpl() {
		super();
	}
	
	/**
	 * Gives the new object a fresh MOF id from the repository.
	 */
	public ElementTypeImpl(IRepository repository) {
		super();
		this.___repository = repository;
		___mofId = Repository.createMofId();
	}


	public String getName() {
		return __name;
	}

	/**
	 * @param newValue The new value of the name.
	 */
	public void setName(String newValue) {
		// Besides storing the value, passes STATE_CHANGED to set___State, which works out the
		// resulting state from the current one.
		this.__name = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}

	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
		return __visibility;
	}

	/**
	 * @param newValue The new value of the visibility.
	 */
	public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
		this.__visibility = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}

	public boolean isAbstract() {
		return __isAbstract;
	}

	/**
	 * @param newValue The new value of the isAbstract.
	 */
	public void setAbstract(boolean newValue) {
		this.__isAbstract = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}

	public java.util.Collection getClientDependency() {
		// Queries DependencyClient with this object at the first end, the same end addLinks uses
		// when refSetValue sets clientDependency.
		return ((this.___repository.getAssociationsContainer(1)))
				.queryFirstEnd(
					"org.omg.cwm.objectmodel.Core.DependencyClient",
					this);
	}

	public java.util.Collection getConstraint() {
		return ((this.___repository.getAssociationsContainer(1)))
				.queryFirstEnd(
					"org.omg.cwm.objectmodel.Core.ElementConstraint",
					this);
	}

	public java.util.Collection getImporter() {
		return ((this.___repository.getAssociationsContainer(1)))
				.queryFirstEnd(
					"org.omg.cwm.objectmodel.Core.ImportedElements",
					this);
	}

	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
		List list =
			((this.___repository.getAssociationsContainer(1)))
				.queryFirstEnd(
					"org.omg.cwm.objectmodel.Core.ElementOwnership",
					this);
		Object o = null;
		// Only the first ElementOwnership partner is returned, and an empty or null result gives
		// null.
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace) o;
	}

	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
		((this.___repository.getAssociationsContainer(1)))
			.refAddLink(
				"org.omg.cwm.objectmodel.Core.ElementOwnership",
				this,
				newValue);
	}

	public java.util.Collection getOwnedElement() {
		// Reads the opposite direction of ElementOwnership: objects linked with this object at the
		// second end, which is where addLinks places it for ownedElement.
		return ((this.___repository.getAssociationsContainer(1)))
				.querySecondEnd(
					"org.omg.cwm.objectmodel.Core.ElementOwnership",
					this);
	}

	public java.util.List getFeature() {
		// getFeature and getAttribute run the same ClassifierFeature query, so they return the
		// same objects; refDelete relies on this when it skips attributes already collected.
		return ((this.___repository.getAssociationsContainer(1)))
				.queryFirstEnd(
					"org.omg.cwm.objectmodel.Core.ClassifierFeature",
					this);
	}

	public org.omg.cwm.objectmodel.core.Namespace getSchema() {
		// Runs exactly the query of getNamespace, so schema and namespace come from the same
		// ownership links.
		List list =
			((this.___repository.getAssociationsContainer(1)))
				.queryFirstEnd(
					"org.omg.cwm.objectmodel.Core.ElementOwnership",
					this);
		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace) o;
	}

	public void setSchema(org.omg.cwm.objectmodel.core.Namespace newValue) {
		((this.___repository.getAssociationsContainer(1)))
			.refAddLink(
				"org.omg.cwm.objectmodel.Core.ElementOwnership",
				this,
				newValue);
	}

	public java.util.List getAttribute() {
		return ((this.___repository.getAssociationsContainer(1)))
				.queryFirstEnd(
					"org.omg.cwm.objectmodel.Core.ClassifierFeature",
					this);
	}

	public org.omg.cwm.resource.xml.Content getContent() {
		// This object is the second end of ElementTypeContent, matching setContent, which links
		// the content first; the first match or null is returned.
		List list =
			((this.___repository.getAssociationsContainer(1)))
				.querySecondEnd(
					"org.omg.cwm.resource.XML.ElementTypeContent",
					this);
		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.resource.xml.Content) o;
	}

	public void setContent(org.omg.cwm.resource.xml.Content newValue) {
		((this.___repository.getAssociationsContainer(1)))
			.refAddLink(
				"org.omg.cwm.resource.XML.ElementTypeContent",
				newValue,
				this);
	}

	/**
	 * Sets the attributes directly rather than through the setters, so the object keeps its
	 * initial STATE_NEW.
	 */
	public ElementTypeImpl(IRepository repository,
		String name,
		VisibilityKind visibility,
		boolean isAbstract) {
			
		this.___repository = repository;
		___mofId = Repository.createMofId();
		this.__name = name;
		this.__visibility = visibility;
		this.__isAbstract = isAbstract;
	}

	public String toString() {
		// Each value is cut to 20 characters plus an ellipsis, so a 25-character name shows as its
		// first 20 characters followed by '...'. A null value prints as 'null'.
		int maxValueLen = 20;
		String str = ___qualifiedName + "::" + ___mofId + "(";

		// Values come through refGetValue, so isAbstract arrives as a Boolean and prints as true
		// or false.
		Object atrV = this.refGetValue("name");
		String atrValue;
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "name=" + "'" + atrValue + "'";

		str += ',';
		
		atrV = this.refGetValue("visibility");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "visibility=" + "'" + atrValue + "'";

		str += ',';
		
		atrV = this.refGetValue("isAbstract");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "isAbstract=" + "'" + atrValue + "'";

		str += ',';
		
		str += ")";
        return str;
    }

	

	public RefObject refMetaObject() {
        // Looks up the metaclass by its fixed qualified name on each call; refIsInstanceOf walks
        // its supertypes.
        return ___repository.selectM2ByName("org.omg.cwm.resource.XML.ElementType", false);
    }

    
    public RefPackage refImmediatePackage() {
    	
    	// A cached package takes precedence, but if it is the M1 root the caller gets null, so the
    	// root never appears as an enclosing package.
    	if (___immediatePackage != null) {
    		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
    			return null;
    		} 
    	} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
    		___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    	}

    	return ___immediatePackage;
    }


	/**
	 * With no enclosing package the repository's M1 top-level package is outermost.
	 */
	public RefPackage refOutermostPackage() {

        RefPackage rp = refImmediatePackage();

        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
    	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
    		return ___repository.getTopLevelPackageM1();
    	}

        // Climbs through the enclosing package's own refOutermostPackage and keeps the immediate
        // package if that call returns null.
        if (rp != null)
            if (!rp.equals((Object) this)) {
                RefPackage rp_ = rp.refOutermostPackage();
                if (rp_ != null) {
                    rp = rp_;
                }
            }

        return (rp);
	}
    
	public String refMofId() {
        return this.___mofId;
    }

	public java.util.Collection refVerifyConstraints(boolean verifyAll) {
		// Creates a new Verifyer for each call and lets it check this object, with verifyAll
		// passed through.
		Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, verifyAll);
	}

	/* get and set utility attributes */

    public IRepository get___Repository() {
        return this.___repository;
    }

	public void set___Repository(IRepository repository) {
    	this.___repository = repository;
    }

    /* Object methods */
    
    public boolean equals(Object other) {
		// Accepts either a reflective object, compared by its refMofId, or a MOF id string, so an
		// object equals its own id. Any other argument leaves otherMofId null and gives false.
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String)other;
		}
        return this.___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Hashes the same MOF id that equals compares, so equal objects share a hash.
        return this.___mofId.hashCode();
    }

    public boolean is___Changed() {
    	return this.___state == StateEnum.STATE_CHANGED;
    }
    
    public boolean is___New() {
    	return this.___state == StateEnum.STATE_NEW;
    }
    
    public StateEnum get___State() {
    	return this.___state;
    }
    
	public void set___State(StateEnum state) {
		this.___state = StateEnum.changeState(this.___state, state);
	}
    	
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}
    
	public void set___CreatedAt(String createdAt) {
		 ___createdAt = createdAt;
	}
    		
    public String get___CreatedAt() {
    	return ___createdAt;
    }
    
    public void set___CreatedBy(String createdBy) {
    	___createdBy = createdBy;
   	}
    		
   	public String get___CreatedBy() {
   		return ___createdBy;
   	}
   
	public void set___LastChangedAt(String lastChangedAt) {
		 ___lastChangedAt = lastChangedAt;
	}
    		
    public String get___LastChangedAt() {
    	return ___lastChangedAt;
    }
   
	public void set___LastChangedBy(String lastChangedBy) {
		 ___lastChangedBy = lastChangedBy;
	}
    		
    public String get___LastChangedBy() {
    	return ___lastChangedBy;
    }

    public void set___Release(String release) {
		 ___release = release;
	}
    		
    public String get___Release() {
    	return ___release;
    }

    public void set___Deprecated(int deprecated) {
		 ___deprecated = deprecated;
	}
    		
    public int get___Deprecated() {
    	return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature) {
    	___composite = feature;
    }
    
    public void ___copy(IMMRObject o) {
    	
    	// Takes over identity and bookkeeping from o, including its MOF id, so afterwards the two
    	// objects are equal. The composite is cleared, while ___state and ___instantiator keep
    	// their current values.
    	this.___mofId = o.get___MofId();
    	this.___repository = o.get___Repository();
    	this.___qualifiedName = o.get___QualifiedName();
    	this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    	this.___immediatePackage = o.get___ImmediatePackage();
    	this.___composite = null;
    	this.___createdAt = o.get___CreatedAt();
    	this.___createdBy = o.get___CreatedBy();
    	this.___lastChangedAt = o.get___LastChangedAt();
    	this.___lastChangedBy = o.get___LastChangedBy();
    	this.___release = o.get___Release();
    	this.___deprecated = o.get___Deprecated();
    	
		// Attribute values are copied only when o is an ElementType; otherwise the current name,
		// visibility and isAbstract stay.
		if (o instanceof ElementType) {
	    	this.__name = ((ElementType)o).getName();
	    	this.__visibility = ((ElementType)o).getVisibility();
	    	this.__isAbstract = ((ElementType)o).isAbstract();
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
    	// The M1 root package is stored as null, matching refImmediatePackage, which reports the
    	// root as no package.
    	if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
    		this.___immediatePackage = null;
    	} else {
    		this.___immediatePackage = immediatePackage;
    	}
    }
    
    public List get___ListOfInstantiators() {
    	// Walks the instantiator chain upward and inserts each ancestor at the front, so the
    	// farthest comes first. If A instantiated B and B instantiated this object, the result is
    	// [A, B]; an object without an instantiator gets an empty list.
    	ArrayList list = new ArrayList(1);
    	IMMRObject parent = this.get___Instantiator();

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
    	return this.___instantiator;
    }
    
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }
    
    public boolean throwsConstraintViolations() {
        return true;
    }

	public void refSetValue(RefObject feature, Object value) {
		// Features that are not ModelElements are ignored; otherwise the feature's name selects
		// the branch in refSetValue(String).
		if (feature != null && feature instanceof ModelElement) {
			this.refSetValue(((ModelElement) feature).getName(),
			    value);
		}
	}

	public void refSetValue(String featureName, Object value) {

		// A null name raises InvalidNameException and an unknown name raises InvalidCallException.
		// Only the three attribute branches report STATE_CHANGED, while the reference branches
		// just add links.
		if (featureName == null) {
			throw new InvalidNameException(
			    featureName);
		} else
			if (featureName.compareTo("name") == 0) {
				this.__name = (java.lang.String)value;
				this.set___State(StateEnum.STATE_CHANGED);
			} else
				if (featureName.compareTo("visibility") == 0) {
					this.__visibility = (VisibilityKind)value;
	    			this.set___State(StateEnum.STATE_CHANGED);
				} else
					if (featureName.compareTo("isAbstract") == 0) {
						// The value must be a Boolean; null fails on booleanValue().
						this.__isAbstract = ((Boolean) value).booleanValue();
	    				this.set___State(StateEnum.STATE_CHANGED);
					} else
						if (featureName.compareTo("clientDependency") == 0) {
							this.addLinks("org.omg.cwm.objectmodel.Core.DependencyClient",
							    value, true);
						} else
							if (featureName.compareTo("constraint") == 0) {
								this.addLinks("org.omg.cwm.objectmodel.Core.ElementConstraint",
								    value, true);
							} else
								if (featureName.compareTo("importer") == 0) {
									this.addLinks("org.omg.cwm.objectmodel.Core.ImportedElements",
									    value, true);
								} else
									if (featureName
									    .compareTo("namespace") == 0) {
										this.setNamespace(
										    (org.omg.cwm.objectmodel.core.Namespace)value);
									} else
										if (featureName
										    .compareTo("ownedElement") == 0) {
											// ownedElement links place this object second, the end
											// getOwnedElement queries, whereas clientDependency,
											// constraint, importer, feature and attribute place it
											// first.
											this.addLinks("org.omg.cwm.objectmodel.Core.ElementOwnership",
											    value, false);
										} else
											if (featureName
											    .compareTo("feature") == 0) {
												this.addLinks("org.omg.cwm.objectmodel.Core.ClassifierFeature",
												    value, true);
											} else
												if (featureName
												    .compareTo("schema") == 0) {
													this.setSchema(
													    (org.omg.cwm.objectmodel.core.Namespace)value);
												} else
													if (featureName
													    .compareTo(
													        "attribute") == 0) {
														this.addLinks("org.omg.cwm.objectmodel.Core.ClassifierFeature",
														    value, true);
													} else
														if (featureName
														    .compareTo(
														        "content") == 0) {
															this.setContent((org.omg.cwm.resource.xml.Content)value);
														} else {
															throw new InvalidCallException(
															    featureName,
															    null,
															    "refSetValue()");
														}
	}

	private void addLinks(String association, Object value, boolean thisFirst) {
		AssociationsContainer ac =
			(this.___repository.getAssociationsContainer(1));
		// Accepts a single object or a collection, and a single value is wrapped in a one-element
		// list. Each element must be a RefObject and gets its own link, with this object first or
		// second as thisFirst says; nothing here removes existing links.
		Collection values = value instanceof Collection ? (Collection) value : java.util.Collections.singletonList(value);
		for (Iterator it = values.iterator(); it.hasNext();) {
			RefObject o = (RefObject) it.next();
			if (thisFirst) {
				ac.refAddLink(association, this, o);
			} else {
				ac.refAddLink(association, o, this);
			}
		}
	}

	public Object refGetValue(RefObject feature) {
		Object value = null;
		// Returns null for a feature that is not a ModelElement instead of raising an error.
		if (feature instanceof ModelElement) {
			value = this.refGetValue(((ModelElement) feature).getName());
		}
		return value;
	}

	public Object refGetValue(String featureName) {

		if (featureName == null) {
			throw new InvalidNameException(
			    featureName);
		} else
			if (featureName.compareTo("name") == 0) {
				return this.__name;
			} else
				if (featureName.compareTo("visibility") == 0) {
					return this.__visibility;
				} else
					if (featureName.compareTo("isAbstract") == 0) {
						// isAbstract is boxed as a Boolean. Reference features return whatever the
						// matching getter returns: a collection, a single object or null.
						return new Boolean(this.__isAbstract);
					} else
						if (featureName.compareTo("clientDependency") == 0) {
							return this.getClientDependency();
						} else
							if (featureName.compareTo("constraint") == 0) {
								return this.getConstraint();
							} else
								if (featureName.compareTo("importer") == 0) {
									return this.getImporter();
								} else
									if (featureName
									    .compareTo("namespace") == 0) {
										return this.getNamespace();
									} else
										if (featureName
										    .compareTo("ownedElement") == 0) {
											return this.getOwnedElement();
										} else
											if (featureName
											    .compareTo("feature") == 0) {
												return this.getFeature();
											} else
												if (featureName
												    .compareTo("schema") == 0) {
													return this.getSchema();
												} else
													if (featureName
													    .compareTo(
													        "attribute") == 0) {
														return this.getAttribute();
													} else
														if (featureName
														    .compareTo(
														        "content") == 0) {
															return this.getContent();
														} else {
															throw new InvalidCallException(
															    featureName,
															    null,
															    "refGetValue");
														}
	}

	public Object refInvokeOperation(RefObject requestedOperation, List args)
		throws RefException {
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args)
		throws RefException {
		return null;
	}

	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		// objType must be a MofClass. The direct check compares the stored encoded name with the
		// encoded form of the type's qualified name.
		MofClass mc = (MofClass) objType;
		flag = this.___qualifiedName.compareTo(
                		Utilities.getUtilities().encodeQualifiedName(
				mc.getQualifiedName())) == 0;
		
		if (!flag && considerSubtypes) {
			// Check supertypes
			MofClass mo = (MofClass) this.refMetaObject();
			// The supertype check compares unencoded qualified names of this metaclass's
			// supertypes and stops at the first match.
			for (Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag;) {
				MofClass mcs = (MofClass)i.next();
				flag =
					mc.getQualifiedName().equals(
					mcs.getQualifiedName());				
			}
		}

		return flag;
	}

	/**
	 * The class name is the text after the last dot of the qualified name; with no dot the whole
	 * name is used. In the M1 root the class is looked up by its full qualified name, as the root
	 * holds it.
	 */
	public RefClass refClass() {
		RefPackage p = this.refImmediatePackage();
		if (p == null) {
			return ___repository.getTopLevelPackageM1().refClass(this.___qualifiedName);
		}
		int n = this.___qualifiedName.lastIndexOf('.');
		String name = this.___qualifiedName.substring(n + 1);
		return p.refClass(name);
	}
	
	public RefFeatured refImmediateComposite() {
		return this.___composite;  
	}

	public RefFeatured refOutermostComposite() {
		return this;   
	}

	public AssociationsContainer get___AssociationsContainer() {
        return null;
    }


	public void refDelete() {
		
		// Collects owned elements, features and attributes, then adds this object last. Each
		// collected object other than this one is deleted recursively, and then each collected
		// object, this one last, has all its M1 links removed.
		this.___composite = null;
		List list = new LinkedList();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
	
		c = (Collection)this.refGetValue("ownedElement");
		for (i = c.iterator(); i.hasNext();) {
			ro = (RefObject) i.next();
			if (ro != null) {
				list.add(ro);
			}
		}
	
		c = (Collection)this.refGetValue("feature");
		for (i = c.iterator(); i.hasNext();) {
			ro = (RefObject) i.next();
			if (ro != null) {
				list.add(ro);
			}
		}
	
		c = (Collection)this.refGetValue("attribute");
		for (i = c.iterator(); i.hasNext();) {
			ro = (RefObject) i.next();
			// Attributes come from the same ClassifierFeature query as features, so this check
			// keeps them from being deleted twice.
			if (ro != null && !list.contains(ro)) {
				list.add(ro);
			}
		}

		// Appending this object last means its own links are removed only after its dependents are
		// handled; the equals check keeps it from being deleted recursively.
		list.add(this);
		for (i = list.iterator(); i.hasNext();) {
			ro = (RefObject) i.next();
			if (ro != null) {
				if (!ro.equals(this)) {
					ro.refDelete();
				}
				___repository.removeAllLinksM1(ro);
			}
		}
	
		// Finally the instance is removed from its class, which refClass resolves from the stored
		// names and which must be an IRefClass.
		RefClass rcl = this.refClass();
		((IRefClass) rcl).deleteInstance(this);
	}

}
