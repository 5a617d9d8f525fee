package com.cydenex.arqw10.querysystem;

import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.utils.PageException;
import com.cydenex.arqw10.utils.Pageable;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Returns query rows in pages of pageSize rather than row by row. pageAct is the zero-based index
 * of the next page getNextPage returns. pageLeidos is the index of the last page fetched, so
 * pageLeidos+1 pages have been read. Only FORWARD_BACKWARD keeps pages in paginas for revisiting.
 */
public class QueryPageable extends Query implements Pageable {
    

    private Short tipoPaginacion=FORWARD_ONLY;
    private int pageAct = 0;
    private int pageLeidos = 0;
    private HashMap paginas = new HashMap();
    private boolean leidoTodo = false;
    
    private static Log log = LogFactory.getLog(QueryPageable.class);

    public QueryPageable(String query, Short tipoPaginacion,int tamPaginas){
      super(query);
      // The constant itself is stored, not the argument, because the class compares tipoPaginacion
      // with == against FORWARD_BACKWARD.
      if (FORWARD_BACKWARD.equals(tipoPaginacion)) this.tipoPaginacion = FORWARD_BACKWARD;
      pageSize=tamPaginas;
    }
    
    public QueryPageable(String query) {
        super(query);
    }

    public QueryPageable(String query,short modo, Short tipoPaginacion,int tamPaginas){
      super(query,modo);
      if (FORWARD_BACKWARD.equals(tipoPaginacion)) this.tipoPaginacion = FORWARD_BACKWARD;
      pageSize=tamPaginas;
    }
    public QueryPageable(String query,short modo, String nombreDataSource, Short tipoPaginacion,int tamPaginas){
      super(query,modo,nombreDataSource);
      if (FORWARD_BACKWARD.equals(tipoPaginacion)) this.tipoPaginacion = FORWARD_BACKWARD;
      pageSize=tamPaginas;
    }
    
    
    
    /**
    *Devuelve el tipo de paginacion que se usa
    */
    public Short getTipoPaginacion(){
      return tipoPaginacion;
    }
    
    /**
     * The first call (pageAct 0) does not call page() and only checks the rows already in it.
     * Later calls fetch again only when the last page was full. A shorter page means the result is
     * exhausted, and the query is marked closed. Every failure is logged and rethrown as
     * PageException.
     */
    private boolean hasNextPage() throws PageException{
            try {
                    if(closed) return false; //Si el objeto resultset ya se ha cerrado lo comunico
                    if(pageAct != 0){ // Si es la primera ejecucion de next , paginaAct==0 y no se ejecuta el siguiente next.
                            if (pagina.size() != pageSize) {
                                    this.closed = true;
                                    return false;
                            }

                            super.page();
                            pageLeidos++;
                    }
                    return it.hasNext();
            } catch (RemoteException e3) {
              log.error("Ejecutando el Query: RemoteException query:" +
                        query, e3);
                    throw new PageException("Ejecutando el query", e3);//saltar una excepcion de comunicacion.
            } catch (W10Exception e2) {
              log.error("Ejecutando el Query: W10Exception query:" +
                        query, e2);
                    throw new PageException("Ejecutando el query",e2);//saltar otra excepcion mas propia
            } catch (Exception e) {
              log.error("Ejecutando el Query (" + query + "): Exception", e);
                    throw new PageException("Ejecutando el query ",e);
            }
    }
    /***
    * Devuelve la siguiente pagina
    * Si es la primera pagina se cargara el buffer.
    * @return          Una coleccion con la pagina.
    */
    public Collection getNextPage()throws PageException{
      // A page already read and cached is served from paginas instead of being fetched again.
      if (paginas.containsKey(new Integer(pageAct))){
        int aux=pageAct;
        pageAct++;
        return (Collection)paginas.get(new Integer(aux));
      }
      else if (hasNextPage()){
        if (tipoPaginacion==FORWARD_BACKWARD) paginas.put(new Integer(pageAct),pagina);  //Guardamos la pagina si se se requiere para su reutilizacion posterior.
        pageAct++;
        return pagina;
      }else{
        leidoTodo=true;
        return null;
      }
    }

    /**
     * Devuelve la pagina anterior si se ha ido hacia adelante
     * @return          Una coleccion con la pagina.
     */
    public Collection getPreviosPage()throws PageException{
        // pageAct-1 is the page getNextPage returned most recently. In FORWARD_ONLY nothing is
        // stored in paginas, so the lookup gives null.
        if (pageAct==0) throw new PageException("Error Pagina -1 no existe");
        else return (Collection)paginas.get(new Integer(pageAct-1));
    }
    
  
    /**
     * Devuelve el numero de filas por pagina
     * @return               Devuelve el numero de filas por pagina
     */
    public int getTamPage()throws PageException{
      return pageSize;
    }
  
    /**
     * Devuelve el numero de paginas disponibles. Solo en modo FORWARD_BACKWARD.
     * @return               Devuelve el numero de paginas disponibles.
     */
    public int getNumPages()throws PageException{
      if (tipoPaginacion!=FORWARD_BACKWARD) throw new PageException("Funcion no posible en modo FORWARD_ONLY");
      // Counts pages by reading the whole result. For example, after three pages pageLeidos is 2,
      // and 3 is returned.
      leeTodo();
      return pageLeidos+1;
    }
    
    /**
     * Reads forward to the end so that pageLeidos holds the last page index. It then restores
     * pageAct so the caller's position does not move. leidoTodo makes later calls return at once.
     */
    private void leeTodo() throws PageException{
    	if (leidoTodo)return;
        int pageAhora=pageAct;
        while (getNextPage() != null);
        pageAct=pageAhora;
      	leidoTodo=true;
    }
      
    /**
     * Ejecuta la query devolviendo la pagina solicitada
     * @param numPage    Pagina solicitada.
     * @return               Devuelve la pagina solicitada.
     */
    public Collection getPage(int numPage) throws PageException{
      if (tipoPaginacion!=FORWARD_BACKWARD) throw new PageException("Funcion no posible en modo FORWARD_ONLY");
      // numPage is 1-based, so page 1 is key 0 in paginas.
      if (numPage < 1) throw new PageException("Pagina "+numPage+" NO VALIDA");
      int pageQuiero=numPage-1;
      if (paginas.containsKey(new Integer(pageQuiero)))return (Collection)paginas.get(new Integer(pageQuiero));  //comprobamos si la pagina i-esima esta en el buffer 
      leeTodo();
      if (pageQuiero<=pageLeidos )return (Collection)paginas.get(new Integer(pageQuiero));  //devolvemos la pagina
      
      throw  new PageException("Error la Pagina "+numPage+" no existe.El numero maximo de paginas es "+(pageLeidos+1));
    }
    
      /**
     * Ejecuta la query devolviendo la ultima pagina
     * @return               Devuelve la ultima pagina
     */
    public Collection getLastPage()throws PageException{
      if (tipoPaginacion!=FORWARD_BACKWARD) throw new PageException("Funcion no posible en modo FORWARD_ONLY");
      leeTodo();
      return (Collection)paginas.get(new Integer(pageLeidos));
    }
        
      /**
     * Ejecuta la query devolviendo la primera pagina
     * @return               Devuelve la primera pagina
     */
    public Collection getFirstPage()throws PageException{
      if (tipoPaginacion!=FORWARD_BACKWARD) throw new PageException("Funcion no posible en modo FORWARD_ONLY");
      // Before any page has been returned, the current buffer is the first page.
      if (paginas.isEmpty()) return pagina;
      return (Collection)paginas.get(new Integer(0));
    }
        
      
    /**
     * Ejecuta la query poniendo la paginaActual a la solicitada
     * @param numPage    pagina que se solicita.
     */
    public void setPageAct(int numPage)throws PageException{
      if (tipoPaginacion!=FORWARD_BACKWARD) throw new PageException("Funcion no posible en modo FORWARD_ONLY");
      if (numPage < 1) throw new PageException("Pagina "+numPage+" NO VALIDA");
      int pageQuiero=numPage-1;
      if (pageQuiero<=pageLeidos )pageAct=pageQuiero;  //comprobamos si la pagina i-esima esta en el buffer 
      else{
        leeTodo();
        if (pageQuiero<=pageLeidos )pageAct=pageQuiero;  //Ajustamos la pagina Actual
        else throw  new PageException("Error la Pagina "+numPage+" no existe.El numero maximo de paginas es "+(pageLeidos+1));
      }
    }
    
    /**
     * Devuelve el numero de paginaActual
     * @return           numero pageAct
     */
    
    public int getPageAct()throws PageException{
      // Reported 1-based, matching getPage and setPageAct.
      return pageAct+1;
    }
        
    /**
     * No soportado en consultas paginadas.
     */
    public Object[] next(){
      // Rows are only delivered by page.
      throw new QueryException("PageableQuery: Funcion no soportada");
    }
  
}
