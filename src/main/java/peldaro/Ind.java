package peldaro;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Implementation of the Boolean Operator Ind. The structure of the Ind Boolean
 * Operator is a variable count(negative weight predecessors) positive weight
 * predecessors, list of coeficients. Else, to calculate if some point belongs
 * to a basin, not realize all the order, calculate sum of positive and negative
 * weight. And check the Threshold.
 */
class Ind extends Operator {

    /**
     * Weight per variable index; repeated terms for the same variable are summed, so "x1+2x1"
     * stores weight 3.
     */
    TreeMap<Integer, Integer> pesos;
    /**
     * Constant term of the sum; stays 0 when the formula has no constant.
     */
    int umbral;
    /**
     * Optional tie-breaker formula after the first comma, used only when the weighted sum is
     * exactly 0.
     */
    Operator funcion;

    /**
     * Ind constructor.
     *
     * @param s String with the inside formula.
     */
    public Ind(String s) {
        pesos = new TreeMap<>();
        int icomma;
        String ss;
        String ss2;
        if (s.contains(",")) {
            icomma = s.indexOf(",");
            ss = s.substring(0, icomma);
            ss2 = s.substring(icomma + 1);
        } else {
            icomma = s.length();
            ss = s;
            ss2 = "";
        }
        // A leading sign is consumed; an unsigned first term counts as positive.
        int sg = issign(ss.charAt(0));
        int i = 0;
        if (sg == 1 || sg == -1) {
            i = 1;
        } else {
            // por si acaso el primer termino no tiene signo y va el +
            sg = 1;
        }
        int j = BuscarTermino(ss, i, icomma);
        int val[];
        while (i < icomma) {
            val = CalcTerminoI(ss, i, j);
            // -1000 marks a term with no variable, meaning the constant threshold. A later
            // constant overwrites an earlier one.
            if (val[1] == -1000) {
                umbral = sg * val[0];
            } else if (pesos.containsKey(val[1])) {
                int valf = pesos.get(val[1]) + sg * val[0];
                pesos.put(val[1], valf);
            } else {
                pesos.put(val[1], sg * val[0]);
            }
            // The sign at position j belongs to the next term; at the end of the sum there is none
            // left to read.
            if (j < icomma) {
                sg = issign(ss.charAt(j));
            }
            i = j + 1;
            j = BuscarTermino(ss, i, icomma);
        }
        funcion = null;
        if (s.contains(",")) {
            ArrayList<Operator> ops = calcOperator(ss2);
            if (ops.size() >= 1) {
                funcion = ops.get(0);
            }
        }
    }

    /**
     * Method for print the Boolean Formula.
     *
     * @return String with the formula in Logical Boolean format.
     */
    @Override
    public String toString() {
        boolean prim = true;
        String output = "IND(";
        for (Integer i : pesos.keySet()) {
            if (!prim) {
                if (pesos.get(i) > 0) {
                    output += "+";
                }
            } else {
                prim = false;
            }
            String name = "x" + i;
            // Weight 1 prints as the bare name; any other nonzero weight is printed before the
            // name, and its minus sign comes from the number itself.
            switch (pesos.get(i)) {
                case 0:
                    break;
                case 1:
                    output += name;
                    break;
                default:
                    output += pesos.get(i) + name;
                    break;
            }
        }
        // The constant goes last. A positive one needs an explicit '+', and a negative one carries
        // its own sign.
        if (umbral > 0) {
            output += "+";
        }
        if (umbral != 0) {
            output += umbral;
        }
        if (funcion != null) {
            output += "," + funcion.toString();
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
        String output = "IND(";
        for (Integer i : pesos.keySet()) {
            if (!prim) {
                if (pesos.get(i) > 0) {
                    output += "+";
                }
            } else {
                prim = false;
            }
            String name = names[i];
            switch (pesos.get(i)) {
                case 0:
                    break;
                case 1:
                    output += name;
                    break;
                default:
                    output += pesos.get(i) + name;
                    break;
            }
        }
        if (umbral > 0) {
            output += "+";
        }
        if (umbral != 0) {
            output += umbral;
        }
        if (funcion != null) {
            output += "," + funcion.toString(names);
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
        int suma = 0;
        for (Integer i : pesos.keySet()) {
            // Character i of the point is the value of variable i, so the string must have more
            // characters than the largest variable index.
            char valor = value.charAt(i);
            if (valor == '1') {
                suma += pesos.get(i);
            }
        }
        suma += umbral;
        // A zero sum is a tie. It is resolved by the tie-breaker formula, or it gives 1 when there
        // is none.
        if (suma == 0) {
            if (funcion != null) {
                return funcion.solve(dom, value);
            } else {
                return 1;
            }
        } else {
            return (suma > 0 ? 1 : 0);
        }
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
        int suma = 0;
        for (Integer i : pesos.keySet()) {
            // Variable i maps to bit dom-i-1, so x0 is the most significant bit. With dom=3, x0
            // tests 4 and x2 tests 1.
            int I = (int) Math.pow(2, dom - i - 1);
            suma += ((value & I) / I) * pesos.get(i);
        }
        suma += umbral;
        if (suma == 0) {
            if (funcion != null) {
                return funcion.boolSolve(dom, value);
            } else {
                return true;
            }
        } else {
            return (suma > 0);
        }
    }

    /**
     * Method for returning the dependente of the Ind Boolean Formula.
     *
     * @return TreeMap<Integer, Byte> with the dependent variables.
     */
    @Override
    TreeMap<Integer, Byte> getDepend() {
        TreeMap<Integer, Byte> map = new TreeMap<>();
        for (Integer i : pesos.keySet()) {
            int vo = pesos.get(i);
            // A positive weight gives a positive dependency (1); any other weight is recorded as
            // negative (-1).
            if (vo > 0) {
                map.put(i, (byte) 1);
            } else {
                map.put(i, (byte) -1);
            }
        }
        if (funcion != null) {
            TreeMap<Integer, Byte> mapo = funcion.getDepend();
            for (Integer k : mapo.keySet()) {
                if (map.containsKey(k)) {
                    byte vi = map.get(k);
                    byte vo = mapo.get(k);
                    // A variable used with opposite signs here and in the tie-breaker becomes 2,
                    // meaning both signs.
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

    /**
     * Method to return the numeric value of '+' or '-' or both or null
     * definition.
     *
     * @param c Char from a Integer (+ or -).
     * @return 0, 1 or -1.
     */
    private int issign(char c) {
        if (c == '+') {
            return 1;
        } else if (c == '-') {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Method to return the position of the next no numeric value '+' or '-'
     * character.
     *
     * @param formula String.
     * @param in initial position (is a sign)
     * @param fin end position
     * @return next position that is not a numeric value
     */
    private int BuscarTermino(String formula, int in, int fin) {
        int i = in;
        while (i < fin
                && issign(formula.charAt(i)) != 1
                && issign(formula.charAt(i)) != -1) {
            i++;
        }
        return i;
    }

    /**
     * Method to return the value of a String of type weight X.
     *
     * @param formula String with the Boolean formula.
     * @param in initial position in the String (is a sign).
     * @param fin end position in the String.
     * @return int Array with the weight and the variable.
     */
    private int[] CalcTerminoI(String formula, int in, int fin) {
        int i, factor, n;
        int[] output = new int[2];
        // A term is an optional decimal factor, a single letter, then a decimal index. "3x12"
        // gives {3, 12} and "x4" gives {1, 4}.
        if (Character.isDigit(formula.charAt(in))) {
            factor = 0;
            i = in;
            while (i < fin && Character.isDigit(formula.charAt(i))) {
                factor = factor * 10 + formula.charAt(i) - 48;
                i++;
            }
        } else {
            factor = 1;
            i = in;
        }
        output[0] = factor;
        // Only digits, as in "5", means a constant, giving {5, -1000}.
        if (i == fin) {
            // si no hay nunguna x
            output[1] = -1000; // para identificar
            return output;
        }
        n = 0;
        // Skips the variable letter before reading the index digits.
        i++;
        while (i < fin) {
            n = n * 10 + formula.charAt(i) - 48;
            i++;
        }
        output[1] = n;
        return output;
    }

}
