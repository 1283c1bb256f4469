/*
 * Declares a rendering subtype that adds no members to Rendering.
 */
package org.omg.cwm.analysis.informationvisualization;

public interface Xslrendering extends org.omg.cwm.analysis.informationvisualization.Rendering 
{

}
