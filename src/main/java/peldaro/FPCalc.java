package peldaro;

import java.util.ArrayList;

/***
 * Fixed point calculator
 * Atributes:
 *  net: The object containing the boolean network
 *  size: The size of the network
 *  sched: The object containing the network ordered partition and ordered set
 *  oc: Array of numbers
 *  countG: Number of green elements
 *  countO: Number of orange elements
 *  countR: Number of red elements
 */

public class FPCalc {
    private BooleanNetwork net;        //The object containing the boolean network 
    private int size;                  //The size of the network
    private Colors sched;              //The object containing the network ordered partition and ordered set
    private int[] oc;
    private int countG;
    private int countO;
    private int countR;
    
    /***
     * FPCalc constructor
     * @param bn The object containing the boolean network
     * @param schem The object containing the network ordered partition and ordered set
     */
    public FPCalc(BooleanNetwork bn, Colors schem){
        net = bn;
        size = bn.getNetsize();
        // The coloring is copied, but the schedule is taken from the original schem. bestSched
        // caches the schedule on that object.
        sched = new Colors(schem); /*Copy of schem*/
        oc = schem.bestSched(bn);

    }
    
    /***
     * Method that calculates fixed points 
     * @return ArrayList Returns an ArrayList with the fixed points
     */
    public ArrayList<String> FPcalc(){
        String current, result, result2;
        ArrayList<String> answer;
        
        countG = sched.count(Colors.GREEN);
        countO = sched.count(Colors.ORANGE);
        countR = sched.count(Colors.RED);
        
        answer= new ArrayList<>();
        // Every assignment of the green nodes is enumerated: with countG greens there are 2^countG
        // cases.
        if (countG > 0) {
            State step = new State(countG, '0');
            boolean finished = false;

            while (!finished) {
                current = createCase(step, '0');
                result = update(current);
				
                if (!result.equals("")) {
                    boolean out = true;
                    for (int i = 0; i < countG && out; i++) {
                        // Greens sit after the reds and oranges in oc, so i+countR+countO is the
                        // schedule slot of the i-th green. This relies on the greens appearing in
                        // index order in both oc and createCase.
                        int j = oc[i + countR + countO];
                        if (step.getChar(i) != result.charAt(j)) {
                            out = false;// Does not follow the scheme
                        }
                    }
                    if (out) {
                        // A candidate is kept only if a second update leaves it unchanged, which
                        // makes it a fixed point.
                        result2 = update(result);    // The scheme must be considered
                        if (result.equals(result2)){
                            answer.add(result);
                        }
                    }
                }

                if (step.last()) {
                    finished = true;
                } else {
                    step.step();
                }
            }
        }
        else{
            // With no greens, createCase never reads curr, so passing null is safe here, and a
            // single all-'0' case is tested.
            current = createCase(null, '0');
            result = update(current);
            if (!result.equals("")){
                result2 = update(result);
                if (result.equals(result2)){
                    answer.add(result);
                }
            }
        }
        return answer;
    }
    
    /***
     * Method that creates a case
     * @param curr Values of the green nodes
     * @param value Value for the remaining nodes
     * @return String Returns a string
     */
    private String createCase(State curr, char value){
        int tope = 0;
        String current = "";
        for (int i = 0; i < size; i++) {
            if (sched.get(i) == Colors.GREEN) {
                current += curr.getChar(tope);
                tope++;
            } else {
                current += value;
            }
        }
        return current;
    }
    
    /***
     * Method that Updates a case
     * @param current Current case
     * @return String Returns de updated case 
     */
    private String update(String current){
        String result = current;
        boolean control;
        Node nod;
        int v;
        // Red and orange nodes are re-evaluated up to countO+1 times. control records an orange
        // node that flipped its value. If flips still occur on the last pass, "" is returned to
        // signal that the case did not settle.
        for (int i=0; i<=countO; i++) {
            control = false;
            for (int j=0; j<countR+countO; j++) {
                nod = net.getNode(oc[j]);
                v = nod.calculateFormula(result);
                switch (v) {
                    case 0:
                        // Red changes (j<countR) never set control. Only orange flips force
                        // another pass.
                        control = control || (j>=countR && result.charAt(oc[j]) == '1');
                        result = replace(result, '0', oc[j]);
                        break;
                    case 1:
                        control = control || (j>=countR && result.charAt(oc[j]) == '0');
                        result = replace(result, '1', oc[j]);
                        break;
                    default:
                        break;
                }
            }
            if (!control) {
                break;
            }
            if (control && i == countO) {
                return "";
            }
        }
        for (int i=countR+countO; i<size; i++) {
            nod = net.getNode(oc[i]);
            v = nod.calculateFormula(result);
            switch (v) {
                case 0:
                    result = replace(result, '0', oc[i]);
                    break;
                case 1:
                    result = replace(result, '1', oc[i]);
                    break;
                // Any value other than 0 or 1 leaves the character unchanged.
                default:
                    break;
            }
        }
        return result;
    }
    
    /***
     * Method that replace an element of a text
     * @param text String
     * @param element Element to replace
     * @param pos Position
     * @return String Returns de updated case 
     */
    private String replace(String text, char element, int pos){
        char[] charArray = text.toCharArray();
        // pos must lie inside the text, otherwise this throws.
        charArray[pos] = element;
        return new String(charArray);
    }
}
