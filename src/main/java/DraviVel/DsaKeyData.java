/*
 * Holds DSA domain parameters with a public value, a private value or both, and turns them into
 * JCA key objects through KeyHolder's key factory lookup. Subclasses fill the fields, then call
 * generateKeys. keyType is 2 for this family.
 */
package DraviVel;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;

abstract class DsaKeyData extends KeyHolder {
    protected BigInteger privateValue = null;
    protected BigInteger prime = null;
    protected BigInteger subprime = null;
    protected BigInteger generator = null;
    protected BigInteger publicValue = null;

    protected DsaKeyData() {
        keyType = 2;
    }

    protected void generateKeys(String providerName) {
        KeyFactory factory;

        if (prime == null || subprime == null || generator == null) {
            throw new Asn1Exception(280, "DSA key data is missing one or more parameters.");
        }
        if ((publicValue == null) && (privateValue == null)) {
            throw new Asn1Exception(280, "DSA key data contained no public or private values.");
        }
        // With only the private value x, the public value becomes g^x mod p, so a public key is
        // built whenever the factory succeeds. E.g. p = 23, g = 5, x = 6 gives 15625 mod 23 = 8.
        if (publicValue == null) {
            publicValue = generator.modPow(privateValue, prime);
        }

        try {
            factory = getKeyFactory("DSA", providerName);

            if (publicValue != null) {
                publicKey = factory.generatePublic(new DSAPublicKeySpec(publicValue, prime, subprime, generator));
            }
            if (privateValue != null) {
                privateKey = factory.generatePrivate(new DSAPrivateKeySpec(privateValue, prime, subprime, generator));
            }
        }
        catch (Exception e) {
            // Factory lookup failures and rejected specs all end here with code 280; the caught
            // exception is not passed on.
            throw new Asn1Exception(280, "Could not validate DSA key data.");
        }
    }
}
