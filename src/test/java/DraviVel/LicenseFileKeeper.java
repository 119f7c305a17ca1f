package DraviVel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.extension.AfterAllCallback;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * For the licence tests (@ExtendWith): sets aside a licence file found before them, such as one the
 * installer wrote, so that they run without it, and puts it back after them.
 */
public final class LicenseFileKeeper implements BeforeAllCallback, AfterAllCallback
{
    private static File kept()
    {
        return new File(LicenseChecker.getLicenseFile().getPath() + ".kept");
    }

    public void beforeAll(ExtensionContext context) throws Exception
    {
        File file = LicenseChecker.getLicenseFile();
        if (file.isFile())
            Files.move(file.toPath(), kept().toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public void afterAll(ExtensionContext context) throws Exception
    {
        LicenseChecker.getLicenseFile().delete();
        if (kept().isFile())
            Files.move(kept().toPath(), LicenseChecker.getLicenseFile().toPath());
    }
}
