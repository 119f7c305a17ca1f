package brivorix;

/**
 * Read-only view of one namespace declaration: a prefix and the URI it stands for.
 */
public class XMLNamespace {

	private String[] declaration = null;

	XMLNamespace(String[] declaration) {
		this.declaration = declaration;
	}

	String[] getDeclaration() {
		return declaration;
	}

	/** The prefix; "" for the default namespace. */
	public String getPrefix() {
		return declaration[0];
	}

	public String getURI() {
		return declaration[1];
	}
}
