/*
 * Callback contract for delivering results: errors, connection details, notices, warnings, codes,
 * text, flag arrays, five-field records, channel entries, close codes, and binary chunks with
 * field id, page code and total size.
 */
package DraviVel;

public interface ResultHandler {

	public void onError(int errorCode, String errorMessage);
	
	public void onConnect(String ip, int port, String str);
	
	public void onNotice(int numNotice, String strNotice);
	
	public void onCode(int secondaryCode);
	
	public void onWarning(int numWarn, String strWarn);
	
	public void onText(String text, String tab2);
	
	public void onFlags(String flag, boolean[] checked);
	
	public void onRecord(String text1, String text2, String text3, String text4, String text5, boolean checked);
	
	public void onChannel(String text, int idx, String coord);
	
	public void onCloseCode(int closeCode);

	public void onBinary(int idField, long pageCode, int totalSize, byte[] chunk);
}
