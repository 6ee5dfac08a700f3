package peldaro;

import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.JOptionPane;

/**
 * Esta clase contiene  todas las caracteristicas que puede tener una formula de umbral BF o BFS. Al formula bien formada esta representada por un objeto
 * "Operator".
 */
public class Formula
{
    /**
     * When true, dependencies2 goes through the simplified formula from getNormal instead of this
     * formula; it is not assigned anywhere in this class.
     */
    private boolean TABLE=false;
    private Operator op;       //El operador más externo.
    /**
     * Cached simplified equivalent built by clean; null until first requested.
     */
    private Formula normal;
    /**
     * Set only by setSched; constructors and transformFormulaType reset it to null.
     */
    private Formula sched;
    /**
     * Supplies the identifiers that esEnLista matches when text is parsed; it is null when the
     * formula is built from an Operator alone.
     */
    private Node node;
    private int n;             //Numero de variables.
    private int gr, gr2;
    /**
     * Number of true rows in tabla; -1 means the table has not been computed, and table() uses
     * that as its trigger.
     */
    private int unos;
    /**
     * Truth table indexed by assignment; CrearLista reads the variable with 0-based index v as the
     * bit of weight 2^(n-1-v), so x0 is the most significant bit.
     */
    private byte[] tabla;
    /**
     * Keys are 0-based indices of the variables the formula depends on; CrearLista and
     * transformFormulaType only test key presence, while values are 1, 2 or op's own values
     * depending on who filled the map.
     */
    private TreeMap<Integer, Byte> dependencias;
    /**
     * -1 until dependencies2 has run once.
     */
    private int dep2;

    /**
     * Shares op and node with formA but starts with every cache empty, so nothing computed on
     * formA is carried over.
     */
    Formula(Formula formA)
    {
        op=formA.op;
        n=formA.n;
        node=formA.node;
        normal=null;
        sched=null;
        unos=-1;
        tabla=null;
        gr=-1;
        dependencias=null;
        gr2=-1;
        dep2=-1;
    }
    /**
     *
     * Constructor.
     * @param N Numero de nodos
     * @param forA Formula original
     */
    Formula(int N, Operator forA)
    {
        n=N;
        op=forA;
        node=null;
        normal=null;
        sched=null;
        unos=-1;
        tabla=null;
        gr=-1;
        dependencias=null;
        gr2=-1;
        dep2=-1;
    }
    
    /**
     *
     * Constructor.
     * @param N Numero de nodos
     * @param forA Formula original como cadena
     * @param tipoForm Sintaxis de la cadena (1 o 2)
     * @param nodeA Nodo con los identificadores de las variables
     */
    Formula(int N, String forA, int tipoForm, Node nodeA)
    {
        n=N;
        node=nodeA;
        String fAux=null;
        // 1 selects prefix syntax with keyword case normalisation, 2 selects infix syntax; any
        // other value leaves fAux null and is reported as malformed.
        switch (tipoForm)
        {
            case 1:  fAux=fbf1(true, forA);
                     break;
            case 2:  fAux=fbf2(forA);
                     break;                     
        }
        
        // The dialog is shown but construction goes on with op null, which callers can detect
        // through operatorIsNull.
        if (fAux==null)
            JOptionPane.showMessageDialog (null, forA+" no es una Formula Bien Formada", "Formula Mal Formada", JOptionPane.ERROR_MESSAGE);
        // fAux is the canonical prefix string; for infix "a&!b" with type-2 ids a and b at indices
        // 0 and 1 it is "AND(x0,NOT(x1))".
        op= fAux!=null?Operator.buildFormula(fAux):null;
        normal=null;
        sched=null;
        unos=-1;
        tabla=null;
        gr=-1;
        dependencias=null;
        gr2=-1;
        dep2=-1;
    }
    
    /**
     *
     * Constructor.
     * @param N Numero de nodos
     * @param table tabla de verdad de la formula
     * @param nodeA Nodo con los identificadores de las variables
     */
    Formula(int N, byte[] table, Node nodeA)
    {
        n=N;
        node=nodeA;
        // Entries are expected to be 0 or 1, because unos is a plain sum that is later compared
        // with the table length.
        unos=0;
        int size=table.length;
        tabla=new byte[size];
        for(int i=0;i<size;i++)
        {
            tabla[i]=table[i];
            unos+=table[i];
        }
        normal=null;
        sched=null;
        // CrearLista needs a dependency map, and with no operator yet to ask, every variable is
        // marked as relevant.
        gr=n;
        dependencias=new TreeMap<Integer, Byte>();
        for(int i=0;i<n;i++)
        {
            dependencias.put(i, (byte)1);
        }
        // All-false and all-true tables become constants; any other table is turned into an
        // expression by CrearLista.
        if(unos==0)
            op=new False();
        else if(unos==size)
            op=new True();
        else
            op=CrearLista();
        // The temporary map is dropped so getDependencies later derives it from the built op;
        // tabla and unos stay cached because they already describe op.
        gr=-1;
        dependencias=null;
        gr2=-1;
        dep2=-1;
    }
    
    
    /**
     * Devuelve la Formula como String.
     */
    @Override
    public String toString()
    {
        return op.toString();
    }

    /**
     * Devuelve la Formula como cadena con nombres para las variables.
     * @param names nombres de las variables
     */
    public String toString(String names[])
    {
        return op.toString(names);
    }
    
    /**
     * Soluciona el problema
     * @param solución a un problema como String
     */
    public int solve(String solución)
    {
        return op.solve(n, solución);
    }

    /**
     * Soluciona el problema.
     * @param solution A problem solution
     */
    public boolean boolSolve(int solution)
    {
        return op.boolSolve(n,solution);
    }

    public boolean operatorIsNull()
    {
        // True after the text constructor failed to parse its input.
        return op==null;
    }
    
    public void table()
    {
        // Evaluates boolSolve on every index from 0 to 2^n-1 once and caches the rows and their
        // count; later calls return at once because unos is no longer -1.
        if(unos==-1)
        {
            unos=0;
            int nn=(int)Math.pow(2, n);
            tabla=new byte[nn];
            for(int i=0;i<nn;i++)
            {
                if(boolSolve(i))
                    tabla[i]=1;
                else
                    tabla[i]=0;
                unos+=tabla[i];
            }
        }
    }
    
    public byte[] getTabla()
    {
        // Returns the cached array itself, not a copy.
        table();
        return tabla;
    }


    public void clean()
    {
        // nn is only used to recognise an all-true table.
        int nn=(int)Math.pow(2, n);
        if(normal==null)
        {
            // table() must run before dependencias() and CrearLista, which read tabla, unos and
            // dependencias.
            table();
            dependencias();
            if(unos==0)
                normal=new Formula(n, new False());
            else if(unos==nn)
                normal=new Formula(n, new True());
            else
                normal=new Formula(n, CrearLista());
        }
    }
    
    /**
     * Builds a two-level expression equal to tabla over the variables in dependencias. A candidate
     * term is a pair (var, sig), where var is a mask of chosen variables in table-index bit
     * positions and sig is a table index giving their values with all other bits 0.
     */
    private Operator CrearLista()
    {
        ArrayList<Integer> var=new ArrayList<Integer>();
        ArrayList<Integer> sig=new ArrayList<Integer>();
        int aux,j;
        int nn=(int)Math.pow(2,n);
        // disy is the table value being covered: 1 covers true rows and returns an OR of ANDs, 0
        // covers false rows and returns an AND of ORs. With one true row out of four it is 1,
        // since 1 <= 2.
        int disy=unos<=nn/2?1:0;
        int Estado[]=new int[n+1];
        int Estado2[]=new int[n+1];
        int grt=0;
        // Estado holds the 1-based numbers of the relevant variables; number k maps to
        // Variable(k-1) and to index bit 2^(n-k).
        for(int i=1;i<=n;i++)
            if(dependencias.containsKey(i-1))
                Estado[grt++]=i;
        int G=(int)Math.pow(2, grt);
        // Each nonzero i is a subset of the relevant variables, turned into mask j by CalcNumero.
        // For AND(x0,x1) with n=2 and tabla {0,0,0,1}, i=3 gives j=3 and only aux=3 is a true row,
        // so (3,3) is the sole candidate; i=2 and i=1 give j=1 and j=2, whose rows are all false.
        for(int i=G-1;i>0;i--)
        {
            j=CalcNumero(i,Estado,grt);
            int grt2=0;
            // Estado2 lists the variables set in j, so k below runs over all their value
            // combinations.
            for(int k=1;k<=n;k++)
                if(CoordJ(j, k)==1)
                    Estado2[grt2++]=k;
            int G2=(int)Math.pow(2,grt2);
            for(int k=0;k<G2;k++)
            {
                aux=CalcNumero(k,Estado2,grt2);
                // Quick filter that looks only at the row where unchosen variables are 0; SeQueda
                // later checks every row the term covers.
                if(tabla[aux]==disy)
                {
                    // Inserting at the front reverses the loop order, so the finished list runs by
                    // ascending i.
                    var.add(0, j);
                    sig.add(0,aux);
                }
            }
        }
        int m=var.size();
        int pointer[]=new int[m];
        // pointer 0 means still kept and -1 means dropped. A kept candidate that passes SeQueda
        // drops every later candidate it contains, and one that fails drops itself.
        for(int i=0;i<m-1;i++)//iterando por toda la lista
        {
            if(pointer[i]==0)//Condicion para iterar solo sobre los vectores que no han sido modificados
            {
                if(SeQueda(var.get(i),sig.get(i),grt,disy, Estado))//Averiguar si el vector actual es correcto
                {
                    for(j=i+1;j<m;j++)//Buscar hacia delante a ver si con estos son todos
                    {
                        if(pointer[j]==0)//Condicion para iterar solo sobre los vectores que no han sido modificados
                            if(Contiene(var.get(i),sig.get(i),var.get(j),sig.get(j)))//Averigua si el vector actual contiene a otro(los puede eliminar)
                                pointer[j]=-1;//este vector es superfluo
                    }
                }
                else//el vector no es util
                    pointer[i]=-1;//Borra el actual
            }
        }
        // Only the surviving candidates are turned into operators.
        ArrayList<Integer> var2=new ArrayList<Integer>();
        ArrayList<Integer> sig2=new ArrayList<Integer>();
        for(int i=0;i<m;i++)
            if(pointer[i]==0)
            {
                var2.add(var.get(i));
                sig2.add(sig.get(i));
            }
        int m2=var2.size();
        // Each term becomes a literal, or an AND/OR of literals, and the terms are joined by the
        // other operator.
        if(m2>1)//Hay mas de un termino
        {
            ArrayList<Operator> global=new ArrayList<Operator>();
            for(int i=0;i<m2;i++)
            {
                Operator flocal=null;
                int cont=0;
                for(int cj=1; cj<=n; cj++)
                    if(CoordJ(var2.get(i),cj)==1)cont++;
                if(cont>1)//VECTOR TIENE MAS DE UN CURSOR SUPERIOR O IGUAL A UNO
                {
                    ArrayList<Operator> local=new ArrayList<Operator>();
                    for(int cj=1;cj<=n;cj++)
                        if(CoordJ(var2.get(i),cj)==1)
                        {
                            Operator x;
                            // With disy 1, a variable that must be 0 becomes NOT(x). With disy 0,
                            // a variable that is 1 on the covered false rows becomes NOT(x), so
                            // the clause is false exactly on those rows.
                            if(CoordJ(sig2.get(i),cj)!=disy)
                                x=new Not(new Variable(cj-1));
                            else
                                x=new Variable(cj-1);
                            local.add(x);
                        }
                    if(disy==1)flocal=new And(local);
                    else flocal=new Or(local);
                }
                else//VECTOR SOLO TIENE UN CURSOR SUPERIOR A UNO
                {
                    // The mask has exactly one set bit here, so flocal ends as that single
                    // literal.
                    for(int cj=1;cj<=n;cj++)
                        if(CoordJ(var2.get(i),cj)==1)
                        {
                            if(CoordJ(sig2.get(i),cj)!=disy)
                                flocal=new Not(new Variable(cj-1));//Escribe un NOT
                            else
                                flocal=new Variable(cj-1);//no escribe un not
                        }
                }
                global.add(flocal);
            }
            if(disy==1)return new Or(global);
            return new And(global);
        }
        else//VECTOR SOLO HAY UNA EN EL VECTOR
        {
            // A single surviving term is returned without an outer operator.
            int cont=0;
            for(int cj=1; cj<=n; cj++)
                if(CoordJ(var2.get(0),cj)==1)cont++;
            if(cont>1)
            {
                ArrayList<Operator> local=new ArrayList<Operator>();
                for(int cj=1;cj<=n;cj++)
                    if(CoordJ(var2.get(0),cj)==1)
                    {
                        Operator x;
                        if(CoordJ(sig2.get(0),cj)!=disy)
                            x=new Not(new Variable(cj-1));
                        else
                            x=new Variable(cj-1);
                        local.add(x);
                    }
                if(disy==1)return new And(local);
                return new Or(local);
            }
            else
                for(int cj=1;cj<=n;cj++)
                    if(CoordJ(var2.get(0),cj)==1)
                    {
                        if(CoordJ(sig2.get(0),cj)!=disy)
                            return new Not(new Variable(cj-1));
                        else
                            return new Variable(cj-1);
                    }
        }
        return null;
    }
    /**
     * Spreads the bits of i onto table-index positions, with bit k of i selecting variable Est[k].
     * For n=3 and Est={1,3}, i=3 gives 4+1=5 and i=2 gives 1.
     */
    private int CalcNumero(int i, int Est[], int lim)
    {
        int num=0;
        for(int k=0;k<lim;k++)
            if(bina(i,k)==1)num=num+vUnitario(Est[k]);
        return num;
    }
    private int vUnitario(int x){
        // Weight of the 1-based variable x; x=1 is the most significant bit, 2^(n-1).
        return (int)Math.pow(2,n-x);
    }
    private int bina(int num, int pos){
        // Bit pos of num, for nonnegative num.
        int x=num>>pos;
        return x%2;
    }
    private boolean SeQueda(int actvar, int actsig, int grado, int disy, int Estado[])
	{
		int compsig,compvar;
		// Goes through every assignment of the relevant variables, with other bits held at 0.
		// Every row the term covers must hold disy, or the term would also cover a row of the
		// other value. compvar contains all relevant variables, so Contiene only compares values
		// on actvar's variables.
		int GG=(int)Math.pow(2, grado);
		compvar=CalcNumero(GG-1,Estado,grado);
		for(int i=0;i<GG;i++)
		{
			compsig=CalcNumero(i,Estado,grado);
			if(Contiene(actvar,actsig,compvar,compsig))
				if(tabla[compsig]!=disy)return false;
		}
		return true;
	}
    private boolean Contiene(int actvar, int actsig, int otrovar, int otrosig){
		// True when every variable of act also appears in otro with the same value, so otro covers
		// a subset of act's rows. With n=2, act (2,2), meaning x0=1, contains otro (3,3), meaning
		// x0=1 and x1=1.
		for(int i=1;i<=n;i++)
		{
			if(CoordJ(actvar,i)==1)
			{
				if(CoordJ(otrovar,i)!=1)return false;
                                if(CoordJ(actsig,i)!=CoordJ(otrosig,i))return false;
			}
		}
		return true;
	}
    private int CoordJ(int dec, int ind)
    {
        // Returns the 0 or 1 bit of the 1-based variable ind in dec; with n=3, dec=5 and ind=1,
        // I=4 and (5&4)/4=1.
        int I=(int)Math.pow(2,n-ind);
        return (dec&I)/I;
    }
    
    /**
     *
     * @param schedule formula a copiar
     */
    public void setSched(Formula schedule)
    {
        // The stored copy shares schedule's op and node but none of its caches.
        sched=new Formula(schedule);
    }

    public Formula getSched()
    {
        return sched;
    }

    public Formula getNormal()
    {
        clean();
        return normal;
    }
    
    private void dependencias()
    {
        // Built once from op.getDepend(), marking with value 2 each index below n that op reports;
        // any other key is ignored.
        if(dependencias==null)
        {
            gr=0;
            dependencias=new TreeMap<>();
            TreeMap<Integer, Byte> dp =op.getDepend();
            for(int i=0; i<n; i++)
            {
                if(dp.containsKey(i))
                    dependencias.put(i, (byte)2);
                gr++;
            }
        }
    }
    
    /**
     * Calcula las dependencias de la formula
     */
    public void dependencies2()
    {
        // Runs only once, because dep2 becomes 0.
        if(dep2==-1)
        {
            dep2=0;
            gr2=0;
            dependencias();
            Formula cl;
            if(TABLE)
            {
                cl=getNormal();
                cl.toString();
            }
            else toString();
            // Replaces the markers from dependencias() with op.getDepend()'s own values for
            // indices below n.
            dependencias=new TreeMap<>();
            TreeMap<Integer, Byte> dp =op.getDepend();
            for(int i=0; i<n; i++)
                if(dp.containsKey(i))
                    dependencias.put(i, dp.get(i));
        }
    }
    
    public TreeMap<Integer, Byte> getDependencies()
    {
        // Returns the live map, built on demand.
        dependencias();
        return dependencias;
    }
    
    private String preProcesar(String entrada)
    {
        String resp=borraEspacios(entrada);
        // Blank input is returned as it is, and fbf1 then reports it as malformed.
        if(resp==null)
            return entrada;
        // Upper-cases operator keywords directly followed by '(' so fbf1 can switch on their first
        // letter; "and(xa, Not(xb))" becomes "AND(xa, NOT(xb))".
        resp=resp.replaceAll("[aA][nN][dD][(]", "AND(");
        resp=resp.replaceAll("[xX][oO][rR][(]", "XOR(");
        resp=resp.replaceAll("[oO][rR][(]", "OR(");
        resp=resp.replaceAll("[iI][nN][dD][(]", "IND(");
        resp=resp.replaceAll("[nN][oO][tT][(]", "NOT(");
        return resp;
    }
    
    private String borraEspacios(String cadena)
    {
        int i,j;
        // Strips leading spaces, tabs and newlines, but only trailing spaces and tabs.
        for(i=0;i<cadena.length()&&(cadena.charAt(i)==' '||cadena.charAt(i)=='\t'||cadena.charAt(i)=='\n');i++);
        for(j=cadena.length();j>0&&(cadena.charAt(j-1)==' '||cadena.charAt(j-1)=='\t');j--);
        // null for a blank string; callers treat that as an empty or malformed piece.
        if(i<j)
            return cadena.substring(i, j);
        else
            return null;
    }
    
    private String fbf1(boolean preproc, String cadena)
    {
        // Only the top call preprocesses, since recursive calls get text whose keywords are
        // already normalised; any error gives null.
        if(preproc)
            cadena=preProcesar(cadena);
        String cadAux=borraEspacios(cadena);
        int i,fin;
        // Peels redundant enclosing parentheses one layer at a time, so "((AND(xa,xb)))" becomes
        // "AND(xa,xb)".
        while(cadAux!=null && parentesis(cadAux))
            cadAux=borraEspacios(cadAux.substring(1, cadAux.length()-1));
        if(cadAux==null)
            return null;
        fin=cadAux.length();
        switch(cadAux.charAt(0))
        {
            case '0':  
            // A constant must be exactly one character, so "10" is rejected.
            case '1':  if(cadAux.length()>1)
                            return null;
                       return cadAux;
            // AND, OR and XOR take a comma-separated list, and argumentos checks each item
            // recursively.
            case 'A':  if(cadAux.startsWith("AND(")&& cadAux.endsWith(")"))
                       {
                            String sAux=argumentos(cadAux.substring(4,fin-1));
                            if(sAux!=null)
                                return "AND("+sAux+")";
                       }
                       return null;
            case 'O':  if(cadAux.startsWith("OR(")&& cadAux.endsWith(")"))
                       {
                            String sAux=argumentos(cadAux.substring(3,fin-1));
                            if(sAux!=null)
                                return "OR("+sAux+")";
                       }
                       return null;
            case 'N':  if(cadAux.startsWith("NOT(")&& cadAux.endsWith(")"))
                       {
                            // The text inside NOT is passed whole and is not split at commas.
                            String sAux=fbf1(false,cadAux.substring(4,fin-1));
                            if(sAux!=null)
                                return "NOT("+sAux+")";
                       }
                       return null;
            case 'X':  if(cadAux.startsWith("XOR(")&& cadAux.endsWith(")"))
                       {
                            String sAux=argumentos(cadAux.substring(4,fin-1));
                            if(sAux!=null)
                                return "XOR("+sAux+")";
                       }
                       return null;
            case 'I':  if(cadAux.startsWith("IND(")&& cadAux.endsWith(")"))
                       {
                           // IND takes a weighted sum and optionally a formula; the first comma in
                           // the text ends the sum.
                           if(cadAux.substring(4, fin-1).contains(","))
                            {
                                int indice=cadAux.indexOf(',');
                                String sAux=sumaPonderada(cadAux.substring(4, indice),(byte)1);
                                String sAux2=fbf1(false, cadAux.substring(indice+1,fin-1));
                                if(sAux!=null && sAux2!=null)
                                    return "IND("+sAux+","+sAux2+")";
                            }
                           else
                           {
                                String sAux=sumaPonderada(cadAux.substring(4,fin-1),(byte)1);
                                if(sAux!=null)
                                    return "IND("+sAux+")";
                           }
                       }
                       return null;
            // A variable is 'x' followed by a type-1 identifier from node, rewritten as x plus the
            // node index.
            case 'x': if((i=esEnLista(cadAux.substring(1),1))!=-1)
                            return "x"+i;
                      return null;
            default:  return null;
        }
    }
    
    private String fbf2(String cadena)
    {
        String resp,sAux, cadAux;
        char opp;
        int ind;
        // Returns the same canonical prefix form as fbf1, or null on any error.
        cadAux=borraEspacios(cadena);
        while(cadAux!=null && parentesis(cadAux))
            cadAux=borraEspacios(cadAux.substring(1, cadAux.length()-1));
        if(cadAux==null)
            return null;
        if(cadAux.equals("0") || cadAux.equals("1"))
            return cadAux;
        // Identifiers are tried before operators and match the whole text as type-2 ids, with no
        // 'x' prefix.
        if((ind=esEnLista(cadAux,2))!=-1)
            return "x"+ind;
        // A top level that mixes binary operators gives '?', so "a&b|c" is rejected unless
        // parenthesised; a chain of one operator becomes a single n-ary node, such as OR with
        // three arguments for "a|b|c".
        opp=operador(cadAux);
        resp=textoOperador(opp);
        if(opp!='?')
        {
            // ant is the index of the previous split point; nivel stops operators inside
            // parentheses from splitting.
            int ant=-1, nivel=0;
            for(int i=0;i<cadAux.length();i++)
            {
                if(nivel==0 && cadAux.charAt(i)==opp)
                {
                    sAux=fbf2(cadAux.substring(ant+1,i));
                    if(sAux==null)
                        return null;
                    resp+=sAux+",";
                    ant=i;
                }
                if(cadAux.charAt(i)=='(')
                    nivel++;
                if(cadAux.charAt(i)==')')
                    nivel--;
            }
            sAux=fbf2(cadAux.substring(ant+1));
            if(sAux==null)
                return null;
            return resp+sAux+")";
        }
        else if(cadAux.charAt(0)=='!')
        {
            sAux=fbf2(cadAux.substring(1));
            if(sAux!=null)
                return "NOT("+sAux+")";
        }
        else
        {
            // Mirrors IND from syntax 1, with type-2 identifiers inside the sum.
            if(cadAux.startsWith("%I(")&& cadAux.endsWith(")"))
            {
                if(cadAux.substring(3, cadAux.length()-1).contains(","))
                {
                    int indice=cadAux.indexOf(',');
                    sAux=sumaPonderada(cadAux.substring(3, indice), (byte)2);
                    String sAux2=fbf2(cadAux.substring(indice+1,cadAux.length()-1));
                    if(sAux!=null && sAux2!=null)
                        return "IND("+sAux+","+sAux2+")";
                }
                else
                {
                    sAux=sumaPonderada(cadAux.substring(3,cadAux.length()-1),(byte)2);
                    if(sAux!=null)
                        return "IND("+sAux+")";
                }
            }
        }
        return null;
    }
    
    private boolean parentesis(String cadena)
    {
        int i,nivel;
        // True only when the opening '(' is closed by the last character, so "(a)&(b)" is kept
        // whole; unbalanced text gives false.
        if(cadena.charAt(0)=='(')
        {
            nivel=0;
            for(i=1;i<cadena.length();i++)
            {
                if(cadena.charAt(i)=='(')nivel++;
                if(cadena.charAt(i)==')')
                {
                    if(nivel==0)break;
                    else nivel--;
                }
            }
            if(i+1==cadena.length())
                return true;
        }
        return false;
    }
    
    private int limite(String cadena, int in)
    {
        int nivel=0;
        // Returns the index of the first comma at nesting level 0 from in, or the length if there
        // is none; "AND(a,b),c" from 0 gives 8.
        for(int i=in;i<cadena.length();i++)
        {
            if(nivel==0 && cadena.charAt(i)==',')
                return i;
            if(cadena.charAt(i)=='(')
                nivel++;
            if(cadena.charAt(i)==')')
                nivel--;
        }
        return cadena.length();
    }

    private String argumentos(String cadena)
    {
        String resp="", sAux;
        int aux;
        // Splits the text at top-level commas, checks each piece with fbf1 and rejoins the
        // canonical pieces; one invalid or blank piece rejects the whole list.
        for(int i=0; i<cadena.length(); i=aux+1)
        {
            aux=limite(cadena,i);
            sAux=fbf1(false, cadena.substring(i,aux));
            if(sAux==null)
                return null;
            resp+=sAux+",";
        }
        // Empty parentheses give no argument and are malformed.
        if(resp.isEmpty())
            return null;
        // Drops the trailing comma added after the last piece.
        return resp.substring(0, resp.length()-1);
    }
    
    private char operador(String cadena)
    {
        int nivel=0;
        char resp= '?', cA;
        // Returns the one binary operator found outside parentheses, or '?' when there is none or
        // more than one kind.
        for(int i=0; i<cadena.length(); i++)
        {
            if(cadena.charAt(i)=='(')
                nivel++;
            if(cadena.charAt(i)==')')
                nivel--;
            if(nivel==0)
            {
                cA=cadena.charAt(i);
                if(cA=='&' || cA=='|' || cA=='^')
                {
                    if(resp=='?')
                        resp=cA;
                    else if(resp!=cA)
                        return '?';
                }
            }
        }
        return resp;
    }
    
    private String textoOperador(char c)
    {
        switch(c)
        {
            case '&':  return "AND(";
            case '|':  return "OR(";
            case '^':  return "XOR(";
            default:   return "";
        }
    }
    
    private String sumaPonderada(String cadena, byte tip)
    {
        String resp="", sAux, cadAux;
        int aux;
        cadAux=borraEspacios(cadena);
        // Cuts the trimmed sum into terms at each '+' or '-' after the term's first character, so
        // a leading sign stays with its term. With type-1 ids a and b at indices 0 and 1, "2xa -
        // xb +3" splits into "2xa ", "- xb " and "+3" and gives "2x0-x1+3"; blank input gives "".
        for(int i=0;cadAux!=null && i<cadAux.length();i=aux)
        {
            for(aux=i+1; aux<cadAux.length() && cadAux.charAt(aux)!='+' && cadAux.charAt(aux)!='-' ;aux++);
            sAux=termino(cadAux.substring(i,aux),tip);
            if(sAux==null)
                return null;
            resp+=sAux;
        }
        return resp;
    }

    private String termino(String cadena, byte tip)
    {
        String cadAux=borraEspacios(cadena);
        int indice;
        // An optional sign and the digits after it form the coefficient; a sign with no digits
        // keeps just the sign, so "- xb" gives "-x1".
        indice=(cadAux.charAt(0)=='+' || cadAux.charAt(0)=='-')?1:0;
        for(;indice<cadAux.length()&& Character.isDigit(cadAux.charAt(indice)); indice++);
        String resp=cadAux.substring(0, indice);
        // A term that is only a signed number is returned as it is.
        if(indice==cadAux.length())
            return resp;
        String sAux=borraEspacios(cadAux.substring(indice));
        int ind;
        // In syntax 1 the rest must be 'x' plus a type-1 id; in syntax 2 it must be a bare type-2
        // id.
        if(tip==1)
        {
            if((ind=esEnLista(sAux.substring(1),1))==-1 || sAux.charAt(0)!='x')
                return null;
        }
        else if((ind=esEnLista(sAux,2))==-1)
            return null;
        return resp+"x"+ind;
    }
    
    private int esEnLista(String cadena, int tip)
    {
        // Linear search over the n node entries; returns the first index whose id of the given
        // type equals cadena, or -1.
        for(int i=0; i<n;i++)
            if(cadena.equals(node.getNodoArray(i).getId(tip)))
                return i;
        return -1;
    }

    public int formulaType(int actual)
    {
        int i;
        boolean esAnd;
        // Classifies by the toString text with the codes transformFormulaType accepts: 1 AND or
        // constant 1, 2 OR or constant 0, 3 XOR, 4 AND of negated variables or a single NOT, 0
        // otherwise. A bare variable returns actual unchanged.
        String formula= toString();
        switch (formula.charAt(0))
        {
            case 'x':  return actual;
            case '0': return 2;
            case '1': return 1;
            case 'A':  esAnd=true;
                       // i starts after "AND(" and jumps past each top-level comma found by
                       // limite; only an argument's first character is checked, so AND(x0,1)
                       // counts as 1.
                       for( i=4; i<formula.length(); i=limite(formula, i)+1)
                       {
                           if(!valido(formula.charAt(i)))
                           {
                               esAnd=false;
                               break;
                           }
                       }
                       if(esAnd)
                           return 1;
                       else
                       {
                           // An AND that is not all simple arguments is code 4 only when every
                           // argument starts with "NOT(x".
                           for(i=4; i<formula.length(); i=limite(formula,i)+1)
                               if(!formula.substring(i).startsWith("NOT(x"))
                                   return 0;
                           return 4;
                       }
            case 'O':  for(i=3; i<formula.length(); i=limite(formula,i)+1)
                       {
                          if(!valido(formula.charAt(i)))
                              return 0;
                       }
                       return 2;
            case 'X':  for(i=4; i<formula.length(); i=limite(formula,i)+1)
                       {
                          if(!valido(formula.charAt(i)))
                              return 0;
                       }
                       return 3;
            case 'N':  if(formula.startsWith("NOT(x"))
                            return 4;
                       else
                           return 0;
            case 'I':  return 0;
            default:   return 0;
        }
    }
    private boolean valido(char c)
    {
        return c=='x'||c=='1'||c=='0';
    }

    public void transformFormulaType(int tip)
    {
        String formula;
        boolean primero;
        // Indices 1 to 4 join list items with commas, and 5 and 6 give the signs used in the IND
        // sums.
        String separador[]={",", ",", ",", ",", ",", "+", "-"};
        // gr and limit are locals; gr counts the dependent variables.
        int gr, limit;
        if(tip!=0)
        {
            formula="(";
            primero=true;
            gr=0;
            dependencias();
            for(int i=0; i<n; i++)
                if(dependencias.containsKey(i))
                {
                    gr++;
                    if(primero)
                    {
                        primero=false;
                        // With tip 6 every variable gets a negative weight, from the leading "-"
                        // and the "-" joins.
                        if(tip==6)
                            formula+="-";
                    }
                    else
                        formula+=separador[tip];
                    if(tip==4)
                        formula+="NOT(x"+i+")";
                    else
                        formula+="x"+i;
                }
            // The IND sum ends with a constant of the opposite sign. With x0, x1 and x2 dependent,
            // tip 5 gives "IND(x0+x1+x2-2)" and tip 6 gives "IND(-x0-x1-x2+1)".
            if(tip>=5)
            {
                limit=gr%2==1 && tip==5?(gr+1)/2:gr/2;
                formula+=separador[11-tip]+limit;
            }
            formula+=")";
            // primero still true means no dependent variable, so the result is "1" for AND forms
            // and "0" for the rest.
            switch(tip)
            {
                case 1:
                case 4:    formula=primero?"1":("AND"+formula);
                           break;
                case 2:    formula=primero?"0":("OR"+formula);
                           break;
                case 3:    formula=primero?"0":("XOR"+formula);
                           break;
                case 5:
                case 6:    formula=primero?"0":("IND"+formula);
                           break;
            }
            // Every cache is cleared because it described the old op.
            op= formula!=null?Operator.buildFormula(formula):null;
            normal=null;
            sched=null;
            unos=-1;
            tabla=null;
            gr=-1;
            dependencias=null;
            gr2=-1;
            dep2=-1;
        }
    }
}
