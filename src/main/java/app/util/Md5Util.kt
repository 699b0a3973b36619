/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters.
 */
package app.util

import java.security.MessageDigest

object Md5Util {

    fun md5(content: String): String {
        val messageDigest = MessageDigest.getInstance("MD5")
        messageDigest.reset()
        messageDigest.update(content.toByteArray(Charsets.UTF_8))
        val resultByteArray = messageDigest.digest()

        val stringBuilder = StringBuilder(2 * resultByteArray.size)
        for (resultByte in resultByteArray) {
            var tmp = Integer.toHexString(resultByte.toInt())
            if (resultByte < 0x10) {
                tmp = "0$tmp"
            }
            // Keeps the last two hex digits: byte -1 gives ffffffff, which is cut to ff, and 0x0a
            // gives a, which is padded to 0a.
            tmp = tmp.substring(tmp.length - 2)
            stringBuilder.append(tmp)
        }
        return stringBuilder.toString()
    }
}
