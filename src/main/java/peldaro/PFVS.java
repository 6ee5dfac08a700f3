package peldaro;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.TreeSet;

/**
 * Class used for calculate the Partial Feedback Vertex Set of a Boolean Network
 * with respect to an Attractor.
 */
abstract class PFVS {

    boolean firstphase;
    Colors sched;
    GradeInt[] grade;
    Scanner sc = new Scanner(System.in);
    int size = 0;
    int MIN; // to fix a temporal cut minGrade
    int limitG, limitO;
    // Variables auxiliares
    Set[] positive;
    Set[] negative;
    Set[] realpositive;
    Set[] realnegative;
    ArrayList<TreeSet<WeightedVertex>> predecessors;
    ArrayList<TreeSet<WeightedVertex>> successors;
    Set loops;
    Set noDegrees;

    /**
     * PFVS constructor.
     *
     * @param bn Boolean Network with the Attractor.
     */
    public PFVS(BooleanNetwork bn) {
        // Order matters: dependencies must be computed before readNetwork queries them, and
        // calibrate needs the filled sets.
        size = bn.getNetsize();
        sched = new Colors(size);
        grade = new GradeInt[size];
        predecessors = new ArrayList<>(size);
        successors = new ArrayList<>(size);
        positive = new Set[size];
        negative = new Set[size];
        realpositive = new Set[size];
        realnegative = new Set[size];
        loops = new Set(size);
        noDegrees = new Set(size);
        firstphase = true;
        for (int i = 0; i < size; i++) {
            positive[i] = new Set(size);
            negative[i] = new Set(size);
            realpositive[i] = new Set(size);
            realnegative[i] = new Set(size);
        }
        // PreClean
        preClean(bn);
        // Obtener red
        readNetwork(bn);
        // calibrar
        calibrate();
    }

    /**
     * Method for print in a text file a StringBuilder.
     *
     * @param title name of the new file.
     * @param sb StringBuilder to print.
     */
    public void print(String title, StringBuilder sb) {
        // Write failures, such as a path that cannot be opened, are reported on standard output.
        try {
            try (PrintWriter outfile = new PrintWriter(title)) {
                outfile.print(sb.toString());
            }
        } catch (Exception e) {
            System.out.println("File creation failed\n" + e);
        }
    }

    /**
     * Method for calculate the PFVS.
     */
    abstract void calculatePFVS();

    /**
     * Method for initiate the field dependents of the formulas of the the
     * Boolean Network.
     *
     * @param red the Boolean Network.
     */
    private void preClean(BooleanNetwork red) {
        for (int i = 0; i < size; i++) {
            red.getNode(i).getFormula().dependencies2();
        }
    }

    /**
     * Method for transform a Boolean Network to a relation of dependencies
     * between several Nodes (positive and/or negative)
     *
     * @param bn the Boolean Network.
     */
    private void readNetwork(BooleanNetwork bn) {
        int depend;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                // Node j depending on node i is stored as an edge i -> j in positive[i] and/or
                // negative[i].
                depend = bn.getNode(j).dependsOn(i);
                switch (depend) {
                    case -1:
                        negative[i].add(j);
                        realnegative[i].add(j);
                        break;
                    case 1:
                        positive[i].add(j);
                        realpositive[i].add(j);
                        break;
                    // A dependency with both signs is an edge in both sets.
                    case 2:
                        positive[i].add(j);
                        realpositive[i].add(j);
                        negative[i].add(j);
                        realnegative[i].add(j);
                        break;
                }
            }
        }
    }

    /**
     * Method for calculate the arrays of grades and sets of predecessors and
     * followers.
     */
    private void calibrate() {
        MIN = -1;
        for (int i = 0; i < size; i++) {
            predecessors.add(i, new TreeSet<>());
            successors.add(i, new TreeSet<>());
            // A self edge in the positive or negative set marks a positive or negative loop.
            grade[i] = new GradeInt(positive[i].contains(i), 0, 0, i, negative[i].contains(i));
            // Every node starts yellow. Nodes without any edge become red, and nodes with a
            // positive loop become green, which is applied last.
            sched.put(i, Colors.YELLOW);
            for (int j = 0; j < size; j++) {
                // A self loop satisfies both tests, so it adds 2 to degree and 1 to indegree.
                if (adyacentes(i, j)) {
                    grade[i].moreDegree();
                }
                if (adyacentes(j, i)) {
                    grade[i].moreIndegree();
                }
            }
            if (grade[i].getDegree() == 0) {
                sched.put(i, Colors.RED);
                noDegrees.add(i);
            }
            if (grade[i].getLoop()) {
                loops.add(i);
                sched.put(i, Colors.GREEN);
            }
        }
    }

    /**
     * To know if a vertex is or not adyacent of another.
     *
     * @param source first vertex.
     * @param target second vertex.
     * @return true or false.
     */
    private boolean adyacentes(int source, int target) {
        return (positive[source].contains(target)
                || negative[source].contains(target));
    }

    /**
     * To return the color of every node.
     *
     * @return Colors Object.
     */
    public Colors getSched() {
        return sched;
    }
}
