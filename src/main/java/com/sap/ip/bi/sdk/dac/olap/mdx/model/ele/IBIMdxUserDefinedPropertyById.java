package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/** 
* <em>
* Usage example:
* <code>
* [PropertyName]
* </code>
*<em>
*/
public interface IBIMdxUserDefinedPropertyById extends IBIMdxExpression, IBIMdxIdentifier, IBIMdxUserDefinedProperty {
}
