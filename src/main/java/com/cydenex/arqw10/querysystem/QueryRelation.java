package com.cydenex.arqw10.querysystem;

import java.util.Collection;

/**
* Esta clase almacena una relacion.
* Se utiliza para hacer joins.
*  
* El formato de la relacion es (en privado)Artista ( id integer ,name String)
* (en Publico)Album ( id integer ,nameAlbum String, id_artista integer)
* Si el modo   es una- >varias id_artista tambien puede ser null en caso de que se relacione con id
* Si el modo es varias ->una  id_artista ha de ser distinto de null.
* 
* En este caso la relacion seria new QueryRelationBasic("Albumes",List(id),List(id_artista),true)
*  
* 
*/
public interface QueryRelation{
    
    /**
    * Devuelve el nombre de la relacion .
    */
    public String getName();
    
    /**
    * Devuelve el nombre del atributo del otro extremo de la relacion
    */
    public Collection getAttrIzda();
    
    /**
    * Devuelve el nombre del atributo de este extremo de la relacion
    */
    public Collection getAttrDcha();

    /**
    * Devuelve si es una relacion NM con n:M
    */
    public boolean isNM();
    
    /**
    * Devuelve en caso de que sea n:M la tabla de asociacion para evitar el problema del cruce de atributos
    * @param alias Alias de la tabla de asociacion
    */
    public String getTableNM(String alias);
    
    /**
    * Si es NM devuelve el campo de la izquierda de la tabla NM que enlaza con la tabla
    * @param alias Hay que proporcionar el alias de la tabla NM para enlazar con tabla
    */
    public Collection getAttrsIzdaTableNM(String alias);
    
    
    /**
    * Si es NM devuelve el campo de la derecha de la tabla NM que enlaza con la tabla
    * @param alias Hay que proporcionar el alias de la tabla NM para enlazar con tabla
    */
    public Collection getAttrsDchaTableNM(String alias);
    
        
    /**
    * Devuelve si es de tipo masMuchos , es decir si en el sentido izq-> derecha hay multiplicidad
    */
    public boolean isMultiple();
    
    
    /**
    * Devuelve la sentencia que Relaciona las dos Tablas con esta relacion
    * @param aliastDcha Alias de la tabla de la derecha
    * @param aliastIzda Alias de la tabla de la izquierda
    */
    public String getWhereJoin(String aliastDcha,String aliastIzda);
    
    
    
        
}
