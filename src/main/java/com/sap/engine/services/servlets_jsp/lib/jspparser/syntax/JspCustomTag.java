package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * A tag of a tag library the page takes ("<prefix:name attribute="value" ...>body</prefix:name>"
 * or "<prefix:name .../>"): its handler (the class the library's descriptor names) is made, given
 * the page context, its parent tag and its attributes (a value "<%= expression %>" is computed at
 * request time), and runs the body as its doStartTag, doAfterBody (an iteration tag) and, with a
 * buffered body, its body content say; the scripting variables its tag extra info declares are
 * taken from the page's attributes.
 */
public class JspCustomTag extends Element {

  /** The handlers' variables of the tags being generated, innermost first (their children's parent). */
  private static final ThreadLocal<Deque<String>> PARENTS = ThreadLocal.withInitial(ArrayDeque::new);
  private static int count = 0;

  private String prefix;
  private String name;
  private TagInfo tag;
  private final Map<String, String> attributes = new LinkedHashMap<String, String>();
  private Element body;

  /** Whether a tag of a library the page takes starts at the parser's position. */
  static boolean startsAt(ParserImpl parser) {
    int colon = parser.currentPos() + 1;
    while (colon < parser.chars.length && Character.isJavaIdentifierPart(parser.chars[colon])) {
      colon++;
    }
    return parser.charAt(colon) == ':' && parser.getTaglibs().get(parser.getChars(parser.currentPos() + 1, colon)) != null;
  }

  public char[] indent() {
    return null;
  }

  public Element parse(Parser parser) throws JspParseException {
    this.parser = parser;
    startIndex = parser.currentPos();
    Position start = parser.currentDebugPos();
    parser.nextChar();
    int nameStart = parser.currentPos();
    parser.skipIndentifier();
    String qualified = parser.getChars(nameStart, parser.currentPos());
    prefix = qualified.substring(0, qualified.indexOf(':'));
    name = qualified.substring(qualified.indexOf(':') + 1);
    TagLibraryInfo library = (TagLibraryInfo) ((ParserImpl) parser).getTaglibs().get(prefix);
    TagInfo[] tags = library.getTags();
    for (int i = 0; tags != null && i < tags.length; i++) {
      if (tags[i].getTagName().equals(name)) {
        tag = tags[i];
      }
    }
    if (tag == null) {
      throw new JspParseException("servlet_jsp_0110", new Object[] {name, prefix}, start, parser);
    }
    while (true) {
      parser.skipWhiteSpace();
      if (parser.startsWith("/>".toCharArray())) {
        parser.nextChar();
        parser.nextChar();
        break;
      } else if (parser.currentChar() == '>') {
        parser.nextChar();
        char[] end = ("</" + qualified + ">").toCharArray();
        body = new ElementCollection(parser).parseTo(parser, end);
        if (!parser.startsWith(end)) {
          throw new JspParseException("servlet_jsp_0074", parser.currentDebugPos(), parser);
        }
        parser.parseTo(end, true);
        break;
      } else if (parser.endReached()) {
        throw new JspParseException("servlet_jsp_0074", parser.currentDebugPos(), parser);
      }
      int attributeStart = parser.currentPos();
      parser.skipIndentifier();
      String attribute = parser.getChars(attributeStart, parser.currentPos());
      parser.skipWhiteSpace();
      char quote = parser.currentChar() == '=' ? parser.nextChar() : 0;
      while (Element.isWhiteSpace(quote)) {
        quote = parser.nextChar();
      }
      if (quote != '"' && quote != '\'') {
        throw new JspParseException("servlet_jsp_0074", parser.currentDebugPos(), parser);
      }
      parser.nextChar();
      int valueStart = parser.currentPos();
      parser.parseTo(new char[] {quote}, true);
      attributes.put(attribute, parser.getChars(valueStart, parser.currentPos() - 1));
    }
    endIndex = parser.currentPos();
    debugInfo = new DebugInfo(start, parser.currentDebugPos(), parser.currentFileName());
    return this;
  }

  public void action() throws JspParseException {
    StringBuffer code = parser.getScriptletsCode();
    String handler = "_jspx_tag" + next();
    String eval = "_jspx_eval" + handler.substring(9);
    String parent = PARENTS.get().peek();
    VariableInfo[] variables = variables();
    debugInfo.writeStart(code, false);
    for (VariableInfo variable : variables) {
      if (variable.getScope() != VariableInfo.NESTED && variable.getDeclare()) {
        code.append("\t\t\t").append(variable.getClassName()).append(' ').append(variable.getVarName()).append(" = null;\r\n");
      }
    }
    code.append("\t\t\t{\r\n");
    code.append("\t\t\t").append(tag.getTagClassName()).append(' ').append(handler).append(" = new ").append(tag.getTagClassName()).append("();\r\n");
    code.append("\t\t\t").append(handler).append(".setPageContext(pageContext);\r\n");
    code.append("\t\t\t").append(handler).append(".setParent(").append(parent == null ? "null" : parent).append(");\r\n");
    for (Map.Entry<String, String> attribute : attributes.entrySet()) {
      code.append("\t\t\t").append(handler).append('.').append(setter(attribute.getKey())).append('(').append(value(attribute.getKey(), attribute.getValue())).append(");\r\n");
    }
    code.append("\t\t\tint ").append(eval).append(" = ").append(handler).append(".doStartTag();\r\n");
    assign(code, variables, VariableInfo.AT_BEGIN);
    if (body != null) {
      code.append("\t\t\tif (").append(eval).append(" != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {\r\n");
      code.append("\t\t\t\tif (").append(eval).append(" == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED && ((Object) ").append(handler)
          .append(") instanceof javax.servlet.jsp.tagext.BodyTag) {\r\n");
      code.append("\t\t\t\t\tout = pageContext.pushBody();\r\n");
      code.append("\t\t\t\t\t((javax.servlet.jsp.tagext.BodyTag) (Object) ").append(handler).append(").setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);\r\n");
      code.append("\t\t\t\t\t((javax.servlet.jsp.tagext.BodyTag) (Object) ").append(handler).append(").doInitBody();\r\n");
      code.append("\t\t\t\t}\r\n");
      code.append("\t\t\t\tdo {\r\n");
      for (VariableInfo variable : variables) {
        if (variable.getScope() == VariableInfo.NESTED) {
          code.append("\t\t\t\t").append(variable.getDeclare() ? variable.getClassName() + " " : "").append(variable.getVarName()).append(" = (")
              .append(variable.getClassName()).append(") pageContext.findAttribute(\"").append(variable.getVarName()).append("\");\r\n");
        }
      }
      assign(code, variables, VariableInfo.AT_BEGIN);
      PARENTS.get().push(handler);
      try {
        body.action();
      } finally {
        PARENTS.get().pop();
      }
      code.append("\t\t\t\t} while (((Object) ").append(handler).append(") instanceof javax.servlet.jsp.tagext.IterationTag && ((javax.servlet.jsp.tagext.IterationTag) (Object) ")
          .append(handler).append(").doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);\r\n");
      code.append("\t\t\t\tif (").append(eval).append(" == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED && ((Object) ").append(handler)
          .append(") instanceof javax.servlet.jsp.tagext.BodyTag) {\r\n");
      code.append("\t\t\t\t\tout = pageContext.popBody();\r\n");
      code.append("\t\t\t\t}\r\n");
      code.append("\t\t\t}\r\n");
    }
    code.append("\t\t\tif (").append(handler).append(".doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {\r\n");
    code.append("\t\t\t\treturn;\r\n");
    code.append("\t\t\t}\r\n");
    code.append("\t\t\t").append(handler).append(".release();\r\n");
    code.append("\t\t\t}\r\n");
    assign(code, variables, VariableInfo.AT_BEGIN);
    assign(code, variables, VariableInfo.AT_END);
    debugInfo.writeEnd(code);
  }

  private static synchronized int next() {
    return count++;
  }

  /** Sets the variables of the scope from the page's attributes. */
  private static void assign(StringBuffer code, VariableInfo[] variables, int scope) {
    for (VariableInfo variable : variables) {
      if (variable.getScope() == scope) {
        code.append("\t\t\t").append(variable.getVarName()).append(" = (").append(variable.getClassName()).append(") pageContext.findAttribute(\"")
            .append(variable.getVarName()).append("\");\r\n");
      }
    }
  }

  /** The scripting variables the tag's extra info declares for these attributes. */
  private VariableInfo[] variables() {
    TagExtraInfo extraInfo = tag.getTagExtraInfo();
    if (extraInfo == null) {
      return new VariableInfo[0];
    }
    Hashtable data = new Hashtable();
    for (Map.Entry<String, String> attribute : attributes.entrySet()) {
      data.put(attribute.getKey(), expression(attribute.getValue()) != null ? TagData.REQUEST_TIME_VALUE : attribute.getValue());
    }
    VariableInfo[] variables = extraInfo.getVariableInfo(new TagData(data));
    return variables == null ? new VariableInfo[0] : variables;
  }

  private String setter(String attribute) {
    return "set" + Character.toUpperCase(attribute.charAt(0)) + attribute.substring(1);
  }

  /** The Java code of the value: an expression as it is, else the text converted to the type of the handler's property. */
  private String value(String attribute, String text) throws JspParseException {
    String expression = expression(text);
    if (expression != null) {
      return expression;
    }
    Class type = null;
    try {
      Class handler = Class.forName(tag.getTagClassName(), false, ((ParserImpl) parser).getApplicationLoader());
      for (PropertyDescriptor property : Introspector.getBeanInfo(handler).getPropertyDescriptors()) {
        if (property.getName().equals(attribute) && property.getWriteMethod() != null) {
          type = property.getWriteMethod().getParameterTypes()[0];
        }
      }
    } catch (Exception e) {
      throw new JspParseException("servlet_jsp_0070", null, debugInfo.start, parser, e);
    }
    String literal = literal(parser.replaceScriptQuotes(text));
    if (type == null) {
      throw new JspParseException("servlet_jsp_0110", new Object[] {attribute, prefix + ":" + name}, debugInfo.start, parser);
    } else if (type == String.class || type == Object.class) {
      return literal;
    } else if (type == char.class || type == Character.class) {
      return literal + ".charAt(0)";
    } else if (type.isPrimitive()) {
      String boxed = type == int.class ? "Integer" : Character.toUpperCase(type.getName().charAt(0)) + type.getName().substring(1);
      return "java.lang." + boxed + ".valueOf(" + literal + ")";
    } else if (type.getName().startsWith("java.lang.")) {
      return type.getName() + ".valueOf(" + literal + ")";
    }
    throw new JspParseException("servlet_jsp_0114", new Object[] {text, attribute, prefix + ":" + name}, debugInfo.start, parser);
  }

  /** The expression of a value "<%= expression %>", else null. */
  private static String expression(String text) {
    String value = text.trim();
    return value.startsWith("<%=") && value.endsWith("%>") ? value.substring(3, value.length() - 2).trim() : null;
  }

  private static String literal(String text) {
    StringBuilder literal = new StringBuilder("\"");
    for (char c : text.toCharArray()) {
      if (c == '"' || c == '\\') {
        literal.append('\\').append(c);
      } else if (c < 0x20 || c > 0x7e) {
        literal.append(String.format("\\u%04x", (int) c));
      } else {
        literal.append(c);
      }
    }
    return literal.append('"').toString();
  }

  public String getString() {
    return parser.getChars(startIndex, endIndex);
  }
}
