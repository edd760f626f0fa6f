/*
 * Encodes the input as UTF-8, hashes it with the named algorithm, and writes each byte as two hex
 * digits: 64 characters for SHA-256, 128 for SHA-512.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import java.security.MessageDigest

/**
 * Digests of a string's UTF-8 bytes, as lower-case hex.
 */
object HashUtils {
    fun sha256(input: String): String = hash("SHA-256", input)

    fun sha512(input: String): String = hash("SHA-512", input)

    private fun hash(algorithm: String, input: String): String =
        MessageDigest.getInstance(algorithm).digest(input.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
