package com.sap.engine.lib.xsl.xpath.functions;

import com.sap.engine.lib.xml.parser.helpers.CharArray;
import com.sap.engine.lib.xsl.xpath.XFunction;
import com.sap.engine.lib.xsl.xpath.XPathContext;
import com.sap.engine.lib.xsl.xpath.XPathException;
import com.sap.engine.lib.xsl.xpath.xobjects.IntArrayIterator;
import com.sap.engine.lib.xsl.xpath.xobjects.XBoolean;
import com.sap.engine.lib.xsl.xpath.xobjects.XNodeSet;
import com.sap.engine.lib.xsl.xpath.xobjects.XNumber;
import com.sap.engine.lib.xsl.xpath.xobjects.XObject;
import com.sap.engine.lib.xsl.xpath.xobjects.XString;

/**
 * A comparison operator, by the rules of XPath: when an operand is a node-set the comparison is
 * true if it holds for some node of it (for the string-values of the nodes, or for its boolean
 * value against a boolean); otherwise, an operator that requires numbers compares numbers, and
 * an equality compares booleans if an operand is a boolean, else numbers if an operand is a
 * number, else strings. The operator itself is given by rStrings, rDoubles and rBooleans.
 */
public abstract class ComparisonOperator implements XFunction {

  public abstract boolean requiresNumbers();

  public abstract boolean rStrings(CharArray a, CharArray b);

  public abstract boolean rDoubles(double a, double b);

  public abstract boolean rBooleans(boolean a, boolean b);

  public boolean confirmArgumentTypes(XObject[] args) {
    return args.length == 2;
  }

  public XObject execute(XObject[] args, XPathContext context) throws XPathException {
    return context.getXFactCurrent().getXBoolean(compare(args[0], args[1]));
  }

  private boolean compare(XObject a, XObject b) {
    if (a.getType() == XNodeSet.TYPE && b.getType() == XNodeSet.TYPE) {
      XNodeSet sa = (XNodeSet) a;
      XNodeSet sb = (XNodeSet) b;
      for (IntArrayIterator i = sa.sensitiveIterator(); i.hasNext();) {
        CharArray va = sa.getStringValue(i.next());
        for (IntArrayIterator j = sb.sensitiveIterator(); j.hasNext();) {
          if (compareStrings(va, sb.getStringValue(j.next()))) return true;
        }
      }
      return false;
    }
    if (a.getType() == XNodeSet.TYPE) {
      return compareNodeSet((XNodeSet) a, b, true);
    }
    if (b.getType() == XNodeSet.TYPE) {
      return compareNodeSet((XNodeSet) b, a, false);
    }
    if (!requiresNumbers()) {
      if (a.getType() == XBoolean.TYPE || b.getType() == XBoolean.TYPE) {
        return rBooleans(a.toXBoolean().getValue(), b.toXBoolean().getValue());
      }
      if (a.getType() != XNumber.TYPE && b.getType() != XNumber.TYPE) {
        return rStrings(a.toXString().getValue(), b.toXString().getValue());
      }
    }
    return rDoubles(a.toXNumber().getValue(), b.toXNumber().getValue());
  }

  /**
   * Compares each node of a node-set with another value; nodeSetFirst tells on which side of the
   * operator the node-set stands.
   */
  private boolean compareNodeSet(XNodeSet set, XObject other, boolean nodeSetFirst) {
    if (other.getType() == XBoolean.TYPE) {
      boolean s = !set.isEmpty();
      boolean o = ((XBoolean) other).getValue();
      return nodeSetFirst ? rBooleans(s, o) : rBooleans(o, s);
    }
    boolean number = other.getType() == XNumber.TYPE;
    double d = number ? ((XNumber) other).getValue() : 0;
    CharArray o = number ? null : other.toXString().getValue();
    for (IntArrayIterator i = set.sensitiveIterator(); i.hasNext();) {
      CharArray v = set.getStringValue(i.next());
      boolean r;
      if (number) {
        double n = XString.toNumber(v);
        r = nodeSetFirst ? rDoubles(n, d) : rDoubles(d, n);
      } else {
        r = nodeSetFirst ? compareStrings(v, o) : compareStrings(o, v);
      }
      if (r) return true;
    }
    return false;
  }

  private boolean compareStrings(CharArray a, CharArray b) {
    if (requiresNumbers()) {
      return rDoubles(XString.toNumber(a), XString.toNumber(b));
    }
    return rStrings(a, b);
  }

}
