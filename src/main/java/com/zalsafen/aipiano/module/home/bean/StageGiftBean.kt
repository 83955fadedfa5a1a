/*
 * A list type holding StageGiftBeanItem entries that adds no members of its own.
 */
package com.zalsafen.aipiano.module.home.bean

class StageGiftBean : ArrayList<StageGiftBeanItem>()
