package peldaro;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/***
 * The rules the colouring and the schedule rest on.
 */
class ColoringTest {
    /***
     * The cycle x1 -> x2 -> x3 -> x1
     */
    private static BooleanNetwork cycle() {
        Node[] nod = FormulaTest.nodes("x1", "x2", "x3");
        assertTrue(nod[0].changeFormula("x3", 1));
        assertTrue(nod[1].changeFormula("x1", 1));
        assertTrue(nod[2].changeFormula("x2", 1));
        return new BooleanNetwork(nod);
    }

    @Test
    void cleanGradeLowersTheOutgoingCountOfAPredecessorAndTheIncomingCountOfASuccessor() {
        // Each object gets its own cycle() network, so cleaning one cannot change the counts the
        // other sees.
        PFVSMin min = new PFVSMin(cycle());
        PFVSFixed fixed = new PFVSFixed(cycle(), "0,1,2");
        // Index 1 is x2; cleaning it takes away x1's edge out to x2 and x3's edge in from x2, and
        // leaves the edges between x3 and x1.
        min.cleanGrade(1);
        fixed.cleanGrade(1);
        for (GradeInt[] grade : new GradeInt[][] {min.grade, fixed.grade}) {
            // x1 keeps its edge in from x3, x3 keeps its edge out to x1
            assertEquals(1, grade[0].getDegree());
            assertEquals(1, grade[0].getIndegree());
            assertEquals(1, grade[2].getDegree());
            assertEquals(0, grade[2].getIndegree());
        }
    }

    @Test
    void scheduleGivesRedSlotsToRedNodesOnly() {
        // x2 depends on x1 (both red), x3 is left white, x4 is green
        Node[] nod = FormulaTest.nodes("x1", "x2", "x3", "x4");
        assertTrue(nod[0].changeFormula("0", 1));
        assertTrue(nod[1].changeFormula("x1", 1));
        assertTrue(nod[2].changeFormula("x3", 1));
        assertTrue(nod[3].changeFormula("x4", 1));
        Colors colors = new Colors(4);
        colors.put(0, Colors.RED);
        colors.put(1, Colors.RED);
        colors.put(3, Colors.GREEN);
        // x1 has the constant formula 0 and so no inputs; x3 reads only itself.
        int[] sched = colors.bestSched(new BooleanNetwork(nod));
        // Only the first three slots are checked: the red x1 comes before the red x2, which reads
        // it, then the green x4; the white x3 takes none of them.
        assertArrayEquals(new int[] {0, 1, 3}, new int[] {sched[0], sched[1], sched[2]});
    }

    @Test
    void aDeletedValueIsRestoredInAFullSet() {
        Set set = new Set(2);
        set.add(0);
        set.add(1);
        // The set is full, so the re-added 0 has only the slot freed by this delete.
        set.delete(0);
        set.add(0);
        assertTrue(set.contains(0));
        // The array comparison is order sensitive, so 0 must come back ahead of 1.
        assertArrayEquals(new int[] {0, 1}, set.elem());
    }
}
