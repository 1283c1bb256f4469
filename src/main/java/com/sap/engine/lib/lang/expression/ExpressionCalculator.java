package com.sap.engine.lib.lang.expression;

import com.sap.engine.lib.util.ArrayChar;
import com.sap.engine.lib.util.ArrayDouble;
import com.sap.engine.lib.util.HashMapIntObject;

/**
 * A simple calculator for arithmetic math expresssion with basic (+-/*) and
 * additional [ ROUND, TRUNC, MIN and MAX] operations.
 */
public class ExpressionCalculator {

  /**
   * Also includes the first letters of the named operations and the internal codes U and P, so
   * both raw input and rewritten characters count as operators.
   */
  private final String znaci = "-+*/UPmMIiRrTt"; //Operators
  /**
   * The comma counts as a digit here, but Double.parseDouble rejects it, so "1,5" fails with
   * NumberFormatException.
   */
  private final String cifri = "0123456789.,"; //Digits

  /**
   * Index 0 is the top of the stack; values are pushed and popped at the front.
   */
  ArrayDouble chisla = new ArrayDouble(); //number stack
  ArrayChar operacii = new ArrayChar(); //operation stack

  String expression = null;

  /**
   * 'A' is the internal code for MAX because 'M' is left behind as a marker inside the rewritten
   * token.
   */
  final static HashMapIntObject operationsMap = new HashMapIntObject();
  static {
    // Replace Maths-specific symbols with the newly defined operations [MIN, MAX, ROUND, TRUNC]
    // Use character for key in order not to create a new object for each operation code
    // This is the reverse map used for outputting the error message
    operationsMap.put('I', "MIN");
    operationsMap.put('A', "MAX");
    operationsMap.put('R', "ROUND");
    operationsMap.put('T', "TRUNC");
    operationsMap.put('P', "+");
    operationsMap.put('U', "-");
    operationsMap.put('+', "+");
    operationsMap.put('-', "-");
    operationsMap.put('*', "*");
    operationsMap.put('/', "/");
  } // end static{}

  private final static char[] MIN_LOWER_CASE = new char[] {'m', 'i', 'n'};
  private final static char[] MIN_UPPER_CASE = new char[] {'M', 'I', 'N'};

  private final static char[] MAX_LOWER_CASE = new char[] {'m', 'a', 'x'};
  private final static char[] MAX_UPPER_CASE = new char[] {'M', 'A', 'X'};

  private final static char[] ROUND_LOWER_CASE = new char[] {'r', 'o', 'u', 'n', 'd'};
  private final static char[] ROUND_UPPER_CASE = new char[] {'R', 'O', 'U', 'N', 'D'};

  private final static char[] TRUNC_LOWER_CASE = new char[] {'t', 'r', 'u', 'n', 'c'};
  private final static char[] TRUNC_UPPER_CASE = new char[] {'T', 'R', 'U', 'N', 'C'};

  /**
   * Calculates a math expression and returns the result
   */
  public synchronized double calculate(String expression) {

    char[] expressionArray = expression.toCharArray();

    return evaluate(expressionArray, expression);

  } // end calculate()

  /**
   * The main calculator method which scans the expression taken
   * as a character array and returns the result of this expression calculation.
   */
  private double evaluate(char[] expressionArray, String expressionString) {

    // Leftovers from an earlier call that threw are cleared here.
    chisla.clear();
    operacii.clear();

    this.expression = expressionString;

    for (int i = 0; i < expressionArray.length; )  // The scan "for" loop
    {
      if (expressionArray[i] == ' ') { // Skip blanks or spaces
        i++;
      } /* if */
      else if (isDigit(expressionArray[i]))  // Manage a number
      {
        int j;

        for (j = i+1; j < expressionArray.length; j++) { // Loop through characters
          if (!isDigit(expressionArray[j]))
            break;
        }
        // A run such as "1.2.3" is taken as one number and makes parseDouble throw.
        chisla.add(0, Double.parseDouble(expressionString.substring (i, j)));
        i=j;
        continue;
      } /* else if */
      else if (isOperator(expressionArray[i])) { // Manage an operator
        i = processOperation(expressionArray, i);
        continue;
      } /* else if */
      else if (isOpenBracket(expressionArray[i])) { // Manage an open bracket
        operacii.add(0, expressionArray[i++]);
        continue;
      } /* else if */
      else if (isCloseBracket(expressionArray[i])) { //Close bracket
        i++;
        // Pops down to the matching '('; a ')' with no '(' left is rejected.
        boolean opened = false;
        while(operacii.size() > 0) {
          char c = operacii.removeAt(0);
          if ('(' == c) {
            opened = true;
            break;
          }
          else
            performOperation(c);
        }
        if (!opened) {
          throw new MalformedExpressionException("Closing bracket with no matching opening bracket in expression [" + expression + "]");
        }
      }
      else {
        throw new IllegalArgumentException("Illegal character found in the expression [" + expressionArray[i] + "] (" + i + "). Complete expression is [" + expression +"]");
      } /* else */
    } /* for */

    // Checked before the remaining operators run, so "()" or an input of only spaces is rejected
    // here.
    if (chisla.size() == 0) {
      throw new MalformedExpressionException("Empty or incomplete expression input [" + expressionString + "]");
    }

    // A '(' left unclosed reaches calculate and throws MalformedExpressionException there.
    while(operacii.size() > 0) {
      char c = operacii.removeAt(0);
      performOperation(c);
    }

    // Other numbers left over, as in "2 3", mean a malformed expression.
    if (chisla.size() > 1) {
      throw new MalformedExpressionException("Missing operation between numbers in expression [" + expressionString + "]");
    }
    return chisla.removeAt(0);
  } /* evaluate() */

  /**
   * Process an operator different from brackets and digits, which is the first one at index.
   * @param expressionArray the expression as a character array
   * @param i index of the operator
   * @return new index, directly after this operator
   */
  private int processOperation(char[] expressionArray, int i) {

      // Reaching the priority check with this space would throw, but every branch below assigns
      // it.
      char identifiedOperation = ' '; // one of the supported operation

      if (expressionArray[i] == 'm' || expressionArray[i] == 'M') {

        // Process operations MIN and MAX
        // Check for ahead to see what that is - if arrays
        // after index are shorter than needed than throw exception
        if (i+2 >= expressionArray.length) {
          throw new IllegalArgumentException("Illegal operation found in the expression [" + expressionArray[i] + "] (" + i + "). Complete expression is [" + expression +"]");
        }
        switch (expressionArray[i+1]) {
          case 'A': case 'a': // MAX
          if (!compareArrays(expressionArray, i, MAX_LOWER_CASE, MAX_UPPER_CASE))
            throw new IllegalArgumentException("Incorrect syntax for operation MAX in expression [" + expression + "]");

          // The input array is rewritten in place so the later look-back in skipSpaces sees
          // operator codes.
          expressionArray[i] = 'A';              // Substitutes MAX with A

          // The final letter becomes 'M', an operator, so a following sign is read as unary, e.g.
          // "MAX -1".
          expressionArray[i+2] = 'M';              // Adds the M construction
          identifiedOperation = expressionArray[i];
          i+=3;
          break;
          case 'I': case 'i': // MIN
          if (!compareArrays(expressionArray, i, MIN_LOWER_CASE, MIN_UPPER_CASE))
            throw new IllegalArgumentException("Incorrect syntax for operation MIN in expression [" + expression + "]");
          expressionArray[i] = 'I';              // Substitutes MIN with I
          expressionArray[i+2] = 'M';              // Adds the M construction
          identifiedOperation = expressionArray[i];
          i+=3;
          break;
          default:
            throw new IllegalArgumentException("Illegal character found in the expression [" + expressionArray[i] +"]  (" + i + "). Complete expression is [" + expression +"]");
        }
      } /* m, M */
      else if (expressionArray[i] == 'r' || expressionArray[i] == 'R') {

        // Process operation ROUND
        // Check for ROUND
        // Check for ahead to see what that is - if arrays
        // after index are shorter than needed than throw exception
        if (i+4 >= expressionArray.length) {
          throw new IllegalArgumentException("Illegal operation found in the expression [" + expressionArray[i] + "] (" + i + "). Complete expression is [" + expression +"]");
        }

        if (!compareArrays(expressionArray, i, ROUND_LOWER_CASE, ROUND_UPPER_CASE))
          throw new IllegalArgumentException("Incorrect syntax for operation ROUND in expression [" + expression + "]");

        expressionArray[i] = 'R';              // Substitutes ROUND with R
        // The final 'D' becomes 'R', an operator, so "ROUND -2.5" reads the minus as unary.
        expressionArray[i+4] = 'R';              // Adds the R construction
        identifiedOperation = expressionArray[i];
        i+=5;
      } /* r, R */
      else if (expressionArray[i] == 't' || expressionArray[i] == 'T') {

        // Process operation TRUNC
        // Check for TRUNC
        // Check for ahead to see what that is - if arrays
        // after index are shorter than needed than throw exception
        if (i+4 >= expressionArray.length) {
          throw new IllegalArgumentException("Illegal operation found in the expression [" + expressionArray[i] + "] (" + i + "). Complete expression is [" + expression +"]");
        }

        if (!compareArrays(expressionArray, i, TRUNC_LOWER_CASE, TRUNC_UPPER_CASE))
          throw new IllegalArgumentException("Incorrect syntax for operation TRUNC in expression [" + expression + "]");

        expressionArray[i] = 'T';              // Substitutes TRUNC with T
        expressionArray[i+4] = 'T';              // Adds the T construction
        identifiedOperation = expressionArray[i];
        i+=5;
      } /* t, T */
      else {
        // Process unar operations + and - :
        // Detect unar operations
        if (i > 0 && (skipSpaces(i-1, expressionArray) < 0 || // Check if only spaces precede
          isOperator(expressionArray[skipSpaces(i-1, expressionArray)]) || // Check if last symbol is an operation
          (isOpenBracket(expressionArray[skipSpaces(i-1, expressionArray)])))       // Check if last symbol is an open bracket
          || i == 0) {

          if (expressionArray[i] == '-') { // UNAR MINUS
            expressionArray[i] = 'U';      // Substitutes unary - with U
          }
          else if (expressionArray[i] == '+') { // UNAR PLUS
            expressionArray[i] = 'P';  // Substitutes unary + with P
          }
          identifiedOperation = expressionArray[i];
          i++;
        } /* if */
        else { // Binary operations
          identifiedOperation = expressionArray[i];
          i++;
        }
      } // end process the regular operations +, -, *, /

      //
      // Now it is time to check the operation priorities
      // and perform the pending operations whose priority is not lower than identifiedPriority;
      // a prefix unary operation has no operand yet, so it performs none, e.g. "--2"
      //

      final int identifiedPriority = getPriority(identifiedOperation);

      // Using <= pops equal priorities first, so binary operators of the same level run left to
      // right: 8-3-2 gives 3.
      while(!isUnar(identifiedOperation) && operacii.size() > 0 && identifiedPriority <= getPriority(operacii.get(0)))
      {
        char c = operacii.removeAt(0);
        performOperation(c);
      } // end while
      // Unary operators on the stack have the highest priority, so "-2*3" computes -2 first.
      operacii.add(0, identifiedOperation);

      return i;
  } // end processOperation()

  /**
   * The method expects that the source array is longer
   * than both template arrays.
   * @return true if element-by-element comparison succeeds
   * between sourceArray and templateLowerCase or templateUpperCase
   */
  private final boolean compareArrays
                        ( char[] sourceArray,
                          int index,
                          char[] templateLowerCase,
                          char[] templateUpperCase )
  {
    // Looks at templateLowerCase.length characters from index; callers check the bounds first.
    for (int i=0; i < templateLowerCase.length; i++) {
      if (sourceArray[index+i] != templateLowerCase[i] && sourceArray[index+i] != templateUpperCase[i])
        return false;
    }
    return true;
  } // end compareArrays();

  /**
   * Returns -1 if there is only white space before the index.
   * Moves backward until the first character different from a space is found.
   */
  private final int skipSpaces(int index, char[] string) {
    // Stops below index 0 when a sign is preceded only by spaces, returning -1.
    while (index >= 0 && string[index] == ' ')
      index--;
    return index;
  } // end skipSpaces()


  /**
   * Performs the defined operation s for number n2 and number n1
   */
  private void performOperation(char s) {
    double n1;
    double n2=0;

    if (!isUnar(s)) {    // If binary operation
      // The top value is the right operand n1; the value under it is the left operand n2.
      n1 = chisla.removeAt(0);
      if (chisla.size() == 0) {
        throw new MalformedExpressionException("Binary operation [" + operationsMap.get(s) + "] cannot be performed on single argument [" + n1 + "] in expression [" + expression + "]");
      }
      n2 = chisla.removeAt(0);
    }
    else {  // If unar operation
      if (chisla.size() == 0) {
        throw new MalformedExpressionException("No argument specified for unary operation [" + operationsMap.get(s) + "] in expression [" + expression + "]. Possible solution: use brackets to determine the operation argument.");
      }
      n1 = chisla.removeAt(0);
      // Never read by unary operations.
      n2 = Double.MIN_VALUE; // placeholder, unary operations use only n1
    } // end else

    double rez = calculate(n1, s, n2);
    chisla.add(0, rez);
  } /* performOperation() */

  /**
   * Redefines the base priorities for operations as defined in mathematics.
   */
  private int getPriority(char s) {
    switch (s) {
      case '(':
      case ')':
        return 0;
      case '+':
      case '-':
        return 1;
      case '*':
      case '/':
      case 'A' :      // MAX
      case 'I' :      // MIN
        return 2;
      case 'P':     // Plus
      case 'U':     // minUs
      case 'R':     // Round
      case 'T':     // Trunc
        return 3;
      default :
        throw new IllegalArgumentException("Unknown operation to get priority of [" + s + "]. Complete expression is [" + expression + "]");
    } // End-case
  } // End priority

  /**
   * Applies operation s to n2 and n1 (unary operations use only n1) and returns the result.
   */
  private double calculate(double n1, char s, double n2) {
    switch (s) {
      case '+':
        return n2 + n1;
      case '-':
        return n2 - n1;
      case '*':
        return n2 * n1;
      case '/':
        // Only exact zero is rejected; very small divisors still divide.
        if (n1==(double)0)
          throw new  MalformedExpressionException("Division by zero: " + n2 + "/" + n1 + " in expression [" + expression + "]");
        else
          return n2 / n1;
      case 'P':       // PLUS
        return n1;
      case 'U':
        return  0 - n1;          // MINUS
      case 'R':       // Round
        // Halves are rounded away from zero: 2.5 gives 3, -2.5 gives -3. Adding 0.0 turns -0.0 into 0.
        return (n1 < 0 ? Math.ceil(n1 - 0.5) : Math.floor(n1 + 0.5)) + 0.0;
      case 'T':       // TRUNC
        // Truncates toward zero: -2.7 gives -2, and -0.5 gives 0.
        return (n1 < 0 ? Math.ceil(n1) : Math.floor(n1)) + 0.0;
      case 'A':       // MAX
        return n1 < n2 ? n2 : n1;
      case 'I' :      // MIN
        return n1 < n2 ? n1 : n2;
      case '(':
        // A '(' reaches this point only if it was never closed by ')'.
        throw new MalformedExpressionException("Opening bracket with no matching closing bracket in expression [" + expression + "]");
      default :
        throw new IllegalArgumentException("Unknown operation [" + s + "] over [" + n2 + "] and [" + n1 + "]. Complete expression is [" + expression + "]");
    } // End switch
  } /* calculate() */

  private boolean isOperator(char ch) {
    return znaci.indexOf(ch) != -1;
  } /* isOperator() */

  private boolean isDigit(char ch) {
    return cifri.indexOf(ch) != -1;
  } /* isDigit() */

  /**
   * Returns true if the character corresponds to one of the unar operations:
   * unar minus, unar plus, ROUND and TRUNC.
   */
  private boolean isUnar(char ch) {
    return ('U' == ch
         || 'P' == ch
         || 'R' == ch
         || 'T' == ch
           );
  } /* isUnar() */

  private boolean isOpenBracket(char ch) {
    return ch == '(';
  } /* isOpenBracket() */

  private boolean isCloseBracket(char ch) {
    return ch == ')';
  } /* isCloseBracket() */

} // end ExpressionCalculator
