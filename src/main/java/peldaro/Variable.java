/*
 * Operator that reads one input variable, chosen by index, and reports only that index as a
 * dependency.
 */
package peldaro;

import java.util.TreeMap;

class Variable extends Operator{

    int index;
    
    Variable(int ind){
        index=ind;
    }
    
    @Override
    public String toString(){
        return "x"+index;
    }
    
    @Override
    public String toString(String[] names){
        return names[index];
    }
    
    @Override
    public int solve(int dom, String value){
        // Any character other than '1' at index counts as 0.
        switch(value.charAt(index)){
            case '1':
                return 1;
            default:
                return 0;
        }
    }
    
    @Override
    public boolean boolSolve(int dom, int value){
        // Of the dom bits, index 0 is the most significant: dom=3, index=0 gives I=4, so value 5
        // (binary 101) yields true.
        int I=(int) (Math.pow(2,dom-index-1));
        return ((value&I)==I);
    }
    
    @Override
     TreeMap<Integer,Byte> getDepend(){
        TreeMap<Integer,Byte> map= new TreeMap<>();
        map.put(index, (byte)1);
        return map;
    }
}
