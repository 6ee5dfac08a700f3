package peldaro;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Implementation of the Boolean Operator Not. The structure of the Not Boolean
 * Operator is one operator.
 */
class Not extends Operator {

    Operator op;

    /**
     * Not constructor by Operator.
     *
     * @param o Operator.
     */
    public Not(Operator o) {
        op = o;
    }

    /**
     * Not constructor by String.
     *
     * @param s String with the formula.
     */
    public Not(String s) {
        ArrayList<Operator> ops = calcOperator(s);
        if (ops.size() >= 1) {
            op = ops.get(0);
        }
    }

    /**
     * Method for print the Boolean Formula.
     *
     * @return String with the formula in Logical Boolean format.
     */
    @Override
    public String toString() {
        return "NOT(" + op.toString() + ")";
    }

    /**
     * Method for print the Boolean Formula with the names of the variables.
     *
     * @param names Array of Strings with the names of the variables.
     * @return String with the formula in Logical Boolean format.
     */
    @Override
    public String toString(String[] names) {
        return "NOT(" + op.toString(names) + ")";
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
        return 1 - op.solve(dom, value);
    }

    /**
     * Method for solve the Boolean Formula in some point of the Phase Space.
     *
     * @param dom int with the number of variables of the boolean network.
     * @param value int value of the coordinate of the Phase Space.
     * @return boolean with the result.
     */
    @Override
    public boolean boolSolve(int dom, int value) {
        return !op.boolSolve(dom, value);
    }

    /**
     * Method for returning the dependente of the Not Boolean Formula.
     *
     * @return TreeMap<Integer, Byte> with the dependent variables.
     */
    @Override
    TreeMap<Integer, Byte> getDepend() {
        TreeMap<Integer, Byte> map = new TreeMap<>();
        TreeMap<Integer, Byte> mapo = op.getDepend();
        for (Integer k : mapo.keySet()) {
            byte vo = mapo.get(k);
            if (vo != 1 && vo != -1) {
                map.put(k, vo);
            } else {
                // Negation swaps the sign of each dependency; mixed (2) stays mixed.
                map.put(k, (byte) -vo);
            }
        }
        return map;
    }
}
