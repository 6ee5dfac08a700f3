/*
 * Constant operator that gives 1 or true for any input, prints as "1" and depends on no variable,
 * hence the empty map.
 */
package peldaro;

import java.util.TreeMap;

class True extends Operator{

    @Override
    public int solve(int dom, String value){
        return 1;
    }
    
    @Override
    public boolean boolSolve(int dom, int value){
        return true;
    }

    @Override
    public String toString(){
        return "1";
    }
    
    @Override
    public String toString(String[] names){
        return "1";
    }
    
    @Override
    TreeMap<Integer,Byte> getDepend(){
        return new TreeMap<>();
    }
}
