package com.sap.engine.services.shell.processor;

import com.sap.engine.services.shell.processor.environment.CommandBase;
import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;
import com.sap.engine.services.shell.processor.managers.Pipe;
import com.sap.engine.services.shell.processor.managers.PipeManager;
import com.sap.engine.services.shell.processor.node.FileForGenerator;
import com.sap.engine.services.shell.processor.node.SimpleForGenerator;
import com.sap.engine.services.shell.processor.node.Statement;
import com.sap.engine.services.shell.processor.node.TokenForGenerator;
import com.sap.engine.services.shell.processor.util.Constants;
import com.sap.engine.services.shell.processor.util.Util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * Walks the parsed statement tree and executes it, keeping intermediate
 * values on an operand stack.
 */
public class Interpreter implements Constants {

    protected EnvironmentImpl env;
    protected Stack stack = new Stack();

    public Interpreter(EnvironmentImpl env) {
        this.env = env;
    }

    /**
     * Names are trimmed before use; a failure to set the variable is reported through the
     * environment and not thrown.
     */
    protected void setVariable(String name, String value) {
        try {
            env.setVariable(name.trim(), value);
        } catch (Exception ex) {
            env.printError(ex.getMessage());
        }
    } //end of setVariable(...)

    protected String getVariable(String name) {
        return env.getVariable(name.trim());
    } //end of getVariable(...)

    public void apply(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        if (env.isExit() == true) {
            return;
        } //end of if (env.isExit() == true)

        int type = stat.getType();

        // dispatch on the node type assigned by the parser
        switch (type) {
            case 1:
                applyIf(stat);
                break;
            case 2:
                applyBlock(stat);
                break;
            case 3:
                applyFor(stat);
                break;
            case 4:
                applyVariable(stat);
                break;
            case 5:
                applyForGeneratorStar(stat);
                break;
            case 6:
                applyForGeneratorFile(stat);
                break;
            case 7:
                applyForGeneratorToken(stat);
                break;
            case 8:
                applyForGeneratorList(stat);
                break;
            case 9:
                applyArgumentWord(stat);
                break;
            case 10:
                applyArgumentString(stat);
                break;
            case 11:
                applyArgumentList(stat);
                break;
            case 12:
                applyWhile(stat);
                break;
            case 13:
                applyLineCommand(stat);
                break;
            case 14:
                applySetCommand(stat);
                break;
            case 15:
                applySetCommand(stat);
                break;
            case 16:
                applyCommand(stat);
                break;
            case 17:
                applyInRedirect(stat);
                break;
            case 18:
                applyPipeSet(stat);
                break;
            case 19:
                applyOutRedirect(stat);
                break;
            case 20:
                applyExpression(stat);
                break;
            case 21:
                applyAndExpression(stat);
                break;
            case 22:
                applyBooleanExpression(stat);
                break;
            case 23:
                applyAdditiveExpression(stat);
                break;
            case 24:
                applyMultiplicativeExpression(stat);
                break;
            case 25:
                applyUnaryExpression(stat);
                break;
            case 26:
                applyNumber(stat);
                break;
            case 27:
                applyUnaryExpression(stat);
                break;
            case 28:
                applySetCommand(stat);
        } //end of switch(type)
    } //end of apply(...)

    //***************** BLOCK ***************

    private void applyIf(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        applyExpression(stat.getChild()[0]);

        // applyExpression leaves exactly one String on the stack; any value other than "TRUE"
        // (ignoring case) takes the else branch, and a null else block does nothing.
        String res = (String) stack.pop();

        if (res.equalsIgnoreCase("TRUE")) {
            applyBlock(stat.getChild()[1]);
        } else {
            applyBlock(stat.getChild()[2]);
        } //end of else
    } //end of applyIf(...)

    private void applyBlock(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        // Runs the first statement, then recurses on the rest, so a block is a linked list ended
        // by a null child; very long blocks deepen the Java call stack by one frame per statement.
        apply(stat.getChild()[0]); //one command/expression
        applyBlock(stat.getChild()[1]); //rest of the block
    } //end of applyBlock(...)

    private void applyFor(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        String variableName = stat.getChild()[0].toString();

        apply(stat.getChild()[1]);

        // The generator child must leave an Enumeration on the stack; each element is cast to
        // String and assigned before the body runs, so the variable keeps the last value after the
        // loop.
        Enumeration enumeration = (Enumeration) stack.pop();

        while (enumeration.hasMoreElements()) {
            setVariable(variableName, (String) enumeration.nextElement());

            applyBlock(stat.getChild()[2]);
        } //end of while(...)
    } //end of applyFor(...)

    private void applyVariable(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        //takes the value of the variable and pushes it on the stack
        stack.push(getVariable(stat.toString()));
    } //end of applyVariable(...)

    private void applyForGeneratorStar(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        stack.push(new SimpleForGenerator(env));
    } //end of applyForGeneratorStar(...)

    private void applyForGeneratorFile(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        apply(stat.getChild()[0]);

        stack.push(new FileForGenerator((String) stack.pop()));
    } //end of applyForGeneratorFile(...)

    private void applyForGeneratorToken(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        applyArgumentList(stat.getChild()[0]);

        stack.push(new TokenForGenerator((Vector) stack.pop()));
    } //end of applyForGeneratorToken(...)

    private void applyForGeneratorList(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        applyArgumentList(stat.getChild()[0]);

        stack.push(new SimpleForGenerator((Vector) stack.pop()));
    } //end of applyForGeneratorList(...)

    //***************** ARGUMENTS ***************

    private void applyArgumentWord(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        stack.push(stat.toString());
    } //end of applyArgumentWord(...)

    private void applyArgumentString(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        stack.push(Util.getStringFromEscape(stat.toString()));
    } //end of applyArgumentString(...)

    private void applyArgumentList(Statement stat) throws IOException {
        Vector result = new Vector();

        Statement temp = stat;
        while (temp != null) {
            apply(temp.getChild()[0]);
            result.addElement(stack.pop());
            temp = temp.getChild()[1];
        } //end of while(...)

        stack.push(result);
    } //end of applyArgumentList(...)

    //***************** LINE &    COMMAND ***************

    private void applyWhile(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        // The condition is evaluated again before every pass; the loop ends only when it yields
        // something other than "TRUE", or by an exception.
        while (true) {
            applyExpression(stat.getChild()[0]);

            String res = (String) stack.pop();

            if (res.equalsIgnoreCase("TRUE")) {
                applyBlock(stat.getChild()[1]);
            } else {
                return;
            } //end of else
        } //end of while(true)
    } //end of applyWhile(...)

    private void applyLineCommand(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        Vector commandVector = new Vector();

        // The first command is applied and popped before redirection and pipes are wired, so cmd
        // always names the last command in the chain when output redirection is set.
        apply(stat.getChild()[0]);

        CommandBase cmd = (CommandBase) stack.pop();
        commandVector.addElement(cmd);

        PipeManager manager = null;

        InputStream in = null;
        OutputStream out = null;

        // input redirection, e.g. <input.txt
        if (stat.getChild()[1] != null) {
            apply(stat.getChild()[1]);
            in = new FileInputStream((String) stack.pop());
            cmd.setIn(in);
        } //end of if (stat.getChild()[1] != null)

        // pipes between commands (command1 p1 | command2 p | command3 p)
        if (stat.getChild()[2] != null) {
            apply(stat.getChild()[2]);
            Vector pipes = (Vector) stack.pop();
            if (pipes != null) {
                manager = env.getPipeManager();
                // Each pipe joins the previous command's output to the next command's input; with
                // pipes {b, c} after a, the order is a -> pipe1 -> b -> pipe2 -> c.
                for (int i = 0; i < pipes.size(); i++) {
                    Pipe pipe = manager.getPipe(env);
                    cmd.setOut(pipe.getOutputStream());
                    CommandBase next = (CommandBase) pipes.elementAt(i);
                    next.setIn(pipe.getInputStream());
                    commandVector.addElement(next);
                    cmd = next;
                } //end of for(...)
            } //end of if (pipes != null)
        } //end of if (stat.getChild()[2] != null)

        // output redirection of the last command, e.g. >output.txt
        if (stat.getChild()[3] != null) {
            apply(stat.getChild()[3]);
            // Output redirection applies only to the last command in the chain, since cmd was
            // advanced to it while the pipes were wired.
            out = new FileOutputStream((String) stack.pop());
            cmd.setOut(out);
        } //end of if (stat.getChild()[3] != null)

        // Commands run one after another in list order on this thread, not at the same time, so
        // each pipe must hold a producer's output until its consumer runs.
        for (int i = 0; i < commandVector.size(); i++) {
            cmd = (CommandBase) commandVector.elementAt(i);
            cmd.exec(env);
        } //end of for(...)

        // The pipe manager is reset only after every command has run; an exception thrown by exec
        // skips the reset.
        if (manager != null) {
            manager.reset();
        } //end of if (manager != null)
    } //end of applyLineCommand(...)

    private void applySetCommand(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        // With no children only the name is kept; otherwise the second child's text is put first
        // in the argument list, ahead of any arguments parsed from the first child.
        if (stat.getChild() == null) {
            stack.push(new CommandBase(stat.toString(), null, null, null));
        } else {
            Vector args = new Vector();
            if (stat.getChild()[0] != null) {
                applyArgumentList(stat.getChild()[0]);
                args = (Vector) stack.pop();
                args.insertElementAt(stat.getChild()[1].toString(), 0);
            } else {
                args.addElement(stat.getChild()[1].toString());
            }
            CommandBase res = new CommandBase(stat.toString(), null, null, args);
            stack.push(res);
        }
    } //end of applySetCommand(...)

    private void applyCommand(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        // args stays null, not empty, when the command has no arguments.
        Vector args = null;

        if (stat.getChild()[0] != null) {
            applyArgumentList(stat.getChild()[0]);
            args = (Vector) stack.pop();
        } //end of if (stat.getChild()[0] != null)

        CommandBase res = new CommandBase(stat.toString(), null, null, args);

        stack.push(res);
    } //end of applyCommand(...)

    private void applyInRedirect(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        apply(stat.getChild()[0]);
    } //end of applyInRedirect(...)

    private void applyPipeSet(Statement stat) throws IOException {
        if (stat == null) {
            return;
        }

        Vector res = new Vector();

        apply(stat.getChild()[0]);
        res.addElement(stack.pop());

        Statement temp = stat.getChild()[1];
        while (temp != null) {
            apply(temp.getChild()[0]);
            res.addElement(stack.pop());

            temp = temp.getChild()[1];
        } //end of while(...)

        stack.push(res);
    } //end of applyPipeSet(...)

    private void applyOutRedirect(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        apply(stat.getChild()[0]);
    } //end of applyOutRedirect(...)

    //****************. E X P R E S S I O N   *****************

    private void applyExpression(Statement stat) throws IOException {
        if (stat == null) {
            return;
        }

        applyAndExpression(stat.getChild()[0]);

        // Operands are folded left to right with Util.calculate; every part is evaluated, with no
        // short-circuit.
        String res = (String) stack.pop();

        Statement temp = stat.getChild()[1];
        while (temp != null) {
            applyAndExpression(temp.getChild()[0]);

            String next = (String) stack.pop();

            res = Util.calculate(res, next, "OR");

            temp = temp.getChild()[1];
        } //end of while(...)

        stack.push(res);
    } //end of applyExpression(...)

    private void applyAndExpression(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        applyBooleanExpression(stat.getChild()[0]);

        String res = (String) stack.pop();

        Statement temp = stat.getChild()[1];
        while (temp != null) {
            applyBooleanExpression(temp.getChild()[0]);

            String next = (String) stack.pop();

            res = Util.calculate(res, next, "AND");

            temp = temp.getChild()[1];
        } //end of while(...)

        stack.push(res);
    } //end of applyAndExpression(...)

    private void applyBooleanExpression(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        applyAdditiveExpression(stat.getChild()[0]);

        // Empty operator text means a single additive operand whose value is left on the stack
        // unchanged.
        if (stat.toString().trim().length() != 0) { //a comparison operator is present
            String left = (String) stack.pop();

            applyAdditiveExpression(stat.getChild()[1]);
            String right = (String) stack.pop();

            stack.push(Util.calculate(left, right, stat.toString()));
        } //end of if (stat.toString().trim().length() != 0)
    } //end of applyBooleanExpression(...)

    private void applyAdditiveExpression(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        applyMultiplicativeExpression(stat.getChild()[0]);

        String res = (String) stack.pop();

        Statement temp = stat.getChild()[1];
        while (temp != null) {
            applyMultiplicativeExpression(temp.getChild()[0]);

            String next = (String) stack.pop();

            // The operator is taken from the text of each continuation node, so "1 + 2 - 3" folds
            // as ((1 + 2) - 3).
            res = Util.calculate(res, next, temp.toString());

            temp = temp.getChild()[1];
        } //end of while(...)

        stack.push(res);
    } //end of applyAdditiveExpression(...)

    private void applyMultiplicativeExpression(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        apply(stat.getChild()[0]);

        String res = (String) stack.pop();

        Statement temp = stat.getChild()[1];
        while (temp != null) {
            apply(temp.getChild()[0]);

            String next = (String) stack.pop();

            res = Util.calculate(res, next, temp.toString());
            temp = temp.getChild()[1];
        } //end of while(...)

        stack.push(res);
    } //end of applyMultiplicativeExpression(...)

    private void applyUnaryExpression(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        // An operator other than NOT or DEF pushes nothing, and the caller's following pop then
        // reads whatever is already on the stack.
        if (stat.toString().equalsIgnoreCase("NOT")) {
            apply(stat.getChild()[0]);

            String res = (String) stack.pop();
            stack.push(res.equalsIgnoreCase("TRUE") ? "FALSE" : "TRUE");
        } else if (stat.toString().equalsIgnoreCase("DEF")) { //checks whether a command with that name is defined
            apply(stat.getChild()[0]);

            String res = (String) stack.pop();

            // Command names are looked up trimmed and upper-cased, so the DEF test ignores case.
            stack.push(env.getCommandContext().getCommand(res.trim().toUpperCase())
                    != null ? "TRUE" : "FALSE");

        } //end of else if(stat.toString().equalsIgnoreCase("DEF"))
    } //end of applyUnaryExpression(...)

    private void applyNumber(Statement stat) throws IOException {
        if (stat == null) {
            return;
        } //end of if (stat == null)

        stack.push(stat.toString());
    } //end of applyNumber(...)
} //end of Interpreter
