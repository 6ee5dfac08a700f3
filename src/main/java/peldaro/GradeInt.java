package peldaro;

/**
 * Class with the grades of a node, negative loop or positive loop, degree and
 * indegree.
 */
public class GradeInt implements Comparable {

    /**
     * Edges counted in degree include both directions; indegree is the incoming share of that
     * total.
     */
    boolean loop;
    int degree;
    int indegree;
    int id;
    /**
     * Set only by the five-argument constructor; the copy constructor leaves it false.
     */
    boolean negloop;

    /**
     * Constructor by default with false loop and degrees = 0.
     *
     */
    public GradeInt() {
        loop = false;
        degree = 0;
        indegree = 0;
        id = 0;
        negloop = false;
    }

    /**
     * Gradeint constructor.
     *
     * @param b true if positive loop.
     * @param d degree.
     * @param in indegree.
     * @param idd id.
     */
    public GradeInt(boolean b, int d, int in, int idd) {
        loop = b;
        degree = d;
        indegree = in;
        id = idd;
        negloop = false;
    }

    /**
     * Gradeint constructor.
     *
     * @param b true if positive loop.
     * @param d degree.
     * @param in indegree.
     * @param idd id.
     * @param nb true if negative loop.
     */
    public GradeInt(boolean b, int d, int in, int idd, boolean nb) {
        loop = b;
        degree = d;
        indegree = in;
        id = idd;
        negloop = nb;
    }

    /**
     * Copy Constructor.
     *
     * @param o object to copy.
     */
    public GradeInt(GradeInt o) {
        loop = o.loop;
        degree = o.degree;
        indegree = o.indegree;
        id = o.id;
    }

    /**
     * To assign a loop value.
     *
     * @param b new loop value.
     */
    public void setLoop(boolean b) {
        loop = b;
    }

    /**
     * To return a loop value.
     *
     * @return loop value.
     */
    public boolean getLoop() {
        return loop;
    }

    /**
     * To return a negative loop value.
     *
     * @return negative loop value.
     */
    public boolean getNegLoop() {
        return negloop;
    }

    /**
     * To return the degree.
     *
     * @return degree.
     */
    public int getDegree() {
        return degree;
    }

    /**
     * To return the indegrree.
     *
     * @return indegree.
     */
    public int getIndegree() {
        return indegree;
    }

    /**
     * To return the ID.
     *
     * @return ID.
     */
    public int getID() {
        return id;
    }

    /**
     * To increase the degree by one more.
     */
    public void moreDegree() {
        degree++;
    }

    /**
     * To decrease the degree by one less.
     */
    public void lessDegree() {
        if (degree > 0) {
            degree--;
        }
    }

    /**
     * To decrease the indegree and degree by one less.
     */
    public void lessIndegree() {
        // Degree counts incoming edges too, so removing one incoming edge lowers both counters;
        // nothing changes once indegree is 0.
        if (indegree > 0) {
            degree--;
            indegree--;
        }
    }

    /**
     * To increase the indegree and degree by one more.
     */
    public void moreIndegree() {
        // Each incoming edge raises the total degree as well, keeping indegree no larger than
        // degree.
        degree++;
        indegree++;
    }

    /**
     * Compare method according to intervenction order def.
     *
     * @param o object to compare.
     * @return comparation numeric.
     */
    @Override
    public int compareTo(Object o) {
        // Order: nodes without a positive loop come first, then lower degree, then lower indegree.
        // Id is ignored, so two different nodes with equal grades compare as 0 and a sorted set
        // would keep only one of them.
        GradeInt other = (GradeInt) o;
        if (!loop && other.loop) {
            return -1;
        } else if (loop && !other.loop) {
            return 1;
        } else if (degree < other.degree) {
            return -1;
        } else if (degree > other.degree) {
            return 1;
        } else if (indegree < other.indegree) {
            return -1;
        } else if (indegree > other.indegree) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Method to return a String with the Gradeint values.
     *
     * @return String.
     */
    @Override
    public String toString() {
        if (loop) {
            return "y|" + degree + "|" + indegree + ":" + id;
        } else {
            return "n|" + degree + "|" + indegree + ":" + id;
        }
    }
}
