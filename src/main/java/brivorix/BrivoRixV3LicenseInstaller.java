/*
 * Runs an interactive license install from the console: it works out the license file path beside
 * the running jar or class files, reads name, email, serial number and key from responseReader,
 * and for non-trial serials checks the serial and key locally with LicenseBase. The answers become
 * query parameters on a download URL, and the response is copied line by line to licenseWriter if
 * one was set, otherwise to the license file. The inherited checkMachineKey then verifies the
 * result, and the file is removed on failure. setResponseReader must be called before install,
 * since every prompt and the closing pause read from it.
 */
package brivorix;

import DraviVel.LicenseBase;
import DraviVel.LicenseChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class BrivoRixV3LicenseInstaller extends LicenseChecker
{
  /**
   * Source for every prompt and the final keypress; stays null until setResponseReader is called.
   */
  private BufferedReader responseReader = null;
  /**
   * When set, downloaded license text goes here instead of to the license file, though install
   * still computes the file path and may delete that file.
   */
  private Writer licenseWriter = null;

  public static void main(String[] args)
  {
    BrivoRixV3LicenseInstaller licenseInstaller = new BrivoRixV3LicenseInstaller();
    licenseInstaller.setResponseReader(new InputStreamReader(System.in));
    licenseInstaller.install();
  }

  public void setResponseReader(Reader responseReader)
  {
    this.responseReader = new BufferedReader(responseReader);
  }

  public void setLicenseWriter(Writer licenseWriter)
  {
    this.licenseWriter = licenseWriter;
  }

  public String getLicenseFile()
  {
    // Example: "brivorix.BrivoRixV3LicenseInstaller" becomes
    // "brivorix/BrivoRixV3LicenseInstaller.class".
    String classPathLoc = BrivoRixV3LicenseInstaller.class.getName().replace('.', '/') + ".class";
    String location = "/" + classPathLoc;
    // A null resource makes getFile throw, which install reports as the jar not being found;
    // inside a jar, getFile yields "file:/dir/name.jar!/pkg/Class.class".
    location = BrivoRixV3LicenseInstaller.class.getResource(location).getFile();
    
    String defaultName = "brivorix.lic";

    int pathStartIndex = 0;
    if (location.startsWith("file:"))
    {
      // Skips the five characters of "file:" so only the file-system path is kept.
      pathStartIndex = 5;
    }
    
    int jarEndIndex = location.indexOf("!");
    String licenseFileString = null;
    if (jarEndIndex > -1)
    {
      // Takes the jar path before '!' and swaps the jar file name for the default license name, so
      // the license sits next to the jar; replaceAll reads its first argument as a regex, where
      // '.' matches any character.
      licenseFileString = location.substring(pathStartIndex, jarEndIndex).replaceAll("brivorix.jar", defaultName);
    }
    else
    {
      // Outside a jar, the class's relative path is replaced, so the license lands at the root of
      // the class directory.
      licenseFileString = location.substring(pathStartIndex).replaceAll("/" + classPathLoc, "/" + defaultName);
    }
    
    // Turns percent-escapes from the URL form back into characters, e.g. "%20" into a space.
    return URLDecoder.decode(licenseFileString);
  }

  public void install()
  {
    try
    {
      File licenseFile = null;
      try
      {
        licenseFile = new File(getLicenseFile());
      }
      catch (Exception e)
      {
        System.out.println("Could not find brivorix.jar.");
        return;
      }

      String productCode = "BOJ3V";
      String urlString = "http://www.vendor.example/download/lic.aspx?prod=" + productCode;
      
      try
      {
        // The node id is sent with the request and also shown in the serial-check error message.
        String nodeId = LicenseBase.LIC_GETNODEID();
        urlString += trimChars("nodeid", nodeId);

        System.out.println("Please enter your name and email address:");
        String name = promptUser("Name");
        String email = promptUser("Email Address");
        System.out.println();

        System.out.println("Please enter your serial number and key:");
        System.out.println("  (you may use \"TRIAL\" as the serial number to activate a trial license)");
        String serNo = promptUser("Serial Number");
        urlString += trimChars("name", name) + trimChars("email", email);

        // "TRIAL" in any letter case skips the key prompt and the local check and only sends
        // a=itrial.
        if (serNo.equalsIgnoreCase("TRIAL"))
        {
          urlString += trimChars("a", "itrial");
        }
        else
        {
          urlString += trimChars("sno", serNo);

          String key = promptUser("Key");
          urlString += trimChars("key", key);

          // Validate serial number and key
          byte[] sbyBuf = (key + "\0").getBytes();
          // Both checks use buffers ending in a zero byte; the standard base is mixed with the
          // product code's third and fifth characters before use.
          byte[] sbyBase = "Adyof3fffe4jxs2u\0".getBytes();
          LicenseBase.XOR(sbyBase, (byte) productCode.charAt(2), (byte) productCode.charAt(4));
          byte[] sbySer = (serNo + "\0").getBytes();
          // Normalises the serial in place, and the normalised text is what gets searched for
          // "1SUBR".
          LicenseBase.LIC_NORMBUF(sbySer, 0);
          String sNormSer = new String(sbySer);
          boolean bSub = false;
          // Serials containing "1SUBR" are first tried against a second base; only a zero result
          // marks them as this kind.
          if (sNormSer.indexOf("1SUBR") > -1)
          {
            byte[] sbyBaseSub = "Aredcarpetsub045\0".getBytes();
            LicenseBase.XOR(sbyBaseSub, (byte) 'U', (byte) 'R');
            int iChk = LicenseBase.LIC_VERSIG(sbySer, "".getBytes(), sbyBuf, sbyBaseSub);
            if (iChk == 0)
            {
              bSub = true;
            }
          }

          // If that check failed or was not tried, the standard base decides; a non-zero result
          // becomes a letter, e.g. 3 gives 'D'.
          if (!bSub)
          {
            int iChk = LicenseBase.LIC_VERSIG(sbySer, "".getBytes(), sbyBuf, sbyBase);
            if (iChk != 0)
            {
              throw new Exception("Invalid serial number and key [code: " + ((char) ('A' + iChk)) + " nodeid: " + nodeId + "].");
            }
          }

          // The action sent depends on which base accepted the key.
          urlString += trimChars("a", bSub ? "rcset" : "vset");
        }
      }
      catch (Exception e)
      {
        // Any prompt or check failure ends the install here, but the outer finally still waits for
        // a keypress.
        System.out.println("Error validating user input: " + e.getMessage());
        return;
      }
      

      BufferedReader reader = null;
      PrintWriter writer = null;
      try
      {
        System.out.println();
        System.out.println("Downloading license data...");

        // "setup=true" is added only to the request, so the manual-activation URL printed on
        // failure omits it.
        URL url = new URL(urlString + trimChars("setup", "true"));
        reader = new BufferedReader(new InputStreamReader(url.openStream()));      

        if (licenseWriter != null)
        {
          writer = new PrintWriter(licenseWriter);
        }
        else
        {
          writer = new PrintWriter(new FileWriter(licenseFile));
        }

        String line = null;
        while ((line = reader.readLine()) != null)
        {
          // println writes the platform line separator, so line endings in the saved license
          // follow the local system.
          writer.println(line);
        }
        System.out.println("Verifying license data...");
      }
      catch (Exception e)
      {
        System.out.println("Error downloading license: " + e.getMessage());
        System.out.println("\r\nPlease try to activate manually by going to: ");
        System.out.println(urlString);
        return;
      }
      finally
      {
        if (reader != null)
        {
          try
          {
            reader.close();
          }
          catch (IOException e)
          {
          }
        }
        // Closing the PrintWriter also closes the underlying writer, including one passed to
        // setLicenseWriter.
        if (writer != null)
        {
          writer.flush();
          writer.close();
        }
      }

      // One-element array used as an out-parameter through which checkMachineKey reports its error
      // code.
      int[] plErrCode = new int[1];
      try
      {
        checkMachineKey(0, null, plErrCode, new String[1], false);
        System.out.println("License installation succeeded.");
      }
      catch (Exception e)
      {
        char nErrorChar = (char) ('A' + plErrCode[0]);
        System.out.println("License verification failed [code: " + nErrorChar + "]. Please try again.");
        // The computed license path is deleted if it exists, even when the data went to
        // licenseWriter.
        if (licenseFile.exists())
        {
          licenseFile.delete();
        }
      }
    }
    finally
    {
      // Runs on every exit path, including the early returns, so the console stays open until a
      // key is read.
      try
      {
        System.out.println();
        System.out.println("Press any key to exit...");
        responseReader.read();
      }
      catch (IOException e)
      {
      }
    }
  }

  private String promptUser(String prompt) throws IOException
  {
    System.out.print(prompt + ": ");
    // readLine gives null at end of input; trimChars then throws when encoding it, which ends
    // validation.
    return responseReader.readLine();
  }

  private String trimChars(String key, String value) throws IOException
  {
    // Builds one query parameter rather than trimming anything, e.g. ("name", "a b") gives
    // "&name=a+b".
    return "&" + key + "=" + URLEncoder.encode(value, "UTF-8");
  }
}
