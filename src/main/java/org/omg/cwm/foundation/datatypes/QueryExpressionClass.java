package org.omg.cwm.foundation.datatypes;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

// RefClass Interface for QueryExpression.
public interface QueryExpressionClass extends RefClass
{
   //static factory methods for class
   public QueryExpression createQueryExpression(String language, String body)  throws JmiException ;
   /**
    * The no-argument factory leaves language and body unset, unlike the two-argument one.
    */
   public QueryExpression createQueryExpression();
}
