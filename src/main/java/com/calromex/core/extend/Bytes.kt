/*
 * Formats bytes as lowercase hex with okio, for example byte 10 becomes "0a".
 */
package com.calromex.core.extend

import okio.ByteString

fun Byte.toHexString(): String {
    return ByteString.of(this).hex()
}

fun ByteArray.toHexString(): String {
    return ByteString.of(this, 0, size).hex()
}
