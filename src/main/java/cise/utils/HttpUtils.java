/*
 * Builds URLs and query strings from servlet requests and checks session beans against request
 * parameters. A single convention links most methods: an original path travels under a parameter
 * name P, and each of its query parameters travels as P_name. createQSFromRequest,
 * createQSFromString and createParamValuesFromRequest produce that form, and extractURLFromRequest
 * turns it back into path?name=value. checkSessionBeans uses extractParamValuesFromRequest to give
 * each listed session CheckableBean its own prefixed parameters. extractURLFromRequest,
 * extractParamValuesFromRequest and checkSessionBeans each have an HttpServletRequest and a
 * MultipartRequest version with the same logic.
 */
package cise.utils;

import cise.beans.CheckableBean;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public final class HttpUtils {

  /**
   * Restituisce il path di esecuzione della servlet 
   * @param request HttpServletRequest
   * @return String 
   */
  public static final String getRequestPath(HttpServletRequest request){
    String pathCompleto = request.getServletPath();
    String path         = "";
    int posSlash        = -1;
    // Keeps the servlet path up to, but not including, its last slash: "/admin/page.do" gives
    // "/admin", while "/page.do" or a path with no slash gives "".
    if(pathCompleto!=null && (posSlash=pathCompleto.lastIndexOf('/'))!=-1){
      path = pathCompleto.substring(0,posSlash);
    }
    return path;
  }

  public static final String createURLComplete(HttpServletRequest request, String url, boolean secure){
    String schema = null;
    String server = null;
    String path   = null;
    String newURL = "";
    int posDoubleBar = url.indexOf("://");
    int posBar       = posDoubleBar < 0 ? url.indexOf("/") : url.indexOf("/",posDoubleBar+3);
    // "://" counts as a scheme separator only when no slash comes before it.
    if(posDoubleBar > 0 && url.lastIndexOf("/",posDoubleBar-1)==-1){
      schema = url.substring(0,posDoubleBar);
      if(posBar < 0) posBar = url.length();
      server = url.substring(posDoubleBar+3,posBar);
      path   = url.substring(posBar);
    }
    else if(posBar > 0){
      schema   = "";
      server   = url.substring(0,posBar);
      path     = url.substring(posBar);
    }
    else{
      schema   = "";
      server   = "";
      path     = url;
    }

    schema = secure ? "https" : "http";

    if(server.equals("")){
      server = request.getServerName();
    }

    newURL = schema+"://"+server+path;

    return newURL;
  }

  /**
   * Returns the value of pathParameter and appends every parameter named pathParameter_x as
   * x=value. Values are URL-encoded in UTF-8. With back="/a.do", back_id="7" and back_q="x y", the
   * result is "/a.do?id=7&q=x+y", in the order getParameterNames gives. The result is null when
   * pathParameter is absent.
   */
  public static final String extractURLFromRequest(HttpServletRequest request, String pathParameter){
    String path = request.getParameter(pathParameter);
    if(path!=null){
      String startParStr = pathParameter+"_";
      int lunStartParStr = startParStr.length();
      String name        = null;
      String[] values    = null;
      int i              = 0;
      Enumeration e      = request.getParameterNames();
      while(e.hasMoreElements()){
        name = (String)e.nextElement();
        if(name.startsWith(startParStr)){
          values = request.getParameterValues(name);
          for(int p=0;p<values.length;p++){
            // i counts values across all matching names, so only the very first appended value
            // gets "?".
            i++;
            path += (i==1 ? "?" : "&")+name.substring(lunStartParStr)+"="+URLEncoder.encode(values[p], StandardCharsets.UTF_8);
          }
        }
      }
      return path;
    }
    return path;
  }

  /**
   * Same rebuilding of the URL as the HttpServletRequest version, read from a multipart request.
   */
  public static final String extractURLFromRequest(MultipartRequest request, String pathParameter){
    String path = request.getParameter(pathParameter);
    if(path!=null){
      String startParStr = pathParameter+"_";
      int lunStartParStr = startParStr.length();
      String name        = null;
      String[] values    = null;
      int i              = 0;
      Enumeration e      = request.getParameterNames();
      while(e.hasMoreElements()){
        name = (String)e.nextElement();
        if(name.startsWith(startParStr)){
          values = request.getParameterValues(name);
          for(int p=0;p<values.length;p++){
            i++;
            path += (i==1 ? "?" : "&")+name.substring(lunStartParStr)+"="+URLEncoder.encode(values[p], StandardCharsets.UTF_8);
          }
        }
      }
      return path;
    }
    return path;
  }

  /**
   * Collects every parameter whose name starts with parameter as {name, value} rows, one row per
   * value. A first pass counts the values to size the array, and a second pass fills it. The
   * result is null when parameter is null or when no name matches.
   */
  public static final String[][] extractParamValuesFromRequest(HttpServletRequest request, String parameter){
    String[][] paramsValues = null;
    if(parameter!=null){
      Vector nameParameters = new Vector();
      String name           = null;
      Enumeration e         = request.getParameterNames();
      while(e.hasMoreElements()){
        name = (String)e.nextElement();
        if(name.startsWith(parameter)){
          nameParameters.add(name);
        }
      }
      if(nameParameters.size()>0){
        String[] values    = null;
        int numRowsPV      = 0;
        for(int i=0;i<nameParameters.size();i++){
          values      = request.getParameterValues((String)nameParameters.get(i));
          numRowsPV  += values.length;
        }
        paramsValues = new String[numRowsPV][2];
        for(int i=0;i<nameParameters.size();i++){
          name = (String)nameParameters.get(i);
          values = request.getParameterValues(name);
          for(int p=0;p<values.length;p++){
            // Rows are filled from the last index downward, so they come out in reverse order of
            // enumeration. The counter reaches exactly 0 only because both passes read the same
            // value arrays.
            numRowsPV--;
            paramsValues[numRowsPV][0] = name;
            paramsValues[numRowsPV][1] = values[p];
          }
        }
        return paramsValues;
      }
      else{
        return paramsValues;
      }
    }
    else{
      return paramsValues;
    }
  }

  /**
   * Multipart version of the prefix collection above, with the same two passes and reversed row
   * order.
   */
  public static final String[][] extractParamValuesFromRequest(MultipartRequest request, String parameter){
    String[][] paramsValues = null;
    if(parameter!=null){
      Vector nameParameters = new Vector();
      String name           = null;
      Enumeration e         = request.getParameterNames();
      while(e.hasMoreElements()){
        name = (String)e.nextElement();
        if(name.startsWith(parameter)){
          nameParameters.add(name);
        }
      }
      if(nameParameters.size()>0){
        String[] values    = null;
        int numRowsPV      = 0;
        for(int i=0;i<nameParameters.size();i++){
          values      = request.getParameterValues((String)nameParameters.get(i));
          numRowsPV  += values.length;
        }
        paramsValues = new String[numRowsPV][2];
        for(int i=0;i<nameParameters.size();i++){
          name = (String)nameParameters.get(i);
          values = request.getParameterValues(name);
          for(int p=0;p<values.length;p++){
            numRowsPV--;
            paramsValues[numRowsPV][0] = name;
            paramsValues[numRowsPV][1] = values[p];
          }
        }
        return paramsValues;
      }
      else{
        return paramsValues;
      }
    }
    else{
      return paramsValues;
    }
  }

  /**
   * Genera una stringa di querystring mantenendo quella presente nella request
   * ed aggiungendo il path originale come parametro inviato con il nome pathParameter
   */
  public static final String createQSFromRequest(HttpServletRequest request, String pathParameter){
    // Starts with pathParameter=URI and adds each query pair as pathParameter_name=value, with the
    // value copied raw from the query string, not re-encoded. With URI "/a.do", query "id=7&x" and
    // pathParameter "back", the result is "back=/a.do&back_id=7". A null URI gives null.
    String queryStringFinal = null;
    String path     = request.getRequestURI();
    String qString  = request.getQueryString();
    String[] params = StringUtils.arrayFromString(qString,"&");
    if(path!=null){
      queryStringFinal = pathParameter+"="+path;
      if(params!=null){
        String nameParam  = null;
        String valueParam = null;
        for(int i=0;i<params.length;i++){
          int posUguale = params[i].indexOf('=');
          // A pair with no '=' or with more than one '=' is skipped.
          if(posUguale!=-1 && posUguale==params[i].lastIndexOf('=')){
            nameParam = pathParameter+"_"+params[i].substring(0,posUguale);
            if(posUguale+1<=params[i].length()){
              valueParam = params[i].substring(posUguale+1);
            }
            else{
              valueParam = "";
            }
            queryStringFinal += "&";
            queryStringFinal += nameParam+"="+valueParam;
          }
        }
        return queryStringFinal;
      }
      else{
        return queryStringFinal;
      }
    }
    else{
      return queryStringFinal;
    }
  }

  /**
   * Genera una stringa di querystring con i parametri della request il cui nome inizia per parameter
   * @param parameter prefisso dei parametri da includere
   * @return String Stringa con la querystring generata, null se nessun parametro corrisponde
   */
  public static final String createQSFromRequestParameter(HttpServletRequest request, String parameter){
    // Unlike extractURLFromRequest, this keeps the full prefixed names and adds no leading "?".
    // Values are URL-encoded in UTF-8.
    String queryStringFinal = null;
    String nameParam        = null;
    String[] valueParam     = null;

    Enumeration params = request.getParameterNames();
    while(params.hasMoreElements()){
      nameParam = (String)params.nextElement();
      if(nameParam.startsWith(parameter)){
        valueParam = request.getParameterValues(nameParam);
        for(int vp=0;vp<valueParam.length;vp++){
          // The result stays null until the first matching value, and on that value becomes "", so
          // only later pairs get a leading "&".
          if(queryStringFinal!=null){
            queryStringFinal += "&";
          }
          else{
            queryStringFinal = "";
          }
          queryStringFinal += nameParam+"="+URLEncoder.encode(valueParam[vp], StandardCharsets.UTF_8);
        }
      }
    }
    return queryStringFinal;
  }

  /**
   * Genera una stringa di querystring mantenendo quella presente nell'url
   * ed aggiungendo il path originale come parametro inviato con il nome parameter
   */
  public static final String createQSFromString(String url, String parameter){
    // Works like createQSFromRequest but on a URL string: the part before '?' becomes the value of
    // parameter. "list.do?p=2" with "ret" gives "ret=list.do&ret_p=2". A URL without '?' gives
    // just "ret=list.do", and a null URL gives null.
    String queryStringFinal = null;
    if(url!=null){
      int qmPos = url.indexOf("?");
      if(qmPos==-1){
        queryStringFinal = parameter+"="+url;
      }
      else{
        queryStringFinal = parameter+"="+url.substring(0,qmPos);
        String parameters = url.substring(qmPos+1);
        String[] params = StringUtils.arrayFromString(parameters,"&");
        if(params!=null){
          String nameParam  = null;
          String valueParam = null;
          for(int i=0;i<params.length;i++){
            int posUguale = params[i].indexOf('=');
            if(posUguale!=-1 && posUguale==params[i].lastIndexOf('=')){
              nameParam = parameter+"_"+params[i].substring(0,posUguale);
              if(posUguale+1<=params[i].length()){
                valueParam = params[i].substring(posUguale+1);
              }
              else{
                valueParam = "";
              }
              queryStringFinal += "&";
              queryStringFinal += nameParam+"="+valueParam;
            }
          }
          return queryStringFinal;
        }
        else{
          return queryStringFinal;
        }
      }
    }
    return queryStringFinal;
  }

  //Ritorna un array bidimensionale in cui il primo elemento è
  //il parametro e il secondo il valore.
  public static final String[][] createParamValuesFromRequest(HttpServletRequest request, String parameter){
    // Row 0 holds {parameter, request URI}, and row i+1 holds the prefixed name and raw value of
    // query pair i. The array is sized before filtering, so a pair with no '=' or with several '='
    // leaves its row as nulls.
    String[][] paramsValues = null;
    if(parameter!=null){
      String path     = request.getRequestURI();
      String qString  = request.getQueryString();
      String[] params = StringUtils.arrayFromString(qString,"&");
      int numParams = params!=null ? params.length : 0;
      paramsValues = new String[numParams+1][2];
      paramsValues[0][0] = parameter;
      paramsValues[0][1] = path;
      if(numParams!=0){
        String nameParam  = null;
        String valueParam = null;
        for(int i=0;i<params.length;i++){
          int posUguale = params[i].indexOf('=');
          if(posUguale!=-1 && posUguale==params[i].lastIndexOf('=')){
            nameParam = parameter+"_"+params[i].substring(0,posUguale);
            if(posUguale+1<=params[i].length()){
              valueParam = params[i].substring(posUguale+1);
            }
            else{
              valueParam = "";
            }
            paramsValues[i+1][0] = nameParam;
            paramsValues[i+1][1] = valueParam;
          }
        }
        return paramsValues;
      }
      else{
        return paramsValues;
      }
    }
    else{
      return paramsValues;
    }
  }

  /**
   * Returns true unless the request carries chk_on. Otherwise each session attribute named in
   * chkobj is cast to CheckableBean and given the request parameters that start with its name and
   * "_". The loop stops at the first bean whose check fails. A missing chkobj gives false. Any
   * exception, such as an attribute that is absent or of another type, is caught and also gives
   * false.
   */
  public static final boolean checkSessionBeans(HttpServletRequest request, HttpSession session){

    boolean checkOK = true;

    String checkPage = request.getParameter("chk_on");
    if(checkPage != null){
      try{
        String[] sessionObject = request.getParameterValues("chkobj");
        if(sessionObject!=null){
          for(int i=0; checkOK && i<sessionObject.length; i++){
            CheckableBean soCheck = (CheckableBean)session.getAttribute(sessionObject[i]);
            String[][] parameters = extractParamValuesFromRequest(request, sessionObject[i]+"_");
            if(parameters!=null){
              for(int j=0;j<parameters.length;j++){
                // Strips the "name_" prefix so the bean sees plain field names: with bean "user",
                // "user_age" becomes "age".
                parameters[j][0] = parameters[j][0].substring(sessionObject[i].length()+1);
              }
            }
            checkOK = soCheck.check(parameters);
            if(!checkOK){
              Logger.write(request.getServletPath()+": Check fallito per CheckableBean: "+soCheck.getClass());
            }
          }
        }
        else{
          checkOK = false;
          Logger.write(request.getServletPath()+"Richiesta analisi della sessione senza specificare oggetti da testare");
        }
      }
      catch(Exception e){
        checkOK = false;
        e.printStackTrace();
        Logger.write(request.getServletPath()+"Errore nella gestione del check da sessione per la pagina: "+checkPage);
      }
    }
    return checkOK;
  }

  /**
   * Same checks as the HttpServletRequest version. Its log lines carry a fixed multipart label in
   * place of the servlet path.
   */
  public static final boolean checkSessionBeans(MultipartRequest request, HttpSession session){

    boolean checkOK = true;

    String checkPage = request.getParameter("chk_on");
    if(checkPage != null){
      try{
        String[] sessionObject = request.getParameterValues("chkobj");
        if(sessionObject!=null){
          for(int i=0; checkOK && i<sessionObject.length; i++){
            CheckableBean soCheck = (CheckableBean)session.getAttribute(sessionObject[i]);
            String[][] parameters = extractParamValuesFromRequest(request, sessionObject[i]+"_");
            if(parameters!=null){
              for(int j=0;j<parameters.length;j++){
                parameters[j][0] = parameters[j][0].substring(sessionObject[i].length()+1);
              }
            }
            checkOK = soCheck.check(parameters);
            if(!checkOK){
              Logger.write("Request in multipart/form-data: Check fallito per CheckableBean: "+soCheck.getClass());
            }
          }
        }
        else{
          checkOK = false;
          Logger.write("Request in multipart/form-data: Richiesta analisi della sessione senza specificare oggetti da testare");
        }
      }
      catch(Exception e){
        checkOK = false;
        e.printStackTrace();
        Logger.write("Request in multipart/form-data: Errore nella gestione del check da sessione per la pagina: "+checkPage);
      }
    }
    return checkOK;
  }



}
