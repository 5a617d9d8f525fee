package com.cydenex.arqw10.querysystem;

import java.util.Collection;
import java.util.Iterator;

/**
    * Esta clase almacena una relacion.
    * Se utiliza para hacer joins.
    *  
    * El formato de la relacion es (en privado)Artista ( id integer ,name String)
    * (en Publico)Album ( id integer ,nameAlbum String, id_artista integer)
    * Si el modo   es una- >varias id_artista tambien puede ser null en caso de que se relacione con id
    * Si el modo es varias ->una  id_artista ha de ser distinto de null.
    * 
    * En este caso QueryRelation  seria new QueryRelationBasic("Albumes",List(id),List(id_artista),true)
    *  
    * 
    */
public class QueryRelationBasic implements QueryRelation{
    
    
    private String name=null;    //Nombre de la relacion
    private Collection attrIzda=null; //data type String
    private Collection attrDcha=null; //data type String
    /**
     * nm is never set to true, so isNM is always false and the N:M accessors return null.
     */
    private boolean nm=false;                 //relacion N:M ? Es caso de n:M no implementado el metodo isMultiple                                        
    private boolean multiplicity=false;       //multiplicidad de la clave externa si nm=false
                                  
   
    /**
    * Crea una relacion con control de referencia
    * Nos comprometemos a que la longitud y tipo estan en orden
    * @param name Nombre relacion
    * @param attrIzda Una Lista de Strings con los nombres de los campos de la Izda
    * @param attrDcha Una Lista de Strings con los nombres de los campos de la Dcha
    * @param multiplicity Si es de varias a una
    */
    public QueryRelationBasic(String name, Collection attrIzda, Collection attrDcha,boolean multiplicity){
        // attrIzda and attrDcha are paired by position. The collections are kept as passed, not
        // copied.
        super();
        this.name=name;
        this.attrDcha=attrDcha;
        this.attrIzda=attrIzda;
        this.multiplicity=multiplicity;
    }


  
    /**
    * Devuelve los nombres de los atributos de la izquierda
    */
    public Collection getAttrIzda(){
        return attrIzda;
    }
    
    /**
    * Devuelve los nombres de los atributos de la derecha
    */
    public Collection getAttrDcha(){
        return attrDcha;
    }
    
    
     /**
    * Devuelve si es una relacion NM con n:M
    */
    public boolean isNM(){
        return nm;
    }
    
        /**
    * Devuelve si es de tipo masMuchos
    * , es decir si en el sentido izq-> derecha hay multiplicidad
    */
    public boolean isMultiple(){
        return multiplicity;
    }
    
    
    /**
    * Devuelve en caso de que sea n:M la tabla de asociacion para evitar el problema del cruce de atributos
    */
    public String getTableNM(String aliast){
        return null;
    }
    
    
        /**
    * Si es NM devuelve el campo de la izquierda de la tabla NM que enlaza con la tabla
    * para evitar el problema del cruce de atributos
    */
    public Collection getAttrsIzdaTableNM(String aliast){
        return null;
    }
    
    
        /**
    * Si es NM devuelve el campo de la derecha de la tabla NM que enlaza con la tabla
    * para evitar el problema del cruce de atributos
    */
    public Collection getAttrsDchaTableNM(String aliast){
        return null;
    }
    
    
    /**
    * Devuelve la sentencia que Relaciona las dos Tablas con esta relacion
    * @param aliastDcha Alias de la tabla de la derecha
    * @param aliastIzda Alias de la tabla de la izquierda
    */
    public String getWhereJoin(String aliastDcha,String aliastIzda){
    
        
    
        String tD=" ";
        String tI=" ";
                  
       // With a null alias the column name is used bare, still preceded by a space.
       if (aliastDcha!=null) tD=" "+aliastDcha+".";
       if (aliastIzda!=null) tI=" "+aliastIzda+".";
      
       // Both collections must be non-null here.
       Iterator it=attrIzda.iterator();
       Iterator it2=attrDcha.iterator();
       StringBuffer strb=new StringBuffer();
       String attrI;
       String attrD;
       boolean ini=true;
       // Pairs columns in iteration order and stops at the shorter list; empty lists give "". For
       // example, aliases "A"/"B" with [id,k] and [id_artista,k2] give " A.id= B.id_artista AND
       // A.k= B.k2".
       while (it.hasNext() && it2.hasNext()){
            attrI=(String)it.next();
            attrD=(String)it2.next();
            if (!ini){
                strb.append (" AND ");
            }
            strb.append (tI+attrI+"="+tD+attrD);
            ini=false;
      }
      return strb.toString();
    
        
    }
    

    /**
    * Devuelve el nombre de la relacion
    */
    public String getName(){
        return name;
    }
  
    
    
}
