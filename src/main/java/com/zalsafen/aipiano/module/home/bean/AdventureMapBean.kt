/*
 * A typed list of AdventureMapBeanItem entries, usable anywhere an ArrayList of them is expected.
 */
package com.zalsafen.aipiano.module.home.bean

import java.util.ArrayList

class AdventureMapBean: ArrayList<AdventureMapBeanItem>()
