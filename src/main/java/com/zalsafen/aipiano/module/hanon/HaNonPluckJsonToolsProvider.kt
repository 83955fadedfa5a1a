/*
 * Supplies a newly constructed JsonTools on every call.
 */
package com.zalsafen.aipiano.module.hanon

import com.zalsafen.aipiano.module.hanon.tools.JsonTools

private object HaNonPluckJsonToolsProvider : () -> JsonTools {
    override fun invoke(): JsonTools {
        return JsonTools()
    }
}
