package com.zalsafen.aipiano.module.hanon

import com.zalsafen.aipiano.module.hanon.tools.JsonTools

/**
 * JSON 工具提供者。
 *
 * 惰性创建 JSON 解析工具实例。
 */
internal object HaNonPluckJsonTools : () -> JsonTools {
    /**
     * Each invocation builds a new JsonTools; nothing is cached here.
     */
    override fun invoke(): JsonTools = JsonTools()
}
