package DraviVel;

/**
 * One configuration setting: "Name" asks for a value, "Name=Value" sets one.
 */
public class OfxTag {
	private String name;
	private String value = null;

	public OfxTag(String setting) {
		if (setting == null)
			setting = "";
		int eq = setting.indexOf('=');
		name = (eq < 0 ? setting : setting.substring(0, eq)).trim();
		if (eq >= 0)
			value = setting.substring(eq + 1).trim();
	}

	public String getName() {
		return name;
	}

	/**
	 * Names match whatever their case.
	 */
	public boolean matches(String name) {
		return this.name.equalsIgnoreCase(name);
	}

	public boolean isGet() {
		return value == null;
	}

	/**
	 * "True" (in any case) is true, any other text false.
	 */
	public boolean booleanValue() {
		return "true".equalsIgnoreCase(value);
	}

	public int getIntValue() {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new Asn1Exception(202, "Invalid value for \"" + name + "\": \"" + value + "\".");
		}
	}
}
