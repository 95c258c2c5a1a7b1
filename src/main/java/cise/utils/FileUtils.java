package cise.utils;

/**
 * <p><b>Titolo:</b><br>
 *
 * FileUtils</p>
 * <p><b>Descrizione:</b><br>
 * Classe atta a fornire le funzionalita' di gestione dei nomi
 * dei file e delle loro versioni.
 * </p>
 *
 */
public final class FileUtils {

  /**
   * Only the first '.' splits the template: "doc.tar.gz" gives prefix "doc" and extension
   * ".tar.gz". A null template throws at indexOf.
   */
  private static final int PADDING_VERSIONE = 3;
  private static final int PADDING_RANDOMSTRING = 5;

  /**
   * Dato un nome file ed un nome template viene restituito il name del file
   * contenente la chiave intera per la sua versione
   */
  public static String versionName(String namefile, String nameTemplate){
    return versionName(namefile, nameTemplate, true, true);
  }

  /**
   * Dato un nome file, un nome template e due flag booleani viene restituito il
   * name del file contenente la chiave intera (variabile come
   * lunghezza della stringa che la rappresenta) per la sua versione
   */
  public static String versionName(String namefile, String nameTemplate,
                                   boolean checkTemplate,
                                   boolean extensionFromTemplate){
    return versionName(namefile, nameTemplate, checkTemplate,
                       extensionFromTemplate, PADDING_RANDOMSTRING,
                       PADDING_VERSIONE);
  }

  /**
   * Dato un nome file, un nome template e due flag booleani viene restituito il
   * name del file contenente la chiave intera (con lpad a scelta) della sua versione
   *
   * @param namefile String Nome del file di partenza
   * @param nameTemplate String Template del file da utilizzare come base per
   *  l'analisi del nome
   * @param checkTemplate boolean Con true testa namefile come compatibile con
   *  il nome definito dal template passato come parametro
   * @param extensionFromTemplate boolean Con true permette di sovrascrivere la
   *  parte estensione di namefile fissandola alla parte del modello dopo il .
   * @param paddingRandomString int Lunghezza della stringa casuale generata
   *  quando namefile e' vuoto
   * @param paddingVersione int Padding della parte versione
   *
   * @return  String Namefile con nuovo suffisso incrementato
   */
  public static String versionName(String namefile, String nameTemplate,
                                    boolean checkTemplate,
                                    boolean extensionFromTemplate,
                                    int paddingRandomString, int paddingVersione){
    /**
     * nameTemplate dovrebbe avere nome standard come se fosse un file con prima
     * parte del nome e dopo il . estensione
     */
    String namefileNew    = null;
    String originalExtension = null;
    String namePrefix     = nameTemplate;
    String nameExtension = "";
    int posPunto = nameTemplate.indexOf(".");
    if(posPunto!=-1){
      namePrefix     = nameTemplate.substring(0, nameTemplate.indexOf("."));
      nameExtension = nameTemplate.substring(nameTemplate.indexOf("."));
    }
    long versione         = 0L;

    if(namefile!=null && !namefile.trim().equals("")){
      // When prefix+"_" is absent, indexOf gives -1 and posPrefix lands on the prefix length. So
      // "doc.pdf" with template "doc.pdf" yields an empty version, which restarts at 0.
      int posPrefix = namefile.indexOf(namePrefix+"_")+(namePrefix+"_").length();
      int posRandomString = namefile.indexOf("_",posPrefix);
      // An underscore after the prefix ends the random part, which is kept in the prefix. Example:
      // template "doc.pdf" and file "doc_AB12C_007.pdf" give prefix "doc_AB12C" and version text
      // "007".
      if(posRandomString > posPrefix && namefile.contains(namePrefix+"_")){
        namePrefix = namefile.substring(0,posRandomString);
        posPrefix = posRandomString + 1;
      }
      if(checkTemplate){
        if(!namefile.startsWith(namePrefix+"_") && !namefile.startsWith(namePrefix+".")){
          throw new IllegalArgumentException("Stringa ["+namefile+"] non corrispondente al template specificato: "+nameTemplate);
        }
        else if(!extensionFromTemplate &&
                !nameExtension.equals("") &&
                !namefile.endsWith(nameExtension)){
          throw new IllegalArgumentException("Stringa ["+namefile+"] non corrispondente all'estensione del template specificato: "+nameTemplate);
        }
      }
      int posPoint = namefile.indexOf(".",posPrefix);
      if(posPoint==-1) posPoint = namefile.length();
      String versioneStr  = namefile.substring(posPrefix, posPoint);
      try{
        // An empty version restarts at 0. Otherwise the parsed number is incremented, so "007"
        // becomes 8.
        versione = versioneStr.equals("") ? 0 : Long.parseLong(versioneStr)+1;
      }catch(NumberFormatException e){
        // A non-numeric version leaves versione at 0, and everything before the dot becomes the
        // prefix: "doc_abc.pdf" gives "doc_abc_" plus the padded 0.
        namePrefix = namefile.substring(0, posPoint);
      }

      // This uses the first dot of the whole name, so "a.b.c" keeps ".b.c".
      int posExtension = namefile.indexOf(".");
      originalExtension = posExtension != -1 ? namefile.substring(posExtension) : "";
    }
    else {
      // With no file name, a fresh random part is added, the version starts at 0 and the extension
      // comes from the template.
      namePrefix            += "_"+StringUtils.randomString(paddingRandomString); //Bisogna fare il random della parte random.
      originalExtension      = nameExtension;
    }

    namefileNew = namePrefix+"_"+StringUtils.lpad(String.valueOf(versione), "0", paddingVersione)+(extensionFromTemplate ? nameExtension : originalExtension);
    return namefileNew;
  }

}
