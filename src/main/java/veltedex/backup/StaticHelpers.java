/*
 * Static helpers for a backup module. They cover collection sizing, case-insensitive char and
 * region comparison, mapping primitive classes to wrappers, gated debug logging, reading a stream
 * fully, and extracting a zip archive with each entry checked to stay inside the target directory.
 * Most text constants are slices of one shared short table. decodeChars decodes them with offset,
 * length and key values obtained by XOR-ing string hashes with fixed constants. Many methods are
 * one-line adapters that cast an Object and make a single call. The ones that can throw checked
 * exceptions pass them through rethrow unwrapped. The public mutable statics are shared by every
 * caller, and debugEnabled gates logDebug.
 */
package veltedex.backup;

import android.app.Application;
import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class StaticHelpers {
   public static int spare = -27;
   public static Context baseContext;
   public static Context appContext;
   /**
    * While false, logDebug returns at once and builds no message.
    */
   public static boolean debugEnabled;
   /**
    * Each constant is a slice of this table whose entries are XOR-ed with a per-call-site key.
    * Changing any entry alters every string that overlaps it.
    */
   private static final short[] encodedChars = new short[]{
         (short)2410,
         (short)2417,
         (short)2422,
         (short)2411,
         (short)2413,
         (short)702,
         (short)692,
         (short)695,
         (short)697,
         (short)684,
         (short)423,
         (short)426,
         (short)426,
         (short)425,
         (short)416,
         (short)420,
         (short)427,
         (short)1579,
         (short)1586,
         (short)1588,
         (short)1593,
         (short)1506,
         (short)1505,
         (short)1504,
         (short)1513,
         (short)1719,
         (short)1724,
         (short)1717,
         (short)1702,
         (short)1230,
         (short)1237,
         (short)1240,
         (short)1225,
         (short)3068,
         (short)3067,
         (short)3041,
         (short)2502,
         (short)2509,
         (short)2519,
         (short)2496,
         (short)2510,
         (short)2503,
         (short)2338,
         (short)2418,
         (short)2414,
         (short)2415,
         (short)2421,
         (short)2338,
         (short)2412,
         (short)2407,
         (short)2416,
         (short)2407,
         (short)2377,
         (short)2404,
         (short)2412,
         (short)2403,
         (short)2405,
         (short)2418,
         (short)2386,
         (short)2431,
         (short)2422,
         (short)2403,
         (short)-289,
         (short)1453,
         (short)1434,
         (short)1416,
         (short)1447,
         (short)1408,
         (short)1408,
         (short)1412,
         (short)1865,
         (short)1886,
         (short)1869,
         (short)1869,
         (short)1870,
         (short)1881,
         (short)1797,
         (short)1887,
         (short)1860,
         (short)1897,
         (short)1874,
         (short)1887,
         (short)1870,
         (short)1898,
         (short)1881,
         (short)1881,
         (short)1866,
         (short)1874,
         (short)1795,
         (short)1794,
         (short)2166,
         (short)2157,
         (short)2161,
         (short)2172,
         (short)2155,
         (short)2676,
         (short)2596,
         (short)2616,
         (short)2617,
         (short)2595,
         (short)2676,
         (short)2594,
         (short)2613,
         (short)2615,
         (short)2617,
         (short)2623,
         (short)2622,
         (short)2589,
         (short)2609,
         (short)2596,
         (short)2611,
         (short)2616,
         (short)2613,
         (short)2595,
         (short)22341,
         (short)23460,
         (short)24793,
         (short)19368,
         (short)23655,
         (short)23663,
         (short)-30597,
         (short)-30714,
         (short)23149,
         (short)19428,
         (short)-31468,
         (short)25542,
         (short)24686,
         (short)19231
   };

   /**
    * Only a Collection can report its size cheaply, so any other Iterable yields the caller's
    * default. For example, an ArrayList of 4 with default 10 gives 4, and a plain Iterable gives
    * 10.
    */
   public static final <T> int sizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
      if (iterable instanceof Collection) {
         defaultSize = ((Collection)iterable).size();
      }

      return defaultSize;
   }

   /**
    * Equal chars match whatever the flag says. With ignoreCase, both the uppercase and the
    * lowercase folds are tried, because some characters agree under only one of them.
    */
   public static final boolean charsMatch(char first, char second, boolean ignoreCase) {
      boolean matches;
      if (first == second) {
         matches = true;
      } else if (!ignoreCase) {
         matches = false;
      } else if (IoHelper.toUpperCase(first) == IoHelper.toUpperCase(second) || StringHelper.toLowerCase(first) == StringHelper.toLowerCase(second)) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   // Maps primitive classes to their boxed wrapper classes.
   public static final <T> Class<T> getJavaClass(TypeReference<T> reference) {
      if (reference != null) {
         // Every reference passed in must be a ClassHolder, or the cast throws ClassCastException.
         Class type = ((ClassHolder)reference).getJClass();
         if (ObjectHelper.isPrimitive(type)) {
            String name = ClassNames.getName(type);
            // The switch on the name's hash only narrows the candidates. Each case then checks
            // full string equality against a decoded name, because different names can share a
            // hash. A primitive matching no case is returned unchanged.
            switch (hashCodeOf(name)) {
               case -1325958191: {
                  short[] table = encodedChars;
                  int keySeed = hashOf("\u06da\u06d6\u06d8");
                  int offsetSeed = hashOf("\u06ec\u06e7\u06d8");
                  int lengthSeed = hashOf("\u06e6\u06e6\u06e2");
                  if (StringHelper.areEqual(
                     name,
                     decodeChars(table, ~offsetSeed & 0x1ad899 | ~0x1ad899 & offsetSeed, ~lengthSeed & 0x1ac224 | ~0x1ac224 & lengthSeed, ~keySeed & 0x1a9abe | ~0x1a9abe & keySeed)
                     )) {
                     type = Double.class;
                  }
                  break;
               }
               case 64711720: {
                  short[] table = encodedChars;
                  int keySeed = hashOf("\u06e4\u06e7\u06e0");
                  int offsetSeed = hashOf("\u06d9\u06d8\u06eb");
                  int lengthSeed = hashOf("\u06d8\u06d6\u06eb");
                  if (StringHelper.areEqual(
                     name,
                     decodeChars(table, ~offsetSeed & 0x1a8fa6 | ~0x1a8fa6 & offsetSeed, ~lengthSeed & 0x1a8baa | ~0x1a8baa & lengthSeed, ~keySeed & 0x1abb78 | ~0x1abb78 & keySeed)
                     )) {
                     type = Boolean.class;
                  }
                  break;
               }
               case 97526364: {
                  short[] table = encodedChars;
                  int keySeed = hashOf("\u06dc\u06df\u06dc");
                  int offsetSeed = hashOf("\u06e1\u06eb\u06e8");
                  int lengthSeed = hashOf("\u06e2\u06d8\u06d7");
                  if (StringHelper.areEqual(
                     name,
                     decodeChars(table, ~offsetSeed & 0x1aaffb | ~0x1aaffb & offsetSeed, ~lengthSeed & 0x1ab164 | ~0x1ab164 & lengthSeed, ~keySeed & 0x1a9961 | ~0x1a9961 & keySeed)
                     )) {
                     type = Float.class;
                  }
                  break;
               }
               case 104431: {
                  short[] table = encodedChars;
                  int keySeed = hashOf("\u06e1\u06df\u06e8");
                  int offsetSeed = hashOf("\u06e1\u06df\u06e7");
                  int lengthSeed = hashOf("\u06e0\u06e2\u06e5");
                  if (StringHelper.areEqual(
                     name,
                     decodeChars(table, ~offsetSeed & 0x1aaea8 | ~0x1aaea8 & offsetSeed, ~lengthSeed & 0x1aab20 | ~0x1aab20 & lengthSeed, ~keySeed & 0x1aa51f | ~0x1aa51f & keySeed)
                     )) {
                     type = Integer.class;
                  }
                  break;
               }
               case 3039496: {
                  short[] table = encodedChars;
                  int keySeed = hashOf("\u06e8\u06da\u06e5");
                  int offsetSeed = hashOf("\u06e1\u06e4\u06e1");
                  int lengthSeed = hashOf("\u06e5\u06e1\u06d6");
                  if (StringHelper.areEqual(
                     name,
                     decodeChars(table, ~offsetSeed & 0x1aaf03 | ~0x1aaf03 & offsetSeed, ~lengthSeed & 0x1abdbe | ~0x1abdbe & lengthSeed, ~keySeed & 0x1acc9f | ~0x1acc9f & keySeed)
                     )) {
                     type = Byte.class;
                  }
                  break;
               }
               case 3052374: {
                  short[] table = encodedChars;
                  int keySeed = hashOf("\u06eb\u06dc\u06e7");
                  int offsetSeed = hashOf("\u06e2\u06d9\u06da");
                  int lengthSeed = hashOf("\u06e5\u06eb\u06eb");
                  if (StringHelper.areEqual(
                     name,
                     decodeChars(table, ~offsetSeed & 0x1ab19a | ~0x1ab19a & offsetSeed, ~lengthSeed & 0x1abf01 | ~0x1abf01 & lengthSeed, ~keySeed & 0x1ad562 | ~0x1ad562 & keySeed)
                     )) {
                     type = Character.class;
                  }
                  break;
               }
               case 3327612: {
                  short[] table = encodedChars;
                  int keySeed = hashOf("\u06e5\u06e4\u06ec");
                  int offsetSeed = hashOf("\u06e7\u06d8\u06dc");
                  int lengthSeed = hashOf("\u06eb\u06dc\u06eb");
                  if (StringHelper.areEqual(
                     name,
                     decodeChars(table, ~offsetSeed & 0x1ac43e | ~0x1ac43e & offsetSeed, ~lengthSeed & 0x1ad3be | ~0x1ad3be & lengthSeed, ~keySeed & 0x1abba3 | ~0x1abba3 & keySeed)
                     )) {
                     type = Long.class;
                  }
                  break;
               }
               case 3625364: {
                  short[] table = encodedChars;
                  int keySeed = hashOf("\u06ec\u06e5\u06ec");
                  int offsetSeed = hashOf("\u06da\u06dc\u06e6");
                  int lengthSeed = hashOf("\u06d8\u06e0\u06e1");
                  if (StringHelper.areEqual(
                     name,
                     decodeChars(table, ~offsetSeed & 0x1a93f5 | ~0x1a93f5 & offsetSeed, ~lengthSeed & 0x1a8cdd | ~0x1a8cdd & lengthSeed, ~keySeed & 0x1adece | ~0x1adece & keySeed)
                     )) {
                     type = Void.class;
                  }
                  break;
               }
               case 109413500: {
                  short[] table = encodedChars;
                  int keySeed = hashOf("\u06d6\u06ec\u06d6");
                  int offsetSeed = hashOf("\u06e4\u06d8\u06d7");
                  int lengthSeed = hashOf("\u06e4\u06dc\u06e7");
                  if (StringHelper.areEqual(
                     name,
                     decodeChars(table, ~offsetSeed & 0x1ab8e3 | ~0x1ab8e3 & offsetSeed, ~lengthSeed & 0x1ab96a | ~0x1ab96a & lengthSeed, ~keySeed & 0x1a8fd9 | ~0x1a8fd9 & keySeed)
                     )) {
                     type = Short.class;
                  }
                  break;
               }
               default:
                  break;
            }
         }

         return type;
      }

      // Reached only for a null reference. The trailing throw ends the method even if
      // throwNullParameter were to return.
      short[] table = encodedChars;
      int keySeed = hashOf("\u06d8\u06e6\u06e1");
      int offsetSeed = hashOf("\u06e2\u06df\u06e0");
      int lengthSeed = hashOf("\u06d7\u06dc\u06e0");
      IoHelper.throwNullParameter(
         decodeChars(table, ~offsetSeed & 0x1ab269 | ~0x1ab269 & offsetSeed, ~lengthSeed & 0x1a888f | ~0x1a888f & lengthSeed, ~keySeed & 0x1a8495 | ~0x1a8495 & keySeed)
      );
      throw null;
   }

   public static final <T> Lazy<T> wrapProvider(Provider<? extends T> provider) {
      // Every call creates a new LazyValue, even for the same provider.
      return new LazyValue<>(provider, null, 2);
   }

   /**
    * parts[0] is required, so an empty array throws ArrayIndexOutOfBoundsException when logging is
    * on. The message is parts[0], a space, then each later part followed by a decoded separator.
    * For example, ("a","b","c") gives "a b" + sep + "c" + sep. This is logged under a decoded tag.
    */
   public static final void logDebug(String... parts) {
      if (debugEnabled) {
         StringBuilder message = new StringBuilder();
         IoHelper.append(message, parts[0]);
         StringHelper.append(message, ' ');
         if (parts.length > 1) {
            int count = parts.length;
            int index = 1;

            while (index < count) {
               IoHelper.append(message, parts[index]);
               short[] table = encodedChars;
               int keySeed = hashOf("\u06db\u06ec\u06d9");
               int offsetSeed = hashOf("\u06e6\u06e2\u06e8");
               int lengthSeed = hashOf("\u06e2\u06df\u06e1");
               IoHelper.append(
                  message,
                  decodeChars(table, ~offsetSeed & 0x1ac192 | ~0x1ac192 & offsetSeed, ~lengthSeed & 0x1ab245 | ~0x1ab245 & lengthSeed, ~keySeed & 0x1a985b | ~0x1a985b & keySeed)
               );
               ++index;
            }
         }

         String text = ObjectHelper.builderToString(message);
         short[] table = encodedChars;
         int keySeed = hashOf("\u06db\u06e0\u06e0");
         int offsetSeed = hashOf("\u06db\u06d8\u06e2");
         int lengthSeed = hashOf("\u06e0\u06d6\u06df");
         ObjectHelper.log(
            decodeChars(table, ~offsetSeed & 0x1a971a | ~0x1a971a & offsetSeed, ~lengthSeed & 0x1aa9ae | ~0x1aa9ae & lengthSeed, ~keySeed & 0x1a9df4 | ~0x1a9df4 & keySeed),
            text
         );
      }
   }

   /**
    * Negative sizes pass through unchanged, and sizes below 3 get one added. Larger sizes become
    * size / 0.75 + 1 so that a hash table with load factor 0.75 holding that many entries need not
    * grow. For example, 12 gives 17 and 2 gives 3. From 2^30 upward the result is capped at
    * Integer.MAX_VALUE, avoiding float overflow past the int range.
    */
   public static final int initialCapacity(int size) {
      if (size < 0) {
         return size;
      } else {
         if (size < 3) {
            size = size + 1;
         } else if (size < 1073741824) {
            size = (int)(size / 0.75F + 1.0F);
         } else {
            size = Integer.MAX_VALUE;
         }

         return size;
      }
   }

   /**
    * For a positive divisor, the result lies in [0, divisor). For example, -7 % 3 is -1, which
    * becomes 3 + (-1) = 2. A divisor of 0 throws ArithmeticException.
    */
   public static final int floorMod(int value, int divisor) {
      int remainder = value % divisor;
      if (remainder < 0) {
         remainder = divisor + remainder;
      }

      return remainder;
   }

   public static final byte[] readFully(InputStream input) {
      // Presizes the output to the larger of 8192 and the stream's available() estimate, so
      // streams that report much data avoid repeated growth.
      ByteArrayOutputStream output = new ByteArrayOutputStream(maxOf(8192, availableBytes(input)));
      byte[] buffer = new byte[8192];

      while (true) {
         // A count of 0 writes nothing and the loop reads again. Only a negative count ends the
         // stream. The input is not closed here.
         int count = IoHelper.read(input, buffer);
         if (count < 0) {
            byte[] bytes = StringHelper.toByteArray(output);
            short[] table = encodedChars;
            int keySeed = hashOf("\u06eb\u06dc\u06df");
            int offsetSeed = hashOf("\u06e1\u06da\u06d8");
            int lengthSeed = hashOf("\u06e4\u06eb\u06df");
            // The collected bytes are checked non-null through ErrorHelper before being returned.
            reportError(
               bytes,
               decodeChars(table, ~offsetSeed & 0x1aad99 | ~0x1aad99 & offsetSeed, ~lengthSeed & 0x1abb2c | ~0x1abb2c & lengthSeed, ~keySeed & 0x1ad485 | ~0x1ad485 & keySeed)
            );
            return bytes;
         }

         StreamHelper.write(output, buffer, 0, count);
      }
   }

   /**
    * A null text or other throws through throwNullParameter with a decoded message. The
    * case-sensitive path delegates to StreamHelper. The ignoreCase path uses String.regionMatches,
    * which returns false rather than throwing for out-of-range offsets or lengths.
    */
   public static final boolean regionMatches(String text, int offset, String other, int otherOffset, int length, boolean ignoreCase) {
      if (text == null) {
         short[] table = encodedChars;
         int keySeed = hashOf("\u06e2\u06d6\u06d9");
         int offsetSeed = hashOf("\u06e5\u06e5\u06eb");
         int lengthSeed = hashOf("\u06e5\u06e8\u06da");
         IoHelper.throwNullParameter(
            decodeChars(table, ~offsetSeed & 0x1abe14 | ~0x1abe14 & offsetSeed, ~lengthSeed & 0x1abe84 | ~0x1abe84 & lengthSeed, ~keySeed & 0x1abb75 | ~0x1abb75 & keySeed)
         );
         throw null;
      } else if (other == null) {
         short[] table = encodedChars;
         int keySeed = hashOf("\u06df\u06dc\u06e2");
         int offsetSeed = hashOf("\u06d6\u06df\u06d7");
         int lengthSeed = hashOf("\u06ec\u06e7\u06eb");
         IoHelper.throwNullParameter(
            decodeChars(table, ~offsetSeed & 0x1a8574 | ~0x1a8574 & offsetSeed, ~lengthSeed & 0x1ad8d5 | ~0x1ad8d5 & lengthSeed, ~keySeed & 0x1aaebc | ~0x1aaebc & keySeed)
         );
         throw null;
      } else {
         return !ignoreCase ? StreamHelper.regionMatches(
            text, offset, other, otherOffset, length
         ) : text.regionMatches(ignoreCase, offset, other, otherOffset, length);
      }
   }

   // Extracts every entry of the archive below the target directory.
   public static final void unzipTo(ZipInputStream input, String targetDir) {
      // An existing regular file as target skips extraction and throws after the block. A missing
      // directory is created, and failure to create it throws. Every Throwable, including
      // IOException from entryFile or the streams, leaves through rethrow unwrapped.
      try {
         File target = new File(targetDir);
         if (!ObjectHelper.isFile(target)) {
            if (!IoHelper.exists(target) && !StreamHelper.mkdirs(target)) {
               short[] table = encodedChars;
               int keySeed = hashOf("\u06e6\u06da\u06ec");
               int offsetSeed = hashOf("\u06ec\u06e8\u06da");
               int lengthSeed = hashOf("\u06e2\u06e6\u06ec");
               throw new RuntimeException(
                  decodeChars(table, ~offsetSeed & 0x1ad8ac | ~0x1ad8ac & offsetSeed, ~lengthSeed & 0x1ab32f | ~0x1ab32f & lengthSeed, ~keySeed & 0x1ac5e6 | ~0x1ac5e6 & keySeed)
               );
            }

            while (true) {
               // A null entry marks the end of the archive and is the only normal return.
               ZipEntry entry = StringHelper.getNextEntry(input);
               if (entry == null) {
                  return;
               }

               if (IoHelper.isDirectory(entry)) {
                  StringBuilder path = new StringBuilder();
                  IoHelper.append(path, targetDir);
                  StringHelper.append(path, '/');
                  IoHelper.append(path, StringHelper.getName(entry));
                  // The mkdirs result is ignored, so a directory that already exists is accepted.
                  StreamHelper.mkdirs(entryFile(target, ObjectHelper.builderToString(path), StringHelper.getName(entry)));
               } else {
                  StringBuilder path = new StringBuilder();
                  IoHelper.append(path, targetDir);
                  StringHelper.append(path, '/');
                  IoHelper.append(path, StringHelper.getName(entry));
                  File file = entryFile(target, ObjectHelper.builderToString(path), StringHelper.getName(entry));
                  // The parent directory and file are created only when missing. An existing file
                  // is truncated and overwritten when FileOutputStream opens it.
                  if (!IoHelper.exists(file)
                        && (IoHelper.exists(IoHelper.getParentFile(file)) || StreamHelper.mkdirs(IoHelper.getParentFile(file)))) {
                     createFile(file);
                  }

                  FileOutputStream output = new FileOutputStream(file);
                  byte[] buffer = new byte[8192];
                  // A new buffered wrapper is made for each entry, because each one sees
                  // end-of-stream at the end of its current zip entry. The shared zip stream is
                  // not closed here.
                  BufferedInputStream bufferedInput = new BufferedInputStream(input, 8192);
                  BufferedOutputStream bufferedOutput = new BufferedOutputStream(output, 8192);

                  try {
                     while (true) {
                        int count = StreamHelper.read(bufferedInput, buffer);
                        if (count == -1) {
                           break;
                        }

                        writeBytes(bufferedOutput, buffer, 0, count);
                     }

                     // Needed because only the inner FileOutputStream is closed in finally.
                     // Without it, up to 8192 bytes still in the buffer would never reach the
                     // file.
                     IoHelper.flush(bufferedOutput);
                  } finally {
                     // Closed also when the copy fails, so that no file handle stays open.
                     ObjectHelper.close(output);
                  }
               }
            }
         }

         // Reached only when the target path names an existing regular file.
         short[] table = encodedChars;
         int keySeed = hashOf("\u06e8\u06eb\u06e7");
         int offsetSeed = hashOf("\u06e8\u06e7\u06dc");
         int lengthSeed = hashOf("\u06da\u06dc\u06d7");
         throw new RuntimeException(
            decodeChars(table, ~offsetSeed & 0x1ac9c4 | ~0x1ac9c4 & offsetSeed, ~lengthSeed & 0x1a93d2 | ~0x1a93d2 & lengthSeed, ~keySeed & 0x1acfad | ~0x1acfad & keySeed)
         );
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static void exit(int status) {
      System.exit(status);
   }

   public static void reportError(Object value, Object message) {
      // message must be a String or null, or the cast throws ClassCastException.
      ErrorHelper.checkNotNullValue(value, (String)message);
   }

   public static int fortyFour() {
      return 44;
   }

   public static Class forName(Object name) {
      try {
         // ClassNotFoundException escapes unwrapped through rethrow, even though this method
         // declares no checked exception.
         return Class.forName((String)name);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static Object getLazyValue(Object lazy) {
      return ((LazyValue)lazy).getValue();
   }

   public static void runAction(Object action) {
      ((IoHelper.Action)action).run();
   }

   public static List singletonList(Object element) {
      return Collections.singletonList(element);
   }

   public static boolean addToList(Object list, Object element) {
      return ((ArrayList)list).add(element);
   }

   public static boolean isEmpty(Object collection) {
      return ((ArrayCollection)collection).isEmpty();
   }

   public static StackTraceElement[] getStackTrace(Object throwable) {
      return ((Throwable)throwable).getStackTrace();
   }

   public static CharSequence subSequence(Object text, int start, int end) {
      return ((String)text).subSequence(start, end);
   }

   public static Type[] getGenericInterfaces(Object type) {
      return ((Class)type).getGenericInterfaces();
   }

   public static void logDebugLines(Object parts) {
      // The argument must really be a String[]; an Object[] fails the cast.
      logDebug((String[])parts);
   }

   public static int lastIndexOf(Object text, int ch, int fromIndex) {
      return ((String)text).lastIndexOf(ch, fromIndex);
   }

   public static String classToString(Object type) {
      return ((Class)type).toString();
   }

   public static Throwable sanitizeStackTrace(Object throwable) {
      return ErrorHelper.sanitizeStackTrace((Throwable)throwable);
   }

   public static String stringOf(Object value) {
      // A null value throws NullPointerException.
      return value.toString();
   }

   public static boolean createFile(Object file) {
      try {
         // Returns false when the file already exists, and true only when this call created it.
         return ((File)file).createNewFile();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static void writeBytes(Object output, Object buffer, int offset, int length) {
      try {
         ((BufferedOutputStream)output).write((byte[])buffer, offset, length);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static Application getApplication(Object holder) {
      return ((AppHolder)holder).getApplication();
   }

   public static int maxOf(int first, int second) {
      return Math.max(first, second);
   }

   public static Thread currentThread() {
      return Thread.currentThread();
   }

   public static Context getBaseContext(Object application) {
      return ((Application)application).getBaseContext();
   }

   public static int availableBytes(Object input) {
      try {
         // available() is only an estimate and may be 0 for streams that still hold data.
         return ((InputStream)input).available();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Accepts only Strings. hashOf accepts any value through StreamHelper.
    */
   public static int hashCodeOf(Object text) {
      return ((String)text).hashCode();
   }

   public static Class javaClassOf(Object reference) {
      return getJavaClass((TypeReference)reference);
   }

   public static int hashOf(Object value) {
      return StreamHelper.hashCodeOf(value);
   }

   public static Class<?> loadClass(String name) throws ClassNotFoundException {
      // The declared ClassNotFoundException is the one forName passes through unwrapped.
      return forName(name);
   }

   // Decodes a slice of the table by XOR-ing each entry with the key.
   public static String decodeChars(short[] table, int offset, int length, int key) {
      // The mask `value & ~key | ~value & key` is value ^ key, truncated to char. For example,
      // value 5 with key 3 gives 6. A length of 0 yields an empty string, and a slice running past
      // the table throws ArrayIndexOutOfBoundsException.
      char[] chars = new char[length];
      for (int index = 0; index < length; index++) {
         short value = table[offset + index];
         chars[index] = (char)(value & ~key | ~value & key);
      }
      return new String(chars);
   }

   /**
    * Canonical paths resolve ".." segments and symbolic links before comparing. The entry is
    * accepted only when it resolves to the target itself or somewhere below it. The separator is
    * appended to the base so that a sibling such as /data/out2 does not pass for base /data/out.
    * For example, entry "../x" under /data/out resolves to /data/x and throws IOException. name is
    * used only in the message.
    */
   private static File entryFile(File target, String path, String name) throws IOException {
      File file = new File(path);
      String base = target.getCanonicalPath();
      String resolved = file.getCanonicalPath();
      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
      if (!resolved.equals(base) && !resolved.startsWith(prefix)) {
         throw new IOException("Zip entry is outside of the target directory: " + name);
      }
      return file;
   }

   /**
    * The unchecked cast lets any Throwable, checked or not, be thrown as it is, with T inferred as
    * RuntimeException at call sites. It never returns, and the return type lets callers write
    * `throw rethrow(t)` to end their flow.
    */
   static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
