/*
 * Classifies the 88 key indices into C keys and black keys. Index 0 is A0, and octaves repeat
 * every 12 keys starting from C at index 3. Each test takes the offset from index 3 modulo 12, and
 * out-of-range indices are never C or black.
 */
package com.zalsafen.aipiano.module.hanon.view

object KeyUtils {
    /**
     * 获取所有C键的索引
     */
    fun getAllCKeyIndices(): List<Int> {
        val cKeys = mutableListOf<Int>()
        for (i in 0 until KEY_COUNT) {
            if (isCKey(i)) {
                cKeys.add(i)
            }
        }
        return cKeys
    }

    /**
     * 检查指定索引是否为C键
     */
    fun isCKey(keyIndex: Int): Boolean {
        if (keyIndex !in 0 until KEY_COUNT) return false
        if (keyIndex == 3) return true // C1 (MIDI 24)
        // C2 (MIDI 36) 及以上
        if (keyIndex >= 15 && (keyIndex - 3) % 12 == 0) return true
        return false
    }

    /**
     * 获取C键的标签名 (如C1, C2, C3...)
     */
    fun getCKeyName(keyIndex: Int): String {
        if (!isCKey(keyIndex)) return ""
        val octave = (keyIndex - 3) / 12 + 1
        return "C$octave"
    }

    /**
     * 判断是否为黑键
     */
    fun isBlackKey(keyIndex: Int): Boolean {
        if (keyIndex !in 0 until KEY_COUNT) return false
        // A0=0(W), A#0=1(B), B0=2(W)... C1=3(W)
        if (keyIndex == 1) return true
        if (keyIndex == 0 || keyIndex == 2) return false
        val offset = (keyIndex - 3) % 12
        // Offsets 1, 3, 6, 8 and 10 above C are the sharps, so index 4 gives offset 1 and is a
        // black key.
        return offset in BLACK_KEY_OFFSETS
    }

    private val BLACK_KEY_OFFSETS = setOf(1, 3, 6, 8, 10)

    const val KEY_COUNT = 88
}
