/*
 * Stand-in for jspSmartUpload's com.jspsmart.upload.File (on no registry):
 * an uploaded file as DBTable.setFieldsFromEnumerationUpload reads it.
 */
package com.jspsmart.upload;

public class File {

	private final String fieldName;
	private final String fileName;

	public File(String fieldName, String fileName) {
		this.fieldName = fieldName;
		this.fileName = fileName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getFileName() {
		return fileName;
	}
}
