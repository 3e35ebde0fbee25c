/*
 * Pins the plain JVM helpers of StaticHelpers and Pair with small literal inputs, so each
 * assertion shows an exact expected value.
 */
package veltedex.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class StaticHelpersTest {
   @Test
   public void pairsWithEqualPartsAreEqual() {
      Pair<String, Integer> pair = new Pair<>("a", null);
      assertEquals(pair, new Pair<>("a", null));
      // Equal pairs must hash alike, even when one part is null.
      assertEquals(pair.hashCode(), new Pair<>("a", null).hashCode());
      assertNotEquals(pair, new Pair<>("a", 1));
      String text = new Pair<>("left", "right").toString();
      // Only the ends are fixed, so any separator between the parts passes.
      assertTrue(text, text.startsWith("(left") && text.endsWith("right)"));
   }

   @Test
   public void primitiveClassesGiveTheirWrappers() {
      Map<Class<?>, Class<?>> wrappers = Map.of(boolean.class, Boolean.class, byte.class, Byte.class, char.class, Character.class,
            short.class, Short.class, int.class, Integer.class, long.class, Long.class, float.class, Float.class,
            double.class, Double.class, void.class, Void.class);
      // Each primitive class, void included, maps to its wrapper, while javaClassOf returns a
      // non-primitive class as it is.
      wrappers.forEach((primitive, wrapper) -> assertSame(wrapper, StaticHelpers.getJavaClass(new ClassHolder<>(primitive))));
      assertSame(String.class, StaticHelpers.javaClassOf(new ClassHolder<>(String.class)));
      assertThrows(NullPointerException.class, () -> StaticHelpers.getJavaClass(null));
   }

   @Test
   public void lazyValueAsksTheProviderOnce() {
      int[] calls = new int[1];
      // An array lets the lambda change the counter.
      Lazy<Object> lazy = StaticHelpers.wrapProvider(() -> {
         calls[0]++;
         return new Object();
      });
      assertSame(StaticHelpers.getLazyValue(lazy), StaticHelpers.getLazyValue(lazy));
      assertEquals(1, calls[0]);
   }

   @Test
   public void caseMattersOnlyWithoutIgnoreCase() {
      assertFalse(StaticHelpers.charsMatch('a', 'A', false));
      assertTrue(StaticHelpers.charsMatch('a', 'A', true));
      // From offset 1, xHello gives Hello, which differs from hELLO only in case across the 5
      // chars.
      assertFalse(StaticHelpers.regionMatches("xHello", 1, "hELLO", 0, 5, false));
      assertTrue(StaticHelpers.regionMatches("xHello", 1, "hELLO", 0, 5, true));
      // A null on either side throws, whichever ignoreCase flag is passed.
      assertThrows(NullPointerException.class, () -> StaticHelpers.regionMatches(null, 0, "a", 0, 1, false));
      assertThrows(NullPointerException.class, () -> StaticHelpers.regionMatches("a", 0, null, 0, 1, true));
   }

   @Test
   public void sizesAndRemainders() {
      // Pinned values: a negative size passes through, 2 gives 3, 12 gives 17, and 2 to the 30th
      // is capped at Integer.MAX_VALUE.
      assertEquals(-5, StaticHelpers.initialCapacity(-5));
      assertEquals(3, StaticHelpers.initialCapacity(2));
      assertEquals(17, StaticHelpers.initialCapacity(12));
      assertEquals(Integer.MAX_VALUE, StaticHelpers.initialCapacity(1 << 30));
      // -7 is 3 times -3 plus 2, so the result is 2, where -7 % 3 gives -1.
      assertEquals(2, StaticHelpers.floorMod(-7, 3));
      assertEquals(2, StaticHelpers.sizeOrDefault(List.of(1, 2), 9));
      Iterable<Integer> iterable = () -> List.of(1, 2).iterator();
      // A List reports its size; a bare Iterable has none, so the default 9 comes back.
      assertEquals(9, StaticHelpers.sizeOrDefault(iterable, 9));
   }

   @Test
   public void loadClassPassesClassNotFoundThrough() throws Exception {
      assertSame(String.class, StaticHelpers.loadClass("java.lang.String"));
      // The checked ClassNotFoundException must reach the caller as itself, not wrapped.
      assertThrows(ClassNotFoundException.class, () -> StaticHelpers.loadClass("veltedex.backup.NoSuchClass"));
   }

   @Test
   public void reportErrorNamesTheExpressionFromTheCaller() {
      StaticHelpers.reportError("value", "the value");
      // A non-null value passes silently. For null, the message carries the expression and the top
      // frame is StaticHelpers, not a helper class.
      NullPointerException error = assertThrows(NullPointerException.class, () -> StaticHelpers.reportError(null, "the value"));
      assertTrue(error.getMessage().contains("the value"));
      assertEquals(StaticHelpers.class.getName(), error.getStackTrace()[0].getClassName());
   }

   @Test
   public void collectionsAndActions() {
      assertTrue(StaticHelpers.isEmpty(new ArrayCollection<>(new String[0])));
      assertFalse(StaticHelpers.isEmpty(new ArrayCollection<>(new String[] {"a"})));
      ArrayList<String> list = new ArrayList<>();
      assertTrue(StaticHelpers.addToList(list, "a"));
      assertEquals(StaticHelpers.singletonList("a"), list);
      boolean[] ran = new boolean[1];
      // The flag shows that runAction called run.
      StaticHelpers.runAction((IoHelper.Action)() -> ran[0] = true);
      assertTrue(ran[0]);
   }

   @Test
   public void decodeCharsXorsTheSliceWithTheKey() {
      // Each middle entry is a char XORed with 0x55. Decoding 2 entries from index 1 with the same
      // key undoes this, since x ^ k ^ k is x, and skips the zeros at both ends.
      short[] table = new short[] {0, 'h' ^ 0x55, 'i' ^ 0x55, 0};
      assertEquals("hi", StaticHelpers.decodeChars(table, 1, 2, 0x55));
   }
}
