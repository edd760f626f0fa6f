/*
 * String extensions that pass their argument to HashUtils for SHA-256 or SHA-512 hashing.
 */
package jp.tjkapp.adfurikunsdk.moviereward

fun String.hashSHA256(input: String): String {
    return HashUtils.sha256(input)
}

fun String.hashSHA512(input: String): String {
    return HashUtils.sha512(input)
}
