/*
 * A typed list of AchievementBeanItem entries, usable anywhere an ArrayList of them is expected.
 */
package com.zalsafen.aipiano.module.home.bean

import java.util.ArrayList

class AchievementBean: ArrayList<AchievementBeanItem>()
