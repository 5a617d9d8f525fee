package com.cydenex.arqw10.querysystem;

/**
 * <p>Description:
 * Permite hacer recuperaciones Orientada a Objeto usando un servicio como
 * raiz de la SQL y relaciones para recuperar hijos. <br>
 * Funciona con tres parametros: <br>
 * String where --> Condicion a sacar<br>
 * QueryInfo q --> Devuelve la información de la table/clase/value object<br>
 * String[] tablaHijo --> Tablas hijas<br>
 * </p>
 */

public class QueryOOO {
  private QueryInfo qInfo = null;

  /**
   * Constructor
   * @param where String Condicion a sacar (sin palabra WHERE)
   */
  public QueryOOO(String where,QueryInfo q,String[] tablaHijo) {
     this.qInfo = q;
     String sel = creaSql(where,tablaHijo);
     // The built SQL is only printed, and nothing is executed or stored.
     System.out.println("QueryOOO -> "+sel);
  }

  private String creaSql(String where,String[] tablaHijo) {
     String sql = "SELECT ";
     // The parent table always uses alias "a", passed to getTableName and prefixed to each column.
     String alias="a";
     String tName = qInfo.getTableName(alias)+" "+alias;
     String campos = getCampos(qInfo,alias);
     String wjoin=null;
     for (int i=0;i<tablaHijo.length;i++) {
        String a = "a"+i;
     }
     sql="SELECT "+campos+" FROM "+tName;
     sql+=" WHERE ("+where+") AND ("+wjoin+")";
     return sql;
  }


  private String getCampos(QueryInfo qI,String alias) {
     StringBuffer strb = new StringBuffer();
     for (int i=0;i<qI.getNumAttrs();i++) {
        if (i>0) strb.append(",");
        strb.append(alias+"."+qI.getAttr(i));
     }
     return strb.toString();
  }

}
