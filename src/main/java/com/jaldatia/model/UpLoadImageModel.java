/*
 * Pairs an image name with a URL string; the URL field is spelled imge_url, so JSON mapped by
 * field name must use that key.
 */
package com.jaldatia.model;

public class UpLoadImageModel {
	private String image_name;
	private String imge_url;

	public String getImage_name() {
		return image_name;
	}

	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}

	public String getImge_url() {
		return imge_url;
	}

	public void setImge_url(String imge_url) {
		this.imge_url = imge_url;
	}

}
