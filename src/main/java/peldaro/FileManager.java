package peldaro;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/***
 * FileManager class
 * Attributes:
 *  bn: The network to be loaded
 */

public class FileManager{
    private BooleanNetwork bn;
    
    /***
     * getBN method
     * @return BooleanNetwork Returns the bn
     */
    public BooleanNetwork getBN(){
        return bn;
    }

    /***
     * getValidTags method
     * @param cadena Tags in just one line
     * @param n Size
     * @return ArrayList 
     */
    static ArrayList<String> getValidTags(String cadena, int n){
        String etiq[] = cadena.split("(\\s+)");
        // A tag line whose word count differs from the declared size is rejected.
        if (etiq.length != n)
            return null;
        ArrayList<String> resp = new ArrayList<>();
        for (String et: etiq){
            // A tag that starts with a digit gets an "x" prefix, so "3" becomes "x3", matching the
            // default labels. An empty token would throw here.
            if (Character.isDigit(et.charAt(0)))
                resp.add("x" + et);
            else
                resp.add(et);
        }
        if (validList(resp))
            return resp;
        else
            return null;
    }
    
    /***
     * isValidTag method
     * @param cadena Tag candidate
     * @return boolean is valid tag or not
     */

    public static boolean isValidTag(String cadena){
        if (cadena == null)
            return false;
        // This throws on an empty string. An "x" tag must be followed only by digits, and any
        // other tag must be letters or digits without a leading digit.
        char c0 = cadena.charAt(0);
        if (c0 == 'x'){
            for (int i = 1; i < cadena.length(); i++)
                if (!Character.isDigit(cadena.charAt(i)))
                    return false;
            return true;
        }
        else if (Character.isDigit(c0))
            return false;
        else {
            for (int i = 0; i < cadena.length(); i++)
                if (!Character.isLetterOrDigit(cadena.charAt(i)))
                    return false;
            return true;
        }
    }
    
    
    /***
     * validList method
     * @param labels Labels
     * @return boolean Returns a valid list
     */
    private static boolean validList(ArrayList<String> labels){
        for (int i=0; i<labels.size(); i++){
            String currLabel = labels.get(i);
            if (!isValidTag(currLabel))
                return false;
            // Duplicate labels are rejected, compared pairwise in quadratic time.
            for (int j=i+1; j<labels.size(); j++){
                if (currLabel.equals(labels.get(j)))
                    return false;
            }
        }
        return true;
    }
    
    /***
     * deleteSpaces method
     * @param str String
     * @return String Returns a String without the spaces
     */
    public static String deleteSpaces(String str){
        int i, j;
        // The leading trim also skips newlines, but the trailing trim does not. An all-blank
        // string returns null.
        for (i=0; i<str.length() && (str.charAt(i)==' ' || str.charAt(i)=='\t' || str.charAt(i)=='\n'); i++);
        for (j=str.length(); j>0 && (str.charAt(j-1)==' ' || str.charAt(j-1)=='\t'); j--);
        if  (i<j)
            return str.substring(i, j);
        else
            return null;
    }
    
    /***
     * readFile1 method
     * @param scanner Scanner
     * @param firstline First Line
     * @return BooleanNetwork Returs a network
     */
    private static BooleanNetwork readFile1(Scanner scanner, String firstline){
        // Format 1 has a node count on the first line, an optional "%E" tag line, and then one
        // formula per line in node order.
        int size = Integer.parseInt(firstline);
        ArrayList<String> tags;
        String line;
        if (!scanner.hasNext()) {
            return null;
        }
        Node[] nod = new Node[size];
        line = scanner.nextLine();
        if (line.startsWith("%E")){
            tags = getValidTags(deleteSpaces(line.substring(2)), size);
            if (tags == null){
                System.err.println("Tags null");
                return null;
            }
            else if (!scanner.hasNext()){
                System.err.println("Scanner doesn't have next");
                return null;
            }
            else
                line = scanner.nextLine();
        }
        else{
            tags = new ArrayList<>();
            for (int i=1; i<=size; i++)
                tags.add("x"+i);
        }
        for (int i=0; i<size; i++) {
            nod[i] = new Node(i, size, tags.get(i), nod);
        }
        for (int i=0; i<size; i++) {
            if (!nod[i].changeFormula(line,1)){
                System.err.println("Cannot change formula");
                return null;
            }
            // No line is read after the last formula, so trailing input is ignored.
            if (i == size-1)
                break;
            if (scanner.hasNext())
                line = scanner.nextLine();
            else {
                System.err.println("Scanner doesn't have next");
                return null;
            }
        }
        return new BooleanNetwork(nod);
    }
    
    
    /***
     * readFile2 method
     * @param scanner Scanner
     * @param firstline First Line
     * @return BooleanNetwork Returs a network
     */
    private static BooleanNetwork readFile2(Scanner scanner, String firstline){
        ArrayList<String> tags = new ArrayList<>();
        ArrayList<String> formulas = new ArrayList<>();
        String currentline;
        boolean first = true;
        currentline = firstline;
        while (first || scanner.hasNext()) {
            if (first){
                first = false;
            }
            else{
                currentline = scanner.nextLine();
            }
            if (!currentline.contains("=")){
                System.err.println(currentline+" don't contain =");
                return null;
            }
            String[] form;
            // Only the text before the first '=' becomes the tag and the text after it the
            // formula. Anything after a second '=' is dropped. An empty formula is kept, so it is
            // reported as malformed.
            form = currentline.split("=", -1);
            form[0] = deleteSpaces(form[0]);
            tags.add(form[0]);
            formulas.add(form[1]);
        }
        if (!validList(tags)){
            System.err.println("Not valid tags");
            return null;
        }
        int size = tags.size();
        Node[] nod = new Node[size];
        for (int i=0; i<size; i++) {
            // Every node is given the shared array before any formula is parsed, so a formula may
            // refer to any node, including later ones.
            nod[i] = new Node(i, size, tags.get(i), nod);
        }
        for (int i=0; i<size; i++) {
            if (!nod[i].changeFormula(formulas.get(i),2)){
                System.err.println("Cannot change formula");
                return null;
            }
        }
        return new BooleanNetwork(nod);
    }

    
    /***
     * readFile method
     * @param file Name of the file that contains the boolean network
     * @return BooleanNetwork Returns a Boolean Network object
     */
    public static BooleanNetwork readFile(String file){
        Scanner scanner;
        try {
            scanner =new Scanner(new FileInputStream(file));
        }
        catch (IOException ex){
            System.err.println("The network "+ex.toString()+" could not be read");
            return null;
        }
        // The scanner, and the file under it, is closed when reading ends.
        try (scanner) {
        if (scanner.hasNext()){
            String firstline = scanner.nextLine();

            // A first line beginning with a digit selects the count-based format, and anything
            // else selects the "tag = formula" format. An empty first line throws here.
            if (Character.isDigit(firstline.charAt(0))){
                return readFile1(scanner, firstline);
            }
            else{
                return readFile2(scanner, firstline);
            }
        }
        else{
            System.err.println("The network "+file+" could not be read2");
            return null;
        }
        }
    }

}
