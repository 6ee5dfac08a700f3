package peldaro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

/**
 * Implementation of the Boolean Operator Or. The structure of the Or Boolean
 * Operator is an ArrayList of Boolean Operators.
 */
class Or extends Operator {

    ArrayList<Operator> ops;

    /**
     * Or constructor by array of Operators.
     *
     * @param os Array of operators.
     */
    public Or(Operator[] os) {
        ops = new ArrayList<>();
        // The operands are copied into a new list, so later changes to the array do not alter this
        // Or.
        ops.addAll(Arrays.asList(os));
    }

    /**
     * Or constructor by ArrayList of Operators.
     *
     * @param os ArrayList of operators.
     */
    public Or(ArrayList<Operator> os) {
        ops = new ArrayList<>();
        ops.addAll(os);
    }

    /**
     * Or constructor by String.
     *
     * @param s String with the formula.
     */
    public Or(String s) {
        ArrayList<Operator> opss = calcOperator(s);
        ops = new ArrayList<>();
        ops.addAll(opss);
    }

    /**
     * Method for print the Boolean Formula.
     *
     * @return String with the formula in Logical Boolean format.
     */
    @Override
    public String toString() {
        boolean prim = true;
        String output = "OR(";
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

    /**
     * Method for print the Boolean Formula with the names of the variables.
     *
     * @param names Array of Strings with the names of the variables.
     * @return String with the formula in Logical Boolean format.
     */
    @Override
    public String toString(String[] names) {
        boolean prim = true;
        String output = "OR(";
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

    /**
     * Method for solve the Boolean Formula in some point of the Phase Space.
     *
     * @param dom int with the number of variables of the boolean network.
     * @param value String with the coordinate of the Phase Space.
     * @return int with the result (1 or 0).
     */
    @Override
    public int solve(int dom, String value) {
        // Stops at the first operand that gives 1; an empty Or gives 0.
        for (Operator o : ops) {
            if (o.solve(dom, value) == 1) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Method for solve the Boolean Formula in some point of the Phase Space.
     *
     * @param dom int with the number of variables of the boolean network.
     * @param value int value of the coordinate of the Phase Space.
     * @return boolean with the result.
     */
    @Override
    boolean boolSolve(int dom, int value) {
        for (Operator o : ops) {
            if (o.boolSolve(dom, value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method for returning the dependente of the Or Boolean Formula.
     *
     * @return TreeMap<Integer, Byte> with the dependent variables.
     */
    @Override
    TreeMap<Integer, Byte> getDepend() {
        TreeMap<Integer, Byte> map = new TreeMap<>();
        for (Operator o : ops) {
            TreeMap<Integer, Byte> mapo = o.getDepend();
            for (Integer k : mapo.keySet()) {
                if (map.containsKey(k)) {
                    byte vi = map.get(k);
                    byte vo = mapo.get(k);
                    // A variable that appears with different signs across operands is marked 2
                    // (both signs).
                    if (vi != vo) {
                        map.put(k, (byte) 2);
                    }
                } else {
                    byte vo = mapo.get(k);
                    map.put(k, vo);
                }
            }
        }
        return map;
    }
}
