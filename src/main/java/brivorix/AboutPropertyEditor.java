/*
 * Supplies the text and custom editor for a bean's About property. getAsText shows getAboutText.
 * getCustomEditor asks the subclass's readMachineKey for a key number and serial, packs them with
 * the build number and node id into a query string, and encodes that string with toHex. It then
 * hands the resulting address to the desktop shell on Windows or macOS and returns a small
 * read-only pane.
 */
package brivorix;

import DraviVel.LicenseBase;
import DraviVel.PropertyEditorBase;

import java.awt.Component;
import java.io.IOException;

import javax.swing.JEditorPane;

public abstract class AboutPropertyEditor extends PropertyEditorBase {
	public final static String VERSION = "3.0.0.4038";

	public static String getVersion() {
		return VERSION;
	}

	public static String getAboutText() {
		// Takes the part after the last dot as the build number, so "3.0.0.4038" yields "brivorix
		// V3 [Build 4038]".
		return "brivorix V3" + " [Build "+VERSION.substring(VERSION.lastIndexOf(".")+1)+"]";
	}

	AboutPropertyEditor() {
		super(true);
	}

	@Override
	public String getAsText() {
		return getAboutText();
	}

	@Override
	public boolean supportsCustomEditor() {
		return true;
	}

	@Override
	public Component getCustomEditor() {
		// One-element arrays act as out parameters for readMachineKey. If it fills nothing, the
		// key stays 0, which gives code 'A', and a null serial is sent as empty.
		int[] encoding = new int[1];
		String[] serial = new String[1];
		this.readMachineKey(encoding, serial);
		int key = (int) encoding[0];
		String code = String.valueOf((char) (65 + key));
		String nodeId = LicenseBase.LIC_GETNODEID();
		String url = "http://www.vendor.example/about/?s=" + toHex(
				"prod=BOJ3V&code=" + code + "&build=" + VERSION.substring(VERSION.lastIndexOf(".")+1) + "&nodeid=" + nodeId + "&sno=" + (serial[0] == null ? "" : serial[0]));
		String osName = System.getProperty ("os.name").toLowerCase();
		Runtime rt = Runtime.getRuntime();
		try {
			// On any other system nothing is launched, yet the pane is still returned.
			if(osName.indexOf("win") >= 0) {
				// Windows
				rt.exec(new String[] {"cmd.exe", "/C", "start", url});
			}
			else if(osName.indexOf("mac") >= 0) {
				rt.exec("open " + url);
			}
		}
		catch(IOException e) {
		}
		JEditorPane aboutBox = new JEditorPane();
		aboutBox.setEditable(false);
		aboutBox.setText("Contacting www.vendor.example for more information...");
		aboutBox.setSize(325, 100);
		return aboutBox;
	}

	protected abstract void readMachineKey(int[] encoding, String[] serial);

	private static char[] hexDigits = {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
		'a', 'b', 'c', 'd', 'e', 'f'
	};

	// Hex-encodes each byte, low nibble first.
	private static String toHex(String data) {
	byte[] bytes = data.getBytes();
	char[] chars = new char[ 2 * bytes.length ];
	for (int i=0; i<bytes.length; ++i) {
	  // Byte 0x41 becomes "14": index 1 comes from the low nibble, then 4 from the high one.
	  chars[2*i] = hexDigits[bytes[i] & 0x0F];
	  chars[2*i+1] = hexDigits[(bytes[i] >> 4) & 0x0F];
	}
	return new String(chars);
  }
}
