package DraviVel;

/**
 * Declares no members of its own; it behaves as EncodedKey.
 */
class SecretKeyHolder extends EncodedKey {
}
