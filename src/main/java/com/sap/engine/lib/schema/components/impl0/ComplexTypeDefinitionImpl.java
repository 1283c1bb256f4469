/*
 * Complex type definition that builds its attribute uses and content model while the loader
 * resolves references. accept records the base type, the simple content type, the particle and
 * attribute groups, and copies attribute uses from a non-built-in complex base when the type
 * derives by extension. finalizeResolution then joins the base and own content models and drops
 * uses listed through addProhibited. The extension flag must be set before the base type arrives,
 * because accept reads it.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.AttributeDeclaration;
import com.sap.engine.lib.schema.components.AttributeGroupDefinition;
import com.sap.engine.lib.schema.components.AttributeUse;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.Particle;
import com.sap.engine.lib.schema.components.SchemaComponentException;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.schema.components.Wildcard;

import java.util.Vector;

public final class ComplexTypeDefinitionImpl extends TypeDefinitionBaseImpl implements ComplexTypeDefinition {

	/**
	 * Typed template for toArray; when there are no uses, toArray returns this same zero-length
	 * array.
	 */
	private final static AttributeUse[] EMPTY_ATTRIBUTE_USE_ARRAY = new AttributeUse[0];
	protected TypeDefinitionBase baseTypeDefinition;
	/**
	 * Restriction is reported as the negation of this flag, so exactly one of the two derivation
	 * methods is always true.
	 */
	protected boolean isDerivationMethodExtension;
	protected boolean isFinalExtension;
	protected boolean isFinalRestriction;
	protected boolean isProhibitedSubstitutionExtension;
	protected boolean isProhibitedSubstitutionRestriction;
	protected boolean isAbstract;
	protected Wildcard attributeWildcard;
	protected Vector attributeUses;
	protected SimpleTypeDefinition contentTypeSimpleTypeDefinition;
	protected Particle contentTypeContentModel;
	protected boolean isMixed;
	/**
	 * Parallel lists created together on the first addProhibited call: entry j of each list forms
	 * one namespace and local name pair.
	 */
	private Vector prohibitedAttributesUris=null;
	private Vector prohibitedAttributesLocals=null;

	protected ComplexTypeDefinitionImpl() {
		attributeUses = new Vector();
	}

	public TypeDefinitionBase getBaseTypeDefinition() {
		return baseTypeDefinition;
	}

	public boolean isDerivationMethodExtension() {
		return isDerivationMethodExtension;
	}

	public boolean isDerivationMethodRestriction() {
		return !isDerivationMethodExtension;
	}

	public boolean isFinalExtension() {
		return isFinalExtension;
	}

	public boolean isFinalRestriction() {
		return isFinalRestriction;
	}

	public boolean isProhibitedSubstitutionExtension() {
		return isProhibitedSubstitutionExtension;
	}

	public boolean isProhibitedSubstitutionRestriction() {
		return isProhibitedSubstitutionRestriction;
	}

	public boolean isAbstract() {
		return isAbstract;
	}

	public Wildcard getAttributeWildcard() {
		return attributeWildcard;
	}

	public void getAttributeUses(Vector v) {
		v.addAll(attributeUses);
	}

	public AttributeUse[] getAttributeUsesArray() {
		return (AttributeUse[]) attributeUses.toArray(EMPTY_ATTRIBUTE_USE_ARRAY);
	}

	public SimpleTypeDefinition getContentTypeSimpleTypeDefinition() {
		return contentTypeSimpleTypeDefinition;
	}

	public Particle getContentTypeContentModel() {
		return contentTypeContentModel;
	}

	public boolean isContentTypeEmpty() {
		return getContentTypeContentModel() == null && contentTypeSimpleTypeDefinition == null;
	}

	public boolean isMixed() {
		return isMixed;
	}

	public int getTypeOfComponent() {
		return 1;
	}

	protected void addProhibited(String uri, String localName) {
		if (prohibitedAttributesLocals==null) {
			prohibitedAttributesLocals=new Vector();
			prohibitedAttributesUris=new Vector();
		}
		prohibitedAttributesLocals.add(localName);
		prohibitedAttributesUris.add(uri);
	}
	/**
	 * For toWhat 1 or 2 the prop string selects the target property; any other prop, or any toWhat
	 * not listed here, raises SchemaComponentException.
	 */
	protected void accept(Base x, int toWhat, String prop, LoaderImpl loader) throws SchemaComponentException {
		if (toWhat == 1 || toWhat == 2) {
			// property {base type definition}
			if (prop.equals("base type definition")) {
				loader.requestResolutionOf(x);
				baseTypeDefinition = (TypeDefinitionBase) x;
				// Only a non-built-in complex base passes on its attribute uses; they are appended
				// to the uses already collected, with no duplicate check.
				if (isDerivationMethodExtension && !baseTypeDefinition.isBuiltIn()) {
					if (baseTypeDefinition instanceof ComplexTypeDefinition) {
						ComplexTypeDefinition ctd = (ComplexTypeDefinition) baseTypeDefinition;
						ctd.getAttributeUses(attributeUses);
					}
				}
			} else {
				// property {content type}
				if (prop.equals("content type")) {
					loader.requestResolutionOf(x);
					contentTypeSimpleTypeDefinition = (SimpleTypeDefinition) x;
				} else {
					throw new SchemaComponentException();
				}
			}
		} else if (toWhat == 9) {
			contentTypeContentModel = (Particle) x;
		} else if (toWhat == 5) {
			loader.requestResolutionOf(x);
			AttributeGroupDefinition ag = (AttributeGroupDefinition) x;
			ag.getAttributeUses(attributeUses);
		} else {
			throw new SchemaComponentException();
		}
	}

	/**
	 * Runs only for non-built-in types derived by extension; types derived by restriction keep
	 * their content model and attribute uses unchanged here.
	 */
	protected void finalizeResolution() {
		if (isDerivationMethodExtension && !isBuiltIn()) {
			Particle bcm = null;
			if (baseTypeDefinition instanceof ComplexTypeDefinition) {
				bcm = ((ComplexTypeDefinition) baseTypeDefinition).getContentTypeContentModel();
			}
			Particle tcm = contentTypeContentModel;
			// When either model is null, the own model is left as is, so a type with no particle
			// of its own does not take the base model here.
			if (bcm != null && tcm != null) {
				// The new particle occurs exactly once and wraps a new model group with compositor
				// 3 that holds the base model first and the own model second; both new objects
				// join this type's schema.
				ParticleImpl p = new ParticleImpl();
				ModelGroupImpl mg = new ModelGroupImpl();
				p.setOwnerSchema(getOwnerSchema());
				mg.setOwnerSchema(getOwnerSchema());
				p.minOccurs = 1;
				p.maxOccurs = 1;
				p.term = mg;
				mg.compositor = 3;
				mg.particles.add(bcm);
				mg.particles.add(tcm);
				contentTypeContentModel = p;
			}

			if (prohibitedAttributesLocals!=null) {
				int nau=attributeUses.size();
				int nProh=prohibitedAttributesLocals.size();
				// Removal shifts later elements left, so i and nau step back and the same slot is
				// checked again. Example: with uses [a,b,c] and b prohibited, b is removed at i=1,
				// i becomes 0 and nau 2, and then i++ checks c at index 1.
				for(int i=0;i>=0 && i<nau;i++) {
					AttributeUse au=(AttributeUse)attributeUses.get(i);
					AttributeDeclaration ad=au.getAttributeDeclaration();
					boolean isProhibited=false;



					// A use is prohibited only when both its local name and its target namespace
					// equal the same stored pair.
					for(int j=0;j<nProh;j++) {
						if (prohibitedAttributesLocals.get(j).equals(ad.getName()) && prohibitedAttributesUris.get(j).equals(ad.getTargetNamespace())) {
							isProhibited=true;
							break;
						}
					}

					if (isProhibited) {
						attributeUses.removeElementAt(i);
						i--; nau--;
					}
				}
			}

		}
	}

}
