/*
 * Runs PeldaRo.main end to end. Each test writes a network into a temporary directory, calls main
 * with a file name and flags while capturing standard error, then reads net.fp beside it. Cases
 * cover the count-first format with and without a %E tag line, the equation format, the -r and -f
 * orders, -f with no order, 31 nodes and a missing file. With no arguments, main reads its answers
 * from PeldaRo.sc, which the last test replaces.
 */
package peldaro;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Scanner;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/***
 * Runs PeldaRo.main as a user does and reads the .fp file it writes.
 */
class PeldaRoTest {
    /*
    x1 = x2, x2 = x1, x3 = x1 & !x4, x4 = x3 | x4, x5 = !x5 & !x4.
    With x4 = 0, x5 = !x5 has no fixed value, so x4 = 1, x3 = 0, x5 = 0 and x1 = x2:
    the fixed points are 00010 and 11010.
    */
    static final String NET = "5\nx2\nx1\nAND(x1,NOT(x4))\nOR(x3,x4)\nAND(NOT(x5),NOT(x4))\n";
    /**
     * Kept sorted, because fixedPoints sorts what it reads, so the order in which main writes the
     * lines does not matter.
     */
    static final List<String> NET_FP = List.of("00010", "11010");

    @TempDir
    Path dir;

    private String write(String text) throws IOException {
        Path file = dir.resolve("net.bn");
        Files.writeString(file, text);
        return file.toString();
    }

    /***
     * Runs main and returns what it printed on standard error
     */
    private String run(String... args) {
        // The old stream is restored in finally, so a main that throws does not leave later tests
        // writing into this buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            PeldaRo.main(args);
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    private List<String> fixedPoints() throws IOException {
        // Blank lines are dropped and the rest sorted, so trailing newlines and write order cannot
        // change the result.
        return Files.readAllLines(dir.resolve("net.fp")).stream().filter(l -> !l.isEmpty()).sorted().toList();
    }

    @Test
    void format1WithMinWritesEveryFixedPoint() throws IOException {
        String name = write(NET);
        // After trim, all of standard error must be this one line, so any extra message fails the
        // test.
        assertEquals("Ready " + name + " min", run(name).trim());
        assertEquals(NET_FP, fixedPoints());
    }

    @Test
    void format1WithTagLineReadsTheSameNetwork() throws IOException {
        // The formulas use the tags a to e as xa to xe, so this is NET with renamed nodes and must
        // give the same fixed points.
        run(write("5\n%E a b c d e\nxb\nxa\nAND(xa,NOT(xd))\nOR(xc,xd)\nAND(NOT(xe),NOT(xd))\n"));
        assertEquals(NET_FP, fixedPoints());
    }

    @Test
    void format2WritesEveryFixedPoint() throws IOException {
        // c = b - a > 0, or c itself on a tie: 000, 001 and 110 are fixed; 101 gives c = 0
        run(write("a = a | b\nb = a & !c\nc = %I(b - a, c)\n"));
        assertEquals(List.of("000", "001", "110"), fixedPoints());
    }

    @Test
    void randomAndFixedOrdersFindTheSameFixedPointsAsMin() throws IOException {
        String name = write(NET);
        assertTrue(run(name, "-r").contains("Ready " + name + " rand"));
        assertEquals(NET_FP, fixedPoints());
        // The order after -f is a comma-separated list of node indices, here 0 to 4 reversed.
        assertTrue(run(name, "-f", "4,3,2,1,0").contains("Ready " + name + " fixed"));
        assertEquals(NET_FP, fixedPoints());
    }

    @Test
    void fixedWithoutOrderFallsBackToMin() throws IOException {
        String name = write(NET);
        String err = run(name, "-f");
        assertTrue(err.contains("Order not entered. 'Min' will be used"));
        assertTrue(err.contains("Ready " + name + " min"));
        assertEquals(NET_FP, fixedPoints());
    }

    @Test
    void moreThan30GreenNodesWritesNoFile() throws IOException {
        StringBuilder sb = new StringBuilder("31\n");
        for (int i = 1; i <= 31; i++)
            sb.append("x").append(i).append("\n");
        // Each of the 31 nodes reads only itself; main reports a P set of 31 and must not create
        // net.fp.
        assertTrue(run(write(sb.toString())).contains("Size of P set = 31"));
        assertFalse(Files.exists(dir.resolve("net.fp")));
    }

    @Test
    void nameWithoutBnGetsFpAppendedAndTheInputIsKept() throws IOException {
        // Without a .bn suffix the output is still net.fp, and the input file must be left
        // unchanged.
        Path file = dir.resolve("net");
        Files.writeString(file, NET);
        run(file.toString());
        assertEquals(NET, Files.readString(file));
        assertEquals(NET_FP, fixedPoints());
    }

    @Test
    void missingFileWritesNoFile() {
        String err = run(dir.resolve("net.bn").toString());
        assertTrue(err.contains("Network loading failed"));
        assertFalse(Files.exists(dir.resolve("net.fp")));
    }

    @Test
    void withoutArgumentsTheTypedAnswersAreUsed() throws IOException {
        String name = write(NET);
        // The answers are read in turn: the file name, then -f, then the order. sc is a static
        // field, so this replacement outlives the test.
        PeldaRo.sc = new Scanner(name + "\n-f\n4,3,2,1,0\n");
        assertTrue(run().contains("Ready " + name + " fixed"));
        assertEquals(NET_FP, fixedPoints());
    }
}
