/*
 * Checks the stream, zip and file helpers of StaticHelpers against real files in a TemporaryFolder
 * that JUnit makes fresh for each test. Archives are built in memory, so each test fixes the exact
 * entry names and bytes.
 */
package veltedex.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileHelpersTest {
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   /**
    * Takes alternating names and texts; a null text leaves the entry empty, as for a directory
    * name ending in a slash. An odd number of arguments fails at index + 1.
    */
   private static ZipInputStream zip(String... namesAndTexts) throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // Closing before toByteArray writes the central directory, which makes the archive complete.
      try (ZipOutputStream output = new ZipOutputStream(bytes)) {
         for (int index = 0; index < namesAndTexts.length; index += 2) {
            output.putNextEntry(new ZipEntry(namesAndTexts[index]));
            if (namesAndTexts[index + 1] != null) {
               output.write(namesAndTexts[index + 1].getBytes());
            }
         }
      }
      return new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
   }

   @Test
   public void readFullyReadsTheWholeStream() {
      byte[] data = new byte[20000];
      // A fixed seed gives the same data on every run; the empty stream must yield an empty array.
      new Random(1).nextBytes(data);
      assertArrayEquals(data, StaticHelpers.readFully(new ByteArrayInputStream(data)));
      assertEquals(0, StaticHelpers.readFully(new ByteArrayInputStream(new byte[0])).length);
   }

   @Test
   public void unzipToLaysOutEntriesBelowTheTarget() throws IOException {
      File target = new File(folder.getRoot(), "out");
      // No entry names docs/deep, so unzipTo must create missing parent folders for a file entry,
      // and the target folder too.
      StaticHelpers.unzipTo(zip("docs/", null, "docs/deep/note.txt", "hello"), target.getPath());
      assertTrue(new File(target, "docs").isDirectory());
      assertEquals("hello", Files.readString(new File(target, "docs/deep/note.txt").toPath()));
   }

   @Test
   public void unzipToRefusesEscapesAndFileTargets() throws IOException {
      File target = folder.newFolder("out");
      assertThrows(IOException.class, () -> StaticHelpers.unzipTo(zip("../x", "bad"), target.getPath()));
      // ../x would land beside out, so this shows the IOException came before anything was written
      // there.
      assertFalse(new File(folder.getRoot(), "x").exists());
      File file = folder.newFile("plain");
      // The expected type is unchecked, so an IOException would fail this assertion.
      assertThrows(RuntimeException.class, () -> StaticHelpers.unzipTo(zip("a", "b"), file.getPath()));
   }

   @Test
   public void unzipToClosesTheFileWhenAnEntryIsTruncated() throws IOException {
      byte[] data = new byte[20000];
      new Random(2).nextBytes(data);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ZipOutputStream output = new ZipOutputStream(bytes)) {
         output.putNextEntry(new ZipEntry("big.bin"));
         output.write(data);
      }
      File target = new File(folder.getRoot(), "out");
      // Random bytes barely compress, so cutting the archive at 12000 ends big.bin's data
      // mid-entry and the copy fails.
      ZipInputStream input = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray(), 0, 12000));
      assertThrows(IOException.class, () -> StaticHelpers.unzipTo(input, target.getPath()));
      // toRealPath resolves links in the temp path so it matches the /proc link targets; it also
      // fails if the file was never made.
      Path entry = new File(target, "big.bin").toPath().toRealPath();
      // On Linux each name here links to a file this process holds open; none may still point at
      // the partial file.
      for (String handle : new File("/proc/self/fd").list()) {
         try {
            assertNotEquals(entry, Files.readSymbolicLink(Path.of("/proc/self/fd", handle)));
         } catch (NoSuchFileException closed) {
            // Closed since the listing, as the listing's own handle is.
         }
      }
   }

   @Test
   public void createFileAndWriteBytes() throws IOException {
      File file = new File(folder.getRoot(), "new");
      // True only when this call made the file; the second call finds it present.
      assertTrue(StaticHelpers.createFile(file));
      assertFalse(StaticHelpers.createFile(file));
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      BufferedOutputStream output = new BufferedOutputStream(bytes);
      // Offset 1 and length 2 select bytes 2 and 3; flush moves them from the buffer into bytes.
      StaticHelpers.writeBytes(output, new byte[] {1, 2, 3, 4}, 1, 2);
      output.flush();
      assertArrayEquals(new byte[] {2, 3}, bytes.toByteArray());
   }
}
