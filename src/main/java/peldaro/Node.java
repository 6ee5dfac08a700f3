package peldaro;

import java.util.TreeMap;

/**
 * Class with information of a node of Boolean Network, including the ID,
 * Boolean Formulas (Originals either Minimals), type and the dependents of it.
 */
public class Node {

    private int type; // 0|1 : monotonous or not monotonous
    private Formula formu; // original formula
    private String id1; // shortID
    private String id2; // complex ID
    private int n; // number of variables of the Phase-Space
    private Node[] nodes; // array of nodes

    /**
     * Constructor. With a first formula is "1" (default).
     *
     * @param in ID in integer.
     * @param num number of variables of Phase-Space.
     * @param label String ID of the node.
     * @param nod array of nodes.
     */
    public Node(int in, int num, String label, Node[] nod) {
        id2 = label;
        // The short id drops a leading 'x', so "x7" becomes "7"; other labels are kept whole.
        id1 = ((label.charAt(0) == 'x') ? label.substring(1) : label.substring(0));
        n = num;
        nodes = nod;
        // Every node starts with the constant-true formula until changeFormula replaces it.
        formu = new Formula(n, "1", 1, this);
        type = 0;
    }

    /**
     * Method to get the id of the node.
     *
     * @param t type (simple id or complex id).
     * @return String with the ID.
     */
    public String getId(int t) {
        if (t == 1) {
            return id1;
        } else {
            return id2;
        }
    }

    /**
     * Method to assign an id.
     *
     * @param newid String with the id.
     * @param t type (simple id or complex id).
     */
    public void setId(String newid, int t) {
        if (t == 1) {
            id1 = newid;
        } else {
            id2 = newid;
        }
    }

    /**
     * Method to return the Formula data type.
     *
     * @return Formula.
     */
    public Formula getFormula() {
        return formu;
    }

    /**
     * Method for transform the type of the formula to the new type. Posibles
     * types: 0 -> type old. 1 -> dual 2 -> complement 3 -> dual and complement.
     *
     * @param tip type after transformation.
     */
    public void transformFormulaType(int tip) {
        formu.transformFormulaType(tip);
        type = tip;
    }

    /**
     * Method for getting some node from node array.
     *
     * @param x numeric identifier.
     * @return the Node.
     */
    public Node getNodoArray(int x) {
        return nodes[x];
    }

    /**
     * Method for reasign the Boolean formula.
     *
     * @param form the new formula.
     * @param tip the type of the new formula.
     * @return true if all correct, false if there are error in the new formula.
     */
    public boolean changeFormula(String form, int tip) {
        Formula backup = new Formula(formu);
        // A failed parse is detected by a null operator. The previous formula is then restored and
        // the type is left unchanged.
        formu = new Formula(n, form, tip, this);
        if (!formu.operatorIsNull()) {
            type = formu.formulaType(type);
            return true;
        } else {
            formu = backup;
            return false;
        }
    }

    /**
     * Method for checking if the Node depends of some variable.
     *
     * @param ind numeric identifier of the node.
     * @return byte with the type of dependency.
     */
    public byte dependsOn(int ind) {
        // The result is 1 or -1 for a positive or negative dependency, 2 for both signs, and 0
        // when the node does not depend on ind.
        TreeMap<Integer, Byte> depe = formu.getDependencies();
        if (depe.containsKey(ind)) {
            return depe.get(ind);
        } else {
            return 0;
        }
    }

    /**
     * Method to solve the Boolean Formula (inner) in some point of the Phase
     * Space, depending of the type of the Boolean Formula (dual, segregated,
     * etc.).
     *
     * @param arg String with the point of the Phase Space.
     * @return int the result of the formula (must be 0 or 1).
     */
    public int calculateFormula(String arg) {
        return formu.solve(arg);
    }

}
