package com.cydenex.arqw10.querysystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <p>Description: <br>
 * Permite hacer recuperaciones Orientada a Objeto usando un servicio como
 * raiz de la SQL y relaciones para recuperar hijos.
 *
 *
 * Funciona con dos parametros: <br>
 * QueryInfoValue infoValue --> Devuelve la información de la tabla/clase/value object<br>
 * String whereSql --> Condicion de la SQL (sin palabra WHERE)<br>
 */
public class QueryOO extends Query {
  private Object value=null;
  private HashMap relacionesEnc= new HashMap();
  private ArrayList infos = new ArrayList();
  private QueryInfoValue infoValue = null;
  private String whereSql=null;

  /**
   * Constructor
   * @param infoValue QueryInfoValue Objeto con informacion de la tabla padre
   * @param whereSql String Condicion de la SQL
   */
  public QueryOO(QueryInfoValue infoValue,String whereSql) {
      this.infoValue = infoValue;
      this.whereSql = whereSql;
  }

  /**
   * Constructor
   * @param infoValue QueryInfoValue Objeto con informacion de la tabla padre
   * @param whereSql String Condicion de la SQL
   * @param modo short REMOTE o LOCAL
   */
  public QueryOO(QueryInfoValue infoValue,String whereSql, short modo) {
      this.infoValue = infoValue;
      this.whereSql = whereSql;
      this.modo = modo;
  }

  /**
   * Añade una relacion, el QueryInfoValue de una tabla, y se busca si hay alguna relacion
   * padre-->hijo, y se añaden todas.
   * Se hace buscando en las relaciones de la tabla <br>
   * padre buscando por las tablas hijas que cumplan. <br>
   * ejemplo si se le pide Pedidos Y es una relacion padre hijo entre Pedidos y Articulos-->
   * Pedido-->Articulo, se añadiran todos los relaciones padre-hijo <br>
   * @param info QueryInfoValue
   */
  public int addRel(QueryInfoValue info) {
     // Añade una relacion automatica cuando no se como se llaman
     String tblA = info.getTableName("") +".";
     // A relation matches when the first attribute of its right side starts with the child table
     // name plus a dot. For table LINEAS, "LINEAS.ID" matches and "LINEASX.ID" does not. Each
     // match adds one entry, and the count is returned.
     Iterator it = infoValue.getRelations();
     int enc=0;
     ArrayList names = new ArrayList();
     while (it.hasNext()) {
        QueryRelation qr = (QueryRelation) it.next();
        Iterator itRel = qr.getAttrDcha().iterator();
        if (itRel.hasNext()) {
           String attr = (String) itRel.next();
           if (attr.startsWith(tblA)) {
              enc++;
              names.add(qr.getName());
           }
        }
     }
     if (enc!=0)
        for (int i=0;i<names.size();i++) {
           String name = (String)names.get(i);
           infos.add(new MiInfo(info,name));
        }
        return enc;
  }

  /**
   * Añade una clase a la lista de recogida de valores
   * @param info Value Object a tomar
   * @param name String Nombre de la relacion
   */
  public void addRel(QueryInfoValue info,String name) {
     infos.add(new MiInfo(info,name));
  }

  /**
   * Para pedidos a ItemPedidos, generara un hash para cada ItemPedidos, en este método
   * se genera para la próxima tanda.
   */
  private void initRels() {
    // Para cada relacion un HashMap
    relacionesEnc=new HashMap();
    // One empty map per child info, keyed by the QueryInfoValue itself, so two relations with the
    // same info share one map. A new map is created rather than the old one cleared.
    for (int i=0;i<infos.size();i++) {
       MiInfo info = (MiInfo) infos.get(i);
       relacionesEnc.put(info.getInfo(),new HashMap());
    }
  }

  /**
   * Genera la SQL usando el servicio como raiz y las relaciones
   */
  private String getSql() {
    // Column order is the parent's attributes, then each child's in the order added. nextReg
    // slices rows by this same order.
    String campos = getCampos(infoValue);
    for (int i=0;i<infos.size();i++) {
       QueryInfoValue infoAct = ((MiInfo)infos.get(i) ).getInfo();
       campos += ",";
       campos += getCampos(infoAct);
     }
     String sql = "SELECT " + campos;
     sql += " FROM " + infoValue.getTableName("");
     // LEFT JOIN keeps parents that have no children. Their child columns come back all null.
     sql+=getLeftJoin();
     if (whereSql!=null) sql += " WHERE " + whereSql;

     String order = getOrder();
     // Ordering by the parent's key keeps all rows of one parent adjacent, which nextReg needs for
     // grouping. With no children, no ORDER BY is added.
     if (order!=null)
        sql += " ORDER BY "+order;
     return sql;
  }

  /**
   * Genera los LEFT JOIN de las relaciones, con las condiciones concatenadas con AND
   * @return String condiciones del Join
   */
  private String getLeftJoin() {
     String res = "";
     if (infos.size()==0) return res;
     for (int i=0;i<infos.size();i++) {
        String relName = ( (MiInfo) infos.get(i)).getName();
        QueryInfoValue vRel = ( (MiInfo) infos.get(i)).getInfo();
        // The relation name must exist in the parent info. Left and right attributes are paired in
        // iteration order, so {P.A,P.B} with {L.A,L.B} gives " LEFT JOIN L ON (P.A=L.A AND
        // P.B=L.B)".
        QueryRelation qr = infoValue.getRelation(relName);
        Collection attrsPadre = qr.getAttrIzda();
        Collection attrsHijo = qr.getAttrDcha();
        Iterator itPadre = attrsPadre.iterator();
        Iterator itHijo = attrsHijo.iterator();
        int j=0;
        while (itPadre.hasNext()) {
           String tRelA = (String) itPadre.next();
           String tRelB = (String) itHijo.next();
           if (j!=0) res +=" AND ";
    	   else res += " LEFT JOIN "+vRel.getTableName("")+" ON (";
		   res += tRelA + "=" + tRelB;
           j++;
        }
		res+=")";
     }
     return res;
  }

   private String getSqlOld() {
     String campos = getCampos(infoValue);
     String tablas = infoValue.getTableName("");
     for (int i=0;i<infos.size();i++) {
        QueryInfoValue infoAct = ((MiInfo)infos.get(i) ).getInfo();
        campos += ",";
        campos += getCampos(infoAct);
        tablas += ",";
        tablas += infoAct.getTableName("");
     }
     String sql = "SELECT " + campos;
     sql+=" FROM " + tablas;
     String whereJoin = getJoin();
     if (whereJoin!=null) {
        sql += " WHERE " + whereJoin;
        if (whereSql!=null)
           sql+=" AND ("+whereSql+")";
     }
     else {
       if (whereSql!=null)
           sql+=" WHERE " +whereSql;
     }
     String order = getOrder();
     if (order!=null)
        sql += " ORDER BY "+order;
     return sql;
  }

  private String getOrder() {
    if (infos.size()==0) return null;
    String ord = "";
    String tbl = infoValue.getTableName("")+".";
    int i;
    for (i=0;i<infoValue.getNumAttrsPK();i++) {
       if (i!=0) ord+=",";
       ord += tbl+infoValue.getAttrsPK(i);
    }
    // A parent with no key attributes gets no ORDER BY.
    if (i==0) return null;
    return ord;
  }

  private String getJoin() {
     if (infos.size()==0) return null;
     String sql = "(";
     for (int i=0;i<infos.size();i++) {
        String relName = ( (MiInfo) infos.get(i)).getName();
        QueryRelation qr = infoValue.getRelation(relName);
        Collection attrsPadre = qr.getAttrIzda();
        Collection attrsHijo = qr.getAttrDcha();
        if (i!=0)
           sql+=" AND ";
        sql+="(";
        Iterator itPadre = attrsPadre.iterator();
        Iterator itHijo = attrsHijo.iterator();
        int j=0;
        while (itPadre.hasNext()) {
           if (j!=0)
             sql+=" AND ";
           sql += itPadre.next()+"="+itHijo.next();
           j++;

        }
        sql+=")";
     }
     sql+=")";
     return sql;
  }


  /**
   * Toma los campos de la tabla con la tabla delante
   * @param q QueryInfoValue
   */
  private String getCampos(QueryInfoValue q) {
    String t = q.getTableName("")+".";
    // getAttr(0) is read unconditionally, so every info needs at least one attribute. Example:
    // table T with A,B gives "T.A,T.B".
    String campos = t+q.getAttr(0);
    for (int i=1;i<q.getNumAttrs();i++) {
      campos+=","+t+q.getAttr(i);
    }
    return campos;
  }

  /**
   *  Ejecuta el query
   */
  public void execute() {
    // Maps are reset and the SQL rebuilt on each execution, replacing whatever query was set
    // before.
    initRels(); // Cargamos el HashMap
    query = getSql();
    super.execute();
  }


  /**
   * Devuelve el siguiente registro y la vez actualiza las relaciones
   * @return Object
   */
  public Object nextReg() {
    Object valueAct = null;
    boolean end=false;
    // Reads ahead: a parent is returned only when a row with a different key arrives or rows run
    // out. The row that starts the next parent is held in value, with its children already
    // collected.
    while (!end) {
      Object[] obj = super.next();
      if (obj==null) {
        // Returns null when there were no rows, or once the last parent has been returned.
        if (value==null) return value; // Fin de los tiempos: No hay nada
        finalizaValue(value,relacionesEnc);
        Object valueAux = value;
        value = null;
        return valueAux;
      }
      valueAct=infoValue.getValue( obj );
      if (value==null) value = valueAct; // Caso del primero
      else {
        // Verificar si ha cambiado el registro
        if (!infoValue.getPK(value).equals( infoValue.getPK(valueAct)) ) {
          finalizaValue(value,relacionesEnc);
          end = true;
        }
      }
      // Tomar Hijos (LineasPedidoValue)
      int pos = infoValue.getNumAttrs();
      for (int i=0;i<infos.size();i++) {
        QueryInfoValue info2 = ( (MiInfo) infos.get(i)).getInfo();
        Object[] aux = new Object[info2.getNumAttrs()];
        System.arraycopy(obj,pos,aux,0,info2.getNumAttrs());
        pos+=info2.getNumAttrs();

        // Comprobar nulos (Cuando no hay hijos devielve null solo
        boolean noNull=false;
        // An all-null slice is a LEFT JOIN with no match and is skipped. A real child whose
        // columns are all null is skipped too.
        for (int j=0;j<aux.length;j++)
          if (aux[j]!=null) noNull=true;
        if (noNull) { // Habra hijos
          Object lightValue = info2.getLightValue(aux);
          HashMap enc = (HashMap) relacionesEnc.get(info2);
          // Keyed by child key, so a child repeated across rows by other joins is kept once. The
          // later copy replaces the earlier one.
          enc.put( info2.getPK(lightValue), lightValue );
        }
      }
    }
    Object valueAux = value;
    value = valueAct;
    return valueAux;
  }

  /**
   * Mete los hijos en el HashMap de Relaciones
   * @param value
   * @param relacionesEnc
   */
  private void finalizaValue(Object value,HashMap relacionesEnc) {
     for (int j=0;j<infos.size();j++) {
       MiInfo m = (MiInfo) infos.get(j);
       QueryInfoValue infoAux = m.getInfo();
       HashMap enc = (HashMap)relacionesEnc.get(infoAux);
       // values() of the current map is handed over. initRels then installs new maps, so the
       // collection given to the parent is not emptied.
       infoValue.addRel(value,enc.values(),m.getName()); // Añadir los collection
     }
     initRels(); // Recargo (vaceo)
  }

  /**
   * Clase para asociar a la tabla padre, es valor con su relacion y lo que ha leido
   */
  class MiInfo {
    String name = null;
    QueryInfoValue q=null;

    /**
     * Pairs a child info with the relation name used to find its join attributes.
     */
    MiInfo(QueryInfoValue q,String name) {
      this.q=q;
      this.name=name;
    }

    public QueryInfoValue getInfo() {
      return q;
    }

    public String getName() {
      return name;
    }
  }
}
