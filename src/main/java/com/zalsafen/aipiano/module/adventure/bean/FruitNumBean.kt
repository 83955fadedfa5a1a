package com.zalsafen.aipiano.module.adventure.bean

import java.util.HashMap

//返回参数里带的数据
data class FruitNumBean(
    val fruitNum: HashMap<String, Int>,
    var nextStep: Int = 0,
    var readingFruit: Int = 0,
    var readingLevel: Int = 0,
    var evaluationScore: Float = 0f
)
