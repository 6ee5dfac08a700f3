package peldaro;

import java.util.TreeMap;

/***
 * False class. It represents a False object. A constant.
 * It inherits from Operator class.
 */
class False extends Operator {

    
    /***
     * solve method
     * @param dom Domain
     * @param value Value
     * @return int 0
     */
    public int solve(int dom, String value){
        // The constant false always evaluates to 0, whatever the domain or value.
        return 0;
    }

    /***
     * boolSolve method. Returns false
     * @param dom Domain
     * @param value Value
     * @return boolean
     */
    public boolean boolSolve(int dom, int value){
        return false;
    }
    
    /***
     * toString method. The expresion of this object is
     * "0"
     * @return String "0"
     */
    public String toString(){
        return "0";
    }
    
    /***
     * toString method
     * @param names List of names
     * @return String "0"
     */
    public String toString(String[] names){
        // The names are ignored, since a constant prints the same either way.
        return "0";
    }
    
    /***
     * getDepend method
     * @return TreeMap empty
     */
    TreeMap<Integer,Byte> getDepend(){
        // A constant depends on no variable, so a new empty map is returned each time.
        return new TreeMap<Integer,Byte>();
    }
}
