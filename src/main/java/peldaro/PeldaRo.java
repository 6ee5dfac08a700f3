/*
 * Runs the whole program: it reads a network file name and a mode, taken from the arguments or
 * asked on standard input when there are none. It then loads the network with FileManager, builds
 * the PFVS variant that matches the mode and calls calculatePFVS. The schedule coloring from that
 * object goes to FPCalc, and each fixed point found is written on its own line to a ".fp" file. A
 * failed load, or more than 30 green nodes, only prints a message on standard error.
 */
package peldaro;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;

/***
 * Main program
 * Atributes:
 *  sc: Scanner reader
 */

public class PeldaRo {
    /**
     * The shared standard-input reader is used only in interactive mode, when no arguments are
     * given.
     */
    static Scanner sc = new Scanner(System.in);
    
    
    /***
     * main method
     * @param args This program can receive one, two or three arguments to choose which file to work with
     * and select criteria to compute each step
     */
    public static void main(String[] args) {
        PFVS pfvs;
        
        String answer, name, keys = "";
        
        if (args.length == 0) 
        {
            System.out.println("Select a file:");
            name = sc.nextLine();

            System.out.println("-m (Min), -r (Random) or -f (Fixed)?");
            answer = sc.nextLine();

            // Any answer other than "-f" or "-r", including an empty line, selects min. The order
            // text read for "-f" is later handed unchanged to PFVSFixed.
            if (answer.equals("-f")){
                System.out.println("What is the order chosen?");
                keys = sc.nextLine();
                answer="fixed";
            }
            else
                answer = answer.equals("-r") ? "rand" : "min";
        } 
        else 
        {
            name = args[0];
            
            if (args.length > 1)
            {
                switch(args[1])
                {
                    case "-r":
                        answer="rand";
                        break;
                    case "-f":
                        answer="fixed";
                        // "-f" without a third argument has no order to use, so the mode falls
                        // back to min and a warning is printed.
                        if (args.length > 2){
                            keys = args[2];
                        }
                        else
                        {
                            answer="min";
                            System.err.println("Order not entered. 'Min' will be used");
                        }
                        break;
                    default:
                        answer="min";
                        break;
                }
            }
            else
                answer="min";
        }

            BooleanNetwork bn = FileManager.readFile(name);
            if (bn != null){
                
                switch(answer){
                    case "min":
                        pfvs = new PFVSMin(bn);
                        break;
                    case "random":
                    case "rand":
                        pfvs = new PFVSRand(bn,1);
                        break;
                    case "fixed":
                    case "fix":
                        pfvs = new PFVSFixed(bn, keys);
                        break;
                    default:
                        pfvs = new PFVSMin(bn);
                }
                pfvs.calculatePFVS();
                Colors colors = pfvs.getSched();
                
                // FPCalc steps through values for the green nodes one case at a time, so its work
                // grows with the green count. 30 is the cutoff.
                if (colors.count(Colors.GREEN)<=30){
                    FPCalc cpf = new FPCalc(bn, colors);
                    ArrayList<String> sol1 = cpf.FPcalc();
                    
                    StringBuilder sb = new StringBuilder();
                    // Each solution is a string with one '0' or '1' per node, in node order. With
                    // no solutions, the file holds only the newline that println adds.
                    for (String solution : sol1){
                        sb.append(solution).append("\n");
                    }
                    // The output name is derived by replacing ".bn" with ".fp". A name without
                    // ".bn" gets ".fp" appended, so the input file is never overwritten.
                    printFiles(name.contains(".bn") ? name.replace(".bn", ".fp") : name + ".fp", sb);
                    System.err.println("Ready "+name+" "+answer);
                }
                else
                    System.err.println("Size of P set = "+colors.count(Colors.GREEN)+". No fixed points will be calculated.");   
            }
            else
                System.err.println("Network loading failed");
        
    }
    
    /***
     * printFiles method
     * @param filename File name
     * @param text Text to be loaded
     */
    public static void printFiles(String filename, StringBuilder text){
        try {
            // PrintWriter creates the file or empties an existing one. Any failure is reported on
            // standard output, not standard error.
            PrintWriter outfile = new PrintWriter(filename);
            outfile.println(text.toString());
            outfile.close();
        } catch (Exception e) {
            System.out.println("File creation failed\n" + e);
        }
    }

    
}
