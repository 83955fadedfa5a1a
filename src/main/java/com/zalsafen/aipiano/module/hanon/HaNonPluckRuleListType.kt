package com.zalsafen.aipiano.module.hanon

import com.google.gson.reflect.TypeToken
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterBean

/**
 * 规则列表类型定义。
 *
 * 用于 Gson 反序列化时指定 List<Rule> 泛型类型。
 */
class HaNonPluckRuleListType : TypeToken<List<HaNonChapterBean.Rule>>()
