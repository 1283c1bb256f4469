package com.sap.engine.library.bytecode.demo.cfapi;

import com.sap.engine.library.bytecode.cf.CFDisassembler;
import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.library.bytecode.cf.CFParser;
import com.sap.engine.library.bytecode.cf.ClassFile;
import com.sap.engine.library.bytecode.misc.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
* Reads a .class file and prints its JASMIN equivalent out.
*/
final class DecompileToJasmin {
  private static int counter;
  private Hashtable table;
                     
  //Sample code whose bytecode shows up in the disassembly.
  private void example(final int x) throws IOException {
    // The cast truncates the time before %, so the result can be negative; such values and 2 take
    // the default branch.
    switch ((int) System.currentTimeMillis() % 3) {
      // No break, so case 0 falls through to case 1 and counter rises by 2.
      case 0: counter ++;

      case 1: table.put("abc", "def");
              counter ++;
              break;

      default: System.out.println("Hello");
    }    

    try {
      // Division by the constant 0 always throws ArithmeticException, so the catch branch runs.
      int y = x / 0;

    } catch (ArithmeticException e) {
      long[][][] array = new long[4][5][6];
      array.clone();
      // The finally block still runs before this return, which shows up as duplicated finally code
      // in the bytecode.
      return;

    } finally {
      new Hashtable().get("");

    }
  }

  /**
   * The resource name is just the short class name, so the lookup is relative to this class's
   * package.
   */
  public static void main(final String[] args) throws Exception {
    //Basically open up the class file for reading.
    final InputStream in = DecompileToJasmin.class.getResourceAsStream(
        StringUtils.fqNameToShortName(DecompileToJasmin.class) + ".class");
    //Create the factory.
    final CFFactory factory = new CFFactory();
    //Create the parser.
    final CFParser parser = factory.createCFParser();
    //Create the disassembler.
    final CFDisassembler disassembler = factory.createCFDisassembler();
    //Parse the class file.
    final ClassFile cf = parser.parse(in, null);
    //Disassemble to the console.
    disassembler.disassemble(System.out, cf, null);
  }
}
