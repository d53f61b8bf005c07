/*
 * Adapts a keyInfo structure to the java.security PublicKey interface and reports the format
 * X.509. equals compares the arrays p5_2.a yields for keyInfo.c, and hashCode applies p5_2.f to
 * that same array. getAlgorithm passes the a field of keyInfo.b, cast to yh.b_2, to f_2.b.
 * getEncoded builds its encoding from keyInfo alone.
 */
package security.keys;

import gi.f_2;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import app.config.F6_2;

import app.parcel.p5_2;

import yh.d_2;

public final class X509PublicKey implements PublicKey, Key {
   public transient d_2 keyInfo;

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof X509PublicKey)) {
         return false;
      } else {
         return Arrays.equals(p5_2.a(this.keyInfo.c), p5_2.a(((X509PublicKey)other).keyInfo.c));
      }
   }

   @Override
   public final String getAlgorithm() {
        return f_2.b(((yh.b_2) this.keyInfo.b).a);
    }

    @Override
    public final byte[] getEncoded() {
        // An IOException while encoding is swallowed, so callers must handle a null result.
        try {
            return F6_2.a(this.keyInfo).getEncoded();
        } catch (IOException ignoredException) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        return p5_2.f(p5_2.a(this.keyInfo.c));
    }
}
