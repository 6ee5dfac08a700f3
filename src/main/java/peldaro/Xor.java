/*
 * Represents an exclusive-or over a list of child operators: it evaluates to true or 1 when an odd
 * number of children do, renders itself as XOR(child,...), and merges the children's dependency
 * keys, setting each to 2.
 */
package peldaro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

class Xor extends Operator {

    ArrayList<Operator> ops;

    public Xor(Operator[] os) {
        // Copies the array into a new list, so later changes to the caller's array do not alter
        // ops; the child operators themselves are shared.
        ops = new ArrayList<>();
        ops.addAll(Arrays.asList(os));
    }

    public Xor(ArrayList<Operator> os) {
        ops = new ArrayList<>();
        ops.addAll(os);
    }

    public Xor(String s) {
        ArrayList<Operator> opss = calcOperator(s);

        ops = new ArrayList<>();
        ops.addAll(opss);
    }

    @Override
    public String toString() {
        // The prim flag puts a comma before every child except the first; with no children the
        // result is "XOR()".
        boolean prim = true;
        String output = "XOR(";
        for (Operator o : ops) {
            if (!prim) {
                output += ",";
            } else {
                prim = false;
            }
            output += o.toString();
        }
        output += ")";
        return output;
    }

    @Override
    public String toString(String[] names) {
        boolean prim = true;
        String output = "XOR(";
        for (Operator o : ops) {
            if (!prim) {
                output += ",";
            } else {
                prim = false;
            }
            output += o.toString(names);
        }
        output += ")";
        return output;
    }

    @Override
    public int solve(int dom, String value) {
        int output = 0;

        // Flips output for each child that returns exactly 1, so children 1,0,1 give 0; any other
        // return value is ignored, and no children give 0.
        for (Operator o : ops) {
            if (o.solve(dom, value) == 1) {
                output = 1 - output;
            }
        }

        return output;
    }

    @Override
    boolean boolSolve(int dom, int value) {
        boolean output = false;

        // Same parity rule as solve; with no children the result is false.
        for (Operator o : ops) {
            if (o.boolSolve(dom, value)) {
                output = !output;
            }
        }

        return output;
    }

    @Override
    TreeMap<Integer, Byte> getDepend() {
        TreeMap<Integer, Byte> map = new TreeMap<>();
        for (Operator o : ops) {
            TreeMap<Integer, Byte> mapo = o.getDepend();
            // The child's own byte values are discarded; every key found in any child is set to 2,
            // and a key appearing in several children is stored once.
            for (Integer k : mapo.keySet()) {
                map.put(k, (byte) 2);
            }
        }
        return map;
    }

}
