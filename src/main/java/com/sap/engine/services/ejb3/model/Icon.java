package com.sap.engine.services.ejb3.model;

/**
 * Interface representing <code>icon</code>
 * element defined in deployment descriptor or annotation.
 *
 */
public interface Icon extends ModelElement, LowLevelModelElement
{

    /**
     * The described element that owns this icon.
     */
    public DetailedDescribedMetadata getDescriptionGroup();

    /**
     * The <code>small-icon</code> element contains the name of a file
     * containing a small (16 x 16) icon image. The file name is a relative
     * path within the application component's deployment file.
     *
     * The icon can be either a GIF or JPEG image. The name must
     * match the case of the filename in the file.
     *
     * @return   The <code>small-icon</code> element contains the name of a file containing a small (16 x 16) icon image.
     */
    public String getSmallIcon();

    /**
     * The <code>large-icon</code> element contains the name of a
     * file containing a large (32 x 32) icon image.
     *
     * The file name is a relative path within the application component's deployment file.
     * The icon can be either a GIF or JPEG image. The name must  match the case of the
     * filename in the file.
     *
     * @return   The <code>large-icon</code> element contains the name of a file containing a large (32 x 32) icon image.
     */
    public String getLargeIcon();

}
