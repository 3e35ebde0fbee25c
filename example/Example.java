/*
 * Drives StaticHelpers from the command line. With fewer than two arguments it prints usage and
 * calls StaticHelpers.exit(1). Otherwise it extracts the zip stream first and only then walks the
 * folder, reading each file back with readFully to report its size.
 */
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipInputStream;

import veltedex.backup.Pair;
import veltedex.backup.StaticHelpers;

// Unzips ARCHIVE.zip into TARGET_FOLDER, then prints (path, byte count) for each file below it.
public final class Example {
   public static void main(String[] args) throws Exception {
      if (args.length < 2) {
         System.err.println("usage: java -cp target/classes example/Example.java ARCHIVE.zip TARGET_FOLDER");
         StaticHelpers.exit(1);
      }

      try (ZipInputStream input = new ZipInputStream(new FileInputStream(args[0]))) {
         StaticHelpers.unzipTo(input, args[1]);
      }

      Path target = Path.of(args[1]);
      // Files.walk also yields the folder itself and its directories, so only regular files are
      // kept, sorted by path so the output order is the same on every run.
      List<Path> files = Files.walk(target).filter(Files::isRegularFile).sorted().collect(Collectors.toList());
      for (Path file : files) {
         try (InputStream input = Files.newInputStream(file)) {
            // Example: out/docs/note.txt holding hello relativizes to docs/note.txt and prints
            // with 5.
            System.out.println(new Pair<>(target.relativize(file), StaticHelpers.readFully(input).length));
         }
      }
   }
}
