package cise.db;

import cise.utils.Logger;

import java.io.InputStream;
import java.util.Properties;

/**
 * Legge una sola volta il file di impostazioni portale.properties dal classpath.
 */
public final class Initalizer {
	
	private static final String FILE_PROPERTIES = "portale.properties";
	
	private static Properties properties;
	
	/**
	 * Impostazioni del portale: mai null (vuote se il file non si legge).
	 */
	public static synchronized Properties getProperties() {
		if (properties == null) {
			properties = new Properties();
			try (InputStream in = Initalizer.class.getClassLoader().getResourceAsStream(FILE_PROPERTIES)) {
				properties.load(in);
			} catch (Exception e) {
				Logger.write("Initalizer.getProperties(): impossibile leggere " + FILE_PROPERTIES + " (" + e + ")");
			}
		}
		return properties;
	}
}
