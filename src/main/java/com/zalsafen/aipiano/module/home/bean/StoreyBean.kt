/*
 * A list type holding StoreyBeanItem entries that adds no members of its own.
 */
package com.zalsafen.aipiano.module.home.bean

class StoreyBean : ArrayList<StoreyBeanItem>()
