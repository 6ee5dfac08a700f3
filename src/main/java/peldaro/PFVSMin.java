/*
 * Colours the network's nodes in sched greedily. Each step takes the white node whose grade
 * compares lowest, turns it red or orange and calls force, which follows signed links through red
 * and orange nodes to turn reached nodes green or yellow. A node turning green goes to cleanGrade,
 * which removes its links and lowers its neighbours' grades, so the next choice sees the reduced
 * network. force ends by choosing the next MIN, and calculatePFVS repeats whole passes while any
 * node is yellow.
 */
package peldaro;

import java.util.TreeSet;

public class PFVSMin extends PFVS{
    
    public PFVSMin(BooleanNetwork bn){
        super(bn);
    }
    
    /**
     * Same signed walk as the other variants; it differs in detaching green nodes at once and in
     * choosing the next MIN itself.
     */
    private void force(int node){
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
        for(WeightedVertex next_suc: after){
            s=next_suc.getID();
            if(sched.get(s)==Colors.WHITE || sched.get(s)==Colors.YELLOW){
                for(WeightedVertex next_pred: before){
                    a=next_pred.getID();
                    if(sched.get(s)==Colors.WHITE || sched.get(s)==Colors.YELLOW){
                        w=next_suc.getWeight()*next_pred.getWeight();
                        if(positive[s].contains(a)&& w==1){
                            sched.put(s,Colors.GREEN);
                            // Detached immediately, so grade comparisons for the next MIN no
                            // longer count links to s; because s is now green, the check above
                            // skips its remaining entries.
                            cleanGrade(s);
                        }
                        else if(negative[s].contains(a)&& w==-1){
                            sched.put(s,Colors.GREEN);
                            cleanGrade(s);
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
        // After propagation, recomputes MIN as the lowest-grade white node, or -1 when none
        // is left; this ends the inner loop in calculatePFVS.
        MIN=-1;
        for(int j=0; j<size; j++){
            if(sched.get(j)==Colors.WHITE){
                if(MIN==-1)
                    MIN=j;
                else{
                    // Only a strictly lower grade replaces MIN, so ties keep the lowest index.
                    if((grade[j].compareTo(grade[MIN]))==-1)
                        MIN=j;
                }
            }
        }
    }
    
    /**
     * Removes s from all sign sets and updates grades. For example, if positive[2] holds s,
     * grade[2] loses one degree. If positive[s] holds 2, grade[2] loses one indegree and 2 leaves
     * positive[s].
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
        while(sched.count(Colors.YELLOW)>0){
            // Yellow nodes return to white and the lowest-grade white node is found in the same
            // scan, so a node reset here can be chosen at once.
            for(n=0;n<size;n++){
                if(sched.get(n)==Colors.YELLOW)
                    sched.put(n,Colors.WHITE);
                // MIN is not reset here, so a value left by an earlier pass is kept if that node
                // is still white.
                if(sched.get(n)==Colors.WHITE){
                    if(MIN==-1)
                        MIN=n;
                    else if((grade[n].compareTo(grade[MIN]))==-1)
                        MIN=n;
                }
            }
            // force sets MIN to the next white node or to -1, so each iteration colours a
            // different node, and the size bound caps the loop at one node per index.
            for(n=0;n<size&&MIN!=-1;n++){
                if(sched.get(MIN)==Colors.WHITE){
                    // On the first pass a node becomes red unless its grade reports a negative
                    // loop; on later passes it always becomes orange.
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
}
