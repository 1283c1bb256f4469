package org.omg.cwm.objectmodel.instance;

import org.omg.cwm.objectmodel.core.MOFPackage;

/**
 * @stereotype  mmr_generated MDRInterface
 * @xxxxxxxxx_stereotype    java_interface
 * @xxxxxxxxx_stereotype    mmr_repository org.omg.cwm.objectmodel.Instance.Extent
 */
public interface Extent
   extends MOFPackage
{
}
