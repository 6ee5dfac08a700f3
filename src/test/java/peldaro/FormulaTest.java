/*
 * Gives formulas to the first node of a three-node array in either syntax and compares eight-digit
 * tables. values() evaluates each input through calculateFormula, while table() renders the bytes
 * from getTabla. The dependency test needs the PFVSMin constructor to run first, because the signs
 * are read only after it.
 */
package peldaro;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.HeadlessException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/***
 * Values, dependencies and rewritings of formulas over three nodes. A table lists the value for
 * 000 to 111, the first node being the leftmost digit.
 */
class FormulaTest {

    static Node[] nodes(String... tags) {
        // Each node gets its index, the node count, its tag and the same array, which is complete
        // only once the loop has filled every slot.
        Node[] nod = new Node[tags.length];
        for (int i = 0; i < tags.length; i++)
            nod[i] = new Node(i, tags.length, tags[i], nod);
        return nod;
    }

    private static Node node(String formula, int syntax) {
        // Syntax 1 names the variables x1 to x3 and syntax 2 names them a to c; only the first
        // node gets a formula.
        Node[] nod = syntax == 1 ? nodes("x1", "x2", "x3") : nodes("a", "b", "c");
        assertTrue(nod[0].changeFormula(formula, syntax));
        return nod[0];
    }

    /***
     * Values through Node.calculateFormula, as FPCalc computes a node
     */
    private static String values(Node nod) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++)
            sb.append(nod.calculateFormula("" + (i >> 2) + (i >> 1 & 1) + (i & 1)));
        return sb.toString();
    }

    private static String table(byte[] values) {
        StringBuilder sb = new StringBuilder();
        // Each byte is appended as a decimal number, so a table of 0 and 1 bytes becomes a string
        // of digits.
        for (byte b : values)
            sb.append(b);
        return sb.toString();
    }

    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
        "AND(x1,x2);               a & b;            00000011",
        "OR(x1,x2);                a | b;            00111111",
        "NOT(x1);                  !a;               11110000",
        "XOR(x1,x2,x3);            a ^ b ^ c;        01101001",
        "OR(AND(x1,x2),NOT(x3));   (a & b) | !c;     10101011",
        "0;                        0;                00000000",
        // 2a-b-c+1 is 0 at 001 and 010: a tie gives 1, or the tie-breaker's value
        "IND(2x1-x2-x3+1);         %I(2a-b-c+1);     11101111",
        "IND(2x1-x2-x3+1,x3);      %I(2a - b - c +1, c); 11001111"
    })
    void eachOperatorHasTheSameValuesInBothSyntaxes(String prefix, String infix, String expected) {
        // Both syntaxes must give the same string: for AND, only inputs 110 and 111 give 1, so the
        // last two digits are 1.
        assertEquals(expected, values(node(prefix, 1)));
        assertEquals(expected, values(node(infix, 2)));
    }

    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
        "AND(x1,x2);          00000011",
        "XOR(x1,x2);          00111100",
        "OR(AND(x1,x2),x3);   01010111",
        "OR(x1,NOT(x2),x3);   11011111",
        "NOT(x2);             11001100",
        "AND(x1,NOT(x1));     00000000"
    })
    void normalFormulaHasTheSameTruthTable(String formula, String expected) {
        Formula form = node(formula, 1).getFormula();
        assertEquals(expected, table(form.getTabla()));
        // The normal form is only checked by its table, which must equal that of the parsed
        // formula, even for the constant AND(x1,NOT(x1)).
        assertEquals(expected, table(form.getNormal().getTabla()));
    }

    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
        "XOR(x1,x2,x3); 0; 01101001",
        "XOR(x1,x2,x3); 1; 00000001",
        "XOR(x1,x2,x3); 2; 01111111",
        "XOR(x1,x2,x3); 3; 01101001",
        "XOR(x1,x2,x3); 4; 10000000",
        "XOR(x1,x2,x3); 5; 00010111",
        "XOR(x1,x2,x3); 6; 11101000",
        "1;             2; 00000000"
    })
    void transformFormulaTypeRewritesOverTheSameVariables(String formula, int type, String expected) {
        Node nod = node(formula, 1);
        // Only the resulting table is compared, so each row pins down what a type number makes of
        // XOR(x1,x2,x3); types 0 and 3 leave its table as it was.
        nod.transformFormulaType(type);
        assertEquals(expected, table(nod.getFormula().getTabla()));
    }

    @Test
    void blankFormulaOrEmptyParenthesesOpenTheMalformedFormulaDialog() {
        Node[] nod = nodes("x1", "x2", "x3");
        // changeFormula opens a dialog on a malformed formula; without a display that throws
        // HeadlessException, so these checks rely on a headless run.
        assertThrows(HeadlessException.class, () -> nod[0].changeFormula("   ", 1));
        assertThrows(HeadlessException.class, () -> nod[0].changeFormula("AND()", 1));
    }

    @Test
    void dependencySigns() {
        Node[] nod = nodes("x1", "x2", "x3");
        assertTrue(nod[0].changeFormula("AND(x1,NOT(x2))", 1));
        assertTrue(nod[1].changeFormula("XOR(x1,x3)", 1));
        assertTrue(nod[2].changeFormula("IND(x1-x2,x2)", 1));
        new PFVSMin(new BooleanNetwork(nod)); // computes the signs, as before every run
        // Row j holds node j's sign on nodes 0 to 2: x1 has 1 on itself and -1 on x2 through NOT,
        // XOR gives 2 on both of its inputs, and x2, which enters IND with a minus sign and as
        // tie-breaker, gives 2.
        byte[][] expected = {{1, -1, 0}, {2, 0, 2}, {1, 2, 0}};
        for (int j = 0; j < 3; j++)
            for (int i = 0; i < 3; i++)
                assertEquals(expected[j][i], nod[j].dependsOn(i), "node " + j + " on " + i);
    }
}
