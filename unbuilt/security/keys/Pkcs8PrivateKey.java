/*
 * Adapts a keyInfo structure to the java.security PrivateKey interface and reports the format
 * PKCS#8. equals and hashCode both work from the arrays p5_2.a yields for keyInfo.c. getAlgorithm
 * passes the a field of keyInfo.b, cast to yh.b_2, to f_2.b. getEncoded builds an encoding from
 * keyInfo and algorithmId together.
 */
package security.keys;

import bh.w_2;

import gi.f_2;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import app.config.E6_2;

import app.parcel.p5_2;

import yh.c_2;

public final class Pkcs8PrivateKey implements PrivateKey, Key {
   /**
    * Both fields are transient, so default Java serialization skips them and a deserialized
    * instance has them null.
    */
   public transient c_2 keyInfo;
   public transient w_2 algorithmId;

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof Pkcs8PrivateKey)) {
         return false;
      } else {
         return Arrays.equals(p5_2.a(this.keyInfo.c), p5_2.a(((Pkcs8PrivateKey)other).keyInfo.c));
      }
   }

   @Override
   public final String getAlgorithm() {
        return f_2.b(((yh.b_2) this.keyInfo.b).a);
    }

    @Override
    public final byte[] getEncoded() {
        // An IOException while encoding is not propagated; callers receive null instead of bytes.
        try {
            return E6_2.a(this.keyInfo, this.algorithmId).getEncoded();
        } catch (IOException ignoredException) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        return p5_2.f(p5_2.a(this.keyInfo.c));
    }
}
