/*
 * Checks that LicenseChecker refuses in three cases: without a license file, with a file that does
 * not verify, and with runtime keys that do not verify. LicenseFileKeeper moves any existing
 * license file aside for the class, and each test deletes the file afterwards, so no test sees
 * another's file.
 */
package DraviVel;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(LicenseFileKeeper.class)
class LicenseCheckerTest
{
    /**
     * This is the path LicenseChecker reads, and the tests write or delete it directly.
     */
    private final File licenseFile = LicenseChecker.getLicenseFile();

    @AfterEach
    void removeLicenseFile()
    {
        licenseFile.delete();
    }

    @Test
    void refusesWithoutLicenseFile()
    {
        licenseFile.delete();
        Asn1Exception e = assertThrows(Asn1Exception.class, () -> LicenseChecker.checkRuntimeKey(11, Object.class, null));
        assertEquals(LicenseChecker.LICENSE_ERROR, e.getCode());
        assertTrue(e.getMessage().startsWith("No valid license found for java.lang.Object"));
    }

    @Test
    void refusesLicenseFileWhoseSignatureDoesNotVerify() throws Exception
    {
        // The second line carries this machine's node id from LicenseBase, but its signature field
        // does not verify.
        Files.writeString(licenseFile.toPath(), "garbage\nSER1;" + LicenseBase.LIC_GETNODEID() + ";0;0123456789ABCDEF0123\n");
        int[] err = new int[1];
        // The err array receives the failure code, here 3.
        assertThrows(Asn1Exception.class, () -> LicenseChecker.checkMachineKey(11, Object.class, err, new String[1], false));
        assertEquals(3, err[0]);
        // With the same file present, an empty runtime key is refused with LICENSE_ERROR too.
        assertEquals(LicenseChecker.LICENSE_ERROR,
            assertThrows(Asn1Exception.class, () -> LicenseChecker.checkRuntimeKey(11, Object.class, "")).getCode());
    }

    @Test
    void refusesRuntimeKeyThatDoesNotVerify()
    {
        // One key is not in the semicolon layout and the other is in it but does not verify; both
        // get the same message prefix.
        for (String key : new String[] { "not a key", "SER1;ANYNODE;11;0123456789ABCDEF0123" })
        {
            Asn1Exception e = assertThrows(Asn1Exception.class, () -> LicenseChecker.checkRuntimeKey(11, Object.class, key));
            assertTrue(e.getMessage().startsWith("Invalid runtime license"), e.getMessage());
        }
    }
}
