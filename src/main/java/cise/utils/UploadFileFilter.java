package cise.utils;

import java.io.File;
import java.io.FileFilter;

class UploadFileFilter implements FileFilter{
	private String prefix;

	public UploadFileFilter(String prefixFile) {
		this.prefix = prefixFile;
	}

	public boolean accept(File pathname) {
		return pathname.getName().startsWith(prefix);
	}
}
