/*
 * Holds a fixed-length char array that step treats as a binary counter, with the last position as
 * the lowest digit. count starts at 0 and changes only in step, so last() matches all positions
 * being '1' when the state starts all '0' and is changed only by step.
 */
package peldaro;

import java.util.Arrays;

public class State {
    private char[] actual;
    private int dim,count;
    
    public State(int n,char value){
        int i;
        dim=n;
        actual=new char[n];
        for(i=0; i<n; i++){
            actual[i]=value;
        }
        count=0;
    }

      public void step()
    {
        int id;
        // Adds one: trailing '1's turn to '0' as a carry until a '0' turns to '1', e.g. "011"
        // becomes "100"; other characters are passed over.
        for(id=dim-1; id>=0; id--){
            switch (actual[id]) {
            case '0':
              actual[id]='1';
              count++;
              return;
            case '1':
              actual[id]='0';
              count--;
              break;
            }
        }
    }
    
    public boolean last(){
        return(count==dim);
    }
    
    /**
     * Returns the backing array itself, so writes through it change this state.
     */
    public char[] get(){
        return actual;
    }
    
    public char getChar(int pos){
        return actual[pos];
    }
    
    public void put(char value,int pos){
        actual[pos]=value;
    }
    
    @Override
    public boolean equals(Object o){
        int i;
        if (o instanceof State) {
            State e = (State) o;
            if(dim!=e.dim)
                return false;
            for(i=dim-1; i>=0; i--){
                if(actual[i]!=e.actual[i])
                    return false;
            }
            return true;
        }
        else
            return false;
    }
    
    /**
     * Uses the same fields as equals, so equal states hash alike.
     */
    @Override
    public int hashCode(){
        int hash = 3;
        hash = 41 * hash + Arrays.hashCode(this.actual);
        hash = 41 * hash + this.dim;
        return hash;
    }
    
    @Override
    public String toString(){
        String out="";
        int i;
        for(i=0; i<dim; i++){
            out=out+actual[i];
        }
        return out;
    }
    
}
