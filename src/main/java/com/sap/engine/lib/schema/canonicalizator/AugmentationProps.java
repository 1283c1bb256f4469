package com.sap.engine.lib.schema.canonicalizator;

/**
 * Marks the processors that put schema augmentations (the post-schema-validation infoset
 * properties, such as [type definition] or [normalized value]) on the nodes they go through.
 */
public interface AugmentationProps {
}
