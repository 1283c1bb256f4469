/*
 * Declares this data-types package, which gives access to the Core package and hands out class
 * proxies for six metaclasses and three association objects, including ClassifierAlias.
 */
package org.omg.cwm.foundation.datatypes;

import javax.jmi.reflect.RefPackage;

public interface DataTypesPackage extends RefPackage {

	org.omg.cwm.objectmodel.core.CorePackage getCore();

    public EnumerationClass getEnumeration();
    public EnumerationLiteralClass getEnumerationLiteral();
    public QueryExpressionClass getQueryExpression();
    public TypeAliasClass getTypeAlias();
    public UnionClass getUnion();
    public UnionMemberClass getUnionMember();
	public ClassifierAlias getClassifierAlias();
	public EnumerationLiterals getEnumerationLiterals();
	public UnionDiscriminator getUnionDiscriminator();
}
