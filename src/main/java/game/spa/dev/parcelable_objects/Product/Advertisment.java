package game.spa.dev.parcelable_objects.Product;

/**
 * One advertisement banner of GetAdvertisement: its section, the link it opens, and the image,
 * found at Source + size folder + Img_Name.
 */
public class Advertisment {

	private String Seccion = "";
	private String Link = "";
	private String Source = "";
	private String Img_Name = "";

	public Advertisment() {

	}

	public String getSeccion() {
		return Seccion;
	}

	public void setSeccion(String seccion) {
		Seccion = seccion;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getImg_Name() {
		return Img_Name;
	}

	public void setImg_Name(String img_Name) {
		Img_Name = img_Name;
	}

}
