/*
 * Holds RSA key components and turns them into JCA key objects through KeyHolder.getKeyFactory.
 * Subclasses fill the fields, then call generateKeys. It needs the modulus plus at least one
 * exponent. keyType is 1 for this family.
 */
package DraviVel;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.KeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

abstract class RsaKeyData extends KeyHolder {

  protected BigInteger modulus = null;
  protected BigInteger publicExponent = null;
  protected BigInteger privateExponent = null;
  protected BigInteger prime1 = null;
  protected BigInteger prime2 = null;
  protected BigInteger exponent1 = null;
  protected BigInteger exponent2 = null;
  protected BigInteger coefficient = null;

  protected RsaKeyData() {
    keyType=1;
  }

  protected void generateKeys(String providerName) throws Asn1Exception {
    KeyFactory factory;

    if (modulus==null)
      throw new Asn1Exception(280, "RSA key data contained no modulus.");
    if (publicExponent==null && privateExponent==null)
      throw new Asn1Exception(280, "RSA key data contained no public or private values.");

    try {
      factory = getKeyFactory("RSA", providerName);

      if (publicExponent!=null) {
        publicKey = factory.generatePublic(new RSAPublicKeySpec(modulus, publicExponent));
      }
      if (privateExponent!=null) {
        // Without the public exponent or either prime, only a modulus and exponent private key can
        // be made. Otherwise the CRT form is built, and any missing CRT values are derived first.
        if (publicExponent==null || prime1==null || prime2==null) {
          privateKey = factory.generatePrivate(new RSAPrivateKeySpec(modulus, privateExponent));
        }
        else {
          // dP = d mod (p-1) and dQ = d mod (q-1); e.g. p = 61, q = 53, d = 2753 gives dP = 53 and
          // dQ = 49.
          if (exponent1==null) {
            exponent1 = privateExponent.mod(prime1.subtract(BigInteger.ONE));
          }
          if (exponent2==null) {
            exponent2 = privateExponent.mod(prime2.subtract(BigInteger.ONE));
          }
          if (coefficient==null) {
            // qInv = q^-1 mod p; with q = 53, p = 61 it is 38, since 53·38 = 2014 = 33·61 + 1.
            // modInverse throws if no inverse exists, which lands in the catch below.
            coefficient = prime2.modInverse(prime1);
          }

          KeySpec keySpec = new RSAPrivateCrtKeySpec(
            modulus, publicExponent, privateExponent, prime1, prime2,
            exponent1, exponent2, coefficient);
          privateKey = factory.generatePrivate(keySpec);
        }
      }
    }
    catch (Exception e) {
      // Lookup failures, rejected specs and arithmetic errors all map to code 280; the caught
      // exception is not passed on.
      throw new Asn1Exception(280, "Could not validate RSA key data.");
    }
  }
}
