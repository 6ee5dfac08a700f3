/*
 * Pairs a node id with an edge sign so that signed links can be kept in sorted sets.
 */
package peldaro;

public class WeightedVertex implements Comparable {
        int id, weight;
        
	public WeightedVertex(int i, int w) {
            id = i;
            weight = w;
	}
	
        public int getID(){
            return id;
        }
        
        public int getWeight(){
            return weight;
        }
        
        public void setID(int i){
            id=i;
        }
        
        public void setWeight(int w){
            weight=w;
        }
        
        /**
         * Because weight is part of the order, the same id with opposite weights forms two
         * separate elements of a TreeSet.
         */
        @Override
	public int compareTo(Object o) { //first sort by id, then by weight (where positive is before negative).
		WeightedVertex other = (WeightedVertex) o;
		if (id < other.id) return -1;
		else if (id > other.id) return 1;
		else {
			if (weight > other.weight) return -1;
			else if (weight < other.weight) return 1;
			else return 0;
		}
	}
        @Override
	public String toString() {
		return id + ": " + weight;
	}
}
