/*
 * Parses a multipart servlet request once, in the constructor, with Commons FileUpload and a
 * disk-backed item factory. It keeps two structures: the full list of parsed items, and a table of
 * form-field values grouped by name. The parameter getters read only from that table. saveFiles
 * later walks the same stored item list and writes each uploaded file to a path resolved against
 * the servlet context. versionName is a static helper that works with UploadFileFilter to pick the
 * next free numbered file name in a folder.
 */
package cise.utils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class MultipartRequest {
	private HttpServletRequest originalRequest;
	private Hashtable items;
	private List requestItems;
	
	public MultipartRequest(HttpServletRequest request){
		this.originalRequest=request;
		// Only logs whether the request is multipart; parsing goes ahead either way.
		Logger.write(" > Session upload:"+ServletFileUpload.isMultipartContent(request));
		FileItemFactory factory = new DiskFileItemFactory();
		ServletFileUpload upload = new ServletFileUpload(factory);
		List parameters = null;
		try {
			// A parse failure is turned into an unchecked IllegalArgumentException, so the object
			// is never built half-parsed.
			parameters = upload.parseRequest(request);
		} catch (FileUploadException e) {
			e.printStackTrace();
			throw new IllegalArgumentException("problemi con la request in input");
		}
		// form fields grouped by name, each with the list of its values
		Hashtable pars = new Hashtable();
		for (int i=0; i<parameters.size(); i++){
			FileItem fi = (FileItem)parameters.get(i);
			if (fi.isFormField()){
				// A repeated field name appends to its existing Vector in request order, so two
				// "tag" fields "a" and "b" give ["a","b"].
				Vector values = (Vector)pars.get(fi.getFieldName());
				if (values==null)
					values = new Vector();
				values.add(fi.getString());
				pars.put(fi.getFieldName(), values);
			}
		}
		// Keeps file items and form fields together; saveFiles depends on this list.
		this.requestItems=parameters;
		this.items=pars;
	}
	
	public List getItems(){
		return this.requestItems;
	}
	
	public Hashtable getParameters(){
		return this.items;
	}
	
	public Enumeration getParameterNames(){
		return this.items.keys();
	}
	
	public String getParameter(String namePar){
		Vector values = (Vector)items.get(namePar);
		// Returns only the first value, or null if the name is absent. A stored Vector always
		// holds at least one value, so get(0) has an element.
		return values == null ? null : (String)values.get(0);
	}
	
	public String[] getParameterValues(String namePar){
		Vector values = (Vector)items.get(namePar);
		String[] valuesRel = null;
		// An absent name gives null rather than an empty array.
		if (values!=null && values.size()>0){
			valuesRel = new String[values.size()];
			for (int i=0; i<values.size(); i++){
				valuesRel[i]=(String)values.get(i);
			}
			return valuesRel;
		}
		return valuesRel;
	}

	// fieldNamefile maps each file field name to the relative path where its upload is stored
	public void saveFiles(Map fieldNamefile) throws IOException{
		String pathFileAbsolute;
		String pathFileRelative;
		boolean inseritoFile;
		File outFile;
		// getSession() creates a session if none exists; it is used here only to reach the servlet
		// context for getRealPath.
		ServletContext application = this.originalRequest.getSession().getServletContext();
		try {
	        for (int i=0; i<requestItems.size(); i++) {
	            FileItem f = (FileItem)requestItems.get(i);
	            if (f.isFormField()){
	                continue;
	            }
	            // A file input left empty arrives with an empty name and is skipped.
	            inseritoFile = f.getName()!=null && !f.getName().equals("");
	            if (inseritoFile){
	            	pathFileRelative = (String)fieldNamefile.get(f.getFieldName());
	            	Logger.write("rel "+pathFileRelative);
	            	// A file field with no entry in the map is logged and not written.
	            	if (pathFileRelative != null){
		            	pathFileAbsolute = application.getRealPath(pathFileRelative);
		            	Logger.write("abs "+pathFileAbsolute);
		            	outFile = new File(pathFileAbsolute);
		            	f.write(outFile);
		            	Logger.write("UPLOAD saved: "+f.getFieldName()+"="+f.getName()+"("+f.getContentType()+") in file:"+pathFileAbsolute);
	            	}
	            	else{
	            		Logger.write("UPLOAD impossibile salvare: "+f.getFieldName()+"="+f.getName()+"("+f.getContentType()+") NON SPECIFICATO FILE DI SALVATAGGIO");
	            	}                
	        	}
	        }
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException("Unable to upload the file.");
		}
	}
	
	// builds "name_NNNNN.ext", taking the next number after the highest existing version in the folder
	public static String versionName(File percorso, String name){
		// Example: for "report.pdf" in a folder holding report_00003.pdf and report_00007.pdf, the
		// prefix is "report_". The suffixes parse to 3 and 7, and max(3+1, 7+1) gives
		// "report_00008.pdf". With no matches, numbering starts at 1, giving "report_00001.pdf". A
		// name without a dot such as "notes" gives "notes_00001".
		String vName ="";
		int startExtension = name.lastIndexOf(".");
		String estensione = startExtension!=-1 ? name.substring(startExtension) : "";
		vName = startExtension!=-1 ? name.substring(0, startExtension) : name;
		vName=vName+"_";
		// listFiles returns null when the path is not a directory, which the loop condition allows
		// for.
		File[] versioni = percorso.listFiles(new UploadFileFilter(vName));
		int progressivoInt = 1;
		for (int i=0; versioni!=null && i<versioni.length; i++){
			String verName = versioni[i].getName();
			// The filter guarantees digits right after the prefix, so the part before the first
			// dot parses as an integer.
			progressivoInt = Math.max(progressivoInt, Integer.parseInt(verName.substring(vName.length()).split("\\.")[0])+1);
		}
		// lpad only grows the string, so numbers above 99999 keep all their digits.
		String progressivo = StringUtils.lpad(String.valueOf(progressivoInt),"0",5);
		vName = vName+progressivo+estensione;
		return vName;
	}
	
	public static void main(String[] args){
		Logger.write(MultipartRequest.versionName(new File("C:\\Documents and Settings\\utente\\Desktop"),"1_esempio.txt"));
	}

}
