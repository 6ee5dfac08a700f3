/*
 * Colours the network's nodes in sched, visiting them in the order given by the comma-separated
 * indices in keys. calculatePFVS turns each white node red or orange and calls force. force
 * follows the node's positive and negative links through red and orange nodes, multiplying signs
 * along the way. A reached white or yellow node turns green when it links back to the node, or to
 * one of its recorded predecessors, with the matching sign; otherwise the signed link is recorded.
 * Whole passes repeat while any node is yellow.
 */
package peldaro;

import java.util.ArrayList;
import java.util.TreeSet;

public class PFVSFixed extends PFVS{
    /**
     * Comma-separated node indices giving the visiting order; it is static, so each constructor
     * call replaces the value for all instances.
     */
    static String keys;
    
    public PFVSFixed(BooleanNetwork bn, String text){
        super(bn);
        keys=text;
    }
    
    /**
     * Marks every scheduled neighbour reachable from node through red or orange nodes,
     * multiplying edge signs along the path, then links those neighbours to node and its
     * predecessors.
     */
    private void force(int node){
        int i,t,s,a,w;
        int[] is;
        // before holds node's recorded signed predecessors plus node itself with weight 1, so
        // direct links from node are checked alongside links inherited through red or orange
        // nodes.
        TreeSet<WeightedVertex> before=new TreeSet<>();
        before.addAll(predecessors.get(node));
        before.add(new WeightedVertex(node,1));
        TreeSet<WeightedVertex> after=new TreeSet<>();
        TreeSet<WeightedVertex> temp=new TreeSet<>();        
        TreeSet<WeightedVertex> temp2=new TreeSet<>();
        // Positive links enter the walk with weight 1, and a passed-through node's successors keep
        // their recorded weights; for negative links below, those weights are flipped.
        is=positive[node].elem();
        for(Integer adj: is){
                // White and yellow nodes stop the walk and are collected; red and orange nodes are
                // passed through to their successors.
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
        // temp and temp2 take turns as frontiers: each round expands one into the other and clears
        // it, multiplying each successor's weight by the sign carried so far, e.g. carried -1
        // times edge -1 gives +1.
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
        // For each reached white or yellow node s and each entry a in before, w is the sign of the
        // whole path; e.g. path -1 and predecessor -1 give w=1, and if positive[s] holds a, s
        // turns green.
        for(WeightedVertex next_suc: after){
            s=next_suc.getID();
            if(sched.get(s)==Colors.WHITE || sched.get(s)==Colors.YELLOW){
                for(WeightedVertex next_pred: before){
                    a=next_pred.getID();
                    // Re-checked inside the loop so that, once s turns green, the remaining
                    // entries of before are skipped.
                    if(sched.get(s)==Colors.WHITE || sched.get(s)==Colors.YELLOW){
                        w=next_suc.getWeight()*next_pred.getWeight();
                        if(positive[s].contains(a)&& w==1){
                            sched.put(s,Colors.GREEN);
                        }
                        else if(negative[s].contains(a)&& w==-1){
                            sched.put(s,Colors.GREEN);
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
    }
    
    /**
     * Detaches s from the sign sets. Every set that lists s drops it, and that set owner's grade
     * loses one degree. Each i in s's own sets is dropped, and grade[i] loses one indegree.
     * Set.delete only marks entries, so elem() stops returning them.
     */
    public void cleanGrade(int s){
        int i;
        for(i=0; i<size; i++){
            if(positive[i].contains(s)){
                grade[i].lessDegree();
                positive[i].delete(s);
            }
            if(negative[i].contains(s)){
                grade[i].lessDegree();
                negative[i].delete(s);
            }
            if(positive[s].contains(i)){
                grade[i].lessIndegree();
                positive[s].delete(i);
            }
            if(negative[s].contains(i)){
                grade[i].lessIndegree();
                negative[s].delete(i);
            }
        }
    }
    
    @Override
    public void calculatePFVS(){
       int n;
       // vec must hold at least size indices, each below size; a node listed twice is handled only
       // the first time, while it is still white.
       ArrayList<Integer> vec=keyboardGenerator();
       // Repeats full passes until no node is yellow; on later passes, white nodes picked
       // become orange instead of red.
       while(sched.count(Colors.YELLOW)>0){
        for(n=0;n<size;n++){
            // Yellow nodes are reset to white at the start of each pass.
            if(sched.get(n)==Colors.YELLOW)         
                sched.put(n,Colors.WHITE);
        }        
        for(n=0;n<size;n++){
            MIN=vec.get(n);
            if(sched.get(MIN)==Colors.WHITE){
                // On the first pass a node becomes red unless its grade reports a negative loop;
                // on later passes it always becomes orange.
                if(firstphase){
                    if(!grade[MIN].getNegLoop())
                        sched.put(MIN,Colors.RED);
                    else
                        sched.put(MIN, Colors.ORANGE);
                }
                else{
                    sched.put(MIN, Colors.ORANGE);
                }
                force(MIN);
            }
        }
        firstphase=false;
    }
    }
    
    /**
     * Splits keys on commas and parses each piece with Integer.parseInt, so "2,0,1" yields
     * [2,0,1]; a space next to a number makes parseInt throw NumberFormatException.
     */
    private ArrayList<Integer> keyboardGenerator(){
        String palabras[] = keys.split(",");
        ArrayList<Integer> vector=new ArrayList<>();
        for (String palabra : palabras) {
            vector.add(Integer.parseInt(palabra));
        }
        return vector;
    }
}
