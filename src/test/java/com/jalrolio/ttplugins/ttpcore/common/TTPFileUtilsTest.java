/*
 * Checks TTPFileUtils inside a JUnit temporary folder. The tests cover a recursive directory copy,
 * writing and reading strings in files, checksums of a string and of a file, and uppercase hex MD5
 * of a stream and of a file. They also cover reading a stream into lines joined by newlines.
 * Missing files give null for text and MD5, and 0 for the checksum.
 */
package com.jalrolio.ttplugins.ttpcore.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TTPFileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final TTPFileUtils files = new TTPFileUtils();

    @Test
    public void copyTakesNestedFolders() throws Exception {
        File source = folder.newFolder("source");
        new File(source, "skin").mkdir();
        files.saveStringToFile(source + "/top.txt", "top");
        files.saveStringToFile(source + "/skin/inner.txt", "inner");
        String target = folder.getRoot() + "/target";

        // The target folder does not exist beforehand; after the copy both the top-level file and
        // the nested skin folder are there.
        assertTrue(files.copyDirContent(source.getPath(), target));

        assertEquals("top", files.getStringFromFile(target + "/top.txt"));
        assertEquals("inner", files.getStringFromFile(target + "/skin/inner.txt"));
        assertNull(files.getStringFromFile(target + "/missing.txt"));
    }

    @Test
    public void checksumsAndTextFollowTheirRules() throws Exception {
        // The string form and the file form must give the same checksum for the same bytes, and a
        // missing file gives 0 rather than an exception.
        assertEquals(0x3610A686L, files.calcCRC("hello"));
        files.saveStringToFile(folder.getRoot() + "/hello.txt", "hello");
        assertEquals(0x3610A686L, files.calcFileCRC(folder.getRoot() + "/hello.txt"));
        assertEquals(0, files.calcFileCRC(folder.getRoot() + "/missing.txt"));

        // The digest is written in uppercase hex, 32 digits for 16 bytes, and the stream and file
        // forms agree.
        assertEquals("5D41402ABC4B2A76B9719D911017C592",
                files.calcMD5(new ByteArrayInputStream("hello".getBytes(StandardCharsets.UTF_8))));
        assertEquals("5D41402ABC4B2A76B9719D911017C592", files.calcFileMD5(new File(folder.getRoot(), "hello.txt")));
        assertNull(files.calcFileMD5(new File(folder.getRoot(), "missing.txt")));

        // Lines are rejoined with \n and no trailing newline, so a\r\nb\n becomes a, a newline,
        // then b; empty input gives an empty string, not null.
        assertEquals("a\nb", files.convertStreamToString(new ByteArrayInputStream("a\r\nb\n".getBytes(StandardCharsets.UTF_8))));
        assertEquals("", files.convertStreamToString(new ByteArrayInputStream(new byte[0])));
    }
}
