/*
 * Robolectric tests of AESEncrypt and SignatureTool. One checks that scanDir reports every file in
 * a folder tree through log lines. The other checks that a package signed with an unexpected
 * certificate makes the signature check fail and turns encode and decode into a fixed refusal
 * string.
 */
package com.calsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

/**
 * libJNIEncrypt behind com.calsanor.AESEncrypt.
 */
@RunWith(RobolectricTestRunner.class)
public class AESEncryptTest {

    /**
     * Gives each test a fresh folder that is deleted afterwards, so the scan sees only the files
     * made here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void scanDirCallsBackForEachFileOfTheTree() throws Exception {
        File a = folder.newFile("a.txt");
        // b sits two folders deep, so the scan has to descend into subfolders to report it.
        File b = new File(folder.newFolder("sub", "deeper"), "b.txt");
        b.createNewFile();

        AESEncrypt.scanDir(folder.getRoot().getPath());

        Set<String> scanned = new TreeSet<>();
        // Each scanned path is logged under the tag "scanCallBack:", and ShadowLog records those
        // lines for reading back.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("scanCallBack:")) {
            scanned.add(item.msg);
        }
        // Both sides are sorted sets, so scan order does not matter. The folders themselves must
        // not be reported, and each file must be reported at least once.
        assertEquals(new TreeSet<>(Set.of(a.getPath(), b.getPath())), scanned);
    }

    @Test
    public void anyButTheReleaseSignatureIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        // Replacing the installed package's signatures makes the next signature lookup see only
        // this one certificate.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {new Signature("30820122")};
        // A result other than -1 proves a signature was found, so the refusals below come from a
        // mismatch, not from a missing signature.
        assertNotEquals(-1, SignatureTool.getSignature(context));
        assertEquals(-1, AESEncrypt.checkSignature(context));
        // With the check failing, both directions return "UNSIGNATURE" in place of a result,
        // whatever the input.
        assertEquals("UNSIGNATURE", AESEncrypt.encode(context, "hello"));
        assertEquals("UNSIGNATURE", AESEncrypt.decode(context, "tbALwEv3L4eYKpKSZ0YN2A=="));
    }
}
