package DraviVel;

/**
 * Declares no members of its own; it behaves as EncodedCertificate.
 */
class SecretKeyHolder extends EncodedCertificate {
}
