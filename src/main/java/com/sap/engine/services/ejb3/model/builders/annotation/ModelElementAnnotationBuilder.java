/*
 * Base for builders that derive model elements from annotation metadata. It holds up to three
 * optional inputs for subclasses: the scanned ReadResult, one related annotation, and the program
 * element that annotation belongs to. Constructors forward the built element or parent to
 * ModelElementBuilder and fill whichever inputs they receive, leaving the rest null. Every element
 * stored through setModelElement is stamped as annotation-sourced first.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.ModelElementBuilder;
import com.sap.engine.services.ejb3.model.impl.ModelElementImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ElementInfo;
import com.sap.lib.javalang.tool.ReadResult;

public abstract class ModelElementAnnotationBuilder extends
        ModelElementBuilder {

    private ReadResult annotationsMetadata;
    private AnnotationRecord relatedAnnotation;
    /**
     * Set from the annotation's owner whenever a non-null annotation is given, or supplied
     * directly by the ElementInfo constructor; otherwise null.
     */
    private ElementInfo relatedClassElement;

    /**
     * The element must be a ModelElementImpl, or the cast throws ClassCastException before the
     * superclass stores anything.
     */
    @Override
    public void setModelElement(ModelElement element) {
          
      ((ModelElementImpl) element).getModelElementIdentityImpl().setMetadataSource(MetadataSourceType.annotation);
      super.setModelElement(element);
    }

    ModelElementAnnotationBuilder(ModelElement builtElement) {
        super(builtElement);
    }

    ModelElementAnnotationBuilder(ModelElement parent, boolean constructorSeparator) {
        super(parent, constructorSeparator);
    }

    /**
     * Calls the no-argument ModelElementBuilder constructor, so this constructor sets neither a
     * parent nor a built element, just as the ReadResult-only one below does not.
     */
    ModelElementAnnotationBuilder(AnnotationRecord _relatedAnnotation) {
        relatedAnnotation = _relatedAnnotation;
        if (relatedAnnotation != null) {
            relatedClassElement = relatedAnnotation.getOwner();
        }
    }

    /**
     * Passes false as constructorSeparator to the two-argument superclass constructor, the same as
     * the parent-only constructor above.
     */
    ModelElementAnnotationBuilder(ModelElement _parent,
            AnnotationRecord _relatedAnnotation) {
        super(_parent, false);
        relatedAnnotation = _relatedAnnotation;
        if (relatedAnnotation != null) {
            relatedClassElement = relatedAnnotation.getOwner();
        }
    }

    ModelElementAnnotationBuilder(AnnotationRecord _relatedAnnotation,
            ModelElement builtElement) {
        super(builtElement);
        relatedAnnotation = _relatedAnnotation;
        if (relatedAnnotation != null) {
            relatedClassElement = relatedAnnotation.getOwner();
        }
    }

    ModelElementAnnotationBuilder(ReadResult _annotationsMetadata) {
        annotationsMetadata = _annotationsMetadata;
    }

    ModelElementAnnotationBuilder(ModelElement builtElement,
            ReadResult _annotationsMetadata) {
        super(builtElement);
        annotationsMetadata = _annotationsMetadata;
    }

    ModelElementAnnotationBuilder(ModelElement builtElement,
            ReadResult _annotationsMetadata,
            AnnotationRecord _relatedAnnotation) {
        super(builtElement);
        annotationsMetadata = _annotationsMetadata;
        relatedAnnotation = _relatedAnnotation;
        if (relatedAnnotation != null) {
            relatedClassElement = relatedAnnotation.getOwner();
        }
    }

    ModelElementAnnotationBuilder(ReadResult _annotationsMetadata,
            ModelElement _parent) {
        super(_parent, false);
        annotationsMetadata = _annotationsMetadata;
    }

    /**
     * Here the related element is given directly rather than taken from an annotation, so
     * getRelatedAnnotation returns null.
     */
    ModelElementAnnotationBuilder(ModelElement builtElement,
            ReadResult _annotationsMetadata, ElementInfo _relatedClassElement) {
        super(builtElement);
        annotationsMetadata = _annotationsMetadata;
        relatedClassElement = _relatedClassElement;
    }

    ReadResult getAnnotationsMetadata() {
        return annotationsMetadata;
    }

    ElementInfo getRelatedClassElement() {
        return relatedClassElement;
    }

    /**
     * Null when no annotation was supplied. MethodPermissionBuilder takes that as its cue to
     * search the declaring class.
     */
    AnnotationRecord getRelatedAnnotation() {
        return relatedAnnotation;
    }
}
