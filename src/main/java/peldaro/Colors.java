package peldaro;

import java.util.Arrays;

/***
 * Color class
 * Attributes:
 *  GREEN: 1
 *  RED: -1
 *  YELLOW: -2
 *  ORANGE: -3
 *  WHITE: 2
 *  colors: Array of colors
 *  sched: Array of integers
 *  size: Array size
 *  countG: Number of green elements
 *  countO: Number of orange elements
 *  countY: Number of yellow elements
 *  countR: Number of red elements
 *  countW: Number of white elements
 */

public class Colors {
    static final int GREEN = 1;
    static final int RED = -1;
    static final int YELLOW = -2;
    static final int ORANGE = -3;
    static final int WHITE = 2;
    private int[] colors;
    private int[] sched;
    
    private int size;
    private int countG;
    private int countO;
    private int countY;
    private int countR;
    private int countW;
    
    /***
     * Color contructor
     * @param dim Color matrix's size
     */
    public Colors(int dim){
        size = dim;
        colors = new int[size];
        for (int i = 0; i < size; i++)
            colors[i] = WHITE;
        countG = 0;
        countO = 0;
        countY = 0;
        countR = 0;
        countW = size;
        sched = null;
    }
    
    /***
     * Color contructor
     * @param other Other coloration
     */
    public Colors(Colors other){
        size = other.size;
        // The cached schedule is copied element by element only when the source has one, so the
        // copy never shares the source's array.
        if (other.sched!=null)
            sched = new int[size];
        else
            sched = null;
        colors = new int[size];
        for (int i = 0; i<size; i++){
            colors[i] = other.colors[i];
            if (other.sched != null)
                sched[i] = other.sched[i];
            // The counters are rebuilt from the copied colors rather than taken from other.
            // Unknown values are reported and left out of every count.
            switch (colors[i]) {
                case ORANGE:
                    countO++;
                    break;
                case YELLOW:
                    countY++;
                    break;
                case RED:
                    countR++;
                    break;
                case GREEN:
                    countG++;
                    break;
                case WHITE:
                    countW++;
                    break;
                default:
                    System.err.println("Bad coloration");
                    break;
            }
        }
    }
    
    /***
     * get method
     * @param pos Position
     * @return int Returns the color in position pos
     */
    public int get(int pos){
        return colors[pos];
    }
    
    /***
     * put method
     * @param pos Position
     * @param value Value or color
     */
    public void put(int pos, int value){
        int oldvalue = colors[pos];
        // The counter for the old color is decremented before the new color is counted, so every
        // count stays equal to the number of matching cells. An unknown value only prints a
        // message.
        switch (oldvalue) {
            case ORANGE:
                countO--;
                break;
            case YELLOW:
                countY--;
                break;
            case RED:
                countR--;
                break;
            case GREEN:
                countG--;
                break;
            case WHITE:
                countW--;
                break;
            default:
                System.err.println("Bad coloration");
                break;
        }
        switch (value) {
            case ORANGE:
                countO++;
                break;
            case YELLOW:
                countY++;
                break;
            case RED:
                countR++;
                break;
            case GREEN:
                countG++;
                break;
            case WHITE:
                countW++;
                break;
            default:
                System.err.println("Bad coloration");
                break;
        }
        colors[pos] = value;
    }
    
    /***
     * count method
     * @param value Element of colors
     * @return int Returns the counter of the element
     */
    public int count(int value){
        switch (value) {
            case ORANGE:
                return countO;
            case YELLOW:
                return countY;
            case RED:
                return countR;
            case GREEN:
                return countG;
            case WHITE:
                return countW;
            // An unknown color returns 0 after printing a message.
            default:
                System.err.println("Bad coloration");
                break;
        }
        return 0;
    }
    
    /***
     * getSize method
     * @return int Returns size
     */
    public int getSize(){
        return size;
    }
    
    
    /***
     * bestSched method
     * @param bn BooleanNetwork
     * @return int[] Returns the best schedule
     */
    public int[] bestSched(BooleanNetwork bn){
         // The schedule is computed once and cached. Later calls return the same array even if
         // colors were changed with put in the meantime.
         if (sched != null) {
             return sched;
         }
        // The array is split into blocks: reds first, starting at 0, then oranges from countR,
        // then greens from countR+countO. For example, with 2 reds and 1 orange, the oranges start
        // at 2 and the greens at 3.
        int[] index = new int[size];
        int topR = 0;
        int topO = countR;
        int topG = countR+countO;
        sched = new int[size];
        for (int i=0; i<size; i++) {
            switch (colors[i]) {
                case ORANGE:
                    sched[topO] = i;
                    // Orange and green nodes get negative index marks, so the layering loop below,
                    // which looks only for index 0, skips them. White and yellow nodes stay at 0.
                    index[i] = -2;
                    topO++;
                    break;
                case GREEN:
                    sched[topG] = i;
                    index[i] = -1;
                    topG++;
                    break;
                default:
                    break;
            }
        }
        Set[] predecessors = new Set[size];
        for (int i=0; i<size; i++) {
            predecessors[i] = new Set(size);
        }
        // Only red-to-red dependencies are recorded, so the layering orders red nodes after the
        // red nodes they depend on.
        for (int i=0; i<size; i++) { // Only red elements needed
            if (colors[i] == RED) {
                for (int j=0; j<size; j++) {
                    if (colors[j] == RED) {
                        if (0 != bn.getNode(j).dependsOn(i)) {
                            predecessors[j].add(i);
                        }
                    }
                }
            }
        }
        int layer = 1;
        for (int i=0; i<size; i++) {
            if (colors[i] == RED) {
                // Red nodes with no red predecessor form layer 1 and are placed first.
                if (predecessors[i].size()==0) {
                    index[i] = layer;
                    sched[topR] = i;
                    topR++;
                }
            }
        }
        layer++;
        // Each pass schedules every unplaced node whose predecessors all have a nonzero index.
        // Nodes placed earlier in the same pass already count as placed. If the red dependencies
        // form a cycle, topR never reaches countR and this loop does not end. Only red nodes are
        // placed here; white or yellow entries keep index 0 and get no slot.
        while (topR<countR) {
            for (int i=0; i<size; i++) {
                if (colors[i] == RED && index[i] == 0) {
                    boolean ok = true;
                    int[] elem = predecessors[i].elementsSet();
                    int tam = predecessors[i].size();
                    for (int j=0; j<tam && ok; j++) {
                        if (index[elem[j]] == 0) {
                            ok = false;
                        }
                    }
                    if (ok) {
                        index[i] = layer;
                        sched[topR] = i;
                        topR++;
                    }
                }
            }
            layer++;
        }
        return sched;
    }

    /***
     * toString method
     * @return String Returns a string with colors
     */
    public String toString(){
        return Arrays.toString(colors);
    }  
    
}
