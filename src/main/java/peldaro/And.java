package peldaro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

/***
 * And class. It inherits from class Operator.
 * Attributes:
 *  ops: List of operators merged with And
 */

class And extends Operator {
    ArrayList<Operator> ops;
    
    /***
     * And constructor. It receives an array of operators
     * @param os Array of operators
     */
    public And(Operator[] os){
        // The operands are copied into a fresh list, so later changes to the caller's array do not
        // alter this node's operand list.
        ops = new ArrayList<>();
        ops.addAll(Arrays.asList(os));
    }
    
    /***
     * And constructor. It receives an ArrayList of operators
     * @param os ArrayList of operators
     */
    public And(ArrayList<Operator> os){
        ops = new ArrayList<>();
        ops.addAll(os);
    }
    
    /***
     * And constructor. It receives a String to be converted
     * in Operator
     * @param s Boolean function in a String
     */
    public And(String s){
        // The string is parsed by calcOperator, and the operands it returns become this node's
        // list.
        ArrayList<Operator> opss = calcOperator(s);
        ops = new ArrayList<>();
        ops.addAll(opss);
    }
    
    /***
     * toString method
     * @return String returns a string with ANDs
     */
    public String toString(){
        boolean prim = true;
        String output = "AND(";
        for (Operator o: ops){
            // A comma goes before every operand except the first, so "AND(a,b)" never has a
            // leading or trailing comma.
            if (!prim){
                output += ",";
            }
            else{
                prim = false;
            }
            output += o.toString();
        }
        output+=")";
        return output;
    }
    
    
    /***
     * toString method with string names. The expresion of this object is
     * returned in a String with the names
     * @param names List of names
     * @return String returns a string with ANDs and string names
     */
    public String toString(String[] names){
        boolean prim = true;
        String output = "AND(";
        for (Operator o: ops){
            if (!prim){
                output += ",";
            }
            else{
                prim = false;
            }
            // Each operand is printed with the same names array, so nested operators use the same
            // labels.
            output += o.toString(names);
        }
        output+=")";
        return output;
    }
    
    /***
     * Solve method. 
     * @param dom Domain
     * @param value Value
     * @return int A 0 or 1 value
     */
    public int solve(int dom, String value){
        for (Operator o: ops){
            // The loop stops at the first operand that solves to 0, so later operands are never
            // evaluated. An And with no operands returns 1.
            if (o.solve(dom, value)==0){
                return 0;
            }
        }
        return 1;
    }
    
    /***
     * boolSolve method. 
     * @param dom Domain
     * @param value Value
     * @return boolean false or true
     */
    boolean boolSolve(int dom, int value){
        for (Operator o: ops){
            // This short-circuits on the first false operand, so an empty operand list yields
            // true.
            if (!o.boolSolve(dom, value)){
                return false;
            }
        }
        return true;
    }
    
    /***
     * getDepend method
     * @return TreeMap Map with dependencies
     */
    TreeMap<Integer,Byte> getDepend(){
        TreeMap<Integer,Byte> map = new TreeMap<>();
        for (Operator o: ops){
            TreeMap<Integer,Byte> mapo = o.getDepend();
            for (Integer k: mapo.keySet()){
                if (map.containsKey(k)){
                    byte vi = map.get(k);
                    byte vo = mapo.get(k);
                    // When two operands report different values for the same key, the merged entry
                    // becomes 2. A key seen only once keeps its operand's value, so the result
                    // holds the union of all operand keys.
                    if (vi != vo){
                        map.put(k, (byte) 2);
                    }
                }
                else{
                    byte vo = mapo.get(k);
                    map.put(k, vo);
                }
            }
        }
        return map;
    }
    
}
