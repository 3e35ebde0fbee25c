/*
 * Holds two values as one immutable, serializable unit. Equality and hashing use both components,
 * and null components are allowed. toString renders "(" + first + separator + second + ")", where
 * the separator is decoded from the two-entry table by StaticHelpers.decodeChars.
 */
package veltedex.backup;

import java.io.Serializable;

public final class Pair<A, B> implements Serializable {
   public final A first;
   public final B second;
   /**
    * Source for the separator that toString places between the two components.
    */
   private static final short[] encodedChars = new short[]{(short)2942, (short)2930};

   public Pair(A first, B second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      equal: {
         result = true;
         // The same instance is equal at once. Otherwise the other object must be a Pair whose two
         // components each match under IoHelper.areEqual, which breaks out of the labeled block
         // with result still true. Every other path sets false.
         if (this != other) {
            if (other instanceof Pair) {
               Pair pair = (Pair)other;
               if (IoHelper.areEqual(this.first, pair.first) && IoHelper.areEqual(this.second, pair.second)) {
                  break equal;
               }
            }

            result = false;
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      int firstHash = this.first != null ? StreamHelper.hashCodeOf(this.first) : 0;
      // Computes 31 * hash(first) + hash(second), with a null component counting as 0. For
      // example, hashes 2 and 5 give 67. Overflow wraps.
      return firstHash * 31 + (this.second != null ? StreamHelper.hashCodeOf(this.second) : 0);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      StringHelper.append(builder, '(');
      StreamHelper.append(builder, this.first);
      short[] table = encodedChars;
      // Each seed is hashed and then XOR-ed with a constant, since `~a & m | ~m & a` equals a ^ m.
      // This yields the offset, length and key for decodeChars.
      int keySeed = StaticHelpers.hashOf("\u06ec\u06d9\u06e4");
      int offsetSeed = StaticHelpers.hashOf("\u06d6\u06e5\u06eb");
      int lengthSeed = StaticHelpers.hashOf("\u06e2\u06e6\u06d6");
      IoHelper.append(
         builder,
         StaticHelpers.decodeChars(table, ~offsetSeed & 0x1a85fc | ~0x1a85fc & offsetSeed, ~lengthSeed & 0x1ab310 | ~0x1ab310 & lengthSeed, ~keySeed & 0x1adc45 | ~0x1adc45 & keySeed)
      );
      StreamHelper.append(builder, this.second);
      StringHelper.append(builder, ')');
      return ObjectHelper.builderToString(builder);
   }
}
