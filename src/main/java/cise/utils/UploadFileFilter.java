/*
 * Accepts file names made of the prefix, digits and at most one extension: the versions
 * versionName counts.
 */
package cise.utils;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

class UploadFileFilter implements FileFilter{
	private String prefix;

	public UploadFileFilter(String prefixFile) {
		this.prefix = prefixFile;
	}

	public boolean accept(File pathname) {
		return pathname.getName().matches(Pattern.quote(prefix) + "\\d+(\\.[^.]*)?");
	}
}
