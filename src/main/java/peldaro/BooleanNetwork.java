package peldaro;

/***
 * Boolean Network class
 * Attributes:
 *  netsize: Size
 *  nodo: List of nodes
 */

public class BooleanNetwork {
    private int netsize;
    private Node[] nodo;

    /***
     * Boolean Network constructor
     * @param nod List of nodes
     */
    public BooleanNetwork(Node[] nod){
        // The size is fixed from the array length here. The array itself is stored rather than
        // copied, so changes to it through the original reference show up through getNode.
        netsize = nod.length;
        nodo = nod;
    }
       
    /***
     * getNetsize method
     * @return int Returns netsize
     */
    public int getNetsize(){
        return netsize;
    }
    
    /***
     * getNode method
     * @param ind Index
     * @return Node Returns the node at position ind in nodo
     */
    public Node getNode(int ind){
        // The index must lie in 0..netsize-1, otherwise the array access throws.
        return nodo[ind];
    }
    
}
