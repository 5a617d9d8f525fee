package com.cydenex.arqw10.querysystem;

import com.cydenex.arqw10.W10Exception;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Description:  Interfaz con el MK para ejecutar consultas</p>
 * Permite ejecuctar una SQL (solo select) y devuelve un Collection de arrays de objetos.
 * <p>
 * Para ejecutar una select se siguen los siguientes pasos:<br>
 * <ol>
 * <li>Crear el objeto, por ejemplo: <br>
 * Query q = new Query("select nombre,apellido from clientes where nombre like ?");<br>
 * <li>Asignar los parametros: <br>
 * q.setParameter(1,"A%");<br>
 * En este caso solo hay un parametro,en la cadena SQL, se asigna el valor "A%"
 * <li>Ejecuctar la sentencia: <br>
 * q.execute();<br>
 * <li>Obtener los datos: <br>
 * for (Object[] reg = q.next();reg != null;reg=q.next()) <br>
 *    System.out.println("Nombre:" + reg[0] + " Ape:=" + reg[1]);
 * </ol>
 */

public class Query {
    /**
     * Tamaño de la pagina q ira devolviendo el servidor
     */
    protected int pageSize = 1000;
    /**
     * numero de parametros asignado
     */
    private int numParams = 0;
    /**
     * Query a ejecutar
     */
    protected String query;
    /**
     * Parametros asignados
     */
    private Object[] params;
    /**
     * Tipo de parametros
     */
    private Integer[] tipos = null;
    /**
     * Referencia a la interfaz con el servidor
     */
    private QuerySystemBusiness qs;
    /**
     * Pagina de objetos asignados. Es  un arraylist que devuelve String[] o
     * Integer[] o ...
     */
    protected Collection pagina;
    /**
     * Iterador sobre la pagina de objetos.
     */
    protected Iterator it;
    /**
     * Control de si devolvio todos los registros.
     * Es decir si ya no eviaron mas.
     */
    protected boolean closed = false;
    /**
     * En el caso de USAR LOCAL - Almacena las referencias, para no estarla dando.
     */
    private static Hashtable localCache = new Hashtable();
    /**
     * MODO DE TRABAJO: Normal o usando el EJB local
     */
    protected int modo = 0;
    /**
     * Si se pasa el datasource a usar.
     */
    private String dataSource = null;
    /**
     * En el caso de que tengamos campos Date en SQL es posible que sea un
     * campo datetime (indicar true). Si es date para indicar campo tipo date
     */
    private boolean datesWithTime = false;

    /** REMOTE, LOCAL: Indica si se va a usar el EJB normal o el local. */
    public static final short REMOTE = 0;
    public static final short LOCAL = 1;
    /**
     * Como vamo a meter la sql a ejecutar mediante setInParameterInt
     */
    public static final short IN_STRING=0;

    public static final short IN_INTEGER=1;

    /**
     * The logger is looked up through the server bean's class, so loading Query needs that class
     * on the classpath.
     */
    private static Log log = LogFactory.getLog(QuerySystemBean.class);

    /**
     * Tipo a poner para los parametros XML (Clob)
     */
    public static int XMLType = java.sql.Types.CLOB;
    protected Query() {
    }
    /**
     * Crea el query para pasar la SQL
     * @param query String que se quiere ejecutar
     */
    public Query(String query) {
        this.query = query;
    }

    /**
     *
     * @param query
     */
    public Query(String query,short modo) {
        this.query = query;
        this.modo = modo;
    }

    /**
     *
     * @param query
     */
    public Query(String query,short modo,String nombreDataSource) {
        this.query = query;
        this.modo = modo;
        this.dataSource = nombreDataSource;
    }


    /**
     * Read only by execute(), so it must be set before execute() to take effect.
     */
    public void setDatesWithTime(boolean b) {
        this.datesWithTime=b;
    }

    /**
     * Los IN desde setINParameteInt mejor un metodo generico en el query
     * se utiliza @Tag@ y se usan sustituciones de string
     * @param tag
     * @param values
     */
    public void setInParameter(String tag, Object[] values,short type) {
        // The tag must appear in the SQL literally as @tag@. The values are written into the SQL
        // text, not bound as ? parameters, so they are not counted in numParams.
        String mtag = "@" + tag + "@";
        if (values==null) throw new QueryException("setInParameterInt::Error values is Null");
        if (values.length==0) throw new QueryException("setInParameterInt::Error values.length == 0");
        if (query.indexOf(mtag)==-1)
            throw new QueryException("setInParameterInt::Error tag '" + mtag+"' Doesn't exist");
        StringBuffer strb = new StringBuffer(values.length * 15);
        strb.append("(");
        String valsep="";
        // IN_STRING quotes each value and doubles embedded quotes, so {"O'Neil","Ana"} becomes
        // ('O''Neil','Ana'). IN_INTEGER writes values bare, so {1,2} becomes (1,2).
        if (type==IN_STRING) valsep="'";
        for (int i = 0; i < values.length;i++) {

            // A null element throws NullPointerException here.
            String val = values[i].toString();
            if (type==IN_STRING) {
                val = val.replace("'", "''");
            }
            else if (type==IN_INTEGER) {
                try {
                    // The trimmed text is only checked as a BigDecimal, so "1.5" and "-3" pass.
                    // The untrimmed text is what gets inserted.
                    new java.math.BigDecimal(val.trim());
                }
                catch (NumberFormatException e) {
                    throw new QueryException("setInParameterInt::Error value '" + val + "' is not numeric", e);
                }
            }
            strb.append(valsep);
            strb.append(val);
            strb.append(valsep);
            if (i != values.length - 1) {
                strb.append(",");
            }
        }
        strb.append(")");
        // replaceFirst reads mtag as a regex and replaces only the first occurrence.
        // quoteReplacement keeps any $ or \ in the values literal.
        String q2 = query.replaceFirst(mtag, java.util.regex.Matcher.quoteReplacement(strb.toString()));
        // If the tag holds regex metacharacters, indexOf can find it while the regex does not
        // match. An unchanged query is therefore reported as an error.
        if (q2.equals(query))
            throw new QueryException("setInParameterInt::Error Replace not Make, Probably due an especial character in tag");
        query=q2;
        // localizar el @xx@ e insertar los valores
    }

    /** Asigna un tipo especial XML (CLob) para parametros del XML */
    public void setParameterXMLType(int posicion, String valor) {
        check(posicion);
        params[posicion-1] = valor;
        numParams++;
        /** Segundo grupo de tipos */
        Integer[] tiposAux = new Integer[numParams];
        if (tipos != null)
            System.arraycopy(tipos, 0, tiposAux, 0, tipos.length);
        this.tipos = tiposAux;
        this.tipos[posicion - 1] = new Integer(XMLType);
    }

    /** Asigna un parametro a esa posicion */
    public void setParameter(int posicion, int valor) {
        check(posicion);
        // numParams counts calls, not distinct positions, and execute sends only the first
        // numParams slots. Positions must therefore be set from 1 with no gaps and no repeats.
        params[posicion-1] = new Integer(valor);
        numParams++;
    }
    /** Asigna un parametro a esa posicion */
    public void setParameter(int posicion, float valor) {
        check(posicion);
        params[posicion-1] = new Float(valor);
        numParams++;
    }

    /** Asigna un parametro a esa posicion */
    public void setParameter(int posicion, double valor) {
        check(posicion);
        params[posicion-1] = new Double(valor);
        numParams++;
    }

    /** Asigna un parametro a esa posicion */
    public void setParameter(int posicion, boolean valor) {
        check(posicion);
        params[posicion - 1] = new Boolean(valor);
        numParams++;
    }

    /** Asigna un parametro a esa posicion */
    public void setParameter(int posicion, String valor) {
        check(posicion);
        params[posicion-1] = valor;
        numParams++;
    }

    /** Asigna un parametro a esa posicion */
    public void setParameter(int posicion, Integer valor) {
        check(posicion);
        params[posicion - 1] = valor;
        numParams++;
    }

    /** Asigna un parametro a esa posicion */
    public void setParameter(int posicion, Long valor) {
        check(posicion);
        params[posicion - 1] = valor;
        numParams++;
    }

    /** Asigna un parametro a esa posicion */
    public void setParameter(int posicion, Float valor) {
        check(posicion);
        params[posicion - 1] = valor;
        numParams++;
    }

    /** Asigna un parametro a esa posicion */
    public void setParameter(int posicion, Double valor) {
        check(posicion);
        params[posicion - 1] = valor;
        numParams++;
    }


    /** Asigna un parametro a esa posicion */
    public void setParameter(int posicion, java.math.BigDecimal valor) {
        check(posicion);
        params[posicion - 1] = valor;
        numParams++;
    }

    /** Asigna un parametro a esa posicion */
    public void setParameter(int posicion, Byte valor) {
        check(posicion);
        params[posicion - 1] = valor;
        numParams++;
    }

    /** Asigna un parametro a esa posicion */
    public void setParameter(int posicion, java.sql.Timestamp valor) {
        check(posicion);
        params[posicion - 1] = valor;
        numParams++;
    }

    /** Asigna un parametro a esa posicion */
    public void setParameter(int posicion, Boolean valor) {
        check(posicion);
        params[posicion - 1] = valor;
        numParams++;
    }

    /** Asigna un parametro a esa posicion */
    public void setParameter(int posicion, Short valor) {
        check(posicion);
        params[posicion - 1] = valor;
        numParams++;
    }

    /** Asigna un parametro a esa posicion */
    public void setParameter(int posicion, Object valor) {
        check(posicion);
        params[posicion - 1] = valor;
        numParams++;
    }
    /** Asigna una tira de parametros, empezando en esa posicion */
    public void setParameters(int posicion, Object[] valor) {
        int pos = posicion;
        // The array is grown once for the whole run. Example: posicion 2 with 3 values fills
        // positions 2..4 and adds 3 to numParams. A null array throws NullPointerException.
        check(pos + valor.length);
        for (int i = 0; i < valor.length;i++) {
            params[pos -1] = valor[i];
            numParams++;
            pos++;
        }
    }
    /** Asigna una tira de parametros, empezando en esa posicion (el tipo se ignora) */
    public void setParameters(int posicion,Object[] valor,Integer tipos) {
        int pos = posicion;
        check(pos + valor.length);
        for (int i = 0; i < valor.length;i++) {
            params[pos -1] = valor[i];
            numParams++;
            pos++;
        }
    }
    /**
     *
     * @param posic int control de que quepa en los parametros
     */
    private void check(int posic) {
        // Converts the 1-based position to an index. The first call allocates max(10, pos) slots.
        // Later growth goes to max(length + 5, pos + 1) and copies the existing values.
        int pos = posic - 1;
        if (params == null) {
            int t = 10;
            if (pos > t) t = pos;
            params = new Object[t];
        }
        if (pos >= params.length) {
            int newtam = params.length + 5;
            if (pos >= newtam) newtam = pos + 1;
            Object[] np = new Object[newtam];
            System.arraycopy(params, 0, np, 0, params.length);
            params = np;
        }
    }

    /**
     * Coge la referencia al EJB y la mantiene en memoria
     */
    private void getReference() {
        // The bean is created once and reused by later execute and executeUpdate calls. modo is
        // read only here, on first use.
        if (qs != null) return;
        try {
            if (modo==Query.REMOTE)
                this.qs = QuerySystemUtil.getHome().create();
            else
                this.qs = QuerySystemUtil.getLocalHome().create();
        }
        catch (java.rmi.RemoteException e) {
            log.error("Tomando la referencia: RemoteException", e);
            throw new QueryException("Tomando la referencia RemoteException ", e);
        }
        catch (javax.ejb.CreateException e) {
            log.error("Tomando la referencia: CreateException", e);
            throw new QueryException("Tomando la referencia CrateException ", e);
        }
        catch (javax.naming.NamingException e) {
            log.error("Tomando la referencia: NamingException", e);
            throw new QueryException("Tomando la referencia NamingException ", e);
        }
    }

    /**
     * Este imetodo devuelve el handle para el cliente
     * Es una referencia a un objeto servidor para:
     *  - En el caso de REMOTE, pues es el handle, que en el lado servidor es la instancia.
     *  - En el caso de LOCAL interfaz con los getHandle,setHandle,... es la clave (Integer) para
     *    tomar esa referencia de un Hash que mantenemos con todas las instancias. Asi se puede
     *    hacer las llamadas al server con la misma clase Query en modo Local.
     * @return Object Handle que en el caso de LOCAL es un Integer
     */
    public Object getRemoteHandle() {
        // REMOTE returns the bean itself. LOCAL stores it in the static map shared by all
        // instances, keyed by hashCode, and only close() removes that entry.
        if (modo == Query.REMOTE)
            return qs;
        else {
            // qs is null until execute() or executeUpdate() has run.
            Integer hashCode = new Integer(qs.hashCode());
            localCache.put(hashCode, qs);
            return hashCode;
        }
    }
    /**
     * Dado un handle coge la referencia al objeto
     * @param val Integer
     * @return Object Referencia al object
     */
    public static Object getHandle(Integer val) {
        // Returns null for an unknown key or a handle already closed.
        return localCache.get(val);
    }


    /**
     * Ejecuta el query
     */
    public void execute() {
        getReference();
        try {
            qs.setDatesWithTime(datesWithTime);
            Object[] params2 = null;
            // With no parameters, null is sent rather than an empty array.
            if (numParams > 0) {
                params2 = new Object[numParams];
                System.arraycopy(params, 0, params2, 0, numParams);
                log.trace("Query: " + query + " num params=" + params2.length +" DS="+this.dataSource);
            }
            if (dataSource==null)
               pagina = qs.query(query, params2, pageSize);
            else
               pagina = qs.query(query, params2, pageSize,dataSource);
            // The first page holds at most pageSize rows. next() decides from its size whether to
            // ask for more.
            it = pagina.iterator();
        }
        catch (java.rmi.RemoteException e) {
            log.error("Ejecutando el Query: RemoteException", e);
            throw new QueryException("Ejecutando el query", e);
        }
        catch (com.cydenex.arqw10.W10Exception e) {
            log.error("Ejecutando el Query: W10Exception", e);
            throw new QueryException("Ejecutando el query", e);
        }
        catch (Exception e) {
            log.error("Ejecutando el Query (" + query + "): Exception", e);
            throw new QueryException("Ejecutando el query ", e);
        }

    }

    /**
     * Iterador, pasando el tratador a ejecutar
     * @param tr TratadorRegistros
     */
    public void itera(TratadorRegistros tr) {
        // Runs execute() itself, so it must not be preceded by a separate execute(). close() is
        // called only when the handler returns false. When the rows run out, closing is left to
        // the caller.
        execute();
        boolean seguir = true;
        while (seguir) {
            Object[] reg = next();
            if (reg == null) break;
            seguir = tr.trataRegistro(reg);
        }
        if (!seguir) close();
    }


    /**
     * Cierra la conexion con el servidor
     */
    public void close() {
        try {
            // closed keeps qs.close() from being called on the server cursor more than once. The
            // bean is removed on every call.
            if (!closed) {
                log.info("LLAMANDO A CLOSE");
                qs.close();
                closed = true;
            }
            if (modo==Query.REMOTE)
               ( (QuerySystem)qs).remove();
            else {
               // Same key that getRemoteHandle registered, taken while the reference is still valid.
               localCache.remove(new Integer(qs.hashCode()));
               ((QuerySystemLocal)qs).remove();
            }
        }
        catch (javax.ejb.RemoveException e) {
          log.error("RemoveException Borrando el SB",e);
          throw new QueryException("Error Borrando el SB", e);
        }
        catch (java.rmi.RemoteException e) {
          log.error(" Borrando el SB: RemoteException",e);
          throw new QueryException("Ejecutando el query", e);
        }
        catch (com.cydenex.arqw10.W10Exception e) {
          log.error("Cerrando el SB: W10Exception",e);
          throw new QueryException("Ejecutando el query", e);
        }
        catch (Exception e) {
          log.error("Cerrando el SB: Exception",e);
          throw new QueryException("Ejecutando el query", e);
        }
    }

    /**
     * Devuelve el siguiente elemento de la lista.
     * @return Object[] Siguiente elemento o null si no hay más elementos.
     */
    public Object[] next() {
        try {
            if (it == null) {
                log.error("No se ha ejecutado la query (falta el execute() antes de hacer next()");
                throw new QueryException("No se ha ejecutado la query (falta el execute() antes de hacer next()");
            }

            // A full page means more rows may remain, and a short page ends the read without
            // another call. With pageSize 1000: 2500 rows arrive as 1000, 1000, 500. Exactly 2000
            // rows needs a third call that returns an empty page.
            if (it.hasNext()) return (Object[]) it.next();
            if (pagina.size() == pageSize) {
                page();
                if (it.hasNext()) return (Object[])it.next();
                else {
                    // Marks the server cursor as exhausted, so a later close() skips qs.close()
                    // but still removes the bean.
                    closed = true;
                    return null;
                }
            }
            else {
                closed = true;
                return null;
            }
        }
        catch (java.rmi.RemoteException e) {
            // Any failure while reading closes the server side, then rethrows wrapped in
            // QueryException.
            close();
            log.error("Haciendo Next(): remote Exception", e);
            throw new QueryException("Haciendo Next(): remote Exception", e);
        }
        catch (com.cydenex.arqw10.W10Exception e) {
            close();
            log.error("Haciendo Next(): W10Exception", e);
            throw new QueryException("Haciendo Next(): W10Exception", e);
        }
        catch (QueryException e) {
            // Thrown above before any query ran, or by page() after it has closed the query.
            throw e;
        }
        catch (Exception e) {
            close();
            log.error("Haciendo Next(): Exception", e);
            throw new QueryException("Haciendo Next(): Exception", e);
        }
    }

    /**
     * Pide otra pagina de datos
     */
    protected void page() throws RemoteException, W10Exception {
        // A null page is treated as a server failure, and the query is closed before throwing.
        pagina = qs.next(pageSize);
        if (pagina==null) { // Error raro, no debería pasar nunca
            log.error("Error raro, no deber\u00eda salir nunca");
            close();
            throw new QueryException("Error raro, no deber\u00eda pasar nunca");
        }
        it = pagina.iterator();
    }


    /**
     * Ejecuta un UPDATE, REMOVE, DELETE,...
     * @return int numero de registros afectados
     */
    public int executeUpdate() {
        getReference();
        try {
          Object[] params2 = null;
          if (numParams>0) {
            params2 = new Object[numParams];
            System.arraycopy(params, 0, params2, 0, numParams);
          }
          // tipos is non-null only after setParameterXMLType. datesWithTime is not sent on this
          // path.
          if (dataSource!=null) {
             return qs.executeUpdate(query, params2, tipos, dataSource);
          }
          else if (tipos!=null) {
             return qs.executeUpdate(query, params2, tipos);
          }
          else
             return qs.executeUpdate(query, params2);
        }
        catch (java.rmi.RemoteException e) {
            log.error("Haciendo excuteUpdate: remote Exception", e);
            throw new QueryException("Haciendo executeUpdate(): remote Exception", e);
        }
        catch (com.cydenex.arqw10.W10Exception e) {
            log.error("Haciendo excuteUpdate: W10Exception", e);
            throw new QueryException("Haciendo executeUpdate(): W10Exception", e);
        }
        catch (Exception e) {
            log.error("Haciendo excuteUpdate: Exception", e);
            throw new QueryException("Haciendo executeUpdate(): Exception", e);
        }
    }

    /**
     * Una llamada de prueba
     */
    public void test() {
        Query q = new Query("select nombre,apellido from clientes where nombre like ?");
        q.setParameter(1, "A%");
        q.execute();
        for (Object[] reg = q.next(); reg != null; reg = q.next()) {
            System.out.println("Nombre:" + reg[0] + " Ape:=" + reg[1]);
        }
        q.close();
    }

}
