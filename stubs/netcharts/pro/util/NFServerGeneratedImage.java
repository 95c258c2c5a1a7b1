/*
 * Stand-in for NetCharts' netcharts.pro.util.NFServerGeneratedImage (a chart renderer, not rebuilt):
 * a blank placeholder image with a unique id and an image map of one area covering it.
 */
package netcharts.pro.util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

import javax.imageio.ImageIO;

public class NFServerGeneratedImage {

	public static final int WIDTH = 400, HEIGHT = 300;

	private final String uniqueID = "img" + UUID.randomUUID().toString().replace("-", "");
	private final String mimeType;
	private final byte[] image;

	public NFServerGeneratedImage(String mimeType) throws Exception {
		this.mimeType = mimeType;
		String format = mimeType.substring(mimeType.indexOf('/') + 1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!ImageIO.write(new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB), format.equals("jpg") ? "jpeg" : format, out))
			throw new Exception("NFServerGeneratedImage: no writer for " + mimeType);
		image = out.toByteArray();
	}

	public String getUniqueID() {
		return uniqueID;
	}

	public String getMimeType() {
		return mimeType;
	}

	public byte[] getImage() {
		return image;
	}

	/** The areas of the image map, each as its coordinates "x1,y1,x2,y2". */
	public String[] getMap() {
		return new String[] { "0,0," + WIDTH + "," + HEIGHT };
	}
}
