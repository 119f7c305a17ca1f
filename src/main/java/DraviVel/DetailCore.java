package DraviVel;

/**
 * The core of a detail read from an element cursor: the text of the elements that a subclass's
 * table names, kept raw, with amounts and dates formatted through the owning request.
 */
public class DetailCore extends ValueWriter
{
	private String[] tags;
	protected TextBuffer[] values;
	private TextBuffer element = new TextBuffer();
	private TextBuffer aggregate = new TextBuffer();
	private BaseRequest owner = null;

	/**
	 * @param tags the element read into each value, by index, as a path from the detail's element;
	 * "A|B" reads B where A is missing.
	 */
	protected DetailCore(String[] tags)
	{
		this.tags = tags;
		values = new TextBuffer[tags.length];
		for (int i = 0; i < values.length; i++)
			values[i] = new TextBuffer();
	}

	/**
	 * Reads the detail the cursor is on in place of the values held; an element that holds others
	 * gives its markup. The cursor ends where it started.
	 */
	public void read(ElementCursor cursor, BaseRequest owner)
	{
		this.owner = owner;
		element.assign(cursor.getCurrentName());
		aggregate.assign(cursor.getCurrentMarkup());
		String here = cursor.getCurrentPath();
		for (int i = 0; i < tags.length; i++)
		{
			values[i].clear();
			for (String tag : tags[i].split("\\|"))
				if (values[i].length() == 0 && cursor.hasPath(tag))
				{
					cursor.moveTo(tag);
					values[i].assign(cursor.hasPath("[1]") ? cursor.getCurrentMarkup() : cursor.getText());
					cursor.moveTo(here);
				}
		}
	}

	/**
	 * Until the detail is read, a date or an amount is the value as it was set.
	 */
	protected String date(int i)
	{
		return owner == null ? values[i].getString() : owner.formatDate(new TextBuffer(), values[i].getString());
	}

	protected String amount(int i)
	{
		return owner == null ? values[i].getString() : owner.formatAmount(values[i].getString());
	}

	/**
	 * The security named by the SECID whose UNIQUEIDTYPE is value i and UNIQUEID value i + 1, as
	 * "type:id", the form InvestmentTransaction and SecInfoParser give.
	 */
	protected String securityId(int i)
	{
		return values[i].getString() + ":" + values[i + 1].getString();
	}

	/**
	 * The index of text (the detail's element name when null) in codes, whatever its case, or 255
	 * for "other".
	 */
	protected int typeOf(String[] codes, String text)
	{
		for (int i = 0; i < codes.length; i++)
			if (codes[i].equalsIgnoreCase(text == null ? element.getString() : text))
				return i;
		return 255;
	}

	/**
	 * The label of a type from typeOf: "Other" for 255.
	 */
	protected static String describe(String[] labels, int type)
	{
		return type == 255 ? "Other" : labels[type];
	}

	public String getAggregate()
	{
		return aggregate.getString();
	}

	/**
	 * The copy holds its own values.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		DetailCore copy = (DetailCore) super.clone();
		copy.values = new TextBuffer[values.length];
		for (int i = 0; i < values.length; i++)
			copy.values[i] = copy(values[i]);
		copy.element = copy(element);
		copy.aggregate = copy(aggregate);
		return copy;
	}

	private static TextBuffer copy(TextBuffer text)
	{
		TextBuffer copy = new TextBuffer();
		copy.assign(text.getString());
		return copy;
	}
}
