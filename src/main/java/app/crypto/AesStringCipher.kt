/*
 * Encrypts and decrypts strings with AES in CBC mode under a key hashed from the user's
 * credentials, and hashes names to hex SHA-256. normalizeValue emits a base64 IV, a dot, then
 * base64 cipher text. resolveKey reads that form, or a bare base64 text decrypted with the preset
 * IV. One Cipher is shared by both methods, so they are synchronized. Any failure is reported and
 * yields null.
 */
package app.crypto

import android.util.Base64
import app.core.util.ErrorReporter
import app.transform.StringTransformer
import app.storage.UserCredentials
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesStringCipher(
    private val userCredentials: UserCredentials,
    private val log: ErrorReporter
) : StringTransformer {

    private val transformation: String = "AES/CBC/PKCS5Padding"
    private val charset: Charset = Charsets.UTF_8
    private val cipher: Cipher
    private val ivSpec: AlgorithmParameterSpec

    init {
        ivSpec = IvParameterSpec("IV_PLACEHOLDER16".toByteArray(charset))
        cipher = Cipher.getInstance(transformation)
    }

    // The one cipher serves every thread (each request's headers), one call at a time.
    @Synchronized
    override fun resolveKey(encryptedValue: String): String? {
        val raw = encryptedValue.trim()
        // Blank input returns an empty string without touching the cipher.
        if (raw.isEmpty()) return ""

        var out: String? = null
        try {
            val key = SecretKeySpec(deriveKey(), transformation)
            // Without a dot, the whole text is cipher text under the preset IV.
            out = if (raw.indexOf('.') == -1) {
                cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)
                String(cipher.doFinal(Base64.decode(raw, Base64.DEFAULT)), charset)
            } else {
                // Format: base64(iv) + "." + base64(cipher text)
                val parts = raw.split(Regex("\\."))
                // Only the first two dot-separated parts are read; a missing second part throws
                // and ends in null through the catch.
                val ivPart = parts[0]
                val cipherText = parts[1]
                val iv = IvParameterSpec(Base64.decode(ivPart, Base64.DEFAULT))
                cipher.init(Cipher.DECRYPT_MODE, key, iv)
                String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), charset)
            }
        } catch (e: Exception) {
            // Bad base64, a wrong key or bad padding all land here, leaving the result null.
            log.reportException(e)
        }
        return out
    }

    @Synchronized
    override fun normalizeValue(plainValue: String): String? {
        if (plainValue.isEmpty()) return ""

        var info: String? = null

        try {
            // Each call draws a fresh random IV the size of the cipher block, which is 16 bytes
            // for AES.
            val random = SecureRandom()
            val blockSize = cipher.blockSize
            val seed = ByteArray(blockSize)
            random.nextBytes(seed)
            val iv = IvParameterSpec(seed)

            val key = SecretKeySpec(deriveKey(), transformation)
            cipher.init(Cipher.ENCRYPT_MODE, key, iv)
            val encrypted = cipher.doFinal(plainValue.toByteArray(charset))
            val cipherText = Base64.encodeToString(encrypted, Base64.DEFAULT)
            val ivText = Base64.encodeToString(iv.iv, Base64.DEFAULT)
            // The IV travels with the text, so resolveKey can rebuild it from the part before the
            // dot.
            info = "$ivText.$cipherText"
            // Base64.DEFAULT wraps lines and ends with a newline; stripping them keeps one line,
            // and base64 never contains a dot.
            info = info.replace("\n", "")
        } catch (e: Exception) {
            log.reportException(e)
        }
        return info
    }

    /**
     * Touches no shared cipher state, so it needs no lock; a missing algorithm yields null.
     */
    override fun encodeName(plainValue: String): String? {
        var info: String? = null
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            val bytes = digest.digest(plainValue.toByteArray(StandardCharsets.UTF_8))
            val sb = StringBuilder()
            val len = bytes.size
            for (i in 0 until len) {
                // The mask turns a signed byte into 0..255; a byte of 10 gives "a", padded to
                // "0a", so 32 bytes always yield 64 hex characters.
                val hex = Integer.toHexString(0xff and bytes[i].toInt())
                if (hex.length == 1) sb.append('0')
                sb.append(hex)
            }
            info = sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            log.reportException(e, "Couldn't find SHA-256 algorithm")
        }
        return info
    }

    /**
     * SHA-256 of the UTF-8 credential key gives 32 bytes, which selects AES-256.
     */
    private fun deriveKey(): ByteArray {
        return try {
            var pass = userCredentials.key()
            val data = pass.toByteArray(charset)
            val md = MessageDigest.getInstance("SHA-256")
            md.digest(data)
        } catch (th: Throwable) {
            log.reportException(th)
            "".toByteArray(Charsets.UTF_8)
        }
    }


}
