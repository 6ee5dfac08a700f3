/*
 * Repeats the colouring with random visiting orders and keeps the best result. calculatePFVS runs
 * pfvs once without an effective limit. For each further iteration, it resets the shared state
 * with clean and reruns pfvs with the best green count as the limit. force returns false as soon
 * as greens exceed that limit, which abandons the run. A finished run replaces the best when it
 * has fewer green nodes, or as many green and fewer orange, and the saved best goes back into
 * sched at the end.
 */
package peldaro;

import java.util.ArrayList;
import java.util.Random;
import java.util.TreeSet;

public class PFVSRand extends PFVS{
    /**
     * Number of colourings to try; values below 2 give a single run.
     */
    int iterations;
    public PFVSRand(BooleanNetwork bn, int qty){
        super(bn);
        iterations=qty;
    }
    
    /**
     * Same signed walk as the other variants, but returns false once marking a node green pushes
     * the green count above limitG, leaving sched part-way through.
     */
    private boolean force(int node){
        int i,t,s,a,w;
        int[] is;
        TreeSet<WeightedVertex> before=new TreeSet<>();
        before.addAll(predecessors.get(node));
        before.add(new WeightedVertex(node,1));
        TreeSet<WeightedVertex> after=new TreeSet<>();
        TreeSet<WeightedVertex> temp=new TreeSet<>();        
        TreeSet<WeightedVertex> temp2=new TreeSet<>();
        is=positive[node].elem();
        for(Integer adj: is){
                if(sched.get(adj)==Colors.WHITE || sched.get(adj)==Colors.YELLOW)
                    after.add(new WeightedVertex(adj,1));
                if(sched.get(adj)==Colors.RED || sched.get(adj)==Colors.ORANGE )
                    temp.addAll(successors.get(adj));
        }
        is=negative[node].elem();
        for(Integer adj: is){
                if(sched.get(adj)==Colors.WHITE || sched.get(adj)==Colors.YELLOW)
                    after.add(new WeightedVertex(adj,-1));
                if(sched.get(adj)==Colors.RED || sched.get(adj)==Colors.ORANGE){
                    for(WeightedVertex sucesor: successors.get(adj)){
                        i=sucesor.getID();
                        w=sucesor.getWeight();
                        temp.add(new WeightedVertex(i,-w));
                    }
                }
        }
        while ((!temp.isEmpty()) || (!temp2.isEmpty())){
            if(temp2.isEmpty()){
                for(WeightedVertex next_tmp: temp){
                    t=next_tmp.getID();                    
                    if(sched.get(t)==Colors.WHITE || sched.get(t)==Colors.YELLOW)
                        after.add(next_tmp);
                    if(sched.get(t)==Colors.RED || sched.get(t)==Colors.ORANGE){
                        for(WeightedVertex next_successor:successors.get(t)){
                            i=next_successor.getID();
                            w=next_successor.getWeight();
                            int w2=next_tmp.getWeight();
                            temp2.add(new WeightedVertex(i,w*w2));                            
                        }
                    }
                }
                temp.clear();
            }
            else{
                for(WeightedVertex next_tmp: temp2){
                    t=next_tmp.getID();                    
                    if(sched.get(t)==Colors.WHITE || sched.get(t)==Colors.YELLOW)
                        after.add(next_tmp);
                    if(sched.get(t)==Colors.RED || sched.get(t)==Colors.ORANGE){
                        for(WeightedVertex next_successor:successors.get(t)){
                            i=next_successor.getID();
                            w=next_successor.getWeight();
                            int w2=next_tmp.getWeight();
                            temp.add(new WeightedVertex(i,w*w2));                            
                        }
                    }
                }
                temp2.clear();
            }
        }
        //pasa a los verdes
        for(WeightedVertex next_suc: after){
            s=next_suc.getID();
            if(sched.get(s)==Colors.WHITE || sched.get(s)==Colors.YELLOW){
                for(WeightedVertex next_pred: before){
                    a=next_pred.getID();
                    if(sched.get(s)==Colors.WHITE || sched.get(s)==Colors.YELLOW){
                        w=next_suc.getWeight()*next_pred.getWeight();
                        if(positive[s].contains(a)&& w==1){
                            sched.put(s,Colors.GREEN);
                            if(sched.count(Colors.GREEN)>limitG)
                                return false;
                        }
                        else if(negative[s].contains(a)&& w==-1){
                            sched.put(s,Colors.GREEN);
                            if(sched.count(Colors.GREEN)>limitG)
                                return false;
                        }
                        else{
                            if(positive[s].contains(a) || negative[s].contains(a)){
                                sched.put(s, Colors.YELLOW);
                            }
                            predecessors.get(s).add(new WeightedVertex(a,w));
                            successors.get(a).add(new WeightedVertex(s,w));
                        }
                    }
                }
            }
        }
        return true;
    }
    
    @Override
    public void calculatePFVS(){
        int[] mincolors;
        Colors minsched;
        // A limit of size cannot be exceeded, since there are only size nodes, so this first run
        // always finishes.
        pfvs(size,0);
        if(iterations>1){
            mincolors=new int[3];
            mincolors[0]=sched.count(Colors.GREEN);
            mincolors[1]=sched.count(Colors.ORANGE);
            mincolors[2]=sched.count(Colors.RED);
            minsched=new Colors(sched);
            for(int k=1; k<iterations; k++){
                this.clean();
                // Runs with more greens than the best so far stop early; runs with equal greens go
                // on and are judged by their orange count.
                boolean randTest=this.pfvs(mincolors[0],mincolors[1]);
                if(randTest){
                    if(sched.count(Colors.GREEN)<mincolors[0] ||
                      (sched.count(Colors.GREEN)==mincolors[0] && sched.count(Colors.ORANGE)<mincolors[1])    ){
                        minsched=new Colors(sched);
                        mincolors[0]=sched.count(Colors.GREEN);
                        mincolors[1]=sched.count(Colors.ORANGE);
                        mincolors[2]=sched.count(Colors.RED);
                    }
                }
            }
            // Leaves sched holding the best schedule seen, not the last run.
            sched=new Colors(minsched);
        }
    }
    
    /**
     * Sets the green limit used by force, draws a fresh random order and runs passes like the
     * other variants; returns false when force gives up, and true when no yellow node is left.
     */
    public boolean pfvs(int lG, int lO){
        int n;
        int[] vec;
        limitG=lG;
        // limitO is set but never read in this class.
        limitO=lO;
        vec=vectorGenerator(size);
        while(sched.count(Colors.YELLOW)>0){
        for(n=0;n<size;n++){
            if(sched.get(n)==Colors.YELLOW)         
                sched.put(n,Colors.WHITE);
        }        
        for(n=0;n<size;n++){
            MIN=vec[n];
            if(sched.get(MIN)==Colors.WHITE){
                if(firstphase){
                    if(!grade[MIN].getNegLoop())
                        sched.put(MIN,Colors.RED);
                    else
                        sched.put(MIN, Colors.ORANGE);
                }
                else{
                    sched.put(MIN, Colors.ORANGE);
                }
                // An abandoned run returns at once, leaving sched part-coloured, and calculatePFVS
                // does not keep it.
                if(!force(MIN))
                    return false;
            }
        }
        firstphase=false;
    }
    return true;
    }
     
    /**
     * Starts from 0..NN-1 and swaps each position i, from the end down, with one drawn from
     * 0..i-1, never with itself; for NN=3 the outcomes are [1,2,0] and [2,0,1]. A new Random is
     * made on every call.
     */
    public int[] vectorGenerator(int NN){
    Random rnd = new Random();
    int[] vector = new int[NN];
    int i,x,temp;
    for (i = 0; i < NN; i++){
      vector[i] = i;
    }
    i = NN - 1;
    while (i >= 1){
      x = rnd.nextInt(i);
      temp = vector[x];
      vector[x] = vector[i];
      vector[i] = temp;
      --i;
    }
    return vector;
  }   
    
    /**
     * Restores the state every run starts from: empty predecessor and successor lists, firstphase
     * true, loop nodes green, noDegrees nodes red and the rest yellow, so the pass loop in pfvs
     * runs. A node in both loops and noDegrees ends green, since loops is checked first.
     */
    private void clean(){
        int i;
        sched=new Colors(size);
        predecessors= new ArrayList<>(size);
        successors=new ArrayList<>(size);
        firstphase=true;
        for(i=0; i<size; i++){
            predecessors.add(i,new TreeSet<WeightedVertex>());
            successors.add(i,new TreeSet<WeightedVertex>());
            if(loops.contains(i)){
                sched.put(i, Colors.GREEN);
            }
            else if(noDegrees.contains(i)){
                sched.put(i, Colors.RED);
            }
            else{
                sched.put(i, Colors.YELLOW);
            }
        }
    }
}
