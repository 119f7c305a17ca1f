package DraviVel;

/**
 * One payee or payment of the bill-pay message set. Its values are text, indexed as in the
 * subclass's table of element paths; the first two are the aggregate read and the action it reports.
 */
public abstract class BillpayRecord extends ValueWriter {
	public static final int AGGREGATE = 0;
	public static final int TX_TYPE = 1;

	private String[] paths;
	private TextBuffer[] values;
	/** The engine that read this record; it formats the dates and amounts. */
	protected BaseRequest owner = null;

	/**
	 * @param paths the element read into each value from index 2 on, relative to the aggregate;
	 * "A|B" reads B where A is missing.
	 */
	protected BillpayRecord(String[] paths) {
		this.paths = paths;
		values = new TextBuffer[paths.length];
		for (int i = 0; i < values.length; i++)
			values[i] = new TextBuffer();
	}

	public String get(int i) {
		return values[i].getString();
	}

	public void set(int i, String value) {
		values[i].assign(value == null ? "" : value);
	}

	/**
	 * Reads the response aggregate the cursor is on, in place of every value held. A value is the
	 * element's text, or its markup when it holds other elements. The cursor ends where it started.
	 */
	public void read(ElementCursor cursor, BaseRequest owner, String action) {
		this.owner = owner;
		values[AGGREGATE].assign(cursor.getCurrentId());
		values[TX_TYPE].assign(action);
		String here = cursor.getCurrentPath();
		for (int i = 2; i < paths.length; i++) {
			values[i].clear();
			for (String path : paths[i].split("\\|"))
				if (cursor.hasPath(path)) {
					cursor.moveTo(path);
					values[i].assign(cursor.hasPath("[1]") ? cursor.getCurrentId() : cursor.getText());
					cursor.moveTo(here);
					break;
				}
		}
	}

	/**
	 * The copy holds its own values.
	 */
	public Object clone() throws CloneNotSupportedException {
		BillpayRecord copy = (BillpayRecord) super.clone();
		copy.values = new TextBuffer[values.length];
		for (int i = 0; i < values.length; i++) {
			copy.values[i] = new TextBuffer();
			copy.values[i].assign(values[i].getString());
		}
		return copy;
	}
}
