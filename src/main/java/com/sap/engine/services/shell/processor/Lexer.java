package com.sap.engine.services.shell.processor;

import com.sap.engine.services.shell.processor.node.Token;
import com.sap.engine.services.shell.processor.util.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The scanner of the shell: reads its input a line at a time and cuts it into the tokens of
 * {@link Constants} that the Parser asks for. A line ends with LINE_TERMINATOR, as does ';'; the
 * next line is read only when the parser asks past it, so a statement is run before the next line
 * is awaited. Outside parentheses the input is commands: the first word of a command is a keyword
 * (IF, ELSE, END_IF, WHILE, END_WHILE, FOR, END_FOR) or the command's identifier, the others are
 * words, variables ($name), '=', the redirects '<' and '>' and the pipe '|'. After FOR and its
 * variable, TOKEN, FILE and '*' choose the generator. Inside parentheses the input is an
 * expression: numbers, words, variables, quoted strings and the operators of Constants (AND, OR,
 * NOT and DEF also as words). A quoted string is one word without its quotes; a backslash in it
 * takes the next character as it is. An unterminated string is an UNKNOWN_TOKEN whose text is the
 * error message.
 */
public class Lexer implements Constants {

  private final BufferedReader reader;
  private String text;
  private int pos;
  private int line;
  private Token peeked;
  private boolean commandStart = true;
  private int depth;
  private boolean condition;
  private int forState;
  private int lastType = LINE_TERMINATOR;

  public Lexer(InputStream in) {
    reader = new BufferedReader(new InputStreamReader(in));
  }

  public Token peek() {
    if (peeked == null) {
      peeked = scan();
      lastType = peeked.getType();
    }
    return peeked;
  }

  public Token next() {
    Token res = peek();
    peeked = null;
    return res;
  }

  /**
   * Drops the rest of the current line and the token in hand; the next token starts a command on
   * the next line.
   */
  public void reset() {
    peeked = null;
    text = null;
    depth = 0;
    condition = false;
    forState = 0;
    commandStart = true;
    lastType = LINE_TERMINATOR;
  }

  private Token scan() {
    if (text == null) {
      try {
        text = reader.readLine();
      } catch (IOException e) {
        text = null;
      }
      if (text == null) {
        return new Token(EOF, "", line + 1, 1);
      }
      line++;
      pos = 0;
    }
    while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
      pos++;
    }
    int column = pos + 1;
    if (pos >= text.length()) {
      text = null;
      return terminator(column);
    }
    char c = text.charAt(pos);
    if (c == ';') {
      pos++;
      return terminator(column);
    }
    if (c == '"') {
      return quoted(column);
    }
    if (c == '(') {
      pos++;
      if (depth == 0) {
        condition = lastType == IF || lastType == WHILE;
      }
      depth++;
      return new Token(L_PAR, "(", line, column);
    }
    if (c == ')' && depth > 0) {
      pos++;
      depth--;
      if (depth == 0 && condition) {
        condition = false;
        commandStart = true;
      }
      return new Token(R_PAR, ")", line, column);
    }
    if (c == '$' && pos + 1 < text.length() && isNameChar(text.charAt(pos + 1))) {
      int start = pos++;
      while (pos < text.length() && isNameChar(text.charAt(pos))) {
        pos++;
      }
      if (forState == 1) {
        forState = 2;
      }
      commandStart = false;
      return new Token(VARIABLE, text.substring(start, pos), line, column);
    }
    return depth > 0 ? expression(c, column) : command(c, column);
  }

  private Token terminator(int column) {
    commandStart = true;
    forState = 0;
    depth = 0;
    condition = false;
    return new Token(LINE_TERMINATOR, ";", line, column);
  }

  private Token command(char c, int column) {
    if (c == '|') {
      pos++;
      commandStart = true;
      return new Token(PIPE_LINE, "|", line, column);
    }
    if (c == '<' || c == '>') {
      pos++;
      return new Token(c == '<' ? LT : GT, String.valueOf(c), line, column);
    }
    if (c == '=') {
      pos++;
      return new Token(EQ, "=", line, column);
    }
    int start = pos;
    while (pos < text.length() && !isCommandBreak(text.charAt(pos))) {
      pos++;
    }
    String word = text.substring(start, pos);
    if (commandStart) {
      commandStart = false;
      int keyword = keyword(word);
      if (keyword == FOR) {
        forState = 1;
      }
      if (keyword == ELSE || keyword == END_IF || keyword == END_WHILE || keyword == END_FOR) {
        commandStart = true;
      }
      return new Token(keyword < 0 ? COMMAND_IDENTIFIER : keyword, word, line, column);
    }
    if (forState == 2) {
      forState = 0;
      if (word.equals("*")) {
        return new Token(MULTI, word, line, column);
      } else if (word.equalsIgnoreCase("TOKEN")) {
        return new Token(TOKEN, word, line, column);
      } else if (word.equalsIgnoreCase("FILE")) {
        return new Token(FILE, word, line, column);
      }
    }
    return new Token(WORD, word, line, column);
  }

  private Token expression(char c, int column) {
    char n = pos + 1 < text.length() ? text.charAt(pos + 1) : 0;
    String two = String.valueOf(c) + n;
    if (two.equals("<=") || two.equals(">=") || two.equals("!=") || two.equals("..")) {
      pos += 2;
      int type = two.equals("<=") ? LE : two.equals(">=") ? GE : two.equals("!=") ? NE : CONCAT;
      return new Token(type, two, line, column);
    }
    int index = "&|+-*/%<>=".indexOf(c);
    if (index >= 0) {
      pos++;
      int[] types = {AND, OR, PLUS, MINUS, MULTI, DIV, MOD, LT, GT, EQ};
      return new Token(types[index], String.valueOf(c), line, column);
    }
    int start = pos;
    if (Character.isDigit(c)) {
      while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
        pos++;
      }
      return new Token(DECIMAL_INTEGER_LITERAL, text.substring(start, pos), line, column);
    }
    while (pos < text.length() && !isExpressionBreak(text.charAt(pos))) {
      pos++;
    }
    if (pos == start) {
      pos++;
    }
    String word = text.substring(start, pos);
    String upper = word.toUpperCase();
    int type = upper.equals("AND") ? AND : upper.equals("OR") ? OR
        : upper.equals("NOT") ? NOT : upper.equals("DEF") ? DEF : WORD;
    return new Token(type, word, line, column);
  }

  private Token quoted(int column) {
    StringBuffer res = new StringBuffer();
    pos++;
    while (pos < text.length() && text.charAt(pos) != '"') {
      if (text.charAt(pos) == '\\' && pos + 1 < text.length()) {
        pos++;
      }
      res.append(text.charAt(pos++));
    }
    if (pos >= text.length()) {
      return new Token(UNKNOWN_TOKEN, "Unterminated string.", line, column);
    }
    pos++;
    if (commandStart) {
      commandStart = false;
      return new Token(COMMAND_IDENTIFIER, res.toString(), line, column);
    }
    forState = 0;
    return new Token(WORD, res.toString(), line, column);
  }

  private static int keyword(String word) {
    String[] names = {"IF", "END_IF", "ELSE", "WHILE", "END_WHILE", "FOR", "END_FOR"};
    for (int i = 0; i < names.length; i++) {
      if (names[i].equalsIgnoreCase(word)) {
        return i + 1;
      }
    }
    return -1;
  }

  private static boolean isNameChar(char c) {
    return Character.isLetterOrDigit(c) || c == '_';
  }

  private static boolean isCommandBreak(char c) {
    return Character.isWhitespace(c) || c == ';' || c == '|' || c == '<' || c == '>' || c == '"';
  }

  private static boolean isExpressionBreak(char c) {
    return Character.isWhitespace(c) || c == ';' || c == '(' || c == ')' || c == '"' || c == '$'
        || "&|+-*/%<>=!.".indexOf(c) >= 0;
  }
}
