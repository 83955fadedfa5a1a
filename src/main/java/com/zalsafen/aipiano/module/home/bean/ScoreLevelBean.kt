/*
 * A list type holding ScoreLevelBeanItem entries that adds no members of its own.
 */
package com.zalsafen.aipiano.module.home.bean

class ScoreLevelBean : ArrayList<ScoreLevelBeanItem>()
