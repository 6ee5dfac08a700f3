package peldaro;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Absract class for Boolean Operator definition.
 */
abstract class Operator {

    /**
     * Method for solve the Boolean Formula in some point of the Phase Space.
     *
     * @param dom int with the number of variables of the boolean network.
     * @param value String with the coordinate of the Phase Space.
     * @return int with the result (1 or 0).
     */
    abstract int solve(int dom, String value);

    /**
     * Method for solve the Boolean Formula in some point of the Phase Space.
     *
     * @param dom int with the number of variables of the boolean network.
     * @param value int value of the coordinate of the Phase Space.
     * @return boolean with the result.
     */
    abstract boolean boolSolve(int dom, int value);

    /**
     * Method for print the Boolean Formula with the names of the variables.
     *
     * @param names Array of Strings with the names of the variables.
     * @return String with the formula in Logical Boolean format.
     */
    abstract String toString(String[] names);

    /**
     * Method for returning the dependente of the Boolean Formula.
     *
     * @return TreeMap<Integer, Byte> with the dependent variables.
     */
    abstract TreeMap<Integer, Byte> getDepend();

    /**
     * Method to construct the Boolean Formula (in internal format).
     *
     * @param formula String with the Boolean Formula (in Logical Boolean
     * Format).
     * @return Operator with the Boolean Formula constructed.
     */
    static Operator buildFormula(String formula) {
        int fin = formula.length();
        int n;
        String form;
        // The first character picks the operator. The fixed substring offsets skip "AND(", "OR(",
        // "XOR(", "IND(" or "NOT(" and drop the final ')'.
        switch (formula.charAt(0)) {
            case 'x':
                // la formula es una variable en concreto
                n = transform(formula.substring(1, fin));
                return new Variable(n);
            case 'A':
                // es un And
                form = formula.substring(4, fin - 1);
                ArrayList<Operator> ops = calcOperator(form);
                ArrayList<Operator> ops2 = new ArrayList<>();
                // Nested operators of the same kind are flattened into one list, so
                // AND(AND(a,b),c) becomes AND(a,b,c).
                for (Operator o : ops) {
                    if (o instanceof And) {
                        ops2.addAll(((And) o).ops);
                    } else {
                        ops2.add(o);
                    }
                }
                return new And(ops2);
            case 'O':
                // es un Or
                form = formula.substring(3, fin - 1);
                ops = calcOperator(form);
                ops2 = new ArrayList<>();
                for (Operator o : ops) {
                    if (o instanceof Or) {
                        ops2.addAll(((Or) o).ops);
                    } else {
                        ops2.add(o);
                    }
                }
                return new Or(ops2);
            case 'X':
                // es un Xor
                form = formula.substring(4, fin - 1);
                ops = calcOperator(form);
                ops2 = new ArrayList<>();
                for (Operator o : ops) {
                    if (o instanceof Xor) {
                        ops2.addAll(((Xor) o).ops);
                    } else {
                        ops2.add(o);
                    }
                }
                return new Xor(ops2);
            case 'I':
                // es un Ind
                form = formula.substring(4, fin - 1);
                return new Ind(form);
            case 'N':
                // es un Not
                form = formula.substring(4, fin - 1);
                ops = calcOperator(form);
                // A double negation is removed by parsing the inner operand directly.
                if (ops.get(0) instanceof Not) {
                    // strip the inner "NOT(" and its closing parenthesis
                    String form2 = form.substring(4, form.length() - 1);
                    return buildFormula(form2);
                } else {
                    return new Not(form);
                }
            case '0':
                // es un False
                return new False();
            case '1':
                // es un True
                return new True();
            // Any unrecognised leading character yields constant false.
            default:
                return new False();
        }
    }

    /**
     * Method to return the numeric value of a String.
     *
     * @param texto String.
     * @return int.
     */
    static int transform(String texto) {
        int end = texto.length();
        int num = 0;
        // Reads leading digits only and stops at the first non-digit, so "12)" gives 12 and ""
        // gives 0.
        for (int i = 0; i < end; i++) {
            if (Character.isDigit(texto.charAt(i))) {
                num = num * 10 + texto.charAt(i) - 48;
            } else {
                i = end;
            }
        }
        return num;
    }

    /**
     * Method to return an ArrayList with the Boolean Formula (String alone than
     * String with comma to divide sub formulas).
     *
     * @param formula bolean formula in Logical Boolean format in String format.
     * @return ArrayList with the Boolean Formulas (internal format).
     */
    static ArrayList<Operator> calcOperator(String formula) {
        int end = formula.length();
        int ai, aux;
        ai = 0;
        ArrayList<Operator> ops = new ArrayList<>();
        // Splits on top-level commas. For "AND(x1,x2),x3" this gives the two operands "AND(x1,x2)"
        // and "x3".
        while (ai < end) {
            aux = limit(formula.substring(ai, end)) + ai;
            ops.add(buildFormula(formula.substring(ai, aux)));
            ai = aux + 1;
        }
        return ops;
    }

    /**
     * Method for return the first position of the comma or parenthesis whithout
     * parenthesis.
     *
     * @param str String with the Boolean Formula in Logical Boolean Format.
     * @return integer with the position of the new comma or parenthesis or the
     * length of the String.
     */
    static int limit(String str) {
        int level = 0;
        int res = 0;
        // Only a comma or ')' at nesting level 0 ends the scan. For "AND(x1,x2),x3" the result is
        // 10, and it is the string length when there is no such character.
        while (res < str.length()
                && (level != 0
                || (str.charAt(res) != ',' && str.charAt(res) != ')'))) {
            if (str.charAt(res) == '(') {
                level++;
            }
            if (str.charAt(res) == ')') {
                level--;
            }
            res++;
        }
        return res;
    }
}
