package peldaro;

import java.util.Arrays;

/**
 * Holds integers from 0 to dim-1. Deletion only marks an entry, so size counts deleted entries
 * while elem skips them.
 */
public class Set{
    private int[] index,elements;
    private final int dim;
    private int top,deletedCount;
    
    /*
    This constructor creates a new empty Set that can hold the values 0 to n-1.
    */
    public Set(int n){
        dim=n;
        index=new int[dim];
        elements=new int[dim];
        top=0;
        deletedCount=0;
    }
    
    /*
    This constructor create a copy of a given Set c
    */
    public Set(Set c){
        int i;
        dim=c.dim;
        index=new int[dim];
        elements=new int[dim];
        top=c.top;
        deletedCount=c.deletedCount;
        for(i=0; i<dim; i++){
            index[i]=c.index[i];
        }
        for(i=0; i<top; i++){
            elements[i]=c.elements[i];
        }
    }
    
    /*
    This adds x into the set, or restores it if it was deleted; does nothing if x is out of range, or is new and the set is full
    */
    public void add(int x){
        // Values at or above dim are ignored; a negative x throws an exception on index.
        if (x>=dim || (top==dim && !isDeleted(x)))
            return;
        // A deleted value is restored in place, so it keeps its original insertion position and
        // top does not grow.
        if(isDeleted(x)){
            index[x]=1;
            deletedCount--;
        }
        else{
            if(!contains(x)){
                elements[top]=x;
                index[x]=1;
                top++;
            }
        }
    }
    
    public void delete(int x){
        if(top==0 || x>=dim)
            return;
        if((contains(x)) && (!isDeleted(x))){
            index[x]=-1;
            deletedCount++;
        }
    }
    
    public boolean contains(int x){
        return (index[x]==1);
    }
    
    public boolean isDeleted(int x){
        return (index[x]==-1);
    }
    
    /**
     * Returns the backing array, including deleted and unused slots beyond top.
     */
    public int[] elementsSet(){
        return elements;
    }
    
    public int[] elem(){
        int[] elem=new int[this.size()-deletedCount];
        int j=0;
        for(int i=0; i<top; i++){
            if(index[elements[i]]!=-1){
                elem[j]=elements[i];
                j++;
            }
        }
        return elem;
    }
    
    public int size(){
        return top;
    }
    
    @Override
    public String toString(){
        return Arrays.toString(this.elem());
    }
}
